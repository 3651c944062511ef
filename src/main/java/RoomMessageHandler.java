/*
 * Decodes server packets for tables run through TableRoom and PlayTable, branching on the packet's
 * kind code and reading each kind's fields in a fixed wire order. Table details and the paged
 * table list go to static TableRoom methods. Game updates reach the PlayTable singleton only when
 * the packet's first byte equals its roomId and the second equals its tableNo, so updates for
 * other tables are read and dropped. It also keeps GameMidlet.localPlayer's score and money in
 * step with table data; kinds without a branch are ignored.
 */
import java.util.Vector;

public final class RoomMessageHandler implements PacketHandler {

    /**
     * Single shared instance; its only other field is set once.
     */
    public static RoomMessageHandler instance = new RoomMessageHandler();
    /**
     * Created with the handler and passed to every kick action built in kind 11.
     */
    private TableRoom room = new TableRoom();

    /**
     * Reads must follow the server's field order exactly. Running short of bytes throws, and the
     * catch at the end skips the rest of that packet while keeping any steps already taken.
     */
    public final void handle(DataPacket p) {
        try {
            switch (p.kind) {
                // Kind 8: table details with gold and tax, then one seat record per entry until no
                // bytes remain.
                case 8:
                {
                    byte roomId = p.getDataInput().readByte();
                    byte tableId = p.getDataInput().readByte();
                    int gold = p.getDataInput().readInt();
                    int tax = p.getDataInput().readInt();
                    Vector playInfos = new Vector();

                    while (p.getDataInput().available() > 0) {
                        PlayerInfo playerInfo = new PlayerInfo();
                        playerInfo.id = p.getDataInput().readInt();
                        // an id of -1 marks an empty seat
                        if (playerInfo.id == -1) {
                            // Empty seats carry only the id, so no further fields are read for
                            // them.
                            playerInfo.setName("");
                        } else {
                            playerInfo.setName(p.getDataInput().readUTF());
                            playerInfo.money = p.getDataInput().readInt();
                            playerInfo.level = p.getDataInput().readShort();
                            playerInfo.setScore(p.getDataInput().readInt());
                            playerInfo.ready = p.getDataInput().readBoolean();

                            // Copies score and money into the shared local player when the record
                            // is theirs.
                            if (playerInfo.id == GameMidlet.localPlayer.id) {
                                GameMidlet.localPlayer.setScore(playerInfo.getScore());
                                GameMidlet.localPlayer.money = playerInfo.money;
                            }
                        }
                        playInfos.addElement(playerInfo);
                    }

                    TableRoom.showTableInfo(roomId, tableId, gold, tax, playInfos);
                    break;
                }

                // Kind 9: a chat line. The first byte is matched against PlayTable's roomId and
                // the second against its tableNo.
                case 9:
                {
                    byte table_id = p.getDataInput().readByte();
                    byte room_id = p.getDataInput().readByte();
                    int sender_id = p.getDataInput().readInt();
                    String str_chat = p.getDataInput().readUTF();

                    if (PlayTable.getInstance().roomId == table_id && PlayTable.getInstance().tableNo == room_id) {
                        PlayTable.getInstance().showMessage(sender_id, str_chat);
                    }
                    break;
                }

                // Kind 11: a user is removed. When that user is the local player, a one-button
                // confirm dialog that runs RoomKickAction on the shared room is shown and becomes
                // the active dialog.
                case 11:
                {
                    final byte table_id = p.getDataInput().readByte();
                    final byte room_id = p.getDataInput().readByte();
                    int user_id = p.getDataInput().readInt();

                    if (PlayTable.getInstance().roomId == table_id && PlayTable.getInstance().tableNo == room_id) {
                        PlayTable.getInstance().removePlayer(user_id);
                        if (user_id == GameMidlet.localPlayer.id) {
                            AppState.confirmDialog.show("Bạn bị kick bởi chủ bàn", null, new MenuItem("OK", new RoomKickAction(room)), null);
                            AppState.activeDialog = AppState.confirmDialog;
                        }
                    }
                    break;
                }

                // Kind 12: a player sits down. The byte is the seat passed to setSeat, together
                // with a fresh record that is not ready.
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
                    
                    // Plays song 3 once at ten times the first settings value; for example, a
                    // setting of 3 gives volume 30.
                    GameMidlet.playSong(3);
                    GameMidlet.setVolume(AppState.settings.values[0] * 10);
                    GameMidlet.midiPlayer.setLoopCount(1);
                    GameMidlet.startMusic();
                    
                    AppState.waitScreen.hide();

                    playerInfo.ready = false;
                    PlayTable.getInstance().setSeat(roomId, playerInfo);
                    break;
                }

                // Kind 14: the total and page index of the paged table list.
                case 14:
                {
                    int total = p.getDataInput().readInt();
                    int pageIndex = p.getDataInput().readInt();
                    TableRoom.showTableList(total, pageIndex);
                    break;
                }

                // Kind 16: a user's ready flag. The wait screen is always hidden, and the dialog
                // is closed only for the local player.
                case 16:
                {
                    int user_id = p.getDataInput().readInt();
                    boolean play = p.getDataInput().readBoolean();
                    
                    AppState.waitScreen.hide();
                    
                    if (user_id == GameMidlet.localPlayer.id) {
                        AppState.closeDialog();
                    }
                    
                    PlayTable.getInstance().setReady(user_id, play);
                    break;
                }

                // Kind 19: a new stake. The wait screen is hidden even when the stake is for
                // another table.
                case 19:
                {
                    byte table_id = p.getDataInput().readByte();
                    byte room_id = p.getDataInput().readByte();
                    int amount = p.getDataInput().readInt();
                    
                    AppState.waitScreen.hide();

                    if (PlayTable.getInstance().roomId == table_id && PlayTable.getInstance().tableNo == room_id) {
                        PlayTable.getInstance().setStake(amount);
                    }
                    break;
                }

                // Kind 20: the game starts. Six card bytes, the bet amount, five area values and a
                // duration arrive in that order; startGame receives the second header byte before
                // the first.
                case 20:
                {
                    byte tableId = p.getDataInput().readByte();
                    byte roomId = p.getDataInput().readByte();
                    byte currentTurn = p.getDataInput().readByte();
                    Vector p6Cards = new Vector();
                    Card card;

                    for (int i = 0; i < 6; i++) {
                        card = new Card(p.getDataInput().readByte());
                        p6Cards.addElement(card);
                    }

                    int bettingAmount = p.getDataInput().readInt();
                    int areaValues[] = new int[5];

                    for (int i = 0; i < 5; i++) {
                        areaValues[i] = p.getDataInput().readInt();
                    }

                    int duration = p.getDataInput().readInt();
                    TableRoom.startGame(roomId, tableId, p6Cards, bettingAmount, currentTurn, areaValues, duration);
                    break;
                }

                // Kind 21: bank money, a time value, five player amounts and a card index.
                // applyResult receives them in a different order from how they are read: time,
                // amounts, bank, index.
                case 21:
                {
                    byte table_id = p.getDataInput().readByte();
                    byte room_id = p.getDataInput().readByte();
                    int bank_money = p.getDataInput().readInt();
                    int bat_time = p.getDataInput().readInt();

                    int players_money[] = new int[5];
                    for (int i = 0; i < 5; i++) {
                        players_money[i] = p.getDataInput().readInt();
                    }
                    
                    int cardIndex = p.getDataInput().readInt();
                    
                    AppState.closeDialog();

                    if (PlayTable.getInstance().tableNo == room_id && PlayTable.getInstance().roomId == table_id) {
                        PlayTable.getInstance().applyResult(bat_time, players_money, bank_money, cardIndex);
                    }
                    break;
                }

                // Kind 49: the player and amount for a turn change, applied after the dialog is
                // closed.
                case 49:
                {
                    byte table_id = p.getDataInput().readByte();
                    byte room_id = p.getDataInput().readByte();
                    int player_tiencuoc = p.getDataInput().readInt();
                    int money_tiencuoc = p.getDataInput().readInt();
                    
                    AppState.closeDialog();

                    if (PlayTable.getInstance().tableNo == room_id && PlayTable.getInstance().roomId == table_id) {
                        PlayTable.getInstance().onTurnChanged(player_tiencuoc, money_tiencuoc);
                    }
                    break;
                }

                // Kind 60: round results, made of five main cards, an exchanged amount, then three
                // arrays of five entries. The middle array is read as bytes, which keep their sign
                // when widened to int.
                case 60:
                {
                    byte table_id = p.getDataInput().readByte();
                    byte room_id = p.getDataInput().readByte();

                    Vector mainCards = new Vector();
                    for (int i = 0; i < 5; i++) {
                        Card c = new Card(p.getDataInput().readByte());
                        mainCards.addElement(c);
                    }

                    int money_exchanged = p.getDataInput().readInt();

                    int amounts[] = new int[5];
                    for (int i = 0; i < 5; i++) {
                        amounts[i] = p.getDataInput().readInt();
                    }

                    int datanhan[] = new int[5];
                    for (int i = 0; i < 5; i++) {
                        datanhan[i] = p.getDataInput().readByte();
                    }

                    int giuCay[] = new int[5];
                    for (int i = 0; i < 5; i++) {
                        giuCay[i] = p.getDataInput().readInt();
                    }

                    AppState.closeDialog();

                    if (PlayTable.getInstance().tableNo == room_id && PlayTable.getInstance().roomId == table_id) {
                        PlayTable.getInstance().showResults(mainCards, money_exchanged, amounts, datanhan, giuCay);
                    }
                    break;
                }

                // Kind 59: the next round, made of five main cards, the stake and then five gold
                // amounts.
                case 59:
                    byte table_id = p.getDataInput().readByte();
                    byte room_id = p.getDataInput().readByte();

                    Vector mainCards = new Vector();
                    for (int i = 0; i < 5; i++) {
                        Card c = new Card(p.getDataInput().readByte());
                        mainCards.addElement(c);
                    }

                    int tiencuoc = p.getDataInput().readInt();

                    int gold[] = new int[5];
                    for (int i = 0; i < 5; i++) {
                        gold[i] = p.getDataInput().readInt();
                    }
                    
                    AppState.closeDialog();

                    if (PlayTable.getInstance().tableNo == room_id && PlayTable.getInstance().roomId == table_id) {
                        PlayTable.getInstance().onNextRound(mainCards, tiencuoc, gold);
                    }
                    
                    break;

                // Kind 62: restores a table's state. The third byte gives the most card bytes each
                // of the five players may send.
                case 62:
                    byte tableId = p.getDataInput().readByte();
                    byte roomId = p.getDataInput().readByte();
                    byte toiuu = p.getDataInput().readByte();

                    // A byte array starts at 0, not -1, so unset card slots hold 0.
                    byte byDanhSachBaiMoiNguoi[][] = new byte[5][4];

                    // -2 ends a player's card list early
                    for (int i = 0; i < 5; i++) {
                        // Reads up to toiuu bytes per player. A -2 stops that player's list, so
                        // the next player starts right after it; bytes past the four columns are
                        // read but not stored, and a toiuu of 0 or less reads no card bytes.
                        // Example: toiuu 3 with bytes 10, 11, -2 gives the row [10, 11, 0, 0].
                        for (int k = 0; k < toiuu; k++) {
                            int bai = p.getDataInput().readByte();
                            if (bai == -2) {
                                break;
                            }
                            if (k < byDanhSachBaiMoiNguoi[i].length) {
                                byDanhSachBaiMoiNguoi[i][k] = (byte) bai;
                            }
                        }
                    }
                    
                    // Two runs of five ints follow the cards: first the per-player types, then the
                    // per-player amounts.
                    int player_type8[] = new int[5];
                    for (int i = 0; i < 5; i++) {
                        player_type8[i] = p.getDataInput().readInt();
                    }
                    
                    int playerTien8[] = new int[5];
                    for (int i = 0; i < 5; i++) {
                        playerTien8[i] = p.getDataInput().readInt();
                    }

                    // This kind closes no dialog; the state is applied only to the matching table.
                    if (PlayTable.getInstance().tableNo == roomId && PlayTable.getInstance().roomId == tableId) {
                        PlayTable.getInstance().restoreState(byDanhSachBaiMoiNguoi, toiuu, player_type8, playerTien8);
                    }

                    break;
            }
        } catch (Exception e) {
            // Errors are only printed; nothing is undone.
            e.printStackTrace();
        }
    }
}
