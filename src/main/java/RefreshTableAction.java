final class RefreshTableAction implements Action {

	private BattleScreen owner;

	RefreshTableAction(BattleScreen game) {
		this.owner = game;
	}

	/**
	 * Runs onEnter on the BattleScreen it was built with.
	 */
	public final void execute() {
		this.owner.onEnter();
	}
}
