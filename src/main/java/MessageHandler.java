import java.io.DataInputStream;

/**
 * The handler of the connection: reads the general replies itself and passes the table kinds to
 * the handler of the game being played.
 */
public final class MessageHandler implements PacketHandler {
    private static MessageHandler instance;
    /** The handler of the game whose table is open, or null. */
    public static PacketHandler gameHandler;

    public static MessageHandler getInstance() {
        if (instance == null) {
            instance = new MessageHandler();
        }
        return instance;
    }

    public void handle(DataPacket packet) {
        try {
            DataInputStream in = packet.getDataInput();
            switch (packet.kind) {
            // general replies

            // social replies

            default:
                if (gameHandler != null) {
                    gameHandler.handle(packet);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
