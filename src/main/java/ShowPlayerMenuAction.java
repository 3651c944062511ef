/**
 * An Action that passes the table it was built with to PlayTable.showPlayerMenu when executed.
 */
final class ShowPlayerMenuAction implements Action
{
    private PlayTable owner;

    ShowPlayerMenuAction(PlayTable table)
    {
        owner = table;
    }

    public final void execute()
    {
        PlayTable.showPlayerMenu(owner);
    }
}
