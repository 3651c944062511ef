/**
 * Marks the profile modified and sets gender code 0.
 */
final class GenderUnknownCommand
implements Action {
	private ProfileScreen owner;

	GenderUnknownCommand(ProfileScreen screen) {
		owner = screen;
	}

	public final void execute() {
		owner.modified = true;
		owner.info.gender = 0;
	}
}
