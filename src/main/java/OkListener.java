/**
 * After a result, returns from the board to the table with the round scores on top.
 */
final class OkListener implements Action {

    private GameBoard2 owner;

    OkListener(GameBoard2 s) {
        this.owner = s;
    }

    public final void execute() {
        GameBoard2.resetLobby();
    }
}
