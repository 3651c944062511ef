/**
 * Runs showMenu on the BattleScreen it was built with.
 */
final class SurrenderAction implements Action {

    private BattleScreen owner;

    SurrenderAction(BattleScreen g) {
        this.owner = g;
    }

    public final void execute() {
        owner.showMenu();
    }
}
