/**
 * Menu action that forwards to placeBet on the TableScreen it was given at construction.
 */
final class BetAction implements Action {

    private TableScreen owner;

    BetAction(TableScreen screen) {
        this.owner = screen;
    }

    public final void execute() {
        owner.placeBet();
    }
}
