/*
 * Runs one board match shown over a table. startBattle clears the 20x20 board, arms the turn timer
 * and creates the static MatchBoard, and it must run before update and paint, which drive that
 * board every frame. onRemoteMove records each move and passes the turn, showResult ends the
 * match, and sendAttack sends the local player's move. The timer is a wall-clock deadline: update
 * samples it into now and clears it once passed, and paint shows the remaining seconds beside the
 * name of whoever holds currentTurnId.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Match screen with a 20x20 board, turn timer and in-game commands.
 */
public final class BattleScreen
extends BaseScreen
implements InputHandler {
	private static BattleScreen instance;
	public boolean inBattle;
	private int[][] board;
	/**
	 * Must be set to a Vector of PlayerInfo by other code before paint, which iterates it.
	 */
	public Vector players;
	private long deadline;
	private long now;
	private int turnSeconds;
	private int currentTurnId = -1;
	private int cooldown;
	private int cursorX = 10;
	private int cursorY = 10;
	public byte targetX;
	public byte targetY;
	/**
	 * Horizontal margin for a 240-pixel board plus 20, clamped at 0 in the constructor: 320 wide
	 * gives 30, and 240 wide gives -10, then 0.
	 */
	private int offsetX = (AppState.screenWidth - 20 - 240) / 2;
	private static Image[] crownImages = new Image[3];
	private MenuItem attackCommand;
	private MenuItem okCommand;
	private MenuItem menuCommand;
	private MenuItem chatCommand;
	private static MatchBoard matchState;

	public static BattleScreen getInstance() {
		if (instance == null) {
			instance = new BattleScreen();
		}
		return instance;
	}

	public BattleScreen() {
		board = new int[20][20];
		if (offsetX < 0) {
			offsetX = 0;
		}
		okCommand = new MenuItem("OK", new ShowSettingsAction(this));
		attackCommand = new MenuItem("Đánh", new ShowBetMenuAction(this));
		menuCommand = new MenuItem("Menu", new SurrenderAction(this));
		chatCommand = new MenuItem("Tin nhắn", new RefreshTableAction(this));
	}

	protected static void refreshScreen() {
		TableScreen.getInstance().activate();
		AppState.activeDialog = AppState.resultScreen;
	}

	protected final void onEnter() {
		AppState.chatInput.show(this);
	}

	public final void showResult(String result) {
		leftCommand = null;
		rightCommand = okCommand;
		AppState.showAlert(result, false);
		inBattle = false;
		// -1 matches no drawn player, because paint skips players with id -1, so no countdown is
		// shown after the result.
		currentTurnId = -1;
		turnSeconds = 0;
	}

	protected final void showMenu() {
		MenuItem draw = new MenuItem("Xin hòa", new UnfriendAction(this));
		MenuItem surrender = new MenuItem("Xin thua", new ConcedeAction(this));
		MenuItem leave = new MenuItem("Thoát ngang", new LeaveRoomAction2(this));
		Vector items = new Vector();
		items.addElement(draw);
		items.addElement(surrender);
		items.addElement(TableScreen.getInstance().friendButton);
		items.addElement(chatCommand);
		items.addElement(leave);
		AppState.menu.open(items, 0);
	}

	public final void startBattle(int turnPlayerId, int seconds) {
		System.out.println("start");
		inBattle = true;
		rightCommand = attackCommand;
		leftCommand = menuCommand;
		currentTurnId = turnPlayerId;
		turnSeconds = seconds;
		cursorX = 10;
		cursorY = 10;
		for (int x = 0; x < 20; ++x) {
			for (int y = 0; y < 20; ++y) {
				board[x][y] = -1;
			}
		}
		deadline = System.currentTimeMillis() + seconds * 1000;
		matchState = new MatchBoard();
		if (turnPlayerId == GameMidlet.localPlayer.id) {
			TableScreen.getInstance().showBroadcast("Bạn đánh trước.");
		} else {
			MatchBoard.waitingForOpponent = true;
			TableScreen.getInstance().showBroadcast("Đối thủ đánh trước.");
		}
	}

	public final void handleHeldKeys() {
		super.handleHeldKeys();
		// Each call handles only one direction, and resetKeys clears every flag, so a held key
		// moves the cursor once per press; vertical moves wrap between 0 and 19, while horizontal
		// moves stop at the edges.
		if (AppState.keys[2]) {
			AppState.resetKeys();
			--cursorY;
			if (cursorY < 0) {
				cursorY = 19;
			}
			return;
		}
		if (AppState.keys[8]) {
			AppState.resetKeys();
			++cursorY;
			if (cursorY > 19) {
				cursorY = 0;
			}
			return;
		}
		if (AppState.keys[4]) {
			AppState.resetKeys();
			--cursorX;
			if (cursorX < 0) {
				cursorX = 0;
			}
			return;
		}
		if (AppState.keys[6]) {
			AppState.resetKeys();
			++cursorX;
			if (cursorX > 19) {
				cursorX = 19;
			}
			return;
		}
	}

	public final void update() {
		if (cooldown > 0) {
			--cooldown;
		}
		// Soft keys are rebuilt each frame from inBattle: the attack and menu commands during a
		// match, and only OK after it.
		rightCommand = attackCommand;
		middleCommand = null;
		if (!inBattle) {
			rightCommand = okCommand;
			leftCommand = null;
		} else {
			leftCommand = menuCommand;
		}
		if (deadline != 0) {
			now = System.currentTimeMillis();
			// Zeroing the deadline once it has passed hides the countdown, since paint draws it
			// only while deadline is non-zero.
			if (now > deadline) {
				deadline = 0;
			}
		}
		matchState.update();
	}

	public final void onKey(int keyCode) {
		if (inBattle) {
			PlayerMenuManager.getInstance().handleKey(keyCode, this);
		}
	}

	public final void paint(Graphics g) {
		BaseScreen.paintBackground(g);
		matchState.paint(g);
		g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
		if (cooldown > 0) {
			int y = AppState.screenHeight - 65;
			// While cooldown counts down, table messages are drawn from the last element upward,
			// starting 65 pixels above the bottom, one menu row apart.
			for (int j = TableScreen.getInstance().messages.size() - 1; j >= 0; --j) {
				TextRenderer.font.drawString(g, (String) TableScreen.getInstance().messages.elementAt(j), 10, y, 0);
				y -= BaseScreen.menuHeight;
			}
		}

		for (int i = 0; i < players.size(); i++) {
			PlayerInfo playerInfo = (PlayerInfo) players.elementAt(i);
			String playerName = playerInfo.name;
			String timeText = "";
			if (GameMidlet.localPlayer.id == playerInfo.id) {
				if (playerInfo.id == -1) {
					continue;
				}
				if (playerInfo.id == currentTurnId && deadline != 0L) {
					// now is before deadline, so the difference is negative; integer division
					// truncates toward zero, so 12,500 ms left gives -12 and the label shows (12).
					long timeLeft = (now - deadline) / 1000L;
					timeText = "(" + (-timeLeft) + ") ";
				}
				TextRenderer.font.drawString(g, playerName + " " + timeText,
					AppState.centerX, AppState.screenHeight - 45 + 6, 2);
			} else {
				if (playerInfo.id == -1) {
					continue;
				}
				if (playerInfo.id == currentTurnId && deadline != 0L) {
					long timeLeft = (now - deadline) / 1000L;
					timeText = "(" + (-timeLeft) + ") ";
				}
				TextRenderer.font.drawString(g, playerName + " " + timeText,
					AppState.centerX, 2, 2);
			}
		}
		// Resets translation and clip that matchState.paint may have changed before the base class
		// draws the soft keys.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
		super.paint(g);
	}

	public final void onRemoteMove(int playerId, byte x, byte y, int nextTurnId) {
		// Every move, from either side, restarts the full turn timer for nextTurnId.
		deadline = System.currentTimeMillis() + turnSeconds * 1000;
		currentTurnId = nextTurnId;
		// A move of the local player only marks the earlier send as acknowledged; an opponent's
		// move is placed on the board.
		if (playerId == GameMidlet.localPlayer.id) {
			MatchBoard.moveAcknowledged = true;
		} else {
			matchState.placeOpponentMove(x, y);
		}
	}

	public final String getPlayerName(int playerId) {
		for (int i = 0; i < players.size(); ++i) {
			PlayerInfo player = (PlayerInfo) players.elementAt(i);
			if (player.id == playerId) {
				return player.name;
			}
		}
		return "";
	}

	public final void sendChat(String message) {
		// Whitespace-only messages are dropped; others are echoed locally before being sent.
		if (message.trim().equals("")) {
			return;
		}
		TableScreen.getInstance().showMessageAt(GameMidlet.localPlayer.id, message);
		NetworkClient.getInstance().sendTableChat(targetX, targetY, message);
	}

	static void sendAttack(BattleScreen battleScreen) {
		AppState.resetKeys();
		// Sends only when MatchBoard reports a move ready and a cell is selected; clearing
		// currentTurnId stops the local countdown until onRemoteMove sets the next turn.
		if (MatchBoard.moveReady && matchState.selectedCell != null) {
			battleScreen.currentTurnId = -1;
			if (matchState.isWinningMove()) {
				NetworkClient.getInstance().sendMoveAndWin(battleScreen.targetX,
					battleScreen.targetY, 6, 10, 1, 0,
					matchState.selectedCell[0], matchState.selectedCell[1]);
			} else {
				NetworkClient.getInstance().sendMove(battleScreen.targetX,
					battleScreen.targetY, matchState.selectedCell[0], matchState.selectedCell[1]);
				matchState.selectedCell = null;
			}
		}
	}

	static {
		// A failed image load is swallowed and leaves its crown slot null.
		try {
			crownImages[0] = Image.createImage("/cr0.png");
			crownImages[1] = Image.createImage("/cr1.png");
			crownImages[2] = Image.createImage("/crlast.png");
		} catch (Exception ex) {
		}
	}
}
