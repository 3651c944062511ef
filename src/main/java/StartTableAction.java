/**
 * Calls startGame on the TableScreen it was given at construction.
 */
final class StartTableAction implements Action {

    private TableScreen owner;

    StartTableAction(TableScreen screen) {
        this.owner = screen;
    }

    public final void execute() {
        owner.startGame();
    }
}
