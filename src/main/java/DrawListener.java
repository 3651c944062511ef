/**
 * Offers the opponent a draw ("Xin hòa").
 */
final class DrawListener implements Action {

    private GameBoard2 owner;

    DrawListener(GameBoard2 board) {
        this.owner = board;
    }

    public final void execute() {
        NetworkClient.getInstance().sendDrawOffer(owner.sessionId, owner.roomSlot);
    }
}
