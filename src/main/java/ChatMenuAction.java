/*
 * Opens a two-item popup menu whose message and exit actions each keep this object and reach the
 * PlayTable it holds through its owner field.
 */
import java.util.Vector;

final class ChatMenuAction
    implements Action
{
    final PlayTable owner;

    ChatMenuAction(PlayTable gametable)
    {
        owner = gametable;
    }

    public final void execute()
    {
        MenuItem item1 = new MenuItem("Tin nhắn", new SendMessageAction(this));
        MenuItem item2 = new MenuItem("Thoát", new ExitChatAction(this));
        Vector menuItems;
        (menuItems = new Vector()).addElement(item1);
        menuItems.addElement(item2);
        AppState.menu.open(menuItems, 0);
    }
}
