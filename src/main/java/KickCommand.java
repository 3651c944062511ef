/**
 * The owner's "Kick..": asks the server to kick the other players from the table.
 */
final class KickCommand implements Action {

    private TableScreen owner;

    KickCommand(TableScreen screen) {
        this.owner = screen;
    }

    public final void execute() {
        owner.sendInvites();
    }
}
