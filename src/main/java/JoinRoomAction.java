/**
 * Resets the room's seat index to -1 and clears its pending flag before sending the join request
 * for its room and table ids, then closes the dialog.
 */
final class JoinRoomAction implements Action
{
    private GameBoard room;

    JoinRoomAction(GameBoard room)
    {
        this.room = room;
    }

    public final void execute()
    {
        room.seatIndex = -1;
        room.pending = false;
        NetworkClient.getInstance().joinTable(room.roomId, room.tableId);
        AppState.closeDialog();
    }
}
