/**
 * One player: the logged-in user, a seat at a table or a row of a list. An id of -1 is an empty
 * seat.
 */
public class PlayerInfo {
    public int id = -1;
    public String name = "";
    public int money;
    public short level;
    public LevelInfo levelInfo = new LevelInfo();
    private int score;
    public int avatarId;
    public boolean ready;
    public int status;
    public String fullName = "";
    public int gender;
    public int birthYear;
    public String address = "";
    public String idNumber = "";

    /**
     * The level reached with the score: every 100 points is a level, and percent is the way to the
     * next one.
     */
    public static class LevelInfo {
        public int level;
        public int percent;
        public int maxPoints = 100;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
        levelInfo.level = score / levelInfo.maxPoints;
        levelInfo.percent = score % levelInfo.maxPoints * 100 / levelInfo.maxPoints;
    }
}
