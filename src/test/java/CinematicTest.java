/*
 * Drives a battle at one planet with battle animation on, issues a move and then an attack through
 * key presses, and paints frames until the cinematic state 40 ends. battle builds the scene and
 * stores the two facing fleets in atk and tgt, and attack must run after it. Each test compares
 * lives and the bars in battle_FltInfo with calcDamage results taken before the attack. The frame
 * count that canvas.runTime returns tells whether the target's answering shot was played.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The battle cinematic (state 40): an attack chosen with the keys, played through paint. */
public class CinematicTest extends GameTestBase {
    static final int PLANET = 1; // MARS, independent (force 2)

    /**
     * Set by battle: the engine, the planet's fleet slots, and the fleets at (3, 0) and (3, 7)
     * that the tests compare.
     */
    Engine eg;
    Fleet[] flt;
    Fleet atk, tgt;

    /** A battle at MARS with battle animation on: the player's fleet at (3, 0), theirs at column 7. */
    private void battle(int mine, int[] theirs, int myArm, int theirArm) throws Exception {
        eg = newGame(1, 1);
        // Fills every empty tile, so no cell of fixData is null during the battle.
        for (int i = 0; i < eg.fixData.length; i++)
            for (int j = 0; j < eg.fixData[i].length; j++)
                if (eg.fixData[i][j] == null) eg.fixData[i][j] = new Engine.Tile();
        Planet p = eg.planetData[PLANET];
        flt = p.pltFleet;
        // Empties all fleet slots so that only the fleets created here take part; createFleet
        // returns the slot index that is then armed.
        for (int i = 0; i < flt.length; i++) flt[i] = null;
        arm(flt[p.createFleet(eg, 1, mine, 0)], myArm);
        // Each entry of theirs is the sort of one force 2 fleet, and all of them get theirArm.
        for (int i = 0; i < theirs.length; i++) arm(flt[p.createFleet(eg, 2, theirs[i], 0)], theirArm);
        eg.startBattle(PLANET);
        // 18 ticks bring startBattle to state 35, which is checked before the animation flag is
        // set.
        ticks(18);
        assertEquals(35, eg.bViewState);
        eg.isBattleAni = true;
        // Both fleets are looked up by their cells in the battle grid.
        atk = flt[eg.getSt_Info_fleetObj(3, 0)];
        tgt = flt[eg.getSt_Info_fleetObj(3, 7)];
    }

    private static void arm(Fleet f, int k) {
        int[] a = Engine.arm_info[k];
        // Fills only slot 0, from the arm_info row for k, and sets arm_slt to 1.
        f.fltArm = new Arm[] { new Arm(a[0], a[1], a[2], a[3], a[4], a[5], k), null };
        f.arm_slt = 1;
    }

    /** Moves the fleet 2 cells right and attacks (3, 7), 5 away; paints the cinematic to its end. */
    private int attack() {
        press(OK);                    // commands, "move"
        press(OK);
        for (int i = 0; i < 2; i++) press(RIGHT);
        press(OK);
        // Waits at most 100 ticks for the move to finish and state 61 to show before attack is
        // chosen.
        for (int i = 0; i < 100 && eg.bViewState != 61; i++) ticks(1);
        press(OK);                    // "attack"
        for (int i = 0; i < 5; i++) press(RIGHT);
        press(OK);
        for (int i = 0; i < 100 && eg.bViewState != 40; i++) ticks(1);
        assertEquals(40, eg.bViewState);
        Graphics g = Image.createImage(176, 208).getGraphics();
        int sx = canvas.myfleetX, ex = canvas.enfleetX;
        // Seven paints are enough for the hulls to move in: myfleetX falls and enfleetX rises from
        // the saved values.
        for (int i = 0; i < 7; i++) canvas.paint(g);
        assertTrue("both hulls slide in", canvas.myfleetX < sx && canvas.enfleetX > ex);
        // Each round paints one frame and ticks once, for at most 200 rounds, until the state
        // leaves 40.
        for (int n = 0; n < 200 && eg.bViewState == 40; n++) {
            canvas.paint(g);
            ticks(1);
        }
        assertTrue("the cinematic ends", eg.bViewState != 40);
        return canvas.runTime;
    }

    @Test
    public void attackAndAnswerDealTheBattleDamage() throws Exception {
        battle(3, new int[] { 19 }, 11, 11); // Nova, range 6: the target answers
        // Damage is worked out before the shot so the end lives can be predicted; a target at 100
        // with hit 30 must end at 70.
        int hit = eg.calcDamage(atk, tgt), answer = eg.calcDamage(tgt, atk);
        int atkLife = atk.live, tgtLife = tgt.live;
        // A runTime of 78 or more shows the answer's frames were painted, while the no-answer
        // cases see under 55 or exactly 44.
        assertTrue("the answer was played", attack() >= 78);
        assertEquals(35, eg.bViewState);
        assertEquals(tgtLife - hit, tgt.live);
        assertEquals(atkLife - answer, atk.live);
        // the bars showed the lives
        assertEquals(tgt.live, eg.battle_FltInfo[1][2]);
        assertEquals(atk.live, eg.battle_FltInfo[0][2]);
        assertEquals(2, atk.battle_state);
    }

    @Test
    public void targetDestroyedByTheShotDoesNotAnswer() throws Exception {
        battle(3, new int[] { 19, 19 }, 11, 11);
        // With one life left the target dies to any hit, so its cell is emptied and no answer is
        // played.
        tgt.live = 1;
        int atkLife = atk.live;
        assertTrue("no answer frames", attack() < 55);
        assertEquals(0, eg.battle_FltInfo[1][2]);
        assertEquals(atkLife, atk.live);
        // -1 from getSt_Info_fleetObj means no fleet is left on that cell.
        assertEquals(-1, eg.getSt_Info_fleetObj(3, 7));
        assertEquals("it explodes on its cell", 1, canvas.drawExplosionID);
    }

    @Test
    public void targetOutOfItsRangeDoesNotAnswer() throws Exception {
        // Only the target carries the range 2 Laser, so at distance 5 it cannot answer, while the
        // attacker still hits.
        battle(3, new int[] { 19 }, 11, 0); // Laser, range 2, at distance 5
        int atkLife = atk.live, tgtLife = tgt.live;
        assertEquals("no answer frames", 44, attack());
        assertEquals(atkLife, atk.live);
        assertTrue(tgt.live < tgtLife);
    }
}
