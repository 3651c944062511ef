final class UnfriendAction implements Action {

	private BattleScreen owner;

	UnfriendAction(BattleScreen game) {
		this.owner = game;
	}

	/**
	 * Sends sendDrawOffer with the screen's targetX and targetY.
	 */
	public final void execute() {
		NetworkClient.getInstance().sendDrawOffer(this.owner.targetX, this.owner.targetY);
	}
}
