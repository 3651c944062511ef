/**
 * Marks the profile modified and sets gender code 1.
 */
final class GenderMaleCommand
implements Action {
	private ProfileScreen owner;

	GenderMaleCommand(ProfileScreen screen) {
		owner = screen;
	}

	public final void execute() {
		owner.modified = true;
		owner.info.gender = 1;
	}
}
