import javax.microedition.lcdui.Graphics;

/**
 * Stones of BattleScreen's match (the older copy of GameBoard2): only what BattleScreen calls.
 */
final class MatchBoard {
    static boolean waitingForOpponent;
    static boolean moveAcknowledged;
    static boolean moveReady;
    /** Column and row of the local stone waiting to be sent, or null. */
    byte[] selectedCell;
    private int[][] cells = new int[20][20];

    /** A sent stone becomes the local player's (1) once the server acknowledges it. */
    final void update() {
        if (moveAcknowledged && selectedCell != null) {
            cells[selectedCell[0]][selectedCell[1]] = 1;
        }
        moveAcknowledged = false;
    }

    final void placeOpponentMove(byte x, byte y) {
        cells[x][y] = 2;
        waitingForOpponent = false;
    }

    /** True when the selected cell completes five local stones in a row. */
    final boolean isWinningMove() {
        int[][] dirs = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
        for (int d = 0; d < 4; d++) {
            int count = 1;
            for (int s = -1; s <= 1; s += 2) {
                int x = selectedCell[0] + s * dirs[d][0], y = selectedCell[1] + s * dirs[d][1];
                for (; x >= 0 && x < 20 && y >= 0 && y < 20 && cells[x][y] == 1; x += s * dirs[d][0], y += s * dirs[d][1]) {
                    count++;
                }
            }
            if (count >= 5) {
                return true;
            }
        }
        return false;
    }

    final void paint(Graphics g) {
        g.drawImage(GameBoard2.boardImage, 10, 25, 0);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                if (cells[x][y] != 0) {
                    g.setColor(cells[x][y] == 1 ? 0xFFFFFF : 0);
                    g.fillArc(10 + x * 12 + 1, 25 + y * 12 + 1, 10, 10, 0, 360);
                }
            }
        }
    }
}
