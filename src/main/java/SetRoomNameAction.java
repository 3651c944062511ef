/**
 * Stores the dialog text as the room name, then applies an empty filter.
 */
final class SetRoomNameAction implements Action
{

    public final void execute()
    {
        RoomManager.roomName = AppState.inputDialog.textLayout.getText();
        RoomManager.applyFilter("");
    }
}
