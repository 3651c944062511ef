/**
 * "Thoát" of the card table's menu: asks first, since leaving a round loses it.
 */
final class ExitCommand implements Action {
    private MessageMenuAction menu;

    ExitCommand(MessageMenuAction menu) {
        this.menu = menu;
    }

    public final void execute() {
        AppState.confirmDialog.show("Bạn có chắc muốn thoát? Nếu đang chơi bạn sẽ bị xử thua.",
                new MenuItem("Có", new LeaveBoardAction(menu.table)), new MenuItem("", new LeaveBoardAction(menu.table)),
                new MenuItem("Không", new HideDialogAction(menu.table)));
        AppState.activeDialog = AppState.confirmDialog;
    }
}
