/**
 * Closes the address prompt and leaves the value unchanged.
 */
final class CancelAddressCommand
implements Action {
	CancelAddressCommand(ProfileScreen screen) {
	}

	public final void execute() {
		AppState.closeDialog();
	}
}
