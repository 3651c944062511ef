/**
 * Receives each packet that the connection reads.
 */
public interface PacketHandler {
    void handle(DataPacket packet);
}
