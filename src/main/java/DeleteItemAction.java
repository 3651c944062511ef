/**
 * Sends a friend-removal request for the player at the list's selected index, then shows a waiting
 * message.
 */
final class DeleteItemAction implements Action 
{
	private ListScreen list;

	DeleteItemAction(ListScreen list) 
	{
		this.list = list;
	}

	public final void execute() 
	{
		int playerId = ((PlayerInfo) list.players.elementAt(list.selectedIndex)).id;
		NetworkClient.getInstance().removeFriend(playerId);
		AppState.showWaiting("Đang xóa...");
	}
}
