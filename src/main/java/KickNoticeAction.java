/**
 * "OK" under "Bạn bị kick bởi chủ bàn": returns to the table list; the constructor argument is not kept.
 */
final class KickNoticeAction implements Action {

    KickNoticeAction(RoundResults handler) {
    }

    public final void execute() {
        AppState.closeDialog();
        RoomManager.getInstance().show();
    }
}
