/**
 * Toggles the ready flag of the local player at the table.
 */
final class RoomReadyAction implements Action {

    private RoomScreen owner;

    RoomReadyAction(RoomScreen s) {
        this.owner = s;
    }

    public final void execute() {
        RoomScreen.toggleReady(owner);
    }
}
