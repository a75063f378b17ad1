import com.nokia.mid.ui.FullCanvas;
import java.util.Vector;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

class UniverseCanvas extends FullCanvas implements Runnable,
		PlayerListener, CommandListener {

	Engine mEg;

	/**
	 * Highlighted row of the current menu.
	 */
	int listIndex = 0;
	/**
	 * First visible line of the scrolling text screens.
	 */
	int startLine = 0;
	int maxLine = 0;
	Image img_back;
	Image img_logoString;
	Image[] img_bgmap;
	Image img_planet;
	Image img_pt;
	Image img_ui04;
	Image img_bg01;

	int logoCount;

	int gameWidth;
	int gameHeight;
	public static final Font mediumFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	String str;
	String[] bt_number;

	private void windowSelect(Graphics g) {
		String[][] strSelect = {{"sail", "001.01"}, {"touch", "092.04"},
				{"enemy", "175.10"}, {"strike", "305.01"}};

		String title = "choice age";

		ChangeAll.DrawImage(g, img_bg01, 0, 0, 0);
		g.setColor(255, 255, 0);
		// The loop bound decides how many title characters are stacked, one every 18 px. It must
		// not exceed title.length() or charAt throws.
		for (int i = 0; i < 6; i++) {
			ChangeAll.DrawString(g, "" + title.charAt(i), 6, 10 + 18 * i,
					Graphics.TOP | Graphics.LEFT);
		}
		// Four lines fading from light to dark grey form a shaded divider. The same pattern
		// repeats on every menu screen.
		g.setColor(134, 134, 134);
		ChangeAll.DrawLine(g, 26, 0, 26, 208);
		g.setColor(102, 102, 102);
		ChangeAll.DrawLine(g, 27, 0, 27, 208);
		g.setColor(57, 57, 57);
		ChangeAll.DrawLine(g, 28, 0, 28, 208);
		g.setColor(22, 22, 22);
		ChangeAll.DrawLine(g, 29, 0, 29, 208);

		g.setColor(134, 134, 134);
		ChangeAll.DrawLine(g, 162, 0, 162, 208);
		g.setColor(102, 102, 102);
		ChangeAll.DrawLine(g, 163, 0, 163, 208);
		g.setColor(57, 57, 57);
		ChangeAll.DrawLine(g, 164, 0, 164, 208);

		g.setColor(22, 22, 22);
		ChangeAll.DrawLine(g, 165, 0, 165, 208);

		for (int i = 0; i < 4; i++) {
			// The selected row's text is drawn in black because the colour set for DrawRect is
			// still active. Only unselected rows switch to white.
			if (listIndex == i) {
				g.setColor(0xff, 0x99, 0x00);
				ChangeAll.FillRect(g, 28, 30 + i * 32, 134, 21);
				g.setColor(0x00, 0x00, 0x00);
				ChangeAll.DrawRect(g, 28, 30 + i * 32, 134, 21);
			} else
				g.setColor(255, 255, 255);
			ChangeAll.DrawString(g, strSelect[i][0], 50, 32 + 32 * i,
					Graphics.TOP | Graphics.LEFT);
			ChangeAll.DrawString(g, strSelect[i][1], 100, 32 + 32 * i,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	private void windowCont(Graphics g) {
		String[] strCont = {"save1", "save2", "save3"};

		String title = "load";

		ChangeAll.DrawImage(g, img_bg01, 0, 0, 0);
		g.setColor(255, 255, 0);
		for (int i = 0; i < 4; i++) {
			ChangeAll.DrawString(g, "" + title.charAt(i), 6, 10 + 18 * i,
					Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(134, 134, 134);
		ChangeAll.DrawLine(g, 26, 0, 26, 208);
		g.setColor(102, 102, 102);
		ChangeAll.DrawLine(g, 27, 0, 27, 208);
		g.setColor(57, 57, 57);
		ChangeAll.DrawLine(g, 28, 0, 28, 208);
		g.setColor(22, 22, 22);
		ChangeAll.DrawLine(g, 29, 0, 29, 208);

		g.setColor(0, 0, 0);
		ChangeAll.FillRoundRect(g, 42, 52, 115, 93, 10, 10);
		g.setColor(255, 255, 255);
		ChangeAll.DrawRoundRect(g, 42, 52, 115, 93, 10, 10);
		// listIndex selects one of three save rows, so mEg.saveTimeStr needs at least three
		// entries.
		for (int i = 0; i < 3; i++) {
			if (i == listIndex)
				drawTrianglePt(g, 49, 70 + 25 * i, 0);

			g.setColor(0xffffffff); // white
			ChangeAll.DrawString(g, strCont[i], 56, 68 + 25 * i,
					Graphics.TOP | Graphics.LEFT);
			ChangeAll.DrawString(g, mEg.saveTimeStr[i], 112, 68 + 25 * i,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	private void windowSetup(Graphics g) {
		String[][] strSetup = {{"music", "on", "off"},};

		String title = "setting";

		ChangeAll.DrawImage(g, img_bg01, 0, 0, 0);
		g.setColor(255, 255, 0);
		for (int i = 0; i < 7; i++) {
			ChangeAll.DrawString(g, "" + title.charAt(i), 6, 10 + 18 * i,
					Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(134, 134, 134);
		ChangeAll.DrawLine(g, 26, 0, 26, 208);
		g.setColor(102, 102, 102);
		ChangeAll.DrawLine(g, 27, 0, 27, 208);
		g.setColor(57, 57, 57);
		ChangeAll.DrawLine(g, 28, 0, 28, 208);
		g.setColor(22, 22, 22);
		ChangeAll.DrawLine(g, 29, 0, 29, 208);

		g.setColor(0, 0, 0);
		ChangeAll.FillRoundRect(g, 42, 52, 115, 93, 10, 10);
		g.setColor(255, 255, 255);
		ChangeAll.DrawRoundRect(g, 42, 52, 115, 93, 10, 10);
		for (int i = 0; i < 1; i++) {
			g.setColor(-1);
			ChangeAll.DrawString(g, strSetup[i][0], 59, 72 + 20 * i,
					Graphics.TOP | Graphics.LEFT);
			if (i == 0) {
				// Index 1 or 2 picks "on" or "off" from the row.
				ChangeAll.DrawString(g, strSetup[i][mEg.isSound ? 1 : 2], 126,
						72 + 20 * i, Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setColor(255, 255, 0);
		ChangeAll.DrawString(g, "YES", 59, 120, Graphics.TOP
				| Graphics.LEFT);
		ChangeAll.DrawString(g, "NO", 113, 120, Graphics.TOP
				| Graphics.LEFT);

	}

	private void windowHelp(Graphics g) {
		String[] strhelp = {"operation：", "【2】、【8】", "control mark to",
				"move up or down", "【4】、【6】", "control mark to ",
				"move left or right", "【５】confirm", "【soft key right】",
				"pause or", "cancel", "【soft key left】", "confirm / menu"};

		String title = "illustration";
		// maxLine is reset on every paint from the text actually shown.
		maxLine = strhelp.length;

		ChangeAll.DrawImage(g, img_bg01, 0, 0, 0);
		g.setColor(255, 255, 0);
		for (int i = 0; i < title.length(); i++) {
			ChangeAll.DrawString(g, "" + title.charAt(i), 6, 10 + 20 * i,
					Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(134, 134, 134);
		ChangeAll.DrawLine(g, 26, 0, 26, 208);
		g.setColor(102, 102, 102);
		ChangeAll.DrawLine(g, 27, 0, 27, 208);
		g.setColor(57, 57, 57);
		ChangeAll.DrawLine(g, 28, 0, 28, 208);
		g.setColor(22, 22, 22);
		ChangeAll.DrawLine(g, 29, 0, 29, 208);

		g.setColor(255, 255, 255);
		// Always draws 11 lines from startLine, so startLine must stay within 0..maxLine-11 (0..2
		// for these 13 lines), or the array index goes out of range.
		for (int i = 0; i < 11; i++) {
			ChangeAll.DrawString(g, strhelp[i + startLine], 40, 16 + 16 * i,
					Graphics.TOP | Graphics.LEFT);
		}
		// The down arrow shows only while more lines lie below the window, and the up arrow only
		// when startLine is past the top.
		if (startLine < maxLine - 11)
			drawRegion_1(g, img_pt, 0, 0, 4, 7, 0x07, 100, 198,
					Graphics.TOP | Graphics.LEFT);
		if (startLine > 0)
			drawRegion_1(g, img_pt, 0, 0, 4, 7, 0x04, 100, 6,
					Graphics.TOP | Graphics.LEFT);
		g.setColor(255, 0, 0);
		ChangeAll.DrawString(g, "back", 140, 191, Graphics.TOP
				| Graphics.LEFT);

	}

	/**
	 * Splits s into lines no wider than drawWidth in mediumFont. A line closes either at a '\n' or
	 * at the first character whose width brings the running total to drawWidth or more. That
	 * character is left out of the closed line and starts the next one. For example, with 8 px
	 * characters and drawWidth 30, the fourth character gives 32 >= 30, so the line keeps three
	 * characters.
	 */
	public static String[] getStrings(String s, int drawWidth) {
		int begin = 0;
		int end = 0;
		int lineWidth = 0;
		int line = 0;
		Vector vS = new Vector();

		// The appended '\n' makes the loop flush the last segment. An empty s therefore yields one
		// empty line, and an s already ending in '\n' yields a trailing empty line.
		s += '\n';

		for (int i = 0; i < s.length(); i++) {

			lineWidth += mediumFont.charWidth(s.charAt(i));

			if (lineWidth >= drawWidth || s.charAt(i) == '\n') {

				end = i;

				vS.addElement(new String(s.substring(begin, end)));

				begin = i;
				if (s.charAt(i) == '\n') {
					// A newline closes its line but is skipped, not carried over as the next
					// line's first character.
					begin++;
				}
				line++;
				lineWidth = 0;
			}
		}

		String[] strs = new String[vS.size()];
		for (int i = 0; i < vS.size(); i++) {
			strs[i] = (String) vS.elementAt(i);
		}
		return strs;

	}

	private void windowIntro(Graphics g) {
		String[] strhelp = {"Starvale is a", "professional company",
				"which deals in mobile", "games and other",
				"mobile products, you ", "can find the best and ",
				"cheapest games here  ",
				"which can make your ", "game experience much ",
				"more wonderful, each ", "game is selected ",
				"carefully by our ", "professional staffs in ",
				"order to make you ", "satisfied.If you ",
				"have any questions or", "suggestions please ",
				"login our website", "www.starvale.example",
				"to find the answers", "or email us at", "support@starvale",
				".example we will be ", "always there and ", "waiting for you!"};

		String title = "about";
		// Same scroll rule as the help screen: with 25 lines startLine may range 0..14.
		maxLine = strhelp.length;

		ChangeAll.DrawImage(g, img_bg01, 0, 0, 0);
		g.setColor(255, 255, 0);
		for (int i = 0; i < title.length(); i++) {
			ChangeAll.DrawString(g, "" + title.charAt(i), 6, 10 + 18 * i,
					Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(134, 134, 134);
		ChangeAll.DrawLine(g, 22, 0, 22, 208);
		g.setColor(102, 102, 102);
		ChangeAll.DrawLine(g, 23, 0, 23, 208);
		g.setColor(57, 57, 57);
		ChangeAll.DrawLine(g, 24, 0, 24, 208);
		g.setColor(22, 22, 22);
		ChangeAll.DrawLine(g, 25, 0, 25, 208);

		g.setColor(255, 255, 255);
		for (int i = 0; i < 11; i++) {
			ChangeAll.DrawString(g, strhelp[i + startLine], 25, 16 + 16 * i,
					Graphics.TOP | Graphics.LEFT);
		}
		if (startLine < maxLine - 11)
			drawRegion_1(g, img_pt, 0, 0, 4, 7, 0x07, 100, 198,
					Graphics.TOP | Graphics.LEFT);
		if (startLine > 0)
			drawRegion_1(g, img_pt, 0, 0, 4, 7, 0x04, 100, 6,
					Graphics.TOP | Graphics.LEFT);
		g.setColor(255, 0, 0);
		ChangeAll.DrawString(g, "back", 140, 191, Graphics.TOP
				| Graphics.LEFT);

	}

	private void windowLogo(Graphics g) {

		g.translate(0, 0);
		ChangeAll.SetClip(g, 0, 0, getWidth(), getHeight());
		ChangeAll.DrawImage(g, img_back, 0, 0, Graphics.LEFT
				| Graphics.TOP);

		// Logo phases run on logoCount, each stage lasting three ticks and the full logo appearing
		// at 24. gameWidth / 2 - 68 centres the 137 px wide region; with gameWidth 176 it lands at
		// x 20.
		if (logoCount > 5 && logoCount < 9) {
			drawRegion_1(g, img_logoString, 0, 67, 25, 10, 0, -5, 90, 0);
		} else if (logoCount >= 9 && logoCount < 12) {
			drawRegion_1(g, img_logoString, 0, 67, 86, 10, 0, -5, 90, 0);
		} else if (logoCount >= 12 && logoCount < 15) {
			drawRegion_1(g, img_logoString, 0, 67, 137, 10, 0, -5, 90, 0);
			drawRegion_1(g, img_logoString, 10, 67, 127, 10, 0, 30, 90, 0);
		} else if (logoCount >= 15 && logoCount < 18) {
			drawRegion_1(g, img_logoString, 0, 67, 137, 10, 0, -5, 90, 0);
			drawRegion_1(g, img_logoString, 10, 67, 127, 10, 0, 60, 90, 0);
		} else if (logoCount >= 18 && logoCount < 21) {
			drawRegion_1(g, img_logoString, 0, 67, 137, 10, 0, gameWidth / 2
					- 68, 90, 0);
		} else if (logoCount >= 21 && logoCount < 24) {
			drawRegion_1(g, img_logoString, 0, 44, 137, 23, 0, gameWidth / 2
					- 68, 77, 0);
		} else if (logoCount >= 24 && logoCount < 30) {
			drawRegion_1(g, img_logoString, 0, 0, 137, 44, 0, gameWidth / 2
					- 68, 56, 0);
		} else if (logoCount >= 30) {
			drawRegion_1(g, img_logoString, 0, 0, 137, 44, 0, gameWidth / 2
					- 68, 56, 0);
			String ss = "";
			// Blinks the prompt, which shows for three ticks out of every six.
			if (logoCount % 6 < 3) {
				ss = "Press to start";
				drawStringX(g, ss, 88, 130, 0xffdf00, 0x0000, Graphics.HCENTER
						| Graphics.TOP);
			}
		}

	}

	// g 母版 ，str 要画的字符串 ，x,y 字符串位置，rgb1文字外部颜色，rgb2 文字内部颜色 v 文字锚点
	public void DrawStr(Graphics g, String str, int x, int y, int rgb1,
			int rgb2, int v) {

		// Four 1 px offset copies in rgb1 form an outline, and rgb2 is drawn last on top. Swapping
		// the order would hide the inner text.
		g.setColor(rgb1);
		g.drawString(str, x + 1 + ChangeAll.fill_Width, y
				+ ChangeAll.fill_Height, v);
		g.drawString(str, x - 1 + ChangeAll.fill_Width, y
				+ ChangeAll.fill_Height, v);
		g.drawString(str, x + ChangeAll.fill_Width, y + 1
				+ ChangeAll.fill_Height, v);
		g.drawString(str, x + ChangeAll.fill_Width, y - 1
				+ ChangeAll.fill_Height, v);

		g.setColor(rgb2);
		g.drawString(str, x + ChangeAll.fill_Width, y + ChangeAll.fill_Height,
				v);
	}

	private void drawStringX(Graphics g, String str, int sx, int sy, int color,
			int flag, int achor) {
		// Here flag is the outline colour and color the fill, the reverse of their order in
		// DrawStr.
		g.setColor(flag);
		ChangeAll.DrawString(g, str, sx, sy - 1, achor);
		ChangeAll.DrawString(g, str, sx, sy + 1, achor);
		ChangeAll.DrawString(g, str, sx - 1, sy, achor);
		ChangeAll.DrawString(g, str, sx + 1, sy, achor);
		g.setColor(color);
		ChangeAll.DrawString(g, str, sx, sy, achor);
	}

	/**
	 * Layers are painted back to front, so later calls cover earlier ones. Any exception ends the
	 * frame, leaving whatever was already drawn.
	 */
	private synchronized void windowGame(Graphics g) {
		try {
			g.setColor(0);
			ChangeAll.FillRect(g, 0, 0, gameWidth, gameHeight);

			drawBack(g, false);

			drawPlanet(g);
			drawMovingEnemyFleet(g);
			drawMyFleetMoving(g);

			drawPlanetMenu_GO(g);

			drawClock(g);

			drawBattle(g);

			drawMenu_1(g);
			drawPlanetMap(g);

			if (mEg.bViewState == 40) {
				draw_Battle(g);
			}

			drawPlanetMenuFleet(g);
			drawPoint(g);

			drawBattleStartAni(g);
			drawBattleEndAni(g);

			if (mEg.bViewState == 97) {
				drawSetup(g);
			}

			drawPause(g);
		} catch (Exception e) {

		}
	}

	private void drawPause(Graphics g) {
		// "paused" appears only outside battle, while Engine.bTimeCtrl is set and the view state
		// is 0 or 1.
		if (!mEg.bBattle) {
			if (Engine.bTimeCtrl
					&& (mEg.bViewState == 0 || mEg.bViewState == 1)) {
				g.setColor(0xff0000);
				ChangeAll
						.DrawString(g, "paused", gameWidth / 2, gameHeight / 2, Graphics.HCENTER
								| Graphics.TOP);
			}
		}

	}

	private void drawBack(Graphics g, boolean bBattle) {

		// Tiles are 32 px. In the map view a tile is drawn only if it overlaps the 192x224 window
		// at offsetX/offsetY. The battle view draws unscrolled tiles, limited to x < 180 and y <
		// 210.
		for (int i = 0; i < mEg.fixData.length; i++) {
			for (int j = 0; j < mEg.fixData[i].length; j++) {
				int tileX = j * 32;
				int tileY = i * 32;

				if (bBattle) {
					if (tileX < 180 && tileY < 210)
						ChangeAll.DrawImage(g,
								img_bgmap[mEg.fixData[i][j].ID], tileX, tileY,
								0);
				} else {
					// only tiles inside the visible area
					if (tileX > mEg.offsetX - 32
							&& tileX < mEg.offsetX + 192
							&& tileY > mEg.offsetY - 32
							&& tileY < mEg.offsetY + 224)
						ChangeAll.DrawImage(g,
								img_bgmap[mEg.fixData[i][j].ID], tileX
										- mEg.offsetX, tileY - mEg.offsetY, 0);
				}
			}
		}
	}

	private void drawBattleStartAni(Graphics g) {
		if (mEg.bViewState == 120) {
			g.setColor(0);
			// Black 22 px squares cover an 8x10 grid (176x220). They shrink to 18 px at pTime 2..3
			// and to 12 px at 4..5, then vanish. The banner then runs on pTime-6, so it sees
			// 0..11.
			for (int j = 0; j < 10; j++) {
				for (int i = 0; i < 8; i++) {
					if (mEg.pTime < 2) {
						ChangeAll.FillRect(g, i * 22, j * 22, 22, 22);
						continue;
					} else if (mEg.pTime < 4) {
						ChangeAll
								.FillRect(g, i * 22 + 2, j * 22 + 2, 18, 18);
						continue;
					} else if (mEg.pTime < 6) {
						ChangeAll
								.FillRect(g, i * 22 + 5, j * 22 + 5, 12, 12);
						continue;
					} else
						break;
				}
			}
			if (mEg.pTime >= 6 && mEg.pTime < 18) {
				drawAniBar(g, mEg.pTime - 6, "round one");
			}

		}
	}

	private void drawBattleEndAni(Graphics g) {
		if (mEg.bViewState == 115 && mEg.bViewState != 0
				|| mEg.bViewState == 110 && mEg.bNextViewState != 0) {
			if (mEg.pTime == 0) {
				if (mEg.bViewState == 115) {
					str = "fail";
				} else if (mEg.bViewState == 110) {
					str = "success";
				}
			}

			if (mEg.pTime >= 0 && mEg.pTime < 12) {
				drawAniBar(g, mEg.pTime, mEg.message);
			}

			// Reverse of the start effect: the banner plays during pTime 0..11, then the squares
			// grow 12, 18 and 22 px over pTime 12..17.
			if (mEg.pTime >= 12) {
				g.setColor(0);
				for (int j = 0; j < 10; j++) {
					for (int i = 0; i < 8; i++) {
						if (mEg.pTime < 14) {
							ChangeAll.FillRect(g, i * 22 + 5, j * 22 + 5, 12,
									12);
							continue;
						} else if (mEg.pTime < 16) {
							ChangeAll.FillRect(g, i * 22 + 2, j * 22 + 2,
									18, 18);
							continue;
						} else if (mEg.pTime < 18) {
							ChangeAll.FillRect(g, i * 22, j * 22, 22, 22);
							continue;
						} else
							break;
					}
				}
			}
		}
	}

	public void drawAniBar(Graphics g, int pTime, String str) {
		// For pTime 0..5, two 70 px halves slide inward 14 px every second tick: the left one at x
		// -74, -60, -46 and the right one at x 180, 166, 152. From 6 they rest at 18 and 88 and
		// meet edge to edge, and the text appears only for pTime 7..11.
		if (pTime >= 0 && pTime < 6) {
			drawRegion_1(g, img_ui04, 20, 0, 70, 16, 0, -74 + 14 * (pTime / 2),
					88, 0);
			drawRegion_1(g, img_ui04, 20, 0, 70, 16, 2, 180 + -14 * (pTime / 2), 88, 0);
		} else if (pTime >= 6 && pTime < 12) {
			drawRegion_1(g, img_ui04, 20, 0, 70, 16, 0, 18, 88, 0);
			drawRegion_1(g, img_ui04, 20, 0, 70, 16, 2, 88, 88, 0);
			if (pTime >= 7 && pTime <= 11) {
				g.setColor(0);
				ChangeAll
						.DrawString(g, str, 88, 87, Graphics.HCENTER
								| Graphics.TOP);

			}
		}

	}

	private void drawBattleNumber(Graphics g) {
		if (mEg.pTime >= 0 && mEg.pTime < 12) {

			int num = mEg.gameNumber;
			String zeroMark = "〇";
			String ss = "";
			if (num > 9) {
				num -= 10;
				if (num == 0) {
					ss = "round " + bt_number[num] + zeroMark + "";
				} else if (num < 9) {
					ss = "round " + bt_number[0] + bt_number[num] + "";
				} else if (num == 10) {
					ss = "round " + bt_number[1] + zeroMark + "";
				}
			} else
				ss = "round " + bt_number[num] + "";
			drawAniBar(g, mEg.pTime, ss);
		}
	}

	private void drawPlanet(Graphics g) {
		for (int i = 0; i < mEg.planetData.length; i++) {
			// Only planets with sort 1 and id below 4 are drawn. The id selects a row of
			// Engine.planetData_info, whose columns 1..4 give the source x, y, width and height in
			// img_planet.
			if (mEg.planetData[i].sort == 1 && mEg.planetData[i].id < 4) {
				int tileX = mEg.planetData[i].drawX * 32;
				int tileY = mEg.planetData[i].drawY * 32;

				if (tileX > mEg.offsetX - 32
						&& tileX < mEg.offsetX + 192
						&& tileY > mEg.offsetY - 32
						&& tileY < mEg.offsetY + 224) {
					drawRegion_1(g, img_planet, Engine.planetData_info[mEg.planetData[i].id][1],
							Engine.planetData_info[mEg.planetData[i].id][2],
							Engine.planetData_info[mEg.planetData[i].id][3],
							Engine.planetData_info[mEg.planetData[i].id][4], 0,
							tileX - mEg.offsetX, tileY - mEg.offsetY, 0);
				}
			}
		}
	}

}
