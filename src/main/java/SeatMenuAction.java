/**
 * A player of the "Kết bạn với.." list: sends that player a friend request.
 */
final class SeatMenuAction implements Action {
   private PlayTable owner;
   private PlayerInfo seat;

   SeatMenuAction(PlayTable owner, PlayerInfo seat) {
      this.owner = owner;
      this.seat = seat;
   }

   public final void execute() {
      NetworkClient.getInstance().addFriend(this.seat.id);
      AppState.showWaiting("Đang thêm đối thủ làm bạn...");
   }
}
