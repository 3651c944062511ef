import javax.microedition.lcdui.Graphics;

/**
 * The table chat box: a text field above the soft-key bar, opened by typing on a table screen.
 * While it shows, its three commands are the screen's soft keys; the left one closes it.
 */
public final class PlayerMenuManager implements Action {
    private static PlayerMenuManager instance;
    public boolean visible;
    public InputHandler listener;
    public TextLayout textField = new TextLayout();
    public MenuItem leftCommand = new MenuItem("Đóng", this);
    public MenuItem rightCommand = new MenuItem("Gửi", new ChatSendAction(this));
    public MenuItem middleCommand = new MenuItem("Xóa", new ChatDeleteAction(this));

    private PlayerMenuManager() {
        textField.x = 5;
        textField.width = AppState.screenWidth - 10;
        textField.height = BaseScreen.menuHeight + 2;
        textField.y = AppState.screenHeight - BaseScreen.menuHeight - textField.height - 8;
        textField.focused = true;
    }

    public static PlayerMenuManager getInstance() {
        if (instance == null) {
            instance = new PlayerMenuManager();
        }
        return instance;
    }

    public void show(InputHandler handler) {
        listener = handler;
        textField.setText("");
        visible = true;
    }

    /** A key typed on the table opens the box if needed and goes into its field. */
    public void handleKey(int key, InputHandler handler) {
        if (!visible) {
            show(handler);
        }
        textField.onKey(key);
    }

    public void execute() {
        visible = false;
    }

    public void paint(Graphics g) {
        textField.paint(g);
    }
}
