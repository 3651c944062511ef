/*
 * Opens a three-entry inbox menu for deleting the selected message, clearing all messages and
 * adding the sender as a friend. Each entry's action is built on the same InboxScreen.
 */
import java.util.Vector;

final class ShowInboxMenuAction implements Action {

    private InboxScreen owner;

    ShowInboxMenuAction(InboxScreen inbox) {
        this.owner = inbox;
    }

    public final void execute() {
        InboxScreen inbox = owner;
        Vector menuItems = new Vector();
        menuItems.addElement(new MenuItem("Xóa", new DeleteMessageAction(inbox)));
        menuItems.addElement(new MenuItem("Xóa hết", new ClearInboxAction(inbox)));
        menuItems.addElement(new MenuItem("Thêm làm bạn", new AddFriendAction(inbox)));
        AppState.menu.open(menuItems, 0);
    }
}
