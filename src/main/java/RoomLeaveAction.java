/**
 * Leaves the table for the table list ("Rời bàn").
 */
final class RoomLeaveAction implements Action {

    private RoomScreen owner;

    RoomLeaveAction(RoomScreen s) {
        this.owner = s;
    }

    public final void execute() {
        owner.onLeaveTable();
    }
}
