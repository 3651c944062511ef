final class ShowRoomIdAction implements Action
{

    public final void execute()
    {
        // Filters by the current limit, converted to its decimal text.
        RoomManager.applyFilter((new StringBuffer()).append(RoomManager.limit).toString());
    }
}
