/**
 * Sends the text field's contents through the owner's listener, then clears the field and hides
 * the owner; with no listener set, nothing happens.
 */
final class ChatSendAction implements Action {

    private PlayerMenuManager owner;

    ChatSendAction(PlayerMenuManager n) {
        this.owner = n;
    }

    public final void execute() {
        if (owner.listener != null) {
            owner.listener.sendChat(owner.textField.getText());
            owner.textField.setText("");
            owner.visible = false;
        }
    }
}
