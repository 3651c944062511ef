/*
 * Loads an image resource by path, returning null instead of throwing when loading fails.
 */
import javax.microedition.lcdui.Image;

public final class ImageLoader {
   public static Image image;

   public static final Image loadImage(String path) {
      Image loaded = null;

      try {
         loaded = Image.createImage(path);
      } catch (Exception e) {
      }

      return loaded;
   }
}
