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
        int dist = (Math.abs(startMovePos[0] - endMovePos[0]) + Math.abs(startMovePos[1] - endMovePos[1])) / 22;
        co_Atkable = cineTgt.live > 0 && dist <= reach ? 0 : 2;
    }

    /** Frames 34 (side 0, the attack) and 71 (side 1, the answer): damage dealt to the fleet hit. */
    void calcLife(int side) {
        Fleet from = side == 0 ? cineAtk : cineTgt;
        Fleet to = side == 0 ? cineTgt : cineAtk;
        int life = to.live - calcDamage(from, to);
        if (life < 0) life = 0;
        to.live = (short) life;
        battle_FltInfo[1 - side][2] = life;
        if (life == 0) co_Atkable = 1;
    }

    /** Ends the cinematic once and hands the attack back to the battle. */
    void calcBattleResult() {
        if (cineDone) return;
        cineDone = true;
        // the battle's own state after an attack; attackDone moves on from there
        bViewState = 35;
        attackDone();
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
