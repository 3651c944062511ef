/**
 * Sends the input dialog's text as the password for this room and table number, then shows a
 * confirmation alert.
 */
final class SetPasswordAction implements Action {

    private PlayTable owner;

    SetPasswordAction(PlayTable t) {
        this.owner = t;
    }

    public final void execute() {
        NetworkClient.getInstance().setTablePassword(owner.roomId, owner.tableNo, AppState.inputDialog.textLayout.getText());
        AppState.showAlert("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
    }
}
