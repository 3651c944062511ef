/**
 * Sets the table to 5 seats.
 */
final class FivePlayersAction implements Action {
   private PlayTable owner;

   FivePlayersAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      // Sends the seat count for the owner's room and table; the fixed 5 is the only difference
      // from FourPlayersAction.
      NetworkClient.getInstance().setPlayerCount(this.owner.roomId, this.owner.tableNo, 5);
   }
}
