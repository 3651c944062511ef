import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Before;
import org.junit.Test;

/** Stud packets through RoomMessageHandler drive PlayTable's stacks, pot, winner and betting choices. */
public class StudTest {
    private static void feed(int kind, Object... fields) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        for (Object f : fields) {
            if (f instanceof Byte) out.writeByte((Byte) f);
            else if (f instanceof Integer) out.writeInt((Integer) f);
            else if (f instanceof Short) out.writeShort((Short) f);
            else if (f instanceof Boolean) out.writeBoolean((Boolean) f);
            else out.writeUTF((String) f);
        }
        RoomMessageHandler.instance.handle(new DataPacket(kind, buf.toByteArray()));
    }

    private static byte b(int v) { return (byte) v; }

    @Before
    public void joinAndDeal() throws Exception {
        Emulator.start();
        GameMidlet.localPlayer = new PlayerInfo();
        GameMidlet.localPlayer.id = 7;
        GameMidlet.localPlayer.money = 5000;
        short lv = 1;
        // join reply: owner 7, buy-in 100, three players and two empty seats
        feed(8, b(3), b(1), 7, 100, 7, "Me", 5000, lv, 0, true, 8, "An", 900, lv, 0, true, 9, "Binh", 900, lv, 0, true, -1, -1);
        // the deal: 15 s turns, face-up cards by seat, my hole card, my money, stacks, An speaks first
        feed(20, b(3), b(1), b(15), b(0), b(4), b(8), b(-1), b(-1), b(12), 4900, 100, 100, 100, 0, 0, 8);
    }

    @Test
    public void dealtHandBetAndShowdownLeaveStacksPotAndWinner() throws Exception {
        assertArrayEquals(new int[] {100, 100, 100, 0, 0}, BetAmounts.stacks);
        feed(21, b(3), b(1), 8, 30, 100, 70, 100, 0, 0, 9); // An bets 30, Binh to speak
        feed(21, b(3), b(1), 9, 30, 100, 70, 70, 0, 0, 7);  // Binh calls
        assertEquals(60, BetAmounts.pot);
        // showdown: hole cards, Binh wins the 60, one point, everyone's money
        feed(60, b(3), b(1), b(12), b(16), b(20), b(-1), b(-1), 9, 100, 70, 130, 0, 0,
                b(0), b(0), b(1), b(0), b(0), 5000, 970, 1030, 0, 0);
        assertEquals(9, BetAmounts.winnerId);
        assertArrayEquals(new int[] {100, 70, 130, 0, 0}, BetAmounts.stacks);
        assertEquals(0, BetAmounts.pot);
        assertEquals(5000, GameMidlet.localPlayer.money);
        assertEquals(3, AppState.resultScreen.items.size());
        assertSame(AppState.resultScreen, AppState.activeDialog);
    }

    @Test
    public void callPaysTheBetAnInvalidOtherAmountIsRefusedAndTooLargeOneGoesAllIn() throws Exception {
        PlayTable table = PlayTable.getInstance();
        feed(21, b(3), b(1), 8, 30, 100, 70, 100, 0, 0, 7); // An bets 30, my turn
        AppState.inputDialog.show("Số khác.", new OtherAmountOkAction(table), new OtherAmountCancelAction(table), 1);
        AppState.activeDialog = AppState.inputDialog;
        AppState.inputDialog.textLayout.setText("-20");
        new OtherAmountOkAction(table).execute();
        assertSame(AppState.inputDialog, AppState.activeDialog); // refused: the prompt stays open
        assertEquals(100, BetAmounts.stacks[0]);
        AppState.closeDialog();
        new ThirdOptionAction(table).execute(); // "Theo" pays the 30 (and offers a raise), no amount prompt
        assertNotSame(AppState.inputDialog, AppState.activeDialog);
        assertEquals(70, BetAmounts.stacks[0]);
        PlayTable.placeBet(table, 500); // more than the 70 left: the stack goes in and the bet is sent
        assertSame(AppState.waitScreen, AppState.activeDialog);
    }
}
