/*
 * Opens a menu of an OpenChatAction item and an ExitCommand item, both built with this object so
 * they can reach its table.
 */
import java.util.Vector;

final class MessageMenuAction implements Action 
{
	final GameBoard table;

	MessageMenuAction(GameBoard table) 
	{
		this.table = table;
	}

	public final void execute() 
	{
		MenuItem messages = new MenuItem("Tin nhắn", new OpenChatAction(this));
		MenuItem exit = new MenuItem("Thoát", new ExitCommand(this));
		Vector menuItems = new Vector();
		menuItems.addElement(messages);
		menuItems.addElement(exit);
		AppState.menu.open(menuItems, 0);
	}
}
