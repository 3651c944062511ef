/**
 * A row of the lobby: a game area (its own zone), a room or a table; zone.id picks the game
 * (0 caro, 1 xì tố, 2 the 4-seat card game).
 */
public final class RoomInfo {
    public int id;
    public String name = "";
    public RoomInfo zone;
    public int players;
    public int seats;
    public int stake;
    public boolean locked;
    public boolean playing;
}
