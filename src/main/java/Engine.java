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
        { "BUILD", "ARMS", "REPAIR", "choose a hull", "", "", "" },
        { "FLEETS", "DISBAND", "INFO", "", "", "", "choose a fleet" },
        { "", "", "", "", "", "choose a weapon" },
        { "", "", "", "", "" },
        { "NAME", "COST", "TIME", "OK: build", "not enough material" },
        { "", "", "", "", "", "choose fleets" },
        { "", "", "", "", "disband fleets", "" },
        { "IND", "SPC", "MIL", "REST", "LV", " growth", "builds material", "opens new hulls", "opens new arms", "unused" },
        { "Moving to battle" },
        { "" },
        { "", "repair fleets" },
        { "", "", "", "", "", "", "fleet list", "fleet list" } };

    // ================================================================ image regions (issue 2)
    // Image regions on the placeholder art (x, y, width, height); each image is one flat colour,
    // so a region shows as a rectangle of its size.

    /** Per force: [1..4] planet icon in T_X/bg05, [9..12] force logo in ui02; [0][13 + menuAnim] top bar y. */
    static final int[][] planetData_info = {
        { 0, 0, 0, 30, 30, 0, 0, 0, 0, 0, 0, 14, 14, -12, -8, -4, 0 },
        { 0, 32, 0, 28, 28, 0, 0, 0, 0, 16, 0, 14, 12, 0, 0, 0, 0 },
        { 0, 64, 0, 22, 22, 0, 0, 0, 0, 32, 0, 12, 10, 0, 0, 0, 0 },
        { 0, 96, 0, 26, 26, 0, 0, 0, 0, 48, 0, 12, 14, 0, 0, 0, 0 } };

    /** In ui01: 0-2 cursor poses, 3-6 fleet mark poses, 7 cursor shadow, 8 point 12, 9 points 13/14,
     *  10-12 "?" poses, 13-15 top bar icons (their x, y are also their place in the bar). */
    static final int[] pointData_info = {
        0, 60, 12, 12, 16, 60, 11, 11, 32, 60, 10, 10, 48, 60, 12, 14,
        64, 60, 5, 5, 80, 60, 14, 16, 96, 60, 5, 5, 112, 60, 12, 6,
        128, 60, 10, 10, 144, 60, 8, 8, 160, 60, 10, 14, 176, 60, 9, 13,
        192, 60, 8, 12, 79, 17, 8, 8, 108, 17, 8, 8, 141, 17, 8, 8 };

    /** In bbs: icons 12x12 (0-7, 11-22), 8 the frame of the chosen icon, 9/10 soft key labels. */
    static final int[] menuImage_info = {
        0, 0, 12, 12, 16, 0, 12, 12, 32, 0, 12, 12, 48, 0, 12, 12,
        64, 0, 12, 12, 80, 0, 12, 12, 96, 0, 12, 12, 112, 0, 12, 12,
        0, 16, 14, 14, 16, 16, 14, 10, 32, 16, 14, 10, 48, 16, 12, 12,
        64, 16, 12, 12, 80, 16, 12, 12, 96, 16, 12, 12, 112, 16, 12, 12,
        0, 32, 12, 12, 16, 32, 12, 12, 32, 32, 12, 12, 48, 32, 12, 12,
        64, 32, 12, 12, 80, 32, 12, 12, 96, 32, 12, 12 };

    /** In ui02: 1-2 and 19-24 grade marks, 7/9/11/13 top bar ornament of forces 1/3/0/2, 16 material
     *  icon, 17/18 level marks; the other regions are not drawn. */
    static final int[] proImage_info = {
        0, 0, 0, 0, 0, 40, 12, 12, 16, 40, 10, 10, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 16, 12, 16,
        0, 0, 0, 0, 16, 16, 12, 16, 0, 0, 0, 0, 32, 16, 12, 16,
        0, 0, 0, 0, 48, 16, 12, 16, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 64, 8, 8, 16, 64, 3, 5, 24, 64, 3, 5, 32, 40, 14, 7,
        48, 40, 7, 7, 64, 40, 12, 6, 80, 40, 6, 6, 96, 40, 10, 5,
        112, 40, 5, 5 };

    /** In ui04: 0 battle panel, 1-4 emblem of forces 1/0/3/2, 5-8 their number tiles, 9 divider. */
    static final int[] info_style = {
        0, 20, 88, 33, 0, 56, 16, 17, 16, 56, 16, 17, 32, 56, 16, 17,
        48, 56, 16, 17, 0, 76, 10, 17, 12, 76, 10, 17, 24, 76, 10, 17,
        36, 76, 10, 17, 0, 96, 40, 8 };

    /** In map02: 20 fleet images (sized by hull type), then badges of forces 3, 1, 2, 0. */
    static final int[] map02_info = {
        0, 0, 10, 6, 16, 0, 12, 6, 32, 0, 12, 6, 48, 0, 14, 8,
        64, 0, 14, 7, 80, 0, 10, 6, 96, 0, 14, 8, 112, 0, 14, 7,
        128, 0, 10, 6, 144, 0, 10, 6, 0, 12, 12, 6, 16, 12, 12, 6,
        32, 12, 14, 8, 48, 12, 14, 7, 64, 12, 10, 6, 80, 12, 12, 6,
        96, 12, 12, 6, 112, 12, 14, 8, 128, 12, 14, 8, 144, 12, 14, 8,
        0, 40, 5, 4, 8, 40, 5, 4, 16, 40, 5, 4, 24, 40, 5, 4 };

    /** In ui07: digits 0-9 (5 px apart when drawn), then the plus sign. */
    static final int[] clockData_info = {
        0, 32, 4, 7, 5, 32, 4, 7, 10, 32, 4, 7, 15, 32, 4, 7,
        20, 32, 4, 7, 25, 32, 4, 7, 30, 32, 4, 7, 35, 32, 4, 7,
        40, 32, 4, 7, 45, 32, 4, 7, 52, 32, 6, 7 };

    /** In ui05: the result window's left part, then the right part of "win" and of "over". */
    static final int[] resultImg_info = { 0, 0, 55, 48, 0, 48, 54, 48, 56, 48, 54, 32 };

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
    // optionData: [0] music, [1] vibration, [2] battle animation, [3] battle grid; 1 = on. It is
    // kept as one record in the record store below, so the choice survives a restart.
    static final String SETTING_STORE = "setting";

    /** Reads the stored settings into optionData and the flags; with none stored, the flags' defaults. */
    void LoadSetting() {
        byte[] rec = readSetting();
        if (rec == null) {
            optionData[0] = isSound ? 1 : 0;
            optionData[1] = isVibra ? 1 : 0;
            optionData[2] = isBattleAni ? 1 : 0;
            optionData[3] = isDrawLattice ? 1 : 0;
        } else {
            for (int i = 0; i < optionData.length && i < rec.length; i++) {
                optionData[i] = rec[i];
            }
        }
        isSound = optionData[0] == 1;
        isVibra = optionData[1] == 1;
        isBattleAni = optionData[2] == 1;
        isDrawLattice = optionData[3] == 1;
    }

    /** isSound from the stored settings, dropping a change that was not saved. */
    void getSound() {
        optionData[0] = storedOption(0);
        isSound = optionData[0] == 1;
    }

    /** Stores the music choice; the music follows it at once. */
    void setSound(boolean b) {
        isSound = b;
        optionData[0] = b ? 1 : 0;
        saveSetting();
        canvas.refreshBGM();
    }

    void getVibra() {
        optionData[1] = storedOption(1);
        isVibra = optionData[1] == 1;
    }

    void setVibra(boolean b) {
        isVibra = b;
        optionData[1] = b ? 1 : 0;
        saveSetting();
    }

    /** Writes optionData to the record store. */
    void saveSetting() {
        byte[] rec = new byte[optionData.length];
        for (int i = 0; i < rec.length; i++) {
            rec[i] = (byte) optionData[i];
        }
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(SETTING_STORE, true);
            if (rs.getNumRecords() == 0) {
                rs.addRecord(rec, 0, rec.length);
            } else {
                rs.setRecord(rs.enumerateRecords(null, null, false).nextRecordId(), rec, 0, rec.length);
            }
        } catch (Exception e) {
            System.out.println("save setting err = " + e);
        }
        closeSetting(rs);
    }

    /** The stored record, or null when nothing was stored yet. */
    private byte[] readSetting() {
        RecordStore rs = null;
        byte[] rec = null;
        try {
            rs = RecordStore.openRecordStore(SETTING_STORE, false);
            if (rs.getNumRecords() > 0) {
                rec = rs.getRecord(rs.enumerateRecords(null, null, false).nextRecordId());
            }
        } catch (Exception e) {
            // no settings stored yet
        }
        closeSetting(rs);
        return rec;
    }

    private int storedOption(int i) {
        byte[] rec = readSetting();
        return (rec != null && i < rec.length) ? rec[i] : optionData[i];
    }

    private void closeSetting(RecordStore rs) {
        if (rs == null) return;
        try {
            rs.closeRecordStore();
        } catch (Exception e) {
            System.out.println("close setting err = " + e);
        }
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

    void initGame() {
    }

    /** One tick of play; returns 2 on a win, 5 on a loss, else 0. */
    int gameProcess() {
        int result = 0;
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
    }

    /** 2 when the player holds every target planet, 5 when it holds none, else 0. */
    int checkGameEnd() {
        return 0;
    }

    void stopTime() {
    }

    void restartTime() {
    }

    String getClockString() {
        return "";
    }

    // ================================================================ planet commands (issue 4)
    /** Handles the planet command states; false when bViewState is not one of them. */
    boolean planetMenuProcess() {
        return false;
    }

    /** OK on planet planetData[idx] from the map: opens its icon menu (3 own, 2 another's). */
    void openPlanetMenu(int idx) {
    }

    // ================================================================ fleets on the map (issue 5)
    /** Handles sortie, flying-group and announcement states; false when not one of them. */
    boolean fleetMenuProcess() {
        return false;
    }

    /** The planet command "sortie" of planetData[idx]: opens the sally list (state 10). */
    void openSortie(int idx) {
    }

    /** Every map tick while the clock runs: flying groups move and arrive. */
    void fleetTickProcess() {
    }

    /** Once a month: the computer forces send groups. */
    void fleetMonthProcess() {
    }

    /** Sends fleet f, leaving a battle at planetData[fromIdx], flying home through a retreat slot. */
    void retreatToHome(Fleet f, int fromIdx) {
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
    /** Handles the save states; false when bViewState is not one of them. */
    boolean saveMenuProcess() {
        return false;
    }

    /** The game menu's SAVE: lets the player choose one of the three slots. */
    void openSaveMenu() {
    }

    /** The game menu's LOAD: the canvas's load screen 20. */
    void openLoadScreen() {
    }

    void loadSavedTime() {
    }

    void loadGame(int slot) {
    }
}
