import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The one-line text field typed on the keypad: multi-tap letters (mode 0), digits (mode 1) or a
 * masked password (mode 3, typed like mode 0).
 */
public final class TextLayout {
    private static final String[] TAPS = {" 0", ".,?!-_@1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused;
    public MenuItem deleteButton = new MenuItem("Xóa", new RunTaskCommand(this));
    private StringBuffer text = new StringBuffer();
    private int mode;
    // The key being tapped and the frames left before its letter is fixed.
    private int lastKey = -1;
    private int tap;
    private int timer;

    public void setText(String s) {
        text = new StringBuffer(s == null ? "" : s);
        lastKey = -1;
    }

    public String getText() {
        return text.toString();
    }

    public void setInputMode(int mode) {
        this.mode = mode;
        lastKey = -1;
    }

    public void deleteChar() {
        if (text.length() > 0) {
            text.setLength(text.length() - 1);
        }
        lastKey = -1;
    }

    /** The same key again within 15 frames cycles the last letter: 2 gives a, b, c, 2. */
    public void onKey(int key) {
        if (key < Canvas.KEY_NUM0 || key > Canvas.KEY_NUM9) {
            return;
        }
        if (mode == 1) {
            text.append((char) key);
            return;
        }
        String taps = TAPS[key - Canvas.KEY_NUM0];
        if (key == lastKey && timer > 0) {
            tap = (tap + 1) % taps.length();
            text.setCharAt(text.length() - 1, taps.charAt(tap));
        } else {
            tap = 0;
            text.append(taps.charAt(0));
        }
        lastKey = key;
        timer = 15;
    }

    public void update() {
        if (timer > 0 && --timer == 0) {
            lastKey = -1;
        }
    }

    public void paint(Graphics g) {
        BaseScreen.paintBox(g, y, x, width, height);
        String s = getText();
        if (mode == 3) {
            // Every letter is masked except the one still being tapped.
            StringBuffer masked = new StringBuffer();
            for (int i = lastKey == -1 ? 0 : 1; i < s.length(); i++) {
                masked.append('*');
            }
            s = lastKey == -1 ? masked.toString() : masked + s.substring(s.length() - 1);
        }
        if (focused && lastKey == -1 && AppState.frameCount % 10 < 5) {
            s += "_";
        }
        g.setFont(TextRenderer.font.lcdFont);
        g.setColor(0);
        g.setClip(x, y, width, height);
        // A text wider than the field shows its end.
        boolean tail = g.getFont().stringWidth(s) > width - 6;
        g.drawString(s, tail ? x + width - 3 : x + 3, y + (height - g.getFont().getHeight()) / 2, Graphics.TOP | (tail ? Graphics.RIGHT : Graphics.LEFT));
        g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
    }
}
