import static org.junit.Assert.*;

import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.net.Socket;

import org.junit.Test;

/** A second person takes a stand-in player's seat at the MIDlet's card table, chats, and leaves mid-round. */
public class SharedCardTableTest {
    private DataOutputStream other;

    /** The second person's frames, as its own phone sends them: kind, length, payload. */
    private void send(Msg m) throws Exception {
        byte[] b = m.bytes();
        other.writeByte(m.kind);
        other.writeInt(b.length);
        other.write(b);
        other.flush();
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The newest popup over the screen that says text, or null. */
    private static Popup popup(String text) throws Exception {
        for (int i = AppState.overlays.size() - 1; i >= 0; i--) {
            Popup p = (Popup) AppState.overlays.elementAt(i);
            if (String.join(" ", (String[]) field(p, "lines")).equals(text)) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void secondPersonSitsChatsAndLeavesWhileTheRoundGoesOnToItsResult() throws Exception {
        LoginTest.server();
        CardTable.delay = 50;
        CardTable.humanDelay = 200;
        JoinTableTest.walk("cardowner", 2, 0, 1); // room 7, table 2: stake 1000, filled with stand-in players
        LoginTest.await(() -> AppState.currentScreen instanceof GameBoard && StubServer.ROOMS.get(7)[1].count() == 4);
        GameBoard board = GameBoard.getInstance();

        Socket s = new Socket("127.0.0.1", GameMidlet.serverPort);
        other = new DataOutputStream(s.getOutputStream());
        send(new Msg(1).str("khach").str("1"));
        send(new Msg(8).b(7).b(2));
        LoginTest.await(() -> StubServer.account("khach") != null);
        int id = StubServer.account("khach").id;
        JoinTableTest.assertSeats(board.players);
        assertEquals(id, ((PlayerInfo) board.players.elementAt(3)).id); // the last stand-in player gave up its seat

        send(new Msg(9).b(7).b(2).str("chao"));
        LoginTest.await(() -> popup("chao") != null);
        assertEquals(1, field(popup("chao"), "target")); // seat 3 is drawn on the left of the owner's seat 0

        send(new Msg(16).b(7).b(2).bool(true));
        LoginTest.await(() -> ((PlayerInfo) board.players.elementAt(3)).ready);
        LoginTest.press(5, 1); // "Bắt đầu"
        LoginTest.await(() -> board.hand.size() == 9);
        send(new Msg(14).b(7).b(2));
        LoginTest.await(() -> popup("Có người chơi rời bàn") != null);
        assertNotNull(popup("Có người chơi rời bàn"));
        assertEquals(-1, ((PlayerInfo) board.players.elementAt(3)).id);
        LoginTest.await(() -> board.rightCommand != null && "Tiếp tục".equals(board.rightCommand.label));
        assertEquals("Tiếp tục", board.rightCommand.label); // the round's result is shown
        s.close();
    }
}
