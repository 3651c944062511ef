final class ConcedeAction implements Action {

	private BattleScreen owner;

	ConcedeAction(BattleScreen game) {
		this.owner = game;
	}

	public final void execute() {
		// A count above 5 blocks the request, so at most six go through. The counter is shared
		// with LeaveRoomAction2.
		if (ScreenManager.quitCount > 5) {
			ScreenManager.showAlert("Bạn không thể xin thua vì đã bỏ cuộc quá nhiều", false);
		} else {
			ScreenManager.quitCount++;
			GameMessageSender.getInstance().sendJoin(this.owner.targetX, this.owner.targetY);
		}
	}
}
