/*
 * Draws the player's name and money as the title over nine job rows, and keys 2 and 8 move the
 * selection. The right soft key runs execute on the screen itself. Some rows switch screens
 * directly. Rows 1, 2 and 4 send a request and show a waiting screen that the reply handling
 * hides. The last row disconnects and then returns to the start screen.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The main menu after log-in: the player's name and money and one row per job; select runs the row.
 */
public final class MainMenuScreen extends BaseScreen implements Action {
	private static final String[] items = {"Vào chơi", "Bạn bè", "Lời mời kết bạn", "Tin nhắn",
			"Thông tin cá nhân", "Cài đặt", "Giới thiệu", "Nạp tiền qua SMS", "Thoát"};
	/** The top-up text message and where it goes. */
	static final String smsText = "NAP ";
	static final String smsUrl = "sms://8100";
	public int selectedIndex;

	public MainMenuScreen() {
		rightCommand = new MenuItem("Chọn", this);
	}

	public final void execute() {
		switch (selectedIndex) {
		case 0:
			RoomManager.getInstance().show();
			break;
		case 1:
			NetworkClient.getInstance().requestFriends(0);
			AppState.showWaiting("Lấy danh sách..");
			break;
		case 2:
			NetworkClient.getInstance().requestFriendRequests(0);
			AppState.showWaiting("Lấy danh sách..");
			break;
		case 3:
			// Setting previousScreen first gives the inbox's back key a screen to return to.
			InboxScreen.getInstance().previousScreen = this;
			InboxScreen.getInstance().activate();
			break;
		case 4:
			AppState.showWaiting("Xin chờ...");
			NetworkClient.getInstance().requestUserInfo();
			break;
		case 5:
			new MenuScreen().activate();
			break;
		case 6:
			new InfoScreen().activate();
			break;
		case 7:
			AppState.showWaiting("Đang gửi tin nhắn...");
			// The top-up text is the fixed prefix followed by the player's name, handed to
			// runInBackground with one result action for success and one for failure.
			GameMidlet.runInBackground(smsText + GameMidlet.localPlayer.name, smsUrl, new SmsResultAction(true), new SmsResultAction(false));
			break;
		default:
			NetworkClient.getInstance().disconnect();
			AppState.returnToStart();
		}
	}

	public final void update() {
	}

	public final void handleHeldKeys() {
		super.handleHeldKeys();
		selectedIndex = ListScreen.moveSelection(selectedIndex, items.length);
	}

	public final void paint(Graphics g) {
		ListScreen.paintRows(g, GameMidlet.localPlayer.name + " - " + GameMidlet.localPlayer.money + "xu", items, selectedIndex);
		super.paint(g);
	}
}
