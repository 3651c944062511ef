/*
 * Base for screens with up to three soft-key items: paint draws the bar image and each present
 * item's label along the bottom, and handleSoftKeys runs the item tied to a set key flag.
 */
import javax.microedition.lcdui.Graphics;

public abstract class SoftKeyScreen {
   MenuItem left;
   MenuItem center;
   MenuItem right;

   public void paint(Graphics graphics) {
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
      byte margin;
      byte shift;
      // Screens over 200 px lift labels 5 px; shorter ones drop the bar 10 px below the edge and
      // put labels at height minus font height, e.g. 160 with a 12 px font gives 148.
      if (AppState.screenHeight > 200) {
         shift = 0;
         margin = 5;
      } else {
         shift = 10;
         margin = 10;
      }

      graphics.drawImage(BaseScreen.softKeyBarImage, AppState.screenWidth, AppState.screenHeight + shift, 40);
      if (this.left != null) {
         TextRenderer.font.drawString(graphics, this.left.label, 5, AppState.screenHeight - TextRenderer.font.getHeight() - margin + shift, 0);
      }

      if (this.center != null) {
         TextRenderer.font.drawString(graphics, this.center.label, AppState.centerX, AppState.screenHeight - TextRenderer.font.getHeight() - margin + shift, 2);
      }

      if (this.right != null) {
         TextRenderer.font.drawString(graphics, this.right.label, AppState.screenWidth - 5, AppState.screenHeight - TextRenderer.font.getHeight() - margin + shift, 1);
      }

   }

   public void onKey(int key) {
   }

   public void handleSoftKeys() {
      // Each flag is cleared before its action runs, so one press fires once; flags 5, 12 and 13
      // serve center, left and right.
      if (AppState.keys[5]) {
         AppState.keys[5] = false;
         if (this.center != null && this.center.action != null) {
            this.center.action.execute();
         }
      }

      if (AppState.keys[12]) {
         AppState.keys[12] = false;
         if (this.left != null && this.left.action != null) {
            this.left.action.execute();
         }
      }

      if (AppState.keys[13]) {
         AppState.keys[13] = false;
         if (this.right != null && this.right.action != null) {
            this.right.action.execute();
         }
      }

   }
}
