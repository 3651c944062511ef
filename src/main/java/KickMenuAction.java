/**
 * A player of the "Kick.." list: asks the server to kick that player.
 */
final class KickMenuAction implements Action {
   private PlayTable owner;
   private PlayerInfo seat;

   KickMenuAction(PlayTable owner, PlayerInfo seat) {
      this.owner = owner;
      this.seat = seat;
   }

   public final void execute() {
      NetworkClient.getInstance().kick(this.owner.roomId, this.owner.tableNo, this.seat.id);
   }
}
