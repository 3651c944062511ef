/**
 * Removes the selected message from the inbox's messages vector, and later messages move up one
 * place; selectedIndex is left as it is.
 */
final class DeleteMessageAction implements Action {

    private InboxScreen owner;

    DeleteMessageAction(InboxScreen inbox) {
        this.owner = inbox;
    }

    /**
     * An out-of-range selection, including -1, removes nothing.
     */
    public final void execute() {
        if (owner.selectedIndex >= 0 && owner.selectedIndex < owner.messages.size()) {
            owner.messages.removeElementAt(owner.selectedIndex);
        }
    }
}
