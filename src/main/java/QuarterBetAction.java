/**
 * Bets a quarter of the seat's stack, rounded down, e.g. 30 becomes 7.
 */
final class QuarterBetAction implements Action {
   private BetMenu owner;

   QuarterBetAction(BetMenu owner) {
      this.owner = owner;
   }

   public final void execute() {
      PlayTable.placeBet(this.owner.owner, BetAmounts.stacks[this.owner.owner.mySeat] / 4);
   }
}
