import static org.junit.Assert.*;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

/** Log-in on the start screen against the stand-in server, through the program's own classes. */
public class LoginTest {
    @BeforeClass
    public static void server() throws Exception {
        Emulator.start();
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        StubServer.start(port);
        GameMidlet.serverHost = "127.0.0.1";
        GameMidlet.serverPort = port;
    }

    static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
        }
    }

    /**
     * Presses a key for the frame loop as many times, each once the screen has taken it and the
     * frame that took it has ended (it clears the key before acting on it).
     */
    static void press(int key, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            AppState.keys[key] = true;
            await(() -> !AppState.keys[key]);
            int frame = AppState.frameCount;
            await(() -> AppState.frameCount > frame);
        }
    }

    /** Types both fields on the start screen and presses "Đăng nhập". */
    static void login(String name, String password) throws Exception {
        GameMidlet.localPlayer = null;
        NetworkClient.getInstance().disconnect();
        AppState.returnToStart();
        press(2, 1);
        press(5, 1);
        AppState.inputDialog.textLayout.setText(name);
        press(5, 1);
        press(8, 1);
        press(5, 1);
        AppState.inputDialog.textLayout.setText(password);
        press(5, 1);
        press(12, 1);
        await(() -> AppState.currentScreen == AppState.mainMenu || AppState.activeDialog == AppState.confirmDialog);
    }

    @Test
    public void logInShowsMainMenuWithThePlayer() throws Exception {
        login("test2", "123456");
        assertEquals("test2", GameMidlet.localPlayer.name);
        assertEquals(StubServer.account("test2").money, GameMidlet.localPlayer.money);
        assertSame(AppState.mainMenu, AppState.currentScreen);
    }

    @Test
    public void wrongPasswordGivesTheServersMessage() throws Exception {
        login("test1", "wrong");
        assertNull(GameMidlet.localPlayer);
        assertSame(AppState.confirmDialog, AppState.activeDialog);
        assertSame(AppState.startScreen, AppState.currentScreen);
    }

    @Test
    public void droppedConnectionReturnsToStart() throws Exception {
        login("test3", "123456");
        StubServer.online(GameMidlet.localPlayer.id).out.close();
        await(() -> AppState.currentScreen == AppState.startScreen && AppState.activeDialog != null);
        assertSame(AppState.startScreen, AppState.currentScreen);
        assertSame(AppState.confirmDialog, AppState.activeDialog);
    }
}
