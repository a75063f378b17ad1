import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

class UniverseCanvas extends FullCanvas implements   Runnable,
                                        PlayerListener,
                                        CommandListener {

		Engine mEg;//エンジン呼び出し

		/**
		 * 連続爆発アニメーションのカウンタ（-1:停止中）
		 */
		int compExpcount = -1;
		/**
		 * 連続爆発の表示位置（0:攻撃元、1:攻撃先、-1:なし）
		 */
		int drawExplosionID = -1;
		Image img_back;
		Image img_new02;
		int gameWidth;
		int gameHeight;

    ////////////////////////////////////////////////////////////
		//バトルフォーム
    ////////////////////////////////////////////////////////////
    private void drawBattle(Graphics g) {
    	// Nothing is painted unless a battle is running. The board layers come first so the state
    	// overlays below draw on top of them.
    	if(mEg.bBattle){
    		draw_StorageBattle( g);
    		drawAttackPath( g);
        battleSetup(g);
        drawMovingFleet(g);
        int pY = 0;
        if(mEg.bViewState == 0x36 ||mEg.bViewState == 0x38){
        	 drawListWindow_1( g, mEg.pointObject.pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt	, "", mEg.fldSelected,0,false,mEg.flt_title,null,true,mEg.flt_cls );
        }else if(mEg.bViewState == 0x4d){
        	g.setColor(0xffffff);
        	ChangeAll.DrawString(g, "no information", gameWidth/2, gameHeight/2, 0x10 | Graphics.HCENTER);
        }else if(mEg.bViewState == 0x40){
        	pY = mEg.pointObject.pY;
			drawListWindow_1( g, pY, mEg.flt_list, mEg.flt_list_slt, mEg.viewFldSlt, mEg.menuString[6][5], mEg.fldSelected,0,false,mEg.flt_title,null,false,null );
		
        	}else if(mEg.bViewState == 0x5b && !mEg.bFire){

        		//戦闘時の火線
       		g.setColor(0xff0000);
      		// The fire line shows only before the explosion starts, while expCount is 0. The +11
      		// moves a tile's top-left corner to the centre of its 22x22 square.
      		if(mEg.expCount == 0){
      			// When fire_tan is -1, a vertical 6px stroke is drawn: upward for directions 1 and
      			// 3, downward for 0 and 2. Any other value gives a sloped stroke of 6px across and
      			// fire_tan px up or down.
      			if(mEg.fire_tan ==-1){
      				switch(mEg.fire_direct){
      					case 0x01:case 0x03:
      	      				drawTileFire(g, mEg.startMovePosTemp[0]+11,mEg.startMovePosTemp[1]+11,mEg.startMovePosTemp[0]+11,mEg.startMovePosTemp[1]-6+11,mEg.fire_direct,mEg.fire_tan);

      					break;
      					case 0x02:case 0x00:
      	      				drawTileFire(g, mEg.startMovePosTemp[0]+11,mEg.startMovePosTemp[1]+11,mEg.startMovePosTemp[0]+11,mEg.startMovePosTemp[1]+6+11,mEg.fire_direct,mEg.fire_tan);
      					break;
      				}
      				
      			}else{
      				switch(mEg.fire_direct){
      					case 0x01:
      	      				drawTileFire(g, mEg.startMovePosTemp[0]+11,mEg.startMovePosTemp[1]+11,mEg.startMovePosTemp[0]+6+11,mEg.startMovePosTemp[1]-mEg.fire_tan+11,mEg.fire_direct,mEg.fire_tan);
      					break;
      					case 0x02:
      	      				drawTileFire(g, mEg.startMovePosTemp[0]+11,mEg.startMovePosTemp[1]+11,mEg.startMovePosTemp[0]-6+11,mEg.startMovePosTemp[1]+mEg.fire_tan+11,mEg.fire_direct,mEg.fire_tan);
      					break;
      					case 0x00:
      	      				drawTileFire(g, mEg.startMovePosTemp[0]+11,mEg.startMovePosTemp[1]+11,mEg.startMovePosTemp[0]+6+11,mEg.startMovePosTemp[1]+mEg.fire_tan+11,mEg.fire_direct,mEg.fire_tan);

      					break;
      					case 0x03:
      	      				drawTileFire(g, mEg.startMovePosTemp[0]+11,mEg.startMovePosTemp[1]+11,mEg.startMovePosTemp[0]-6+11,mEg.startMovePosTemp[1]-mEg.fire_tan+11,mEg.fire_direct,mEg.fire_tan);
      					break;
      					
      				}
      			}
      		}
					// When co_Atkable is 1, the long 13-frame explosion plays. Otherwise the
					// 6-frame one plays. When fireEndCount is 0 it hits the target tile, and when
					// it is 1 it hits the attacking tile.
					if(mEg.co_Atkable == 1){
						if(mEg.expCount > 0 && mEg.expCount <= 13)
							if(mEg.fireEndCount==0){
								//爆発アニメーション
								drawTileCompleteExplosion(g, mEg.expCount, mEg.endMovePos);

							}else if(mEg.fireEndCount==1){
								//爆発アニメーション
								drawTileCompleteExplosion(g, mEg.expCount, mEg.startMovePos);
							}
					}else{
						if(mEg.expCount > 0 && mEg.expCount <= 6)
							if(mEg.fireEndCount==0){
								//爆発アニメーション
								drawTileExplosion(g, mEg.expCount, mEg.endMovePos);

							}else if(mEg.fireEndCount==1){
								//爆発アニメーション
								drawTileExplosion(g, mEg.expCount, mEg.startMovePos);
							}
					}
        	}else if(mEg.bNotAtk){
						g.setColor(0x00);
						ChangeAll.FillRect(g, 18, 85, 140, 27);
						g.setColor(0xffffff);
						ChangeAll.DrawRect( g, 18, 85, 140, 27);
						// 88 is the horizontal centre of the 140px box that starts at x=18.
						ChangeAll.DrawString( g, "attack impossible", 88, 90, 0x10 | Graphics.HCENTER);
        		
        		
        	}else if(mEg.bViewState == 0x48){
				g.setColor(0x00);
				ChangeAll.FillRect(g, 18, 85, 140, 27);
				g.setColor(0xffffff);
				ChangeAll.DrawRect( g, 18, 85, 140, 27);
				ChangeAll.DrawString( g, "move impossible", 88, 90, 0x10 | Graphics.HCENTER);
        	
        }else if(mEg.bViewState == 0x44){
					drawFleetProperty( g,mEg.viewFldSlt,mEg.message,mEg.armList,mEg.fldSelected,true,mEg.pointObject.pY,mEg.fleet_proInfo);
        }else if(mEg.bViewState == 0x7a){
        	drawBattleNumber( g );
        	// pTime advances once per painted frame in this state, so its speed follows the
        	// repaint rate.
        	mEg.pTime++;
        }
        
				// The chained explosion starts when drawExplosionID is set with compExpcount at
				// -1. The counter is raised before drawing, so the shown frames are 0 to 14, and
				// only 1 to 13 produce a sprite. The next frame resets both fields to -1. An ID of
				// 0 draws on the attacker tile, and 1 on the target tile.
				if(drawExplosionID == 0){
					if(compExpcount <= 13){
						compExpcount++;
								//爆発アニメーション
								drawTileCompleteExplosion(g, compExpcount, mEg.startMovePos);
					}else{
						compExpcount = -1;
						drawExplosionID = -1;
					}
				}else if(drawExplosionID == 1){
					if(compExpcount <= 13){
						compExpcount++;
								//爆発アニメーション
								drawTileCompleteExplosion(g, compExpcount, mEg.endMovePos);
					}else{
						compExpcount = -1;
						drawExplosionID = -1;
					}
				}
				
        // The minimap is drawn last so it covers the battle field. It only appears in state 0x23
        // with bBattleMap set.
        drawStroageBattle_Map(g);
    }	}
	
		/**
		 * 攻撃元と攻撃先のマスを点滅表示します
		 * 
		 * @param g	Graphics
		 */
		private void drawAttackPath(Graphics g) {
		if(mEg.bViewState == 0x65 ){
if(mEg.m_count<10){
// This is on for 2 of every 4 frames (m_count%4 of 2 or 3). The origin tile blinks while m_count
// is below 10, and the target tile blinks after that.
if(mEg.m_count%4 >1){
g.setColor(0xc7ef09);
ChangeAll.DrawRect( g, mEg.startMovePos[0], mEg.startMovePos[1], 22,22);
}
}else{
				if(mEg.m_count%4 >1){
				g.setColor(0xf2f50b);
				ChangeAll.DrawRect( g, mEg.endMovePos[0], mEg.endMovePos[1], 22,22);
				}
				}

		}
		}
	
		/*====================================================
				// 攻撃線処理		
		 ====================================================*/
		void drawTileFire(Graphics g,int x1,int y1,int x2,int y2,int direct,int tan){
		int dx=0,dy=0,dx1=0,dy1=0;
		
			switch(direct){
				case 0x00:
					dx = -6;dy = 0;dx1 = 0;dy1 = -6;
									break;
								case 0x01:
									dx = -6;dy = 0;dx1 = 0;dy1 = 6;
									break;
								case 0x02:
									dx = 6;dy = 0;dx1 = 0;dy1 = -6;
									break;
								case 0x03:
									dx = 6;dy = 0;dx1 = 0;dy1 = 6;
									break;
								
			}
			// Every line is drawn twice, offset by (1,1), so it looks 2px thick. dx/dy and dx1/dy1
			// are only used by the sloped branch.
			if(tan == -1){

				ChangeAll.DrawLine(g,x1, y1, x2, y2);
				ChangeAll.DrawLine(g,x1+1, y1+1, x2+1, y2+1);
				switch(direct){
					case 0x00:case 0x02:
						ChangeAll.DrawLine(g,x1-6, y1-6, x2-6, y2-6);
						ChangeAll.DrawLine(g,x1+1-6, y1+1-6, x2+1-6, y2+1-6);

						ChangeAll.DrawLine(g,x1+6, y1-6, x2+6, y2-6);
						ChangeAll.DrawLine(g,x1+1+6, y1+1-6, x2+1+6, y2+1-6);
						break;
					case 0x01:case 0x03:
						ChangeAll.DrawLine(g,x1-6, y1+6, x2-6, y2+6);
						ChangeAll.DrawLine(g,x1+1-6, y1+1+6, x2+1-6, y2+1+6);
						ChangeAll.DrawLine(g,x1+6, y1-6, x2+6, y2-6);
						ChangeAll.DrawLine(g,x1+1+6, y1+1-6, x2+1+6, y2+1-6);
						break;
				}
				
					}else{

				ChangeAll.DrawLine(g,x1+0, y1, x2+0, y2);
				ChangeAll.DrawLine(g,x1+1, y1+1, x2+1, y2+1);
					
					
				ChangeAll.DrawLine(g,x1+dx, y1+dy, x2+dx, y2+dy);
				ChangeAll.DrawLine(g,x1+1+dx, y1+1+dy, x2+1+dx, y2+1+dy);
				
				ChangeAll.DrawLine(g,x1+dx1, y1+dy1, x2+dx1, y2+dy1);
				ChangeAll.DrawLine(g,x1+1+dx1, y1+1+dy1, x2+1+dx1, y2+1+dy1);

			}
			
		}
		
		void drawTileExplosion(Graphics g,int count,int[] Pos){
			if(count <= 2){
				drawRegion_1( g, img_new02, Engine.new02_info[1][0], Engine.new02_info[1][1], Engine.new02_info[1][2], Engine.new02_info[1][3], 0, Pos[0]+3, Pos[1]+3,0);
			}else if(mEg.expCount <= 4){
				drawRegion_1( g, img_new02, Engine.new02_info[0][0], Engine.new02_info[0][1], Engine.new02_info[0][2], Engine.new02_info[0][3], 0, Pos[0]+0, Pos[1]+0,0);
			}else if(mEg.expCount <= 6){
				drawRegion_1( g, img_new02, Engine.new02_info[1][0], Engine.new02_info[1][1], Engine.new02_info[1][2], Engine.new02_info[1][3], 0, Pos[0]+3, Pos[1]+3,0);
			}
		}

		/**
		 * This draws a 13-frame explosion. Any count outside 1 to 13 draws nothing, which gives
		 * the blank first and last frames of the chained explosion.
		 */
		void drawTileCompleteExplosion(Graphics g,int count,int[] Pos){
			switch(count){
				case 1:
					drawRegion_1( g, img_new02, Engine.new02_info[1][0], Engine.new02_info[1][1], Engine.new02_info[1][2], Engine.new02_info[1][3], 0, Pos[0]+3, Pos[1]+3,0);

					break;
				case 2:
				case 3:
				case 10:
				case 11:
					drawRegion_1( g, img_new02, Engine.new02_info[0][0], Engine.new02_info[0][1], Engine.new02_info[0][2], Engine.new02_info[0][3], 0, Pos[0]+0, Pos[1]+0,0);

					break;
				case 4:
				case 5:
				case 6:
					drawRegion_1( g, img_new02, Engine.new02_info[1][0], Engine.new02_info[1][1], Engine.new02_info[1][2], Engine.new02_info[1][3], 0, Pos[0]-10, Pos[1]+7,0);
					drawRegion_1( g, img_new02, Engine.new02_info[1][0], Engine.new02_info[1][1], Engine.new02_info[1][2], Engine.new02_info[1][3], 0, Pos[0]+4, Pos[1]+7,0);
					drawRegion_1( g, img_new02, Engine.new02_info[1][0], Engine.new02_info[1][1], Engine.new02_info[1][2], Engine.new02_info[1][3], 0, Pos[0]-7, Pos[1]+0,0);


					break;
				case 7:
				case 8:
				case 9:
					drawRegion_1( g, img_new02, Engine.new02_info[0][0], Engine.new02_info[0][1], Engine.new02_info[0][2], Engine.new02_info[0][3], 0, Pos[0]-6, Pos[1]+10,0);
					drawRegion_1( g, img_new02, Engine.new02_info[0][0], Engine.new02_info[0][1], Engine.new02_info[0][2], Engine.new02_info[0][3], 0, Pos[0]+7, Pos[1]+10,0);
					drawRegion_1( g, img_new02, Engine.new02_info[0][0], Engine.new02_info[0][1], Engine.new02_info[0][2], Engine.new02_info[0][3], 0, Pos[0]+0, Pos[1]-7,0);
					drawRegion_1( g, img_new02, Engine.new02_info[1][0], Engine.new02_info[1][1], Engine.new02_info[1][2], Engine.new02_info[1][3], 0, Pos[0]+0, Pos[1]+3,0);

					break;
				case 12:
				case 13:
					drawRegion_1( g, img_new02, Engine.new02_info[2][0], Engine.new02_info[2][1], Engine.new02_info[2][2], Engine.new02_info[2][3], 0, Pos[0]+3, Pos[1]+3,0);
					break;
			}
		}
		
		
		
		
		/**
		 * 戦場の編成配置をミニマップに表示します
		 * @param g
		 */
		private void drawStroageBattle_Map(Graphics g){
			if(!mEg.bBattleMap || mEg.bViewState != 0x23) return;
			g.setColor(0xffffff);
			ChangeAll.FillRoundRect( g, 2, 2, 65, 75, 2,2);
			
			g.setColor(0x777777);
			ChangeAll.FillRoundRect( g, 4, 4, 61, 71, 2,2);
			
			g.setColor(0x000000);
			ChangeAll.FillRect( g, 6, 6, 57, 67);
		int ft = 0;
		int fid = 0;
		// This is an 8x8 grid of 7px cells. For example, row 7 and col 7 give a cell at (51,56).
		for(int row=0;row<10-2;row++){
				for(int col=0;col<10-2;col++){
					if(mEg.st_Info[row][col] > 0){
						fid = mEg.getSt_Info_fleetObj(row,col);
						ft = mEg.getSt_InfoState_forceId(row,col);
						// Cells with no fleet index, or whose fleet slot is null, are left empty.
						if(fid > -1)
							if(mEg.planetData[mEg.sltPlanetNum].pltFleet[fid] != null){
							//勢力ごとの色分け
							switch(ft){
								case 0x00:
									g.setColor(0xff0000);
									break;
								case 0x01:
									g.setColor(0x0000ff);
									break;
								case 0x02:
									g.setColor(0xd8b21b);
									break;
								case 0x03:
									g.setColor(0x00ff00);
									break;	
							}
							ChangeAll.FillRect( g, 2+((col)*7), 7+row*7, 7,7);
							g.setColor(0xffffff);
							ChangeAll.DrawRect( g, 2+((col)*7), 7+row*7, 7,7);
						}
					}
				}
			}
		}
		
		private void drawMark(Graphics g,int fid,int markX,int markY){
			// Columns 9 to 12 of the planet row give the source region in img_back.
			drawRegion_1( g, img_back, Engine.planetData_info[fid][9], Engine.planetData_info[fid][10], Engine.planetData_info[fid][11], Engine.planetData_info[fid][12], 0, markX,markY,0);
		
		}
	}
