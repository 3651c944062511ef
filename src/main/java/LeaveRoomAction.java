/**
 * Sends a leave-room request through the shared NetworkClient instance when run.
 */
final class LeaveRoomAction implements Action
{

    public final void execute()
    {
        NetworkClient.getInstance().leaveRoom();
    }
}
