/**
 * Asks the owner for a table password ("Đặt mật khẩu").
 */
final class PasswordCommand implements Action {

    private TableScreen owner;

    PasswordCommand(TableScreen s) {
        this.owner = s;
    }

    public final void execute() {
        TableScreen.openPasswordDialog(owner);
    }
}
