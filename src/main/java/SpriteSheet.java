/*
 * Splits a vertically stacked strip image into equal frames and draws one of them by index. The
 * frame count is the image height divided by the frame height. For example, a 200 px strip with
 * height 48 gives 4 frames, and the last 8 px are never drawn.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet 
{

	private int frameWidth;

	private int frameHeight;

	private int frameCount;

	private Image image;

	private int[] frameOffsets;

	private int imageHeight;

	public SpriteSheet(Image image, int width, int height) 
	{
		this.image = image;
		frameWidth = width;
		frameHeight = height;
		imageHeight = image.getHeight();
		frameCount = imageHeight / height;
		frameOffsets = new int[frameCount];

		for (int i = 0; i < frameCount; i++) 
		{
			frameOffsets[i] = i * height;
		}
	}

	public final void drawFrame(int frameIndex, int x, int y, int anchor,
			Graphics graphics) 
	{
		// Out-of-range indices draw nothing.
		if (frameIndex < 0 || frameIndex >= frameCount) 
		{
			return;
		}
		graphics.drawRegion(image, 0, frameOffsets[frameIndex], frameWidth,
				frameHeight, 0, x, y, 20);
	}
}
