/**
 * Sets the table to 2 seats.
 */
final class TwoPlayersAction implements Action {
   private PlayTable owner;

   TwoPlayersAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      // The same request as the three-seat action, with the count set to 2.
      NetworkClient.getInstance().setPlayerCount(this.owner.roomId, this.owner.tableNo, 2);
   }
}
