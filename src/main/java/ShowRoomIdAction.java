final class ShowRoomIdAction implements Action
{

    public final void execute()
    {
        // Filters by the current limit, converted to its decimal text.
        LobbyController.applyFilter((new StringBuffer()).append(LobbyController.limit).toString());
    }
}
