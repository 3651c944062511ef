/**
 * Joins the manager's selected table with the typed password, shows a waiting notice and closes
 * the dialog; tableIndex is narrowed to a byte.
 */
final class SubmitPasswordAction implements Action {

    private RoomManager owner;

    SubmitPasswordAction(RoomManager p) {
        this.owner = p;
    }

    public final void execute() {
        NetworkClient.getInstance().joinTableWithPassword(owner.roomId, (byte) owner.tableIndex, AppState.inputDialog.textLayout.getText());
        AppState.showWaiting("Xin chờ");
        AppState.closeDialog();
    }
}
