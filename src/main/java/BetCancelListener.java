/**
 * Closes the input dialog without sending; the constructor argument is not kept.
 */
final class BetCancelListener implements Action {

    BetCancelListener(TableScreen screen) {
    }

    public final void execute() {
        AppState.closeDialog();
    }
}
