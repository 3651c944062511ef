/**
 * Resets the owning table, then refreshes its stake, in that order.
 */
final class ContinueAction implements Action {
   private PlayTable owner;

   ContinueAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.resetTable();
      this.owner.refreshStake();
   }
}
