import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The lobby screen: the game areas, then an area's rooms, then a room's tables. Picking a table joins
 * it and the game's handler opens the table screen. As an Action it asks whether to exit.
 */
public final class RoomManager extends BaseScreen implements Action {
    private static RoomManager instance;
    /** The room-name filter and the stake limit of the "Chức năng khác" prompts. */
    public static String roomName = "";
    public static int limit;
    private static String filter;
    /** The area shown (-1: the list of areas), the room whose tables are shown (-1: none), the table picked. */
    public int id = -1;
    public int roomId = -1;
    public int tableIndex;
    private RoomInfo[] zones = new RoomInfo[3];
    private Vector rows = new Vector();
    private Vector shown = new Vector();
    private int selected;
    private MenuItem menuItem = new MenuItem("Menu", new RoomMenuAction(this));

    public static RoomManager getInstance() {
        if (instance == null) {
            instance = new RoomManager();
        }
        return instance;
    }

    private RoomManager() {
        String[] names = { "Cờ caro", "Xì tố", "Bài 4 người" };
        for (int i = 0; i < 3; i++) {
            zones[i] = new RoomInfo();
            zones[i].id = i;
            zones[i].name = names[i];
            zones[i].zone = zones[i];
        }
        rightCommand = new MenuItem("Chọn", null);
    }

    /** Shows the lobby; once an area is chosen its list is asked for again. */
    public final void show() {
        if (id < 0) {
            select(null);
            return;
        }
        activate();
        if (roomId < 0) {
            NetworkClient.getInstance().requestRoomList(id);
        } else {
            NetworkClient.getInstance().enterRoom(roomId);
        }
    }

    /** Chooses a game area (null: the list of areas) and asks for its rooms. */
    public static void select(RoomInfo zone) {
        RoomManager m = getInstance();
        AppState.closeDialog();
        if (zone != null) {
            new ListRoomsAction(zone).execute();
            return;
        }
        m.id = -1;
        m.roomId = -1;
        m.rows = new Vector();
        for (int i = 0; i < 3; i++) {
            m.rows.addElement(m.zones[i]);
        }
        m.leftCommand = null;
        m.middleCommand = new MenuItem("Thoát", m);
        m.list();
    }

    /** Kind 3: byte zone, then per room: byte id, UTF name, short players, short free seats. */
    public final void showRooms(DataInputStream in) throws Exception {
        id = in.readByte();
        roomId = -1;
        setGame();
        rows = new Vector();
        while (in.available() > 0) {
            RoomInfo r = new RoomInfo();
            r.zone = zones[id];
            r.id = in.readByte();
            r.name = in.readUTF();
            r.players = in.readShort();
            r.seats = in.readShort();
            rows.addElement(r);
        }
        leftCommand = menuItem;
        middleCommand = new MenuItem("Trở lại", new SelectZoneAction(new RoomInfo())); // its zone null: the areas
        list();
    }

    /** Kind 4: byte room, then per table: byte id, byte players, byte seats, int stake, bool locked, bool playing. */
    public final void showTables(DataInputStream in) throws Exception {
        roomId = in.readByte();
        rows = new Vector();
        while (in.available() > 0) {
            RoomInfo r = new RoomInfo();
            r.zone = zones[id];
            r.id = in.readByte();
            r.name = "Bàn " + r.id;
            r.players = in.readByte();
            r.seats = in.readByte();
            r.stake = in.readInt();
            r.locked = in.readBoolean();
            r.playing = in.readBoolean();
            rows.addElement(r);
        }
        leftCommand = menuItem;
        middleCommand = new MenuItem("Rời phòng", new LeaveRoomAction());
        list();
    }

    /** Table packets go to the handler of the area's game. */
    private void setGame() {
        MessageHandler.gameHandler = id == 0 ? (PacketHandler) PacketHandler2.INSTANCE
                : id == 1 ? (PacketHandler) RoomMessageHandler.instance : BoardMessageHandler.instance;
    }

    private void list() {
        selected = 0;
        filter = null;
        shown = rows;
        AppState.closeMenu();
        AppState.waitScreen.hide();
        activate();
    }

    private String label(RoomInfo r) {
        if (roomId < 0) {
            return id < 0 ? r.name : r.name + " (" + r.players + " người, " + r.seats + " chỗ trống)";
        }
        return r.name + " (" + r.players + "/" + r.seats + ") " + r.stake + "xu" + (r.locked ? " khóa" : "")
                + (r.playing ? " đang chơi" : "");
    }

    /** Shows only the rows whose text holds both the name searched for and the given text. */
    public static void applyFilter(String text) {
        AppState.closeMenu();
        AppState.closeDialog();
        getInstance().filterRows(text);
    }

    private void filterRows(String text) {
        filter = text;
        shown = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            String s = label((RoomInfo) rows.elementAt(i));
            if (s.indexOf(roomName) >= 0 && s.indexOf(text) >= 0) {
                shown.addElement(rows.elementAt(i));
            }
        }
        if (selected >= shown.size()) {
            selected = 0;
        }
    }

    public static void searchRooms(String name) {
        roomName = name;
        applyFilter("");
    }

    /** Asks the server to list only tables with a stake up to the limit. */
    public static void applyLimit() {
        AppState.closeMenu();
        AppState.closeDialog();
        AppState.showWaiting("Lấy danh sách bàn..");
        NetworkClient.getInstance().setLimit(limit);
    }

    /** Drops the name filter and the stake limit. */
    public static void closeLobby() {
        roomName = "";
        limit = 0;
        getInstance().list();
        NetworkClient.getInstance().setLimit(0);
    }

    public final void execute() {
        AppState.confirmDialog.show("Bạn có muốn thoát?", new MenuItem("Có", new LogOutAction(this)), null, new MenuItem("Không", new CloseAction2(this)));
        AppState.activeDialog = AppState.confirmDialog;
    }

    public final void update() {
    }

    public final void handleHeldKeys() {
        if (AppState.keys[5]) {
            AppState.keys[5] = false;
            if (selected < shown.size()) {
                pick((RoomInfo) shown.elementAt(selected));
            }
        }
        super.handleHeldKeys();
        selected = ListScreen.moveSelection(selected, shown.size());
    }

    private void pick(RoomInfo r) {
        if (id < 0) {
            select(r);
        } else if (roomId < 0) {
            AppState.showWaiting("Lấy danh sách bàn..");
            NetworkClient.getInstance().enterRoom(r.id);
        } else {
            tableIndex = r.id;
            if (r.locked) {
                AppState.inputDialog.show("Mật khẩu bàn", new SubmitPasswordAction(this), new CloseSubmitAction(this), 3);
                AppState.activeDialog = AppState.inputDialog;
            } else {
                AppState.showWaiting("Xin chờ");
                NetworkClient.getInstance().joinTable(roomId, r.id);
            }
        }
    }

    public final void paint(Graphics g) {
        String[] s = new String[shown.size()];
        for (int i = 0; i < s.length; i++) {
            s[i] = label((RoomInfo) shown.elementAt(i));
        }
        String title = id < 0 ? "Chọn trò chơi" : roomId < 0 ? zones[id].name
                : limit > 0 ? "Phòng " + roomId + ", cược <= " + limit : zones[id].name + " - Phòng " + roomId;
        ListScreen.paintRows(g, title + (filter != null ? " (lọc)" : ""), s.length == 0 ? new String[] { "(trống)" } : s, selected);
        super.paint(g);
    }
}
