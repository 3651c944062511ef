final class ShowRoomMenuAction implements Action {

    private GameBoard owner;

    ShowRoomMenuAction(GameBoard b) {
        this.owner = b;
    }

    /**
     * Switches the navigator to the stored GameBoard.
     */
    public final void execute() {
        AppState.chatInput.show(owner);
    }
}
