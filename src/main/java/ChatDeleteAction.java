/**
 * Deletes a character from the owner's text field, and sets the owner's visible to false once the
 * text is empty.
 */
final class ChatDeleteAction implements Action {

    private PlayerMenuManager owner;

    ChatDeleteAction(PlayerMenuManager n) {
        this.owner = n;
    }

    public final void execute() {
        owner.textField.deleteChar();
        if (owner.textField.getText().equals("")) {
            owner.visible = false;
        }
    }
}
