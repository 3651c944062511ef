// Stand-in server (not the real game server): a connected player (or a bot, which has no socket).
import java.io.DataOutputStream;
import java.io.IOException;

final class Client {
    Account a;
    StubTable table;
    boolean ready;
    boolean bot;
    int zone = -1, room = -1, limit; // where the player is in the lobby; the stake limit of its table list
    DataOutputStream out;

    void send(Msg m) {
        if (bot || out == null) return;
        byte[] b = m.bytes();
        try {
            synchronized (out) { out.writeByte(m.kind); out.writeInt(b.length); out.write(b); out.flush(); }
        } catch (IOException e) { }
    }

    static Client bot(String name) {
        Client c = new Client();
        c.bot = true;
        c.a = new Account(StubServer.nextId(), name, "", 1000000);
        return c;
    }
}
