// Stand-in server (not the real game server): a caro table (2 seats, 20x20; exactly five in a row wins, not six
// and not five blocked by the opponent at both ends). A user alone gets a bot that readies and places stones.
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

final class CaroTable extends StubTable {
    static final Timer TIMER = new Timer(true);
    static final int TURN_SECONDS = 30, BOT_DELAY = 800;
    final int[][] board = new int[20][20]; // 0 empty, else the account id of the stone
    int turn = -1, games, moves;
    Client drawFrom;
    private final Random random = new Random();

    CaroTable(int room, int id) { super(room, id, 2); }

    private Client other(Client c) { return seats[0] == c ? seats[1] : seats[0]; }

    void joined(Client c) {
        Msg m = head(8).i(owner.a.id).i(stake);
        for (Client o : seats)
            if (o == null) m.i(-1);
            else m.i(o.a.id).str(o.a.name).i(o.a.money).s(o.a.level).i(o.a.score).bool(o.ready || o == owner);
        c.send(m);
        toOthers(c, new Msg(12).b(seatOf(c)).i(c.a.id).str(c.a.name).i(c.a.money).s(c.a.level).i(c.a.score));
        if (c.bot) later(() -> { if (c.table == this && !playing) setReady(c, true); });
        else if (count() == 1) seatBot(Client.bot("Máy caro"));
    }

    void setReady(Client c, boolean r) {
        if (r && c.a.money < stake) { StubServer.error(c, "Bạn không đủ tiền cược"); return; }
        super.setReady(c, r);
    }

    /** Kind 14 to the one who stays; leaving during play loses the game. A human left alone gets a bot. */
    void left(Client c, int seat) {
        toAll(new Msg(14).i(c.a.id).i(owner == null ? -1 : owner.a.id));
        Client o = other(null); // the one left, if any
        if (playing) end(o, c, false);
        if (o != null && !o.bot && !c.bot) seatBot(Client.bot("Máy caro"));
    }

    void handle(Client c, int kind, DataInputStream in) throws IOException {
        switch (kind) {
        case 9: toOthers(c, head(9).i(c.a.id).str(in.readUTF())); return;
        case 11: {
            Client k = other(c);
            if (c == owner && !playing && k != null && k.a.id == in.readInt()) { toAll(head(11).i(k.a.id)); leave(k); }
            return;
        }
        case 16: { boolean r = in.readBoolean(); if (!playing) setReady(c, r); return; }
        case 19: {
            int v = in.readInt();
            if (c != owner || playing || v < 0) return;
            for (Client o : seats)
                if (o != null && o.a.money < v) { StubServer.error(c, o.a.name + " không đủ tiền cược " + v + "xu"); return; }
            setStake(v);
            return;
        }
        case 20: start(c); return;
        case 21: case 22: {
            int x = in.readByte(), y = in.readByte();
            if (!playing || seats[turn] != c || x < 0 || x > 19 || y < 0 || y > 19 || board[x][y] != 0) return;
            move(c, x, y, kind == 22);
            return;
        }
        case 24: {
            boolean yes = in.readBoolean();
            if (!playing) return;
            if (drawFrom == null || drawFrom == c) { // an offer; a bot accepts it
                drawFrom = c;
                Client o = other(c);
                toOthers(c, head(24));
                if (o.bot) { int g = games; later(() -> { if (playing && games == g) answer(o, true); }); }
            } else answer(c, yes);
            return;
        }
        case 27: if (playing) { toAll(head(27).i(c.a.id)); end(other(c), c, false); } return;
        }
    }

    private void answer(Client c, boolean yes) {
        if (yes) { toAll(head(25)); end(c, other(c), true); }
        else { drawFrom.send(head(26)); drawFrom = null; }
    }

    private void start(Client c) {
        Client o = other(c);
        if (c != owner || playing || o == null) return;
        if (!o.ready) { StubServer.error(c, o.a.name + " chưa sẵn sàng."); return; }
        if (c.a.money < stake || o.a.money < stake) { StubServer.error(c, "Không đủ tiền cược."); return; }
        for (int[] col : board) java.util.Arrays.fill(col, 0);
        playing = true; drawFrom = null; moves = 0;
        turn = (seatOf(owner) + games++) % 2; // the first move alternates between the seats
        toAll(head(20).b(TURN_SECONDS).i(seats[turn].a.id));
        nextTurn();
    }

    /** A stone; a claimed win (kind 22) is checked against this table's own board, else the turn passes. */
    private void move(Client c, int x, int y, boolean claim) {
        board[x][y] = c.a.id;
        moves++;
        if ((claim || c.bot) && fives(board, x, y)) {
            toAll(head(22).i(c.a.id).b(x).b(y));
            end(c, other(c), false);
            return;
        }
        turn = 1 - turn;
        toAll(head(21).i(c.a.id).b(x).b(y).i(seats[turn].a.id));
        if (moves == 400) { toAll(head(25)); end(c, other(c), true); }
        else nextTurn();
    }

    /** Starts the turn timer (kind 23 loses on time) and lets a bot place a stone next to a stone on the board. */
    private void nextTurn() {
        int g = games, m = moves;
        Client c = seats[turn];
        TIMER.schedule(new TimerTask() { public void run() { synchronized (StubServer.class) {
            if (playing && games == g && moves == m) { toAll(head(23).i(c.a.id)); end(other(c), c, false); }
        } } }, TURN_SECONDS * 1000L + 500);
        if (!c.bot) return;
        later(() -> {
            if (!playing || games != g || moves != m) return;
            int x = 10, y = 10;
            for (int k = 0; board[x][y] != 0 || moves > 0 && !near(x, y) && k < 1000; k++) { x = random.nextInt(20); y = random.nextInt(20); }
            move(c, x, y, false);
        });
    }

    private boolean near(int x, int y) {
        for (int i = Math.max(0, x - 1); i <= Math.min(19, x + 1); i++)
            for (int j = Math.max(0, y - 1); j <= Math.min(19, y + 1); j++) if (board[i][j] != 0) return true;
        return false;
    }

    /** Kind 37: seat, player id, score change and money change (the stake) of each player of the round. */
    private void end(Client winner, Client loser, boolean draw) {
        playing = false; turn = -1; drawFrom = null;
        int pay = draw ? 0 : Math.min(stake, loser.a.money);
        Msg m = new Msg(37);
        for (Client p : new Client[] { winner, loser }) {
            int score = draw ? 0 : p == winner ? 10 : -Math.min(5, p.a.score), money = p == winner ? pay : -pay;
            p.a.score += score; p.a.money += money; p.ready = false;
            if (p.table == this) m.b(seatOf(p)).i(p.a.id).i(score).i(money);
        }
        toAll(m);
        for (Client o : seats) if (o != null && o.bot) later(() -> { if (o.table == this && !playing) setReady(o, true); });
    }

    /** True when the stone at (x, y) makes exactly five in a line that the opponent does not block at both ends. */
    static boolean fives(int[][] b, int x, int y) {
        int[][] dirs = { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, -1 } };
        for (int[] d : dirs) {
            int n = 1, blocked = 0;
            for (int s = -1; s <= 1; s += 2) {
                int i = x + s * d[0], j = y + s * d[1];
                for (; i >= 0 && i < 20 && j >= 0 && j < 20 && b[i][j] == b[x][y]; i += s * d[0], j += s * d[1]) n++;
                if (i >= 0 && i < 20 && j >= 0 && j < 20 && b[i][j] != 0) blocked++;
            }
            if (n == 5 && blocked < 2) return true;
        }
        return false;
    }

    private void later(Runnable r) {
        TIMER.schedule(new TimerTask() { public void run() { synchronized (StubServer.class) { r.run(); } } }, BOT_DELAY);
    }
}
