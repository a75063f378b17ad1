/*
 * Checks the planet screens through key presses from the home planet's icon menu: building fleets,
 * fitting and refitting weapons, repairing, disbanding, setting development percentages, and
 * leaving each screen with SOFT2. openHome starts a level 2 game as force 1, opens planet 0's menu
 * in state 3, and sets eg and home, which every test then uses. equip reaches the command bar in
 * state 14 and picks an item. Several tests set material or military level directly and call
 * made_func or planetDev to pass months without the clock, then compare the planet's fields with
 * values taken from fleet_info and arm_info.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The planet commands, driven by keys as a player on the home planet. */
public class PlanetTest extends GameTestBase {

    private Engine eg;
    private Planet home;

    /** A new game (level 2, EARTH) with the home planet's icon menu open. */
    private void openHome() throws Exception {
        eg = newGame(2, 1);
        eg.openPlanetMenu(0);
        home = eg.planetData[0];
        assertEquals(3, eg.bViewState);
    }

    private static void keys(int code, int n) {
        for (int i = 0; i < n; i++) press(code);
    }

    /** A soft key: its label blinks for three ticks, then the command runs. */
    private static void soft(int code) {
        // The command runs only after the three ticks of blinking, so checks must come after soft
        // returns.
        press(code);
        ticks(3);
    }

    private int count(int sort) {
        int n = 0;
        for (int i = 0; i < home.pltFleet.length; i++) {
            if (home.pltFleet[i] != null && home.pltFleet[i].sortNum == sort) n++;
        }
        return n;
    }

    /** EQUIP on the icon menu, then the command bar's item i. */
    private void equip(int i) {
        // Three steps right reach EQUIP on the icon menu.
        keys(RIGHT, 3);
        press(OK);
        assertEquals(14, eg.bViewState);
        keys(RIGHT, i);
        press(OK);
    }

    @Test
    public void twoBuildsAreQueuedPaidAndComeOutAfterTheirMonths() throws Exception {
        openHome();
        press(RIGHT);
        press(OK);
        assertEquals(15, eg.bViewState);
        // pmRows holds the sorts shown in the build list's rows, and the first two rows are built.
        int mat = home.materialNum, s0 = eg.pmRows[0], s1 = eg.pmRows[1];
        int n0 = count(s0), n1 = count(s1);
        // OK on row 0 opens the confirmation, state 18, named for that sort; OK confirms, then
        // DOWN, OK and OK order row 1 and go back to state 15.
        press(OK);
        assertEquals(18, eg.bViewState);
        assertEquals(Engine.fleetName[s0], eg.confSh[0]);
        press(OK);
        press(DOWN);
        press(OK);
        press(OK);
        assertEquals(15, eg.bViewState);
        // Both prices, column 5 of each fleet_info row, are paid when the order is made.
        mat -= Engine.fleet_info[s0][5] + Engine.fleet_info[s1][5];
        assertEquals(mat, home.materialNum);
        assertEquals(String.valueOf(mat), eg.planet_mat);
        // Each made_func call is one month, and a build comes out once m reaches its column 4; if
        // s0 takes 2 and s1 takes 3, count(s0) goes n0, n0+1, n0+1 and count(s1) goes n1, n1,
        // n1+1.
        for (int m = 1; m <= Engine.fleet_info[s1][4]; m++) {
            home.made_func();
            assertEquals(m >= Engine.fleet_info[s0][4] ? n0 + 1 : n0, count(s0));
            assertEquals(m >= Engine.fleet_info[s1][4] ? n1 + 1 : n1, count(s1));
        }
    }

    @Test
    public void buildWithTooLittleMaterialIsRefused() throws Exception {
        openHome();
        press(RIGHT);
        press(OK);
        // With 50 material the order is refused: bTemp is set, nothing is paid and no queue flag
        // is raised.
        home.materialNum = 50;
        press(OK);
        press(OK);
        assertEquals(15, eg.bViewState);
        assertTrue(eg.bTemp);
        assertEquals(50, home.materialNum);
        assertTrue(home.getMadeFltCount() && !home.realMd_flg[0]);
        // a full queue is refused with a message, and any key leaves it
        home.materialNum = 5000;
        // With every queue flag true the queue is full: state 78 shows menuString[0][4], and
        // nothing is paid.
        for (int i = 0; i < home.realMd_flg.length; i++) home.realMd_flg[i] = true;
        press(OK);
        press(OK);
        assertEquals(78, eg.bViewState);
        assertEquals(Engine.menuString[0][4], eg.message);
        assertEquals(5000, home.materialNum);
        press(DOWN);
        assertEquals(15, eg.bViewState);
    }

    @Test
    public void fittedWeaponShowsOnTheFleetPageAndIsPaid() throws Exception {
        openHome();
        Fleet f = home.pltFleet[0];
        // Slot 0 gets a weapon so the fleet page has an entry; equip(0) opens the fitting screen,
        // state 16.
        f.fltArm[0] = new Arm(20, 5, 3, 2, 20, 0, 0);
        int mat = home.materialNum;
        equip(0);
        assertEquals(16, eg.bViewState);
        press(OK);
        assertEquals(17, eg.bViewState);
        // Row 2 of the weapon list is selectable (sldFltTypes 1), and fitting it pays
        // arm_info[2][4].
        keys(DOWN, 2);
        assertEquals(1, eg.sldFltTypes[2]);
        press(OK);
        assertEquals(16, eg.bViewState);
        assertEquals(mat - Engine.arm_info[2][4], home.materialNum);
        // Two SOFT2s return to the icon menu; LEFT and OK open state 23, and OK then opens the
        // fleet page, state 22, which lists the new weapon first.
        soft(SOFT2);
        soft(SOFT2);
        press(LEFT);
        press(OK);
        assertEquals(23, eg.bViewState);
        press(OK);
        assertEquals(22, eg.bViewState);
        assertEquals(Engine.fleetName[f.sortNum], eg.message);
        assertEquals(Engine.arm_Name[2], eg.armList[0][0]);
    }

    @Test
    public void refusalOnTheFirstRowLeavesTheListAsItWas() throws Exception {
        openHome();
        Graphics g = Image.createImage(176, 208).getGraphics();
        equip(0);
        press(OK);
        assertEquals(17, eg.bViewState);
        canvas.paint(g);
        // With no material, OK on the first row shows the refusal, state 78; DOWN closes it
        // without moving the list, so facePos and cur stay 0 until the next DOWN moves cur to 1.
        home.materialNum = 0;
        press(OK);                    // the first row, "not enough material"
        assertEquals(78, eg.bViewState);
        canvas.paint(g);
        press(DOWN);
        assertEquals(17, eg.bViewState);
        canvas.paint(g);
        assertEquals(0, canvas.facePos);
        assertEquals(0, canvas.cur);
        press(DOWN);
        canvas.paint(g);
        assertEquals(1, canvas.cur);
    }

    private static Arm arm(int k) {
        int[] a = Engine.arm_info[k];
        return new Arm(a[0], a[1], a[2], a[3], a[4], a[5], k);
    }

    @Test
    public void refitFitsTheStrongestArmsThatHitFleets() throws Exception {
        openHome();
        home.milit_Level = 5;         // every arm is on offer
        home.materialNum = 5000;
        Fleet[] f = new Fleet[2];
        for (int i = 0; i < 2; i++) {
            f[i] = home.pltFleet[home.createFleet(eg, 1, 3, 0)];
            f[i].fltArm[0] = arm(4);
            f[i].fltArm[1] = arm(i == 0 ? 14 : 17); // 17: anti-missile, no attack on fleets
        }
        equip(1);
        assertEquals(19, eg.bViewState);
        // Walks every row and presses OK on the two test fleets; pmRows maps each row to its fleet
        // slot.
        for (int r = 0; r < eg.flt_list.length; r++) {
            if (home.pltFleet[eg.pmRows[r]] == f[0] || home.pltFleet[eg.pmRows[r]] == f[1]) press(OK);
            press(DOWN);
        }
        // The refit swaps arm 4 for 9 and arms 14 and 17 for 16, which is not a missile, on both
        // fleets.
        soft(SOFT1);
        for (int i = 0; i < 2; i++) {
            assertEquals(9, f[i].fltArm[0].sortNum);
            assertEquals(16, f[i].fltArm[1].sortNum);
            assertFalse(f[i].fltArm[1].bMSL);
        }
        // Two fleets each pay for arms 9 and 16, taken from the 5000 set above.
        assertEquals(5000 - 2 * (Engine.arm_info[9][4] + Engine.arm_info[16][4]), home.materialNum);
    }

    @Test
    public void computerPlanetsKeepTheirMaterialAndATakenOneListsFleetsAndHulls() throws Exception {
        eg = newGame(4, 1);
        for (int m = 0; m < 40; m++) { // the months as the clock runs them
            for (int i = 0; i < eg.planetData.length; i++) {
                eg.planetData[i].planetDev();
                eg.planetData[i].made_func();
            }
            eg.fleetMonthProcess();
            // No planet's material may fall below 0 in any of the 40 months.
            for (int i = 0; i < eg.planetData.length; i++) assertTrue(eg.planetData[i].materialNum >= 0);
        }
        home = eg.planetData[14];     // STAR, taken: its fleets gone, the player's one there
        for (int i = 0; i < home.pltFleet.length; i++) home.pltFleet[i] = null;
        // One sort 0 fleet for force 1 is placed before setPlanetOwner hands planet 14 to the
        // player.
        home.createFleet(eg, 1, 0, 0);
        eg.setPlanetOwner(home, 1);
        eg.openPlanetMenu(14);
        press(RIGHT);
        press(OK);
        assertEquals(15, eg.bViewState);
        // The build list has 5 rows here, while the fitting list below holds only the one fleet.
        assertEquals(5, eg.flt_list.length);
        assertTrue(Integer.parseInt(eg.planet_mat) >= 0);
        soft(SOFT2);
        // pointMenu_pt is reset so equip counts its steps from the first icon.
        eg.pointMenu_pt = 0;
        equip(0);
        assertEquals(16, eg.bViewState);
        assertEquals(1, eg.flt_list.length);
        assertTrue(Integer.parseInt(eg.planet_mat) >= 0);
    }

    @Test
    public void damagedFleetIsRepairedForItsCost() throws Exception {
        openHome();
        Fleet f = home.pltFleet[0];
        int base = Engine.fleet_info[f.sortNum][1];
        // The cost is the life lost times gold over the sort's base life, with integer division;
        // gold 200 and base 100 give 40 * 200 / 100 = 80.
        f.live = (short) (f.max_live - 40);
        int cost = 40 * f.gold / base, mat = home.materialNum;
        equip(2);
        assertEquals(24, eg.bViewState);
        press(OK);
        // add_mat shows the cost before SOFT1 confirms the repair.
        assertEquals(cost, eg.add_mat);
        soft(SOFT1);
        assertEquals(f.max_live, f.live);
        assertEquals(mat - cost, home.materialNum);
    }

    @Test
    public void disbandedFleetLeavesNoGap() throws Exception {
        openHome();
        Fleet second = home.pltFleet[1];
        equip(3);
        assertEquals(21, eg.bViewState);
        int rows = eg.flt_list.length;
        press(OK);
        soft(SOFT1);
        // Disbanding slot 0 moves the next fleet down into it, and the list loses one row and
        // starts with that fleet.
        assertSame(second, home.pltFleet[0]);
        assertEquals(rows - 1, eg.flt_list.length);
        assertEquals(Engine.fleetName[second.sortNum], eg.flt_list[0][0]);
    }

    @Test
    public void developmentPercentsChangeGrowth() throws Exception {
        openHome();
        // Four steps right reach the development screen, state 26; six LEFTs bring the first
        // percentage to 0, then DOWN and seven RIGHTs raise the next to 60.
        keys(RIGHT, 4);
        press(OK);
        assertEquals(26, eg.bViewState);
        keys(LEFT, 6);
        press(DOWN);
        keys(RIGHT, 7);
        assertEquals(0, home.ind_percent);
        assertEquals(60, home.spc_percent);
        assertEquals(0, home.notUse_percent);
        assertEquals("60", eg.confSh[4]);
        int ind = home.ind_Num, spc = home.spcNav_Num, mil = home.milit_Num;
        // Ten planetDev months at these percentages add 6 a month to spcNav_Num and 4 a month to
        // milit_Num, and nothing to ind_Num.
        for (int m = 0; m < 10; m++) home.planetDev();
        assertEquals(ind, home.ind_Num);
        assertEquals(spc + 60, home.spcNav_Num);
        assertEquals(mil + 40, home.milit_Num);
    }

    @Test
    public void soft2LeavesEveryScreen() throws Exception {
        openHome();
        // Each row holds keys up to a 0 marker, then the state expected before each SOFT2, and
        // last the state left after the final one.
        int[][] paths = { // keys from the own icon menu, then the states Soft2 passes through
            { RIGHT, OK, OK, 0, 18, 15, 3 }, { RIGHT, RIGHT, OK, OK, 0, 22, 23, 3 },
            { RIGHT, RIGHT, RIGHT, RIGHT, OK, 0, 26, 3 }, { LEFT, LEFT, OK, OK, OK, 0, 17, 16, 14, 3 },
            { LEFT, LEFT, OK, RIGHT, OK, 0, 19, 14, 3 }, { LEFT, LEFT, OK, LEFT, LEFT, OK, 0, 24, 14, 3 },
            { LEFT, LEFT, OK, LEFT, OK, 0, 21, 14, 3, 1 } };
        for (int p = 0; p < paths.length; p++) {
            int i = 0;
            while (paths[p][i] != 0) press(paths[p][i++]);
            // i++ skips the 0 marker; each state is checked before a SOFT2, and the final value is
            // checked with no press.
            for (i++; i < paths[p].length - 1; i++) {
                assertEquals(paths[p][i], eg.bViewState);
                soft(SOFT2);
            }
            assertEquals(paths[p][i], eg.bViewState);
            // Resets the icon pointer so the next path starts from the first icon.
            eg.pointMenu_pt = 0;
        }
        int other = 1;
        // Another force's planet opens a smaller menu, state 2, where OK shows state 23 with no
        // material figure (planet_mat null).
        eg.openPlanetMenu(other);
        assertEquals(2, eg.bViewState);
        press(OK);
        assertEquals(23, eg.bViewState);
        assertNull(eg.planet_mat);
        soft(SOFT2);
        assertEquals(2, eg.bViewState);
        soft(SOFT2);
        assertEquals(1, eg.bViewState);
    }
}
