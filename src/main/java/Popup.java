import javax.microedition.lcdui.Graphics;

/**
 * A short message shown for some frames over the screen, in the centre (target -1) or near a
 * display slot 0..4 (0 top-left, 1 left, 2 bottom, 3 right, 4 top-right). On the caro table the
 * target is a player id: the local player sits at the bottom, the other at the top.
 */
public final class Popup {
    private String[] lines;
    int frames;
    private int target;

    public void setText(String text) {
        lines = TextRenderer.font.wrap(text, AppState.screenWidth * 2 / 3);
    }

    public void show(int frames, int target) {
        this.frames = frames;
        this.target = target < 0 || !(AppState.currentScreen instanceof RoomScreen || AppState.currentScreen instanceof GameBoard2) ? target
                : target == GameMidlet.localPlayer.id ? 2 : 0;
        AppState.overlays.addElement(this);
    }

    public void paint(Graphics g) {
        int w = 0;
        for (int i = 0; i < lines.length; i++) {
            w = Math.max(w, TextRenderer.font.stringWidth(lines[i]));
        }
        w += 8;
        int h = lines.length * TextRenderer.font.getHeight() + 4;
        int slot = target;
        int x = slot == 0 || slot == 1 ? 2 : slot == 3 || slot == 4 ? AppState.screenWidth - w - 2 : AppState.centerX - w / 2;
        int y = slot == 0 || slot == 4 ? 20 : slot == 2 ? AppState.screenHeight - 70 - h : AppState.centerY - h / 2;
        g.setColor(0x4772D5);
        g.fillRoundRect(x, y, w, h, 6, 6);
        g.setColor(0xD9E1F1);
        g.drawRoundRect(x, y, w, h, 6, 6);
        for (int i = 0; i < lines.length; i++) {
            TextRenderer.font.drawString(g, lines[i], x + w / 2, y + 2 + i * TextRenderer.font.getHeight(), 2);
        }
    }
}
