/**
 * Runs show on the PlayTable it was built with.
 */
final class ShowChatAction implements Action {

    private PlayTable owner;

    ShowChatAction(PlayTable t) {
        this.owner = t;
    }

    public final void execute() {
        owner.show();
    }
}
