/**
 * Sends a friend request to the other players at the table ("Kết bạn với..").
 */
final class RoomInviteAction implements Action {

    private RoomScreen owner;

    RoomInviteAction(RoomScreen s) {
        this.owner = s;
    }

    public final void execute() {
        owner.onInviteAll();
    }
}
