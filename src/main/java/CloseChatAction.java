final class CloseChatAction
    implements Action
{
    private PlayTable owner;

    CloseChatAction(PlayTable gametable)
    {
        owner = gametable;
    }

    public final void run()
    {
        // Switches the owning table to its seat menu; nothing else changes.
        owner.showSeatMenu();
    }
}
