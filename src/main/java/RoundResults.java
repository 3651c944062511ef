/*
 * Both static methods update shared player state after a round. One sets up and activates the room
 * screen with the given player marked ready. The other adds each score entry's points and coins to
 * the local player and to matching room players, then hands the entries to the result screen.
 */
import java.util.Vector;

public final class RoundResults {
   public static void recordMove(byte roomId, byte tableId, int playerId, int extra, Vector players) {
      AppState.showMainMenu();
      RoomScreen.getInstance().setup(roomId, tableId, playerId, extra, players);

      for(int i = 0; i < players.size(); ++i) {
         PlayerInfo player;
         if ((player = (PlayerInfo)players.elementAt(i)).id == playerId) {
            player.ready = true;
         }
      }

      RoomScreen.getInstance().activate();
   }

   public static void applyRoundResults(Vector results) {
      for(int i = 0; i < results.size(); ++i) {
         ScoreEntry entry;
         if ((entry = (ScoreEntry)results.elementAt(i)).playerId == GameMidlet.localPlayer.id) {
            GameMidlet.localPlayer.setScore(GameMidlet.localPlayer.getScore() + entry.scoreDelta);
            int money;
            // Coins may be negative; money is floored at zero, e.g. 30 plus -50 gives 0.
            if ((money = GameMidlet.localPlayer.money + entry.coins) < 0) {
               money = 0;
            }

            GameMidlet.localPlayer.money = money;
         }

         // Matching room players get the same changes and lend their name and avatar to the entry;
         // maxPoints must be non-zero.
         for(int j = 0; j < RoomScreen.getInstance().players.size(); ++j) {
            PlayerInfo player = (PlayerInfo)RoomScreen.getInstance().players.elementAt(j);
            if (entry.playerId == player.id) {
               entry.name = player.name;
               entry.avatarId = player.avatarId;
               // Integer percent of the level's maxPoints; for example, -50 of 200 gives -25.
               entry.levelPercent = entry.scoreDelta * 100 / player.levelInfo.maxPoints;
               int money;
               if ((money = player.money + entry.coins) < 0) {
                  money = 0;
               }

               player.money = money;
               player.setScore(player.getScore() + entry.scoreDelta);
            }
         }
      }

      AppState.resultScreen.items = results;
      // Selection starts one past the last entry.
      AppState.resultScreen.selectedIndex = results.size();
   }
}
