/**
 * Closes the current dialog when executed; the passed list screen is discarded.
 */
final class CloseWindowAction implements Action 
{
	CloseWindowAction(ListScreen list) {}

	public final void execute() 
	{
		AppState.closeDialog();
	}
}
