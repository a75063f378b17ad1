import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

class UniverseCanvas extends FullCanvas implements Runnable, PlayerListener, CommandListener {
    Engine mEg;
    Image img_logoString;
    Image img_clock;
    Image img_pointMenu;

    int gameWidth;
    int gameHeight;

    String str;

    private void drawMyFleetMoving(Graphics g) {
        // In state 13 a stationary fleet is drawn only once its x is positive. Positions are map
        // coordinates, shifted by the view offset onto the screen.
        if (mEg.bViewState == 13 && mEg.bMovingFleet == 0 && mEg.moveFleetPos[0] > 0) {
            draw_smallFleet(g, mEg.moveFlt_sld, 0, mEg.forceId, mEg.moveFleetPos[0] - mEg.offsetX, mEg.moveFleetPos[1] - mEg.offsetY);
        }
        // A fleet in motion (1 or 2) is hidden in view states 81 and 82.
        if ((mEg.bMovingFleet == 1 || mEg.bMovingFleet == 2) && mEg.bViewState != 81 && mEg.bViewState != 82) {
            draw_smallFleet(g, mEg.moveFlt_sld, 0, mEg.forceId, mEg.moveFleetPos[0] - mEg.offsetX, mEg.moveFleetPos[1] - mEg.offsetY);
        }

        // Five retreat slots; only those in state 1 are drawn.
        for (int slt = 0; slt < 5; slt++) {
            if (mEg.retreatFltState[slt] == 1) {
                draw_smallFleet(g, mEg.retreatFlt_imgId[slt], 0, mEg.forceId, mEg.retreatFltFleetPos[slt][0] - mEg.offsetX, mEg.retreatFltFleetPos[slt][1] - mEg.offsetY);
            }
        }
    }

    private void drawPlanetMenuFleet(Graphics g) {
        // Picks the window for the current view state. States 14 and 31 draw nothing here.
        if (mEg.bViewState == 10) {
            drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, "sally", mEg.fldSelected, 0, true, mEg.flt_title, null, true, mEg.flt_cls);
        } else if (mEg.bViewState == 14);
        else if (mEg.bViewState == 15) {
            if (mEg.bTemp) {
                drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, 1, Engine.menuString[4][4], mEg.fldSelected, 1, true, mEg.flt_title, mEg.planet_mat, false, null);
            } else {
                drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, 1, Engine.menuString[0][3], mEg.fldSelected, 1, true, mEg.flt_title, mEg.planet_mat, false, null);
            }
        } else if (mEg.bViewState == 16) {
            drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, Engine.menuString[1][6], mEg.fldSelected, 0, true, mEg.flt_title, mEg.planet_mat, false, null);
        } else if (mEg.bViewState == 17) {
            drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, Engine.menuString[2][5], mEg.fldSelected, 2, true, mEg.flt_title, mEg.planet_mat, false, null);
        } else if (mEg.bViewState == 18) {
            drawConfirmWindow(g, mEg.confSh);
        } else if (mEg.bViewState == 19) {
            drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, Engine.menuString[5][5], mEg.fldSelected, 3, true, mEg.flt_title, mEg.planet_mat, true, mEg.flt_cls);
        } else if (mEg.bViewState == 21) {
            drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, Engine.menuString[6][4], mEg.fldSelected, 0, true, mEg.flt_title, mEg.planet_mat, true, mEg.flt_cls);
        } else if (mEg.bViewState == 22) {
            drawFleetProperty(g, mEg.viewFldSlt, mEg.message, mEg.armList, mEg.fldSelected, true, mEg.pointObject.pY, mEg.fleet_proInfo);
            drawBottomInfo(g, mEg.pointMenuName, mEg.pointMenu_pt, true, false, true);
        } else if (mEg.bViewState == 23) {
            if (mEg.pp_flg == 0)
                drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, Engine.menuString[11][7], mEg.fldSelected, 0, true, mEg.flt_title, mEg.planet_mat, false, null);
            else
                drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, Engine.menuString[11][6], mEg.fldSelected, 0, true, mEg.flt_title, mEg.planet_mat, false, null);
        } else if (mEg.bViewState == 24) {
            drawListWindow_1(g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, Engine.menuString[10][1], mEg.fldSelected, 0, true, mEg.flt_title, mEg.planet_mat, true, mEg.flt_cls);
        } else if (mEg.bViewState == 26) {
            draw_DevelopWindow(g, mEg.confSh, mEg.fldSelected);
        } else if (mEg.bViewState == 31) ;
        else if (mEg.bViewState == 83) {
            drawFleetProperty(g, mEg.viewFldSlt, mEg.message, mEg.armList, mEg.fldSelected, true, mEg.pointObject.pY, mEg.fleet_proInfo);
        } else if (mEg.bViewState == 89) {
            drawFleetProperty(g, mEg.viewFldSlt, mEg.message, mEg.armList, mEg.fldSelected, true, mEg.pointObject.pY, mEg.fleet_proInfo);
        } else if (mEg.bViewState == 78) {
            drawListWindow_1(g, 0, null, null, 0, mEg.message, -1, 0, false, null, null, false, null);
        }
    }

    private void drawNumber_2(Graphics g, int x, int y, String num_info) {
        // Every character must be a digit 0-9, since parseInt throws on anything else, including a
        // minus sign. Glyph d uses clockData_info[d*4..d*4+3]. Digits are 5 px apart, so "42"
        // draws glyph 4 at x and glyph 2 at x+5.
        for (int i = 0; i < num_info.length(); i++) {
            drawRegion_1(g, img_clock, Engine.clockData_info[Integer.parseInt(String.valueOf(num_info.charAt(i))) * 4], Engine.clockData_info[1 + Integer.parseInt(String.valueOf(num_info.charAt(i))) * 4], Engine.clockData_info[2 + Integer.parseInt(String.valueOf(num_info.charAt(i))) * 4], Engine.clockData_info[3 + Integer.parseInt(String.valueOf(num_info.charAt(i))) * 4], 0, x + 5 * i, y, 0);
        }
    }

    int temp;
    int cur;
    int facePos;

    public void initList_var() {
        // Resets the scroll state so the next list opens at its top row; without it a new list
        // inherits the old cursor and scroll offset.
        temp = 0;
        cur = 0;
        facePos = 0;
    }

    private void drawListWindow_1(Graphics g, int pty, String[][] list_1, boolean[] list_1_slt, int viewFldSlt, String bottomStr, int slt, int bCanLR, boolean viewSoft, String[] title, String mat, boolean viewCls, byte[] cls) {
        int list_dy = 4;
        g.setColor(0);
        ChangeAll.FillRect(g, 0, 0, gameWidth, gameHeight);
        g.setColor(0x6e6e6e);
        // Dividers at x 90, 130 and 170 frame the two value columns, drawn from x 92 at a 40 px
        // pitch.
        ChangeAll.DrawLine(g, 90, 0, 90, gameHeight);
        ChangeAll.DrawLine(g, 90 + 40, 0, 90 + 40, gameHeight);
        ChangeAll.DrawLine(g, 90 + 40 * 2, 0, 90 + 40 * 2, gameHeight);
        g.setColor(0x1f3eb5);
        ChangeAll.FillRect(g, 0, 0, gameWidth, 18);
        g.setColor(0x00095d);
        ChangeAll.FillRect(g, 0, 185, gameWidth, 23);
        g.setColor(0x2c5986);
        ChangeAll.DrawLine(g, 0, 185, gameWidth, 185);
        ChangeAll.DrawLine(g, 0, gameHeight - 3, gameWidth, gameHeight - 3);
        g.setColor(0xffffff);

        if (title != null) {
            int dd = 0;
            // At most two title columns are drawn, starting at viewFldSlt and spaced 41 px. The
            // counter keeps running past two but draws nothing more.
            for (int i = viewFldSlt; i < title.length; i++) {
                if (dd < 2)
                    ChangeAll.DrawString(g, title[i], 90 + 41 * dd - 4, 2, 0);
                dd++;
            }
        }
        if (mat != null) {
            drawRegion_1(g, img_logoString, Engine.pointData_info[15 * 4], Engine.pointData_info[15 * 4 + 1], Engine.pointData_info[15 * 4 + 2], Engine.pointData_info[15 * 4 + 3], 0, 5, 6, 0);
            drawNumber_2(g, 5 + 14, 1 + 5, mat);
            if (mEg.bViewState == 24) {
                drawRegion_1(g, img_clock, Engine.clockData_info[10 * 4], Engine.clockData_info[10 * 4 + 1], Engine.clockData_info[10 * 4 + 2], Engine.clockData_info[10 * 4 + 3], 0, 45, 6, 0);
                drawNumber_2(g, 45 + 8, 1 + 5, String.valueOf(mEg.add_mat));
            }
        }

        if (bottomStr != null) {
            // Anchor 1 | 0x10 matches Graphics.HCENTER | Graphics.TOP.
            ChangeAll.DrawString(g, bottomStr, gameWidth / 2, 189, 1 | 0x10);
        }

        // temp holds the slt seen on the previous call. The cursor row cur moves first and stays
        // within 0..7. Only at an edge does facePos, the first visible row, scroll instead. Each
        // call moves them by one step whatever the size of the change in slt, so they match slt
        // only when it changes by one at a time.
        if (temp < slt) {
            if (cur < 7) {
                cur++;
            } else
                facePos++;
            temp = slt;
        } else if (temp > slt) {
            if (cur > 0) {
                cur--;
            } else
                facePos--;
            temp = slt;
        }
        int row = 0;
        row = facePos;
        if (list_1 != null) {
            for (int i = 0; i < 8; i++) {
                if (row + i < list_1.length) {
                    // In mode 3, a selected row is green, else a row whose sldFltTypes entry is 1
                    // is red. sldFltTypes is indexed by list row, so it must be at least as long
                    // as list_1.
                    if (bCanLR == 3) {
                        if (list_1_slt[row + i])
                            g.setColor(0x00ad63);
                        else if (mEg.sldFltTypes[row + i] == 1) {
                            g.setColor(0xff0000);
                        } else
                            g.setColor(0xffffff);
                    } else {
                        if (list_1_slt[row + i]) {
                            // View state 24 marks selected rows in red instead of green.
                            if (mEg.bViewState == 24)
                                g.setColor(0xff0000);
                            else
                                g.setColor(0x00ad63);
                        } else
                            g.setColor(0xffffff);
                    }
                    // Mode 2 hides the selected row's name; that row shows its sldFltTypes value
                    // instead.
                    if (bCanLR != 2 || slt != row + i)
                        ChangeAll.DrawString(g, list_1[row + i][0], 6, 25 + i * 18 + list_dy, 0);

                    if (bCanLR == 0) {
                        int tt = 0;
                        for (int k = viewFldSlt; k < list_1[row + i].length; k++) {
                            if (tt < 2)
                                ChangeAll.DrawString(g, list_1[row + i][k], 92 + (tt) * 40, 25 + i * 18 + list_dy, 0);
                            tt++;
                        }
                    } else if (bCanLR == 1) {
                        // Mode 1 always shows columns 1 and 2 and ignores viewFldSlt, so each row
                        // needs at least three entries.
                        for (int k = 1; k < 3; k++)
                            ChangeAll.DrawString(g, list_1[row + i][k], 92 + (k - 1) * 45, 25 + i * 18 + list_dy, 0);
                    } else if (bCanLR == 2) {
                        if (slt == row + i)
                            ChangeAll.DrawString(g, String.valueOf(mEg.sldFltTypes[slt]), 5 + 8, 25 + i * 18 + list_dy, 0);
                        int tt = 0;
                        for (int k = viewFldSlt; k < list_1[row + i].length; k++) {
                            if (tt < 2)
                                ChangeAll.DrawString(g, list_1[row + i][k], 92 + (tt) * 40, 25 + i * 18 + list_dy, 0);
                            tt++;
                        }
                    } else if (bCanLR == 3) {
                        int tt = 0;
                        for (int k = viewFldSlt; k < list_1[row + i].length; k++) {
                            if (tt < 2)
                                ChangeAll.DrawString(g, list_1[row + i][k], 92 + (tt) * 40, 25 + i * 18 + list_dy, 0);
                            tt++;
                        }
                    }
                    // With viewCls set, cls must be non-null and cover every list row.
                    if (viewCls) {
                        drawClass(g, cls[row + i], 5, 27 + i * 18 + list_dy);
                    }
                }
            }
        }

        if (viewSoft) {
            // Each soft-key label is drawn only while its press counter is even.
            if (mEg.softKeyPress % 2 == 0)
                drawRegion_1(g, img_pointMenu, Engine.menuImage_info[9 * 4], Engine.menuImage_info[9 * 4 + 1], Engine.menuImage_info[9 * 4 + 2], Engine.menuImage_info[9 * 4 + 3], 0, 7, 190, 0);
            if (mEg.softKeyPress2 % 2 == 0)
                drawRegion_1(g, img_pointMenu, Engine.menuImage_info[10 * 4], Engine.menuImage_info[10 * 4 + 1], Engine.menuImage_info[10 * 4 + 2], Engine.menuImage_info[10 * 4 + 3], 0, 155, 190, 0);
        }
        // slt of -1 means no selection, which skips the highlight and scroll arrows. When slt >
        // -1, list_1 must be non-null because its length is read below.
        if (slt > -1) {
            g.setColor(0xff0000);
            int moveY = 0;
            // The highlight bar follows the cursor row, starting 29 px down. It is clamped to y
            // 156 so it never reaches the bottom bar at y 185.
            moveY = cur * PointObject.ptType6Step + 25 + list_dy;
            if (moveY > 152 + list_dy)
                moveY = 152 + list_dy;
            g.setColor(0xff0000);
            ChangeAll.DrawLine(g, 0, moveY, gameWidth, moveY);
            ChangeAll.DrawLine(g, 0, moveY + PointObject.ptType6Step, gameWidth, moveY + PointObject.ptType6Step);
            ChangeAll.FillRect(g, 0, moveY, 6, 18);
            ChangeAll.FillRect(g, 170, moveY, 6, 18);
            if (facePos > 0)
                drawTrianglePt(g, 40, 21, 2);   //up
            // The down arrow shows while more than 8 rows remain from facePos onward.
            if (facePos < list_1.length - 8)
                drawTrianglePt(g, 40, 177, 3);
            // Left arrow when viewFldSlt > 1; the right arrow below shows while more than two
            // title columns lie to its right.
            if (viewFldSlt - 1 > 0)
                drawTrianglePt(g, 82, 7, 1);
        }
        if (title != null && viewFldSlt < title.length - 2) {
            drawTrianglePt(g, 168, 7, 0);
        }
    }

    private void drawConfirmWindow(Graphics g, String[] str) {
        g.setColor(0);
        ChangeAll.FillRect(g, 0, 0, gameWidth, gameHeight);
        g.setColor(0x1f3eb5);
        ChangeAll.FillRect(g, 0, 0, gameWidth, 18);
        g.setColor(0x00095d);
        ChangeAll.FillRect(g, 0, 185, gameWidth, 23);
        g.setColor(0xffffff);
        for (int i = 0; i < 3; i++)
            ChangeAll.DrawString(g, Engine.menuString[4][i], 5, 40 + i * 25, 0);
        // str needs three entries, shown in the order str[0], str[2], then str[1] with "months",
        // 25 px apart.
        ChangeAll.DrawString(g, str[0], 5 + 80, 40, 0);
        ChangeAll.DrawString(g, str[2], 5 + 80, 40 + 25, 0);
        ChangeAll.DrawString(g, new String(str[1] + "months"), 5 + 80, 40 + 50, 0);

        if (mEg.bTemp)
            ChangeAll.DrawString(g, Engine.menuString[4][4], gameWidth / 2, 187, 1 | 0x10);
        else
            ChangeAll.DrawString(g, Engine.menuString[4][3], gameWidth / 2, 187, 1 | 0x10);

        if (mEg.softKeyPress % 2 == 0)
            drawRegion_1(g, img_pointMenu, Engine.menuImage_info[9 * 4], Engine.menuImage_info[9 * 4 + 1], Engine.menuImage_info[9 * 4 + 2], Engine.menuImage_info[9 * 4 + 3], 0, 7, 190, 0);
        if (mEg.softKeyPress2 % 2 == 0)
            drawRegion_1(g, img_pointMenu, Engine.menuImage_info[10 * 4], Engine.menuImage_info[10 * 4 + 1], Engine.menuImage_info[10 * 4 + 2], Engine.menuImage_info[10 * 4 + 3], 0, 155, 190, 0);
        // The red frame marks the bottom bar as the current choice.
        g.setColor(0xff0000);
        ChangeAll.DrawLine(g, 0, 186, gameWidth, 186);
        ChangeAll.DrawLine(g, 0, 186 + 19, gameWidth, 186 + 19);
        ChangeAll.FillRect(g, 0, 186, 6, 19);
        ChangeAll.FillRect(g, 170, 186, 6, 19);
    }
}
