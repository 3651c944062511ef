/**
 * Shows a waiting message, then asks the server for the room list.
 */
final class RefreshRoomListAction implements Action
{

    RefreshRoomListAction(RoomMenuAction menu)
    {
    }

    public final void execute()
    {
        AppState.showWaiting("Lấy danh sách phòng..");
        NetworkClient.getInstance().refreshRooms();
    }
}
