/*
 * Tests saving and loading a game through the same key presses a player would use. playedGame
 * builds a level 3 game that has run some months and has fleets in flight. saveByKeys writes it to
 * a slot from the game menu. continueSlot, or LOAD during play, reads a slot back. snapshot turns
 * planets, production queues, the moving fleet, computer groups and retreats into text, so equal
 * snapshots show that a save carried all of that. Saves must come before the CONTINUE screen
 * opens, because opening it is what fills saveTimeStr with the slot dates.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Saving into the three slots, CONTINUE (12), and loading from play (20). */
public class SaveTest extends GameTestBase {

    /** A level 3 game, run some months by the planets' rules, with changes a player makes. */
    private static Engine playedGame(int months) throws Exception {
        Engine eg = newGame(3, 3);
        Planet own = eg.planetData[5];
        own.ind_percent = 50;
        own.spc_percent = 20;
        own.milit_percent = 30;
        own.madeFlt_sortNum = 7;
        own.madeFlt_arm_sortNum = new byte[] { 2, 13 };
        own.madeTime = 40;
        own.made_Ctrl();
        // Planet 9's id is changed here so the load has to restore it;
        // savedGameContinuesInAFreshEngine checks this value.
        eg.planetData[9].id = 3;
        own.equipment_func(0, 0, 5, false);
        // Damage and extra experience make this fleet differ from a freshly built one, and
        // calcFleetClass recomputes its class from them.
        own.pltFleet[1].live -= 30;
        own.pltFleet[1].flt_EXP = 120;
        own.pltFleet[1].calcFleetClass(0);
        // Each month every planet develops and then produces, in that order, as in play.
        for (int m = 0; m < months; m++) {
            eg.month++;
            for (int i = 0; i < eg.planetData.length; i++) {
                eg.planetData[i].planetDev();
                eg.planetData[i].made_func();
            }
        }
        // The result lies between 1 and 7; for example 9 months gives 9 % 7 + 1 = 3, 4 months
        // gives 5 and 2 months gives 3, so the dates of games of different lengths differ.
        eg.m_time = months % 7 + 1;
        // fleets in flight: ours to planet 10, a computer group, one of ours retreating
        eg.moveFleet[0] = own.pltFleet[2];
        own.pltFleet[2] = null;
        eg.moveFromIdx = 5;
        eg.moveToIdx = 9;
        eg.moveStart = new int[] { 448, 544 };
        eg.moveEnd = new int[] { 320, 576 };
        // The fleet starts at its start point; the five ticks below move it to a mid-flight
        // position, which the save must keep.
        eg.moveFleetPos = new int[] { 448, 544 };
        eg.moveTotal = 40;
        eg.bMovingFleet = 1;
        assertTrue(eg.sendComputerGroup(14, 11, 2));
        eg.retreatToHome(own.pltFleet[3], 5);
        for (int i = 0; i < 5; i++) eg.fleetTickProcess();
        return eg;
    }

    private static String date(Engine eg) {
        return eg.getClockString() + "." + eg.m_time;
    }

    private static String fleet(Fleet f) {
        if (f == null) return "-";
        String s = f.sortNum + "/" + f.forceId + "/" + f.planetNumber + "/" + f.live + "/" + f.max_live + "/"
                + f.flt_EXP + "/" + f.flt_class + "/" + f.defence + "/" + f.speed + "/" + f.img_id + "/" + f.arm_slt;
        // An empty arm slot is written as -1 so that it can't be mistaken for a filled one.
        for (int i = 0; i < f.fltArm.length; i++) s += "/" + (f.fltArm[i] == null ? -1 : f.fltArm[i].sortNum);
        return s;
    }

    /** Everything a save must carry, as text. */
    private static String snapshot(Engine eg) {
        StringBuffer b = new StringBuffer();
        b.append(eg.level + " " + eg.forceId + " " + eg.month + " " + date(eg) + "\n");
        for (int i = 0; i < eg.planetData.length; i++) {
            Planet p = eg.planetData[i];
            b.append(p.planet_Num + " " + p.id + " " + p.forceName + " " + p.materialNum + " " + p.ind_Num + " "
                    + p.spcNav_Num + " " + p.milit_Num + " " + p.ind_percent + " " + p.spc_percent + " "
                    + p.milit_percent + " " + p.ind_Level + p.spcNav_Level + p.milit_Level + " " + p.planetLevel_init);
            // Only active production entries are written, so unused queue slots don't affect the
            // comparison.
            for (int q = 0; q < p.realMd_flg.length; q++) {
                if (p.realMd_flg[q]) b.append(" q" + p.realMd_flt_sort[q] + "," + p.realMd_fltArm_sort[q][0] + ","
                        + p.realMd_fltArm_sort[q][1] + "," + p.realMd_time[q]);
            }
            for (int k = 0; k < p.pltFleet.length; k++) b.append(" " + fleet(p.pltFleet[k]));
            b.append("\n");
        }
        b.append(fleet(eg.moveFleet[0]) + " " + eg.bMovingFleet + " " + eg.moveFromIdx + ">" + eg.moveToIdx + " "
                + eg.moveFleetPos[0] + "," + eg.moveFleetPos[1] + " " + eg.moveTick + "/" + eg.moveTotal);
        for (int j = 0; j < eg.enemy_outFleet.length; j++) {
            b.append(" e" + eg.enemy_outFleetState[j] + ">" + eg.enemyTo[j] + "@" + eg.enemy_outFleetPos[j][0] + ","
                    + eg.enemy_outFleetPos[j][1] + " " + eg.enemyTick[j] + "/" + eg.enemyTotal[j]);
            for (int k = 0; k < eg.enemy_outFleet[j].length; k++) b.append(" " + fleet(eg.enemy_outFleet[j][k]));
        }
        for (int r = 0; r < 5; r++) {
            b.append(" r" + eg.retreatFltState[r] + ">" + eg.retreatHome[r] + "@" + eg.retreatFltFleetPos[r][0] + ","
                    + eg.retreatFltFleetPos[r][1] + " " + eg.retreatTick[r] + "/" + eg.retreatTotal[r] + " "
                    + (eg.retreatFlt[r] == null ? "-" : fleet(eg.retreatFlt[r][0])));
        }
        return b.toString();
    }

    /** Soft1 opens the game menu (53); right to SAVE (0) or LOAD (1); OK. */
    private static void gameMenu(int item) {
        press(SOFT1);
        for (int i = 0; i < item; i++) press(RIGHT);
        press(OK);
    }

    /**
     * SAVE through the slot bar: right to the slot, OK saves and shows the message, a key goes
     * back to the map's cursor. Returns the saved game's snapshot and date.
     */
    private static String[] saveByKeys(Engine eg, int slot) {
        gameMenu(0);
        assertEquals(53, eg.bViewState);
        assertEquals("No.1", eg.pointMenuName[0]);
        for (int i = 0; i < slot; i++) press(RIGHT);
        // pointMenu_pt counts from 0, so slot 1 is the second box.
        assertEquals(slot, eg.pointMenu_pt);
        press(OK);
        assertEquals(78, eg.bViewState);
        assertTrue(eg.message.indexOf("saved") >= 0);
        // The snapshot is taken while the save message is shown, before any later tick can change
        // the game.
        String[] saved = { snapshot(eg), date(eg) };
        press(OK);
        assertEquals(0, eg.bViewState);
        // One tick lets the map's cursor come back before its type is checked.
        ticks(1);
        assertEquals(0, eg.pointObject.pointType);
        return saved;
    }

    /** A key on a canvas screen outside play (no Engine tick). */
    private static void key(int code) {
        // This skips press, so no game tick runs on screens where no game is in play.
        canvas.keyPressed(code);
        canvas.keyReleased(code);
    }

    /** CONTINUE from the main menu, then OK on the row. */
    private static Engine continueSlot(int slot) throws Exception {
        newEngine();
        canvas.Goto(UniverseCanvas.pt_Cont);
        // Each DOWN moves one row, and rows count from 0 like the slots.
        for (int i = 0; i < slot; i++) key(DOWN);
        key(OK);
        assertEquals(UniverseCanvas.pt_Game, canvas.init);
        return canvas.mEg;
    }

    @Test
    public void savedGameContinuesInAFreshEngine() throws Exception {
        Engine eg = playedGame(9);
        String[] saved = saveByKeys(eg, 1);
        String before = saved[0];
        String when = saved[1];

        Engine fresh = newEngine();
        assertNotSame(eg, fresh);
        // Opening CONTINUE reads the slot dates into the fresh engine, which the next line
        // compares with the saved date.
        canvas.Goto(UniverseCanvas.pt_Cont);
        assertEquals(when, fresh.saveTimeStr[1]);
        // continueSlot makes yet another engine, so the snapshot has to come from the slot and not
        // from memory.
        Engine loaded = continueSlot(1);
        // Equal text means every planet, queue, fleet, move, computer group and retreat came back
        // as it was saved.
        assertEquals(before, snapshot(loaded));
        assertEquals(9, loaded.month);
        assertEquals(3, loaded.forceId);
        // fleets keep their own life and arms, not the constructor's
        assertEquals(eg.planetData[5].pltFleet[0].fltArm[0].sortNum, loaded.planetData[5].pltFleet[0].fltArm[0].sortNum);
        assertEquals(3, loaded.planetData[9].id);
    }

    @Test
    public void secondSaveShowsItsOwnDateBesideTheFirst() throws Exception {
        Engine first = playedGame(4);
        String d1 = saveByKeys(first, 1)[1];
        Engine second = playedGame(2);
        String d0 = saveByKeys(second, 0)[1];
        // The two games have different m_time values (5 and 3), so the slots must not share one
        // date.
        assertFalse(d0.equals(d1));

        Engine fresh = newEngine();
        canvas.Goto(UniverseCanvas.pt_Cont);
        assertEquals(d0, fresh.saveTimeStr[0]);
        assertEquals(d1, fresh.saveTimeStr[1]);
        assertEquals(2, continueSlot(0).month);
    }

    @Test
    public void emptySlotLoadsNothingAndANewGameStarts() throws Exception {
        Engine eg = playedGame(5);
        gameMenu(1);
        assertEquals(UniverseCanvas.pt_ContGame, canvas.init);
        assertEquals(Engine.EMPTY_SLOT, eg.saveTimeStr[2]);
        // Two DOWNs pick slot 2, which holds no save.
        key(DOWN);
        key(DOWN);
        key(OK);
        assertEquals(UniverseCanvas.pt_Game, canvas.init);
        // These are new-game defaults, so none of the played game's state, such as its moving
        // fleet, groups or retreats, is left over.
        assertEquals(1, eg.level);
        assertEquals(1, eg.forceId);
        assertEquals(0, eg.month);
        assertNull(eg.moveFleet[0]);
        assertEquals(0, eg.bMovingFleet);
        assertEquals(0, eg.enemy_outFleetState[0]);
        assertEquals(0, eg.retreatFltState[0]);
        assertEquals(1, eg.planetData[0].planetLevel_init);
    }

    @Test
    public void loadFromPlaySoft2ReturnsToTheSameGameAndOkLoads() throws Exception {
        Engine saved = playedGame(6);
        String[] s1 = saveByKeys(saved, 1);
        String savedSnap = s1[0];

        // A shorter game is used so that its snapshot differs from the saved one.
        Engine eg = playedGame(3);
        gameMenu(1);
        assertEquals(UniverseCanvas.pt_ContGame, canvas.init);
        String running = snapshot(eg);
        assertEquals(s1[1], eg.saveTimeStr[1]);
        // SOFT2 leaves the LOAD screen without loading, and the same engine goes on unchanged.
        key(SOFT2);
        assertEquals(UniverseCanvas.pt_Game, canvas.init);
        assertSame(eg, canvas.mEg);
        assertEquals(running, snapshot(eg));

        gameMenu(1);
        key(DOWN);
        // The load goes into the running engine itself, which is why eg now matches the saved
        // snapshot.
        key(OK);
        assertEquals(UniverseCanvas.pt_Game, canvas.init);
        assertEquals(savedSnap, snapshot(eg));
    }
}
