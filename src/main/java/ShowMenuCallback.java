/**
 * Opens the RoomScreen menu for the owning screen when the action executes.
 */
final class ShowMenuCallback implements Action {

    private RoomScreen owner;

    ShowMenuCallback(RoomScreen l) {
        owner = l;
    }

    public final void execute() {
        RoomScreen.showMenu(owner);
    }
}
