/*
 * Checks fleet movement on the star map: groups sent out with keys, groups flying tick by tick,
 * arrivals that either take a planet or announce a battle, a group called back home, and computer
 * groups. sortie drives openSortie through the fleet list (state 10) and the target pointer (state
 * 13) until a group is airborne with bMovingFleet 1. mapTicks then advances play until the flight
 * ends or annIdx shows an announcement. count counts a force's fleets on a planet and leaves out
 * sorts 20 and up, which the sortie list also leaves out.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class FleetTest extends GameTestBase {

    /** Sortie from the player's home idx: chooses the first n fleets, points at planet t, OK. */
    private static void sortie(Engine eg, int home, int n, int t) {
        eg.openSortie(home);
        assertEquals(10, eg.bViewState);
        // Each OK marks the highlighted row and DOWN moves to the next, so the first n rows are
        // chosen.
        for (int i = 0; i < n; i++) {
            press(OK);
            press(DOWN);
        }
        // SOFT1 confirms the choice and opens the target pointer, type 7.
        press(SOFT1);
        assertEquals(13, eg.bViewState);
        assertEquals(7, eg.pointObject.pointType);
        Planet p = eg.planetData[t];
        // Cells are 32 pixels wide, so the pointer is moved to 4 pixels inside the target's cell,
        // x first and then y.
        holdUntil(p.drawX * 32 + 4, true);
        holdUntil(p.drawY * 32 + 4, false);
        press(OK);
        assertEquals(0, eg.bViewState);
        assertEquals(1, eg.bMovingFleet);
    }

    /** Moves the "?" pointer by held keys until its x (or y) is within 4 of v. */
    private static void holdUntil(int v, boolean x) {
        PointObject po = canvas.mEg.pointObject;
        // Stops within 4 pixels of v or after 200 presses, so a pointer that cannot reach v does
        // not loop forever.
        for (int i = 0; i < 200 && Math.abs((x ? po.pX : po.pY) - v) >= 4; i++) {
            int now = x ? po.pX : po.pY;
            // Each press steps towards v: RIGHT or LEFT on x, DOWN or UP on y.
            press(x ? (now < v ? RIGHT : LEFT) : (now < v ? DOWN : UP));
        }
    }

    private static int count(Planet p, int fid) {
        int n = 0;
        for (int i = 0; i < p.pltFleet.length; i++) if (p.pltFleet[i] != null && p.pltFleet[i].forceId == fid && p.pltFleet[i].sortNum < 20) n++;
        return n;
    }

    /** n ticks of play while groups fly, or until a battle is announced. */
    private static void mapTicks(Engine eg, int n) {
        // annIdx stays below 0 until a battle is announced, and the loop stops at the first
        // announcement.
        for (int i = 0; i < n && eg.annIdx < 0; i++) ticks(1);
        if (eg.annIdx > -1) ticks(1); // the announcement opens on the next tick
    }

    @Test
    public void twoFleetsFlyToAnIndependentPlanetAndCallForBattle() throws Exception {
        Engine eg = newGame(2, 1);
        int before = count(eg.planetData[0], 1);
        sortie(eg, 0, 2, 2); // EARTH to VENUS, held by its fortresses
        // Both chosen fleets leave the home planet's slots as the group sets off.
        assertEquals(before - 2, count(eg.planetData[0], 1));
        int x0 = eg.moveFleetPos[0], y0 = eg.moveFleetPos[1];
        mapTicks(eg, 5);
        // The target lies right of and above the home planet, so after 5 ticks x has grown and y
        // has shrunk.
        assertTrue(eg.moveFleetPos[0] > x0 && eg.moveFleetPos[1] < y0);
        mapTicks(eg, 500);
        // Arrival at a defended planet gives state 8 with bGoingBtMenuView set, and six more ticks
        // give the confirmation, state 31, naming home and target.
        assertEquals(8, eg.bViewState);
        assertTrue(eg.bGoingBtMenuView);
        assertEquals(2, count(eg.planetData[2], 1));
        assertEquals(2, eg.planetData[2].id);
        ticks(6);
        assertEquals(31, eg.bViewState);
        assertFalse(eg.myAttack);
        assertEquals("EARTH", eg.confSh[0]);
        assertEquals("VENUS", eg.confSh[1]);
        // OK accepts the battle; three ticks later bBattle is on and no group is moving.
        press(OK);
        ticks(3);
        assertTrue(eg.bBattle);
        assertEquals(0, eg.bMovingFleet);
        assertFalse(eg.bGoingBtMenuView);
    }

    @Test
    public void aFleetTakesAnEmptyPlanetAndASecondJoinsIt() throws Exception {
        Engine eg = newGame(2, 1);
        sortie(eg, 0, 1, 22); // a target planet: no defenders
        mapTicks(eg, 500);
        assertEquals(0, eg.bMovingFleet);
        // Planet 22 now belongs to force 1, so the second sortie joins it there instead of
        // fighting.
        assertEquals(1, eg.planetData[22].id);
        assertEquals(1, count(eg.planetData[22], 1));
        sortie(eg, 0, 1, 22);
        mapTicks(eg, 500);
        assertEquals(0, eg.bMovingFleet);
        assertEquals(2, count(eg.planetData[22], 1));
        // The joining fleet in slot 1 has planetNumber 23, one above the planet's index 22.
        assertEquals(23, eg.planetData[22].pltFleet[1].planetNumber);
    }

    @Test
    public void aFlyingGroupIsLookedAtAndCalledBackHome() throws Exception {
        Engine eg = newGame(2, 1);
        int before = count(eg.planetData[0], 1);
        sortie(eg, 0, 2, 20);
        mapTicks(eg, 20);
        // A point 4 pixels inside the group's position finds the player's flying group and opens
        // state 81.
        assertTrue(eg.openFlyingGroupAt(eg.moveFleetPos[0] + 4, eg.moveFleetPos[1] + 4));
        assertEquals(81, eg.bViewState);
        // Two RIGHTs and OK open the member pointer, type 10; DOWN and OK then show the second
        // fleet's page, state 83, with its sort and name.
        press(RIGHT);
        press(RIGHT);
        press(OK);
        assertEquals(82, eg.bViewState);
        assertEquals(10, eg.pointObject.pointType);
        press(DOWN);
        press(OK);
        assertEquals(83, eg.bViewState);
        assertEquals(eg.moveFleet[1].sortNum, eg.fleet_proInfo[0]);
        assertEquals(Engine.fleetName[eg.moveFleet[1].sortNum], eg.message);
        // Two SOFT2s step back to the group menu, state 81.
        press(SOFT2);
        press(SOFT2);
        assertEquals(81, eg.bViewState);
        press(RIGHT); // RETREAT
        press(OK);
        // RETREAT stops the flight at once and sets retreatFltState to 1, which goes back to 0
        // once the group is home and the count there is as before.
        assertEquals(0, eg.bMovingFleet);
        assertEquals(1, eg.retreatFltState[0]);
        mapTicks(eg, 500);
        assertEquals(0, eg.retreatFltState[0]);
        assertEquals(before, count(eg.planetData[0], 1));
    }

    @Test
    public void computerGroupsFlyCanBeLookedAtAndArrive() throws Exception {
        Engine eg = newGame(3, 1);
        // Runs the monthly fleet step up to 300 times, until the first computer group is flying
        // (state 1).
        for (int m = 0; m < 300 && (eg.enemy_outFleet.length == 0 || eg.enemy_outFleetState[0] == 0); m++) eg.fleetMonthProcess();
        assertEquals(1, eg.enemy_outFleetState[0]);
        Fleet[] g = eg.enemy_outFleet[0];
        int to = eg.enemyTo[0];
        assertTrue(g[0].forceId != 1);
        // A computer group opens at its exact position in state 87, and OK twice leads through 88
        // to 89, where viewFldSlt holds the group's force.
        assertTrue(eg.openFlyingGroupAt(eg.enemy_outFleetPos[0][0], eg.enemy_outFleetPos[0][1]));
        assertEquals(87, eg.bViewState);
        press(OK);
        assertEquals(88, eg.bViewState);
        press(OK);
        assertEquals(89, eg.bViewState);
        assertEquals(g[0].forceId, eg.viewFldSlt);
        // Three SOFT2s go back to the map.
        press(SOFT2);
        press(SOFT2);
        press(SOFT2);
        assertEquals(0, eg.bViewState);
        int x0 = eg.enemy_outFleetPos[0][0], y0 = eg.enemy_outFleetPos[0][1];
        // A single fleetTickProcess moves the group; later calls run it until its state leaves 1.
        eg.fleetTickProcess();
        assertTrue(x0 != eg.enemy_outFleetPos[0][0] || y0 != eg.enemy_outFleetPos[0][1]);
        for (int i = 0; i < 500 && eg.enemy_outFleetState[0] == 1; i++) eg.fleetTickProcess();
        assertFalse(eg.enemy_outFleetState[0] == 1);
        boolean there = false;
        for (int i = 0; i < 30; i++) there |= eg.planetData[to].pltFleet[i] == g[0];
        // The group's first fleet must sit in one of the target's 30 slots, unless another force
        // holds the target after a fight.
        assertTrue(there || eg.planetData[to].id != g[0].forceId); // there, unless it lost a fight
    }

    @Test
    public void anAttackOnThePlayersPlanetIsAnnounced() throws Exception {
        Engine eg = newGame(2, 1);
        assertTrue(eg.sendComputerGroup(5, 0, 2)); // MOON against EARTH
        mapTicks(eg, 1000);
        assertEquals(8, eg.bViewState);
        // At the announcement the group's state is 3, and its two force 3 fleets are already on
        // EARTH.
        assertEquals(3, eg.enemy_outFleetState[0]);
        assertEquals(2, count(eg.planetData[0], 3));
        ticks(6);
        assertEquals(31, eg.bViewState);
        // myAttack is set because the player's planet is the one attacked, and the first name is
        // then the attacker's home.
        assertTrue(eg.myAttack);
        assertEquals("MOON", eg.confSh[0]);
        // With no key pressed, 40 ticks are enough for the battle to start and for the group state
        // to return to 0.
        ticks(40);
        assertTrue(eg.bBattle);
        assertEquals(0, eg.enemy_outFleetState[0]);
    }

    @Test
    public void fortressesStayAndAtMostEightFleetsGo() throws Exception {
        Engine eg = newGame(4, 1);
        Planet home = eg.planetData[0];
        while (home.createFleet(eg, 1, 0, 0) > -1 && count(home, 1) < 10) ;
        eg.openSortie(0);
        assertEquals(count(home, 1), eg.flt_list.length); // no fortress in the list
        // Ten rows are marked, but only 8 stay chosen.
        for (int i = 0; i < 10; i++) {
            press(OK);
            press(DOWN);
        }
        int chosen = 0;
        for (int i = 0; i < eg.flt_list_slt.length; i++) if (eg.flt_list_slt[i]) chosen++;
        assertEquals(8, chosen);
        press(SOFT2);
        assertTrue(eg.bViewState != 10);
    }
}
