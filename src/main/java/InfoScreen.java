/*
 * Shows a fixed introduction page. The text is wrapped once, when the screen is built, to the
 * screen width less 16 pixels. Each line is then drawn under a centred title, one font height plus
 * 2 pixels below the last, and the middle key closes the page.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A page of text reached from the main menu; back returns to it.
 */
public final class InfoScreen extends BaseScreen {
	private String[] lines = TextRenderer.font.wrap("Cổng game: cờ caro, xì tố và bài 4 người. "
			+ "Phím lên/xuống để chọn, phím giữa để xác nhận, phím mềm trái mở menu, phím mềm phải để trở về.",
			AppState.screenWidth - 16);

	public InfoScreen() {
		middleCommand = new MenuItem("Trở về", new CloseDialogCommand(this));
	}

	public final void update() {
	}

	public final void paint(Graphics g) {
		paintPlainBackground(g);
		TextRenderer.font.drawString(g, "Giới thiệu", AppState.centerX, 4, 2);
		for (int i = 0; i < lines.length; i++) {
			TextRenderer.font.drawString(g, lines[i], 8, 8 + (i + 1) * (TextRenderer.font.getHeight() + 2), 0);
		}
		super.paint(g);
	}
}
