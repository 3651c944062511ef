/**
 * Places a bet of the seat's entire stack on the menu's table.
 */
final class BuyAllAction implements Action {
   private BetMenu owner;

   BuyAllAction(BetMenu owner) {
      this.owner = owner;
   }

   public final void execute() {
      PlayTable.placeBet(this.owner.owner, BetAmounts.stacks[this.owner.owner.mySeat]);
   }
}
