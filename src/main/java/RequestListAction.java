/**
 * Requests the next page (page + 1) of friend requests when listType is 0, and of friends
 * otherwise, showing a waiting message either way.
 */
final class RequestListAction implements Action 
{
	private ListScreen list;

	RequestListAction(ListScreen list) 
	{
		this.list = list;
	}

	public final void execute() 
	{
		if (list.listType == 0) 
		{
			NetworkClient.getInstance().requestFriendRequests(list.page + 1);
			AppState.showWaiting("L\u1ea5y danh s\u00e1ch..");
		} 
		else 
		{
			NetworkClient.getInstance().requestFriends(list.page + 1);
			AppState.showWaiting("L\u1ea5y danh s\u00e1ch..");
		}
	}
}
