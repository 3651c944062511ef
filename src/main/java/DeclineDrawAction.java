/**
 * Refuses the opponent's draw offer; the constructor argument is not kept.
 */
final class DeclineDrawAction implements Action {

    DeclineDrawAction(RoundResults handler) {
    }

    public final void execute() {
        AppState.closeDialog();
        NetworkClient.getInstance().sendDrawAnswer(GameBoard2.getInstance().sessionId, GameBoard2.getInstance().roomSlot, false);
    }
}
