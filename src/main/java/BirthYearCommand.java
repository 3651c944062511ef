/**
 * Marks the profile modified and stores the parsed year, closing the dialog, only inside the
 * accepted range; unparseable text stays 0 and fails.
 */
final class BirthYearCommand
implements Action {
	private ProfileScreen owner;

	BirthYearCommand(ProfileScreen screen) {
		owner = screen;
	}

	public final void execute() {
		owner.modified = true;
		short year = 0;
		try {
			year = Short.parseShort(AppState.inputDialog.textLayout.getText());
		} catch (Exception e) {
		}
		if (year >= 1930 && year <= 2008) {
			owner.info.birthYear = year;
			AppState.closeDialog();
			return;
		}
	}
}
