/*
 * Plays a timed logo animation, then activates the start screen. update advances a static tick
 * once per frame and picks the logo frame from it; after tick 51 the logo is dropped.
 */
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Shown when game boots
public final class SplashScreen extends BaseScreen 
{

	private static int tick;
	private static Image logo;

	private static int logoFrame;
	static 
	{
		try
		{
			logo = Image.createImage("/lg.png");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void update() 
	{
		if (tick < 4)
		{
			logoFrame = tick;
		}
		if (tick > 51) 
		{
			logo = null;
			AppState.startScreen.activate();
		} 
		else if (tick > 46) 
		{
			// Fade-out runs in reverse: tick 47 gives frame 3, tick 50 gives 0, and tick 51 gives
			// -1, which paint skips.
			logoFrame = 4 - (tick - 46);
		}
		AppState.screenWidth = ((Displayable) AppState.canvas).getWidth();
		AppState.screenHeight = ((Displayable) AppState.canvas).getHeight();
		tick++;
	}

	public final void paint(Graphics graphics) 
	{
		graphics.setColor(0);
		graphics.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);
		if(logo != null && logoFrame >= 0)
		{
			// Frames are stacked vertically, 51 px apart; anchor 3 centres the frame on screen.
			graphics.drawRegion(logo, 0, logoFrame * 51, 71, 51, 0, AppState.screenWidth >> 1, AppState.screenHeight >> 1, 3);
		}
	}
}
