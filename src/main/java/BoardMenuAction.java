/**
 * Opens one of the card table's menus or prompts (GameBoard.openMenu).
 */
final class BoardMenuAction implements Action {
    private GameBoard board;
    private int item;

    BoardMenuAction(GameBoard board, int item) {
        this.board = board;
        this.item = item;
    }

    public final void execute() {
        board.openMenu(item);
    }
}
