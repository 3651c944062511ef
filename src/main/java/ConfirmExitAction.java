final class ConfirmExitAction implements Action 
{
	private RoomInfo room;

	ConfirmExitAction(RoomInfo room) 
	{
		this.room = room;
	}

	public final void execute() 
	{
		// Selects the stored room's zone through RoomManager.
		RoomManager.select(room.zone);
	}
}
