/*
 * Holds the state of the one table the local player sits at, and draws and drives it every frame.
 * joinTable fills in the room, table, bet and seat Vector, and it must run before painting or
 * updating, because both read players directly. Seats are then edited in place by id or index.
 * update reads the same PlayerInfo ready flags, plus the ready and chat cooldowns, to choose and
 * label the right soft key for a host or a guest.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Screen displayed when player is inside a table
public final class TableScreen extends BaseScreen implements InputHandler 
{

	private static TableScreen instance;

	/**
	 * Seat order is fixed: clearSeat marks a seat empty by setting its id to -1 rather than
	 * removing it, so indices such as myIndex stay valid.
	 */
	public Vector players; // Players seated at the table

	public byte roomId; // Stored for commands

	public byte tableId; // Stored for commands

	/**
	 * Stake for the table; toggleReady and startGame compare it with the local player's money.
	 */
	private int bet;

	/**
	 * Host id. setOwner also marks that seat ready, and paint, update and showActionMenu pick the
	 * host or guest view by comparing it with the local id.
	 */
	private int ownerId;

	// Horizontal offset of the table view, eased back to zero in update()
	private int slideOffset;

	private static Image[] images;
	/**
	 * Loaded once per class; if a load throws, the array already exists, but that slot and every
	 * later slot stay null.
	 */
	static 
	{
		try 
		{
			images = new Image[7];
			images[0] = Image.createImage("/r0.png");
			images[1] = Image.createImage("/r1.png");
			images[2] = Image.createImage("/r0.png");
			images[3] = Image.createImage("/r1.png");
			images[4] = Image.createImage("/r2.png");
			images[5] = Image.createImage("/ready.png");
			images[6] = Image.createImage("/owner.png");
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Index of the local player's seat, set by joinTable; toggleReady indexes players with it, so
	 * the local player must have been found first.
	 */
	private int myIndex = -1;

	/**
	 * Chat lines painted bottom-up over the table; activate empties the list.
	 */
	Vector messages = new Vector();

	private MenuItem startButton;

	private MenuItem readyButton;

	MenuItem friendButton;

	private MenuItem messageButton;

	/**
	 * Frames left after the local guest readies; while it is positive, update hides the right soft
	 * key for a ready guest and showActionMenu leaves out the ready button.
	 */
	private int readyCooldown;

	/**
	 * Frames left before sendChat accepts another message; it is set to 20 on each send and
	 * counted down in update.
	 */
	private int chatCooldown = 0;

	/**
	 * Creates the shared instance on first call and returns it ever after, so any state that
	 * joinTable or activate does not rewrite, such as the cooldowns, carries over between tables.
	 */
	public static TableScreen getInstance() 
	{
		if (instance == null)
			instance = new TableScreen();
		return instance;
	}

	/**
	 * Builds the four reusable buttons once; update rewrites the start and ready labels in place
	 * every frame instead of creating new items.
	 */
	public TableScreen() 
	{
		friendButton = new MenuItem("K\u1ebft b\u1ea1n v\u1edbi..",
				new SkipTurnAction(this));
		readyButton = new MenuItem("S\u1eb5n s\u00e0ng",
				new KickPlayerAction(this));
		startButton = new MenuItem("B\u1eaft \u0111\u1ea7u",
				new StartTableAction(this));
		messageButton = new MenuItem("Tin nh\u1eafn",
				new ResetTableAction(this));
	}

	/**
	 * players must be assigned before setOwner, which scans it to mark the host ready. The local
	 * seat is found by id; if it is absent, myIndex keeps its previous value.
	 */
	public final void joinTable(byte roomId, byte tableId, int ownerId, int bet,
			Vector players) 
	{
		this.roomId = roomId;
		this.tableId = tableId;
		this.bet = bet;
		this.players = players;
		setOwner(ownerId);

		Players: for (int i = 0; i < players.size(); i++) 
		{
			if (((PlayerInfo) players.elementAt(i)).id == GameMidlet.localPlayer.id) 
			{
				myIndex = i;
				break Players;
			}
		}
		// Replaced on every join so the left soft key wraps this instance.
		leftCommand = new MenuItem("Menu", new ConfirmLeaveAction(this));
	}

	/**
	 * Shows a popup with the text for the given player id; showBroadcast passes -1 in that
	 * position instead.
	 */
	public static void showMessageAt(int playerId, String text) 
	{
		Popup popup = new Popup();
		popup.setText(text);
		popup.show(100, playerId);
	}

	/**
	 * Opens the shared chat input, passing this screen.
	 */
	protected final void showTable() 
	{
		AppState.chatInput.show(this);
	}

	/**
	 * Sends one friend request for each occupied seat other than the local player's, and shows the
	 * waiting message once per request sent.
	 */
	protected final void addFriends() 
	{
		for (int i = 0; i < players.size(); i++) 
		{
			PlayerInfo player = (PlayerInfo) players.elementAt(i);
			if (player.id != GameMidlet.localPlayer.id && player.id != -1) 
			{
				NetworkClient.getInstance().addFriend(player.id);
				AppState.showWaiting("\u0110ang th\u00eam \u0111\u1ed1i th\u1ee7 l\u00e0m b\u1ea1n...");
			}
		}
	}

	/**
	 * Calls NetworkClient.kick for every seat whose id differs from the local player's.
	 */
	protected final void sendInvites() 
	{
		for (int i = 0; i < players.size(); i++) 
		{
			PlayerInfo player = (PlayerInfo) players.elementAt(i);
			if (player.id != GameMidlet.localPlayer.id)
				NetworkClient.getInstance().kick(roomId, tableId, player.id);
		}
	}

	/**
	 * Opens the shared input dialog wired to this table's bet set and cancel listeners, and
	 * records it as the active dialog.
	 */
	protected final void placeBet() 
	{
		AppState.inputDialog.show("S\u1ed1 ti\u1ec1n c\u01b0\u1ee3c",
				new BetSetListener(this),
				new BetCancelListener(this), 1);
		AppState.activeDialog = AppState.inputDialog;
	}

	/**
	 * Checks run before asking the server to start: every seat must be filled, every other player
	 * must be ready, and money must cover the bet. The local seat's own ready flag is not checked.
	 * For example, a bet of 500 with money of 400 shows the alert and sends nothing.
	 */
	protected final void startGame() 
	{
		for (int i = 0; i < players.size(); i++) 
		{
			PlayerInfo player = (PlayerInfo) players.elementAt(i);
			if ((player.id != GameMidlet.localPlayer.id && !player.ready)
					|| player.id == -1) 
			{
				showBroadcast("Kh\u00f4ng s.s\u00e0ng");
				return;
			}
		}
		if (bet > GameMidlet.localPlayer.money)
		{
			AppState
					.showAlert(
							"B\u1ea1n kh\u00f4ng th\u1ec3 b\u1eaft \u0111\u1ea7u do kh\u00f4ng \u0111\u1ee7 ti\u1ec1n c\u01b0\u1ee3c.",
							false);
			return;
		}
		AppState.showWaiting("\u0110ang b\u1eaft \u0111\u1ea7u");
		NetworkClient.getInstance().startGame(roomId, tableId);
	}

	/**
	 * Switches to the room view first, then sends the leave request and asks for a fresh room list
	 * using roomId.
	 */
	protected final void leaveTable() 
	{
		AppState.showWaiting("\u0110ang r\u1eddi b\u00e0n...");
		RoomManager.getInstance().show();
		NetworkClient.getInstance().leaveTable(roomId, tableId);
		NetworkClient.getInstance().requestRoomList(roomId);
	}

	/**
	 * The room line, the bet line and the seats are drawn shifted by slideOffset; the shift is
	 * then cleared so the chat lines and the base soft keys are drawn unshifted.
	 */
	public final void paint(Graphics graphics) 
	{
		graphics.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
		super.paintBackground(graphics);
		graphics.translate(slideOffset, 0);
		TextRenderer.font.drawString(
				graphics,
				"Ph\u00f2ng " + roomId + " B\u00e0n " + tableId, AppState.centerX,
				AppState.centerY - 30, 2);
		TextRenderer.font.drawString(graphics,
				"C\u01b0\u1ee3c: " + bet + "xu", AppState.centerX, AppState.centerY - 15, 2);
		paintPlayers(graphics);

		// translate is cumulative, so translating by the negated current offset brings the origin
		// back to 0,0.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
		// Lines are drawn upward from 65 px above the bottom, one menu height apart, newest
		// lowest. With three lines, the last added sits at screenHeight-65 and the first at
		// screenHeight-65-2*menuHeight.
		int y = AppState.screenHeight - 65;
		for (int i = messages.size() - 1; i >= 0; i--) 
		{
			String text = (String) messages.elementAt(i);
			TextRenderer.font.drawString(graphics, text, 10, y, 0);
			y -= BaseScreen.menuHeight;
		}
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
		super.paint(graphics);
	}

	/**
	 * Draws the local seat along the bottom edge and every other occupied seat along the top,
	 * skipping seats with id -1. The host icon takes precedence over the ready icon.
	 */
	private void paintPlayers(Graphics graphics) 
	{
		for (int i = 0; i < players.size(); i++) 
		{
			PlayerInfo player = (PlayerInfo) players.elementAt(i);
			Image image = ImageCache.get(player.avatarId).image;
			String info = player.name + " (" + player.money + "xu)";
			if (GameMidlet.localPlayer.id == player.id) 
			{
				if (player.id != -1) 
				{
					// Anchor 36 is BOTTOM|LEFT, so the avatar's bottom-left corner sits 30 px
					// above the screen bottom.
					if (image != null)
						graphics.drawImage(image, AppState.centerX - 30,
								AppState.screenHeight - 30, 36);
					TextRenderer.font.drawString(graphics, info, AppState.centerX,
							(AppState.screenHeight - 25 - 40) + 6, 0);
					TextRenderer.font.drawString(graphics,
							"C\u1ea5p \u0111\u1ed9: " + player.levelInfo.level + "+" + player.levelInfo.percent + "%", AppState.centerX,
									(AppState.screenHeight - 25 - 40)
									+ BaseScreen.menuHeight + 4, 0);
					if (player.id == ownerId)
						graphics.drawImage(images[6], AppState.centerX - 50,
								AppState.screenHeight - 45, 3);
					else if (player.ready) {
						graphics.drawImage(images[5], AppState.centerX - 50,
								AppState.screenHeight - 45, 3);
					}
				}
			} 
			else if (player.id != -1) 
			{
				// Anchor 20 is TOP|LEFT, pinning the avatar to the top edge.
				if (image != null)
					graphics.drawImage(image, AppState.centerX - 30, 0, 20);
				TextRenderer.font.drawString(graphics, info, AppState.centerX, 6, 0);
				TextRenderer.font.drawString(graphics,
						"C\u1ea5p \u0111\u1ed9: " + player.levelInfo.level + "+" + player.levelInfo.percent + "%", AppState.centerX,
								BaseScreen.menuHeight + 4, 0);
				if (player.id == ownerId)
					graphics.drawImage(images[6], AppState.centerX - 50, 20, 3);
				else if (player.ready) {
					graphics.drawImage(images[5], AppState.centerX - 50, 20, 3);
				}
			}
		}
	}

	public final void handleHeldKeys() 
	{
		super.handleHeldKeys();
	}

	/**
	 * Replaces the seat at index in place; Vector.setElementAt throws if index is outside the
	 * current size.
	 */
	public final void setPlayer(int index, PlayerInfo playerInfo) 
	{
		players.setElementAt(playerInfo, index);
	}

	/**
	 * Stops the music and clears old chat lines before the base activation runs.
	 */
	public final void activate() 
	{
		GameMidlet.stopMusic();
		messages.removeAllElements();
		super.activate();
	}

	/**
	 * Empties every seat with a matching id by setting its id to -1; the entry is kept so seat
	 * indices stay stable.
	 */
	public final void clearSeat(int playerId) 
	{
		for (int i = 0; i < players.size(); i++) 
		{
			PlayerInfo player = (PlayerInfo) players.elementAt(i);
			if (player.id == playerId)
				player.id = -1;
		}
	}

	/**
	 * Records the host id and sets ready on every seat with that id; other seats keep their flags.
	 */
	public final void setOwner(int ownerId) 
	{
		this.ownerId = ownerId;
		for (int i = 0; i < players.size(); i++) 
		{
			PlayerInfo player = (PlayerInfo) players.elementAt(i);
			if (player.id == this.ownerId)
				player.ready = true;
		}
	}

	/**
	 * Updates every seat matching playerId; a popup is shown only when the new value is true.
	 */
	public final void setReady(int playerId, boolean ready) 
	{
		for (int i = 0; i < players.size(); i++) 
		{
			PlayerInfo player = (PlayerInfo) players.elementAt(i);
			if (player.id == playerId) 
			{
				player.ready = ready;
				if (player.ready)
					showMessageAt(playerId,
							player.name + " \u0111\u00e3 s\u1eb5n s\u00e0ng.");
			}
		}
	}

	/**
	 * Counts down the cooldowns, eases slideOffset, then picks and labels the right soft key. Both
	 * loops read seats 0 and 1 directly, so players must hold at least two entries.
	 */
	public final void update() 
	{
		if (readyCooldown > 0)
			readyCooldown--;
		if (chatCooldown > 0)
			chatCooldown--;
		// Unary minus binds before >>, so each frame adds half the negated offset, rounded down.
		// 10 goes to 5, 2, 1 and then 0, while -10 goes to -5, -3, -2 and then -1 and stalls
		// there, because 1>>1 is 0; the next check snaps it to 0.
		if (slideOffset != 0)
			slideOffset += -slideOffset >> 1;
		if (slideOffset == -1)
			slideOffset = 0;

		if (ownerId == GameMidlet.localPlayer.id) 
		{
			rightCommand = startButton;
			startButton.label = "B\u1eaft \u0111\u1ea7u";
			// Start blinks only when both seats are filled and the other seat is ready; frameCount
			// % 10 > 5 selects the marked label on frames 6 to 9 of every 10.
			boolean allReady = true;
			for (int i = 0; i < 2; i++) 
			{
				PlayerInfo player = (PlayerInfo) players.elementAt(i);
				if (player.id == -1)
					allReady = false;
				else if (player.id != GameMidlet.localPlayer.id && !player.ready)
					allReady = false;
			}
			if (allReady && AppState.frameCount % 10 > 5)
				startButton.label = "#B\u1eaft \u0111\u1ea7u$";
		} 
		else 
		{
			// A guest who is not yet ready sees the label blink the same way; once ready, the
			// label switches and the key is hidden while readyCooldown runs.
			rightCommand = readyButton;
			readyButton.label = "S\u1eb5n s\u00e0ng";
			for (int i = 0; i < 2; i++) 
			{
				PlayerInfo player = (PlayerInfo) players.elementAt(i);
				if (player.id == GameMidlet.localPlayer.id) 
				{
					if (!player.ready) 
					{
						if (AppState.frameCount % 10 > 5)
							readyButton.label = "#S\u1eb5n s\u00e0ng$";
					} 
					else 
					{
						readyButton.label = "Kh\u00f4ng s.s\u00e0ng";
						if(readyCooldown  > 0)
						{
							rightCommand = null;
						}
					}
				}
			}
		}
		// Cleared every frame, so any middle key set elsewhere never lasts a frame on this screen.
		middleCommand = null;
	}

	public final void onKey(int keyCode) 
	{
		PlayerMenuManager.getInstance().handleKey(keyCode, this);
	}

	/**
	 * A new bet clears every ready flag, the host's included, so guests must ready again.
	 */
	public final void setBet(int bet) 
	{
		this.bet = bet;
		for (int i = 0; i < players.size(); i++) 
		{
			((PlayerInfo) players.elementAt(i)).ready = false;
		}
	}

	public final void resetReady() 
	{
		for (int i = 0; i < players.size(); i++) 
		{
			PlayerInfo player = (PlayerInfo) players.elementAt(i);
			player.ready = false;
		}
	}

	public static void showBroadcast(String text) 
	{
		Popup popup = new Popup();
		popup.setText(text);
		popup.show(100, -1);
	}

	/**
	 * Drops the message while chatCooldown runs or when it is blank after trimming; otherwise
	 * shows it over the local seat, sends it and blocks chat for 20 update frames.
	 */
	public final void sendChat(String message) 
	{
		if (chatCooldown != 0) {
			return;
		}
		if (message.trim().equals("")) {
			return;
		}
		showMessageAt(GameMidlet.localPlayer.id, message);
		NetworkClient.getInstance().sendTableChat(roomId, tableId, message);
		chatCooldown = 20;
	}

	// Send READY message to server
	static void toggleReady(TableScreen table) 
	{
		// The new state is the inverse of the local seat's flag; the flag itself is not changed
		// here. Only becoming ready needs money for the bet, so a bet of 200 with money of 150 is
		// refused; becoming ready also starts a 50-frame readyCooldown.
		boolean isReady = !((PlayerInfo) table.players.elementAt(table.myIndex)).ready;
		if (isReady) 
		{
			if (GameMidlet.localPlayer.money < table.bet) 
			{
				AppState
						.showAlert(
								"B\u1ea1n kh\u00f4ng th\u1ec3 s\u1eb5n s\u00e0ng do kh\u00f4ng \u0111\u1ee7 ti\u1ec1n c\u01b0\u1ee3c",
								false);
				return;
			}
			table.readyCooldown = 50;
		}
		AppState.showWaiting("\u0110ang s\u1eb5n s\u00e0ng");
		NetworkClient.getInstance().setReady(table.roomId, table.tableId, isReady);
	}

	/**
	 * The host gets the start, kick, bet and password entries; a guest gets the ready button only
	 * while readyCooldown is 0. The shared friend button is added once per other occupied seat,
	 * and messageButton and exitTableButton always close the list.
	 */
	static void showActionMenu(TableScreen table) 
	{
		MenuItem setBetButton = new MenuItem("\u0110\u1eb7t c\u01b0\u1ee3c", new BetAction(table));
		MenuItem setPasswordButton = new MenuItem("\u0110\u1eb7t m\u1eadt kh\u1ea9u", new PasswordCommand(table));
		MenuItem exitTableButton = new MenuItem("R\u1eddi b\u00e0n", new ShowRulesAction(table));
		MenuItem kickPlayerButton = new MenuItem("Kick..", new KickCommand(table));
		Vector menuItems = new Vector();
		if (table.ownerId == GameMidlet.localPlayer.id) 
		{
			menuItems.addElement(table.startButton);
			menuItems.addElement(kickPlayerButton);
			menuItems.addElement(setBetButton);
			menuItems.addElement(setPasswordButton);
		} 
		else if (table.readyCooldown == 0) 
		{
			menuItems.addElement(table.readyButton);
		}
		for (int i = 0; i < table.players.size(); i++) 
		{
			PlayerInfo player = (PlayerInfo) table.players.elementAt(i);
			if (player.id != GameMidlet.localPlayer.id && player.id != -1) 
			{
				menuItems.addElement(table.friendButton);
			}
		}
		menuItems.addElement(table.messageButton);
		menuItems.addElement(exitTableButton);
		AppState.menu.open(menuItems, 0);
	}

	/**
	 * Same pattern as placeBet, with the password listeners and a last argument of 3.
	 */
	static void openPasswordDialog(TableScreen table) 
	{
		AppState.inputDialog.show("\u0110\u1eb7t m\u1eadt kh\u1ea9u",
				new PasswordAction(table),
				new PasswordCancelListener(table), 3);
		AppState.activeDialog = AppState.inputDialog;
	}
}
