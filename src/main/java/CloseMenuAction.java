/**
 * Closes the active dialog through AppState.closeDialog when chosen.
 */
final class CloseMenuAction implements Action {

    CloseMenuAction(PlayTable t) {
    }

    public final void execute() {
        AppState.closeDialog();
    }
}
