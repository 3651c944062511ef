/**
 * Resets the board, shows a waiting notice, leaves the table then the room, and shows the room
 * list.
 */
final class MatchmakingCommand
implements Action {
	private GameBoard board;

	MatchmakingCommand(GameBoard gameBoard) {
		board = gameBoard;
	}

	public final void execute() {
		board.resetTable();
		AppState.showWaiting("Đang rời bàn...");
		NetworkClient.getInstance().leaveTable(board.roomId, board.tableId);
		NetworkClient.getInstance().leaveRoom(board.roomId);
		RoomManager.getInstance().show();
	}
}
