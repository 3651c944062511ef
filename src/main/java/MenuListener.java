/**
 * Opens the in-game menu of the board it was built with.
 */
final class MenuListener implements Action {

    private GameBoard2 owner;

    MenuListener(GameBoard2 s) {
        this.owner = s;
    }

    public final void execute() {
        owner.showResignMenu();
    }
}
