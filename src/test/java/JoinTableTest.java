import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** Issue 4: walking the lobby with the keys and joining opens the right game's table with the server's seats. */
public class JoinTableTest {
    @BeforeClass
    public static void server() throws Exception {
        LoginTest.server();
    }

    /** Presses a key for the frame loop, then waits for the screen to answer. */
    static void press(int key, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            AppState.keys[key] = true;
            LoginTest.await(() -> !AppState.keys[key]);
        }
    }

    /** Logs in a new user and walks areas -> rooms -> tables, down to the given rows, and picks the table. */
    static void walk(String user, int zone, int room, int table) throws Exception {
        LoginTest.login(user, "1");
        RoomManager.select(null);
        press(8, zone);
        press(5, 1);
        LoginTest.await(() -> RoomManager.getInstance().id == zone && AppState.currentScreen == RoomManager.getInstance());
        press(8, room);
        press(5, 1);
        LoginTest.await(() -> RoomManager.getInstance().roomId >= 0);
        press(8, table);
        press(5, 1);
    }

    /** The seat ids the server holds for the table the user is at (-1 free). */
    static void assertSeats(Vector shown) {
        Client[] seats = StubServer.online(GameMidlet.localPlayer.id).table.seats;
        assertEquals(seats.length, shown.size());
        for (int i = 0; i < seats.length; i++) {
            assertEquals(seats[i] == null ? -1 : seats[i].a.id, ((PlayerInfo) shown.elementAt(i)).id);
        }
    }

    @Test
    public void caroTableOpensRoomScreen() throws Exception {
        walk("caroplayer", 0, 1, 1);
        LoginTest.await(() -> AppState.currentScreen == RoomScreen.getInstance());
        assertSame(RoomScreen.getInstance(), AppState.currentScreen);
        assertSeats(RoomScreen.getInstance().players);
    }

    @Test
    public void studTableOpensPlayTable() throws Exception {
        walk("studplayer", 1, 1, 0);
        LoginTest.await(() -> AppState.currentScreen == PlayTable.getInstance());
        assertSame(PlayTable.getInstance(), AppState.currentScreen);
        assertSeats(PlayTable.getInstance().seats);
    }

    @Test
    public void lockedTableWantsTheRightPassword() throws Exception {
        walk("cardplayer", 2, 0, 5);
        assertSame(AppState.inputDialog, AppState.activeDialog);
        AppState.inputDialog.textLayout.setText("sai");
        press(5, 1);
        LoginTest.await(() -> AppState.activeDialog == AppState.confirmDialog);
        assertSame(RoomManager.getInstance(), AppState.currentScreen);
        press(5, 1);
        press(5, 1);
        AppState.inputDialog.textLayout.setText("123");
        press(5, 1);
        LoginTest.await(() -> AppState.currentScreen == GameBoard.getInstance());
        assertSame(GameBoard.getInstance(), AppState.currentScreen);
        assertSeats(GameBoard.getInstance().players);
    }
}
