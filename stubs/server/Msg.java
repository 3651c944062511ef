// Stand-in server (not the real game server): one outgoing frame, built field by field.
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class Msg {
    final int kind;
    private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(buf);

    Msg(int kind) { this.kind = kind; }

    private interface W { void w() throws IOException; }
    private Msg put(W w) { try { w.w(); } catch (IOException e) { throw new RuntimeException(e); } return this; }
    Msg b(int v) { return put(() -> out.writeByte(v)); }
    Msg s(int v) { return put(() -> out.writeShort(v)); }
    Msg i(int v) { return put(() -> out.writeInt(v)); }
    Msg l(long v) { return put(() -> out.writeLong(v)); }
    Msg bool(boolean v) { return put(() -> out.writeBoolean(v)); }
    Msg str(String v) { return put(() -> out.writeUTF(v)); }
    byte[] bytes() { return buf.toByteArray(); }
}
