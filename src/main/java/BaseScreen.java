/*
 * Provides the shared base for full-screen canvases. Activating a screen makes it AppState's
 * current screen. Each frame a subclass paints its own content and then calls paint here, which
 * draws the soft-key bar and labels at absolute screen coordinates. handleHeldKeys turns presses
 * of keys 5, 12 and 13 into the right, left and middle command actions, and the
 * PlayerMenuManager's commands take over whenever it is visible. Static helpers paint the common
 * backgrounds, the concentric-ring image and the framed panels used by dialogs.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseScreen {
    /**
     * Height of one text row: the font height plus 6 pixels of padding.
     */
    protected static final int menuHeight = TextRenderer.font.getHeight() + 6;
    public MenuItem leftCommand;
    public MenuItem rightCommand;
    protected MenuItem middleCommand;
    public static Image backgroundImage;
    public static Image softKeyBarImage;
    public static Image panelImage;
    public static Image ringsImage;
    public boolean active;
    /**
     * softKeyOffset pushes the bar and labels down on short screens, and softKeyMargin is the gap
     * above the bottom edge; paint sets both on every call.
     */
    private static int softKeyOffset;
    private static int softKeyMargin;

    public void activate() {
        // Keys are cleared first so a press left over from the previous screen does not fire on
        // this one.
        AppState.resetKeys();
        AppState.currentScreen = this;
        ((Canvas) AppState.canvas).setFullScreenMode(true);
    }

    public void paint(Graphics g) {
        // Screens taller than 200 pixels get no offset and a 5-pixel margin; shorter ones draw the
        // bar 10 pixels lower with a 10-pixel margin.
        if (AppState.screenHeight > 200) {
            softKeyOffset = 0;
            softKeyMargin = 5;
        } else {
            softKeyOffset = 10;
            softKeyMargin = 10;
        }
        // Undoes any translation left by the subclass's painting so the bar and labels land at
        // absolute coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
        // Anchor 40 is BOTTOM|RIGHT, so the bar image hangs from the bottom-right corner, shifted
        // down by softKeyOffset.
        g.drawImage(softKeyBarImage, AppState.screenWidth, AppState.screenHeight + softKeyOffset, 40);
        if (PlayerMenuManager.getInstance().visible) {
            paintSoftKeys(g, PlayerMenuManager.getInstance().leftCommand, PlayerMenuManager.getInstance().rightCommand, PlayerMenuManager.getInstance().middleCommand);
        } else {
            paintSoftKeys(g, leftCommand, rightCommand, middleCommand);
        }
    }

    private static void paintSoftKeys(Graphics g, MenuItem left, MenuItem right, MenuItem center) {
        if (left != null) {
            // Labels sit one font height plus the margin above the bottom edge, plus any offset:
            // on a 320-pixel-tall screen with a 12-pixel font, y = 320 - 12 - 5 + 0 = 303.
            TextRenderer.font.drawString(g, left.label, 5, AppState.screenHeight - TextRenderer.font.getHeight() - softKeyMargin + softKeyOffset, 0);
        }
        if (right != null) {
            TextRenderer.font.drawString(g, right.label, AppState.centerX, AppState.screenHeight - TextRenderer.font.getHeight() - softKeyMargin + softKeyOffset, 2);
        }
        if (center != null) {
            TextRenderer.font.drawString(g, center.label, AppState.screenWidth - 5, AppState.screenHeight - TextRenderer.font.getHeight() - softKeyMargin + softKeyOffset, 1);
        }
    }

    public abstract void update();

    public void handleHeldKeys() {
        if (softKeyOffset > 0) {
            softKeyOffset -= 2;
        }
        // Each soft key is consumed by clearing its flag, so one press fires its action once;
        // while the player menu is visible, its commands replace the screen's own.
        if (AppState.keys[5]) {
            AppState.keys[5] = false;
            if (PlayerMenuManager.getInstance().visible) {
                PlayerMenuManager.getInstance().rightCommand.action.execute();
            } else if (rightCommand != null && rightCommand.action != null) {
                rightCommand.action.execute();
            }
        }
        if (AppState.keys[12]) {
            AppState.keys[12] = false;
            if (PlayerMenuManager.getInstance().visible) {
                PlayerMenuManager.getInstance().leftCommand.action.execute();
            } else if (leftCommand != null && leftCommand.action != null) {
                leftCommand.action.execute();
            }
        }
        if (AppState.keys[13]) {
            AppState.keys[13] = false;
            if (PlayerMenuManager.getInstance().visible) {
                PlayerMenuManager.getInstance().middleCommand.action.execute();
            } else if (middleCommand != null && middleCommand.action != null) {
                middleCommand.action.execute();
            }
        }
    }

    public void onKey(int keyCode) {
    }
    
    public static void paintBackground(Graphics g) {
        g.setColor(0x32202);
        g.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);
        g.drawImage(backgroundImage, AppState.screenWidth, AppState.screenHeight, 40);
    }

    public static void paintPlainBackground(Graphics g) {
        g.setColor(0x32202);
        g.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);
    }
    
    public static void buildBackgroundImage() {
		if (BaseScreen.ringsImage == null) {
			BaseScreen.ringsImage = Image.createImage(AppState.screenWidth, AppState.screenHeight);
		}
		Graphics g = BaseScreen.ringsImage.getGraphics();
		g.setColor(0x32202);
		g.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);
		// The starting 40x40 box is centred at (width/2, height/2 - 20), and moving x and y by 40
		// while growing both sides by 80 keeps that centre; for 240x320 the grow loop stops at box
		// (-20, 0) with size 280.
		int i3 = (AppState.screenWidth >> 1) - 20;
		int i4 = (AppState.screenHeight >> 1) - 20 - 20;
		int i5 = 40;
		int i6 = 40;
		// grow the circle until it covers the whole screen
		while (i3 > 0 || i4 > 0) {
			i3 -= 40;
			i4 -= 40;
			i5 += 80;
			i6 += 80;
		}
		int n4 = 0;
		// Draws ever smaller circles over each other, alternating the two colours by the parity of
		// n4, until the box corner passes the screen centre; for 240x320 that gives four circles
		// of size 280, 200, 120 and 40.
		while (i3 < AppState.screenWidth / 2 && i4 < AppState.screenHeight / 2) {
			g.setColor((n4 % 2 == 0) ? 0x53804 : 0x32202);
			g.fillArc(i3, i4, i5, i6, 0, 360);
			i3 += 40;
			i4 += 40;
			i5 -= 80;
			i6 -= 80;
			++n4;
		}
	}

	public static void paintBackgroundImage(Graphics g) {
		if (BaseScreen.ringsImage == null) {
			BaseScreen.ringsImage = Image.createImage(AppState.screenWidth, AppState.screenHeight);
			BaseScreen.buildBackgroundImage();
		}
		g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
		g.drawImage(BaseScreen.ringsImage, 0, 0, 0);
	}
	
	public static void paintFrame(Graphics g) {
        g.setColor(0xD9E1F1);
        g.fillRect(8, AppState.screenHeight - 102, AppState.screenWidth - 16, 69);
        g.setColor(0x4772D5);
        g.fillRect(10, AppState.screenHeight - 100, AppState.screenWidth - 20, 65);
    }
    
    /**
     * Takes y before x; the 1-pixel outline lies just outside the fill, from (x-1, y-1) to
     * (x+width, y+height).
     */
    public static void paintBox(Graphics g , int y, int x, int width, int height) {
        g.setColor(0xFFFCAB);
        g.fillRect(x, y, width, height);
        g.setColor(0);
        g.drawRect(x-1, y-1, width+1, height+1);
    }
    
    public static void paintPanel(Graphics g, int h) {
        g.setColor(0xD9E1F1);
        // Same layout as paintFrame for any inner height h: with h = 65 the outer rectangle starts
        // at height - 102 and is 69 tall, exactly paintFrame's.
        g.fillRect(8, AppState.screenHeight - (h + 37), AppState.screenWidth - 16, h+4);
        g.setColor(0x4772D5);
        g.fillRect(10, AppState.screenHeight - (h + 35), AppState.screenWidth - 20, h);
    }

    public static void paintAlternateFrame(Graphics g) {
        g.setColor(0xF89A9A);
        g.fillRect(8, AppState.screenHeight - 102, AppState.screenWidth - 16, 69);
        g.setColor(0xD20404);
        g.fillRect(10, AppState.screenHeight - 100, AppState.screenWidth - 20, 65);
    }
}
