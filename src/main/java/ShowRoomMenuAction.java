final class ShowRoomMenuAction implements Action {

    private GameBoard owner;

    ShowRoomMenuAction(GameBoard b) {
        this.owner = b;
    }

    /**
     * Opens the chat box for the stored GameBoard.
     */
    public final void execute() {
        AppState.chatInput.show(owner);
    }
}
