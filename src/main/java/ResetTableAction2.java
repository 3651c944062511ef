final class ResetTableAction2 implements Action 
{
	private GameBoard table;

	ResetTableAction2(GameBoard table) 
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
