/**
 * Resets the given board's selection field to -1 when executed.
 */
final class DeselectAction implements Action 
{
	private GameBoard table;

	DeselectAction(GameBoard table) 
	{
		this.table = table;
	}

	public final void execute() 
	{
		table.selection = -1;
	}
}
