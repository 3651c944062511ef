/**
 * Sets the table to 4 seats.
 */
final class FourPlayersAction implements Action {
   private PlayTable owner;

   FourPlayersAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      // Sends the seat count for the owner's room and table; the fixed 4 is the only difference
      // from FivePlayersAction.
      NetworkClient.getInstance().setPlayerCount(this.owner.roomId, this.owner.tableNo, 4);
   }
}
