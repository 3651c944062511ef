final class ThirdOptionAction implements Action {
   private PlayTable owner;

   ThirdOptionAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      // Settles the table immediately.
      PlayTable.settleNow(this.owner);
   }
}
