/**
 * Runs the owning RoomScreen's onBetPrompt whenever the action is executed.
 */
final class BetPromptCallback implements Action {

    private RoomScreen owner;

    BetPromptCallback(RoomScreen l) {
        owner = l;
    }

    public final void execute() {
        owner.onBetPrompt();
    }
}
