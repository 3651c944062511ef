/**
 * Opens the seat count menu of the parent TableMenuAction's PlayTable.
 */
final class SetPlayerCountAction implements Action {

    private TableMenuAction owner;

    SetPlayerCountAction(TableMenuAction a) {
        this.owner = a;
    }

    public final void execute() {
        owner.table.showSeatCountMenu();
    }
}
