/*
 * Drives the app's social screens in the emulator against the server that StubServer runs, started
 * once for the class through LoginTest.server. Most tests log in a fresh account with login, then
 * steer screens by setting AppState.keys through press, picking main-menu rows with menu and
 * answering prompts with type. Results are checked on screen state or on the account data
 * StubServer holds. The volume and top-up tests skip the log-in and work on AppState.settings and
 * GameMidlet.runInBackground directly.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** Friends, inbox, profile, settings and SMS top-up through the program's own screens. */
public class SocialTest {
    @BeforeClass
    public static void server() throws Exception {
        LoginTest.server();
    }

    static void login(String name) throws Exception {
        // A refused log-in leaves the confirm dialog over the start screen, so the assertion below
        // stops the test there rather than in a later step.
        LoginTest.login(name, "123456");
        assertSame(AppState.mainMenu, AppState.currentScreen);
    }

    /** A key press, handled by the frame loop like one from the device. */
    static void press(int key) throws Exception {
        // The frame count is read before the key is set, and the wait needs two more frames, so
        // the frame that took the key has finished. For example, f = 100 returns once frameCount
        // reaches 102. LoginTest.await gives up after about 10 s without failing.
        int f = AppState.frameCount;
        AppState.keys[key] = true;
        LoginTest.await(() -> AppState.frameCount > f + 1);
    }

    static void menu(int row) throws Exception {
        ((MainMenuScreen) AppState.mainMenu).selectedIndex = row;
        press(5);
    }

    static void type(String text) throws Exception {
        // Sets the prompt's text directly rather than typing it key by key.
        AppState.inputDialog.textLayout.setText(text);
        press(5); // OK of the prompt
    }

    @Test
    public void friendsPageFillsListAndNextPageAsksForTheFollowingOne() throws Exception {
        login("friends1");
        // Six friends are one more than the first page holds, so the next page must hold exactly
        // the sixth.
        for (int id = 1; id <= 6; id++) {
            Social.of(Social.friends, GameMidlet.localPlayer.id).add(id);
        }
        menu(1);
        ListScreen list = ListScreen.getInstance();
        LoginTest.await(() -> AppState.currentScreen == list && AppState.activeDialog == null);
        assertEquals(1, list.listType);
        assertEquals(5, list.players.size());
        assertEquals("test1", ((PlayerInfo) list.players.elementAt(0)).name);
        new RequestListAction(list).execute();
        LoginTest.await(() -> list.page == 1);
        assertEquals(1, list.players.size());
        assertEquals("lananh", ((PlayerInfo) list.players.elementAt(0)).name);
    }

    @Test
    public void searchNeedsFourCharactersAndMessagesWaitForTheCooldown() throws Exception {
        login("friends2");
        ListScreen list = ListScreen.getInstance();
        list.show(1, 0, new java.util.Vector());
        new ListAction(list, 2).execute();
        // Three characters are refused without a request, so the confirm dialog is up at once.
        type("tes");
        assertSame(AppState.confirmDialog, AppState.activeDialog); // refused, nothing asked
        new ListAction(list, 2).execute();
        type("hoang");
        LoginTest.await(() -> list.listType == 2);
        assertEquals("hoangminh", ((PlayerInfo) list.players.elementAt(0)).name);
        // Cleared so the first message is not held back by an earlier test's send.
        AppState.messageCooldown = 0;
        new ListAction(list, 1).execute();
        type("xin chao");
        assertTrue(AppState.messageCooldown > 0);
        AppState.closeDialog();
        new ListAction(list, 1).execute(); // a second message at once is refused
        assertSame(AppState.confirmDialog, AppState.activeDialog);
    }

    @Test
    public void incomingMessageGoesToInboxAndReplyGoesToItsSender() throws Exception {
        login("inbox1");
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        // The payload is read as sender id, sender name, text; it goes straight to MessageHandler
        // as packet 124, with no network.
        o.writeInt(4);
        o.writeUTF("nguyenvan");
        o.writeUTF("chao ban");
        InboxScreen inbox = InboxScreen.getInstance();
        int before = inbox.messages.size();
        MessageHandler.getInstance().handle(new DataPacket(124, b.toByteArray()));
        assertEquals(before + 1, inbox.messages.size());
        inbox.selectedIndex = -1; // none: the newest is taken
        menu(3);
        assertSame(inbox, AppState.currentScreen);
        AppState.messageCooldown = 0;
        press(5); // read, then "Trả lời"
        assertSame(AppState.confirmDialog, AppState.activeDialog);
        press(12);
        type("khoe khong");
        LoginTest.await(() -> Social.waiting.containsKey(4));
        assertTrue(new String(Social.waiting.get(4).get(0).bytes(), "UTF-8").contains("khoe khong"));
        // The new message was appended at index before, so this checks the one just answered.
        assertTrue(((InboxMessage) inbox.messages.elementAt(before)).replied);
    }

    @Test
    public void profileEditAndBackSendTheNewValues() throws Exception {
        login("profile1");
        menu(4);
        ProfileScreen p = ProfileScreen.getInstance();
        LoginTest.await(() -> AppState.currentScreen == p && AppState.activeDialog == null);
        p.selectedIndex = 5;
        press(5);
        // The test expects this year to be refused, with the prompt kept open.
        type("1920"); // out of range: the prompt stays
        assertSame(AppState.inputDialog, AppState.activeDialog);
        type("1990");
        p.selectedIndex = 3;
        press(5);
        type("Tran Van B");
        press(13); // back saves
        LoginTest.await(() -> StubServer.account("profile1").birthYear == 1990);
        assertEquals("Tran Van B", StubServer.account("profile1").fullName);
        assertSame(AppState.mainMenu, AppState.currentScreen);
    }

    @Test
    public void savedVolumeIsReadBackAtStartUp() throws Exception {
        AppState.closeDialog();
        new MenuScreen().activate();
        // Expected value: at 10 the test presses key 4 and expects 9; otherwise it presses key 6
        // and expects one more (7 gives 8).
        int v = AppState.settings.values[0] == 10 ? 9 : AppState.settings.values[0] + 1;
        press(AppState.settings.values[0] == 10 ? 4 : 6);
        press(5); // "Lưu"
        // A new Settings reads what was saved, not the values held in AppState.settings.
        Settings read = new Settings();
        read.load();
        assertEquals(v, read.values[0]);
    }

    @Test
    public void topUpSendsTheTextAndRunsOnSuccessOrOnFailure() throws Exception {
        File out = File.createTempFile("sms", ".txt");
        System.setProperty("sms.out", out.getPath());
        boolean[] done = new boolean[2];
        GameMidlet.runInBackground("NAP sms1", MainMenuScreen.smsUrl, () -> done[0] = true, () -> done[1] = true);
        LoginTest.await(() -> done[0] || done[1]);
        assertTrue(done[0]);
        // The test expects the message's URL and text, tab-separated and ending in a newline, in
        // the file named by sms.out.
        assertEquals("sms://8100\tNAP sms1\n", new String(Files.readAllBytes(out.toPath()), "UTF-8"));
        // A path under a regular file cannot be written, so this send must fail. The success
        // callback sets done[0] to false, so done[0] && done[1] holds only if the failure callback
        // alone ran.
        System.setProperty("sms.out", out.getPath() + "/none");
        GameMidlet.runInBackground("NAP sms1", MainMenuScreen.smsUrl, () -> done[0] = false, () -> done[1] = true);
        LoginTest.await(() -> done[1]);
        assertTrue(done[0] && done[1]);
    }
}
