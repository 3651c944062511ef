/**
 * OK of the identity-card number prompt: stores the text and marks the profile modified.
 */
final class SetIdNumberCommand
implements Action {
	private ProfileScreen owner;

	SetIdNumberCommand(ProfileScreen screen) {
		owner = screen;
	}

	public final void execute() {
		owner.modified = true;
		owner.info.idNumber = AppState.inputDialog.textLayout.getText();
		AppState.closeDialog();
	}
}
