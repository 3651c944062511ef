/**
 * Parses the dialog text into RoomManager.limit; on a parse failure the old value stays, and
 * applyLimit runs only when the limit is positive.
 */
final class SetLimitAction implements Action
{

    public final void execute()
    {
        try
        {
            RoomManager.limit = Integer.parseInt(AppState.inputDialog.textLayout.getText());
        }
        catch(Exception e) { }
        if(RoomManager.limit <= 0)
            return;
        RoomManager.applyLimit();
    }
}
