import java.util.Random;

import javax.microedition.rms.RecordStore;

/**
 * The game's tables, its state and its rules. The canvas reads the fields below to draw, sets
 * the key flags, and calls gameProcess() about twenty times a second while play runs.
 */
class Engine {
    UniverseCanvas canvas;
    int gameWidth, gameHeight;
    Random rand = new Random();

    // ================================================================ tables
    /** True while the game is paused: the clock stands and the canvas shows "paused". */
    static boolean bTimeCtrl = false;

    /** Planet names by planet number - 1; [0], [5] and [14] also name forces 1, 3 and 0. */
    static final String[] planetName = {
        "EARTH", "MARS", "VENUS", "MERCURY", "CERES", "MOON", "IO", "EUROPA", "GANYMEDE", "CALLISTO",
        "TITAN", "RHEA", "IAPETUS", "DIONE", "STAR", "TETHYS", "MIRANDA", "ARIEL", "TITANIA", "OBERON",
        "TRITON", "PLUTO", "CHARON", "ERIS" };

    /** Per level, per planet number - 1: [0] starting fleets, [1] fleet cap. */
    static final int[][][] initFleet_num = new int[4][24][2];

    /** The star map of every level: map column, map row, owner force, grade per planet number. */
    static final int[][] planetLayout = {
        { 3, 17, 1, 13 }, { 1, 13, 2, 2 }, { 6, 14, 2, 3 }, { 2, 10, 2, 1 }, { 8, 18, 2, 2 },
        { 14, 17, 3, 13 }, { 16, 13, 2, 2 }, { 11, 14, 2, 3 }, { 15, 10, 2, 1 }, { 10, 18, 2, 2 },
        { 4, 6, 2, 2 }, { 13, 6, 2, 2 }, { 1, 4, 2, 3 }, { 16, 4, 2, 3 }, { 8, 2, 0, 13 },
        { 12, 1, 2, 2 }, { 4, 1, 2, 2 }, { 6, 4, 2, 1 }, { 11, 4, 2, 1 }, { 2, 7, 2, 2 },
        { 7, 9, 2, 4 }, { 10, 9, 2, 4 }, { 7, 12, 2, 4 }, { 10, 12, 2, 4 } };

    static {
        for (int lv = 0; lv < 4; lv++) {
            for (int p = 0; p < planetLayout.length; p++) {
                if (p >= 20) {
                    initFleet_num[lv][p][0] = 0;
                    initFleet_num[lv][p][1] = 8;
                } else if (planetLayout[p][2] != 2) {
                    initFleet_num[lv][p][0] = 3 + lv;
                    initFleet_num[lv][p][1] = 10 + lv;
                } else {
                    initFleet_num[lv][p][0] = 1 + (lv + 1) / 2;
                    initFleet_num[lv][p][1] = 5 + lv;
                }
            }
        }
    }

    /** Level brackets of industry, space navigation and military values (and starting material). */
    static final int[] indu_info = { 0, 60, 120, 190, 270, 360, 460, 570, 690 };
    static final int[] spc_Nav_info = { 0, 60, 120, 190, 270, 360, 460, 570, 690 };
    static final int[] milit_info = { 0, 60, 120, 190, 270, 360, 460, 570, 690 };
    static final int[] material_initInfo = { 300, 450, 600, 800, 1000, 1250, 1500, 1800, 2100 };

    /** Hull sorts: defence, life, carry, speed, build months, cost, type, exp. */
    static final short[][] fleet_info = {
        // force 1 (EARTH)
        { 10, 100, 20, 3, 2, 100, 0, 0 }, { 14, 150, 30, 3, 3, 160, 1, 0 }, { 20, 220, 40, 2, 4, 240, 1, 0 },
        { 28, 300, 60, 2, 5, 330, 2, 0 }, { 24, 260, 80, 2, 6, 400, 3, 0 },
        // force 3 (MOON)
        { 12, 110, 20, 3, 2, 110, 0, 0 }, { 16, 160, 30, 3, 3, 170, 1, 0 }, { 22, 230, 40, 2, 4, 250, 1, 0 },
        { 30, 320, 60, 2, 5, 350, 2, 0 }, { 26, 270, 80, 2, 6, 420, 3, 0 },
        // force 0 (STAR)
        { 11, 100, 20, 4, 2, 100, 0, 0 }, { 13, 130, 25, 3, 2, 140, 0, 0 }, { 18, 190, 35, 3, 3, 210, 1, 0 },
        { 24, 250, 50, 2, 4, 290, 1, 0 }, { 32, 330, 60, 2, 5, 380, 2, 0 }, { 27, 280, 80, 2, 6, 440, 3, 0 },
        // force 2 (independent)
        { 8, 80, 10, 3, 2, 80, 0, 0 }, { 12, 120, 20, 3, 3, 130, 1, 0 }, { 18, 180, 30, 2, 4, 200, 1, 0 },
        { 25, 260, 50, 2, 5, 300, 2, 0 },
        // fortresses
        { 40, 400, 0, 0, 6, 300, 4, 0 }, { 45, 450, 0, 0, 6, 340, 4, 0 } };

    static final String[] fleetName = {
        "Frigate", "Destroyer", "Cruiser", "Battleship", "Carrier",
        "Lancer", "Escort", "Guardian", "Dreadnought", "Mothership",
        "Scout", "Corvette", "Raider", "Warship", "Titan", "Hive",
        "Patrol", "Gunboat", "Monitor", "Bastion",
        "Fortress", "Citadel" };

    /** Per hull sort: main gun sorts min/max, secondary min/max, aircraft min/max (0 = none). */
    static final int[][] fleet_armInfo = {
        { 0, 3, 12, 14, 0, 0 }, { 0, 5, 12, 16, 0, 0 }, { 2, 7, 12, 18, 0, 0 }, { 4, 11, 14, 21, 0, 0 }, { 0, 5, 12, 16, 22, 26 },
        { 0, 3, 12, 14, 0, 0 }, { 0, 5, 12, 16, 0, 0 }, { 2, 7, 12, 18, 0, 0 }, { 4, 11, 14, 21, 0, 0 }, { 0, 5, 12, 16, 22, 26 },
        { 0, 3, 12, 14, 0, 0 }, { 0, 4, 12, 15, 0, 0 }, { 1, 6, 12, 17, 0, 0 }, { 2, 8, 12, 18, 0, 0 }, { 4, 11, 14, 21, 0, 0 }, { 0, 5, 12, 16, 22, 26 },
        { 0, 2, 12, 13, 0, 0 }, { 0, 4, 12, 15, 0, 0 }, { 1, 6, 12, 17, 0, 0 }, { 2, 8, 12, 18, 0, 0 },
        { 4, 11, 14, 21, 0, 0 }, { 4, 11, 14, 21, 0, 0 } };

    /** Weapons: attack, weight, speed, range, cost, use_id (smallest hull type that carries it). */
    static final int[][] arm_info = {
        // main guns 0..11
        { 20, 5, 3, 2, 20, 0 }, { 26, 6, 3, 2, 30, 0 }, { 32, 8, 3, 3, 45, 0 }, { 38, 9, 2, 3, 60, 1 },
        { 45, 11, 2, 3, 80, 1 }, { 52, 12, 2, 4, 100, 1 }, { 60, 14, 2, 4, 125, 2 }, { 68, 16, 2, 4, 150, 2 },
        { 76, 18, 1, 5, 180, 2 }, { 85, 20, 1, 5, 210, 2 }, { 95, 22, 1, 5, 250, 2 }, { 110, 25, 1, 6, 300, 2 },
        // secondary guns 12..21 (17..21 only hit guided weapons)
        { 12, 3, 4, 1, 15, 0 }, { 16, 4, 4, 1, 22, 0 }, { 20, 5, 4, 2, 30, 0 }, { 25, 6, 3, 2, 40, 1 },
        { 30, 7, 3, 2, 50, 1 }, { 18, 4, 4, 2, 35, 1 }, { 22, 5, 4, 2, 45, 1 }, { 26, 6, 4, 3, 55, 2 },
        { 30, 7, 4, 3, 65, 2 }, { 34, 8, 4, 3, 75, 2 },
        // aircraft 22..26
        { 40, 10, 5, 5, 90, 3 }, { 50, 12, 5, 5, 120, 3 }, { 60, 14, 5, 6, 150, 3 }, { 72, 16, 5, 6, 190, 3 },
        { 85, 18, 5, 7, 240, 3 } };

    static final String[] arm_Name = {
        "Laser", "Laser II", "Pulse", "Pulse II", "Ion", "Ion II", "Plasma", "Plasma II", "Rail", "Rail II",
        "Beam", "Nova", "Vulcan", "Vulcan II", "Flak", "Flak II", "Missile", "AMS", "AMS II", "Interceptor",
        "Point Def", "Aegis", "Fighter", "Fighter II", "Bomber", "Bomber II", "Striker" };

    /** Grades: [0] exp threshold, [1] attack bonus, [2] defence bonus, [3] life bonus, [4] exp bonus. */
    static final int[][] grade_info = {
        { -1, 0, 0, 0, 0 }, { 40, 2, 1, 10, 5 }, { 100, 4, 2, 20, 10 }, { 180, 6, 3, 30, 15 },
        { 280, 8, 4, 40, 20 }, { 400, 10, 5, 50, 25 }, { 550, 12, 6, 60, 30 }, { 730, 14, 7, 70, 35 },
        { 950, 16, 8, 80, 40 } };

    static final String[][] menuString = {
        { "HULL", "COST", "TIME", "choose a hull to build", "build queue is full", "no room for more fleets" },
        { "FLEET", "ARM 1", "ARM 2", "LIFE", "DEF", "SPD", "choose a fleet to arm" },
        { "ARM", "COST", "AT", "RANGE", "SPEED", "fit arm in slot shown" },
        { "", "", "", "", "" },
        { "NAME", "COST", "TIME", "OK: build", "not enough material" },
        { "FLEET", "COST", "ARM 1", "ARM 2", "", "refit chosen: best arms" },
        { "FLEET", "LIFE", "DEF", "SPD", "disband chosen fleets", "" },
        { "IND", "SPC", "MIL", "REST", "LV", " growth", "builds material", "opens new hulls", "opens new arms", "unused" },
        { "Moving to battle" },
        { "" },
        { "ARMS", "repair chosen fleets", "REFIT", "REPAIR", "DISBAND", "PLANET", "FORTS" },
        { "SORTIE", "BUILD", "FLEETS", "EQUIP", "DEVELOP", "BACK", "their units: OK shows", "your units: OK shows" } };

    // ================================================================ image regions (issue 2)
    // Image regions on the placeholder art (x, y, width, height), filled with the art's layout.
    static final int[][] planetData_info = new int[4][17];
    static final int[] pointData_info = new int[64];
    static final int[] menuImage_info = new int[92];
    static final int[] proImage_info = new int[100];
    static final int[] info_style = new int[40];
    static final int[] map02_info = new int[96];
    static final int[] clockData_info = new int[44];
    static final int[] resultImg_info = new int[12];

    // ================================================================ key flags (set by the canvas)
    boolean bUp, bDown, bLeft, bRight, bEnter, bSoft1, bSoft2;

    // ================================================================ settings
    int[] optionData = new int[4];
    boolean isSound = true, isVibra = false, isBattleAni = false, isDrawLattice = false;

    // ================================================================ game state
    byte level = 1;
    byte forceId = 1;
    int gameStatus;
    int month, m_time;
    int GameTurn;
    boolean keyEnabled = true;
    Planet[] planetData = new Planet[0];
    Tile[][] fixData = new Tile[20][18];
    int offsetX, offsetY;
    PointObject pointObject;
    String[] saveTimeStr = { "-----", "-----", "-----" };
    int bViewState, bNextViewState;
    int menuAnim, menu_state, pTime;
    String message = "";
    boolean bTemp, bDel;
    String[] confSh = new String[14];
    String[] muView_Info = new String[6];
    String viewPltName = "";
    int pltforce, pltLevel;
    int pointMenuX, pointMenuY, pointTempMenuX, pointTempMenuY;
    String[] pointMenuName = new String[0];
    int pointMenu_pt;
    int[] tempPointPos = new int[2];

    // lists
    String[][] flt_list;
    boolean[] flt_list_slt;
    String[] flt_title;
    byte[] flt_cls;
    int fldSelected, viewFldSlt;
    int[] sldFltTypes = new int[30];
    String planet_mat = "";
    int add_mat, pp_flg, softKeyPress, softKeyPress2;
    String[][] armList = new String[2][5];
    short[] fleet_proInfo = new short[13];
    int[] dev_prct = new int[4];

    // fleets on the map
    Fleet[] moveFleet = new Fleet[8];
    int[] moveFleetPos = new int[2];
    int moveFlt_sld;
    int bMovingFleet;
    int[] retreatFltState = new int[5];
    int[][] retreatFltFleetPos = new int[5][2];
    int[] retreatFlt_imgId = new int[5];
    Fleet[][] enemy_outFleet = new Fleet[0][];
    int[][] enemy_outFleetPos = new int[0][2];
    int[] enemy_outFleetState = new int[0];
    int enemy_outFleet_forceId, enemy_curSlt;
    boolean bGoingBtMenuView, myAttack;

    // battle
    boolean bBattle, bBattleMap;
    int sltPlanetNum;
    int[][] st_Info = new int[8][8];
    int[][] moveScope = new int[8][8];
    int battle_right, user_forceId, enemy_forceId, battleAtkInfo, battleAutoState, battle_plt = -1;
    int fltMark_imgId, fltMark_live, fltMark_mxLive, fltMark_sort;
    int moveFleet_id, moveFleet_forceId;
    int[] startMovePos = new int[2], endMovePos = new int[2], startMovePosTemp = new int[2];
    boolean bAtkView, bFire, bNotAtk;
    int expCount, fireEndCount, fire_direct, fire_tan, co_Atkable, m_count;
    boolean retreatFlag;
    int gameNumber;
    int crtMy, crtEnemy;
    int[][] battle_FltInfo = new int[2][8];


    /** One 32-pixel map tile; ID picks one of the four bg0N images. */
    static class Tile {
        byte ID;
    }

    Engine(UniverseCanvas canvas, int gameWidth, int gameHeight) {
        this.canvas = canvas;
        this.gameWidth = gameWidth;
        this.gameHeight = gameHeight;
        pointObject = new PointObject(this, 0, 0);
    }

    // ================================================================ helpers shared by all parts
    /** A random number from lo to hi - 1 (lo when the range is empty). */
    int getRandNum(int lo, int hi) {
        if (hi <= lo) return lo;
        return lo + (rand.nextInt() & 0x7fffffff) % (hi - lo);
    }

    /** Fills out with the hull sorts force fid builds at space level spcLevel; returns how many. */
    int getFleetLevel(int fid, byte spcLevel, int[] out) {
        int first, count;
        switch (fid) {
        case 0: first = 10; count = 6; break;
        case 1: first = 0; count = 5; break;
        case 3: first = 5; count = 5; break;
        default: first = 16; count = 4; break;
        }
        int n = 0;
        for (int i = 0; i < count && i < Math.max(1, (int) spcLevel); i++) out[n++] = first + i;
        return n;
    }

    /** Fills out with the arm sorts a hull of type fltType fits at military level militLevel. */
    int getArmPAY(byte fltType, int militLevel, int[] out) {
        int n = 0;
        for (int i = 0; i < arm_info.length && n < out.length; i++) {
            int need = i < 12 ? 1 + i / 2 : (i < 22 ? 1 + (i - 12) / 2 : 1 + (i - 22));
            boolean fits = arm_info[i][5] == 3 ? fltType >= 3 : arm_info[i][5] <= fltType;
            if (fits && need <= Math.max(1, militLevel)) out[n++] = i;
        }
        return n;
    }

    // ================================================================ settings (issue 2)
    void LoadSetting() {
    }

    void getSound() {
    }

    void setSound(boolean b) {
    }

    void getVibra() {
    }

    void setVibra(boolean b) {
    }

    // ================================================================ new game and the map (issue 3)
    /** Builds the planets of the chosen level from planetLayout and initFleet_num. */
    void initLevel() {
        month = 0;
        m_time = 0;
        planetData = new Planet[planetLayout.length];
        for (int i = 0; i < planetData.length; i++) {
            planetData[i] = new Planet();
        }
        for (int i = 0; i < planetData.length; i++) {
            int[] p = planetLayout[i];
            planetData[i].initPlanet(this, p[0], p[1], 1, p[2], i + 1, p[3]);
        }
    }

    /** The map: 18 x 20 tiles of 32 px. */
    private static final int MAP_W = 18 * 32, MAP_H = 20 * 32;
    /** The cursor's size, its step per tick while an arrow is held, the view's scroll margins. */
    private static final int CUR_SIZE = 16, CUR_STEP = 4, EDGE_X = 24, EDGE_TOP = 32, EDGE_BOTTOM = 40;
    /** The clock: m_time is the day of the month; a month is 60 ticks, about three seconds. */
    private static final int TICKS_PER_DAY = 2, DAYS_PER_MONTH = 30, START_YEAR = 2100;
    private static final String[] gameMenu = { "SAVE", "LOAD", "MAP", "SETTING" };
    private int dayTick;
    private boolean timeHidden;
    private int shownPlanet = -1;
    private int gameMenuSlt;
    private int mapCursorX, mapCursorY;
    private boolean soundBefore;

    /** Starts play on what initLevel or loadGame set up: tiles, cursor on the home, view, state 0. */
    void initGame() {
        for (int r = 0; r < fixData.length; r++) {
            for (int c = 0; c < fixData[r].length; c++) {
                fixData[r][c] = new Tile();
                if ((r * 7 + c * 5 + r * c) % 13 < 3) fixData[r][c].ID = (byte) (1 + (r + c) % 3);
            }
        }
        int home = homePlanet();
        if (home >= 0) {
            pointObject.pX = planetData[home].drawX * 32 + (32 - CUR_SIZE) / 2;
            pointObject.pY = planetData[home].drawY * 32 + (32 - CUR_SIZE) / 2;
        }
        pointObject.pointType = 0;
        offsetX = clamp(pointObject.pX + CUR_SIZE / 2 - gameWidth / 2, 0, MAP_W - gameWidth);
        offsetY = clamp(pointObject.pY + CUR_SIZE / 2 - gameHeight / 2, 0, MAP_H - gameHeight);
        bViewState = 0;
        bNextViewState = 0;
        menuAnim = 1;
        menu_state = 0;
        pTime = 0;
        shownPlanet = -1;
        keyEnabled = true;
        bTimeCtrl = false;
        timeHidden = false;
        dayTick = 0;
        if (m_time < 1) m_time = 1;
        bUp = bDown = bLeft = bRight = bEnter = bSoft1 = bSoft2 = false;
    }

    /** One tick of play; returns 2 on a win, 5 on a loss, else 0. */
    int gameProcess() {
        int result = 0;
        if (!bBattle) pointObject.pointRun();
        if (bBattle) {
            result = battleProcess();
        } else if (!planetMenuProcess() && !fleetMenuProcess() && !saveMenuProcess()) {
            mapProcess();
        }
        bEnter = false;
        bSoft1 = false;
        bSoft2 = false;
        if (result == 0 && !bBattle) result = checkGameEnd();
        return result;
    }

    /** The cursor, the top bars, pause, the game menu, the planet map, the music dialog. */
    void mapProcess() {
        switch (bViewState) {
        case 0:
        case 1:
            mapView();
            break;
        case 53:
            gameMenuProcess();
            break;
        case 70:
            // any key leaves the planet map
            if (bUp || bDown || bLeft || bRight || bEnter || bSoft1 || bSoft2) {
                bUp = bDown = bLeft = bRight = false;
                pointObject.pX = mapCursorX;
                pointObject.pY = mapCursorY;
                backToMap();
            }
            break;
        case 97:
            if (bLeft || bRight || bEnter) {
                bLeft = bRight = false;
                isSound = !isSound;
            } else if (bSoft1) { // YES
                setSound(isSound);
                canvas.PlayBGM(optionData[0] == 1 ? 1 : -1);
                backToMap();
            } else if (bSoft2) { // CANCEL
                isSound = soundBefore;
                backToMap();
            }
            break;
        }
    }

    /** States 0 and 1: the clock, pause, the cursor and view, the top bar, the game menu. */
    private void mapView() {
        runClock();
        if (bSoft2) {
            bTimeCtrl = !bTimeCtrl;
        } else if (bSoft1) { // the canvas sets it only while not paused
            openGameMenu();
            return;
        }
        moveCursor();
        int idx = planetAtCursor();
        int st = idx < 0 ? 0 : 1;
        if (st != bViewState || idx != shownPlanet || menuAnim == 0) {
            bViewState = st;
            shownPlanet = idx;
            menuAnim = 1;
        } else if (menuAnim < 3) {
            menuAnim++;
        }
        if (st == 0) {
            fillForceBar();
        } else {
            fillPlanetBar(planetData[idx]);
            if (bEnter) openPlanetMenu(idx); // the canvas sets bEnter only while not paused
        }
    }

    private void moveCursor() {
        PointObject p = pointObject;
        if (bLeft) p.pX -= CUR_STEP;
        if (bRight) p.pX += CUR_STEP;
        if (bUp) p.pY -= CUR_STEP;
        if (bDown) p.pY += CUR_STEP;
        p.pX = clamp(p.pX, 0, MAP_W - CUR_SIZE);
        p.pY = clamp(p.pY, 0, MAP_H - CUR_SIZE);
        // the view follows the cursor near the screen's edges
        if (p.pX - offsetX < EDGE_X) offsetX = p.pX - EDGE_X;
        else if (p.pX - offsetX > gameWidth - EDGE_X - CUR_SIZE) offsetX = p.pX - (gameWidth - EDGE_X - CUR_SIZE);
        if (p.pY - offsetY < EDGE_TOP) offsetY = p.pY - EDGE_TOP;
        else if (p.pY - offsetY > gameHeight - EDGE_BOTTOM - CUR_SIZE) offsetY = p.pY - (gameHeight - EDGE_BOTTOM - CUR_SIZE);
        offsetX = clamp(offsetX, 0, MAP_W - gameWidth);
        offsetY = clamp(offsetY, 0, MAP_H - gameHeight);
    }

    private static int clamp(int v, int lo, int hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }

    /** The planet whose 32-px cell holds the cursor's centre, or -1. */
    private int planetAtCursor() {
        int cx = (pointObject.pX + CUR_SIZE / 2) / 32;
        int cy = (pointObject.pY + CUR_SIZE / 2) / 32;
        for (int i = 0; i < planetData.length; i++) {
            if (planetData[i].sort > 0 && planetData[i].drawX == cx && planetData[i].drawY == cy) return i;
        }
        return -1;
    }

    /** The player's home: its force's planet of the higher tier, else any planet it holds, else -1. */
    private int homePlanet() {
        int any = -1;
        for (int i = 0; i < planetData.length; i++) {
            if (planetData[i].id == forceId) {
                if (planetData[i].PlanetLEVEL == 2) return i;
                if (any < 0) any = i;
            }
        }
        return any;
    }

    /** State 0's bar: [0] planets the player holds, [1] its fleets on them. */
    private void fillForceBar() {
        int plt = 0, flt = 0;
        for (int i = 0; i < planetData.length; i++) {
            if (planetData[i].id == forceId) plt++;
            Fleet[] f = planetData[i].pltFleet;
            for (int k = 0; k < f.length; k++) {
                if (f[k] != null && f[k].forceId == forceId && f[k].sortNum < 20) flt++;
            }
        }
        confSh[0] = String.valueOf(plt);
        confSh[1] = String.valueOf(flt);
    }

    /** State 1's bar: owner, grade, name; industry, space, military; fleets, fortresses, material. */
    private void fillPlanetBar(Planet p) {
        pltforce = p.id;
        pltLevel = p.planetLevel_init;
        viewPltName = p.planetName;
        muView_Info[0] = String.valueOf(p.ind_Num);
        muView_Info[1] = String.valueOf(p.spcNav_Num);
        muView_Info[2] = String.valueOf(p.milit_Num);
        muView_Info[3] = String.valueOf(p.getViewFleetNum());
        muView_Info[4] = String.valueOf(p.getViewFortressNum());
        muView_Info[5] = String.valueOf(p.materialNum);
    }

    /** Back to the map view from the game menu, the planet map or the music dialog. */
    private void backToMap() {
        bViewState = 0;
        pointObject.pointType = 0;
        menuAnim = 0;
    }

    /** The clock runs in states 0 and 1 while not paused and not hidden. */
    private void runClock() {
        if (bTimeCtrl || timeHidden) return;
        fleetTickProcess();
        if (++dayTick < TICKS_PER_DAY) return;
        dayTick = 0;
        if (++m_time <= DAYS_PER_MONTH) return;
        m_time = 1;
        month++;
        for (int i = 0; i < planetData.length; i++) {
            planetData[i].planetDev();
            planetData[i].made_func();
        }
        fleetMonthProcess();
    }

    /** State 53: SAVE, LOAD, MAP, SETTING in a top bar of two pages. */
    private void openGameMenu() {
        bViewState = 53;
        pointObject.pointType = 8;
        gameMenuSlt = 0;
        showGameMenu();
    }

    private void showGameMenu() {
        // the top bar fits three short items: pages of three
        int top = gameMenuSlt / 3 * 3;
        int n = Math.min(3, gameMenu.length - top);
        pointMenuName = new String[n];
        for (int i = 0; i < n; i++) pointMenuName[i] = gameMenu[top + i];
        pointMenu_pt = gameMenuSlt - top;
    }

    private void gameMenuProcess() {
        if (bSoft2) {
            backToMap();
        } else if (bLeft || bRight) {
            gameMenuSlt = (gameMenuSlt + (bLeft ? gameMenu.length - 1 : 1)) % gameMenu.length;
            bLeft = bRight = false;
            showGameMenu();
        } else if (bEnter) {
            switch (gameMenuSlt) {
            case 0:
                openSaveMenu();
                break;
            case 1:
                openLoadScreen();
                break;
            case 2:
                // the planet map draws the cursor at screen position, scaled to its 9x10 cells
                mapCursorX = pointObject.pX;
                mapCursorY = pointObject.pY;
                pointObject.pX = mapCursorX * 9 / 32 + 5;
                pointObject.pY = mapCursorY * 10 / 32 + 8;
                pointObject.pointType = 0;
                bViewState = 70;
                break;
            case 3:
                soundBefore = isSound;
                pointObject.pointType = -1;
                bViewState = 97;
                break;
            }
        }
    }

    /**
     * 2 when the player holds every target planet (number 21 and above); 5 when it holds no
     * planet at all (the loss rule chosen here: losing the last planet ends the game); else 0.
     */
    int checkGameEnd() {
        int own = 0, targets = 0, ownTargets = 0;
        for (int i = 0; i < planetData.length; i++) {
            boolean mine = planetData[i].id == forceId;
            if (mine) own++;
            if (planetData[i].planet_Num >= 21) {
                targets++;
                if (mine) ownTargets++;
            }
        }
        if (own == 0) return 5;
        if (targets > 0 && ownTargets == targets) return 2;
        return 0;
    }

    /** The screen is hidden: the clock stands. */
    void stopTime() {
        timeHidden = true;
    }

    void restartTime() {
        timeHidden = false;
    }

    /** The date before the day: year and month, e.g. "2100.01"; the canvas adds "." + m_time. */
    String getClockString() {
        int mo = month % 12 + 1;
        return (START_YEAR + month / 12) + "." + (mo < 10 ? "0" : "") + mo;
    }

    // ================================================================ planet commands (issue 4)
    int pmIdx;                     // planet whose commands are open
    int pmIconPt;                  // icon chosen in menu 2/3, kept while a sub-screen is open
    int[] pmRows = new int[30];    // list row -> fleet slot, hull sort or arm sort
    int pmFleet;                   // fleet slot being armed or shown
    int pmArmBack;                 // state the weapon list 17 returns to (16 or 22)
    int msgBack;                   // state the message 78 returns to
    int pmFilter;                  // list 23: 0 every unit, 1 fleets only, 2 fortresses only

    /** Handles the planet command states; false when bViewState is not one of them. */
    boolean planetMenuProcess() {
        switch (bViewState) {
        case 2: case 3: case 14: case 15: case 16: case 17: case 18: case 19:
        case 21: case 22: case 23: case 24: case 26: case 78:
            break;
        default:
            return false;
        }
        if (softKeyPress > 0 || softKeyPress2 > 0) {
            // the pressed soft key's label blinks, then its command runs
            boolean first = softKeyPress > 0;
            if (first) softKeyPress--;
            else softKeyPress2--;
            if (softKeyPress == 0 && softKeyPress2 == 0) {
                if (first) pmSoft1();
                else pmBack();
            }
        } else if (bViewState == 78) {
            if (bEnter || bSoft1 || bSoft2 || bUp || bDown || bLeft || bRight) {
                bViewState = msgBack;
            }
        } else if (bSoft2) {
            if (pmHasSoftLabels()) softKeyPress2 = 3;
            else pmBack();
        } else if (bSoft1) {
            if (pmHasSoftLabels()) softKeyPress = 3;
            else pmOk();
        } else if (bEnter) {
            pmOk();
        } else if (bUp || bDown) {
            pmUpDown(bUp ? -1 : 1);
        } else if (bLeft || bRight) {
            pmLeftRight(bLeft ? -1 : 1);
        }
        // one step per press
        bUp = bDown = bLeft = bRight = false;
        return true;
    }

    /** OK on planet planetData[idx] from the map: opens its icon menu (3 own, 2 another's). */
    void openPlanetMenu(int idx) {
        pmIdx = idx;
        Planet p = planetData[idx];
        pmIconPt = 0;
        int n = (p.id == forceId) ? 5 : 4;
        int x = p.drawX * 32;
        int y = p.drawY * 32 + 34;
        if (x > offsetX + gameWidth - 14 * n - 2) x = offsetX + gameWidth - 14 * n - 2;
        if (x < offsetX + 2) x = offsetX + 2;
        if (y > offsetY + 170) y = p.drawY * 32 - 16;
        if (y < offsetY + 30) y = offsetY + 30;
        pointMenuX = x;
        pointMenuY = y;
        bDel = false;
        if (menuAnim == 0) menuAnim = 3;
        pmIcons();
    }

    private boolean pmOwn() {
        return planetData[pmIdx].id == forceId;
    }

    private boolean pmHasSoftLabels() {
        return bViewState >= 15 && bViewState <= 24 && bViewState != 22;
    }

    /** Back to the icon menu of the open planet. */
    private void pmIcons() {
        if (pmOwn()) {
            bViewState = 3;
            pointMenuName = new String[] { menuString[11][0], menuString[11][1], menuString[11][2],
                    menuString[11][3], menuString[11][4] };
        } else {
            bViewState = 2;
            pointMenuName = new String[] { menuString[11][2], menuString[10][6], menuString[10][5],
                    menuString[11][5] };
        }
        pointMenu_pt = pmIconPt;
        pointObject.pointType = 2;
    }

    private void pmBar() {
        bViewState = 14;
        pointMenuName = new String[] { menuString[10][0], menuString[10][2], menuString[10][3],
                menuString[10][4] };
        pointMenu_pt = 0;
        pointObject.pointType = 8;
    }

    /** Soft2: one step back. */
    private void pmBack() {
        switch (bViewState) {
        case 2:
        case 3:
            bViewState = 1;
            pointObject.pointType = 0;
            break;
        case 14: case 15: case 23: case 26:
            pmIcons();
            break;
        case 16: case 19: case 21: case 24: {
            int st = bViewState;
            pmBar();
            pointMenu_pt = st == 16 ? 0 : st == 19 ? 1 : st == 24 ? 2 : 3;
            break;
        }
        case 17:
            if (pmArmBack == 22) pmPage(pmFleet);
            else pmArmsList();
            break;
        case 18:
            pmBuildList();
            break;
        case 22:
            pmFleetList(pp_flg, pmFilter);
            break;
        }
    }

    private void pmOk() {
        Planet p = planetData[pmIdx];
        switch (bViewState) {
        case 3:
            pmIconPt = pointMenu_pt;
            switch (pointMenu_pt) {
            case 0: openSortie(pmIdx); break;
            case 1: pmBuildList(); break;
            case 2: pmFleetList(0, 0); break;
            case 3: pmBar(); break;
            case 4: pmDevelop(); break;
            }
            break;
        case 2:
            pmIconPt = pointMenu_pt;
            switch (pointMenu_pt) {
            case 0: pmFleetList(1, 1); break;
            case 1: pmFleetList(1, 2); break;
            case 2: pmDevelop(); break;
            case 3: pmBack(); break;
            }
            break;
        case 14:
            switch (pointMenu_pt) {
            case 0: pmArmsList(); break;
            case 1: pmRefitList(); break;
            case 2: pmRepairList(); break;
            case 3: pmDisbandList(); break;
            }
            break;
        case 15:
            if (flt_list.length > 0) {
                int s = pmRows[fldSelected];
                confSh[0] = fleetName[s];
                confSh[1] = fleet_info[s][4] + " ";
                confSh[2] = String.valueOf(fleet_info[s][5]);
                bTemp = p.materialNum < fleet_info[s][5];
                bViewState = 18;
            }
            break;
        case 18:
            if (bTemp) {
                bViewState = 15;
            } else {
                pmOrder(p, pmRows[fldSelected]);
            }
            break;
        case 16:
            if (flt_list.length > 0) {
                pmFleet = pmRows[fldSelected];
                pmArmBack = 16;
                pmArmChoice();
            }
            break;
        case 17:
            if (flt_list.length > 0) pmFit(p, pmRows[fldSelected], sldFltTypes[fldSelected] - 1);
            break;
        case 19:
            if (flt_list.length > 0 && sldFltTypes[fldSelected] != 1) {
                flt_list_slt[fldSelected] = !flt_list_slt[fldSelected];
            }
            break;
        case 21:
            if (flt_list.length > 0) flt_list_slt[fldSelected] = !flt_list_slt[fldSelected];
            break;
        case 24:
            if (flt_list.length > 0) {
                Fleet f = p.pltFleet[pmRows[fldSelected]];
                if (f.live < f.max_live) flt_list_slt[fldSelected] = !flt_list_slt[fldSelected];
                add_mat = 0;
                for (int i = 0; i < flt_list.length; i++) {
                    if (flt_list_slt[i]) add_mat += pmRepairCost(p.pltFleet[pmRows[i]]);
                }
            }
            break;
        case 23:
            if (flt_list.length > 0) pmPage(pmRows[fldSelected]);
            break;
        case 22:
            if (pointMenuName.length == 1) {
                pmBack();
            } else {
                pmPageCommand(p);
            }
            break;
        case 26:
            pmIcons();
            break;
        }
    }

    /** Soft1: in the multi-choice lists it carries out the operation, else it is OK. */
    private void pmSoft1() {
        Planet p = planetData[pmIdx];
        switch (bViewState) {
        case 19: {
            int total = 0;
            for (int i = 0; i < flt_list.length; i++) {
                if (flt_list_slt[i]) total += pmRefit(p.pltFleet[pmRows[i]], null);
            }
            if (total > p.materialNum) {
                pmMessage(menuString[4][4], 19);
                return;
            }
            for (int i = 0; i < flt_list.length; i++) {
                if (flt_list_slt[i]) pmRefit(p.pltFleet[pmRows[i]], p);
            }
            pmRefitList();
            break;
        }
        case 21:
            for (int i = 0; i < flt_list.length; i++) {
                if (flt_list_slt[i]) p.delFlt_func(pmRows[i]);
            }
            p.flt_regulate();
            p.calcLevels();
            pmDisbandList();
            break;
        case 24:
            for (int i = 0; i < flt_list.length; i++) {
                if (flt_list_slt[i]) p.repair_func(pmRows[i]);
            }
            pmRepairList();
            break;
        default:
            pmOk();
            break;
        }
    }

    private void pmUpDown(int d) {
        if (bViewState == 26) {
            if (pmOwn()) {
                fldSelected += d;
                if (fldSelected < 0) fldSelected = 0;
                if (fldSelected > 3) fldSelected = 3;
            }
        } else if (bViewState >= 15 && bViewState <= 24 && bViewState != 18 && bViewState != 22) {
            int n = fldSelected + d;
            if (n >= 0 && n < flt_list.length) fldSelected = n;
            bTemp = false;
        }
    }

    private void pmLeftRight(int d) {
        switch (bViewState) {
        case 2: case 3: case 14: case 22: {
            int n = pointMenuName.length;
            pointMenu_pt = (pointMenu_pt + d + n) % n;
            break;
        }
        case 16: case 17: case 19: case 21: case 23: case 24: {
            int n = viewFldSlt + d;
            if (n >= 1 && n <= flt_title.length - 2) viewFldSlt = n;
            break;
        }
        case 26:
            if (pmOwn() && fldSelected < 3) {
                // 5 percent moves between the chosen row and the rest
                int step = 5 * d;
                if (dev_prct[fldSelected] + step >= 0 && dev_prct[3] - step >= 0) {
                    dev_prct[fldSelected] += step;
                    dev_prct[3] -= step;
                    Planet p = planetData[pmIdx];
                    p.ind_percent = dev_prct[0];
                    p.spc_percent = dev_prct[1];
                    p.milit_percent = dev_prct[2];
                    p.notUse_percent = dev_prct[3];
                    pmDevInfo(p);
                }
            }
            break;
        }
    }

    /** Opens a list screen at its top. */
    private void pmList(int state, String[][] rows, String[] title) {
        flt_list = rows;
        flt_list_slt = new boolean[rows.length];
        flt_cls = new byte[rows.length];
        flt_title = title;
        fldSelected = 0;
        viewFldSlt = 1;
        for (int i = 0; i < sldFltTypes.length; i++) sldFltTypes[i] = 0;
        add_mat = 0;
        bTemp = false;
        planet_mat = String.valueOf(planetData[pmIdx].materialNum);
        canvas.initList_var();
        pointObject.pointType = -1;
        bViewState = state;
    }

    /** Fills pmRows with the slots of the planet owner's units (filter 1 fleets, 2 fortresses). */
    private int pmUnits(Planet p, int filter) {
        int n = 0;
        for (int i = 0; i < p.pltFleet.length; i++) {
            Fleet f = p.pltFleet[i];
            if (f != null && f.forceId == p.id
                    && (filter == 0 || (filter == 1) == (f.sortNum < 20))) {
                pmRows[n++] = i;
            }
        }
        return n;
    }

    private String pmArmName(Fleet f, int slot) {
        return f.fltArm[slot] == null ? "-" : arm_Name[f.fltArm[slot].sortNum];
    }

    private void pmBuildList() {
        Planet p = planetData[pmIdx];
        int n = getFleetLevel(p.id, p.spcNav_Level, pmRows);
        String[][] rows = new String[n][];
        for (int i = 0; i < n; i++) {
            int s = pmRows[i];
            rows[i] = new String[] { fleetName[s], String.valueOf(fleet_info[s][5]),
                    String.valueOf(fleet_info[s][4]) };
        }
        pmList(15, rows, new String[] { menuString[0][0], menuString[0][1], menuString[0][2] });
    }

    /** Queues hull sort s at planet p through made_Ctrl, cost paid; refusals go to message 78. */
    private void pmOrder(Planet p, int s) {
        int queued = 0;
        for (int i = 0; i < p.realMd_flg.length; i++) {
            if (p.realMd_flg[i]) queued++;
        }
        if (!p.getMadeFltCount()) {
            pmMessage(menuString[0][4], 15);
            return;
        }
        if (p.getRealFleetNumber() + queued >= p.PLANET_FLEET) {
            pmMessage(menuString[0][5], 15);
            return;
        }
        // the hull's default arms: the first main gun and the first other arm it can carry
        int[] arms = new int[27];
        int n = getArmPAY((byte) fleet_info[s][6], p.milit_Level, arms);
        p.madeFlt_arm_sortNum = new byte[] { -1, -1 };
        for (int i = 0; i < n; i++) {
            int k = arms[i] < 12 ? 0 : 1;
            if (p.madeFlt_arm_sortNum[k] < 0) p.madeFlt_arm_sortNum[k] = (byte) arms[i];
        }
        p.madeFlt_sortNum = (byte) s;
        p.madeFlt_arm_num = 2;
        // made_func brings it out on its (madeTime + 1)th monthly call
        p.madeTime = (short) (fleet_info[s][4] - 1);
        p.made_Flg = true;
        p.made_Ctrl();
        p.materialNum -= fleet_info[s][5];
        pmBuildList();
    }

    private void pmArmsList() {
        Planet p = planetData[pmIdx];
        int n = pmUnits(p, 0);
        String[][] rows = new String[n][];
        for (int i = 0; i < n; i++) {
            Fleet f = p.pltFleet[pmRows[i]];
            rows[i] = new String[] { fleetName[f.sortNum], pmArmName(f, 0), pmArmName(f, 1),
                    f.live + "/" + f.max_live, String.valueOf(f.defence), String.valueOf(f.speed) };
        }
        pmList(16, rows, new String[] { menuString[1][0], menuString[1][1], menuString[1][2],
                menuString[1][3], menuString[1][4], menuString[1][5] });
        for (int i = 0; i < n; i++) flt_cls[i] = p.pltFleet[pmRows[i]].flt_class;
    }

    /** List 17: the arms the planet fits on fleet pmFleet; the chosen row shows the slot it takes. */
    private void pmArmChoice() {
        Planet p = planetData[pmIdx];
        Fleet f = p.pltFleet[pmFleet];
        int n = getArmPAY(f.type, p.milit_Level, pmRows);
        String[][] rows = new String[n][];
        for (int i = 0; i < n; i++) {
            int a = pmRows[i];
            rows[i] = new String[] { arm_Name[a], String.valueOf(arm_info[a][4]),
                    String.valueOf(arm_info[a][0]), String.valueOf(arm_info[a][3]),
                    String.valueOf(arm_info[a][2]) };
        }
        pmList(17, rows, new String[] { menuString[2][0], menuString[2][1], menuString[2][2],
                menuString[2][3], menuString[2][4] });
        // main guns go into slot 1, the others into slot 2 (shown 1-based)
        for (int i = 0; i < n; i++) sldFltTypes[i] = pmRows[i] < 12 ? 1 : 2;
    }

    /** Fits arm sort a into slot of fleet pmFleet through equipment_func, cost paid. */
    private void pmFit(Planet p, int a, int slot) {
        if (p.materialNum < arm_info[a][4]) {
            pmMessage(menuString[4][4], 17);
            return;
        }
        if (p.pltFleet[pmFleet].fltArm[slot] != null) p.equipment_func(pmFleet, slot, a, false);
        else p.equipment_func(pmFleet, a, 0, true);
        p.materialNum -= arm_info[a][4];
        if (pmArmBack == 22) pmPage(pmFleet);
        else pmArmsList();
    }

    /** Cost of giving fleet f the best arm of each fitted kind; with p set it is done and paid. */
    private int pmRefit(Fleet f, Planet p) {
        int[] arms = new int[27];
        int n = getArmPAY(f.type, planetData[pmIdx].milit_Level, arms);
        int cost = 0;
        for (int s = 0; s < f.fltArm.length; s++) {
            if (f.fltArm[s] == null) continue;
            int cur = f.fltArm[s].sortNum;
            int kind = cur < 12 ? 0 : (cur < 22 ? 1 : 2);
            int best = cur;
            for (int i = 0; i < n; i++) {
                int k = arms[i] < 12 ? 0 : (arms[i] < 22 ? 1 : 2);
                if (k == kind && arms[i] > best) best = arms[i];
            }
            if (best != cur) {
                cost += arm_info[best][4];
                if (p != null) {
                    for (int i = 0; i < p.pltFleet.length; i++) {
                        if (p.pltFleet[i] == f) p.equipment_func(i, s, best, false);
                    }
                    p.materialNum -= arm_info[best][4];
                }
            }
        }
        return cost;
    }

    private void pmRefitList() {
        Planet p = planetData[pmIdx];
        int n = pmUnits(p, 0);
        String[][] rows = new String[n][];
        int[] cost = new int[n];
        for (int i = 0; i < n; i++) {
            Fleet f = p.pltFleet[pmRows[i]];
            cost[i] = pmRefit(f, null);
            rows[i] = new String[] { fleetName[f.sortNum], String.valueOf(cost[i]), pmArmName(f, 0),
                    pmArmName(f, 1) };
        }
        pmList(19, rows, new String[] { menuString[5][0], menuString[5][1], menuString[5][2],
                menuString[5][3] });
        for (int i = 0; i < n; i++) {
            flt_cls[i] = p.pltFleet[pmRows[i]].flt_class;
            // red: nothing better to fit
            sldFltTypes[i] = cost[i] == 0 ? 1 : 0;
        }
    }

    /** What Planet.repair_func charges for fleet f (never below 0 on the screen). */
    private int pmRepairCost(Fleet f) {
        int c = (fleet_info[f.sortNum][1] - f.max_live) * f.gold / fleet_info[f.sortNum][1];
        return c < 0 ? 0 : c;
    }

    private void pmRepairList() {
        Planet p = planetData[pmIdx];
        int n = pmUnits(p, 0);
        String[][] rows = new String[n][];
        for (int i = 0; i < n; i++) {
            Fleet f = p.pltFleet[pmRows[i]];
            rows[i] = new String[] { fleetName[f.sortNum], f.live + "/" + f.max_live,
                    String.valueOf(pmRepairCost(f)) };
        }
        pmList(24, rows, new String[] { menuString[6][0], menuString[6][1], menuString[0][1] });
        for (int i = 0; i < n; i++) flt_cls[i] = p.pltFleet[pmRows[i]].flt_class;
    }

    private void pmDisbandList() {
        Planet p = planetData[pmIdx];
        int n = pmUnits(p, 0);
        String[][] rows = new String[n][];
        for (int i = 0; i < n; i++) {
            Fleet f = p.pltFleet[pmRows[i]];
            rows[i] = new String[] { fleetName[f.sortNum], f.live + "/" + f.max_live,
                    String.valueOf(f.defence), String.valueOf(f.speed) };
        }
        pmList(21, rows, new String[] { menuString[6][0], menuString[6][1], menuString[6][2],
                menuString[6][3] });
        for (int i = 0; i < n; i++) flt_cls[i] = p.pltFleet[pmRows[i]].flt_class;
    }

    /** List 23: the planet's units, mode 0 own (every unit), 1 another's (filter 1 or 2). */
    private void pmFleetList(int mode, int filter) {
        Planet p = planetData[pmIdx];
        pp_flg = mode;
        pmFilter = filter;
        int n = pmUnits(p, filter);
        String[][] rows = new String[n][];
        for (int i = 0; i < n; i++) {
            Fleet f = p.pltFleet[pmRows[i]];
            rows[i] = new String[] { fleetName[f.sortNum], f.live + "/" + f.max_live,
                    pmArmName(f, 0), pmArmName(f, 1) };
        }
        pmList(23, rows, new String[] { menuString[6][0], menuString[6][1], menuString[1][1],
                menuString[1][2] });
        // another force's material is not shown
        if (mode != 0) planet_mat = null;
    }

    /** Page 22 of the fleet in slot of the open planet, with its command bar. */
    private void pmPage(int slot) {
        Planet p = planetData[pmIdx];
        Fleet f = p.pltFleet[slot];
        pmFleet = slot;
        int cls = f.flt_class;
        int next = grade_info[cls + 1 < grade_info.length ? cls + 1 : cls][0];
        fleet_proInfo[0] = f.sortNum;
        fleet_proInfo[1] = f.flt_EXP;
        fleet_proInfo[2] = (short) (next > 0 ? next : 1);
        fleet_proInfo[3] = f.max_live;
        fleet_proInfo[4] = f.live;
        fleet_proInfo[5] = fleet_info[f.sortNum][0];
        fleet_proInfo[6] = f.defence;
        fleet_proInfo[7] = fleet_info[f.sortNum][2];
        fleet_proInfo[8] = f.carry;
        fleet_proInfo[9] = fleet_info[f.sortNum][3];
        fleet_proInfo[10] = f.speed;
        fleet_proInfo[11] = f.flt_class;
        fleet_proInfo[12] = f.forceId;
        armList = new String[f.fltArm.length][];
        for (int i = 0; i < f.fltArm.length; i++) {
            Arm a = f.fltArm[i];
            if (a != null) {
                armList[i] = new String[] { arm_Name[a.sortNum], String.valueOf(a.shoot_range),
                        String.valueOf(a.attack), String.valueOf(a.speed), String.valueOf(a.gold) };
            }
        }
        message = fleetName[f.sortNum];
        viewFldSlt = f.forceId;
        fldSelected = 0;
        if (pp_flg == 0) {
            pointMenuName = new String[] { menuString[10][0], menuString[10][3], menuString[10][4],
                    menuString[11][5] };
        } else {
            pointMenuName = new String[] { menuString[11][5] };
        }
        pointMenu_pt = 0;
        pointObject.pointType = -1;
        bViewState = 22;
    }

    /** The own fleet page's commands: arms, repair, disband, back. */
    private void pmPageCommand(Planet p) {
        switch (pointMenu_pt) {
        case 0:
            pmArmBack = 22;
            pmArmChoice();
            break;
        case 1:
            if (p.materialNum < pmRepairCost(p.pltFleet[pmFleet])) {
                pmMessage(menuString[4][4], 22);
            } else {
                p.repair_func(pmFleet);
                pmPage(pmFleet);
                pointMenu_pt = 1;
            }
            break;
        case 2:
            p.delFlt_func(pmFleet);
            p.flt_regulate();
            p.calcLevels();
            pmFleetList(0, 0);
            break;
        case 3:
            pmBack();
            break;
        }
    }

    /** Page 26: the planet's development, its percents in dev_prct. */
    private void pmDevelop() {
        Planet p = planetData[pmIdx];
        dev_prct[0] = p.ind_percent;
        dev_prct[1] = p.spc_percent;
        dev_prct[2] = p.milit_percent;
        dev_prct[3] = p.notUse_percent;
        fldSelected = 0;
        pmDevInfo(p);
        pointObject.pointType = -1;
        bViewState = 26;
    }

    private void pmDevInfo(Planet p) {
        confSh[0] = p.planetName;
        confSh[1] = String.valueOf(p.id);
        confSh[2] = "";
        confSh[3] = String.valueOf(p.ind_percent);
        confSh[4] = String.valueOf(p.spc_percent);
        confSh[5] = String.valueOf(p.milit_percent);
        confSh[6] = String.valueOf(p.getViewFleetNum());
        confSh[7] = String.valueOf(p.getViewFortressNum());
        confSh[8] = String.valueOf(p.materialNum);
        confSh[9] = String.valueOf(p.ind_Level);
        confSh[10] = String.valueOf(p.spcNav_Level);
        confSh[11] = String.valueOf(p.milit_Level);
        confSh[12] = "";
        confSh[13] = String.valueOf(p.ind_percent + p.spc_percent + p.milit_percent + p.notUse_percent);
    }

    /** Shows text in state 78; any key goes back to state back. */
    private void pmMessage(String text, int back) {
        message = text;
        msgBack = back;
        pointObject.pointType = -1;
        bViewState = 78;
    }

    // ================================================================ fleets on the map (issue 5)
    // The player's group: its planets and its straight path, step moveTick of moveTotal.
    int sortieIdx = -1;
    int[] sallyIdx = new int[30];
    int moveFromIdx = -1, moveToIdx = -1;
    int[] moveStart = new int[2], moveEnd = new int[2];
    int moveTick, moveTotal;
    boolean bRedirect;
    // Retreat slots: the fleets, the planet they fly to, the path.
    Fleet[][] retreatFlt = new Fleet[5][];
    int[] retreatHome = new int[5];
    int[][] retreatStart = new int[5][2], retreatEnd = new int[5][2];
    int[] retreatTick = new int[5], retreatTotal = new int[5];
    // Computer groups, parallel to enemy_outFleet (state 0 free, 1 flying, 3 at its battle).
    static final int ENEMY_SLOTS = 8;
    int[] enemyFrom = new int[0], enemyTo = new int[0], enemyTick = new int[0], enemyTotal = new int[0];
    int[][] enemyStart = new int[0][2], enemyEnd = new int[0][2];
    // The announced battle: its planet and the enemy slot that brought it (-1 the player's group).
    int annIdx = -1, annSlot = -1;
    boolean annPending;
    boolean fleetMsg;

    /** Handles sortie, flying-group and announcement states; false when not one of them. */
    boolean fleetMenuProcess() {
        if (annPending) {
            annPending = false;
            pTime = 0;
            bGoingBtMenuView = true;
            pointObject.pointType = -1;
            bViewState = 8;
            return true;
        }
        switch (bViewState) {
        case 10:
            sallyProcess();
            return true;
        case 13:
            targetProcess();
            return true;
        case 81:
        case 87:
            groupMenuProcess();
            return true;
        case 82:
        case 88:
            groupListProcess();
            return true;
        case 83:
        case 89:
            if (bEnter || bSoft2) {
                bViewState--;
                pointObject.pointType = 10;
            }
            return true;
        case 8:
        case 9:
        case 31:
        case 32:
            announceProcess();
            return true;
        case 78:
            if (!fleetMsg) return false;
            if (bEnter || bSoft1 || bSoft2) {
                fleetMsg = false;
                flBackToMap();
            }
            return true;
        }
        return false;
    }

    /** The planet command "sortie" of planetData[idx]: opens the sally list (state 10). */
    void openSortie(int idx) {
        sortieIdx = idx;
        if (bMovingFleet != 0) {
            flMessage("a fleet is already out");
            return;
        }
        Planet p = planetData[idx];
        int n = 0;
        for (int i = 0; i < p.pltFleet.length; i++) {
            Fleet f = p.pltFleet[i];
            if (f != null && f.forceId == forceId && f.sortNum < 20) sallyIdx[n++] = i;
        }
        if (n == 0) {
            flMessage("no fleet to send");
            return;
        }
        flt_title = new String[] { "FLEET", "LIFE", "SPD", "DEF" };
        flt_list = new String[n][];
        flt_list_slt = new boolean[n];
        flt_cls = new byte[n];
        for (int r = 0; r < n; r++) {
            Fleet f = p.pltFleet[sallyIdx[r]];
            flt_list[r] = new String[] { fleetName[f.sortNum], "" + f.live, "" + f.speed, "" + f.defence };
            flt_cls[r] = f.flt_class;
        }
        fldSelected = 0;
        viewFldSlt = 1;
        pointObject.pointType = -1;
        canvas.initList_var();
        bViewState = 10;
    }

    /** The sally list: up/down row, OK chooses (up to eight), Soft1 on to the target, Soft2 back. */
    private void sallyProcess() {
        if (bUp) {
            bUp = false;
            if (fldSelected > 0) fldSelected--;
        }
        if (bDown) {
            bDown = false;
            if (fldSelected < flt_list.length - 1) fldSelected++;
        }
        if (bLeft) {
            bLeft = false;
            if (viewFldSlt > 1) viewFldSlt--;
        }
        if (bRight) {
            bRight = false;
            if (viewFldSlt < flt_title.length - 2) viewFldSlt++;
        }
        int chosen = 0;
        for (int r = 0; r < flt_list_slt.length; r++) if (flt_list_slt[r]) chosen++;
        if (bEnter) {
            if (flt_list_slt[fldSelected]) {
                flt_list_slt[fldSelected] = false;
                chosen--;
            } else if (chosen < moveFleet.length) {
                flt_list_slt[fldSelected] = true;
                chosen++;
            }
        }
        if (bSoft1 && chosen > 0) {
            Planet p = planetData[sortieIdx];
            flClearMove();
            int n = 0;
            for (int r = 0; r < flt_list_slt.length; r++) {
                if (flt_list_slt[r]) moveFleet[n++] = p.pltFleet[sallyIdx[r]];
            }
            moveFlt_sld = moveFleet[0].img_id;
            flPlanetPos(sortieIdx, moveFleetPos);
            tempPointPos[0] = p.drawX * 32 + 16;
            tempPointPos[1] = p.drawY * 32 + 16;
            pointObject.pX = moveFleetPos[0];
            pointObject.pY = moveFleetPos[1];
            pointObject.ph_pY = pointObject.pY + 10;
            pointObject.pointType = 7;
            bMovingFleet = 0;
            bRedirect = false;
            bViewState = 13;
        } else if (bSoft2) {
            flBackToMap();
            openPlanetMenu(sortieIdx);
        }
    }

    /** State 13: the "?" pointer; OK on a planet sends the group there, Soft2 goes back. */
    private void targetProcess() {
        if (bUp) pointObject.pY -= 4;
        if (bDown) pointObject.pY += 4;
        if (bLeft) pointObject.pX -= 4;
        if (bRight) pointObject.pX += 4;
        pointObject.pX = Math.max(0, Math.min(576 - 16, pointObject.pX));
        pointObject.pY = Math.max(0, Math.min(640 - 16, pointObject.pY));
        pointObject.ph_pY = pointObject.pY + 10;
        flFollowPointer();
        if (bEnter) {
            int t = flPlanetAt(pointObject.pX + 8, pointObject.pY + 8);
            if (t > -1 && t != (bRedirect ? moveToIdx : sortieIdx)) flLaunch(t);
        } else if (bSoft2) {
            if (bRedirect) {
                flBackToMap();
            } else {
                flClearMove();
                moveFleetPos[0] = 0;
                pointObject.pointType = -1;
                bViewState = 10;
            }
        }
    }

    /** The group in moveFleet leaves for planetData[t] (or turns to it, when redirected). */
    private void flLaunch(int t) {
        if (bRedirect) {
            moveStart[0] = moveFleetPos[0];
            moveStart[1] = moveFleetPos[1];
        } else {
            Planet p = planetData[sortieIdx];
            for (int k = 0; k < moveFleet.length; k++) {
                for (int i = 0; i < p.pltFleet.length; i++) {
                    if (moveFleet[k] != null && p.pltFleet[i] == moveFleet[k]) p.pltFleet[i] = null;
                }
            }
            p.flt_regulate();
            p.calcLevels();
            p.bOutMoveFleet = true;
            moveFromIdx = sortieIdx;
            flPlanetPos(sortieIdx, moveStart);
        }
        moveToIdx = t;
        flPlanetPos(t, moveEnd);
        moveTick = 0;
        moveTotal = flPathTicks(moveStart, moveEnd, moveFleet);
        bMovingFleet = 1;
        flBackToMap();
    }

    /** Opens the icon menu of the flying group under map point (x, y): 81 the player's, 87 another's. */
    boolean openFlyingGroupAt(int x, int y) {
        if (bMovingFleet == 1 && flNear(x, y, moveFleetPos)) {
            openGroupMenu(81, moveFleetPos, new String[] { "GO ON", "TARGET", "FLEETS", "RETREAT" });
            return true;
        }
        for (int j = 0; j < enemy_outFleet.length; j++) {
            if (enemy_outFleetState[j] == 1 && flNear(x, y, enemy_outFleetPos[j])) {
                enemy_curSlt = j;
                enemy_outFleet_forceId = enemy_outFleet[j][0].forceId;
                openGroupMenu(87, enemy_outFleetPos[j], new String[] { "FLEETS" });
                return true;
            }
        }
        return false;
    }

    private boolean flNear(int x, int y, int[] pos) {
        return x >= pos[0] - 8 && x < pos[0] + 24 && y >= pos[1] - 8 && y < pos[1] + 24;
    }

    private void openGroupMenu(int state, int[] pos, String[] names) {
        pointMenuX = Math.min(pos[0], offsetX + gameWidth - 14 * names.length);
        pointMenuY = pos[1];
        pointMenuName = names;
        pointMenu_pt = 0;
        menuAnim = 3;
        bDel = false;
        pointObject.pointType = 2;
        bViewState = state;
    }

    /** 81 / 87: left/right pick, OK runs, Soft2 back to the map. */
    private void groupMenuProcess() {
        int n = pointMenuName.length;
        if (bLeft) {
            bLeft = false;
            pointMenu_pt = (pointMenu_pt + n - 1) % n;
        }
        if (bRight) {
            bRight = false;
            pointMenu_pt = (pointMenu_pt + 1) % n;
        }
        if (bSoft2) {
            flBackToMap();
        } else if (bEnter) {
            if (bViewState == 87) {
                openGroupList(88);
                return;
            }
            switch (pointMenu_pt) {
            case 0:
                flBackToMap();
                break;
            case 1:
                bRedirect = true;
                tempPointPos[0] = moveFleetPos[0] + 8;
                tempPointPos[1] = moveFleetPos[1] + 8;
                pointObject.pX = moveFleetPos[0];
                pointObject.pY = moveFleetPos[1];
                pointObject.ph_pY = pointObject.pY + 10;
                pointObject.pointType = 7;
                bViewState = 13;
                break;
            case 2:
                openGroupList(82);
                break;
            case 3:
                callBackGroup();
                break;
            }
        }
    }

    private void openGroupList(int state) {
        fldSelected = 0;
        pointObject.pointRectX = 140;
        pointObject.pointRectY = 29;
        pointObject.pointType = 10;
        bViewState = state;
    }

    /** 82 / 88: the group's fleets in the right panel; OK shows one's page (83 / 89). */
    private void groupListProcess() {
        Fleet[] g = bViewState == 82 ? moveFleet : enemy_outFleet[enemy_curSlt];
        int n = 0;
        while (n < g.length && g[n] != null) n++;
        if (bUp) {
            bUp = false;
            if (fldSelected > 0) fldSelected--;
        }
        if (bDown) {
            bDown = false;
            if (fldSelected < n - 1) fldSelected++;
        }
        if (bSoft2) {
            pointObject.pointType = 2;
            bViewState--;
        } else if (bEnter && fldSelected < n) {
            flFleetPage(g[fldSelected]);
            pointObject.pointType = -1;
            bViewState++;
        }
    }

    /** Fills the fleet page fields (drawFleetProperty) from f. */
    private void flFleetPage(Fleet f) {
        int next = grade_info[Math.min(f.flt_class + 1, grade_info.length - 1)][0];
        fleet_proInfo[0] = f.sortNum;
        fleet_proInfo[1] = (short) Math.min(f.flt_EXP, next);
        fleet_proInfo[2] = (short) next;
        fleet_proInfo[3] = f.max_live;
        fleet_proInfo[4] = f.live;
        fleet_proInfo[5] = fleet_info[f.sortNum][0];
        fleet_proInfo[6] = f.defence;
        fleet_proInfo[7] = fleet_info[f.sortNum][2];
        fleet_proInfo[8] = f.carry;
        fleet_proInfo[9] = fleet_info[f.sortNum][3];
        fleet_proInfo[10] = f.speed;
        fleet_proInfo[11] = f.flt_class;
        fleet_proInfo[12] = f.forceId;
        armList = new String[f.fltArm.length][];
        for (int i = 0; i < f.fltArm.length; i++) {
            Arm a = f.fltArm[i];
            if (a != null) {
                armList[i] = new String[] { arm_Name[a.sortNum], "" + a.shoot_range, "" + a.attack, "" + a.speed, "" + a.gold };
            }
        }
        message = fleetName[f.sortNum];
        viewFldSlt = f.forceId;
    }

    /** RETREAT in 81: the flying group turns home through a retreat slot. */
    private void callBackGroup() {
        int home = moveFromIdx;
        if (home < 0 || planetData[home].id != forceId) home = flNearestOwn(moveFleetPos[0], moveFleetPos[1], -1);
        if (moveFromIdx >= 0) planetData[moveFromIdx].bOutMoveFleet = false;
        Fleet[] g = flTakeMove();
        bMovingFleet = 0;
        sendRetreat(g, moveFleetPos[0], moveFleetPos[1], home, moveFlt_sld);
        flBackToMap();
    }

    /** Every map tick while the clock runs: flying groups move and arrive. */
    void fleetTickProcess() {
        if (bMovingFleet == 1) {
            if (moveTick < moveTotal) moveTick++;
            flStepPos(moveStart, moveEnd, moveTick, moveTotal, moveFleetPos);
            if (moveTick >= moveTotal && !flAnnouncing()) {
                if (moveFromIdx >= 0) planetData[moveFromIdx].bOutMoveFleet = false;
                Fleet[] g = flTakeMove();
                if (flArrive(g, forceId, moveToIdx, -1)) {
                    // drawn at the planet until its battle starts
                    bMovingFleet = 2;
                    for (int i = 0; i < g.length; i++) moveFleet[i] = g[i];
                } else {
                    bMovingFleet = 0;
                }
            }
        }
        for (int s = 0; s < retreatFltState.length; s++) {
            if (retreatFltState[s] != 1) continue;
            if (retreatTick[s] < retreatTotal[s]) retreatTick[s]++;
            flStepPos(retreatStart[s], retreatEnd[s], retreatTick[s], retreatTotal[s], retreatFltFleetPos[s]);
            if (retreatTick[s] >= retreatTotal[s]) {
                retreatFltState[s] = 0;
                Fleet[] g = retreatFlt[s];
                retreatFlt[s] = null;
                int home = retreatHome[s];
                if (planetData[home].id == forceId) {
                    flLand(g, home);
                } else {
                    // the home was lost meanwhile: fly on to the nearest own planet
                    sendRetreat(g, retreatFltFleetPos[s][0], retreatFltFleetPos[s][1],
                            flNearestOwn(retreatFltFleetPos[s][0], retreatFltFleetPos[s][1], home), retreatFlt_imgId[s]);
                }
            }
        }
        for (int j = 0; j < enemy_outFleet.length; j++) {
            if (enemy_outFleetState[j] != 1) continue;
            if (enemyTick[j] < enemyTotal[j]) enemyTick[j]++;
            flStepPos(enemyStart[j], enemyEnd[j], enemyTick[j], enemyTotal[j], enemy_outFleetPos[j]);
            if (enemyTick[j] >= enemyTotal[j] && !flAnnouncing()) {
                if (flArrive(enemy_outFleet[j], enemy_outFleet[j][0].forceId, enemyTo[j], j)) {
                    enemy_outFleetState[j] = 3;
                } else {
                    freeEnemySlot(j);
                }
            }
        }
    }

    /**
     * A group of force fid reaches planetData[idx]: it joins its own force's planet, takes a planet
     * no other force defends, or its fleets go to the planet for a battle: shown (after the
     * announcement) when the player is in it, else settled at once. True when announced.
     */
    boolean flArrive(Fleet[] g, int fid, int idx, int slot) {
        Planet p = planetData[idx];
        boolean defended = false;
        boolean player = fid == forceId;
        for (int i = 0; i < p.pltFleet.length; i++) {
            Fleet f = p.pltFleet[i];
            if (f != null && f.forceId != fid) {
                defended = true;
                if (f.forceId == forceId) player = true;
            }
        }
        if (p.id == fid || !defended) {
            if (p.id != fid) flSetOwner(p, fid);
            for (int i = 0; i < g.length; i++) {
                if (g[i] != null) {
                    g[i].planetNumber = p.planet_Num;
                    p.addFleet(g[i]);
                }
            }
            p.calcLevels();
            return false;
        }
        for (int i = 0; i < g.length; i++) {
            if (g[i] != null) p.addFleet(g[i]);
        }
        p.calcLevels();
        if (player) {
            annIdx = idx;
            annSlot = slot;
            myAttack = fid != forceId;
            confSh[0] = fid == 2 && slot > -1 ? planetData[enemyFrom[slot]].planetName : flForceLabel(fid);
            confSh[1] = p.planetName;
            confSh[2] = "Attack to fight";
            annPending = true; // the announcement opens on the next tick
            return true;
        }
        autoBattle(idx);
        return false;
    }

    private boolean flAnnouncing() {
        return annPending || bViewState == 8 || bViewState == 9 || bViewState == 31 || bViewState == 32;
    }

    /** 8, 9: the band opens; 31: who fights where (OK goes on); 32: a pause, then the battle. */
    private void announceProcess() {
        pTime++;
        switch (bViewState) {
        case 8:
            if (pTime >= 3) {
                bViewState = 9;
                pTime = 0;
            }
            break;
        case 9:
            if (pTime >= 3) {
                bViewState = 31;
                pTime = 0;
            }
            break;
        case 31:
            if (pTime >= 30 || bEnter) {
                bViewState = 32;
                pTime = 0;
            }
            break;
        case 32:
            if (pTime >= 2) {
                int idx = annIdx;
                if (annSlot < 0) {
                    flClearMove();
                    bMovingFleet = 0;
                } else {
                    freeEnemySlot(annSlot);
                }
                annIdx = -1;
                annSlot = -1;
                bGoingBtMenuView = false;
                pTime = 0;
                flBackToMap();
                startBattle(idx);
            }
            break;
        }
    }

    /** Once a month: computer planets with fleets to spare send some to a nearby planet of another force. */
    void fleetMonthProcess() {
        for (int i = 0; i < planetData.length; i++) {
            Planet p = planetData[i];
            if (p.id == forceId) continue;
            if (getRandNum(0, 100) >= (p.id == 2 ? 2 : 20)) continue;
            int n = flMobileCount(p);
            if (n < 3) continue;
            int t = flNearTarget(i);
            if (t > -1) sendComputerGroup(i, t, Math.min(getRandNum((n + 1) / 2, n), 8));
        }
    }

    /** Sends count fleets of planetData[from]'s force towards planetData[to]; false with no free slot. */
    boolean sendComputerGroup(int from, int to, int count) {
        if (enemyFrom.length != ENEMY_SLOTS || enemy_outFleet.length != ENEMY_SLOTS) clearComputerGroups();
        int s = -1;
        for (int j = 0; j < ENEMY_SLOTS && s < 0; j++) if (enemy_outFleetState[j] == 0) s = j;
        if (s < 0) return false;
        Planet p = planetData[from];
        Fleet[] g = new Fleet[Math.min(count, flMobileCount(p))];
        int n = 0;
        for (int i = 0; i < p.pltFleet.length && n < g.length; i++) {
            Fleet f = p.pltFleet[i];
            if (f != null && f.forceId == p.id && f.sortNum < 20) {
                g[n++] = f;
                p.pltFleet[i] = null;
            }
        }
        if (n == 0) return false;
        p.flt_regulate();
        p.calcLevels();
        enemy_outFleet[s] = g;
        enemyFrom[s] = from;
        enemyTo[s] = to;
        flPlanetPos(from, enemyStart[s]);
        flPlanetPos(to, enemyEnd[s]);
        enemy_outFleetPos[s][0] = enemyStart[s][0];
        enemy_outFleetPos[s][1] = enemyStart[s][1];
        enemyTick[s] = 0;
        enemyTotal[s] = flPathTicks(enemyStart[s], enemyEnd[s], g);
        enemy_outFleetState[s] = 1;
        return true;
    }

    /** Empties every computer group slot (a new or loaded game). */
    void clearComputerGroups() {
        enemy_outFleet = new Fleet[ENEMY_SLOTS][];
        for (int j = 0; j < ENEMY_SLOTS; j++) enemy_outFleet[j] = new Fleet[1];
        enemy_outFleetPos = new int[ENEMY_SLOTS][2];
        enemy_outFleetState = new int[ENEMY_SLOTS];
        enemyFrom = new int[ENEMY_SLOTS];
        enemyTo = new int[ENEMY_SLOTS];
        enemyTick = new int[ENEMY_SLOTS];
        enemyTotal = new int[ENEMY_SLOTS];
        enemyStart = new int[ENEMY_SLOTS][2];
        enemyEnd = new int[ENEMY_SLOTS][2];
    }

    /** Empties the player's group, the retreat slots and the computer groups (a new or loaded game). */
    void clearMapFleets() {
        flClearMove();
        bMovingFleet = 0;
        for (int s = 0; s < retreatFltState.length; s++) {
            retreatFltState[s] = 0;
            retreatFlt[s] = null;
        }
        clearComputerGroups();
    }

    private void freeEnemySlot(int j) {
        enemy_outFleet[j] = new Fleet[1];
        enemy_outFleetState[j] = 0;
    }

    /** The weakest of the three planets of other forces nearest to planetData[from], or -1. */
    private int flNearTarget(int from) {
        int[] best = { -1, -1, -1 };
        int[] bestD = new int[3];
        Planet p = planetData[from];
        for (int i = 0; i < planetData.length; i++) {
            if (planetData[i].id == p.id) continue;
            int dx = planetData[i].drawX - p.drawX, dy = planetData[i].drawY - p.drawY;
            int d = dx * dx + dy * dy;
            for (int k = 0; k < 3; k++) {
                if (best[k] < 0 || d < bestD[k]) {
                    for (int m = 2; m > k; m--) {
                        best[m] = best[m - 1];
                        bestD[m] = bestD[m - 1];
                    }
                    best[k] = i;
                    bestD[k] = d;
                    break;
                }
            }
        }
        // the weakest of them: the least life of units not of this force
        int t = -1, tLife = 0;
        for (int k = 0; k < 3 && best[k] > -1; k++) {
            int life = 0;
            Fleet[] f = planetData[best[k]].pltFleet;
            for (int i = 0; i < f.length; i++) if (f[i] != null && f[i].forceId != p.id) life += f[i].live;
            if (t < 0 || life < tLife) {
                t = best[k];
                tLife = life;
            }
        }
        return t;
    }

    private int flMobileCount(Planet p) {
        int n = 0;
        for (int i = 0; i < p.pltFleet.length; i++) {
            Fleet f = p.pltFleet[i];
            if (f != null && f.forceId == p.id && f.sortNum < 20) n++;
        }
        return n;
    }

    /** Sends fleet f, leaving a battle at planetData[fromIdx], flying home through a retreat slot. */
    void retreatToHome(Fleet f, int fromIdx) {
        Planet from = planetData[fromIdx];
        for (int i = 0; i < from.pltFleet.length; i++) {
            if (from.pltFleet[i] == f) from.pltFleet[i] = null;
        }
        int home = -1;
        for (int i = 0; i < planetData.length; i++) {
            if (i != fromIdx && planetData[i].planet_Num == f.planetNumber && planetData[i].id == forceId) home = i;
        }
        int[] pos = new int[2];
        flPlanetPos(fromIdx, pos);
        if (home < 0) home = flNearestOwn(pos[0], pos[1], fromIdx);
        sendRetreat(new Fleet[] { f }, pos[0], pos[1], home, f.img_id);
    }

    /** The fleets g fly from (x, y) to planetData[home] in a free retreat slot (at once when none). */
    private void sendRetreat(Fleet[] g, int x, int y, int home, int imgId) {
        if (home < 0) return; // no planet left to go to: the fleets are lost
        for (int s = 0; s < retreatFltState.length; s++) {
            if (retreatFltState[s] == 0) {
                retreatFlt[s] = g;
                retreatHome[s] = home;
                retreatStart[s][0] = x;
                retreatStart[s][1] = y;
                flPlanetPos(home, retreatEnd[s]);
                retreatFltFleetPos[s][0] = x;
                retreatFltFleetPos[s][1] = y;
                retreatTick[s] = 0;
                retreatTotal[s] = flPathTicks(retreatStart[s], retreatEnd[s], g);
                retreatFlt_imgId[s] = imgId;
                retreatFltState[s] = 1;
                return;
            }
        }
        flLand(g, home);
    }

    private void flLand(Fleet[] g, int home) {
        Planet p = planetData[home];
        for (int i = 0; i < g.length; i++) {
            if (g[i] != null) {
                g[i].planetNumber = p.planet_Num;
                p.addFleet(g[i]);
            }
        }
        p.calcLevels();
    }

    /** The player's planet nearest to map point (x, y), other than planetData[except]; -1 when none. */
    private int flNearestOwn(int x, int y, int except) {
        int best = -1, bestD = 0;
        int[] pos = new int[2];
        for (int i = 0; i < planetData.length; i++) {
            if (i == except || planetData[i].id != forceId) continue;
            flPlanetPos(i, pos);
            int d = (pos[0] - x) * (pos[0] - x) + (pos[1] - y) * (pos[1] - y);
            if (best < 0 || d < bestD) {
                best = i;
                bestD = d;
            }
        }
        return best;
    }

    /** A planet changes hands: its owner and the fleet sorts it builds follow the new force. */
    private void flSetOwner(Planet p, int fid) {
        p.id = (byte) fid;
        switch (fid) {
        case 0:
            p.forceName = planetName[14];
            p.st_FleetId = 15;
            p.cr_fltCount = 6;
            p.sst_FleedId = 10;
            break;
        case 1:
            p.forceName = planetName[0];
            p.st_FleetId = 4;
            p.cr_fltCount = 5;
            p.sst_FleedId = 0;
            break;
        case 3:
            p.forceName = planetName[5];
            p.st_FleetId = 9;
            p.cr_fltCount = 5;
            p.sst_FleedId = 5;
            break;
        default:
            p.forceName = p.planetName;
            p.st_FleetId = 19;
            p.cr_fltCount = 4;
            p.sst_FleedId = 16;
            break;
        }
    }

    private String flForceLabel(int fid) {
        switch (fid) {
        case 0: return planetName[14];
        case 1: return planetName[0];
        case 3: return planetName[5];
        }
        return "";
    }

    /** Where a group stands at planetData[idx] on the map. */
    private void flPlanetPos(int idx, int[] out) {
        out[0] = planetData[idx].drawX * 32 + 8;
        out[1] = planetData[idx].drawY * 32 + 8;
    }

    /** The planet whose 32-pixel cell holds map point (x, y), or -1. */
    private int flPlanetAt(int x, int y) {
        for (int i = 0; i < planetData.length; i++) {
            int px = planetData[i].drawX * 32, py = planetData[i].drawY * 32;
            if (x >= px && x < px + 32 && y >= py && y < py + 32) return i;
        }
        return -1;
    }

    /** Ticks a group needs from a to b at its slowest fleet's speed, in map pixels per tick. */
    private int flPathTicks(int[] a, int[] b, Fleet[] g) {
        int speed = 0;
        for (int i = 0; i < g.length; i++) {
            if (g[i] != null && g[i].speed > 0 && (speed == 0 || g[i].speed < speed)) speed = g[i].speed;
        }
        if (speed == 0) speed = 1;
        int d2 = (b[0] - a[0]) * (b[0] - a[0]) + (b[1] - a[1]) * (b[1] - a[1]);
        int d = 0;
        while ((d + 1) * (d + 1) <= d2) d++;
        return Math.max(1, d / speed);
    }

    private void flStepPos(int[] a, int[] b, int tick, int total, int[] out) {
        out[0] = a[0] + (b[0] - a[0]) * tick / total;
        out[1] = a[1] + (b[1] - a[1]) * tick / total;
    }

    /** Keeps the pointer in view, scrolling the map without leaving it. */
    private void flFollowPointer() {
        int x = pointObject.pX, y = pointObject.pY;
        if (x - offsetX < 16) offsetX = x - 16;
        if (x - offsetX > gameWidth - 32) offsetX = x - gameWidth + 32;
        if (y - offsetY < 24) offsetY = y - 24;
        if (y - offsetY > gameHeight - 48) offsetY = y - gameHeight + 48;
        offsetX = Math.max(0, Math.min(576 - gameWidth, offsetX));
        offsetY = Math.max(0, Math.min(640 - gameHeight, offsetY));
    }

    /** The fleets of moveFleet as a packed array; moveFleet is emptied. */
    private Fleet[] flTakeMove() {
        int n = 0;
        for (int i = 0; i < moveFleet.length; i++) if (moveFleet[i] != null) n++;
        Fleet[] g = new Fleet[n];
        n = 0;
        for (int i = 0; i < moveFleet.length; i++) if (moveFleet[i] != null) g[n++] = moveFleet[i];
        flClearMove();
        return g;
    }

    private void flClearMove() {
        for (int i = 0; i < moveFleet.length; i++) moveFleet[i] = null;
    }

    private void flMessage(String s) {
        message = s;
        fleetMsg = true;
        pointObject.pointType = -1;
        bViewState = 78;
    }

    private void flBackToMap() {
        bRedirect = false;
        pointObject.pointType = 0;
        bViewState = 0;
    }

    // ================================================================ battle (issue 6)
    int battleProcess() {
        return 0;
    }

    /** Starts the shown battle at planetData[idx] between the player and another force there. */
    void startBattle(int idx) {
    }

    /** Settles, unshown, a fight at planetData[idx] that does not involve the player. */
    void autoBattle(int idx) {
    }

    /** Damage of one attack by attacker on target (the same with or without the cinematic). */
    int calcDamage(Fleet attacker, Fleet target) {
        return 0;
    }

    /** After an attack was applied (shown or by the cinematic): removals, marks, the battle's end. */
    void attackDone() {
    }

    boolean getPointState_life(int[] out) {
        return false;
    }

    int getSt_Info_fleetObj(int row, int col) {
        return -1;
    }

    int getSt_InfoState_forceId(int row, int col) {
        return -1;
    }

    // ================================================================ battle cinematic (issue 7)
    // Image regions of the cinematic on the placeholder art (x, y, width, height).
    static final int[][] fleetImg_info = new int[26][4];
    static final int[][] new01_info = new int[8][4];
    static final int[][] new02_info = new int[8][4];
    static final int[][] atk_info = new int[38][4];
    static final int[][][] battle_back = new int[4][6][4];
    static final int[] properImage_info = new int[204];

    // cinematic frames: [kind][frame][slot][x, y(, image)]
    int[][][][] blt_info = new int[4][20][6][2];
    int[][][][] exp_info = new int[8][20][3][3];
    int[][][][] air_info = new int[3][20][8][3];
    int[][][][] mark_info = new int[1][5][3][2];

    /** Sets the canvas's cinematic fields and enters state 40 for an attack. */
    void startCinematic(int atkSlot, int targetSlot) {
    }

    void checkCo_Atkable() {
    }

    void calcLife(int side) {
    }

    void calcBattleResult() {
    }

    // ================================================================ saving (issue 8)
    /** Record store of the three save slots (records 1..3). */
    static final String SAVE_STORE = "save";
    static final String EMPTY_SLOT = "-----";
    /** The slots as the load screens name them, and on the top bar (70 px an item: short). */
    static final String[] saveSlotName = { "save1", "save2", "save3" };
    static final String[] saveSlotBar = { "No.1", "No.2", "No.3" };

    /** 1 while the slot bar (drawn as state 53) is ours, 2 while our message (78) shows, else 0. */
    int saveStep;

    /**
     * Handles the slot bar; false when bViewState is not one of the save states. The message 78
     * is closed by the planet commands' handler (any key, back to msgBack).
     */
    boolean saveMenuProcess() {
        if (saveStep == 2 && bViewState != 78) {
            // the message was closed: the map's cursor again
            saveStep = 0;
            if (bViewState == 0) closeSaveMenu();
        }
        if (saveStep == 1 && bViewState != 53) saveStep = 0;
        if (saveStep != 1) return false;
        if (bLeft) {
            bLeft = false;
            pointMenu_pt = (pointMenu_pt + 2) % 3;
        } else if (bRight) {
            bRight = false;
            pointMenu_pt = (pointMenu_pt + 1) % 3;
        } else if (bEnter || bSoft1) {
            if (saveGame(pointMenu_pt)) {
                message = saveSlotName[pointMenu_pt] + " saved " + saveTimeStr[pointMenu_pt];
            } else {
                message = "save failed";
            }
            msgBack = 0;
            pointObject.pointType = -1;
            bViewState = 78;
            saveStep = 2;
        } else if (bSoft2) {
            closeSaveMenu();
        }
        return true;
    }

    /** Back to the map's cursor. */
    private void closeSaveMenu() {
        saveStep = 0;
        bViewState = 0;
        pointObject.pointType = 0;
        menuAnim = 0;
    }

    /** The game menu's SAVE: lets the player choose one of the three slots. */
    void openSaveMenu() {
        pointMenuName = saveSlotBar;
        pointMenu_pt = 0;
        pointObject.pointType = 8;
        bViewState = 53;
        saveStep = 1;
    }

    /** The game menu's LOAD: the canvas's load screen 20; its Soft2 comes back to the map. */
    void openLoadScreen() {
        closeSaveMenu();
        canvas.Goto((byte) 20);
    }

    /** saveTimeStr: each slot's game date as the clock showed it, or EMPTY_SLOT. */
    void loadSavedTime() {
        for (int i = 0; i < 3; i++) {
            saveTimeStr[i] = EMPTY_SLOT;
            java.io.DataInputStream in = openSlot(i);
            if (in != null) {
                try {
                    saveTimeStr[i] = in.readUTF();
                } catch (java.io.IOException e) {
                }
            }
        }
    }

    /**
     * Called by the canvas after initLevel(): restores the game of the slot. An empty slot loads
     * nothing: a new game at the Engine's default level and force.
     */
    void loadGame(int slot) {
        java.io.DataInputStream in = openSlot(slot);
        if (in == null) {
            byte lv = level;
            level = 1;
            forceId = 1;
            if (lv != level) initLevel();
            clearMapFleets();
            return;
        }
        try {
            in.readUTF();
            byte lv = in.readByte();
            forceId = in.readByte();
            if (lv != level) {
                level = lv;
                initLevel();
            }
            month = in.readInt();
            m_time = in.readInt();
            int n = in.readInt();
            for (int i = 0; i < n; i++) readPlanet(in, planetData[i]);
            readFlights(in);
        } catch (java.io.IOException e) {
            System.out.println("loadGame err = " + e);
        }
    }

    /** Writes the running game into slot 0..2; false when the record store refused it. */
    boolean saveGame(int slot) {
        try {
            java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream out = new java.io.DataOutputStream(bo);
            String date = getClockString() + "." + String.valueOf(m_time);
            out.writeUTF(date);
            out.writeByte(level);
            out.writeByte(forceId);
            out.writeInt(month);
            out.writeInt(m_time);
            out.writeInt(planetData.length);
            for (int i = 0; i < planetData.length; i++) writePlanet(out, planetData[i]);
            writeFlights(out);
            out.flush();
            byte[] data = bo.toByteArray();

            RecordStore rs = RecordStore.openRecordStore(SAVE_STORE, true);
            try {
                while (rs.getNumRecords() < 3) rs.addRecord(null, 0, 0);
                rs.setRecord(slot + 1, data, 0, data.length);
            } finally {
                rs.closeRecordStore();
            }
            saveTimeStr[slot] = date;
            return true;
        } catch (Exception e) {
            System.out.println("saveGame err = " + e);
            return false;
        }
    }

    /** The slot's record as a stream, or null for a slot never saved. */
    private java.io.DataInputStream openSlot(int slot) {
        byte[] data = null;
        try {
            RecordStore rs = RecordStore.openRecordStore(SAVE_STORE, false);
            try {
                if (rs.getNumRecords() > slot) data = rs.getRecord(slot + 1);
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            // no store yet: every slot is empty
        }
        if (data == null || data.length == 0) return null;
        return new java.io.DataInputStream(new java.io.ByteArrayInputStream(data));
    }

    /** The groups in flight: the player's, the retreat slots, the computer groups, their paths. */
    private void writeFlights(java.io.DataOutputStream out) throws java.io.IOException {
        writeFleets(out, moveFleet, true);
        writeInts(out, moveFleetPos);
        out.writeInt(moveFlt_sld);
        out.writeInt(bMovingFleet);
        out.writeInt(moveFromIdx);
        out.writeInt(moveToIdx);
        writeInts(out, moveStart);
        writeInts(out, moveEnd);
        out.writeInt(moveTick);
        out.writeInt(moveTotal);
        writeInts(out, retreatFltState);
        writeRows(out, retreatFltFleetPos);
        writeInts(out, retreatFlt_imgId);
        out.writeInt(retreatFlt.length);
        for (int i = 0; i < retreatFlt.length; i++) {
            out.writeBoolean(retreatFlt[i] != null);
            if (retreatFlt[i] != null) writeFleets(out, retreatFlt[i], true);
        }
        writeInts(out, retreatHome);
        writeRows(out, retreatStart);
        writeRows(out, retreatEnd);
        writeInts(out, retreatTick);
        writeInts(out, retreatTotal);
        out.writeInt(enemy_outFleet.length);
        for (int i = 0; i < enemy_outFleet.length; i++) writeFleets(out, enemy_outFleet[i], true);
        writeRows(out, enemy_outFleetPos);
        writeInts(out, enemy_outFleetState);
        out.writeInt(enemy_outFleet_forceId);
        writeInts(out, enemyFrom);
        writeInts(out, enemyTo);
        writeInts(out, enemyTick);
        writeInts(out, enemyTotal);
        writeRows(out, enemyStart);
        writeRows(out, enemyEnd);
    }

    private void readFlights(java.io.DataInputStream in) throws java.io.IOException {
        moveFleet = readFleets(in);
        moveFleetPos = readInts(in);
        moveFlt_sld = in.readInt();
        bMovingFleet = in.readInt();
        moveFromIdx = in.readInt();
        moveToIdx = in.readInt();
        moveStart = readInts(in);
        moveEnd = readInts(in);
        moveTick = in.readInt();
        moveTotal = in.readInt();
        retreatFltState = readInts(in);
        retreatFltFleetPos = readRows(in);
        retreatFlt_imgId = readInts(in);
        retreatFlt = new Fleet[in.readInt()][];
        for (int i = 0; i < retreatFlt.length; i++) {
            if (in.readBoolean()) retreatFlt[i] = readFleets(in);
        }
        retreatHome = readInts(in);
        retreatStart = readRows(in);
        retreatEnd = readRows(in);
        retreatTick = readInts(in);
        retreatTotal = readInts(in);
        enemy_outFleet = new Fleet[in.readInt()][];
        for (int i = 0; i < enemy_outFleet.length; i++) enemy_outFleet[i] = readFleets(in);
        enemy_outFleetPos = readRows(in);
        enemy_outFleetState = readInts(in);
        enemy_outFleet_forceId = in.readInt();
        enemyFrom = readInts(in);
        enemyTo = readInts(in);
        enemyTick = readInts(in);
        enemyTotal = readInts(in);
        enemyStart = readRows(in);
        enemyEnd = readRows(in);
    }

    private void writePlanet(java.io.DataOutputStream out, Planet p) throws java.io.IOException {
        out.writeByte(p.id);
        out.writeUTF(p.forceName);
        out.writeByte(p.st_FleetId);
        out.writeByte(p.cr_fltCount);
        out.writeByte(p.sst_FleedId);
        out.writeByte(p.planetLevel_init);
        out.writeByte(p.PlanetLEVEL);
        out.writeInt(p.PLANET_FLEET);
        out.writeByte(p.forceFleetNum);
        out.writeByte(p.forcePlanetNum);
        out.writeByte(p.add_prct);
        out.writeInt(p.materialNum);
        out.writeInt(p.ind_Num);
        out.writeInt(p.spcNav_Num);
        out.writeInt(p.milit_Num);
        out.writeInt(p.notUse_Num);
        out.writeInt(p.ind_percent);
        out.writeInt(p.spc_percent);
        out.writeInt(p.milit_percent);
        out.writeInt(p.notUse_percent);
        out.writeBoolean(p.bOutMoveFleet);
        for (int i = 0; i < p.realMd_flg.length; i++) {
            out.writeBoolean(p.realMd_flg[i]);
            out.writeByte(p.realMd_flt_sort[i]);
            out.writeByte(p.realMd_fltArm_sort[i][0]);
            out.writeByte(p.realMd_fltArm_sort[i][1]);
            out.writeShort(p.realMd_time[i]);
        }
        writeFleets(out, p.pltFleet, false);
    }

    private void readPlanet(java.io.DataInputStream in, Planet p) throws java.io.IOException {
        p.id = in.readByte();
        p.forceName = in.readUTF();
        p.st_FleetId = in.readByte();
        p.cr_fltCount = in.readByte();
        p.sst_FleedId = in.readByte();
        p.planetLevel_init = in.readByte();
        p.PlanetLEVEL = in.readByte();
        p.PLANET_FLEET = in.readInt();
        p.forceFleetNum = in.readByte();
        p.forcePlanetNum = in.readByte();
        p.add_prct = in.readByte();
        p.materialNum = in.readInt();
        p.ind_Num = in.readInt();
        p.spcNav_Num = in.readInt();
        p.milit_Num = in.readInt();
        p.notUse_Num = in.readInt();
        p.ind_percent = in.readInt();
        p.spc_percent = in.readInt();
        p.milit_percent = in.readInt();
        p.notUse_percent = in.readInt();
        p.bOutMoveFleet = in.readBoolean();
        for (int i = 0; i < p.realMd_flg.length; i++) {
            p.realMd_flg[i] = in.readBoolean();
            p.realMd_flt_sort[i] = in.readByte();
            p.realMd_fltArm_sort[i] = new byte[] { in.readByte(), in.readByte() };
            p.realMd_time[i] = in.readShort();
        }
        p.pltFleet = readFleets(in);
        p.calcLevels();
    }

    /**
     * A fleet array, slot by slot. A fleet in flight that is also held in a planet's slot is
     * written as that slot, so both places keep one fleet after loading (planets load first).
     */
    private void writeFleets(java.io.DataOutputStream out, Fleet[] a, boolean refs) throws java.io.IOException {
        out.writeInt(a.length);
        for (int i = 0; i < a.length; i++) {
            Fleet f = a[i];
            int ref = -1;
            for (int p = 0; refs && f != null && p < planetData.length; p++) {
                for (int k = 0; k < planetData[p].pltFleet.length; k++) {
                    if (planetData[p].pltFleet[k] == f) ref = p * 100 + k;
                }
            }
            if (f == null) {
                out.writeByte(0);
            } else if (ref >= 0) {
                out.writeByte(1);
                out.writeInt(ref);
            } else {
                out.writeByte(2);
                writeFleet(out, f);
            }
        }
    }

    private Fleet[] readFleets(java.io.DataInputStream in) throws java.io.IOException {
        Fleet[] a = new Fleet[in.readInt()];
        for (int i = 0; i < a.length; i++) {
            byte kind = in.readByte();
            if (kind == 1) {
                int ref = in.readInt();
                a[i] = planetData[ref / 100].pltFleet[ref % 100];
            } else if (kind == 2) {
                a[i] = readFleet(in);
            }
        }
        return a;
    }

    private void writeFleet(java.io.DataOutputStream out, Fleet f) throws java.io.IOException {
        out.writeByte(f.sortNum);
        out.writeByte(f.forceId);
        out.writeByte(f.planetNumber);
        out.writeByte(f.experiance);
        out.writeShort(f.defence);
        out.writeShort(f.carry);
        out.writeByte(f.speed);
        out.writeShort(f.live);
        out.writeShort(f.max_live);
        out.writeByte(f.flt_class);
        out.writeByte(f.type);
        out.writeShort(f.flt_EXP);
        out.writeShort(f.grade_EXP);
        out.writeShort(f.max_EXP);
        out.writeByte(f.product_Time);
        out.writeShort(f.gold);
        out.writeByte(f.img_id);
        out.writeByte(f.plt_number);
        for (int i = 0; i < f.fltArm.length; i++) {
            out.writeByte(f.fltArm[i] == null ? -1 : f.fltArm[i].sortNum);
        }
    }

    /** Fleet's constructor gives random arms: fields and arms are then set from the save. */
    private Fleet readFleet(java.io.DataInputStream in) throws java.io.IOException {
        int sort = in.readByte();
        int fid = in.readByte();
        int pltNum = in.readByte();
        short[] fi = fleet_info[sort];
        Fleet f = new Fleet(this, fid, sort, fi[0], fi[1], fi[2], fi[3], fi[4], fi[5], fi[6], fi[7], 0, pltNum);
        f.experiance = in.readByte();
        f.defence = in.readShort();
        f.carry = in.readShort();
        f.speed = in.readByte();
        f.live = in.readShort();
        f.max_live = in.readShort();
        f.flt_class = in.readByte();
        f.type = in.readByte();
        f.flt_EXP = in.readShort();
        f.grade_EXP = in.readShort();
        f.max_EXP = in.readShort();
        f.product_Time = in.readByte();
        f.gold = in.readShort();
        f.img_id = in.readByte();
        f.plt_number = in.readByte();
        f.arm_slt = 0;
        for (int i = 0; i < f.fltArm.length; i++) {
            int a = in.readByte();
            f.fltArm[i] = null;
            if (a > -1) {
                f.fltArm[i] = new Arm(arm_info[a][0], arm_info[a][1], arm_info[a][2], arm_info[a][3], arm_info[a][4], arm_info[a][5], a);
                f.arm_slt++;
            }
        }
        return f;
    }

    private void writeInts(java.io.DataOutputStream out, int[] a) throws java.io.IOException {
        out.writeInt(a.length);
        for (int i = 0; i < a.length; i++) out.writeInt(a[i]);
    }

    private int[] readInts(java.io.DataInputStream in) throws java.io.IOException {
        int[] a = new int[in.readInt()];
        for (int i = 0; i < a.length; i++) a[i] = in.readInt();
        return a;
    }

    private void writeRows(java.io.DataOutputStream out, int[][] a) throws java.io.IOException {
        out.writeInt(a.length);
        for (int i = 0; i < a.length; i++) writeInts(out, a[i]);
    }

    private int[][] readRows(java.io.DataInputStream in) throws java.io.IOException {
        int[][] a = new int[in.readInt()][];
        for (int i = 0; i < a.length; i++) a[i] = readInts(in);
        return a;
    }
}
