final class ChatSendAction implements Action {

    private PlayerMenuManager owner;

    ChatSendAction(PlayerMenuManager n) {
        this.owner = n;
    }

    /**
     * Deletes one character. Once the text is empty, the field is deactivated.
     */
    public final void execute() {
        owner.textField.deleteChar();
        if (owner.textField.getText().equals("")) {
            owner.visible = false;
        }
    }
}
