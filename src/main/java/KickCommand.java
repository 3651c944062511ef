/**
 * The owner's "Kick..": asks the server to kick the other players from the table.
 */
final class KickCommand implements Action {

    private TableScreen owner;

    KickCommand(TableScreen s) {
        this.owner = s;
    }

    public final void execute() {
        owner.sendInvites();
    }
}
