/**
 * Opens the TableScreen's action menu through the static showActionMenu helper.
 */
final class ConfirmLeaveAction implements Action {

    private TableScreen owner;

    ConfirmLeaveAction(TableScreen screen) {
        this.owner = screen;
    }

    public final void execute() {
        TableScreen.showActionMenu(owner);
    }
}
