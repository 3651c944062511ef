/**
 * Closes the input dialog without sending; the constructor argument is not kept.
 */
final class BetCancelAction implements Action {

    BetCancelAction(RoomScreen screen) {
    }

    public final void execute() {
        AppState.closeDialog();
    }
}
