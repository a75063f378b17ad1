import com.nokia.mid.ui.FullCanvas;
import java.util.Hashtable;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

class UniverseCanvas extends FullCanvas implements Runnable, PlayerListener, CommandListener {
    Engine mEg;
    Image img_ui04, img_back, img_planetInfo, img_logoString;

    private void drawMenu_1(Graphics g) {
        int i;
        int x, y;
        int[] temp = new int[5];
        // Nothing is drawn while menuAnim is 0. Its value also sets the bar's vertical offset
        // through planetData_info[0][13 + menuAnim].
        if (mEg.menuAnim != 0) {
            //取得当前显示点数坐标
            if (mEg.bDel) {
                x = mEg.pointTempMenuX;
                y = mEg.pointTempMenuY;
            } else {
                x = mEg.pointMenuX;
                y = mEg.pointMenuY;

            }

            // Slots that no branch fills stay -1, so each menu passes drawPointMenu only as many
            // entries as it sets.
            for (i = 0; i < 5; i++) {
                temp[i] = -1;
            }
            if (mEg.bViewState < 1 && mEg.bViewState > -1) {
                // forceId is passed as the level too, so forces 0 to 3 draw 0 to 3 level marks.
                draw_topMenu(g, mEg.forceId, mEg.forceId, 0, Engine.planetData_info[0][13 + mEg.menuAnim], false, 0, mEg.menuAnim, mEg.confSh);
                int strX = 0;
                int strY = 0;
                g.setColor(0xffffff);
                String planet_Name = "";
                switch (mEg.forceId) {
                    case 0:
                        planet_Name = "STAR";
                        break;
                    case 1:
                        planet_Name = "EARTH";
                        break;
                    case 3:
                        planet_Name = "MOON";
                        break;
                }
                strX = 49;
                // Slides the title down 4 px per animation step, so menuAnim 3 gives y 4.
                strY = -8 + mEg.menuAnim * 4;
                // The x is nudged left by half the name length, so "EARTH" is drawn centred at 47.
                // Force 2 has no name and draws an empty string.
                ChangeAll.DrawString(g, planet_Name, strX - planet_Name.length() / 2, strY, Graphics.HCENTER | Graphics.TOP);
            } else if (mEg.bViewState < 2) {
                draw_topMenu(g, mEg.pltforce, mEg.pltLevel, 0, Engine.planetData_info[0][13 + mEg.menuAnim], true,
                        0, mEg.menuAnim, mEg.muView_Info);
                g.setColor(0xffffff);
                ChangeAll.DrawString(g, mEg.viewPltName, 49, -8 + mEg.menuAnim * 4, Graphics.HCENTER | Graphics.TOP);
            } else if (mEg.bViewState < 3) {
                temp[0] = 16;
                temp[1] = 20;
                temp[2] = 24;
                temp[3] = 80;
                // States 2, 3, 81 and 87 subtract the view offset from the point, while states
                // 124, 61 and 51 use it unshifted.
                x = x - mEg.offsetX;
                y = y - mEg.offsetY;
                drawPointMenu(g, x, y, temp);
            } else if (mEg.bViewState < 4) {
                temp[0] = 4;
                temp[1] = 64;
                temp[2] = 68;
                temp[3] = 12;
                temp[4] = 28;
                x = x - mEg.offsetX;
                y = y - mEg.offsetY;
                drawPointMenu(g, x, y, temp);
            } else if (mEg.bViewState == 81) {

                temp[0] = 44;
                temp[1] = 72;
                temp[2] = 56;
                temp[3] = 60;
                x = x - mEg.offsetX;
                y = y - mEg.offsetY;
                drawPointMenu(g, x, y, temp);
            } else if (mEg.bViewState == 82) {
                draw_RightFleetMenu(g, mEg.forceId, 0, 0, 0, true);
            } else if (mEg.bViewState == 87) {

                temp[0] = 56;
                x = x - mEg.offsetX;
                y = y - mEg.offsetY;
                drawPointMenu(g, x, y, temp);
            } else if (mEg.bViewState == 88) {
                draw_RightFleetMenu(g, mEg.enemy_outFleet_forceId, 0, 0, 0, false);
            } else if (mEg.bViewState == 124) {
                temp[0] = 84;
                temp[1] = 88;
                temp[2] = 52;
                drawPointMenu(g, x, y, temp);
            } else if (mEg.bViewState == 61) {
                // Each higher menu_state drops the first entry of the list. With retreatFlag set,
                // 60 is appended at the end. State 4 shows only 56 whatever the flag.
                if (mEg.menu_state == 1) {
                    if (mEg.retreatFlag) {
                        temp[0] = 20;
                        temp[1] = 48;
                        temp[2] = 56;
                        temp[3] = 60;
                    } else {
                        temp[0] = 20;
                        temp[1] = 48;
                        temp[2] = 56;
                    }
                } else if (mEg.menu_state == 2) {
                    if (mEg.retreatFlag) {
                        temp[0] = 48;
                        temp[1] = 56;
                        temp[2] = 60;
                    } else {
                        temp[0] = 48;
                        temp[1] = 56;
                    }
                } else if (mEg.menu_state == 3) {
                    if (mEg.retreatFlag) {
                        temp[0] = 56;
                        temp[1] = 60;
                    } else {
                        temp[0] = 56;
                    }
                } else if (mEg.menu_state == 4) {
                    temp[0] = 56;
                }
                drawPointMenu(g, x, y, temp);
            } else if (mEg.bViewState == 51) {
                //draw select command menu--------------------------------
                temp[0] = 0;
                temp[1] = 4;
                temp[2] = 8;
                temp[3] = 12;
                temp[4] = 28;
                drawPointMenu(g, x, y, temp);
            }
        }
    }

    /**
     * Indexed [force][shade][r, g, b]. draw_topMenu uses shades 0 to 4 in turn for its bands, so
     * each force needs all five rows.
     */
    static final int[][][] menuColorArr = new int[][][]{
            {
                    {0x3c, 0x7, 0xd},
                    {0x55, 0x17, 0x1e},
                    {0x89, 0x23, 0x2f},
                    {0x76, 0, 0xc},
                    {0xa7, 0x30, 0x3e}},
            {
                    //深蓝色
                    {0x7, 0x9, 0x3c},
                    {0x17, 0x19, 0x55},
                    {0x23, 0x27, 0x89},
                    {0, 0x3, 0x76},
                    {0x30, 0x34, 0xa7}},
            {
                    //橙色
                    {0x3c, 0x2d, 0x7},
                    {0x55, 0x44, 0x17},
                    {0x89, 0x6c, 0x23},
                    {0x76, 0x56, 0x00},
                    {0xa7, 0x85, 0x30}},
            {
                    //草绿色
                    {0xd, 0x3c, 0x7},
                    {0x1e, 0x55, 0x17},
                    {0x2f, 0x89, 0x2d},
                    {0xc, 0x76, 0},
                    {0x3e, 0xa7, 0x30}
            }
    };
    int move_lp;
    int bltX;
    int myoffset;
    int enoffset;
    int expVal0;
    int expVal1;
    int[][] fireSort;
    boolean bTemp;
    int temp;
    int cur;
    int facePos;
    static Hashtable configHashTable;

    private void draw_topMenu(Graphics g, int fid, int pLevel, int dx, int dy, boolean bType, int markX, int markY, String[] info) {
        int std1 = 0;
        int std2 = 0;
        // fid must be 0..3, because menuColorArr[fid] is read right after and any other value
        // throws ArrayIndexOutOfBoundsException.
        switch (fid) {
            case 0:
                std1 = 24;
                std2 = 44;
                break;
            case 1:
                std1 = 20;
                std2 = 28;
                break;
            case 2:
                std1 = 32;
                std2 = 52;
                break;
            case 3:
                std1 = 28;
                std2 = 36;
                break;
        }

        /***********************set left top menu color*************************/
        g.setColor(menuColorArr[fid][0][0], menuColorArr[fid][0][1], menuColorArr[fid][0][2]);
        // The colour fills use only dy, while dx shifts only the image regions. Every shown caller
        // passes dx 0.
        ChangeAll.FillRect(g, 0, dy + 0, 176, 7);

        g.setColor(menuColorArr[fid][1][0], menuColorArr[fid][1][1], menuColorArr[fid][1][2]);

        ChangeAll.FillRect(g, 0, dy + 7, 176, 12);
        ChangeAll.FillRect(g, 30, dy + 7, 20, 6);

        g.setColor(menuColorArr[fid][2][0], menuColorArr[fid][2][1], menuColorArr[fid][2][2]);

        ChangeAll.FillRect(g, 30, dy + 13, 35, 6);

        g.setColor(menuColorArr[fid][3][0], menuColorArr[fid][3][1], menuColorArr[fid][3][2]);

        ChangeAll.FillRect(g, 0, dy + 16, 23, 11);
        ChangeAll.FillRect(g, 70, dy + 16, 110, 11);

        g.setColor(0x95, 0x95, 0x95);
        ChangeAll.FillRect(g, 0, dy + 14, 25, 1);
        ChangeAll.FillRect(g, 73, dy + 14, 110, 1);
        ChangeAll.FillRect(g, 0, dy + 27, 24, 1);
        ChangeAll.FillRect(g, 70, dy + 27, 120, 1);

        g.setColor(0x3b, 0x3b, 0x3b);
        ChangeAll.FillRect(g, 0, dy + 15, 25, 1);
        ChangeAll.FillRect(g, 73, dy + 15, 110, 1);
        ChangeAll.FillRect(g, 0, dy + 28, 24, 1);
        ChangeAll.FillRect(g, 70, dy + 28, 120, 1);

        // The same region is drawn twice, at x 23 and at x 59, with transform argument 0 and then
        // 4.
        drawRegion_1(g, img_back, Engine.proImage_info[std2], Engine.proImage_info[std2 + 1], Engine.proImage_info[std2 + 2], Engine.proImage_info[std2 + 3], 0, dx + 23, dy + 1, 0);
        drawRegion_1(g, img_back, Engine.proImage_info[std2], Engine.proImage_info[std2 + 1], Engine.proImage_info[std2 + 2], Engine.proImage_info[std2 + 3], 4, dx + 59, dy + 1, 0);

        g.setColor(menuColorArr[fid][4][0], menuColorArr[fid][4][1], menuColorArr[fid][4][2]);
        ChangeAll.FillRect(g, 32, dy + 19, 31, 4);
        g.setColor(0x95, 0x95, 0x95);
        ChangeAll.FillRect(g, 32, dy + 23, 32, 1);
        g.setColor(0x3b, 0x3b, 0x3b);
        ChangeAll.FillRect(g, 32, dy + 24, 32, 1);


        if (bType) {
            drawRegion_1(g, img_planetInfo, 0, 0, 8, 8, 0, dx + 79, dy + 3, 0);
            drawRegion_1(g, img_planetInfo, 8, 0, 8, 8, 0, dx + 112, dy + 3, 0);
            drawRegion_1(g, img_planetInfo, 16, 0, 8, 8, 0, dx + 145, dy + 3, 0);

            drawRegion_1(g, img_logoString, Engine.pointData_info[52], Engine.pointData_info[53], Engine.pointData_info[54], Engine.pointData_info[55],
                    0, dx + Engine.pointData_info[52], dy + Engine.pointData_info[53], 0);
            drawRegion_1(g, img_logoString, Engine.pointData_info[56], Engine.pointData_info[57], Engine.pointData_info[58], Engine.pointData_info[59],
                    0, dx + Engine.pointData_info[56], dy + Engine.pointData_info[57], 0);
            drawRegion_1(g, img_logoString, Engine.pointData_info[60], Engine.pointData_info[61], Engine.pointData_info[62], Engine.pointData_info[63],
                    0, dx + Engine.pointData_info[60], dy + Engine.pointData_info[61], 0);

            // Exactly two entries draw one row. Any other length needs at least six entries, all
            // of which must parse as ints or Integer.parseInt throws NumberFormatException.
            if (info.length == 2) {

                // Integer division: markY 3 gives y 4 and markY 5 gives y 7. The second row below
                // uses markY * 6, which gives 18 for markY 3.
                drawNumber(g, 90, (markY * 3) / 2, Integer.parseInt(info[0]), false, 0, 0, 0, 0);
                drawNumber(g, 88 + 34, (markY * 3) / 2, Integer.parseInt(info[1]), false, 0, 0, 0, 0);

            } else {
                //赫星资源表示
                drawNumber(g, 90, (markY * 3) / 2, Integer.parseInt(info[0]), false, 0, 0, 0, 0);
                drawNumber(g, 88 + 34, (markY * 3) / 2, Integer.parseInt(info[1]), false, 0, 0, 0, 0);
                drawNumber(g, 155, (markY * 3) / 2, Integer.parseInt(info[2]), false, 0, 0, 0, 0);

                drawNumber(g, 88, markY * 6, Integer.parseInt(info[3]), false, 0, 0, 0, 0);
                drawNumber(g, 88 + 28, markY * 6, Integer.parseInt(info[4]), false, 0, 0, 0, 0);
                drawNumber(g, 150, markY * 6, Integer.parseInt(info[5]), false, 0, 0, 0, 0);
            }
            // A pLevel below 0 draws no marks. Marks sit 4 px apart from x 36, so pLevel 3 places
            // them at 36, 40 and 44.
            if (pLevel > -1) {
                int i;
                // Forces 0 and 2 use the mark region at proImage_info[72..75], and forces 1 and 3
                // use [68..71].
                if (fid == 0 || fid == 2) {
                    for (i = 0; i < pLevel; i++) {
                        drawRegion_1(g, img_back, Engine.proImage_info[72], Engine.proImage_info[73], Engine.proImage_info[74], Engine.proImage_info[75],
                                0, dx + 36 + 4 * i, dy + 18, 0);
                    }
                } else {
                    for (i = 0; i < pLevel; i++) {
                        drawRegion_1(g, img_back, Engine.proImage_info[68], Engine.proImage_info[69], Engine.proImage_info[70], Engine.proImage_info[71],
                                0, dx + 36 + 4 * i, dy + 18, 0);
                    }
                }
            }
        } else {
            drawRegion_1(g, img_logoString, Engine.pointData_info[52], Engine.pointData_info[53], Engine.pointData_info[54], Engine.pointData_info[55],
                    0, dx + 86, dy + 5, 0);
            drawRegion_1(g, img_back, Engine.proImage_info[64], Engine.proImage_info[65], Engine.proImage_info[66], Engine.proImage_info[67],
                    0, dx + 117, dy + 5, 0);

            // info[1] is drawn at the left position and info[0] at the right, the reverse of the
            // bType branch. Only these two entries are read here.
            drawNumber(g, 99, markY * 3 - 4, Integer.parseInt(info[1]), false, 0, 0, 0, 0);
            drawNumber(g, 129, markY * 3 - 4, Integer.parseInt(info[0]), false, 0, 0, 0, 0);
        }

        // Force 0 uses planetData_info row 0 and every other force uses row fid - 1, so forces 0
        // and 1 share the same logo region.
        if (fid == 0) {
            drawRegion_1(g, img_back, Engine.planetData_info[fid][9], Engine.planetData_info[fid][10], Engine.planetData_info[fid][11], Engine.planetData_info[fid][12],
                    0, 3 + markX, -1 + markY, 0);
        } else {
            drawRegion_1(g, img_back, Engine.planetData_info[fid - 1][9], Engine.planetData_info[fid - 1][10], Engine.planetData_info[fid - 1][11], Engine.planetData_info[fid - 1][12],
                    0, 3 + markX, -1 + markY, 0);
        }

    }

    private void draw_RightFleetMenu(Graphics g, int fid, int fleetLevel, int dx, int dy, boolean viewType) {
        // A fid outside 0..3 sets no colour, so the panel is filled with whatever colour is still
        // current.
        switch (fid) {
            case 0:
                //red
                g.setColor(0x89232f);
                break;
            case 1:
                g.setColor(0x000080);
                break;
            case 2:
                //orange
                g.setColor(0xa78530);
                break;
            case 3:
                g.setColor(0x2f8923);
                break;
        }
        //主区域
        ChangeAll.FillRect(g, 136 + dx, 15 + dy, 40, 138);
        //分区
        drawRegion_1(g, img_ui04, Engine.info_style[36], Engine.info_style[37], Engine.info_style[38], Engine.info_style[39],
                0, 136 + dx, 153 + dy, 0);
        //每个飞船框
        g.setColor(0x3333cc);
        int k;
        // Eight frames at a 15 px pitch: frame k starts at y 29 + 15k, so frame 7 starts at 134.
        for (k = 0; k < 8; k++) {
            ChangeAll.DrawRect(g, 140 + dx, 29 + k * 15 + dy, 16, 14);
        }
        //星球logo
        drawRegion_1(g, img_back, Engine.planetData_info[fid][9], Engine.planetData_info[fid][10], Engine.planetData_info[fid][11], Engine.planetData_info[fid][12],
                0, 149 + dx, 5 + dy, 0);

        // Any fleetLevel other than 0 draws only the panel, the frames and the logo. drawMenu_1
        // always passes 0.
        if (fleetLevel == 0) {
            if (viewType) {
              //移动阶段的右侧舰队列表
                for (k = 0; k < mEg.moveFleet.length; k++) {
                    // Null slots are skipped but keep their row, because the y position comes from
                    // the array index k.
                    if (mEg.moveFleet[k] != null) {
                        draw_smallFleet(g, mEg.moveFleet[k].img_id, 0, mEg.moveFleet[k].forceId, 141 + dx, 30 + k * 15 + dy);
                        drawClass(g, mEg.moveFleet[k].flt_class, 160 + dx, 30 + k * 15 + dy);
                    }
                }
            } else {
                //进攻阶段的右侧敌方舰队列表
                k = mEg.enemy_outFleet[mEg.enemy_curSlt].length;
                int i;
                for (i = 0; i < k; i++) {
                    draw_smallFleet(g, mEg.enemy_outFleet[mEg.enemy_curSlt][i].img_id, 0,
                            mEg.enemy_outFleet[mEg.enemy_curSlt][i].forceId, 141 + dx, 30 + i * 15 + dy);
                    drawClass(g, mEg.enemy_outFleet[mEg.enemy_curSlt][i].flt_class, 160 + dx, 30 + i * 15 + dy);
                }
            }
        }
    }


    private void drawClass(Graphics g, int cls_grade, int x, int y) {
        int n_temp = 0;
        // Grades 1, 4 and 7 shift right 4 and down 3, grades 2, 5 and 8 shift down 3, and grades 3
        // and 6 are not shifted.
        if (cls_grade == 1 || cls_grade == 4 || cls_grade == 7) {
            x += 4;
            y += 3;
        } else if (cls_grade == 2 || cls_grade == 5 || cls_grade == 8) {
            y += 3;
        }
        if (cls_grade == 1) {
            n_temp = 96;
        } else if (cls_grade == 2) {
            n_temp = 92;
        } else if (cls_grade == 3) {
            n_temp = 8;
        } else if (cls_grade == 4) {
            n_temp = 88;
        } else if (cls_grade == 5) {
            n_temp = 84;
        } else if (cls_grade == 6) {
            n_temp = 4;
        } else if (cls_grade == 7) {
            n_temp = 80;
        } else if (cls_grade == 8) {
            n_temp = 76;
        }
        // Grade 0 or any grade outside 1..8 leaves n_temp at 0 and draws nothing. Offsets step by
        // 4 because each proImage_info region holds four values: x, y, width and height.
        if (n_temp > 0) {
            drawRegion_1(g, img_back, Engine.proImage_info[n_temp], Engine.proImage_info[n_temp + 1], Engine.proImage_info[n_temp + 2], Engine.proImage_info[n_temp + 3],
                    0, x, y, 0);
        }

    }

}
