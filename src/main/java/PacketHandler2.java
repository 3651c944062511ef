/*
 * Reads each table packet's fields from its data input in a fixed order per kind and turns them
 * into screen, sound and dialog updates. Most in-game kinds (21 to 27) act only when the packet's
 * room and table ids match the ones GameBoard2 stored when kind 20 started the game; lobby-side
 * kinds compare against RoomScreen instead. Score tables and player lists are collected into
 * Vectors and passed to static RoundResults methods, while this instance's roundResults backs the
 * draw and kick dialog buttons.
 */
import java.util.Vector;

/**
 * Dispatches game-table packets by kind. It is a shared singleton, and each instance owns its own
 * RoundResults for dialog callbacks.
 */
public final class PacketHandler2
    implements PacketHandler
{
    /**
     * Handed to the AcceptDrawAction, DeclineDrawAction and KickNoticeAction buttons; the list
     * handling in kinds 37 and 8 goes through static RoundResults methods instead.
     */
    private RoundResults roundResults;
    public static PacketHandler2 INSTANCE = new PacketHandler2();


    public PacketHandler2()
    {
        roundResults = new RoundResults();
    }

    /**
     * Kinds not listed fall to default and return without reading a byte. Any read failure, such
     * as a packet shorter than its kind expects, lands in the catch below, so every step after the
     * failing read is skipped for that packet.
     */
    public final void handle(DataPacket dataPacket)
    {
        try
        {
            switch(dataPacket.kind)
            {
            default:
                return;

            case 37:
            {
                Vector scores = new Vector();
                // Entries are 13 bytes each (one seat byte and three ints) and are read until
                // nothing is left; a trailing fragment shorter than 13 bytes throws before
                // applyRoundResults runs, so the whole table is dropped.
                while(dataPacket.getDataInput().available() > 0)
                {
                    ScoreEntry entry = new ScoreEntry();
                    entry.seat = dataPacket.getDataInput().readByte();
                    entry.playerId = dataPacket.getDataInput().readInt();
                    entry.scoreDelta = dataPacket.getDataInput().readInt();
                    entry.coins = dataPacket.getDataInput().readInt();
                    scores.addElement(entry);
                }
                RoundResults.applyRoundResults(scores);
                break;
            }

            case 27:
            {
                byte roomId = dataPacket.getDataInput().readByte();
                byte tableId = dataPacket.getDataInput().readByte();
                int loserId = dataPacket.getDataInput().readInt();
                // The packet's tableId is compared with roomSlot and its roomId with sessionId,
                // the pair copied from RoomScreen in kind 20; results for any other table are
                // ignored.
                if(GameBoard2.getInstance().roomSlot == tableId && GameBoard2.getInstance().sessionId == roomId)
                {
                    String message;
                    // A match against the local player's id picks the losing message, and any
                    // other id the winning one.
                    if(loserId == GameMidlet.localPlayer.id)
                        message = "Bạn thua";
                    else
                        message = "Bạn thắng";
                    GameBoard2.getInstance().showResult(message);
                    RoomScreen.getInstance().clearReady();
                }
                break;
            }

            case 26:
            {
                byte roomId = dataPacket.getDataInput().readByte();
                byte tableId = dataPacket.getDataInput().readByte();
                if(GameBoard2.getInstance().roomSlot == tableId && GameBoard2.getInstance().sessionId == roomId)
                    RoomScreen.getInstance().showError("Đối thủ không đồng ý");
                break;
            }

            case 25:
            {
                byte roomId = dataPacket.getDataInput().readByte();
                byte tableId = dataPacket.getDataInput().readByte();
                if(GameBoard2.getInstance().roomSlot == tableId && GameBoard2.getInstance().sessionId == roomId)
                {
                    GameBoard2.getInstance().showResult("Ván hòa.");
                    RoomScreen.getInstance().clearReady();
                }
                break;
            }

            case 24:
            {
                byte roomId = dataPacket.getDataInput().readByte();
                byte tableId = dataPacket.getDataInput().readByte();
                // The wait screen is hidden before the table check, so it closes even when the
                // request belongs to another table.
                AppState.waitScreen.hide();
                if(GameBoard2.getInstance().roomSlot == tableId && GameBoard2.getInstance().sessionId == roomId)
                {
                    // Accepting and declining both act on this handler's shared roundResults.
                    AppState.confirmDialog.show("Đối thủ muốn xin hòa. bạn đồng ý hòa không?", new MenuItem("OK", new AcceptDrawAction
                                                                                                             (roundResults)), null, new MenuItem("Không", new DeclineDrawAction(roundResults)));
                    // The dialog becomes the active dialog so that its buttons receive input.
                    AppState.activeDialog = AppState.confirmDialog;
                }
                break;
            }

            case 23:
            {
                byte roomId = dataPacket.getDataInput().readByte();
                byte tableId = dataPacket.getDataInput().readByte();
                int loserId = dataPacket.getDataInput().readInt();
                if(GameBoard2.getInstance().roomSlot == tableId && GameBoard2.getInstance().sessionId == roomId)
                {
                    String message;
                    if(loserId == GameMidlet.localPlayer.id)
                        message = "Bạn thua do hết giờ mà ko đánh";
                    else
                        message = "Bạn thắng do đối phương hết giờ mà ko đánh.";
                    GameBoard2.getInstance().showResult(message);
                    RoomScreen.getInstance().clearReady();
                }
                break;
            }

            case 22:
            {
                byte roomId = dataPacket.getDataInput().readByte();
                byte tableId = dataPacket.getDataInput().readByte();
                int winnerId = dataPacket.getDataInput().readInt();
                byte moveX = dataPacket.getDataInput().readByte();
                byte moveY = dataPacket.getDataInput().readByte();
                AppState.waitScreen.hide();
                if(GameBoard2.getInstance().roomSlot == tableId && GameBoard2.getInstance().sessionId == roomId)
                {
                    // The winning move is placed first, with -1 as the time left, and only then is
                    // the result shown.
                    GameBoard2.getInstance().applyMove(winnerId, moveX, moveY, -1);
                    String winnerName = GameBoard2.getInstance().getPlayerName(winnerId);
                    GameBoard2.getInstance().showResult(winnerName + " đã chiến thắng");
                    RoomScreen.getInstance().clearReady();
                }
                break;
            }

            case 21:
            {
                byte roomId = dataPacket.getDataInput().readByte();
                byte tableId = dataPacket.getDataInput().readByte();
                int playerId = dataPacket.getDataInput().readInt();
                byte moveX = dataPacket.getDataInput().readByte();
                byte moveY = dataPacket.getDataInput().readByte();
                int timeLeft = dataPacket.getDataInput().readInt();
                // Sound plays for every move packet, before the table check: song 1 for the local
                // player's own move, song 2 for an opponent's.
                if(playerId == GameMidlet.localPlayer.id)
                {
                    GameMidlet.playSong(1);
                    // Setting 0 is scaled by 10, so a stored 5 gives volume 50; the loop count is
                    // set before startMusic.
                    GameMidlet.setVolume(AppState.settings.values[0] * 10);
                    GameMidlet.midiPlayer.setLoopCount(1);
                    GameMidlet.startMusic();
                } else
                {
                    GameMidlet.playSong(2);
                    GameMidlet.setVolume(AppState.settings.values[0] * 10);
                    GameMidlet.midiPlayer.setLoopCount(1);
                    GameMidlet.startMusic();
                }
                AppState.waitScreen.hide();
                // The move is applied only on the matching table, with the time left taken from
                // the packet.
                if(GameBoard2.getInstance().roomSlot == tableId && GameBoard2.getInstance().sessionId == roomId)
                    GameBoard2.getInstance().applyMove(playerId, moveX, moveY, timeLeft);
                break;
            }

            case 20:
            {
                byte roomId = dataPacket.getDataInput().readByte();
                byte tableId = dataPacket.getDataInput().readByte();
                byte mode = dataPacket.getDataInput().readByte();
                int firstPlayer = dataPacket.getDataInput().readInt();
                // The dialog is closed for every start packet, even one for another table.
                AppState.closeDialog();
                // This check uses RoomScreen because GameBoard2 holds no table yet; its ids are
                // then copied into GameBoard2 so the later in-game kinds can match against it.
                if(RoomScreen.getInstance().tableId == tableId && RoomScreen.getInstance().roomId == roomId)
                {
                    AppState.overlays.removeAllElements();
                    // The board shares RoomScreen's players Vector, and startGame runs with the
                    // first-player value and mode byte before activate.
                    GameBoard2.getInstance().players = RoomScreen.getInstance().players;
                    GameBoard2.getInstance().sessionId = RoomScreen.getInstance().roomId;
                    GameBoard2.getInstance().roomSlot = RoomScreen.getInstance().tableId;
                    GameBoard2.getInstance().startGame(firstPlayer, mode);
                    GameBoard2.getInstance().activate();
                }
                break;
            }

            case 19:
            {
                byte roomId = dataPacket.getDataInput().readByte();
                byte tableId = dataPacket.getDataInput().readByte();
                int bet = dataPacket.getDataInput().readInt();
                // Hidden before the check, as in kinds 24 and 22; the bet changes only on the
                // matching RoomScreen.
                AppState.waitScreen.hide();
                if(RoomScreen.getInstance().roomId == roomId && RoomScreen.getInstance().tableId == tableId)
                    RoomScreen.getInstance().setBet(bet);
                break;
            }

            case 16:
            {
                int playerId = dataPacket.getDataInput().readInt();
                boolean ready = dataPacket.getDataInput().readBoolean();
                AppState.waitScreen.hide();
                // The dialog closes only when the local player's own ready state comes back, while
                // every player's state is updated.
                if(playerId == GameMidlet.localPlayer.id)
                    AppState.closeDialog();
                RoomScreen.getInstance().setPlayerReady(playerId, ready);
                break;
            }

            case 14:
            {
                int playerId = dataPacket.getDataInput().readInt();
                int ownerId = dataPacket.getDataInput().readInt();
                AppState.waitScreen.hide();
                // This kind carries no room or table ids: during a game the remaining player is
                // shown a win, then the leaver is removed, ownership moves to ownerId and ready
                // flags are cleared.
                if(GameBoard2.getInstance().playing)
                    GameBoard2.getInstance().showResult("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
                RoomScreen.getInstance().removePlayer(playerId);
                RoomScreen.getInstance().setOwner(ownerId);
                RoomScreen.getInstance().clearReady();
                break;
            }

            case 12:
            {
                PlayerInfo playerInfo = new PlayerInfo();
                byte seat = dataPacket.getDataInput().readByte();
                playerInfo.id = dataPacket.getDataInput().readInt();
                playerInfo.name = dataPacket.getDataInput().readUTF();
                playerInfo.money = dataPacket.getDataInput().readInt();
                playerInfo.level = dataPacket.getDataInput().readShort();
                playerInfo.setScore(dataPacket.getDataInput().readInt());
                // A newly seated player always starts not ready, since no ready flag is read for
                // this kind.
                playerInfo.ready = false;
                GameMidlet.playSong(3);
                GameMidlet.setVolume(AppState.settings.values[0] * 10);
                GameMidlet.midiPlayer.setLoopCount(1);
                GameMidlet.startMusic();
                AppState.waitScreen.hide();
                RoomScreen.getInstance().setPlayer(seat, playerInfo);
                break;
            }

            case 11:
            {
                byte roomId = dataPacket.getDataInput().readByte();
                byte tableId = dataPacket.getDataInput().readByte();
                int playerId = dataPacket.getDataInput().readInt();
                // The kicked player is removed from the matching table; only when it is the local
                // player is the menu hidden and a dialog with a single OK item shown.
                if(RoomScreen.getInstance().roomId == roomId && RoomScreen.getInstance().tableId == tableId)
                {
                    RoomScreen.getInstance().removePlayer(playerId);
                    if(playerId == GameMidlet.localPlayer.id)
                    {
                        AppState.menu.visible = false;
                        AppState.confirmDialog.show("Bạn bị kick bởi chủ bàn", null, new MenuItem("OK", new KickNoticeAction(roundResults)), null);
                        AppState.activeDialog = AppState.confirmDialog;
                    }
                }
                break;
            }

            case 9:
            {
                byte roomId = dataPacket.getDataInput().readByte();
                byte tableId = dataPacket.getDataInput().readByte();
                int noticeCode = dataPacket.getDataInput().readInt();
                String text = dataPacket.getDataInput().readUTF();
                if(RoomScreen.getInstance().roomId == roomId && RoomScreen.getInstance().tableId == tableId)
                    RoomScreen.getInstance().showNotice(noticeCode, text);
                break;
            }

            case 8:
            {
                byte roomId = dataPacket.getDataInput().readByte();
                byte tableId = dataPacket.getDataInput().readByte();
                int owner = dataPacket.getDataInput().readInt();
                int bet = dataPacket.getDataInput().readInt();
                Vector players = new Vector();
                do
                {
                    // Player records are read until the input is empty; checking at the top means
                    // a packet with no records gives an empty list.
                    if(dataPacket.getDataInput().available() <= 0)
                        break;
                    PlayerInfo playerInfo = new PlayerInfo();
                    playerInfo.id = dataPacket.getDataInput().readInt();
                    // An id of -1 marks an empty seat: nothing more is read for it, yet it is
                    // still added to the list, so later entries keep their positions.
                    if(playerInfo.id == -1)
                    {
                        playerInfo.name = "";
                    } else
                    {
                        playerInfo.name = dataPacket.getDataInput().readUTF();
                        playerInfo.money = dataPacket.getDataInput().readInt();
                        playerInfo.level = dataPacket.getDataInput().readShort();
                        playerInfo.setScore(dataPacket.getDataInput().readInt());
                        playerInfo.ready = dataPacket.getDataInput().readBoolean();
                        // The local player's cached score and money are refreshed from their own
                        // record as it is read, so the update stays even if a later record fails.
                        if(playerInfo.id == GameMidlet.localPlayer.id)
                        {
                            GameMidlet.localPlayer.setScore(playerInfo.getScore());
                            GameMidlet.localPlayer.money = playerInfo.money;
                        }
                    }
                    players.addElement(playerInfo);
                } while(true);
                // Owner, bet and the full list reach RoundResults.recordMove only after every
                // record has been read.
                RoundResults.recordMove(roomId, tableId, owner, bet, players);
                break;
            }
            }
        }
        catch(Exception e)
        {
            // Failures are only printed; nothing reaches the caller, and any updates made before
            // the failing read stay in place.
            e.printStackTrace();
        }
    }
}
