final class DeleteFriendAction implements Action {

    private InboxScreen owner;

    DeleteFriendAction(InboxScreen inbox) {
        this.owner = inbox;
    }

    /**
     * An out-of-range selection, including -1, removes nothing.
     */
    public final void execute() {
        InboxScreen inbox = owner;
        if (inbox.selectedIndex >= 0 && inbox.selectedIndex < inbox.messages.size()) {
            inbox.messages.removeElementAt(inbox.selectedIndex);
        }
    }
}
