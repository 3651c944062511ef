/**
 * Calls addFriends on the TableScreen this action was built with.
 */
final class SkipTurnAction implements Action {

	private TableScreen owner;

	SkipTurnAction( TableScreen screen ) {
		this.owner = screen;
	}

	public final void execute() {
		owner.addFriends();
	}
}
