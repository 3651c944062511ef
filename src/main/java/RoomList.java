import java.util.Vector;

/**
 * Controller of the 4-seat card game used by BoardMessageHandler: opens the table on a join reply, seats out
 * the players who leave, deals the hand, and takes a kicked player back to the lobby.
 */
final class RoomList {

    static void showTableInfo(byte roomId, byte tableId, int ownerId, int stake, Vector players) {
        AppState.waitScreen.hide();
        GameBoard board = GameBoard.getInstance();
        board.init(roomId, tableId, ownerId, stake, players);
        board.activate();
    }

    /** A player left (-1: nobody) and ownerId owns the table now. */
    static void showTableList(int playerId, int ownerId) {
        AppState.waitScreen.hide();
        GameBoard.getInstance().removePlayer(playerId);
        GameBoard.getInstance().ownerId = ownerId;
    }

    static void startGame(byte tableId, byte roomId, byte firstSeat, Vector cards, int stake, int duration) {
        AppState.waitScreen.hide();
        AppState.closeDialog();
        if (GameBoard.getInstance().roomId == roomId && GameBoard.getInstance().tableId == tableId) {
            GameBoard.getInstance().deal(cards, firstSeat, stake, duration);
        }
    }

    final void leave() {
        AppState.closeDialog();
        GameBoard.getInstance().resetTable();
        RoomManager.getInstance().show();
    }
}
