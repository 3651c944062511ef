// Stand-in game server (not the real one): log-in, lobby (areas, rooms, tables), join/leave; the games'
// tables and Social answer the rest. Frames: u8 kind, s32 length, payload. All handling holds StubServer.class.
import java.io.*;
import java.net.*;
import java.util.*;

public final class StubServer {
    static final Map<Integer, Account> ACCOUNTS = new LinkedHashMap<>();
    static final List<Client> CLIENTS = new ArrayList<>();
    static final Map<Integer, StubTable[]> ROOMS = new LinkedHashMap<>(); // room id -> tables; room r is in zone (r-1)/3
    private static int lastId;

    static {
        String[] names = {"test1", "test2", "test3", "nguyenvan", "hoangminh", "lananh"};
        for (String n : names) ACCOUNTS.put(++lastId, new Account(lastId, n, "123456", 50000 * lastId));
        for (int r = 1; r <= 9; r++) {
            StubTable[] t = new StubTable[6];
            for (int i = 0; i < t.length; i++) {
                int z = zoneOf(r), id = i + 1;
                t[i] = z == 0 ? new CaroTable(r, id) : z == 1 ? new StudTable(r, id) : new CardTable(r, id);
                t[i].stake = i % 3 * 500 * (r % 3 + 1);
            }
            t[5].password = "123";
            ROOMS.put(r, t);
        }
    }

    static synchronized int nextId() { return ++lastId; }
    static int zoneOf(int room) { return (room - 1) / 3; }
    static Account account(String name) { for (Account a : ACCOUNTS.values()) if (a.name.equals(name)) return a; return null; }
    static Collection<Account> accounts() { return ACCOUNTS.values(); }
    static Client online(int accountId) {
        synchronized (CLIENTS) { for (Client c : CLIENTS) if (c.a != null && c.a.id == accountId) return c; }
        return null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19123;
        System.out.println("stand-in server on 127.0.0.1:" + port);
        serve(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
    }

    static void start(int port) {
        try {
            ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            Thread t = new Thread(() -> serve(ss));
            t.setDaemon(true);
            t.start();
        } catch (IOException e) { throw new RuntimeException(e); }
    }

    private static void serve(ServerSocket ss) {
        while (true) {
            try {
                Socket s = ss.accept();
                Thread t = new Thread(() -> run(s));
                t.setDaemon(true);
                t.start();
            } catch (IOException e) { return; }
        }
    }

    private static void run(Socket s) {
        Client c = new Client();
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            c.out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            while (true) {
                int kind = in.readUnsignedByte();
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                synchronized (StubServer.class) { handle(c, kind, new DataInputStream(new ByteArrayInputStream(b))); }
            }
        } catch (IOException e) {
        } finally {
            synchronized (StubServer.class) {
                if (c.table != null) c.table.leave(c);
                synchronized (CLIENTS) { CLIENTS.remove(c); }
            }
            try { s.close(); } catch (IOException e) { }
        }
    }

    static void error(Client c, String text) { c.send(new Msg(100).str(text)); }

    static void handle(Client c, int kind, DataInputStream in) throws IOException {
        if (kind == 1) { login(c, in.readUTF(), in.readUTF()); return; }
        if (c.a == null) { error(c, "Bạn chưa đăng nhập"); return; }
        if (kind == 32 || kind >= 120 && kind <= 139) { Social.handle(c, kind, in); return; }
        switch (kind) {
        case 3: c.zone = in.readByte(); c.room = -1; roomList(c); return;
        case 4: c.room = in.readByte(); c.zone = zoneOf(c.room); tableList(c); return;
        case 5: in.readByte(); if (c.table != null) c.table.leave(c); c.room = -1; roomList(c); return;
        case 101: c.limit = in.readInt(); // then the list again, as 6
        case 6: if (c.room > 0) tableList(c); else if (c.zone >= 0) roomList(c); return;
        case 7: findTable(c); return;
        }
        StubTable[] tables = ROOMS.get((int) in.readByte());
        int id = in.readByte();
        StubTable t = tables == null || id < 1 || id > tables.length ? null : tables[id - 1];
        if (t == null) { error(c, "Bàn không tồn tại"); return; }
        if (kind == 8) { join(c, t, in.available() > 0 ? in.readUTF() : null); return; }
        if (c.table != t) return;
        if (kind == 14) t.leave(c);
        else if (kind == 102) { if (c == t.owner) t.password = in.readUTF(); }
        else t.handle(c, kind, in); // 103 (player count, byte) included
    }

    private static void login(Client c, String name, String password) {
        Account a = account(name);
        if (name.trim().length() == 0) { error(c, "Bạn chưa nhập tên đăng nhập"); return; }
        if (a != null && !a.password.equals(password)) { error(c, "Sai mật khẩu"); return; }
        if (a == null) { a = new Account(nextId(), name, password, 100000); ACCOUNTS.put(a.id, a); }
        if (c.table != null) c.table.leave(c);
        c.a = a;
        synchronized (CLIENTS) { if (!CLIENTS.contains(c)) CLIENTS.add(c); }
        c.send(new Msg(1).i(a.id).str(a.name).i(a.money).s(a.level).i(a.score).i(a.avatarId));
        Social.loggedIn(c);
    }

    /** Kind 3: byte zone, then per room: byte id, UTF name, short players, short free seats. */
    static void roomList(Client c) {
        Msg m = new Msg(3).b(c.zone);
        for (Map.Entry<Integer, StubTable[]> e : ROOMS.entrySet()) {
            if (zoneOf(e.getKey()) != c.zone) continue;
            int n = 0, free = 0;
            for (StubTable t : e.getValue()) { n += t.count(); free += t.limit - t.count(); }
            m.b(e.getKey()).str("Phòng " + e.getKey()).s(n).s(free);
        }
        c.send(m);
    }

    /** Kind 4: byte room, then per table: byte id, byte players, byte seats, int stake, bool locked, bool playing. */
    static void tableList(Client c) {
        Msg m = new Msg(4).b(c.room);
        for (StubTable t : ROOMS.get(c.room))
            if (c.limit <= 0 || t.stake <= c.limit)
                m.b(t.id).b(t.count()).b(t.limit).i(t.stake).bool(t.password.length() > 0).bool(t.playing);
        c.send(m);
    }

    static void join(Client c, StubTable t, String password) {
        if (c.table == t) { t.joined(c); return; }
        if (t.password.length() > 0 && !t.password.equals(password)) {
            error(c, password == null ? "Bàn có mật khẩu" : "Mật khẩu không đúng"); return;
        }
        if (t.playing) { error(c, "Bàn đang chơi, xin chờ ván sau"); return; }
        if (c.a.money < t.stake) { error(c, "Bạn không đủ tiền để vào bàn này"); return; }
        if (c.table != null) c.table.leave(c);
        c.room = t.room; c.zone = zoneOf(t.room);
        if (!t.sit(c)) { error(c, "Bàn đã đủ người"); return; }
        t.joined(c);
    }

    /** Kind 7: the first open table of the current room (else of the area) that already has players, else an empty one. */
    private static void findTable(Client c) {
        StubTable best = null;
        for (Map.Entry<Integer, StubTable[]> e : ROOMS.entrySet()) {
            if (c.room > 0 ? e.getKey() != c.room : zoneOf(e.getKey()) != c.zone) continue;
            for (StubTable t : e.getValue())
                if (t.password.length() == 0 && !t.playing && t.count() < t.limit && t.stake <= c.a.money
                        && (best == null || best.count() == 0 && t.count() > 0)) best = t;
        }
        if (best == null) error(c, "Không tìm thấy bàn phù hợp");
        else join(c, best, null);
    }
}
