// Stand-in server (not the real game server): one user account, kept in memory.
final class Account {
    int id;
    String name, password;
    int money;
    short level;
    int score;
    int avatarId;
    String fullName = "", address = "", idNumber = "";
    int gender;
    int birthYear;

    Account(int id, String name, String password, int money) {
        this.id = id; this.name = name; this.password = password; this.money = money;
    }
}
