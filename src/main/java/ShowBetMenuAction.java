/**
 * Calls BattleScreen.sendAttack with the stored screen.
 */
final class ShowBetMenuAction implements Action {

    private BattleScreen owner;

    ShowBetMenuAction(BattleScreen g) {
        this.owner = g;
    }

    public final void execute() {
        BattleScreen.sendAttack(this.owner);
    }
}
