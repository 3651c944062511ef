/**
 * Closes the dialog, returns to the start screen, then disconnects the network client.
 */
final class LogOutAction implements Action {

    LogOutAction(RoomManager manager) {
    }

    public final void execute() {
        AppState.closeDialog();
        AppState.returnToStart();
        NetworkClient.getInstance().disconnect();
    }
}
