/*
 * Checks the star map: where each force starts, cursor movement and scrolling of a 176 by 208 view
 * over a 576 by 640 map, the planet bar that opens when the cursor rests on a planet, the monthly
 * clock, pausing, the game menu and the win and lose results of gameProcess. hold keeps a key down
 * for n ticks, which is how the cursor moves continuously. planetAt looks planets up by name.
 * forceFleets counts a force's fleets both on planets and in flying computer groups.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MapTest extends GameTestBase {

    /**
     * The key stays down across n ticks, so the cursor moves on every tick.
     */
    private static void hold(int key, int n) {
        canvas.keyPressed(key);
        ticks(n);
        canvas.keyReleased(key);
    }

    private static Planet planetAt(Engine eg, String name) {
        for (int i = 0; i < eg.planetData.length; i++) {
            if (eg.planetData[i].planetName.equals(name)) return eg.planetData[i];
        }
        // null when no planet has that name.
        return null;
    }

    private static int forceFleets(Engine eg, int fid) {
        int n = 0;
        for (int i = 0; i < eg.planetData.length; i++) {
            for (int k = 0; k < 30; k++) {
                Fleet f = eg.planetData[i].pltFleet[k];
                if (f != null && f.forceId == fid && f.sortNum < 20) n++;
            }
        }
        // Fleets in flying computer groups are counted with no sort filter.
        for (int j = 0; j < eg.enemy_outFleet.length; j++) {
            for (int k = 0; k < eg.enemy_outFleet[j].length; k++) {
                if (eg.enemy_outFleet[j][k] != null && eg.enemy_outFleet[j][k].forceId == fid) n++;
            }
        }
        return n;
    }

    @Test
    public void newGameStartsOnTheHomeOfEachForce() throws Exception {
        // Each force is started at its own level, 2 to 4, and its home is checked against homes.
        int[] forces = { 1, 3, 0 };
        String[] homes = { "EARTH", "MOON", "STAR" };
        for (int f = 0; f < 3; f++) {
            Engine eg = newGame(f + 2, forces[f]);
            assertEquals(0, eg.bViewState);
            assertEquals(0, eg.pointObject.pointType);
            // The view offset stays inside the map: at most 576 - 176 across and 640 - 208 down.
            assertTrue(eg.offsetX >= 0 && eg.offsetX <= 576 - 176);
            assertTrue(eg.offsetY >= 0 && eg.offsetY <= 640 - 208);
            // All 20 rows by 18 columns of tiles hold an ID from 0 to 3.
            for (int r = 0; r < 20; r++)
                for (int c = 0; c < 18; c++) assertTrue(eg.fixData[r][c].ID >= 0 && eg.fixData[r][c].ID < 4);
            // One tick leads from state 0 to the planet bar, state 1, which shows the home planet
            // of the chosen force.
            ticks(1);
            assertEquals(1, eg.bViewState);
            assertEquals(homes[f], eg.viewPltName);
            assertEquals(forces[f], eg.pltforce);
            assertEquals(24, eg.planetData.length);
        }
    }

    @Test
    public void cursorMovesAndViewScrollsWithinTheMap() throws Exception {
        Engine eg = newGame(1, 1);
        int x = eg.pointObject.pX, y = eg.pointObject.pY;
        // The cursor moves 4 pixels a tick, so 5 ticks make 20 pixels.
        hold(RIGHT, 5);
        assertEquals(x + 20, eg.pointObject.pX);
        hold(UP, 5);
        assertEquals(y - 20, eg.pointObject.pY);
        // 200 ticks reach each edge: the offset stops at the map's limit and the cursor stays on
        // screen.
        hold(RIGHT, 200);
        assertEquals(576 - 176, eg.offsetX);
        assertTrue(eg.pointObject.pX <= 576 - 16 && eg.pointObject.pX - eg.offsetX < 176);
        hold(UP, 200);
        assertEquals(0, eg.offsetY);
        assertEquals(0, eg.pointObject.pY);
        hold(LEFT, 200);
        assertEquals(0, eg.offsetX);
        assertEquals(0, eg.pointObject.pX);
        hold(DOWN, 200);
        assertEquals(640 - 208, eg.offsetY);
        assertTrue(eg.pointObject.pY - eg.offsetY < 208);
    }

    @Test
    public void aPlanetUnderTheCursorFillsTheTopBar() throws Exception {
        Engine eg = newGame(2, 1);
        // from EARTH (3,17) to MARS (1,13): two cells left, four up
        hold(LEFT, 16);
        hold(UP, 12); // off EARTH
        assertEquals(0, eg.bViewState);
        // UP stays held until the bar opens, for at most 40 ticks.
        canvas.keyPressed(UP);
        for (int n = 0; n < 40 && eg.bViewState == 0; n++) ticks(1);
        canvas.keyReleased(UP);
        Planet mars = planetAt(eg, "MARS");
        assertEquals(1, eg.bViewState);
        // menuAnim is 1 while the bar opens and reaches 3 three ticks later.
        assertEquals(1, eg.menuAnim);
        assertEquals("MARS", eg.viewPltName);
        assertEquals(2, eg.pltforce);
        assertEquals(mars.planetLevel_init, eg.pltLevel);
        // muView_Info holds the bar's text as Strings: index 0 is ind_Num, 3 is getViewFleetNum
        // and 5 is materialNum.
        assertEquals(String.valueOf(mars.ind_Num), eg.muView_Info[0]);
        assertEquals(String.valueOf(mars.getViewFleetNum()), eg.muView_Info[3]);
        assertEquals(String.valueOf(mars.materialNum), eg.muView_Info[5]);
        ticks(3);
        assertEquals(3, eg.menuAnim);
        // Moving off MARS returns to state 0, where confSh holds "1" and the number of force 1's
        // fleets.
        hold(UP, 8);
        assertEquals(0, eg.bViewState);
        assertEquals("1", eg.confSh[0]);
        assertEquals(String.valueOf(forceFleets(eg, 1)), eg.confSh[1]);
    }

    @Test
    public void monthsPassPlanetsGrowAndComputersBuild() throws Exception {
        Engine eg = newGame(1, 1);
        Planet earth = planetAt(eg, "EARTH");
        int ind = earth.ind_Num;
        String start = eg.getClockString();
        // Runs up to 2000 ticks until month 11; by then EARTH's ind_Num has grown and the clock
        // string has changed.
        for (int n = 0; n < 2000 && eg.month < 11; n++) ticks(1);
        assertTrue(earth.ind_Num > ind);
        assertFalse(start.equals(eg.getClockString()));
        // the tick that turns month 12, when STAR's planets build (other ticks may fly or fight)
        int star = 0;
        // The loop ends right after the tick that turns month 12, so star holds STAR's count from
        // just before that tick.
        for (int n = 0; n < 200 && eg.month < 12; n++) {
            star = forceFleets(eg, 0);
            ticks(1);
        }
        // Month 12 shows on the clock as 2101.01.
        assertEquals("2101.01", eg.getClockString());
        assertTrue(forceFleets(eg, 0) > star);
    }

    @Test
    public void soft2PausesAndHidingStopsTheClock() throws Exception {
        Engine eg = newGame(1, 3);
        ticks(10);
        // SOFT2 sets the static bTimeCtrl, and m_time and month then stay the same over 200 ticks.
        press(SOFT2);
        assertTrue(Engine.bTimeCtrl);
        int t = eg.m_time, m = eg.month;
        ticks(200);
        assertEquals(t, eg.m_time);
        assertEquals(m, eg.month);
        press(SOFT1); // ignored while paused
        assertEquals(1, eg.bViewState);
        press(SOFT2);
        assertFalse(Engine.bTimeCtrl);
        ticks(10);
        assertTrue(eg.m_time != t);
        // hideNotify also stops the clock over 20 ticks, and showNotify starts it again.
        canvas.hideNotify();
        t = eg.m_time;
        ticks(20);
        assertEquals(t, eg.m_time);
        canvas.showNotify();
        ticks(20);
        assertTrue(eg.m_time != t);
    }

    @Test
    public void gameMenuOpensPlanetMapAndMusicDialog() throws Exception {
        Engine eg = newEngine();
        canvas.Goto(UniverseCanvas.pt_Setup);       // the main menu's SETTING: a change, then NO
        boolean s = eg.isSound;
        // RIGHT changes the setting, and SOFT2 answers NO and goes back to the main menu.
        press(RIGHT);
        press(SOFT2);
        canvas.listIndex = 0;         // then START
        canvas.Goto(UniverseCanvas.pt_SelTeam);
        eg.forceId = 1;
        canvas.Goto(UniverseCanvas.pt_Game);
        ticks(1);
        int x = eg.pointObject.pX;
        // SOFT1 opens the game menu, state 53, with pointer type 8 on SAVE.
        press(SOFT1);
        assertEquals(53, eg.bViewState);
        assertEquals(8, eg.pointObject.pointType);
        assertEquals("SAVE", eg.pointMenuName[eg.pointMenu_pt]);
        press(RIGHT);
        press(RIGHT);
        // Two RIGHTs reach MAP, the last of the first page's three entries.
        assertEquals("MAP", eg.pointMenuName[eg.pointMenu_pt]);
        assertEquals(3, eg.pointMenuName.length);
        press(OK);
        // The planet map, state 70, keeps its pointer within one screen, and OK closes it and puts
        // the cursor's x back.
        assertEquals(70, eg.bViewState);
        assertEquals(0, eg.pointObject.pointType);
        assertTrue(eg.pointObject.pX < 176 && eg.pointObject.pY < 208);
        press(OK);
        assertEquals(x, eg.pointObject.pX);
        ticks(1);
        assertEquals(1, eg.bViewState);

        press(SOFT1);
        press(LEFT); // the second page
        assertEquals("SETTING", eg.pointMenuName[eg.pointMenu_pt]);
        assertEquals(1, eg.pointMenuName.length);
        // SETTING opens the music dialog, state 97, showing the stored isSound.
        press(OK);
        assertEquals(97, eg.bViewState);
        assertEquals(s, eg.isSound);  // the stored setting
        press(RIGHT);
        assertEquals(!s, eg.isSound);
        press(SOFT2); // CANCEL
        assertEquals(s, eg.isSound);
        assertEquals(0, eg.bViewState);
        // Reopening it, changing the value and answering YES with SOFT1 keeps the new value.
        press(SOFT1);
        press(LEFT);
        press(OK);
        press(OK);
        press(SOFT1); // YES keeps the change
        assertEquals(!s, eg.isSound);
        assertEquals(0, eg.bViewState);
        // SOFT1 and then SOFT2 open the menu and close it again.
        press(SOFT1);
        press(SOFT2);
        assertEquals(0, eg.bViewState);
    }

    @Test
    public void winWithEveryTargetLoseWithNoPlanet() throws Exception {
        Engine eg = newGame(3, 0);
        // gameProcess returns 0 while play goes on.
        assertEquals(0, eg.gameProcess());
        // Giving force 0 planets 20 to 23 makes the result 2, and losing planet 23 brings it back
        // to 0.
        for (int i = 20; i < 24; i++) eg.planetData[i].id = 0;
        assertEquals(2, eg.gameProcess());
        eg.planetData[23].id = 2;
        assertEquals(0, eg.gameProcess());
        // Once every force 0 planet is given to force 1, force 0 holds no planet and the result is
        // 5.
        for (int i = 0; i < 24; i++) if (eg.planetData[i].id == 0) eg.planetData[i].id = 1;
        assertEquals(5, eg.gameProcess());
        // OK on the game-over screen goes back to pt_Logo.
        canvas.Goto(UniverseCanvas.pt_Over);
        press(OK);
        assertEquals(UniverseCanvas.pt_Logo, canvas.init);
    }
}
