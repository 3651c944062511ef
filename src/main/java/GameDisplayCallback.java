/**
 * The constructor argument is ignored; this action only closes the current dialog.
 */
final class GameDisplayCallback implements Action {

    GameDisplayCallback(GameTable g) {
    }

    public final void execute() {
        AppState.closeDialog();
    }
}
