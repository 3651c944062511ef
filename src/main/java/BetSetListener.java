/**
 * Sends the typed stake for the table (TableScreen twin of PlaceBetAction).
 */
final class BetSetListener implements Action {

    /**
     * Gives the roomId and tableId the stake is sent for.
     */
    private TableScreen owner;

    BetSetListener(TableScreen screen) {
        this.owner = screen;
    }

    public final void execute() {
        try {
            // Text that does not parse throws, and the empty catch leaves the dialog open; a
            // negative stake also keeps it open.
            int bet = Integer.parseInt(AppState.inputDialog.textLayout.getText());
            if (bet < 0) {
                return;
            }
            AppState.closeDialog();
            // Over the player's coins: the dialog closes and the limit is shown instead of
            // sending.
            if (bet > GameMidlet.localPlayer.money) {
                AppState.showAlert("Bạn chỉ có " + GameMidlet.localPlayer.money + "xu. Bạn chỉ có thể đặt tối đa được bao nhiêu đây.", false);
            } else {
                NetworkClient.getInstance().placeBet(owner.roomId, owner.tableId, bet);
            }
        } catch (Exception e) {
        }
    }
}
