import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

class UniverseCanvas extends FullCanvas
    implements Runnable, PlayerListener, CommandListener {

	Engine mEg;

	int listIndex = 0;

	Image img_ui04;
	Image img_batBack;
	Image img_map02;
	Image img_ui06;

	int gameWidth;

	int move_lp;
	
	private void draw_FleetMark(Graphics g, int pos, int flt_num) { // pos: 0 user side, otherwise enemy side
		int x = 0, y = 0, w = 0, h = 0;
		int numInfo_x = 0, numInfo_y = 0, numInfo_w = 0, numInfo_h = 0;
		int forceId = 0;
		// pos names which side the caller asked for. battleAtkInfo == 1 swaps it, so when
		// battleAtkInfo is 1 the user's panel is drawn on the right (pos 1).
		if (pos == 0) {
			if (mEg.battleAtkInfo == 1) pos = 1;
			else pos = 0;
			forceId = mEg.user_forceId;
		} else { 
			if (mEg.battleAtkInfo == 1) pos = 0;
			else pos = 1;
			forceId = mEg.enemy_forceId;
		}

		int mx_live = mEg.fltMark_mxLive;
		int live = mEg.fltMark_live;
		flt_num = mEg.fltMark_sort;
		int flt_img = mEg.fltMark_imgId;
		String fleetName = Engine.fleetName[mEg.fltMark_sort];
		// Each forceId 0-3 selects its own emblem rect and number-tile rect from info_style. Any
		// other forceId leaves all eight at 0.
		if (forceId == 0) {
			x = Engine.info_style[8];
			y = Engine.info_style[9];
			w = Engine.info_style[10];
			h = Engine.info_style[11];
			numInfo_x = Engine.info_style[24];
			numInfo_y = Engine.info_style[25];
			numInfo_w = Engine.info_style[26];
			numInfo_h = Engine.info_style[27];
		} else if (forceId == 1) {
			x = Engine.info_style[4];
			y = Engine.info_style[5];
			w = Engine.info_style[6];
			h = Engine.info_style[7];
			numInfo_x = Engine.info_style[20];
			numInfo_y = Engine.info_style[21];
			numInfo_w = Engine.info_style[22];
			numInfo_h = Engine.info_style[23];
		} else if (forceId == 2) {
			x = Engine.info_style[16];
			y = Engine.info_style[17];
			w = Engine.info_style[18];
			h = Engine.info_style[19];
			numInfo_x = Engine.info_style[32];
			numInfo_y = Engine.info_style[33];
			numInfo_w = Engine.info_style[34];
			numInfo_h = Engine.info_style[35];
		} else if (forceId == 3) {
			x = Engine.info_style[12];
			y = Engine.info_style[13];
			w = Engine.info_style[14];
			h = Engine.info_style[15];
			numInfo_x = Engine.info_style[28];
			numInfo_y = Engine.info_style[29];
			numInfo_w = Engine.info_style[30];
			numInfo_h = Engine.info_style[31];
		}

		if (pos == 0) {
			drawRegion_1(g, img_ui04, Engine.info_style[0], Engine.info_style[1], 
					Engine.info_style[2]-2, Engine.info_style[3], 2, 0, 175, 0);
			drawRegion_1(g, img_ui04, x, y, w, h, 2, 88-w, 191, 0);
			// Eight number tiles at 10 px steps. The left panel runs leftward from 88-w, the right
			// panel rightward from 88.
			for (int i = 1; i < 9 ; i++) {
				drawRegion_1(g, img_ui04, numInfo_x, numInfo_y, numInfo_w, numInfo_h, 2, 88-w-(i*10), 191, 0);
			}
			g.setColor(0,0,0);
			ChangeAll.DrawString(g, fleetName, 32, 178, Graphics.HCENTER|Graphics.TOP);
			drawNumber_1(g, 4, 194, live);
			drawSingle(g, "/", 20, 193);
			drawNumber_1(g, 25, 194, mx_live);
			draw_smallFleet(g, flt_img, 0, -1, 47, 194);	
			ChangeAll.FillRect(g, 2, 200, 41, 4);
			g.setColor(255, 205, 1);
			ChangeAll.FillRect(g, 3, 201, 39, 2);
			g.setColor(1547574);
			// The bar fills 39 * live / mx_live pixels, for example live 5 of mx_live 10 gives 19.
			// The multiply comes first so integer division does not truncate to 0. mx_live must be
			// nonzero, or this throws ArithmeticException.
			ChangeAll.FillRect(g, 3, 201, (int)((39 * live)/mx_live), 2);

			drawMark(g, forceId, 67, 181);
		} else if (pos == 1) {
			drawRegion_1(g, img_ui04, Engine.info_style[0], Engine.info_style[1], Engine.info_style[2], 
					Engine.info_style[3], 0, 88, 175, 0);
			drawRegion_1(g, img_ui04, x, y, w, h, 0, 88, 191, 0);
			for (int i = 1; i < 9 ; i++) {
				drawRegion_1(g, img_ui04, numInfo_x, numInfo_y, numInfo_w, numInfo_h, 2, 88+(i*10), 191, 0);
			}
			g.setColor(0,0,0);
			ChangeAll.DrawString(g, fleetName, 144, 176, Graphics.HCENTER|Graphics.TOP);
			drawNumber_1(g, 135, 194, live);
			drawSingle(g, "/", 151, 193);
			drawNumber_1(g, 157, 194, mx_live);
			draw_smallFleet(g, flt_img, 2, -1, 113, 194);	
			ChangeAll.FillRect(g, 133, 200, 41, 4);
			g.setColor(255, 205, 1);
			ChangeAll.FillRect(g, 134, 201, 39, 2);
			g.setColor(1547574);
			// Same 39 px bar as the left panel, shifted to x 134. mx_live must be nonzero here
			// too.
			ChangeAll.FillRect(g, 134, 201, (int)((39 * live)/mx_live), 2);

			drawMark(g, forceId, 96, 181);
		}
	}
	
	private void draw_StorageBattle(Graphics g) {
		drawBack(g, true);
		drawRegion_1(g, img_batBack, 0, 0, img_batBack.getWidth(), 
				img_batBack.getHeight(), 0, gameWidth / 2 - img_batBack.getWidth()/2, 70, 0);
		g.setColor(3750201);
		if (mEg.optionData[3] == 1) {
			// battle grid lattice
			for (int i = 0; i < 208; i += 22) { 
				for (int j = 0; j < 176; j += 22) { 
					ChangeAll.DrawRect(g, j, i, 22, 22);
				}
			}
		}
		// draw fleet mark
		if (mEg.battle_plt > -1) draw_FleetMark(g, mEg.GameTurn, mEg.battle_plt);
		int ft = 0; // storage fleet obj number
		int fid = 0; // fleet id
		int direct = 2; // fleet direction
		for (int j = 0; j < mEg.st_Info.length; j++) {
			for (int i = 0; i < mEg.st_Info[j].length; i++) {
				// moveScope is read as [i][j] but drawn at x j*22, y i*22, while st_Info below is
				// read as [j][i] at x i*22. Both arrays therefore use [row][column].
				if (mEg.bViewState == 62 || mEg.battleAutoState == 1) { 
					if (mEg.moveScope[i][j] == 1) {
							drawRegion_1(g, img_ui06, 44, 0, 21, 21, 0, j*22, i*22, 0);
					}
				}
				if (mEg.bViewState == 65 || mEg.battleAutoState == 2) {
					if (mEg.moveScope[i][j] == 2) { 
							drawRegion_1(g, img_ui06, 88, 0, 21, 21, 0, j*22, i*22, 0);
					}
				}
			}
		}
		for (int j = 0; j < mEg.st_Info.length; j++) {
			for (int i = 0; i < mEg.st_Info[j].length; i++) {
				if (mEg.st_Info[j][i] > 0) {
					ft = mEg.getSt_Info_fleetObj(j, i);
					if (ft > -1 && mEg.planetData[mEg.sltPlanetNum].pltFleet[ft] != null) {
						fid = mEg.planetData[mEg.sltPlanetNum].pltFleet[ft].forceId;
						// Fleets of the battle_right force face direction 2, all others face 0.
						if (fid == mEg.battle_right)direct = 2;
						else direct = 0;
						if (fid == mEg.forceId) {
							// user force
							if (mEg.planetData[mEg.sltPlanetNum].pltFleet[ft].battle_state == 2
									&& mEg.GameTurn == 0) {
								// The +4/+7 offsets place the small fleet sprite inside its 22 px
								// cell.
								draw_smallFleet(g, mEg.planetData[mEg.sltPlanetNum].pltFleet[ft].img_id, direct, 
										-1, i*22+4, j*22+7);							
							} else {
								draw_smallFleet(g, mEg.planetData[mEg.sltPlanetNum].pltFleet[ft].img_id, direct, 
										fid, i*22+4, j*22+7);
							}
						} else {
							// enemy force
							if (mEg.planetData[mEg.sltPlanetNum].pltFleet[ft].battle_state == 2
									&& mEg.GameTurn == 2) {
								draw_smallFleet(g, mEg.planetData[mEg.sltPlanetNum].pltFleet[ft].img_id, direct, 
										-1, i*22+4, j*22+7);
							} else {
								draw_smallFleet(g, mEg.planetData[mEg.sltPlanetNum].pltFleet[ft].img_id, direct, 
										fid, i*22+4, j*22+7);
							}
						}
					}
				}
			}
		}
	}

	private void drawSetup(Graphics g) {
		String[][] strSetup = {{"music", "on", "off"}};
		g.setColor(0, 0, 0);
		ChangeAll.FillRoundRect(g, 30, 52, 115, 93, 10, 10);
		g.setColor(255,255,255);
		ChangeAll.DrawRoundRect(g, 30, 52, 115, 93, 10, 10);
		for (int i = 0; i < 1; i++) {
			g.setColor(-1);
			ChangeAll.DrawString(g, strSetup[i][0], 47, 72 + (20 * i), Graphics.TOP | Graphics.LEFT);
			if (i == 0) { // sound
				// Column 1 of strSetup is the "on" label and column 2 the "off" label.
				ChangeAll.DrawString(g, strSetup[i][mEg.isSound ? 1 : 2], 114, 72 + (20 * i), Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setColor(0xFFFF00);
		ChangeAll.DrawString(g, "YES", 42, 120, Graphics.TOP | Graphics.LEFT);
		ChangeAll.DrawString(g, "CANCEL", 88, 120, Graphics.TOP | Graphics.LEFT);
	}
	
	private void drawMovingFleet(Graphics g) {
		int direct = 0;
		if (mEg.moveFleet_forceId == mEg.battle_right) direct = 2;
		// move fleet				
		if (mEg.bViewState == 63
			    || mEg.bViewState == 124
				|| (mEg.bViewState == 65 && mEg.bAtkView)) {
			if (mEg.moveFleet_forceId == mEg.enemy_forceId) {
				// The sprite is drawn at startMovePos offset by (-7, -4), so startMovePos is not
				// the sprite's top-left corner.
				draw_smallFleet(g, mEg.planetData[mEg.sltPlanetNum].pltFleet[mEg.moveFleet_id].img_id, direct, 
						mEg.enemy_forceId, mEg.startMovePos[0]-7, mEg.startMovePos[1]-4);
			} else if (mEg.moveFleet_forceId == mEg.user_forceId) {
				draw_smallFleet(g, mEg.planetData[mEg.sltPlanetNum].pltFleet[mEg.moveFleet_id].img_id, direct, 
						mEg.user_forceId, mEg.startMovePos[0]-7, mEg.startMovePos[1]-4);
			}
			// The trail is drawn only on even move_lp. It sits behind the fleet: right of it (+5)
			// when the fleet faces 2, left of it (-10) otherwise.
			if (move_lp%2 == 0) {
				if (direct == 2) 
					drawRegion_1(g, img_map02, 86, 31, 3, 3, 2, mEg.startMovePos[0]+5, mEg.startMovePos[1], 0);
				else drawRegion_1(g, img_map02, 86, 31, 3, 3, 0, mEg.startMovePos[0]-10, mEg.startMovePos[1], 0);
			}
			// toggles between 0 and 1 so the trail blinks
			if (move_lp++ > 0) move_lp = 0;
		}		
	}

	/**
	 * Draws nothing unless bViewState is 100.
	 */
	private void battleSetup(Graphics g) {
		if (mEg.bViewState == 100) {
			String[][] strSetup = {{"music", "on", "off"}, {"animation", "on", "off"},
					{"net", "on", "off"}};
			g.setColor(255, 255, 0);
			g.setColor(0, 0, 0);
			ChangeAll.FillRoundRect(g, 23, 52, 129, 93, 10, 10);
			g.setColor(255,255,255);
			ChangeAll.DrawRoundRect(g, 23, 52, 129, 93, 10, 10);
			for (int i = 0; i < 3; i++) {
				// listIndex chooses which of the three rows gets the pointer. The rows are 18 px
				// apart.
				if (i == listIndex) drawTrianglePt(g, 30, 64 + (18 * i), 0);
				g.setColor(-1);
				ChangeAll.DrawString(g, strSetup[i][0], 40, 62 + (18 * i), Graphics.TOP | Graphics.LEFT);
				if (i == 0) { // sound
					ChangeAll.DrawString(g, strSetup[i][mEg.isSound ? 1 : 2], 121, 62 + (18 * i), Graphics.TOP | Graphics.LEFT);
				} else if (i == 1) { // battle animation
					ChangeAll.DrawString(g, strSetup[i][mEg.isBattleAni ? 1 : 2], 121, 62 + (18 * i), Graphics.TOP | Graphics.LEFT);
				} else if (i == 2) { // draw lattice
					ChangeAll.DrawString(g, strSetup[i][mEg.isDrawLattice ? 1 : 2], 121, 62 + (18 * i), Graphics.TOP | Graphics.LEFT);
				}
			}
			g.setColor(0xFFFF00);
			ChangeAll.DrawString(g, "YES", 40, 125, Graphics.TOP | Graphics.LEFT);
			ChangeAll.DrawString(g, "CANCEL", 107, 125, Graphics.TOP | Graphics.LEFT);
		}
	}
}
