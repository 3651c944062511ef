final class SetLimitAction implements Action
{

    public final void execute()
    {
        try
        {
            // On a parse failure the previous limit stays; non-positive limits are never applied.
            LobbyController.limit = Integer.parseInt(AppState.inputDialog.textLayout.getText());
        }
        catch(Exception e) { }
        if(LobbyController.limit <= 0)
            return;
        LobbyController.applyLimit();
    }
}
