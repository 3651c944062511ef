/**
 * Accepts the opponent's draw offer; the constructor argument is not kept.
 */
final class AcceptDrawAction implements Action {

    AcceptDrawAction(RoundResults handler) {
    }

    public final void execute() {
        AppState.closeDialog();
        NetworkClient.getInstance().sendDrawAnswer(GameBoard2.getInstance().sessionId, GameBoard2.getInstance().roomSlot, true);
    }
}
