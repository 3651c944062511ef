final class ResetTableAction2 implements Action 
{
	private GameTable table;

	ResetTableAction2(GameTable table) 
	{
		this.table = table;
	}

	/**
	 * Only table.selection changes; nothing else is reset.
	 */
	public final void execute() 
	{
		table.selection = -1;
	}
}
