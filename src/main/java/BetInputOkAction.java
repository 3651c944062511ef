/**
 * Sets the buy-in typed by the owner; more than the owner has is refused.
 */
final class BetInputOkAction implements Action {
   private PlayTable owner;

   BetInputOkAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      try {
         int bet = Integer.parseInt(AppState.inputDialog.textLayout.getText());
         // Unparsable or negative input leaves the dialog open. A buy-in above the player's coins
         // closes it and shows the limit instead of sending.
         if (bet < 0) {
            return;
         }
         AppState.closeDialog();
         if (bet > GameMidlet.localPlayer.money) {
            AppState.showAlert("Bạn chỉ có "
                  + GameMidlet.localPlayer.money
                  + " " + "xu"
                  + ". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.", true);
            return;
         }
         NetworkClient.getInstance().placeBet(this.owner.roomId, this.owner.tableNo, bet);
      } catch (Exception e) {
      }
   }
}
