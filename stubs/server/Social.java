// Stand-in server (not the real game server): friends and friend requests (paged), search by name,
// private messages (kept until log-in when the addressee is away), profile details and password.
// Kinds 32 and 120-127; replies carry the request's kind.
import java.io.DataInputStream;
import java.io.IOException;
import java.util.*;

final class Social {
    static final int PAGE = 5;
    static final Map<Integer, Account> known = new HashMap<>(); // accounts met, bots included
    static final Map<Integer, Set<Integer>> friends = new HashMap<>(), requests = new HashMap<>();
    static final Map<Integer, List<Msg>> waiting = new HashMap<>();

    static Set<Integer> of(Map<Integer, Set<Integer>> m, int id) { return m.computeIfAbsent(id, k -> new LinkedHashSet<>()); }

    /** A log-in account or a bot seated at some table. */
    static Account find(int id) {
        Account a = StubServer.ACCOUNTS.get(id);
        for (StubTable[] ts : StubServer.ROOMS.values())
            for (StubTable t : ts) for (Client s : t.seats) if (a == null && s != null && s.a.id == id) a = s.a;
        if (a != null) known.put(id, a);
        return known.get(id);
    }

    /** Rows: id, name, money, level, online. */
    static Msg rows(Msg m, Collection<Integer> ids) {
        for (int id : ids) { Account a = find(id); m.i(id).str(a.name).i(a.money).s(a.level).b(StubServer.online(id) != null ? 1 : 0); }
        return m;
    }

    static void handle(Client c, int kind, DataInputStream in) throws IOException {
        Account me = c.a;
        switch (kind) {
        case 32: { // A asks B: both become friends and B sees A among the requests (unless B asked first)
            Account b = find(in.readInt());
            if (b == null || b == me) { StubServer.error(c, "Không thể kết bạn với người chơi này"); return; }
            boolean answer = of(requests, me.id).remove(b.id);
            if (!answer && !of(friends, me.id).contains(b.id)) of(requests, b.id).add(me.id);
            of(friends, me.id).add(b.id);
            of(friends, b.id).add(me.id);
            c.send(new Msg(32).str("Đã kết bạn với " + b.name));
            Client o = StubServer.online(b.id);
            if (o != null && !answer) o.send(new Msg(32).str(me.name + " đã kết bạn với bạn"));
            return;
        }
        case 120: case 121: { // a page; past the last page the first one comes again
            List<Integer> ids = new ArrayList<>(of(kind == 120 ? friends : requests, me.id));
            int page = in.readByte();
            if (page * PAGE >= ids.size()) page = 0;
            c.send(rows(new Msg(kind).b(page), ids.subList(page * PAGE, Math.min(ids.size(), page * PAGE + PAGE))));
            return;
        }
        case 122: { // remove: the friendship and any request between the two
            int id = in.readInt();
            of(friends, me.id).remove(id); of(friends, id).remove(me.id);
            of(requests, me.id).remove(id); of(requests, id).remove(me.id);
            Account b = find(id);
            c.send(new Msg(122).i(id).str("Đã xóa " + (b == null ? "" : b.name)));
            return;
        }
        case 123: { // players whose name holds the text
            String q = in.readUTF().toLowerCase();
            List<Integer> ids = new ArrayList<>();
            for (Account a : StubServer.accounts()) if (a != me && a.name.toLowerCase().contains(q) && ids.size() < PAGE) ids.add(a.id);
            c.send(rows(new Msg(123).b(0), ids));
            return;
        }
        case 124: { // private message: to the addressee now, or at its next log-in
            Account b = find(in.readInt());
            Msg m = new Msg(124).i(me.id).str(me.name).str(in.readUTF());
            if (b == null) { StubServer.error(c, "Người chơi không tồn tại"); return; }
            Client o = StubServer.online(b.id);
            if (o != null) o.send(m); else waiting.computeIfAbsent(b.id, k -> new ArrayList<>()).add(m);
            return;
        }
        case 125:
            c.send(new Msg(125).i(me.id).str(me.name).str(me.fullName).b(me.gender).s(me.birthYear).str(me.address).str(me.idNumber));
            return;
        case 126:
            me.fullName = in.readUTF(); me.gender = in.readByte(); me.birthYear = in.readShort();
            me.address = in.readUTF(); me.idNumber = in.readUTF();
            c.send(new Msg(126).str("Đã lưu thông tin cá nhân"));
            return;
        case 127:
            if (!in.readUTF().equals(me.password)) { StubServer.error(c, "Mật khẩu cũ không đúng"); return; }
            me.password = in.readUTF();
            c.send(new Msg(127).str("Đã đổi mật khẩu"));
            return;
        }
    }

    static void loggedIn(Client c) {
        List<Msg> l = waiting.remove(c.a.id);
        if (l != null) for (Msg m : l) c.send(m);
    }
}
