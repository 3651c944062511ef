/**
 * Sends the input dialog's text as a private message to the selected message's sender, marks that
 * message replied and sets messageCooldown to 100; empty text sends nothing.
 */
final class SendChatAction implements Action {

    private InboxScreen owner;

    SendChatAction(InboxScreen inbox) {
        this.owner = inbox;
    }

    public final void execute() {
        InboxMessage friend = (InboxMessage) owner.messages.elementAt(owner.selectedIndex);
        String message = AppState.inputDialog.textLayout.getText();
        if (message.length() == 0) {
            return;
        }
        NetworkClient.getInstance().sendPrivateMessage(friend.senderId, message);
        friend.replied = true;
        AppState.showAlert("Đã gửi tin nhắn");
        AppState.messageCooldown = 100;
    }
}
