/**
 * Calls the static BattleScreen.refreshScreen; the stored screen is not passed to it.
 */
final class ShowSettingsAction implements Action {

    private BattleScreen owner;

    ShowSettingsAction(BattleScreen g) {
        this.owner = g;
    }

    public final void execute() {
        BattleScreen.refreshScreen();
    }
}
