/**
 * Returns to the main menu; the room screen passed in is ignored.
 */
final class ExitAction implements Action {
   ExitAction(RoomScreen owner) {
   }

   public final void execute() {
      AppState.showMainMenu();
   }
}
