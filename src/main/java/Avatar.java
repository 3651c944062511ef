import javax.microedition.lcdui.Image;

/** A player's picture, as ImageCache hands it out. */
final class Avatar {
    Image image;
}
