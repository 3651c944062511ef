/**
 * Passes the stored room's zone to RoomManager.select when executed.
 */
final class SelectZoneAction implements Action 
{
	private RoomInfo room;

	SelectZoneAction(RoomInfo room) 
	{
		this.room = room;
	}

	public final void execute() 
	{
		RoomManager.select(room.zone);
	}
}
