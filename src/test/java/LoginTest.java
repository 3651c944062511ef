import static org.junit.Assert.*;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

/** Issue 3: log-in against the stand-in server through the program's own Connection and handlers. */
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
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
        }
    }

    static void login(String name, String password) throws Exception {
        GameMidlet.localPlayer = null;
        AppState.returnToStart();
        Connection.getInstance().connect();
        NetworkClient.getInstance().login(name, password);
        await(() -> GameMidlet.localPlayer != null || AppState.activeDialog != null);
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
        await(() -> AppState.currentScreen == AppState.startScreen);
        assertSame(AppState.startScreen, AppState.currentScreen);
        assertSame(AppState.confirmDialog, AppState.activeDialog);
    }
}
