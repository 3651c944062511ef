final class SetRoomNameAction implements Action
{

    public final void run()
    {
        LobbyController.roomName = AppState.inputScreen.textBox.getText();
        // Stores the typed name, then reapplies the filter with an empty string.
        LobbyController.applyFilter("");
    }
}
