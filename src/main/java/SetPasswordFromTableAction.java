/**
 * Opens the password menu for the PlayTable held by the parent TableMenuAction.
 */
final class SetPasswordFromTableAction implements Action {

    private TableMenuAction owner;

    SetPasswordFromTableAction(TableMenuAction a) {
        this.owner = a;
    }

    public final void execute() {
        PlayTable.showPasswordMenu(owner.table);
    }
}
