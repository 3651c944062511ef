/**
 * Shows the screen stored as previousScreen on the inbox.
 */
final class RefreshListAction implements Action {

    private InboxScreen owner;

    RefreshListAction(InboxScreen inbox) {
        this.owner = inbox;
    }

    public final void execute() {
        owner.previousScreen.activate();
    }
}
