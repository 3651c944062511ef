/**
 * Sends a resign for the battle screen's targetX and targetY and raises the quit counter; once
 * that counter is above five, it shows a refusal alert instead.
 */
final class ConcedeAction implements Action {

	private BattleScreen owner;

	ConcedeAction(BattleScreen game) {
		this.owner = game;
	}

	public final void execute() {
		if (AppState.quitCount > 5) {
			AppState.showAlert("Bạn không thể xin thua vì đã bỏ cuộc quá nhiều", false);
		} else {
			AppState.quitCount++;
			NetworkClient.getInstance().sendResign(this.owner.targetX, this.owner.targetY);
		}
	}
}
