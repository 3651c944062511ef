// Stand-in server (not the real game server): a stud table ("Xì tố", 5 seats, 32 cards 7..A). Deals, runs the
// betting rounds from the players' bets, shows down with a simple hand ranking; bots ready and call or check
// (and open the third-card round with a tenth of the buy-in, so that a player has a bet to call).
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

final class StudTable extends StubTable {
    static final Timer TIMER = new Timer(true);
    static final int TURN_SECONDS = 30, BOT_DELAY = 2500; // bots wait for the deal to be drawn
    int stage, turn = -1, level, pot, hand;
    boolean inHand;
    final int[][] cards = new int[5][5]; // per seat: [0] hole card, [1..4] face-up cards; value 0..31 = rank * 4 + suit
    final boolean[] live = new boolean[5], acted = new boolean[5];
    final int[] stack = new int[5], start = new int[5], round = new int[5];
    private final List<Integer> deck = new ArrayList<>();

    StudTable(int room, int id) { super(room, id, 5); }

    private int idAt(int s) { return s >= 0 && seats[s] != null ? seats[s].a.id : -1; }

    void joined(Client c) {
        int s = seatOf(c);
        info(c);
        toOthers(c, new Msg(12).b(s).i(c.a.id).str(c.a.name).i(c.a.money).s(c.a.level).i(c.a.score));
        if (inHand) c.send(restore());
        if (c.bot) setReady(c, true);
        else if (count() == 1) { seatBot(Client.bot("Máy Tèo")); seatBot(Client.bot("Máy Tí")); }
    }

    /** Kind 8: owner id, buy-in, then the five seats (id -1 = empty; the client always lays out five). */
    private void info(Client c) {
        Msg m = head(8).i(owner.a.id).i(stake);
        for (int i = 0; i < 5; i++) {
            Client o = seats[i];
            if (o == null) m.i(-1);
            else m.i(o.a.id).str(o.a.name).i(o.a.money).s(o.a.level).i(o.a.score).bool(o.ready || o == owner);
        }
        c.send(m);
    }

    void left(Client c, int seat) {
        toAll(new Msg(14).i(c.a.id).i(owner == null ? -1 : owner.a.id));
        if (count() == 0) { inHand = false; return; }
        if (!inHand || !live[seat]) return;
        pot += stack[seat]; // leaving during a hand forfeits the chips
        stack[seat] = 0;
        live[seat] = false;
        afterFold(seat, c.a.id);
    }

    void handle(Client c, int kind, DataInputStream in) throws IOException {
        int s = seatOf(c);
        switch (kind) {
        case 9: toOthers(c, head(9).i(c.a.id).str(in.readUTF())); return;
        case 11: {
            int pid = in.readInt();
            for (Client k : seats) if (c == owner && k != null && k != c && k.a.id == pid) { toAll(head(11).i(pid)); leave(k); return; }
            return;
        }
        case 16: { boolean r = in.readBoolean(); if (!inHand) setReady(c, r); return; }
        case 19: {
            int v = in.readInt();
            if (c != owner || inHand) return;
            if (v < 0 || v > c.a.money) { StubServer.error(c, "Bạn không đủ tiền cược."); return; }
            setStake(v);
            return;
        }
        case 20: startHand(c); return;
        case 103: {
            int n = in.readByte();
            if (c != owner || inHand || n < 2 || n > 5) return;
            for (int i = n; i < 5; i++) if (seats[i] != null) { StubServer.error(c, "Bàn đang có nhiều người hơn " + n); return; }
            limit = n;
            StubServer.error(c, "Bàn chơi tối đa " + n + " người.");
            return;
        }
        case 150: bet(s, in.readInt()); return;
        case 151: fold(s); return;
        }
    }

    private void startHand(Client c) {
        if (c != owner || inHand) return;
        if (stake <= 0) { StubServer.error(c, "Bạn chưa đặt tiền cược."); return; }
        if (count() < 2) { StubServer.error(c, "Cần ít nhất 2 người chơi."); return; }
        for (Client o : seats) if (o != null && o != owner && !o.ready) { StubServer.error(c, o.a.name + " chưa sẵn sàng."); return; }
        for (Client o : seats) if (o != null && o.a.money < stake) { StubServer.error(c, o.a.name + " không đủ tiền cược."); return; }
        deck.clear();
        for (int v = 0; v < 32; v++) deck.add(v);
        Collections.shuffle(deck);
        inHand = true; hand++; pot = 0; stage = 1;
        for (int s = 0; s < 5; s++) {
            java.util.Arrays.fill(cards[s], -1);
            live[s] = seats[s] != null;
            stack[s] = start[s] = live[s] ? stake : 0;
            if (!live[s]) continue;
            seats[s].a.money -= stake;
            cards[s][0] = deck.remove(0);
            cards[s][1] = deck.remove(0);
        }
        newRound();
        for (int s = 0; s < 5; s++) {
            if (seats[s] == null) continue;
            Msg m = head(20).b(TURN_SECONDS);
            for (int i = 0; i < 5; i++) m.b(cards[i][1]);
            m.b(cards[s][0]).i(seats[s].a.money);
            for (int i = 0; i < 5; i++) m.i(stack[i]);
            seats[s].send(m.i(idAt(turn)));
        }
        botTurn();
    }

    /** Opens a betting round: the player with the best face-up cards speaks first; none if fewer than two can bet. */
    private void newRound() {
        level = 0; turn = -1;
        long best = -1;
        int canBet = 0;
        for (int s = 0; s < 5; s++) {
            round[s] = 0; acted[s] = false;
            if (!live[s] || stack[s] == 0) continue;
            canBet++;
            long v = score(java.util.Arrays.copyOfRange(cards[s], 1, stage + 1));
            if (v > best) { best = v; turn = s; }
        }
        if (canBet < 2) { int h = hand; later(() -> { if (hand == h) roundDone(); }); }
    }

    private int next(int from) {
        for (int k = 1; k <= 5; k++) {
            int s = (from + k) % 5;
            if (live[s] && stack[s] > 0 && (!acted[s] || round[s] < level)) return s;
        }
        return -1;
    }

    private void bet(int s, int amount) {
        if (!inHand || s != turn) return;
        int pay = Math.min(Math.max(amount, level) - round[s], stack[s]);
        stack[s] -= pay; round[s] += pay; pot += pay;
        acted[s] = true;
        level = Math.max(level, round[s]);
        turn = next(s);
        Msg m = head(21).i(idAt(s)).i(level);
        for (int i = 0; i < 5; i++) m.i(stack[i]);
        toAll(m.i(idAt(turn)));
        if (turn < 0) roundDone(); else botTurn();
    }

    private void fold(int s) {
        if (!inHand || s < 0 || !live[s]) return;
        live[s] = false;
        afterFold(s, idAt(s));
    }

    private void afterFold(int s, int pid) {
        int left = 0;
        for (boolean b : live) if (b) left++;
        if (left == 1) { toAll(head(49).i(pid).i(-1)); showdown(); return; }
        if (s == turn) turn = next(s);
        toAll(head(49).i(pid).i(idAt(turn)));
        if (turn < 0) roundDone(); else botTurn();
    }

    /** After a betting round: the next face-up card (kind 59), or the showdown after the fifth card. */
    private void roundDone() {
        if (!inHand) return;
        if (stage == 4) { showdown(); return; }
        stage++;
        for (int s = 0; s < 5; s++) if (live[s]) cards[s][stage] = deck.remove(0);
        newRound();
        Msg m = head(59);
        for (int s = 0; s < 5; s++) m.b(live[s] ? cards[s][stage] : -1);
        m.i(idAt(turn));
        for (int s = 0; s < 5; s++) m.i(stack[s]);
        toAll(m);
        botTurn();
    }

    /** Kind 60: hole cards, winner, stacks, points won and each player's money after the hand. */
    private void showdown() {
        int w = -1;
        long best = -1;
        for (int s = 0; s < 5; s++) {
            if (!live[s]) continue;
            long v = score(cards[s]);
            if (v > best) { best = v; w = s; }
        }
        stack[w] += pot;
        inHand = false; turn = -1;
        Msg m = head(60);
        for (int s = 0; s < 5; s++) m.b(seats[s] != null ? cards[s][0] : -1);
        m.i(idAt(w));
        for (int s = 0; s < 5; s++) m.i(stack[s]);
        for (int s = 0; s < 5; s++) m.b(s == w ? 1 : 0);
        for (int s = 0; s < 5; s++) {
            Client o = seats[s];
            if (o != null && start[s] > 0) { o.a.money += stack[s]; if (s == w) o.a.score++; }
            m.i(o == null ? 0 : o.a.money);
        }
        toAll(m);
    }

    /** Kind 62 for a player who joins during a hand: the face-up cards, stacks and chips put in. */
    private Msg restore() {
        Msg m = head(62).b(stage);
        for (int s = 0; s < 5; s++) for (int k = 1; k <= stage; k++) m.b(live[s] ? cards[s][k] : -1);
        for (int s = 0; s < 5; s++) m.i(stack[s]);
        for (int s = 0; s < 5; s++) m.i(start[s] - stack[s]);
        return m;
    }

    private void botTurn() {
        if (turn >= 0 && seats[turn] != null && seats[turn].bot) {
            int s = turn, h = hand;
            later(() -> { if (inHand && hand == h && turn == s) bet(s, level == 0 && stage == 2 ? stake / 10 : level); });
        }
    }

    private void later(Runnable r) {
        TIMER.schedule(new TimerTask() { public void run() { synchronized (StubServer.class) { r.run(); } } }, BOT_DELAY);
    }

    /** Hand value: category (pair .. straight flush), then ranks by group, then the highest card (suit breaks ties). */
    static long score(int[] h) {
        int[] n = new int[8];
        int suits = 0, top = -1, cnt = 0, pairs = 0, three = 0, four = 0, hi = -1, lo = 8;
        for (int v : h) if (v >= 0) { n[v / 4]++; suits |= 1 << (v % 4); top = Math.max(top, v); cnt++; }
        long key = 0;
        for (int c = 4; c >= 1; c--)
            for (int r = 7; r >= 0; r--)
                if (n[r] == c) {
                    key = key * 8 + r;
                    if (c == 2) pairs++; else if (c == 3) three++; else if (c == 4) four++;
                    hi = Math.max(hi, r); lo = Math.min(lo, r);
                }
        boolean flush = cnt == 5 && Integer.bitCount(suits) == 1;
        boolean straight = cnt == 5 && pairs + three + four == 0 && hi - lo == 4;
        int cat = straight && flush ? 8 : four > 0 ? 7 : three > 0 && pairs > 0 ? 6 : flush ? 5 : straight ? 4
                : three > 0 ? 3 : pairs > 1 ? 2 : pairs > 0 ? 1 : 0;
        return (cat * 32768L + key) * 32 + top;
    }
}
