/**
 * Ends the game, clears overlays, tells the server the player left this table, shows the room
 * manager, then closes the dialog.
 */
final class LeaveBoardAction implements Action 
{
	private GameBoard table;

	LeaveBoardAction(GameBoard table) 
	{
		this.table = table;
	}

	public final void execute() 
	{
		table.endGame();
		AppState.overlays.removeAllElements();
		NetworkClient.getInstance().leaveTable(table.roomId, table.tableId);
		RoomManager.getInstance().show();
		AppState.closeDialog();
	}
}
