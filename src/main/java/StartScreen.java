/*
 * Log-in screen with two rows, user name (selected 0) and password (selected 1). Key 5 opens the
 * input dialog for the selected row with this object as its OK action. execute then either stores
 * the typed text or, when no dialog is open, checks both fields and starts run on a new thread.
 * That thread connects and sends the log-in, and on any exception it hides the waiting screen and
 * shows a connection alert.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The log-in screen: user name and password typed through the input dialog, then "Đăng nhập"
 * connects (on its own thread) and sends the log-in.
 */
public final class StartScreen extends BaseScreen implements Action, Runnable {
    private String user = "";
    private String password = "";
    /**
     * The row count 2 is what moveSelection receives in handleHeldKeys.
     */
    private int selected;

    public StartScreen() {
        leftCommand = new MenuItem("Đăng nhập", this);
        rightCommand = new MenuItem("Nhập", null);
    }

    public final void activate() {
        super.activate();
        GameMidlet.startMusic();
    }

    /** The dialog's OK stores the field; otherwise this is the log-in key. */
    public final void execute() {
        // The dialog's OK and the left command both land in this one execute; the active dialog
        // tells them apart.
        if (AppState.activeDialog == AppState.inputDialog) {
            if (selected == 0) {
                user = AppState.inputDialog.textLayout.getText();
            } else {
                password = AppState.inputDialog.textLayout.getText();
            }
            AppState.closeDialog();
        } else if (user.length() == 0 || password.length() == 0) {
            // The name is checked first, so when both fields are empty the alert asks for the
            // name.
            AppState.showAlert(user.length() == 0 ? "Bạn chưa nhập tên đăng nhập" : "Bạn chưa nhập mật khẩu");
        } else {
            AppState.showWaiting("Xin chờ");
            // connect and login run on their own thread, so execute returns at once with the
            // waiting screen up.
            new Thread(this).start();
        }
    }

    public final void run() {
        try {
            Connection.getInstance().connect();
            NetworkClient.getInstance().login(user, password);
        } catch (Exception e) {
            // This catch takes a failure of either connect or login.
            AppState.waitScreen.hide();
            AppState.showAlert("Không kết nối được máy chủ");
        }
    }

    public final void update() {
    }

    public final void handleHeldKeys() {
        if (AppState.keys[5]) {
            // The key is cleared here so the dialog does not open again on the next frame while it
            // is still held.
            AppState.keys[5] = false;
            // Mode 3 masks the password as it is typed, and mode 0 takes multi-tap letters for the
            // name.
            AppState.inputDialog.show(selected == 0 ? "Tên đăng nhập" : "Mật khẩu", this, new CloseAction(), selected == 0 ? 0 : 3);
            AppState.inputDialog.textLayout.setText(selected == 0 ? user : password);
            AppState.activeDialog = AppState.inputDialog;
        }
        super.handleHeldKeys();
        selected = ListScreen.moveSelection(selected, 2);
    }

    public final void paint(Graphics g) {
        StringBuffer stars = new StringBuffer();
        // One star per character shows the password's length but not its text.
        for (int i = 0; i < password.length(); i++) {
            stars.append('*');
        }
        ListScreen.paintRows(g, "Đăng nhập", new String[] { "Tên: " + user, "Mật khẩu: " + stars }, selected);
        super.paint(g);
    }
}
