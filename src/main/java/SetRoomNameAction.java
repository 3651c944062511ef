final class SetRoomNameAction implements Action
{

    public final void execute()
    {
        LobbyController.roomName = AppState.inputDialog.textLayout.getText();
        // Stores the typed name, then reapplies the filter with an empty string.
        LobbyController.applyFilter("");
    }
}
