/**
 * Action that closes the current dialog; the list argument is not kept.
 */
final class CancelDialogAction implements Action 
{
	CancelDialogAction(ListScreen list) {}

	public final void execute() 
	{
		AppState.closeDialog();
	}
}
