import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The socket to the game server: frames of u8 kind, s32 length, payload. A reader thread hands each
 * packet to the handler; a writer thread sends the queued frames, so send never blocks the UI.
 */
public final class Connection implements Runnable {
    private static Connection instance;
    private PacketHandler handler;
    private StreamConnection socket;
    private DataInputStream in;
    private DataOutputStream out;
    private Vector queue = new Vector();
    private boolean open;

    public static Connection getInstance() {
        if (instance == null) {
            instance = new Connection();
        }
        return instance;
    }

    public void setHandler(PacketHandler h) {
        handler = h;
    }

    /** Opens the socket and starts the reader and the writer; throws when the server cannot be reached. */
    public synchronized void connect() throws Exception {
        close();
        socket = (StreamConnection) Connector.open("socket://" + GameMidlet.serverHost + ":" + GameMidlet.serverPort);
        in = socket.openDataInputStream();
        out = socket.openDataOutputStream();
        queue = new Vector();
        open = true;
        new Thread(this).start();
        final Vector q = queue;
        final DataOutputStream o = out;
        new Thread() {
            public void run() {
                write(q, o);
            }
        }.start();
    }

    public boolean isOpen() {
        return open;
    }

    /** Queues a copy of the packet's bytes for the writer; connect() drops what was queued before it. */
    public void send(DataPacket p) {
        byte[] b = p.toByteArray();
        synchronized (queue) {
            queue.addElement(new Object[] { new Integer(p.kind), b == null ? new byte[0] : b });
            queue.notify();
        }
    }

    private void write(Vector q, DataOutputStream o) {
        try {
            while (true) {
                Object[] f;
                synchronized (q) {
                    while (q.isEmpty()) {
                        q.wait();
                    }
                    f = (Object[]) q.elementAt(0);
                    q.removeElementAt(0);
                }
                if (f[0] == null) {
                    return;
                }
                byte[] b = (byte[]) f[1];
                o.writeByte(((Integer) f[0]).intValue());
                o.writeInt(b.length);
                o.write(b);
                o.flush();
            }
        } catch (Exception e) {
        }
    }

    public void run() {
        DataInputStream i = in;
        try {
            while (true) {
                int kind = i.readUnsignedByte();
                byte[] b = new byte[i.readInt()];
                i.readFully(b);
                handler.handle(new DataPacket(kind, b));
            }
        } catch (Exception e) {
        }
        synchronized (this) {
            // A drop we did not ask for: back to the start screen.
            if (i == in && open) {
                close();
                AppState.returnToStart();
                AppState.showAlert("Mất kết nối với máy chủ");
            }
        }
    }

    public synchronized void close() {
        if (!open) {
            return;
        }
        open = false;
        synchronized (queue) {
            queue.addElement(new Object[] { null, null });
            queue.notify();
        }
        try {
            in.close();
            out.close();
            socket.close();
        } catch (Exception e) {
        }
    }
}
