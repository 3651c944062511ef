/**
 * "Kick..": opens the list of players the owner can kick.
 */
final class KickAction implements Action {
   private PlayTable owner;

   KickAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.showKickMenu();
   }
}
