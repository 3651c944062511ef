import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** Walking the lobby with the keys and joining opens the right game's table with the server's seats. */
public class JoinTableTest {
    @BeforeClass
    public static void server() throws Exception {
        LoginTest.server();
    }

    /** Logs in a new user and walks areas -> rooms -> tables, down to the given rows, and picks the table. */
    static void walk(String user, int zone, int room, int table) throws Exception {
        LoginTest.login(user, "1");
        RoomManager.select(null);
        LoginTest.press(8, zone);
        LoginTest.press(5, 1);
        settle(() -> RoomManager.getInstance().id == zone);
        LoginTest.press(8, room);
        LoginTest.press(5, 1);
        settle(() -> RoomManager.getInstance().roomId >= 0);
        LoginTest.press(8, table);
        LoginTest.press(5, 1);
    }

    /** Waits for a list to be shown on the lobby screen, with no wait notice over it, and lets the frame loop catch up. */
    static void settle(java.util.concurrent.Callable<Boolean> shown) throws Exception {
        LoginTest.await(() -> shown.call() && AppState.activeDialog == null && AppState.currentScreen == RoomManager.getInstance());
        Thread.sleep(200);
    }

    /** The table screen shows the seats the server holds (-1 free), once the notices in flight have come. */
    static void assertSeats(Vector shown) throws Exception {
        Client[] seats = StubServer.online(GameMidlet.localPlayer.id).table.seats;
        LoginTest.await(() -> seatsOf(seats).equals(seatsOf(shown)));
        assertEquals(seatsOf(seats), seatsOf(shown));
    }

    static String seatsOf(Object seats) {
        StringBuffer s = new StringBuffer();
        if (seats instanceof Vector) {
            for (int i = 0; i < ((Vector) seats).size(); i++) {
                s.append(((PlayerInfo) ((Vector) seats).elementAt(i)).id).append(' ');
            }
        } else {
            for (Client c : (Client[]) seats) {
                s.append(c == null ? -1 : c.a.id).append(' ');
            }
        }
        return s.toString();
    }

    @Test
    public void caroTableOpensRoomScreen() throws Exception {
        walk("caroplayer", 0, 1, 1);
        LoginTest.await(() -> AppState.currentScreen instanceof RoomScreen);
        assertSeats(((RoomScreen) AppState.currentScreen).players);
    }

    @Test
    public void studTableOpensPlayTable() throws Exception {
        walk("studplayer", 1, 1, 0);
        LoginTest.await(() -> AppState.currentScreen instanceof PlayTable);
        assertSeats(((PlayTable) AppState.currentScreen).seats);
    }

    @Test
    public void lockedTableWantsTheRightPassword() throws Exception {
        walk("cardplayer", 2, 0, 5);
        assertSame(AppState.inputDialog, AppState.activeDialog);
        AppState.inputDialog.textLayout.setText("sai");
        LoginTest.press(5, 1);
        LoginTest.await(() -> AppState.activeDialog == AppState.confirmDialog);
        assertSame(RoomManager.getInstance(), AppState.currentScreen);
        LoginTest.press(5, 1);
        LoginTest.press(5, 1);
        AppState.inputDialog.textLayout.setText("123");
        LoginTest.press(5, 1);
        LoginTest.await(() -> AppState.currentScreen instanceof GameBoard);
        assertSeats(((GameBoard) AppState.currentScreen).players);
    }
}
