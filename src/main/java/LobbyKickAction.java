/**
 * OK on the kick notice: back to the lobby.
 */
final class LobbyKickAction implements Action {
    private RoomList board;

    LobbyKickAction(RoomList board) {
        this.board = board;
    }

    public final void execute() {
        board.leave();
    }
}
