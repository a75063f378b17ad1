/*
 * Drives the engine's battle mode through the key presses and ticks that GameTestBase supplies,
 * checking the view-state codes, fleet life, turns and planet ownership that result. The battle
 * helper starts a game and empties planet 1's fleet slots. It then builds and arms fleets for
 * force 1 and force 2 and steps the battle to state 35. moveAndFire, moveAndFireExpectEnd and
 * tickUntil work on the eg and flt fields that battle sets, so battle must run first. Two tests
 * instead call calcDamage and autoBattle directly, without the battle view.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class BattleTest extends GameTestBase {
    static final int PLANET = 1; // MARS, independent (force 2)

    Engine eg;
    /**
     * The same array as the planet's pltFleet, so slot indices from createFleet and
     * getSt_Info_fleetObj index it, and the engine sees any change made through it.
     */
    Fleet[] flt;

    /** A new game; the player's fleets (force 1) and the planet's fleets, each with one arm. */
    private void battle(int[] mine, int[] theirs, int myArm, int theirArm) throws Exception {
        eg = newGame(1, 1);
        Planet p = eg.planetData[PLANET];
        flt = p.pltFleet;
        // Emptying every slot first means only the fleets built below take part, and createFleet
        // hands back the slot it filled.
        for (int i = 0; i < flt.length; i++) flt[i] = null;
        for (int i = 0; i < mine.length; i++) arm(flt[p.createFleet(eg, 1, mine[i], 0)], myArm);
        for (int i = 0; i < theirs.length; i++) arm(flt[p.createFleet(eg, 2, theirs[i], 0)], theirArm);
        // startBattle opens in state 120, and after 18 ticks the view settles in state 35, with
        // the cursor on a player fleet, which is where the helpers start.
        eg.startBattle(PLANET);
        assertEquals(120, eg.bViewState);
        ticks(18);
        assertEquals(35, eg.bViewState);
    }

    /**
     * Replaces the fleet's arms with a two-slot array: slot 0 holds an Arm built from the six
     * values in row k of Engine.arm_info, plus k, and slot 1 is empty. arm_slt is set to 1 to
     * match the one filled slot. The damage test later fills slot 1, which works because the array
     * has room.
     */
    private static void arm(Fleet f, int k) {
        int[] a = Engine.arm_info[k];
        f.fltArm = new Arm[] { new Arm(a[0], a[1], a[2], a[3], a[4], a[5], k), null };
        f.arm_slt = 1;
    }

    private static void keys(int key, int n) {
        for (int i = 0; i < n; i++) press(key);
    }

    /**
     * Ticks one at a time, stopping once the state is reached. The 400-tick bound makes a stuck
     * state machine fail the assertion instead of looping forever.
     */
    private void tickUntil(int state) {
        for (int i = 0; i < 400 && eg.bViewState != state; i++) ticks(1);
        assertEquals(state, eg.bViewState);
    }

    /** From the cursor on a fleet: move right by dx, then attack the cell dx2 further right. */
    private void moveAndFire(int dx, int dx2) {
        press(OK);                    // 51, "move"
        assertEquals(51, eg.bViewState);
        // A second OK enters target-cell selection (62).
        press(OK);
        assertEquals(62, eg.bViewState);
        keys(RIGHT, dx);
        press(OK);
        // Waits out the move, after which the command menu opens with menu_state 1, the item the
        // next OK takes as attack.
        tickUntil(61);
        assertEquals(1, eg.menu_state);
        press(OK);                    // "attack"
        assertEquals(65, eg.bViewState);
        keys(RIGHT, dx2);
        press(OK);
        // State 101 follows the attack order; the exchange then passes through 91 before control
        // returns to 35.
        assertEquals(101, eg.bViewState);
        tickUntil(91);
        tickUntil(35);
    }

    @Test
    public void eachFleetMovesAndFiresThenTheDefendersFireBack() throws Exception {
        // Frigates with Nova (range 6) against Bastions with Laser (range 2)
        battle(new int[] { 0, 0 }, new int[] { 19, 19 }, 11, 0);
        // Cells are looked up as (row, column): the player's fleets sit in column 0 of rows 3 and
        // 4, the defenders in column 7.
        assertEquals(1, eg.getSt_InfoState_forceId(3, 0));
        assertEquals(2, eg.getSt_InfoState_forceId(3, 7));
        assertEquals(0, eg.battleAtkInfo);
        assertEquals(2, eg.battle_right);
        int a = eg.getSt_Info_fleetObj(3, 0), b = eg.getSt_Info_fleetObj(4, 0);
        int e1 = eg.getSt_Info_fleetObj(3, 7), e2 = eg.getSt_Info_fleetObj(4, 7);
        // Damage is computed before the attack so that the expected life afterwards is simply life
        // - dmg.
        int dmg = eg.calcDamage(flt[a], flt[e1]);
        short life = flt[e1].live;

        moveAndFire(3, 4);
        assertEquals(life - dmg, flt[e1].live);
        assertEquals(2, flt[a].battle_state);
        assertEquals(0, eg.GameTurn);

        // Pointer coordinates are pixels in 22-pixel cells, so dividing by 22 gives the cell; the
        // cursor has moved on to the fleet that has not yet acted.
        assertEquals(b, eg.getSt_Info_fleetObj(eg.pointObject.pY / 22, eg.pointObject.pX / 22));
        assertEquals(15, eg.pointObject.pointType);
        moveAndFire(3, 4);
        assertTrue(flt[e2].live < flt[e2].max_live);

        // every fleet acted: the other side's turn; they close in and fire
        assertEquals(2, eg.GameTurn);
        short la = flt[a].live, lb = flt[b].live;
        tickUntil(122);
        assertEquals(1, eg.gameNumber);
        // Either fleet may be the target, so only a loss on one of them is required.
        assertTrue(flt[a].live < la || flt[b].live < lb);
        tickUntil(35);
        assertEquals(0, eg.GameTurn);
        // A new player turn (GameTurn 0) resets the acted fleet's battle_state from 2 back to 0.
        assertEquals(0, flt[a].battle_state);
    }

    @Test
    public void moveBeyondSpeedAndAttackOutOfRangeAreRefused() throws Exception {
        battle(new int[] { 0 }, new int[] { 16 }, 0, 0);
        press(OK);
        press(OK);
        keys(RIGHT, 4);               // speed 3
        press(OK);
        // Four cells exceed speed 3, so the move is refused with state 72, and OK returns to cell
        // selection.
        assertEquals(72, eg.bViewState);
        press(OK);
        assertEquals(62, eg.bViewState);
        press(SOFT2);                 // back to the commands
        assertEquals(51, eg.bViewState);
        press(RIGHT);                 // "attack": nothing within range 2
        press(OK);
        // The out-of-range attack sets bNotAtk, and the next OK clears it, leaving the fleet still
        // unacted (battle_state 0).
        assertTrue(eg.bNotAtk);
        press(OK);
        assertFalse(eg.bNotAtk);
        assertEquals(0, flt[eg.getSt_Info_fleetObj(3, 0)].battle_state);
    }

    @Test
    public void wonBattleLeavesThePlanetToThePlayer() throws Exception {
        battle(new int[] { 0, 0 }, new int[] { 16 }, 11, 0);
        Fleet a = flt[eg.getSt_Info_fleetObj(3, 0)], b = flt[eg.getSt_Info_fleetObj(4, 0)];
        // Life 1 lets the single hit from a's attack end the battle.
        flt[eg.getSt_Info_fleetObj(3, 7)].live = 1;
        // both of grade 1; the kill's 40 takes a past grade 2's 100, b gains nothing
        a.flt_class = b.flt_class = 1;
        a.flt_EXP = 70;
        b.flt_EXP = 50;
        int lifeA = a.max_live, lifeB = b.max_live;
        moveAndFireExpectEnd(110);
        assertEquals("success", eg.message);
        ticks(18);
        assertFalse(eg.bBattle);
        assertEquals(0, eg.bViewState);
        Planet p = eg.planetData[PLANET];
        assertEquals(1, p.id);
        assertEquals(1, p.pltFleet[0].forceId);
        assertNull(p.pltFleet[2]);
        assertEquals(2, a.flt_class);
        // The promotion to grade 2 adds grade_info[2][3] to max_live, while b keeps both its grade
        // and its life.
        assertEquals(lifeA + Engine.grade_info[2][3], a.max_live);
        assertEquals(1, b.flt_class);
        assertEquals(lifeB, b.max_live);
        // After the battle the pointer returns to the planet on the map, whose cells are 32 pixels
        // wide.
        assertEquals(p.drawX * 32, eg.pointObject.pX);
    }

    /**
     * Same steps as moveAndFire(3, 4), but the fight ends the battle, so it waits for the result
     * banner instead of state 35.
     */
    private void moveAndFireExpectEnd(int banner) {
        press(OK);
        press(OK);
        keys(RIGHT, 3);
        press(OK);
        tickUntil(61);
        press(OK);
        keys(RIGHT, 4);
        press(OK);
        tickUntil(banner);
    }

    @Test
    public void lostBattleLeavesThePlayersFleetsGone() throws Exception {
        battle(new int[] { 0 }, new int[] { 19 }, 0, 11);
        flt[eg.getSt_Info_fleetObj(3, 0)].live = 1;
        press(SOFT1);                 // battle menu, "end turn"
        assertEquals(124, eg.bViewState);
        // Confirming end turn hands play to the defenders (GameTurn 2), whose fire destroys the
        // one-life fleet and raises the fail banner 115.
        press(OK);
        assertEquals(2, eg.GameTurn);
        tickUntil(115);
        assertEquals("fail", eg.message);
        ticks(18);
        assertFalse(eg.bBattle);
        Planet p = eg.planetData[PLANET];
        // The planet stays with force 2, and no force-1 fleet remains in its slots.
        assertEquals(2, p.id);
        for (int i = 0; i < p.pltFleet.length; i++) assertTrue(p.pltFleet[i] == null || p.pltFleet[i].forceId != 1);
    }

    @Test
    public void settingDialogSwitchesTheGrid() throws Exception {
        battle(new int[] { 0 }, new int[] { 16 }, 0, 0);
        boolean sound = eg.isSound;
        eg.isSound = !sound;          // a change the main menu's SETTING dropped with NO
        for (int round = 0; round < 2; round++) {
            press(SOFT1);
            // The third battle-menu item opens the setting dialog (100), which shows the stored
            // sound value rather than the changed one.
            keys(RIGHT, 2);
            press(OK);
            assertEquals(100, eg.bViewState);
            assertEquals(sound, eg.isSound);
            // Moves to list entry 2, whose OK toggles the grid.
            keys(DOWN, 2);
            assertEquals(2, canvas.listIndex);
            press(OK);
            press(round == 0 ? SOFT1 : SOFT2);  // YES keeps, CANCEL drops
            assertEquals(35, eg.bViewState);
            // Round one's toggle is kept with YES. Round two's toggle is dropped with CANCEL, so
            // after either round the grid option reads 1.
            assertEquals(1, eg.optionData[3]);
            assertTrue(eg.isDrawLattice);
        }
        // A fresh Engine on the same canvas reads the stored settings through LoadSetting.
        Engine restarted = new Engine(canvas, 176, 208);
        restarted.LoadSetting();
        assertTrue(restarted.isDrawLattice); // YES stored it
    }

    @Test
    public void battleMenuListsAndMinimap() throws Exception {
        battle(new int[] { 0, 0 }, new int[] { 16 }, 0, 0);
        // SOFT2 shows the minimap.
        press(SOFT2);
        assertTrue(eg.bBattleMap);
        press(SOFT1);
        press(RIGHT);                 // "fleet list"
        press(OK);
        assertEquals(54, eg.bViewState);
        // The fleet list (54) holds one entry for each of the player's two fleets.
        assertEquals(2, eg.flt_list.length);
        press(SOFT1);
        assertEquals(56, eg.bViewState);
        assertEquals("Patrol", eg.flt_list[0][0]);
        // From the list view (56), OK opens the first fleet's page (68), and SOFT2 twice climbs
        // back to 35.
        press(OK);
        assertEquals(68, eg.bViewState);
        assertEquals(2, eg.fleet_proInfo[12]);
        press(SOFT2);
        assertEquals(56, eg.bViewState);
        press(SOFT2);
        assertEquals(35, eg.bViewState);
    }

    @Test
    public void allFleetsRetreatedIsAFail() throws Exception {
        battle(new int[] { 0 }, new int[] { 16 }, 0, 0);
        Fleet f = flt[eg.getSt_Info_fleetObj(3, 0)];
        press(OK);
        press(OK);
        press(UP);                    // still on the player's edge
        press(OK);
        tickUntil(61);
        // The retreat command is offered once the move ends on the player's edge.
        assertTrue(eg.retreatFlag);
        keys(RIGHT, 2);               // info, wait, retreat
        press(OK);
        assertEquals(115, eg.bViewState);
        ticks(18);
        // With its only fleet gone, the player fails (115), the planet stays with force 2, and the
        // fleet leaves the planet's slots.
        assertEquals(2, eg.planetData[PLANET].id);
        for (int i = 0; i < flt.length; i++) assertNotSame(f, flt[i]);
    }

    @Test
    public void damageComesFromAttackGradeAndDefence() throws Exception {
        eg = newGame(1, 1);
        Fleet f = new Fleet(eg, 1, 0, 10, 100, 20, 3, 2, 100, 0, 0, 0, 1);
        Fleet t = new Fleet(eg, 2, 16, 8, 80, 10, 3, 2, 80, 0, 0, 0, 2);
        arm(f, 11);                   // attack 110
        assertEquals(110 - 4, eg.calcDamage(f, t));
        f.fltArm[1] = new Arm(30, 7, 4, 3, 65, 2, 20); // anti-missile arm: no damage to fleets
        assertEquals(110 - 4, eg.calcDamage(f, t));
        f.flt_class = 2;
        // Grade 2 adds grade_info[2][1] to the attack before the target's 4 is taken off.
        assertEquals(110 + Engine.grade_info[2][1] - 4, eg.calcDamage(f, t));
        t.defence = 500;
        // Defence far above the attack still leaves damage at 1.
        assertEquals(1, eg.calcDamage(f, t));
    }

    @Test
    public void actedFleetIsDoneAndTargetFiresBackWithinItsRange() throws Exception {
        battle(new int[] { 3, 3 }, new int[] { 19 }, 11, 11);
        int a = eg.getSt_Info_fleetObj(3, 0);
        short la = flt[a].live;
        moveAndFire(2, 5);            // distance 5, the target's range is 6: it fires back
        assertTrue(flt[a].live < la);
        // The second player fleet has not acted, so the turn stays with the player.
        assertEquals(0, eg.GameTurn);
        press(UP);                    // from the next fleet back to the one that acted
        keys(RIGHT, 2);
        press(OK);                    // a done fleet only shows its page
        assertEquals(68, eg.bViewState);
        // OK closes the page and returns to 35.
        press(OK);
        assertEquals(35, eg.bViewState);
    }

    @Test
    public void autoBattleGivesThePlanetToTheWinner() throws Exception {
        eg = newGame(1, 1);
        Planet p = eg.planetData[PLANET];
        for (int i = 0; i < p.pltFleet.length; i++) p.pltFleet[i] = null;
        // Force 3 with the Nova arm against force 2 with the Laser arm; autoBattle settles the
        // fight without the battle view.
        arm(p.pltFleet[p.createFleet(eg, 3, 8, 0)], 11);
        arm(p.pltFleet[p.createFleet(eg, 2, 16, 0)], 0);
        eg.autoBattle(PLANET);
        // The winner takes the planet: force 3's fleet ends in slot 0 and the loser's slot is
        // emptied.
        assertEquals(3, p.id);
        assertEquals(3, p.pltFleet[0].forceId);
        assertNull(p.pltFleet[1]);
    }
}
