/**
 * Concedes the game ("Xin thua"), refused once the player has given up too often.
 */
final class ResignListener implements Action {

    private GameBoard2 owner;

    ResignListener(GameBoard2 s) {
        this.owner = s;
    }

    public final void execute() {
        if (AppState.quitCount > 5) {
            AppState.showAlert("Bạn không thể xin thua vì đã bỏ cuộc quá nhiều", false);
        } else {
            AppState.quitCount++;
            NetworkClient.getInstance().sendResign(owner.sessionId, owner.roomSlot);
        }
    }
}
