/**
 * Leaves mid-game ("Thoát ngang") for the table list, refused once the player has given up too often.
 */
final class ExitListener implements Action {

    private GameBoard2 owner;

    ExitListener(GameBoard2 board) {
        this.owner = board;
    }

    public final void execute() {
        if (AppState.quitCount > 5) {
            AppState.showAlert("Bạn không thể thoát ngang vì đã bỏ cuộc quá nhiều", false);
        } else {
            AppState.quitCount++;
            owner.showResult("");
            NetworkClient.getInstance().leaveTable(owner.sessionId, owner.roomSlot);
            NetworkClient.getInstance().leaveRoom(owner.sessionId);
            RoomManager.getInstance().show();
            AppState.showWaiting("Lấy danh sách bàn..");
        }
    }
}
