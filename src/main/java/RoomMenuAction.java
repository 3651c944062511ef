/*
 * Opens a three-item menu whose entries find a table, refresh the room list or show more options,
 * each built from this action.
 */
import java.util.Vector;

final class RoomMenuAction implements Action
{

    RoomMenuAction(RoomManager controller)
    {
    }

    public final void execute()
    {
        Vector vector;
        (vector = new Vector()).addElement(new MenuItem("Tự tìm bàn chơi", new FindTableAction(this)));
        vector.addElement(new MenuItem("Cập nhật danh sách", new RefreshRoomListAction(this)));
        vector.addElement(new MenuItem("Chức năng khác", new MoreOptionsAction(this)));
        AppState.menu.open(vector, 0);
    }
}
