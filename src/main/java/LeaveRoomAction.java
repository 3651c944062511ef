final class LeaveRoomAction implements Action
{

    public final void run()
    {
        // Asks the network client to leave; no local state changes here.
        NetworkClient.getInstance().leaveRoom();
    }
}
