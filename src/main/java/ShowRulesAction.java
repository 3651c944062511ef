/**
 * Calls leaveTable on the TableScreen it was given at construction.
 */
final class ShowRulesAction implements Action {

    private TableScreen owner;

    ShowRulesAction(TableScreen screen) {
        this.owner = screen;
    }

    public final void execute() {
        owner.leaveTable();
    }
}
