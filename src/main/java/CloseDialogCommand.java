/**
 * Activates the main menu screen; the argument is ignored.
 */
final class CloseDialogCommand
implements Action {
	CloseDialogCommand(InfoScreen screen) {
	}

	public final void execute() {
		AppState.mainMenu.activate();
	}
}
