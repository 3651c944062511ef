/**
 * Closes the password input without sending; used by RoomScreen and PlayTable, the argument is not kept.
 */
final class PasswordCancelAction implements Action {

    PasswordCancelAction(RoomScreen s) {
    }

    PasswordCancelAction(PlayTable t) {
    }

    public final void execute() {
        AppState.closeDialog();
    }
}
