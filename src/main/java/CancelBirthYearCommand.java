/**
 * Closes the active dialog; the screen argument is ignored.
 */
final class CancelBirthYearCommand
implements Action {
	CancelBirthYearCommand(ProfileScreen screen) {
	}

	public final void execute() {
		AppState.closeDialog();
	}
}
