/*
 * Keeps one shared table screen for a 4-seat card game: its public methods take in seats, the
 * dealt hand, turns, draws, discards, declarations and results, and paint draws them each frame.
 * The per-seat arrays are indexed by server seat, and slot() rotates seats so the local one is at
 * the bottom. update() chooses the soft keys for three modes (the result view, a round in play, or
 * waiting to start), while refresh and openMenu turn the owner's and players' commands into
 * network requests. init must come first, because seatOf and every seat loop read the players
 * vector it stores; resetTable clears a round and is called from init, deal and showBoard.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Table screen of the 4-seat card game: stores what BoardMessageHandler hands it (seats, stake, the dealt
 * hand, turns, draws, discards, declarations, money, results) and paints it; the local player sits at the bottom.
 */
public final class GameBoard extends BaseScreen implements InputHandler {

    private static GameBoard instance;

    public static GameBoard getInstance() {
        if (instance == null) {
            instance = new GameBoard();
        }
        return instance;
    }

    /**
     * Indexed with state & 3, so any state value stays in range.
     */
    private static final String[] STATES = { "Chờ bắt đầu", "Đang chơi", "Hạ bài", "Kết quả" };
    /**
     * Place names, indexed by a tally rank minus one.
     */
    private static final String[] RANKS = { "Nhất", "Nhì", "Ba", "Bét" };

    public byte roomId;
    public byte tableId;
    /** Four PlayerInfo in seat order; id -1 = empty seat. */
    public Vector players = new Vector();
    public int stake;
    /**
     * Compared with the local player's id to choose the owner-only menu entries and the "Bắt đầu"
     * label.
     */
    public int ownerId;
    /** The local player's seat, -1 until the join reply. */
    public int seatIndex = -1;
    /** A ready/start request is waiting for its answer. */
    public boolean pending;
    /** Highlighted card of the local hand, -1 = none. */
    public int selection = -1;

    private boolean playing;
    private boolean showingResult;
    private int state;
    /**
     * Seat on turn, -1 when nobody is.
     */
    private int turn = -1;
    /**
     * frameCount when the turn began, the base for the countdown.
     */
    private int turnFrame;
    /**
     * Seconds per turn; 0 hides the countdown.
     */
    private int duration;
    private int lap;
    private int deckLeft;
    /**
     * Top card of the discard pile, -1 when it is empty.
     */
    int pile = -1;
    Vector hand = new Vector();
    /**
     * Number of face-down cards each seat holds, drawn as backs for the other seats.
     */
    private int[] counts = new int[4];
    /**
     * Each seat's bet; paintTable sums them into the pot.
     */
    private int[] bets = new int[4];
    /**
     * Each seat's money change, shown in the result view.
     */
    private int[] changes = new int[4];
    /**
     * Per seat, -1 = not declared, -2 = declared without a meld, otherwise the meld's first card.
     */
    private int[] declared = new int[4];
    private boolean[] finished = new boolean[4];
    /**
     * Cards revealed per seat; negative entries are blanks and are skipped when counted or drawn.
     */
    int[][] shown = new int[4][];
    /**
     * Per seat {rank, points, ...}; null until the final tally arrives.
     */
    private int[][] tally;
    private String winnerLine;

    /**
     * The commands are built once and reused; update() only swaps which one sits on each soft key.
     */
    private MenuItem menuCmd = new MenuItem("Menu", new BoardMenuAction(this, 0));
    private MenuItem playMenuCmd = new MenuItem("Menu", new MessageMenuAction(this));
    private MenuItem readyCmd = new MenuItem("Sẵn sàng", new RefreshTableAction2(this));
    private MenuItem chatCmd = new MenuItem("Chat", new ShowRoomMenuAction(this));
    private MenuItem continueCmd = new MenuItem("Tiếp tục", new ShowTableAction(this));
    private MenuItem deselectCmd = new MenuItem("Bỏ chọn", new DeselectAction(this));

    public final void init(byte roomId, byte tableId, int ownerId, int stake, Vector players) {
        this.roomId = roomId;
        this.tableId = tableId;
        this.ownerId = ownerId;
        this.stake = stake;
        this.players = players;
        // Found after players is stored, since seatOf searches this vector; an id not at the table
        // gives -1.
        seatIndex = seatOf(GameMidlet.localPlayer.id);
        resetTable();
    }

    /** Clears the round: hand, pile, counts, results and overlays. */
    public final void resetTable() {
        endGame();
        // The overlay list is global, so popups left from other screens are dropped too.
        AppState.overlays.removeAllElements();
        hand.removeAllElements();
        pile = -1;
        selection = -1;
        showingResult = false;
        tally = null;
        winnerLine = null;
        lap = 0;
        for (int i = 0; i < 4; i++) {
            counts[i] = 0;
            bets[i] = 0;
            changes[i] = 0;
            declared[i] = -1;
            finished[i] = false;
            shown[i] = null;
        }
    }

    public final void endGame() {
        playing = false;
        pending = false;
        state = 0;
        turn = -1;
    }

    /** Asks the server for the table again (the join reply repaints it). */
    public final void reconnect() {
        AppState.showWaiting("Đang vào lại bàn...");
        NetworkClient.getInstance().joinTable(roomId, tableId);
    }

    public final void openChat() {
        AppState.chatInput.show(this);
    }

    /** Leaves the result view for the bare table. */
    public final void showBoard() {
        resetTable();
        activate();
    }

    /** The owner starts the round; another player toggles ready. */
    static void refresh(GameBoard b) {
        // Nothing to start or toggle during a round or for a spectator.
        if (b.playing || b.seatIndex < 0) {
            return;
        }
        if (b.ownerId == GameMidlet.localPlayer.id) {
            // The owner may start only when every other occupied seat is ready and there is at
            // least one; e.g. owner, ready A, empty, unready B stops at B with an alert.
            int others = 0;
            for (int i = 0; i < b.players.size(); i++) {
                PlayerInfo p = b.player(i);
                if (p.id != -1 && p.id != b.ownerId) {
                    if (!p.ready) {
                        AppState.showAlert("Chưa đủ người sẵn sàng.");
                        return;
                    }
                    others++;
                }
            }
            if (others == 0) {
                AppState.showAlert("Chưa đủ người sẵn sàng.");
            } else if (b.stake <= 0) {
                AppState.showAlert("Bạn chưa đặt tiền cược.");
            } else {
                b.pending = true;
                AppState.showWaiting("Đang bắt đầu");
                NetworkClient.getInstance().startGame(b.roomId, b.tableId);
            }
            return;
        }
        if (b.stake <= 0) {
            AppState.showAlert("Chủ bàn chưa đặt tiền cược.");
            return;
        }
        // pending hides the ready key until update() sees no dialog open, i.e. until the wait
        // dialog is closed.
        b.pending = true;
        AppState.showWaiting("Đang sẵn sàng");
        // Asks for the opposite of the seat's current ready flag.
        NetworkClient.getInstance().setReady(b.roomId, b.tableId, !b.player(b.seatIndex).ready);
    }

    /** Item 0: the table menu; 1: the stake prompt; 2: the number of players; 3: the table password. */
    final void openMenu(int item) {
        Vector items = new Vector();
        boolean owner = ownerId == GameMidlet.localPlayer.id;
        if (item == 0) {
            // Owner-only entries come first, above the ones every player gets.
            if (owner) {
                items.addElement(new MenuItem("Đặt tiền cược", new BoardMenuAction(this, 1)));
                items.addElement(new MenuItem("Số người chơi", new BoardMenuAction(this, 2)));
                items.addElement(new MenuItem("Đặt mật khẩu", new BoardMenuAction(this, 3)));
            }
            items.addElement(new MenuItem("Chat", new ShowRoomMenuAction(this)));
            items.addElement(new MenuItem("Cập nhật bàn", new ReconnectAction(this)));
            items.addElement(new MenuItem("Rời bàn", new MatchmakingCommand(this)));
            AppState.menu.open(items, 0);
        } else if (item == 2) {
            items.addElement(new MenuItem("3 người", new SendThirdActionCommand(this)));
            items.addElement(new MenuItem("4 người", new SendFourthActionCommand(this)));
            AppState.menu.open(items, 0);
        } else {
            if (item == 1) {
                AppState.inputDialog.show("Tiền cược", new PlaceBetCommand(this), new CancelCommand(this), 1);
            } else {
                AppState.inputDialog.show("Đặt mật khẩu", new SetPasswordCallback(this), new GameDisplayCallback(this), 3);
            }
            // Making it the modal layer is what routes the keys to the prompt.
            AppState.activeDialog = AppState.inputDialog;
        }
    }

    public final void sendChat(String message) {
        // Blank or whitespace-only text is not sent.
        if (message.trim().equals("")) {
            return;
        }
        NetworkClient.getInstance().sendTableChat(roomId, tableId, message);
        // The sender's own message pops up at once rather than waiting for the server.
        showChat(GameMidlet.localPlayer.id, message);
    }

    private PlayerInfo player(int seat) {
        return (PlayerInfo) players.elementAt(seat);
    }

    private int seatOf(int id) {
        for (int i = 0; i < players.size(); i++) {
            if (player(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    /** 0 bottom (local), 1 right, 2 top, 3 left. */
    private int slot(int seat) {
        // Example: local seat 2 puts seat 0 at (0 - 2 + 4) % 4 = 2, the top, and seat 3 at 1, the
        // right; unseated viewers see seats unrotated.
        return seatIndex < 0 ? seat : (seat - seatIndex + 4) % 4;
    }

    private void popup(int id, String text) {
        Popup p = new Popup();
        p.setText(text);
        // Ids with no seat, such as the -2 used for table notices, give position -1.
        int seat = seatOf(id);
        // Popup slots: 2 bottom, 3 right, 0 top, 1 left.
        p.show(50, seat < 0 ? -1 : new int[] { 2, 3, 0, 1 }[slot(seat)]);
    }

    public final void showChat(int userId, String text) {
        popup(userId, text);
    }

    public final void removePlayer(int userId) {
        int seat = seatOf(userId);
        // Empty seats carry id -1, so seatOf(-1) would find an empty seat; that id is refused.
        if (seat < 0 || userId == -1) {
            return;
        }
        PlayerInfo p = player(seat);
        // The seat is blanked in place; the vector keeps its four entries.
        p.id = -1;
        p.setName("");
        p.ready = false;
        counts[seat] = 0;
        shown[seat] = null;
    }

    /** The dealt hand: cards of the local player, the seat that plays first. */
    public final void deal(Vector cards, int firstSeat, int stake, int duration) {
        resetTable();
        this.stake = stake;
        this.duration = duration;
        hand = cards;
        for (int i = 0; i < players.size(); i++) {
            // Every occupied seat is assumed to hold as many cards as the local hand.
            counts[i] = player(i).id == -1 ? 0 : cards.size();
            player(i).ready = false;
        }
        GameMidlet.localPlayer.ready = false;
        playing = true;
        state = 1;
        setTurn((byte) firstSeat);
    }

    /** A new lap of turns: cards left in the deck, lap number, leading seat, players in the round. */
    public final void startRound(int cardsLeft, int lapNo, byte leader, byte inRound) {
        deckLeft = cardsLeft;
        lap = lapNo;
        popup(-2, "Vòng " + lapNo);
    }

    public final void updateBet(int playerId, int amount) {
        int seat = seatOf(playerId);
        if (seat >= 0) {
            bets[seat] = amount;
        }
    }

    /** Each seat's money change of the round and its whole hand. */
    public final void showRoundResult(int[] moneys, int[][] cards) {
        // Also capped at 4, the length of the per-seat arrays.
        for (int i = 0; i < players.size() && i < 4; i++) {
            PlayerInfo p = player(i);
            if (p.id == -1) {
                continue;
            }
            // The seat's money takes the change, and the local player's copy follows it.
            p.money += moneys[i];
            changes[i] = moneys[i];
            shown[i] = cards[i];
            if (p.id == GameMidlet.localPlayer.id) {
                GameMidlet.localPlayer.money = p.money;
            }
        }
        playing = false;
        showingResult = true;
        state = 3;
        turn = -1;
    }

    public final void showMoneyChange(int playerId, int amount) {
        int seat = seatOf(playerId);
        if (seat < 0) {
            return;
        }
        // Adds to any change already recorded for the round.
        changes[seat] += amount;
        if (playerId == GameMidlet.localPlayer.id) {
            GameMidlet.localPlayer.money = player(seat).money;
        }
    }

    /**
     * The final tally: the winner's seat, gain and id, per seat {rank, points, melds}, per seat up to three
     * leftover cards, and the stake it was played for.
     */
    public final void showFinalResult(byte winnerSeat, int won, int winnerId, int[][] tally, int[][] leftovers, int stakeOf) {
        int w = seatOf(winnerId);
        // An id with no seat shows "?" as the winner.
        winnerLine = (w < 0 ? "?" : player(w).name) + " thắng " + won + " xu";
        this.tally = tally;
        playing = false;
        showingResult = true;
        state = 3;
        turn = -1;
    }

    public final void changeState(byte newState) {
        state = newState;
        // Going back to state 0 ends play and the turn.
        if (newState == 0) {
            playing = false;
            turn = -1;
        }
    }

    /** A seat lays down its hand: with a meld (its first card) or without ("Móm"). */
    public final void showDeclaration(boolean hasMeld, byte card, int playerId, byte newState) {
        int seat = seatOf(playerId);
        state = newState;
        if (seat >= 0) {
            // -2 marks a declaration without a meld, which paintTable shows as "Móm".
            declared[seat] = hasMeld ? card : -2;
            popup(playerId, hasMeld ? "Hạ phỏm" : "Móm");
        }
    }

    /** A draw from the deck (taken = the discard was eaten) or, with shown, the seat's laid-down cards. */
    public final void showDrawResult(boolean taken, int[] cards, boolean isShown, int playerId) {
        int seat = seatOf(playerId);
        if (seat < 0) {
            return;
        }
        // Revealed cards replace the seat's cards; no count, deck or popup change follows.
        if (isShown) {
            shown[seat] = cards;
            return;
        }
        counts[seat]++;
        // Eating the discard empties the pile; a deck draw lowers deckLeft, but not below 0.
        if (taken) {
            pile = -1;
        } else if (deckLeft > 0) {
            deckLeft--;
        }
        // Only the local player's draw adds a card, and only when its value is a real card.
        if (playerId == GameMidlet.localPlayer.id && cards[0] >= 0) {
            hand.addElement(new Card((byte) cards[0]));
        }
        popup(playerId, taken ? "Ăn" : "Bốc");
    }

    /** The seat on turn discards card onto the pile (hasCard), or the pile is emptied. */
    public final void onCardTaken(boolean hasCard, byte card) {
        // The pile is set even with nobody on turn; only the count and hand updates need a turn.
        pile = hasCard ? card : -1;
        if (!hasCard || turn < 0) {
            return;
        }
        counts[turn]--;
        if (turn == seatIndex) {
            // Removes the first card of that value from the local hand.
            for (int i = 0; i < hand.size(); i++) {
                if (((Card) hand.elementAt(i)).value == card) {
                    hand.removeElementAt(i);
                    break;
                }
            }
            // Keeps the selection inside the shorter hand.
            if (selection >= hand.size()) {
                selection = -1;
            }
        }
    }

    public final void setTurn(byte seat) {
        turn = seat;
        turnFrame = AppState.frameCount;
    }

    public final void playerFinished(int playerId) {
        int seat = seatOf(playerId);
        if (seat >= 0) {
            finished[seat] = true;
        }
    }

    public final void onPlayerLeft() {
        popup(-2, "Có người chơi rời bàn");
    }

    public final void onStakeChanged() {
        popup(-2, "Tiền cược: " + stake + " xu");
    }

    public final void onKey(int key) {
        // Digit keys go to the chat input.
        AppState.chatInput.handleKey(key, this);
    }

    public final void handleHeldKeys() {
        super.handleHeldKeys();
        if (AppState.keys[4] || AppState.keys[6]) {
            // Example: with 5 cards, right from 4 gives 5, past the end, so -1; left from -1 gives
            // -2, which is also reset to -1.
            selection += AppState.keys[4] ? -1 : 1;
            if (selection < -1 || selection >= hand.size()) {
                selection = -1;
            }
            // Clearing both flags makes one press move one step.
            AppState.keys[4] = AppState.keys[6] = false;
        }
    }

    public final void update() {
        middleCommand = chatCmd;
        rightCommand = null;
        if (AppState.activeDialog == null) {
            // Any open dialog keeps pending; it clears as soon as none is showing.
            pending = false;
        }
        if (showingResult) {
            leftCommand = playMenuCmd;
            rightCommand = continueCmd;
        } else if (playing) {
            leftCommand = playMenuCmd;
            if (selection >= 0) {
                rightCommand = deselectCmd;
            }
        } else {
            leftCommand = menuCmd;
            if (seatIndex >= 0 && !pending) {
                rightCommand = readyCmd;
                // The owner sees "Bắt đầu"; others see the toggle that their ready flag selects.
                readyCmd.label = ownerId == GameMidlet.localPlayer.id ? "Bắt đầu" : player(seatIndex).ready ? "Không s.sàng" : "Sẵn sàng";
            }
        }
    }

    public final void paint(Graphics g) {
        paintBackgroundImage(g);
        int fh = TextRenderer.font.getHeight();
        // The hand sits 36 px above the soft-key bar, room for a 32 px card raised 6 px when
        // selected... less 2 px of margin.
        int handY = AppState.screenHeight - menuHeight - 36;
        TextRenderer.font.drawString(g, "Cược: " + stake + " xu", 2, 2, 0);
        // While playing with a known lap, the header shows the lap and the cards left in the deck
        // instead of the state name.
        TextRenderer.highlightFont.drawString(g, state == 1 && lap > 0 ? "Vòng " + lap + ", nọc " + deckLeft : STATES[state & 3], AppState.screenWidth - 2, 2, 1);
        if (showingResult) {
            paintResult(g, fh);
        } else {
            paintTable(g, fh, handY);
        }
        // The local hand: dealt and drawn cards while playing, the revealed hand after the round.
        Vector cards = hand;
        // In the result view the local row shows the revealed hand, blanks skipped.
        if (showingResult && seatIndex >= 0 && shown[seatIndex] != null) {
            cards = new Vector();
            for (int k = 0; k < shown[seatIndex].length; k++) {
                if (shown[seatIndex][k] >= 0) {
                    cards.addElement(new Card((byte) shown[seatIndex][k]));
                }
            }
        }
        int n = cards.size();
        if (n > 0) {
            // Step is at most 16 and fits the hand into width - 30; e.g. width 240 and 9 cards:
            // min(16, 23) = 16, span 8 * 16 + 22 = 150, starting at 120 - 75 = 45.
            int step = Math.min(16, (AppState.screenWidth - 30) / n);
            int x = AppState.centerX - ((n - 1) * step + 22) / 2;
            for (int k = 0; k < n; k++) {
                Card c = (Card) cards.elementAt(k);
                c.x = x + k * step;
                // The selected card is raised 6 px.
                c.y = handY - (k == selection ? 6 : 0);
                // Only the last card is drawn whole; the ones under it show their corner marks.
                if (k == n - 1) {
                    c.paintFull(g);
                } else {
                    c.paintOverlapped(g);
                }
            }
        }
        super.paint(g);
    }

    /** Seats around the table (top, sides, the local player above the hand) and the discard pile. */
    private void paintTable(Graphics g, int fh, int handY) {
        int w = AppState.screenWidth;
        if (pile >= 0) {
            Card c = new Card((byte) pile);
            // Centres the 22 px wide card horizontally.
            c.x = AppState.centerX - 11;
            c.y = AppState.centerY - 26;
            c.paintFull(g);
        }
        int pot = bets[0] + bets[1] + bets[2] + bets[3];
        if (playing && pot > 0) {
            TextRenderer.chipFont.drawString(g, "Bàn: " + pot + " xu", AppState.centerX, AppState.centerY + 8, 2);
        }
        for (int i = 0; i < players.size() && i < 4; i++) {
            PlayerInfo p = player(i);
            if (p.id == -1) {
                continue;
            }
            int sl = slot(i);
            // Slot 1 anchors at the right edge, slot 3 at the left, slots 0 and 2 at the centre.
            int align = sl == 1 ? 1 : sl == 3 ? 0 : 2;
            int x = sl == 1 ? w - 2 : sl == 3 ? 2 : AppState.centerX;
            // Bottom sits two text lines above the hand, top one line below the header, the sides
            // near mid-height.
            int y = sl == 0 ? handY - 2 * fh - 2 : sl == 2 ? 2 + fh : AppState.centerY - 2 * fh;
            String status = "";
            if (!playing) {
                status = p.id == ownerId ? "Chủ bàn" : p.ready ? "S.sàng" : "";
            } else if (finished[i]) {
                status = declared[i] == -2 ? "Móm" : "Xong";
            } else if (i == turn && duration > 0) {
                // Example: duration 30 and 100 frames since the turn began give 30 - 5 = "25s";
                // never below 0.
                status = Math.max(0, duration - (AppState.frameCount - turnFrame) / 20) + "s";
            }
            (i == turn ? TextRenderer.highlightFont : TextRenderer.font).drawString(g, sl == 0 ? p.name + " " + status : p.name, x, y, align);
            TextRenderer.chipFont.drawString(g, p.money + " xu", x, y + fh, align);
            // The local seat's cards are the hand drawn below, so only its name, status and money
            // go here.
            if (sl == 0) {
                continue;
            }
            TextRenderer.timerFont.drawString(g, status, x, y + 2 * fh, align);
            // Revealed cards win; otherwise the face-down count, only during a round.
            int cardCount = shown[i] == null ? (playing ? counts[i] : 0) : count(shown[i]);
            if (cardCount == 0) {
                continue;
            }
            // Face-down cards as a fan of small backs; laid-down cards overlapped, at most 56 px wide on the sides.
            int step = shown[i] == null ? 4 : sl == 2 || cardCount < 2 ? 12 : Math.min(12, 34 / (cardCount - 1));
            int width = (cardCount - 1) * step + (shown[i] == null ? 14 : 22);
            int cx = sl == 1 ? w - 2 - width : sl == 3 ? 2 : AppState.centerX - width / 2;
            // k counts cards drawn and j walks the revealed array, so blanks advance j only.
            for (int k = 0, j = 0; k < cardCount; j++) {
                int value = shown[i] == null ? -1 : shown[i][j];
                if (shown[i] != null && value < 0) {
                    continue;
                }
                Card c = new Card((byte) value);
                c.x = cx + k * step;
                c.y = y + 3 * fh;
                if (shown[i] == null) {
                    c.paintSmallBack(g);
                } else if (k == cardCount - 1) {
                    c.paintFull(g);
                } else {
                    c.paintOverlapped(g);
                }
                k++;
            }
        }
    }

    /** After the round: the winner, then per seat its place, points and money change, and the other seats' hands. */
    private void paintResult(Graphics g, int fh) {
        int y = 2 + fh;
        if (winnerLine != null) {
            TextRenderer.highlightFont.drawString(g, winnerLine, AppState.centerX, y, 2);
            y += fh;
        }
        for (int sl = 1; sl <= 4; sl++) {
            // Lists seats starting after the local one and ends with it; e.g. local seat 1 gives
            // 2, 3, 0, 1.
            int i = seatIndex < 0 ? sl % 4 : (seatIndex + sl) % 4;
            if (i >= players.size() || player(i).id == -1) {
                continue;
            }
            String line = player(i).name + ":";
            // A rank below 1 means no place, and the line skips it.
            if (tally != null && tally[i][0] >= 1) {
                line += " " + RANKS[(tally[i][0] - 1) & 3] + ", " + tally[i][1] + "đ";
            }
            // Gains get an explicit "+"; losses already carry their "-".
            line += changes[i] > 0 ? " +" + changes[i] : " " + changes[i];
            TextRenderer.font.drawString(g, line, AppState.centerX, y, 2);
            y += fh;
            if (i != seatIndex && shown[i] != null) {
                int cardCount = count(shown[i]);
                // Small cards step 14 px, so half the row is cardCount * 7.
                int x = AppState.centerX - cardCount * 7;
                for (int k = 0, j = 0; j < shown[i].length; j++) {
                    if (shown[i][j] >= 0) {
                        Card c = new Card((byte) shown[i][j]);
                        c.x = x + 14 * k++;
                        c.y = y;
                        c.paintSmall(g);
                    }
                }
                // 28 px leaves room for the 20 px small cards under the line.
                y += 28;
            }
        }
    }

    /**
     * Counts the entries that are real cards, i.e. not negative.
     */
    private static int count(int[] cards) {
        int n = 0;
        for (int k = 0; k < cards.length; k++) {
            n += cards[k] >= 0 ? 1 : 0;
        }
        return n;
    }
}
