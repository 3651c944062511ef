/*
 * Draws a list of ScoreEntry rows, each a name on the left and a signed level percent and coin
 * change on the right, before the superclass paints its soft keys; OK runs PlayerListOkAction.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class PlayerListScreen extends SoftKeyScreen
{
    public Vector items;
    public int selectedIndex = 0;
    private int rowHeight;
    private int rowY;

    public PlayerListScreen()
    {
        center = new MenuItem("OK", new PlayerListOkAction(this));
        // Rows are 15 pixels high, or 20 on screens 128 pixels wide or less.
        rowHeight = 15;
        if(AppState.screenWidth <= 128)
            rowHeight += 5;
    }

    public final void paint(Graphics g)
    {
        BaseScreen.paintPanel(g, selectedIndex * rowHeight + 10);
        // The first row starts higher as selectedIndex grows: height 208, index 2 and row 15 give
        // 208 - 30 - 43 = 135.
        rowY = AppState.screenHeight - selectedIndex * rowHeight - 43;
        // items must be set before the first paint.
        for(int i = 0; i < items.size(); i++)
        {
            ScoreEntry scoreEntry;
            String s = (scoreEntry = (ScoreEntry)items.elementAt(i)).name;
            TextRenderer.font.drawString(g, s, AppState.screenWidth > 128 ? 20 : 10, rowY + 3, 0);
            String result = "";
            if(AppState.screenWidth > 176)
                result = "Cấp:";
            // A number only carries its own "-", so non-negative values get an explicit "+": 5 shows "+5",
            // -3 shows "-3".
            if(scoreEntry.levelPercent >= 0)
                result += "+";
            result += scoreEntry.levelPercent + "% ";
            if(scoreEntry.coins >= 0)
                result += "+";
            result += scoreEntry.coins + "xu";
            TextRenderer.font.drawString(g, result, AppState.screenWidth - 20, rowY + 3, 1);
            rowY += rowHeight;
        }
        super.paint(g);
    }

    public final void handleSoftKeys()
    {
        super.handleSoftKeys();
    }
}
