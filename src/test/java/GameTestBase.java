import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;

/**
 * Starts the game once per test JVM the way org.microemu.app.Headless does (headless AWT,
 * record stores in memory), then hands the tests the real canvas and its Engine.
 */
public abstract class GameTestBase {
    static final int UP = UniverseCanvas.KEY_UP, DOWN = UniverseCanvas.KEY_DOWN, LEFT = UniverseCanvas.KEY_LEFT,
            RIGHT = UniverseCanvas.KEY_RIGHT, OK = UniverseCanvas.KEY_OK, SOFT1 = UniverseCanvas.SOFT1_KEY,
            SOFT2 = UniverseCanvas.SOFT2_KEY;
    static MIDlet midlet;
    static UniverseCanvas canvas;

    static synchronized UniverseCanvas startGame() throws Exception {
        if (canvas == null) {
            System.setProperty("java.awt.headless", "true");
            org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "Universe_7610" });
            for (int i = 0; i < 200 && canvas == null; i++) {
                midlet = MIDletBridge.getCurrentMIDlet();
                if (midlet != null && Display.getDisplay(midlet).getCurrent() instanceof UniverseCanvas) {
                    canvas = (UniverseCanvas) Display.getDisplay(midlet).getCurrent();
                } else {
                    Thread.sleep(50);
                }
            }
            // The tests drive the game themselves: the canvas's own thread is stopped.
            canvas.runner = null;
            Thread.sleep(100);
        }
        return canvas;
    }

    /** A new Engine through the title screen, as after the logo sequence. */
    static Engine newEngine() throws Exception {
        startGame();
        canvas.Goto(UniverseCanvas.pt_Logo);
        return canvas.mEg;
    }

    /** A new game of the given level and force, started as START, difficulty and team do. */
    static Engine newGame(int level, int forceId) throws Exception {
        Engine eg = newEngine();
        canvas.listIndex = level - 1;
        canvas.Goto(UniverseCanvas.pt_SelTeam);
        eg.forceId = (byte) forceId;
        canvas.Goto(UniverseCanvas.pt_Game);
        return eg;
    }

    /** Presses and releases a key on the canvas, then lets the Engine run one tick. */
    static void press(int keyCode) {
        canvas.keyPressed(keyCode);
        if (canvas.init == UniverseCanvas.pt_Game) canvas.mEg.gameProcess();
        canvas.keyReleased(keyCode);
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) canvas.mEg.gameProcess();
    }
}
