/**
 * Bets the amount typed in "Số khác.".
 */
final class OtherAmountOkAction implements Action {
   private PlayTable owner;

   OtherAmountOkAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      try {
         int bet;
         // Unparsable or negative input leaves the dialog open and bets nothing.
         if ((bet = Integer.parseInt(AppState.inputDialog.textLayout.getText())) < 0) {
            return;
         }
         AppState.closeDialog();
         PlayTable.placeBet(this.owner, bet);
      } catch (Exception e) {
      }
   }
}
