/*
 * Runs one step of the lobby's extra search options. Prompt 1 opens the room-name input and prompt
 * 2 opens the stake-limit input. Any other value rebuilds the five-item submenu, whose first two
 * items are new instances with prompts 1 and 2.
 */
import java.util.Vector;

/**
 * "Chức năng khác" of the lobby menu: a submenu (prompt 0) with the room-name prompt (1), the stake
 * limit prompt (2) and the filters they set.
 */
final class MoreOptionsAction implements Action
{
    private int prompt;

    /**
     * The menu argument is not kept, so prompt stays 0 and running this instance opens the
     * submenu.
     */
    MoreOptionsAction(RoomMenuAction menu)
    {
    }

    MoreOptionsAction(int prompt)
    {
        this.prompt = prompt;
    }

    public final void execute()
    {
        AppState.closeMenu();
        if(prompt == 1)
        {
            AppState.inputDialog.show("Tên phòng hoặc bàn cần tìm", new SetRoomNameAction(), new ClearInputAction(), 0);
            AppState.activeDialog = AppState.inputDialog;
        } else
        if(prompt == 2)
        {
            AppState.inputDialog.show("Mức cược tối đa", new SetLimitAction(), new CloseAction(), 1);
            AppState.activeDialog = AppState.inputDialog;
        } else
        {
            Vector vector = new Vector();
            vector.addElement(new MenuItem("Tìm theo tên phòng", new MoreOptionsAction(1)));
            vector.addElement(new MenuItem("Giới hạn tiền cược", new MoreOptionsAction(2)));
            // Both labels read RoomManager.roomName and limit when the submenu is built, so they
            // show the filters in force at that moment.
            vector.addElement(new MenuItem("Tìm lại tên " + RoomManager.roomName, new ShowRoomNameAction()));
            vector.addElement(new MenuItem("Lọc theo cược " + RoomManager.limit, new ShowRoomIdAction()));
            vector.addElement(new MenuItem("Bỏ lọc", new ResetAndCloseAction()));
            AppState.menu.open(vector, 0);
        }
    }
}
