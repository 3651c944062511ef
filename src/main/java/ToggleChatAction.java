final class ToggleChatAction
    implements Action
{
    private PlayTable owner;

    ToggleChatAction(PlayTable gametable)
    {
        owner = gametable;
    }

    public final void execute()
    {
        // Delegates to PlayTable.sendBetNowCheck for the table held here.
        PlayTable.sendBetNowCheck(owner);
    }
}
