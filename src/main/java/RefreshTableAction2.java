final class RefreshTableAction2 implements Action 
{
	private GameBoard table;

	RefreshTableAction2(GameBoard table) 
	{
		this.table = table;
	}

	public final void execute() 
	{
		// Delegates to the static GameBoard.refresh for this table.
		GameBoard.refresh(table);
	}
}
