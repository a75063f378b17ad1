import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

class UniverseCanvas extends FullCanvas implements Runnable, PlayerListener,
		CommandListener {

	Engine mEg;

	Image img_logoString, img_pointMenu, img_pt, img_map02;

	int gameWidth, gameHeight;

	boolean bTemp;

	private void drawPoint(Graphics g) {

		if (img_logoString != null) {
			switch (mEg.pointObject.pointType) {
			case 0: // 無牌子的點
				if (mEg.bViewState == 70) {
					// pointData_info keeps four consecutive entries per pose. In state 70 the
					// point is drawn at its raw position, without the camera offset.
					drawRegion_1(g, img_logoString, Engine.pointData_info[mEg.pointObject.pose * 4],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 1],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 2],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 3], 0,
							(mEg.pointObject.pX), (mEg.pointObject.pY),
							0);
				} else {
					drawRegion_1(g, img_logoString, Engine.pointData_info[mEg.pointObject.pose * 4],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 1],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 2],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 3], 0,
							(mEg.pointObject.pX - mEg.offsetX),
							(mEg.pointObject.pY - mEg.offsetY),
							0);
				}
				break;
			case 2: // 戰艦的選單
				drawRegion_1(g, img_pointMenu, Engine.menuImage_info[8 * 4],
						Engine.menuImage_info[8 * 4 + 1],
						Engine.menuImage_info[8 * 4 + 2],
						Engine.menuImage_info[8 * 4 + 3], 0,
						(mEg.pointMenuX - 1 + (mEg.pointMenu_pt * 14) - mEg.offsetX),
						(mEg.pointMenuY - 1 - mEg.offsetY),
						0);
				if (mEg.bViewState == 51 || mEg.bViewState == 61
						|| mEg.bViewState == 124) {
					drawBottomInfo(g, mEg.pointMenuName, mEg.pointMenu_pt, false,
							false, false);
				}
				else
					drawBottomInfo(g, mEg.pointMenuName, mEg.pointMenu_pt, false,
							false, true);
				break;
			case 7: // 問號
				// Question-mark poses start at entry 10, index 40, of pointData_info.
				drawRegion_1(g, img_logoString, Engine.pointData_info[40
						+ mEg.pointObject.pose * 4], Engine.pointData_info[40
						+ mEg.pointObject.pose * 4 + 1],
						Engine.pointData_info[40 + mEg.pointObject.pose * 4 + 2],
						Engine.pointData_info[40 + mEg.pointObject.pose * 4 + 3],
						0, (mEg.pointObject.pX - mEg.offsetX),
						(mEg.pointObject.pY - mEg.offsetY),
						0);
				g.setColor(0xEEF7);

				// Stroke style 1 is DOTTED. It is reset to SOLID afterwards so that later lines
				// are not dotted.
				g.setStrokeStyle(1);

				ChangeAll.DrawLine(g, (mEg.tempPointPos[0] - mEg.offsetX),
						(mEg.tempPointPos[1] - mEg.offsetY),
						(mEg.pointObject.pX - mEg.offsetX),
						(mEg.pointObject.ph_pY - mEg.offsetY));

				g.setStrokeStyle(0);

				break;
			case 8: // 行星選單
				if (mEg.bViewState == 53) {
					drawBottomInfo(g, mEg.pointMenuName, mEg.pointMenu_pt, true,
							false, false);

				} else if (mEg.bViewState == 14) {
					drawBottomInfo(g, mEg.pointMenuName, mEg.pointMenu_pt, true,
							false, true);
				}
				break;
			case 10:
				g.setColor(0xFF0000);

				// Rows are 15 px apart and the box is 14 px high, so neighbouring boxes leave a 1
				// px gap.
				ChangeAll.DrawRect(g, mEg.pointObject.pointRectX,
						mEg.pointObject.pointRectY + mEg.fldSelected * 15, 16, 14);

				break;

			case 11: // 太空船
				boolean bViewabled = false;
				if (mEg.bBattleMap) {
					// On the battle map, ships inside the top-left 65x75 area are not drawn.
					if (mEg.pointObject.pX < 65 && mEg.pointObject.pY < 75)
						bViewabled = false;
					else
						bViewabled = true;
				} else
					bViewabled = true;

				if (bViewabled && mEg.GameTurn == 0 && mEg.bViewState != 40) {
					// Entry 7 is drawn first at +2,+2, so the pose sprite at +9,+4 lands on top of
					// it.
					drawRegion_1(g, img_logoString, Engine.pointData_info[28],
							Engine.pointData_info[29], Engine.pointData_info[30],
							Engine.pointData_info[31], 0,
							(mEg.pointObject.pX + 2),
							(mEg.pointObject.pY + 2), 0);

					drawRegion_1(g, img_logoString,
							Engine.pointData_info[mEg.pointObject.pose * 4],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 1],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 2],
							Engine.pointData_info[mEg.pointObject.pose * 4 + 3],
							0, (mEg.pointObject.pX + 9),
							(mEg.pointObject.pY + 4), 0);
				}
				break;

			case 12:
				drawRegion_1(g, img_logoString, Engine.pointData_info[32],
						Engine.pointData_info[33], Engine.pointData_info[34],
						Engine.pointData_info[35], 0,
						(mEg.pointObject.pX), (mEg.pointObject.pY),
						0);
				break;

			case 13:
				drawRegion_1(g, img_logoString, Engine.pointData_info[36],
						Engine.pointData_info[37], Engine.pointData_info[38],
						Engine.pointData_info[39], 0,
						(mEg.pointObject.pX), (mEg.pointObject.pY),
						0);
				break;

			case 14:
				drawRegion_1(g, img_logoString, Engine.pointData_info[36],
						Engine.pointData_info[37], Engine.pointData_info[38],
						Engine.pointData_info[39], 0,
						(mEg.pointObject.pX), (mEg.pointObject.pY),
						0);
				break;

			case 15:// 船隊
				// Even poses use entries 3 and 6; odd poses use entries 5 and 4.
				if (mEg.pointObject.pose % 2 == 0) {
					drawRegion_1(g, img_logoString,
							Engine.pointData_info[3 * 4],
							Engine.pointData_info[3 * 4 + 1],
							Engine.pointData_info[3 * 4 + 2],
							Engine.pointData_info[3 * 4 + 3], 0,
							(mEg.pointObject.pX + 5),
							(mEg.pointObject.pY + 4), 0);

					drawRegion_1(g, img_logoString,
							Engine.pointData_info[6 * 4],
							Engine.pointData_info[6 * 4 + 1],
							Engine.pointData_info[6 * 4 + 2],
							Engine.pointData_info[6 * 4 + 3], 0,
							(mEg.pointObject.pX + 1),
							(mEg.pointObject.pY + 1), 0);

				} else {
					drawRegion_1(g, img_logoString,
							Engine.pointData_info[5 * 4],
							Engine.pointData_info[5 * 4 + 1],
							Engine.pointData_info[5 * 4 + 2],
							Engine.pointData_info[5 * 4 + 3], 0,
							(mEg.pointObject.pX + 4),
							(mEg.pointObject.pY + 3), 0);

					drawRegion_1(g, img_logoString,
							Engine.pointData_info[4 * 4],
							Engine.pointData_info[4 * 4 + 1],
							Engine.pointData_info[4 * 4 + 2],
							Engine.pointData_info[4 * 4 + 3], 0,
							(mEg.pointObject.pX),
							(mEg.pointObject.pY), 0);

				}

				int liveInfo[] = new int[2];

				// 血槽已開啟
				if (mEg.getPointState_life(liveInfo)) {
					// 血槽外框
					g.setColor(0);

					ChangeAll.FillRect(g, (mEg.pointObject.pX + 1),
							(mEg.pointObject.pY + 1), 20, 4);

					g.setColor(0xFFCE00);

					ChangeAll.FillRect(g, (mEg.pointObject.pX + 2),
							(mEg.pointObject.pY + 2), 18, 2);

					g.setColor(0x448E5F);

					// The green fill width comes straight from liveInfo[1] and is drawn over the
					// 18 px yellow track inside the 20x4 black frame.
					ChangeAll.FillRect(g, (mEg.pointObject.pX + 2),
							(mEg.pointObject.pY + 2), liveInfo[1], 2);

				}

				break;

			}
		}
		// This bar is drawn even when img_logoString is null; pt 100 selects the pt > 99 branch of
		// drawBottomInfo, which shows only menu[0].
		if (mEg.bGoingBtMenuView)
			drawBottomInfo(g, mEg.menuString[8], 100, false, false, true);
	}

	private void drawBottomInfo(Graphics g, String[] menu, int pt, boolean type,
			boolean supMoon_flag, boolean isTornoFocus) {
		// isTornoFocus = true: bar at the bottom of the screen, false: bar at the top
		// supMoon_flag = true: also draw the soft key icons on the bottom bar
		if (pt > 99) {
			g.setColor(0x2C5986);
			ChangeAll.DrawLine(g, 0, 189, gameWidth, 189);
			g.setColor(0);
			ChangeAll.FillRect(g, 0, 190, gameWidth, 17);
			g.setColor(0x2C5986);
			ChangeAll.DrawLine(g, 0, 207, gameWidth, 207);

			g.setColor(0xffffff);
			ChangeAll.DrawString(g, menu[0], 49, 191, 0);
		} else if (isTornoFocus) {
			g.setColor(0x2c5986);

			ChangeAll.DrawLine(g, 0, 189, gameWidth, 189);
			g.setColor(0);

			ChangeAll.FillRect(g, 0, 190, gameWidth, 17);
			g.setColor(0x2c5986);

			ChangeAll.DrawLine(g, 0, 207, gameWidth, 207);

			g.setColor(0xffffff);

			if (type) {

				// Items are 40 px apart, and item 2 and its triangle are shifted 4 px right. For
				// example, i = 2 puts the text at x 90 and the triangle at x 84.
				for (int i = 0; i < menu.length; i++) {
					g.setColor(0xffffff);

					if (i != 2)
						ChangeAll.DrawString(g, menu[i], 6 + 40 * i, 191,
								0);
					else
						ChangeAll.DrawString(g, menu[i], 6 + 40 * i + 4, 191,
								0);

					if (i == pt) {
						if (i != 2)
							drawTrianglePt(g, 0 + 40 * i, 195, 0);
						else
							drawTrianglePt(g, 0 + 40 * i + 4, 195, 0);
					}

				}
			} else {
				// pt must be a valid index into menu.
				ChangeAll.DrawString(g, menu[pt], 7 + 6, 191,
						0);
			}

			if (supMoon_flag) {
				drawRegion_1(g, img_pointMenu, Engine.menuImage_info[36],
						Engine.menuImage_info[37], Engine.menuImage_info[38],
						Engine.menuImage_info[39], 0, 7, 195, 0);
				drawRegion_1(g, img_pointMenu, Engine.menuImage_info[40],
						Engine.menuImage_info[41], Engine.menuImage_info[42],
						Engine.menuImage_info[43], 0, 155, 195, 0);
			}
		} else {
			g.setColor(0);

			ChangeAll.FillRect(g, 0, 0, gameWidth, 22);
			g.setColor(0x2C5986);

			ChangeAll.DrawLine(g, 0, 1, gameWidth, 1);
			ChangeAll.DrawLine(g, 0, 22, gameWidth, 22);
			g.setColor(0xffffff);

			if (type) {
				// The top bar spaces its items 70 px apart.
				for (int i = 0; i < menu.length; i++) {
					g.setColor(0xffffff);

					ChangeAll.DrawString(g, menu[i], 9 + 70 * i, 5,
							0);

					if (i == pt)
						drawTrianglePt(g, 5 + 70 * i, 9, 0);
				}
			} else {
				ChangeAll.DrawString(g, menu[pt], 8, 5, 0);
			}

		}
	}

	private void drawTrianglePt(Graphics g, int x, int y, int type) {

		// type picks the transform passed to drawRegion_1, and case 1 draws the image
		// untransformed. Any other type draws nothing.
		switch (type) {
		case 0:
			drawRegion_1(g, img_pt, 0, 0, img_pt.getWidth(),
					img_pt.getHeight(), 4, x, y, 0);
			break;
		case 1:
			ChangeAll.DrawImage(g, img_pt, x, y, 0);
			break;
		case 2:
			drawRegion_1(g, img_pt, 0, 0, img_pt.getWidth(),
					img_pt.getHeight(), 3, x, y,
					0);
			break;
		case 3:
			drawRegion_1(g, img_pt, 0, 0, img_pt.getWidth(),
					img_pt.getHeight(), 1, x, y,
					0);
			break;
		}
	}

	private void drawMovingEnemyFleet(Graphics g) {
		for (int j = 0; j < mEg.enemy_outFleet.length; j++) {
			// fleets in state 3 are not drawn
			if (mEg.enemy_outFleet[j][0] != null
					&& mEg.enemy_outFleetState[j] > 0
					&& mEg.enemy_outFleetState[j] != 3) {
				draw_smallFleet(g, mEg.enemy_outFleet[j][0].img_id, 0,
						mEg.enemy_outFleet[j][0].forceId,
						(mEg.enemy_outFleetPos[j][0] - mEg.offsetX),
						(mEg.enemy_outFleetPos[j][1] - mEg.offsetY));

			}

		}
	}

	private void draw_smallFleet(Graphics g, int flt_num, int direct, int fid,
			int x, int y) {

		// Each fleet image takes four map02_info entries, so the id is scaled to its first index.
		if (flt_num > 0)
			flt_num *= 4;

		// Any non-zero direction becomes 2.
		direct = (direct == 0 ? 0 : 2);

		drawRegion_1(g, img_map02, Engine.map02_info[flt_num],
				Engine.map02_info[flt_num + 1],
				Engine.map02_info[flt_num + 2],
				Engine.map02_info[flt_num + 3], direct, (x), (y),
				0);

		// map the force id to its badge entry in map02_info
		switch (fid) {
		case 0:
			fid = 23 * 4;
			break;
		case 1:
			fid = 21 * 4;
			break;
		case 2:
			fid = 22 * 4;
			break;
		case 3:
			fid = 20 * 4;

		}

		int ix = 0;
		int iy = 0;

		// The badge sits 5 px further right when the fleet is drawn with direct 2.
		if (direct == 0) {
			ix = 0;
			iy = 8;
		} else {
			ix = 5;
			iy = 8;
		}

		if (fid > 0) {
			drawRegion_1(g, img_map02,
					Engine.map02_info[(fid)], Engine.map02_info[(fid)
							+ 1], Engine.map02_info[(fid) + 2],
					Engine.map02_info[(fid) + 3], 0, (x + ix),
					(y + iy), 0);

		}

	}

	// 行星選單
	private void drawPlanetMenu_GO(Graphics g) {
		int temp = 0;

		// The band is 2*temp+1 px high, with white lines just outside it. For example, temp 22
		// gives a 45 px band with lines at the centre ±23.
		if (mEg.bViewState > 7 && mEg.bViewState < 10
				|| mEg.bViewState == 31) {
			switch (mEg.bViewState) {
			case 8:

				temp = 10;
				break;

			case 9:
			case 31:
				temp = 22;
				break;
			}

			g.setColor(0xffffff);
			ChangeAll.DrawLine(g, 0, gameHeight / 2 - temp - 1, gameWidth,
					gameHeight / 2 - temp - 1);
			ChangeAll.DrawLine(g, 0, gameHeight / 2 + temp + 1, gameWidth,
					gameHeight / 2 + temp + 1);

			g.setColor(0);
			ChangeAll.FillRect(g, 0, gameHeight / 2 - temp, gameWidth, (temp)
					* 2 + 1);

			if (mEg.bViewState == 31) {

				g.setColor(0xffc400);
				ChangeAll.DrawString(g, mEg.confSh[0], 25, 88,
						0);
				ChangeAll.DrawString(g, mEg.confSh[1], 76, 88,
						0);

				g.setColor(0xff0000);
				if (mEg.myAttack)
					ChangeAll.DrawString(g, "Defense to fight", 66, 108,
							0);
				else {
					ChangeAll.DrawString(g, mEg.confSh[2], 66, 108,
							0);
				}
				// Clearing the flag here lets state 32 pause again the next time it is reached.
				bTemp = false;

			}

		} else if (mEg.bViewState > 31 && mEg.bViewState < 33) {
			if (mEg.bViewState == 32) {
				// pause once when this state is first shown
				if (!bTemp) {
					delay(2000);
					bTemp = true;
				}
				temp = 10;
			}

			g.setColor(0xffffff);
			ChangeAll.DrawLine(g, 0, gameHeight / 2 - temp - 1, gameWidth,
					gameHeight / 2 - temp - 1);
			ChangeAll.DrawLine(g, 0, gameHeight / 2 + temp + 1, gameWidth,
					gameHeight / 2 + temp + 1);

			g.setColor(0);
			ChangeAll.FillRect(g, 0, gameHeight / 2 - temp, gameWidth, (temp)
					* 2 + 1);
		}
	}

}
