import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Avatars by id, made once: a 20x20 square in a colour picked by the id (the repository has no
 * avatar pictures).
 */
public final class ImageCache {
    private static final int[] COLORS = {0x3A7BD5, 0xD53A3A, 0x3AD56B, 0xD5C23A, 0x9B3AD5, 0x3AD5D0};
    private static Hashtable cache = new Hashtable();

    public static Avatar get(int avatarId) {
        Integer key = new Integer(avatarId);
        Avatar avatar = (Avatar) cache.get(key);
        if (avatar == null) {
            avatar = new Avatar();
            avatar.image = Image.createImage(20, 20);
            Graphics g = avatar.image.getGraphics();
            g.setColor(COLORS[(avatarId & 0x7FFFFFFF) % COLORS.length]);
            g.fillRect(1, 1, 18, 18);
            cache.put(key, avatar);
        }
        return avatar;
    }
}
