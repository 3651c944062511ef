// Stand-in server (not the real game server): the 4-seat card game. The stand-in is the dealer: it deals nine cards,
// plays every seat's turns itself (take the discard if it makes a meld, else draw; throw the worst card), lays the
// hands down and settles by leftover points; bots fill the table, the round's winner owns it, a bot owner kicks idlers.
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

final class CardTable extends StubTable {
    static final Timer TIMER = new Timer(true);
    static int delay = 1000, humanDelay = 2500, turnSeconds = 15, kickSeconds = 30, laps = 4;
    int round, pile = -1, pileFrom = -1, dealer;
    final Client[] in = new Client[4]; // the round's players by seat (a leaver stays here)
    @SuppressWarnings("unchecked") final List<Integer>[] hands = new List[4];
    private final List<Integer> deck = new ArrayList<>();

    CardTable(int room, int id) { super(room, id, 4); }

    /** A person who finds no free seat while no round is on takes a stand-in player's (the others see it leave). */
    boolean sit(Client c) {
        if (!c.bot && !playing) dropBots(limit - 1);
        return super.sit(c);
    }

    /** Stand-in players leave, from the last seat, until no more than keep sit here. */
    private void dropBots(int keep) {
        for (int i = 3; i >= 0 && count() > keep; i--) if (seats[i] != null && seats[i].bot) leave(seats[i]);
    }

    void joined(Client c) {
        int s = seatOf(c);
        Msg m = head(8).i(owner.a.id).i(stake);
        for (Client o : seats)
            if (o == null) m.i(-1);
            else m.i(o.a.id).str(o.a.name).i(o.a.money).s(o.a.level).i(o.a.score).bool(o.ready || o == owner);
        c.send(m);
        toOthers(c, new Msg(12).b(s).i(c.a.id).str(c.a.name).i(c.a.money).s(c.a.level).i(c.a.score));
        if (c.bot) setReady(c, true);
        else if (count() == 1) fillBots();
        else if (owner.bot) kickLater(c);
    }

    private void fillBots() {
        String[] names = {"Máy Tèo", "Máy Tí", "Máy Tũn"};
        for (String n : names) {
            boolean seated = false;
            for (Client o : seats) seated |= o != null && o.a.name.equals(n);
            if (count() < limit && !seated) seatBot(Client.bot(n));
        }
    }

    void left(Client c, int seat) {
        toAll(new Msg(14).i(c.a.id).i(owner == null ? -1 : owner.a.id));
        if (playing && in[seat] == c) toAll(head(70).i(c.a.id));
        boolean humans = false;
        for (Client o : seats) humans |= o != null && !o.bot;
        if (!humans) { for (int i = 0; i < 4; i++) seats[i] = null; owner = null; playing = false; round++; }
    }

    void handle(Client c, int kind, DataInputStream in) throws IOException {
        switch (kind) {
        case 9: toOthers(c, head(9).i(c.a.id).str(in.readUTF())); return;
        case 11: {
            int pid = in.readInt();
            for (Client k : seats) if (c == owner && !playing && k != null && k != c && k.a.id == pid) { kick(k); return; }
            return;
        }
        case 16: { boolean r = in.readBoolean(); if (!playing) { setReady(c, r); botOwnerStarts(); } return; }
        case 19: {
            int v = in.readInt();
            if (c != owner || playing || v < 0) return;
            if (c.a.money < 5 * v) { c.send(head(19).i(v)); return; } // refused: the client tells why
            setStake(v);
            return;
        }
        case 20: start(c); return;
        case 103: {
            int n = in.readByte();
            if (c != owner || playing || n < 2 || n > 4) return;
            limit = n;
            dropBots(n);
            if (count() > n) StubServer.error(c, "Bàn đang có nhiều người hơn " + n);
            fillBots();
            return;
        }
        }
    }

    private void kick(Client k) { toAll(head(11).i(k.a.id)); leave(k); }

    private void kickLater(Client c) {
        later(kickSeconds * 1000, () -> { if (c.table == this && !c.ready && !playing && owner != null && owner.bot) kick(c); });
    }

    private void botOwnerStarts() {
        if (owner == null || !owner.bot || playing || count() < 2) return;
        for (Client o : seats) if (o != null && !o.ready) return;
        later(2000, () -> { if (owner != null && owner.bot) start(owner); });
    }

    private void start(Client c) {
        if (c != owner || playing) return;
        if (stake <= 0) { StubServer.error(c, "Bạn chưa đặt tiền cược."); return; }
        if (count() < 2) { StubServer.error(c, "Cần ít nhất 2 người chơi."); return; }
        for (Client o : seats) if (o != null && o != owner && !o.ready) { StubServer.error(c, o.a.name + " chưa sẵn sàng."); return; }
        for (Client o : seats) if (o != null && o.a.money < stake) { StubServer.error(c, o.a.name + " không đủ tiền cược."); return; }
        deck.clear();
        for (int v = 0; v < 52; v++) deck.add(v);
        Collections.shuffle(deck);
        playing = true;
        pile = pileFrom = -1;
        dealer = seatOf(owner);
        for (int s = 0; s < 4; s++) {
            in[s] = seats[s];
            hands[s] = new ArrayList<>();
            if (in[s] != null) for (int k = 0; k < 9; k++) hands[s].add(deck.remove(0));
        }
        for (int s = 0; s < 4; s++) {
            if (in[s] == null) continue;
            Msg m = head(20).b(dealer);
            for (int v : hands[s]) m.b(v);
            in[s].send(m.i(stake).i(turnSeconds));
        }
        for (Client o : in) if (o != null) toAll(head(49).i(o.a.id).i(stake));
        int r = ++round;
        Thread t = new Thread(() -> play(r));
        t.setDaemon(true);
        t.start();
    }

    /** The round, one packet group per step, paced so the table can be watched. */
    private void play(int r) {
        for (int lap = 1; lap <= laps; lap++) {
            int l = lap;
            if (!step(r, delay, () -> toAll(head(21).i(deck.size()).i(l).b(dealer).b(players())))) return;
            for (int k = 0; k < 4; k++) {
                int s = (dealer + k) % 4;
                if (in[s] == null) continue;
                if (!step(r, pace(s), () -> { toAll(head(68).b(s)); takeOrDraw(s); })) return;
                if (!step(r, pace(s), () -> discard(s))) return;
            }
        }
        if (!step(r, delay, () -> toAll(head(63).b(2)))) return;
        for (int k = 0; k < 4; k++) {
            int s = (dealer + k) % 4;
            if (in[s] != null && !step(r, humanDelay, () -> { toAll(head(68).b(s)); declare(s); })) return;
        }
        step(r, delay, this::settle);
    }

    /** A player's seat is played slower, so the player can follow the turn (and still leave during it). */
    private int pace(int s) { return in[s].bot ? delay : humanDelay; }

    private boolean step(int r, int ms, Runnable body) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { return false; }
        synchronized (StubServer.class) {
            if (round != r || !playing) return false;
            body.run();
            return true;
        }
    }

    private int players() { int n = 0; for (Client o : in) if (o != null) n++; return n; }

    private Msg counts(Msg m) { for (List<Integer> h : hands) m.i(h == null ? 0 : h.size()); return m; }

    private void takeOrDraw(int s) {
        Client c = in[s];
        if (pile >= 0 && flatten(melds(plus(hands[s], pile))).contains(pile)) {
            hands[s].add(pile);
            Client payer = in[pileFrom];
            toAll(counts(head(65).i(c.a.id).bool(true).bool(false)).b(pile));
            toAll(head(67).bool(false));
            pile = -1;
            payer.a.money -= stake;
            c.a.money += stake;
            toAll(head(52).i(c.a.id).i(stake).str("Ăn bài của " + payer.a.name));
            toAll(head(52).i(payer.a.id).i(-stake).str("Bị ăn bài"));
        } else if (!deck.isEmpty()) {
            int v = deck.remove(0);
            hands[s].add(v);
            for (Client o : seats) if (o != null) o.send(counts(head(65).i(c.a.id).bool(false).bool(false)).b(o == c ? v : -1));
        }
    }

    /** Throws the highest card that is in no meld (the highest card if all are). */
    private void discard(int s) {
        List<Integer> junk = junk(hands[s]);
        List<Integer> from = junk.isEmpty() ? hands[s] : junk;
        int v = from.get(0);
        for (int x : from) if (x / 4 > v / 4) v = x;
        hands[s].remove((Integer) v);
        pile = v;
        pileFrom = s;
        toAll(head(67).bool(true).b(v));
    }

    private void declare(int s) {
        List<List<Integer>> m = melds(hands[s]);
        Msg d = head(64).i(in[s].a.id).bool(!m.isEmpty());
        if (!m.isEmpty()) d.b(m.get(0).get(0));
        toAll(d.b(2));
        Msg shown = counts(head(65).i(in[s].a.id).bool(false).bool(true));
        for (int v : flatten(m)) shown.b(v);
        toAll(shown);
        Msg f = head(69).i(in[s].a.id);
        for (Client o : in) f.i(o == null ? 0 : o.a.money);
        toAll(f);
    }

    /** Leavers last, then those without a meld, then by leftover points; place k pays k stakes to the winner. */
    private void settle() {
        List<Integer> order = new ArrayList<>();
        int[] key = new int[4], chips = new int[4];
        for (int s = 0; s < 4; s++) {
            if (in[s] == null) continue;
            key[s] = (seats[s] != in[s] ? 20000 : 0) + (melds(hands[s]).isEmpty() ? 10000 : 0) + points(hands[s]) * 4 + s;
            order.add(s);
        }
        order.sort((a, b) -> key[a] - key[b]);
        int w = order.get(0);
        for (int k = 1; k < order.size(); k++) { chips[order.get(k)] = -k * stake; chips[w] += k * stake; }
        for (int s : order) { in[s].a.money += chips[s]; if (s == w) in[s].a.score++; }
        Msg m = head(51);
        for (Client o : in) m.i(o == null ? 0 : o.a.money);
        for (int s = 0; s < 4; s++) m.i(chips[s]);
        for (int s = 0; s < 4; s++) {
            if (hands[s] != null && in[s] != null) for (int v : hands[s]) m.b(v);
            if (s < 3) m.b(-1);
        }
        toAll(m);
        Msg f = head(62).b(w).i(chips[w]).i(in[w].a.id).i(stake);
        for (int s = 0; s < 4; s++) {
            List<Integer> j = in[s] == null ? new ArrayList<>() : junk(hands[s]);
            j.sort((a, b) -> b - a);
            for (int k = 0; k < Math.min(3, j.size()); k++) f.b(j.get(k));
            if (j.size() < 3) f.b(-1);
        }
        for (int s = 0; s < 4; s++) {
            if (in[s] != null) f.b(order.indexOf(s) + 1).b(Math.min(127, points(hands[s]))).b(melds(hands[s]).size());
            if (s < 3) f.b(-1);
        }
        toAll(f);
        playing = false;
        toAll(head(63).b(0));
        for (Client o : seats) if (o != null) setReady(o, o.bot);
        if (seats[w] == in[w] && owner != in[w]) { owner = in[w]; toAll(new Msg(14).i(-1).i(owner.a.id)); }
        if (owner != null && owner.bot) for (Client o : seats) if (o != null && !o.bot) kickLater(o);
    }

    private void later(int ms, Runnable r) {
        TIMER.schedule(new TimerTask() { public void run() { synchronized (StubServer.class) { r.run(); } } }, ms);
    }

    private static List<Integer> plus(List<Integer> h, int v) { List<Integer> l = new ArrayList<>(h); l.add(v); return l; }

    private static List<Integer> flatten(List<List<Integer>> m) { List<Integer> l = new ArrayList<>(); for (List<Integer> g : m) l.addAll(g); return l; }

    private static List<Integer> junk(List<Integer> h) { List<Integer> l = new ArrayList<>(h); l.removeAll(flatten(melds(h))); return l; }

    /** Leftover points: a two counts 1 .. an ace 13 (card value = rank * 4 + suit). */
    static int points(List<Integer> h) { int p = 0; for (int v : junk(h)) p += v / 4 + 1; return p; }

    /** Melds: three or four of a rank first, then runs of three or more in one suit among the rest. */
    static List<List<Integer>> melds(List<Integer> h) {
        List<Integer> rest = new ArrayList<>(h);
        List<List<Integer>> out = new ArrayList<>();
        for (int r = 0; r < 13; r++) {
            List<Integer> g = new ArrayList<>();
            for (int v : rest) if (v / 4 == r) g.add(v);
            if (g.size() >= 3) { out.add(g); rest.removeAll(g); }
        }
        for (int su = 0; su < 4; su++) {
            List<Integer> run = new ArrayList<>();
            for (int r = 0; r <= 13; r++) {
                if (r < 13 && rest.contains(r * 4 + su)) { run.add(r * 4 + su); continue; }
                if (run.size() >= 3) { out.add(new ArrayList<>(run)); rest.removeAll(run); }
                run.clear();
            }
        }
        return out;
    }
}
