/**
 * "Tố thêm": raises again on top of the call.
 */
final class RaiseMoreAction implements Action {
   private PlayTable owner;

   RaiseMoreAction(PlayTable owner) {
      this.owner = owner;
   }

   public final void execute() {
      PlayTable.forceRaise(this.owner);
   }
}
