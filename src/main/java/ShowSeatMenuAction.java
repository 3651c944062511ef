/**
 * Opens the seat menu on the PlayTable passed to the constructor.
 */
final class ShowSeatMenuAction
    implements Action
{
    private PlayTable owner;

    ShowSeatMenuAction(PlayTable gametable)
    {
        owner = gametable;
    }

    public final void execute()
    {
        owner.showSeatMenu();
    }
}
