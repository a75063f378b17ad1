import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

/**
 *  此类是游戏中自定义画布类
 */
class UniverseCanvas extends FullCanvas implements Runnable, PlayerListener,
		CommandListener {

	int gameWidth;
	int gameHeight;

	Engine mEg;

	/* 定义画布所用变量 */
	Image img_ui05;
	Image img_property;
	Image img_pointMenu;
	Image img_clock;

	/**
	 * Each digit d is drawn from the 4-int region at properImage_info[164 + 4*d], 5 px apart;
	 * negatives print as 0. For example, 37 uses entries 176..179 for the 3, then 192..195 for the
	 * 7.
	 */
	private void drawNumber(Graphics g, int num_x, int num_y, int numInfo,
			boolean bLiveBar, int live_x, int live_y, int liveLeft, int liveRight) {
		if (numInfo < 0) {
			numInfo = 0;
		}
		String tempNum = String.valueOf(numInfo);
		for (int i = 0; i < tempNum.length(); i++) {
			drawRegion_1(g, img_property,
					mEg.properImage_info[164
							+ 4 * Integer.parseInt(String.valueOf(tempNum
									.charAt(i)))],
					mEg.properImage_info[165
							+ 4
							* Integer.parseInt(String.valueOf(tempNum
									.charAt(i)))],
					mEg.properImage_info[166
							+ 4
							* Integer.parseInt(String.valueOf(tempNum
									.charAt(i)))],
					mEg.properImage_info[167
							+ 4
							* Integer.parseInt(String.valueOf(tempNum
									.charAt(i)))], 0, num_x + 5 * i, num_y, 0);
		}

		if (bLiveBar) {
			drawRegion_1(g, img_property, mEg.properImage_info[96],
					mEg.properImage_info[97], mEg.properImage_info[98],
					mEg.properImage_info[99], 0, live_x, live_y, 0);

		}
	}

	private void drawNumber_1(Graphics g, int num_x, int num_y, int numInfo) {
		if (numInfo < 0) {
			numInfo = 0;
		}
		String tempNum = String.valueOf(numInfo);
		for (int i = 0; i < tempNum.length(); i++) {
			// Same digit regions, trimmed by 1 px on every side and placed 4 px apart, so the
			// numbers come out tighter.
			drawRegion_1(g, img_property, mEg.properImage_info[164 + 4
					* Integer.parseInt(String.valueOf(tempNum.charAt(i)))]
					+ 1, mEg.properImage_info[165 + 4
					* Integer.parseInt(String.valueOf(tempNum.charAt(i)))]
					+ 1, mEg.properImage_info[166 + 4
					* Integer.parseInt(String.valueOf(tempNum.charAt(i)))] - 2,
					mEg.properImage_info[167
							+ 4
							* Integer.parseInt(String.valueOf(tempNum
									.charAt(i)))] - 2, 0, num_x + 4 * i, num_y,
					0);
		}
	}

	/**
	 * maxVal must be nonzero, since every width below divides by it. The 72 px bar is two 36 px
	 * halves, the second drawn with transform 4.
	 */
	private void drawBar(Graphics g, int maxVal, int curVal, int x, int y) {
		drawRegion_1(g, img_property, mEg.properImage_info[96],
				mEg.properImage_info[97], 36, mEg.properImage_info[99], 0, x, y,
				0);
		drawRegion_1(g, img_property, mEg.properImage_info[96],
				mEg.properImage_info[97], 36, mEg.properImage_info[99], 4,
				x + 36, y, 0);
		// Example with maxVal 100 and curVal 30: (50-30)*72/100 = 14, so a 14 px strip is drawn at
		// x+23.
		if (curVal <= maxVal / 2) {
			drawRegion_1(g, img_property,
					mEg.properImage_info[96] + 36,
					mEg.properImage_info[97], (maxVal / 2 - curVal) * 72
							/ maxVal, mEg.properImage_info[99], 4, x + 37
							- (maxVal / 2 - curVal) * 72 / maxVal, y, 0);
			drawRegion_1(g, img_property,
					mEg.properImage_info[96] + 36,
					mEg.properImage_info[97], 36, mEg.properImage_info[99], 0,
					x + 36, y, 0);
		} else {
			// Example with maxVal 100 and curVal 80: (100-80)*72/100 = 14 px, taken from source
			// x+58 and drawn at x+57.
			drawRegion_1(g, img_property, mEg.properImage_info[96]
					+ 72 - (maxVal - curVal) * 72 / maxVal,
					mEg.properImage_info[97],
					(maxVal - curVal) * 72 / maxVal,
					mEg.properImage_info[99], 0, x
							+ (curVal * 72 / maxVal), y, 0);
		}
	}

	private void drawSingle(Graphics g, String str, int x, int y) {
		// Matching uses ==, so only a string with the same reference as the literal draws a glyph.
		// Any other string draws nothing.
		if (str == "-") {
			drawRegion_1(g, img_property, mEg.properImage_info[152],
					mEg.properImage_info[153], mEg.properImage_info[154],
					mEg.properImage_info[155], 0, x, y, 0);
		} else if (str == "*") {
			drawRegion_1(g, img_property, mEg.properImage_info[156],
					mEg.properImage_info[157], mEg.properImage_info[158],
					mEg.properImage_info[159], 0, x, y, 0);
		} else if (str == "/") {
			drawRegion_1(g, img_property, mEg.properImage_info[160],
					mEg.properImage_info[161], mEg.properImage_info[162],
					mEg.properImage_info[163], 0, x, y, 0);
		}
	}

	private void drawClock(Graphics g) {
		int len = 0;
		String clockString = "";
		// The clock is drawn only outside battle.
		if (!mEg.bBattle) {
			drawRegion_1(g, img_clock, 0, 10, 74, 19, 0, gameWidth / 2 - 36,
					gameHeight - 19, 0);
			clockString = mEg.getClockString() + "."
					+ String.valueOf(mEg.m_time);
			g.setColor(255, 255, 255);
			len = clockString.length() / 2;
			ChangeAll.DrawString(g, clockString, gameWidth / 2,
					gameHeight - 18, Graphics.HCENTER | Graphics.TOP);
		}
	}

	private void drawPlanetLine(Graphics g) {
		g.setColor(255, 0, 0);
		// Grid lines every 32 px over a 576x640 area, shifted by the current scroll offset.
		for (int i = 0; i < 576 / 32; i++) {
			for (int j = 0; j < 640 / 32; j++) {
				ChangeAll.DrawLine(g, i * 32 - mEg.offsetX, 0 - mEg.offsetY, i
						* 32 - mEg.offsetX, 640 - mEg.offsetY);
				ChangeAll.DrawLine(g, 0 - mEg.offsetX, j * 32 - mEg.offsetY,
						576 - mEg.offsetX, j * 32 - mEg.offsetY);
			}
		}
	}

	/**
	 *  按钮的绘制函数
	 * 
	 * @param g
	 *            Graphics类的对象
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param id
	 *            为int型数组，标识了按钮的图标信息
	 */
	private void drawPointMenu(Graphics g, int x, int y, int[] id) {
		// id holds at least 5 entries, each an index into menuImage_info; -1 leaves that slot
		// empty. Icon i sits at x + 14*i.
		for (int i = 0; i < 5; i++) {
			if (i == 0 && id[0] > -1) {
				drawRegion_1(g, img_pointMenu, mEg.menuImage_info[id[i]],
						mEg.menuImage_info[id[i] + 1],
						mEg.menuImage_info[id[i] + 2],
						mEg.menuImage_info[id[i] + 3], 0, x, y, 0);

			}
			if (mEg.menuAnim >= 1 || mEg.menuAnim <= 3) {
				if (id[i] > -1) {
					drawRegion_1(g, img_pointMenu, mEg.menuImage_info[id[i]],
							mEg.menuImage_info[id[i] + 1],
							mEg.menuImage_info[id[i] + 2],
							mEg.menuImage_info[id[i] + 3], 0, x + 14 * i, y, 0);
				}
			}
		}
	}

	/** 胜利窗口 */
	void windowWin(Graphics g) { // 创建胜利窗口
		// Both result windows share the frame from resultImg_info[0..3]; only the second part
		// differs.
		drawRegion_1(g, img_ui05, mEg.resultImg_info[0],
				mEg.resultImg_info[1], mEg.resultImg_info[2],
				mEg.resultImg_info[3], 0, 34, 80, 0);
		drawRegion_1(g, img_ui05, mEg.resultImg_info[4],
				mEg.resultImg_info[5], mEg.resultImg_info[6],
				mEg.resultImg_info[7], 0, 89, 80, 0);

	}

	/** 失败窗口绘制 */
	void windowOver(Graphics g) {
		drawRegion_1(g, img_ui05, mEg.resultImg_info[0],
				mEg.resultImg_info[1], mEg.resultImg_info[2],
				mEg.resultImg_info[3], 0, 34, 80, 0);
		drawRegion_1(g, img_ui05, mEg.resultImg_info[8],
				mEg.resultImg_info[9], mEg.resultImg_info[10],
				mEg.resultImg_info[11], 0, 89, 80, 0);

	}
}
