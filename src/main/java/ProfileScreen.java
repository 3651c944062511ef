/*
 * Shows the player's profile as an eight-row list with a moving selection. One shared instance
 * holds the PlayerInfo shown and a modified flag, which show resets before activating the screen.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The player's details, one row each; select edits a row (ProfileEditCommand), back saves
 * (SaveProfileCommand).
 */
public final class ProfileScreen extends BaseScreen {
	private static ProfileScreen instance;
	public PlayerInfo info = new PlayerInfo();
	public int selectedIndex;
	public boolean modified;

	public static ProfileScreen getInstance() {
		if (instance == null) {
			instance = new ProfileScreen();
		}
		return instance;
	}

	public ProfileScreen() {
		// Both commands get this screen, so they can reach info, selectedIndex and modified.
		rightCommand = new MenuItem("Sửa", new ProfileEditCommand(this));
		middleCommand = new MenuItem("Trở về", new SaveProfileCommand(this));
	}

	/**
	 * Shows the details the server sent; nothing is modified yet.
	 */
	public final void show(PlayerInfo details) {
		info = details;
		modified = false;
		activate();
	}

	public final void update() {
	}

	public final void handleHeldKeys() {
		super.handleHeldKeys();
		// The 8 matches the number of rows built in paint, so adding or removing a row means
		// changing it here too.
		selectedIndex = ListScreen.moveSelection(selectedIndex, 8);
	}

	public final void paint(Graphics g) {
		// Gender code 1 shows Nam, 2 shows Nữ, and any other value shows Không cho biết.
		String gender = info.gender == 1 ? "Nam" : info.gender == 2 ? "Nữ" : "Không cho biết";
		String[] rows = {"Cập nhật", "Game ID: " + info.name, "Đổi mật khẩu", "Họ tên: " + info.fullName,
				"Giới tính: " + gender, "Năm sinh: " + info.birthYear, "Địa chỉ: " + info.address,
				"Số CMND: " + info.idNumber};
		ListScreen.paintRows(g, "Thông tin cá nhân", rows, selectedIndex);
		super.paint(g);
	}
}
