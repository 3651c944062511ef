/**
 * Sends the input dialog's text as the password for the board's room and table, then shows a
 * confirmation alert.
 */
final class SetPasswordCallback implements Action {

    private GameBoard owner;

    SetPasswordCallback(GameBoard board) {
        owner = board;
    }

    public final void execute() {
        NetworkClient.getInstance().setTablePassword(owner.roomId, owner.tableId, AppState.inputDialog.textLayout.getText());
        AppState.showAlert("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
    }
}
