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

class UniverseCanvas extends FullCanvas implements Runnable, PlayerListener, CommandListener {
    int move_lp;
    int bltX;
    int myoffset;
    int enoffset;
    int expVal0;
    int expVal1;
    int[][] fireSort;
    boolean bTemp;
    int temp;
    int cur;
    int facePos;
    Universe_7610 listener;
    Thread runner;
    Engine mEg;
    boolean bMenu;
    int myfleetX;
    int myfleetY;
    int enfleetX;
    int enfleetY;
    int myfleetSort;
    int enfleetSort;
    int myArmSort;
    int enArmSort;
    int runTime = 0;
    int runTime1 = 0;
    int state;
    Image img_ui01;
    Image img_ui02;
    int menuIndex = 0;
    int listIndex = 0;
    int menuTime = 0;
    int startLine = 0;
    int maxLine = 0;
    int compExpcount = -1;
    int drawExplosionID = -1;
    int nViewFleet = -1;
    int runTimeBack = 0;
    Image img_slogan;
    Image img_bbox;
    Image img_back;
    Image img_logoString;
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
    Image img_ui05;
    Image img_ui06;
    int time;
    int stopTime = 0;
    String SCORESTRING = "500";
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
    static int sleeptime = 45;
    int nFlag = 0;
    byte init;
    int logoCount;
    int dX;
    int dY;
    int gameWidth;
    int gameHeight;
    public static final Font smallFont = Font.getFont(0, 1, 8);
    public static final Font mediumFont = Font.getFont(0, 1, 0);
    public static final Font lageFont = Font.getFont(0, 0, 16);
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
    private static final byte TRANS_MIRROR = 4;
    private static final byte TRANS_ROT90 = 1;
    private static final byte TRANS_ROT180 = 2;
    private static final byte TRANS_ROT270 = 3;
    private Player track;
    static int iBGMNum = -1;
    static final int BG_LOG = 0;
    static final int BG_BOD1 = 1;
    static final int BG_BOD2 = 2;
    static final int BG_BOD3 = 3;
    static final int JG_OVE = 4;
    static final int JG_WIN = 5;
    static final int BGMCt = 4;
    static final int JGLCt = 2;
    String[] smfStr;
    int soundID;
    boolean bNoty;
    Display display;
    int nStartX;
    int nStartY;
    String[] strMenu;
    String str;
    String[] bt_number;

    UniverseCanvas(Universe_7610 universe, int canvasWidth, int canvasHeight, Display display) {
        this.KEY_NUM3 = 51;
        // Indexed by the BG_ and JG_ constants: four background tracks followed by two jingles.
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
        this.bTemp = false;
        this.temp = 0;
        this.cur = 0;
        this.facePos = 0;
        this.display = display;
        this.listener = universe;
        this.bMenu = false;
        this.gameWidth = canvasWidth;
        this.gameHeight = canvasHeight;
        // The passed canvas size is overridden by a fixed 176x208 layout, so dX = 176/2 - 88 = 0
        // and dY = 208/2 - 104 = 0.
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
        // If loading fails, the message is only printed and the logo images stay null.
        try {
            this.img_bbox = Image.createImage("/image/Logo.png");
            this.img_slogan = Image.createImage("/image/Logo176.png");
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * state is reset before entering screen 0 so the logo sequence starts from its first step. The
     * thread is created only once, so repeated calls do not start a second loop.
     */
    public void start() {
        this.state = 0;
        Goto((byte) 0);
        if (this.runner == null) {
            this.runner = new Thread(this);
            this.runner.setPriority(5);
            this.runner.start();
        }
    }

    /**
     * The loop runs only while runner still refers to this thread, so assigning runner elsewhere
     * stops it after the current frame. Logic for states 0, 1, 9 and 3 runs here; the other
     * screens advance only through paint.
     */
    public void run() {
        int result = 0;
        Thread thread = Thread.currentThread();
        while (this.runner == thread) {
            this.runTime1++;
            // Wrapping keeps runTime1 small. The blink tests use runTime1 % 8, which is unaffected
            // except for one short cycle at the wrap.
            if (this.runTime1 > 1000) {
                this.runTime1 = 0;
            }
            switch (this.init) {
                case 0:
                case 1:
                case 9:
                    this.logoCount++;
                    // This wraps to 50 rather than 0, so the counter stays past every intro
                    // threshold (50, 40, 12) and a screen does not replay its opening animation.
                    if (this.logoCount > 1000) {
                        this.logoCount = 50;
                    }
                    break;
                case 3:
                    // Maps result codes to screens: 2 goes to win, 3 to end, 5 to over and 6 to
                    // next. Zero and any other value leave the state unchanged.
                    result = this.mEg.gameProcess();
                    if (result != 0) {
                        if (result == 2) {
                            Goto((byte) 4);
                            break;
                        } else if (result == 3) {
                            Goto((byte) 5);
                            break;
                        } else if (result == 5) {
                            Goto((byte) 7);
                            break;
                        } else if (result == 6) {
                            Goto((byte) 8);
                            break;
                        }
                    }
                    break;
            }
            repaint();
            // With a 45 ms sleep, the loop runs at most about 22 frames per second, and fewer once
            // processing time is added.
            delay(sleeptime);
        }
    }

    /**
     * An interrupt is printed and swallowed, so the loop keeps running.
     */
    public void delay(int millis) {
        try {
            Thread.sleep((long) millis);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    public void paint(Graphics g) {
        switch (this.init) {
            case 0:
                windowDefaltLogo(g);
                break;
            case 1:
                windowLogo(g);
                break;
            case 2:
                windowLevel(g);
                break;
            case 3:
                // While the engine's gameStatus is not 3, this state draws nothing.
                if (this.mEg.gameStatus == 3) {
                    windowGame(g);
                    break;
                }
                break;
            case 4:
                windowGame(g);
                windowWin(g);
                break;
            case 7:
                windowGame(g);
                windowOver(g);
                break;
            case 9:
                windowMenu1(g);
                break;
            case 11:
                windowSelect(g);
                break;
            case 12:
            case 20:
                windowCont(g);
                break;
            case 13:
                windowSetup(g);
                break;
            case 14:
                windowHelp(g);
                break;
            case 15:
                windowIntro(g);
                break;
            case 16:
                windowSelTeam(g);
                break;
        }
    }

    /**
     * Draws the sub-rectangle (sX, sY, width, height) of img at (showX, showY) plus the ChangeAll
     * fill offsets. It clips to the target rectangle and shifts the whole image under it. The clip
     * is reset to the full canvas on entry and on exit, so any clip the caller set is lost after
     * this call. A null image returns with the clip already reset. trans 1–3 rotate by 90/180/270
     * degrees, 4 flips horizontally (8192) and 5 flips vertically (16384). Any other value draws
     * nothing.
     */
    private void drawRegion_1(Graphics g, Image img, int sX, int sY, int width, int height, int trans, int showX, int showY, int anchor) {
        g.setClip(0, 0, getWidth(), getHeight());
        if (img == null) {
            return;
        }
        if (trans == 0) {
            g.clipRect(showX + ChangeAll.fill_Width, showY + ChangeAll.fill_Height, width, height);
            g.drawImage(img, (showX - sX) + ChangeAll.fill_Width, (showY - sY) + ChangeAll.fill_Height, anchor);
            g.setClip(0, 0, getWidth(), getHeight());
        } else if (trans == 1) {
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            g.clipRect(showX + ChangeAll.fill_Width, showY + ChangeAll.fill_Height, width, height);
            dg.drawImage(img, (showX - sY) + ChangeAll.fill_Width, (showY - ((img.getWidth() - sX) - width)) + ChangeAll.fill_Height, anchor, 90);
            g.setClip(0, 0, getWidth(), getHeight());
        } else if (trans == 2) {
            DirectGraphics dg2 = DirectUtils.getDirectGraphics(g);
            g.clipRect(showX + ChangeAll.fill_Width, showY + ChangeAll.fill_Height, width, height);
            // After a 180-degree turn the region's left edge lands at width - sX - regionWidth.
            // For an image 100 wide with sX 10 and width 20, that is 70, so the image is placed at
            // showX - 70.
            dg2.drawImage(img, (showX - ((img.getWidth() - sX) - width)) + ChangeAll.fill_Width, (showY - ((img.getHeight() - sY) - height)) + ChangeAll.fill_Height, anchor, 180);
            g.setClip(0, 0, getWidth(), getHeight());
        } else if (trans == 3) {
            DirectGraphics dg3 = DirectUtils.getDirectGraphics(g);
            g.clipRect(showX + ChangeAll.fill_Width, showY + ChangeAll.fill_Height, width, height);
            dg3.drawImage(img, (showX - ((img.getHeight() - sY) - height)) + ChangeAll.fill_Width, (showY - sX) + ChangeAll.fill_Height, anchor, 270);
            g.setClip(0, 0, getWidth(), getHeight());
        } else if (trans == 4) {
            DirectGraphics dg4 = DirectUtils.getDirectGraphics(g);
            g.clipRect(showX + ChangeAll.fill_Width, showY + ChangeAll.fill_Height, width, height);
            dg4.drawImage(img, (showX - ((img.getWidth() - sX) - width)) + ChangeAll.fill_Width, (showY - sY) + ChangeAll.fill_Height, anchor, 8192);
            g.setClip(0, 0, getWidth(), getHeight());
        } else if (trans == 5) {
            DirectGraphics dg5 = DirectUtils.getDirectGraphics(g);
            g.clipRect(showX + ChangeAll.fill_Width, showY, width, height);
            dg5.drawImage(img, (showX - sX) + ChangeAll.fill_Width, (showY - ((img.getHeight() - sY) - height)) + ChangeAll.fill_Height, anchor, 16384);
            g.setClip(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * This logo sequence advances inside paint, so it moves only as often as frames are actually
     * painted. logoCount is incremented both here and in run, so the thresholds count roughly two
     * steps per painted frame.
     */
    private void windowDefaltLogo(Graphics g) {
        if (this.state == 0) {
            this.state++;
        } else if (this.state == 1) {
            g.setColor(16777215);
            ChangeAll.FillRect(g, 0, 0, this.gameWidth, this.gameHeight);
            ChangeAll.DrawImage(g, this.img_slogan, this.gameWidth / 2, this.gameHeight / 2, 3);
            if (this.logoCount > 50) {
                this.state++;
                this.logoCount = 0;
                // Dropping the reference lets the slogan image be collected once it has been
                // shown.
                this.img_slogan = null;
            }
        } else if (this.state == 2) {
            g.setColor(16777215);
            ChangeAll.FillRect(g, 0, 0, this.gameWidth, this.gameHeight);
            ChangeAll.DrawImage(g, this.img_bbox, this.gameWidth / 2, this.gameHeight / 2, 3);
            if (this.logoCount > 40) {
                this.state++;
            }
        } else if (this.state == 3) {
            this.state++;
        } else if (this.state == 4) {
            // Resets the counter so state 5 waits a few counts before switching to the logo
            // screen.
            this.state++;
            this.logoCount = 0;
        } else if (this.state == 5) {
            if (this.logoCount > 2) {
                this.logoCount = 0;
                Goto((byte) 1);
            }
        }
        this.logoCount++;
    }

    private void windowMenu1(Graphics g) {
        ChangeAll.DrawImage(g, this.img_back, 0, 0, 4 | 16);
        drawRegion_1(g, this.img_logoString, 0, 0, 137, 44, 0, (this.gameWidth / 2) - 68, 56, 0);
        g.setColor(0, 0, 0);
        // Opening animation: the bar grows from 3 to 9 to 21 px high over logoCount 3–11. The live
        // menu appears from 12 on.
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
            // menuTime eases back toward 0 by one step every other count. Each step shifts the
            // text by a third of a line. With a 15 px font, menuTime 3 puts the previous item at y
            // 108 and the current one 15 px lower, and both slide up as menuTime reaches 0.
            if (this.menuTime > 0 && this.logoCount % 2 == 0) {
                this.menuTime--;
            } else if (this.menuTime < 0 && this.logoCount % 2 == 0) {
                this.menuTime++;
            }
            ChangeAll.FillRoundRect(g, 51, 106, 76, 21, 16, 16);
            g.setColor(131, 131, 131);
            ChangeAll.DrawRoundRect(g, 51, 106, 76, 21, 16, 16);
            g.setColor(255, 255, 255);
            // This clip keeps the scrolling strings inside the bar. The drawRegion_1 calls below
            // reset it to the full canvas.
            ChangeAll.SetClip(g, 43, 106, 89, 21);
            if (this.menuTime >= 0) {
                // Neighbour indices wrap around the six menu entries: before 0 comes 5, after 5
                // comes 0. Changing the length of strMenu requires changing both wraps.
                ChangeAll.DrawString(g, this.strMenu[this.menuIndex - 1 == -1 ? 5 : this.menuIndex - 1], 89, 108 - (mediumFont.getHeight() - (this.menuTime * (mediumFont.getHeight() / 3))), 1 | 16);
                ChangeAll.DrawString(g, this.strMenu[this.menuIndex], 89, 108 + (this.menuTime * (mediumFont.getHeight() / 3)), 1 | 16);
            } else {
                ChangeAll.DrawString(g, this.strMenu[this.menuIndex + 1 == 6 ? 0 : this.menuIndex + 1], 89, (108 + mediumFont.getHeight()) + (this.menuTime * (mediumFont.getHeight() / 3)), 1 | 16);
                ChangeAll.DrawString(g, this.strMenu[this.menuIndex], 89, 108 + (this.menuTime * (mediumFont.getHeight() / 3)), 1 | 16);
            }
            drawRegion_1(g, this.img_ui02, 34, 95, 9, 9, 0, 47, 113, 0);
            drawRegion_1(g, this.img_ui02, 34, 95, 9, 9, 0, 123, 113, 0);
            // The sparkles cycle through three positions, each held for three counts.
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
            drawRegion_1(g, this.img_pt, 0, 0, 4, 7, 4, 88, 100, 1 | 16);
            drawRegion_1(g, this.img_pt, 0, 0, 4, 7, 7, 88, 129, 1 | 16);
        }
    }

    /**
     * Team selection: each planet with sort > 0 and id 0–3 is drawn on a 9x10 px grid. drawX 2,
     * drawY 3 gives a square at (23, 38). Colour is red, blue, orange or green by id.
     */
    private void windowSelTeam(Graphics g) {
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
                // listIndex 0, 1 and 2 highlight the level-2 planet with id 1, 3 and 0
                // respectively.
                if (this.listIndex == 0 && this.mEg.planetData[i].id == 1 && this.mEg.planetData[i].PlanetLEVEL == 2) {
                    ChangeAll.DrawRect(g, (this.mEg.planetData[i].drawX * 9) + 4, (this.mEg.planetData[i].drawY * 10) + 7, 9, 9);
                    // The pointer is visible for 5 of every 8 frames.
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
        if (this.listIndex == 0) {
            g.setColor(0);
            ChangeAll.FillRect(g, -1, 184, 178, 21);
            g.setColor(51, 102, 153);
            ChangeAll.DrawRect(g, -1, 184, 178, 21);
            g.setColor(51, 0, 51);
            ChangeAll.FillRect(g, 0, 191, 176, 11);
            // Only the low 24 bits are used as RGB, so -1 gives white.
            g.setColor(-1);
            ChangeAll.DrawString(g, "EARTH", 88, 189, 1 | 16);
        } else if (this.listIndex == 1) {
            g.setColor(0);
            ChangeAll.FillRect(g, -1, 184, 178, 21);
            g.setColor(51, 102, 153);
            ChangeAll.DrawRect(g, -1, 184, 178, 21);
            g.setColor(51, 0, 51);
            ChangeAll.FillRect(g, 0, 191, 176, 11);
            g.setColor(-1);
            ChangeAll.DrawString(g, "MOON", 88, 189, 1 | 16);
        } else if (this.listIndex == 2) {
            g.setColor(0);
            ChangeAll.FillRect(g, -1, 1, 178, 21);
            g.setColor(51, 102, 153);
            ChangeAll.DrawRect(g, -1, 1, 178, 21);
            g.setColor(51, 0, 51);
            ChangeAll.FillRect(g, 0, 6, 176, 11);
            g.setColor(-1);
            ChangeAll.DrawString(g, "STAR", 88, 6, 1 | 16);
        }
        g.setColor(255, 0, 0);
        ChangeAll.DrawString(g, "choice", 88, 100, 1 | 16);
    }
}
