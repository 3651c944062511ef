/**
 * Opens the bet menu of the PlayTable held by the parent TableMenuAction.
 */
final class SetBetFromTableAction implements Action {

    private TableMenuAction owner;

    SetBetFromTableAction(TableMenuAction a) {
        this.owner = a;
    }

    public final void execute() {
        owner.table.showBetMenu();
    }
}
