/**
 * Shows the selected message's text in the confirm dialog with reply and close entries; the reply
 * entry opens the compose dialog through SendMessageAction2.
 */
final class ReplyMessageAction implements Action {

    private InboxScreen owner;

    ReplyMessageAction(InboxScreen inbox) {
        this.owner = inbox;
    }

    public final void execute() {
        InboxScreen inbox = owner;
        if (inbox.selectedIndex < 0 || inbox.selectedIndex >= inbox.messages.size()) {
            return;
        }
        InboxMessage friend = (InboxMessage) inbox.messages.elementAt(inbox.selectedIndex);
        SendMessageAction2 sendAction = new SendMessageAction2(inbox);
        // The middle entry has an empty label but uses the same send action, so choosing it also
        // starts a reply.
        AppState.confirmDialog.show(friend.text, new MenuItem("Trả lời", sendAction), new MenuItem("", sendAction), new MenuItem("Đóng", new CloseReplyAction(inbox)));
        AppState.activeDialog = AppState.confirmDialog;
    }
}
