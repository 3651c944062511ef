/**
 * Sets the table to 3 seats.
 */
final class ThreePlayersAction implements Action {
   private PlayTable owner;

   ThreePlayersAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      // Sends this table's room and table number with a seat count of 3 through the shared network
      // client.
      NetworkClient.getInstance().setPlayerCount(this.owner.roomId, this.owner.tableNo, 3);
   }
}
