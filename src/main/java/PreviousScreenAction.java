/**
 * Reactivates the screen stored in the inbox's previousScreen field.
 */
final class PreviousScreenAction implements Action {

    private InboxScreen owner;

    PreviousScreenAction(InboxScreen inbox) {
        this.owner = inbox;
    }

    public final void execute() {
        owner.previousScreen.activate();
    }
}
