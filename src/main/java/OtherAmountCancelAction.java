/**
 * Closes the "Số khác." input without betting.
 */
final class OtherAmountCancelAction implements Action {
   private PlayTable owner;

   OtherAmountCancelAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      AppState.closeDialog();
   }
}
