/**
 * Sends the owning table's bet at once, the same call as the first option.
 */
final class SecondOptionAction implements Action {
   private PlayTable owner;

   SecondOptionAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      PlayTable.sendBetNow(this.owner);
   }
}
