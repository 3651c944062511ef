/**
 * Offers the opponent a draw ("Xin hòa").
 */
final class DrawListener implements Action {

    private GameBoard2 owner;

    DrawListener(GameBoard2 s) {
        this.owner = s;
    }

    public final void execute() {
        NetworkClient.getInstance().sendReady(owner.sessionId, owner.roomSlot);
    }
}
