/**
 * Closes the active dialog; the board argument is ignored.
 */
final class ReturnToLobbyCommand
implements Action {
	ReturnToLobbyCommand(GameBoard gb) {
	}

	public final void execute() {
		AppState.closeDialog();
	}
}
