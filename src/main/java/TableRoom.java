import java.util.Vector;

/**
 * Stud table controller used by RoomMessageHandler: opens the table on a join reply, seats out the players
 * who leave, starts the dealt hand, and takes a kicked player back to the lobby.
 */
final class TableRoom {

   static void showTableInfo(byte roomId, byte tableNo, int ownerId, int buyIn, Vector seats) {
      PlayTable table = PlayTable.getInstance();
      AppState.waitScreen.hide();
      table.init(roomId, tableNo, ownerId, buyIn, seats);
      table.resetTable();
      table.refreshStake();
      table.activate();
   }

   static void showTableList(int playerId, int ownerId) {
      AppState.waitScreen.hide();
      PlayTable.getInstance().removePlayer(playerId);
      PlayTable.getInstance().setOwner(ownerId);
   }

   static void startGame(byte tableNo, byte roomId, Vector cards, int money, byte timeLimit, int[] stacks, int turnId) {
      AppState.waitScreen.hide();
      AppState.closeDialog();
      if (PlayTable.getInstance().roomId == roomId && PlayTable.getInstance().tableNo == tableNo) {
         PlayTable.getInstance().startMatch(turnId, timeLimit, cards, stacks, money);
      }
   }

   final void leave() {
      AppState.closeDialog();
      PlayTable.getInstance().resetTable();
      RoomManager.getInstance().show();
   }
}
