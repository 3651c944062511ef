final class ThirdOptionAction implements Action {
   private PlayTable owner;

   ThirdOptionAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      // Calls: pays up to the current bet.
      PlayTable.settleBet(this.owner);
   }
}
