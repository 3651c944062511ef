/**
 * Closes the active dialog; the screen argument is ignored.
 */
final class CancelNameCommand
implements Action {
	CancelNameCommand(ProfileScreen screen) {
	}

	public final void execute() {
		AppState.closeDialog();
	}
}
