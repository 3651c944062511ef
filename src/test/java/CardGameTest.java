/*
 * Each test starts the emulator, makes the local player id 7 with 5000 money, and feeds a join
 * reply that seats ids 7, 8 and 9 plus an empty seat. Packets are built with Msg, wrapped in a
 * DataPacket and handed straight to BoardMessageHandler. The asserts then read GameBoard's hand,
 * table and players, along with AppState's screen and dialog.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** Card-game packets through BoardMessageHandler leave the hand, the table and the money on GameBoard. */
public class CardGameTest {
    private static void feed(Msg m) {
        BoardMessageHandler.instance.handle(new DataPacket(m.kind, m.bytes()));
    }

    /**
     * Every packet in these tests starts with the same two bytes before its own fields.
     */
    private static Msg head(int kind) { return new Msg(kind).b(4).b(2); }

    @Before
    public void join() throws Exception {
        Emulator.start();
        GameMidlet.localPlayer = new PlayerInfo();
        GameMidlet.localPlayer.id = 7;
        GameMidlet.localPlayer.money = 5000;
        // Any dialog left over from an earlier test is closed, so the dialog asserts start from
        // none.
        AppState.closeDialog();
        // join reply: owner 7, stake 100, three players and an empty seat
        feed(head(8).i(7).i(100).i(7).str("Me").i(5000).s(1).i(0).bool(true).i(8).str("An").i(900).s(1).i(0).bool(true)
                .i(9).str("Binh").i(900).s(1).i(0).bool(false).i(-1));
    }

    @Test
    public void dealDrawDiscardAndRoundResultStayOnTheBoard() {
        GameBoard board = GameBoard.getInstance();
        assertSame(board, AppState.currentScreen);
        Msg deal = head(20).b(0);
        // The nine card values are 0, 5, up to 40, so the last card in the hand is 40.
        for (int v = 0; v < 9; v++) deal.b(v * 5);
        feed(deal.i(100).i(15));
        assertEquals(9, board.hand.size());
        assertEquals(40, ((Card) board.hand.elementAt(8)).value);
        feed(head(68).b(0));
        feed(head(65).i(7).bool(false).bool(false).i(10).i(9).i(9).i(0).b(51)); // I draw the ace of hearts
        feed(head(67).bool(true).b(0));                                          // and throw the two of spades
        assertEquals(9, board.hand.size());
        assertEquals(51, ((Card) board.hand.elementAt(8)).value);
        assertEquals(0, board.pile);
        feed(head(52).i(8).i(100).str("Ăn bài của Me"));
        // round result: totals, changes, then the hands split by -1
        Msg result = head(51).i(5200).i(800).i(850).i(0).i(200).i(-200).i(-100).i(0);
        // The first hand's values are 5, 10, up to 45, so shown[0][8] is 45. The next hand, 3 7
        // 11, fills shown[1] and the rest is -1.
        for (int v = 1; v < 10; v++) result.b(v * 5);
        feed(result.b(-1).b(3).b(7).b(11).b(-1).b(12).b(-1));
        assertEquals(5200, GameMidlet.localPlayer.money);
        assertEquals(5200, ((PlayerInfo) board.players.elementAt(0)).money);
        assertEquals(800, ((PlayerInfo) board.players.elementAt(1)).money);
        assertEquals(800, ((PlayerInfo) board.players.elementAt(2)).money);
        assertArrayEquals(new int[] {3, 7, 11, -1, -1, -1, -1, -1, -1, -1, -1}, board.shown[1]);
        assertEquals(45, board.shown[0][8]);
    }

    @Test
    public void stakeBeyondAFifthOfTheMoneyIsRefused() {
        GameBoard board = GameBoard.getInstance();
        // A fifth of 5000 is 1000, so 1001 is refused: the stake stays 100, a confirm dialog
        // opens, and player 8 keeps its ready flag.
        feed(head(19).i(1001));
        assertEquals(100, board.stake);
        assertSame(AppState.confirmDialog, AppState.activeDialog);
        assertTrue(((PlayerInfo) board.players.elementAt(1)).ready);
        AppState.closeDialog();
        // 1000 is accepted; the new stake clears the ready flag of player 8.
        feed(head(19).i(1000));
        assertEquals(1000, board.stake);
        assertFalse(((PlayerInfo) board.players.elementAt(1)).ready);
    }

    @Test
    public void aKickedPlayerSeesTheNoticeAndItsOkLeadsToTheLobby() {
        GameBoard board = GameBoard.getInstance();
        // Kicking id 9 empties that seat (id -1) without a dialog, while kicking 7, the local id,
        // opens the notice.
        feed(head(11).i(9));
        assertEquals(-1, ((PlayerInfo) board.players.elementAt(2)).id);
        assertNull(AppState.activeDialog); // someone else was kicked
        feed(head(11).i(7));
        assertSame(AppState.confirmDialog, AppState.activeDialog);
        // Running the notice's centre action is what moves the current screen to the lobby.
        AppState.confirmDialog.center.action.execute();
        assertSame(RoomManager.getInstance(), AppState.currentScreen);
    }
}
