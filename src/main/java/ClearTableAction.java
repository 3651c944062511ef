/**
 * Opens the stand menu of the PlayTable this action was built with.
 */
final class ClearTableAction implements Action {

	private PlayTable owner;

	ClearTableAction(PlayTable t) {
		this.owner = t;
	}

	public final void execute() {
		owner.showStandMenu();
	}
}
