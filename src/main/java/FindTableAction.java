/**
 * Closes the open menu, then asks the server to find a table.
 */
final class FindTableAction implements Action
{

    FindTableAction(RoomMenuAction menu)
    {
    }

    public final void execute()
    {
        AppState.closeMenu();
        NetworkClient.getInstance().findTable();
    }
}
