/*
 * Decodes server packets about card tables and the game at one table, choosing a branch by the
 * packet's kind code and reading that branch's fields in a fixed wire order. Lobby data, meaning
 * table details and the paged table list, goes straight to static RoomList methods. In-game
 * updates reach the GameBoard singleton only when the packet's room and table bytes equal the
 * board's own, so updates for other tables are read and then dropped. Along the way it keeps
 * GameMidlet.localPlayer's money, score and ready flag in step with the server, and hides the wait
 * screen or closes dialogs; kinds with no branch are ignored.
 */
import java.util.Vector;

public final class BoardMessageHandler implements PacketHandler {

    /**
     * Single shared instance; besides this, the class holds only board, which is set once, so one
     * object can handle each packet in turn.
     */
    public static BoardMessageHandler instance = new BoardMessageHandler();
    /**
     * Created once with the handler and handed to the kick action in kind 11, so every kick dialog
     * acts on this same RoomList.
     */
    private RoomList board = new RoomList();

    /**
     * Each kind reads its fields strictly in the order the server writes them; reading one field
     * too few or too many shifts every later value. Any exception, including running out of bytes
     * mid-packet, jumps to the catch at the end, so steps already taken (dialogs closed, player
     * fields set) stay applied while the rest of that packet is skipped.
     */
    public final void handle(DataPacket p) {
        try {
            switch (p.kind) {
                // Kind 8: details of one table (room, table, gold and a count), followed by one
                // record per seat until the packet has no bytes left.
                case 8:
                {
                    byte roomId = p.getDataInput().readByte();
                    byte tableId = p.getDataInput().readByte();
                    int gold = p.getDataInput().readInt();
                    int count = p.getDataInput().readInt();
                    Vector playInfos = new Vector();

                    // The loop stops when available() reaches zero, so the number of seats is
                    // whatever the packet holds; an empty tail gives an empty vector.
                    while (p.getDataInput().available() > 0) {
                        PlayerInfo playerInfo = new PlayerInfo();
                        playerInfo.id = p.getDataInput().readInt();
                        // an id of -1 marks an empty seat
                        if (playerInfo.id == -1) {
                            // Empty seats carry no further fields, so only the id is read and the
                            // name is left blank.
                            playerInfo.setName("");
                        } else {
                            playerInfo.setName(p.getDataInput().readUTF());
                            playerInfo.money = p.getDataInput().readInt();
                            playerInfo.level = p.getDataInput().readShort();
                            playerInfo.setScore(p.getDataInput().readInt());
                            playerInfo.ready = p.getDataInput().readBoolean();

                            // When the record is the local player's, the server's score and money
                            // are copied into the shared local player so other screens show
                            // current values.
                            if (playerInfo.id == GameMidlet.localPlayer.id) {
                                GameMidlet.localPlayer.setScore(playerInfo.getScore());
                                GameMidlet.localPlayer.money = playerInfo.money;
                            }
                        }
                        playInfos.addElement(playerInfo);
                    }

                    // Table details go to RoomList whichever table the board is currently showing.
                    RoomList.showTableInfo(roomId, tableId, gold, count, playInfos);
                    break;
                }

                // Kind 9: a chat line from a user, shown only when it belongs to the table the
                // board currently shows.
                case 9:
                {
                    byte roomId = p.getDataInput().readByte();
                    byte tableId = p.getDataInput().readByte();
                    int userId = p.getDataInput().readInt();
                    String txt = p.getDataInput().readUTF();

                    if (GameBoard.getInstance().roomId == roomId && GameBoard.getInstance().tableId == tableId) {
                        GameBoard.getInstance().showChat(userId, txt);
                    }
                    break;
                }

                // Kind 11: a user is removed from the table. If that user is the local player, a
                // confirm dialog with a single OK item is shown, and OK runs LobbyKickAction on
                // the shared board.
                case 11:
                {
                    final byte roomId = p.getDataInput().readByte();
                    final byte tableId = p.getDataInput().readByte();
                    int userId = p.getDataInput().readInt();

                    if (GameBoard.getInstance().roomId == roomId && GameBoard.getInstance().tableId == tableId) {
                        GameBoard.getInstance().removePlayer(userId);
                        if (userId == GameMidlet.localPlayer.id) {
                            AppState.confirmDialog.show("Bạn bị kick bởi chủ bàn", null, new MenuItem("OK", new LobbyKickAction(board)), null);
                            // Registers the filled-in confirm dialog as the active dialog.
                            AppState.activeDialog = AppState.confirmDialog;
                        }
                    }
                    break;
                }

                // Kind 12: a player takes a seat. Here the first byte serves as the seat index
                // into the board's players vector rather than being compared with the board's room
                // id.
                case 12:
                {
                    PlayerInfo playerInfo = new PlayerInfo();
                    byte roomId = p.getDataInput().readByte();
                    playerInfo.id = p.getDataInput().readInt();
                    playerInfo.setName(p.getDataInput().readUTF());
                    playerInfo.money = p.getDataInput().readInt();
                    playerInfo.level = p.getDataInput().readShort();
                    playerInfo.setScore(p.getDataInput().readInt());
                    playerInfo.ready = false;
                    playerInfo.status = -1;

                    // Plays song 3 once, at the first settings value scaled by ten; for example, a
                    // setting of 5 gives setVolume(50).
                    GameMidlet.playSong(3);
                    GameMidlet.setVolume(AppState.settings.values[0] * 10);
                    GameMidlet.midiPlayer.setLoopCount(1);
                    GameMidlet.startMusic();

                    AppState.waitScreen.hide();
                    
                    playerInfo.ready = false;
                    // setElementAt replaces whatever sits at that index; an index at or past the
                    // vector's size throws and is printed by the catch below, after the music and
                    // wait screen have already been handled.
                    GameBoard.getInstance().players.setElementAt(playerInfo, roomId);
                    break;
                }

                // Kind 14: the total count and current page of the paged table list, passed
                // straight to RoomList.
                case 14:
                {
                    int allBoard = p.getDataInput().readInt();
                    int currentPage = p.getDataInput().readInt();
                    RoomList.showTableList(allBoard, currentPage);
                    break;
                }

                // Kind 16: a user's ready flag changed. The wait screen is always hidden, and the
                // open dialog is closed only when the flag belongs to the local player.
                case 16:
                {
                    int user_id = p.getDataInput().readInt();
                    boolean isReady = p.getDataInput().readBoolean();
                    
                    AppState.waitScreen.hide();
                    
                    if (user_id == GameMidlet.localPlayer.id) {
                        AppState.closeDialog();
                    }
                    
                    GameBoard gameBoard = GameBoard.getInstance();
                    // Scans every seat instead of stopping at the first match, so each seat with
                    // this id gets the new flag; the local player's own copy is kept in step as
                    // well.
                    for (int i = 0; i < gameBoard.players.size(); i++) {
                        PlayerInfo player = (PlayerInfo) gameBoard.players.elementAt(i);
                        if (player.id == user_id) {
                            player.ready = isReady;
                            if (user_id == GameMidlet.localPlayer.id) {
                                GameMidlet.localPlayer.ready = isReady;
                            }
                        }
                    }
                    break;
                }

                // Kind 19: a new stake for a table. The wait screen is hidden even when the stake
                // is for another table.
                case 19:
                {
                    byte roomId = p.getDataInput().readByte();
                    byte tableId = p.getDataInput().readByte();
                    int amount = p.getDataInput().readInt();
                    
                    AppState.waitScreen.hide();

                    if (GameBoard.getInstance().roomId == roomId && GameBoard.getInstance().tableId == tableId) {
                        GameBoard gameBoard = GameBoard.getInstance();
                        // the player's money must cover five times the stake
                        if (GameMidlet.localPlayer.money < amount * 5) {
                            // Example: a stake of 1000 needs at least 5000; with 4000 the alert is
                            // shown, and break leaves the board's stake and ready flags unchanged.
                            AppState.showAlert("Tiền của bạn phải gấp 5 lần tiền cược.");
                            break;
                        }
                        // Once a stake is accepted, every seat's ready flag and the local player's
                        // are cleared, so all seats start unready under the new stake before
                        // onStakeChanged runs.
                        gameBoard.stake = amount;
                        for (int i = 0; i < gameBoard.players.size(); i++) {
                            ((PlayerInfo) gameBoard.players.elementAt(i)).ready = false;
                        }
                        GameMidlet.localPlayer.ready = false;
                        gameBoard.onStakeChanged();
                    }
                    break;
                }

                // Kind 20: a game starts. Exactly nine card bytes follow the header, each wrapped
                // in a Card, then the bet amount and a duration; all of it goes to
                // RoomList.startGame, with the table id passed before the room id.
                case 20:
                {
                    byte roomId = p.getDataInput().readByte();
                    byte tableId = p.getDataInput().readByte();
                    byte typePlay = p.getDataInput().readByte();
                    Vector cards = new Vector();
                    Card card;

                    for (int i = 0; i < 9; i++) {
                        card = new Card(p.getDataInput().readByte());
                        cards.addElement(card);
                    }

                    int bettingAmount = p.getDataInput().readInt();
                    int duration = p.getDataInput().readInt();
                    RoomList.startGame(tableId, roomId, typePlay, cards, bettingAmount, duration);
                    break;
                }

                // Kind 21: a round begins with two card ints, a big-win byte and a boss count. The
                // open dialog is closed before the table check, so it closes even when the round
                // is for another table.
                case 21:
                {
                    byte roomId = p.getDataInput().readByte();
                    byte tableId = p.getDataInput().readByte();
                    int card1 = p.getDataInput().readInt();
                    int card2 = p.getDataInput().readInt();
                    byte bigWin = p.getDataInput().readByte();
                    byte totalBoss = p.getDataInput().readByte();
                    
                    AppState.closeDialog();

                    if (GameBoard.getInstance().tableId == tableId && GameBoard.getInstance().roomId == roomId) {
                        GameBoard.getInstance().startRound(card1, card2, bigWin, totalBoss);
                    }
                    break;
                }
                
                // Kind 49: a player's bet amount, applied only to the matching board.
                case 49:
                {
                    byte roomId = p.getDataInput().readByte();
                    byte tableId = p.getDataInput().readByte();
                    int sender_id = p.getDataInput().readInt();
                    int amount = p.getDataInput().readInt();

                    if (GameBoard.getInstance().tableId == tableId && GameBoard.getInstance().roomId == roomId) {
                        GameBoard.getInstance().updateBet(sender_id, amount);
                    }
                    break;
                }

                // Kind 51: a round result. Two fixed arrays of four ints come first, then the four
                // per-player card rows as a byte stream that runs to the end of the packet.
                case 51:
                {
                    byte room_id = p.getDataInput().readByte();
                    byte table_id = p.getDataInput().readByte();

                    int totalMoneys[] = new int[4];
                    for (int i = 0; i < 4; i++) {
                        totalMoneys[i] = p.getDataInput().readInt();
                    }

                    int chipMoneys[] = new int[4];
                    for (int i = 0; i < 4; i++) {
                        chipMoneys[i] = p.getDataInput().readInt();
                    }

                    // Four rows of up to eleven card slots, prefilled with -1 so unused slots read
                    // as empty.
                    int boBai[][] = new int[4][11];
                    for (int row = 0; row < 4; row++) {
                        for (int cow = 0; cow < 11; cow++) {
                            boBai[row][cow] = -1;
                        }
                    }

                    // -1 separates the card lists of consecutive players
                    int row = 0;
                    // The row index stops at 3 and the column at 10, so extra separators or cards
                    // overwrite the last row or the last slot instead of going out of bounds.
                    int cow = 0;
                    // Example: the bytes 5, 7, -1, 12 give row 0 = [5, 7, -1, ...] and row 1 =
                    // [12, -1, ...].
                    while (p.getDataInput().available() > 0) {
                        int r = p.getDataInput().readByte();
                        if (r == -1) {
                            if (row < 3) {
                                row += 1;
                            }
                            cow = 0;
                        } else {
                            boBai[row][cow] = r;
                            if (cow < 10) {
                                cow += 1;
                            }
                        }
                    }

                    // Closes the open dialog whichever table the result is for, then hands the
                    // chip amounts and card rows to the board.
                    AppState.closeDialog();
                    if (GameBoard.getInstance().tableId == table_id && GameBoard.getInstance().roomId == room_id) {
                        GameBoard.getInstance().showRoundResult(chipMoneys, boBai);
                    }
                    break;
                }
                // Kind 52: a money change for one player, with a text reason. The amount is added
                // to the player's money, so a negative amount lowers it; it is shown as a change,
                // and the reason is shown as that player's chat line.
                case 52:
                {
                    byte roomId = p.getDataInput().readByte();
                    byte tableId = p.getDataInput().readByte();
                    int playerId = p.getDataInput().readInt();
                    int updatedAmount = p.getDataInput().readInt();
                    String reason = p.getDataInput().readUTF();

                    if (GameBoard.getInstance().tableId == tableId && GameBoard.getInstance().roomId == roomId) {
                        GameBoard gameBoard = GameBoard.getInstance();
                        for (int i = 0; i < gameBoard.players.size(); i++) {
                            PlayerInfo player = (PlayerInfo) gameBoard.players.elementAt(i);
                            // Null entries and empty seats (id -1) are skipped before the id is
                            // compared; each seat carrying this id is updated.
                            if (player != null && player.id != -1 && player.id == playerId) {
                                player.money += updatedAmount;
                                gameBoard.showMoneyChange(player.id, updatedAmount);
                                gameBoard.showChat(playerId, reason);
                            }
                        }
                    }
                    break;
                }
                // Kind 62: the final result. After the header come one byte and three ints, then
                // up to three card bytes for each of four players, then a byte stream of any
                // length for the 4x4 result grid.
                case 62:
                {
                    byte roomId = p.getDataInput().readByte();
                    byte tableId = p.getDataInput().readByte();

                    byte serverIndex = p.getDataInput().readByte();
                    int chippleyerMoneys = p.getDataInput().readInt();
                    int playerWin = p.getDataInput().readInt();
                    int chungCuoc = p.getDataInput().readInt();

                    // Both grids start filled with -1, so any slot the packet does not set reads
                    // as empty.
                    int byChungCuoc[][] = new int[4][4];
                    int byDanhSachBaiMoiNguoi[][] = new int[4][3];
                    
                    for (int row = 0; row < 4; row++) {
                        for (int cow = 0; cow < 4; cow++) {
                            byChungCuoc[row][cow] = -1;
                            
                            if (cow < 3) {
                                byDanhSachBaiMoiNguoi[row][cow] = -1;
                            }
                        }
                    }

                    int row = 0;
                    int cow = 0;
                    
                    // Reads at most three cards per player. A -2 or -1 ends that player's list at
                    // once, so the next player's bytes begin right after the terminator, while a
                    // player with three cards sends no terminator. Example: 8, 9, -1 gives player
                    // 0 the row [8, 9, -1].
                    for (int j = 0; j < 4; j++) {
                        int bai = 0;
                        for (int k = 0; k < 3; k++) {
                            bai = p.getDataInput().readByte();
                            
                            if (bai == -2 || bai == -1) {
                                break;
                            }

                            byDanhSachBaiMoiNguoi[j][k] = bai;
                        }
                    }
                    
                    // On rows 0 to 2, a -1 moves to the next row and resets the column. Row 3 has
                    // no row after it, so there a -1 is stored like any other byte. Columns stop
                    // at 3, so extra bytes overwrite the last slot. Example: 1, -1, 2, 3 gives row
                    // 0 = [1, -1, -1, -1] and row 1 = [2, 3, -1, -1].
                    while (p.getDataInput().available() > 0) {
                        int r = p.getDataInput().readByte();
                        if (row < 3) {
                            if (r == -1) {
                                row++;
                                cow = 0;
                            } else {
                                byChungCuoc[row][cow] = r;
                                if (cow < 3) {
                                    cow++;
                                }
                            }
                        } else {
                            byChungCuoc[row][cow] = r;
                            if (cow < 3) {
                                cow++;
                            }
                        }
                    }
                    
                    if (GameBoard.getInstance().tableId == tableId && GameBoard.getInstance().roomId == roomId) {
                        GameBoard.getInstance().showFinalResult(serverIndex, chippleyerMoneys, playerWin, byChungCuoc, byDanhSachBaiMoiNguoi, chungCuoc);
                    }
                    break;
                }
                
                // Kind 63: a new game-state byte for the table; the dialog is closed first in
                // every case.
                case 63:
                {
                    byte roomId = p.getDataInput().readByte();
                    byte tableId = p.getDataInput().readByte();
                    byte trangThai = p.getDataInput().readByte();

                    AppState.closeDialog();

                    if (GameBoard.getInstance().tableId == tableId && GameBoard.getInstance().roomId == roomId) {
                        GameBoard.getInstance().changeState(trangThai);
                    }
                    break;
                }
                
                // Kind 64: a player's declaration. The card byte is present only when the flag is
                // true and otherwise stays 0; the state byte follows either way.
                case 64:
                {
                    byte roomId = p.getDataInput().readByte();
                    byte tableId = p.getDataInput().readByte();
                    int idBaoSap = p.getDataInput().readInt();
                    boolean da_bao = p.getDataInput().readBoolean();

                    byte baiBaoSap = 0;
                    if (da_bao) {
                        baiBaoSap = p.getDataInput().readByte();
                    }

                    byte trangThai = p.getDataInput().readByte();

                    AppState.closeDialog();

                    if (GameBoard.getInstance().tableId == tableId && GameBoard.getInstance().roomId == roomId) {
                        GameBoard.getInstance().showDeclaration(da_bao, baiBaoSap, idBaoSap, trangThai);
                    }
                    break;
                }
                
                // Kind 65: a draw result for one player, made of two flags and four ints, followed
                // by the cards as a byte stream.
                case 65:
                {
                    byte roomId = p.getDataInput().readByte();
                    byte tableId = p.getDataInput().readByte();
                    int playerId = p.getDataInput().readInt();
                    boolean lay_bai = p.getDataInput().readBoolean();
                    boolean lat_bai = p.getDataInput().readBoolean();

                    int gioLat[] = new int[4];
                    for (int i = 0; i < 4; i++) {
                        gioLat[i] = p.getDataInput().readInt();
                    }

                    // Twelve slots prefilled with -1. Cards fill them from the front, and any
                    // bytes past the twelfth are still read, draining the packet, but dropped.
                    int bai[] = new int[12];

                    for (int i = 0; i < 12; i++) {
                        bai[i] = -1;
                    }

                    int cardCount = 0;
                    while (p.getDataInput().available() > 0) {
                        int value = p.getDataInput().readByte();
                        if (cardCount < bai.length) {
                            bai[cardCount] = value;
                            cardCount += 1;
                        }
                    }

                    AppState.closeDialog();
                    if (GameBoard.getInstance().tableId == tableId && GameBoard.getInstance().roomId == roomId) {
                        GameBoard.getInstance().showDrawResult(lay_bai, bai, lat_bai, playerId);
                    }

                    break;
                }
                
                // Kind 67: whether a card was taken and, only if so, its index; idxBai stays -1
                // when no card was taken.
                case 67:
                {
                    byte roomId = p.getDataInput().readByte();
                    byte tableId = p.getDataInput().readByte();
                    boolean co_bai = p.getDataInput().readBoolean();
                    byte idxBai = -1;
                    if (co_bai) {
                        idxBai = p.getDataInput().readByte();
                    }
                    
                    AppState.closeDialog();
                    
                    if (GameBoard.getInstance().tableId == tableId && GameBoard.getInstance().roomId == roomId) {
                        GameBoard.getInstance().onCardTaken(co_bai, idxBai);
                    }
                    break;
                }
                
                // Kind 68: whose turn it is, as a byte passed to setTurn after the dialog is
                // closed.
                case 68:
                {
                    byte roomId = p.getDataInput().readByte();
                    byte tableId = p.getDataInput().readByte();
                    byte turnId = p.getDataInput().readByte();
                    
                    AppState.closeDialog();
                    
                    if (GameBoard.getInstance().tableId == tableId && GameBoard.getInstance().roomId == roomId) {
                        GameBoard.getInstance().setTurn(turnId);
                    }
                    break;
                }
                
                // Kind 69: a player finished. Four money ints follow the id and are read before
                // the matching board is told.
                case 69:
                {
                    byte roomId = p.getDataInput().readByte();
                    byte tableId = p.getDataInput().readByte();
                    int playerId = p.getDataInput().readInt();

                    int totalMoney[] = new int[4];
                    for (int i = 0; i < 4; i++) {
                        totalMoney[i] = p.getDataInput().readInt();
                    }

                    if (GameBoard.getInstance().tableId == tableId && GameBoard.getInstance().roomId == roomId) {
                        GameBoard.getInstance().playerFinished(playerId);
                    }

                    break;
                }
                // Kind 70: a player left; the matching board is notified through onPlayerLeft.
                case 70:
                {
                    byte roomId = p.getDataInput().readByte();
                    byte tableId = p.getDataInput().readByte();
                    int playerId = p.getDataInput().readInt();

                    if (GameBoard.getInstance().tableId == tableId && GameBoard.getInstance().roomId == roomId) {
                        GameBoard.getInstance().onPlayerLeft();
                    }

                    break;
                }
            }
        } catch (Exception e) {
            // Errors are only printed; nothing is rolled back, and nothing is sent back to the
            // server.
            e.printStackTrace();
        }
    }
}
