/*
 * Five shared renderers each fix a proportional font's style, its size and a colour. drawString
 * sets the font and colour on the Graphics, swaps in highlightFont when the text is marked, and
 * maps the align code to lcdui anchors. getHeight and stringWidth measure in the renderer's own
 * font, and wrap uses stringWidth to split text into lines.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in one lcdui Font and colour. A text written "#...$" is drawn in the highlight font.
 */
public final class TextRenderer {
    public static final TextRenderer font = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
    public static final TextRenderer largeFont = new TextRenderer(Font.STYLE_BOLD, Font.SIZE_LARGE, 0xFFFFFF);
    public static final TextRenderer chipFont = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFE254);
    public static final TextRenderer highlightFont = new TextRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFF00);
    public static final TextRenderer timerFont = new TextRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xC61C00);
    final Font lcdFont;
    private final int color;

    private TextRenderer(int style, int size, int color) {
        lcdFont = Font.getFont(Font.FACE_PROPORTIONAL, style, size);
        this.color = color;
    }

    /** align 0 left, 1 right, 2 centre; y is the top of the text. */
    public void drawString(Graphics g, String text, int x, int y, int align) {
        TextRenderer r = this;
        // Length above 1 means a lone "#" is drawn as it is, while "#Win$" is drawn as "Win" in
        // highlightFont's font and colour.
        if (text.length() > 1 && text.charAt(0) == '#' && text.charAt(text.length() - 1) == '$') {
            text = text.substring(1, text.length() - 1);
            r = highlightFont;
        }
        g.setFont(r.lcdFont);
        g.setColor(r.color);
        g.drawString(text, x, y, Graphics.TOP | (align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER));
    }

    public int getHeight() {
        return lcdFont.getHeight();
    }

    public int stringWidth(String text) {
        return lcdFont.stringWidth(text);
    }

    /** Breaks text into lines no wider than width, at spaces and at '\n'. */
    public String[] wrap(String text, int width) {
        Vector lines = new Vector();
        String line = "";
        int i = 0;
        // The <= lets a final empty word after a trailing separator be handled, and it makes empty
        // text give one empty line.
        while (i <= text.length()) {
            int end = i;
            // A word runs to the next space or newline, so two spaces in a row yield an empty word
            // and the double space is kept.
            while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
                end++;
            }
            String word = text.substring(i, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            // A word moves to a new line only when the line already holds text, so one word wider
            // than width stays whole on its own line.
            if (line.length() > 0 && stringWidth(joined) > width) {
                lines.addElement(line);
                joined = word;
            }
            line = joined;
            // A newline closes the line even when it is empty, so "a\n\nb" gives "a", "", "b".
            if (end < text.length() && text.charAt(end) == '\n') {
                lines.addElement(line);
                line = "";
            }
            i = end + 1;
        }
        // The open line is always added, so the result never has zero lines.
        lines.addElement(line);
        String[] out = new String[lines.size()];
        lines.copyInto(out);
        return out;
    }
}
