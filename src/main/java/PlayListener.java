/**
 * Places a stone at the cursor of the board it was built with ("Đánh").
 */
final class PlayListener implements Action {

    private GameBoard2 owner;

    PlayListener(GameBoard2 s) {
        this.owner = s;
    }

    public final void execute() {
        GameBoard2.tryPlaceStone(owner);
    }
}
