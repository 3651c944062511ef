/**
 * Counts a quit, leaves the table at targetX and targetY and the room at targetX, then shows the
 * room list with a waiting notice; once the quit counter is above five, it refuses with an alert
 * instead.
 */
final class LeaveRoomAction2 implements Action {

	private BattleScreen owner;

	LeaveRoomAction2(BattleScreen game) {
		this.owner = game;
	}

	public final void execute() {
		if (AppState.quitCount > 5) {
			AppState.showAlert("Bạn không thể thoát ngang vì đã bỏ cuộc quá nhiều", false);
		} else {
			AppState.quitCount++;
			this.owner.showResult("");
			NetworkClient.getInstance().leaveTable(this.owner.targetX, this.owner.targetY);
			NetworkClient.getInstance().leaveRoom(this.owner.targetX);
			RoomManager.getInstance().show();
			AppState.showWaiting("Lấy danh sách bàn..");
		}
	}
}
