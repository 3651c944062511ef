/**
 * Resets the table, collects winnings, clears overlays, requests a new game for its room and
 * table, then shows the room manager and the main menu.
 */
final class NewGameAction implements Action {
   private PlayTable owner;

   NewGameAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.resetTable();
      PlayTable.collectWinnings(this.owner);
      AppState.overlays.removeAllElements();
      NetworkClient.getInstance().requestNewGame(this.owner.roomId, this.owner.tableNo);
      RoomManager.getInstance().show();
      AppState.showMainMenu();
   }
}
