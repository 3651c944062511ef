/**
 * Shows a waiting message and requests the room list for the stored room's zone id.
 */
final class ListRoomsAction implements Action 
{
	private RoomInfo room;

	ListRoomsAction(RoomInfo room) 
	{
		this.room = room;
	}

	public final void execute() 
	{
		AppState.showWaiting("L\u1ea5y danh s\u00e1ch ph\u00f2ng..");
		NetworkClient.getInstance().requestRoomList(room.zone.id);
	}
}
