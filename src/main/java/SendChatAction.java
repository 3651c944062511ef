final class SendChatAction implements Action {

    private InboxScreen owner;

    SendChatAction(InboxScreen inbox) {
        this.owner = inbox;
    }

    /**
     * There is no bounds check here. It runs only from the dialog opened after SendMessageAction2
     * checked selectedIndex. Empty text sends nothing and leaves the cooldown unset.
     */
    public final void execute() {
        InboxMessage friend = (InboxMessage) owner.messages.elementAt(owner.selectedIndex);
        String message = ScreenManager.inputDialog.textField.getText();
        if (message.length() == 0) {
            return;
        }
        RequestSender.getInstance().sendMessage(friend.senderId, message);
        friend.replied = true;
        ScreenManager.showMessage("Đã gửi tin nhắn");
        ScreenManager.messageCooldown = 100;
    }
}
