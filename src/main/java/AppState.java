/*
 * Runs the whole UI from one canvas: init() measures the screen, loads the shared images and
 * settings, builds the shared dialogs, menu, result list, chat input and the start and main
 * screens, then starts a thread that calls frame() and repaint() in a loop. Each frame updates the
 * current screen and the chat field, sends held keys to the topmost layer only, and counts popups
 * down until they expire. paint draws the screen, then the menu and chat input, then the overlays,
 * then the active dialog, resetting translation and clip between layers. Key presses only set
 * flags in keys[], which screens read and clear, except digits, star and pound, which go straight
 * to onKey. init() must run first, because frame() and paint() use menu and chatInput without null
 * checks.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The canvas and all global UI state: geometry, keys, the current screen, the modal layer
 * (activeDialog), the popup menu, the chat box and the overlays, driven by a 20 fps frame loop.
 */
public final class AppState extends Canvas implements Runnable {
    /**
     * The one instance, set by init().
     */
    public static AppState canvas;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    public static int infoY;
    /**
     * Goes up once per frame, at most about 20 times a second, so GameBoard divides frame
     * differences by 20 to get seconds.
     */
    public static int frameCount;
    // 2 up, 4 left, 5 fire, 6 right, 8 down, 12 left soft key, 13 right soft key; a screen clears
    // a key when it has acted on it.
    public static boolean[] keys = new boolean[14];
    public static BaseScreen currentScreen;
    public static BaseScreen startScreen;
    public static BaseScreen mainMenu;
    /**
     * While non-null this is the modal layer: it gets the soft keys and digit keys, and it is
     * painted last, above everything.
     */
    public static SoftKeyScreen activeDialog;
    public static DialogScreen inputDialog;
    public static Dialog confirmDialog;
    public static Dialog waitScreen;
    public static PopupMenu menu;
    public static PlayerListScreen resultScreen;
    public static PlayerMenuManager chatInput;
    public static Settings settings;
    /**
     * Popups on top of the screen; frame() and paint() both synchronize on the vector itself while
     * walking it.
     */
    public static Vector overlays = new Vector();
    /**
     * Counts down by one per frame and stops at 0.
     */
    public static int messageCooldown;
    /**
     * ExitListener refuses a mid-game exit once this passes 5.
     */
    public static int quitCount;

    public void init() {
        canvas = this;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        // Halving by shift, e.g. a width of 240 gives centerX 120.
        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;
        infoY = centerY + 10;
        BaseScreen.backgroundImage = ImageLoader.loadImage("/bg.png");
        BaseScreen.softKeyBarImage = ImageLoader.loadImage("/softkey.png");
        BaseScreen.panelImage = ImageLoader.loadImage("/panel.png");
        settings = new Settings();
        settings.load();
        inputDialog = new DialogScreen();
        confirmDialog = new Dialog();
        waitScreen = new Dialog();
        menu = new PopupMenu();
        resultScreen = new PlayerListScreen();
        chatInput = PlayerMenuManager.getInstance();
        startScreen = new StartScreen();
        mainMenu = new MainMenuScreen();
        // Started last, so the loop never sees a shared field that is still null.
        new Thread(this).start();
    }

    public void run() {
        while (true) {
            try {
                frame();
            } catch (Exception e) {
                e.printStackTrace();
            }
            repaint();
            try {
                // 50 ms between frames caps the rate at 20 frames a second.
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    private static void frame() {
        frameCount++;
        if (messageCooldown > 0) {
            messageCooldown--;
        }
        if (currentScreen != null) {
            // Screens update before key handling, so a key pressed this frame is acted on after
            // update() has set up the soft keys.
            currentScreen.update();
        }
        if (chatInput.visible) {
            chatInput.textField.update();
        }
        // The keys go to the topmost layer only: the dialog, then the menu, then the screen.
        if (activeDialog != null) {
            activeDialog.handleSoftKeys();
        } else if (menu.visible) {
            menu.handleKeys();
        } else if (currentScreen != null) {
            currentScreen.handleHeldKeys();
        }
        synchronized (overlays) {
            // Walks backwards so that removing element i does not skip the one after it; each
            // popup loses one frame per tick.
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (--((Popup) overlays.elementAt(i)).frames <= 0) {
                    overlays.removeElementAt(i);
                }
            }
        }
    }

    protected void paint(Graphics g) {
        if (currentScreen == null) {
            // Nothing is drawn until some screen is active.
            return;
        }
        currentScreen.paint(g);
        // A screen may translate or clip, so the origin and clip are restored before the next
        // layer.
        reset(g);
        if (menu.visible) {
            menu.paint(g);
        }
        if (chatInput.visible) {
            chatInput.paint(g);
        }
        reset(g);
        synchronized (overlays) {
            for (int i = 0; i < overlays.size(); i++) {
                ((Popup) overlays.elementAt(i)).paint(g);
            }
        }
        if (activeDialog != null) {
            reset(g);
            activeDialog.paint(g);
        }
    }

    private static void reset(Graphics g) {
        // Translating by minus the current offset brings the origin back to 0,0.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /** Digits, * and # go to the top layer's onKey (a text field); the rest set keys[]. */
    protected void keyPressed(int keyCode) {
        // -6 sets the left soft-key flag and -7 the right one, as keys[] numbers them.
        if (keyCode == -6) {
            keys[12] = true;
        } else if (keyCode == -7) {
            keys[13] = true;
        } else if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9 || keyCode == KEY_STAR || keyCode == KEY_POUND) {
            // Only one layer gets these keys: the dialog if one is open, else the screen; a
            // visible menu never gets them.
            if (activeDialog != null) {
                activeDialog.onKey(keyCode);
            } else if (currentScreen != null) {
                currentScreen.onKey(keyCode);
            }
        } else {
            // Game actions with no entry here are dropped; a flag stays set until a screen clears
            // it or resetKeys runs.
            switch (getGameAction(keyCode)) {
            case UP: keys[2] = true; break;
            case LEFT: keys[4] = true; break;
            case FIRE: keys[5] = true; break;
            case RIGHT: keys[6] = true; break;
            case DOWN: keys[8] = true; break;
            }
        }
    }

    public static void resetKeys() {
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
    }

    public static void closeDialog() {
        // Clearing the keys means the press that closed the dialog cannot also act on the layer
        // below.
        activeDialog = null;
        resetKeys();
    }

    public static void closeMenu() {
        menu.visible = false;
    }

    public static void showAlert(String text) {
        // All alerts share confirmDialog, so a new alert replaces whatever that dialog showed.
        confirmDialog.show(text, null, new MenuItem("OK", new CloseAction()), null);
        activeDialog = confirmDialog;
    }

    // The flag changes nothing: every alert closes with its OK.
    public static void showAlert(String text, boolean flag) {
        showAlert(text);
    }

    public static void showWaiting(String text) {
        // A wait dialog has no soft keys, so it goes away only when code calls closeDialog or
        // hide.
        waitScreen.show(text, null, null, null);
        activeDialog = waitScreen;
    }

    public static void showMainMenu() {
        closeDialog();
        closeMenu();
        chatInput.visible = false;
        mainMenu.activate();
    }

    public static void returnToStart() {
        closeDialog();
        closeMenu();
        chatInput.visible = false;
        // Unlike showMainMenu, going back to the start also empties the inbox.
        InboxScreen.getInstance().messages.removeAllElements();
        startScreen.activate();
    }
}
