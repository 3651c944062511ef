/**
 * Closes the active dialog through AppState.closeDialog when chosen.
 */
final class CloseAction2 implements Action {

    CloseAction2(RoomManager p) {
    }

    public final void execute() {
        AppState.closeDialog();
    }
}
