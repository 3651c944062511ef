/**
 * Calls TableScreen.toggleReady with the TableScreen this action was built with.
 */
final class KickPlayerAction implements Action {

	private TableScreen owner;

	KickPlayerAction( TableScreen ontab ) {
		this.owner = ontab;
	}

	public final void execute() {
		TableScreen.toggleReady(this.owner);
	}
}
