/*
 * Checks the front screens by painting frames and pressing keys the way the canvas thread would,
 * with that thread not running. frame imitates one pass of it: it advances logoCount on the logo
 * and menu screens, then paints into a shared off-screen image that pixel reads back to find the
 * pointer colour. openMenu builds a new Engine, waits out the title and the menu's opening
 * animation, then moves down to an entry, and the menu tests rely on that order.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The logo, title, main menu, setting, help, about and exit screens, driven by keys. */
public class MenuTest extends GameTestBase {
    static Graphics screen;
    static Image shot;
    static final int POINTER = 0x3d5ec2; // pt.png's placeholder colour

    /** One frame as the canvas thread makes it: run() counts logoCount on 0, 1 and 9, then paint. */
    static void frame() {
        // The image and its Graphics are made on the first frame and then shared by every test in
        // the class.
        if (screen == null) screen = (shot = Image.createImage(176, 208)).getGraphics();
        if (canvas.init == UniverseCanvas.pt_DefaltLogo || canvas.init == UniverseCanvas.pt_Logo
                || canvas.init == UniverseCanvas.pt_Menu1) canvas.logoCount++;
        canvas.paint(screen);
    }

    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        shot.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The alpha byte is masked off so the result compares with 24-bit colours such as POINTER.
        return rgb[0] & 0xffffff;
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    /** The main menu from the title, with its opening animation over; entry idx chosen by Down. */
    static void openMenu(int idx) throws Exception {
        newEngine();
        // 40 frames bring up the title prompt so that OK is taken, and 15 more finish the menu's
        // opening animation.
        frames(40);
        press(OK);
        frames(15);
        while (canvas.menuIndex != idx) press(DOWN);
    }

    @Test
    public void logoSequenceRunsIntoTheTitle() throws Exception {
        startGame();
        // Puts the canvas back on its first screen with no Engine.
        canvas.init = UniverseCanvas.pt_DefaltLogo;
        canvas.state = 0;
        canvas.logoCount = 0;
        canvas.mEg = null; // as at start: Goto(1) builds the Engine
        // A key, a hide and a show during the logo do not stop it: within 300 frames it still
        // reaches pt_Logo with a new Engine.
        press(SOFT2);
        canvas.hideNotify();
        canvas.showNotify();
        Engine before = canvas.mEg;
        for (int i = 0; i < 300 && canvas.init == UniverseCanvas.pt_DefaltLogo; i++) frame();
        assertEquals(UniverseCanvas.pt_Logo, canvas.init);
        assertNotSame(before, canvas.mEg);
    }

    @Test
    public void pressToStartAndOkOpenTheMenu() throws Exception {
        newEngine();
        press(OK);
        assertEquals("OK is ignored until the prompt shows", UniverseCanvas.pt_Logo, canvas.init);
        // 31 frames bring up the prompt, after which OK opens the main menu.
        frames(31);
        press(OK);
        assertEquals(UniverseCanvas.pt_Menu1, canvas.init);
    }

    @Test
    public void upAndDownCycleTheSixEntries() throws Exception {
        openMenu(0);
        // The six entries wrap: DOWN from 5 goes to 0, and UP from 0 goes to 5.
        int[] down = { 1, 2, 3, 4, 5, 0 };
        for (int i = 0; i < down.length; i++) {
            press(DOWN);
            assertEquals(down[i], canvas.menuIndex);
        }
        int[] up = { 5, 4, 3, 2, 1, 0 };
        for (int i = 0; i < up.length; i++) {
            press(UP);
            assertEquals(up[i], canvas.menuIndex);
        }
    }

    @Test
    public void mainMenuDrawsThePointerBelowTheBar() throws Exception {
        openMenu(0);
        frame();
        assertEquals(POINTER, pixel(89, 130));
    }

    @Test
    public void settingYesKeepsMusicAcrossARestartAndNoDropsIt() throws Exception {
        openMenu(2);
        press(OK);
        assertEquals(UniverseCanvas.pt_Setup, canvas.init);
        boolean was = canvas.mEg.isSound;

        // RIGHT flips isSound at once, SOFT2 answers NO and goes back to the menu, and reopening
        // the setting shows the stored value.
        press(RIGHT);
        assertEquals(!was, canvas.mEg.isSound);
        press(SOFT2);
        assertEquals(UniverseCanvas.pt_Menu1, canvas.init);
        press(OK);
        assertEquals("NO drops the change", was, canvas.mEg.isSound);

        // YES twice: off then on (or on then off), each kept across a new Engine.
        for (int round = 0; round < 2; round++) {
            // Each round flips the value, answers YES with SOFT1, checks optionData[0] and whether
            // iBGMNum shows music, then builds a new Engine to see that the value was kept.
            boolean want = !canvas.mEg.isSound;
            press(LEFT);
            press(SOFT1);
            assertEquals(UniverseCanvas.pt_Menu1, canvas.init);
            assertEquals(want ? 1 : 0, canvas.mEg.optionData[0]);
            assertEquals("the music follows the setting", want, UniverseCanvas.iBGMNum != -1);

            Engine old = canvas.mEg;
            openMenu(2);
            assertNotSame(old, canvas.mEg);
            assertEquals(want ? 1 : 0, canvas.mEg.optionData[0]);
            press(OK);
            assertEquals(want, canvas.mEg.isSound);
        }
        // Two flips bring the value back to where the test began, so the stored setting ends
        // unchanged.
        assertEquals(was, canvas.mEg.isSound);
        press(SOFT2);
    }

    @Test
    public void helpAndAboutScrollStopAtTheirEndsAndGoBack() throws Exception {
        // Each row holds the menu entry, the screen it opens and the soft key that closes it.
        int[][] screens = { { 3, UniverseCanvas.pt_Help, SOFT1 }, { 4, UniverseCanvas.pt_Intro, SOFT2 } };
        for (int s = 0; s < screens.length; s++) {
            openMenu(screens[s][0]);
            press(OK);
            assertEquals(screens[s][1], canvas.init);
            frame();
            assertEquals("the down arrow shows more lines below", POINTER, pixel(101, 199));
            // startLine stops at maxLine - 11, which must be above 0 for the screen to scroll at
            // all.
            int end = canvas.maxLine - 11;
            assertTrue(end > 0);
            // Three extra presses check that scrolling stops at each end.
            for (int i = 0; i < end + 3; i++) press(DOWN);
            assertEquals(end, canvas.startLine);
            press(UP);
            assertEquals(end - 1, canvas.startLine);
            for (int i = 0; i < end + 3; i++) press(UP);
            assertEquals(0, canvas.startLine);
            press(screens[s][2]);
            assertEquals(UniverseCanvas.pt_Menu1, canvas.init);
        }
    }

    @Test
    public void exitStopsTheMusicAndClosesTheGame() throws Exception {
        openMenu(5);
        // With sound on iBGMNum is 0; EXIT sets it to -1, and another MIDlet becomes current.
        canvas.mEg.setSound(true);
        assertEquals(0, UniverseCanvas.iBGMNum);
        press(OK);
        assertEquals(-1, UniverseCanvas.iBGMNum);
        assertNotSame("the emulator's launcher took over", midlet, MIDletBridge.getCurrentMIDlet());
    }
}
