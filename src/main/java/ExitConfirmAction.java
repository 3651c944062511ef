/**
 * "Có" on the quit question: leaves the table as "Rời bàn" does.
 */
final class ExitConfirmAction implements Action {
   private PlayTable owner;

   ExitConfirmAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      new LeaveTableAction(this.owner).execute();
   }
}
