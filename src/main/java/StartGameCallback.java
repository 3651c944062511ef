/**
 * Starts the game through the owning RoomScreen's onStartGame when executed.
 */
final class StartGameCallback implements Action {

    private RoomScreen owner;

    StartGameCallback(RoomScreen l) {
        owner = l;
    }

    public final void execute() {
        owner.onStartGame();
    }
}
