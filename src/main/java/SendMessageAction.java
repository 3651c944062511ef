final class SendMessageAction
    implements Action
{
    private ChatMenuAction owner;

    SendMessageAction(ChatMenuAction menu)
    {
        owner = menu;
    }

    public final void execute()
    {
        // Calls show on the table that owns the parent chat menu.
        owner.owner.show();
    }
}
