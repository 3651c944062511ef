/**
 * Opens chat on the board held by the menu action that created it.
 */
final class OpenChatAction implements Action 
{
	private MessageMenuAction menu;

	OpenChatAction(MessageMenuAction menu) 
	{
		this.menu = menu;
	}

	public final void execute() 
	{
		menu.table.openChat();
	}
}
