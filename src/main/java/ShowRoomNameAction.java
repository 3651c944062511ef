final class ShowRoomNameAction implements Action
{

    public final void run()
    {
        // Repeats the search using the room name stored by SetRoomNameAction.
        LobbyController.searchRooms(LobbyController.roomName);
    }
}
