/**
 * Opens the chat box over the board it was built with.
 */
final class MessageListener implements Action {

    private GameBoard2 owner;

    MessageListener(GameBoard2 s) {
        this.owner = s;
    }

    public final void execute() {
        owner.openMenu();
    }
}
