/**
 * Boots GameMidlet once per JVM under MicroEmulator's headless device and waits for the start
 * screen, so tests can use lcdui Images and Fonts and the program's own screens.
 */
public final class Emulator {
    private static boolean started;

    public static synchronized void start() throws InterruptedException {
        if (started) {
            return;
        }
        started = true;
        org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "GameMidlet"});
        for (int i = 0; i < 1200 && (AppState.startScreen == null || AppState.currentScreen != AppState.startScreen); i++) {
            Thread.sleep(50);
        }
    }
}
