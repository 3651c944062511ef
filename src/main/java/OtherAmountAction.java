/**
 * Opens the custom bet-amount input for the table behind the menu.
 */
final class OtherAmountAction implements Action {
   private BetMenu owner;

   OtherAmountAction(BetMenu owner) {
      this.owner = owner;
   }

   public final void execute() {
      PlayTable.showOtherAmountInput(this.owner.owner);
   }
}
