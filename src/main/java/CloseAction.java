/**
 * Closes the current dialog through AppState when the action runs.
 */
final class CloseAction implements Action
{

    public final void execute()
    {
        AppState.closeDialog();
    }
}
