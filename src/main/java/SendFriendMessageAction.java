final class SendFriendMessageAction implements Action 
{
	private ListScreen list;

	SendFriendMessageAction(ListScreen list) 
	{
		this.list = list;
	}

	public final void execute() 
	{
		PlayerInfo player = (PlayerInfo) list.players.elementAt(list.selectedIndex);
		String text;
		// Empty input returns without sending; whitespace-only text is still sent.
		if ((text = AppState.inputDialog.textLayout.getText()).length() == 0) {
			return;
		}
		NetworkClient.getInstance().sendPrivateMessage(player.id, text);
		AppState.showAlert("\u0110\u00e3 g\u1eedi tin nh\u1eafn");
		// Another message is refused until the frame loop counts this down.
		AppState.messageCooldown = 100;
	}
}
