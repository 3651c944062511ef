final class CloseSubmitAction implements Action {

    /**
     * The constructor argument is not kept. Running only closes the current dialog.
     */
    CloseSubmitAction(RoomManager p) {
    }

    public final void execute() {
        AppState.closeDialog();
    }
}
