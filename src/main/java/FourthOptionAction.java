/**
 * Runs PlayTable.confirmFold for the owning table when this option is chosen.
 */
final class FourthOptionAction implements Action {
   private PlayTable owner;

   FourthOptionAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      PlayTable.confirmFold(this.owner);
   }
}
