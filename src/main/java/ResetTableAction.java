/**
 * Calls showTable on the TableScreen it was given at construction.
 */
final class ResetTableAction implements Action {

    private TableScreen owner;

    ResetTableAction(TableScreen screen) {
        this.owner = screen;
    }

    public final void execute() {
        owner.showTable();
    }
}
