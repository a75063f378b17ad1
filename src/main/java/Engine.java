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
