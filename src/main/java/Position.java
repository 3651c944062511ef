/**
 * Plain mutable holder for a board cell, an active flag and a value.
 */
public final class Position {
    public byte column;
    public byte row;
	public boolean active;
	public int value;
}
