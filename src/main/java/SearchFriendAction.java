/**
 * Reads the input dialog text; under 4 characters it shows an alert and stops, otherwise it shows
 * a waiting message and sends a player search.
 */
final class SearchFriendAction implements Action 
{
	SearchFriendAction(ListScreen list) {}

	public final void execute() 
	{
		if (AppState.inputDialog.textLayout.getText().length() < 4) 
		{
			AppState.showAlert("B\u1ea1n ph\u1ea3i nh\u1eadp \u00edt nh\u1ea5t 4 k\u00fd t\u1ef1");
			return;
		}
		AppState.showWaiting("\u0110ang t\u00ecm ng\u01b0\u1eddi b\u1ea1n n\u00e0y...");
		NetworkClient.getInstance().searchPlayer(AppState.inputDialog.textLayout.getText());
	}
}
