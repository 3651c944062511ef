import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The MIDlet opens under the emulator, runs its splash and reaches the start screen. */
public class StartUpTest {
    @Test
    public void splashGivesWayToStartScreen() throws Exception {
        Emulator.start();
        assertSame(AppState.startScreen, AppState.currentScreen);
        // the splash ran its 52 frames before giving way
        assertTrue(AppState.frameCount > 50);
    }

    @Test
    public void softKeysAndArrowsReachKeysAndDigitsTheTextField() throws Exception {
        Emulator.start();
        AppState c = AppState.canvas;
        AppState.inputDialog.show("Tên", null, new CloseAction(), 0);
        AppState.activeDialog = AppState.inputDialog;
        AppState.resetKeys();
        c.keyPressed(Canvas.KEY_NUM4);
        c.keyPressed(Canvas.KEY_NUM4);
        c.keyPressed(c.getKeyCode(Canvas.UP));
        assertEquals("h", AppState.inputDialog.textLayout.getText());
        assertTrue(AppState.keys[2]);
        assertFalse(AppState.keys[4]);
        // the left soft key runs the dialog's "Đóng" on the next frame
        c.keyPressed(-6);
        Thread.sleep(300);
        assertNull(AppState.activeDialog);
    }
}
