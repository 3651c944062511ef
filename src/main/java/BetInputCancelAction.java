/**
 * Closes the buy-in input without sending.
 */
final class BetInputCancelAction implements Action {
   private PlayTable owner;

   BetInputCancelAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      AppState.closeDialog();
   }
}
