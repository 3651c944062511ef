/*
 * Starts the application. The constructor builds and initialises the AppState canvas, applies an
 * optional server override, wires the connection's message handler, puts up the splash screen and
 * prepares the first MIDI track, and startApp then shows the canvas. Static helpers start
 * background senders and control the single shared MIDI player.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

// ----------------------------------------------------------------------
// MIDlet chính
// ----------------------------------------------------------------------
public class GameMidlet extends MIDlet {
    public static String serverHost = "203.0.113.10";
    public static int serverPort = 19123;

    private static AppState gameCanvas;
    public static PlayerInfo localPlayer;
    public static GameMidlet instance;
    private static int currentSong = -1;
    public static Player midiPlayer;

    public GameMidlet() {
        instance = this;

        gameCanvas = new AppState();
        gameCanvas.init();

        // optional "host:port" override
        String d = ServerConfig.load();
        // The override is split at the first colon; without one, substring(0, -1) throws, the
        // exception is swallowed and both defaults stay.
        if (d != null) {
        try {
            int index = d.indexOf(":");
            String ip = d.substring(0, index);
            String port = d.substring(index + 1);
            serverHost = ip;
            serverPort = Integer.parseInt(port);
            } catch (Exception e) {
            }
        }

        Connection.getInstance().setHandler(MessageHandler.getInstance());
        AppState.currentScreen = new SplashScreen();
        playSong(0);
        // Needs the player from playSong; if creating it failed, the control lookup throws and the
        // catch leaves the volume unset.
        setVolume(AppState.settings.values[0] * 10);
    }

    protected void destroyApp(boolean unconditional) {
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    /**
     * Starts a SmsSender on its own thread.
     */
    public static void runInBackground(String payload, String url, Action onSuccess, Action onFailure) {
        new Thread(new SmsSender(url, payload, onSuccess, onFailure)).start();
    }

    public static void startMusic() {
        try {
            midiPlayer.start();
        } catch (Exception e) {
        }
    }

    public static void stopMusic() {
        try {
            midiPlayer.stop();
        } catch (Exception e) {
        }
    }

    public static void setVolume(int level) {
    	try {
    		((VolumeControl)((Controllable) midiPlayer).getControl("VolumeControl") ).setLevel(level);
		} catch (Exception e) 
		{
		}
    }

    public static void playSong(int index) {
        if (index == currentSong)
            return;
        try {
            if (midiPlayer != null) {
                midiPlayer.stop();
                midiPlayer.deallocate();
                midiPlayer = null;
                System.gc();
            }
            // Loads /<index>.mid from the jar, so index 0 reads /0.mid. The old player is stopped
            // and deallocated first, and the new one is only prefetched, so startMusic must be
            // called to hear it.
            midiPlayer = Manager.createPlayer("".getClass().getResourceAsStream("/" + index + ".mid"), "audio/midi");
            midiPlayer.realize();
            midiPlayer.prefetch();
            midiPlayer.setLoopCount(100);
        } catch (Exception e) {
        	e.printStackTrace();
            System.gc();
        }
    }
}
