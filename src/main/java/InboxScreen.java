/*
 * Lists the received private messages as selectable rows and routes the three soft keys to the
 * inbox menu, the reply action and the back action. update() pulls an out-of-range selection onto
 * the last message, so an empty inbox keeps -1. Held keys move the selection through ListScreen's
 * shared helper, and paint puts a leading star on each message not yet replied.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The received private messages; selectedIndex -1 is no selection. Back shows previousScreen.
 */
public final class InboxScreen extends BaseScreen {
	private static InboxScreen instance;
	public Vector messages = new Vector();
	public int selectedIndex = -1;
	public BaseScreen previousScreen;

	public static InboxScreen getInstance() {
		if (instance == null) {
			instance = new InboxScreen();
		}
		return instance;
	}

	public InboxScreen() {
		leftCommand = new MenuItem("Menu", new ShowInboxMenuAction(this));
		rightCommand = new MenuItem("Xem", new ReplyMessageAction(this));
		middleCommand = new MenuItem("Trở về", new PreviousScreenAction(this));
	}

	public final void update() {
		if (selectedIndex < 0 || selectedIndex >= messages.size()) {
			// With 3 messages and selectedIndex 5 this gives 2; with no messages it gives -1.
			selectedIndex = messages.size() - 1;
		}
	}

	public final void handleHeldKeys() {
		super.handleHeldKeys();
		selectedIndex = ListScreen.moveSelection(selectedIndex, messages.size());
	}

	public final void paint(Graphics g) {
		String[] rows = new String[messages.size()];
		for (int i = 0; i < rows.length; i++) {
			InboxMessage m = (InboxMessage) messages.elementAt(i);
			rows[i] = (m.replied ? "" : "* ") + m.senderName + ": " + m.text;
		}
		ListScreen.paintRows(g, "Tin nhắn (" + rows.length + ")", rows, selectedIndex);
		super.paint(g);
	}
}
