/**
 * Closes the identity-card number prompt and leaves the value unchanged.
 */
final class CancelIdNumberCommand
implements Action {
	CancelIdNumberCommand(ProfileScreen screen) {
	}

	public final void execute() {
		AppState.closeDialog();
	}
}
