/**
 * Sends the owning table's bet at once through PlayTable.sendBetNow.
 */
final class FirstOptionAction implements Action {
   private PlayTable owner;

   FirstOptionAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      PlayTable.sendBetNow(this.owner);
   }
}
