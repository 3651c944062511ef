/*
 * Draws one card with Graphics primitives: a rounded rectangle, white for a face and blue with an
 * inner frame for a back, then its rank and suit glyph in a small bold font. The public paint
 * methods all call one private paint with a width, a height and a layout: centred marks, or the
 * rank and suit stacked in the top-left corner so an overlapped card still shows them.
 * paintSmallBack draws a back by setting value to -1 for the call and restoring it afterwards.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A playing card at (x, y): value = rank * 4 + suit (rank 0 is a two, 12 an ace; suits spade, club, diamond,
 * heart), -1 = face down. Drawn as a full card, an overlapped card (index corner only) or a small card.
 */
final class Card {
   private static final String RANKS = "23456789TJQKA";
   private static final String SUITS = "\u2660\u2663\u2666\u2665";
   private static final Font FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
   public int value;
   public int x;
   public int y;

   Card(byte value) {
      this.value = value;
   }

   private String rank() {
      // Dividing by 4 drops the suit; e.g. value 49 gives 49 / 4 = 12, the 'A', and 49 % 4 = 1,
      // the club.
      char r = RANKS.charAt(value / 4 % 13);
      // The single letter 'T' is shown as "10".
      return r == 'T' ? "10" : String.valueOf(r);
   }

   private void paint(Graphics g, int w, int h, boolean corner) {
      g.setColor(value < 0 ? 0x1a3c8c : 0xffffff);
      g.fillRoundRect(x, y, w, h, 4, 4);
      g.setColor(0x202020);
      g.drawRoundRect(x, y, w, h, 4, 4);
      if (value < 0) {
         g.setColor(0x7090e0);
         g.drawRect(x + 2, y + 2, w - 4, h - 4);
         return;
      }
      g.setFont(FONT);
      // Suits 2 and 3, diamond and heart, are drawn red and the others black.
      g.setColor(value % 4 > 1 ? 0xd00000 : 0x000000);
      String suit = String.valueOf(SUITS.charAt(value % 4));
      if (corner) {
         g.drawString(rank(), x + 2, y + 1, Graphics.TOP | Graphics.LEFT);
         g.drawString(suit, x + 2, y + 1 + FONT.getHeight(), Graphics.TOP | Graphics.LEFT);
      } else {
         g.drawString(rank(), x + w / 2 + 1, y + 1, Graphics.TOP | Graphics.HCENTER);
         g.drawString(suit, x + w / 2 + 1, y + h - FONT.getHeight(), Graphics.TOP | Graphics.HCENTER);
      }
   }

   public void paintFull(Graphics g) {
      paint(g, 22, 32, false);
   }

   public void paintOverlapped(Graphics g) {
      paint(g, 22, 32, true);
   }

   public void paintSmall(Graphics g) {
      paint(g, 12, 20, false);
   }

   public void paintSmallBack(Graphics g) {
      int v = value;
      value = -1;
      paint(g, 12, 20, false);
      // Restores the real value so the card still paints face up later.
      value = v;
   }
}
