/**
 * Asks the server to seat three players at the board's table.
 */
final class SendThirdActionCommand
implements Action {
	private GameBoard board;

	SendThirdActionCommand(GameBoard gameBoard) {
		board = gameBoard;
	}

	public final void execute() {
		NetworkClient.getInstance().setPlayerCount(board.roomId, board.tableId, 3);
	}
}
