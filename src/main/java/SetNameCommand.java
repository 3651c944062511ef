/**
 * Marks the profile modified, stores the dialog text as the full name, then closes the dialog.
 */
final class SetNameCommand
implements Action {
	private ProfileScreen owner;

	SetNameCommand(ProfileScreen screen) {
		owner = screen;
	}

	public final void execute() {
		owner.modified = true;
		owner.info.fullName = AppState.inputDialog.textLayout.getText();
		AppState.closeDialog();
	}
}
