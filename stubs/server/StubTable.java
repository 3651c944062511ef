// Stand-in server (not the real game server): a table of a room; the game's subclass plays it.
import java.io.DataInputStream;
import java.io.IOException;

abstract class StubTable {
    final int room, id;
    final Client[] seats;
    Client owner;
    String password = "";
    int stake, limit; // limit: how many may sit (the owner may lower it)
    boolean playing;

    StubTable(int room, int id, int seatCount) { this.room = room; this.id = id; seats = new Client[seatCount]; limit = seatCount; }

    int count() { int n = 0; for (Client c : seats) if (c != null) n++; return n; }
    int seatOf(Client c) { for (int i = 0; i < seats.length; i++) if (seats[i] == c) return i; return -1; }
    void toAll(Msg m) { for (Client c : seats) if (c != null) c.send(m); }
    void toOthers(Client c, Msg m) { for (Client o : seats) if (o != null && o != c) o.send(m); }

    /** Puts c in the first free seat (the first one in becomes owner); false if the table is full. */
    boolean sit(Client c) {
        int s = seatOf(null);
        if (s < 0 || count() >= limit) return false;
        seats[s] = c; c.table = this; c.ready = false;
        if (owner == null) owner = c;
        return true;
    }

    void seatBot(Client bot) { if (sit(bot)) joined(bot); }

    /** A table packet: kind, room, table. */
    Msg head(int kind) { return new Msg(kind).b(room).b(id); }

    /** Tells the table a seat's ready flag (kind 16). */
    void setReady(Client c, boolean r) { c.ready = r; toAll(new Msg(16).i(c.a.id).bool(r)); }

    /** A new stake (kind 19): every seat must ready again, the bots at once. */
    void setStake(int v) {
        stake = v;
        for (Client o : seats) if (o != null) o.ready = false;
        toAll(head(19).i(v));
        for (Client o : seats) if (o != null && o.bot) setReady(o, true);
    }

    /** Empties c's seat, moves the owner to the next player, and lets the game tell the others. */
    void leave(Client c) {
        int s = seatOf(c);
        if (s < 0) return;
        seats[s] = null; c.table = null; c.ready = false;
        if (owner == c) { owner = null; for (Client o : seats) if (o != null && !o.bot) { owner = o; break; } }
        if (owner == null) { for (int i = 0; i < seats.length; i++) seats[i] = null; playing = false; } // only bots left
        left(c, s);
    }

    abstract void joined(Client c);
    abstract void left(Client c, int seat);
    abstract void handle(Client c, int kind, DataInputStream in) throws IOException;
}
