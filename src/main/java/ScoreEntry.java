/**
 * One row of a round's results: who, the change in score and money, and the level percent won.
 */
public final class ScoreEntry {
    public int seat;
    public int playerId;
    public String name = "";
    public int avatarId;
    public int scoreDelta;
    public int coins;
    public int levelPercent;
    // 1 for the winner, -1 otherwise (stud).
    public int result;
}
