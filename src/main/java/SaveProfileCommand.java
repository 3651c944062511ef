/**
 * Sends the profile only when marked modified, then returns to the main menu either way.
 */
final class SaveProfileCommand
implements Action {
	private ProfileScreen owner;

	SaveProfileCommand(ProfileScreen screen) {
		owner = screen;
	}

	public final void execute() {
		if (owner.modified) {
			NetworkClient.getInstance().updateProfile(owner.info);
		}
		AppState.mainMenu.activate();
	}
}
