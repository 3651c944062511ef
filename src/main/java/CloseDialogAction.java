final class CloseDialogAction implements Action
{

    CloseDialogAction(GameBoard gametable)
    {
    }

    /**
     * Only pops the current screen; the table passed in plays no part.
     */
    public final void execute()
    {
        AppState.closeDialog();
    }
}
