/**
 * Applies RoomManager's current limit, as text, as the room filter.
 */
final class ShowRoomIdAction implements Action
{

    public final void execute()
    {
        RoomManager.applyFilter(String.valueOf(RoomManager.limit));
    }
}
