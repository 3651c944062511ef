/**
 * Sends the typed password for the table, then confirms to the user.
 */
final class PasswordInputAction implements Action {

    private RoomScreen owner;

    PasswordInputAction(RoomScreen s) {
        this.owner = s;
    }

    public final void execute() {
        NetworkClient.getInstance().setTablePassword(owner.roomId, owner.tableId, AppState.inputDialog.textLayout.getText());
        AppState.showAlert("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
    }
}
