/**
 * Asks the server to seat four players at the board's table.
 */
final class SendFourthActionCommand
implements Action {
	private GameBoard board;

	SendFourthActionCommand(GameBoard gameBoard) {
		board = gameBoard;
	}

	public final void execute() {
		NetworkClient.getInstance().setPlayerCount(board.roomId, board.tableId, 4);
	}
}
