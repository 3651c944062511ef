/**
 * Sends a friend request to the sender of the selected inbox message and shows a waiting notice,
 * but does nothing when that sender is the local player.
 */
final class AddFriendAction implements Action {

    private InboxScreen owner;

    AddFriendAction(InboxScreen inbox) {
        this.owner = inbox;
    }

    public final void execute() {
        InboxScreen inbox = owner;
        // An index of -1 means nothing is selected, and this bounds check keeps elementAt from
        // throwing.
        if (inbox.selectedIndex < 0 || inbox.selectedIndex >= inbox.messages.size()) {
            return;
        }
        InboxMessage friend = (InboxMessage) inbox.messages.elementAt(inbox.selectedIndex);
        if (friend.senderId != GameMidlet.localPlayer.id) {
            NetworkClient.getInstance().addFriend(friend.senderId);
            AppState.showWaiting("Đang thêm...");
        }
    }
}
