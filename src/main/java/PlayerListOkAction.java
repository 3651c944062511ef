/**
 * "OK" on the round results: closes them.
 */
final class PlayerListOkAction implements Action {
    PlayerListOkAction(PlayerListScreen screen) {
    }

    public final void execute() {
        AppState.closeDialog();
    }
}
