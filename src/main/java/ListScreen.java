import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A page of players: friends (listType 1), friend requests (0) or a search result (2). Also holds
 * the row painting and up/down moving the other list screens share.
 */
public final class ListScreen extends BaseScreen {
	private static ListScreen instance;
	public Vector players = new Vector();
	public int selectedIndex;
	public int listType;
	public int page;

	public static ListScreen getInstance() {
		if (instance == null) {
			instance = new ListScreen();
		}
		return instance;
	}

	public ListScreen() {
		leftCommand = new MenuItem("Menu", new ListAction(this, 0));
		rightCommand = new MenuItem("Nhắn tin", new ListAction(this, 1));
		middleCommand = new MenuItem("Trở về", new ListAction(this, 3));
	}

	/**
	 * Shows a page a reply brought.
	 */
	public final void show(int type, int pageNumber, Vector list) {
		listType = type;
		page = pageNumber;
		players = list;
		selectedIndex = 0;
		activate();
	}

	public final void remove(int playerId) {
		for (int i = players.size() - 1; i >= 0; i--) {
			if (((PlayerInfo) players.elementAt(i)).id == playerId) {
				players.removeElementAt(i);
			}
		}
		if (selectedIndex >= players.size()) {
			selectedIndex = players.size() - 1;
		}
	}

	public final void update() {
	}

	public final void handleHeldKeys() {
		super.handleHeldKeys();
		selectedIndex = moveSelection(selectedIndex, players.size());
	}

	public final void paint(Graphics g) {
		String[] rows = new String[players.size()];
		for (int i = 0; i < rows.length; i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			rows[i] = (p.status == 1 ? "* " : "") + p.name + " (" + p.money + "xu, cấp " + p.level + ")";
		}
		String title = listType == 0 ? "Lời mời kết bạn" : listType == 1 ? "Bạn bè" : "Tìm kiếm";
		paintRows(g, title + " - trang " + (page + 1), rows.length == 0 ? new String[] {"(trống)"} : rows, selectedIndex);
		super.paint(g);
	}

	/**
	 * Keys 2 and 8 move the selection within 0..count-1, one row per press.
	 */
	static int moveSelection(int selected, int count) {
		if (AppState.keys[2]) {
			AppState.keys[2] = false;
			return selected > 0 ? selected - 1 : selected;
		}
		if (AppState.keys[8]) {
			AppState.keys[8] = false;
			return selected < count - 1 ? selected + 1 : selected;
		}
		return selected;
	}

	/**
	 * A title, then one row per line with the selected one on a bar; the rows scroll to keep the
	 * selection in view.
	 */
	static void paintRows(Graphics g, String title, String[] rows, int selected) {
		paintPlainBackground(g);
		int h = TextRenderer.font.getHeight() + 4;
		TextRenderer.font.drawString(g, title, AppState.centerX, 4, 2);
		int visible = (AppState.screenHeight - menuHeight - 2 * h - 8) / h;
		int first = selected >= visible ? selected - visible + 1 : 0;
		for (int i = first; i < rows.length && i < first + visible; i++) {
			int y = 8 + h * (i - first + 1);
			if (i == selected) {
				g.setColor(0x4772D5);
				g.fillRect(4, y - 2, AppState.screenWidth - 8, h);
			}
			TextRenderer.font.drawString(g, rows[i], 8, y, 0);
		}
	}
}
