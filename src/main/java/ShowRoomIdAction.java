final class ShowRoomIdAction implements Action
{

    public final void run()
    {
        // Filters by the current limit, converted to its decimal text.
        LobbyController.applyFilter((new StringBuffer()).append(LobbyController.limit).toString());
    }
}
