/*
 * Caro packets are fed straight to PacketHandler2, and the tests check GameBoard2 and AppState
 * afterwards. joinAndStart seats the local player 1 and player 2 with the room screen showing,
 * then a start packet switches to a playing board. place opens a loopback ServerSocket as the game
 * server, connects, builds a row of stones and presses keys 6 and 5 through the frame loop. It
 * then reads one frame back, a kind byte, an int length and the payload, and returns the kind
 * followed by the payload bytes. The last test goes through a full login, table join and game
 * against StubServer's table.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.Test;

/** Caro packets through PacketHandler2 drive GameBoard2; placed stones go out as moves or claimed wins. */
public class CaroTest {
    private GameBoard2 board;

    private static void feed(Msg m) {
        PacketHandler2.INSTANCE.handle(new DataPacket(m.kind, m.bytes()));
    }

    /**
     * The fields are the mover's id, then x and y, then the id of the player to move next.
     */
    private static Msg move(int player, int x, int y, int next) {
        return new Msg(21).b(1).b(1).i(player).b(x).b(y).i(next);
    }

    static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // The loop polls up to 100 times at 50 ms each, about five seconds, then returns without
        // failing, so the asserts that follow report a timeout.
        for (int i = 0; i < 100 && !done.call(); i++) Thread.sleep(50);
    }

    /** Presses a key through the frame loop, as the user would. */
    private static void press(int key) throws Exception {
        LoginTest.press(key, 1);
    }

    @Before
    public void joinAndStart() throws Exception {
        Emulator.start();
        board = GameBoard2.getInstance();
        GameMidlet.localPlayer = new PlayerInfo();
        GameMidlet.localPlayer.id = 1;
        GameMidlet.localPlayer.money = 5000;
        feed(new Msg(8).b(1).b(1).i(1).i(1000).i(1).str("Tôi").i(5000).s(1).i(0).bool(true).i(2).str("Bạn").i(5000).s(1).i(0).bool(true));
        assertSame(RoomScreen.getInstance(), AppState.currentScreen);
        feed(new Msg(20).b(1).b(1).b(30).i(1));
        assertSame(board, AppState.currentScreen);
        assertTrue(board.playing);
    }

    @Test
    public void movePacketsEndInTheWinResultAndTheScores() throws Exception {
        // Player 1 fills column 0 at rows 0 to 3 while player 2 builds row 6 at columns 5 to 8;
        // the kind 22 packet then adds (9,6) for player 2.
        for (int k = 0; k < 4; k++) {
            feed(move(1, 0, k, 2));
            feed(move(2, 5 + k, 6, 1));
        }
        feed(new Msg(22).b(1).b(1).i(2).b(9).b(6));
        assertFalse(board.playing);
        assertSame(AppState.confirmDialog, AppState.activeDialog);
        assertEquals("OK", board.rightCommand.label);
        java.lang.reflect.Field f = GameBoard2.class.getDeclaredField("winStartX");
        f.setAccessible(true);
        assertEquals(5, f.getInt(board)); // the line runs from (5,6) to (9,6)
        // The local money drops from 5000 to 4000, matching the -1000 carried with id 1.
        feed(new Msg(37).b(0).i(1).i(0).i(-1000).b(1).i(2).i(10).i(1000));
        assertEquals(4000, GameMidlet.localPlayer.money);
        new OkListener(board).execute();
        assertSame(RoomScreen.getInstance(), AppState.currentScreen);
        assertSame(AppState.resultScreen, AppState.activeDialog);
        assertEquals(2, AppState.resultScreen.items.size());
    }

    /** Row 5: my stones at own[], the opponent's at opp[]; the cursor steps right from my last stone and places. */
    private int[] place(int[] own, int[] opp) throws Exception {
        ServerSocket ss = new ServerSocket(0);
        GameMidlet.serverHost = "127.0.0.1";
        GameMidlet.serverPort = ss.getLocalPort();
        // connect uses the host and port set just above, so accept returns the client's socket.
        Connection.getInstance().connect();
        Socket s = ss.accept();
        ss.close();
        // The opponent's stones are placed first; the own stones come last, so the cursor starts
        // from the final entry of own.
        for (int x : opp) feed(move(2, x, 5, 1));
        for (int x : own) feed(move(1, x, 5, 1));
        press(6);
        press(5);
        DataInputStream in = new DataInputStream(s.getInputStream()); // s stays open: the next connect closes it
        int kind = in.readUnsignedByte();
        byte[] p = new byte[in.readInt()];
        in.readFully(p);
        int[] sent = new int[p.length + 1];
        sent[0] = kind;
        // The payload bytes are copied as signed values, which matches the small numbers expected
        // here.
        for (int i = 0; i < p.length; i++) sent[i + 1] = p[i];
        return sent;
    }

    @Test
    public void fiveOpenOrAtTheEdgeIsClaimedAsAWin() throws Exception {
        // Stones 3 to 6 with the opponent at 2: placing at 7 makes 3..7 with 8 open, which is sent
        // as kind 22.
        assertArrayEquals(new int[] {22, 1, 1, 7, 5, 3, 5, 1, 0}, place(new int[] {3, 4, 5, 6}, new int[] {2}));
        // The board is joined and started again, so the second row begins from a fresh game.
        joinAndStart();
        // Stones 0 to 3 plus the placed 4 run from the board's edge, so this counts as a win even
        // with the opponent at 5.
        assertArrayEquals(new int[] {22, 1, 1, 4, 5, 0, 5, 1, 0}, place(new int[] {0, 1, 2, 3}, new int[] {5}));
    }

    @Test
    public void sixOrFiveBlockedAtBothEndsIsAPlainMove() throws Exception {
        // The last own stone is 6, so the stone goes on 7, joining 3..6 to 8 into six in a row,
        // which is sent as a plain kind 21 move.
        assertArrayEquals(new int[] {21, 1, 1, 7, 5}, place(new int[] {8, 3, 4, 5, 6}, new int[0]));
        joinAndStart();
        // Here five stones, 3 to 7, are blocked by the opponent at 2 and at 8, so again only a
        // move is sent.
        assertArrayEquals(new int[] {21, 1, 1, 7, 5}, place(new int[] {3, 4, 5, 6}, new int[] {2, 8}));
    }

    @Test
    public void placedStoneReachesTheStandInAndItsBotAnswers() throws Exception {
        LoginTest.server();
        // localPlayer is cleared so that the next await waits for the login reply to set it again.
        GameMidlet.localPlayer = null;
        Connection.getInstance().connect();
        NetworkClient.getInstance().login("caroplayer", "1");
        await(() -> GameMidlet.localPlayer != null);
        // Game packets are routed to PacketHandler2 so that the caro board receives them.
        MessageHandler.gameHandler = PacketHandler2.INSTANCE;
        NetworkClient.getInstance().joinTable(2, 3);
        CaroTable t = (CaroTable) StubServer.ROOMS.get(2)[2];
        await(() -> RoomScreen.getInstance().roomId == 2 && ((PlayerInfo) RoomScreen.getInstance().players.elementAt(1)).ready);
        NetworkClient.getInstance().startGame(2, 3);
        await(() -> board.playing && board.roomSlot == 3);
        press(5); // "Đánh" at the centre: the owner moves first
        // The server table counts two moves: the local stone and the one it answers with.
        await(() -> t.moves == 2);
        assertEquals(GameMidlet.localPlayer.id, t.board[10][10]);
        assertEquals(2, t.moves); // the bot has placed its stone
        NetworkClient.getInstance().sendResign((byte) 2, (byte) 3); // "Xin thua"
        await(() -> !board.playing);
        assertFalse(t.playing);
    }
}
