/**
 * Ends the current game on the board, then asks the board to reconnect.
 */
final class ReconnectAction implements Action 
{
	private GameBoard table;

	ReconnectAction(GameBoard table) 
	{
		this.table = table;
	}

	public final void execute() 
	{
		table.endGame();
		table.reconnect();
	}
}
