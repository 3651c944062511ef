/**
 * Parses the typed bet. Negative or non-numeric input leaves the dialog open. A bet above the
 * player's money closes it and shows an alert. Otherwise the bet is sent for the board's table.
 */
final class PlaceBetCommand
implements Action {
	private GameBoard board;

	PlaceBetCommand(GameBoard gameBoard) {
		board = gameBoard;
	}

	public final void execute() {
		try {
			int bet;
			if ((bet = Integer.parseInt(AppState.inputDialog.textLayout.getText())) < 0) {
				return;
			}
			AppState.closeDialog();
			if (bet > GameMidlet.localPlayer.money) {
				AppState.showAlert(new StringBuffer()
						.append("Bạn chỉ có ")
						.append(GameMidlet.localPlayer.money)
						.append(" ").append("xu")
						.append(". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.").toString(), true);
				return;
			}
			NetworkClient.getInstance().placeBet(board.roomId, board.tableId, bet);
			return;
		} catch (Exception e) {
		}
	}
}
