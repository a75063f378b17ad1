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

    /** Per hull sort: main gun sorts min/max, secondary min/max (no anti-missile arm: they never
     *  hit a fleet), aircraft min/max (0 = none). */
    static final int[][] fleet_armInfo = {
        { 0, 3, 12, 14, 0, 0 }, { 0, 5, 12, 16, 0, 0 }, { 2, 7, 12, 16, 0, 0 }, { 4, 11, 14, 16, 0, 0 }, { 0, 5, 12, 16, 22, 26 },
        { 0, 3, 12, 14, 0, 0 }, { 0, 5, 12, 16, 0, 0 }, { 2, 7, 12, 16, 0, 0 }, { 4, 11, 14, 16, 0, 0 }, { 0, 5, 12, 16, 22, 26 },
        { 0, 3, 12, 14, 0, 0 }, { 0, 4, 12, 15, 0, 0 }, { 1, 6, 12, 16, 0, 0 }, { 2, 8, 12, 16, 0, 0 }, { 4, 11, 14, 16, 0, 0 }, { 0, 5, 12, 16, 22, 26 },
        { 0, 2, 12, 13, 0, 0 }, { 0, 4, 12, 15, 0, 0 }, { 1, 6, 12, 16, 0, 0 }, { 2, 8, 12, 16, 0, 0 },
        { 4, 11, 14, 16, 0, 0 }, { 4, 11, 14, 16, 0, 0 } };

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
        { "ARMS", "repair chosen fleets", "REFIT", "REPAIR", "DISBAND", "PLANET", "FORTS", "MAX" },
        { "SORTIE", "BUILD", "FLEETS", "EQUIP", "DEVELOP", "BACK", "their units: OK shows", "your units: OK shows" } };

    // ================================================================ image regions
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

    // ================================================================ shared helpers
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
        for (int i = 0; i < count && i < Math.max(1, spcLevel); i++) out[n++] = first + i;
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

    /** The planet passes to force fid, which then builds its own hulls there. */
    void setPlanetOwner(Planet p, int fid) {
        p.id = (byte) fid;
        switch (fid) {
        case 0: p.forceName = planetName[14]; p.st_FleetId = 15; p.cr_fltCount = 6; p.sst_FleedId = 10; break;
        case 1: p.forceName = planetName[0]; p.st_FleetId = 4; p.cr_fltCount = 5; p.sst_FleedId = 0; break;
        case 3: p.forceName = planetName[5]; p.st_FleetId = 9; p.cr_fltCount = 5; p.sst_FleedId = 5; break;
        default: p.forceName = p.planetName; p.st_FleetId = 19; p.cr_fltCount = 4; p.sst_FleedId = 16; break;
        }
    }

    /** Fills the fleet page's fields (drawFleetProperty) from fleet f. */
    void fillFleetPage(Fleet f) {
        int next = grade_info[Math.min(f.flt_class + 1, grade_info.length - 1)][0];
        if (next < 1) next = 1;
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

    // ================================================================ settings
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

    // ================================================================ new game and the map
    /** Builds the planets of the chosen level from planetLayout and initFleet_num. */
    void initLevel() {
        month = 0;
        m_time = 0;
        clearMapFleets();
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
    private int msgBack;
    private int[] msgScroll;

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
        case 78:
            // any key closes the message
            if (bUp || bDown || bLeft || bRight || bEnter || bSoft1 || bSoft2) {
                bUp = bDown = bLeft = bRight = false;
                if (msgBack == 0) backToMap();
                else {
                    bViewState = msgBack;
                    canvas.prevSlt = msgScroll[0];
                    canvas.cur = msgScroll[1];
                    canvas.facePos = msgScroll[2];
                }
            }
            break;
        case 97:
            if (bLeft || bRight || bEnter) {
                bLeft = bRight = false;
                isSound = !isSound;
            } else if (bSoft1) { // YES
                setSound(isSound);
                canvas.PlayBGM(optionData[0] == 1 ? UniverseCanvas.BG_BOD1 : -1);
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
        if (bEnter && openFlyingGroupAt(pointObject.pX + CUR_SIZE / 2, pointObject.pY + CUR_SIZE / 2)) return;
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

    /** Shows text in state 78; any key goes back to state back (0: the map), its list scrolled as before. */
    void showMessage(String text, int back) {
        message = text;
        msgBack = back;
        msgScroll = new int[] { canvas.prevSlt, canvas.cur, canvas.facePos };
        pointObject.pointType = -1;
        bViewState = 78;
    }

    /** Back to the map view from the game menu, the planet map, the music dialog or a message. */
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
                getSound();
                soundBefore = isSound;
                pointObject.pointType = -1;
                bViewState = 97;
                break;
            }
        }
    }

    /**
     * 2 when the player holds every target planet (number 21 and above); 5 when it holds no
     * planet at all (losing the last planet ends the game); else 0.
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

    // ================================================================ planet commands
    int pmIdx;                     // planet whose commands are open
    int pmIconPt;                  // icon chosen in menu 2/3, kept while a sub-screen is open
    int[] pmRows = new int[30];    // list row -> fleet slot, hull sort or arm sort
    int pmFleet;                   // fleet slot being armed or shown
    int pmArmBack;                 // state the weapon list 17 returns to (16 or 22)
    int pmFilter;                  // list 23: 0 every unit, 1 fleets only, 2 fortresses only

    /** Handles the planet command states; false when bViewState is not one of them. */
    boolean planetMenuProcess() {
        switch (bViewState) {
        case 2: case 3: case 14: case 15: case 16: case 17: case 18: case 19:
        case 21: case 22: case 23: case 24: case 26:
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
                showMessage(menuString[4][4], 19);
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
            showMessage(menuString[0][4], 15);
            return;
        }
        if (p.getRealFleetNumber() + queued >= p.PLANET_FLEET) {
            showMessage(menuString[0][5], 15);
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
        // made_func brings it out on its (madeTime + 1)th monthly call
        p.madeTime = (short) (fleet_info[s][4] - 1);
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
                    String.valueOf(f.live), String.valueOf(f.defence), String.valueOf(f.speed) };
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
            showMessage(menuString[4][4], 17);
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
            // anti-missile arms (17..21) never hit a fleet, so they are never the best
            int best = f.fltArm[s].bMSL ? -1 : cur;
            for (int i = 0; i < n; i++) {
                int k = arms[i] < 12 ? 0 : (arms[i] < 22 ? 1 : 2);
                if (k == kind && (arms[i] < 17 || arms[i] > 21) && arms[i] > best) best = arms[i];
            }
            if (best >= 0 && best != cur) {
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

    /** What Planet.repair_func charges for fleet f. */
    private int pmRepairCost(Fleet f) {
        return (f.max_live - f.live) * f.gold / fleet_info[f.sortNum][1];
    }

    private void pmRepairList() {
        Planet p = planetData[pmIdx];
        int n = pmUnits(p, 0);
        String[][] rows = new String[n][];
        for (int i = 0; i < n; i++) {
            Fleet f = p.pltFleet[pmRows[i]];
            rows[i] = new String[] { fleetName[f.sortNum], String.valueOf(f.live),
                    String.valueOf(pmRepairCost(f)), String.valueOf(f.max_live) };
        }
        pmList(24, rows, new String[] { menuString[6][0], menuString[6][1], menuString[0][1],
                menuString[10][7] });
        for (int i = 0; i < n; i++) flt_cls[i] = p.pltFleet[pmRows[i]].flt_class;
    }

    private void pmDisbandList() {
        Planet p = planetData[pmIdx];
        int n = pmUnits(p, 0);
        String[][] rows = new String[n][];
        for (int i = 0; i < n; i++) {
            Fleet f = p.pltFleet[pmRows[i]];
            rows[i] = new String[] { fleetName[f.sortNum], String.valueOf(f.live),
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
            rows[i] = new String[] { fleetName[f.sortNum], String.valueOf(f.live),
                    pmArmName(f, 0), pmArmName(f, 1) };
        }
        pmList(23, rows, new String[] { menuString[6][0], menuString[6][1], menuString[1][1],
                menuString[1][2] });
        // another force's material is not shown
        if (mode != 0) planet_mat = null;
    }

    /** Page 22 of the fleet in slot of the open planet, with its command bar. */
    private void pmPage(int slot) {
        pmFleet = slot;
        fillFleetPage(planetData[pmIdx].pltFleet[slot]);
        fldSelected = 0;
        if (pp_flg == 0) {
            pointMenuName = new String[] { menuString[10][0], menuString[10][3], menuString[10][4] };
        } else {
            pointMenuName = new String[] { menuString[11][5] };
        }
        pointMenu_pt = 0;
        pointObject.pointType = -1;
        bViewState = 22;
    }

    /** The own fleet page's commands: arms, repair, disband. */
    private void pmPageCommand(Planet p) {
        switch (pointMenu_pt) {
        case 0:
            pmArmBack = 22;
            pmArmChoice();
            break;
        case 1:
            if (p.materialNum < pmRepairCost(p.pltFleet[pmFleet])) {
                showMessage(menuString[4][4], 22);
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

    // ================================================================ fleets on the map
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
    String[] annText = new String[3]; // the announcement's who, where and what, shown in confSh

    /** Handles sortie, flying-group and announcement states; false when not one of them. */
    boolean fleetMenuProcess() {
        if (annPending) {
            annPending = false;
            for (int i = 0; i < annText.length; i++) confSh[i] = annText[i];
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
        }
        return false;
    }

    /** The planet command "sortie" of planetData[idx]: opens the sally list (state 10). */
    void openSortie(int idx) {
        sortieIdx = idx;
        if (bMovingFleet != 0) {
            showMessage("a fleet is already out", 0);
            return;
        }
        Planet p = planetData[idx];
        int n = 0;
        for (int i = 0; i < p.pltFleet.length; i++) {
            Fleet f = p.pltFleet[i];
            if (f != null && f.forceId == forceId && f.sortNum < 20) sallyIdx[n++] = i;
        }
        if (n == 0) {
            showMessage("no fleet to send", 0);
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
        if (bUp) pointObject.pY -= CUR_STEP;
        if (bDown) pointObject.pY += CUR_STEP;
        if (bLeft) pointObject.pX -= CUR_STEP;
        if (bRight) pointObject.pX += CUR_STEP;
        pointObject.pX = Math.max(0, Math.min(MAP_W - CUR_SIZE, pointObject.pX));
        pointObject.pY = Math.max(0, Math.min(MAP_H - CUR_SIZE, pointObject.pY));
        pointObject.ph_pY = pointObject.pY + 10;
        flFollowPointer();
        if (bEnter) {
            int t = flPlanetAt(pointObject.pX + CUR_SIZE / 2, pointObject.pY + CUR_SIZE / 2);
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
            fillFleetPage(g[fldSelected]);
            pointObject.pointType = -1;
            bViewState++;
        }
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
            if (p.id != fid) setPlanetOwner(p, fid);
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
            annText[0] = fid == 2 && slot > -1 ? planetData[enemyFrom[slot]].planetName : flForceLabel(fid);
            annText[1] = p.planetName;
            annText[2] = "Attack to fight";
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
        offsetX = Math.max(0, Math.min(MAP_W - gameWidth, offsetX));
        offsetY = Math.max(0, Math.min(MAP_H - gameHeight, offsetY));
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

    private void flBackToMap() {
        bRedirect = false;
        pointObject.pointType = 0;
        bViewState = 0;
    }

    // ================================================================ battle
    // st_Info holds slot + 1 into planetData[sltPlanetNum].pltFleet (0 = empty cell).
    static final int BT_MAX_ROUND = 10;     // rounds before the defender holds the planet
    static final int BT_CELL = 22;
    static final String[] BT_CMD_NAME = { "move", "attack", "info", "wait", "cancel" };        // 51
    static final String[] BT_AFTER_NAME = { "attack", "info", "wait", "retreat" };           // 61
    static final String[] BT_MENU_NAME = { "end turn", "fleet list", "setting" };            // 124
    static final String[] BT_LIST_TITLE = { "NAME", "LIFE", "AT", "DF", "SP", "RG" };

    int[] btSides = new int[30];    // side of each slot: 0 the player, 1 the other side, -1 none
    int[] btExp = new int[30];      // experience won in this battle per slot
    int btSlot = -1;                // the fleet acting now
    int btAtk = -1, btTarget = -1;  // the current attack
    int[] btFrom = new int[2], btTo = new int[2]; // cells (row, col) of a move
    int btTick, btAiPhase, btBack, btNoteTick, btMusic, btMapMenuAnim;
    boolean btWin, btPlaced;
    boolean btSound, btAni, btLattice;  // the setting dialog's values on opening
    int[] btListSlots = new int[0];
    int btListView;

    int battleProcess() {
        pointObject.pointRun();
        if (bNotAtk) {
            // "attack impossible" stays until a key or a short while
            btNoteTick++;
            if (bEnter || bSoft1 || bSoft2 || btNoteTick > 20) bNotAtk = false;
            clearDirKeys();
            return 0;
        }
        switch (bViewState) {
        case 120:
            pTime++;
            if (pTime >= 18) {
                pTime = 0;
                if (!btCheckEnd()) btStartPlayerTurn();
            }
            break;
        case 122:
            // the canvas adds to pTime while it paints; btTick keeps the pace without paints
            btTick++;
            if (btTick >= 12 || pTime >= 12) btStartPlayerTurn();
            break;
        case 35:
            if (GameTurn == 2) btAiProcess();
            else btGridProcess();
            break;
        case 51:
            btCommandMenu();
            break;
        case 62:
            btMoveChoose();
            break;
        case 63:
            btGlide();
            break;
        case 72:
            btTick++;
            if (bEnter || bSoft2 || btTick > 20) {
                bViewState = btBack;
                btSetCursorType();
                if (btBack == 51) pointObject.pointType = 2;
            }
            break;
        case 61:
            btAfterMoveMenu();
            break;
        case 65:
            if (GameTurn == 2) btAiAttackView();
            else btAttackChoose();
            break;
        case 101:
            m_count++;
            if (m_count >= 20) {
                if (isBattleAni) startCinematic(btAtk, btTarget);
                // the plain shot when no cinematic took over
                if (bViewState == 101) btStartFire();
            }
            break;
        case 91:
            btFireProcess();
            break;
        case 68:
        case 77:
            if (bEnter || bSoft2) {
                bViewState = btBack;
                if (btBack == 54 || btBack == 56 || btBack == 64) viewFldSlt = btListView;
                else if (btBack == 61) pointObject.pointType = 2;
                else btSetCursorType();
            }
            break;
        case 54:
        case 56:
        case 64:
            btListProcess();
            break;
        case 124:
            btBattleMenu();
            break;
        case 100:
            btSettingProcess();
            break;
        case 110:
        case 115:
            pTime++;
            if (pTime >= 18) btFinish();
            break;
        default:
            break;
        }
        clearDirKeys();
        return 0;
    }

    /** Starts the shown battle at planetData[idx] between the player and another force there. */
    void startBattle(int idx) {
        Planet p = planetData[idx];
        Fleet[] flt = p.pltFleet;
        sltPlanetNum = idx;
        user_forceId = forceId;
        enemy_forceId = -1;
        for (int i = 0; i < flt.length; i++) {
            if (flt[i] != null && flt[i].forceId != forceId
                    && (enemy_forceId < 0 || flt[i].forceId == p.id)) enemy_forceId = flt[i].forceId;
        }
        boolean defend = p.id == forceId;
        battleAtkInfo = defend ? 1 : 0;
        battle_right = defend ? user_forceId : enemy_forceId;
        if (btSides.length < flt.length) {
            btSides = new int[flt.length];
            btExp = new int[flt.length];
        }
        for (int i = 0; i < flt.length; i++) {
            btSides[i] = flt[i] == null ? -1 : (flt[i].forceId == forceId ? 0 : 1);
            btExp[i] = 0;
            if (flt[i] != null) flt[i].battle_state = 0;
        }
        btClear(st_Info);
        btClear(moveScope);
        btPlace(st_Info, flt, btSides, 0, defend);
        btPlace(st_Info, flt, btSides, 1, !defend);

        bBattle = true;
        bViewState = 120;
        bNextViewState = 0;
        pTime = 0;
        gameNumber = 0;
        GameTurn = 0;
        battleAutoState = 0;
        battle_plt = -1;
        bBattleMap = false;
        bNotAtk = false;
        bFire = false;
        bAtkView = false;
        retreatFlag = false;
        moveFleet_forceId = -1;
        btSlot = -1;
        btMapMenuAnim = menuAnim;
        menuAnim = 3;
        offsetX = 0;
        offsetY = 0;
        pointObject.pointType = -1;
        int[] rc = new int[2];
        for (int i = 0; i < flt.length; i++) {
            if (btSides[i] == 0 && btFindCell(st_Info, i, rc)) {
                btSetCursor(rc[0], rc[1]);
                break;
            }
        }
        btMusic = defend ? UniverseCanvas.BG_BOD3 : UniverseCanvas.BG_BOD2;
        canvas.PlayBGM(btMusic);
    }

    /** Settles, unshown, a fight at planetData[idx] that does not involve the player. */
    void autoBattle(int idx) {
        Planet p = planetData[idx];
        Fleet[] flt = p.pltFleet;
        int[] sides = new int[flt.length];
        int[] exp = new int[flt.length];
        int[][] grid = new int[8][8];
        for (int i = 0; i < flt.length; i++) {
            // the planet's force defends on the right, every other force attacks from the left
            sides[i] = flt[i] == null ? -1 : (flt[i].forceId == p.id ? 1 : 0);
        }
        btPlace(grid, flt, sides, 0, false);
        btPlace(grid, flt, sides, 1, true);
        int[] rc = new int[2];
        for (int round = 0; round < BT_MAX_ROUND; round++) {
            for (int s = 0; s < 2; s++) {
                for (int i = 0; i < flt.length; i++) {
                    if (btCount(grid, flt, sides, 0) == 0 || btCount(grid, flt, sides, 1) == 0) break;
                    if (sides[i] != s || !btFindCell(grid, i, rc)) continue;
                    if (btAiDest(grid, flt, sides, i, rc)) {
                        int[] from = new int[2];
                        btFindCell(grid, i, from);
                        grid[from[0]][from[1]] = 0;
                        grid[rc[0]][rc[1]] = i + 1;
                    }
                    int t = btAiTarget(grid, flt, sides, i, rc[0], rc[1]);
                    if (t > -1) btHit(grid, flt, i, t, exp);
                }
            }
            if (btCount(grid, flt, sides, 0) == 0 || btCount(grid, flt, sides, 1) == 0) break;
        }
        int winner = p.id;
        if (btCount(grid, flt, sides, 1) == 0) {
            for (int i = 0; i < flt.length; i++) {
                if (sides[i] == 0 && flt[i] != null) {
                    winner = flt[i].forceId;
                    break;
                }
            }
        }
        for (int i = 0; i < flt.length; i++) {
            if (flt[i] == null) continue;
            if (flt[i].forceId != winner && sides[i] == 0) {
                // the attackers that could not take the planet withdraw
                flt[i] = null;
                continue;
            }
            btGiveExp(flt[i], exp[i]);
        }
        if (winner != p.id) setPlanetOwner(p, winner);
        p.flt_regulate();
    }

    /** Damage of one attack by attacker on target (the same with or without the cinematic). */
    int calcDamage(Fleet attacker, Fleet target) {
        int atk = 0;
        for (int i = 0; i < attacker.fltArm.length; i++) {
            // arms that only hit guided weapons do not hurt a fleet
            if (attacker.fltArm[i] != null && !attacker.fltArm[i].bMSL) atk += attacker.fltArm[i].attack;
        }
        atk += grade_info[attacker.flt_class][1];
        int def = target.defence + grade_info[target.flt_class][2];
        int d = atk - def / 2;
        return d < 1 ? 1 : d;
    }

    /** After an attack was applied (shown or by the cinematic): removals, marks, the battle's end. */
    void attackDone() {
        Fleet[] flt = planetData[sltPlanetNum].pltFleet;
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                int s = st_Info[r][c] - 1;
                if (s > -1 && (flt[s] == null || flt[s].live <= 0)) {
                    st_Info[r][c] = 0;
                    if (s == btTarget && btAtk > -1) btExp[btAtk] += 30;
                    if (s == btAtk && btTarget > -1) btExp[btTarget] += 30;
                    flt[s] = null;
                    btSides[s] = -1;
                }
            }
        }
        if (btAtk > -1 && flt[btAtk] != null) flt[btAtk].battle_state = 2;
        bFire = false;
        expCount = 0;
        fireEndCount = 0;
        co_Atkable = 0;
        m_count = 0;
        battleAutoState = 0;
        bAtkView = false;
        btClear(moveScope);
        bViewState = 35;
        if (btCheckEnd()) return;
        if (GameTurn == 2) {
            btTick = 0;
            btAiPhase = 0;
        } else {
            btAfterAction();
        }
    }

    boolean getPointState_life(int[] out) {
        if (!bBattle) return false;
        int s = getSt_Info_fleetObj(pointObject.pY / BT_CELL, pointObject.pX / BT_CELL);
        if (s < 0) return false;
        Fleet f = planetData[sltPlanetNum].pltFleet[s];
        out[0] = f.live;
        out[1] = f.max_live > 0 ? 18 * f.live / f.max_live : 0;
        return true;
    }

    int getSt_Info_fleetObj(int row, int col) {
        if (row < 0 || row > 7 || col < 0 || col > 7) return -1;
        int s = st_Info[row][col] - 1;
        if (s < 0 || planetData[sltPlanetNum].pltFleet[s] == null) return -1;
        return s;
    }

    int getSt_InfoState_forceId(int row, int col) {
        int s = getSt_Info_fleetObj(row, col);
        return s < 0 ? -1 : planetData[sltPlanetNum].pltFleet[s].forceId;
    }

    // ---------------------------------------------------------------- the player's turn
    private void btStartPlayerTurn() {
        Fleet[] flt = planetData[sltPlanetNum].pltFleet;
        for (int i = 0; i < flt.length; i++) if (flt[i] != null) flt[i].battle_state = 0;
        GameTurn = 0;
        bViewState = 35;
        battleAutoState = 0;
        moveFleet_forceId = -1;
        int[] rc = new int[2];
        for (int i = 0; i < flt.length; i++) {
            if (btSides[i] == 0 && btFindCell(st_Info, i, rc)) {
                btSetCursor(rc[0], rc[1]);
                break;
            }
        }
        btSetCursorType();
    }

    private void btGridProcess() {
        btMoveCursor();
        int r = pointObject.pY / BT_CELL, c = pointObject.pX / BT_CELL;
        int s = getSt_Info_fleetObj(r, c);
        btSetCursorType();
        if (bEnter) {
            Fleet[] flt = planetData[sltPlanetNum].pltFleet;
            if (s > -1 && btSides[s] == 0 && flt[s].battle_state != 2) {
                btSlot = s;
                btOpenMenu(51, BT_CMD_NAME, r, c);
            } else if (s > -1) {
                btBack = 35;
                btShowFleet(s);
            } else {
                btBack = 35;
                bViewState = 77;
                pointObject.pointType = -1;
            }
        } else if (bSoft1) {
            btOpenMenu(124, BT_MENU_NAME, r, c);
        } else if (bSoft2) {
            bBattleMap = !bBattleMap;
        }
    }

    private void btCommandMenu() {
        if (btMenuKeys()) return;
        Fleet f = planetData[sltPlanetNum].pltFleet[btSlot];
        int[] rc = new int[2];
        btFindCell(st_Info, btSlot, rc);
        switch (pointMenu_pt) {
        case 0: // move
            int n = f.battle_state == 0 ? btMoveScope(st_Info, rc[0], rc[1], f.speed, moveScope) : 0;
            if (n == 0) {
                btNote(72, 51);
            } else {
                bViewState = 62;
                btFrom[0] = rc[0];
                btFrom[1] = rc[1];
                btSetCursorType();
            }
            break;
        case 1: // attack
            btOpenAttack(rc[0], rc[1]);
            break;
        case 2: // info
            btBack = 35;
            btShowFleet(btSlot);
            break;
        case 3: // wait
            f.battle_state = 2;
            bViewState = 35;
            btAfterAction();
            break;
        default:
            bViewState = 35;
            btSetCursorType();
            break;
        }
    }

    private void btMoveChoose() {
        btMoveCursor();
        btSetCursorType();
        if (bEnter) {
            int r = pointObject.pY / BT_CELL, c = pointObject.pX / BT_CELL;
            if (moveScope[r][c] == 1) {
                btClear(moveScope);
                btStartGlide(btSlot, r, c);
            } else {
                btNote(72, 62);
            }
        } else if (bSoft2) {
            btClear(moveScope);
            btSetCursor(btFrom[0], btFrom[1]);
            btOpenMenu(51, BT_CMD_NAME, btFrom[0], btFrom[1]);
        }
    }

    private void btAfterMoveMenu() {
        if (btMenuKeys()) return;
        Fleet[] flt = planetData[sltPlanetNum].pltFleet;
        Fleet f = flt[btSlot];
        // menu_state 2 drops "attack" from the row
        int cmd = pointMenu_pt + (menu_state - 1);
        if (cmd == 0) {
            btOpenAttack(btTo[0], btTo[1]);
        } else if (cmd == 1) {
            btBack = 61;
            btShowFleet(btSlot);
        } else if (cmd == 2) {
            f.battle_state = 2;
            bViewState = 35;
            btAfterAction();
        } else if (cmd == 3) {
            // retreat: the fleet leaves the battle and flies home
            st_Info[btTo[0]][btTo[1]] = 0;
            flt[btSlot] = null;
            btSides[btSlot] = -1;
            btGiveExp(f, btExp[btSlot]);
            f.battle_state = 0;
            retreatToHome(f, sltPlanetNum);
            bViewState = 35;
            if (!btCheckEnd()) btAfterAction();
        }
    }

    private void btOpenAttack(int r, int c) {
        Fleet f = planetData[sltPlanetNum].pltFleet[btSlot];
        btClear(moveScope);
        int n = btAttackScope(st_Info, planetData[sltPlanetNum].pltFleet, btSides, r, c, btRange(f), 0, moveScope);
        if (n == 0) {
            btClear(moveScope);
            bNotAtk = true;
            btNoteTick = 0;
        } else {
            bViewState = 65;
            bAtkView = false;
            btSetCursorType();
        }
    }

    private void btAttackChoose() {
        btMoveCursor();
        btSetCursorType();
        int r = pointObject.pY / BT_CELL, c = pointObject.pX / BT_CELL;
        if (bEnter) {
            int t = getSt_Info_fleetObj(r, c);
            if (moveScope[r][c] == 2 && t > -1 && btSides[t] == 1) {
                btClear(moveScope);
                btStartBlink(btSlot, t);
            } else {
                // out of range or not an enemy
                bNotAtk = true;
                btNoteTick = 0;
            }
        } else if (bSoft2) {
            btClear(moveScope);
            int[] rc = new int[2];
            btFindCell(st_Info, btSlot, rc);
            btSetCursor(rc[0], rc[1]);
            Fleet f = planetData[sltPlanetNum].pltFleet[btSlot];
            if (f.battle_state == 1) btOpenAfterMove();
            else btOpenMenu(51, BT_CMD_NAME, rc[0], rc[1]);
        }
    }

    /** After a fleet acted: the enemy's turn when none of the player's fleets can act. */
    private void btAfterAction() {
        Fleet[] flt = planetData[sltPlanetNum].pltFleet;
        int[] rc = new int[2];
        for (int i = 0; i < flt.length; i++) {
            if (btSides[i] == 0 && flt[i] != null && flt[i].battle_state != 2 && btFindCell(st_Info, i, rc)) {
                // the cursor goes to the next fleet that can act
                btSetCursor(rc[0], rc[1]);
                bViewState = 35;
                btSetCursorType();
                return;
            }
        }
        btStartEnemyTurn();
    }

    private void btOpenAfterMove() {
        Fleet f = planetData[sltPlanetNum].pltFleet[btSlot];
        int[][] scope = new int[8][8];
        int n = btAttackScope(st_Info, planetData[sltPlanetNum].pltFleet, btSides, btTo[0], btTo[1], btRange(f), 0, scope);
        menu_state = n > 0 ? 1 : 2;
        // retreat from the side's own edge of the grid
        retreatFlag = btTo[1] == (battleAtkInfo == 1 ? 7 : 0);
        int items = (menu_state == 1 ? 3 : 2) + (retreatFlag ? 1 : 0);
        String[] names = new String[items];
        for (int i = 0; i < items; i++) names[i] = BT_AFTER_NAME[i + menu_state - 1];
        btOpenMenu(61, names, btTo[0], btTo[1]);
    }

    // ---------------------------------------------------------------- moves and shots
    private void btStartGlide(int slot, int r, int c) {
        int[] rc = new int[2];
        btFindCell(st_Info, slot, rc);
        btFrom[0] = rc[0];
        btFrom[1] = rc[1];
        btTo[0] = r;
        btTo[1] = c;
        st_Info[rc[0]][rc[1]] = 0;
        btPlaced = false;
        moveFleet_id = slot;
        moveFleet_forceId = btSides[slot] == 0 ? user_forceId : enemy_forceId;
        startMovePos[0] = rc[1] * BT_CELL + 11;
        startMovePos[1] = rc[0] * BT_CELL + 11;
        endMovePos[0] = c * BT_CELL + 11;
        endMovePos[1] = r * BT_CELL + 11;
        bViewState = 63;
        pointObject.pointType = -1;
    }

    private void btGlide() {
        // x first, then y, 6 px a tick
        if (startMovePos[0] != endMovePos[0]) {
            startMovePos[0] = btStep(startMovePos[0], endMovePos[0], 6);
            return;
        }
        if (startMovePos[1] != endMovePos[1]) {
            startMovePos[1] = btStep(startMovePos[1], endMovePos[1], 6);
            return;
        }
        planetData[sltPlanetNum].pltFleet[moveFleet_id].battle_state = 1;
        if (GameTurn == 2) {
            btAiAttackCheck(false);
        } else {
            st_Info[btTo[0]][btTo[1]] = moveFleet_id + 1;
            btPlaced = true;
            moveFleet_forceId = -1;
            btSetCursor(btTo[0], btTo[1]);
            btOpenAfterMove();
        }
    }

    private void btStartBlink(int atk, int tgt) {
        int[] a = new int[2], t = new int[2];
        btFindCell(st_Info, atk, a);
        btFindCell(st_Info, tgt, t);
        btAtk = atk;
        btTarget = tgt;
        startMovePos[0] = a[1] * BT_CELL;
        startMovePos[1] = a[0] * BT_CELL;
        endMovePos[0] = t[1] * BT_CELL;
        endMovePos[1] = t[0] * BT_CELL;
        m_count = 0;
        moveFleet_forceId = -1;
        bViewState = 101;
        pointObject.pointType = -1;
    }

    private void btStartFire() {
        bViewState = 91;
        fireEndCount = 0;
        expCount = 0;
        co_Atkable = 0;
        bFire = false;
        btTick = 0;
        btAimFire(startMovePos, endMovePos);
    }

    private void btAimFire(int[] from, int[] to) {
        startMovePosTemp[0] = from[0];
        startMovePosTemp[1] = from[1];
        int dx = to[0] - from[0], dy = to[1] - from[1];
        if (dx == 0) {
            fire_tan = -1;
            fire_direct = dy < 0 ? 1 : 0;
        } else {
            fire_tan = 6 * Math.abs(dy) / Math.abs(dx);
            if (dx > 0) fire_direct = dy <= 0 ? 1 : 0;
            else fire_direct = dy >= 0 ? 2 : 3;
        }
    }

    private void btFireProcess() {
        Fleet[] flt = planetData[sltPlanetNum].pltFleet;
        if (bFire) {
            // a short pause after the shot
            if (++btTick >= 4) attackDone();
            return;
        }
        int[] from = fireEndCount == 0 ? startMovePos : endMovePos;
        int[] to = fireEndCount == 0 ? endMovePos : startMovePos;
        if (expCount == 0) {
            // the fire line flies 8 px a tick, then the hit
            int dist = Math.max(Math.abs(to[0] - from[0]), Math.abs(to[1] - from[1]));
            int steps = dist / 8 + 1;
            btTick++;
            if (btTick < steps) {
                startMovePosTemp[0] = from[0] + (to[0] - from[0]) * btTick / steps;
                startMovePosTemp[1] = from[1] + (to[1] - from[1]) * btTick / steps;
                return;
            }
            int a = fireEndCount == 0 ? btAtk : btTarget;
            int t = fireEndCount == 0 ? btTarget : btAtk;
            btApplyHit(flt, a, t, btExp);
            co_Atkable = flt[t].live <= 0 ? 1 : 0;
            expCount = 1;
            return;
        }
        expCount++;
        if (expCount <= (co_Atkable == 1 ? 13 : 6)) return;
        if (fireEndCount == 0 && btCanCounter(st_Info, flt, btAtk, btTarget)) {
            fireEndCount = 1;
            expCount = 0;
            co_Atkable = 0;
            btTick = 0;
            btAimFire(endMovePos, startMovePos);
        } else {
            bFire = true;
            btTick = 0;
        }
    }

    // ---------------------------------------------------------------- the other side's turn
    private void btStartEnemyTurn() {
        Fleet[] flt = planetData[sltPlanetNum].pltFleet;
        for (int i = 0; i < flt.length; i++) if (flt[i] != null && btSides[i] == 1) flt[i].battle_state = 0;
        GameTurn = 2;
        bViewState = 35;
        btAiPhase = 0;
        btTick = 0;
        pointObject.pointType = 11;
        moveFleet_forceId = -1;
    }

    private void btAiProcess() {
        Fleet[] flt = planetData[sltPlanetNum].pltFleet;
        btTick++;
        if (btAiPhase == 1) {
            // its move cells were shown: now it glides
            if (btTick >= 12) {
                battleAutoState = 0;
                btClear(moveScope);
                btStartGlide(btSlot, btTo[0], btTo[1]);
            }
            return;
        }
        if (btTick < 6) return;
        int slot = -1;
        int[] rc = new int[2];
        for (int i = 0; i < flt.length && slot < 0; i++) {
            if (btSides[i] == 1 && flt[i] != null && flt[i].battle_state == 0 && btFindCell(st_Info, i, rc)) slot = i;
        }
        if (slot < 0) {
            btNewRound();
            return;
        }
        btSlot = slot;
        battle_plt = slot;
        btSetMark(flt[slot]);
        int[] dest = new int[] { rc[0], rc[1] };
        if (btAiDest(st_Info, flt, btSides, slot, dest)) {
            btMoveScope(st_Info, rc[0], rc[1], flt[slot].speed, moveScope);
            btTo[0] = dest[0];
            btTo[1] = dest[1];
            battleAutoState = 1;
            btAiPhase = 1;
            btTick = 0;
        } else {
            btTo[0] = rc[0];
            btTo[1] = rc[1];
            btAiAttackCheck(true);
        }
    }

    /** The enemy fleet btSlot at btTo fires when a player's fleet is in range. */
    private void btAiAttackCheck(boolean placed) {
        Fleet[] flt = planetData[sltPlanetNum].pltFleet;
        int t = btAiTarget(st_Info, flt, btSides, btSlot, btTo[0], btTo[1]);
        btPlaced = placed;
        if (t < 0) {
            if (!placed) st_Info[btTo[0]][btTo[1]] = btSlot + 1;
            moveFleet_forceId = -1;
            flt[btSlot].battle_state = 2;
            bViewState = 35;
            btAiPhase = 0;
            btTick = 0;
            return;
        }
        btTarget = t;
        btClear(moveScope);
        btAttackScope(st_Info, flt, btSides, btTo[0], btTo[1], btRange(flt[btSlot]), 1, moveScope);
        battleAutoState = 2;
        // a fleet that just glided is still drawn at its end point
        bAtkView = !placed;
        bViewState = 65;
        btTick = 0;
    }

    private void btAiAttackView() {
        if (++btTick < 12) return;
        if (!btPlaced) st_Info[btTo[0]][btTo[1]] = btSlot + 1;
        btPlaced = true;
        bAtkView = false;
        battleAutoState = 0;
        btClear(moveScope);
        btStartBlink(btSlot, btTarget);
    }

    private void btNewRound() {
        gameNumber++;
        if (gameNumber >= BT_MAX_ROUND) {
            // the defender holds the planet
            btStartEnd(battleAtkInfo == 1);
            return;
        }
        battle_plt = -1;
        GameTurn = 0;
        bViewState = 122;
        pTime = 0;
        btTick = 0;
    }

    // ---------------------------------------------------------------- the end
    /** Ends the battle with its banner when one side has no fleet left on the grid. */
    private boolean btCheckEnd() {
        Fleet[] flt = planetData[sltPlanetNum].pltFleet;
        if (btCount(st_Info, flt, btSides, 1) == 0) {
            btStartEnd(true);
            return true;
        }
        if (btCount(st_Info, flt, btSides, 0) == 0) {
            btStartEnd(false);
            return true;
        }
        return false;
    }

    private void btStartEnd(boolean win) {
        btWin = win;
        bViewState = win ? 110 : 115;
        bNextViewState = bViewState;
        message = win ? "success" : "fail";
        pTime = 0;
        pointObject.pointType = -1;
        battleAutoState = 0;
        moveFleet_forceId = -1;
        btClear(moveScope);
    }

    /** Back to the map with the result. */
    private void btFinish() {
        Planet p = planetData[sltPlanetNum];
        Fleet[] flt = p.pltFleet;
        for (int i = 0; i < flt.length; i++) {
            Fleet f = flt[i];
            if (f == null) continue;
            f.battle_state = 0;
            if (btSides[i] == 0 && !btWin) {
                // the player's fleets left after the last round fly home
                flt[i] = null;
                btGiveExp(f, btExp[i]);
                retreatToHome(f, sltPlanetNum);
            } else if (btSides[i] == 1 && btWin && f.forceId != p.id) {
                // attackers that could not take the planet withdraw
                flt[i] = null;
            } else if (btSides[i] > -1) {
                btGiveExp(f, btExp[i]);
            }
        }
        if (btWin && p.id != forceId) setPlanetOwner(p, forceId);
        if (!btWin && p.id == forceId) setPlanetOwner(p, enemy_forceId);
        p.flt_regulate();

        btClear(st_Info);
        btClear(moveScope);
        bBattle = false;
        bBattleMap = false;
        bViewState = 0;
        bNextViewState = 0;
        GameTurn = 0;
        pTime = 0;
        battle_plt = -1;
        moveFleet_forceId = -1;
        menuAnim = btMapMenuAnim;
        pointObject.pX = p.drawX * 32;
        pointObject.pY = p.drawY * 32;
        pointObject.pointType = 0;
        offsetX = Math.max(0, Math.min(MAP_W - gameWidth, pointObject.pX + 16 - gameWidth / 2));
        offsetY = Math.max(0, Math.min(MAP_H - gameHeight, pointObject.pY + 16 - gameHeight / 2));
        canvas.PlayBGM(UniverseCanvas.BG_BOD1);
    }

    private void btGiveExp(Fleet f, int exp) {
        f.flt_EXP = (short) Math.min(Short.MAX_VALUE, f.flt_EXP + exp);
        // calcFleetClass adds the grade's bonus on every call: only on passing the next grade
        if (f.flt_class + 1 < grade_info.length && f.flt_EXP > grade_info[f.flt_class + 1][0]) f.calcFleetClass(0);
    }

    // ---------------------------------------------------------------- menus, lists, pages
    private void btOpenMenu(int state, String[] names, int r, int c) {
        bViewState = state;
        pointMenuName = names;
        pointMenu_pt = 0;
        pointMenuX = Math.max(1, Math.min(gameWidth - 14 * names.length - 1, c * BT_CELL));
        pointMenuY = r < 6 ? (r + 1) * BT_CELL + 2 : r * BT_CELL - 16;
        pointObject.pointType = 2;
    }

    /** Left/right pick, Soft2 back to the grid; true when the menu was left or nothing chosen. */
    private boolean btMenuKeys() {
        if (bLeft) pointMenu_pt = (pointMenu_pt + pointMenuName.length - 1) % pointMenuName.length;
        if (bRight) pointMenu_pt = (pointMenu_pt + 1) % pointMenuName.length;
        if (bSoft2) {
            bViewState = 35;
            btSetCursorType();
            return true;
        }
        return !bEnter;
    }

    private void btBattleMenu() {
        if (btMenuKeys()) return;
        if (pointMenu_pt == 0) {
            btStartEnemyTurn();
        } else if (pointMenu_pt == 1) {
            btOpenList(54);
        } else {
            getSound();
            btSound = isSound;
            btAni = isBattleAni;
            btLattice = isDrawLattice;
            canvas.listIndex = 0;
            bViewState = 100;
            pointObject.pointType = -1;
        }
    }

    private void btSettingProcess() {
        if (bUp) canvas.listIndex = (canvas.listIndex + 2) % 3;
        if (bDown) canvas.listIndex = (canvas.listIndex + 1) % 3;
        if (bLeft || bRight || bEnter) {
            if (canvas.listIndex == 0) isSound = !isSound;
            else if (canvas.listIndex == 1) isBattleAni = !isBattleAni;
            else isDrawLattice = !isDrawLattice;
        }
        if (bSoft1) {
            // YES keeps, in the stored settings too
            optionData[2] = isBattleAni ? 1 : 0;
            optionData[3] = isDrawLattice ? 1 : 0;
            setSound(isSound);
            if (isSound != btSound) canvas.PlayBGM(isSound ? btMusic : -1);
            bViewState = 35;
            btSetCursorType();
        } else if (bSoft2) {
            // CANCEL drops
            isSound = btSound;
            isBattleAni = btAni;
            isDrawLattice = btLattice;
            bViewState = 35;
            btSetCursorType();
        }
    }

    /** 54 the player's fleets, 56 the other side's, 64 the player's fleets that can still act. */
    private void btOpenList(int state) {
        Fleet[] flt = planetData[sltPlanetNum].pltFleet;
        int n = 0;
        int[] slots = new int[flt.length];
        int[] rc = new int[2];
        for (int i = 0; i < flt.length; i++) {
            if (flt[i] == null || !btFindCell(st_Info, i, rc)) continue;
            if (state == 56 ? btSides[i] == 1 : btSides[i] == 0 && (state == 54 || flt[i].battle_state != 2)) slots[n++] = i;
        }
        btListSlots = new int[n];
        flt_list = new String[n][];
        flt_list_slt = new boolean[n];
        flt_cls = new byte[n];
        for (int k = 0; k < n; k++) {
            Fleet f = flt[slots[k]];
            btListSlots[k] = slots[k];
            flt_list[k] = new String[] { fleetName[f.sortNum], "" + f.live, "" + btAttack(f),
                    "" + f.defence, "" + f.speed, "" + btRange(f) };
            flt_cls[k] = f.flt_class;
        }
        flt_title = BT_LIST_TITLE;
        viewFldSlt = 1;
        fldSelected = n > 0 ? 0 : -1;
        canvas.initList_var();
        bViewState = state;
        pointObject.pointType = -1;
    }

    private void btListProcess() {
        int n = btListSlots.length;
        if (n > 0 && bUp) fldSelected = (fldSelected + n - 1) % n;
        if (n > 0 && bDown) fldSelected = (fldSelected + 1) % n;
        if (bLeft && viewFldSlt > 1) viewFldSlt--;
        if (bRight && viewFldSlt < flt_title.length - 2) viewFldSlt++;
        if (bEnter && fldSelected > -1) {
            int s = btListSlots[fldSelected];
            if (bViewState == 64) {
                int[] rc = new int[2];
                btFindCell(st_Info, s, rc);
                btSetCursor(rc[0], rc[1]);
                btSlot = s;
                btOpenMenu(51, BT_CMD_NAME, rc[0], rc[1]);
            } else {
                btBack = bViewState;
                btListView = viewFldSlt;
                btShowFleet(s);
            }
        } else if (bSoft1) {
            btOpenList(bViewState == 54 ? 56 : (bViewState == 56 ? 64 : 54));
        } else if (bSoft2) {
            bViewState = 35;
            btSetCursorType();
        }
    }

    /** One fleet's page (68). */
    private void btShowFleet(int s) {
        fillFleetPage(planetData[sltPlanetNum].pltFleet[s]);
        bViewState = 68;
        pointObject.pointType = -1;
    }

    // ---------------------------------------------------------------- cursor
    private void btMoveCursor() {
        int r = pointObject.pY / BT_CELL, c = pointObject.pX / BT_CELL;
        if (bUp && r > 0) r--;
        if (bDown && r < 7) r++;
        if (bLeft && c > 0) c--;
        if (bRight && c < 7) c++;
        btSetCursor(r, c);
    }

    private void btSetCursor(int r, int c) {
        pointObject.pX = c * BT_CELL;
        pointObject.pY = r * BT_CELL;
        pointObject.pTileX = (byte) c;
        pointObject.pTileY = (byte) r;
    }

    /** Cursor type 15 over a fleet, 11 elsewhere; the panel shows the player's fleet under it. */
    private void btSetCursorType() {
        int r = pointObject.pY / BT_CELL, c = pointObject.pX / BT_CELL;
        int s = getSt_Info_fleetObj(r, c);
        pointObject.pointType = (byte) (s > -1 ? 15 : 11);
        Fleet[] flt = planetData[sltPlanetNum].pltFleet;
        if ((bViewState == 62 || bViewState == 65) && btSlot > -1 && flt[btSlot] != null) s = btSlot;
        if (s > -1 && btSides[s] == 0) {
            battle_plt = s;
            btSetMark(flt[s]);
        } else {
            battle_plt = -1;
        }
    }

    private void btSetMark(Fleet f) {
        fltMark_sort = f.sortNum;
        fltMark_imgId = f.img_id;
        fltMark_live = f.live;
        fltMark_mxLive = f.max_live > 0 ? f.max_live : 1;
    }

    private void btNote(int state, int back) {
        btBack = back;
        btTick = 0;
        bViewState = state;
    }

    private void clearDirKeys() {
        // one step per key press
        bUp = false;
        bDown = false;
        bLeft = false;
        bRight = false;
    }

    // ---------------------------------------------------------------- grid rules
    private static void btClear(int[][] a) {
        for (int i = 0; i < a.length; i++) for (int j = 0; j < a[i].length; j++) a[i][j] = 0;
    }

    private static int btStep(int v, int to, int d) {
        if (v < to) return Math.min(to, v + d);
        return Math.max(to, v - d);
    }

    private static int btDist(int r1, int c1, int r2, int c2) {
        return Math.abs(r1 - r2) + Math.abs(c1 - c2);
    }

    /** Places the fleets of side s in columns from its edge inward, middle rows first. */
    private static void btPlace(int[][] grid, Fleet[] flt, int[] sides, int s, boolean right) {
        int[] rows = { 3, 4, 2, 5, 1, 6, 0, 7 };
        int k = 0;
        for (int i = 0; i < flt.length; i++) {
            if (flt[i] == null || sides[i] != s) continue;
            while (k < 32) {
                int col = right ? 7 - k / 8 : k / 8;
                int row = rows[k % 8];
                k++;
                if (grid[row][col] == 0) {
                    grid[row][col] = i + 1;
                    break;
                }
            }
        }
    }

    private static boolean btFindCell(int[][] grid, int slot, int[] out) {
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                if (grid[r][c] == slot + 1) {
                    out[0] = r;
                    out[1] = c;
                    return true;
                }
            }
        }
        return false;
    }

    private static int btCount(int[][] grid, Fleet[] flt, int[] sides, int s) {
        int n = 0;
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                int i = grid[r][c] - 1;
                if (i > -1 && flt[i] != null && sides[i] == s) n++;
            }
        }
        return n;
    }

    /** The farthest reach of a fleet's arms (those that hurt fleets). */
    private static int btRange(Fleet f) {
        int rg = 0;
        for (int i = 0; i < f.fltArm.length; i++) {
            if (f.fltArm[i] != null && !f.fltArm[i].bMSL && f.fltArm[i].shoot_range > rg) rg = f.fltArm[i].shoot_range;
        }
        return rg;
    }

    private static int btAttack(Fleet f) {
        int a = 0;
        for (int i = 0; i < f.fltArm.length; i++) if (f.fltArm[i] != null && !f.fltArm[i].bMSL) a += f.fltArm[i].attack;
        return a;
    }

    /** Marks with 1 the empty cells reachable in at most speed steps through empty cells. */
    private static int btMoveScope(int[][] grid, int r0, int c0, int speed, int[][] scope) {
        btClear(scope);
        int[][] d = new int[8][8];
        for (int r = 0; r < 8; r++) for (int c = 0; c < 8; c++) d[r][c] = -1;
        int[] qr = new int[64], qc = new int[64];
        int head = 0, tail = 0, n = 0;
        d[r0][c0] = 0;
        qr[tail] = r0;
        qc[tail++] = c0;
        int[][] dirs = { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } };
        while (head < tail) {
            int r = qr[head], c = qc[head++];
            if (d[r][c] >= speed) continue;
            for (int k = 0; k < 4; k++) {
                int nr = r + dirs[k][0], nc = c + dirs[k][1];
                if (nr < 0 || nr > 7 || nc < 0 || nc > 7 || d[nr][nc] > -1 || grid[nr][nc] != 0) continue;
                d[nr][nc] = d[r][c] + 1;
                scope[nr][nc] = 1;
                n++;
                qr[tail] = nr;
                qc[tail++] = nc;
            }
        }
        return n;
    }

    /** Marks with 2 the cells within range of (r0, c0); returns how many opposing fleets are there. */
    private static int btAttackScope(int[][] grid, Fleet[] flt, int[] sides, int r0, int c0, int range, int mySide, int[][] scope) {
        int n = 0;
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                int dd = btDist(r, c, r0, c0);
                if (dd == 0 || dd > range) continue;
                scope[r][c] = 2;
                int i = grid[r][c] - 1;
                if (i > -1 && flt[i] != null && sides[i] > -1 && sides[i] != mySide) n++;
            }
        }
        return n;
    }

    /** Where a computer fleet moves: toward the nearest opposing fleet until it has one in range. */
    private static boolean btAiDest(int[][] grid, Fleet[] flt, int[] sides, int slot, int[] rc) {
        int range = btRange(flt[slot]);
        int best = btAiScore(grid, flt, sides, slot, rc[0], rc[1], range);
        if (best == 0) return false;
        int[][] scope = new int[8][8];
        btMoveScope(grid, rc[0], rc[1], flt[slot].speed, scope);
        int br = rc[0], bc = rc[1];
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                if (scope[r][c] != 1) continue;
                int sc = btAiScore(grid, flt, sides, slot, r, c, range);
                if (sc < best) {
                    best = sc;
                    br = r;
                    bc = c;
                }
            }
        }
        if (br == rc[0] && bc == rc[1]) return false;
        rc[0] = br;
        rc[1] = bc;
        return true;
    }

    /** How far beyond range the nearest opposing fleet is (0 = one in range). */
    private static int btAiScore(int[][] grid, Fleet[] flt, int[] sides, int slot, int r0, int c0, int range) {
        int near = 99;
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                int i = grid[r][c] - 1;
                if (i > -1 && flt[i] != null && sides[i] > -1 && sides[i] != sides[slot]) near = Math.min(near, btDist(r, c, r0, c0));
            }
        }
        return Math.max(0, near - range);
    }

    /** The opposing fleet in range with the least life, or -1. */
    private static int btAiTarget(int[][] grid, Fleet[] flt, int[] sides, int slot, int r0, int c0) {
        int range = btRange(flt[slot]);
        int t = -1;
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                int i = grid[r][c] - 1;
                if (i < 0 || flt[i] == null || sides[i] < 0 || sides[i] == sides[slot]) continue;
                if (btDist(r, c, r0, c0) <= range && (t < 0 || flt[i].live < flt[t].live)) t = i;
            }
        }
        return t;
    }

    /** The target fires back when it lives and the attacker is within its range. */
    private static boolean btCanCounter(int[][] grid, Fleet[] flt, int atk, int tgt) {
        if (flt[atk] == null || flt[tgt] == null || flt[atk].live <= 0 || flt[tgt].live <= 0) return false;
        int[] a = new int[2], t = new int[2];
        if (!btFindCell(grid, atk, a) || !btFindCell(grid, tgt, t)) return false;
        return btDist(a[0], a[1], t[0], t[1]) <= btRange(flt[tgt]);
    }

    /** One hit of flt[a] on flt[t]: life lost and experience won. */
    private void btApplyHit(Fleet[] flt, int a, int t, int[] exp) {
        int d = calcDamage(flt[a], flt[t]);
        flt[t].live = (short) Math.max(0, flt[t].live - d);
        exp[a] += 10;
    }

    /** An unshown attack with its counter-fire; destroyed fleets leave the grid and the planet. */
    private void btHit(int[][] grid, Fleet[] flt, int a, int t, int[] exp) {
        btApplyHit(flt, a, t, exp);
        if (btCanCounter(grid, flt, a, t)) btApplyHit(flt, t, a, exp);
        int[] rc = new int[2];
        if (flt[t].live <= 0 && btFindCell(grid, t, rc)) {
            grid[rc[0]][rc[1]] = 0;
            flt[t] = null;
            exp[a] += 30;
        }
        if (flt[a].live <= 0 && btFindCell(grid, a, rc)) {
            grid[rc[0]][rc[1]] = 0;
            flt[a] = null;
            exp[t] += 30;
        }
    }

    // ================================================================ battle cinematic
    // Image regions of the cinematic on the placeholder art (x, y, width, height).
    // Hulls by sort - 1: 0-9 and 19, 20, 24 on play01; 10-18, 21, 25 on play02. Row 20 is the body
    // of sort 21 and row 24 its turret; row 21 is the base drawn under sorts 15 and 16; row 25 is
    // sort 22; row 11 (sort 12) is also the bow part of sort 13. Rows 22 and 23 are not read.
    static final int[][] fleetImg_info = {
        { 0, 0, 28, 12 }, { 30, 0, 34, 14 }, { 66, 0, 40, 16 }, { 108, 0, 48, 20 }, { 158, 0, 44, 22 },
        { 0, 30, 28, 12 }, { 30, 30, 34, 14 }, { 66, 30, 40, 16 }, { 108, 30, 56, 22 }, { 166, 30, 44, 22 },
        { 0, 0, 28, 12 }, { 30, 0, 32, 14 }, { 64, 0, 40, 16 }, { 0, 20, 46, 18 }, { 50, 20, 10, 10 },
        { 72, 20, 13, 8 }, { 0, 70, 26, 12 }, { 30, 70, 32, 14 }, { 64, 70, 40, 16 }, { 0, 60, 46, 18 },
        { 0, 100, 64, 40 }, { 0, 45, 44, 20 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 70, 100, 24, 10 },
        { 0, 100, 64, 40 } };
    // New01: the striker's eight frames (air_info row 2 picks one by its third field).
    static final int[][] new01_info = {
        { 0, 0, 12, 8 }, { 14, 0, 14, 8 }, { 30, 0, 16, 9 }, { 48, 0, 18, 10 },
        { 68, 0, 14, 8 }, { 84, 0, 16, 10 }, { 102, 0, 12, 12 }, { 116, 0, 8, 8 } };
    // New02: explosions; 0 the big flash, 1 the small flash, 2 the smoke of the map's tile
    // explosions; 3-7 hit bursts of the cinematic (exp_info's third field).
    static final int[][] new02_info = {
        { 0, 0, 22, 22 }, { 24, 0, 16, 16 }, { 42, 0, 16, 16 }, { 60, 0, 10, 10 },
        { 72, 0, 14, 14 }, { 88, 0, 20, 20 }, { 110, 0, 26, 26 }, { 138, 0, 8, 8 } };
    // atk01: shots, aircraft and explosions. The canvas also reads the beam strips at (0, 73..81)
    // itself. Rows 3, 6, 7, 8, 10, 18, 22, 23 and 34 are not read.
    static final int[][] atk_info = {
        { 60, 0, 12, 7 }, { 72, 0, 10, 6 }, { 84, 0, 10, 6 }, { 0, 0, 0, 0 }, { 0, 0, 8, 3 },
        { 0, 10, 6, 2 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 20, 16, 16 },
        { 0, 0, 0, 0 }, { 108, 0, 12, 7 }, { 122, 0, 12, 7 }, { 136, 0, 6, 6 }, { 150, 0, 12, 7 },
        { 164, 0, 12, 7 }, { 178, 0, 6, 6 }, { 10, 0, 10, 4 }, { 0, 0, 0, 0 }, { 22, 0, 5, 5 },
        { 30, 0, 4, 4 }, { 0, 40, 12, 12 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 8, 10, 6, 3 },
        { 16, 10, 6, 3 }, { 40, 0, 12, 4 }, { 18, 20, 8, 6 }, { 60, 20, 14, 14 }, { 76, 20, 12, 12 },
        { 100, 20, 20, 20 }, { 122, 20, 18, 18 }, { 142, 20, 14, 14 }, { 158, 20, 10, 10 }, { 0, 0, 0, 0 },
        { 190, 0, 10, 6 }, { 202, 0, 10, 6 }, { 0, 60, 16, 3 } };
    // ui03 per force (crtMy / crtEnemy): 0 bar end, 2 bar strip, 4 grade pip, 5 middle strip;
    // rows 1 and 3 are not read.
    static final int[][][] battle_back = new int[4][6][4];
    // ui03 as x, y, w, h runs: 12 + 16 * force the force badge, 16 and 24 the fleet page's frame
    // pieces, 96 the life bar, 100 and 104 the at and df icons, 140-151 defence, horizon and speed
    // icons, 152-163 the "-", "*" and "/" glyphs, 164-203 the digits 0-9.
    static final int[] properImage_info = new int[204];

    static {
        for (int f = 0; f < 4; f++) {
            int y = 60 + f * 40;
            setRegion(battle_back[f][0], 0, y, 29, 22);
            setRegion(battle_back[f][2], 30, y, 32, 22);
            setRegion(battle_back[f][4], 64, y, 4, 4);
            setRegion(battle_back[f][5], 70, y, 26, 16);
            putRegion(12 + f * 16, 60 + f * 45, 30, 43, 20);
        }
        putRegion(16, 0, 30, 29, 14);
        putRegion(24, 32, 30, 26, 7);
        putRegion(96, 0, 12, 72, 5);
        putRegion(100, 76, 12, 12, 7);
        putRegion(104, 90, 12, 12, 7);
        for (int i = 0; i < 3; i++) {
            putRegion(140 + i * 4, 104 + i * 16, 12, 14, 12);
            putRegion(152 + i * 4, 72 + i * 6, 0, 5, 9);
        }
        for (int d = 0; d < 10; d++) {
            putRegion(164 + d * 4, d * 7, 0, 6, 9);
        }
    }

    private static void setRegion(int[] r, int x, int y, int w, int h) {
        r[0] = x;
        r[1] = y;
        r[2] = w;
        r[3] = h;
    }

    private static void putRegion(int at, int x, int y, int w, int h) {
        properImage_info[at] = x;
        properImage_info[at + 1] = y;
        properImage_info[at + 2] = w;
        properImage_info[at + 3] = h;
    }

    // cinematic frames: [kind][frame][slot][x, y(, image)]. Frames 0-9 are the shots leaving
    // the attacker (top half, its bow at x 110, moving left), frames 10-19 the shots reaching
    // the target (bottom half, its bow at x 66, centre y 154) and their hits; the canvas mirrors
    // them for the answer. A slot at (0, 0) draws nothing.
    int[][][][] blt_info = new int[4][20][6][2];
    int[][][][] exp_info = new int[8][20][3][3];
    int[][][][] air_info = new int[3][20][8][3];
    int[][][][] mark_info = new int[1][5][3][2];

    // the attack being played (attacker, target) and whether its result was handed back
    Fleet cineAtk, cineTgt;
    boolean cineDone = true;

    {
        int[] f3 = { 0, 1, 3 };
        int[] f5 = { 0, 2, 4 };
        for (int i = 0; i < 3; i++) {
            for (int k = 0; k < 8; k++) {
                // lasers, pulses and ions: three bolts
                int p = f3[i] + k;
                if (k < 7 && p < 10) frame(blt_info[0], p, i, 100 - 16 * k, 47 + (i * 3) % 4);
                if (k == 0) frame(exp_info[0], p, i, 100, 42 + (i * 3) % 4, 0);
                if (k < 6 && p < 10) frame(blt_info[0], 10 + p, i, 172 - 20 * k, 147 + (i * 3) % 4);
                if (k == 6 && p < 10) frame(exp_info[0], 10 + p, i, 53, 145 + i * 2, 4);
                if (k == 7 && p < 10) frame(exp_info[0], 10 + p, i, 50, 142 + i * 2, 5);
                // plasmas and vulcans: three streaks 50 long
                p = f5[i] + k;
                if (k < 5 && p < 10) frame(blt_info[1], p, i, 54 - 22 * k, 47 + (i * 3) % 4);
                if (k == 0) frame(exp_info[1], p, i, 100, 42 + (i * 3) % 4, 0);
                if (k < 4 && p < 10) frame(blt_info[1], 10 + p, i, 150 - 26 * k, 149 + (i * 3) % 4);
                if (k == 4 && p < 10) frame(exp_info[1], 10 + p, i, 53, 143 + i * 3, 4);
                if (k == 5 && p < 10) frame(exp_info[1], 10 + p, i, 50, 140 + i * 3, 5);
                // flak: six shells in pairs, a burst per pair
                p = i + k;
                for (int j = 0; j < 2; j++) {
                    int s = i * 2 + j;
                    if (k < 6 && p < 10) frame(blt_info[2], p, s, 98 - 18 * k, 44 + 8 * j + 2 * i);
                    if (k < 6 && p < 10) frame(blt_info[2], 10 + p, s, 168 - 18 * k, 145 + 8 * j + 2 * i);
                }
                if (k == 6 && p < 10) frame(exp_info[2], 10 + p, i, 48 + 6 * i, 146 + 4 * i, 3);
                if (k == 7 && p < 10) frame(exp_info[2], 10 + p, i, 47 + 6 * i, 145 + 4 * i, 7);
                // striker: three craft cycling their frames
                p = f5[i] + k;
                if (p < 10) frame(air_info[2], p, i, 100 - 15 * k, 42 + (i * 4) % 12, k % 4);
                if (k < 6 && p < 10) frame(air_info[2], 10 + p, i, 170 - 18 * k, 146 + (i * 3) % 8, 4 + k % 4);
                if (k == 6 && p < 10) frame(exp_info[6], 10 + p, i, 50, 134 + (i * 3) % 8, 5);
                if (k == 7 && p < 10) frame(exp_info[6], 10 + p, i, 47, 131 + (i * 3) % 8, 6);
            }
        }
        // missile: two rounds accelerating away, smoke at launch, a blast at the hull
        int[] fm = { 0, 3 };
        for (int i = 0; i < 2; i++) {
            for (int k = 0; k < 8; k++) {
                int p = fm[i] + k;
                if (p > 9) break;
                int y = 44 + 9 * i;
                if (k < 7) frame(blt_info[3], p, i, 96 - 3 * k - 2 * k * k, y);
                if (k < 2) frame(exp_info[3], p, i, 96 - 3 * k - 2 * k * k, y - 6);
                if (k < 6) frame(blt_info[3], 10 + p, i, 170 - 20 * k, y + 104);
                if (k == 6) frame(exp_info[3], 10 + p, i, 45, y + 97, 5);
                if (k == 7) frame(exp_info[3], 10 + p, i, 45, y + 94, 6);
            }
        }
        // point defence: eight tracers, one a frame, and bursts on the hull
        for (int i = 0; i < 8; i++) {
            for (int k = 0; k < 6; k++) {
                int p = i + k;
                if (p > 9) break;
                frame(air_info[0], p, i, 98 - 20 * k, 44 + (i * 5) % 12, i % 3);
                frame(air_info[0], 10 + p, i, 170 - 20 * k, 138 + (i * 5) % 12, i % 3);
            }
        }
        for (int p = 15; p < 20; p++) {
            for (int j = 0; j < 3; j++) {
                int k = p - 15 - j;
                if (k == 0 || k == 1) frame(exp_info[4], p, j, 50 + 5 * j, 136 + 4 * j, k);
            }
        }
        // aircraft: four craft fly out; in they drop bombs that burst on the hull
        for (int i = 0; i < 4; i++) {
            for (int k = 0; k < 9; k++) {
                int p = i + k;
                if (p > 9) break;
                int y = 40 + 5 * i;
                if (k < 8) frame(air_info[1], p, i, 104 - 14 * k, y, 0);
                if (k < 6) frame(air_info[1], 10 + p, i, 172 - 18 * k, y + 98, 0);
                if (k >= 4 && k < 7) frame(air_info[1], 10 + p, 4 + i, 100 - 12 * (k - 4), y + 104 + 4 * (k - 4), 1 + k % 2);
                if (k == 7 || k == 8) frame(exp_info[5], 10 + p, i % 3, 56 - 3 * (k - 7), y + 102, k - 7);
            }
        }
        // a destroyed hull: bursts spreading over it, each shown, then fading
        int[][] burst = { { 36, 144 }, { 22, 150 }, { 46, 140 }, { 28, 136 }, { 40, 152 }, { 18, 142 }, { 32, 146 } };
        for (int p = 0; p < 8; p++) {
            if (p < 7) frame(exp_info[7], p, 0, burst[p][0], burst[p][1], 0);
            if (p > 0) frame(exp_info[7], p, 1, burst[p - 1][0], burst[p - 1][1], 1);
        }
        // the damage number rising over the target
        for (int p = 0; p < 5; p++) {
            mark_info[0][p][0][0] = 28;
            mark_info[0][p][0][1] = 136 - 2 * p;
        }
    }

    private static void frame(int[][][] t, int p, int slot, int x, int y) {
        t[p][slot][0] = x;
        t[p][slot][1] = y;
    }

    private static void frame(int[][][] t, int p, int slot, int x, int y, int img) {
        t[p][slot][0] = x;
        t[p][slot][1] = y;
        t[p][slot][2] = img;
    }

    /** Sets the canvas's cinematic fields and enters state 40 for an attack. */
    void startCinematic(int atkSlot, int targetSlot) {
        Fleet[] flt = planetData[sltPlanetNum].pltFleet;
        cineAtk = flt[atkSlot];
        cineTgt = flt[targetSlot];
        cineDone = false;
        co_Atkable = 0;
        canvas.runTime = 0;
        canvas.nViewFleet = 0;
        canvas.myfleetSort = cineAtk.sortNum + 1;
        canvas.enfleetSort = cineTgt.sortNum + 1;
        canvas.myArmSort = cineArmSort(cineAtk);
        canvas.enArmSort = cineArmSort(cineTgt);
        // the entry frames slide each hull six steps in: the attacker's bow ends at x 110 in the
        // top half, the target's at x 66 in the bottom half
        int[] r = fleetImg_info[cineHullRow(canvas.myfleetSort)];
        canvas.myfleetX = 110 + 6 * ((22 + r[2]) / 7);
        canvas.myfleetY = 50 - r[3] / 2;
        r = fleetImg_info[cineHullRow(canvas.enfleetSort)];
        canvas.enfleetX = 66 - r[2] - 6 * ((25 + r[2]) / 7);
        canvas.enfleetY = gameHeight / 2 + 50 - r[3] / 2;
        fillFltInfo(0, cineAtk);
        fillFltInfo(1, cineTgt);
        crtMy = cineAtk.forceId;
        crtEnemy = cineTgt.forceId;
        bViewState = 40;
    }

    /** The fleetImg_info row whose width the canvas slides a hull of this 1-based sort by. */
    private int cineHullRow(int sort) {
        if (sort == 15 || sort == 16) return 21;
        if (sort == 22) return 25;
        return sort - 1;
    }

    /** The weapon shown firing: the fleet's strongest arm that hurts fleets, else its first arm. */
    private Arm cineArm(Fleet f) {
        Arm best = null;
        for (int i = 0; i < f.fltArm.length; i++) {
            Arm a = f.fltArm[i];
            if (a != null && !a.bMSL && (best == null || a.attack > best.attack)) best = a;
        }
        for (int i = 0; best == null && i < f.fltArm.length; i++) best = f.fltArm[i];
        return best;
    }

    private int cineArmSort(Fleet f) {
        Arm a = cineArm(f);
        return a == null ? 0 : a.sortNum;
    }

    /** Row side of battle_FltInfo: sort, grade, life, at, df, class, arm, max life. */
    private void fillFltInfo(int side, Fleet f) {
        int[] info = battle_FltInfo[side];
        int at = grade_info[f.flt_class][1];
        for (int i = 0; i < f.fltArm.length; i++) {
            if (f.fltArm[i] != null && !f.fltArm[i].bMSL) at += f.fltArm[i].attack;
        }
        info[0] = f.sortNum;
        info[1] = f.flt_class;
        info[2] = f.live;
        info[3] = at;
        info[4] = f.defence + grade_info[f.flt_class][2];
        info[5] = f.flt_class;
        info[6] = cineArmSort(f);
        info[7] = f.max_live;
    }

    /**
     * Frame 34: the target answers (0) when the attacker's tile is within the reach of its arms
     * that hurt fleets (steps across and down the grid), else 2.
     */
    void checkCo_Atkable() {
        int reach = 0;
        for (int i = 0; i < cineTgt.fltArm.length; i++) {
            Arm a = cineTgt.fltArm[i];
            if (a != null && !a.bMSL && a.shoot_range > reach) reach = a.shoot_range;
        }
        int dist = (Math.abs(startMovePos[0] - endMovePos[0]) + Math.abs(startMovePos[1] - endMovePos[1])) / BT_CELL;
        co_Atkable = cineTgt.live > 0 && dist <= reach ? 0 : 2;
    }

    /** Frames 34 (side 0, the attack) and 71 (side 1, the answer): damage dealt to the fleet hit. */
    void calcLife(int side) {
        Fleet from = side == 0 ? cineAtk : cineTgt;
        Fleet to = side == 0 ? cineTgt : cineAtk;
        int life = to.live - calcDamage(from, to);
        if (life < 0) life = 0;
        to.live = (short) life;
        btExp[side == 0 ? btAtk : btTarget] += 10; // a hit's experience, as the plain shot gives
        battle_FltInfo[1 - side][2] = life;
        if (life == 0) co_Atkable = 1;
    }

    /** Ends the cinematic once and hands the attack back to the battle. */
    void calcBattleResult() {
        if (cineDone) return;
        cineDone = true;
        // removals, the attacker done, the battle's state or its end
        attackDone();
    }

    // ================================================================ saving
    /** Record store of the three save slots (records 1..3). */
    static final String SAVE_STORE = "save";
    static final String EMPTY_SLOT = "-----";
    /** The slots as the load screens name them, and on the top bar (70 px an item: short). */
    static final String[] saveSlotName = { "save1", "save2", "save3" };
    static final String[] saveSlotBar = { "No.1", "No.2", "No.3" };

    /** True while the slot bar (drawn as state 53) is ours. */
    boolean saveBar;

    /** Handles the slot bar; false when bViewState is not one of the save states. */
    boolean saveMenuProcess() {
        if (saveBar && bViewState != 53) saveBar = false;
        if (!saveBar) return false;
        if (bLeft) {
            bLeft = false;
            pointMenu_pt = (pointMenu_pt + 2) % 3;
        } else if (bRight) {
            bRight = false;
            pointMenu_pt = (pointMenu_pt + 1) % 3;
        } else if (bEnter || bSoft1) {
            saveBar = false;
            if (saveGame(pointMenu_pt)) {
                showMessage(saveSlotName[pointMenu_pt] + " saved " + saveTimeStr[pointMenu_pt], 0);
            } else {
                showMessage("save failed", 0);
            }
        } else if (bSoft2) {
            saveBar = false;
            backToMap();
        }
        return true;
    }

    /** The game menu's SAVE: lets the player choose one of the three slots. */
    void openSaveMenu() {
        pointMenuName = saveSlotBar;
        pointMenu_pt = 0;
        pointObject.pointType = 8;
        bViewState = 53;
        saveBar = true;
    }

    /** The game menu's LOAD: the canvas's load screen; its Soft2 comes back to the map. */
    void openLoadScreen() {
        backToMap();
        canvas.Goto(UniverseCanvas.pt_ContGame);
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
            String date = getClockString() + "." + m_time;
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
