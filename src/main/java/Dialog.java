import javax.microedition.lcdui.Graphics;

/**
 * A message box with up to three soft keys (the confirm dialog, alerts and the wait screen).
 */
public final class Dialog extends SoftKeyScreen {
    private String[] lines = new String[0];

    public void show(String text, MenuItem left, MenuItem center, MenuItem right) {
        lines = TextRenderer.font.wrap(text, AppState.screenWidth - 30);
        this.left = left;
        this.center = center;
        this.right = right;
    }

    /** Closes the modal layer only while this dialog is on it. */
    public void hide() {
        if (AppState.activeDialog == this) {
            AppState.closeDialog();
        }
    }

    public void paint(Graphics g) {
        int h = lines.length * TextRenderer.font.getHeight();
        int panel = Math.max(65, h + 10);
        BaseScreen.paintPanel(g, panel);
        int y = AppState.screenHeight - 35 - panel / 2 - h / 2;
        for (int i = 0; i < lines.length; i++) {
            TextRenderer.font.drawString(g, lines[i], AppState.centerX, y, 2);
            y += TextRenderer.font.getHeight();
        }
        super.paint(g);
    }
}
