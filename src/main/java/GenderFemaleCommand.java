/**
 * Marks the profile modified and sets gender code 2.
 */
final class GenderFemaleCommand
implements Action {
	private ProfileScreen owner;

	GenderFemaleCommand(ProfileScreen screen) {
		owner = screen;
	}

	public final void execute() {
		owner.modified = true;
		owner.info.gender = 2;
	}
}
