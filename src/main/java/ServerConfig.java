import javax.microedition.rms.RecordStore;

/**
 * The "host:port" of the game server: the first record of the store "server" if there is one, else
 * the MIDlet property "server", else null (the built-in address stays).
 */
public final class ServerConfig {

    public static String load() {
        try {
            RecordStore rs = RecordStore.openRecordStore("server", false);
            try {
                return new String(rs.getRecord(1), "UTF-8");
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
        }
        return GameMidlet.instance.getAppProperty("server");
    }
}
