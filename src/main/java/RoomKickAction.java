/**
 * The owner's "Kick..": asks the server to kick the other players from the table.
 */
final class RoomKickAction implements Action {

    private RoomScreen owner;

    RoomKickAction(RoomScreen s) {
        this.owner = s;
    }

    public final void execute() {
        owner.onReadyAll();
    }
}
