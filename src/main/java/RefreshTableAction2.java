final class RefreshTableAction2 implements Action 
{
	private GameTable table;

	RefreshTableAction2(GameTable table) 
	{
		this.table = table;
	}

	public final void execute() 
	{
		// Delegates to the static GameTable.refresh for this table.
		GameTable.refresh(table);
	}
}
