/*
 * Table lobby screen. setup loads the room, table, owner, bet and seat list. update rebuilds the
 * soft keys each frame from the ready flags and cooldowns, and paint draws the local player at the
 * bottom and the other players at the top. The action methods and the static helpers send requests
 * through NetworkClient or open menus, while the setters change owner and ready state on the
 * PlayerInfo seats. An id of -1 marks an empty seat.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RoomScreen extends BaseScreen implements InputHandler {

	private static RoomScreen instance;

	/**
	 * Slots 2 and 3 stay null, and paint uses only slot 5 as the ready mark and slot 6 as the
	 * owner mark; if an IOException occurs, loading stops and the later slots stay null.
	 */
	private static Image images[];
	static {
		try {
			images = new Image[7];
			images[0] = Image.createImage("/r0.png");
			images[1] = Image.createImage("/r1.png");
			images[4] = Image.createImage("/r2.png");
			images[5] = Image.createImage("/ready.png");
			images[6] = Image.createImage("/owner.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Seat list set by setup, whose elements are cast to PlayerInfo everywhere; seats are never
	 * removed, only blanked to id -1.
	 */
	public Vector players;

	/**
	 * Position of the local player in players, found by setup; toggleReady reads it, so setup must
	 * have found the local player first, or elementAt(-1) throws.
	 */
	private int selfIndex = -1;
	public byte roomId;
	public byte tableId;
	private int ownerId;

	private int bet;

	private MenuItem startButton;
	private MenuItem readyButton;
	MenuItem inviteButton;
	private MenuItem chatButton;
	/**
	 * Drops by one on each update; while it is above zero after readying, the non-owner soft key
	 * is hidden and the ready menu entry is left out.
	 */
	private int readyCooldown;

	public static RoomScreen getInstance() {
		if (instance == null) {
			instance = new RoomScreen();
			return instance;
		} else {
			return instance;
		}
	}

	public RoomScreen() {
		inviteButton = new MenuItem(
				"Kết bạn với..", new RoomInviteAction(this));
		readyButton = new MenuItem("Sẵn sàng",
				new RoomReadyAction(this));
		startButton = new MenuItem("Bắt đầu",
				new StartGameCallback(this));
		chatButton = new MenuItem("Tin nhắn",new BackCallback(this));
	}

	public final void setup(byte roomId, byte tableId, int ownerId, int bet,
			Vector players) {
		this.roomId = roomId;
		this.tableId = tableId;
		this.bet = bet;
		this.players = players;

		// players must be assigned before this call, because setOwner walks the list to mark the
		// owner ready.
		setOwner(ownerId);

		// If the local player is not in the list, selfIndex keeps its previous value.
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			if (p.id == GameMidlet.localPlayer.id) {
				selfIndex = i;
				break;
			}
		}

		leftCommand = new MenuItem("Menu",new ShowMenuCallback(this));
	}

	public static void showNotice(int userId, String string) {
		Popup msg = new Popup();
		msg.setText(string);
		msg.show(100, userId);
	}

	protected final void onBackPressed() {
		AppState.chatInput.show(this);
	}

	/**
	 * Sends one friend request for each occupied seat other than the local player, and shows the
	 * waiting notice again for each one.
	 */
	protected final void onInviteAll() {
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			if ((p.id != GameMidlet.localPlayer.id && p.id != -1)) {
				NetworkClient.getInstance().addFriend(p.id);
				AppState.showWaiting("Đang thêm đối thủ làm bạn...");
			}
		}
	}

	/**
	 * Sends a kick request for each seat whose id differs from the local player's.
	 */
	protected final void onReadyAll() {
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			if (p.id != GameMidlet.localPlayer.id) {
				NetworkClient.getInstance().kick(roomId, tableId, p.id);
			}
		}
	}

	protected final void onBetPrompt() {
		AppState.inputDialog.show("Số tiền cược", new PlaceBetAction(this),
				new BetCancelAction(this), 1);
		AppState.activeDialog = AppState.inputDialog;
	}

	protected final void onStartGame() {
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			// Returns silently if any seat is empty or any other player is not ready; the local
			// player's own flag is not checked.
			if ((p.id != GameMidlet.localPlayer.id && !p.ready)
					|| p.id == -1) {
				return;
			}
		}

		// The money check comes after the seat check, so this alert appears only when the table is
		// otherwise ready to start.
		if (bet > GameMidlet.localPlayer.money) {
			AppState.showAlert("Bạn không thể bắt đầu do không đủ tiền cược.",
					false);
			return;
		}
		AppState.showWaiting("Đang bắt đầu");
		NetworkClient.getInstance().startGame(roomId, tableId);
	}

	protected final void onLeaveTable() {
		AppState.showWaiting("Đang rời bàn...");
		NetworkClient.getInstance().leaveTable(roomId, tableId);
		NetworkClient.getInstance().leaveRoom(roomId);
		RoomManager.getInstance().show();
	}

	public final void paint(Graphics g) {
		g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
		paintPlainBackground(g);

		// The board is drawn before the translate, so it does not move with slideOffset.
		g.drawImage(GameBoard2.boardImage,
				10 + GameBoard2.getInstance().boardOffsetX, 25,
				0);

		// Shifts the title, the bet line and the players horizontally by slideOffset, which update
		// eases toward zero.
		g.translate(slideOffset, 0);

		String tableText = "Phòng " + roomId + " Bàn " + tableId;
		String betText = "Cược: " + bet + "xu";

		TextRenderer.font.drawString(g, tableText, AppState.centerX,
				AppState.centerY - 30, 2);

		TextRenderer.font.drawString(g, betText, AppState.centerX,
				AppState.centerY - 15, 2);

		paintPlayers(g);

		// Undoes every translation so that super.paint draws in screen coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);

		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);

		super.paint(g);
	}

	private void paintPlayers(Graphics g) {
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			Avatar avatar = ImageCache.get(p.avatarId);
			Image avataImage = avatar.image;
			String infoString = p.name + " (" + p.money + "xu"
					+ ")";
			// The local player is drawn near the bottom edge and every other occupied seat at the
			// top; empty seats draw nothing.
			if (GameMidlet.localPlayer.id == p.id) {
				if (p.id != -1) {
					// A null avatar image skips only the picture, and the text lines are still
					// drawn.
					if (avataImage != null) {
						g.drawImage(avataImage, AppState.centerX - 10 - 20,
								AppState.screenHeight - 10 - 20, Graphics.BOTTOM | Graphics.LEFT);
					}
					// With screenHeight 320, the name line is at 261 (320 − 25 − 40 + 6), and the
					// level line sits menuHeight − 2 pixels below it.
					TextRenderer.font.drawString(g, infoString,
							AppState.centerX, AppState.screenHeight - 25 - 40 + 6,
							0);
					TextRenderer.font.drawString(g, "Cấp độ: " + p.levelInfo.level
							+ "+" + p.levelInfo.percent + "%",
							AppState.centerX, AppState.screenHeight - 25 - 40
									+ BaseScreen.menuHeight + 4,
							0);

					// The owner shows the owner mark rather than the ready mark, because setOwner
					// has already marked the owner ready.
					if (p.id == ownerId) {
						g.drawImage(images[6], AppState.centerX - 50,
								AppState.screenHeight - 45,
								Graphics.HCENTER | Graphics.VCENTER);
					} else if (p.ready) {
						g.drawImage(images[5], AppState.centerX - 50,
								AppState.screenHeight - 45,
								Graphics.HCENTER | Graphics.VCENTER);
					}
				}

			} else if (p.id != -1) {
				if (avataImage != null) {
					g.drawImage(avataImage, AppState.centerX - 10 - 20,
							0, Graphics.TOP | Graphics.LEFT);
				}
				TextRenderer.font.drawString(g, infoString, AppState.centerX,
						0 + 6, 0);
				TextRenderer.font.drawString(g,
						"Cấp độ: " + p.levelInfo.level + "+" + p.levelInfo.percent
								+ "%", AppState.centerX, BaseScreen.menuHeight + 4,
						0);

				if (p.id == ownerId) {
					g.drawImage(images[6], AppState.centerX - 50,
							20, Graphics.HCENTER | Graphics.VCENTER);
				} else if (p.ready) {
					g.drawImage(images[5], AppState.centerX - 50,
							20, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
		}
	}

	public final void handleHeldKeys() {
		super.handleHeldKeys();
	}

	public final void setPlayer(int index, PlayerInfo player) {
		players.setElementAt(player, index);
	}

	public final void activate() {
		GameMidlet.stopMusic();
		super.activate();
	}

	/**
	 * Keeps the seat in the list and only sets its id to -1, so the other seats keep their
	 * positions.
	 */
	public final void removePlayer(int userId) {
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			if (p.id == userId) {
				p.id = -1;
			}
		}
	}

	/**
	 * Marks the new owner ready; the previous owner's ready flag is left as it was.
	 */
	public final void setOwner(int userId) {
		this.ownerId = userId;
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			if (p.id == ownerId) {
				p.ready = true;
			}
		}

	}

	/**
	 * A notice is shown only when a player becomes ready, not when they un-ready.
	 */
	public final void setPlayerReady(int userId, boolean ready) {
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			if (p.id == userId) {
				p.ready = ready;
				if (p.ready) {
					showNotice(userId, p.name + " đã sẵn sàng.");
				}
			}
		}
	}

	private int slideOffset;

	public final void update() {
		// Both cooldowns drop by one per call and stop at zero.
		if (readyCooldown > 0) {
			readyCooldown--;
		}
		if (chatCooldown > 0) {
			chatCooldown--;
		}
		// eases the slide offset back towards zero
		if (slideOffset != 0) {
			slideOffset += (-slideOffset) >> 1;
		}
		// This is needed because the shift rounds down: from -20 the offset goes -10, -5, -3, -2,
		// -1, and -1 + (1 >> 1) would stay -1, while positive values reach 0 on their own (5, 2,
		// 1, 0).
		if (slideOffset == -1) {
			slideOffset = 0;
		}
		// The key is recomputed every frame, so a change of owner switches between the start and
		// ready keys on the next update.
		if (ownerId == GameMidlet.localPlayer.id) {
			rightCommand = startButton;
			startButton.label = "Bắt đầu";
			boolean allReady = true;
			// Only the first two seats are checked, so players must hold at least two entries.
			for (int i = 0; i < 2; i++) {
				PlayerInfo p = (PlayerInfo) players.elementAt(i);
				if (p.id == -1) {
					allReady = false;
					continue;
				}
				if ((p.id != GameMidlet.localPlayer.id && !p.ready)) {
					allReady = false;
				}
			}

			if (allReady) {
				// frameCount % 10 > 5 holds on 4 of every 10 frames (6 to 9), so the label
				// alternates while everyone is ready.
				if (AppState.frameCount % 10 > 5) {
					startButton.label = "#Bắt đầu$";
				}
			}
		} else {
			rightCommand = readyButton;
			readyButton.label = "Sẵn sàng";
			for (int i = 0; i < 2; i++) {
				PlayerInfo p = (PlayerInfo) players
						.elementAt(i);
				if (p.id == GameMidlet.localPlayer.id) {
					if (p.ready) {
						readyButton.label = "Không s.sàng";
						// Hides the soft key for 50 updates after readying, so the player cannot
						// un-ready straight away.
						if (readyCooldown > 0) {
							rightCommand = null;
						}
					} else {
						if (AppState.frameCount % 10 > 5) {
							readyButton.label = "#Sẵn sàng$";
						}
					}
				}
			}
		}
		middleCommand = null;
	}

	public final void onKey(int keyCode) {
		PlayerMenuManager.getInstance().handleKey(keyCode, this);
	}

	/**
	 * Changing the bet clears every ready flag, the owner's included.
	 */
	public final void setBet(int bet) {
		this.bet = bet;
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			p.ready = false;
		}
	}

	public final void clearReady() {
		for (int i = 0; i < players.size(); i++) {
			PlayerInfo p = (PlayerInfo) players.elementAt(i);
			p.ready = false;
		}
	}

	public static void showError(String string) {
		Popup msg = new Popup();
		msg.setText(string);
		msg.show(30, -1);
	}

	private int chatCooldown = 0;

	public final void sendChat(String text) {
		// Messages sent while the cooldown is running are dropped, not queued; each accepted send
		// resets it to 50 updates.
		if (chatCooldown != 0) {
			return;
		}

		// Blank or whitespace-only text is ignored, and a null text would throw at trim.
		if (text.trim().equals("")) {
			return;
		}

		showNotice(GameMidlet.localPlayer.id, text);
		NetworkClient.getInstance().sendTableChat(roomId, tableId, text);
		chatCooldown = 50;
	}

	static void toggleReady(RoomScreen p) {
		// The requested state is the opposite of the local seat's flag; this method only sends the
		// request and leaves the flag for setPlayerReady to change.
		boolean selfReady = !((PlayerInfo) (p.players
				.elementAt(p.selfIndex))).ready;
		if (selfReady) {
			// Money is checked only when readying; an un-ready request is sent without the check.
			if (GameMidlet.localPlayer.money < p.bet) {
				AppState.showAlert("Bạn không thể sẵn sàng do không đủ tiền cược",
						false);
				return;
			}
			p.readyCooldown = 50;
		}
		AppState.showWaiting("Đang sẵn sàng");
		NetworkClient.getInstance().setReady(p.roomId, p.tableId, selfReady);
	}

	static void showMenu(RoomScreen p) {
		MenuItem betCommand = new MenuItem("Đặt cược",
				new BetPromptCallback(p));
		MenuItem passwdCommand = new MenuItem("Đặt mật khẩu",
				new RoomPasswordAction(p));
		MenuItem leaveCommand = new MenuItem("Rời bàn",
				new RoomLeaveAction(p));
		MenuItem kickCommand = new MenuItem("Kick..",
				new RoomKickAction(p));

		Vector menuItems = new Vector();
		// The owner gets start, kick, bet and password items; other players get only the ready
		// item, and it is left out while readyCooldown is running.
		if (p.ownerId == GameMidlet.localPlayer.id) {
			menuItems.addElement(p.startButton);
			menuItems.addElement(kickCommand);
			menuItems.addElement(betCommand);
			menuItems.addElement(passwdCommand);
		} else {
			if (p.readyCooldown == 0) {
				menuItems.addElement(p.readyButton);
			}
		}
		// The shared invite item is added once for each other occupied seat, so with two opponents
		// it appears twice.
		for (int i = 0; i < p.players.size(); i++) {
			PlayerInfo player = (PlayerInfo) p.players
					.elementAt(i);
			if (player.id != GameMidlet.localPlayer.id
					&& player.id != -1) {
				menuItems.addElement(p.inviteButton);
			}
		}
		menuItems.addElement(p.chatButton);

		menuItems.addElement(leaveCommand);
		AppState.menu.open(menuItems, 0);
	}

	static void showPasswordPrompt(RoomScreen p) {
		AppState.inputDialog.show("Đặt mật khẩu", new PasswordInputAction(
				p), new PasswordCancelAction(p), 3);
		AppState.activeDialog = AppState.inputDialog;
	}
}
