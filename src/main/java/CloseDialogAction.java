/**
 * Closes the current dialog; the GameBoard passed to the constructor is ignored.
 */
final class CloseDialogAction implements Action
{

    CloseDialogAction(GameBoard board)
    {
    }

    public final void execute()
    {
        AppState.closeDialog();
    }
}
