/*
 * Opens a table settings menu with entries for bet, seat count and password. Each entry's action
 * keeps a reference to this object and reaches the PlayTable through its table field, so that
 * field must be set at construction.
 */
import java.util.Vector;

final class TableMenuAction implements Action {

    final PlayTable table;

    TableMenuAction(PlayTable t) {
        this.table = t;
    }

    public final void execute() {
        Vector menuItems = new Vector();

        MenuItem menuItem1 = new MenuItem("Đặt tiền cược", new SetBetFromTableAction(this));
        MenuItem menuItem2 = new MenuItem("Đặt số người", new SetPlayerCountAction(this));
        MenuItem menuItem3 = new MenuItem("Đặt mật khẩu", new SetPasswordFromTableAction(this));

        menuItems.addElement(menuItem1);
        menuItems.addElement(menuItem2);
        menuItems.addElement(menuItem3);

        AppState.menu.open(menuItems, 0);
    }
}
