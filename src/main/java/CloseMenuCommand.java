/**
 * Activates the main menu screen; the argument is ignored.
 */
final class CloseMenuCommand
implements Action {
	CloseMenuCommand(MenuScreen menuScreen) {
	}

	public final void execute() {
		AppState.mainMenu.activate();
	}
}
