/*
 * Runs a game on a Nokia full-screen canvas laid out for 176×208: start launches a thread whose
 * loop advances animation counters or calls the Engine's gameProcess, then requests a repaint and
 * sleeps sleeptime ms. The byte field init names the current screen and changes through Goto,
 * which also loads that screen's images and music; paint dispatches on init to one window method
 * per screen, and keyPressed, Soft1 and Soft2 read init to move between screens or set the
 * Engine's input flags. On the game screen windowGame stacks map, fleet, menu, battle and overlay
 * layers, each deciding from mEg.bViewState and other Engine fields whether to draw, and
 * draw_Battle also calls back into the Engine at fixed frames. Sprite-sheet regions are mostly
 * drawn through drawRegion_1, which clips to the region and applies rotations and flips with
 * DirectGraphics. One MIDI player at a time is managed by PlayBGM, stopped in hideNotify and
 * resumed in showNotify.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;

/**
 *  此类是游戏中自定义画布类
 */
class UniverseCanvas extends FullCanvas implements Runnable, PlayerListener, CommandListener {
    /**
     * Alternates between 0 and 1 on each drawMovingFleet call while a unit moves; the trail dot is
     * drawn only while it is 0, so the dot blinks on every other paint.
     */
    int move_lp;
    /**
     * Starting x of the single travelling sprite that draw_Battle shows for arm sorts 10 and 11.
     * It is set at fixed frames (60 at runTime 12, gameWidth at hit frame 10, 50 at runTime 48)
     * and the sprite's x is then derived from it and runTime.
     */
    int bltX;
    /**
     * Horizontal jitter added to the two ships' drawn x in draw_Battle and recomputed on every
     * call: -1 and +2 on two of every three frames after the sixth, otherwise -2 and +3, with a
     * 7-px knock-back while the opposing shot lands.
     */
    int myoffset;
    int enoffset;
    /**
     * Damage figure shown with a minus sign when the player's weapon lands, chosen in draw_Battle
     * from myArmSort as 200, 50, 500 or 400 by weapon group; expVal1 is the same for enArmSort. A
     * sort in none of the groups keeps the previous value.
     */
    int expVal0;
    int expVal1;
    /**
     * Source rectangles {x, y, width, height} of three exhaust sprites: row 0 is cut from
     * img_play01, rows 1 and 2 from img_play02, and draw_Battle picks the row from the ship's
     * sort.
     */
    int[][] fireSort;
    /**
     * Makes the two-second pause of planet-menu view state 32 happen once: view 31 clears it and
     * the first paint of view 32 sets it after sleeping.
     */
    boolean bDelayDone;
    /**
     * List-window scroll state for drawListWindow_1: prevSlt is the selection seen on the previous
     * paint, cur the highlighted screen row 0..7 and facePos the index of the first visible row;
     * initList_var zeroes all three.
     */
    int prevSlt;
    int cur;
    int facePos;
    /**
     * The owning midlet; terminateGame calls its destroyApp and then passes it on with the
     * configuration table.
     */
    Universe_7610 listener;
    /**
     * Thread running the frame loop; run keeps looping only while this field still refers to that
     * thread, and start creates it only when it is null.
     */
    Thread runner;
    /**
     * Created anew on every Goto(pt_Logo) and null until then; paint, the key handlers and PlayBGM
     * read it, which is why keyPressed and keyReleased return early while it is null.
     */
    Engine mEg;//エンジン呼び出し
    /**
     * Set on the first Goto(pt_Menu1) so img_bg01 is loaded only once for all the menu
     * sub-screens.
     */
    boolean bMenu;
    /**
     * Screen positions and sprite sorts of the two ships in the close-up battle; this class reads
     * them in draw_Battle, where during the entry frames myfleetX decreases and enfleetX
     * increases.
     */
    int myfleetX;
    int myfleetY;
    int enfleetX;
    int enfleetY;
    int myfleetSort;
    int enfleetSort;
    /**
     * Weapon sorts of the player's and the enemy's ship for draw_Battle; they choose which of the
     * Engine's shot, explosion and aircraft frame tables are drawn and which damage figure is
     * shown.
     */
    int myArmSort;
    int enArmSort;
    /**
     * Frame counter of the close-up battle, incremented at the start of every draw_Battle call;
     * its value selects the entry, fire, hit and settlement phases. hideNotify saves it and
     * showNotify puts it back.
     */
    int runTime = 0;
    /**
     * Tick count advanced by run and wrapped from above 1000 back to 0; blinking markers such as
     * the team-selection pointer test it modulo small numbers.
     */
    int runTime1 = 0;
    /**
     * Step 0..5 of the splash sequence in windowDefaltLogo; start resets it to 0.
     */
    int state;
    Image img_ui01;
    Image img_ui02;
    /**
     * Selected main-menu entry, 0..5 into strMenu, wrapped by the up and down keys and read by
     * Soft1 to pick the next screen.
     */
    int menuIndex = 0;
    int listIndex = 0;
    /**
     * Slide offset of the main-menu label in thirds of a line: the keys set it to 3 or -3 and
     * windowMenu1 moves it one step toward 0 on every even logoCount.
     */
    int menuTime = 0;
    /**
     * First shown line of the help or about text; keyPressed keeps it between 0 and maxLine - 11,
     * and windowHelp and windowIntro set maxLine to their own line count on each paint.
     */
    int startLine = 0;
    int maxLine = 0;
    /**
     * 連続爆発アニメーションのカウンタ（-1:停止中）
     */
    int compExpcount = -1;
    /**
     * 連続爆発の表示位置（0:攻撃元、1:攻撃先、-1:なし）
     */
    int drawExplosionID = -1;
    /**
     * Which ship draw_Battle shows: 0 both, 1 only the player's, 2 only the enemy's; the starting
     * -1 matches none of the tests, so neither ship is drawn until it is set.
     */
    int nViewFleet = -1;
    /**
     * Copy of runTime taken by hideNotify and restored by showNotify.
     */
    int runTimeBack = 0;
    Image img_slogan;
    Image img_bbox;
    Image img_back;
    Image img_logoString;
    /**
     * Four 32-px map tiles loaded in Goto(pt_Game); the ID of each fixData cell picks the index in
     * drawBack.
     */
    Image[] img_bgmap;
    Image img_planet;
    Image img_clock;
    Image img_pointMenu;
    Image img_pt;
    Image img_property;
    Image img_planetInfo;
    Image img_ui04;
    Image img_batBack;
    Image img_atk;
    Image img_bg01;
    Image img_map02;
    Image img_new01;
    Image img_new02;
    Image img_play01;
    Image img_play02;
    /* 定义画布所用变量 */
    Image img_ui05;
    Image img_ui06;
    int time;
    int stopTime = 0;
    String SCORESTRING = "500";
    /**
     * Screen ids stored in init and passed to Goto; paint, run, keyPressed and the soft-key
     * methods all branch on them. pt_ContGame is 20, outside the run of the others, and is handled
     * together with pt_Cont.
     */
    static final byte pt_DefaltLogo = 0;
    static final byte pt_Logo = 1;
    static final byte pt_Level = 2;
    static final byte pt_Game = 3;
    static final byte pt_Win = 4;
    static final byte pt_End = 5;
    static final byte pt_Pause = 6;
    static final byte pt_Over = 7;
    static final byte pt_Next = 8;
    static final byte pt_Menu1 = 9;
    static final byte pt_Select = 11;
    static final byte pt_Cont = 12;
    static final byte pt_ContGame = 20;
    static final byte pt_Setup = 13;
    static final byte pt_Help = 14;
    static final byte pt_Intro = 15;
    static final byte pt_SelTeam = 16;
    /**
     * Pause in milliseconds after each repaint request in run, so one pass takes 45 ms plus the
     * time of gameProcess.
     */
    static int sleeptime = 45;
    int nFlag = 0;
    /**
     * Current screen, one of the pt_ constants; a byte field starts at 0, which is pt_DefaltLogo,
     * so the splash runs before Goto has set anything.
     */
    byte init;
    /**
     * Frame counter for the splash, title and menu animations; Goto resets it to 0 on entering
     * pt_Logo or pt_Menu1, and run wraps it from above 1000 back to 50, which is past every
     * threshold the title and menu test.
     */
    int logoCount;
    /**
     * Centring offsets of the 176×208 layout; the constructor computes them after forcing that
     * size, so both come out 0.
     */
    int dX;
    int dY;
    /**
     * Logical screen size used by the layout code; the constructor fixes it at 176×208 whatever
     * size the canvas was given.
     */
    int gameWidth;
    int gameHeight;
    public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static final Font mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static final Font lageFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    /**
     * Standard MIDP key codes: a number key reports its character code, so '0' is 48, while the
     * negative values below are the game and soft keys tested in keyPressed, -6 and -7 being the
     * two soft keys.
     */
    static final byte KEY_NUM0 = 48;
    static final byte KEY_NUM1 = 49;
    static final byte KEY_NUM2 = 50;
    public final byte KEY_NUM3;
    static final byte KEY_NUM4 = 52;
    static final byte KEY_NUM5 = 53;
    static final byte KEY_NUM6 = 54;
    static final byte KEY_NUM7 = 55;
    static final byte KEY_NUM8 = 56;
    static final byte KEY_NUM9 = 57;
    static final byte KEY_STAR = 42;
    static final byte KEY_DIEZ = 35;
    static final byte MOTO_KEY_UP = 1;
    static final byte MOTO_KEY_DOWN = 6;
    static final byte MOTO_KEY_LEFT = 2;
    static final byte MOTO_KEY_RIGHT = 5;
    static final byte MOTO_KEY_OK = 20;
    static final byte MOTO_KEY_LEFTPAD = 22;
    public static final byte MOTO_KEY_RIGHTPAD = 21;
    static final byte KEY_UP = -1;
    static final byte KEY_DOWN = -2;
    static final byte KEY_LEFT = -3;
    static final byte KEY_RIGHT = -4;
    static final byte KEY_OK = -5;
    static final byte SOFT1_KEY = -6;
    public static final byte SOFT2_KEY = -7;
    public static final byte KEY_C = -11;
    /**
     * Transform codes understood by drawRegion_1, not the MIDP Sprite values: 0 draws as stored, 1
     * to 3 rotate by 90, 180 and 270 degrees and 4 flips horizontally; drawRegion_1 also accepts 5
     * for a vertical flip.
     */
    private static final byte TRANS_MIRROR = 4;
    private static final byte TRANS_ROT90 = 1;
    private static final byte TRANS_ROT180 = 2;
    private static final byte TRANS_ROT270 = 3;
    /**
     * The single MIDI player; PlayBGM closes it before creating the next one, and playerUpdate
     * restarts it at end of media.
     */
    private Player track;
    /**
     * Index into smfStr of the track held in track, or -1 when none is loaded; it is static, so
     * its value outlives a canvas instance.
     */
    static int iBGMNum = -1;
    /**
     * Indexes into smfStr: 0 to 3 are background tracks and 4 and 5 the game-over and win jingles.
     */
    static final int BG_LOG = 0;
    static final int BG_BOD1 = 1;
    static final int BG_BOD2 = 2;
    static final int BG_BOD3 = 3;
    static final int JG_OVE = 4;
    static final int JG_WIN = 5;
    /**
     * playerUpdate restarts only tracks below this count, which makes tracks 0..3 loop and lets
     * the jingles 4 and 5 play once.
     */
    static final int BGMCt = 4;
    static final int JGLCt = 2;
    String[] smfStr;
    /**
     * Track that was last playing; PlayBGM(-1) stores the closing track here so refreshBGM can
     * start it again.
     */
    int soundID;
    /**
     * True between hideNotify and the next showNotify; each of the two returns early when the flag
     * already shows its result, so repeated calls act once.
     */
    boolean bNoty;
    Display display;
    int nStartX;
    int nStartY;
    /**
     * Main-menu labels in menuIndex order; Soft1 maps each index to a screen, and index 5 exits
     * the application.
     */
    String[] strMenu;
    String str;
    /**
     * Words used by drawBattleNumber to spell the round; index 0 is "one", so a gameNumber n below
     * 10 reads as the word for n + 1.
     */
    String[] bt_number;

    /**
     * Stores the display and the midlet and fixes the layout at 176×208, replacing canvasWidth and
     * canvasHeight; the two splash images are loaded here, and a load failure is only printed,
     * leaving that field null.
     */
    UniverseCanvas(Universe_7610 universe, int canvasWidth, int canvasHeight, Display display) {
        this.KEY_NUM3 = 51;
        // Resource paths of the MIDI tracks, indexed by the BG_ and JG_ constants and read by
        // PlayBGM.
        this.smfStr = new String[] { "/sound/bg_logo.mid", "/sound/bg_bod1.mid", "/sound/bg_bod2.mid", "/sound/bg_bod3.mid",
                "/sound/jg_over.mid", "/sound/jg_win.mid" };
        this.soundID = 0;
        this.bNoty = false;
        this.nStartX = 0;
        this.nStartY = 0;
        this.strMenu = new String[] { "START", "CONTINUE", "SETTING", "HELP", "ABOUT", "EXIT" };
        this.str = "";
        this.bt_number = new String[] { "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten" };
        this.move_lp = 0;
        this.bltX = 0;
        this.myoffset = 0;
        this.enoffset = 0;
        this.expVal0 = 0;
        this.expVal1 = 0;
        this.fireSort = new int[][] { { 169, 69, 9, 9 }, { 124, 0, 9, 11 }, { 133, 0, 9, 11 } };
        this.bDelayDone = false;
        this.prevSlt = 0;
        this.cur = 0;
        this.facePos = 0;
        this.display = display;
        this.listener = universe;
        this.bMenu = false;
        this.gameWidth = canvasWidth;
        this.gameHeight = canvasHeight;
        // The size arguments are overwritten here, so dX and dY below come out 0 and the two
        // clamps that follow see exactly 176 and 208.
        this.gameWidth = 176;
        this.gameHeight = 208;
        this.dX = this.gameWidth / 2 - 88;
        this.dY = this.gameHeight / 2 - 104;
        if (this.gameWidth > 176) {
            this.gameWidth = 176;
        }
        if (this.gameHeight > 208) {
            this.gameHeight = 220;
        }
        try {
            this.img_bbox = Image.createImage("/image/Logo.png");
            this.img_slogan = Image.createImage("/image/Logo176.png");
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Resets the splash step and, on the first call only, starts the frame thread; a later call
     * resets the step but does not start a second loop. Goto has no branch for pt_DefaltLogo, so
     * the first screen comes from init's starting value of 0.
     */
    public void start() {
        this.state = 0;
        Goto(pt_DefaltLogo);
        if (this.runner == null) {
            this.runner = new Thread(this);
            this.runner.setPriority(Thread.NORM_PRIORITY);
            this.runner.start();
        }
    }

    /**
     * Frame loop: each pass advances runTime1, then either the animation counter for the splash,
     * title and menu screens or one Engine step during play, whose result may switch screens; it
     * then queues a repaint and sleeps sleeptime ms.
     */
    public void run() {
        int result = 0;
        Thread thread = Thread.currentThread();
        // The test compares with the thread captured at entry, so assigning runner another value
        // ends this loop after its current pass.
        while (this.runner == thread) {
            this.runTime1++;
            if (this.runTime1 > 1000) {
                this.runTime1 = 0;
            }
            switch (this.init) {
                // On the splash screen windowDefaltLogo also adds one to logoCount on each paint,
                // so that counter moves here and again in paint.
                case pt_DefaltLogo:
                case pt_Logo:
                case pt_Menu1:
                    this.logoCount++;
                    if (this.logoCount > 1000) {
                        this.logoCount = 50;
                    }
                    break;
                case pt_Game:
                    result = this.mEg.gameProcess();
                    // gameProcess returns 0 to keep playing; 2, 3, 5 and 6 ask for the win, end,
                    // game-over and next screens, and any other non-zero result is ignored.
                    if (result != 0) {
                        if (result == 2) {
                            Goto(pt_Win);
                            break;
                        } else if (result == 3) {
                            Goto(pt_End);
                            break;
                        } else if (result == 5) {
                            Goto(pt_Over);
                            break;
                        } else if (result == 6) {
                            Goto(pt_Next);
                            break;
                        }
                    }
                    break;
            }
            // repaint only queues a paint request, which the platform serves on its own thread
            // while this one sleeps.
            repaint();
            delay(sleeptime);
        }
    }

    /**
     * Sleeps the calling thread; an interruption is printed instead of passed on. Paint code and
     * PlayBGM call it too, so it can hold up the thread that paints.
     */
    public void delay(int millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Draws the screen named by init. The game view is drawn only while the Engine reports
     * gameStatus pt_Game; the win and game-over screens redraw the game beneath their banner, and
     * pt_Level's window draws nothing. Screens with no case here, such as pt_End, pt_Next and
     * pt_Pause, draw nothing in paint.
     */
    public void paint(Graphics g) {
        switch (this.init) {
            case pt_DefaltLogo:
                windowDefaltLogo(g);
                break;
            case pt_Logo:
                windowLogo(g);
                break;
            case pt_Level:
                windowLevel(g);
                break;
            case pt_Game:
                if (this.mEg.gameStatus == pt_Game) {
                    windowGame(g);
                    break;
                }
                break;
            case pt_Win:
                windowGame(g);
                windowWin(g);
                break;
            case pt_Over:
                windowGame(g);
                windowOver(g);
                break;
            case pt_Menu1:
                windowMenu1(g);
                break;
            case pt_Select:
                windowSelect(g);
                break;
            case pt_Cont:
            case pt_ContGame:
                windowCont(g);
                break;
            case pt_Setup:
                windowSetup(g);
                break;
            case pt_Help:
                windowHelp(g);
                break;
            case pt_Intro:
                windowIntro(g);
                break;
            case pt_SelTeam:
                windowSelTeam(g);
                break;
        }
    }

    /**
     * Draws the width×height rectangle at (sX, sY) of img with its top-left at (showX, showY),
     * both shifted by ChangeAll.fill_Width and fill_Height. It clips to the destination rectangle
     * and places the whole image so the chosen region falls inside the clip, first working out
     * where that region lands after a rotation or flip. The clip is reset to the full canvas
     * before and after, so callers never inherit a clip from it.
     */
    private void drawRegion_1(Graphics g, Image img, int sX, int sY, int width, int height, int trans, int showX, int showY, int anchor) {
        g.setClip(0, 0, getWidth(), getHeight());
        // A null image draws nothing, so a sheet that failed to load leaves a gap instead of an
        // exception.
        if (img == null) {
            return;
        }
        // Example with trans 0: sX 34 and showX 47 put the image at x 13, so image column 34 lands
        // at 47 and the 9-px clip keeps columns 34..42.
        if (trans == 0) {
            g.clipRect(showX + ChangeAll.fill_Width, showY + ChangeAll.fill_Height, width, height);
            g.drawImage(img, (showX - sX) + ChangeAll.fill_Width, (showY - sY) + ChangeAll.fill_Height, anchor);
            g.setClip(0, 0, getWidth(), getHeight());
        } else if (trans == TRANS_ROT90) {
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            g.clipRect(showX + ChangeAll.fill_Width, showY + ChangeAll.fill_Height, width, height);
            dg.drawImage(img, (showX - sY) + ChangeAll.fill_Width, (showY - ((img.getWidth() - sX) - width)) + ChangeAll.fill_Height, anchor, DirectGraphics.ROTATE_90);
            g.setClip(0, 0, getWidth(), getHeight());
        } else if (trans == TRANS_ROT180) {
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            g.clipRect(showX + ChangeAll.fill_Width, showY + ChangeAll.fill_Height, width, height);
            dg.drawImage(img, (showX - ((img.getWidth() - sX) - width)) + ChangeAll.fill_Width, (showY - ((img.getHeight() - sY) - height)) + ChangeAll.fill_Height, anchor, DirectGraphics.ROTATE_180);
            g.setClip(0, 0, getWidth(), getHeight());
        } else if (trans == TRANS_ROT270) {
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            g.clipRect(showX + ChangeAll.fill_Width, showY + ChangeAll.fill_Height, width, height);
            dg.drawImage(img, (showX - ((img.getHeight() - sY) - height)) + ChangeAll.fill_Width, (showY - sX) + ChangeAll.fill_Height, anchor, DirectGraphics.ROTATE_270);
            g.setClip(0, 0, getWidth(), getHeight());
        } else if (trans == TRANS_MIRROR) {
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            g.clipRect(showX + ChangeAll.fill_Width, showY + ChangeAll.fill_Height, width, height);
            dg.drawImage(img, (showX - ((img.getWidth() - sX) - width)) + ChangeAll.fill_Width, (showY - sY) + ChangeAll.fill_Height, anchor, DirectGraphics.FLIP_HORIZONTAL);
            g.setClip(0, 0, getWidth(), getHeight());
        } else if (trans == 5) {
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            g.clipRect(showX + ChangeAll.fill_Width, showY + ChangeAll.fill_Height, width, height);
            dg.drawImage(img, (showX - sX) + ChangeAll.fill_Width, (showY - ((img.getHeight() - sY) - height)) + ChangeAll.fill_Height, anchor, DirectGraphics.FLIP_VERTICAL);
            g.setClip(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Splash sequence on white: step 1 shows img_slogan until logoCount passes 50 and then drops
     * that image, step 2 shows img_bbox until it passes 40, steps 3 and 4 pass straight through,
     * and step 5 waits until the count passes 2 before Goto(pt_Logo). Each paint ends by adding
     * one to logoCount on top of run's own increment.
     */
    private void windowDefaltLogo(Graphics g) {
        if (this.state == 0) {
            this.state++;
        } else if (this.state == 1) {
            g.setColor(16777215);
            ChangeAll.FillRect(g, 0, 0, this.gameWidth, this.gameHeight);
            ChangeAll.DrawImage(g, this.img_slogan, this.gameWidth / 2, this.gameHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            if (this.logoCount > 50) {
                this.state++;
                this.logoCount = 0;
                // The slogan image is not drawn again, so its reference is cleared when its step
                // ends and the memory can be reclaimed.
                this.img_slogan = null;
            }
        } else if (this.state == 2) {
            g.setColor(16777215);
            ChangeAll.FillRect(g, 0, 0, this.gameWidth, this.gameHeight);
            ChangeAll.DrawImage(g, this.img_bbox, this.gameWidth / 2, this.gameHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            if (this.logoCount > 40) {
                this.state++;
            }
        } else if (this.state == 3) {
            this.state++;
        } else if (this.state == 4) {
            this.state++;
            this.logoCount = 0;
        } else if (this.state == 5) {
            if (this.logoCount > 2) {
                this.logoCount = 0;
                Goto(pt_Logo);
            }
        }
        this.logoCount++;
    }

    /**
     * Main menu: the background and full logo, then a rounded box that opens over logoCount 3..11,
     * 3, then 9, then 21 px high, and from 12 on holds the sliding label, two sparkles and up and
     * down arrows. keyPressed accepts menu keys only once logoCount passes 12, when the box is
     * full size.
     */
    private void windowMenu1(Graphics g) {
        ChangeAll.DrawImage(g, this.img_back, 0, 0, Graphics.TOP | Graphics.LEFT);
        drawRegion_1(g, this.img_logoString, 0, 0, 137, 44, 0, (this.gameWidth / 2) - 68, 56, 0);
        g.setColor(0, 0, 0);
        if (this.logoCount > 2 && this.logoCount < 5) {
            ChangeAll.FillRoundRect(g, 51, 113, 76, 3, 3, 3);
            g.setColor(131, 131, 131);
            ChangeAll.DrawRoundRect(g, 51, 113, 76, 3, 3, 3);
        } else if (this.logoCount >= 5 && this.logoCount < 7) {
            ChangeAll.FillRoundRect(g, 51, 110, 76, 9, 8, 8);
            g.setColor(131, 131, 131);
            ChangeAll.DrawRoundRect(g, 51, 110, 76, 9, 8, 8);
        } else if (this.logoCount >= 7 && this.logoCount < 10) {
            ChangeAll.FillRoundRect(g, 51, 106, 76, 21, 16, 16);
            g.setColor(131, 131, 131);
            ChangeAll.DrawRoundRect(g, 51, 106, 76, 21, 16, 16);
        } else if (this.logoCount >= 10 && this.logoCount < 12) {
            ChangeAll.FillRoundRect(g, 51, 106, 76, 21, 16, 16);
            g.setColor(131, 131, 131);
            ChangeAll.DrawRoundRect(g, 51, 106, 76, 21, 16, 16);
        } else if (this.logoCount >= 12) {
            // menuTime moves one step toward 0 on every even count, so a slide of 3 finishes after
            // six counts.
            if (this.menuTime > 0 && this.logoCount % 2 == 0) {
                this.menuTime--;
            } else if (this.menuTime < 0 && this.logoCount % 2 == 0) {
                this.menuTime++;
            }
            ChangeAll.FillRoundRect(g, 51, 106, 76, 21, 16, 16);
            g.setColor(131, 131, 131);
            ChangeAll.DrawRoundRect(g, 51, 106, 76, 21, 16, 16);
            g.setColor(255, 255, 255);
            // The clip keeps the labels inside the box, x 43..131 and y 106..126, so the label
            // moving out of place is cut off at the box edge.
            ChangeAll.SetClip(g, 43, 106, 89, 21);
            // A positive menuTime follows Down: the old entry (menuIndex - 1, wrapping -1 to 5)
            // sits above the new one by menuTime thirds of a line. With a 15-px font and menuTime
            // 3 the old entry is at y 108 and the new at 123; at 0 the old is at 93, clipped away,
            // and the new at 108. A negative menuTime mirrors this for Up, bringing the new entry
            // down from above.
            if (this.menuTime >= 0) {
                ChangeAll.DrawString(g, this.strMenu[this.menuIndex - 1 == -1 ? 5 : this.menuIndex - 1], 89, 108 - (mediumFont.getHeight() - (this.menuTime * (mediumFont.getHeight() / 3))), Graphics.TOP | Graphics.HCENTER);
                ChangeAll.DrawString(g, this.strMenu[this.menuIndex], 89, 108 + (this.menuTime * (mediumFont.getHeight() / 3)), Graphics.TOP | Graphics.HCENTER);
            } else {
                ChangeAll.DrawString(g, this.strMenu[this.menuIndex + 1 == 6 ? 0 : this.menuIndex + 1], 89, (108 + mediumFont.getHeight()) + (this.menuTime * (mediumFont.getHeight() / 3)), Graphics.TOP | Graphics.HCENTER);
                ChangeAll.DrawString(g, this.strMenu[this.menuIndex], 89, 108 + (this.menuTime * (mediumFont.getHeight() / 3)), Graphics.TOP | Graphics.HCENTER);
            }
            drawRegion_1(g, this.img_ui02, 34, 95, 9, 9, 0, 47, 113, 0);
            drawRegion_1(g, this.img_ui02, 34, 95, 9, 9, 0, 123, 113, 0);
            // The two sparkles step through three positions, one every three counts, repeating
            // every nine.
            if (this.logoCount % 9 < 3) {
                drawRegion_1(g, this.img_ui01, 80, 48, 4, 4, 0, 47, 118, 0);
                drawRegion_1(g, this.img_ui01, 80, 48, 4, 4, 0, 128, 111, 0);
            } else if (this.logoCount % 9 < 6) {
                drawRegion_1(g, this.img_ui01, 80, 48, 4, 4, 0, 49, 115, 0);
                drawRegion_1(g, this.img_ui01, 80, 48, 4, 4, 0, 125, 115, 0);
            } else if (this.logoCount % 9 < 9) {
                drawRegion_1(g, this.img_ui01, 80, 48, 4, 4, 0, 52, 111, 0);
                drawRegion_1(g, this.img_ui01, 80, 48, 4, 4, 0, 123, 118, 0);
            }
            ChangeAll.SetClip(g, 0, 0, 176, 208);
            drawRegion_1(g, this.img_pt, 0, 0, 4, 7, TRANS_MIRROR, 88, 100, Graphics.TOP | Graphics.HCENTER);
            drawRegion_1(g, this.img_pt, 0, 0, 4, 7, TRANS_ROT90, 88, 129, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * Team selection on a minimap: each planet with sort above 0 and id below 4 is an 8-px square
     * at (drawX*9 + 5, drawY*10 + 8), so drawX 3 and drawY 5 give (32, 58), coloured by id. The
     * level-2 planet of the highlighted side gets a white frame and a pointer shown for 5 of every
     * 8 ticks; listIndex 0, 1 and 2 highlight planet ids 1, 3 and 0, the same forces Soft1 and
     * keyPressed assign to mEg.forceId.
     */
    private void windowSelTeam(Graphics g) {
        // This first fill uses whatever colour is still set from the previous draw; the black fill
        // after it covers the same area.
        ChangeAll.FillRect(g, 0, 0, 176, 208);
        g.setColor(0);
        ChangeAll.FillRect(g, 0, 0, this.gameWidth, this.gameHeight);
        for (int i = 0; i < this.mEg.planetData.length; i++) {
            if (this.mEg.planetData[i].sort > 0 && this.mEg.planetData[i].id < 4) {
                switch (this.mEg.planetData[i].id) {
                    case 0:
                        g.setColor(16711680);
                        break;
                    case 1:
                        g.setColor(255);
                        break;
                    case 2:
                        g.setColor(16750848);
                        break;
                    case 3:
                        g.setColor(65280);
                        break;
                }
                ChangeAll.FillRect(g, (this.mEg.planetData[i].drawX * 9) + 5, (this.mEg.planetData[i].drawY * 10) + 8, 8, 8);
                g.setColor(255, 255, 255);
                if (this.listIndex == 0 && this.mEg.planetData[i].id == 1 && this.mEg.planetData[i].PlanetLEVEL == 2) {
                    ChangeAll.DrawRect(g, (this.mEg.planetData[i].drawX * 9) + 4, (this.mEg.planetData[i].drawY * 10) + 7, 9, 9);
                    if (this.runTime1 % 8 < 5) {
                        drawTrianglePt(g, (this.mEg.planetData[i].drawX * 9) - 4, (this.mEg.planetData[i].drawY * 10) + 8, 0);
                    }
                } else if (this.listIndex == 1 && this.mEg.planetData[i].id == 3 && this.mEg.planetData[i].PlanetLEVEL == 2) {
                    ChangeAll.DrawRect(g, (this.mEg.planetData[i].drawX * 9) + 4, (this.mEg.planetData[i].drawY * 10) + 7, 9, 9);
                    if (this.runTime1 % 8 < 5) {
                        drawTrianglePt(g, (this.mEg.planetData[i].drawX * 9) - 4, (this.mEg.planetData[i].drawY * 10) + 8, 0);
                    }
                } else if (this.listIndex == 2 && this.mEg.planetData[i].id == 0 && this.mEg.planetData[i].PlanetLEVEL == 2) {
                    ChangeAll.DrawRect(g, (this.mEg.planetData[i].drawX * 9) + 4, (this.mEg.planetData[i].drawY * 10) + 7, 9, 9);
                    if (this.runTime1 % 8 < 5) {
                        drawTrianglePt(g, (this.mEg.planetData[i].drawX * 9) - 4, (this.mEg.planetData[i].drawY * 10) + 8, 0);
                    }
                }
            }
        }
        // The name band sits along the bottom for the first two choices and along the top for the
        // third.
        if (this.listIndex == 0) {
            g.setColor(0);
            ChangeAll.FillRect(g, -1, 184, 178, 21);
            g.setColor(51, 102, 153);
            ChangeAll.DrawRect(g, -1, 184, 178, 21);
            g.setColor(51, 0, 51);
            ChangeAll.FillRect(g, 0, 191, 176, 11);
            g.setColor(-1);
            ChangeAll.DrawString(g, "EARTH", 88, 189, Graphics.TOP | Graphics.HCENTER);
        } else if (this.listIndex == 1) {
            g.setColor(0);
            ChangeAll.FillRect(g, -1, 184, 178, 21);
            g.setColor(51, 102, 153);
            ChangeAll.DrawRect(g, -1, 184, 178, 21);
            g.setColor(51, 0, 51);
            ChangeAll.FillRect(g, 0, 191, 176, 11);
            g.setColor(-1);
            ChangeAll.DrawString(g, "MOON", 88, 189, Graphics.TOP | Graphics.HCENTER);
        } else if (this.listIndex == 2) {
            g.setColor(0);
            ChangeAll.FillRect(g, -1, 1, 178, 21);
            g.setColor(51, 102, 153);
            ChangeAll.DrawRect(g, -1, 1, 178, 21);
            g.setColor(51, 0, 51);
            ChangeAll.FillRect(g, 0, 6, 176, 11);
            g.setColor(-1);
            ChangeAll.DrawString(g, "STAR", 88, 6, Graphics.TOP | Graphics.HCENTER);
        }
        g.setColor(255, 0, 0);
        ChangeAll.DrawString(g, "choice", 88, 100, Graphics.TOP | Graphics.HCENTER);
    }






	/**
	 * Four-row chooser over img_bg01, its title drawn one character per 18 px down the left strip,
	 * only the first six characters. Row i sits 32 px below row i - 1 from y 30, and the row at
	 * listIndex, 0..3 as wrapped by keyPressed, gets a filled highlight.
	 */
	private void windowSelect(Graphics g) {
		String[][] strSelect = {{"sail", "001.01"}, {"touch", "092.04"},
				{"enemy", "175.10"}, {"strike", "305.01"}};

		String title = "choice age";

		ChangeAll.DrawImage(g, img_bg01, 0, 0, 0);
		g.setColor(255, 255, 0);
		for (int i = 0; i < 6; i++) {
			ChangeAll.DrawString(g, "" + title.charAt(i), 6, 10 + 18 * i,
					Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(134, 134, 134);
		ChangeAll.DrawLine(g, 26, 0, 26, 208);
		g.setColor(102, 102, 102);
		ChangeAll.DrawLine(g, 27, 0, 27, 208);
		g.setColor(57, 57, 57);
		ChangeAll.DrawLine(g, 28, 0, 28, 208);
		g.setColor(22, 22, 22);
		ChangeAll.DrawLine(g, 29, 0, 29, 208);

		g.setColor(134, 134, 134);
		ChangeAll.DrawLine(g, 162, 0, 162, 208);
		g.setColor(102, 102, 102);
		ChangeAll.DrawLine(g, 163, 0, 163, 208);
		g.setColor(57, 57, 57);
		ChangeAll.DrawLine(g, 164, 0, 164, 208);

		g.setColor(22, 22, 22);
		ChangeAll.DrawLine(g, 165, 0, 165, 208);

		for (int i = 0; i < 4; i++) {
			if (listIndex == i) {
				g.setColor(0xff, 0x99, 0x00);
				ChangeAll.FillRect(g, 28, 30 + i * 32, 134, 21);
				g.setColor(0x00, 0x00, 0x00);
				ChangeAll.DrawRect(g, 28, 30 + i * 32, 134, 21);
			} else
				g.setColor(255, 255, 255);
			ChangeAll.DrawString(g, strSelect[i][0], 50, 32 + 32 * i,
					Graphics.TOP | Graphics.LEFT);
			ChangeAll.DrawString(g, strSelect[i][1], 100, 32 + 32 * i,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Load screen: three save slots with the texts of mEg.saveTimeStr, read after Goto has called
	 * mEg.loadSavedTime; the pointer marks listIndex, 0..2 as wrapped by keyPressed.
	 */
	private void windowCont(Graphics g) {
		String[] strCont = {"save1", "save2", "save3"};

		String title = "load";

		ChangeAll.DrawImage(g, img_bg01, 0, 0, 0);
		g.setColor(255, 255, 0);
		for (int i = 0; i < 4; i++) {
			ChangeAll.DrawString(g, "" + title.charAt(i), 6, 10 + 18 * i,
					Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(134, 134, 134);
		ChangeAll.DrawLine(g, 26, 0, 26, 208);
		g.setColor(102, 102, 102);
		ChangeAll.DrawLine(g, 27, 0, 27, 208);
		g.setColor(57, 57, 57);
		ChangeAll.DrawLine(g, 28, 0, 28, 208);
		g.setColor(22, 22, 22);
		ChangeAll.DrawLine(g, 29, 0, 29, 208);

		g.setColor(0, 0, 0);
		ChangeAll.FillRoundRect(g, 42, 52, 115, 93, 10, 10);
		g.setColor(255, 255, 255);
		ChangeAll.DrawRoundRect(g, 42, 52, 115, 93, 10, 10);
		for (int i = 0; i < 3; i++) {
			if (i == listIndex)
				drawTrianglePt(g, 49, 70 + 25 * i, 0);

			// setColor(int) ignores the top byte, so 0xffffffff is drawn as 0xffffff.
			g.setColor(0xffffffff); // white
			ChangeAll.DrawString(g, strCont[i], 56, 68 + 25 * i,
					Graphics.TOP | Graphics.LEFT);
			ChangeAll.DrawString(g, mEg.saveTimeStr[i], 112, 68 + 25 * i,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Settings screen with one row, music, showing on or off from mEg.isSound; left, right and OK
	 * toggle it in keyPressed and Soft1 saves it. Goto(pt_Setup) sets listIndex to 0 and no key on
	 * this screen changes it.
	 */
	private void windowSetup(Graphics g) {
		String[][] strSetup = {{"music", "on", "off"},};

		String title = "setting";

		ChangeAll.DrawImage(g, img_bg01, 0, 0, 0);
		g.setColor(255, 255, 0);
		for (int i = 0; i < 7; i++) {
			ChangeAll.DrawString(g, "" + title.charAt(i), 6, 10 + 18 * i,
					Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(134, 134, 134);
		ChangeAll.DrawLine(g, 26, 0, 26, 208);
		g.setColor(102, 102, 102);
		ChangeAll.DrawLine(g, 27, 0, 27, 208);
		g.setColor(57, 57, 57);
		ChangeAll.DrawLine(g, 28, 0, 28, 208);
		g.setColor(22, 22, 22);
		ChangeAll.DrawLine(g, 29, 0, 29, 208);

		g.setColor(0, 0, 0);
		ChangeAll.FillRoundRect(g, 42, 52, 115, 93, 10, 10);
		g.setColor(255, 255, 255);
		ChangeAll.DrawRoundRect(g, 42, 52, 115, 93, 10, 10);
		for (int i = 0; i < 1; i++) {
			g.setColor(-1);
			ChangeAll.DrawString(g, strSetup[i][0], 59, 72 + 20 * i,
					Graphics.TOP | Graphics.LEFT);
			if (i == 0) {
				ChangeAll.DrawString(g, strSetup[i][mEg.isSound ? 1 : 2], 126,
						72 + 20 * i, Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setColor(255, 255, 0);
		ChangeAll.DrawString(g, "YES", 59, 120, Graphics.TOP
				| Graphics.LEFT);
		ChangeAll.DrawString(g, "NO", 113, 120, Graphics.TOP
				| Graphics.LEFT);

	}

	/**
	 * Scrolling help text: maxLine is set to the 13 lines on every paint, 11 are shown 16 px apart
	 * from startLine, and arrows appear when more lines lie below or above. keyPressed keeps
	 * startLine in 0..2, so strhelp[i + startLine] stays inside the array.
	 */
	private void windowHelp(Graphics g) {
		String[] strhelp = {"operation：", "【2】、【8】", "control mark to",
				"move up or down", "【4】、【6】", "control mark to ",
				"move left or right", "【５】confirm", "【soft key right】",
				"pause or", "cancel", "【soft key left】", "confirm / menu"};

		String title = "illustration";
		maxLine = strhelp.length;

		ChangeAll.DrawImage(g, img_bg01, 0, 0, 0);
		g.setColor(255, 255, 0);
		for (int i = 0; i < title.length(); i++) {
			ChangeAll.DrawString(g, "" + title.charAt(i), 6, 10 + 20 * i,
					Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(134, 134, 134);
		ChangeAll.DrawLine(g, 26, 0, 26, 208);
		g.setColor(102, 102, 102);
		ChangeAll.DrawLine(g, 27, 0, 27, 208);
		g.setColor(57, 57, 57);
		ChangeAll.DrawLine(g, 28, 0, 28, 208);
		g.setColor(22, 22, 22);
		ChangeAll.DrawLine(g, 29, 0, 29, 208);

		g.setColor(255, 255, 255);
		for (int i = 0; i < 11; i++) {
			ChangeAll.DrawString(g, strhelp[i + startLine], 40, 16 + 16 * i,
					Graphics.TOP | Graphics.LEFT);
		}
		if (startLine < maxLine - 11)
			drawRegion_1(g, img_pt, 0, 0, 4, 7, TRANS_ROT90, 100, 198,
					Graphics.TOP | Graphics.LEFT);
		if (startLine > 0)
			drawRegion_1(g, img_pt, 0, 0, 4, 7, TRANS_MIRROR, 100, 6,
					Graphics.TOP | Graphics.LEFT);
		g.setColor(255, 0, 0);
		ChangeAll.DrawString(g, "back", 140, 191, Graphics.TOP
				| Graphics.LEFT);

	}

	/**
	 * Breaks s into lines no wider than drawWidth in mediumFont, breaking at any character and at
	 * each newline. A newline is appended so the last line is flushed, and the character that
	 * crosses the width starts the next line with its width already counted. Example with 6-px
	 * characters, "abcd" and width 15: at 'c' the sum is 18, so "ab" is cut and 'c' starts the
	 * count at 6; the appended newline then flushes "cd", giving {"ab", "cd"}.
	 */
	public static String[] getStrings(String s, int drawWidth) {
		int begin = 0;
		int lineWidth = 0;
		Vector vS = new Vector();

		s += '\n';

		for (int i = 0; i < s.length(); i++) {

			lineWidth += mediumFont.charWidth(s.charAt(i));

			if (lineWidth >= drawWidth || s.charAt(i) == '\n') {

				vS.addElement(new String(s.substring(begin, i)));

				begin = i;
				// A newline is left out of the next line, so the counter restarts at 0; otherwise
				// begin equals i and the breaking character's width carries over. Two newlines in
				// a row give an empty line.
				if (s.charAt(i) == '\n') {
					begin++;
				}
				lineWidth = begin == i ? mediumFont.charWidth(s.charAt(i)) : 0;
			}
		}

		String[] strs = new String[vS.size()];
		for (int i = 0; i < vS.size(); i++) {
			strs[i] = (String) vS.elementAt(i);
		}
		return strs;

	}

	/**
	 * About text laid out like windowHelp: 25 lines with 11 shown from startLine, which keyPressed
	 * keeps in 0..14; the divider is 4 px further left and the text starts at x 25.
	 */
	private void windowIntro(Graphics g) {
		String[] strIntro = {"Starvale is a", "professional company",
				"which deals in mobile", "games and other",
				"mobile products, you ", "can find the best and ",
				"cheapest games here  ",
				"which can make your ", "game experience much ",
				"more wonderful, each ", "game is selected ",
				"carefully by our ", "professional staffs in ",
				"order to make you ", "satisfied.If you ",
				"have any questions or", "suggestions please ",
				"login our website", "www.starvale.example",
				"to find the answers", "or email us at", "support@starvale",
				".example we will be ", "always there and ", "waiting for you!"};

		String title = "about";
		maxLine = strIntro.length;

		ChangeAll.DrawImage(g, img_bg01, 0, 0, 0);
		g.setColor(255, 255, 0);
		for (int i = 0; i < title.length(); i++) {
			ChangeAll.DrawString(g, "" + title.charAt(i), 6, 10 + 18 * i,
					Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(134, 134, 134);
		ChangeAll.DrawLine(g, 22, 0, 22, 208);
		g.setColor(102, 102, 102);
		ChangeAll.DrawLine(g, 23, 0, 23, 208);
		g.setColor(57, 57, 57);
		ChangeAll.DrawLine(g, 24, 0, 24, 208);
		g.setColor(22, 22, 22);
		ChangeAll.DrawLine(g, 25, 0, 25, 208);

		g.setColor(255, 255, 255);
		for (int i = 0; i < 11; i++) {
			ChangeAll.DrawString(g, strIntro[i + startLine], 25, 16 + 16 * i,
					Graphics.TOP | Graphics.LEFT);
		}
		if (startLine < maxLine - 11)
			drawRegion_1(g, img_pt, 0, 0, 4, 7, TRANS_ROT90, 100, 198,
					Graphics.TOP | Graphics.LEFT);
		if (startLine > 0)
			drawRegion_1(g, img_pt, 0, 0, 4, 7, TRANS_MIRROR, 100, 6,
					Graphics.TOP | Graphics.LEFT);
		g.setColor(255, 0, 0);
		ChangeAll.DrawString(g, "back", 140, 191, Graphics.TOP
				| Graphics.LEFT);

	}

	/**
	 * Title screen: the logo is revealed in steps as logoCount rises, its bottom strip widening
	 * over 6..17, then the lower 23 rows and finally all 44, its top moving from y 90 to 56 by
	 * count 24. From 30 on "Press to start" blinks, shown for 3 of every 6 counts; Soft1 and the
	 * OK keys leave this screen only once logoCount passes 30.
	 */
	private void windowLogo(Graphics g) {

		g.translate(0, 0);
		ChangeAll.SetClip(g, 0, 0, getWidth(), getHeight());
		ChangeAll.DrawImage(g, img_back, 0, 0, Graphics.LEFT
				| Graphics.TOP);

		if (logoCount > 5 && logoCount < 9) {
			drawRegion_1(g, img_logoString, 0, 67, 25, 10, 0, -5, 90, 0);
		} else if (logoCount >= 9 && logoCount < 12) {
			drawRegion_1(g, img_logoString, 0, 67, 86, 10, 0, -5, 90, 0);
		} else if (logoCount >= 12 && logoCount < 15) {
			drawRegion_1(g, img_logoString, 0, 67, 137, 10, 0, -5, 90, 0);
			drawRegion_1(g, img_logoString, 10, 67, 127, 10, 0, 30, 90, 0);
		} else if (logoCount >= 15 && logoCount < 18) {
			drawRegion_1(g, img_logoString, 0, 67, 137, 10, 0, -5, 90, 0);
			drawRegion_1(g, img_logoString, 10, 67, 127, 10, 0, 60, 90, 0);
		} else if (logoCount >= 18 && logoCount < 21) {
			drawRegion_1(g, img_logoString, 0, 67, 137, 10, 0, gameWidth / 2
					- 68, 90, 0);
		} else if (logoCount >= 21 && logoCount < 24) {
			drawRegion_1(g, img_logoString, 0, 44, 137, 23, 0, gameWidth / 2
					- 68, 77, 0);
		} else if (logoCount >= 24 && logoCount < 30) {
			drawRegion_1(g, img_logoString, 0, 0, 137, 44, 0, gameWidth / 2
					- 68, 56, 0);
		} else if (logoCount >= 30) {
			drawRegion_1(g, img_logoString, 0, 0, 137, 44, 0, gameWidth / 2
					- 68, 56, 0);
			if (logoCount % 6 < 3) {
				drawStringX(g, "Press to start", 88, 130, 0xffdf00, 0x0000, Graphics.HCENTER
						| Graphics.TOP);
			}
		}

	}

	// g 母版 ，str 要画的字符串 ，x,y 字符串位置，rgb1文字外部颜色，rgb2 文字内部颜色 v 文字锚点
	public void DrawStr(Graphics g, String str, int x, int y, int rgb1,
			int rgb2, int anchor) {

		// Four copies shifted one pixel left, right, down and up form the outline, and the copy
		// drawn last in rgb2 fills it. Unlike drawStringX it adds fill_Width and fill_Height
		// itself and calls g.drawString directly.
		g.setColor(rgb1);
		g.drawString(str, x + 1 + ChangeAll.fill_Width, y
				+ ChangeAll.fill_Height, anchor);
		g.drawString(str, x - 1 + ChangeAll.fill_Width, y
				+ ChangeAll.fill_Height, anchor);
		g.drawString(str, x + ChangeAll.fill_Width, y + 1
				+ ChangeAll.fill_Height, anchor);
		g.drawString(str, x + ChangeAll.fill_Width, y - 1
				+ ChangeAll.fill_Height, anchor);

		g.setColor(rgb2);
		g.drawString(str, x + ChangeAll.fill_Width, y + ChangeAll.fill_Height,
				anchor);
	}

	/**
	 * Outlined text through ChangeAll.DrawString: outlineColor is drawn at the four one-pixel
	 * offsets and color on top; windowLogo uses it for the blinking prompt.
	 */
	private void drawStringX(Graphics g, String str, int sx, int sy, int color,
			int outlineColor, int achor) {
		// The outline colour comes before the fill colour, the reverse of their order in DrawStr.
		g.setColor(outlineColor);
		ChangeAll.DrawString(g, str, sx, sy - 1, achor);
		ChangeAll.DrawString(g, str, sx, sy + 1, achor);
		ChangeAll.DrawString(g, str, sx - 1, sy, achor);
		ChangeAll.DrawString(g, str, sx + 1, sy, achor);
		g.setColor(color);
		ChangeAll.DrawString(g, str, sx, sy, achor);
	}

	/**
	 * Builds one game frame as layers from back to front: map tiles, planets, enemy and own
	 * fleets, the planet-menu band, the clock, the battle grid, point menus, the planet map, the
	 * close-up battle, list windows, the cursor, battle start and end wipes, the setup box and the
	 * pause label. Most layers test mEg.bViewState or other Engine flags and draw nothing
	 * otherwise. It is synchronized on the canvas, as are Goto, keyPressed and keyReleased.
	 */
	private synchronized void windowGame(Graphics g) {
		// An exception in any layer, for example a failed number parse in menu text, ends the
		// frame there and the layers above it are skipped for this paint.
		try {
			g.setColor(0);
			ChangeAll.FillRect(g, 0, 0, gameWidth, gameHeight);

			drawBack(g, false);

			drawPlanet(g);
			drawMovingEnemyFleet(g);
			drawMyFleetMoving(g);

			drawPlanetMenu_GO(g);

			drawClock(g);

			drawBattle(g);

			drawMenu_1(g);
			drawPlanetMap(g);

			if (mEg.bViewState == 40) {
				draw_Battle(g);
			}

			drawPlanetMenuFleet(g);
			drawPoint(g);

			drawBattleStartAni(g);
			drawBattleEndAni(g);

			if (mEg.bViewState == 97) {
				drawSetup(g);
			}

			drawPause(g);
		} catch (Exception e) {

		}
	}

	/**
	 * Outside battles, shows "paused" while Engine.bTimeCtrl is set and the view state is 0 or 1;
	 * keyPressed also ignores the left soft key and the select key while that flag is set.
	 */
	private void drawPause(Graphics g) {
		if (!mEg.bBattle) {
			if (Engine.bTimeCtrl
					&& (mEg.bViewState == 0 || mEg.bViewState == 1)) {
				g.setColor(0xff0000);
				ChangeAll
						.DrawString(g, "paused", gameWidth / 2, gameHeight / 2, Graphics.HCENTER
								| Graphics.TOP);
			}
		}

	}

	/**
	 * Draws the 32-px tiles of mEg.fixData. In battle mode tiles stay at their grid position and
	 * only those starting inside 180×210 are drawn; on the map tiles are shifted by offsetX and
	 * offsetY and limited to those overlapping the viewport.
	 */
	private void drawBack(Graphics g, boolean bBattle) {

		for (int i = 0; i < mEg.fixData.length; i++) {
			for (int j = 0; j < mEg.fixData[i].length; j++) {
				int tileX = j * 32;
				int tileY = i * 32;

				// Example on the map: offsetX 100 passes tile x values 96 to 288, which land at -4
				// to 188 on screen, while the tile at 64 would cover -36..-5 and is skipped.
				if (bBattle) {
					if (tileX < 180 && tileY < 210)
						ChangeAll.DrawImage(g,
								img_bgmap[mEg.fixData[i][j].ID], tileX, tileY,
								0);
				} else {
					// only tiles inside the visible area
					if (tileX > mEg.offsetX - 32
							&& tileX < mEg.offsetX + 192
							&& tileY > mEg.offsetY - 32
							&& tileY < mEg.offsetY + 224)
						ChangeAll.DrawImage(g,
								img_bgmap[mEg.fixData[i][j].ID], tileX
										- mEg.offsetX, tileY - mEg.offsetY, 0);
				}
			}
		}
	}

	/**
	 * Opening wipe for view state 120, timed by mEg.pTime: a grid of 8×10 black 22-px cells
	 * shrinks from full cells at pTime 0-1 to 18 px at 2-3 and 12 px at 4-5, uncovering the
	 * battle, and pTime 6 to 17 shows the "round one" banner through drawAniBar with its own count
	 * starting at 0.
	 */
	private void drawBattleStartAni(Graphics g) {
		if (mEg.bViewState == 120) {
			g.setColor(0);
			for (int j = 0; j < 10; j++) {
				for (int i = 0; i < 8; i++) {
					// From pTime 6 the break leaves each row at once, so the grid is no longer
					// filled.
					if (mEg.pTime < 2) {
						ChangeAll.FillRect(g, i * 22, j * 22, 22, 22);
						continue;
					} else if (mEg.pTime < 4) {
						ChangeAll
								.FillRect(g, i * 22 + 2, j * 22 + 2, 18, 18);
						continue;
					} else if (mEg.pTime < 6) {
						ChangeAll
								.FillRect(g, i * 22 + 5, j * 22 + 5, 12, 12);
						continue;
					} else
						break;
				}
			}
			if (mEg.pTime >= 6 && mEg.pTime < 18) {
				drawAniBar(g, mEg.pTime - 6, "round one");
			}

		}
	}

	/**
	 * Closing wipe for view states 115 and 110 while bNextViewState is non-zero: pTime 0 to 11
	 * runs the banner with mEg.message, then the grid grows back, 12 px at 12-13, 18 px at 14-15
	 * and full cells at 16-17.
	 */
	private void drawBattleEndAni(Graphics g) {
		if (mEg.bViewState == 115 && mEg.bNextViewState != 0
				|| mEg.bViewState == 110 && mEg.bNextViewState != 0) {
			if (mEg.pTime == 0) {
				if (mEg.bViewState == 115) {
					str = "fail";
				} else if (mEg.bViewState == 110) {
					str = "success";
				}
			}

			if (mEg.pTime >= 0 && mEg.pTime < 12) {
				drawAniBar(g, mEg.pTime, mEg.message);
			}

			if (mEg.pTime >= 12) {
				g.setColor(0);
				for (int j = 0; j < 10; j++) {
					for (int i = 0; i < 8; i++) {
						if (mEg.pTime < 14) {
							ChangeAll.FillRect(g, i * 22 + 5, j * 22 + 5, 12,
									12);
							continue;
						} else if (mEg.pTime < 16) {
							ChangeAll.FillRect(g, i * 22 + 2, j * 22 + 2,
									18, 18);
							continue;
						} else if (mEg.pTime < 18) {
							ChangeAll.FillRect(g, i * 22, j * 22, 22, 22);
							continue;
						} else
							break;
					}
				}
			}
		}
	}

	/**
	 * Two 70×16 halves of the banner slide in from the sides, the right one rotated 180°: for
	 * pTime 0..5 the left half is at -74 + 14*(pTime/2), so -74, -60 and -46, and the right at
	 * 180, 166 and 152. From 6 to 11 they rest at 18 and 88, meeting in the middle, and str
	 * appears centred for 7 to 11.
	 */
	public void drawAniBar(Graphics g, int pTime, String str) {
		if (pTime >= 0 && pTime < 6) {
			drawRegion_1(g, img_ui04, 20, 0, 70, 16, 0, -74 + 14 * (pTime / 2),
					88, 0);
			drawRegion_1(g, img_ui04, 20, 0, 70, 16, TRANS_ROT180, 180 + -14 * (pTime / 2), 88, 0);
		} else if (pTime >= 6 && pTime < 12) {
			drawRegion_1(g, img_ui04, 20, 0, 70, 16, 0, 18, 88, 0);
			drawRegion_1(g, img_ui04, 20, 0, 70, 16, TRANS_ROT180, 88, 88, 0);
			if (pTime >= 7 && pTime <= 11) {
				g.setColor(0);
				ChangeAll
						.DrawString(g, str, 88, 87, Graphics.HCENTER
								| Graphics.TOP);

			}
		}

	}

	/**
	 * Round banner for view state 122, built from bt_number during pTime 0..11. A gameNumber below
	 * 10 uses one word, so 2 gives "round three"; above 9, 10 is subtracted and "one" prefixed, so
	 * 12 gives "round onethree" and 10 gives "round one" followed by the 〇 mark.
	 */
	private void drawBattleNumber(Graphics g) {
		if (mEg.pTime >= 0 && mEg.pTime < 12) {

			int num = mEg.gameNumber;
			String zeroMark = "〇";
			String ss = "";
			if (num > 9) {
				num -= 10;
				if (num == 0) {
					ss = "round " + bt_number[num] + zeroMark + "";
				} else if (num < 9) {
					ss = "round " + bt_number[0] + bt_number[num] + "";
				} else if (num == 10) {
					ss = "round " + bt_number[1] + zeroMark + "";
				}
			} else
				ss = "round " + bt_number[num] + "";
			drawAniBar(g, mEg.pTime, ss);
		}
	}

	/**
	 * Draws each planet with sort 1 and id below 4 on the 32-px map grid, culled as in drawBack,
	 * using columns 1..4 of its planetData_info row as the source rectangle in img_planet.
	 */
	private void drawPlanet(Graphics g) {
		for (int i = 0; i < mEg.planetData.length; i++) {
			if (mEg.planetData[i].sort == 1 && mEg.planetData[i].id < 4) {
				int tileX = mEg.planetData[i].drawX * 32;
				int tileY = mEg.planetData[i].drawY * 32;

				if (tileX > mEg.offsetX - 32
						&& tileX < mEg.offsetX + 192
						&& tileY > mEg.offsetY - 32
						&& tileY < mEg.offsetY + 224) {
					drawRegion_1(g, img_planet, Engine.planetData_info[mEg.planetData[i].id][1],
							Engine.planetData_info[mEg.planetData[i].id][2],
							Engine.planetData_info[mEg.planetData[i].id][3],
							Engine.planetData_info[mEg.planetData[i].id][4], 0,
							tileX - mEg.offsetX, tileY - mEg.offsetY, 0);
				}
			}
		}
	}


    /**
     * While mEg.menuAnim is non-zero, draws the menu of the current view state: a top bar for the
     * player's own force or for a viewed planet, a row of point-menu icons for states 2, 3, 81,
     * 87, 124, 61 and 51, or the fleet column for 82 and 88. Icon ids are offsets into
     * menuImage_info, and unused slots stay -1 for drawPointMenu to skip.
     */
    private void drawMenu_1(Graphics g) {
        int i;
        int x, y;
        int[] menuIds = new int[5];
        if (mEg.menuAnim != 0) {
            //取得当前显示点数坐标
            if (mEg.bDel) {
                x = mEg.pointTempMenuX;
                y = mEg.pointTempMenuY;
            } else {
                x = mEg.pointMenuX;
                y = mEg.pointMenuY;

            }

            for (i = 0; i < 5; i++) {
                menuIds[i] = -1;
            }
            // This test passes only for state 0, so the else-if below catches 1 and any negative
            // state. The bar's y is planetData_info[0][13 + menuAnim] and menuAnim is passed as
            // the bar's markY, so the bar and its figures move with the animation step.
            if (mEg.bViewState < 1 && mEg.bViewState > -1) {
                draw_topMenu(g, mEg.forceId, mEg.forceId, 0, Engine.planetData_info[0][13 + mEg.menuAnim], false, 0, mEg.menuAnim, mEg.confSh);
                g.setColor(0xffffff);
                String planet_Name = "";
                switch (mEg.forceId) {
                    case 0:
                        planet_Name = "STAR";
                        break;
                    case 1:
                        planet_Name = "EARTH";
                        break;
                    case 3:
                        planet_Name = "MOON";
                        break;
                }
                // Slides the title down 4 px per animation step, so menuAnim 3 gives y 4.
                // The x is nudged left by half the name length, so "EARTH" is drawn centred at 47.
                // Force 2 has no name and draws an empty string.
                ChangeAll.DrawString(g, planet_Name, 49 - planet_Name.length() / 2, -8 + mEg.menuAnim * 4, Graphics.HCENTER | Graphics.TOP);
            } else if (mEg.bViewState < 2) {
                draw_topMenu(g, mEg.pltforce, mEg.pltLevel, 0, Engine.planetData_info[0][13 + mEg.menuAnim], true,
                        0, mEg.menuAnim, mEg.muView_Info);
                g.setColor(0xffffff);
                ChangeAll.DrawString(g, mEg.viewPltName, 49, -8 + mEg.menuAnim * 4, Graphics.HCENTER | Graphics.TOP);
            } else if (mEg.bViewState < 3) {
                menuIds[0] = 16;
                menuIds[1] = 20;
                menuIds[2] = 24;
                menuIds[3] = 80;
                // States 2, 3, 81 and 87 hold map coordinates and are shifted by the scroll offset
                // here; states 124, 61 and 51 pass x and y unshifted.
                x = x - mEg.offsetX;
                y = y - mEg.offsetY;
                drawPointMenu(g, x, y, menuIds);
            } else if (mEg.bViewState < 4) {
                menuIds[0] = 4;
                menuIds[1] = 64;
                menuIds[2] = 68;
                menuIds[3] = 12;
                menuIds[4] = 28;
                x = x - mEg.offsetX;
                y = y - mEg.offsetY;
                drawPointMenu(g, x, y, menuIds);
            } else if (mEg.bViewState == 81) {

                menuIds[0] = 44;
                menuIds[1] = 72;
                menuIds[2] = 56;
                menuIds[3] = 60;
                x = x - mEg.offsetX;
                y = y - mEg.offsetY;
                drawPointMenu(g, x, y, menuIds);
            } else if (mEg.bViewState == 82) {
                // States 82 and 88 show the right-hand fleet column, for the player's force and
                // for the force of the enemy group being viewed.
                draw_RightFleetMenu(g, mEg.forceId, 0, 0, 0, true);
            } else if (mEg.bViewState == 87) {

                menuIds[0] = 56;
                x = x - mEg.offsetX;
                y = y - mEg.offsetY;
                drawPointMenu(g, x, y, menuIds);
            } else if (mEg.bViewState == 88) {
                draw_RightFleetMenu(g, mEg.enemy_outFleet_forceId, 0, 0, 0, false);
            } else if (mEg.bViewState == 124) {
                menuIds[0] = 84;
                menuIds[1] = 88;
                menuIds[2] = 52;
                drawPointMenu(g, x, y, menuIds);
            } else if (mEg.bViewState == 61) {
                // The icon list shrinks as menu_state rises, and retreatFlag adds icon 60 at the
                // end; for example menu_state 2 without a retreat leaves only 48 and 56.
                if (mEg.menu_state == 1) {
                    if (mEg.retreatFlag) {
                        menuIds[0] = 20;
                        menuIds[1] = 48;
                        menuIds[2] = 56;
                        menuIds[3] = 60;
                    } else {
                        menuIds[0] = 20;
                        menuIds[1] = 48;
                        menuIds[2] = 56;
                    }
                } else if (mEg.menu_state == 2) {
                    if (mEg.retreatFlag) {
                        menuIds[0] = 48;
                        menuIds[1] = 56;
                        menuIds[2] = 60;
                    } else {
                        menuIds[0] = 48;
                        menuIds[1] = 56;
                    }
                } else if (mEg.menu_state == 3) {
                    if (mEg.retreatFlag) {
                        menuIds[0] = 56;
                        menuIds[1] = 60;
                    } else {
                        menuIds[0] = 56;
                    }
                } else if (mEg.menu_state == 4) {
                    menuIds[0] = 56;
                }
                drawPointMenu(g, x, y, menuIds);
            } else if (mEg.bViewState == 51) {
                //draw select command menu--------------------------------
                menuIds[0] = 0;
                menuIds[1] = 4;
                menuIds[2] = 8;
                menuIds[3] = 12;
                menuIds[4] = 28;
                drawPointMenu(g, x, y, menuIds);
            }
        }
    }

    /**
     * Five RGB shades for each force id 0..3, used by draw_topMenu in order for the top strip, the
     * main band, the middle block, the lower blocks and the level strip.
     */
    static final int[][][] menuColorArr = new int[][][]{
            {
                    {0x3c, 0x7, 0xd},
                    {0x55, 0x17, 0x1e},
                    {0x89, 0x23, 0x2f},
                    {0x76, 0, 0xc},
                    {0xa7, 0x30, 0x3e}},
            {
                    //深蓝色
                    {0x7, 0x9, 0x3c},
                    {0x17, 0x19, 0x55},
                    {0x23, 0x27, 0x89},
                    {0, 0x3, 0x76},
                    {0x30, 0x34, 0xa7}},
            {
                    //橙色
                    {0x3c, 0x2d, 0x7},
                    {0x55, 0x44, 0x17},
                    {0x89, 0x6c, 0x23},
                    {0x76, 0x56, 0x00},
                    {0xa7, 0x85, 0x30}},
            {
                    //草绿色
                    {0xd, 0x3c, 0x7},
                    {0x1e, 0x55, 0x17},
                    {0x2f, 0x89, 0x2d},
                    {0xc, 0x76, 0},
                    {0x3e, 0xa7, 0x30}
            }
    };
    static Hashtable configHashTable;

    /**
     * Draws the top information bar for force fid at y offset dy. bType true shows three resource
     * icons with figures parsed from info, two if info has length 2, else six in two rows, plus
     * pLevel small marks; bType false shows two figures. markY is the animation step: the first
     * row of figures sits at markY*3/2, so 3 gives 4, the second at markY*6. A non-numeric info
     * entry makes Integer.parseInt throw.
     */
    private void draw_topMenu(Graphics g, int fid, int pLevel, int dx, int dy, boolean bType, int markX, int markY, String[] info) {
        // std2 selects the force's four values in proImage_info, 44, 28, 52 or 36 for fid 0 to 3;
        // fid must be 0..3, since menuColorArr is indexed with it as well.
        int std2 = 0;
        switch (fid) {
            case 0:
                std2 = 44;
                break;
            case 1:
                std2 = 28;
                break;
            case 2:
                std2 = 52;
                break;
            case 3:
                std2 = 36;
                break;
        }

        /***********************set left top menu color*************************/
        g.setColor(menuColorArr[fid][0][0], menuColorArr[fid][0][1], menuColorArr[fid][0][2]);
        ChangeAll.FillRect(g, 0, dy + 0, 176, 7);

        g.setColor(menuColorArr[fid][1][0], menuColorArr[fid][1][1], menuColorArr[fid][1][2]);

        ChangeAll.FillRect(g, 0, dy + 7, 176, 12);
        ChangeAll.FillRect(g, 30, dy + 7, 20, 6);

        g.setColor(menuColorArr[fid][2][0], menuColorArr[fid][2][1], menuColorArr[fid][2][2]);

        ChangeAll.FillRect(g, 30, dy + 13, 35, 6);

        g.setColor(menuColorArr[fid][3][0], menuColorArr[fid][3][1], menuColorArr[fid][3][2]);

        ChangeAll.FillRect(g, 0, dy + 16, 23, 11);
        ChangeAll.FillRect(g, 70, dy + 16, 110, 11);

        g.setColor(0x95, 0x95, 0x95);
        ChangeAll.FillRect(g, 0, dy + 14, 25, 1);
        ChangeAll.FillRect(g, 73, dy + 14, 110, 1);
        ChangeAll.FillRect(g, 0, dy + 27, 24, 1);
        ChangeAll.FillRect(g, 70, dy + 27, 120, 1);

        g.setColor(0x3b, 0x3b, 0x3b);
        ChangeAll.FillRect(g, 0, dy + 15, 25, 1);
        ChangeAll.FillRect(g, 73, dy + 15, 110, 1);
        ChangeAll.FillRect(g, 0, dy + 28, 24, 1);
        ChangeAll.FillRect(g, 70, dy + 28, 120, 1);

        // The same region is drawn twice, at x 23 and at x 59, with transform argument 0 and then
        // TRANS_MIRROR.
        drawRegion_1(g, img_back, Engine.proImage_info[std2], Engine.proImage_info[std2 + 1], Engine.proImage_info[std2 + 2], Engine.proImage_info[std2 + 3], 0, dx + 23, dy + 1, 0);
        drawRegion_1(g, img_back, Engine.proImage_info[std2], Engine.proImage_info[std2 + 1], Engine.proImage_info[std2 + 2], Engine.proImage_info[std2 + 3], TRANS_MIRROR, dx + 59, dy + 1, 0);

        g.setColor(menuColorArr[fid][4][0], menuColorArr[fid][4][1], menuColorArr[fid][4][2]);
        ChangeAll.FillRect(g, 32, dy + 19, 31, 4);
        g.setColor(0x95, 0x95, 0x95);
        ChangeAll.FillRect(g, 32, dy + 23, 32, 1);
        g.setColor(0x3b, 0x3b, 0x3b);
        ChangeAll.FillRect(g, 32, dy + 24, 32, 1);


        if (bType) {
            drawRegion_1(g, img_planetInfo, 0, 0, 8, 8, 0, dx + 79, dy + 3, 0);
            drawRegion_1(g, img_planetInfo, 8, 0, 8, 8, 0, dx + 112, dy + 3, 0);
            drawRegion_1(g, img_planetInfo, 16, 0, 8, 8, 0, dx + 145, dy + 3, 0);

            drawRegion_1(g, img_logoString, Engine.pointData_info[52], Engine.pointData_info[53], Engine.pointData_info[54], Engine.pointData_info[55],
                    0, dx + Engine.pointData_info[52], dy + Engine.pointData_info[53], 0);
            drawRegion_1(g, img_logoString, Engine.pointData_info[56], Engine.pointData_info[57], Engine.pointData_info[58], Engine.pointData_info[59],
                    0, dx + Engine.pointData_info[56], dy + Engine.pointData_info[57], 0);
            drawRegion_1(g, img_logoString, Engine.pointData_info[60], Engine.pointData_info[61], Engine.pointData_info[62], Engine.pointData_info[63],
                    0, dx + Engine.pointData_info[60], dy + Engine.pointData_info[61], 0);

            if (info.length == 2) {

                // Figures sit at x 90 and 122, with a third at 155 for six-value info; the second
                // row is at x 88, 116 and 150.
                drawNumber(g, 90, (markY * 3) / 2, Integer.parseInt(info[0]), false, 0, 0, 0, 0);
                drawNumber(g, 88 + 34, (markY * 3) / 2, Integer.parseInt(info[1]), false, 0, 0, 0, 0);

            } else {
                //赫星资源表示
                drawNumber(g, 90, (markY * 3) / 2, Integer.parseInt(info[0]), false, 0, 0, 0, 0);
                drawNumber(g, 88 + 34, (markY * 3) / 2, Integer.parseInt(info[1]), false, 0, 0, 0, 0);
                drawNumber(g, 155, (markY * 3) / 2, Integer.parseInt(info[2]), false, 0, 0, 0, 0);

                drawNumber(g, 88, markY * 6, Integer.parseInt(info[3]), false, 0, 0, 0, 0);
                drawNumber(g, 88 + 28, markY * 6, Integer.parseInt(info[4]), false, 0, 0, 0, 0);
                drawNumber(g, 150, markY * 6, Integer.parseInt(info[5]), false, 0, 0, 0, 0);
            }
            // Level marks sit 4 px apart from x 36 and use proImage_info 72..75 for forces 0 and 2
            // and 68..71 for 1 and 3; draw_DevelopWindow passes -1 to leave them out.
            if (pLevel > -1) {
                int i;
                if (fid == 0 || fid == 2) {
                    for (i = 0; i < pLevel; i++) {
                        drawRegion_1(g, img_back, Engine.proImage_info[72], Engine.proImage_info[73], Engine.proImage_info[74], Engine.proImage_info[75],
                                0, dx + 36 + 4 * i, dy + 18, 0);
                    }
                } else {
                    for (i = 0; i < pLevel; i++) {
                        drawRegion_1(g, img_back, Engine.proImage_info[68], Engine.proImage_info[69], Engine.proImage_info[70], Engine.proImage_info[71],
                                0, dx + 36 + 4 * i, dy + 18, 0);
                    }
                }
            }
        } else {
            drawRegion_1(g, img_logoString, Engine.pointData_info[52], Engine.pointData_info[53], Engine.pointData_info[54], Engine.pointData_info[55],
                    0, dx + 86, dy + 5, 0);
            drawRegion_1(g, img_back, Engine.proImage_info[64], Engine.proImage_info[65], Engine.proImage_info[66], Engine.proImage_info[67],
                    0, dx + 117, dy + 5, 0);

            // Here info[1] is drawn first, at x 99, and info[0] after it at 129; with markY 3 both
            // sit at y 5.
            drawNumber(g, 99, markY * 3 - 4, Integer.parseInt(info[1]), false, 0, 0, 0, 0);
            drawNumber(g, 129, markY * 3 - 4, Integer.parseInt(info[0]), false, 0, 0, 0, 0);
        }

        // The emblem comes from planetData_info row 0 for fid 0 and from row fid - 1 for the other
        // forces.
        if (fid == 0) {
            drawRegion_1(g, img_back, Engine.planetData_info[fid][9], Engine.planetData_info[fid][10], Engine.planetData_info[fid][11], Engine.planetData_info[fid][12],
                    0, 3 + markX, -1 + markY, 0);
        } else {
            drawRegion_1(g, img_back, Engine.planetData_info[fid - 1][9], Engine.planetData_info[fid - 1][10], Engine.planetData_info[fid - 1][11], Engine.planetData_info[fid - 1][12],
                    0, 3 + markX, -1 + markY, 0);
        }

    }

    /**
     * Right-hand fleet column: a 40-px panel in the force's colour from y 15, eight 16×14 slot
     * frames 15 px apart from y 29 and the force emblem. With viewType true each non-null
     * mEg.moveFleet entry fills the slot of its own index, leaving gaps; with false the fleets of
     * enemy_outFleet[enemy_curSlt] fill slots from the top. Only fleetLevel 0 lists fleets, and
     * both callers pass 0.
     */
    private void draw_RightFleetMenu(Graphics g, int fid, int fleetLevel, int dx, int dy, boolean viewType) {
        switch (fid) {
            case 0:
                //red
                g.setColor(0x89232f);
                break;
            case 1:
                g.setColor(0x000080);
                break;
            case 2:
                //orange
                g.setColor(0xa78530);
                break;
            case 3:
                g.setColor(0x2f8923);
                break;
        }
        //主区域
        ChangeAll.FillRect(g, 136 + dx, 15 + dy, 40, 138);
        //分区
        drawRegion_1(g, img_ui04, Engine.info_style[36], Engine.info_style[37], Engine.info_style[38], Engine.info_style[39],
                0, 136 + dx, 153 + dy, 0);
        //每个飞船框
        g.setColor(0x3333cc);
        int k;
        for (k = 0; k < 8; k++) {
            ChangeAll.DrawRect(g, 140 + dx, 29 + k * 15 + dy, 16, 14);
        }
        //星球logo
        drawRegion_1(g, img_back, Engine.planetData_info[fid][9], Engine.planetData_info[fid][10], Engine.planetData_info[fid][11], Engine.planetData_info[fid][12],
                0, 149 + dx, 5 + dy, 0);

        if (fleetLevel == 0) {
            if (viewType) {
              //移动阶段的右侧舰队列表
                for (k = 0; k < mEg.moveFleet.length; k++) {
                    if (mEg.moveFleet[k] != null) {
                        draw_smallFleet(g, mEg.moveFleet[k].img_id, 0, mEg.moveFleet[k].forceId, 141 + dx, 30 + k * 15 + dy);
                        drawClass(g, mEg.moveFleet[k].flt_class, 160 + dx, 30 + k * 15 + dy);
                    }
                }
            } else {
                //进攻阶段的右侧敌方舰队列表
                k = mEg.enemy_outFleet[mEg.enemy_curSlt].length;
                int i;
                for (i = 0; i < k; i++) {
                    draw_smallFleet(g, mEg.enemy_outFleet[mEg.enemy_curSlt][i].img_id, 0,
                            mEg.enemy_outFleet[mEg.enemy_curSlt][i].forceId, 141 + dx, 30 + i * 15 + dy);
                    drawClass(g, mEg.enemy_outFleet[mEg.enemy_curSlt][i].flt_class, 160 + dx, 30 + i * 15 + dy);
                }
            }
        }
    }


    private void drawClass(Graphics g, int cls_grade, int x, int y) {
        int badgeIdx = 0;
        // Badges for grades 1, 4 and 7 are shifted 4 px right and 3 px down, and those for 2, 5
        // and 8 3 px down; grades 3 and 6 are drawn at the given point.
        if (cls_grade == 1 || cls_grade == 4 || cls_grade == 7) {
            x += 4;
            y += 3;
        } else if (cls_grade == 2 || cls_grade == 5 || cls_grade == 8) {
            y += 3;
        }
        if (cls_grade == 1) {
            badgeIdx = 96;
        } else if (cls_grade == 2) {
            badgeIdx = 92;
        } else if (cls_grade == 3) {
            badgeIdx = 8;
        } else if (cls_grade == 4) {
            badgeIdx = 88;
        } else if (cls_grade == 5) {
            badgeIdx = 84;
        } else if (cls_grade == 6) {
            badgeIdx = 4;
        } else if (cls_grade == 7) {
            badgeIdx = 80;
        } else if (cls_grade == 8) {
            badgeIdx = 76;
        }
        // Grade 0 or any grade outside 1..8 leaves badgeIdx at 0 and draws nothing. Offsets step by
        // 4 because each proImage_info region holds four values: x, y, width and height.
        if (badgeIdx > 0) {
            drawRegion_1(g, img_back, Engine.proImage_info[badgeIdx], Engine.proImage_info[badgeIdx + 1], Engine.proImage_info[badgeIdx + 2], Engine.proImage_info[badgeIdx + 3],
                    0, x, y, 0);
        }

    }



    ////////////////////////////////////////////////////////////
		//バトルフォーム
    ////////////////////////////////////////////////////////////
    private void drawBattle(Graphics g) {
    	// Battle-map layer, drawn only while mEg.bBattle: the grid and units, the blinking attack
    	// path, the setup box and the moving unit, then at most one overlay picked by view state
    	// (54 and 56 a fleet list, 77 a notice, 64 another list, 91 fire lines and explosions, 72
    	// a notice, 68 fleet properties, 122 the round banner), then any chained explosion and the
    	// minimap.
    	if(mEg.bBattle){
    		draw_StorageBattle( g);
    		drawAttackPath( g);
        battleSetup(g);
        drawMovingFleet(g);
        // States 54 and 56 list fleets with class badges and no bottom text; state 64 uses
        // menuString[6][5] as bottom text and shows no badges.
        if(mEg.bViewState == 0x36 ||mEg.bViewState == 0x38){
        	 drawListWindow_1( g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt	, "", mEg.fldSelected,0,false,mEg.flt_title,null,true,mEg.flt_cls );
        }else if(mEg.bViewState == 0x4d){
        	g.setColor(0xffffff);
        	ChangeAll.DrawString(g, "no information", gameWidth/2, gameHeight/2, Graphics.TOP | Graphics.HCENTER);
        }else if(mEg.bViewState == 0x40){
			drawListWindow_1( g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, mEg.menuString[6][5], mEg.fldSelected,0,false,mEg.flt_title,null,false,null );
		
        	}else if(mEg.bViewState == 0x5b && !mEg.bFire){

        		//戦闘時の火線
       		g.setColor(0xff0000);
      		// Fire lines show only before the explosion starts, while expCount is 0. They start 11
      		// px right and down of startMovePosTemp; fire_tan -1 draws a straight 6-px stroke, up
      		// for directions 1 and 3 and down for 0 and 2, while another fire_tan ends the stroke
      		// 6 px to the side and fire_tan px up or down by direction.
      		if(mEg.expCount == 0){
      			if(mEg.fire_tan ==-1){
      				switch(mEg.fire_direct){
      					case 0x01:case 0x03:
      	      				drawTileFire(g, mEg.startMovePosTemp[0]+11,mEg.startMovePosTemp[1]+11,mEg.startMovePosTemp[0]+11,mEg.startMovePosTemp[1]-6+11,mEg.fire_direct,mEg.fire_tan);

      					break;
      					case 0x02:case 0x00:
      	      				drawTileFire(g, mEg.startMovePosTemp[0]+11,mEg.startMovePosTemp[1]+11,mEg.startMovePosTemp[0]+11,mEg.startMovePosTemp[1]+6+11,mEg.fire_direct,mEg.fire_tan);
      					break;
      				}
      				
      			}else{
      				switch(mEg.fire_direct){
      					case 0x01:
      	      				drawTileFire(g, mEg.startMovePosTemp[0]+11,mEg.startMovePosTemp[1]+11,mEg.startMovePosTemp[0]+6+11,mEg.startMovePosTemp[1]-mEg.fire_tan+11,mEg.fire_direct,mEg.fire_tan);
      					break;
      					case 0x02:
      	      				drawTileFire(g, mEg.startMovePosTemp[0]+11,mEg.startMovePosTemp[1]+11,mEg.startMovePosTemp[0]-6+11,mEg.startMovePosTemp[1]+mEg.fire_tan+11,mEg.fire_direct,mEg.fire_tan);
      					break;
      					case 0x00:
      	      				drawTileFire(g, mEg.startMovePosTemp[0]+11,mEg.startMovePosTemp[1]+11,mEg.startMovePosTemp[0]+6+11,mEg.startMovePosTemp[1]+mEg.fire_tan+11,mEg.fire_direct,mEg.fire_tan);

      					break;
      					case 0x03:
      	      				drawTileFire(g, mEg.startMovePosTemp[0]+11,mEg.startMovePosTemp[1]+11,mEg.startMovePosTemp[0]-6+11,mEg.startMovePosTemp[1]-mEg.fire_tan+11,mEg.fire_direct,mEg.fire_tan);
      					break;
      					
      				}
      			}
      		}
					// A counter-attack (co_Atkable 1) uses the 13-frame explosion, other cases the
					// 6-frame one; fireEndCount 0 puts it on endMovePos and 1 on startMovePos.
					if(mEg.co_Atkable == 1){
						if(mEg.expCount > 0 && mEg.expCount <= 13)
							if(mEg.fireEndCount==0){
								//爆発アニメーション
								drawTileCompleteExplosion(g, mEg.expCount, mEg.endMovePos);

							}else if(mEg.fireEndCount==1){
								//爆発アニメーション
								drawTileCompleteExplosion(g, mEg.expCount, mEg.startMovePos);
							}
					}else{
						if(mEg.expCount > 0 && mEg.expCount <= 6)
							if(mEg.fireEndCount==0){
								//爆発アニメーション
								drawTileExplosion(g, mEg.expCount, mEg.endMovePos);

							}else if(mEg.fireEndCount==1){
								//爆発アニメーション
								drawTileExplosion(g, mEg.expCount, mEg.startMovePos);
							}
					}
        	}else if(mEg.bNotAtk){
						// bNotAtk shows a boxed "attack impossible" notice, 140×27, when none of
						// the earlier view states in this chain matched; state 72 uses the same
						// box for its move notice.
						g.setColor(0x00);
						ChangeAll.FillRect(g, 18, 85, 140, 27);
						g.setColor(0xffffff);
						ChangeAll.DrawRect( g, 18, 85, 140, 27);
						ChangeAll.DrawString( g, "attack impossible", 88, 90, Graphics.TOP | Graphics.HCENTER);
        		
        		
        	}else if(mEg.bViewState == 0x48){
				g.setColor(0x00);
				ChangeAll.FillRect(g, 18, 85, 140, 27);
				g.setColor(0xffffff);
				ChangeAll.DrawRect( g, 18, 85, 140, 27);
				ChangeAll.DrawString( g, "move impossible", 88, 90, Graphics.TOP | Graphics.HCENTER);
        	
        }else if(mEg.bViewState == 0x44){
					drawFleetProperty( g,mEg.viewFldSlt,mEg.message,mEg.armList,mEg.fldSelected,true,mEg.pointObject.pY,mEg.fleet_proInfo);
        }else if(mEg.bViewState == 0x7a){
        	// pTime is advanced here, inside the paint, so the banner's twelve frames last twelve
        	// paints.
        	drawBattleNumber( g );
        	mEg.pTime++;
        }
        
				// Chained explosion started by draw_Battle: each paint first increments
				// compExpcount and then draws that frame, so from -1 it draws frames 0 to 14, of
				// which only 1..13 show anything, and the next paint resets both fields to -1.
				if(drawExplosionID == 0){
					if(compExpcount <= 13){
						compExpcount++;
								//爆発アニメーション
								drawTileCompleteExplosion(g, compExpcount, mEg.startMovePos);
					}else{
						compExpcount = -1;
						drawExplosionID = -1;
					}
				}else if(drawExplosionID == 1){
					if(compExpcount <= 13){
						compExpcount++;
								//爆発アニメーション
								drawTileCompleteExplosion(g, compExpcount, mEg.endMovePos);
					}else{
						compExpcount = -1;
						drawExplosionID = -1;
					}
				}
				
        drawStroageBattle_Map(g);
    }	}
	
		/**
		 * 攻撃元と攻撃先のマスを点滅表示します
		 * 
		 * @param g	Graphics
		 */
		private void drawAttackPath(Graphics g) {
		// In view state 101 the start cell's outline blinks while m_count is below 10 and the
		// target cell's afterwards, each shown when m_count % 4 is 2 or 3.
		if(mEg.bViewState == 0x65 ){
if(mEg.m_count<10){
if(mEg.m_count%4 >1){
g.setColor(0xc7ef09);
ChangeAll.DrawRect( g, mEg.startMovePos[0], mEg.startMovePos[1], Engine.BT_CELL,Engine.BT_CELL);
}
}else{
				if(mEg.m_count%4 >1){
				g.setColor(0xf2f50b);
				ChangeAll.DrawRect( g, mEg.endMovePos[0], mEg.endMovePos[1], Engine.BT_CELL,Engine.BT_CELL);
				}
				}

		}
		}
	
		/*====================================================
				// 攻撃線処理		
		 ====================================================*/
		void drawTileFire(Graphics g,int x1,int y1,int x2,int y2,int direct,int tan){
		// Each stroke is a 2-px line: the given segment plus a copy shifted one pixel right and
		// down. Three strokes are drawn, the centre one and two parallel copies; for a straight
		// fire (tan -1) the copies sit 6 px to either side and 6 px up for directions 0 and 2 or
		// down for 1 and 3, otherwise they use (dx, dy) and (dx1, dy1) from the table below, for
		// example one 6 px right and one 6 px up for direction 2.
		int dx=0,dy=0,dx1=0,dy1=0;
		
			switch(direct){
				case 0x00:
					dx = -6;dy = 0;dx1 = 0;dy1 = -6;
									break;
								case 0x01:
									dx = -6;dy = 0;dx1 = 0;dy1 = 6;
									break;
								case 0x02:
									dx = 6;dy = 0;dx1 = 0;dy1 = -6;
									break;
								case 0x03:
									dx = 6;dy = 0;dx1 = 0;dy1 = 6;
									break;
								
			}
			if(tan == -1){

				ChangeAll.DrawLine(g,x1, y1, x2, y2);
				ChangeAll.DrawLine(g,x1+1, y1+1, x2+1, y2+1);
				switch(direct){
					case 0x00:case 0x02:
						ChangeAll.DrawLine(g,x1-6, y1-6, x2-6, y2-6);
						ChangeAll.DrawLine(g,x1+1-6, y1+1-6, x2+1-6, y2+1-6);

						ChangeAll.DrawLine(g,x1+6, y1-6, x2+6, y2-6);
						ChangeAll.DrawLine(g,x1+1+6, y1+1-6, x2+1+6, y2+1-6);
						break;
					case 0x01:case 0x03:
						ChangeAll.DrawLine(g,x1-6, y1+6, x2-6, y2+6);
						ChangeAll.DrawLine(g,x1+1-6, y1+1+6, x2+1-6, y2+1+6);
						ChangeAll.DrawLine(g,x1+6, y1+6, x2+6, y2+6);
						ChangeAll.DrawLine(g,x1+1+6, y1+1+6, x2+1+6, y2+1+6);
						break;
				}
				
					}else{

				ChangeAll.DrawLine(g,x1+0, y1, x2+0, y2);
				ChangeAll.DrawLine(g,x1+1, y1+1, x2+1, y2+1);
					
					
				ChangeAll.DrawLine(g,x1+dx, y1+dy, x2+dx, y2+dy);
				ChangeAll.DrawLine(g,x1+1+dx, y1+1+dy, x2+1+dx, y2+1+dy);
				
				ChangeAll.DrawLine(g,x1+dx1, y1+dy1, x2+dx1, y2+dy1);
				ChangeAll.DrawLine(g,x1+1+dx1, y1+1+dy1, x2+1+dx1, y2+1+dy1);

			}
			
		}
		
		/**
		 * Six-frame explosion at cell Pos: frames 1-2 and 5-6 draw new02 region 1 offset by 3 px,
		 * frames 3-4 the larger region 0 at the cell corner. Only the first test reads count; the
		 * later ones read mEg.expCount, which is the value the shown caller passes as count.
		 */
		void drawTileExplosion(Graphics g,int count,int[] Pos){
			if(count <= 2){
				drawRegion_1( g, img_new02, Engine.new02_info[1][0], Engine.new02_info[1][1], Engine.new02_info[1][2], Engine.new02_info[1][3], 0, Pos[0]+3, Pos[1]+3,0);
			}else if(mEg.expCount <= 4){
				drawRegion_1( g, img_new02, Engine.new02_info[0][0], Engine.new02_info[0][1], Engine.new02_info[0][2], Engine.new02_info[0][3], 0, Pos[0]+0, Pos[1]+0,0);
			}else if(mEg.expCount <= 6){
				drawRegion_1( g, img_new02, Engine.new02_info[1][0], Engine.new02_info[1][1], Engine.new02_info[1][2], Engine.new02_info[1][3], 0, Pos[0]+3, Pos[1]+3,0);
			}
		}

		/**
		 * Thirteen-frame explosion at Pos: 1 a small burst, 2-3 a large one, 4-6 three small
		 * bursts around the cell, 7-9 three large bursts with a small centre, 10-11 large again
		 * and 12-13 new02 region 2. Any other count, 0 and 14 among them, draws nothing, which is
		 * why the chained explosion's first and last paints show nothing.
		 */
		void drawTileCompleteExplosion(Graphics g,int count,int[] Pos){
			switch(count){
				case 1:
					drawRegion_1( g, img_new02, Engine.new02_info[1][0], Engine.new02_info[1][1], Engine.new02_info[1][2], Engine.new02_info[1][3], 0, Pos[0]+3, Pos[1]+3,0);

					break;
				case 2:
				case 3:
				case 10:
				case 11:
					drawRegion_1( g, img_new02, Engine.new02_info[0][0], Engine.new02_info[0][1], Engine.new02_info[0][2], Engine.new02_info[0][3], 0, Pos[0]+0, Pos[1]+0,0);

					break;
				case 4:
				case 5:
				case 6:
					drawRegion_1( g, img_new02, Engine.new02_info[1][0], Engine.new02_info[1][1], Engine.new02_info[1][2], Engine.new02_info[1][3], 0, Pos[0]-10, Pos[1]+7,0);
					drawRegion_1( g, img_new02, Engine.new02_info[1][0], Engine.new02_info[1][1], Engine.new02_info[1][2], Engine.new02_info[1][3], 0, Pos[0]+4, Pos[1]+7,0);
					drawRegion_1( g, img_new02, Engine.new02_info[1][0], Engine.new02_info[1][1], Engine.new02_info[1][2], Engine.new02_info[1][3], 0, Pos[0]-7, Pos[1]+0,0);


					break;
				case 7:
				case 8:
				case 9:
					drawRegion_1( g, img_new02, Engine.new02_info[0][0], Engine.new02_info[0][1], Engine.new02_info[0][2], Engine.new02_info[0][3], 0, Pos[0]-6, Pos[1]+10,0);
					drawRegion_1( g, img_new02, Engine.new02_info[0][0], Engine.new02_info[0][1], Engine.new02_info[0][2], Engine.new02_info[0][3], 0, Pos[0]+7, Pos[1]+10,0);
					drawRegion_1( g, img_new02, Engine.new02_info[0][0], Engine.new02_info[0][1], Engine.new02_info[0][2], Engine.new02_info[0][3], 0, Pos[0]+0, Pos[1]-7,0);
					drawRegion_1( g, img_new02, Engine.new02_info[1][0], Engine.new02_info[1][1], Engine.new02_info[1][2], Engine.new02_info[1][3], 0, Pos[0]+0, Pos[1]+3,0);

					break;
				case 12:
				case 13:
					drawRegion_1( g, img_new02, Engine.new02_info[2][0], Engine.new02_info[2][1], Engine.new02_info[2][2], Engine.new02_info[2][3], 0, Pos[0]+3, Pos[1]+3,0);
					break;
			}
		}
		
		
		
		
		/**
		 * 戦場の編成配置をミニマップに表示します
		 * @param g
		 */
		private void drawStroageBattle_Map(Graphics g){
			// Minimap of the battle grid, shown only in view state 35 with bBattleMap: a 65×75
			// framed panel at (2, 2) and one 7-px square per occupied cell of the top-left 8×8 of
			// st_Info whose fleet object exists, coloured by force, with cell (row, col) at (2 +
			// col*7, 7 + row*7). drawPoint hides the battle cursor over this same 65×75 area.
			if(!mEg.bBattleMap || mEg.bViewState != 0x23) return;
			g.setColor(0xffffff);
			ChangeAll.FillRoundRect( g, 2, 2, 65, 75, 2,2);
			
			g.setColor(0x777777);
			ChangeAll.FillRoundRect( g, 4, 4, 61, 71, 2,2);
			
			g.setColor(0x000000);
			ChangeAll.FillRect( g, 6, 6, 57, 67);
		int fid = 0;
		int ft = 0;
		for(int row=0;row<10-2;row++){
				for(int col=0;col<10-2;col++){
					if(mEg.st_Info[row][col] > 0){
						ft = mEg.getSt_Info_fleetObj(row,col);
						fid = mEg.getSt_InfoState_forceId(row,col);
						if(ft > -1)
							if(mEg.planetData[mEg.sltPlanetNum].pltFleet[ft] != null){
							//勢力ごとの色分け
							switch(fid){
								case 0x00:
									g.setColor(0xff0000);
									break;
								case 0x01:
									g.setColor(0x0000ff);
									break;
								case 0x02:
									g.setColor(0xd8b21b);
									break;
								case 0x03:
									g.setColor(0x00ff00);
									break;	
							}
							ChangeAll.FillRect( g, 2+((col)*7), 7+row*7, 7,7);
							g.setColor(0xffffff);
							ChangeAll.DrawRect( g, 2+((col)*7), 7+row*7, 7,7);
						}
					}
				}
			}
		}
		
		/**
		 * Force emblem from planetData_info row fid, columns 9..12, at the given screen point.
		 */
		private void drawMark(Graphics g,int fid,int markX,int markY){
			drawRegion_1( g, img_back, Engine.planetData_info[fid][9], Engine.planetData_info[fid][10], Engine.planetData_info[fid][11], Engine.planetData_info[fid][12], 0, markX,markY,0);
		
		}
	





	
	private void draw_FleetMark(Graphics g, int pos, int flt_num) { // pos: 0 user side, otherwise enemy side
		int x = 0, y = 0, w = 0, h = 0;
		int numInfo_x = 0, numInfo_y = 0, numInfo_w = 0, numInfo_h = 0;
		int forceId = 0;
		// The panel side follows the attacker: with battleAtkInfo 1 the user's panel moves to side
		// 1 and the enemy's to side 0, otherwise the user is on side 0. Side 0 is drawn along the
		// bottom left rotated 180°, side 1 along the bottom right as stored.
		if (pos == 0) {
			if (mEg.battleAtkInfo == 1) pos = 1;
			else pos = 0;
			forceId = mEg.user_forceId;
		} else { 
			if (mEg.battleAtkInfo == 1) pos = 0;
			else pos = 1;
			forceId = mEg.enemy_forceId;
		}

		int mx_live = mEg.fltMark_mxLive;
		int live = mEg.fltMark_live;
		flt_num = mEg.fltMark_sort;
		int flt_img = mEg.fltMark_imgId;
		String fleetName = Engine.fleetName[mEg.fltMark_sort];
		// Each force has its own frame and digit cell in info_style: force 0 uses 8..11 and
		// 24..27, force 1 uses 4..7 and 20..23, force 2 uses 16..19 and 32..35, force 3 uses
		// 12..15 and 28..31.
		if (forceId == 0) {
			x = Engine.info_style[8];
			y = Engine.info_style[9];
			w = Engine.info_style[10];
			h = Engine.info_style[11];
			numInfo_x = Engine.info_style[24];
			numInfo_y = Engine.info_style[25];
			numInfo_w = Engine.info_style[26];
			numInfo_h = Engine.info_style[27];
		} else if (forceId == 1) {
			x = Engine.info_style[4];
			y = Engine.info_style[5];
			w = Engine.info_style[6];
			h = Engine.info_style[7];
			numInfo_x = Engine.info_style[20];
			numInfo_y = Engine.info_style[21];
			numInfo_w = Engine.info_style[22];
			numInfo_h = Engine.info_style[23];
		} else if (forceId == 2) {
			x = Engine.info_style[16];
			y = Engine.info_style[17];
			w = Engine.info_style[18];
			h = Engine.info_style[19];
			numInfo_x = Engine.info_style[32];
			numInfo_y = Engine.info_style[33];
			numInfo_w = Engine.info_style[34];
			numInfo_h = Engine.info_style[35];
		} else if (forceId == 3) {
			x = Engine.info_style[12];
			y = Engine.info_style[13];
			w = Engine.info_style[14];
			h = Engine.info_style[15];
			numInfo_x = Engine.info_style[28];
			numInfo_y = Engine.info_style[29];
			numInfo_w = Engine.info_style[30];
			numInfo_h = Engine.info_style[31];
		}

		if (pos == 0) {
			drawRegion_1(g, img_ui04, Engine.info_style[0], Engine.info_style[1], 
					Engine.info_style[2]-2, Engine.info_style[3], TRANS_ROT180, 0, 175, 0);
			drawRegion_1(g, img_ui04, x, y, w, h, TRANS_ROT180, 88-w, 191, 0);
			// Eight digit cells follow the frame in 10-px steps, leftward on side 0 and rightward
			// on side 1.
			for (int i = 1; i < 9 ; i++) {
				drawRegion_1(g, img_ui04, numInfo_x, numInfo_y, numInfo_w, numInfo_h, TRANS_ROT180, 88-w-(i*10), 191, 0);
			}
			g.setColor(0,0,0);
			ChangeAll.DrawString(g, fleetName, 32, 178, Graphics.HCENTER|Graphics.TOP);
			drawNumber_1(g, 4, 194, live);
			drawSingle(g, "/", 20, 193);
			drawNumber_1(g, 25, 194, mx_live);
			draw_smallFleet(g, flt_img, 0, -1, 47, 194);	
			ChangeAll.FillRect(g, 2, 200, 41, 4);
			g.setColor(255, 205, 1);
			ChangeAll.FillRect(g, 3, 201, 39, 2);
			g.setColor(1547574);
			// The green life fill is scaled to the 39-px bar, so live 30 of 120 gives 9 px;
			// mx_live must not be 0.
			ChangeAll.FillRect(g, 3, 201, (39 * live)/mx_live, 2);

			drawMark(g, forceId, 67, 181);
		} else if (pos == 1) {
			drawRegion_1(g, img_ui04, Engine.info_style[0], Engine.info_style[1], Engine.info_style[2], 
					Engine.info_style[3], 0, 88, 175, 0);
			drawRegion_1(g, img_ui04, x, y, w, h, 0, 88, 191, 0);
			for (int i = 1; i < 9 ; i++) {
				drawRegion_1(g, img_ui04, numInfo_x, numInfo_y, numInfo_w, numInfo_h, TRANS_ROT180, 88+(i*10), 191, 0);
			}
			g.setColor(0,0,0);
			ChangeAll.DrawString(g, fleetName, 144, 176, Graphics.HCENTER|Graphics.TOP);
			drawNumber_1(g, 135, 194, live);
			drawSingle(g, "/", 151, 193);
			drawNumber_1(g, 157, 194, mx_live);
			draw_smallFleet(g, flt_img, 2, -1, 113, 194);	
			ChangeAll.FillRect(g, 133, 200, 41, 4);
			g.setColor(255, 205, 1);
			ChangeAll.FillRect(g, 134, 201, 39, 2);
			g.setColor(1547574);
			ChangeAll.FillRect(g, 134, 201, (39 * live)/mx_live, 2);

			drawMark(g, forceId, 96, 181);
		}
	}
	
	/**
	 * Battle grid: map tiles, the backdrop centred at y 70, an optional lattice of BT_CELL squares
	 * when optionData[3] is 1, the fleet panel, range highlights and each unit on st_Info. Both
	 * st_Info and moveScope are indexed [row][column]; the loops' j and i swap roles between them,
	 * but each draws the column index times BT_CELL as x.
	 */
	private void draw_StorageBattle(Graphics g) {
		drawBack(g, true);
		drawRegion_1(g, img_batBack, 0, 0, img_batBack.getWidth(), 
				img_batBack.getHeight(), 0, gameWidth / 2 - img_batBack.getWidth()/2, 70, 0);
		g.setColor(3750201);
		if (mEg.optionData[3] == 1) {
			// battle grid lattice
			for (int i = 0; i < 208; i += Engine.BT_CELL) { 
				for (int j = 0; j < 176; j += Engine.BT_CELL) { 
					ChangeAll.DrawRect(g, j, i, Engine.BT_CELL, Engine.BT_CELL);
				}
			}
		}
		// draw fleet mark
		if (mEg.battle_plt > -1) draw_FleetMark(g, mEg.GameTurn, mEg.battle_plt);
		int ft = 0; // storage fleet obj number
		int fid = 0; // force id
		int direct = 2; // fleet direction
		for (int j = 0; j < mEg.st_Info.length; j++) {
			for (int i = 0; i < mEg.st_Info[j].length; i++) {
				// Move range (moveScope 1) shows in view state 62 or automatic step 1, attack
				// range (moveScope 2) in view 65 or step 2, each as a 21-px ui06 tile.
				if (mEg.bViewState == 62 || mEg.battleAutoState == 1) { 
					if (mEg.moveScope[i][j] == 1) {
							drawRegion_1(g, img_ui06, 44, 0, 21, 21, 0, j*Engine.BT_CELL, i*Engine.BT_CELL, 0);
					}
				}
				if (mEg.bViewState == 65 || mEg.battleAutoState == 2) {
					if (mEg.moveScope[i][j] == 2) { 
							drawRegion_1(g, img_ui06, 88, 0, 21, 21, 0, j*Engine.BT_CELL, i*Engine.BT_CELL, 0);
					}
				}
			}
		}
		for (int j = 0; j < mEg.st_Info.length; j++) {
			for (int i = 0; i < mEg.st_Info[j].length; i++) {
				if (mEg.st_Info[j][i] > 0) {
					ft = mEg.getSt_Info_fleetObj(j, i);
					if (ft > -1 && mEg.planetData[mEg.sltPlanetNum].pltFleet[ft] != null) {
						fid = mEg.planetData[mEg.sltPlanetNum].pltFleet[ft].forceId;
						// Fleets of the force on battle_right get direct 2, which draw_smallFleet
						// turns 180°. A fleet whose battle_state is 2 on its own side's turn,
						// GameTurn 0 for the player and 2 for the enemy, is drawn with fid -1,
						// which gives no force badge.
						if (fid == mEg.battle_right)direct = 2;
						else direct = 0;
						if (fid == mEg.forceId) {
							// user force
							if (mEg.planetData[mEg.sltPlanetNum].pltFleet[ft].battle_state == 2
									&& mEg.GameTurn == 0) {
								draw_smallFleet(g, mEg.planetData[mEg.sltPlanetNum].pltFleet[ft].img_id, direct, 
										-1, i*Engine.BT_CELL+4, j*Engine.BT_CELL+7);							
							} else {
								draw_smallFleet(g, mEg.planetData[mEg.sltPlanetNum].pltFleet[ft].img_id, direct, 
										fid, i*Engine.BT_CELL+4, j*Engine.BT_CELL+7);
							}
						} else {
							// enemy force
							if (mEg.planetData[mEg.sltPlanetNum].pltFleet[ft].battle_state == 2
									&& mEg.GameTurn == 2) {
								draw_smallFleet(g, mEg.planetData[mEg.sltPlanetNum].pltFleet[ft].img_id, direct, 
										-1, i*Engine.BT_CELL+4, j*Engine.BT_CELL+7);
							} else {
								draw_smallFleet(g, mEg.planetData[mEg.sltPlanetNum].pltFleet[ft].img_id, direct, 
										fid, i*Engine.BT_CELL+4, j*Engine.BT_CELL+7);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * In-game setup box for view state 97, with the music value from mEg.isSound and YES and
	 * CANCEL labels.
	 */
	private void drawSetup(Graphics g) {
		String[][] strSetup = {{"music", "on", "off"}};
		g.setColor(0, 0, 0);
		ChangeAll.FillRoundRect(g, 30, 52, 115, 93, 10, 10);
		g.setColor(255,255,255);
		ChangeAll.DrawRoundRect(g, 30, 52, 115, 93, 10, 10);
		for (int i = 0; i < 1; i++) {
			g.setColor(-1);
			ChangeAll.DrawString(g, strSetup[i][0], 47, 72 + (20 * i), Graphics.TOP | Graphics.LEFT);
			if (i == 0) { // sound
				ChangeAll.DrawString(g, strSetup[i][mEg.isSound ? 1 : 2], 114, 72 + (20 * i), Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setColor(0xFFFF00);
		ChangeAll.DrawString(g, "YES", 42, 120, Graphics.TOP | Graphics.LEFT);
		ChangeAll.DrawString(g, "CANCEL", 88, 120, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * While a unit moves (view 63 or 124, or 65 with bAtkView), draws it at startMovePos shifted 7
	 * px left and 4 px up, turned 180° when its force is battle_right, plus a 3×3 trail dot on
	 * every other paint: 5 px to the right for a turned unit, 10 px to the left otherwise. If the
	 * moving force is neither the user's nor the enemy's, only the dot is drawn.
	 */
	private void drawMovingFleet(Graphics g) {
		int direct = 0;
		if (mEg.moveFleet_forceId == mEg.battle_right) direct = 2;
		// move fleet				
		if (mEg.bViewState == 63
			    || mEg.bViewState == 124
				|| (mEg.bViewState == 65 && mEg.bAtkView)) {
			if (mEg.moveFleet_forceId == mEg.enemy_forceId) {
				draw_smallFleet(g, mEg.planetData[mEg.sltPlanetNum].pltFleet[mEg.moveFleet_id].img_id, direct, 
						mEg.enemy_forceId, mEg.startMovePos[0]-7, mEg.startMovePos[1]-4);
			} else if (mEg.moveFleet_forceId == mEg.user_forceId) {
				draw_smallFleet(g, mEg.planetData[mEg.sltPlanetNum].pltFleet[mEg.moveFleet_id].img_id, direct, 
						mEg.user_forceId, mEg.startMovePos[0]-7, mEg.startMovePos[1]-4);
			}
			if (move_lp%2 == 0) {
				if (direct == 2) 
					drawRegion_1(g, img_map02, 86, 31, 3, 3, TRANS_ROT180, mEg.startMovePos[0]+5, mEg.startMovePos[1], 0);
				else drawRegion_1(g, img_map02, 86, 31, 3, 3, 0, mEg.startMovePos[0]-10, mEg.startMovePos[1], 0);
			}
			// toggles between 0 and 1 so the trail blinks
			if (move_lp++ > 0) move_lp = 0;
		}		
	}

	/**
	 * Battle setup box for view state 100: music, animation and lattice rows 18 px apart with
	 * on/off values from mEg, and the pointer on listIndex.
	 */
	private void battleSetup(Graphics g) {
		if (mEg.bViewState == 100) {
			String[][] strSetup = {{"music", "on", "off"}, {"animation", "on", "off"},
					{"net", "on", "off"}};
			g.setColor(255, 255, 0);
			g.setColor(0, 0, 0);
			ChangeAll.FillRoundRect(g, 23, 52, 129, 93, 10, 10);
			g.setColor(255,255,255);
			ChangeAll.DrawRoundRect(g, 23, 52, 129, 93, 10, 10);
			for (int i = 0; i < 3; i++) {
				if (i == listIndex) drawTrianglePt(g, 30, 64 + (18 * i), 0);
				g.setColor(-1);
				ChangeAll.DrawString(g, strSetup[i][0], 40, 62 + (18 * i), Graphics.TOP | Graphics.LEFT);
				if (i == 0) { // sound
					ChangeAll.DrawString(g, strSetup[i][mEg.isSound ? 1 : 2], 121, 62 + (18 * i), Graphics.TOP | Graphics.LEFT);
				} else if (i == 1) { // battle animation
					ChangeAll.DrawString(g, strSetup[i][mEg.isBattleAni ? 1 : 2], 121, 62 + (18 * i), Graphics.TOP | Graphics.LEFT);
				} else if (i == 2) { // draw lattice
					ChangeAll.DrawString(g, strSetup[i][mEg.isDrawLattice ? 1 : 2], 121, 62 + (18 * i), Graphics.TOP | Graphics.LEFT);
				}
			}
			g.setColor(0xFFFF00);
			ChangeAll.DrawString(g, "YES", 40, 125, Graphics.TOP | Graphics.LEFT);
			ChangeAll.DrawString(g, "CANCEL", 107, 125, Graphics.TOP | Graphics.LEFT);
		}
	}

	
	/**
	 * Draws a ship of the given sort at (x, y), reading fleetImg_info row sort - 1, so sort starts
	 * at 1: direct 0 for the player's side and 1 for the enemy's in draw_Battle. Sorts below 11
	 * and sort 20 come from img_play01, most others from img_play02; 15, 16, 13 and 21 are built
	 * from a hull and a second part, and sort 9 adds two fixed extra parts.
	 */
	void drawfleetbody(Graphics g,int sort,int x,int y,int direct,int time){
	// mirror the animated part every four ticks
	int tranc=0;  
	// tranc is TRANS_MIRROR for time 0..3 and 0 for 4..7, repeating. A negative time gives a
	// negative remainder, so tranc stays TRANS_MIRROR.
	if ((time % 8) < 4){
		tranc=TRANS_MIRROR;
	}	
	// Here img_play01 parts use transform 0 and img_play02 parts use TRANS_MIRROR. The else branch swaps
	// every pair.
	if (direct == 0){
	  if (sort < 11){
		  drawRegion_1(g, this.img_play01, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort -1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 0, x, y, 0);
		  if (sort == 9){
	        drawRegion_1(g,this.img_play01, 154, 81, 24, 6, 0, x + 4, y + 15, 0);
	        drawRegion_1(g,this.img_play01, 156, 89, 13, 3, 0, x + 28, y + 18, 0);
	      }
	  }else if (((sort == 15) || (sort == 16)) || 
	      (((sort == 21) || (sort == 22)) || (sort == 13))){
	    // For 15 and 16 the hull is row 21 and the second part sits left of it by its own width, 3
	    // or 10 px lower; for 13 a row-11 part sits 22 px right and 8 px down; for 21 the row-24
	    // part, mirrored on alternate groups of four ticks, sits 16 px right and 24 px down.
	    if (sort == 15){
	      drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[21][0], this.mEg.fleetImg_info[21][1], this.mEg.fleetImg_info[21][2], this.mEg.fleetImg_info[21][3], TRANS_MIRROR, x, y, 0);
	      drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], TRANS_MIRROR, x - this.mEg.fleetImg_info[(sort - 1)][2], y + 3, 0);
	    } else if (sort == 16){
	      drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[21][0], this.mEg.fleetImg_info[21][1], this.mEg.fleetImg_info[21][2], this.mEg.fleetImg_info[21][3], TRANS_MIRROR, x, y, 0);
	      drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], TRANS_MIRROR, x - this.mEg.fleetImg_info[(sort - 1)][2], y + 10, 0);
	    } else if (sort == 13){
	      drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[11][0], this.mEg.fleetImg_info[11][1], this.mEg.fleetImg_info[11][2], this.mEg.fleetImg_info[11][3], TRANS_MIRROR, x + 22, y + 8, 0);
	      drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], TRANS_MIRROR, x, y, 0);
	    } else if (sort == 21){	
	      drawRegion_1(g,this.img_play01, this.mEg.fleetImg_info[20][0], this.mEg.fleetImg_info[20][1], this.mEg.fleetImg_info[20][2], this.mEg.fleetImg_info[20][3], 0, x, y, 0);
	      drawRegion_1(g,this.img_play01, this.mEg.fleetImg_info[24][0], this.mEg.fleetImg_info[24][1], this.mEg.fleetImg_info[24][2], this.mEg.fleetImg_info[24][3], tranc, x + 16, y + 24, 0);
	    } else if (sort == 22){
	      drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[25][0], this.mEg.fleetImg_info[25][1], this.mEg.fleetImg_info[25][2], this.mEg.fleetImg_info[25][3], TRANS_MIRROR, x, y, 0);
	    }
	  } else if (sort == 20){
	      drawRegion_1(g,this.img_play01, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 0, x, y, 0);
	    } else{
	      drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], TRANS_MIRROR, x, y, 0);
	    }
	  }else{
	    if (sort < 11){
	      drawRegion_1(g,this.img_play01, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], TRANS_MIRROR, x, y, 0);
	      if (sort == 9){
	        drawRegion_1(g,this.img_play01, 154, 81, 24, 6, TRANS_MIRROR, x + this.mEg.fleetImg_info[(sort - 1)][2] - 30, y + 15, 0);
	        drawRegion_1(g,this.img_play01, 156, 89, 13, 3, TRANS_MIRROR, x + this.mEg.fleetImg_info[(sort - 1)][2] - 43, y + 18, 0);
	      }
	    }else if (((sort == 15) || (sort == 16)) || (((sort == 21) || (sort == 22)) || (sort == 13))){
	      // In this facing the second parts move to the other side: for 15 and 16 they start at
	      // the hull's right edge, the row-11 part of 13 sits 9 px left, and the row-24 part of 21
	      // is 15 px right.
	      if (sort == 15){
	        drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[21][0], this.mEg.fleetImg_info[21][1], this.mEg.fleetImg_info[21][2], this.mEg.fleetImg_info[21][3], 0, x, y, 0);
	        drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 0, x + this.mEg.fleetImg_info[21][2], y + 3, 0);
	      } else if (sort == 16){
	        drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[21][0], this.mEg.fleetImg_info[21][1], this.mEg.fleetImg_info[21][2], this.mEg.fleetImg_info[21][3], 0, x, y, 0);
	        drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 0, x + this.mEg.fleetImg_info[21][2], y + 10, 0);
	      } else if (sort == 13){
	        drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[11][0], this.mEg.fleetImg_info[11][1], this.mEg.fleetImg_info[11][2], this.mEg.fleetImg_info[11][3], 0, x - 9, y + 8, 0);
	        drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 0, x, y, 0);
	      } else if (sort == 21){
	        drawRegion_1(g,this.img_play01, this.mEg.fleetImg_info[20][0], this.mEg.fleetImg_info[20][1], this.mEg.fleetImg_info[20][2], this.mEg.fleetImg_info[20][3], TRANS_MIRROR, x, y, 0);
	        drawRegion_1(g,this.img_play01, this.mEg.fleetImg_info[24][0], this.mEg.fleetImg_info[24][1], this.mEg.fleetImg_info[24][2], this.mEg.fleetImg_info[24][3], tranc, x + 15, y + 24, 0);
	      } else if (sort == 22){
	        drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[25][0], this.mEg.fleetImg_info[25][1], this.mEg.fleetImg_info[25][2], this.mEg.fleetImg_info[25][3],0, x, y, 0);
	      }
	     }else if (sort == 20){
	        drawRegion_1(g,this.img_play01, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], TRANS_MIRROR, x, y, 0);
	     } else{
	        drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 0, x, y, 0);
	      }
	}
  }

	
	

	
	
	
	

	
	/**
	 * Close-up duel for view state 40, timed by runTime, which this call increments first. Calls
	 * below 7 slide both ships in; 10-19 draw the player's shot and 23-32 its hit with damage
	 * figures; 34 calls checkCo_Atkable and calcLife(0); 35-44 run explosions; 45-54 the enemy's
	 * shot unless co_Atkable is 1, and 60-69 its hit; 71 calls calcLife(1); 72-81 explosions; from
	 * 86 a counter-attack finishes. Other values show only the ships. Both status bars are drawn
	 * last.
	 */
	private void draw_Battle( Graphics g )
	{
		int tempx = 0, tempy = 0, tempw = 0, temph = 0;
		int p = 0;
		
		runTime++;
		
		// Damage figure for the player's weapon, by group: 200, 50, 500 or 400; enArmSort sets
		// expVal1 the same way below.
		if( (myArmSort==0) || (myArmSort==1) || (myArmSort==2) || (myArmSort==3) || (myArmSort==13) || 
			(myArmSort==17) || (myArmSort==18) || (myArmSort==19) || (myArmSort==20) || (myArmSort==21) )
		{
			expVal0 = 200;
		}
		else if( (myArmSort==14) || (myArmSort==15) )
		{
			expVal0 = 50;
		}
		else if( myArmSort == 12 )
		{
			expVal0 = 50;
		}
		else if( ( (myArmSort>=8) && (myArmSort<=11) ) || (myArmSort==25) || (myArmSort==26) )
		{
			expVal0 = 500;
		}
		else if( ( (myArmSort>=4) && (myArmSort<=7) ) || (myArmSort==16) || (myArmSort==22) || (myArmSort==23) || (myArmSort==24) )
		{
			expVal0 = 400;
		}
		
		if( (enArmSort==0) || (enArmSort==1) || (enArmSort==2) || (enArmSort==3) || (enArmSort==13) || 
			(enArmSort==17) || (enArmSort==18) || (enArmSort==19) || (enArmSort==20) || (enArmSort==21) )
		{
			expVal1 = 200;
		}
		else if( (enArmSort==14) || (enArmSort==15) )
		{
			expVal1 = 50;
		}
		else if( enArmSort == 12 )
		{
			expVal1 = 50;
		}
		else if( ( (enArmSort>=8) && (enArmSort<=11) ) || (enArmSort==25) || (enArmSort==26) )
		{
			expVal1 = 500;
		}
		else if( ( (enArmSort>=4) && (enArmSort<=7) ) || (enArmSort==16) || (enArmSort==22) || (enArmSort==23) || (enArmSort==24) )
		{
			expVal1 = 400;
		}
		
		g.setColor( 102 );
		ChangeAll.FillRect( g, 0, 0, gameWidth, gameHeight );
		
		// 画背景
		drawBack( g, true );
		
		// Both ships bob: after the sixth frame they sit at -1 and +2 on two of every three frames
		// and at -2 and +3 on the third. On 29-31 the enemy is pushed 7 px left and on 65-67 the
		// player 7 px right, frames inside the opposing hit phases.
		if( (runTime>7) && ( (runTime%3==1) || (runTime%3==0) ) )
		{
			myoffset = -1;
			enoffset = 2;
		}
		else
		{
			myoffset = -2;
			enoffset = 3;
		}
		
		if( (runTime==29) || (runTime==30) || (runTime==31) )
			enoffset -= 7;
		if( (runTime==65) || (runTime==66) || (runTime==67) )
			myoffset += 7;
		
		// 尾迹偏移
		if( myfleetSort == 3 )
			tempy = 2;
		if( enfleetSort == 3 )
			temph = 2;
		
		if( (myfleetSort==11) || (myfleetSort==19) )
			tempy = -2;
		if( (enfleetSort==11) || (enfleetSort==19) )
			temph = -2;

		if( myfleetSort == 12 )
			tempy = -4;
		if( enfleetSort == 12 )
			temph = -4;
		
		if( myfleetSort == 20 )
		{
			tempx = -5;
			tempy = 3;
		}
		if( enfleetSort == 20 )
		{
			tempw = 5;
			temph = 3;
		}
		
		if( myfleetSort == 21 )
		{
			tempx = -10;
			tempy = 10;
		}
		if( enfleetSort == 21 )
		{
			tempw = 10;
			temph = 10;
		}
		
		if( myfleetSort == 22 )
		{
			tempx = -10;
			tempy = 0;
		}
		if( enfleetSort == 22 )
		{
			tempw = 0;
			temph = 0;
		}
		
		if( myfleetSort == 15 )
		{
			tempx = 38;
			tempy = 3;
		}
		if( enfleetSort == 15 )
		{
			tempw = -1;
			temph = 3;
		}
		
		if( myfleetSort == 16 )
		{
			tempx = 34;
			tempy = 4;
		}
		if( enfleetSort == 16 )
		{
			tempw = 0;
			temph = 4;
		}

		if( myfleetSort == 13 )
		{
			tempy = 1;
			tempx = 8;
		}
		if( enfleetSort == 13 )
		{
			temph = 1;
			tempw = -8;
		}

		// 尾迹
		if( (runTime%3==1) || (runTime%3==0) )
		{
			if( (nViewFleet==0) || (nViewFleet==1) )
			{
				if( (myfleetSort>=11) && (myfleetSort!=21) )
				{
					if( ( (myfleetSort>10) && (myfleetSort<17) ) || (myfleetSort==22) )
					{
						drawRegion_1( g, img_play02, fireSort[1][0], fireSort[1][1], fireSort[1][2], fireSort[1][3], 0, myfleetX+Engine.fleetImg_info[myfleetSort-1][2]+myoffset-3+tempx, myfleetY+(Engine.fleetImg_info[myfleetSort-1][3]/2)-1+tempy, 0 );
					}
					else if( (myfleetSort>16) && (myfleetSort<21) )
					{
						drawRegion_1( g, img_play02, fireSort[2][0], fireSort[2][1], fireSort[2][2], fireSort[2][3], 0, myfleetX+Engine.fleetImg_info[myfleetSort-1][2]+myoffset-3+tempx, myfleetY+(Engine.fleetImg_info[myfleetSort-1][3]/2)-1+tempy, 0 );
					}
				}
				else
				{
					drawRegion_1( g, img_play01, fireSort[0][0], fireSort[0][1], fireSort[0][2], fireSort[0][3], 0, myfleetX+Engine.fleetImg_info[myfleetSort-1][2]+myoffset-3+tempx, myfleetY+(Engine.fleetImg_info[myfleetSort-1][3]/2)-1+tempy, 0 );
				}
			}
			
			if( (nViewFleet==0) || (nViewFleet==2) )
			{
				if( (enfleetSort>=11) && (enfleetSort!=21) )
				{
					if( ( (enfleetSort>10) && (enfleetSort<17) ) || (enfleetSort==22) )
					{
						drawRegion_1( g, img_play02, fireSort[1][0], fireSort[1][1], fireSort[1][2], fireSort[1][3], 0, enfleetX-6+enoffset+tempw, enfleetY+(Engine.fleetImg_info[enfleetSort-1][3]/2)-2+temph, 0 );
					}
					else if( (enfleetSort>16) && (enfleetSort<21) )
					{
						drawRegion_1( g, img_play02, fireSort[2][0], fireSort[2][1], fireSort[2][2], fireSort[2][3], 0, enfleetX-6+enoffset+tempw, enfleetY+(Engine.fleetImg_info[enfleetSort-1][3]/2)-2+temph, 0 );
					}
				}
				else
				{
					drawRegion_1( g, img_play01, fireSort[0][0], fireSort[0][1], fireSort[0][2], fireSort[0][3], 0, enfleetX-6+enoffset+tempw, enfleetY+(Engine.fleetImg_info[enfleetSort-1][3]/2)-2+temph, 0 );
				}
			}
		}
		
		// 22号船的第二道尾迹
		if( myfleetSort == 22 )
			tempy = -10;
		if( enfleetSort == 22 )
			temph = -10;
		
		if( (runTime%3==1) || (runTime%3==0) )
		{
			if( ( (nViewFleet==0) || (nViewFleet==1) ) && (myfleetSort==22) )
			{
				drawRegion_1( g, img_play02, fireSort[1][0], fireSort[1][1], fireSort[1][2], fireSort[1][3], 0, myfleetX+Engine.fleetImg_info[myfleetSort-1][2]+myoffset-3+tempx, myfleetY+(Engine.fleetImg_info[myfleetSort-1][3]/2)-1+tempy, 0 );
			}
			if( ( (nViewFleet==0) || (nViewFleet==2) ) && (enfleetSort==22) )
			{
				drawRegion_1( g, img_play02, fireSort[1][0], fireSort[1][1], fireSort[1][2], fireSort[1][3], 0, enfleetX-6+enoffset+tempw, enfleetY+(Engine.fleetImg_info[enfleetSort-1][3]/2)-2+temph, 0 );
			}
		}
		
		// The shifts are cleared because the weapon code below reuses the same locals for source
		// rectangles.
		tempx = 0;
		tempy = 0;
		tempw = 0;
		temph = 0;
		
		// 画机、船 
		if( (nViewFleet==0) || (nViewFleet==1) )
			drawfleetbody( g, myfleetSort, myfleetX+myoffset, myfleetY, 0, runTime );
		
		if( (nViewFleet==0) || (nViewFleet==2) )
			drawfleetbody( g, enfleetSort, enfleetX+enoffset, enfleetY, 1, runTime );
		
		// 双方入场
		if( runTime < 7 )
		{
			if( (myfleetSort==15) || (myfleetSort==16) )
				myfleetX -= (22+Engine.fleetImg_info[21][2])/7;
			else if( myfleetSort == 22 )
				myfleetX -= (22+Engine.fleetImg_info[25][2])/7;
			else
				myfleetX -= (22+Engine.fleetImg_info[myfleetSort-1][2])/7;
			
			if( (enfleetSort==15) || (enfleetSort==16) )
				enfleetX += (25+Engine.fleetImg_info[21][2])/7;
			else if( enfleetSort == 22 )
				enfleetX += (25+Engine.fleetImg_info[25][2])/7;
			else
				enfleetX += (25+Engine.fleetImg_info[enfleetSort-1][2])/7;
		}
		// 我方攻击（发射）
		else if( (runTime>=10) && (runTime<20) )		
		{
			p = runTime - 10;
			
			if( (myArmSort>=0) && (myArmSort<=5) )
			{
				for( int i=0 ; i<6 ; i++ )
				{
					if( (mEg.blt_info[0][p][i][0]!=0) && (mEg.blt_info[0][p][i][1]!=0) )
					{
						if( (myArmSort>=0) && (myArmSort<=3) )
						{
							tempx = Engine.atk_info[4][0];
							tempy = Engine.atk_info[4][1];
							tempw = Engine.atk_info[4][2];
							temph = Engine.atk_info[4][3];
						}
						else if( (myArmSort>=4) || (myArmSort<=5) )
						{
							tempx = Engine.atk_info[17][0];
							tempy = Engine.atk_info[17][1];
							tempw = Engine.atk_info[17][2];
							temph = Engine.atk_info[17][3];
						}
						
						drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 0, mEg.blt_info[0][p][i][0], mEg.blt_info[0][p][i][1], 0 );
					}
				}
				
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[0][p][i][0]!=0) && (mEg.exp_info[0][p][i][1]!=0) )
					{
						drawRegion_1( g, img_atk, Engine.atk_info[21][0], Engine.atk_info[21][1], Engine.atk_info[21][2], Engine.atk_info[21][3], 0, mEg.exp_info[0][p][i][0], mEg.exp_info[0][p][i][1], 0 );
					}
				}
			}
			else if( (myArmSort==6) || (myArmSort==7) || (myArmSort==12) || (myArmSort==13) )
			{
				for( int i=0 ; i<6 ; i++ )
				{
					if( (mEg.blt_info[1][p][i][0]!=0) && (mEg.blt_info[1][p][i][1]!=0) )
					{
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1],
		                        mEg.blt_info[1][p][i][0]+50, mEg.blt_info[1][p][i][1] );
						
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]+1,
		                        mEg.blt_info[1][p][i][0]+50, mEg.blt_info[1][p][i][1]+1 );
					}
				}
				
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[1][p][i][0]!=0) && (mEg.exp_info[1][p][i][1]!=0) )
					{
						drawRegion_1( g, img_atk, Engine.atk_info[21][0], Engine.atk_info[21][1], Engine.atk_info[21][2], Engine.atk_info[21][3], 0, mEg.exp_info[1][p][i][0], mEg.exp_info[1][p][i][1], 0 );
					}
				}
			}
			else if( (myArmSort!=8) && (myArmSort!=9) )
			{
				if( (myArmSort!=10) && (myArmSort!=11) )
				{
					if( (myArmSort==14) || (myArmSort==15) )
					{
						for( int i=0 ; i<6 ; i++ )
						{
							if( (mEg.blt_info[2][p][i][0]!=0) && (mEg.blt_info[2][p][i][1]!=0) )
							{
								if( myArmSort == 14 )
								{
									tempx = Engine.atk_info[20][0];
									tempy = Engine.atk_info[20][1];
									tempw = Engine.atk_info[20][2];
									temph = Engine.atk_info[20][3];
								}
								else if( myArmSort == 15 )
								{
									tempx = Engine.atk_info[19][0];
									tempy = Engine.atk_info[19][1];
									tempw = Engine.atk_info[19][2];
									temph = Engine.atk_info[19][3];
								}
								drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 0, mEg.blt_info[2][p][i][0], mEg.blt_info[2][p][i][1], 0 );
							}
						}
						
						// For sorts 14 and 15 the launch flash alternates between x 109 and 112
						// over the first four frames, so it flickers.
						if( p < 4 )
						{
							if( (p%2) == 1 )
							{
								drawRegion_1( g, img_atk, Engine.atk_info[27][0], Engine.atk_info[27][1], Engine.atk_info[27][2], Engine.atk_info[27][3], 0, 109, 45, 0 );
							}
							else
							{
								drawRegion_1( g, img_atk, Engine.atk_info[27][0], Engine.atk_info[27][1], Engine.atk_info[27][2], Engine.atk_info[27][3], 0, 112, 45, 0 );
							}
						}
					}
					else if( myArmSort == 16 )
					{
						for( int i=0 ; i<6 ; i++ )
						{
							if( (mEg.blt_info[3][p][i][0]!=0) && (mEg.blt_info[3][p][i][1]!=0) )
							{
								drawRegion_1( g, img_atk, Engine.atk_info[26][0], Engine.atk_info[26][1], Engine.atk_info[26][2], Engine.atk_info[26][3], TRANS_MIRROR, mEg.blt_info[3][p][i][0], mEg.blt_info[3][p][i][1], 0 );
								drawRegion_1( g, img_atk, Engine.atk_info[27][0], Engine.atk_info[27][1], Engine.atk_info[27][2], Engine.atk_info[27][3], TRANS_MIRROR, mEg.blt_info[3][p][i][0]+12, mEg.blt_info[3][p][i][1]+4, 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[3][p][i][0]!=0) && (mEg.exp_info[3][p][i][1]!=0) )
							{
								drawRegion_1( g, img_atk, Engine.atk_info[9][0], Engine.atk_info[9][1], Engine.atk_info[9][2], Engine.atk_info[9][3], 0, mEg.exp_info[3][p][i][0]+20, mEg.exp_info[3][p][i][1], 0 );
							}
						}
					}
					else if( (myArmSort==17) || (myArmSort==18) || (myArmSort==19) || (myArmSort==20) || (myArmSort==21) )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[0][p][i][0]!=0) && (mEg.air_info[0][p][i][1]!=0) )
							{
								if( mEg.air_info[0][p][i][2] == 0 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[5][0], Engine.atk_info[5][1], Engine.atk_info[5][2], Engine.atk_info[5][3], 0, mEg.air_info[0][p][i][0], mEg.air_info[0][p][i][1], 0 );
								}
								else if( mEg.air_info[0][p][i][2] == 1 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[25][0], Engine.atk_info[25][1], Engine.atk_info[25][2], Engine.atk_info[25][3], 0, mEg.air_info[0][p][i][0], mEg.air_info[0][p][i][1], 0 );
								}
								else if( mEg.air_info[0][p][i][2] == 2 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[24][0], Engine.atk_info[24][1], Engine.atk_info[24][2], Engine.atk_info[24][3], 0, mEg.air_info[0][p][i][0], mEg.air_info[0][p][i][1], 0 );
								}
							}
						}
					}
					else if( (myArmSort==22) || (myArmSort==23) || (myArmSort==25) || (myArmSort==24) )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[1][p][i][0]!=0) && (mEg.air_info[1][p][i][1]!=0) )
							{
								if( myArmSort == 22 )
								{	
									tempx = Engine.atk_info[35][0];
					                tempy = Engine.atk_info[35][1];
					                tempw = Engine.atk_info[35][2];
					                temph = Engine.atk_info[35][3];
								}
								if( myArmSort == 23 )
								{
									tempx = Engine.atk_info[1][0];
					                tempy = Engine.atk_info[1][1];
					                tempw = Engine.atk_info[1][2];
					                temph = Engine.atk_info[1][3];
								}
								if( myArmSort == 25 )
								{
									tempx = Engine.atk_info[12][0];
		                            tempy = Engine.atk_info[12][1];
		                            tempw = Engine.atk_info[12][2];
		                            temph = Engine.atk_info[12][3];
								}
								if( myArmSort == 24 )
								{
									tempx = Engine.atk_info[11][0];
		                            tempy = Engine.atk_info[11][1];
		                            tempw = Engine.atk_info[11][2];
		                            temph = Engine.atk_info[11][3];
								}
								
								drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 0, mEg.air_info[1][p][i][0], mEg.air_info[1][p][i][1], 0 );
							}
						}
					}
					else if( myArmSort == 26 )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[2][p][i][0]!=0) && (mEg.air_info[2][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new01, Engine.new01_info[mEg.air_info[2][p][i][2]][0], Engine.new01_info[mEg.air_info[2][p][i][2]][1], Engine.new01_info[mEg.air_info[2][p][i][2]][2], Engine.new01_info[mEg.air_info[2][p][i][2]][3], 0, mEg.air_info[2][p][i][0], mEg.air_info[2][p][i][1]+2, 0 );
							}
						}
					}
				}
				else
				{
					// Sorts 10 and 11: from runTime 12 one sprite moves left 15 px a frame from x
					// 60, so 60, 45, 30, 15, 0, and is off the left edge from frame 17.
					if( runTime == 12 )
						bltX = 60;
					if( runTime >= 12 )
					{
						drawRegion_1( g, img_atk, Engine.atk_info[37][0], Engine.atk_info[37][1], Engine.atk_info[37][2], Engine.atk_info[37][3], 0, bltX-(runTime-12)*15, 42, 0 );
					}
				}
			}
			else
			{
				// Sorts 8 and 9: a scripted beam along y 50 across x 0..124, alternating thin
				// white and blue lines and widening from one to several rows of 56-px strips; p 4
				// draws three 7-px-high flashes and p 5 one more.
				switch( p )
				{
					case 0:
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, 124-(i+1)*56, 50, 0 );
						}
						break;
					case 1:
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, 0, 50, 124, 50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, 124-(i+1)*56, 50, 0 );
						}
						break;
					case 2:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, 124, 50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 49, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 51, 0 );
						}
						break;
					case 3:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, 124, 50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 48, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 52, 0 );
						}
						break;
					case 4:
						drawRegion_1( g, img_atk, 0, 75, 57, 7, 0, 67, 47, 0 );
						drawRegion_1( g, img_atk, 0, 75, 55, 7, 0, 12, 47, 0 );
						drawRegion_1( g, img_atk, 0, 75, 55, 7, 0, -43, 47, 0 );
						break;
					case 5:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, 124, 50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 48, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 52, 0 );
						}
						
						drawRegion_1( g, img_atk, 0, 75, 57, 7, 0, 0, 47, 0 );
						break;
					case 6:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, 124, 50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 48, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 52, 0 );
						}
						break;
					case 7:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, 124, 50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 49, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 51, 0 );
						}
						break;
					case 8:
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, 0, 50, 124, 50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, 124-(i+1)*56, 50, 0 );
						}
						break;
					case 9:
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, 124-(i+1)*56, 50, 0 );
						}
						break;
					default:
						break;
				}
			}
		}
		// 我方攻击（命中）
		else if( (runTime>=23) && (runTime<33) )
		{
			p = runTime - 13;
			
			if( (myArmSort>=0) && (myArmSort<=5) )
			{
				for( int i=0 ; i<6 ; i++ )
				{
					if( (mEg.blt_info[0][p][i][0]!=0) && (mEg.blt_info[0][p][i][1]!=0) )
					{
						if( (myArmSort>=0) && (myArmSort<=3) )
						{
							tempx = Engine.atk_info[4][0];
							tempy = Engine.atk_info[4][1];
							tempw = Engine.atk_info[4][2];
							temph = Engine.atk_info[4][3];
						}
						else
						{
							tempx = Engine.atk_info[17][0];
							tempy = Engine.atk_info[17][1];
							tempw = Engine.atk_info[17][2];
							temph = Engine.atk_info[17][3];
						}
						
						drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 0, mEg.blt_info[0][p][i][0], mEg.blt_info[0][p][i][1]+3, 0 );
					}
				}
				
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[0][p][i][0]!=0) && (mEg.exp_info[0][p][i][1]!=0) )
					{
						drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[0][p][i][2]][0], Engine.new02_info[mEg.exp_info[0][p][i][2]][1], Engine.new02_info[mEg.exp_info[0][p][i][2]][2], Engine.new02_info[mEg.exp_info[0][p][i][2]][3], TRANS_MIRROR, mEg.exp_info[0][p][i][0], mEg.exp_info[0][p][i][1], 0 );
					}
				}
			}
			else if( (myArmSort==6) || (myArmSort==7) || (myArmSort==12) || (myArmSort==13) )
			{
				for( int i=0 ; i<6 ; i++ )
				{
					if( (mEg.blt_info[1][p][i][0]!=0) && (mEg.blt_info[1][p][i][1]!=0) )
					{
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1],
		                        mEg.blt_info[1][p][i][0]+50, mEg.blt_info[1][p][i][1] );
						
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]+1,
		                        mEg.blt_info[1][p][i][0]+50, mEg.blt_info[1][p][i][1]+1 );
					}
				}
				
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[1][p][i][0]!=0) && (mEg.exp_info[1][p][i][1]!=0) )
					{
						drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[1][p][i][2]][0], Engine.new02_info[mEg.exp_info[1][p][i][2]][1], Engine.new02_info[mEg.exp_info[1][p][i][2]][2], Engine.new02_info[mEg.exp_info[1][p][i][2]][3], TRANS_MIRROR, mEg.exp_info[1][p][i][0], mEg.exp_info[1][p][i][1], 0 );
					}
				}
			}
			else if( (myArmSort!=8) && (myArmSort!=9) )
			{
				if( (myArmSort!=10) && (myArmSort!=11) )
				{
					if( (myArmSort==14) || (myArmSort==15) )
					{
						for( int i=0 ; i<6 ; i++ )
						{
							if( (mEg.blt_info[2][p][i][0]!=0) && (mEg.blt_info[2][p][i][1]!=0) )
							{
								if( myArmSort == 14 )
								{
									tempx = Engine.atk_info[20][0];
									tempy = Engine.atk_info[20][1];
									tempw = Engine.atk_info[20][2];
									temph = Engine.atk_info[20][3];
								}
								else if( myArmSort == 15 )
								{
									tempx = Engine.atk_info[19][0];
									tempy = Engine.atk_info[19][1];
									tempw = Engine.atk_info[19][2];
									temph = Engine.atk_info[19][3];
								}
								drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 0, mEg.blt_info[2][p][i][0], mEg.blt_info[2][p][i][1]+5, 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[2][p][i][0]!=0) && (mEg.exp_info[2][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[2][p][i][2]][0], Engine.new02_info[mEg.exp_info[2][p][i][2]][1], Engine.new02_info[mEg.exp_info[2][p][i][2]][2], Engine.new02_info[mEg.exp_info[2][p][i][2]][3], TRANS_MIRROR, mEg.exp_info[2][p][i][0], mEg.exp_info[2][p][i][1], 0 );
							}
						}
					}
					else if( myArmSort == 16 )
					{
						for( int i=0 ; i<6 ; i++ )
						{
							if( (mEg.blt_info[3][p][i][0]!=0) && (mEg.blt_info[3][p][i][1]!=0) )
							{
								drawRegion_1( g, img_atk, Engine.atk_info[26][0], Engine.atk_info[26][1], Engine.atk_info[26][2], Engine.atk_info[26][3], TRANS_MIRROR, mEg.blt_info[3][p][i][0], mEg.blt_info[3][p][i][1], 0 );
								drawRegion_1( g, img_atk, Engine.atk_info[27][0], Engine.atk_info[27][1], Engine.atk_info[27][2], Engine.atk_info[27][3], TRANS_MIRROR, mEg.blt_info[3][p][i][0]+12, mEg.blt_info[3][p][i][1]+4, 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[3][p][i][0]!=0) && (mEg.exp_info[3][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[3][p][i][2]][0], Engine.new02_info[mEg.exp_info[3][p][i][2]][1], Engine.new02_info[mEg.exp_info[3][p][i][2]][2], Engine.new02_info[mEg.exp_info[3][p][i][2]][3], TRANS_MIRROR, mEg.exp_info[3][p][i][0]+5, mEg.exp_info[3][p][i][1], 0 );
							}
						}
					}
					else if( (myArmSort==17) || (myArmSort==18) || (myArmSort==19) || (myArmSort==20) || (myArmSort==21) )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[0][p][i][0]!=0) && (mEg.air_info[0][p][i][1]!=0) )
							{
								if( mEg.air_info[0][p][i][2] == 0 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[5][0], Engine.atk_info[5][1], Engine.atk_info[5][2], Engine.atk_info[5][3], 0, mEg.air_info[0][p][i][0], mEg.air_info[0][p][i][1]+10, 0 );
								}
								else if( mEg.air_info[0][p][i][2] == 1 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[25][0], Engine.atk_info[25][1], Engine.atk_info[25][2], Engine.atk_info[25][3], 0, mEg.air_info[0][p][i][0], mEg.air_info[0][p][i][1]+10, 0 );
								}
								else if( mEg.air_info[0][p][i][2] == 2 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[24][0], Engine.atk_info[24][1], Engine.atk_info[24][2], Engine.atk_info[24][3], 0, mEg.air_info[0][p][i][0], mEg.air_info[0][p][i][1]+10, 0 );
								}
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[4][p][i][0]!=0) && (mEg.exp_info[4][p][i][1]!=0) )
							{
								if( mEg.exp_info[4][p][i][2] == 0 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[33][0], Engine.atk_info[33][1], Engine.atk_info[33][2], Engine.atk_info[33][3], 0, mEg.exp_info[4][p][i][0], mEg.exp_info[4][p][i][1]+10, 0 );
								}
								else if( mEg.exp_info[4][p][i][2] == 1 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[32][0], Engine.atk_info[32][1], Engine.atk_info[32][2], Engine.atk_info[32][3], 0, mEg.exp_info[4][p][i][0], mEg.exp_info[4][p][i][1]+10, 0 );
								}
							}
						}
					}
					else if( (myArmSort==22) || (myArmSort==23) || (myArmSort==25) || (myArmSort==24) )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[1][p][i][0]!=0) && (mEg.air_info[1][p][i][1]!=0) )
							{
								if( (myArmSort==22) && (mEg.air_info[1][p][i][2]==0) )
								{
									tempx = Engine.atk_info[35][0];
					                tempy = Engine.atk_info[35][1];
					                tempw = Engine.atk_info[35][2];
					                temph = Engine.atk_info[35][3];
								}
								else if( (myArmSort==22) && ( (mEg.air_info[1][p][i][2]==1) || (mEg.air_info[1][p][i][2]==2) ) )
								{
									tempx = Engine.atk_info[36][0];
					                tempy = Engine.atk_info[36][1];
					                tempw = Engine.atk_info[36][2];
					                temph = Engine.atk_info[36][3];
								}
								
								if( (myArmSort==23) && (mEg.air_info[1][p][i][2]==0) )
								{
									tempx = Engine.atk_info[1][0];
					                tempy = Engine.atk_info[1][1];
					                tempw = Engine.atk_info[1][2];
					                temph = Engine.atk_info[1][3];
								}
								else if( (myArmSort==23) && ( (mEg.air_info[1][p][i][2]==1) || (mEg.air_info[1][p][i][2]==2) ) )
								{              
									tempx = Engine.atk_info[2][0];
					                tempy = Engine.atk_info[2][1];
					                tempw = Engine.atk_info[2][2];
					                temph = Engine.atk_info[2][3];
								}				
								
								if( (myArmSort==25) && (mEg.air_info[1][p][i][2]==0) )
								{
									tempx = Engine.atk_info[14][0];
					                tempy = Engine.atk_info[14][1];
					                tempw = Engine.atk_info[14][2];
					                temph = Engine.atk_info[14][3];
								}
								else if( (myArmSort==25) && (mEg.air_info[1][p][i][2]==1) )
								{         
									tempx = Engine.atk_info[13][0];
					                tempy = Engine.atk_info[13][1];
					                tempw = Engine.atk_info[13][2];
					                temph = Engine.atk_info[13][3];
								}
								else if( (myArmSort==25) && (mEg.air_info[1][p][i][2]==2) )
								{     
									tempx = Engine.atk_info[0][0];
					                tempy = Engine.atk_info[0][1];
					                tempw = Engine.atk_info[0][2];
					                temph = Engine.atk_info[0][3];
								}	
								
								if( (myArmSort==24) && (mEg.air_info[1][p][i][2]==0) )
								{
									tempx = Engine.atk_info[15][0];
					                tempy = Engine.atk_info[15][1];
					                tempw = Engine.atk_info[15][2];
					                temph = Engine.atk_info[15][3];
								}
								else if( (myArmSort==24) && ( (mEg.air_info[1][p][i][2]==1) || (mEg.air_info[1][p][i][2]==2) ) )
								{
									tempx = Engine.atk_info[16][0];
					                tempy = Engine.atk_info[16][1];
					                tempw = Engine.atk_info[16][2];
					                temph = Engine.atk_info[16][3];
								}
								
								drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 0, mEg.air_info[1][p][i][0], mEg.air_info[1][p][i][1], 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[5][p][i][0]!=0) && (mEg.exp_info[5][p][i][1]!=0) )
							{
								if( mEg.exp_info[5][p][i][2] == 0 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[29][0], Engine.atk_info[29][1], Engine.atk_info[29][2], Engine.atk_info[29][3], 0, mEg.exp_info[5][p][i][0], mEg.exp_info[5][p][i][1]+5, 0 );
								}
								else if( mEg.exp_info[5][p][i][2] == 1 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[28][0], Engine.atk_info[28][1], Engine.atk_info[28][2], Engine.atk_info[28][3], 0, mEg.exp_info[5][p][i][0], mEg.exp_info[5][p][i][1]+5, 0 );
								}
								else if( mEg.exp_info[5][p][i][2] == 2 )
								{
		                            drawRegion_1( g, img_atk, Engine.atk_info[32][0], Engine.atk_info[32][1], Engine.atk_info[32][2], Engine.atk_info[32][3], 0, mEg.exp_info[5][p][i][0], mEg.exp_info[5][p][i][1]+5, 0 );
		                        }
							}
						}
					}
					else if( myArmSort == 26 )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[2][p][i][0]!=0) && (mEg.air_info[2][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new01, Engine.new01_info[mEg.air_info[2][p][i][2]][0], Engine.new01_info[mEg.air_info[2][p][i][2]][1], Engine.new01_info[mEg.air_info[2][p][i][2]][2], Engine.new01_info[mEg.air_info[2][p][i][2]][3], 0, mEg.air_info[2][p][i][0], mEg.air_info[2][p][i][1], 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[6][p][i][0]!=0) && (mEg.exp_info[6][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[6][p][i][2]][0], Engine.new02_info[mEg.exp_info[6][p][i][2]][1], Engine.new02_info[mEg.exp_info[6][p][i][2]][2], Engine.new02_info[mEg.exp_info[6][p][i][2]][3], TRANS_MIRROR, mEg.exp_info[6][p][i][0], mEg.exp_info[6][p][i][1]+5, 0 );
							}
						}
					}
				}
				else
				{
					// Sorts 10 and 11 on the hit: the sprite moves left 17 px a frame from
					// gameWidth, 125 at runTime 23, until its x is no longer above 10, while p
					// 15-17 show two impact sprites at x 53 and 35.
					if( p == 10 )
						bltX = gameWidth;
					if( bltX-(runTime-20)*17 > 10 )
					{
						drawRegion_1( g, img_atk, Engine.atk_info[37][0], Engine.atk_info[37][1], Engine.atk_info[37][2], Engine.atk_info[37][3], 0, bltX-(runTime-20)*17, 42+gameHeight/2, 0 );
					}
					
					switch( p )
					{
						case 15:
							drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 0, 53, gameHeight/2+38, 0 );
							break;
						case 16:
							drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 0, 35, gameHeight/2+37, 0 );
							drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 0, 53, gameHeight/2+38, 0 );
							break;
						case 17:
							drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 0, 35, gameHeight/2+37, 0 );
							break;
						default:
							break;
					}
				}
			}
			else
			{
				switch( p )
				{
					case 10:
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+50, 0 );
						}
						break;
					case 11:
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, 0, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+50, 0 );
						}
						break;
					case 12:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+49, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+51, 0 );
						}
						break;
					case 13:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+48, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+52, 0 );
						}
						break;
					case 14:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+48, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+52, 0 );
						}
						
						drawRegion_1( g, img_atk, 0, 75, 55, 7, 0, gameWidth-55, gameHeight/2+47, 0 );
						drawRegion_1( g, img_atk, 0, 75, 55, 7, 0, gameWidth-110, gameHeight/2+47, 0 );
						drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 0, 53, gameHeight/2+38, 0 );
						break;
					case 15:
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 75, 55, 1, 0, gameWidth-(i+1)*55, gameHeight/2+47, 0 );
						}
						
						drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 0, 35, gameHeight/2+37, 0 );
						drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 0, 53, gameHeight/2+38, 0 );
						break;
					case 16:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+48, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+52, 0 );
						}
						
						drawRegion_1( g, img_atk, 0, 75, 57, 7, 0, 0, gameHeight/2+47, 0 );
						drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 0, 35, gameHeight/2+37, 0 );
						break;
					case 17:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+49, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+51, 0 );
						}
						break;
					case 18:
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, 0, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+50, 0 );
						}
						break;
					case 19:
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+50, 0 );
						}
						break;
					default:
						break;
				}
			}
			
			// 伤害数字
			for( int i=0 ; i<3 ; i++ )
			{
				if( p > 14 )
				{
					if( ( (myArmSort>=0) && (myArmSort<=7) ) || ( (myArmSort>=12) && (myArmSort<=16) ) || ( (myArmSort>=22) && (myArmSort<=26) ) )
					{
						if( (mEg.mark_info[0][p-15][i][0]!=0) && (mEg.mark_info[0][p-15][i][1]!=0) )
						{
							drawSingle( g, "-", mEg.mark_info[0][p-15][i][0], mEg.mark_info[0][p-15][i][1] );
							drawNumber_1( g, mEg.mark_info[0][p-15][i][0]+5, mEg.mark_info[0][p-15][i][1], expVal0 );
						}
					}
					else if( (myArmSort>=8) && (myArmSort<=11) )
					{
						if( (mEg.mark_info[0][p-15][i][0]!=0) && (mEg.mark_info[0][p-15][i][1]!=0) )
						{
							drawSingle( g, "-", mEg.mark_info[0][p-15][i][0], mEg.mark_info[0][p-15][i][1] );
							drawNumber_1( g, mEg.mark_info[0][p-15][i][0]+5, mEg.mark_info[0][p-15][i][1], expVal0 );
						}
					}
					else if( (myArmSort>=17) && (myArmSort<=21) && (mEg.mark_info[0][p-15][i][0]!=0) && (mEg.mark_info[0][p-15][i][1]!=0) )
					{
						drawSingle( g, "-", mEg.mark_info[0][p-15][i][0], mEg.mark_info[0][p-15][i][1] );
						drawNumber_1( g, mEg.mark_info[0][p-15][i][0]+5, mEg.mark_info[0][p-15][i][1], expVal0 );
					}
				}
			}
		}
		else if( runTime == 34 )
		{
			// On this single frame the Engine sets co_Atkable and applies the player's damage.
			// With co_Atkable 1 the explosions below run, the enemy ship is hidden at 42 and
			// calcBattleResult follows from 49; with 2 it follows at 44; otherwise the enemy fires
			// from 45.
			mEg.checkCo_Atkable();
			mEg.calcLife( 0 );
		}
		else if( (runTime>=35) && (runTime<45) )
		{
			p = runTime - 35;
			
			if( (mEg.co_Atkable==1) && (runTime<43) )
			{
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[7][p][i][0]!=0) && (mEg.exp_info[7][p][i][1]!=0) )
					{
						if( mEg.exp_info[7][p][i][2] == 0 )
						{
							drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], TRANS_MIRROR, mEg.exp_info[7][p][i][0], mEg.exp_info[7][p][i][1], 0 );
						}
						else if( mEg.exp_info[7][p][i][2] == 1 )
						{
							drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], TRANS_MIRROR, mEg.exp_info[7][p][i][0], mEg.exp_info[7][p][i][1], 0 );
						}
					}
				}
			}
			
			if( (mEg.co_Atkable==1) && (runTime==42) )
			{
				nViewFleet = 1;
			}
			
			if( (runTime>=44) && (mEg.co_Atkable==2) )
			{
				mEg.calcBattleResult();
			}
		}
		// 敌方攻击（发射）
		else if( (runTime>=45) && (runTime<55) )
		{
			p = runTime - 45;
			
			if( mEg.co_Atkable == 1 )
			{
				// After a counter-attack the enemy does not fire: from runTime 49 each call starts
				// the chained explosion on endMovePos, calls calcBattleResult and shows both ships
				// again.
				if( runTime >= 49 )
				{
					drawExplosionID = 1;
					mEg.calcBattleResult();
					nViewFleet = 0;
				}
			}
			else if( (enArmSort>=0) && (enArmSort<=5) )
			{
				for( int i=0 ; i<6 ; i++ )
				{
					if( (mEg.blt_info[0][p][i][0]!=0) && (mEg.blt_info[0][p][i][1]!=0) )
					{
						if( (enArmSort>=0) && (enArmSort<=3) )
						{
							tempx = Engine.atk_info[4][0];
							tempy = Engine.atk_info[4][1];
							tempw = Engine.atk_info[4][2];
							temph = Engine.atk_info[4][3];
						}
						else
						{
							tempx = Engine.atk_info[17][0];
							tempy = Engine.atk_info[17][1];
							tempw = Engine.atk_info[17][2];
							temph = Engine.atk_info[17][3];
						}
						
						drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, TRANS_MIRROR, gameWidth-mEg.blt_info[0][p][i][0]-Engine.atk_info[4][2], mEg.blt_info[0][p][i][1]+gameHeight/2, 0 );
					}
				}
				
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[0][p][i][0]!=0) && (mEg.exp_info[0][p][i][1]!=0) )
					{
						drawRegion_1( g, img_atk, Engine.atk_info[21][0], Engine.atk_info[21][1], Engine.atk_info[21][2], Engine.atk_info[21][3], TRANS_MIRROR, gameWidth-mEg.exp_info[0][p][i][0]-Engine.atk_info[21][2], mEg.exp_info[0][p][i][1]+gameHeight/2, 0 );
					}
				}
			}
			else if( (enArmSort==6) || (enArmSort==7) || (enArmSort==12) || (enArmSort==13) )
			{
				for( int i=0 ; i<6 ; i++ )
				{
					if( (mEg.blt_info[1][p][i][0]!=0) && (mEg.blt_info[1][p][i][1]!=0) )
					{
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, gameWidth-50-mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]+gameHeight/2,
		                        gameWidth-mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]+gameHeight/2 );
						
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, gameWidth-50-mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]+gameHeight/2+1,
		                        gameWidth-mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]+gameHeight/2+1 );
					}
				}
				
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[1][p][i][0]!=0) && (mEg.exp_info[1][p][i][1]!=0) )
					{
						drawRegion_1( g, img_atk, Engine.atk_info[21][0], Engine.atk_info[21][1], Engine.atk_info[21][2], Engine.atk_info[21][3], TRANS_MIRROR, gameWidth-mEg.exp_info[1][p][i][0]-Engine.atk_info[21][2], mEg.exp_info[1][p][i][1]+gameHeight/2, 0 );
					}
				}
			}
			else if( (enArmSort!=8) && (enArmSort!=9) )
			{
				if( (enArmSort!=10) && (enArmSort!=11) )
				{
					if( (enArmSort==14) || (enArmSort==15) )
					{
						for( int i=0 ; i<6 ; i++ )
						{
							if( (mEg.blt_info[2][p][i][0]!=0) && (mEg.blt_info[2][p][i][1]!=0) )
							{
								if( enArmSort == 14 )
								{
									tempx = Engine.atk_info[20][0];
									tempy = Engine.atk_info[20][1];
									tempw = Engine.atk_info[20][2];
									temph = Engine.atk_info[20][3];
								}
								else if( enArmSort == 15 )
								{
									tempx = Engine.atk_info[19][0];
									tempy = Engine.atk_info[19][1];
									tempw = Engine.atk_info[19][2];
									temph = Engine.atk_info[19][3];
								}
								drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 0, gameWidth-mEg.blt_info[2][p][i][0]-15, mEg.blt_info[2][p][i][1]+gameHeight/2+2, 0 );
							}
						}
						
						// The enemy's launch flash mirrors the player's, at gameWidth - 119 or
						// gameWidth - 122 on the lower half.
						if( p < 4 )
						{
							if( (p%2) == 1 )
							{
								drawRegion_1( g, img_atk, Engine.atk_info[27][0], Engine.atk_info[27][1], Engine.atk_info[27][2], Engine.atk_info[27][3], TRANS_MIRROR, gameWidth-119, 45+gameHeight/2+2, 0 );
							}
							else
							{
								drawRegion_1( g, img_atk, Engine.atk_info[27][0], Engine.atk_info[27][1], Engine.atk_info[27][2], Engine.atk_info[27][3], TRANS_MIRROR, gameWidth-122, 45+gameHeight/2+2, 0 );
							}
						}
					}
					else if( enArmSort == 16 )
					{
						for( int i=0 ; i<6 ; i++ )
						{
							if( (mEg.blt_info[3][p][i][0]!=0) && (mEg.blt_info[3][p][i][1]!=0) )
							{
								drawRegion_1( g, img_atk, Engine.atk_info[26][0], Engine.atk_info[26][1], Engine.atk_info[26][2], Engine.atk_info[26][3], 0, gameWidth-mEg.blt_info[3][p][i][0], mEg.blt_info[3][p][i][1]+gameHeight/2, 0 );
		                        drawRegion_1( g, img_atk, Engine.atk_info[27][0], Engine.atk_info[27][1], Engine.atk_info[27][2], Engine.atk_info[27][3], 0, gameWidth-mEg.blt_info[3][p][i][0]-12, mEg.blt_info[3][p][i][1]+4+gameHeight/2, 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[3][p][i][0]!=0) && (mEg.exp_info[3][p][i][1]!=0) )
							{
								drawRegion_1( g, img_atk, Engine.atk_info[9][0], Engine.atk_info[9][1], Engine.atk_info[9][2], Engine.atk_info[9][3], TRANS_MIRROR, gameWidth-mEg.exp_info[3][p][i][0]-27, mEg.exp_info[3][p][i][1]+gameHeight/2, 0 );
							}
						}
					}
					else if( (enArmSort==17) || (enArmSort==18) || (enArmSort==19) || (enArmSort==20) || (enArmSort==21) )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[0][p][i][0]!=0) && (mEg.air_info[0][p][i][1]!=0) )
							{
								if( mEg.air_info[0][p][i][2] == 0 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[5][0], Engine.atk_info[5][1], Engine.atk_info[5][2], Engine.atk_info[5][3], TRANS_MIRROR, gameWidth-mEg.air_info[0][p][i][0]-10, mEg.air_info[0][p][i][1]+gameHeight/2, 0 );
								}
								else if( mEg.air_info[0][p][i][2] == 1 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[25][0], Engine.atk_info[25][1], Engine.atk_info[25][2], Engine.atk_info[25][3], TRANS_MIRROR, gameWidth-mEg.air_info[0][p][i][0], mEg.air_info[0][p][i][1]+gameHeight/2, 0 );
								}
								else if( mEg.air_info[0][p][i][2] == 2 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[24][0], Engine.atk_info[24][1], Engine.atk_info[24][2], Engine.atk_info[24][3], TRANS_MIRROR, gameWidth-mEg.air_info[0][p][i][0], mEg.air_info[0][p][i][1]+gameHeight/2, 0 );
								}
							}
						}
					}
					else if( (enArmSort==22) || (enArmSort==23) || (enArmSort==25) || (enArmSort==24) )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[1][p][i][0]!=0) && (mEg.air_info[1][p][i][1]!=0) )
							{
								if( enArmSort == 22 )
								{
									tempx = Engine.atk_info[35][0];
					                tempy = Engine.atk_info[35][1];
					                tempw = Engine.atk_info[35][2];
					                temph = Engine.atk_info[35][3];
								}
								if( enArmSort == 23 )
								{
									tempx = Engine.atk_info[1][0];
					                tempy = Engine.atk_info[1][1];
					                tempw = Engine.atk_info[1][2];
					                temph = Engine.atk_info[1][3];
								}
								if( enArmSort == 25 )
								{
									tempx = Engine.atk_info[12][0];
					                tempy = Engine.atk_info[12][1];
					                tempw = Engine.atk_info[12][2];
					                temph = Engine.atk_info[12][3];
								}
								if( enArmSort == 24 )
								{
									tempx = Engine.atk_info[11][0];
					                tempy = Engine.atk_info[11][1];
					                tempw = Engine.atk_info[11][2];
					                temph = Engine.atk_info[11][3];
								}
								
								drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, TRANS_MIRROR, gameWidth-mEg.air_info[1][p][i][0], mEg.air_info[1][p][i][1]+gameHeight/2, 0 );
							}
						}
					}
					else if( enArmSort == 26 )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[2][p][i][0]!=0) && (mEg.air_info[2][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new01, Engine.new01_info[mEg.air_info[2][p][i][2]][0], Engine.new01_info[mEg.air_info[2][p][i][2]][1], Engine.new01_info[mEg.air_info[2][p][i][2]][2], Engine.new01_info[mEg.air_info[2][p][i][2]][3], TRANS_MIRROR, gameWidth-mEg.air_info[2][p][i][0]-10, mEg.air_info[2][p][i][1]+gameHeight/2-Engine.new01_info[mEg.air_info[2][p][i][2]][3]/2+3, 0 );
							}
						}
					}
				}
				else
				{
					// Enemy sorts 10 and 11: from runTime 48 the mirrored sprite moves right 15 px
					// a frame from x 50 on the lower half.
					if( runTime == 48 )
	                    bltX = 50;
		    	    if( runTime >= 48 )
		    	    {
	                    drawRegion_1( g, img_atk, Engine.atk_info[37][0], Engine.atk_info[37][1], Engine.atk_info[37][2], Engine.atk_info[37][3], TRANS_MIRROR, bltX+(runTime-48)*15, 42+gameHeight/2, 0 );
		    	    }
				}
			}
			else
			{
				switch( p )
				{
					case 0:
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, TRANS_MIRROR, 50+i*56, 50+gameHeight/2, 0 );
						}
						break;
					case 1:
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, 50, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, TRANS_MIRROR, 50+i*56, 50+gameHeight/2, 0 );
						}
						break;
					case 2:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 50, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, TRANS_MIRROR, 50+i*56, 49+gameHeight/2, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, TRANS_MIRROR, 50+i*56, 51+gameHeight/2, 0 );
						}
						break;
					case 3:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 50, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, TRANS_MIRROR, 50+i*56, 48+gameHeight/2, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, TRANS_MIRROR, 50+i*56, 52+gameHeight/2, 0 );
						}
						break;
					case 4:
						drawRegion_1( g, img_atk, 0, 75, 57, 7, TRANS_MIRROR, 50, 47+gameHeight/2, 0 );
						drawRegion_1( g, img_atk, 0, 75, 55, 7, TRANS_MIRROR, 107, 47+gameHeight/2, 0 );
						drawRegion_1( g, img_atk, 0, 75, 55, 7, TRANS_MIRROR, 162, 47+gameHeight/2, 0 );
						break;
					case 5:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 50, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 50+i*56, 48+gameHeight/2, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 50+i*56, 52+gameHeight/2, 0 );
						}
						
						drawRegion_1( g, img_atk, 0, 75, 57, 7, TRANS_MIRROR, gameWidth-57, 47+gameHeight/2, 0 );
						break;
					case 6:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 50, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 50+i*56, 48+gameHeight/2, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 50+i*56, 52+gameHeight/2, 0 );
						}
						break;
					case 7:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 50, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 50+i*56, 49+gameHeight/2, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 50+i*56, 51+gameHeight/2, 0 );
						}
						break;
					case 8:
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, 50, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, 50+i*56, 50+gameHeight/2, 0 );
						}
						break;
					case 9:
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, 50+i*56, 50+gameHeight/2, 0 );
						}
						break;
					default:
						break;
				}
			}
		}
		// 敌方攻击（命中）
		else if( (runTime>=60) && (runTime<70) )
		{
			p = runTime - 50;
			
			if( (enArmSort>=0) && (enArmSort<=5) )
			{
				for( int i=0 ; i<6 ; i++ )
				{
					if( (mEg.blt_info[0][p][i][0]!=0) && (mEg.blt_info[0][p][i][1]!=0) )
					{
						if( (enArmSort>=0) && (enArmSort<=3) )
						{
							tempx = Engine.atk_info[4][0];
							tempy = Engine.atk_info[4][1];
							tempw = Engine.atk_info[4][2];
							temph = Engine.atk_info[4][3];
						}
						else
						{
							tempx = Engine.atk_info[17][0];
							tempy = Engine.atk_info[17][1];
							tempw = Engine.atk_info[17][2];
							temph = Engine.atk_info[17][3];
						}
						
						drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, TRANS_MIRROR, gameWidth-mEg.blt_info[0][p][i][0]-Engine.atk_info[4][2], mEg.blt_info[0][p][i][1]-gameHeight/2, 0 );
					}
				}
				
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[0][p][i][0]!=0) && (mEg.exp_info[0][p][i][1]!=0) )
					{
						drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[0][p][i][2]][0], Engine.new02_info[mEg.exp_info[0][p][i][2]][1], Engine.new02_info[mEg.exp_info[0][p][i][2]][2], Engine.new02_info[mEg.exp_info[0][p][i][2]][3], TRANS_MIRROR, gameWidth-13-mEg.exp_info[0][p][i][0], mEg.exp_info[0][p][i][1]-gameHeight/2, 0 );
					}
				}
			}
			else if( (enArmSort==6) || (enArmSort==7) || (enArmSort==12) || (enArmSort==13) )
			{
				for( int i=0 ; i<6 ; i++ )
				{
					if( (mEg.blt_info[1][p][i][0]!=0) && (mEg.blt_info[1][p][i][1]!=0) )
					{
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, gameWidth-50-mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]-gameHeight/2,
		                        gameWidth-mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]-gameHeight/2 );
						
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, gameWidth-50-mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]-gameHeight/2+1,
		                        gameWidth-mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]-gameHeight/2+1 );
					}
				}
				
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[1][p][i][0]!=0) && (mEg.exp_info[1][p][i][1]!=0) )
					{
						drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[1][p][i][2]][0], Engine.new02_info[mEg.exp_info[1][p][i][2]][1], Engine.new02_info[mEg.exp_info[1][p][i][2]][2], Engine.new02_info[mEg.exp_info[1][p][i][2]][3], TRANS_MIRROR, gameWidth-13-mEg.exp_info[1][p][i][0], mEg.exp_info[1][p][i][1]-gameHeight/2, 0 );
					}
				}
			}
			else if( (enArmSort!=8) && (enArmSort!=9) )
			{
				if( (enArmSort!=10) && (enArmSort!=11) )
				{
					if( (enArmSort==14) || (enArmSort==15) )
					{
						for( int i=0 ; i<6 ; i++ )
						{
							if( (mEg.blt_info[2][p][i][0]!=0) && (mEg.blt_info[2][p][i][1]!=0) )
							{
								if( enArmSort == 14 )
								{
									tempx = Engine.atk_info[20][0];
									tempy = Engine.atk_info[20][1];
									tempw = Engine.atk_info[20][2];
									temph = Engine.atk_info[20][3];
								}
								else if( enArmSort == 15 )
								{
									tempx = Engine.atk_info[19][0];
									tempy = Engine.atk_info[19][1];
									tempw = Engine.atk_info[19][2];
									temph = Engine.atk_info[19][3];
								}
								drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 0, gameWidth-mEg.blt_info[2][p][i][0], gameHeight-mEg.blt_info[2][p][i][1]-7, 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[2][p][i][0]!=0) && (mEg.exp_info[2][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[2][p][i][2]][0], Engine.new02_info[mEg.exp_info[2][p][i][2]][1], Engine.new02_info[mEg.exp_info[2][p][i][2]][2], Engine.new02_info[mEg.exp_info[2][p][i][2]][3], TRANS_MIRROR, gameWidth-mEg.exp_info[2][p][i][0]-10, gameHeight-mEg.exp_info[2][p][i][1]-12, 0 );
							}
						}
					}
					else if( enArmSort == 16 )
					{
						for( int i=0 ; i<6 ; i++ )
						{
							if( (mEg.blt_info[3][p][i][0]!=0) && (mEg.blt_info[3][p][i][1]!=0) )
							{
								drawRegion_1( g, img_atk, Engine.atk_info[26][0], Engine.atk_info[26][1], Engine.atk_info[26][2], Engine.atk_info[26][3], 0, gameWidth-mEg.blt_info[3][p][i][0], mEg.blt_info[3][p][i][1]-gameHeight/2, 0 );
								drawRegion_1( g, img_atk, Engine.atk_info[27][0], Engine.atk_info[27][1], Engine.atk_info[27][2], Engine.atk_info[27][3], 0, gameWidth-mEg.blt_info[3][p][i][0]-12, mEg.blt_info[3][p][i][1]+4-gameHeight/2, 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[3][p][i][0]!=0) && (mEg.exp_info[3][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[3][p][i][2]][0], Engine.new02_info[mEg.exp_info[3][p][i][2]][1], Engine.new02_info[mEg.exp_info[3][p][i][2]][2], Engine.new02_info[mEg.exp_info[3][p][i][2]][3], 0, gameWidth-mEg.exp_info[3][p][i][0]-10, gameHeight-mEg.exp_info[3][p][i][1]-15, 0 );
							}
						}
					}
					else if( (enArmSort==17) || (enArmSort==18) || (enArmSort==19) || (enArmSort==20) || (enArmSort==21) )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[0][p][i][0]!=0) && (mEg.air_info[0][p][i][1]!=0) )
							{
								if( mEg.air_info[0][p][i][2] == 0 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[5][0], Engine.atk_info[5][1], Engine.atk_info[5][2], Engine.atk_info[5][3], TRANS_MIRROR, gameWidth-mEg.air_info[0][p][i][0]-10, gameHeight-mEg.air_info[0][p][i][1]-15, 0 );
								}
								else if( mEg.air_info[0][p][i][2] == 1 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[25][0], Engine.atk_info[25][1], Engine.atk_info[25][2], Engine.atk_info[25][3], TRANS_MIRROR, gameWidth-mEg.air_info[0][p][i][0]-0, gameHeight-mEg.air_info[0][p][i][1]-13, 0 );
								}
								else if( mEg.air_info[0][p][i][2] == 2 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[24][0], Engine.atk_info[24][1], Engine.atk_info[24][2], Engine.atk_info[24][3], TRANS_MIRROR, gameWidth-mEg.air_info[0][p][i][0]-0, gameHeight-mEg.air_info[0][p][i][1]-17, 0 );
								}
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[4][p][i][0]!=0) && (mEg.exp_info[4][p][i][1]!=0) )
							{
								if( mEg.exp_info[4][p][i][2] == 0 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[33][0], Engine.atk_info[33][1], Engine.atk_info[33][2], Engine.atk_info[33][3], TRANS_MIRROR, gameWidth-mEg.exp_info[4][p][i][0]-10, gameHeight-mEg.exp_info[4][p][i][1]-20, 0 );
								}
								else if( mEg.exp_info[4][p][i][2] == 1 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[32][0], Engine.atk_info[32][1], Engine.atk_info[32][2], Engine.atk_info[32][3], TRANS_MIRROR, gameWidth-mEg.exp_info[4][p][i][0]-10, gameHeight-mEg.exp_info[4][p][i][1]-20, 0 );
								}
							}
						}
					}
					else if( (enArmSort==22) || (enArmSort==23) || (enArmSort==25) || (enArmSort==24) )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[1][p][i][0]!=0) && (mEg.air_info[1][p][i][1]!=0) )
							{
								if( (enArmSort==22) && (mEg.air_info[1][p][i][2]==0) )
								{
									tempx = Engine.atk_info[35][0];
					                tempy = Engine.atk_info[35][1];
					                tempw = Engine.atk_info[35][2];
					                temph = Engine.atk_info[35][3];
								}
								else if( (enArmSort==22) && ( (mEg.air_info[1][p][i][2]==1) || (mEg.air_info[1][p][i][2]==2) ) )
								{
									tempx = Engine.atk_info[36][0];
					                tempy = Engine.atk_info[36][1];
					                tempw = Engine.atk_info[36][2];
					                temph = Engine.atk_info[36][3];
								}
								
								if( (enArmSort==23) && (mEg.air_info[1][p][i][2]==0) )
								{
									tempx = Engine.atk_info[1][0];
					                tempy = Engine.atk_info[1][1];
					                tempw = Engine.atk_info[1][2];
					                temph = Engine.atk_info[1][3];
								}
								else if( (enArmSort==23) && ( (mEg.air_info[1][p][i][2]==1) || (mEg.air_info[1][p][i][2]==2) ) )
								{              
									tempx = Engine.atk_info[2][0];
					                tempy = Engine.atk_info[2][1];
					                tempw = Engine.atk_info[2][2];
					                temph = Engine.atk_info[2][3];
								}				
								
								if( (enArmSort==25) && (mEg.air_info[1][p][i][2]==0) )
								{
									tempx = Engine.atk_info[14][0];
					                tempy = Engine.atk_info[14][1];
					                tempw = Engine.atk_info[14][2];
					                temph = Engine.atk_info[14][3];
								}
								else if( (enArmSort==25) && (mEg.air_info[1][p][i][2]==1) )
								{         
									tempx = Engine.atk_info[13][0];
					                tempy = Engine.atk_info[13][1];
					                tempw = Engine.atk_info[13][2];
					                temph = Engine.atk_info[13][3];
								}
								else if( (enArmSort==25) && (mEg.air_info[1][p][i][2]==2) )
								{     
									tempx = Engine.atk_info[0][0];
					                tempy = Engine.atk_info[0][1];
					                tempw = Engine.atk_info[0][2];
					                temph = Engine.atk_info[0][3];
								}	
								
								if( (enArmSort==24) && (mEg.air_info[1][p][i][2]==0) )
								{
									tempx = Engine.atk_info[15][0];
					                tempy = Engine.atk_info[15][1];
					                tempw = Engine.atk_info[15][2];
					                temph = Engine.atk_info[15][3];
								}
								else if( (enArmSort==24) && ( (mEg.air_info[1][p][i][2]==1) || (mEg.air_info[1][p][i][2]==2) ) )
								{
									tempx = Engine.atk_info[16][0];
					                tempy = Engine.atk_info[16][1];
					                tempw = Engine.atk_info[16][2];
					                temph = Engine.atk_info[16][3];
								}
								
								drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, TRANS_MIRROR, gameWidth-mEg.air_info[1][p][i][0], mEg.air_info[1][p][i][1]-gameHeight/2+10, 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[5][p][i][0]!=0) && (mEg.exp_info[5][p][i][1]!=0) )
							{
								if( mEg.exp_info[5][p][i][2] == 0 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[29][0], Engine.atk_info[29][1], Engine.atk_info[29][2], Engine.atk_info[29][3], TRANS_MIRROR, gameWidth-mEg.exp_info[5][p][i][0]-10, mEg.exp_info[5][p][i][1]+5-gameHeight/2, 0 );
								}
								else if( mEg.exp_info[5][p][i][2] == 1 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[28][0], Engine.atk_info[28][1], Engine.atk_info[28][2], Engine.atk_info[28][3], TRANS_MIRROR, gameWidth-mEg.exp_info[5][p][i][0]-10, mEg.exp_info[5][p][i][1]+5-gameHeight/2, 0 );
								}
								else if( mEg.exp_info[5][p][i][2] == 2 )
								{
		                            drawRegion_1( g, img_atk, Engine.atk_info[32][0], Engine.atk_info[32][1], Engine.atk_info[32][2], Engine.atk_info[32][3], TRANS_MIRROR, gameWidth-mEg.exp_info[5][p][i][0]-10, mEg.exp_info[5][p][i][1]+5-gameHeight/2, 0 );
		                        }
							}
						}
					}
					else if( enArmSort == 26 )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[2][p][i][0]!=0) && (mEg.air_info[2][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new01, Engine.new01_info[mEg.air_info[2][p][i][2]][0], Engine.new01_info[mEg.air_info[2][p][i][2]][1], Engine.new01_info[mEg.air_info[2][p][i][2]][2], Engine.new01_info[mEg.air_info[2][p][i][2]][3], TRANS_MIRROR, gameWidth-mEg.air_info[2][p][i][0]-5, mEg.air_info[2][p][i][1]-gameHeight/2-Engine.new01_info[mEg.air_info[2][p][i][2]][3]/2+10, 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[6][p][i][0]!=0) && (mEg.exp_info[6][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[6][p][i][2]][0], Engine.new02_info[mEg.exp_info[6][p][i][2]][1], Engine.new02_info[mEg.exp_info[6][p][i][2]][2], Engine.new02_info[mEg.exp_info[6][p][i][2]][3], 0, gameWidth-20-mEg.exp_info[6][p][i][0], gameHeight-mEg.exp_info[6][p][i][1]-25, 0 );
							}
						}
					}
				}
				else
				{
	      			// Enemy sorts 10 and 11 on the hit: the sprite moves right 15 px a frame from
	      			// x 0 at runTime 61 and is drawn only while x stays below 80, while p 15-17
	      			// show the impacts near gameWidth - 73 and - 55.
	      			if( (runTime-61)*15 < 80 )
		    	    {
		            	drawRegion_1( g, img_atk, Engine.atk_info[37][0], Engine.atk_info[37][1], Engine.atk_info[37][2], Engine.atk_info[37][3], TRANS_MIRROR, (runTime-61)*15, 42, 0 );
		    	    }
	      			
	      			switch( p )
	      			{
	      				case 15:
	      					drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 0, gameWidth-73, 38, 0 );
	      					break;
	      				case 16:
	      					drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 0, gameWidth-55, 37, 0 );
	      					drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 0, gameWidth-73, 38, 0 );
	      					break;
	      				case 17:
	      					drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 0, gameWidth-55, 37, 0 );
	      					break;
	      				default:
	      					break;
	      			}
				}
			}
			else
			{
				switch( p )
				{
					case 10:
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, gameWidth-(i+1)*56, 50, 0 );
						}
						break;
					case 11:
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, 0, 50, gameWidth, 50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, gameWidth-(i+1)*56, 50, 0 );
						}
						break;
					case 12:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, gameWidth, 50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 49, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 51, 0 );
						}
						break;
					case 13:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, gameWidth, 50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 48, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 52, 0 );
						}
						break;
					case 14:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, gameWidth, 50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 48, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 52, 0 );
						}
						
						drawRegion_1( g, img_atk, 0, 75, 55, 7, 0, gameWidth-55, 47, 0 );
						drawRegion_1( g, img_atk, 0, 75, 55, 7, 0, gameWidth-110, 47, 0 );
						drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 0, gameWidth-73, 38, 0 );
						break;
					case 15:
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 75, 55, 1, 0, gameWidth-(i+1)*55, 47, 0 );
						}
						
						drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 0, gameWidth-55, 37, 0 );
						drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 0, gameWidth-73, 38, 0 );
						break;
					case 16:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, gameWidth, 50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 48, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 52, 0 );
						}
						
						drawRegion_1( g, img_atk, 0, 75, 57, 7, 0, 0, 47, 0 );
						drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 0, gameWidth-55, 37, 0 );
						break;
					case 17:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, gameWidth, 50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 49, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 51, 0 );
						}
						break;
					case 18:
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, 0, 50, gameWidth, 50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, gameWidth-(i+1)*56, 50, 0 );
						}
						break;
					case 19:
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, gameWidth-(i+1)*56, 50, 0 );
						}
						break;
					default:
						break;
				}
			}
			
			// 伤害数字
			for( int i=0 ; i<3 ; i++ )
			{
				if( p > 14 )
				{
					if( ( (enArmSort>=0) && (enArmSort<=7) ) || ( (enArmSort>=12) && (enArmSort<=16) ) || ( (enArmSort>=22) && (enArmSort<=26) ) )
					{
						if( (mEg.mark_info[0][p-15][i][0]!=0) && (mEg.mark_info[0][p-15][i][1]!=0) )
						{
							drawSingle( g, "-", gameWidth-mEg.mark_info[0][p-15][i][0]-5, mEg.mark_info[0][p-15][i][1]-gameHeight/2 );
							drawNumber_1( g, gameWidth-mEg.mark_info[0][p-15][i][0], mEg.mark_info[0][p-15][i][1]-gameHeight/2, expVal1 );
						}
					}
					else if( (enArmSort>=8) && (enArmSort<=11) )
					{
						if( (mEg.mark_info[0][p-15][i][0]!=0) && (mEg.mark_info[0][p-15][i][1]!=0) )
						{
							drawSingle( g, "-", gameWidth-mEg.mark_info[0][p-15][i][0]-5, mEg.mark_info[0][p-15][i][1]-gameHeight/2 );
							drawNumber_1( g, gameWidth-mEg.mark_info[0][p-15][i][0], mEg.mark_info[0][p-15][i][1]-gameHeight/2, expVal1 );
						}
					}
					else if( (enArmSort>=17) && (enArmSort<=21) && (mEg.mark_info[0][p-15][i][0]!=0) && (mEg.mark_info[0][p-15][i][1]!=0) )
					{
						drawSingle( g, "-", gameWidth-mEg.mark_info[0][p-15][i][0]-5, mEg.mark_info[0][p-15][i][1]-gameHeight/2 );
						drawNumber_1( g, gameWidth-mEg.mark_info[0][p-15][i][0], mEg.mark_info[0][p-15][i][1]-gameHeight/2, expVal1 );
					}
				}
			}
		}
		else if( runTime == 71 )
		{
			// Second settlement frame, for the enemy's damage; 72-81 then repeat the explosion
			// phase, hiding the player's ship at 79 when co_Atkable is 1, and from 78
			// calcBattleResult is called on each frame unless co_Atkable is 1.
			mEg.calcLife( 1 );
		}
		else if( (runTime>=72) && (runTime<82) )
		{
			p = runTime - 72;
			
			if( (mEg.co_Atkable==1) && (runTime<80) )
			{
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[7][p][i][0]!=0) && (mEg.exp_info[7][p][i][1]!=0) )
					{
						if( mEg.exp_info[7][p][i][2] == 0 )
						{
							drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], TRANS_MIRROR, 150-mEg.exp_info[7][p][i][0], mEg.exp_info[7][p][i][1]-104, 0 );
						}
						else if( mEg.exp_info[7][p][i][2] == 1 )
						{
							drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], TRANS_MIRROR, 150-mEg.exp_info[7][p][i][0], mEg.exp_info[7][p][i][1]-104, 0 );
						}
					}
				}
			}
			
			if( (mEg.co_Atkable==1) && (runTime==79) )
			{
				nViewFleet = 2;
			}
			
			if( (runTime>=78) && (mEg.co_Atkable!=1) )
			{
				mEg.calcBattleResult();
			}
		}
		else if( (runTime>=86) && (mEg.co_Atkable==1) )
		{
			// With a counter-attack the duel ends here: from runTime 86 each call starts the
			// chained explosion on startMovePos and calls calcBattleResult.
			drawExplosionID = 0;
			mEg.calcBattleResult();
		}
		
		// 我方状态栏
		drawRegion_1( g, img_property, Engine.battle_back[mEg.crtMy][0][0], Engine.battle_back[mEg.crtMy][0][1], Engine.battle_back[mEg.crtMy][0][2], Engine.battle_back[mEg.crtMy][0][3], 0, 0, 0, 0 );
		drawRegion_1( g, img_property, Engine.battle_back[mEg.crtMy][0][0], Engine.battle_back[mEg.crtMy][0][1], Engine.battle_back[mEg.crtMy][0][2], Engine.battle_back[mEg.crtMy][0][3], 0, 20, 0, 0 );
		
		for( int i=0 ; i<4 ; i++ )
		{
			drawRegion_1( g, img_property, Engine.battle_back[mEg.crtMy][2][0], Engine.battle_back[mEg.crtMy][2][1], Engine.battle_back[mEg.crtMy][2][2], Engine.battle_back[mEg.crtMy][2][3], 0, 49+(i*Engine.battle_back[mEg.crtMy][2][2]), 0, 0 );
		}
		
		int name_id = mEg.battle_FltInfo[0][0];
		String flt_rightName = Engine.fleetName[name_id];
		
		g.setColor( 0xffffff );
		
		int flt_grade = mEg.battle_FltInfo[0][1];
		// One grade mark per level, 5 px apart from x 5.
		for( int i=0 ; i<flt_grade ; i++ )
		{
			drawRegion_1( g, img_property, Engine.battle_back[mEg.crtMy][4][0], Engine.battle_back[mEg.crtMy][4][1], Engine.battle_back[mEg.crtMy][4][2], Engine.battle_back[mEg.crtMy][4][3], 0, 5 + 5*i, 18, 0 );
		}
		
		drawRegion_1( g, img_property, Engine.properImage_info[100], Engine.properImage_info[101], Engine.properImage_info[102], Engine.properImage_info[103], 0, 54, 2, 0 );
		drawRegion_1( g, img_property, Engine.properImage_info[104], Engine.properImage_info[105], Engine.properImage_info[106], Engine.properImage_info[107], 0, 54, 10, 0 );
		
		int myMaxLive = mEg.battle_FltInfo[0][7];
		int myCurLive = mEg.battle_FltInfo[0][2];
		
		drawNumber_1( g, 122, 2, myCurLive );
		drawSingle( g, "/", 139, 2 );
		drawNumber_1( g, 146, 2, myMaxLive );
		drawBar( g, myMaxLive, myCurLive, 94, 10 );
		
		int at = mEg.battle_FltInfo[0][3];
		int df = mEg.battle_FltInfo[0][4];
		drawNumber_1( g, 69, 2, at );
		drawNumber_1( g, 69, 9, df );
		
		for( int i=0 ; i<10 ; i++ )
		{
			drawRegion_1( g, img_property, Engine.battle_back[mEg.crtMy][5][0], Engine.battle_back[mEg.crtMy][5][1], Engine.battle_back[mEg.crtMy][5][2], Engine.battle_back[mEg.crtMy][5][3], 0, 26*i, 93, 0 );
		}
		
		// Before frame 45 the arm row shows the player's weapon and class, from then on the
		// enemy's from battle_FltInfo[1].
		String armName = "";
		if( runTime < 45 )
		{
			armName = Engine.arm_Name[mEg.battle_FltInfo[0][6]];
			drawClass( g, mEg.battle_FltInfo[0][5], 9, 98 );
		}
		else
		{
			armName = Engine.arm_Name[mEg.battle_FltInfo[1][6]];
			drawClass( g, mEg.battle_FltInfo[1][5], 9, 98 );
		}
		ChangeAll.DrawString( g, armName, 31, 97, 0 );
		
		// 敌方状态栏
		drawRegion_1( g, img_property, Engine.battle_back[mEg.crtEnemy][0][0], Engine.battle_back[mEg.crtEnemy][0][1], Engine.battle_back[mEg.crtEnemy][0][2], Engine.battle_back[mEg.crtEnemy][0][3], 5, gameWidth-Engine.battle_back[mEg.crtEnemy][0][2]+1, gameHeight-Engine.battle_back[mEg.crtEnemy][0][3], 0 );
		drawRegion_1( g, img_property, Engine.battle_back[mEg.crtEnemy][0][0], Engine.battle_back[mEg.crtEnemy][0][1], Engine.battle_back[mEg.crtEnemy][0][2], Engine.battle_back[mEg.crtEnemy][0][3], 5, gameWidth-Engine.battle_back[mEg.crtEnemy][0][2]-20+1, gameHeight-Engine.battle_back[mEg.crtEnemy][0][3], 0 );
		
        for( int i=0 ; i<4 ; i++ )
        {
        	drawRegion_1( g, img_property, Engine.battle_back[mEg.crtEnemy][2][0], Engine.battle_back[mEg.crtEnemy][2][1], Engine.battle_back[mEg.crtEnemy][2][2], Engine.battle_back[mEg.crtEnemy][2][3], TRANS_ROT180, i*Engine.battle_back[mEg.crtEnemy][2][2], gameHeight-Engine.battle_back[mEg.crtEnemy][2][3], 0 );
        }
        
        name_id = mEg.battle_FltInfo[1][0];
        String flt_leftName = Engine.fleetName[name_id];
        
        g.setColor( 0xffffff );
        
        flt_grade = mEg.battle_FltInfo[1][1];
		for( int i=0 ; i<flt_grade ; i++ )
		{
			drawRegion_1( g, img_property, Engine.battle_back[mEg.crtEnemy][4][0], Engine.battle_back[mEg.crtEnemy][4][1], Engine.battle_back[mEg.crtEnemy][4][2], Engine.battle_back[mEg.crtEnemy][4][3], TRANS_ROT180, gameWidth-37+(i*5), gameHeight-21, 0 );
		}
		
		drawRegion_1( g, img_property, Engine.properImage_info[100], Engine.properImage_info[101], Engine.properImage_info[102], Engine.properImage_info[103], 0, gameWidth-66, gameHeight-17, 0 );
		drawRegion_1( g, img_property, Engine.properImage_info[104], Engine.properImage_info[105], Engine.properImage_info[106], Engine.properImage_info[107], 0, gameWidth-66, gameHeight-8, 0 );
		
		int enMaxLive = mEg.battle_FltInfo[1][7];
		int enCurLive = mEg.battle_FltInfo[1][2];
		at = mEg.battle_FltInfo[1][3];
		df = mEg.battle_FltInfo[1][4];
		
		drawNumber_1( g, 14, gameHeight-16, enCurLive );
		drawSingle( g, "/", 31, gameHeight-16 );
		drawNumber_1( g, 38, gameHeight-16, enMaxLive );
		drawBar( g, enMaxLive, enCurLive, 5, gameHeight-8 );
		drawNumber_1( g, 88, gameHeight-16, at );
		drawNumber_1( g, 88, gameHeight-8, df );
    }




	/**
	 * Draws numInfo as digit sprites from img_property, 5 px apart; digit d uses properImage_info
	 * 164 + 4d to 167 + 4d, so 305 draws digits 3, 0 and 5 from entries 176, 164 and 184 at num_x,
	 * +5 and +10. A negative value is drawn as 0, and bLiveBar adds the bar frame at entries
	 * 96..99.
	 */
	private void drawNumber(Graphics g, int num_x, int num_y, int numInfo,
			boolean bLiveBar, int live_x, int live_y, int liveLeft, int liveRight) {
		if (numInfo < 0) {
			numInfo = 0;
		}
		String tempNum = String.valueOf(numInfo);
		for (int i = 0; i < tempNum.length(); i++) {
			drawRegion_1(g, img_property,
					mEg.properImage_info[164
							+ 4 * Integer.parseInt(String.valueOf(tempNum
									.charAt(i)))],
					mEg.properImage_info[165
							+ 4
							* Integer.parseInt(String.valueOf(tempNum
									.charAt(i)))],
					mEg.properImage_info[166
							+ 4
							* Integer.parseInt(String.valueOf(tempNum
									.charAt(i)))],
					mEg.properImage_info[167
							+ 4
							* Integer.parseInt(String.valueOf(tempNum
									.charAt(i)))], 0, num_x + 5 * i, num_y, 0);
		}

		if (bLiveBar) {
			drawRegion_1(g, img_property, mEg.properImage_info[96],
					mEg.properImage_info[97], mEg.properImage_info[98],
					mEg.properImage_info[99], 0, live_x, live_y, 0);

		}
	}

	/**
	 * Smaller digits: the same sprites trimmed by one pixel on each side and set 4 px apart, so
	 * 120 spans 12 px from num_x; a negative value becomes 0.
	 */
	private void drawNumber_1(Graphics g, int num_x, int num_y, int numInfo) {
		if (numInfo < 0) {
			numInfo = 0;
		}
		String tempNum = String.valueOf(numInfo);
		for (int i = 0; i < tempNum.length(); i++) {
			drawRegion_1(g, img_property, mEg.properImage_info[164 + 4
					* Integer.parseInt(String.valueOf(tempNum.charAt(i)))]
					+ 1, mEg.properImage_info[165 + 4
					* Integer.parseInt(String.valueOf(tempNum.charAt(i)))]
					+ 1, mEg.properImage_info[166 + 4
					* Integer.parseInt(String.valueOf(tempNum.charAt(i)))] - 2,
					mEg.properImage_info[167
							+ 4
							* Integer.parseInt(String.valueOf(tempNum
									.charAt(i)))] - 2, 0, num_x + 4 * i, num_y,
					0);
		}
	}

	/**
	 * maxVal must be nonzero, since every width below divides by it. The 72 px bar is two 36 px
	 * halves, the second drawn with TRANS_MIRROR.
	 */
	private void drawBar(Graphics g, int maxVal, int curVal, int x, int y) {
		drawRegion_1(g, img_property, mEg.properImage_info[96],
				mEg.properImage_info[97], 36, mEg.properImage_info[99], 0, x, y,
				0);
		drawRegion_1(g, img_property, mEg.properImage_info[96],
				mEg.properImage_info[97], 36, mEg.properImage_info[99], TRANS_MIRROR,
				x + 36, y, 0);
		// When life is at most half, the region 36 px into the strip is drawn mirrored, (max/2 -
		// cur)*72/max wide and ending at x + 37, so max 100 and cur 25 give 18 px at x + 19, and
		// the right half is redrawn from that region. Otherwise w = (max - cur)*72/max columns
		// from strip offset 72 - w cover the right end from x + cur*72/max: max 100 and cur 75
		// give w 18 at x + 54.
		if (curVal <= maxVal / 2) {
			drawRegion_1(g, img_property,
					mEg.properImage_info[96] + 36,
					mEg.properImage_info[97], (maxVal / 2 - curVal) * 72
							/ maxVal, mEg.properImage_info[99], TRANS_MIRROR, x + 37
							- (maxVal / 2 - curVal) * 72 / maxVal, y, 0);
			drawRegion_1(g, img_property,
					mEg.properImage_info[96] + 36,
					mEg.properImage_info[97], 36, mEg.properImage_info[99], 0,
					x + 36, y, 0);
		} else {
			drawRegion_1(g, img_property, mEg.properImage_info[96]
					+ 72 - (maxVal - curVal) * 72 / maxVal,
					mEg.properImage_info[97],
					(maxVal - curVal) * 72 / maxVal,
					mEg.properImage_info[99], 0, x
							+ (curVal * 72 / maxVal), y, 0);
		}
	}

	/**
	 * Draws the sprite for "-", "*" or "/". The == tests compare references, which match because
	 * the callers pass string literals and Java interns literals; any other string draws nothing.
	 */
	private void drawSingle(Graphics g, String str, int x, int y) {
		if (str == "-") {
			drawRegion_1(g, img_property, mEg.properImage_info[152],
					mEg.properImage_info[153], mEg.properImage_info[154],
					mEg.properImage_info[155], 0, x, y, 0);
		} else if (str == "*") {
			drawRegion_1(g, img_property, mEg.properImage_info[156],
					mEg.properImage_info[157], mEg.properImage_info[158],
					mEg.properImage_info[159], 0, x, y, 0);
		} else if (str == "/") {
			drawRegion_1(g, img_property, mEg.properImage_info[160],
					mEg.properImage_info[161], mEg.properImage_info[162],
					mEg.properImage_info[163], 0, x, y, 0);
		}
	}

	/**
	 * Outside battles, draws the clock panel at the bottom centre with getClockString, a dot and
	 * mEg.m_time.
	 */
	private void drawClock(Graphics g) {
		String clockString = "";
		if (!mEg.bBattle) {
			drawRegion_1(g, img_clock, 0, 10, 74, 19, 0, gameWidth / 2 - 36,
					gameHeight - 19, 0);
			clockString = mEg.getClockString() + "."
					+ String.valueOf(mEg.m_time);
			g.setColor(255, 255, 255);
			ChangeAll.DrawString(g, clockString, gameWidth / 2,
					gameHeight - 18, Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * Red grid of 32-px cells over a 576×640 area shifted by the scroll offset: 18 vertical and 20
	 * horizontal lines.
	 */
	private void drawPlanetLine(Graphics g) {
		g.setColor(255, 0, 0);
		for (int i = 0; i < 576 / 32; i++) {
			for (int j = 0; j < 640 / 32; j++) {
				ChangeAll.DrawLine(g, i * 32 - mEg.offsetX, 0 - mEg.offsetY, i
						* 32 - mEg.offsetX, 640 - mEg.offsetY);
				ChangeAll.DrawLine(g, 0 - mEg.offsetX, j * 32 - mEg.offsetY,
						576 - mEg.offsetX, j * 32 - mEg.offsetY);
			}
		}
	}

	/**
	 *  按钮的绘制函数
	 * 
	 * @param g
	 *            Graphics类的对象
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param id
	 *            为int型数组，标识了按钮的图标信息
	 */
	private void drawPointMenu(Graphics g, int x, int y, int[] id) {
		// id needs five entries, each -1 or the start of four values in menuImage_info. The first
		// icon is drawn at (x, y) whenever it is set; during menuAnim 1..3 each set icon is drawn
		// 14 px apart, so ids 16, 20, 24 and 80 land at x, x+14, x+28 and x+42.
		for (int i = 0; i < 5; i++) {
			if (i == 0 && id[0] > -1) {
				drawRegion_1(g, img_pointMenu, mEg.menuImage_info[id[i]],
						mEg.menuImage_info[id[i] + 1],
						mEg.menuImage_info[id[i] + 2],
						mEg.menuImage_info[id[i] + 3], 0, x, y, 0);

			}
			if (mEg.menuAnim >= 1 && mEg.menuAnim <= 3) {
				if (id[i] > -1) {
					drawRegion_1(g, img_pointMenu, mEg.menuImage_info[id[i]],
							mEg.menuImage_info[id[i] + 1],
							mEg.menuImage_info[id[i] + 2],
							mEg.menuImage_info[id[i] + 3], 0, x + 14 * i, y, 0);
				}
			}
		}
	}

	/** 胜利窗口 */
	void windowWin(Graphics g) { // 创建胜利窗口
		// Result banner: the common part from resultImg_info 0..3 at (34, 80) and the win part
		// 4..7 beside it at x 89; windowOver uses 8..11 for the second part.
		drawRegion_1(g, img_ui05, mEg.resultImg_info[0],
				mEg.resultImg_info[1], mEg.resultImg_info[2],
				mEg.resultImg_info[3], 0, 34, 80, 0);
		drawRegion_1(g, img_ui05, mEg.resultImg_info[4],
				mEg.resultImg_info[5], mEg.resultImg_info[6],
				mEg.resultImg_info[7], 0, 89, 80, 0);

	}

	/** 失败窗口绘制 */
	void windowOver(Graphics g) {
		drawRegion_1(g, img_ui05, mEg.resultImg_info[0],
				mEg.resultImg_info[1], mEg.resultImg_info[2],
				mEg.resultImg_info[3], 0, 34, 80, 0);
		drawRegion_1(g, img_ui05, mEg.resultImg_info[8],
				mEg.resultImg_info[9], mEg.resultImg_info[10],
				mEg.resultImg_info[11], 0, 89, 80, 0);

	}





	/**
	 * Draws the cursor for mEg.pointObject.pointType, skipped until img_logoString is loaded, then
	 * the battle command hint while bGoingBtMenuView is set. Types: 0 map pointer, 2 command-bar
	 * highlight, 7 question-mark marker with a line, 8 planet menu bar, 10 list slot box, 11
	 * battle cursor, 12-14 fixed icons, 15 a unit with its life bar.
	 */
	private void drawPoint(Graphics g) {

		if (img_logoString != null) {
			switch (mEg.pointObject.pointType) {
			case 0: // 無牌子的點
				// View 70 is the planet map drawn in screen space, so the pointer is not shifted
				// by the scroll offset there.
				if (mEg.bViewState == 70) {
					drawRegion_1(g, img_logoString, Engine.pointData_info[mEg.pointObject.pose * 4],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 1],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 2],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 3], 0,
							(mEg.pointObject.pX), (mEg.pointObject.pY),
							0);
				} else {
					drawRegion_1(g, img_logoString, Engine.pointData_info[mEg.pointObject.pose * 4],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 1],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 2],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 3], 0,
							(mEg.pointObject.pX - mEg.offsetX),
							(mEg.pointObject.pY - mEg.offsetY),
							0);
				}
				break;
			case 2: // 戰艦的選單
				// The highlight steps 14 px per pointMenu_pt, the icon spacing of drawPointMenu;
				// the name bar goes to the top in states 51, 61 and 124 and to the bottom
				// otherwise.
				drawRegion_1(g, img_pointMenu, Engine.menuImage_info[8 * 4],
						Engine.menuImage_info[8 * 4 + 1],
						Engine.menuImage_info[8 * 4 + 2],
						Engine.menuImage_info[8 * 4 + 3], 0,
						(mEg.pointMenuX - 1 + (mEg.pointMenu_pt * 14) - mEg.offsetX),
						(mEg.pointMenuY - 1 - mEg.offsetY),
						0);
				if (mEg.bViewState == 51 || mEg.bViewState == 61
						|| mEg.bViewState == 124) {
					drawBottomInfo(g, mEg.pointMenuName, mEg.pointMenu_pt, false,
							false, false);
				}
				else
					drawBottomInfo(g, mEg.pointMenuName, mEg.pointMenu_pt, false,
							false, true);
				break;
			case 7: // 問號
				drawRegion_1(g, img_logoString, Engine.pointData_info[40
						+ mEg.pointObject.pose * 4], Engine.pointData_info[40
						+ mEg.pointObject.pose * 4 + 1],
						Engine.pointData_info[40 + mEg.pointObject.pose * 4 + 2],
						Engine.pointData_info[40 + mEg.pointObject.pose * 4 + 3],
						0, (mEg.pointObject.pX - mEg.offsetX),
						(mEg.pointObject.pY - mEg.offsetY),
						0);
				g.setColor(0xEEF7);

				g.setStrokeStyle(1);

				// The line runs from tempPointPos to the pointer's ph_pY and is drawn dotted
				// (stroke style 1), then the style is set back to solid.
				ChangeAll.DrawLine(g, (mEg.tempPointPos[0] - mEg.offsetX),
						(mEg.tempPointPos[1] - mEg.offsetY),
						(mEg.pointObject.pX - mEg.offsetX),
						(mEg.pointObject.ph_pY - mEg.offsetY));

				g.setStrokeStyle(0);

				break;
			case 8: // 行星選單
				if (mEg.bViewState == 53) {
					drawBottomInfo(g, mEg.pointMenuName, mEg.pointMenu_pt, true,
							false, false);

				} else if (mEg.bViewState == 14) {
					drawBottomInfo(g, mEg.pointMenuName, mEg.pointMenu_pt, true,
							false, true);
				}
				break;
			case 10:
				g.setColor(0xFF0000);

				// The red box steps 15 px per fldSelected and is 16×14, the size and spacing of
				// the slot frames in draw_RightFleetMenu.
				ChangeAll.DrawRect(g, mEg.pointObject.pointRectX,
						mEg.pointObject.pointRectY + mEg.fldSelected * 15, 16, 14);

				break;

			case 11: // 太空船
				boolean bViewabled = false;
				// Over the minimap panel, x below 65 and y below 75, the cursor is hidden; it also
				// shows only on the player's turn and outside the close-up duel.
				if (mEg.bBattleMap) {
					if (mEg.pointObject.pX < 65 && mEg.pointObject.pY < 75)
						bViewabled = false;
					else
						bViewabled = true;
				} else
					bViewabled = true;

				if (bViewabled && mEg.GameTurn == 0 && mEg.bViewState != 40) {
					drawRegion_1(g, img_logoString, Engine.pointData_info[28],
							Engine.pointData_info[29], Engine.pointData_info[30],
							Engine.pointData_info[31], 0,
							(mEg.pointObject.pX + 2),
							(mEg.pointObject.pY + 2), 0);

					drawRegion_1(g, img_logoString,
							Engine.pointData_info[mEg.pointObject.pose * 4],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 1],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 2],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 3],
							0, (mEg.pointObject.pX + 9),
							(mEg.pointObject.pY + 4), 0);
				}
				break;

			case 12:
				drawRegion_1(g, img_logoString, Engine.pointData_info[32],
						Engine.pointData_info[33], Engine.pointData_info[34],
						Engine.pointData_info[35], 0,
						(mEg.pointObject.pX), (mEg.pointObject.pY),
						0);
				break;

			case 13:
				drawRegion_1(g, img_logoString, Engine.pointData_info[36],
						Engine.pointData_info[37], Engine.pointData_info[38],
						Engine.pointData_info[39], 0,
						(mEg.pointObject.pX), (mEg.pointObject.pY),
						0);
				break;

			case 14:
				drawRegion_1(g, img_logoString, Engine.pointData_info[36],
						Engine.pointData_info[37], Engine.pointData_info[38],
						Engine.pointData_info[39], 0,
						(mEg.pointObject.pX), (mEg.pointObject.pY),
						0);
				break;

			case 15:// 船隊
				// Even and odd poses alternate two sprite pairs. getPointState_life decides
				// whether the life bar is shown, and liveInfo[1] is then used as the fill width
				// inside the 18-px bar.
				if (mEg.pointObject.pose % 2 == 0) {
					drawRegion_1(g, img_logoString,
							Engine.pointData_info[3 * 4],
							Engine.pointData_info[3 * 4 + 1],
							Engine.pointData_info[3 * 4 + 2],
							Engine.pointData_info[3 * 4 + 3], 0,
							(mEg.pointObject.pX + 5),
							(mEg.pointObject.pY + 4), 0);

					drawRegion_1(g, img_logoString,
							Engine.pointData_info[6 * 4],
							Engine.pointData_info[6 * 4 + 1],
							Engine.pointData_info[6 * 4 + 2],
							Engine.pointData_info[6 * 4 + 3], 0,
							(mEg.pointObject.pX + 1),
							(mEg.pointObject.pY + 1), 0);

				} else {
					drawRegion_1(g, img_logoString,
							Engine.pointData_info[5 * 4],
							Engine.pointData_info[5 * 4 + 1],
							Engine.pointData_info[5 * 4 + 2],
							Engine.pointData_info[5 * 4 + 3], 0,
							(mEg.pointObject.pX + 4),
							(mEg.pointObject.pY + 3), 0);

					drawRegion_1(g, img_logoString,
							Engine.pointData_info[4 * 4],
							Engine.pointData_info[4 * 4 + 1],
							Engine.pointData_info[4 * 4 + 2],
							Engine.pointData_info[4 * 4 + 3], 0,
							(mEg.pointObject.pX),
							(mEg.pointObject.pY), 0);

				}

				int liveInfo[] = new int[2];

				// 血槽已開啟
				if (mEg.getPointState_life(liveInfo)) {
					// 血槽外框
					g.setColor(0);

					ChangeAll.FillRect(g, (mEg.pointObject.pX + 1),
							(mEg.pointObject.pY + 1), 20, 4);

					g.setColor(0xFFCE00);

					ChangeAll.FillRect(g, (mEg.pointObject.pX + 2),
							(mEg.pointObject.pY + 2), 18, 2);

					g.setColor(0x448E5F);

					ChangeAll.FillRect(g, (mEg.pointObject.pX + 2),
							(mEg.pointObject.pY + 2), liveInfo[1], 2);

				}

				break;

			}
		}
		// pt 100 takes drawBottomInfo's pt > 99 branch, which shows menu[0] on the bottom bar.
		if (mEg.bGoingBtMenuView)
			drawBottomInfo(g, mEg.menuString[8], 100, false, false, true);
	}

	private void drawBottomInfo(Graphics g, String[] menu, int pt, boolean type,
			boolean supMoon_flag, boolean isTornoFocus) {
		// isTornoFocus = true: bar at the bottom of the screen, false: bar at the top
		// supMoon_flag = true: also draw the soft key icons on the bottom bar
		if (pt > 99) {
			// pt above 99 overrides both flags: a bottom bar with menu[0] at x 49.
			g.setColor(0x2C5986);
			ChangeAll.DrawLine(g, 0, 189, gameWidth, 189);
			g.setColor(0);
			ChangeAll.FillRect(g, 0, 190, gameWidth, 17);
			g.setColor(0x2C5986);
			ChangeAll.DrawLine(g, 0, 207, gameWidth, 207);

			g.setColor(0xffffff);
			ChangeAll.DrawString(g, menu[0], 49, 191, 0);
		} else if (isTornoFocus) {
			g.setColor(0x2c5986);

			ChangeAll.DrawLine(g, 0, 189, gameWidth, 189);
			g.setColor(0);

			ChangeAll.FillRect(g, 0, 190, gameWidth, 17);
			g.setColor(0x2c5986);

			ChangeAll.DrawLine(g, 0, 207, gameWidth, 207);

			g.setColor(0xffffff);

			// type true lists every entry with the pointer at pt, 40 px apart on the bottom bar
			// with entry 2 shifted 4 px, or 70 px apart on the top bar; type false shows only
			// menu[pt].
			if (type) {

				for (int i = 0; i < menu.length; i++) {
					g.setColor(0xffffff);

					if (i != 2)
						ChangeAll.DrawString(g, menu[i], 6 + 40 * i, 191,
								0);
					else
						ChangeAll.DrawString(g, menu[i], 6 + 40 * i + 4, 191,
								0);

					if (i == pt) {
						if (i != 2)
							drawTrianglePt(g, 0 + 40 * i, 195, 0);
						else
							drawTrianglePt(g, 0 + 40 * i + 4, 195, 0);
					}

				}
			} else {
				ChangeAll.DrawString(g, menu[pt], 7 + 6, 191,
						0);
			}

			if (supMoon_flag) {
				drawRegion_1(g, img_pointMenu, Engine.menuImage_info[36],
						Engine.menuImage_info[37], Engine.menuImage_info[38],
						Engine.menuImage_info[39], 0, 7, 195, 0);
				drawRegion_1(g, img_pointMenu, Engine.menuImage_info[40],
						Engine.menuImage_info[41], Engine.menuImage_info[42],
						Engine.menuImage_info[43], 0, 155, 195, 0);
			}
		} else {
			g.setColor(0);

			ChangeAll.FillRect(g, 0, 0, gameWidth, 22);
			g.setColor(0x2C5986);

			ChangeAll.DrawLine(g, 0, 1, gameWidth, 1);
			ChangeAll.DrawLine(g, 0, 22, gameWidth, 22);
			g.setColor(0xffffff);

			if (type) {
				for (int i = 0; i < menu.length; i++) {
					g.setColor(0xffffff);

					ChangeAll.DrawString(g, menu[i], 9 + 70 * i, 5,
							0);

					if (i == pt)
						drawTrianglePt(g, 5 + 70 * i, 9, 0);
				}
			} else {
				ChangeAll.DrawString(g, menu[pt], 8, 5, 0);
			}

		}
	}

	/**
	 * Draws the whole img_pt arrow: type 0 mirrored, 1 as stored, 2 rotated 270°, 3 rotated 90°;
	 * list windows use 2 and 3 for the up and down arrows. Any other type draws nothing.
	 */
	private void drawTrianglePt(Graphics g, int x, int y, int type) {

		switch (type) {
		case 0:
			drawRegion_1(g, img_pt, 0, 0, img_pt.getWidth(),
					img_pt.getHeight(), TRANS_MIRROR, x, y, 0);
			break;
		case 1:
			ChangeAll.DrawImage(g, img_pt, x, y, 0);
			break;
		case 2:
			drawRegion_1(g, img_pt, 0, 0, img_pt.getWidth(),
					img_pt.getHeight(), TRANS_ROT270, x, y,
					0);
			break;
		case 3:
			drawRegion_1(g, img_pt, 0, 0, img_pt.getWidth(),
					img_pt.getHeight(), TRANS_ROT90, x, y,
					0);
			break;
		}
	}

	/**
	 * For each enemy group whose state is above 0 and whose first fleet exists, draws that first
	 * fleet at the group's map position shifted by the scroll offset.
	 */
	private void drawMovingEnemyFleet(Graphics g) {
		for (int j = 0; j < mEg.enemy_outFleet.length; j++) {
			// fleets in state 3 are not drawn
			if (mEg.enemy_outFleet[j][0] != null
					&& mEg.enemy_outFleetState[j] > 0
					&& mEg.enemy_outFleetState[j] != 3) {
				draw_smallFleet(g, mEg.enemy_outFleet[j][0].img_id, 0,
						mEg.enemy_outFleet[j][0].forceId,
						(mEg.enemy_outFleetPos[j][0] - mEg.offsetX),
						(mEg.enemy_outFleetPos[j][1] - mEg.offsetY));

			}

		}
	}

	/**
	 * Draws a small unit sprite and its force badge from img_map02. flt_num is scaled to its
	 * four-value entry in map02_info, so image 3 reads entries 12..15. The badge for force 0, 1, 2
	 * or 3 is entry 23, 21, 22 or 20 (index 92, 84, 88, 80), drawn 8 px below the unit; fid -1
	 * matches no case and fails the fid > 0 test, so no badge is drawn.
	 */
	private void draw_smallFleet(Graphics g, int flt_num, int direct, int fid,
			int x, int y) {

		if (flt_num > 0)
			flt_num *= 4;

		// Any non-zero direction becomes TRANS_ROT180.
		direct = (direct == 0 ? 0 : TRANS_ROT180);

		drawRegion_1(g, img_map02, Engine.map02_info[flt_num],
				Engine.map02_info[flt_num + 1],
				Engine.map02_info[flt_num + 2],
				Engine.map02_info[flt_num + 3], direct, (x), (y),
				0);

		// map the force id to its badge entry in map02_info
		switch (fid) {
		case 0:
			fid = 23 * 4;
			break;
		case 1:
			fid = 21 * 4;
			break;
		case 2:
			fid = 22 * 4;
			break;
		case 3:
			fid = 20 * 4;

		}

		int ix = 0;
		int iy = 0;

		// The badge sits 5 px further right when the fleet is drawn with direct TRANS_ROT180.
		if (direct == 0) {
			ix = 0;
			iy = 8;
		} else {
			ix = 5;
			iy = 8;
		}

		if (fid > 0) {
			drawRegion_1(g, img_map02,
					Engine.map02_info[(fid)], Engine.map02_info[(fid)
							+ 1], Engine.map02_info[(fid) + 2],
					Engine.map02_info[(fid) + 3], 0, (x + ix),
					(y + iy), 0);

		}

	}

	// 行星選單
	private void drawPlanetMenu_GO(Graphics g) {
		int halfBand = 0;

		// The band is 2*halfBand+1 px high, with white lines just outside it. For example,
		// halfBand 22 gives a 45 px band with lines at the centre ±23.
		if (mEg.bViewState > 7 && mEg.bViewState < 10
				|| mEg.bViewState == 31) {
			// View 8 uses the 21-px band and views 9 and 31 the 45-px one; view 31 also writes
			// confSh[0] and confSh[1], then "Defense to fight" when myAttack is set or confSh[2]
			// otherwise, and clears bDelayDone for view 32.
			switch (mEg.bViewState) {
			case 8:

				halfBand = 10;
				break;

			case 9:
			case 31:
				halfBand = 22;
				break;
			}

			g.setColor(0xffffff);
			ChangeAll.DrawLine(g, 0, gameHeight / 2 - halfBand - 1, gameWidth,
					gameHeight / 2 - halfBand - 1);
			ChangeAll.DrawLine(g, 0, gameHeight / 2 + halfBand + 1, gameWidth,
					gameHeight / 2 + halfBand + 1);

			g.setColor(0);
			ChangeAll.FillRect(g, 0, gameHeight / 2 - halfBand, gameWidth, (halfBand)
					* 2 + 1);

			if (mEg.bViewState == 31) {

				g.setColor(0xffc400);
				ChangeAll.DrawString(g, mEg.confSh[0], 25, 88,
						0);
				ChangeAll.DrawString(g, mEg.confSh[1], 76, 88,
						0);

				g.setColor(0xff0000);
				if (mEg.myAttack)
					ChangeAll.DrawString(g, "Defense to fight", 66, 108,
							0);
				else {
					ChangeAll.DrawString(g, mEg.confSh[2], 66, 108,
							0);
				}
				bDelayDone = false;

			}

		} else if (mEg.bViewState > 31 && mEg.bViewState < 33) {
			// The first paint of view 32 sleeps 2 s inside paint; windowGame is synchronized on
			// this canvas, so Goto and the key handlers wait for it too.
			if (mEg.bViewState == 32) {
				// pause once when this state is first shown
				if (!bDelayDone) {
					delay(2000);
					bDelayDone = true;
				}
				halfBand = 10;
			}

			g.setColor(0xffffff);
			ChangeAll.DrawLine(g, 0, gameHeight / 2 - halfBand - 1, gameWidth,
					gameHeight / 2 - halfBand - 1);
			ChangeAll.DrawLine(g, 0, gameHeight / 2 + halfBand + 1, gameWidth,
					gameHeight / 2 + halfBand + 1);

			g.setColor(0);
			ChangeAll.FillRect(g, 0, gameHeight / 2 - halfBand, gameWidth, (halfBand)
					* 2 + 1);
		}
	}




    /**
     * Draws the player's fleets in motion on the map: in view 13 while one is being placed
     * (bMovingFleet 0 and a position above 0), while bMovingFleet is 1 or 2 outside views 81 and
     * 82, and each of the five retreat slots whose state is 1.
     */
    private void drawMyFleetMoving(Graphics g) {
        if (mEg.bViewState == 13 && mEg.bMovingFleet == 0 && mEg.moveFleetPos[0] > 0) {
            draw_smallFleet(g, mEg.moveFlt_sld, 0, mEg.forceId, mEg.moveFleetPos[0] - mEg.offsetX, mEg.moveFleetPos[1] - mEg.offsetY);
        }
        if ((mEg.bMovingFleet == 1 || mEg.bMovingFleet == 2) && mEg.bViewState != 81 && mEg.bViewState != 82) {
            draw_smallFleet(g, mEg.moveFlt_sld, 0, mEg.forceId, mEg.moveFleetPos[0] - mEg.offsetX, mEg.moveFleetPos[1] - mEg.offsetY);
        }

        for (int slt = 0; slt < 5; slt++) {
            if (mEg.retreatFltState[slt] == 1) {
                draw_smallFleet(g, mEg.retreatFlt_imgId[slt], 0, mEg.forceId, mEg.retreatFltFleetPos[slt][0] - mEg.offsetX, mEg.retreatFltFleetPos[slt][1] - mEg.offsetY);
            }
        }
    }

    /**
     * Full-screen planet-menu windows by view state: lists through drawListWindow_1 with a mode
     * and bottom text per state, the confirm window (18), fleet properties (22, 83, 89), the
     * development window (26) and a message-only window (78). States 14 and 31 draw nothing in
     * this layer.
     */
    private void drawPlanetMenuFleet(Graphics g) {
        if (mEg.bViewState == 10) {
            drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, "sally", mEg.fldSelected, 0, true, mEg.flt_title, null, true, mEg.flt_cls);
        } else if (mEg.bViewState == 14);
        else if (mEg.bViewState == 15) {
            if (mEg.bTemp) {
                drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, 1, Engine.menuString[4][4], mEg.fldSelected, 1, true, mEg.flt_title, mEg.planet_mat, false, null);
            } else {
                drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, 1, Engine.menuString[0][3], mEg.fldSelected, 1, true, mEg.flt_title, mEg.planet_mat, false, null);
            }
        } else if (mEg.bViewState == 16) {
            drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, Engine.menuString[1][6], mEg.fldSelected, 0, true, mEg.flt_title, mEg.planet_mat, false, null);
        } else if (mEg.bViewState == 17) {
            drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, Engine.menuString[2][5], mEg.fldSelected, 2, true, mEg.flt_title, mEg.planet_mat, false, null);
        } else if (mEg.bViewState == 18) {
            drawConfirmWindow(g, mEg.confSh);
        } else if (mEg.bViewState == 19) {
            drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, Engine.menuString[5][5], mEg.fldSelected, 3, true, mEg.flt_title, mEg.planet_mat, true, mEg.flt_cls);
        } else if (mEg.bViewState == 21) {
            drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, Engine.menuString[6][4], mEg.fldSelected, 0, true, mEg.flt_title, mEg.planet_mat, true, mEg.flt_cls);
        } else if (mEg.bViewState == 22) {
            drawFleetProperty(g, mEg.viewFldSlt, mEg.message, mEg.armList, mEg.fldSelected, true, mEg.pointObject.pY, mEg.fleet_proInfo);
            drawBottomInfo(g, mEg.pointMenuName, mEg.pointMenu_pt, true, false, true);
        } else if (mEg.bViewState == 23) {
            if (mEg.pp_flg == 0)
                drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, Engine.menuString[11][7], mEg.fldSelected, 0, true, mEg.flt_title, mEg.planet_mat, false, null);
            else
                drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, Engine.menuString[11][6], mEg.fldSelected, 0, true, mEg.flt_title, mEg.planet_mat, false, null);
        } else if (mEg.bViewState == 24) {
            drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, Engine.menuString[10][1], mEg.fldSelected, 0, true, mEg.flt_title, mEg.planet_mat, true, mEg.flt_cls);
        } else if (mEg.bViewState == 26) {
            draw_DevelopWindow(g, mEg.confSh, mEg.fldSelected);
        } else if (mEg.bViewState == 31) ;
        else if (mEg.bViewState == 83) {
            drawFleetProperty(g, mEg.viewFldSlt, mEg.message, mEg.armList, mEg.fldSelected, true, mEg.pointObject.pY, mEg.fleet_proInfo);
        } else if (mEg.bViewState == 89) {
            drawFleetProperty(g, mEg.viewFldSlt, mEg.message, mEg.armList, mEg.fldSelected, true, mEg.pointObject.pY, mEg.fleet_proInfo);
        } else if (mEg.bViewState == 78) {
            drawListWindow_1(g, 0, null, null, 0, mEg.message, -1, 0, false, null, null, false, null);
        }
    }

    /**
     * Draws a string of digits with the clock sheet's digit sprites, 5 px apart; digit d uses
     * clockData_info 4d to 4d + 3. A non-digit character makes Integer.parseInt throw.
     */
    private void drawNumber_2(Graphics g, int x, int y, String num_info) {
        for (int i = 0; i < num_info.length(); i++) {
            drawRegion_1(g, img_clock, Engine.clockData_info[Integer.parseInt(String.valueOf(num_info.charAt(i))) * 4], Engine.clockData_info[1 + Integer.parseInt(String.valueOf(num_info.charAt(i))) * 4], Engine.clockData_info[2 + Integer.parseInt(String.valueOf(num_info.charAt(i))) * 4], Engine.clockData_info[3 + Integer.parseInt(String.valueOf(num_info.charAt(i))) * 4], 0, x + 5 * i, y, 0);
        }
    }


    /**
     * Puts the list cursor back on the first row and the view at the top for the next list drawn
     * by drawListWindow_1.
     */
    public void initList_var() {
        prevSlt = 0;
        cur = 0;
        facePos = 0;
    }

    /**
     * Full-screen list: blue title bar with two column titles from viewFldSlt, grey rules at x 90,
     * 130 and 170, a material count when mat is given, bottom text, up to eight 18-px rows from
     * facePos, soft-key icons and a red cursor bar on row cur. listMode 0, 2 and 3 show two
     * columns from viewFldSlt and 1 always columns 1 and 2; 2 replaces the selected row's name
     * with its sldFltTypes value, and 3 colours rows by sldFltTypes.
     */
    private void drawListWindow_1(Graphics g, int pty, String[][] list_1, boolean[] list_1_slt, int viewFldSlt, String bottomStr, int slt, int listMode, boolean viewSoft, String[] title, String mat, boolean viewCls, byte[] cls) {
        int list_dy = 4;
        g.setColor(0);
        ChangeAll.FillRect(g, 0, 0, gameWidth, gameHeight);
        g.setColor(0x6e6e6e);
        ChangeAll.DrawLine(g, 90, 0, 90, gameHeight);
        ChangeAll.DrawLine(g, 90 + 40, 0, 90 + 40, gameHeight);
        ChangeAll.DrawLine(g, 90 + 40 * 2, 0, 90 + 40 * 2, gameHeight);
        g.setColor(0x1f3eb5);
        ChangeAll.FillRect(g, 0, 0, gameWidth, 18);
        g.setColor(0x00095d);
        ChangeAll.FillRect(g, 0, 185, gameWidth, 23);
        g.setColor(0x2c5986);
        ChangeAll.DrawLine(g, 0, 185, gameWidth, 185);
        ChangeAll.DrawLine(g, 0, gameHeight - 3, gameWidth, gameHeight - 3);
        g.setColor(0xffffff);

        if (title != null) {
            int dd = 0;
            for (int i = viewFldSlt; i < title.length; i++) {
                if (dd < 2)
                    ChangeAll.DrawString(g, title[i], 90 + 41 * dd - 4, 2, 0);
                dd++;
            }
        }
        if (mat != null) {
            drawRegion_1(g, img_logoString, Engine.pointData_info[15 * 4], Engine.pointData_info[15 * 4 + 1], Engine.pointData_info[15 * 4 + 2], Engine.pointData_info[15 * 4 + 3], 0, 5, 6, 0);
            drawNumber_2(g, 5 + 14, 1 + 5, mat);
            if (mEg.bViewState == 24) {
                drawRegion_1(g, img_clock, Engine.clockData_info[10 * 4], Engine.clockData_info[10 * 4 + 1], Engine.clockData_info[10 * 4 + 2], Engine.clockData_info[10 * 4 + 3], 0, 45, 6, 0);
                drawNumber_2(g, 45 + 8, 1 + 5, String.valueOf(mEg.add_mat));
            }
        }

        if (bottomStr != null) {
            ChangeAll.DrawString(g, bottomStr, gameWidth / 2, 189, Graphics.TOP | Graphics.HCENTER);
        }

        // prevSlt holds the slt seen on the previous call. The cursor row cur moves first and stays
        // within 0..7. Only at an edge does facePos, the first visible row, scroll instead. Each
        // call moves them by one step whatever the size of the change in slt, so they match slt
        // only when it changes by one at a time.
        if (prevSlt < slt) {
            if (cur < 7) {
                cur++;
            } else
                facePos++;
            prevSlt = slt;
        } else if (prevSlt > slt) {
            if (cur > 0) {
                cur--;
            } else
                facePos--;
            prevSlt = slt;
        }
        int row = facePos;
        if (list_1 != null) {
            for (int i = 0; i < 8; i++) {
                if (row + i < list_1.length) {
                    // Selected rows are green, or red in view 24; in mode 3 an unselected row
                    // whose sldFltTypes entry is 1 is red.
                    if (listMode == 3) {
                        if (list_1_slt[row + i])
                            g.setColor(0x00ad63);
                        else if (mEg.sldFltTypes[row + i] == 1) {
                            g.setColor(0xff0000);
                        } else
                            g.setColor(0xffffff);
                    } else {
                        if (list_1_slt[row + i]) {
                            if (mEg.bViewState == 24)
                                g.setColor(0xff0000);
                            else
                                g.setColor(0x00ad63);
                        } else
                            g.setColor(0xffffff);
                    }
                    if (listMode != 2 || slt != row + i)
                        ChangeAll.DrawString(g, list_1[row + i][0], 6, 25 + i * 18 + list_dy, 0);

                    if (listMode == 0) {
                        int tt = 0;
                        for (int k = viewFldSlt; k < list_1[row + i].length; k++) {
                            if (tt < 2)
                                ChangeAll.DrawString(g, list_1[row + i][k], 92 + (tt) * 40, 25 + i * 18 + list_dy, 0);
                            tt++;
                        }
                    } else if (listMode == 1) {
                        for (int k = 1; k < 3; k++)
                            ChangeAll.DrawString(g, list_1[row + i][k], 92 + (k - 1) * 45, 25 + i * 18 + list_dy, 0);
                    } else if (listMode == 2) {
                        if (slt == row + i)
                            ChangeAll.DrawString(g, String.valueOf(mEg.sldFltTypes[slt]), 5 + 8, 25 + i * 18 + list_dy, 0);
                        int tt = 0;
                        for (int k = viewFldSlt; k < list_1[row + i].length; k++) {
                            if (tt < 2)
                                ChangeAll.DrawString(g, list_1[row + i][k], 92 + (tt) * 40, 25 + i * 18 + list_dy, 0);
                            tt++;
                        }
                    } else if (listMode == 3) {
                        int tt = 0;
                        for (int k = viewFldSlt; k < list_1[row + i].length; k++) {
                            if (tt < 2)
                                ChangeAll.DrawString(g, list_1[row + i][k], 92 + (tt) * 40, 25 + i * 18 + list_dy, 0);
                            tt++;
                        }
                    }
                    if (viewCls) {
                        drawClass(g, cls[row + i], 5, 27 + i * 18 + list_dy);
                    }
                }
            }
        }

        if (viewSoft) {
            if (mEg.softKeyPress % 2 == 0)
                drawRegion_1(g, img_pointMenu, Engine.menuImage_info[9 * 4], Engine.menuImage_info[9 * 4 + 1], Engine.menuImage_info[9 * 4 + 2], Engine.menuImage_info[9 * 4 + 3], 0, 7, 190, 0);
            if (mEg.softKeyPress2 % 2 == 0)
                drawRegion_1(g, img_pointMenu, Engine.menuImage_info[10 * 4], Engine.menuImage_info[10 * 4 + 1], Engine.menuImage_info[10 * 4 + 2], Engine.menuImage_info[10 * 4 + 3], 0, 155, 190, 0);
        }
        // The cursor needs slt above -1; it sits at cur*ptType6Step + 29, capped at 156. In this
        // branch list_1 must be non-null for the scroll-down test, and the message window of view
        // 78 passes slt -1 with no list. The left arrow shows from viewFldSlt 2, and the right one
        // while more than two title columns remain, for example 5 titles with viewFldSlt 1.
        if (slt > -1) {
            g.setColor(0xff0000);
            int moveY = cur * PointObject.ptType6Step + 25 + list_dy;
            if (moveY > 152 + list_dy)
                moveY = 152 + list_dy;
            g.setColor(0xff0000);
            ChangeAll.DrawLine(g, 0, moveY, gameWidth, moveY);
            ChangeAll.DrawLine(g, 0, moveY + PointObject.ptType6Step, gameWidth, moveY + PointObject.ptType6Step);
            ChangeAll.FillRect(g, 0, moveY, 6, 18);
            ChangeAll.FillRect(g, 170, moveY, 6, 18);
            if (facePos > 0)
                drawTrianglePt(g, 40, 21, 2);   //up
            if (facePos < list_1.length - 8)
                drawTrianglePt(g, 40, 177, 3);
            if (viewFldSlt - 1 > 0)
                drawTrianglePt(g, 82, 7, 1);
        }
        if (title != null && viewFldSlt < title.length - 2) {
            drawTrianglePt(g, 168, 7, 0);
        }
    }

    /**
     * Confirmation screen with the labels menuString[4][0..2] and the values str[0], str[2] and
     * str[1] followed by "months", in that order; the bottom text depends on mEg.bTemp and the
     * cursor bar is fixed on the bottom line.
     */
    private void drawConfirmWindow(Graphics g, String[] str) {
        g.setColor(0);
        ChangeAll.FillRect(g, 0, 0, gameWidth, gameHeight);
        g.setColor(0x1f3eb5);
        ChangeAll.FillRect(g, 0, 0, gameWidth, 18);
        g.setColor(0x00095d);
        ChangeAll.FillRect(g, 0, 185, gameWidth, 23);
        g.setColor(0xffffff);
        for (int i = 0; i < 3; i++)
            ChangeAll.DrawString(g, Engine.menuString[4][i], 5, 40 + i * 25, 0);
        ChangeAll.DrawString(g, str[0], 5 + 80, 40, 0);
        ChangeAll.DrawString(g, str[2], 5 + 80, 40 + 25, 0);
        ChangeAll.DrawString(g, new String(str[1] + "months"), 5 + 80, 40 + 50, 0);

        if (mEg.bTemp)
            ChangeAll.DrawString(g, Engine.menuString[4][4], gameWidth / 2, 187, Graphics.TOP | Graphics.HCENTER);
        else
            ChangeAll.DrawString(g, Engine.menuString[4][3], gameWidth / 2, 187, Graphics.TOP | Graphics.HCENTER);

        if (mEg.softKeyPress % 2 == 0)
            drawRegion_1(g, img_pointMenu, Engine.menuImage_info[9 * 4], Engine.menuImage_info[9 * 4 + 1], Engine.menuImage_info[9 * 4 + 2], Engine.menuImage_info[9 * 4 + 3], 0, 7, 190, 0);
        if (mEg.softKeyPress2 % 2 == 0)
            drawRegion_1(g, img_pointMenu, Engine.menuImage_info[10 * 4], Engine.menuImage_info[10 * 4 + 1], Engine.menuImage_info[10 * 4 + 2], Engine.menuImage_info[10 * 4 + 3], 0, 155, 190, 0);
        g.setColor(0xff0000);
        ChangeAll.DrawLine(g, 0, 186, gameWidth, 186);
        ChangeAll.DrawLine(g, 0, 186 + 19, gameWidth, 186 + 19);
        ChangeAll.FillRect(g, 0, 186, 6, 19);
        ChangeAll.FillRect(g, 170, 186, 6, 19);
    }


	/**
	 * Fleet detail screen. flt_Info holds, by index: 0 the sort minus 1, 1 and 2 experience and
	 * its maximum, 3 and 4 maximum and current life, 5 to 10 three maximum/current pairs of which
	 * the current ones (6, 8, 10) are printed, 11 the class, and 12 the planetData_info row of the
	 * emblem. forceId selects the values at properImage_info 12 + 16*forceId drawn at (0, 31).
	 * Weapon rows from arm_list sit 25 px apart from y 125, and a null row leaves its slot empty.
	 */
	private void drawFleetProperty(Graphics g, int forceId, String fltName,
			String[][] arm_list, int slt, boolean pt, int pty, short[] flt_Info) {
		int tempx = 0, tempy = 0, temph = 0, tempw = 0, dy = 0;
		int fleetSort = flt_Info[0] + 1, expVal = flt_Info[1], expMax = flt_Info[2], maxLive = flt_Info[3], curLive = flt_Info[4];
		int nGrade = flt_Info[11], maxdef = flt_Info[5], curdef = flt_Info[6], maxhor = flt_Info[7], curhor = flt_Info[8];
		int maxspeed = flt_Info[9], curspeed = flt_Info[10];
		g.setColor(0);
		ChangeAll.FillRect(g, 0, 0, gameWidth, gameHeight);

		drawRegion_1(g, img_back, Engine.planetData_info[flt_Info[12]][9],
				Engine.planetData_info[flt_Info[12]][10],
				Engine.planetData_info[flt_Info[12]][11],
				Engine.planetData_info[flt_Info[12]][12], 0, 8, 2, 0);
		g.setColor(0xffffff);
		ChangeAll.DrawString(g, fltName, 31, 4, 0);
		drawNumber_1(g, 130, 5, curLive);
		drawSingle(g, "/", 146, 5);
		drawNumber_1(g, 152, 5, maxLive);
		drawBar(g, maxLive, curLive, 96, 13);
		dy = 5;

		drawRegion_1(g, img_property, Engine.properImage_info[16],
				Engine.properImage_info[17], Engine.properImage_info[18],
				Engine.properImage_info[19], 0, 0, 22 + dy, 0);
		drawRegion_1(g, img_property, Engine.properImage_info[16],
				Engine.properImage_info[17], Engine.properImage_info[18],
				Engine.properImage_info[19], 0, 20, 22 + dy, 0);

		for (int i = 0; i < 5; i++) {
			drawRegion_1(g, img_property, Engine.properImage_info[24],
					Engine.properImage_info[25], Engine.properImage_info[26],
					Engine.properImage_info[27], 0, 49 + i
							* Engine.properImage_info[26], 22 + dy, 0);
		}

		g.setColor(0xcccc33);
		ChangeAll.FillRect(g, 0, 47 + dy, 43, 52);

		for (int i = 0; i < 5; i++) {
			drawRegion_1(g, img_property, Engine.properImage_info[24],
					Engine.properImage_info[25], Engine.properImage_info[26],
					Engine.properImage_info[27], TRANS_ROT180,
					i * Engine.properImage_info[26], 99 + dy, 0);
		}
		drawRegion_1(g, img_property, Engine.properImage_info[16],
				Engine.properImage_info[17], Engine.properImage_info[18],
				Engine.properImage_info[19], TRANS_ROT180, gameWidth
						- Engine.properImage_info[18], 92 + dy, 0);
		drawRegion_1(g, img_property, Engine.properImage_info[16],
				Engine.properImage_info[17], Engine.properImage_info[18],
				Engine.properImage_info[19], TRANS_ROT180, 125, 92 + dy, 0);

		// The ship picture uses the same part layout as drawfleetbody, centred on x 115, or 120
		// for the two-part sorts 15 and 16, with its middle at y 72.
		if (fleetSort < 11) {
			drawRegion_1(g, img_play01, Engine.fleetImg_info[fleetSort - 1][0],
					Engine.fleetImg_info[fleetSort - 1][1],
					Engine.fleetImg_info[fleetSort - 1][2],
					Engine.fleetImg_info[fleetSort - 1][3], 0, 115, 67
							- Engine.fleetImg_info[fleetSort - 1][3] / 2 + dy,
					Graphics.HCENTER | Graphics.TOP);
		} else if (fleetSort != 15 && fleetSort != 16 && fleetSort != 21
				&& fleetSort != 22) {
			drawRegion_1(g, img_play02, Engine.fleetImg_info[fleetSort - 1][0],
					Engine.fleetImg_info[fleetSort - 1][1],
					Engine.fleetImg_info[fleetSort - 1][2],
					Engine.fleetImg_info[fleetSort - 1][3], TRANS_MIRROR, 115, 67
							- Engine.fleetImg_info[fleetSort - 1][3] / 2 + dy,
					Graphics.HCENTER | Graphics.TOP);
		} else if (fleetSort == 15) {
			drawRegion_1(g, img_play02, Engine.fleetImg_info[21][0],
					Engine.fleetImg_info[21][1], Engine.fleetImg_info[21][2],
					Engine.fleetImg_info[21][3], TRANS_MIRROR, 120, 67
							- Engine.fleetImg_info[fleetSort - 1][3] / 2 + dy,
					Graphics.HCENTER | Graphics.TOP);
			drawRegion_1(g, img_play02, Engine.fleetImg_info[fleetSort - 1][0],
					Engine.fleetImg_info[fleetSort - 1][1],
					Engine.fleetImg_info[fleetSort - 1][2],
					Engine.fleetImg_info[fleetSort - 1][3], TRANS_MIRROR,
					120 - Engine.fleetImg_info[fleetSort - 1][2]
							- Engine.fleetImg_info[21][2] / 2, 67
							- Engine.fleetImg_info[fleetSort - 1][3] / 2 + 3 + dy,
					0);
		} else if (fleetSort == 16) {
			drawRegion_1(g, img_play02, Engine.fleetImg_info[21][0],
					Engine.fleetImg_info[21][1], Engine.fleetImg_info[21][2],
					Engine.fleetImg_info[21][3], TRANS_MIRROR, 120, 67
							- Engine.fleetImg_info[fleetSort - 1][3] / 2 + dy,
					Graphics.HCENTER | Graphics.TOP);
			drawRegion_1(g, img_play02, Engine.fleetImg_info[fleetSort - 1][0],
					Engine.fleetImg_info[fleetSort - 1][1],
					Engine.fleetImg_info[fleetSort - 1][2],
					Engine.fleetImg_info[fleetSort - 1][3], TRANS_MIRROR,
					120 - Engine.fleetImg_info[fleetSort - 1][2]
							- Engine.fleetImg_info[21][2] / 2, 67
							- Engine.fleetImg_info[fleetSort - 1][3] / 2 + 10
							+ dy, 0);
		} else if (fleetSort == 21 || fleetSort == 22) {
			drawRegion_1(g, img_play01, Engine.fleetImg_info[20][0],
					Engine.fleetImg_info[20][1], Engine.fleetImg_info[20][2],
					Engine.fleetImg_info[20][3], TRANS_MIRROR, 115, 67
							- Engine.fleetImg_info[20][3] / 2 + dy,
					Graphics.HCENTER | Graphics.TOP);
			drawRegion_1(g, img_play01, Engine.fleetImg_info[24][0],
					Engine.fleetImg_info[24][1], Engine.fleetImg_info[24][2],
					Engine.fleetImg_info[24][3], 0, 131
							- Engine.fleetImg_info[20][2] / 2, 67
							- Engine.fleetImg_info[20][3] / 2 + 24 + dy, 0);
		}
		tempx = Engine.properImage_info[12 + forceId * 16];
		tempy = Engine.properImage_info[13 + forceId * 16];
		tempw = Engine.properImage_info[14 + forceId * 16];
		temph = Engine.properImage_info[15 + forceId * 16];

		drawRegion_1(g, img_property, tempx, tempy, tempw, temph, 0, 0, 26
				+ dy, 0);

		g.setColor(0, 0, 0);
		ChangeAll.FillRect(g, 4, 38 + dy, 35, 3);
		g.setColor(0, 102, 255);
		ChangeAll.FillRect(g, 5, 39 + dy, 33, 1);
		g.setColor(0, 204, 0);
		// Experience fill on a 33-px bar: 50 of 150 gives 11 px; expMax must not be 0.
		ChangeAll.FillRect(g, 5, 39 + dy, (expVal * 33 / expMax), 1);
		drawClass(g, nGrade, 105, 26 + dy);

		g.setColor(0);
		// The name is right-aligned, so it ends at x 176.
		ChangeAll.DrawString(g, fltName, 176, 24 + dy, Graphics.TOP | Graphics.RIGHT);

		drawRegion_1(g, img_property, Engine.properImage_info[140],
				Engine.properImage_info[141], Engine.properImage_info[142],
				Engine.properImage_info[143], 0, 3, 54 + dy, 0);
		ChangeAll.DrawString(g, "" + curdef, 40, 48 + dy, Graphics.TOP | Graphics.RIGHT);

		drawRegion_1(g, img_property, Engine.properImage_info[144],
				Engine.properImage_info[145], Engine.properImage_info[146],
				Engine.properImage_info[147], 0, 3, 69 + dy, 0);
		ChangeAll.DrawString(g, "" + curhor, 40, 63 + dy, Graphics.TOP | Graphics.RIGHT);

		drawRegion_1(g, img_property, Engine.properImage_info[148],
				Engine.properImage_info[149], Engine.properImage_info[150],
				Engine.properImage_info[151], 0, 3, 85 + dy, 0);
		ChangeAll.DrawString(g, "" + curspeed, 40, 77 + dy, Graphics.TOP | Graphics.RIGHT);

		g.setColor(0x4D4D4D);
		ChangeAll.DrawLine(g, 91, 116 + dy, 91, 180 + dy);
		ChangeAll.DrawLine(g, 106, 116 + dy, 106, 180 + dy);
		ChangeAll.DrawLine(g, 135, 116 + dy, 135, 180 + dy);
		ChangeAll.DrawLine(g, 150, 116 + dy, 150, 180 + dy);
		ChangeAll.DrawLine(g, 171, 116 + dy, 171, 180 + dy);
		g.setColor(0x663300);
		ChangeAll.DrawLine(g, 0, 180 + dy, gameWidth, 180 + dy);

		g.setColor(0);
		ChangeAll.DrawString(g, "WEAPON", 17, 100 + dy, 0);
		ChangeAll.DrawString(g, "DS", 87, 100 + dy, 0);
		ChangeAll.DrawString(g, "AT", 111, 100 + dy, 0);
		ChangeAll.DrawString(g, "SE", 132, 100 + dy, 0);
		ChangeAll.DrawString(g, "PY", 153, 100 + dy, 0);

		g.setColor(0xffffff);
		int num = 25, moveY = 0;
		for (int i = 0; i < arm_list.length; i++) {
			if (arm_list[i] == null)
				continue;
			g.setColor(0xffffff);
			ChangeAll.DrawString(g, arm_list[i][0], 6, 125 + i * num, 0);
			ChangeAll.DrawString(g, arm_list[i][1], 100, 125 + i * num, Graphics.TOP
					| Graphics.HCENTER);
			ChangeAll.DrawString(g, arm_list[i][2], 122, 125 + i * num, Graphics.TOP
					| Graphics.HCENTER);
			ChangeAll.DrawString(g, arm_list[i][3], 144, 125 + i * num, Graphics.TOP
					| Graphics.HCENTER);
			ChangeAll.DrawString(g, arm_list[i][4], 162, 125 + i * num, Graphics.TOP
					| Graphics.HCENTER);
		}
		// The red cursor marks row slt, 25 px per row and 18 px high, only when pt is set and the
		// pointer type is not negative.
		if (pt && mEg.pointObject.pointType > -1) {
			g.setColor(0xff0000);
			moveY = slt * num + 125;

			g.setColor(0xff0000);
			ChangeAll.DrawLine(g, 0, moveY, gameWidth, moveY);
			ChangeAll.DrawLine(g, 0, moveY + num - 7, gameWidth, moveY + num - 7);
			ChangeAll.FillRect(g, 0, moveY, 6, num - 7);
			ChangeAll.FillRect(g, 170, moveY, 6, num - 7);
		}
	}

	/**
	 * In view state 70, clears the screen and draws the same planet squares as windowSelTeam: 8 px
	 * at (drawX*9 + 5, drawY*10 + 8), coloured by planet id.
	 */
	private void drawPlanetMap(Graphics g) {
		if (mEg.bViewState == 70) {
			g.setColor(0);
			ChangeAll.FillRect(g, 0, 0, gameWidth, gameHeight);
			for (int i = 0; i < mEg.planetData.length; i++) {
				if (mEg.planetData[i].sort > 0 && mEg.planetData[i].id < 4) {
					switch (mEg.planetData[i].id) {
					case 0: {
						g.setColor(0xff0000);
						break;
					}
					case 1: {
						g.setColor(0xff);
						break;
					}
					case 2: {
						g.setColor(0xff9900);
						break;
					}
					case 3: {
						g.setColor(0xff00);
						break;
					}
					}
					ChangeAll.FillRect(g, mEg.planetData[i].drawX * 9 + 5,
							mEg.planetData[i].drawY * 10 + 8, 8, 8);
				}
			}
		}
	}


	
	
	/**
	 * Planet development screen built from info: [0] the name, [1] the force id, [3..8] the six
	 * figures of the top bar drawn fully open, [9..11] three values beside the first three rows.
	 * mEg.dev_prct[0..3] give four percentages shown as text and as 130-px bars. The bottom help
	 * line joins menuString[7][slt] with entry 5 and shows entry 6 + slt below it.
	 */
	private void draw_DevelopWindow(Graphics g, String[] info, int slt){
		g.setColor(0);
		ChangeAll.FillRect(g, 0, 0, gameWidth, gameHeight);

		int markId = 0;
		switch(Integer.parseInt(info[1])){
			case 0:
				markId = 0;
				break;
			case 1:
			case 2:
			case 3:
				markId = Integer.parseInt(info[1]) - 1;
				break;
		}
		
		String[] data = new String[6];
		for(int i = 0; i < data.length; ++i){
			// info needs at least 14 entries: 3..8 are copied for the top bar and entries up to 13
			// are parsed below.
			data[i] = info[3 + i];
		}
		int fid = Integer.parseInt(info[1]);
		draw_topMenu(g, fid, -1, 0, 0, true, 0, 3, data);

		g.setColor(0xffffff);
		ChangeAll.DrawString(g, info[0], 49, 3, Graphics.TOP | Graphics.HCENTER);
		
		drawRegion_1(g, img_planetInfo, 0, 0, 8, 8, 0, 49, 39, 0);
		drawRegion_1(g, img_planetInfo, 8, 0, 8, 8, 0, 49, 39+28, 0);
		drawRegion_1(g, img_planetInfo, 16, 0, 8, 8, 0, 49, 39+28+30, 0);

		g.setColor(0xffffff);
		ChangeAll.DrawString(g, Engine.menuString[7][0], 4, 36, 0);
		ChangeAll.DrawString(g, Engine.menuString[7][1], 4, 36+28, 0);
		ChangeAll.DrawString(g, Engine.menuString[7][2], 4, 36+28+28, 0);
		ChangeAll.DrawString(g, Engine.menuString[7][3], 4, 36+28+28+28, 0);
		
		ChangeAll.DrawString(g, Engine.menuString[7][4], 72, 36, 0);
		ChangeAll.DrawString(g, Engine.menuString[7][4], 72, 36+28, 0);
		ChangeAll.DrawString(g, Engine.menuString[7][4], 72, 36+28+28, 0);

		ChangeAll.DrawString(g, info[9], 110, 36, 0);
		ChangeAll.DrawString(g, info[10], 110, 36+28, 0);
		ChangeAll.DrawString(g, info[11], 110, 36+28+28, 0);
		
        int spd = Integer.parseInt(info[13]);
        int ind = Integer.parseInt(info[3]);
        int spc = Integer.parseInt(info[4]);
        int milit = Integer.parseInt(info[5]);        
		int meish = spd - (ind + spc + milit);
		
		ChangeAll.DrawString(g, mEg.dev_prct[0]+"%", 141, 36, 0);
		ChangeAll.DrawString(g, mEg.dev_prct[1]+"%", 141, 36+28, 0);
		ChangeAll.DrawString(g, mEg.dev_prct[2]+"%", 141, 36+28+28, 0);
		ChangeAll.DrawString(g, mEg.dev_prct[3]+"%", 141, 36+28+28+31, 0);
		
        g.setColor(0xff0000);
		ChangeAll.DrawRect(g, 25, 54, 130, 7);
		g.setColor(0xffcc00);
		// Each bar's fill is its percentage of 130 px, so 40 gives 52 px; the four bars step down
		// by 27, 28 and 29 px.
		ChangeAll.FillRect(g, 26, 55, (mEg.dev_prct[0]*130)/100, 6);

        g.setColor(0xff0000);
		ChangeAll.DrawRect(g, 25, 54+27, 130, 7);
		g.setColor(0xffcc00);
		ChangeAll.FillRect(g, 26, 55+27, (mEg.dev_prct[1]*130)/100, 6);

        g.setColor(0xff0000);
		ChangeAll.DrawRect(g, 25, 54+27+28, 130, 7);
		g.setColor(0xffcc00);
		ChangeAll.FillRect(g, 26, 55+27+28, (mEg.dev_prct[2]*130)/100, 6);

        g.setColor(0xff0000);
		ChangeAll.DrawRect(g, 25, 54+27+28+29, 130, 7);
		g.setColor(0xffcc00);
		ChangeAll.FillRect(g, 26, 55+27+28+29, (mEg.dev_prct[3]*130)/100, 6);
		drawTrianglePt(g, 14, 54+28*slt, 0);
		// ps is the selected bar's fill width, so the two slider arrows sit at x 23 + ps above and
		// below that bar; slt 3 has no case and keeps ps 0.
		int ps = 0;
		switch(slt){
			case 0:	ps = (mEg.dev_prct[0]*130)/100;
				break;
			case 1: ps = (mEg.dev_prct[1]*130)/100;
				break;
			case 2: ps = (mEg.dev_prct[2]*130)/100;
				break;
		}
		drawTrianglePt(g, 23 + ps, 48 + 28*slt, 3);
		drawTrianglePt(g, 23 + ps, 48 + 28*slt + 15, 2);
		
		g.setColor(0x888888);
		ChangeAll.DrawRect(g, 2, 152, 172, 51);
		for(int i = 0; i < 5; ++i){
			ChangeAll.FillRect(g, 0, 157 + i*9, 6, 7);
		}
		g.setColor(0xFF7800);
		for(int i = 0; i < 5; ++i){
			ChangeAll.FillRect(g, 0, 157 + i*9, 6, 5);
		}

		drawRegion_1(g, img_planet, Engine.planetData_info[fid][1], Engine.planetData_info[fid][2], Engine.planetData_info[fid][3], Engine.planetData_info[fid][4], 0, 6, 161, 0);
		g.setColor(0xffffff);
		ChangeAll.DrawString(g, Engine.menuString[7][slt] + Engine.menuString[7][5] , 45, 161, 0);
		ChangeAll.DrawString(g, Engine.menuString[7][6 + slt] , 45, 180, 0);
	}

	/**
	 * Draws nothing; pt_Level has only key handling in keyPressed.
	 */
	void windowLevel(Graphics g)
	{
	}

	/**
	 * Switches screens and loads what the new screen needs, setting init and, for pt_Logo and
	 * pt_Game, also mEg.gameStatus. Steps without a branch here, including pt_DefaltLogo, pt_End
	 * and pt_Next, leave every field unchanged. It is synchronized on the canvas, as are
	 * windowGame and the key handlers.
	 */
	synchronized void Goto(byte step){
		switch (step) {
		case pt_Logo:
			// Each entry to the title screen builds a fresh Engine and loads its settings; the
			// win, end and game-over screens come back here on any key, so the next game starts
			// from a new Engine.
			mEg = new Engine(this,gameWidth,gameHeight);
			mEg.LoadSetting();
			try{
				img_bbox = null;
				System.gc();
				// The splash image is dropped and the title sheets loaded; an IOException on one
				// image skips the images after it and is only printed.
				img_back = Image.createImage("/image/GAME-STAR3.png");
				img_logoString = Image.createImage("/image/GAME-STAR1.png");
				img_ui01 = Image.createImage("/image/ui01.png");
				img_ui02 = Image.createImage("/image/ui02.png");
				img_pt = Image.createImage("/image/pt.png");
			}
			catch(IOException e){
				System.out.println(" loadImage err = "+e);	
			}
			logoCount = 0;
			init = step;
			mEg.gameStatus = step;
			if(mEg.optionData[0] == 1)
				PlayBGM(BG_LOG);
			break;
		case pt_Game:
			if(mEg.optionData[0] == 1)
				PlayBGM(BG_BOD1);
			// Game sheets: from here img_logoString and img_back hold the ui01 and ui02 sheets,
			// which the in-game drawing reads through those fields, and img_ui01 and img_ui02,
			// used by the main menu, are cleared. Images load before initGame, and a failed load
			// skips the rest of the list.
			try{
				img_ui01 = null;
				img_ui02 = null;
				img_logoString = Image.createImage("/image/ui01.png");
				img_back = Image.createImage("/image/ui02.png");
				img_clock = Image.createImage("/image/ui07.png");
				img_bgmap = new Image[4];
				for(int i = 0;i<4;i++){
					img_bgmap[i] = Image.createImage("/image/T_X/bg0"+(i+1)+".png");
				}
				img_planet = Image.createImage("/image/T_X/bg05.png");
				img_pointMenu = Image.createImage("/image/bbs.png");
				img_pt = Image.createImage("/image/pt.png");
				img_property = Image.createImage("/image/ui03.png");
				img_planetInfo = Image.createImage("/image/planetInfo.png");
				img_ui04 = Image.createImage("/image/ui04.png");
				img_batBack = Image.createImage("/image/bg02.png");
				img_atk = Image.createImage("/image/atk01.png");
				img_bg01 = Image.createImage("/image/bg01.png");
				img_map02 = Image.createImage("/image/map02.png");
				img_new01 = Image.createImage("/image/New01.png");
				img_new02 = Image.createImage("/image/New02.png");
				img_play01 = Image.createImage("/image/play01.png");
				img_play02 = Image.createImage("/image/play02.png");
				img_ui05 = Image.createImage("/image/ui05.png");
				img_ui06 = Image.createImage("/image/ui06.png");
			}
			catch(IOException e){
				System.out.println(" loadImage err = "+e);	
			}
			mEg.initGame();
			init = step;
			mEg.gameStatus = step;
			break;
		case pt_Win:
			init = step;
			PlayBGM(JG_WIN);
			break;
		case pt_Over:
			init = step;
			PlayBGM(JG_OVE);
			break;
		case pt_Menu1:
			// img_bg01 is loaded on the first visit only; later returns to the menu reuse it.
			if(!bMenu)
			{
				try{
					img_bg01 = Image.createImage("/image/bg01.png");
				}catch(IOException e){
					System.out.println(" loadImage err = "+e);	
				}
			}
			logoCount = 0;
			bMenu = true;
			init = step;
			break;
		case pt_Select:
		case pt_Cont:
		case pt_ContGame:
			// The select and load screens read the save times first and then share the list reset
			// with help and about.
			mEg.loadSavedTime();
			// falls through to reset the list
		case pt_Help:
		case pt_Intro:
			listIndex = 0;
			init = step;
			startLine = 0;
			break;
		case pt_Setup:
			mEg.getSound();
			mEg.getVibra();
			listIndex = 0;
			init = step;
			break;
		// The age chosen on pt_Select, listIndex 0..3, becomes level 1..4 before initLevel, and
		// listIndex is reset for the team choice.
		case pt_SelTeam:
			mEg.level = (byte)(listIndex + 1);
			mEg.initLevel();
			listIndex = 0;
			init = step;
			break;
		}
	}

	public void commandAction(Command c, Displayable s) {
	}
	
	/**
	 * Left soft key, and OK on the main menu: confirms the current screen. Returning to the menu
	 * sets logoCount to 50 after Goto has reset it, so the box opening is skipped. On pt_SelTeam
	 * the choice 0, 1 or 2 sets forceId 1, 3 or 0, matching the planet windowSelTeam highlights.
	 */
	void Soft1(){
		switch (init) {
		case pt_Logo:
			if(logoCount > 30)
				Goto(pt_Menu1);
			break;
		case pt_Menu1:
			switch (menuIndex) {
			case 0:
				Goto(pt_Select);
				break;
			case 1:
				Goto(pt_Cont);
				break;
			case 2:
				Goto(pt_Setup);
				break;
			case 3:
				Goto(pt_Help);
				break;
			case 4:
				Goto(pt_Intro);
				break;
			case 5:
				terminateGame();
				break;
			}
			break;
		case pt_Select:
			Goto(pt_SelTeam);
			break;
		case pt_Cont:
		case pt_ContGame:
			System.gc();
			mEg.initLevel();
			mEg.loadGame(listIndex);
			Goto(pt_Game);
			break;

		// The setup screen saves the sound and vibration flags through the Engine before
		// returning.
		case pt_Setup:
			mEg.setSound(mEg.isSound);
			mEg.setVibra(mEg.isVibra);
			Goto(pt_Menu1);
			logoCount = 50;
			break;
		case pt_Help:
			Goto(pt_Menu1);
			logoCount = 50;
			break;
		case pt_Intro:
			Goto(pt_Menu1);
			logoCount = 50;
			break;
		case pt_SelTeam:
			switch(listIndex)
			{
				case 0:
					mEg.forceId = 1;
					break;
				case 1:
					mEg.forceId = 3;
					break;
				case 2:
					mEg.forceId = 0;
					break;
			}
			Goto(pt_Game);
			break;
		}
	}
	
	/**
	 * Right soft key: returns from the menu's sub-screens to the menu with the opening skipped,
	 * from team selection to age selection, and from pt_ContGame straight back to the game by
	 * setting init without Goto, so no images are reloaded.
	 */
	void Soft2(){
		switch(init)
		{
			case pt_Select:
			case pt_Cont:
			case pt_Setup:
			case pt_Help:
			case pt_Intro:
				Goto(pt_Menu1);
				logoCount = 50;
				break;
			case pt_SelTeam:
				Goto(pt_Select);
				break;
			case pt_ContGame:
				
				init = pt_Game;
				mEg.bSoft2 = false;
				break;
		}
	}

	/**
	 * Soft keys are handled first, the left one only while Engine.bTimeCtrl is clear, and the
	 * switch below then reads init as those handlers left it. On the game screen the direction
	 * keys set held flags that keyReleased clears, and OK sets bEnter unless bTimeCtrl is set.
	 * Win, end and game-over screens go back to the title on any key.
	 */
	protected synchronized void keyPressed(int keyCode) {
		if (mEg == null) return; // the logo runs before Goto(1) builds the Engine
		if (keyCode == SOFT1_KEY && !Engine.bTimeCtrl){
			mEg.bSoft1 = true;
			Soft1();
		}
		if (keyCode == SOFT2_KEY){
			mEg.bSoft2 = true;
			Soft2();
		}
		switch (init) {
		case pt_Logo:
			if (keyCode == KEY_OK || keyCode==KEY_NUM5)
			{
				if(logoCount > 30)
					Goto(pt_Menu1);
			}
			break;
		case pt_Level:
			switch (keyCode) {
			case KEY_OK:
			case KEY_NUM5:
				System.gc();
				Goto(pt_Game);
				break;
			case KEY_UP:
			case KEY_NUM2:
					// pt_Level cycles mEg.level through 1..4 in both directions.
					mEg.level--;
					if(mEg.level<1)
						mEg.level = 4;
					break;
			case KEY_DOWN:
			case KEY_NUM8:
					mEg.level++;
					if(mEg.level>4)
						mEg.level = 1;
					break;
			}
			break;
		case pt_Game:
			if(mEg.keyEnabled){
				switch (keyCode) {
				case KEY_UP:
				case KEY_NUM2:
					mEg.bUp = true;
					break;
				case KEY_DOWN:
				case KEY_NUM8:
					mEg.bDown = true;
					break;
				case KEY_LEFT:
				case KEY_NUM4:
					mEg.bLeft = true;
					break;
				case KEY_RIGHT:
				case KEY_NUM6:
					mEg.bRight = true;
					break;
				case KEY_OK:
				case KEY_NUM5:

					if(!Engine.bTimeCtrl)
					{
                    	mEg.bEnter = true;
					}
					break;
				}
				switch (keyCode) {
				case KEY_NUM0:
					break;
				}
			}
			break;
		case pt_Win:
		case pt_End:
		case pt_Over:
			Goto(pt_Logo);
			break;
		case pt_Next:
			switch (keyCode) {
			case KEY_OK:
			case KEY_NUM5:
				Goto(pt_Game);
				
				break;
			}
			break;
		case pt_Menu1:
			// Menu keys work only once logoCount passes 12, when windowMenu1 shows the full box;
			// Down sets menuTime to 3 and Up to -3 to start the slide.
			if(logoCount > 12){
				switch (keyCode){
				case KEY_OK:
				case KEY_NUM5:
					Soft1();
					break;
				case KEY_DOWN:
				case KEY_NUM8:
					menuIndex++;
					if (menuIndex > 5) {
						menuIndex = 0;
					}
					menuTime = 3;
					break;
				case KEY_UP:
				case KEY_NUM2:
					menuIndex--;
					if (menuIndex < 0) {
						menuIndex = 5;
					}
					menuTime = -3;
					break;
				}
			}
			break;
		case pt_Select:
			switch(keyCode)
			{
				case KEY_OK:
				case KEY_NUM5:
					System.gc();
					Goto(pt_SelTeam);
					break;
				case KEY_UP:
				// The age list has four rows, wrapping within 0..3; the load list below has three.
				case KEY_NUM2:
					listIndex--;
					if(listIndex<0)
						listIndex = 3;
					break;
				case KEY_DOWN:
				case KEY_NUM8:
					listIndex++;
					if(listIndex>3)
						listIndex = 0;
					break;
			}
			break;
		case pt_Cont:
		case pt_ContGame:
			switch(keyCode)
			{
				case KEY_OK:
				case KEY_NUM5:
					System.gc();
					mEg.initLevel();
					mEg.loadGame(listIndex);
					Goto(pt_Game);

					break;
				case KEY_UP:
				case KEY_NUM2:
					listIndex--;
					if(listIndex<0)
						listIndex = 2;
					break;
				case KEY_DOWN:
				case KEY_NUM8:
					listIndex++;
					if(listIndex>2)
						listIndex = 0;
					break;
			}
			break;
		case pt_Setup:
			switch(keyCode)
			{
				// Left, right and OK all toggle the row at listIndex; the change is saved only
				// when Soft1 leaves the screen.
				case KEY_LEFT:
				case KEY_NUM4:
				case KEY_RIGHT:
				case KEY_NUM6:
				case KEY_OK:
				case KEY_NUM5:
					switch(listIndex)
					{
						case 0:
							mEg.isSound = !mEg.isSound;
							break;
						case 1:	
							mEg.isVibra = !mEg.isVibra;
							break;
					}
					break;
			}
			break;
		case pt_Help:
			switch(keyCode)
			{
				case KEY_DOWN:
				case KEY_NUM8:
					// startLine stops at maxLine - 11, the last position that still fills all 11
					// shown lines.
					if(startLine<maxLine - 11)
						startLine++;
					break;
				case KEY_UP:
				case KEY_NUM2:
					if(startLine> 0)
						startLine--;
					break;
			}
			break;
		case pt_Intro:
			switch(keyCode)
			{
				case KEY_DOWN:
				case KEY_NUM8:
					if(startLine<maxLine - 11)
						startLine++;
					break;
				case KEY_UP:
				case KEY_NUM2:
					if(startLine> 0)
						startLine--;
					break;
			}
			break;
		case pt_SelTeam:
			switch(keyCode)
			{
				case KEY_OK:
				case KEY_NUM5:
					System.gc();
					switch(listIndex)
					{
						case 0:
							mEg.forceId = 1;
							break;
						case 1:
							mEg.forceId = 3;
							break;
						case 2:
							mEg.forceId = 0;
							break;
					}
					Goto(pt_Game);
					break;
				// The team choice moves only with the right key, cycling 0..2.
				case KEY_RIGHT:
				case KEY_NUM6:
					listIndex++;
					if(listIndex>2)
						listIndex = 0;
					break;
			}	
			break;
		}
	}
	
	/**
	 * Stops the music, calls the midlet's destroyApp(false), then builds configHashTable with an
	 * appId entry and passes it, with the midlet, to VservManager's showAtEnd.
	 */
	void terminateGame(){
		PlayBGM(-1);

			
		listener.destroyApp(false);
		configHashTable = new Hashtable();
		configHashTable.put("appId", "YOUR_APP_ID");
		new VservManager(listener,configHashTable).showAtEnd();
        
	}

	/**
	 * Clears the held direction flag for the arrow key and for its number-key twin; bEnter is not
	 * cleared here.
	 */
	protected synchronized void keyReleased(int keyCode) {
		if (mEg == null) return;
		switch (keyCode) {
		case KEY_UP:
			mEg.bUp = false;
			break;
		case KEY_DOWN:
			mEg.bDown = false;
			break;
		case KEY_LEFT:
			mEg.bLeft = false;
			break;
		case KEY_RIGHT:
			
			mEg.bRight = false;
			break;
		}
		switch(keyCode){
			case KEY_NUM2:
				mEg.bUp = false;
				break;
			case KEY_NUM8:
				mEg.bDown = false;
				break;
			case KEY_NUM4:
				mEg.bLeft = false;
				break;
			case KEY_NUM6:
				mEg.bRight = false;
				break;
		}
	}
	
	/**
	 * Starts track soundID again when optionData[0] is 1, otherwise stops any music.
	 */
	public void refreshBGM(){
		if(mEg.optionData[0] == 1){
			PlayBGM(soundID);
		}else{
			PlayBGM(-1);
		}
	}
	
	/**
	 * Acts only after hideNotify has set bNoty: outside the splash it resumes the remembered
	 * track, then restores runTime and restarts the Engine's timer.
	 */
	public void showNotify(){
		
		if(!bNoty){
			return;
		}
		if (init != pt_DefaltLogo){
			refreshBGM();
		}
		runTime = runTimeBack;
		if (mEg != null) mEg.restartTime();
		bNoty = false;
	}
	
	/**
	 * Acts once per hide: saves runTime, releases all held keys and bEnter so nothing stays
	 * pressed, stops the Engine timer and closes the music, whose number PlayBGM(-1) keeps in
	 * soundID for showNotify.
	 */
	public void hideNotify(){
		if(bNoty)
			return;
		runTimeBack = runTime;
		if (mEg != null){
			mEg.bLeft = false;
			mEg.bRight = false;
			mEg.bUp = false;
			mEg.bDown = false;
			mEg.bEnter = false;
			mEg.stopTime();
		}
		
		PlayBGM(-1);
		bNoty = true;
	}
	
	/**
	 * Plays track no of smfStr, or with -1 closes the current player, keeps its number in soundID
	 * and clears iBGMNum. With music off (optionData[0] 0) nothing new starts. A different track
	 * closes the old player first and then creates, realizes and registers a new MIDI player; the
	 * same track only gets start() again. An exception is printed and swallowed.
	 */
	void PlayBGM(int no){
		try{
    			if (no == -1){
    				if (iBGMNum != -1){
    					track.close();
    					soundID = iBGMNum;
    					iBGMNum = -1;
    					delay(50);
    				}
    				return;
    			}
    			

    			if (mEg.optionData[0] == 0)
    				return;
    			if (no > 6)
    	    			return;
    			
    			if (iBGMNum != no){
				if (iBGMNum != -1){
					PlayBGM(-1);
				}
				
    				InputStream is = this.getClass().getResourceAsStream(smfStr[no]);
					track = Manager.createPlayer(is, "audio/midi");
    				
    				track.addPlayerListener(this);
    				track.realize();
    				iBGMNum = no;
    				soundID = iBGMNum;
    				delay(20);
    			}
    			track.start();
    			
    			
		}
		catch (Exception ioe) {
			System.out.println("IOException: " + ioe.getMessage());
		}
	}
	
	/**
	 * At end of media, restarts the background tracks 0..3 while music is on, so they loop; the
	 * jingles 4 and 5 stop after one play, and an error on restart is ignored.
	 */
	public void playerUpdate(Player p, String event, Object eventData)
    {
        if ((event == PlayerListener.END_OF_MEDIA)){
        	if (iBGMNum == -1 || iBGMNum < 0 || iBGMNum >= BGMCt)
        		return;
        	if(mEg.optionData[0] != 1){
        		return;
        	}
        	try {
        		track.start();
        	    }
        	    catch (Exception e) {}
        }
    }
}
