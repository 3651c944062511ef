/**
 * Clears the room search by passing an empty query to RoomManager.
 */
final class ClearInputAction implements Action
{

    public final void execute()
    {
        RoomManager.searchRooms("");
    }
}
