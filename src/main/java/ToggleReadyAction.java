final class ToggleReadyAction
    implements Action
{
    private PlayTable owner;

    ToggleReadyAction(PlayTable table)
    {
        owner = table;
    }

    public final void execute()
    {
        // Delegates to PlayTable.toggleReady for the table held here.
        PlayTable.toggleReady(owner);
    }
}
