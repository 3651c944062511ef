/**
 * Reads a bet from the input dialog and sends it for the stored screen's room and table ids. Text
 * that is not a number, or a negative value, leaves the dialog open and sends nothing; a bet above
 * the local player's money closes it and shows an alert instead.
 */
final class PlaceBetAction implements Action
{
    private RoomScreen table;

    PlaceBetAction(RoomScreen room)
    {
        table = room;
    }

    public final void execute()
    {
        try
        {
            int i;
            if((i = Integer.parseInt(AppState.inputDialog.textLayout.getText())) < 0)
                return;
            AppState.closeDialog();
            if(i > GameMidlet.localPlayer.money)
            {
                AppState.showAlert("Bạn chỉ có " + GameMidlet.localPlayer.money + "xu" + ". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.", false);
                return;
            } else
            {
                NetworkClient.getInstance().placeBet(table.roomId, table.tableId, i);
                return;
            }
        }
        catch(Exception e)
        {
            return;
        }
    }
}
