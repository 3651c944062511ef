/**
 * Asks the PlayTable held by the parent chat menu to confirm exiting.
 */
final class ExitChatAction
    implements Action
{
    private ChatMenuAction owner;

    ExitChatAction(ChatMenuAction menu)
    {
        owner = menu;
    }

    public final void execute()
    {
        owner.owner.confirmExit();
    }
}
