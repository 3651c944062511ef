/**
 * OK on the "kicked by the owner" notice of a stud table: back to the lobby.
 */
final class TableKickAction implements Action {
   private TableRoom owner;

   TableKickAction(TableRoom owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.leave();
   }
}
