import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

class UniverseCanvas extends FullCanvas implements Runnable,
		PlayerListener, CommandListener {
	Engine mEg;
	Image img_back;
	Image img_property;
	Image img_play01;
	Image img_play02;
	int gameWidth;
	int gameHeight;

	/**
	 * Draws the full-screen fleet detail page over a black fill. arm_list rows need five strings
	 * each; null rows are skipped.
	 */
	private void drawFleetProperty(Graphics g, int forceId, String fltName,
			String[][] arm_list, int slt, boolean pt, int pty, short[] flt_Info) {
		int tempx = 0, tempy = 0, temph = 0, tempw = 0, dy = 0;
		// flt_Info layout: 0 sort (stored zero-based, so fleetSort is one-based), 1-2 exp/max, 3-4
		// max/current life, 5-6 def, 7-8 hor, 9-10 speed, 11 grade, 12 planet index. It needs at
		// least 13 entries.
		int fleetSort = flt_Info[0] + 1, expVal = flt_Info[1], expMax = flt_Info[2], maxLive = flt_Info[3], curLive = flt_Info[4];
		int nGrade = flt_Info[11], maxdef = flt_Info[5], curdef = flt_Info[6], maxhor = flt_Info[7], curhor = flt_Info[8];
		int maxspeed = flt_Info[9], curspeed = flt_Info[10];
		g.setColor(0);
		ChangeAll.FillRect(g, 0, 0, gameWidth, gameHeight);

		// The backdrop region comes from columns 9-12 of the fleet's planet row.
		drawRegion_1(g, img_back, Engine.planetData_info[flt_Info[12]][9],
				Engine.planetData_info[flt_Info[12]][10],
				Engine.planetData_info[flt_Info[12]][11],
				Engine.planetData_info[flt_Info[12]][12], 0, 8, 2, 0);
		g.setColor(0xffffff);
		ChangeAll.DrawString(g, fltName, 31, 4, 0);
		drawNumber_1(g, 130, 5, curLive);
		drawSingle(g, "/", 146, 5);
		drawNumber_1(g, 152, 5, maxLive);
		drawBar(g, maxLive, curLive, 96, 13);
		// Shifts every element below the header down 5 px.
		dy = 5;

		drawRegion_1(g, img_property, Engine.properImage_info[16],
				Engine.properImage_info[17], Engine.properImage_info[18],
				Engine.properImage_info[19], 0, 0, 22 + dy, 0);
		drawRegion_1(g, img_property, Engine.properImage_info[16],
				Engine.properImage_info[17], Engine.properImage_info[18],
				Engine.properImage_info[19], 0, 20, 22 + dy, 0);

		for (int i = 0; i < 5; i++) {
			drawRegion_1(g, img_property, Engine.properImage_info[24],
					Engine.properImage_info[25], Engine.properImage_info[26],
					Engine.properImage_info[27], 0, 49 + i
							* Engine.properImage_info[26], 22 + dy, 0);
		}

		g.setColor(0xcccc33);
		ChangeAll.FillRect(g, 0, 47 + dy, 43, 52);

		for (int i = 0; i < 5; i++) {
			drawRegion_1(g, img_property, Engine.properImage_info[24],
					Engine.properImage_info[25], Engine.properImage_info[26],
					Engine.properImage_info[27], 2,
					i * Engine.properImage_info[26], 99 + dy, 0);
		}
		drawRegion_1(g, img_property, Engine.properImage_info[16],
				Engine.properImage_info[17], Engine.properImage_info[18],
				Engine.properImage_info[19], 2, gameWidth
						- Engine.properImage_info[18], 92 + dy, 0);
		drawRegion_1(g, img_property, Engine.properImage_info[16],
				Engine.properImage_info[17], Engine.properImage_info[18],
				Engine.properImage_info[19], 2, 125, 92 + dy, 0);

		// fleetImg_info is indexed by fleetSort - 1, which equals flt_Info[0]. Sorts 1-10 come
		// from img_play01, most others from img_play02. Sorts 15, 16, 21 and 22 are drawn as two
		// layered regions instead.
		if (fleetSort < 11) {
			drawRegion_1(g, img_play01, Engine.fleetImg_info[fleetSort - 1][0],
					Engine.fleetImg_info[fleetSort - 1][1],
					Engine.fleetImg_info[fleetSort - 1][2],
					Engine.fleetImg_info[fleetSort - 1][3], 0, 115, 67
							- Engine.fleetImg_info[fleetSort - 1][3] / 2 + dy,
					Graphics.HCENTER | Graphics.TOP);
		} else if (fleetSort != 15 && fleetSort != 16 && fleetSort != 21
				&& fleetSort != 22) {
			drawRegion_1(g, img_play02, Engine.fleetImg_info[fleetSort - 1][0],
					Engine.fleetImg_info[fleetSort - 1][1],
					Engine.fleetImg_info[fleetSort - 1][2],
					Engine.fleetImg_info[fleetSort - 1][3], 4, 115, 67
							- Engine.fleetImg_info[fleetSort - 1][3] / 2 + dy,
					Graphics.HCENTER | Graphics.TOP);
		} else if (fleetSort == 15) {
			// Entry 21 is drawn as the base at x 120, and the ship is placed to its left.
			drawRegion_1(g, img_play02, Engine.fleetImg_info[21][0],
					Engine.fleetImg_info[21][1], Engine.fleetImg_info[21][2],
					Engine.fleetImg_info[21][3], 4, 120, 67
							- Engine.fleetImg_info[fleetSort - 1][3] / 2 + dy,
					Graphics.HCENTER | Graphics.TOP);
			drawRegion_1(g, img_play02, Engine.fleetImg_info[fleetSort - 1][0],
					Engine.fleetImg_info[fleetSort - 1][1],
					Engine.fleetImg_info[fleetSort - 1][2],
					Engine.fleetImg_info[fleetSort - 1][3], 4,
					120 - Engine.fleetImg_info[fleetSort - 1][2]
							- Engine.fleetImg_info[21][2] / 2, 67
							- Engine.fleetImg_info[fleetSort - 1][3] / 2 + 3 + dy,
					0);
		} else if (fleetSort == 16) {
			drawRegion_1(g, img_play02, Engine.fleetImg_info[21][0],
					Engine.fleetImg_info[21][1], Engine.fleetImg_info[21][2],
					Engine.fleetImg_info[21][3], 4, 120, 67
							- Engine.fleetImg_info[fleetSort - 1][3] / 2 + dy,
					Graphics.HCENTER | Graphics.TOP);
			drawRegion_1(g, img_play02, Engine.fleetImg_info[fleetSort - 1][0],
					Engine.fleetImg_info[fleetSort - 1][1],
					Engine.fleetImg_info[fleetSort - 1][2],
					Engine.fleetImg_info[fleetSort - 1][3], 4,
					120 - Engine.fleetImg_info[fleetSort - 1][2]
							- Engine.fleetImg_info[21][2] / 2, 67
							- Engine.fleetImg_info[fleetSort - 1][3] / 2 + 10
							+ dy, 0);
		} else if (fleetSort == 21 || fleetSort == 22) {
			// Sorts 21 and 22 share entries 20 and 24 of img_play01 rather than their own rows.
			drawRegion_1(g, img_play01, Engine.fleetImg_info[20][0],
					Engine.fleetImg_info[20][1], Engine.fleetImg_info[20][2],
					Engine.fleetImg_info[20][3], 4, 115, 67
							- Engine.fleetImg_info[20][3] / 2 + dy,
					Graphics.HCENTER | Graphics.TOP);
			drawRegion_1(g, img_play01, Engine.fleetImg_info[24][0],
					Engine.fleetImg_info[24][1], Engine.fleetImg_info[24][2],
					Engine.fleetImg_info[24][3], 0, 131
							- Engine.fleetImg_info[20][2] / 2, 67
							- Engine.fleetImg_info[20][3] / 2 + 24 + dy, 0);
		}
		// Each force has a 16-int block starting at 12, holding x, y, w and h. For example,
		// forceId 0 uses 12..15 and forceId 1 uses 28..31.
		tempx = Engine.properImage_info[12 + forceId * 16];
		tempy = Engine.properImage_info[13 + forceId * 16];
		tempw = Engine.properImage_info[14 + forceId * 16];
		temph = Engine.properImage_info[15 + forceId * 16];

		drawRegion_1(g, img_property, tempx, tempy, tempw, temph, 0, 0, 26
				+ dy, 0);

		g.setColor(0, 0, 0);
		ChangeAll.FillRect(g, 4, 38 + dy, 35, 3);
		g.setColor(0, 102, 255);
		ChangeAll.FillRect(g, 5, 39 + dy, 33, 1);
		g.setColor(0, 204, 0);
		// expMax must be nonzero. The fill is scaled to the 33 px track, so expVal 50 of expMax
		// 100 gives 16 px after truncation.
		ChangeAll.FillRect(g, 5, 39 + dy, (expVal * 33 / expMax), 1);
		drawClass(g, nGrade, 105, 26 + dy);

		g.setColor(0);
		// Anchor 24 is Graphics.TOP | Graphics.RIGHT, so the name ends at x 176.
		ChangeAll.DrawString(g, fltName, 176, 24 + dy, 24);

		drawRegion_1(g, img_property, Engine.properImage_info[140],
				Engine.properImage_info[141], Engine.properImage_info[142],
				Engine.properImage_info[143], 0, 3, 54 + dy, 0);
		// Stat values are right-aligned at x 40, next to their icons.
		ChangeAll.DrawString(g, "" + curdef, 40, 48 + dy, Graphics.TOP | Graphics.RIGHT);

		drawRegion_1(g, img_property, Engine.properImage_info[144],
				Engine.properImage_info[145], Engine.properImage_info[146],
				Engine.properImage_info[147], 0, 3, 69 + dy, 0);
		ChangeAll.DrawString(g, "" + curhor, 40, 63 + dy, Graphics.TOP | Graphics.RIGHT);

		drawRegion_1(g, img_property, Engine.properImage_info[148],
				Engine.properImage_info[149], Engine.properImage_info[150],
				Engine.properImage_info[151], 0, 3, 85 + dy, 0);
		ChangeAll.DrawString(g, "" + curspeed, 40, 77 + dy, Graphics.TOP | Graphics.RIGHT);

		g.setColor(0x4D4D4D);
		ChangeAll.DrawLine(g, 91, 116 + dy, 91, 180 + dy);
		ChangeAll.DrawLine(g, 106, 116 + dy, 106, 180 + dy);
		ChangeAll.DrawLine(g, 135, 116 + dy, 135, 180 + dy);
		ChangeAll.DrawLine(g, 150, 116 + dy, 150, 180 + dy);
		ChangeAll.DrawLine(g, 171, 116 + dy, 171, 180 + dy);
		g.setColor(0x663300);
		ChangeAll.DrawLine(g, 0, 180 + dy, gameWidth, 180 + dy);

		g.setColor(0);
		ChangeAll.DrawString(g, "WEAPON", 17, 100 + dy, 0);
		ChangeAll.DrawString(g, "DS", 87, 100 + dy, 0);
		ChangeAll.DrawString(g, "AT", 111, 100 + dy, 0);
		ChangeAll.DrawString(g, "SE", 132, 100 + dy, 0);
		ChangeAll.DrawString(g, "PY", 153, 100 + dy, 0);

		g.setColor(0xffffff);
		int num = 25, moveY = 0;
		// Row i is always at y 125 + i * 25, even when earlier rows are null. This keeps the slt
		// highlight aligned with the row indices.
		for (int i = 0; i < arm_list.length; i++) {
			if (arm_list[i] == null)
				continue;
			g.setColor(0xffffff);
			ChangeAll.DrawString(g, arm_list[i][0], 6, 125 + i * num, 0);
			ChangeAll.DrawString(g, arm_list[i][1], 100, 125 + i * num, Graphics.TOP
					| Graphics.HCENTER);
			ChangeAll.DrawString(g, arm_list[i][2], 122, 125 + i * num, Graphics.TOP
					| Graphics.HCENTER);
			ChangeAll.DrawString(g, arm_list[i][3], 144, 125 + i * num, Graphics.TOP
					| Graphics.HCENTER);
			ChangeAll.DrawString(g, arm_list[i][4], 162, 125 + i * num, Graphics.TOP
					| Graphics.HCENTER);
		}
		// The highlight is only drawn when pt is set and a pointer target exists.
		if (pt && mEg.pointObject.pointType > -1) {
			g.setColor(0xff0000);
			moveY = slt * num + 125;

			g.setColor(0xff0000);
			ChangeAll.DrawLine(g, 0, moveY, gameWidth, moveY);
			ChangeAll.DrawLine(g, 0, moveY + num - 7, gameWidth, moveY + num - 7);
			// The highlight band is num - 7 = 18 px tall, with end caps at both edges.
			ChangeAll.FillRect(g, 0, moveY, 6, num - 7);
			ChangeAll.FillRect(g, 170, moveY, 6, num - 7);
		}
	}

	private void drawPlanetMap(Graphics g) {
		// Nothing is drawn, not even the clear, unless bViewState is 70.
		if (mEg.bViewState == 70) {
			g.setColor(0);
			ChangeAll.FillRect(g, 0, 0, gameWidth, gameHeight);
			for (int i = 0; i < mEg.planetData.length; i++) {
				// Only planets with a positive sort and an owner id of 0-3 are plotted, one colour
				// per id.
				if (mEg.planetData[i].sort > 0 && mEg.planetData[i].id < 4) {
					switch (mEg.planetData[i].id) {
					case 0: {
						g.setColor(0xff0000);
						break;
					}
					case 1: {
						g.setColor(0xff);
						break;
					}
					case 2: {
						g.setColor(0xff9900);
						break;
					}
					case 3: {
						g.setColor(0xff00);
						break;
					}
					}
					// Each grid cell is 9x10 px, offset by (5, 8). For example, drawX 2 and drawY
					// 3 give an 8x8 square at (23, 38).
					ChangeAll.FillRect(g, mEg.planetData[i].drawX * 9 + 5,
							mEg.planetData[i].drawY * 10 + 8, 8, 8);
				}
			}
		}
	}
}
