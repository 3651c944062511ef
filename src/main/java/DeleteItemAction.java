final class DeleteItemAction implements Action 
{
	private ListScreen list;

	DeleteItemAction(ListScreen list) 
	{
		this.list = list;
	}

	public final void execute() 
	{
		ListScreen list2 = list;
		// selectedIndex must point at a valid entry in players.
		int playerId = ((PlayerInfo) list2.players.elementAt(list2.selectedIndex)).id;
		NetworkClient.getInstance().removeFriend(playerId);
		AppState.showWaiting("Đang xóa...");
	}
}
