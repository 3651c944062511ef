/**
 * Calls flush on the MenuScreen it was built with.
 */
final class FlushCommand
implements Action {
	private MenuScreen menu;

	FlushCommand(MenuScreen menuScreen) {
		menu = menuScreen;
	}

	public final void execute() {
		menu.flush();
	}
}
