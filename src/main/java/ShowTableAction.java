final class ShowTableAction implements Action 
{
	private GameTable table;

	ShowTableAction(GameTable table) 
	{
		this.table = table;
	}

	/**
	 * Delegates to the table's showBoard.
	 */
	public final void execute() 
	{
		table.showBoard();
	}
}
