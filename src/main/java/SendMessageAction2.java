/**
 * Opens the compose dialog addressed to the selected message's sender and wires it to
 * SendChatAction; it returns silently when nothing is selected.
 */
final class SendMessageAction2 implements Action {

    private InboxScreen owner;

    SendMessageAction2(InboxScreen inbox) {
        this.owner = inbox;
    }

    public final void execute() {
        InboxScreen inbox = owner;
        if (inbox.selectedIndex < 0 || inbox.selectedIndex >= inbox.messages.size()) {
            return;
        }
        // SendChatAction sets the cooldown to 100 after each send, and while it is above zero this
        // shows an alert instead of opening the dialog.
        if (AppState.messageCooldown > 0) {
            AppState.showAlert("Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.");
            return;
        }
        InboxMessage friend = (InboxMessage) inbox.messages.elementAt(inbox.selectedIndex);
        AppState.inputDialog.show("Gửi đến " + friend.senderName + ":", new SendChatAction(inbox), new MessageCancelAction(inbox), 0);
        AppState.activeDialog = AppState.inputDialog;
    }
}
