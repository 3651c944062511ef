import java.util.Vector;

final class ShowFriendMenuAction implements Action {

    private InboxScreen owner;

    ShowFriendMenuAction(InboxScreen inbox) {
        this.owner = inbox;
    }

    /**
     * Opens a menu with delete, clear-all and add-friend items. Each item acts on the same inbox.
     */
    public final void execute() {
        InboxScreen inbox = owner;
        Vector menuItems = new Vector();
        menuItems.addElement(new MenuItem("Xóa", new DeleteFriendAction(inbox)));
        menuItems.addElement(new MenuItem("Xóa hết", new ClearFriendsAction(inbox)));
        menuItems.addElement(new MenuItem("Thêm làm bạn", new AddFriendAction(inbox)));
        AppState.menu.open(menuItems, 0);
    }
}
