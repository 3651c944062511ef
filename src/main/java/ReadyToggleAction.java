/**
 * Reaches the table through the parent TableMenuAction and opens its bet menu.
 */
final class ReadyToggleAction implements Action {

    private TableMenuAction owner;

    ReadyToggleAction(TableMenuAction a) {
        this.owner = a;
    }

    public final void execute() {
        owner.table.showBetMenu();
    }
}
