final class ToggleChatAction
    implements Action
{
    private PlayTable owner;

    ToggleChatAction(PlayTable table)
    {
        owner = table;
    }

    public final void execute()
    {
        // Delegates to PlayTable.sendBetNowCheck for the table held here.
        PlayTable.sendBetNowCheck(owner);
    }
}
