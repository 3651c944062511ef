/**
 * Empties the inbox list and resets the selection to -1, so later actions see no selected message.
 */
final class ClearInboxAction implements Action {

    private InboxScreen owner;

    ClearInboxAction(InboxScreen inbox) {
        this.owner = inbox;
    }

    public final void execute() {
        owner.messages.removeAllElements();
        owner.selectedIndex = -1;
    }
}
