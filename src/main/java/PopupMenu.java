/*
 * Shows a list of MenuItems as a popup above the soft-key bar and runs the chosen one. open stores
 * the list and selection and clears the keys. handleKeys reads AppState.keys on each call to move
 * the selection, close the menu or run an item. paint draws the visible window of rows and the
 * Chọn/Đóng labels.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The popup menu of MenuItems over the screen: up and down move, fire or the left soft key runs
 * the selected item (after closing the menu), the right soft key closes it.
 */
public final class PopupMenu {
    public boolean visible;
    private Vector items;
    private int selected;

    public void open(Vector items, int selected) {
        this.items = items;
        this.selected = selected;
        visible = true;
        AppState.resetKeys();
    }

    public void handleKeys() {
        boolean[] keys = AppState.keys;
        int n = items.size();
        if (keys[2]) {
            // Adding n before subtracting keeps the index non-negative: with 5 items, selected 0
            // becomes (0+5-1)%5 = 4.
            selected = (selected + n - 1) % n;
        }
        if (keys[8]) {
            selected = (selected + 1) % n;
        }
        boolean run = keys[5] || keys[12];
        boolean close = keys[13];
        // Keys are cleared before the item's action runs, so the action starts with no pending
        // press.
        AppState.resetKeys();
        if (close || run) {
            visible = false;
        }
        // If the run and close keys are both pressed in the same call, closing wins and no item
        // runs.
        if (run && !close) {
            MenuItem item = (MenuItem) items.elementAt(selected);
            if (item.action != null) {
                item.action.execute();
            }
        }
    }

    public void paint(Graphics g) {
        int rowH = BaseScreen.menuHeight;
        int w = 0;
        for (int i = 0; i < items.size(); i++) {
            w = Math.max(w, TextRenderer.font.stringWidth(((MenuItem) items.elementAt(i)).label));
        }
        w += 20;
        // Rows that do not fit scroll so the selected one shows.
        int rows = Math.min(items.size(), (AppState.screenHeight - 2 * rowH) / rowH);
        // With 10 items, 6 rows that fit and selected 8, first is 3, so rows 3 to 8 show with the
        // selection at the bottom.
        int first = Math.max(0, selected - rows + 1);
        int y = AppState.screenHeight - rowH - 6 - rows * rowH;
        g.setColor(0xD9E1F1);
        g.fillRect(2, y - 2, w + 4, rows * rowH + 4);
        for (int i = 0; i < rows; i++) {
            g.setColor(first + i == selected ? 0xD20404 : 0x4772D5);
            g.fillRect(4, y + i * rowH, w, rowH);
            TextRenderer.font.drawString(g, ((MenuItem) items.elementAt(first + i)).label, 12, y + i * rowH + 3, 0);
        }
        int shift = AppState.screenHeight > 200 ? 0 : 10;
        int labelY = AppState.screenHeight - TextRenderer.font.getHeight() - (shift == 0 ? 5 : 10) + shift;
        g.drawImage(BaseScreen.softKeyBarImage, AppState.screenWidth, AppState.screenHeight + shift, 40);
        TextRenderer.font.drawString(g, "Chọn", 5, labelY, 0);
        TextRenderer.font.drawString(g, "Đóng", AppState.screenWidth - 5, labelY, 1);
    }
}
