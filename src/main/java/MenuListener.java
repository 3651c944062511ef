/**
 * Opens the in-game menu of the board it was built with.
 */
final class MenuListener implements Action {

    private GameBoard2 owner;

    MenuListener(GameBoard2 board) {
        this.owner = board;
    }

    public final void execute() {
        owner.showResignMenu();
    }
}
