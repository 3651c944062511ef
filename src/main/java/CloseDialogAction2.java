/**
 * Closes the active dialog through AppState.closeDialog when chosen.
 */
final class CloseDialogAction2 implements Action {

    CloseDialogAction2(PlayTable t) {
    }

    public final void execute() {
        AppState.closeDialog();
    }
}
