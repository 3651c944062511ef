/**
 * Closes the active dialog; the board argument is ignored.
 */
final class ReturnToMainCommand
implements Action {
	ReturnToMainCommand(GameBoard gb) {
	}

	public final void execute() {
		AppState.closeDialog();
	}
}
