import java.io.DataInputStream;
import java.util.Vector;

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
            case 1: {
                // log-in accepted: int id, UTF name, int money, short level, int score, int avatar
                PlayerInfo p = new PlayerInfo();
                p.id = in.readInt();
                p.setName(in.readUTF());
                p.money = in.readInt();
                p.level = in.readShort();
                p.setScore(in.readInt());
                p.avatarId = in.readInt();
                GameMidlet.localPlayer = p;
                AppState.waitScreen.hide();
                AppState.showMainMenu();
                break;
            }
            case 100:
                // an error or a refusal: UTF message
                AppState.waitScreen.hide();
                AppState.showAlert(in.readUTF());
                break;
            case 3:
                RoomManager.getInstance().showRooms(in);
                break;
            case 4:
                RoomManager.getInstance().showTables(in);
                break;

            // social replies
            case 32: // friend request sent or received
            case 122: // friend removed: id, then the message
            case 126: // profile saved
            case 127: // password changed
                AppState.waitScreen.hide();
                if (packet.kind == 122) {
                    ListScreen.getInstance().remove(in.readInt());
                }
                AppState.showAlert(in.readUTF());
                break;
            case 120: // a page of friends: page, then rows of id, name, money, level, online
            case 121: // a page of friend requests
            case 123: { // search result
                AppState.waitScreen.hide();
                int page = in.readByte();
                Vector players = new Vector();
                while (in.available() > 0) {
                    PlayerInfo p = new PlayerInfo();
                    p.id = in.readInt();
                    p.name = in.readUTF();
                    p.money = in.readInt();
                    p.level = in.readShort();
                    p.status = in.readByte();
                    players.addElement(p);
                }
                if (packet.kind == 123 && players.isEmpty()) {
                    AppState.showAlert("Không tìm thấy người chơi này");
                } else {
                    ListScreen.getInstance().show(packet.kind == 121 ? 0 : packet.kind == 120 ? 1 : 2, page, players);
                }
                break;
            }
            case 124: { // private message: sender id, sender name, text
                InboxMessage m = new InboxMessage(in.readInt(), in.readUTF(), in.readUTF());
                InboxScreen.getInstance().messages.addElement(m);
                Popup notice = new Popup();
                notice.setText("Tin nhắn mới từ " + m.senderName);
                notice.show(60, -1);
                break;
            }
            case 125: { // profile: id, name, full name, gender, birth year, address, id number
                AppState.waitScreen.hide();
                PlayerInfo info = new PlayerInfo();
                info.id = in.readInt();
                info.name = in.readUTF();
                info.fullName = in.readUTF();
                info.gender = in.readByte();
                info.birthYear = in.readShort();
                info.address = in.readUTF();
                info.idNumber = in.readUTF();
                ProfileScreen.getInstance().show(info);
                break;
            }

            default:
                if (packet.kind == 8) {
                    AppState.waitScreen.hide();
                }
                if (gameHandler != null) {
                    gameHandler.handle(packet);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
