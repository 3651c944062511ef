/*
 * Client screen for a five-seat card betting table that turns server events into table state, runs
 * a per-frame loop and draws the result. Server callbacks (startMatch, onNextRound, applyResult,
 * onTurnChanged, showResults, restoreState) fill the per-seat card grid and copy chip counts into
 * the shared BetAmounts statics. update() runs every frame: it picks the soft-key commands, moves
 * the dealt card and the floating bet text, and runs the turn timer. paint() draws from the same
 * state. Local actions such as betting, readying, starting and chatting go to NetworkClient, and
 * later server callbacks apply their results. Player ids and seat indices are separate:
 * cardValues, folded and BetAmounts arrays use the index into seats, while revealed, seatX and
 * seatY use the on-screen slot that seatSlot maps to that index.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bàn đang chơi.
 */
public final class PlayTable extends BaseScreen implements InputHandler {

   /**
    * Single shared table created lazily by getInstance; the constructor stays public, so nothing
    * else stops a second instance.
    */
   private static PlayTable instance;

   /**
    * Builds the instance on first call and returns the same object afterwards, so all server
    * callbacks reach one table.
    */
   public static PlayTable getInstance() {
      if (instance == null) {
         instance = new PlayTable();
         return instance;
      } else {
         return instance;
      }
   }

   /** Tất cả thành viên ngồi ở bàn. */
   public Vector seats;
   /** Mã phòng. */
   public byte roomId;
   /** Mã bàn. */
   public byte tableNo;
   /** Thứ tự ghế, bản thân ở vị trí đầu tiên. **/
   private int[] seatOrder = new int[4];
   /** Số giây đã trôi qua trong lượt. */
   private long elapsedSec;
   /** Thời gian bắt đầu. */
   private long startTime;
   /** Thời gian giới hạn. */
   private int timeLimit;

   /** Tọa độ x của từng vị trí ngồi **/
   public static int[] seatX;
   /** Tọa độ y của từng vị trí ngồi **/
   public static int[] seatY;

   /** Giá trị các lá bài của từng người chơi */
   private static int[][] cardValues;
   /** Lá bài đã được chia ra và hiển thị. **/
   private static boolean[][] revealed;
   /** Vẽ con bài**/
   private Card cardSprite;
   /** Khoảng cách x giữa những lá bài tiếp theo **/
   private static int stepX = 9;
   /** Có thể check hay không **/
   private boolean canCheck = false;
   /** Có thể theo hay không **/
   private boolean canCall = false;
   /** Cho phép tố thêm hay không **/
   private boolean canRaise = false;
   /** Đang trong vòng đặt cược hay không */
   private boolean inBetting = false;
   /** Chỉ số người chơi tại mỗi vị trí hiển thị **/
   private int[] seatSlot;
   /** x của vị trí xuất phát khi chia bài **/
   private int homeX;
   /** y của vị trí xuất phát khi chia bài **/
   private int homeY;
   /** x của lá bài đang được chia **/
   private int cursorX;
   /** y của lá bài đang được chia **/
   private int cursorY;
   /** đang lượt của ai **/
   private int turnPlayer;
   /** người chơi đã úp bỏ hay chưa **/
   private boolean[] folded;
   /** Độ lệch x khi tính đích của lá bài đang chia **/
   private int cardGap;
   /** Ván đã kết thúc hay chưa **/
   private boolean roundOver = false;
   /** Vòng chia đầu tiên, cần đổi chỗ lá úp và lá ngửa **/
   private boolean firstRound = false;
   /** Chờ cập nhật lượt sau khi chia vòng mới **/
   private boolean pendingTurn = false;
   /** Đang chạy hiệu ứng chia bài **/
   private boolean selecting = false;
   /** Còn một lượt chia tiếp theo **/
   private boolean extraTurn = false;
   /** Ảnh dùng trên bàn **/
   private static Image[] tableImages;
   /** Ảnh ghi chữ **/
   private static Image textImage;
   /** Lệnh Menu khi đang chơi. **/
   private MenuItem menuCmd;
   /** Tiếp tục **/
   private MenuItem continueCmd;
   /** Có đang đợi hay không **/
   private boolean waiting = true;
   /** Bắt đầu **/
   private MenuItem startCmd;
   /** Sẵn sàng **/
   private MenuItem readyCmd;
   /** Mở menu**/
   private MenuItem openMenuCmd;
   /**
    * Opens the seat menu that builds one add-friend entry per other occupied seat; showPlayerMenu
    * lists it only when more than one seat is taken.
    */
   private MenuItem addFriendCmd;

   /**
    * The next seven commands are the betting soft keys that update() places on the right and
    * middle keys according to canCheck, canCall and canRaise.
    */
   private MenuItem skipRaiseCmd;
   private MenuItem raiseCmd;
   private MenuItem noFollowCmd;
   private MenuItem followCmd;
   private MenuItem dropCmd;
   private MenuItem raiseMoreCmd;
   private MenuItem noMoreCmd;

   /** Tọa độ x hiển thị tiền cược chung. **/
   private int centerX = AppState.screenWidth / 2;
   /** Tọa độ y hiển thị tiền cược chung. **/
   private int centerY = AppState.screenHeight / 4;
   /** Tọa độ x của tin nhắn người chơi. tin nhắn hiển thị gần ai thì trục x thay đổi. **/
   private int msgX = 0;
   /** Tọa độ y của tin nhắn người chơi. tin nhắn hiển thị gần ai thì trục y thay đổi. **/
   private int msgY = 0;
   /** Hiển thị tin nhắn? (Đặt cược..Tố..Theo..Ko tố) **/
   private boolean msgVisible = false;
   /** Hiển thị tin nhắn. **/
   private String message = "";

   /**
    * Holds the player id whose turn it is, not a seat index: applyResult and update compare it
    * with localPlayer.id, and paint compares it with info.id. Value -1 means no one.
    */
   private int activeSeat = -1;

   /**
    * Total the local player has committed in the current betting round; paint subtracts the chips
    * already spent since startStack to show what is still owed.
    */
   private int betAmount = 0;
   /**
    * Amount already taken from the local stack for this round; settleBet deducts only the
    * difference betAmount - prevBet, so a raise from 20 to 50 costs 30 more.
    */
   private int prevBet = 0;
   /**
    * Highest bet reported by the server in this round; settleBet allows a further raise only while
    * betAmount is at least this value.
    */
   private int maxBet = 0;
   /**
    * Set to 1 by applyResult once the local stack was above zero; together with a zero stack it
    * keeps betAmount from following the server's latest bet.
    */
   private int raised = 0;

   /**
    * True between startMatch or restoreState and setWaiting or resetTable; it picks which half of
    * update() and paint() runs.
    */
   private boolean playing;
   /**
    * Frame countdown set to 100 by toggleReady and reduced by one each update(); while above zero
    * the un-ready command stays hidden.
    */
   private int actionDelay;
   private int pendingAction = -1;
   private boolean resetPending = false;

   private static Random rng;

   /**
    * On-screen slot, 0 to 4, that the dealing animation is moving a card toward.
    */
   private int cursorSeat = 0;
   /**
    * Last slot the current dealing pass goes to before it wraps; a catch-up pass lowers it to
    * maxStep.
    */
   private int lastSeat = 4;
   /**
    * Slot just before the one where a later deal started, used as lastSeat for the catch-up pass.
    */
   private int maxStep = 0;
   /**
    * Card column 0 to 4 being dealt or shown; onNextRound raises it by one up to 4.
    */
   private int stage = 0;
   /**
    * Local chip count at the start of the betting round; chips spent this round equal startStack
    * minus the current stack.
    */
   private int startStack = 0;
   /**
    * Chips each seat had when the hand began (or in restoreState, remaining plus already bet);
    * showResults reports chipTotals minus this as each row's coin change.
    */
   private int[] stackAtStart = new int[5];
   /**
    * True while rebuilding a hand already in progress through restoreState; it changes how bets
    * are labelled, how folds are detected and whether the player may ready up.
    */
   private boolean replaying = false;

   /**
    * Buy-in set for the table; startGame, toggleReady and collectWinnings compare the player's
    * money with it.
    */
   private int minBuyIn;
   /** Mã chủ bàn **/
   private int ownerSeat;

   /** Nạp ảnh. **/
   static {
      // If any image fails to load, the stack trace is printed and that slot stays null; the later
      // paint calls then depend on which loads worked.
      try {
         // Slots 2 and 3 are never filled here; drawOwnerBadge uses slot 6 for the owner and slot
         // 5 for ready players.
         tableImages = new Image[7];
         tableImages[0] = Image.createImage("/r0.png");
         tableImages[1] = Image.createImage("/r1.png");
         tableImages[4] = Image.createImage("/r2.png");
         tableImages[5] = Image.createImage("/ready.png");
         tableImages[6] = Image.createImage("/owner.png");
      } catch (IOException e) {
         e.printStackTrace();
      }
      try {
         Image.createImage("/arrowup.png");
         Image.createImage("/hand.png");
         Image.createImage("/toi.png");

         // textImage holds three 80x18 label strips stacked vertically at y 0, 18 and 36, which
         // paint cuts out with drawRegion.
         textImage = Image.createImage("/text_xito.png");
         Image.createImage("/r0.png");
      } catch (IOException e) {
         e.printStackTrace();
      }
      // Seeded from the clock, so each run gets a different sequence.
      rng = new Random();
      rng.setSeed(System.currentTimeMillis());
   }

   /**
    * Hàm khởi tạo class, tạo ra instance của chính class đang chứa hàm constructor.
    */
   public PlayTable() {


      // Pot text is centred on centerX, shifted 5 pixels left of the screen middle.
      centerX = AppState.screenWidth / 2 - 5;

      // Layout has three tiers by width: up to 128, up to 180, and wider. Each tier sets the pot
      // height, the card spacing stepX, cardGap and the point where dealt cards start.
      if (AppState.screenWidth <= 180) {
         centerY = AppState.screenHeight / 6 + 12;
         if (AppState.screenWidth <= 128) {
            centerY = 5;
         }

         stepX = 9;
         cardGap = 26;
         cardGap = 30;

         homeX = AppState.screenWidth / 2 + 13;
         // A negative homeY puts the dealt card's start above the top of the screen, so it slides
         // in from off screen.
         homeY = -32;
      } else {
         centerY = AppState.screenHeight / 6 + 20;
         stepX = 10;
         cardGap = 54;
         cardGap = 25;
         homeX = AppState.screenWidth / 2;
         homeY = -72;
      }

      /*
       *    view
       * 0      4
       * 1      3
       *    seat
       */

      int i;
      // Coordinates are per on-screen slot as in the diagram above: 0 and 4 along the top, 1 and 3
      // at the sides, 2 at the bottom for the local player.
      seatSlot = new int[5];
      seatX = new int[5];
      seatY = new int[5];
      seatX[0] = 1;
      seatY[0] = 60;
      seatX[1] = 1;
      seatY[1] = AppState.centerY;
      seatX[2] = AppState.centerX - 35;
      seatY[2] = AppState.screenHeight - 70;
      seatX[3] = AppState.screenWidth - 60;
      seatY[3] = AppState.centerY;
      seatX[4] = AppState.screenWidth - 60;
      seatY[4] = 60;

      // kích thước nhỏ hơn size mặc định
      if (AppState.screenWidth <= 180) {
         // Narrower screens pull the two top slots up so the rows do not overlap.
         seatY[4] = 20;
         seatY[0] = 20;
      }
      //kích thước nhỏ hơn size mặc định
      if (AppState.screenWidth <= 128) {
         seatY[4] = 5;
         seatY[0] = 5;
         seatY[2] = AppState.screenHeight - 60;
      }

      // Màn hình rộng hơn chiều cao.
      if (AppState.screenWidth > AppState.screenHeight) {
         // In landscape the side slots drop 30 pixels below centre to leave room for the pot.
         seatY[1] = AppState.centerY + 30;
         seatY[3] = AppState.centerY + 30;
      }

      int j;
      cardValues = new int[5][];
      revealed = new boolean[5][];
      folded = new boolean[5];
      // Start with an empty grid: five rows of five card columns, nothing revealed, nobody folded,
      // and no seat mapped to any slot.
      for (i = 0; i < 5; i++) {
         cardValues[i] = new int[5];
         revealed[i] = new boolean[5];
         folded[i] = false;
         for (j = 0; j < 5; j++) {
            cardValues[i][j] = 0;
            revealed[i][j] = false;
         }

         seatSlot[i] = -1;
      }

      // The dealt card starts at its home point; update() sends it back there after each card
      // lands.
      cursorX = homeX;
      cursorY = homeY;
      continueCmd = new MenuItem("Tiếp tục", new ContinueAction(this));
       openMenuCmd = new MenuItem("Menu", new ShowPlayerMenuAction(this));
       menuCmd = new MenuItem("Menu", new ChatMenuAction(this));
       addFriendCmd = new MenuItem("Kết bạn với..", new ShowSeatMenuAction(this));
       readyCmd = new MenuItem("Sẵn sàng", new ToggleReadyAction(this));
       startCmd = new MenuItem("Bắt đầu", new RefreshAction(this));
      raiseCmd = new MenuItem("Tố", new BetMenu(this));
      skipRaiseCmd = new MenuItem("Ko tố", new FirstOptionAction(this));
      followCmd = new MenuItem("Theo", new ThirdOptionAction(this));
      noFollowCmd = new MenuItem("Ko theo", new SecondOptionAction(this));
      dropCmd = new MenuItem("Up Bỏ", new FourthOptionAction(this));
      raiseMoreCmd = new MenuItem("Tố thêm", new RaiseMoreAction(this));
      noMoreCmd = new MenuItem("Ko thêm", new NoMoreRaiseAction(this));
      // While idle the left soft key opens the chat menu; update() replaces it every frame once
      // the table is drawn.
      leftCommand = menuCmd;
   }

   /**
    * Đặt lại toàn bộ bàn chơi.
    */
   public final void resetTable() {
      // Clears everything from the last hand: overlays, card grid, folds, slot mapping and initial
      // stacks. resetRound and clearRound then put betting and dealing counters back to their
      // start values.
      stage = 0;
      AppState.overlays.removeAllElements();
      playing = false;
      waiting = true;
      // The buy-in drawn into the shared background goes with the table.
      BaseScreen.buildBackgroundImage();
      // Unlike the constructor, empty card cells here are -1, the value every later check treats
      // as no card.
      cardValues = new int[5][];
      revealed = new boolean[5][];
      folded = new boolean[5];
      for (int i = 0; i < 5; i++) {
         cardValues[i] = new int[5];
         revealed[i] = new boolean[5];
         folded[i] = false;
         for (int j = 0; j < 5; j++) {
            cardValues[i][j] = -1;
            revealed[i][j] = false;
         }
         seatSlot[i] = -1;
         BetAmounts.initialStacks[i] = 0;
      }
      roundOver = false;
      // resetRound reads BetAmounts.stacks into startStack before clearRound runs; neither changes
      // the stacks.
      resetRound();
      clearRound();
   }

   /**
    * Replaces one entry of seats, then rebuilds both seatOrder and the seatSlot mapping so the new
    * occupant gets a position.
    */
   public final void setSeat(int index, PlayerInfo player) {
      System.out.println(index);
      seats.setElementAt(player, index);
      orderSeats();
      assignSeats();
   }

   /**
    * Hands this table to the chat input screen, which displays it.
    */
   public final void show() {
      AppState.chatInput.show(this);
   }

   /**
    * Xác nhận thoát khỏi bàn.
    */
   public final void confirmExit() {
      System.out.println("wwwww");
      // The same yes action goes on the first key and on the unlabelled middle key, so either one
      // confirms the exit.
      ExitConfirmAction yesCmd = new ExitConfirmAction(this);
      AppState.confirmDialog.show("Bạn có chắc muốn thoát? Nếu đang chơi bạn sẽ bị xử thua.",
         new MenuItem("Có", yesCmd),
         new MenuItem("", yesCmd),
         new MenuItem("Không", new CloseDialogAction2(this)));
      AppState.activeDialog = AppState.confirmDialog;
   }

   /** Đặt cược **/
   private void settleBet() {
      // Takes only the extra amount since the last deduction from the local stack. If the stack
      // cannot cover it, the bet is capped at all-in. Example: stack 10, prevBet 20, betAmount 50
      // gives betAmount 30 and stack 0.
      if (BetAmounts.stacks[mySeat] >= Math.abs(betAmount - prevBet)) {
         BetAmounts.stacks[mySeat]
               -= Math.abs(betAmount - prevBet);
      } else {
         betAmount = BetAmounts.stacks[mySeat] + prevBet;
         BetAmounts.stacks[mySeat] = 0;
      }
      prevBet = betAmount;
      canCall = false;

      boolean canStillBet = false;

      // còn đối thủ nào còn tẩy không
      int i;
      // Looks for any other seat with chips left; the shown loop does not exclude folded seats.
      for (i = 0; i < 5; i++) {
         if (i == mySeat) {
            continue;
         }

         if (BetAmounts.stacks[i] > 0) {
            canStillBet = true;
         }
      }

      // With chips left, at least the current maximum bet, and another seat still holding chips,
      // the player gets the raise-more or no-more choice. Otherwise the bet goes out at once.
      if (BetAmounts.stacks[mySeat] > 0 && maxBet <= betAmount && canStillBet == true) {
         canRaise = true;
      } else {
         sendBet();
      }
   }

   /**
    * Câu lệnh xác nhận đã cược bài
    */
   private void sendBet() {
      // Sending a bet restarts the turn clock, clears every betting option and soft key, shows a
      // wait message, and sends the current betAmount as the total for this round.
      updateTimer();
      canCall = false;
      canCheck = false;
      canRaise = false;
      middleCommand = null;
      rightCommand = null;
      AppState.showWaiting("Xin chờ...");
      NetworkClient.getInstance().sendBet(roomId,
         tableNo, betAmount);
   }

   /**
    * Cập nhật kết quả một lượt cược.
    */
   public final void applyResult(int latestBet, int[] chips, int actionId, int nextSeat) {
      // Each bet report restarts the turn clock. maxBet only grows, so a smaller report never
      // lowers it.
      updateTimer();
      int i;
      if (latestBet > maxBet) {
         maxBet = latestBet;
      }

      // lastBet is how far the reported bet is above what the local player has already paid this
      // round. Example: startStack 500, stack 450 (50 paid), latestBet 80 gives 30, which floats
      // from the bettor's slot toward the pot.
      int lastBet = latestBet - (startStack - BetAmounts.stacks[mySeat]);
      if (lastBet > 0) {
         message = String.valueOf(lastBet);
         int seatIndex = findSeatIndex(actionId);
         msgX = seatX[seatIndex] + AppState.screenWidth / 6;
         msgY = seatY[seatIndex] + AppState.screenHeight / 6;
         msgVisible = true;
      }

      // During replay, or when the report does not exceed the local bet, the text shows the full
      // reported bet instead of the difference.
      if (replaying || latestBet <= betAmount) {
         message = String.valueOf(latestBet);
      }
      // Other players' actions get a popup: a first bet when the local bet is still 0, a further
      // raise when it goes above the local bet, a call when it is at or below it, and a no-raise
      // when the bet is 0.
      if (actionId != GameMidlet.localPlayer.id) {
         if (latestBet > 0) {
            if (betAmount == 0) {
               showMessage(actionId, "Tố: " + message);
            } else {
               if (latestBet > betAmount) {
                  showMessage(actionId, "Tố thêm: " + message);
               }
               if (latestBet <= betAmount) {
                  showMessage(actionId, "Theo: " + message);
               }
            }

         } else {
            showMessage(actionId, "Ko Tố");
         }
      }
      // These two checks use the local stack from before the server's chip list is copied in
      // further down.
      if (BetAmounts.stacks[mySeat] > 0) {
         raised = 1;
      }
      if (!(raised == 1 && BetAmounts.stacks[mySeat] == 0)) {
         betAmount = latestBet;
      }
      // The pot is rebuilt from scratch as the sum of initial stack minus current chips. Example:
      // initial 500 each, chips 450 and 470, others unchanged, gives pot 80.
      BetAmounts.pot = 0;
      for (i = 0; i < 5; i++) {
         BetAmounts.stacks[i] = chips[i];
         BetAmounts.pot
               += (BetAmounts.initialStacks[i] - chips[i]);
      }

      activeSeat = nextSeat;

      // When the turn passes to the local player during a hand, a zero bet allows a check and any
      // other bet asks for a call. For anyone else, all options and the middle key are cleared.
      if (nextSeat == GameMidlet.localPlayer.id && waiting == false) {
         if (latestBet == 0) {
            canCheck = true;
         } else {
            canCall = true;
         }
      } else {
         canCall = false;
         canCheck = false;
         canRaise = false;
         middleCommand = null;
      }
   }

   /**
    * Cập nhật lượt chơi.
    * Nếu chỉ còn một người chơi chưa bỏ
    * Tức là sẽ kết thúc vòng chơi.
    */
   public final void onTurnChanged(int actionId, int nextSeat) {
      // actionId is the player who just acted; turnPlayer moves on only if that player held the
      // turn.
      BetAmounts.currentTurn = nextSeat;
      if (actionId == turnPlayer) {
         turnPlayer = nextSeat;
      }

      // resetPending, set by clearRound, makes the first call after a new hand take nextSeat as
      // the active player even if actionId does not match.
      if (resetPending || actionId == activeSeat) {
         resetPending = false;
         activeSeat = nextSeat;
         updateTimer();
      }

      // The acting player's seat is marked folded: each slot is mapped through seatSlot, and its
      // player id is compared with actionId.
      for (int i = 0; i < seats.size(); i++) {
         PlayerInfo seat = (PlayerInfo) seats.elementAt(seatSlot[i]);
         if (seat.id == actionId) {
            folded[seatSlot[i]] = true;
         }
      }

      // Counts unfolded seats among the first seats.size() indices; exactly one left ends the
      // round once, since roundOver then blocks a second ending.
      int unfolded = 0;
      for (int i = 0; i < seats.size(); i++) {
         if (!folded[i]) {
            unfolded++;
         }
      }

      boolean roundEnded;
      if (unfolded == 1 && !roundOver) {
         roundOver = true;
         roundEnded = true;
      } else {
         roundEnded = false;
      }

      if (!roundEnded) {
         // When the round continues, only the next player gets the call option; everyone else has
         // the betting options cleared.
         if (nextSeat == GameMidlet.localPlayer.id) {
            canCall = true;
         } else {
            canCall = false;
            canCheck = false;
            canRaise = false;
            middleCommand = null;
         }
      }
   }


   /**
    * Sắp xếp vị trí ngồi.
    */
   private void assignSeats() {
      // Places the local seat in bottom slot 2 and fills the other slots clockwise (3, 4, 0, 1)
      // with the following seat indices, wrapping at 5. Example: mySeat 1 gives slots 0..4 = 4, 0,
      // 1, 2, 3.
      seatSlot[2] = mySeat;
      if (mySeat + 1 < 5) {
         seatSlot[3] = mySeat + 1;
      }
      if (mySeat + 2 < 5) {
         seatSlot[4] = mySeat + 2;
      }
      if (mySeat + 3 < 5) {
         seatSlot[0] = mySeat + 3;
      }
      if (mySeat + 4 < 5) {
         seatSlot[1] = mySeat + 4;
      }

      // The lower-index pass overwrites any slot the higher-index pass reached, so every slot gets
      // exactly one seat for mySeat 0 to 4.
      if (mySeat - 1 >= 0) {
         seatSlot[1] = mySeat - 1;
      }
      if (mySeat - 2 >= 0) {
         seatSlot[0] = mySeat - 2;
      }
      if (mySeat - 3 >= 0) {
         seatSlot[4] = mySeat - 3;
      }
      if (mySeat - 4 >= 0) {
         seatSlot[3] = mySeat - 4;
      }
   }

   /**
    * Khi sự kiện bắt đầu chơi được kích hoạt.
    */
   protected final void startGame() {
      // Counts ready and not-ready players among the other occupied seats; empty seats (id -1) and
      // the local player are skipped.
      int notReady = 0;
      int ready = 0;
      int i;
      PlayerInfo seat;
      for (i = 0; i < seats.size(); i++) {
         seat = (PlayerInfo) seats.elementAt(i);
         if (seat.id == GameMidlet.localPlayer.id || seat.id == -1) {
            continue;
         }

         if (seat.ready) {
            ready++;
         } else {
            notReady++;
         }
      }

      // A start needs at least one other ready player and no unready one. A buy-in must also be
      // set, and the owner's money must cover it, before the request is sent.
      if (ready == 0 || notReady > 0) {
         return;
      } else if (minBuyIn <= 0) {
         AppState.showAlert("Bạn chưa đặt tiền cược.");
         return;
      } else if (minBuyIn > GameMidlet.localPlayer.money) {
         AppState.showAlert("Bạn không đủ tiền cược.");
         return;
      }

      assignSeats();
      AppState.showWaiting("Đang bắt đầu");
      NetworkClient.getInstance().startGame(roomId, tableNo);
   }

   /**
    * Hiển thị menu vị trí.
    */
   protected final void showSeatMenu() {
      // One entry per other occupied seat; each action is built with that seat's PlayerInfo.
      Vector v = new Vector();
      for (int i = 0; i < seats.size(); i++) {
         PlayerInfo seat = (PlayerInfo) seats.elementAt(i);
         if (seat.id == GameMidlet.localPlayer.id || seat.id == -1) {
            continue;
         }

         v.addElement(new MenuItem(seat.name,
            new SeatMenuAction(this, seat)));
      }

      AppState.menu.open(v, 0);
   }

   /**
    * Hiển thị menu loại người chơi.
    */
   protected final void showKickMenu() {
      // Same list as showSeatMenu, but each entry's action is built for kicking that player.
      Vector v = new Vector();
      for (int i = 0; i < seats.size(); i++) {
         PlayerInfo seat = (PlayerInfo) seats.elementAt(i);
         if (seat.id == GameMidlet.localPlayer.id || seat.id == -1) {
            continue;
         }

         v.addElement(new MenuItem(seat.name,
            new KickMenuAction(this, seat)));
      }
      AppState.menu.open(v, 0);
   }

   /**
    * Hiển thị menu cược.
    */
   protected final void showBetMenu() {
      // The last argument, 1, is passed to the input dialog the same way as in
      // showOtherAmountInput; showPasswordMenu passes 3.
      AppState.inputDialog.show("Số tiền cược",
         new BetInputOkAction(this),
         new BetInputCancelAction(this), 1);

      AppState.activeDialog = AppState.inputDialog;
   }
   /**
    * Xác nhận rời bàn.
    */
   protected final void showStandMenu() {
      // In a live hand that is not a replay, leaving warns that the chips are lost. Otherwise,
      // with no chips it leaves at once, and with chips it shows the returned amount with only an
      // OK key.
      Action yesAllIn = new LeaveTableAction(this);
      if (!waiting && !replaying) {
         AppState.confirmDialog.show("Nếu thoát bạn sẽ mất tiền tẩy.",
            new MenuItem("Có", yesAllIn),
            new MenuItem("", yesAllIn),
            new MenuItem("Không", new CloseMenuAction(this)));
      } else {
         if (BetAmounts.stacks[mySeat] == 0) {
            yesAllIn.execute();
            return;
         } else {
            AppState.confirmDialog.show("Tiền tẩy của bạn đã được lấy lại: "
               + BetAmounts.stacks[mySeat],
               null,
               new MenuItem("OK", yesAllIn), null);
         }

      }
      AppState.activeDialog = AppState.confirmDialog;
   }

   /**
    * Hiển thị số lượng người chơi.
    */
   protected final void showSeatCountMenu() {
      // Four choices of table size, from five players down to two; each runs its own action bound
      // to this table.
      Vector v = new Vector();
      v.addElement(new MenuItem("Đầy đủ 5 người", new FivePlayersAction(this)));
      v.addElement(new MenuItem("4 người", new FourPlayersAction(this)));
      v.addElement(new MenuItem("3 người", new ThreePlayersAction(this)));
      v.addElement(new MenuItem("Solo 2 người", new TwoPlayersAction(this)));
      AppState.menu.open(v, 0);
   }

   /**
    * Restarts the turn clock at the current second; elapsedSec is computed against this start.
    */
   private void updateTimer() {
      startTime = System.currentTimeMillis() / 1000;
      elapsedSec = (System.currentTimeMillis() / 1000) - startTime;
   }

   /**
    * Runs once per frame: it counts down actionDelay, then picks the soft keys for the idle or
    * playing state. While playing, it also moves the dealt card, checks the turn timer and moves
    * the bet text.
    */
   public final void update() {
      if (actionDelay > 0) {
         actionDelay--;
      }

      // When idle, the owner gets the start command and others the ready command. The label is
      // blanked in 2 of every 10 frames (frameCount % 10 of 8 or 9) to make it blink.
      if (!playing) {
         leftCommand = openMenuCmd;
         middleCommand = null;
         if (ownerSeat == GameMidlet.localPlayer.id) {
            rightCommand = startCmd;
            startCmd.label = "Bắt đầu";
            boolean readyAll = true;

            int i;
            PlayerInfo seat;
            for (i = 0; i < seats.size(); i++) {
               seat = (PlayerInfo) seats.elementAt(i);
               // An empty seat or any unready non-owner stops the start label from blinking.
               if (seat.id == -1) {
                  readyAll = false;
               } else if (seat.id != GameMidlet.localPlayer.id) {
                  if (!seat.ready) {
                     readyAll = false;
                  }
               }
            }

            if (readyAll && (AppState.frameCount % 10 > 7)) {
               startCmd.label = "";
            }
         } else {
            rightCommand = readyCmd;
            readyCmd.label = "Sẵn sàng";
            int i;
            PlayerInfo seat;
            for (i = 0; i < seats.size(); i++) {
               seat = (PlayerInfo) seats.elementAt(i);
               if (seat.id == GameMidlet.localPlayer.id) {
                  if (!seat.ready) {
                     if ((AppState.frameCount % 10 > 7)) {
                        readyCmd.label = "";
                     }
                  } else {
                     // Once ready, the key offers un-ready, but it stays hidden until the
                     // 100-frame actionDelay from toggleReady runs out.
                     readyCmd.label = "Không s.sàng";
                     if (actionDelay == 0) {
                        rightCommand = readyCmd;
                     } else {
                        rightCommand = null;
                     }
                  }
               }
            }
         }
      } else {
         // While pendingAction is not -1, the left key is cleared and the rest of this frame is
         // skipped.
         if (pendingAction != -1) {
            leftCommand = null;
            return;
         } else {
            leftCommand = menuCmd;
         }
         if (waiting) {
            leftCommand = null;
            rightCommand = continueCmd;
         } else {
            rightCommand = null;
         }
      }

      if (playing) {

         // betting
         if (inBetting && !roundOver) {
            leftCommand = menuCmd;
            // chưa cược
            if (canCheck) {
               leftCommand = openMenuCmd;
               if (BetAmounts.stacks[mySeat] > 0) {
                  rightCommand = raiseCmd;
               } else {
                  rightCommand = null;
               }
               middleCommand = skipRaiseCmd;
            } else if (canCall) {
               leftCommand = openMenuCmd;
               if (BetAmounts.stacks[mySeat] > 0) {
                  rightCommand = followCmd;
                  middleCommand = dropCmd;
               } else {
                  rightCommand = noFollowCmd;
               }
            } else if (canRaise) {
               leftCommand = openMenuCmd;
               rightCommand = raiseMoreCmd;
               middleCommand = noMoreCmd;
            } else {
               leftCommand = menuCmd;
            }
         } else {
            leftCommand = openMenuCmd;
            rightCommand = null;
            middleCommand = null;
         }

         // After the round ends the right key always offers continue, whatever the betting branch
         // chose.
         if (roundOver) {
            rightCommand = continueCmd;
         }

         // giao diện vẽ bài
         if (selecting) {
            // Once per new deal, if the player whose turn it is sits in a slot above 0, dealing
            // starts from that slot. A later catch-up pass then covers slots 0 to maxStep.
            if (pendingTurn) {
               pendingTurn = false;
               if (findSeatIndex(BetAmounts
                     .currentTurn) > 0) {
                  cursorSeat = findSeatIndex(
                     BetAmounts.currentTurn);
                  extraTurn = true;
                  maxStep = cursorSeat - 1;
               }
               BetAmounts.currentTurn = turnPlayer;
            }

            int targetX = 0;
            int targetY = 0;

            // Cards are read by seat index through seatSlot. Columns 0 and 1 both check column 0,
            // since the first two passes fill the first two cards.
            if (cardValues[seatSlot[cursorSeat]][stage < 2
                  ? 0
                  : stage]
                  != -1 && !folded[seatSlot[cursorSeat]]) {
               // Moves the card half the remaining distance per frame toward its spot next to the
               // seat. Example: cursorX 100, target 1 + 15 + 9 = 25, difference 75 halves to 37,
               // so cursorX becomes 63.
               targetX = cursorX
                     - (seatX[cursorSeat]
                     + (cardGap / 2)
                     + (stepX * (stage + 1)));
               targetX = targetX / 2;
               if (AppState.screenWidth > 176) {
                  targetY = cursorY - (seatY[cursorSeat] - 6);
                  targetY = targetY / 2;
               } else {
                  targetY = cursorY - (seatY[cursorSeat] + 33);
                  targetY = targetY / 2;
               }
               cursorX -= targetX;
               cursorY -= targetY;
            }

            // A seat with no card or a folded player leaves both steps at 0, so this branch runs
            // at once and the slot is skipped without revealing anything.
            if (Math.abs(targetX) <= 1 && Math.abs(targetY) <= 1) {

               if (cardValues[seatSlot[cursorSeat]][stage < 2
                     ? 0
                     : stage]
                     != -1 && !folded[seatSlot[cursorSeat]]) {
                  // revealed is indexed by on-screen slot (cursorSeat), while cardValues is
                  // indexed by seat.
                  revealed[cursorSeat][stage] = true;
               }

               cursorX = homeX;
               cursorY = homeY;

               cursorSeat++;
               // The first pass (stage 0) goes through all five slots and then starts the second
               // pass at slot 0.
               if (cursorSeat > 4 && stage == 0) {
                  cursorSeat = 0;
                  stage++;
               }

               if (cursorSeat > lastSeat) {
                  cursorSeat = 0;
                  // When the second pass finishes the first deal, columns 0 and 1 swap for every
                  // seat, dealing stops and betting begins.
                  if (stage == 1 && firstRound) {
                     int firstCard;
                     for (int i = 0; i < 5; i++) {
                        firstCard = cardValues[i][0];
                        cardValues[i][0] = cardValues[i][1];
                        cardValues[i][1] = firstCard;
                     }
                     firstRound = false;
                     selecting = false;
                     inBetting = true;
                  }

                  // In later deals the pass ends betting-ready unless a catch-up pass is still
                  // owed. Example: start at slot 3 with maxStep 2 deals 3 and 4, then 0, 1 and 2.
                  if (stage > 1) {
                     if (!extraTurn) {
                        selecting = false;
                        inBetting = true;
                     } else {
                        lastSeat = maxStep;
                        extraTurn = false;
                     }
                  }
               }
            }
         } else {
            cursorX = homeX;
            cursorY = homeY;
         }

         if (inBetting && !roundOver) {
            // When the local player's time runs out, a zero bet goes out as is; otherwise the bet
            // is settled, and with chips left the no-more-raise action is triggered. Any open menu
            // is then hidden.
            elapsedSec = (System.currentTimeMillis() / 1000) - startTime;
            if (timeLimit - elapsedSec < 0 && activeSeat == GameMidlet.localPlayer.id) {

               if (betAmount == 0) {
                  sendBet();
               } else {
                  settleBet();
                  if (BetAmounts.stacks[mySeat] > 0) {
                     noMoreCmd.action.execute();
                  }
               }
               AppState.menu.visible = false;
            }
         } else {
            updateTimer();
         }

         if (msgVisible) {
            // The bet text moves half the way toward just right of the pot each frame and hides
            // once half the remaining gap is at most 1 pixel on both axes.
            int targetX = centerX + 12;
            int targetY = centerY;

            msgX += (targetX - msgX) / 2;
            msgY += (targetY - msgY) / 2;

            if (Math.abs(targetX - msgX) / 2 <= 1
                  && Math.abs(targetY - msgY) / 2 <= 1) {
               msgVisible = false;
            }
         }
      } else {

         // When no hand is running, all betting options are cleared every frame.
         leftCommand = openMenuCmd;
         canCall = false;
         canCheck = false;
         canRaise = false;
      }
   }

   /**
    * Đặt lại trạng thái cược và chia bài của vòng.
    */
   private void resetRound() {
      // Clears the betting totals and restarts the deal animation from slot 0. stage is left
      // alone, so the next deal continues at the current column.
      betAmount = 0;
      prevBet = 0;
      startStack = BetAmounts.stacks[mySeat];
      maxBet = 0;
      raised = 0;
      cursorSeat = 0;
      firstRound = true;
      selecting = true;
      lastSeat = 4;
      maxStep = 0;
      extraTurn = false;
      inBetting = false;
   }

   /**
    * Tìm vị trí hiển thị của người chơi theo mã người chơi.
    */
   private int findSeatIndex(int actionId) {
      // For each slot, looks up the seat index of the player with this id and returns the slot
      // mapped to it, or -1 if the id is absent or unmapped.
      for (int j = 0; j < 5; j++) {
         int thisSeat = seatSlot[j];

         int i;
         int newSeatId = -1;
         for (i = 0; i < seats.size(); i++) {
            if (((PlayerInfo) seats.elementAt(i)).id == actionId) {
               newSeatId = i;
               break;
            }
         }

         if (thisSeat == newSeatId) {
            return j;
         }
      }

      return -1;
   }

   /**
    * Vẽ bàn chơi.
    */
   public final void paint(Graphics g) {
      // Draws the background, the card grid, each seat's name, chips and labels, the timer, the
      // pot and money, the floating text, the owner and ready badges, and the moving card, in that
      // order. super.paint comes last so the soft keys sit on top.
      paintBackgroundImage(g);

      if (playing) {
         for (int i = 0; i < 5; i++) {
            for (int j = 0; j <= stage; j++) {
               if (revealed[i][j]) {
                  // Card values are offset by 20 before building the sprite; -1 gives a face-down
                  // card.
                  cardSprite =
                     new Card(
                        (byte) (20
                              + cardValues[seatSlot[i]][j]));

                  if (cardValues[seatSlot[i]][j] == -1) {
                     cardSprite =
                        new Card((byte) (-1));
                  }

                  cardSprite.x = seatX[i]
                        + (j * stepX)
                        + 27;

                  // Narrow screens draw small cards under the name and show face-down cards only
                  // in the first two columns. Wider screens overlap earlier columns once the
                  // current column is revealed.
                  if (AppState.screenWidth <= 180) {
                     cardSprite.y =
                        seatY[i] + 35;
                     if (cardValues[seatSlot[i]][j] == -1) {
                        if (j < 2) {
                           cardSprite.paintSmallBack(g);
                        }
                     } else {
                        cardSprite.paintSmall(g);
                     }
                  } else {
                     cardSprite.y =
                        seatY[i] - 10;
                     if (j < stage
                           && revealed[i][stage]) {
                        cardSprite.paintOverlapped(g);
                     } else {
                        cardSprite.paintFull(g);
                     }
                  }
               }
            }
         }
      }

      // Loops by slot; a slot with no seat is skipped, and a seat index at or past the list size
      // stops drawing the remaining slots.
      for (int i = 0; i < seats.size(); i++) {
         int playerSeat = seatSlot[i];

         if (playerSeat == -1) {
            continue;
         }

         if (playerSeat >= seats.size()) {
            break;
         }
         PlayerInfo info =
            (PlayerInfo) seats.elementAt(playerSeat);

         Image avatarImage = null;

         // The avatar appears only between hands, above the name.
         if (!playing && info.id != -1
               && (avatarImage = ImageCache.get(info.avatarId).image) != null) {
            g.drawImage(avatarImage,
               seatX[i] + 20,
               seatY[i] + 28 - avatarImage.getHeight(),
               0);
         }

         if (info.id != -1) {
            TextRenderer.font.drawString(g, info.name,
               seatX[i],
               seatY[i] + 28,
               0);

            // Chips are drawn normally except for the active player during betting, whose amount
            // blinks in the highlight font in 9 of every 20 frames.
            if (info.id != activeSeat
                  || waiting
                  || selecting) {
               TextRenderer.chipFont.drawString(g, BetAmounts.stacks[playerSeat]
                     + "$", seatX[i] + 2 + TextRenderer.font.stringWidth(info.name),
                  seatY[i] + 28 + 4, 0);
            }

            if (!waiting && info.id == activeSeat) {
               if ((AppState.frameCount % 20) > 10) {
                  if (!selecting) {
                     TextRenderer.highlightFont.drawString(g,
                        BetAmounts.stacks[playerSeat] + "$",
                        seatX[i] + 2 + TextRenderer.font.stringWidth(info.name),
                        seatY[i] + 28 + 4, 0);
                  }
               }
            }
         }

         // The first label strip marks a folded seat that had a second card dealt.
         if (playing && !roundOver && folded[playerSeat] && cardValues[playerSeat][1] != -1) {
            g.drawRegion(textImage, 0, 0, 80, 18,
               0,
               seatX[i] + 32,
               seatY[i] - 20, 17);
         }

         // After the round, seats with a first card get the second strip if their player id
         // matches winnerId and the third strip otherwise.
         if (roundOver && cardValues[playerSeat][0] != -1) {
            if (playerIdAt(playerSeat) == BetAmounts.winnerId) {
               g.drawRegion(textImage, 0, 18, 80, 18,
                  0,
                  seatX[i] + 32,
                  seatY[i] - 15, 17);
            } else {
               g.drawRegion(textImage, 0, 36, 80, 18,
                  0,
                  seatX[i] + 32,
                  seatY[i] - 15, 17);
            }
         }

         if (inBetting && playing && !roundOver) {
            // The turn countdown box sits at the top centre; the number is hidden once the time
            // goes negative.
            long secondsLeft = timeLimit - elapsedSec;

            g.setColor(0xffe254);
            g.setColor(0xffe254);
            g.fillRect(AppState.centerX - 10, 2,
               20, TextRenderer.timerFont.getHeight());
            g.setColor(0xc61c00);
            g.drawRect(AppState.centerX - 10, 2,
               20, TextRenderer.timerFont.getHeight());
            if (secondsLeft >= 0) {
               TextRenderer.timerFont.drawString(g,
                  "" + secondsLeft,
                  AppState.centerX, 2, 2);
            }
         }
      }

      int down = 0;
      if (AppState.screenWidth <= 180) {
         if (AppState.screenWidth <= 128) {
            down = -12;
         }
      }

      if (playing) {
         if (BetAmounts.pot >= 0) {
            TextRenderer.largeFont.drawString(g,
               BetAmounts.pot + "",
               centerX - TextRenderer.largeFont.stringWidth(
                  BetAmounts.pot + "") / 2,
               centerY, 0);
         }
      }

      if (AppState.screenWidth > 128) {
         TextRenderer.font.drawString(g,
            GameMidlet.localPlayer.money + "xu",
            3, AppState.screenHeight - 40, 0);
      } else {
         TextRenderer.font.drawString(g,
            GameMidlet.localPlayer.money + "", AppState.screenWidth, AppState.screenHeight - 30, 1);
      }

      if (playing && !waiting) {
         // Shows what the local player still owes this round. Example: startStack 500, stack 450,
         // betAmount 80 shows 30.
         int amt = betAmount
               - (startStack - BetAmounts.stacks[mySeat]);

         if (amt > 0) {
            TextRenderer.font.drawString(g,
               "Tiền tố: " + amt, AppState.centerX,
               AppState.infoY + down,
               2);
         }
      }

      if (msgVisible) {
         TextRenderer.largeFont.drawString(g, message,
            msgX, msgY, 1);
      }

      if (!playing) {
         drawOwnerBadge(g);
      }

      // Vẽ quân bài
      if (selecting) {
         // While dealing, a face-down card is drawn at the moving cursor.
         cardSprite = new Card((byte) (-1));
         cardSprite.x = cursorX;
         cardSprite.y = cursorY;

         if (AppState.screenWidth > 180) {
            cardSprite.paintFull(g);
         } else {
            cardSprite.paintSmallBack(g);
         }
      }

      super.paint(g);
   }

   /**
    * Vẽ biểu tượng chủ bàn và người đã sẵn sàng.
    */
   private void drawOwnerBadge(Graphics g) {
      // Nothing is drawn if the owner is not mapped to a slot. Otherwise the owner icon goes by
      // the owner's seat and a ready icon by every other ready player.
      int ownerIndex = findSeatIndex(ownerSeat);
      if (ownerIndex == -1) {
         return;
      }

      g.drawImage(tableImages[6], seatX[ownerIndex] + 32, seatY[ownerIndex] - 20, 17);

      for (int i = 0; i < seats.size(); ++i) {
         PlayerInfo info = (PlayerInfo) seats.elementAt(i);
         if (!info.ready || info.id == ownerSeat) {
            continue;
         }

         int tableIndex = findSeatIndex(info.id);
         g.drawImage(tableImages[5], seatX[tableIndex] + 32, seatY[tableIndex] - 20, 17);
      }
   }

   /**
    * Bắt đầu ván mới: nhận các lá bài được chia và số tẩy của người chơi.
    */
   public final void startMatch(int turnSeat, byte timeLimit, Vector playerCards, int[] offerStacks, int newStake) {
      // Starts a hand: it resets the round, sets the turn and time limit, loads the first-column
      // cards, and copies the chip counts.
      int i;
      Card card;

      int j;

      roundOver = false;
      waiting = false;
      replaying = false;

      // clearRound must run before resetRound so stage and cursor are zero when the deal animation
      // starts.
      clearRound();
      resetRound();
      playing = true;
      turnPlayer = turnSeat;
      activeSeat = turnSeat;
      this.timeLimit = timeLimit;
      BetAmounts.currentTurn = turnSeat;

      // Only the first player to act gets the check option; the others start with every option
      // cleared.
      if (GameMidlet.localPlayer.id == turnSeat) {
         canCheck = true;
      } else {
         canCall = false;
         canCheck = false;
         canRaise = false;
      }

      // The first five elements are each seat's first card. Element 5 is the local player's second
      // card; everyone else's second card stays -1 (hidden).
      for (i = 0; i < 5; i++) {
         card = (Card) playerCards.elementAt(i);
         cardValues[i][0] = card.value;
      }

      card = (Card) playerCards
            .elementAt(5);

      for (i = 0; i < 5; i++) {
         cardValues[i][1] = -1;
      }

      cardValues[mySeat][1] =
            card.value;

      // One chip array fills three places: current stacks, initial stacks for the pot sums, and
      // stackAtStart for the result coin change.
      for (i = 0; i < 5; i++) {
         BetAmounts.stacks[i] = offerStacks[i];
         BetAmounts.initialStacks[i] = offerStacks[i];
         stackAtStart[i] = offerStacks[i];
      }
      GameMidlet.localPlayer.money = newStake;

      // Overrides the value resetRound read from the old stacks.
      startStack = offerStacks[mySeat];

      for (i = 0; i < 5; i++) {
         for (j = 0; j < 5; j++) {
            revealed[i][j] = false;
         }
      }
   }

   /**
    * Nhận các lá bài của vòng chia tiếp theo.
    */
   public final void onNextRound(Vector playerCards, int turnSeat, int[] offerStacks) {
      // Starts the next deal: it rebuilds the pot from the new stacks, moves the turn, raises
      // stage up to 4, and restarts dealing with pendingTurn set so update() picks the first slot.
      int i;
      BetAmounts.pot = 0;
      for (i = 0; i < 5; i++) {
         BetAmounts.stacks[i] = offerStacks[i];
         BetAmounts.pot
               += (BetAmounts.initialStacks[i] - offerStacks[i]);
      }

      pendingTurn = true;
      turnPlayer = turnSeat;
      activeSeat = turnSeat;

      // currentTurn is set right away only when no column is left to deal; otherwise update() sets
      // it after choosing where dealing begins.
      if (stage >= 4) {
         BetAmounts.currentTurn = turnSeat;
      }

      if (stage < 4) {
         stage++;
      }
      // resetRound sets firstRound again, but the column swap only runs at stage 1, which
      // onNextRound has already passed.
      resetRound();

      if (GameMidlet.localPlayer.id == turnSeat) {
         canCheck = true;
      } else {
         canCall = false;
         canCheck = false;
         canRaise = false;
      }

      Card card;
      for (i = 0; i < 5; i++) {
         card = (Card) playerCards.elementAt(i);
         cardValues[i][stage] = card.value;
         // In replay, a -1 card marks the seat folded and hides that cell, unless its second card
         // is 0.
         if (replaying) {
            if (cardValues[i][stage] == -1
                  && cardValues[i][1] != 0) {
               folded[i] = true;
               revealed[findSeatIndex(playerIdAt(i))][stage] =
                     false;
            }
         }
      }
   }

   /**
    * Hiển thị kết quả ván chơi và người thắng.
    */
   public final void showResults(Vector handValues, int winnerId, int[] chipTotals, int[] potAmounts, int[] statsIds) {
      // Ends the hand: it reveals hands, builds one score row per occupied seat with a first card,
      // copies final chips, and opens the result screen.
      int i;
      int j;
      Card card;
      ScoreEntry row;

      // allFolded stays true only if no seat has chips left and is still unfolded.
      boolean allFolded = true;
      for (i = 0; i < 5; i++) {
         if (BetAmounts.stacks[i] > 0 && !folded[i]) {
            allFolded = false;
         }
      }

      waiting = true;

      BetAmounts.winnerId = winnerId;
      // After the last column, the first (hidden) card of every other player comes from
      // handValues; the local card is left as it was.
      if (stage == 4) {
         for (i = 0; i < 5; i++) {
            card = (Card) handValues
                  .elementAt(i);
            if (GameMidlet.localPlayer.id != playerIdAt(i)) {
               cardValues[i][0] =
                     card.value;
            }
         }
      }

      GameMidlet.localPlayer.money = statsIds[mySeat];

      Vector handScores = new Vector();
      int total = 0;
      for (i = 0; i < seats.size(); i++) {
         PlayerInfo seat = (PlayerInfo) seats.elementAt(i);
         // When allFolded, every column is revealed for slots whose seat had a second card, unless
         // that seat folded or this is a replay. This block indexes revealed by the loop index i.
         if (allFolded) {
            if (cardValues[seatSlot[i]][1] != -1) {
               for (j = 0; j < 5; j++) {
                  if (!folded[seatSlot[i]] && !replaying) {
                     revealed[i][j] = true;
                  }
               }
            }
         }

         // Any column after the first with no card is hidden in the holder's on-screen slot.
         for (j = 0; j < 5; j++) {
            if (cardValues[i][j] == -1) {
               if (j != 0) {
                  revealed[findSeatIndex(playerIdAt(
                     i))][j] = false;
               }
            }
         }

         if (seat.id != -1
               && cardValues[i][0] != -1) {
            row = new ScoreEntry();
            row.playerId = seat.id;
            row.avatarId =
                  seat.avatarId;
            row.name = seat.name;
            // The score change comes from potAmounts, and the coin change is final chips minus
            // chips at the start of the hand.
            row.scoreDelta = potAmounts[i];
            // Points won as a share of the level's maxPoints. Example: 30 of 200 gives 15.
            row.levelPercent =
                  row.scoreDelta * 100
                        / seat.levelInfo.maxPoints;
            seat.setScore(seat.getScore()
                  + potAmounts[i]);
            row.coins = chipTotals[i]
                  - stackAtStart[i];

            if (seat.id == winnerId) {
               row.result = 1;
            } else {
               row.result = -1;
            }

            handScores.addElement(row);
            total++;
         }

         BetAmounts.stacks[i] = chipTotals[i];
      }

      BetAmounts.pot = 0;
      AppState.resultScreen.items = handScores;
      // selectedIndex receives the number of rows added.
      AppState.resultScreen.selectedIndex = total;
      AppState.activeDialog = AppState.resultScreen;
      activeSeat = -1;
      replaying = false;
      roundOver = true;
   }

   /**
    * Khôi phục trạng thái bàn đang chơi.
    */
   public final void restoreState(byte[][] playerHands, byte dealerHand, int[] betTotals, int[] stacks) {
      // Rebuilds a hand already in progress, as a replay. Columns 1 to 4 come from playerHands
      // shifted by one, and column 0 stays hidden (-1). stage is taken from dealerHand.
      int i;
      int j;
      PlayerInfo info = null;
      replaying = true;
      roundOver = false;
      waiting = false;
      playing = true;
      firstRound = false;
      stage = dealerHand;
      BetAmounts.pot = 0;
      for (i = 0; i < 5; i++) {

         stackAtStart[i] =
               betTotals[i] + stacks[i];
         info = (PlayerInfo) seats
               .elementAt(i);
         for (j = 0; j < 5; j++) {
            if (j == 0) {
               cardValues[i][j] = -1;
            } else {
               cardValues[i][j] = playerHands[i][j - 1];
            }

            // Ready players and the owner have their known cards and the hidden first card shown.
            // A -1 in any later column hides it and marks the seat folded.
            if ((info.ready || info.id == ownerSeat)
                  && (cardValues[i][j] != -1 || j == 0)) {
               revealed[findSeatIndex(info.id)][j] = true;
            }

            if (cardValues[i][j] == -1 && j != 0) {
               revealed[findSeatIndex(playerIdAt(
                     i))][j] = false;
               folded[i] = true;
            }
         }

         // The current stack takes betTotals. The other array's value goes into the pot and into
         // the initial stack. Example: 400 and 100 give stack 400, initial 500 and pot +100, and
         // only when both are nonzero.
         BetAmounts.stacks[i] = betTotals[i];
         if (betTotals[i] != 0 && stacks[i] != 0) {
            BetAmounts.initialStacks[i] = betTotals[i]
                  + stacks[i];
            BetAmounts.pot
                  += stacks[i];
         }
      }
   }

   /**
    * Clears the turn, winner, pot, stage and folds, and sets resetPending so the next
    * onTurnChanged adopts its next player.
    */
   private void clearRound() {
      int i;
      BetAmounts.currentTurn = -1;
      BetAmounts.winnerId = -1;
      BetAmounts.pot = 0;
      stage = 0;
      cursorSeat = 0;
      resetPending = true;
      lastSeat = 4;
      maxStep = 0;
      for (i = 0; i < 5; i++) {
         folded[i] = false;
      }
   }

   /**
    * Player id of a seat index, or -1 when the index is past the end of seats.
    */
   private int playerIdAt(int n) {
      PlayerInfo info;
      if (n < seats.size()) {
         info = (PlayerInfo) seats
               .elementAt(n);
         return info.id;
      } else {
         return -1;
      }
   }

   /**
    * Binds the table to a room, table number, buy-in and seat list. It marks the owner ready,
    * finds the local seat, zeroes the stacks and orders the seats.
    */
   public final void init(byte roomId, byte tableNo, int ownerId, int buyIn, Vector seats) {
      this.roomId = roomId;
      this.tableNo = tableNo;
      minBuyIn = buyIn;
      this.seats = seats;
      setOwner(ownerId);

      PlayerInfo info;
      int i;
      for (i = 0; i < seats.size(); i++) {
         info = (PlayerInfo) seats
               .elementAt(i);
         if (info.id
               == GameMidlet.localPlayer.id) {
            // mySeat stays at its old value if the local player is not in the list.
            mySeat = i;
            break;
         }
      }

      for (i = 0; i < 5; i++) {
         BetAmounts.stacks[i] = 0;
      }
      orderSeats();
   }

   /**
    * seatOrder starts with the local seat, followed by the next indices, wrapping at the list
    * size. Example: five seats with the local player at 3 give 3, 4, 0, 1.
    */
   private void orderSeats() {
      int i;
      PlayerInfo seat;
      int players = 0;
      for (i = 0; i < seats.size(); i++) {
         seat = (PlayerInfo) seats.elementAt(i);
         if (seat.id != -1) {
            players++;
         }

         if (seat.id == GameMidlet.localPlayer.id) {
            seatOrder[0] = i;
         }
      }

      int nextSeat = seatOrder[0] + 1;
      for (i = 1; i < seatOrder.length; i++) {
         if (nextSeat >= seats.size()) {
            nextSeat = 0;
         }

         seatOrder[i] = nextSeat++;
      }

      // With exactly two players, the opponent is swapped into position 2 if it sits at position 1
      // or 3.
      if (players == 2) {
         seat = (PlayerInfo) seats
               .elementAt(seatOrder[1]);
         if (seat.id != -1) {
            int t = seatOrder[2];
            seatOrder[2] = seatOrder[1];
            seatOrder[1] = t;
            return;
         }

         seat = (PlayerInfo) seats
               .elementAt(seatOrder[3]);
         if (seat.id != -1) {
            int t = seatOrder[2];
            seatOrder[2] = seatOrder[3];
            seatOrder[3] = t;
            return;
         }
      }
   }

   /**
    * Stores the owner's player id and marks the owner ready, so ready counts and badges treat the
    * owner as ready.
    */
   public final void setOwner(int ownerId) {
      ownerSeat = ownerId;

      for (int i = 0; i < seats.size(); i++) {
         PlayerInfo info =
            (PlayerInfo) seats.elementAt(i);
         if (info.id == ownerSeat) {
            info.ready = true;
         }
      }
   }

   /**
    * The player menu manager handles the key first, then the base screen.
    */
   public final void onKey(int key) {
      PlayerMenuManager.getInstance().handleKey(key, this);
      super.onKey(key);
   }

   /**
    * Redraws the shared background and writes the buy-in onto it; screens 150 pixels wide or less
    * get no label.
    */
   public final void refreshStake() {
      assignSeats();
      BaseScreen.buildBackgroundImage();
      Graphics g =
         ringsImage.getGraphics();

      if (AppState.screenWidth > 150) {
         TextRenderer.font.drawString(g,
            "Tẩy: " + minBuyIn + " " + "xu",
            AppState.centerX,
            AppState.centerY - 30,
            2);
      }
   }

   /**
    * Hàm hiển thị tin nhắn theo text + id của người gửi. Text có thể là tin nhắn chat, tin nhắn tố, tin nhắn đặt cược
    */
   public final void showMessage(int actionId, String text) {
      // Shows a popup near the sender's on-screen slot. In replay the text is also printed to the
      // console.
      if (replaying) {
         System.out.println(text);
      }
      Popup popup = new Popup();
      popup.setText(text);

      popup.show(50,
         findSeatIndex(actionId));
   }

   /**
    * Empties the matching seat, folds it and zeroes its chips. onTurnChanged then recounts
    * unfolded seats and can end the round if only one remains.
    */
   public final void removePlayer(int actionId) {
      for (int i = 0; i < seats.size(); i++) {
         PlayerInfo seat = (PlayerInfo) seats.elementAt(i);
         if (seat.id != actionId) {
            continue;
         }

         seat.id = -1;
         seat.setName("");
         seat.setScore(0);
         seat.ready = false;
         folded[i] = true;
         BetAmounts.stacks[i] = 0;

         onTurnChanged(actionId, BetAmounts.currentTurn);
      }
   }

   /**
    * Re-maps slots and clears every seat's ready flag, including the owner's.
    */
   public final void clearReady() {
      assignSeats();

      PlayerInfo seat;
      for (int i = 0; i < seats.size(); i++) {
         seat = (PlayerInfo) seats.elementAt(i);
         seat.ready = false;
      }
   }

   /**
    * Sets the ready flag of every seat whose id matches.
    */
   public final void setReady(int actionId, boolean isReady) {
      for (int i = 0; i < seats.size(); i++) {
         PlayerInfo seat = (PlayerInfo) seats.elementAt(i);
         if (seat.id == actionId) {
            seat.ready = isReady;
         }
      }
   }

   /**
    * A new buy-in cancels everyone's ready state before the background label is redrawn.
    */
   public final void setStake(int stake) {
      minBuyIn = stake;
      for (int i = 0; i < seats.size(); i++) {
         PlayerInfo seat = (PlayerInfo) seats.elementAt(i);
         seat.ready = false;
      }

      refreshStake();
   }

   /**
    * Only stops play; the argument is not read.
    */
   public final void setWaiting(boolean isWaiting) {
      playing = false;
   }

   /**
    * Blank or whitespace-only messages are dropped. Others go to the server and show locally at
    * once.
    */
   public final void sendChat(String message) {
      if (message.trim().equals("")) {
         return;
      }

      NetworkClient.getInstance().sendTableChat(roomId, tableNo, message);
      showMessage(GameMidlet.localPlayer.id, message);
   }

   /**
    * Cập nhật số xu của người chơi theo số tẩy còn lại.
    */
   static void collectWinnings(PlayTable table) {
      // Chip gain or loss for the hand. If money plus that change does not exceed the buy-in,
      // money goes to 0; otherwise the buy-in is also taken off. Example: money 1000, initial 500,
      // stack 700, buy-in 500 gives 700.
      int moneyChange = BetAmounts.stacks[table.mySeat] - BetAmounts.initialStacks[table.mySeat];
      if (!(GameMidlet.localPlayer.money + moneyChange > table.minBuyIn)) {
         moneyChange = -GameMidlet.localPlayer.money;
      } else {
         moneyChange = moneyChange - table.minBuyIn;
      }

      GameMidlet.localPlayer.money += moneyChange;
   }

   /**
    * Hiển thị menu chơi.
    */
   static void showPlayerMenu(PlayTable table) {
      MenuItem item1 = new MenuItem("Tin nhắn",
         new ShowChatAction(table));
      MenuItem item2 = new MenuItem("Cài đặt..",
         new TableMenuAction(table));
      MenuItem item3 = new MenuItem("Rời bàn",
         new ClearTableAction(table));
      MenuItem item4 = new MenuItem("Kick..",
         new KickAction(table));
      Vector v = new Vector();
      int seatsUsed = 0;
      PlayerInfo seat;
      for (int i = 0; i < table.seats.size(); i++) {
         seat = (PlayerInfo) table.seats.elementAt(i);
         if (seat.id != -1) {
            seatsUsed++;
         }
      }

      // Settings and kick appear only for the owner while waiting, and kick only when another seat
      // is occupied. Chat and leave are always listed.
      if (table.ownerSeat == GameMidlet.localPlayer.id) {
         if (table.waiting) {
            v.addElement(item2);
            if (seatsUsed > 1) {
               v.addElement(item4);
            }
         }
      }

      if (seatsUsed > 1) {
         v.addElement(table.addFriendCmd);
      }

      v.addElement(item1);
      v.addElement(item3);

      AppState.menu.open(v, 0);
   }

   /**
    * Bật hoặc tắt trạng thái sẵn sàng.
    */
   static void toggleReady(PlayTable table) {
      // Readying is refused during replay and before a buy-in is set. Becoming ready also needs
      // money of at least the buy-in, and it starts the 100-frame delay on the un-ready key.
      if (table.replaying) {
         AppState.showAlert("Bạn không thể sẵn sàng. do bàn đang chơi.");
         return;
      }

      if (table.minBuyIn == 0) {
         AppState.showAlert("Chủ bàn chưa đặt tiền tẩy.");
         return;
      }

      boolean ready = !((PlayerInfo) table.seats.elementAt(
         table.mySeat)).ready;

      if (ready) {
         if (GameMidlet.localPlayer.money < table.minBuyIn) {
            AppState.showAlert("Bạn không đủ tiền cược.");
            return;
         }

         table.actionDelay = 100;
      }

      AppState.showWaiting("Đang sẵn sàng");
      NetworkClient.getInstance().setReady(table.roomId, table.tableNo, ready);
   }

   /** Tố thêm một khoản tiền. **/
   static void placeBet(PlayTable table, int bet) {
      // The raise is refused with no own chips, or when no unfolded opponent has chips and no bet
      // has been made yet. Otherwise it is capped at the own stack. Example: stack 50, bet 80
      // raises by 50.
      if (BetAmounts.stacks[table.mySeat] == 0) {
         AppState.showAlert("Hết tẩy");
         return;
      }

      boolean enemies = false;
      for (int i = 0; i < 5; i++) {
         if (i == table.mySeat || BetAmounts.stacks[i] <= 0
               || table.folded[i]) {
            continue;
         }

         enemies = true;
      }

      if (!enemies && table.betAmount == 0) {
         AppState.showAlert("Đối thủ đã hết tẩy.");
         return;
      }

      if (bet > BetAmounts.stacks[table.mySeat]) {
         bet = BetAmounts.stacks[table.mySeat];
      }

      // prevBet is set to the new total, so a later settleBet deducts nothing for this raise.
      table.betAmount += bet;
      table.prevBet = table.betAmount;
      table.sendBet();
   }

   /** Hiển thị ô nhập số tiền tố khác. **/
   static void showOtherAmountInput(PlayTable table) {
      // Same input dialog as showBetMenu, with its own ok and cancel actions.
      AppState.inputDialog.show("Số khác.",
         new OtherAmountOkAction(table),
         new OtherAmountCancelAction(table), 1);

      AppState.activeDialog = AppState.inputDialog;
   }

   /**
    * Hàm gọi thẳng netWork.
    */
   static void sendBetNow(PlayTable table) {
      table.sendBet();
   }

   /**
    * Đặt cược.
    */
   static void settleBet(PlayTable table) {
      table.settleBet();
   }

   /**
    * Xác nhận up bỏ?
    */
   static void confirmFold(PlayTable table) {
      // Either the first key or the unlabelled middle key confirms the fold.
      FoldConfirmAction yesCMD = new FoldConfirmAction(table);
      AppState.confirmDialog.show("Bạn chắc muốn úp bò không?",
         new MenuItem("Có", yesCMD),
         new MenuItem("", yesCMD),
         new MenuItem("Không", new FoldCancelAction(table)));

      AppState.activeDialog = AppState.confirmDialog;
   }

   /**
    * Thực hiện lệnh tố.
    */
   static void forceRaise(PlayTable table) {
      // Turns on the check option before running the raise command's action.
      table.canCheck = true;
      table.raiseCmd.action.execute();
   }

   /**
    * Sends the current bet as it stands, like sendBetNow.
    */
   static void sendBetAgain(PlayTable table) {
      table.sendBet();
   }

   /**
    * Returns the live fold array itself, so callers see and change this table's state.
    */
   static boolean[] getFolded(PlayTable table) {
      return table.folded;
   }

   /**
    * Lets callers outside the class rebuild the slot mapping.
    */
   static void refreshSeats(PlayTable table) {
      table.assignSeats();
   }

   /**
    * Same input dialog as the bet prompts, with mode 3 and password actions.
    */
   static void showPasswordMenu(PlayTable table) {
      AppState.inputDialog.show("Đặt mật khẩu",
         new SetPasswordAction(table),
         new PasswordCancelAction(table), 3);

      AppState.activeDialog = AppState.inputDialog;
   }

   /**
    * Index in seats of the local player; -1 until init finds the player.
    */
   int mySeat = -1;
}
