/**
 * Runs the owning RoomScreen's onBackPressed whenever the action executes.
 */
final class BackCallback implements Action {

    private RoomScreen owner;

    BackCallback(RoomScreen l) {
        owner = l;
    }

    public final void execute() {
        owner.onBackPressed();
    }
}
