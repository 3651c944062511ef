/**
 * Shows the main menu; the table passed in is not kept.
 */
final class MainMenuAction implements Action {
   MainMenuAction(PlayTable owner) {
   }

   public final void execute() {
      AppState.showMainMenu();
   }
}
