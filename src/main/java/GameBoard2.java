/*
 * Runs a stone-placing game on a 20 by 20 grid of 12 px cells that is won by a line of exactly
 * five. It holds the stones, whose turn it is and a per-turn countdown, and paints a scrolling
 * view with player names and timers. startGame clears the board and sets the turn, and
 * handleHeldKeys moves a cursor. tryPlaceStone places and sends the local move, while applyMove
 * records moves passed to it. Each frame, update eases the scroll toward the camera target, and
 * paint uses that scroll.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameBoard2 extends BaseScreen implements InputHandler {
   private static GameBoard2 instance;
   public static Image boardImage;
   public boolean playing;
   /**
    * Target scroll offset in board pixels; update eases scrollX and scrollY toward it.
    */
   private int cameraX;
   private int cameraY;
   private int deltaX;
   private int deltaY;
   /**
    * Sub-pixel remainder of each easing step in sixteenths, kept within 0 to 15.
    */
   private int velocityX;
   private int velocityY;
   private int scrollX;
   private int scrollY;
   /**
    * Largest scroll offset; when it is negative, as on screens wider than 260 px, update pins
    * scroll to 0.
    */
   private int maxScrollX;
   private int maxScrollY;
   /**
    * Indexed [col][row]; -1 marks an empty cell, and any other value is the id of the player who
    * owns the stone.
    */
   private int[][] board = new int[20][20];
   public Vector players;
   /**
    * Absolute end of the current turn in ms; set to 0 once passed, which hides countdowns.
    */
   private long turnDeadline;
   private long currentTime;
   private int turnSeconds;
   /**
    * Id of the player to move; -1 means no one may place.
    */
   private int currentPlayer = -1;
   private int cooldown;
   private int cursorCol = 10;
   private int cursorRow = 10;
   public byte sessionId;
   public byte roomSlot;
   /**
    * Start cell and step of a winning line; a winStartX of -1 means no line is drawn.
    */
   private int winStartX = -1;
   private int winStartY = -1;
   private int winDirX = -1;
   private int winDirY = -1;
   /**
    * Cell of the latest move; -1 means no marker is drawn.
    */
   private int lastCol = -1;
   private int lastRow;
   int boardOffsetX;
   /**
    * Index 0 draws local stones, 1 all other stones, and 2 the last-move marker.
    */
   private static Image[] stoneImages;
   private MenuItem playButton;
   private MenuItem okButton;
   private MenuItem menuButton;
   private MenuItem messageButton;

   static {
      try {
         boardImage = Image.createImage("/board.png");
      } catch (IOException e) {
         e.printStackTrace();
      }

      stoneImages = new Image[3];

      // Loading stops at the first failure, leaving that image and later ones null; boardImage
      // fails separately.
      try {
         stoneImages[0] = Image.createImage("/cr0.png");
         stoneImages[1] = Image.createImage("/cr1.png");
         stoneImages[2] = Image.createImage("/crlast.png");
      } catch (Exception e) {
      }
   }

   public static GameBoard2 getInstance() {
      return instance == null ? (instance = new GameBoard2()) : instance;
   }

   public GameBoard2() {
      // 260 is the 240 px board plus 20 px of margin, so a 240 px screen can scroll 20.
      this.maxScrollX = 260 - AppState.screenWidth;
      this.maxScrollY = 300 - AppState.screenHeight;
      // Centres the 240 px board between 10 px margins: a 320 px screen gives 30, and a 240 px
      // screen gives -10, raised to 0.
      this.boardOffsetX = (AppState.screenWidth - 20 - 240) / 2;
      if (this.boardOffsetX < 0) {
         this.boardOffsetX = 0;
      }

      this.okButton = new MenuItem("OK", new OkListener(this));
      this.playButton = new MenuItem("Đánh", new PlayListener(this));
      this.menuButton = new MenuItem("Menu", new MenuListener(this));
      this.messageButton = new MenuItem("Tin nhắn", new MessageListener(this));
   }

   protected static void resetLobby() {
      RoomScreen.getInstance().activate();
      AppState.activeDialog = AppState.resultScreen;
   }

   protected final void openMenu() {
      AppState.chatInput.show(this);
   }

   public final void showResult(String message) {
      // Clearing currentPlayer blocks placement and hides every countdown; update keeps OK as the
      // command while not playing.
      this.leftCommand = null;
      this.rightCommand = this.okButton;
      AppState.showAlert(message, false);
      this.playing = false;
      this.currentPlayer = -1;
      this.turnSeconds = 0;
   }

   protected final void showResignMenu() {
      MenuItem drawItem = new MenuItem("Xin hòa", new DrawListener(this));
      MenuItem resignItem = new MenuItem("Xin thua", new ResignListener(this));
      MenuItem exitItem = new MenuItem("Thoát ngang", new ExitListener(this));
      Vector items = new Vector();
      items.addElement(drawItem);
      items.addElement(resignItem);
      items.addElement(RoomScreen.getInstance().inviteButton);
      items.addElement(this.messageButton);
      items.addElement(exitItem);
      AppState.menu.open(items, 0);
   }

   public final void startGame(int firstPlayer, int turnTime) {
      // Resets commands, win line, marker, turn, timer, cursor and camera for a new game.
      this.playing = true;
      this.rightCommand = this.playButton;
      this.leftCommand = this.menuButton;
      this.winStartY = this.winDirY = -1;
      this.winStartX = this.winDirX = -1;
      this.lastCol = -1;
      this.currentPlayer = firstPlayer;
      this.turnSeconds = turnTime;
      this.cursorRow = this.cursorCol = 10;
      // Centres cell 10 on screen, e.g. 10 * 12 - 120 = 0 on a 240 px wide screen.
      this.cameraX = this.cursorCol * 12 - (AppState.screenWidth >> 1);
      this.cameraY = this.cursorRow * 12 - (AppState.screenHeight >> 1);

      // Sets every cell back to -1 so no stones remain from a previous game.
      for(int col = 0; col < 20; ++col) {
         for(int row = 0; row < 20; ++row) {
            this.board[col][row] = -1;
         }
      }

      this.turnDeadline = System.currentTimeMillis() + turnTime * 1000;
      if (firstPlayer == GameMidlet.localPlayer.id) {
         RoomScreen.getInstance();
         RoomScreen.showError("Bạn đánh trước.");
         return;
      }

      RoomScreen.getInstance();
      RoomScreen.showError("Đối thủ đánh trước.");
   }

   /**
    * Calls AppState.resetKeys, then acts on only the first set flag among keys 2, 8, 4 and 6,
    * moving one cell.
    */
   public final void handleHeldKeys() {
      super.handleHeldKeys();
      boolean moved = false;
      if (AppState.keys[2]) {
         AppState.resetKeys();
         --this.cursorRow;
         // Rows wrap: moving above row 0 lands on 19, and moving below 19 lands on 0.
         if (this.cursorRow < 0) {
            this.cursorRow = 19;
         }

         moved = true;
      } else if (AppState.keys[8]) {
         AppState.resetKeys();
         ++this.cursorRow;
         if (this.cursorRow > 19) {
            this.cursorRow = 0;
         }

         moved = true;
      } else if (AppState.keys[4]) {
         AppState.resetKeys();
         --this.cursorCol;
         // Columns stop at the edge instead, and the early return skips the camera update.
         if (this.cursorCol < 0) {
            this.cursorCol = 0;
            return;
         }

         moved = true;
      } else if (AppState.keys[6]) {
         AppState.resetKeys();
         ++this.cursorCol;
         if (this.cursorCol > 19) {
            this.cursorCol = 19;
            return;
         }

         moved = true;
      }

      if (moved) {
         this.cameraX = this.cursorCol * 12 - (AppState.screenWidth >> 1);
         this.cameraY = this.cursorRow * 12 - (AppState.screenHeight >> 1);
      }

   }

   // True when the stone at (col, row) completes exactly five in a line that is not blocked at both ends.
   private boolean checkWin(int col, int row) {
      // Each direction scans both ways from the new stone; low and high stop on the first cell
      // past the run, so the run length is high - low - 1.
      int stone = this.board[col][row];
      boolean blockedLow = false;
      boolean blockedHigh = false;
      int low = col;
      int high = col;

      // horizontal
      while(low >= 0 && this.board[low][row] == stone) {
         --low;
      }

      // An end is blocked only when it is on the board and holds another player's stone; edges and
      // empty cells leave it open.
      if (low >= 0) {
         blockedLow = this.board[low][row] != stone && this.board[low][row] != -1;
      }

      while(high <= 19 && this.board[high][row] == stone) {
         ++high;
      }

      if (high <= 19) {
         blockedHigh = this.board[high][row] != stone && this.board[high][row] != -1;
      }

      // Six or more only shows a message and moves on to the next direction; exactly five wins
      // unless both ends are blocked.
      if (high - low > 6) {
         RoomScreen.getInstance();
         RoomScreen.showError("6 quân không thắng");
      } else if (high - low == 6) {
         if (blockedLow && blockedHigh) {
            RoomScreen.getInstance();
            RoomScreen.showError("Chặn 2 đầu không thắng");
         } else {
            // Stones in columns 3 to 7 give low 2 and high 8, so the line starts at column 3.
            this.winStartX = low + 1;
            this.winStartY = row;
            this.winDirX = 1;
            this.winDirY = 0;
            return true;
         }
      }

      // vertical
      blockedLow = false;
      blockedHigh = false;
      low = row;
      high = row;

      while(low >= 0 && this.board[col][low] == stone) {
         --low;
      }

      if (low >= 0) {
         blockedLow = this.board[col][low] != stone && this.board[col][low] != -1;
      }

      while(high <= 19 && this.board[col][high] == stone) {
         ++high;
      }

      if (high <= 19) {
         blockedHigh = this.board[col][high] != stone && this.board[col][high] != -1;
      }

      if (high - low > 6) {
         RoomScreen.getInstance();
         RoomScreen.showError("6 quân không thắng");
      } else if (high - low == 6) {
         if (blockedLow && blockedHigh) {
            RoomScreen.getInstance();
            RoomScreen.showError("Chặn 2 đầu không thắng");
         } else {
            this.winStartX = col;
            this.winStartY = low + 1;
            this.winDirX = 0;
            this.winDirY = 1;
            return true;
         }
      }

      // diagonal: column and row change together
      blockedLow = false;
      blockedHigh = false;
      low = col;
      high = col;

      int lowSteps;
      for(lowSteps = 0; low >= 0 && row - lowSteps >= 0 && this.board[low][row - lowSteps] == stone; --low) {
         ++lowSteps;
      }

      if (low >= 0 && row - lowSteps >= 0) {
         blockedLow = this.board[low][row - lowSteps] != stone && this.board[low][row - lowSteps] != -1;
      }

      int highSteps;
      for(highSteps = 0; high <= 19 && row + highSteps <= 19 && this.board[high][row + highSteps] == stone; ++highSteps) {
         ++high;
      }

      if (high <= 19 && row + highSteps <= 19) {
         blockedHigh = this.board[high][row + highSteps] != stone && this.board[high][row + highSteps] != -1;
      }

      if (high - low > 6) {
         RoomScreen.getInstance();
         RoomScreen.showError("6 quân không thắng");
      } else if (high - low == 6) {
         if (blockedLow && blockedHigh) {
            RoomScreen.getInstance();
            RoomScreen.showError("Chặn 2 đầu không thắng");
         } else {
            // The line is recorded from the high end stepping back: stones (3,3) to (7,7) placed
            // at (5,5) give high 8, highSteps 3, start (7,7) and step (-1,-1).
            this.winStartX = high - 1;
            this.winStartY = row + highSteps - 1;
            this.winDirX = -1;
            this.winDirY = -1;
            return true;
         }
      }

      // anti-diagonal: row rises while column falls
      blockedLow = false;
      blockedHigh = false;
      low = col;
      high = col;

      // The low scan now walks to lower columns and higher rows, and the high scan does the
      // reverse.
      for(lowSteps = 0; low >= 0 && row + lowSteps <= 19 && this.board[low][row + lowSteps] == stone; --low) {
         ++lowSteps;
      }

      if (low >= 0 && row + lowSteps <= 19) {
         blockedLow = this.board[low][row + lowSteps] != stone && this.board[low][row + lowSteps] != -1;
      }

      for(highSteps = 0; high <= 19 && row - highSteps >= 0 && this.board[high][row - highSteps] == stone; ++high) {
         ++highSteps;
      }

      if (high <= 19 && row - highSteps >= 0) {
         blockedHigh = this.board[high][row - highSteps] != stone && this.board[high][row - highSteps] != -1;
      }

      if (high - low > 6) {
         RoomScreen.getInstance();
         RoomScreen.showError("6 quân không thắng");
      } else if (high - low == 6) {
         if (blockedLow && blockedHigh) {
            RoomScreen.getInstance();
            RoomScreen.showError("Chặn 2 đầu không thắng");
         } else {
            // Stones (3,7) to (7,3) placed at (5,5) give start (7,3) and step (-1,1).
            this.winStartX = high - 1;
            this.winStartY = row - highSteps + 1;
            this.winDirX = -1;
            this.winDirY = 1;
            return true;
         }
      }

      return false;
   }

   public final void update() {
      if (this.cooldown > 0) {
         --this.cooldown;
      }

      // Commands are rebuilt every frame from playing, overriding any set elsewhere.
      this.rightCommand = this.playButton;
      this.middleCommand = null;
      if (!this.playing) {
         this.rightCommand = this.okButton;
         this.leftCommand = null;
      } else {
         this.leftCommand = this.menuButton;
      }

      // Refreshes currentTime for the countdown and drops the deadline to 0 once it has passed.
      if (this.turnDeadline != 0L) {
         this.currentTime = System.currentTimeMillis();
         if (this.currentTime > this.turnDeadline) {
            this.turnDeadline = 0L;
         }
      }

      if (this.scrollX != this.cameraX || this.scrollY != this.cameraY) {
         // Moves a quarter of the remaining gap per frame: the gap times 4 is added in sixteenths,
         // whole pixels are taken with >> 4, and & 15 keeps the remainder. A gap of 100 moves 25;
         // the next gap of 75 moves 18 and keeps 12.
         this.deltaX = this.cameraX - this.scrollX << 2;
         this.deltaY = this.cameraY - this.scrollY << 2;
         this.velocityX += this.deltaX;
         this.scrollX += this.velocityX >> 4;
         this.velocityX &= 15;
         this.velocityY += this.deltaY;
         this.scrollY += this.velocityY >> 4;
         this.velocityY &= 15;
         if (this.scrollX > this.maxScrollX) {
            this.scrollX = this.maxScrollX;
         }

         if (this.scrollX < 0) {
            this.scrollX = 0;
         }

         if (this.scrollY > this.maxScrollY) {
            this.scrollY = this.maxScrollY;
         }

         if (this.scrollY < 0) {
            this.scrollY = 0;
         }
      }

   }

   public final void onKey(int key) {
      if (this.playing) {
         PlayerMenuManager.getInstance().handleKey(key, this);
      }

   }

   public final void paint(Graphics graphics) {
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, AppState.screenWidth, AppState.screenHeight - BaseScreen.menuHeight);
      BaseScreen.paintPlainBackground(graphics);
      // The view is the screen less 20 px of margin and 60 px of top and bottom space, capped at
      // 240: a 176 by 208 screen gives 156 by 148.
      int viewWidth = AppState.screenWidth - 20;
      int viewHeight = AppState.screenHeight - 35 - 25;
      if (viewWidth > 240) {
         viewWidth = 240;
      }

      if (viewHeight > 240) {
         viewHeight = 240;
      }

      // Clips to the view, then shifts so board pixel (scrollX, scrollY) sits at its corner.
      graphics.setClip(10 + this.boardOffsetX, 25, viewWidth + 1, viewHeight + 1);
      graphics.translate(-this.scrollX, -this.scrollY);
      graphics.translate(10 + this.boardOffsetX, 25);
      graphics.drawImage(boardImage, 0, 0, 0);
      // Drawn before the stones at the cell's top-left corner, so the stone image covers it.
      if (this.lastCol != -1) {
         graphics.drawImage(stoneImages[2], this.lastCol * 12, this.lastRow * 12, 0);
      }

      if (this.winStartX != -1) {
         graphics.setColor(12723746);
         // Joins the centres of the first and fifth stones: start plus four steps, at 12 px per
         // cell plus 6.
         graphics.drawLine(this.winStartX * 12 + 6, this.winStartY * 12 + 6, (this.winStartX + (this.winDirX << 2)) * 12 + 6, (this.winStartY + (this.winDirY << 2)) * 12 + 6);
      }

      for(int col = 0; col < 20; ++col) {
         for(int row = 0; row < 20; ++row) {
            if (this.board[col][row] != -1) {
               // Anchor 3 centres each stone on its cell centre, col * 12 + 6.
               int stoneIndex = this.board[col][row] == GameMidlet.localPlayer.id ? 0 : 1;
               graphics.drawImage(stoneImages[stoneIndex], col * 12 + 6, row * 12 + 6, 3);
            }
         }

         graphics.setColor(12573412);
      }

      graphics.setColor(this.currentPlayer == GameMidlet.localPlayer.id ? 16774488 : 11184810);
      graphics.drawRect(this.cursorCol * 12 - 1, this.cursorRow * 12 - 1, 12, 12);
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
      graphics.setColor(3114306);
      graphics.drawRect(10 + this.boardOffsetX, 25, viewWidth, viewHeight);
      graphics.setColor(4365910);
      graphics.drawRect(10 + this.boardOffsetX - 1, 24, viewWidth + 2, viewHeight + 2);
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
      int index = 0;

      // Names are drawn for every player whose id is not -1, the local player's near the bottom
      // and the others at the top; super.paint then draws the soft keys.
      while(true) {
         if (index >= this.players.size()) {
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            graphics.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
            super.paint(graphics);
            return;
         }

         PlayerInfo player = (PlayerInfo)this.players.elementAt(index);
         String name = player.name;
         String timer = "";
         if (GameMidlet.localPlayer.id == player.id) {
            if (player.id != -1) {
               long elapsed;
               if (player.id == this.currentPlayer && this.turnDeadline != 0L) {
                  // Seconds left: a deadline 12500 ms ahead gives -12500 / 1000 = -12, shown as
                  // 12.
                  elapsed = (this.currentTime - this.turnDeadline) / 1000L;
                  timer = "(" + (-elapsed) + ") ";
               }

               TextRenderer.font.drawString(graphics, name + " " + timer, AppState.centerX, AppState.screenHeight - 55 + 10, 2);
            }
         } else if (player.id != -1) {
            long elapsed;
            if (player.id == this.currentPlayer && this.turnDeadline != 0L) {
               elapsed = (this.currentTime - this.turnDeadline) / 1000L;
               timer = "(" + (-elapsed) + ") ";
            }

            TextRenderer.font.drawString(graphics, name + " " + timer, AppState.centerX, 6, 2);
         }

         ++index;
      }
   }

   public final void applyMove(int playerId, byte col, byte row, int nextPlayer) {
      // Records a move without turn or emptiness checks, overwriting the cell, and centres the
      // cursor and camera there.
      this.cursorCol = col;
      this.cursorRow = row;
      this.lastCol = col;
      this.lastRow = row;
      // Each move restarts the countdown with the turnSeconds set by startGame.
      this.turnDeadline = System.currentTimeMillis() + this.turnSeconds * 1000;
      this.board[col][row] = playerId;
      this.currentPlayer = nextPlayer;
      // The result is unused; a win still sets the line fields that paint draws, and runs of six
      // or blocked runs show their message.
      this.checkWin(col, row);
      this.cameraX = this.cursorCol * 12 - (AppState.screenWidth >> 1);
      this.cameraY = this.cursorRow * 12 - (AppState.screenHeight >> 1);
   }

   public final String getPlayerName(int playerId) {
      for(int i = 0; i < this.players.size(); ++i) {
         PlayerInfo player = (PlayerInfo)this.players.elementAt(i);
         if (player.id == playerId) {
            return player.name;
         }
      }

      return "";
   }

   public final void sendChat(String text) {
      // Blank or whitespace-only text is dropped; otherwise it is shown locally, then sent with
      // this table's session and slot.
      if (!text.trim().equals("")) {
         RoomScreen.getInstance();
         RoomScreen.showNotice(GameMidlet.localPlayer.id, text);
         NetworkClient.getInstance().sendTableChat(this.sessionId, this.roomSlot, text);
      }
   }

   static void tryPlaceStone(GameBoard2 screen) {
      AppState.resetKeys();
      // Places a stone only on the local player's turn and on an empty cell; otherwise the call
      // only resets keys.
      if (screen.currentPlayer == GameMidlet.localPlayer.id && screen.board[screen.cursorCol][screen.cursorRow] == -1) {
         screen.board[screen.cursorCol][screen.cursorRow] = screen.currentPlayer;
         screen.lastCol = screen.cursorCol;
         screen.lastRow = screen.cursorRow;
         // Blocks a second placement until applyMove or startGame sets a player again.
         screen.currentPlayer = -1;
         // A winning move sends the line's start and step with the cell; any other move sends just
         // the cell.
         if (screen.checkWin(screen.cursorCol, screen.cursorRow)) {
            NetworkClient.getInstance().sendMoveAndWin(screen.sessionId, screen.roomSlot, screen.winStartX, screen.winStartY, screen.winDirX, screen.winDirY, screen.cursorCol, screen.cursorRow);
         } else {
            NetworkClient.getInstance().sendMove(screen.sessionId, screen.roomSlot, (byte)screen.cursorCol, (byte)screen.cursorRow);
         }
      }
   }
}
