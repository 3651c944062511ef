final class RefreshRoomListAction implements Action
{

    RefreshRoomListAction(RoomMenuAction roommenuaction)
    {
    }

    public final void run()
    {
        // The status message is shown before the refresh request is sent.
        AppState.showStatus("Lấy danh sách phòng..");
        NetworkClient.getInstance().refreshRooms();
    }
}
