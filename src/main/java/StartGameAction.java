/**
 * Runs show on the PlayTable it was built with.
 */
final class StartGameAction implements Action {

    private PlayTable owner;

    StartGameAction(PlayTable t) {
        this.owner = t;
    }

    public final void execute() {
        owner.show();
    }
}
