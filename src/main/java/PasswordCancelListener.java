/**
 * Closes the input dialog without sending; the constructor argument is not kept.
 */
final class PasswordCancelListener implements Action {

    PasswordCancelListener(TableScreen s) {
    }

    public final void execute() {
        AppState.closeDialog();
    }
}
