/**
 * Closes the current dialog when executed; the board passed in is ignored.
 */
final class HideDialogAction implements Action 
{
	HideDialogAction(GameBoard table) 
	{
	}

	public final void execute() 
	{
		AppState.closeDialog();
	}
}
