import javax.microedition.lcdui.Graphics;

/**
 * Dialog screen showing wrapped text above a text field, with close/OK soft keys.
 */
public final class DialogScreen extends SoftKeyScreen {
    private String[] lines;
    public TextLayout textLayout;
    private Action okAction;
    private Action closeAction;

    /**
     * The field is inset 16px on each side. Its bottom edge sits at screenHeight - 42.
     */
    public DialogScreen() {
        textLayout = new TextLayout();
        textLayout.x = 16;
        textLayout.y = AppState.screenHeight - BaseScreen.menuHeight - 44;
        textLayout.width = AppState.screenWidth - 32;
        textLayout.height = BaseScreen.menuHeight + 2;
        textLayout.focused = true;
        // The right soft key is the text field's own delete button.
        right = textLayout.deleteButton;
    }

    /**
     * Initialize dialog content and actions.
     *
     * @param text       body text
     * @param okAction   action for OK key
     * @param closeAction action for close key
     * @param textFlags  input mode passed to the text field
     */
    public final void show(String text, Action okAction, Action closeAction, int textFlags) {
        // show() clears the field. Any prefill must be set after calling it.
        textLayout.setText("");
        textLayout.setInputMode(textFlags);
        lines = TextRenderer.font.wrap(text, AppState.screenWidth - 40);
        this.okAction = okAction;
        this.closeAction = closeAction;
        left = new MenuItem("Đóng", this.closeAction);
        center = new MenuItem("OK", this.okAction);
    }

    public final void paint(Graphics g) {
        BaseScreen.paintFrame(g);
        // The text block is centred on screenHeight - 85, with half the lines above. For example,
        // 4 lines of 12px start 24px higher.
        int y = AppState.screenHeight - 35 - 50 - (lines.length >> 1) * TextRenderer.font.getHeight();
        for (int i = 0; i < lines.length; i++) {
            TextRenderer.font.drawString(g, lines[i], AppState.centerX, y, 2);
            y += TextRenderer.font.getHeight();
        }
        textLayout.paint(g);
        super.paint(g);
    }

    public final void onKey(int keyCode) {
        // Keys go to the text field first, then to the soft-key handling.
        textLayout.onKey(keyCode);
        super.onKey(keyCode);
    }

    public final void handleSoftKeys() {
        textLayout.update();
        super.handleSoftKeys();
    }
}
