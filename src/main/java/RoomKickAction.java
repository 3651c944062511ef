/**
 * The owner's "Kick.." on the caro table: asks the server to kick the other players from the table.
 * Built with a stud TableRoom, it is the OK of the "kicked by the owner" notice: back to the lobby.
 */
final class RoomKickAction implements Action {

    private RoomScreen owner;
    private TableRoom room;

    RoomKickAction(RoomScreen s) {
        this.owner = s;
    }

    RoomKickAction(TableRoom room) {
        this.room = room;
    }

    public final void execute() {
        if (room != null) {
            room.leave();
        } else {
            owner.onReadyAll();
        }
    }
}
