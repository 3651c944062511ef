final class NewGameAction implements Action {
   private PlayTable owner;

   NewGameAction(PlayTable owner) {
      this.owner = owner;
   }

   /**
    * Resets the table, collects winnings and leaves the table, then returns to the menu.
    */
   public final void execute() {
      this.owner.resetTable();
      PlayTable.collectWinnings(this.owner);
      AppState.overlays.removeAllElements();
      NetworkClient.getInstance().leaveTable(this.owner.roomId, this.owner.tableNo);
      RoomManager.getInstance().show();
      AppState.showMainMenu();
   }
}
