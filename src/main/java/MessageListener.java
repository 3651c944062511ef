/**
 * Opens the chat box over the board it was built with.
 */
final class MessageListener implements Action {

    private GameBoard2 owner;

    MessageListener(GameBoard2 board) {
        this.owner = board;
    }

    public final void execute() {
        owner.openMenu();
    }
}
