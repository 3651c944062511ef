/**
 * OK of the address prompt: stores the text and marks the profile modified.
 */
final class SetAddressCommand
implements Action {
	private ProfileScreen owner;

	SetAddressCommand(ProfileScreen screen) {
		owner = screen;
	}

	public final void execute() {
		owner.modified = true;
		owner.info.address = AppState.inputDialog.textLayout.getText();
		AppState.closeDialog();
	}
}
