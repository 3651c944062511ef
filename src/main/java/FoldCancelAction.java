/**
 * "Không" on the fold question: keeps playing.
 */
final class FoldCancelAction implements Action {
   private PlayTable owner;

   FoldCancelAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      AppState.closeDialog();
   }
}
