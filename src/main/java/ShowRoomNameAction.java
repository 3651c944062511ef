/**
 * Runs a room search using the stored room name as the query.
 */
final class ShowRoomNameAction implements Action
{

    public final void execute()
    {
        RoomManager.searchRooms(RoomManager.roomName);
    }
}
