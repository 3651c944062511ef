/**
 * Bets half the seat's stack, rounded down by integer division, on the menu's table.
 */
final class HalfBetAction implements Action {
   private BetMenu owner;

   HalfBetAction(BetMenu owner) {
      this.owner = owner;
   }

   public final void execute() {
      PlayTable.placeBet(this.owner.owner, BetAmounts.stacks[this.owner.owner.mySeat] / 2);
   }
}
