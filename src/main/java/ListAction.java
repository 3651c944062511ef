/*
 * Runs the list screen's soft keys by command number, and each key gets its own instance. The
 * message and delete entries appear only while selectedIndex points at a row, which is not the
 * case on an empty page or after a removal leaves -1.
 */
import java.util.Vector;

/**
 * The keys of ListScreen: 0 its menu, 1 the message prompt, 2 the search prompt, 3 back.
 */
final class ListAction implements Action {
	private ListScreen list;
	private int command;

	ListAction(ListScreen list, int command) {
		this.list = list;
		this.command = command;
	}

	public final void execute() {
		boolean selected = list.selectedIndex >= 0 && list.selectedIndex < list.players.size();
		switch (command) {
		case 0: {
			Vector items = new Vector();
			if (selected) {
				items.addElement(new MenuItem("Nhắn tin", new ListAction(list, 1)));
				items.addElement(new MenuItem("Xóa", new DeleteItemAction(list)));
			}
			items.addElement(new MenuItem("Trang sau", new RequestListAction(list)));
			items.addElement(new MenuItem("Tìm bạn", new ListAction(list, 2)));
			AppState.menu.open(items, 0);
			return;
		}
		case 1: {
			if (!selected) {
				return;
			}
			// A message sent moments ago blocks a new prompt while the cooldown counter is above
			// zero.
			if (AppState.messageCooldown > 0) {
				AppState.showAlert("Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.");
				return;
			}
			PlayerInfo player = (PlayerInfo) list.players.elementAt(list.selectedIndex);
			AppState.inputDialog.show("Gửi đến " + player.name + ":", new SendFriendMessageAction(list), new CloseWindowAction(list), 0);
			AppState.activeDialog = AppState.inputDialog;
			return;
		}
		case 2: {
			// The search prompt needs no selected row, so it opens even when the list is empty.
			AppState.inputDialog.show("Nhập tên người chơi:", new SearchFriendAction(list), new CancelDialogAction(list), 0);
			AppState.activeDialog = AppState.inputDialog;
			return;
		}
		default:
			// Any other number, including 3 for back, returns to the main menu.
			AppState.showMainMenu();
		}
	}
}
