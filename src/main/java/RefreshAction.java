/**
 * Restarts the game on the owning table through its startGame method.
 */
final class RefreshAction implements Action {
   private PlayTable owner;

   RefreshAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.startGame();
   }
}
