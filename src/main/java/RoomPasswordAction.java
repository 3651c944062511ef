/**
 * Asks the owner for a table password ("Đặt mật khẩu").
 */
final class RoomPasswordAction implements Action {

    private RoomScreen owner;

    RoomPasswordAction(RoomScreen s) {
        this.owner = s;
    }

    public final void execute() {
        RoomScreen.showPasswordPrompt(owner);
    }
}
