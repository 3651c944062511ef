/**
 * "Ko thêm": sends the call without raising again.
 */
final class NoMoreRaiseAction implements Action {
   private PlayTable owner;

   NoMoreRaiseAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      PlayTable.sendBetAgain(this.owner);
   }
}
