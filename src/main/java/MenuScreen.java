import javax.microedition.lcdui.Graphics;

/**
 * Settings, a main-menu sub-screen: keys 4 and 6 set the volume 0..10, flush() keeps and applies it.
 */
public final class MenuScreen extends BaseScreen {
	private int volume = AppState.settings.values[0];

	public MenuScreen() {
		rightCommand = new MenuItem("Lưu", new FlushCommand(this));
		middleCommand = new MenuItem("Trở về", new CloseMenuCommand(this));
	}

	/**
	 * Saves the volume in the record store and applies it at once, scaled by ten as at start-up.
	 */
	public final void flush() {
		AppState.settings.values[0] = volume;
		AppState.settings.save();
		GameMidlet.setVolume(volume * 10);
		AppState.showAlert("Đã lưu cài đặt");
	}

	public final void update() {
	}

	public final void handleHeldKeys() {
		super.handleHeldKeys();
		if (AppState.keys[4]) {
			AppState.keys[4] = false;
			if (volume > 0) {
				volume--;
			}
		}
		if (AppState.keys[6]) {
			AppState.keys[6] = false;
			if (volume < 10) {
				volume++;
			}
		}
	}

	public final void paint(Graphics g) {
		ListScreen.paintRows(g, "Cài đặt", new String[] {"Âm lượng: < " + volume + " >"}, 0);
		g.setColor(0xFFFFFF);
		g.drawRect(8, 60, AppState.screenWidth - 17, 10);
		g.fillRect(8, 60, (AppState.screenWidth - 16) * volume / 10, 10);
		super.paint(g);
	}
}
