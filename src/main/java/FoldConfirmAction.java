/**
 * "Có" on the fold question: folds the hand.
 */
final class FoldConfirmAction implements Action {
   private PlayTable owner;

   FoldConfirmAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      AppState.closeDialog();
      NetworkClient.getInstance().fold(this.owner.roomId, this.owner.tableNo);
   }
}
