/**
 * Asks the given board to show itself when executed.
 */
final class ShowTableAction implements Action 
{
	private GameBoard table;

	ShowTableAction(GameBoard table) 
	{
		this.table = table;
	}

	public final void execute() 
	{
		table.showBoard();
	}
}
