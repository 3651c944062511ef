/**
 * Closes the application's current dialog through AppState whenever this action executes.
 */
final class GameDisplayCallback implements Action {

    GameDisplayCallback(GameBoard board) {
    }

    public final void execute() {
        AppState.closeDialog();
    }
}
