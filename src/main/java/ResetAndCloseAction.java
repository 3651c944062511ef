/**
 * Closes the lobby through RoomManager first, then closes the current dialog.
 */
final class ResetAndCloseAction implements Action
{

    public final void execute()
    {
        RoomManager.closeLobby();
        AppState.closeDialog();
    }
}
