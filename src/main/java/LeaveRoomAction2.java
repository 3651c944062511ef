final class LeaveRoomAction2 implements Action {

	private BattleScreen owner;

	LeaveRoomAction2(BattleScreen game) {
		this.owner = game;
	}

	/**
	 * The same quit counter and limit as ConcedeAction apply. targetX serves as the room id and
	 * targetY as the table id.
	 */
	public final void execute() {
		if (ScreenManager.quitCount > 5) {
			ScreenManager.showAlert("Bạn không thể thoát ngang vì đã bỏ cuộc quá nhiều", false);
		} else {
			ScreenManager.quitCount++;
			this.owner.showText("");
			RequestSender.getInstance().leaveTable(this.owner.targetX, this.owner.targetY);
			RequestSender.getInstance().leaveRoom(this.owner.targetX);
			RoomManager.getInstance().show();
			ScreenManager.showWaiting("Lấy danh sách bàn..");
		}
	}
}
