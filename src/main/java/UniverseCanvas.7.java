import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

/**
 * Full-screen canvas. The battle view is drawn frame by frame from runTime and from the position
 * tables held by Engine.
 */
class UniverseCanvas extends FullCanvas implements Runnable, PlayerListener, CommandListener
{
	Engine mEg;
	
	/**
	 * Top-left hull positions. The entry frames move them; the per-frame offsets do not.
	 */
	int myfleetX, myfleetY;
	int enfleetX, enfleetY;
	
	/**
	 * Hull sorts are 1-based (fleetImg_info row sort-1). Arm sorts 0–26 choose the weapon
	 * animation and the printed damage.
	 */
	int myfleetSort, enfleetSort;
	int myArmSort, enArmSort;

	/**
	 * Frame counter driving the battle script; draw_Battle adds one per call.
	 */
	int runTime = 0;
	/**
	 * Starts at -1; the result steps below set it to 1 or 0.
	 */
	int drawExplosionID = -1;
	/**
	 * Visible side: 0 both, 1 player only, 2 enemy only; -1 draws neither.
	 */
	int nViewFleet = -1;
	
	Image img_property;	
	Image img_atk;
	Image img_new01;
	Image img_new02;
	Image img_play01;
	Image img_play02;	
	
	int gameWidth;
	int gameHeight;
	
	/**
	 * x of the single moving shot for weapon sorts 10 and 11; set afresh at the start of each of
	 * its phases.
	 */
	int bltX;
	
	/**
	 * Per-frame offsets added to the hull x positions only when drawing.
	 */
	int myoffset, enoffset;
	/**
	 * Damage printed with the hit numbers, rechosen from the arm sorts on every frame.
	 */
	int expVal0, expVal1;

	/**
	 * Rows 0–2 are trail source rectangles (x, y, w, h): row 0 from img_play01, rows 1 and 2 from
	 * img_play02.
	 */
	int fireSort[][];
	
	/**
	 * Draws one battle frame and adds one to runTime, so each call is one step of a fixed script.
	 * Frames 0–6 slide both fleets in, 10–19 are the player's fire, 23–32 the player's hit, 34 a
	 * life update, 35–44 the first co_Atkable check, 45–54 the enemy's fire, 60–69 the enemy's
	 * hit, 71 a second life update, 72–81 the second check, and 86 onward a final result call.
	 * Frames in the gaps draw only the background, the fleets and the status bars.
	 */
	private void draw_Battle( Graphics g )
	{
		int maxLive = 6000;
		int curLive = 100;
		
		int tempx = 0, tempy = 0, tempw = 0, temph = 0;
		int srcX = 0, srcY = 0, srcW = 0, srcH = 0;
		int p = 0;
		
		runTime++;
		
		// expVal0 is the fixed damage printed under the player's hits, chosen by weapon group:
		// 200, 50, 500 or 400. Every sort from 0 to 26 falls into one group; any other myArmSort
		// keeps the previous frame's value.
		if( (myArmSort==0) || (myArmSort==1) || (myArmSort==2) || (myArmSort==3) || (myArmSort==13) || 
			(myArmSort==17) || (myArmSort==18) || (myArmSort==19) || (myArmSort==20) || (myArmSort==21) )
		{
			expVal0 = 200;
		}
		else if( (myArmSort==14) || (myArmSort==15) )
		{
			expVal0 = 50;
		}
		else if( myArmSort == 12 )
		{
			expVal0 = 50;
		}
		else if( ( (myArmSort>=8) && (myArmSort<=11) ) || (myArmSort==25) || (myArmSort==26) )
		{
			expVal0 = 500;
		}
		else if( ( (myArmSort>=4) && (myArmSort<=7) ) || (myArmSort==16) || (myArmSort==22) || (myArmSort==23) || (myArmSort==24) )
		{
			expVal0 = 400;
		}
		
		// Same grouping for the enemy weapon. expVal1 is printed under the enemy's hits.
		if( (enArmSort==0) || (enArmSort==1) || (enArmSort==2) || (enArmSort==3) || (enArmSort==13) || 
			(enArmSort==17) || (enArmSort==18) || (enArmSort==19) || (enArmSort==20) || (enArmSort==21) )
		{
			expVal1 = 200;
		}
		else if( (enArmSort==14) || (enArmSort==15) )
		{
			expVal1 = 50;
		}
		else if( enArmSort == 12 )
		{
			expVal1 = 50;
		}
		else if( ( (enArmSort>=8) && (enArmSort<=11) ) || (enArmSort==25) || (enArmSort==26) )
		{
			expVal1 = 500;
		}
		else if( ( (enArmSort>=4) && (enArmSort<=7) ) || (enArmSort==16) || (enArmSort==22) || (enArmSort==23) || (enArmSort==24) )
		{
			expVal1 = 400;
		}
		
		// Fills the whole game area before the background is drawn over it.
		g.setColor( 102 );
		ChangeAll.FillRect( g, 0, 0, gameWidth, gameHeight );
		
		// 画背景
		drawBack( g, true );
		
		// After the entry (runTime above 7), on two frames out of three the ships are drawn one
		// pixel off their other position. runTime 9 and 10 give -1/2, runTime 11 gives -2/3. The
		// offset is added only when drawing, so it never builds up in myfleetX or enfleetX.
		if( (runTime>7) && ( (runTime%3==1) || (runTime%3==0) ) )
		{
			myoffset = -1;
			enoffset = 2;
		}
		else
		{
			myoffset = -2;
			enoffset = 3;
		}
		
		// runTime 29–31 are the player's hit frames p 16–18, so the enemy ship is drawn 7 pixels
		// further left while it is hit. enoffset becomes -5 or -4.
		if( (runTime==29) || (runTime==30) || (runTime==31) )
			enoffset -= 7;
		// runTime 65–67 are the enemy's hit frames p 15–17, so the player's ship is drawn 7 pixels
		// further right.
		if( (runTime==65) || (runTime==66) || (runTime==67) )
			myoffset += 7;
		
		// 尾迹偏移
		if( myfleetSort == 3 )
			tempy = 2;
		if( enfleetSort == 3 )
			temph = 2;
		
		// Per-hull trail offsets: tempx/tempy belong to the player's trail and tempw/temph to the
		// enemy's. Each sort is listed at most once per side, so the order of these blocks does
		// not matter. Unlisted sorts keep 0.
		if( (myfleetSort==11) || (myfleetSort==19) )
			tempy = -2;
		if( (enfleetSort==11) || (enfleetSort==19) )
			temph = -2;

		if( myfleetSort == 12 )
			tempy = -4;
		if( enfleetSort == 12 )
			temph = -4;
		
		if( myfleetSort == 20 )
		{
			tempx = -5;
			tempy = 3;
		}
		if( enfleetSort == 20 )
		{
			tempw = 5;
			temph = 3;
		}
		
		if( myfleetSort == 21 )
		{
			tempx = -10;
			tempy = 10;
		}
		if( enfleetSort == 21 )
		{
			tempw = 10;
			temph = 10;
		}
		
		if( myfleetSort == 22 )
		{
			tempx = -10;
			tempy = 0;
		}
		if( enfleetSort == 22 )
		{
			tempw = 0;
			temph = 0;
		}
		
		if( myfleetSort == 15 )
		{
			tempx = 38;
			tempy = 3;
		}
		if( enfleetSort == 15 )
		{
			tempw = -1;
			temph = 3;
		}
		
		if( myfleetSort == 16 )
		{
			tempx = 34;
			tempy = 4;
		}
		if( enfleetSort == 16 )
		{
			tempw = 0;
			temph = 4;
		}

		if( myfleetSort == 13 )
		{
			tempy = 1;
			tempx = 8;
		}
		if( enfleetSort == 13 )
		{
			temph = 1;
			tempw = -8;
		}

		// 尾迹
		if( (runTime%3==1) || (runTime%3==0) )
		{
			// Trails are drawn when runTime % 3 is 0 or 1, two frames in three, so they flicker.
			// nViewFleet 0 draws both sides, 1 only the player and 2 only the enemy; at its
			// starting -1 no trail or hull is drawn.
			if( (nViewFleet==0) || (nViewFleet==1) )
			{
				// Trail sprite by hull sort. Sorts 11–16 and 22 use fireSort row 1 and sorts 17–20
				// use row 2, both from img_play02. Sorts below 11 and sort 21 use row 0 from
				// img_play01. Sorts above 22 draw no trail.
				if( (myfleetSort>=11) && (myfleetSort!=21) )
				{
					if( ( (myfleetSort>10) && (myfleetSort<17) ) || (myfleetSort==22) )
					{
						// The player's trail sits 3 pixels inside the hull's right edge, 1 pixel
						// above its vertical middle. For a hull 40 wide and 20 high at (50, 30)
						// with offset -1, it lands at (86, 39) before tempx/tempy are added.
						// fleetImg_info is indexed by sort-1, so hull sorts start at 1.
						drawRegion_1( g, img_play02, fireSort[1][0], fireSort[1][1], fireSort[1][2], fireSort[1][3], 0, myfleetX+Engine.fleetImg_info[myfleetSort-1][2]+myoffset-3+tempx, myfleetY+(Engine.fleetImg_info[myfleetSort-1][3]/2)-1+tempy, 0 );
					}
					else if( (myfleetSort>16) && (myfleetSort<21) )
					{
						drawRegion_1( g, img_play02, fireSort[2][0], fireSort[2][1], fireSort[2][2], fireSort[2][3], 0, myfleetX+Engine.fleetImg_info[myfleetSort-1][2]+myoffset-3+tempx, myfleetY+(Engine.fleetImg_info[myfleetSort-1][3]/2)-1+tempy, 0 );
					}
				}
				else
				{
					drawRegion_1( g, img_play01, fireSort[0][0], fireSort[0][1], fireSort[0][2], fireSort[0][3], 0, myfleetX+Engine.fleetImg_info[myfleetSort-1][2]+myoffset-3+tempx, myfleetY+(Engine.fleetImg_info[myfleetSort-1][3]/2)-1+tempy, 0 );
				}
			}
			
			if( (nViewFleet==0) || (nViewFleet==2) )
			{
				if( (enfleetSort>=11) && (enfleetSort!=21) )
				{
					if( ( (enfleetSort>10) && (enfleetSort<17) ) || (enfleetSort==22) )
					{
						// The enemy trail sits 6 pixels left of the hull and 2 pixels above its
						// vertical middle.
						drawRegion_1( g, img_play02, fireSort[1][0], fireSort[1][1], fireSort[1][2], fireSort[1][3], 0, enfleetX-6+enoffset+tempw, enfleetY+(Engine.fleetImg_info[enfleetSort-1][3]/2)-2+temph, 0 );
					}
					else if( (enfleetSort>16) && (enfleetSort<21) )
					{
						drawRegion_1( g, img_play02, fireSort[2][0], fireSort[2][1], fireSort[2][2], fireSort[2][3], 0, enfleetX-6+enoffset+tempw, enfleetY+(Engine.fleetImg_info[enfleetSort-1][3]/2)-2+temph, 0 );
					}
				}
				else
				{
					drawRegion_1( g, img_play01, fireSort[0][0], fireSort[0][1], fireSort[0][2], fireSort[0][3], 0, enfleetX-6+enoffset+tempw, enfleetY+(Engine.fleetImg_info[enfleetSort-1][3]/2)-2+temph, 0 );
				}
			}
		}
		
		// 22号船的第二道尾迹
		if( myfleetSort == 22 )
			tempy = -10;
		if( enfleetSort == 22 )
			temph = -10;
		
		// Sort 22 gets a second row-1 trail 10 pixels above the first; the x offset from the table
		// above still applies.
		if( (runTime%3==1) || (runTime%3==0) )
		{
			if( ( (nViewFleet==0) || (nViewFleet==1) ) && (myfleetSort==22) )
			{
				drawRegion_1( g, img_play02, fireSort[1][0], fireSort[1][1], fireSort[1][2], fireSort[1][3], 0, myfleetX+Engine.fleetImg_info[myfleetSort-1][2]+myoffset-3+tempx, myfleetY+(Engine.fleetImg_info[myfleetSort-1][3]/2)-1+tempy, 0 );
			}
			if( ( (nViewFleet==0) || (nViewFleet==2) ) && (enfleetSort==22) )
			{
				drawRegion_1( g, img_play02, fireSort[1][0], fireSort[1][1], fireSort[1][2], fireSort[1][3], 0, enfleetX-6+enoffset+tempw, enfleetY+(Engine.fleetImg_info[enfleetSort-1][3]/2)-2+temph, 0 );
			}
		}
		
		// Up to here tempx..temph held trail offsets; below they are reused as a source rectangle.
		// Clearing them keeps a trail offset out of any weapon branch that leaves them unassigned,
		// such as an air_info slot whose third field matches none of its cases.
		tempx = 0;
		tempy = 0;
		tempw = 0;
		temph = 0;
		
		// 画机、船 
		if( (nViewFleet==0) || (nViewFleet==1) )
			drawfleetbody( g, myfleetSort, myfleetX+myoffset, myfleetY, 0, runTime );
		
		if( (nViewFleet==0) || (nViewFleet==2) )
			drawfleetbody( g, enfleetSort, enfleetX+enoffset, enfleetY, 1, runTime );
		
		// 双方入场
		if( runTime < 7 )
		{
			// During frames 0–6 the player's hull moves left by (22 + hull width) / 7 pixels per
			// frame, and the enemy's moves right by (25 + hull width) / 7. With width 40 the
			// player moves 62/7 = 8 pixels per frame, 56 in all, and integer division drops the
			// remainder. Sorts 15 and 16 take the width from row 21, and sort 22 from row 25.
			// Unlike the offsets, this changes myfleetX and enfleetX for good.
			if( (myfleetSort==15) || (myfleetSort==16) )
				myfleetX -= (22+Engine.fleetImg_info[21][2])/7;
			else if( myfleetSort == 22 )
				myfleetX -= (22+Engine.fleetImg_info[25][2])/7;
			else
				myfleetX -= (22+Engine.fleetImg_info[myfleetSort-1][2])/7;
			
			if( (enfleetSort==15) || (enfleetSort==16) )
				enfleetX += (25+Engine.fleetImg_info[21][2])/7;
			else if( enfleetSort == 22 )
				enfleetX += (25+Engine.fleetImg_info[25][2])/7;
			else
				enfleetX += (25+Engine.fleetImg_info[enfleetSort-1][2])/7;
		}
		// 我方攻击（发射）
		else if( (runTime>=10) && (runTime<20) )		
		{
			// Fire phase: runTime 10–19 gives animation frame p 0–9.
			p = runTime - 10;
			
			// Weapon groups and their tables: 0–5 use blt_info/exp_info row 0; 6, 7, 12 and 13 use
			// row 1; 14 and 15 row 2; 16 row 3. Sorts 17–21 use air_info row 0 with exp_info row
			// 4, 22–25 air_info row 1 with exp_info row 5, and 26 air_info row 2 with exp_info row
			// 6. Sorts 8 and 9 draw a scripted beam, and 10 and 11 a single moving shot. Each
			// frame has 6 bullet, 3 explosion and 8 aircraft slots.
			if( (myArmSort>=0) && (myArmSort<=5) )
			{
				for( int i=0 ; i<6 ; i++ )
				{
					// A slot whose x or y is 0 counts as empty and is skipped, so a sprite placed
					// exactly on the left or top edge is never drawn. Every blt_info, exp_info,
					// air_info and mark_info slot below uses this same zero test.
					if( (mEg.blt_info[0][p][i][0]!=0) && (mEg.blt_info[0][p][i][1]!=0) )
					{
						if( (myArmSort>=0) && (myArmSort<=3) )
						{
							tempx = Engine.atk_info[4][0];
							tempy = Engine.atk_info[4][1];
							tempw = Engine.atk_info[4][2];
							temph = Engine.atk_info[4][3];
						}
						else if( (myArmSort>=4) || (myArmSort<=5) )
						{
							tempx = Engine.atk_info[17][0];
							tempy = Engine.atk_info[17][1];
							tempw = Engine.atk_info[17][2];
							temph = Engine.atk_info[17][3];
						}
						
						drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 0, mEg.blt_info[0][p][i][0], mEg.blt_info[0][p][i][1], 0 );
					}
				}
				
				// During launch every explosion uses one fixed sprite; in the hit phase the slot's
				// third field chooses it.
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[0][p][i][0]!=0) && (mEg.exp_info[0][p][i][1]!=0) )
					{
						drawRegion_1( g, img_atk, Engine.atk_info[21][0], Engine.atk_info[21][1], Engine.atk_info[21][2], Engine.atk_info[21][3], 0, mEg.exp_info[0][p][i][0], mEg.exp_info[0][p][i][1], 0 );
					}
				}
			}
			else if( (myArmSort==6) || (myArmSort==7) || (myArmSort==12) || (myArmSort==13) )
			{
				for( int i=0 ; i<6 ; i++ )
				{
					if( (mEg.blt_info[1][p][i][0]!=0) && (mEg.blt_info[1][p][i][1]!=0) )
					{
						// A beam shot is two 50-pixel lines, blue on top and white one pixel
						// below, running right from the slot position.
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1],
		                        mEg.blt_info[1][p][i][0]+50, mEg.blt_info[1][p][i][1] );
						
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]+1,
		                        mEg.blt_info[1][p][i][0]+50, mEg.blt_info[1][p][i][1]+1 );
					}
				}
				
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[1][p][i][0]!=0) && (mEg.exp_info[1][p][i][1]!=0) )
					{
						drawRegion_1( g, img_atk, Engine.atk_info[21][0], Engine.atk_info[21][1], Engine.atk_info[21][2], Engine.atk_info[21][3], 0, mEg.exp_info[1][p][i][0], mEg.exp_info[1][p][i][1], 0 );
					}
				}
			}
			else if( (myArmSort!=8) && (myArmSort!=9) )
			{
				if( (myArmSort!=10) && (myArmSort!=11) )
				{
					if( (myArmSort==14) || (myArmSort==15) )
					{
						for( int i=0 ; i<6 ; i++ )
						{
							if( (mEg.blt_info[2][p][i][0]!=0) && (mEg.blt_info[2][p][i][1]!=0) )
							{
								if( myArmSort == 14 )
								{
									tempx = Engine.atk_info[20][0];
									tempy = Engine.atk_info[20][1];
									tempw = Engine.atk_info[20][2];
									temph = Engine.atk_info[20][3];
								}
								else if( myArmSort == 15 )
								{
									tempx = Engine.atk_info[19][0];
									tempy = Engine.atk_info[19][1];
									tempw = Engine.atk_info[19][2];
									temph = Engine.atk_info[19][3];
								}
								drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 0, mEg.blt_info[2][p][i][0], mEg.blt_info[2][p][i][1], 0 );
							}
						}
						
						// Muzzle flash for sorts 14 and 15 on the first four frames only, at x 109
						// on odd p and 112 on even p.
						if( p < 4 )
						{
							if( (p%2) == 1 )
							{
								drawRegion_1( g, img_atk, Engine.atk_info[27][0], Engine.atk_info[27][1], Engine.atk_info[27][2], Engine.atk_info[27][3], 0, 109, 45, 0 );
							}
							else
							{
								drawRegion_1( g, img_atk, Engine.atk_info[27][0], Engine.atk_info[27][1], Engine.atk_info[27][2], Engine.atk_info[27][3], 0, 112, 45, 0 );
							}
						}
					}
					else if( myArmSort == 16 )
					{
						for( int i=0 ; i<6 ; i++ )
						{
							if( (mEg.blt_info[3][p][i][0]!=0) && (mEg.blt_info[3][p][i][1]!=0) )
							{
								drawRegion_1( g, img_atk, Engine.atk_info[26][0], Engine.atk_info[26][1], Engine.atk_info[26][2], Engine.atk_info[26][3], 4, mEg.blt_info[3][p][i][0], mEg.blt_info[3][p][i][1], 0 );
								// Sort 16 draws two sprites per shot, the second 12 pixels right
								// of and 4 pixels below the first.
								drawRegion_1( g, img_atk, Engine.atk_info[27][0], Engine.atk_info[27][1], Engine.atk_info[27][2], Engine.atk_info[27][3], 4, mEg.blt_info[3][p][i][0]+12, mEg.blt_info[3][p][i][1]+4, 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[3][p][i][0]!=0) && (mEg.exp_info[3][p][i][1]!=0) )
							{
								drawRegion_1( g, img_atk, Engine.atk_info[9][0], Engine.atk_info[9][1], Engine.atk_info[9][2], Engine.atk_info[9][3], 0, mEg.exp_info[3][p][i][0]+20, mEg.exp_info[3][p][i][1], 0 );
							}
						}
					}
					else if( (myArmSort==17) || (myArmSort==18) || (myArmSort==19) || (myArmSort==20) || (myArmSort==21) )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[0][p][i][0]!=0) && (mEg.air_info[0][p][i][1]!=0) )
							{
								// The third field picks the aircraft sprite from 0, 1 or 2; any
								// other value leaves the slot undrawn.
								if( mEg.air_info[0][p][i][2] == 0 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[5][0], Engine.atk_info[5][1], Engine.atk_info[5][2], Engine.atk_info[5][3], 0, mEg.air_info[0][p][i][0], mEg.air_info[0][p][i][1], 0 );
								}
								else if( mEg.air_info[0][p][i][2] == 1 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[25][0], Engine.atk_info[25][1], Engine.atk_info[25][2], Engine.atk_info[25][3], 0, mEg.air_info[0][p][i][0], mEg.air_info[0][p][i][1], 0 );
								}
								else if( mEg.air_info[0][p][i][2] == 2 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[24][0], Engine.atk_info[24][1], Engine.atk_info[24][2], Engine.atk_info[24][3], 0, mEg.air_info[0][p][i][0], mEg.air_info[0][p][i][1], 0 );
								}
							}
						}
					}
					else if( (myArmSort==22) || (myArmSort==23) || (myArmSort==25) || (myArmSort==24) )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[1][p][i][0]!=0) && (mEg.air_info[1][p][i][1]!=0) )
							{
								if( myArmSort == 22 )
								{	
									tempx = Engine.atk_info[35][0];
					                tempy = Engine.atk_info[35][1];
					                tempw = Engine.atk_info[35][2];
					                temph = Engine.atk_info[35][3];
								}
								if( myArmSort == 23 )
								{
									tempx = Engine.atk_info[1][0];
					                tempy = Engine.atk_info[1][1];
					                tempw = Engine.atk_info[1][2];
					                temph = Engine.atk_info[1][3];
								}
								if( myArmSort == 25 )
								{
									tempx = Engine.atk_info[12][0];
		                            tempy = Engine.atk_info[12][1];
		                            tempw = Engine.atk_info[12][2];
		                            temph = Engine.atk_info[12][3];
								}
								if( myArmSort == 24 )
								{
									tempx = Engine.atk_info[11][0];
		                            tempy = Engine.atk_info[11][1];
		                            tempw = Engine.atk_info[11][2];
		                            temph = Engine.atk_info[11][3];
								}
								
								drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 0, mEg.air_info[1][p][i][0], mEg.air_info[1][p][i][1], 0 );
							}
						}
					}
					else if( myArmSort == 26 )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[2][p][i][0]!=0) && (mEg.air_info[2][p][i][1]!=0) )
							{
								// For sort 26 the slot's third field is a row index into
								// new01_info and must name an existing row.
								drawRegion_1( g, img_new01, Engine.new01_info[mEg.air_info[2][p][i][2]][0], Engine.new01_info[mEg.air_info[2][p][i][2]][1], Engine.new01_info[mEg.air_info[2][p][i][2]][2], Engine.new01_info[mEg.air_info[2][p][i][2]][3], 0, mEg.air_info[2][p][i][0], mEg.air_info[2][p][i][1]+2, 0 );
							}
						}
					}
				}
				else
				{
					// Sorts 10 and 11: the shot starts at x 60 on runTime 12 and moves 15 pixels
					// left per frame, reaching -45 at runTime 19. Frames 10 and 11 draw nothing.
					if( runTime == 12 )
						bltX = 60;
					if( runTime >= 12 )
					{
						drawRegion_1( g, img_atk, Engine.atk_info[37][0], Engine.atk_info[37][1], Engine.atk_info[37][2], Engine.atk_info[37][3], 0, bltX-(runTime-12)*15, 42, 0 );
					}
				}
			}
			else
			{
				// Sorts 8 and 9 play a beam script placed by hand, frame by frame. Segments are 56
				// wide at 124-(i+1)*56, i.e. 68, 12 and -44, so the first one ends at x 124 and
				// the last runs off the left edge. Source y 73 and 74 are 1-pixel strips; y 75 is
				// 7 pixels high.
				switch( p )
				{
					case 0:
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, 124-(i+1)*56, 50, 0 );
						}
						break;
					case 1:
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, 0, 50, 124, 50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, 124-(i+1)*56, 50, 0 );
						}
						break;
					case 2:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, 124, 50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 49, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 51, 0 );
						}
						break;
					case 3:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, 124, 50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 48, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 52, 0 );
						}
						break;
					case 4:
						drawRegion_1( g, img_atk, 0, 75, 57, 7, 0, 67, 47, 0 );
						drawRegion_1( g, img_atk, 0, 75, 55, 7, 0, 12, 47, 0 );
						drawRegion_1( g, img_atk, 0, 75, 55, 7, 0, -43, 47, 0 );
						break;
					case 5:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, 124, 50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 48, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 52, 0 );
						}
						
						drawRegion_1( g, img_atk, 0, 75, 57, 7, 0, 0, 47, 0 );
						break;
					case 6:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, 124, 50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 48, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 52, 0 );
						}
						break;
					case 7:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, 124, 50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 49, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 124-(i+1)*56, 51, 0 );
						}
						break;
					case 8:
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, 0, 50, 124, 50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, 124-(i+1)*56, 50, 0 );
						}
						break;
					case 9:
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, 124-(i+1)*56, 50, 0 );
						}
						break;
					default:
						break;
				}
			}
		}
		// 我方攻击（命中）
		else if( (runTime>=23) && (runTime<33) )
		{
			// The hit phase reads animation frames 10–19 of the same tables that the fire phase
			// read as 0–9. runTime 23 gives p 10 and runTime 32 gives p 19, so every weapon table
			// needs at least 20 frames.
			p = runTime - 13;
			
			if( (myArmSort>=0) && (myArmSort<=5) )
			{
				for( int i=0 ; i<6 ; i++ )
				{
					if( (mEg.blt_info[0][p][i][0]!=0) && (mEg.blt_info[0][p][i][1]!=0) )
					{
						if( (myArmSort>=0) && (myArmSort<=3) )
						{
							tempx = Engine.atk_info[4][0];
							tempy = Engine.atk_info[4][1];
							tempw = Engine.atk_info[4][2];
							temph = Engine.atk_info[4][3];
						}
						else
						{
							tempx = Engine.atk_info[17][0];
							tempy = Engine.atk_info[17][1];
							tempw = Engine.atk_info[17][2];
							temph = Engine.atk_info[17][3];
						}
						
						drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 0, mEg.blt_info[0][p][i][0], mEg.blt_info[0][p][i][1]+3, 0 );
					}
				}
				
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[0][p][i][0]!=0) && (mEg.exp_info[0][p][i][1]!=0) )
					{
						// In the hit phase the slot's third field is a row index into new02_info
						// and must name an existing row.
						drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[0][p][i][2]][0], Engine.new02_info[mEg.exp_info[0][p][i][2]][1], Engine.new02_info[mEg.exp_info[0][p][i][2]][2], Engine.new02_info[mEg.exp_info[0][p][i][2]][3], 4, mEg.exp_info[0][p][i][0], mEg.exp_info[0][p][i][1], 0 );
					}
				}
			}
			else if( (myArmSort==6) || (myArmSort==7) || (myArmSort==12) || (myArmSort==13) )
			{
				for( int i=0 ; i<6 ; i++ )
				{
					if( (mEg.blt_info[1][p][i][0]!=0) && (mEg.blt_info[1][p][i][1]!=0) )
					{
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1],
		                        mEg.blt_info[1][p][i][0]+50, mEg.blt_info[1][p][i][1] );
						
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]+1,
		                        mEg.blt_info[1][p][i][0]+50, mEg.blt_info[1][p][i][1]+1 );
					}
				}
				
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[1][p][i][0]!=0) && (mEg.exp_info[1][p][i][1]!=0) )
					{
						drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[1][p][i][2]][0], Engine.new02_info[mEg.exp_info[1][p][i][2]][1], Engine.new02_info[mEg.exp_info[1][p][i][2]][2], Engine.new02_info[mEg.exp_info[1][p][i][2]][3], 4, mEg.exp_info[1][p][i][0], mEg.exp_info[1][p][i][1], 0 );
					}
				}
			}
			else if( (myArmSort!=8) && (myArmSort!=9) )
			{
				if( (myArmSort!=10) && (myArmSort!=11) )
				{
					if( (myArmSort==14) || (myArmSort==15) )
					{
						for( int i=0 ; i<6 ; i++ )
						{
							if( (mEg.blt_info[2][p][i][0]!=0) && (mEg.blt_info[2][p][i][1]!=0) )
							{
								if( myArmSort == 14 )
								{
									tempx = Engine.atk_info[20][0];
									tempy = Engine.atk_info[20][1];
									tempw = Engine.atk_info[20][2];
									temph = Engine.atk_info[20][3];
								}
								else if( myArmSort == 15 )
								{
									tempx = Engine.atk_info[19][0];
									tempy = Engine.atk_info[19][1];
									tempw = Engine.atk_info[19][2];
									temph = Engine.atk_info[19][3];
								}
								drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 0, mEg.blt_info[2][p][i][0], mEg.blt_info[2][p][i][1]+5, 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[2][p][i][0]!=0) && (mEg.exp_info[2][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[2][p][i][2]][0], Engine.new02_info[mEg.exp_info[2][p][i][2]][1], Engine.new02_info[mEg.exp_info[2][p][i][2]][2], Engine.new02_info[mEg.exp_info[2][p][i][2]][3], 4, mEg.exp_info[2][p][i][0], mEg.exp_info[2][p][i][1], 0 );
							}
						}
					}
					else if( myArmSort == 16 )
					{
						for( int i=0 ; i<6 ; i++ )
						{
							if( (mEg.blt_info[3][p][i][0]!=0) && (mEg.blt_info[3][p][i][1]!=0) )
							{
								drawRegion_1( g, img_atk, Engine.atk_info[26][0], Engine.atk_info[26][1], Engine.atk_info[26][2], Engine.atk_info[26][3], 4, mEg.blt_info[3][p][i][0], mEg.blt_info[3][p][i][1], 0 );
								drawRegion_1( g, img_atk, Engine.atk_info[27][0], Engine.atk_info[27][1], Engine.atk_info[27][2], Engine.atk_info[27][3], 4, mEg.blt_info[3][p][i][0]+12, mEg.blt_info[3][p][i][1]+4, 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[3][p][i][0]!=0) && (mEg.exp_info[3][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[3][p][i][2]][0], Engine.new02_info[mEg.exp_info[3][p][i][2]][1], Engine.new02_info[mEg.exp_info[3][p][i][2]][2], Engine.new02_info[mEg.exp_info[3][p][i][2]][3], 4, mEg.exp_info[3][p][i][0]+5, mEg.exp_info[3][p][i][1], 0 );
							}
						}
					}
					else if( (myArmSort==17) || (myArmSort==18) || (myArmSort==19) || (myArmSort==20) || (myArmSort==21) )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[0][p][i][0]!=0) && (mEg.air_info[0][p][i][1]!=0) )
							{
								if( mEg.air_info[0][p][i][2] == 0 )
								{
									// Aircraft in the hit phase are drawn 10 pixels lower than in
									// the launch phase.
									drawRegion_1( g, img_atk, Engine.atk_info[5][0], Engine.atk_info[5][1], Engine.atk_info[5][2], Engine.atk_info[5][3], 0, mEg.air_info[0][p][i][0], mEg.air_info[0][p][i][1]+10, 0 );
								}
								else if( mEg.air_info[0][p][i][2] == 1 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[25][0], Engine.atk_info[25][1], Engine.atk_info[25][2], Engine.atk_info[25][3], 0, mEg.air_info[0][p][i][0], mEg.air_info[0][p][i][1]+10, 0 );
								}
								else if( mEg.air_info[0][p][i][2] == 2 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[24][0], Engine.atk_info[24][1], Engine.atk_info[24][2], Engine.atk_info[24][3], 0, mEg.air_info[0][p][i][0], mEg.air_info[0][p][i][1]+10, 0 );
								}
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[4][p][i][0]!=0) && (mEg.exp_info[4][p][i][1]!=0) )
							{
								if( mEg.exp_info[4][p][i][2] == 0 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[33][0], Engine.atk_info[33][1], Engine.atk_info[33][2], Engine.atk_info[33][3], 0, mEg.exp_info[4][p][i][0], mEg.exp_info[4][p][i][1]+10, 0 );
								}
								else if( mEg.exp_info[4][p][i][2] == 1 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[32][0], Engine.atk_info[32][1], Engine.atk_info[32][2], Engine.atk_info[32][3], 0, mEg.exp_info[4][p][i][0], mEg.exp_info[4][p][i][1]+10, 0 );
								}
							}
						}
					}
					else if( (myArmSort==22) || (myArmSort==23) || (myArmSort==25) || (myArmSort==24) )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[1][p][i][0]!=0) && (mEg.air_info[1][p][i][1]!=0) )
							{
								// For sorts 22–25 the sprite depends on both the sort and the
								// slot's third field. Sort 25 has its own sprite for each of 0, 1
								// and 2; the others share one sprite for 1 and 2.
								if( (myArmSort==22) && (mEg.air_info[1][p][i][2]==0) )
								{
									tempx = Engine.atk_info[35][0];
					                tempy = Engine.atk_info[35][1];
					                tempw = Engine.atk_info[35][2];
					                temph = Engine.atk_info[35][3];
								}
								else if( (myArmSort==22) && ( (mEg.air_info[1][p][i][2]==1) || (mEg.air_info[1][p][i][2]==2) ) )
								{
									tempx = Engine.atk_info[36][0];
					                tempy = Engine.atk_info[36][1];
					                tempw = Engine.atk_info[36][2];
					                temph = Engine.atk_info[36][3];
								}
								
								if( (myArmSort==23) && (mEg.air_info[1][p][i][2]==0) )
								{
									tempx = Engine.atk_info[1][0];
					                tempy = Engine.atk_info[1][1];
					                tempw = Engine.atk_info[1][2];
					                temph = Engine.atk_info[1][3];
								}
								else if( (myArmSort==23) && ( (mEg.air_info[1][p][i][2]==1) || (mEg.air_info[1][p][i][2]==2) ) )
								{              
									tempx = Engine.atk_info[2][0];
					                tempy = Engine.atk_info[2][1];
					                tempw = Engine.atk_info[2][2];
					                temph = Engine.atk_info[2][3];
								}				
								
								if( (myArmSort==25) && (mEg.air_info[1][p][i][2]==0) )
								{
									tempx = Engine.atk_info[14][0];
					                tempy = Engine.atk_info[14][1];
					                tempw = Engine.atk_info[14][2];
					                temph = Engine.atk_info[14][3];
								}
								else if( (myArmSort==25) && (mEg.air_info[1][p][i][2]==1) )
								{         
									tempx = Engine.atk_info[13][0];
					                tempy = Engine.atk_info[13][1];
					                tempw = Engine.atk_info[13][2];
					                temph = Engine.atk_info[13][3];
								}
								else if( (myArmSort==25) && (mEg.air_info[1][p][i][2]==2) )
								{     
									tempx = Engine.atk_info[0][0];
					                tempy = Engine.atk_info[0][1];
					                tempw = Engine.atk_info[0][2];
					                temph = Engine.atk_info[0][3];
								}	
								
								if( (myArmSort==24) && (mEg.air_info[1][p][i][2]==0) )
								{
									tempx = Engine.atk_info[15][0];
					                tempy = Engine.atk_info[15][1];
					                tempw = Engine.atk_info[15][2];
					                temph = Engine.atk_info[15][3];
								}
								else if( (myArmSort==24) && ( (mEg.air_info[1][p][i][2]==1) || (mEg.air_info[1][p][i][2]==2) ) )
								{
									tempx = Engine.atk_info[16][0];
					                tempy = Engine.atk_info[16][1];
					                tempw = Engine.atk_info[16][2];
					                temph = Engine.atk_info[16][3];
								}
								
								drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 0, mEg.air_info[1][p][i][0], mEg.air_info[1][p][i][1], 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[5][p][i][0]!=0) && (mEg.exp_info[5][p][i][1]!=0) )
							{
								if( mEg.exp_info[5][p][i][2] == 0 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[29][0], Engine.atk_info[29][1], Engine.atk_info[29][2], Engine.atk_info[29][3], 0, mEg.exp_info[5][p][i][0], mEg.exp_info[5][p][i][1]+5, 0 );
								}
								else if( mEg.exp_info[5][p][i][2] == 1 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[28][0], Engine.atk_info[28][1], Engine.atk_info[28][2], Engine.atk_info[28][3], 0, mEg.exp_info[5][p][i][0], mEg.exp_info[5][p][i][1]+5, 0 );
								}
								else if( mEg.exp_info[5][p][i][2] == 2 )
								{
		                            drawRegion_1( g, img_atk, Engine.atk_info[32][0], Engine.atk_info[32][1], Engine.atk_info[32][2], Engine.atk_info[32][3], 0, mEg.exp_info[5][p][i][0], mEg.exp_info[5][p][i][1]+5, 0 );
		                        }
							}
						}
					}
					else if( myArmSort == 26 )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[2][p][i][0]!=0) && (mEg.air_info[2][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new01, Engine.new01_info[mEg.air_info[2][p][i][2]][0], Engine.new01_info[mEg.air_info[2][p][i][2]][1], Engine.new01_info[mEg.air_info[2][p][i][2]][2], Engine.new01_info[mEg.air_info[2][p][i][2]][3], 0, mEg.air_info[2][p][i][0], mEg.air_info[2][p][i][1], 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[6][p][i][0]!=0) && (mEg.exp_info[6][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[6][p][i][2]][0], Engine.new02_info[mEg.exp_info[6][p][i][2]][1], Engine.new02_info[mEg.exp_info[6][p][i][2]][2], Engine.new02_info[mEg.exp_info[6][p][i][2]][3], 4, mEg.exp_info[6][p][i][0], mEg.exp_info[6][p][i][1]+5, 0 );
							}
						}
					}
				}
				else
				{
					// In the hit phase the shot restarts at the right edge on p 10 (runTime 23)
					// and moves 17 pixels left per frame counted from runTime 20. It first appears
					// at gameWidth-51 and is no longer drawn once x is 10 or less.
					if( p == 10 )
						bltX = gameWidth;
					if( bltX-(runTime-20)*17 > 10 )
					{
						drawRegion_1( g, img_atk, Engine.atk_info[37][0], Engine.atk_info[37][1], Engine.atk_info[37][2], Engine.atk_info[37][3], 0, bltX-(runTime-20)*17, 42+gameHeight/2, 0 );
					}
					
					// Frames p 15–17 draw the impact sprites, atk_info rows 30 and 31, at fixed
					// points.
					switch( p )
					{
						case 15:
							drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 0, 53, gameHeight/2+38, 0 );
							break;
						case 16:
							drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 0, 35, gameHeight/2+37, 0 );
							drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 0, 53, gameHeight/2+38, 0 );
							break;
						case 17:
							drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 0, 35, gameHeight/2+37, 0 );
							break;
						default:
							break;
					}
				}
			}
			else
			{
				// The beam hit spans the width with four segments from gameWidth-56 leftward, at
				// gameHeight/2 + 50.
				switch( p )
				{
					case 10:
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+50, 0 );
						}
						break;
					case 11:
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, 0, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+50, 0 );
						}
						break;
					case 12:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+49, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+51, 0 );
						}
						break;
					case 13:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+48, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+52, 0 );
						}
						break;
					case 14:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+48, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+52, 0 );
						}
						
						drawRegion_1( g, img_atk, 0, 75, 55, 7, 0, gameWidth-55, gameHeight/2+47, 0 );
						drawRegion_1( g, img_atk, 0, 75, 55, 7, 0, gameWidth-110, gameHeight/2+47, 0 );
						drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 0, 53, gameHeight/2+38, 0 );
						break;
					case 15:
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 75, 55, 1, 0, gameWidth-(i+1)*55, gameHeight/2+47, 0 );
						}
						
						drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 0, 35, gameHeight/2+37, 0 );
						drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 0, 53, gameHeight/2+38, 0 );
						break;
					case 16:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+48, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+52, 0 );
						}
						
						drawRegion_1( g, img_atk, 0, 75, 57, 7, 0, 0, gameHeight/2+47, 0 );
						drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 0, 35, gameHeight/2+37, 0 );
						break;
					case 17:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+49, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+51, 0 );
						}
						break;
					case 18:
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, 0, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+50, 0 );
						}
						break;
					case 19:
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, gameWidth-(i+1)*56, gameHeight/2+50, 0 );
						}
						break;
					default:
						break;
				}
			}
			
			// 伤害数字
			for( int i=0 ; i<3 ; i++ )
			{
				// Damage numbers appear only on hit frames p 15–19, reading mark_info frame p-15
				// (0–4). The "-" goes at the slot position and the number 5 pixels to its right.
				if( p > 14 )
				{
					// These three branches together cover weapons 0–26. mark_info row 0 is used
					// for every weapon.
					if( ( (myArmSort>=0) && (myArmSort<=7) ) || ( (myArmSort>=12) && (myArmSort<=16) ) || ( (myArmSort>=22) && (myArmSort<=26) ) )
					{
						if( (mEg.mark_info[0][p-15][i][0]!=0) && (mEg.mark_info[0][p-15][i][1]!=0) )
						{
							drawSingle( g, "-", mEg.mark_info[0][p-15][i][0], mEg.mark_info[0][p-15][i][1] );
							drawNumber_1( g, mEg.mark_info[0][p-15][i][0]+5, mEg.mark_info[0][p-15][i][1], expVal0 );
						}
					}
					else if( (myArmSort>=8) && (myArmSort<=11) )
					{
						if( (mEg.mark_info[0][p-15][i][0]!=0) && (mEg.mark_info[0][p-15][i][1]!=0) )
						{
							drawSingle( g, "-", mEg.mark_info[0][p-15][i][0], mEg.mark_info[0][p-15][i][1] );
							drawNumber_1( g, mEg.mark_info[0][p-15][i][0]+5, mEg.mark_info[0][p-15][i][1], expVal0 );
						}
					}
					else if( (myArmSort>=17) && (myArmSort<=21) && (mEg.mark_info[0][p-15][i][0]!=0) && (mEg.mark_info[0][p-15][i][1]!=0) )
					{
						drawSingle( g, "-", mEg.mark_info[0][p-15][i][0], mEg.mark_info[0][p-15][i][1] );
						drawNumber_1( g, mEg.mark_info[0][p-15][i][0]+5, mEg.mark_info[0][p-15][i][1], expVal0 );
					}
				}
			}
		}
		else if( runTime == 34 )
		{
			// Runs once, between the player's hit and the first check phase. co_Atkable is read by
			// every phase from runTime 35 on, so these calls must stay ahead of it.
			mEg.checkCo_Atkable();
			mEg.calcLife( 0 );
		}
		else if( (runTime>=35) && (runTime<45) )
		{
			p = runTime - 35;
			
			// When co_Atkable is 1, frames 35–42 (p 0–7) draw the explosions in exp_info row 7. At
			// runTime 42 nViewFleet becomes 1, which hides the enemy fleet.
			if( (mEg.co_Atkable==1) && (runTime<43) )
			{
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[7][p][i][0]!=0) && (mEg.exp_info[7][p][i][1]!=0) )
					{
						if( mEg.exp_info[7][p][i][2] == 0 )
						{
							drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 4, mEg.exp_info[7][p][i][0], mEg.exp_info[7][p][i][1], 0 );
						}
						else if( mEg.exp_info[7][p][i][2] == 1 )
						{
							drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 4, mEg.exp_info[7][p][i][0], mEg.exp_info[7][p][i][1], 0 );
						}
					}
				}
			}
			
			if( (mEg.co_Atkable==1) && (runTime==42) )
			{
				nViewFleet = 1;
			}
			
			// Only runTime 44 meets both conditions, so this call happens once when co_Atkable is
			// 2.
			if( (runTime>=44) && (mEg.co_Atkable==2) )
			{
				mEg.calcBattleResult();
			}
		}
		// 敌方攻击（发射）
		else if( (runTime>=45) && (runTime<55) )
		{
			// p runs 0–9 here, the same fire frames the player read at runTime 10–19.
			p = runTime - 45;
			
			// With co_Atkable 1 the enemy's fire animation is not drawn. Instead, on runTime 49–54
			// drawExplosionID is set to 1, calcBattleResult is called on each of those frames, and
			// both fleets are shown again.
			if( mEg.co_Atkable == 1 )
			{
				if( runTime >= 49 )
				{
					drawExplosionID = 1;
					mEg.calcBattleResult();
					nViewFleet = 0;
				}
			}
			else if( (enArmSort>=0) && (enArmSort<=5) )
			{
				for( int i=0 ; i<6 ; i++ )
				{
					if( (mEg.blt_info[0][p][i][0]!=0) && (mEg.blt_info[0][p][i][1]!=0) )
					{
						if( (enArmSort>=0) && (enArmSort<=3) )
						{
							tempx = Engine.atk_info[4][0];
							tempy = Engine.atk_info[4][1];
							tempw = Engine.atk_info[4][2];
							temph = Engine.atk_info[4][3];
						}
						else
						{
							tempx = Engine.atk_info[17][0];
							tempy = Engine.atk_info[17][1];
							tempw = Engine.atk_info[17][2];
							temph = Engine.atk_info[17][3];
						}
						
						drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 4, gameWidth-mEg.blt_info[0][p][i][0]-Engine.atk_info[4][2], mEg.blt_info[0][p][i][1]+gameHeight/2, 0 );
					}
				}
				
				// Enemy-side positions reuse the player's tables mirrored. x becomes gameWidth
				// minus x minus the sprite width, so the sprite's right edge lands where its left
				// edge was, and y moves down half the screen. With gameWidth 176, x 30 and width
				// 10, the sprite lands at 136.
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[0][p][i][0]!=0) && (mEg.exp_info[0][p][i][1]!=0) )
					{
						drawRegion_1( g, img_atk, Engine.atk_info[21][0], Engine.atk_info[21][1], Engine.atk_info[21][2], Engine.atk_info[21][3], 4, gameWidth-mEg.exp_info[0][p][i][0]-Engine.atk_info[21][2], mEg.exp_info[0][p][i][1]+gameHeight/2, 0 );
					}
				}
			}
			else if( (enArmSort==6) || (enArmSort==7) || (enArmSort==12) || (enArmSort==13) )
			{
				for( int i=0 ; i<6 ; i++ )
				{
					if( (mEg.blt_info[1][p][i][0]!=0) && (mEg.blt_info[1][p][i][1]!=0) )
					{
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, gameWidth-50-mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]+gameHeight/2,
		                        gameWidth-mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]+gameHeight/2 );
						
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, gameWidth-50-mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]+gameHeight/2+1,
		                        gameWidth-mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]+gameHeight/2+1 );
					}
				}
				
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[1][p][i][0]!=0) && (mEg.exp_info[1][p][i][1]!=0) )
					{
						drawRegion_1( g, img_atk, Engine.atk_info[21][0], Engine.atk_info[21][1], Engine.atk_info[21][2], Engine.atk_info[21][3], 4, gameWidth-mEg.exp_info[1][p][i][0]-Engine.atk_info[21][2], mEg.exp_info[1][p][i][1]+gameHeight/2, 0 );
					}
				}
			}
			else if( (enArmSort!=8) && (enArmSort!=9) )
			{
				if( (enArmSort!=10) && (enArmSort!=11) )
				{
					if( (enArmSort==14) || (enArmSort==15) )
					{
						for( int i=0 ; i<6 ; i++ )
						{
							if( (mEg.blt_info[2][p][i][0]!=0) && (mEg.blt_info[2][p][i][1]!=0) )
							{
								if( enArmSort == 14 )
								{
									tempx = Engine.atk_info[20][0];
									tempy = Engine.atk_info[20][1];
									tempw = Engine.atk_info[20][2];
									temph = Engine.atk_info[20][3];
								}
								else if( enArmSort == 15 )
								{
									tempx = Engine.atk_info[19][0];
									tempy = Engine.atk_info[19][1];
									tempw = Engine.atk_info[19][2];
									temph = Engine.atk_info[19][3];
								}
								// This group lines up the mirrored shot with fixed nudges (-15 in
								// x, +2 in y) rather than the sprite width.
								drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 0, gameWidth-mEg.blt_info[2][p][i][0]-15, mEg.blt_info[2][p][i][1]+gameHeight/2+2, 0 );
							}
						}
						
						if( p < 4 )
						{
							if( (p%2) == 1 )
							{
								drawRegion_1( g, img_atk, Engine.atk_info[27][0], Engine.atk_info[27][1], Engine.atk_info[27][2], Engine.atk_info[27][3], 4, gameWidth-119, 45+gameHeight/2+2, 0 );
							}
							else
							{
								drawRegion_1( g, img_atk, Engine.atk_info[27][0], Engine.atk_info[27][1], Engine.atk_info[27][2], Engine.atk_info[27][3], 4, gameWidth-122, 45+gameHeight/2+2, 0 );
							}
						}
					}
					else if( enArmSort == 16 )
					{
						for( int i=0 ; i<6 ; i++ )
						{
							if( (mEg.blt_info[3][p][i][0]!=0) && (mEg.blt_info[3][p][i][1]!=0) )
							{
								drawRegion_1( g, img_atk, Engine.atk_info[26][0], Engine.atk_info[26][1], Engine.atk_info[26][2], Engine.atk_info[26][3], 0, gameWidth-mEg.blt_info[3][p][i][0], mEg.blt_info[3][p][i][1]+gameHeight/2, 0 );
		                        drawRegion_1( g, img_atk, Engine.atk_info[27][0], Engine.atk_info[27][1], Engine.atk_info[27][2], Engine.atk_info[27][3], 0, gameWidth-mEg.blt_info[3][p][i][0]-12, mEg.blt_info[3][p][i][1]+4+gameHeight/2, 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[3][p][i][0]!=0) && (mEg.exp_info[3][p][i][1]!=0) )
							{
								drawRegion_1( g, img_atk, Engine.atk_info[9][0], Engine.atk_info[9][1], Engine.atk_info[9][2], Engine.atk_info[9][3], 4, gameWidth-mEg.exp_info[3][p][i][0]-27, mEg.exp_info[3][p][i][1]+gameHeight/2, 0 );
							}
						}
					}
					else if( (enArmSort==17) || (enArmSort==18) || (enArmSort==19) || (enArmSort==20) || (enArmSort==21) )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[0][p][i][0]!=0) && (mEg.air_info[0][p][i][1]!=0) )
							{
								if( mEg.air_info[0][p][i][2] == 0 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[5][0], Engine.atk_info[5][1], Engine.atk_info[5][2], Engine.atk_info[5][3], 4, gameWidth-mEg.air_info[0][p][i][0]-10, mEg.air_info[0][p][i][1]+gameHeight/2, 0 );
								}
								else if( mEg.air_info[0][p][i][2] == 1 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[25][0], Engine.atk_info[25][1], Engine.atk_info[25][2], Engine.atk_info[25][3], 4, gameWidth-mEg.air_info[0][p][i][0], mEg.air_info[0][p][i][1]+gameHeight/2, 0 );
								}
								else if( mEg.air_info[0][p][i][2] == 2 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[24][0], Engine.atk_info[24][1], Engine.atk_info[24][2], Engine.atk_info[24][3], 4, gameWidth-mEg.air_info[0][p][i][0], mEg.air_info[0][p][i][1]+gameHeight/2, 0 );
								}
							}
						}
					}
					else if( (enArmSort==22) || (enArmSort==23) || (enArmSort==25) || (enArmSort==24) )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[1][p][i][0]!=0) && (mEg.air_info[1][p][i][1]!=0) )
							{
								if( enArmSort == 22 )
								{
									tempx = Engine.atk_info[35][0];
					                tempy = Engine.atk_info[35][1];
					                tempw = Engine.atk_info[35][2];
					                temph = Engine.atk_info[35][3];
								}
								if( enArmSort == 23 )
								{
									tempx = Engine.atk_info[1][0];
					                tempy = Engine.atk_info[1][1];
					                tempw = Engine.atk_info[1][2];
					                temph = Engine.atk_info[1][3];
								}
								if( enArmSort == 25 )
								{
									tempx = Engine.atk_info[12][0];
					                tempy = Engine.atk_info[12][1];
					                tempw = Engine.atk_info[12][2];
					                temph = Engine.atk_info[12][3];
								}
								if( enArmSort == 24 )
								{
									tempx = Engine.atk_info[11][0];
					                tempy = Engine.atk_info[11][1];
					                tempw = Engine.atk_info[11][2];
					                temph = Engine.atk_info[11][3];
								}
								
								drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 4, gameWidth-mEg.air_info[1][p][i][0], mEg.air_info[1][p][i][1]+gameHeight/2, 0 );
							}
						}
					}
					else if( enArmSort == 26 )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[2][p][i][0]!=0) && (mEg.air_info[2][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new01, Engine.new01_info[mEg.air_info[2][p][i][2]][0], Engine.new01_info[mEg.air_info[2][p][i][2]][1], Engine.new01_info[mEg.air_info[2][p][i][2]][2], Engine.new01_info[mEg.air_info[2][p][i][2]][3], 4, gameWidth-mEg.air_info[2][p][i][0]-10, mEg.air_info[2][p][i][1]+gameHeight/2-Engine.new01_info[mEg.air_info[2][p][i][2]][3]/2+3, 0 );
							}
						}
					}
				}
				else
				{
					// The enemy's single shot starts at x 50 on runTime 48 and moves 15 pixels
					// right per frame, reaching 140 at runTime 54.
					if( runTime == 48 )
	                    bltX = 50;
		    	    if( runTime >= 48 )
		    	    {
	                    drawRegion_1( g, img_atk, Engine.atk_info[37][0], Engine.atk_info[37][1], Engine.atk_info[37][2], Engine.atk_info[37][3], 4, bltX+(runTime-48)*15, 42+gameHeight/2, 0 );
		    	    }
				}
			}
			else
			{
				// Enemy beam: three segments from x 50 rightward (50, 106, 162) and a line from 50
				// to gameWidth, moved down half the screen.
				switch( p )
				{
					case 0:
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 4, 50+i*56, 50+gameHeight/2, 0 );
						}
						break;
					case 1:
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, 50, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 4, 50+i*56, 50+gameHeight/2, 0 );
						}
						break;
					case 2:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 50, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 4, 50+i*56, 49+gameHeight/2, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 4, 50+i*56, 51+gameHeight/2, 0 );
						}
						break;
					case 3:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 50, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 4, 50+i*56, 48+gameHeight/2, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 4, 50+i*56, 52+gameHeight/2, 0 );
						}
						break;
					case 4:
						drawRegion_1( g, img_atk, 0, 75, 57, 7, 4, 50, 47+gameHeight/2, 0 );
						drawRegion_1( g, img_atk, 0, 75, 55, 7, 4, 107, 47+gameHeight/2, 0 );
						drawRegion_1( g, img_atk, 0, 75, 55, 7, 4, 162, 47+gameHeight/2, 0 );
						break;
					case 5:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 50, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 50+i*56, 48+gameHeight/2, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 50+i*56, 52+gameHeight/2, 0 );
						}
						
						drawRegion_1( g, img_atk, 0, 75, 57, 7, 4, gameWidth-57, 47+gameHeight/2, 0 );
						break;
					case 6:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 50, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 50+i*56, 48+gameHeight/2, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 50+i*56, 52+gameHeight/2, 0 );
						}
						break;
					case 7:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 50, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 50+i*56, 49+gameHeight/2, 0 );
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, 50+i*56, 51+gameHeight/2, 0 );
						}
						break;
					case 8:
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, 50, gameHeight/2+50, gameWidth, gameHeight/2+50 );
						
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, 50+i*56, 50+gameHeight/2, 0 );
						}
						break;
					case 9:
						for( int i=0 ; i<3 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, 50+i*56, 50+gameHeight/2, 0 );
						}
						break;
					default:
						break;
				}
			}
		}
		// 敌方攻击（命中）
		else if( (runTime>=60) && (runTime<70) )
		{
			// runTime 60–69 maps to p 10–19, the same hit frames the player's attack used. The
			// enemy animation therefore has no tables of its own.
			p = runTime - 50;
			
			if( (enArmSort>=0) && (enArmSort<=5) )
			{
				for( int i=0 ; i<6 ; i++ )
				{
					if( (mEg.blt_info[0][p][i][0]!=0) && (mEg.blt_info[0][p][i][1]!=0) )
					{
						if( (enArmSort>=0) && (enArmSort<=3) )
						{
							tempx = Engine.atk_info[4][0];
							tempy = Engine.atk_info[4][1];
							tempw = Engine.atk_info[4][2];
							temph = Engine.atk_info[4][3];
						}
						else
						{
							tempx = Engine.atk_info[17][0];
							tempy = Engine.atk_info[17][1];
							tempw = Engine.atk_info[17][2];
							temph = Engine.atk_info[17][3];
						}
						
						// During the player's hit the hit frames are drawn at their stored y. For
						// the enemy they are moved up half the screen, the reverse of the shift
						// used in the fire phase.
						drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 4, gameWidth-mEg.blt_info[0][p][i][0]-Engine.atk_info[4][2], mEg.blt_info[0][p][i][1]-gameHeight/2, 0 );
					}
				}
				
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[0][p][i][0]!=0) && (mEg.exp_info[0][p][i][1]!=0) )
					{
						drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[0][p][i][2]][0], Engine.new02_info[mEg.exp_info[0][p][i][2]][1], Engine.new02_info[mEg.exp_info[0][p][i][2]][2], Engine.new02_info[mEg.exp_info[0][p][i][2]][3], 4, gameWidth-13-mEg.exp_info[0][p][i][0], mEg.exp_info[0][p][i][1]-gameHeight/2, 0 );
					}
				}
			}
			else if( (enArmSort==6) || (enArmSort==7) || (enArmSort==12) || (enArmSort==13) )
			{
				for( int i=0 ; i<6 ; i++ )
				{
					if( (mEg.blt_info[1][p][i][0]!=0) && (mEg.blt_info[1][p][i][1]!=0) )
					{
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, gameWidth-50-mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]-gameHeight/2,
		                        gameWidth-mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]-gameHeight/2 );
						
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, gameWidth-50-mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]-gameHeight/2+1,
		                        gameWidth-mEg.blt_info[1][p][i][0], mEg.blt_info[1][p][i][1]-gameHeight/2+1 );
					}
				}
				
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[1][p][i][0]!=0) && (mEg.exp_info[1][p][i][1]!=0) )
					{
						drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[1][p][i][2]][0], Engine.new02_info[mEg.exp_info[1][p][i][2]][1], Engine.new02_info[mEg.exp_info[1][p][i][2]][2], Engine.new02_info[mEg.exp_info[1][p][i][2]][3], 4, gameWidth-13-mEg.exp_info[1][p][i][0], mEg.exp_info[1][p][i][1]-gameHeight/2, 0 );
					}
				}
			}
			else if( (enArmSort!=8) && (enArmSort!=9) )
			{
				if( (enArmSort!=10) && (enArmSort!=11) )
				{
					if( (enArmSort==14) || (enArmSort==15) )
					{
						for( int i=0 ; i<6 ; i++ )
						{
							if( (mEg.blt_info[2][p][i][0]!=0) && (mEg.blt_info[2][p][i][1]!=0) )
							{
								if( enArmSort == 14 )
								{
									tempx = Engine.atk_info[20][0];
									tempy = Engine.atk_info[20][1];
									tempw = Engine.atk_info[20][2];
									temph = Engine.atk_info[20][3];
								}
								else if( enArmSort == 15 )
								{
									tempx = Engine.atk_info[19][0];
									tempy = Engine.atk_info[19][1];
									tempw = Engine.atk_info[19][2];
									temph = Engine.atk_info[19][3];
								}
								drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 0, gameWidth-mEg.blt_info[2][p][i][0], gameHeight-mEg.blt_info[2][p][i][1]-7, 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[2][p][i][0]!=0) && (mEg.exp_info[2][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[2][p][i][2]][0], Engine.new02_info[mEg.exp_info[2][p][i][2]][1], Engine.new02_info[mEg.exp_info[2][p][i][2]][2], Engine.new02_info[mEg.exp_info[2][p][i][2]][3], 4, gameWidth-mEg.exp_info[2][p][i][0]-10, gameHeight-mEg.exp_info[2][p][i][1]-12, 0 );
							}
						}
					}
					else if( enArmSort == 16 )
					{
						for( int i=0 ; i<6 ; i++ )
						{
							if( (mEg.blt_info[3][p][i][0]!=0) && (mEg.blt_info[3][p][i][1]!=0) )
							{
								drawRegion_1( g, img_atk, Engine.atk_info[26][0], Engine.atk_info[26][1], Engine.atk_info[26][2], Engine.atk_info[26][3], 0, gameWidth-mEg.blt_info[3][p][i][0], mEg.blt_info[3][p][i][1]-gameHeight/2, 0 );
								drawRegion_1( g, img_atk, Engine.atk_info[27][0], Engine.atk_info[27][1], Engine.atk_info[27][2], Engine.atk_info[27][3], 0, gameWidth-mEg.blt_info[3][p][i][0]-12, mEg.blt_info[3][p][i][1]+4-gameHeight/2, 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[3][p][i][0]!=0) && (mEg.exp_info[3][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[3][p][i][2]][0], Engine.new02_info[mEg.exp_info[3][p][i][2]][1], Engine.new02_info[mEg.exp_info[3][p][i][2]][2], Engine.new02_info[mEg.exp_info[3][p][i][2]][3], 0, gameWidth-mEg.exp_info[3][p][i][0]-10, gameHeight-mEg.exp_info[3][p][i][1]-15, 0 );
							}
						}
					}
					else if( (enArmSort==17) || (enArmSort==18) || (enArmSort==19) || (enArmSort==20) || (enArmSort==21) )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[0][p][i][0]!=0) && (mEg.air_info[0][p][i][1]!=0) )
							{
								if( mEg.air_info[0][p][i][2] == 0 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[5][0], Engine.atk_info[5][1], Engine.atk_info[5][2], Engine.atk_info[5][3], 4, gameWidth-mEg.air_info[0][p][i][0]-10, gameHeight-mEg.air_info[0][p][i][1]-15, 0 );
								}
								else if( mEg.air_info[0][p][i][2] == 1 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[25][0], Engine.atk_info[25][1], Engine.atk_info[25][2], Engine.atk_info[25][3], 4, gameWidth-mEg.air_info[0][p][i][0]-0, gameHeight-mEg.air_info[0][p][i][1]-13, 0 );
								}
								else if( mEg.air_info[0][p][i][2] == 2 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[24][0], Engine.atk_info[24][1], Engine.atk_info[24][2], Engine.atk_info[24][3], 4, gameWidth-mEg.air_info[0][p][i][0]-0, gameHeight-mEg.air_info[0][p][i][1]-17, 0 );
								}
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[4][p][i][0]!=0) && (mEg.exp_info[4][p][i][1]!=0) )
							{
								if( mEg.exp_info[4][p][i][2] == 0 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[33][0], Engine.atk_info[33][1], Engine.atk_info[33][2], Engine.atk_info[33][3], 4, gameWidth-mEg.exp_info[4][p][i][0]-10, gameHeight-mEg.exp_info[4][p][i][1]-20, 0 );
								}
								else if( mEg.exp_info[4][p][i][2] == 1 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[32][0], Engine.atk_info[32][1], Engine.atk_info[32][2], Engine.atk_info[32][3], 4, gameWidth-mEg.exp_info[4][p][i][0]-10, gameHeight-mEg.exp_info[4][p][i][1]-20, 0 );
								}
							}
						}
					}
					else if( (enArmSort==22) || (enArmSort==23) || (enArmSort==25) || (enArmSort==24) )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[1][p][i][0]!=0) && (mEg.air_info[1][p][i][1]!=0) )
							{
								if( (enArmSort==22) && (mEg.air_info[1][p][i][2]==0) )
								{
									tempx = Engine.atk_info[35][0];
					                tempy = Engine.atk_info[35][1];
					                tempw = Engine.atk_info[35][2];
					                temph = Engine.atk_info[35][3];
								}
								else if( (enArmSort==22) && ( (mEg.air_info[1][p][i][2]==1) || (mEg.air_info[1][p][i][2]==2) ) )
								{
									tempx = Engine.atk_info[36][0];
					                tempy = Engine.atk_info[36][1];
					                tempw = Engine.atk_info[36][2];
					                temph = Engine.atk_info[36][3];
								}
								
								if( (enArmSort==23) && (mEg.air_info[1][p][i][2]==0) )
								{
									tempx = Engine.atk_info[1][0];
					                tempy = Engine.atk_info[1][1];
					                tempw = Engine.atk_info[1][2];
					                temph = Engine.atk_info[1][3];
								}
								else if( (enArmSort==23) && ( (mEg.air_info[1][p][i][2]==1) || (mEg.air_info[1][p][i][2]==2) ) )
								{              
									tempx = Engine.atk_info[2][0];
					                tempy = Engine.atk_info[2][1];
					                tempw = Engine.atk_info[2][2];
					                temph = Engine.atk_info[2][3];
								}				
								
								if( (enArmSort==25) && (mEg.air_info[1][p][i][2]==0) )
								{
									tempx = Engine.atk_info[14][0];
					                tempy = Engine.atk_info[14][1];
					                tempw = Engine.atk_info[14][2];
					                temph = Engine.atk_info[14][3];
								}
								else if( (enArmSort==25) && (mEg.air_info[1][p][i][2]==1) )
								{         
									tempx = Engine.atk_info[13][0];
					                tempy = Engine.atk_info[13][1];
					                tempw = Engine.atk_info[13][2];
					                temph = Engine.atk_info[13][3];
								}
								else if( (enArmSort==25) && (mEg.air_info[1][p][i][2]==2) )
								{     
									tempx = Engine.atk_info[0][0];
					                tempy = Engine.atk_info[0][1];
					                tempw = Engine.atk_info[0][2];
					                temph = Engine.atk_info[0][3];
								}	
								
								if( (enArmSort==24) && (mEg.air_info[1][p][i][2]==0) )
								{
									tempx = Engine.atk_info[15][0];
					                tempy = Engine.atk_info[15][1];
					                tempw = Engine.atk_info[15][2];
					                temph = Engine.atk_info[15][3];
								}
								else if( (enArmSort==24) && ( (mEg.air_info[1][p][i][2]==1) || (mEg.air_info[1][p][i][2]==2) ) )
								{
									tempx = Engine.atk_info[16][0];
					                tempy = Engine.atk_info[16][1];
					                tempw = Engine.atk_info[16][2];
					                temph = Engine.atk_info[16][3];
								}
								
								drawRegion_1( g, img_atk, tempx, tempy, tempw, temph, 4, gameWidth-mEg.air_info[1][p][i][0], mEg.air_info[1][p][i][1]-gameHeight/2+10, 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[5][p][i][0]!=0) && (mEg.exp_info[5][p][i][1]!=0) )
							{
								if( mEg.exp_info[5][p][i][2] == 0 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[29][0], Engine.atk_info[29][1], Engine.atk_info[29][2], Engine.atk_info[29][3], 4, gameWidth-mEg.exp_info[5][p][i][0]-10, mEg.exp_info[5][p][i][1]+5-gameHeight/2, 0 );
								}
								else if( mEg.exp_info[5][p][i][2] == 1 )
								{
									drawRegion_1( g, img_atk, Engine.atk_info[28][0], Engine.atk_info[28][1], Engine.atk_info[28][2], Engine.atk_info[28][3], 4, gameWidth-mEg.exp_info[5][p][i][0]-10, mEg.exp_info[5][p][i][1]+5-gameHeight/2, 0 );
								}
								else if( mEg.exp_info[5][p][i][2] == 2 )
								{
		                            drawRegion_1( g, img_atk, Engine.atk_info[32][0], Engine.atk_info[32][1], Engine.atk_info[32][2], Engine.atk_info[32][3], 4, gameWidth-mEg.exp_info[5][p][i][0]-10, mEg.exp_info[5][p][i][1]+5-gameHeight/2, 0 );
		                        }
							}
						}
					}
					else if( enArmSort == 26 )
					{
						for( int i=0 ; i<8 ; i++ )
						{
							if( (mEg.air_info[2][p][i][0]!=0) && (mEg.air_info[2][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new01, Engine.new01_info[mEg.air_info[2][p][i][2]][0], Engine.new01_info[mEg.air_info[2][p][i][2]][1], Engine.new01_info[mEg.air_info[2][p][i][2]][2], Engine.new01_info[mEg.air_info[2][p][i][2]][3], 4, gameWidth-mEg.air_info[2][p][i][0]-5, mEg.air_info[2][p][i][1]-gameHeight/2-Engine.new01_info[mEg.air_info[2][p][i][2]][3]/2+10, 0 );
							}
						}
						
						for( int i=0 ; i<3 ; i++ )
						{
							if( (mEg.exp_info[6][p][i][0]!=0) && (mEg.exp_info[6][p][i][1]!=0) )
							{
								drawRegion_1( g, img_new02, Engine.new02_info[mEg.exp_info[6][p][i][2]][0], Engine.new02_info[mEg.exp_info[6][p][i][2]][1], Engine.new02_info[mEg.exp_info[6][p][i][2]][2], Engine.new02_info[mEg.exp_info[6][p][i][2]][3], 0, gameWidth-20-mEg.exp_info[6][p][i][0], gameHeight-mEg.exp_info[6][p][i][1]-25, 0 );
							}
						}
					}
				}
				else
				{
	      			// The enemy shot moves right 15 pixels per frame from x 0 at runTime 61 and is
	      			// drawn while x is under 80. That covers runTime 60–66, starting at -15.
	      			if( (runTime-61)*15 < 80 )
		    	    {
		            	drawRegion_1( g, img_atk, Engine.atk_info[37][0], Engine.atk_info[37][1], Engine.atk_info[37][2], Engine.atk_info[37][3], 4, (runTime-61)*15, 42, 0 );
		    	    }
	      			
	      			switch( p )
	      			{
	      				case 15:
	      					drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 0, gameWidth-73, 38, 0 );
	      					break;
	      				case 16:
	      					drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 0, gameWidth-55, 37, 0 );
	      					drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 0, gameWidth-73, 38, 0 );
	      					break;
	      				case 17:
	      					drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 0, gameWidth-55, 37, 0 );
	      					break;
	      				default:
	      					break;
	      			}
				}
			}
			else
			{
				// The enemy beam hit is the player's beam hit placed on the top half at y 50.
				switch( p )
				{
					case 10:
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, gameWidth-(i+1)*56, 50, 0 );
						}
						break;
					case 11:
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, 0, 50, gameWidth, 50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, gameWidth-(i+1)*56, 50, 0 );
						}
						break;
					case 12:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, gameWidth, 50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 49, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 51, 0 );
						}
						break;
					case 13:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, gameWidth, 50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 48, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 52, 0 );
						}
						break;
					case 14:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, gameWidth, 50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 48, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 52, 0 );
						}
						
						drawRegion_1( g, img_atk, 0, 75, 55, 7, 0, gameWidth-55, 47, 0 );
						drawRegion_1( g, img_atk, 0, 75, 55, 7, 0, gameWidth-110, 47, 0 );
						drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 0, gameWidth-73, 38, 0 );
						break;
					case 15:
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 75, 55, 1, 0, gameWidth-(i+1)*55, 47, 0 );
						}
						
						drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 0, gameWidth-55, 37, 0 );
						drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 0, gameWidth-73, 38, 0 );
						break;
					case 16:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, gameWidth, 50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 48, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 52, 0 );
						}
						
						drawRegion_1( g, img_atk, 0, 75, 57, 7, 0, 0, 47, 0 );
						drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 0, gameWidth-55, 37, 0 );
						break;
					case 17:
						g.setColor( 0, 186, 255 );
						ChangeAll.DrawLine( g, 0, 50, gameWidth, 50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 49, 0 );
						}
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 73, 56, 1, 0, gameWidth-(i+1)*56, 51, 0 );
						}
						break;
					case 18:
						g.setColor( 255, 255, 255 );
						ChangeAll.DrawLine( g, 0, 50, gameWidth, 50 );
						
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, gameWidth-(i+1)*56, 50, 0 );
						}
						break;
					case 19:
						for( int i=0 ; i<4 ; i++ )
						{
							drawRegion_1( g, img_atk, 0, 74, 56, 1, 0, gameWidth-(i+1)*56, 50, 0 );
						}
						break;
					default:
						break;
				}
			}
			
			// 伤害数字
			for( int i=0 ; i<3 ; i++ )
			{
				// The enemy's number sits at gameWidth minus the slot x, the "-" 5 pixels to its
				// left, both moved up half the screen.
				if( p > 14 )
				{
					if( ( (enArmSort>=0) && (enArmSort<=7) ) || ( (enArmSort>=12) && (enArmSort<=16) ) || ( (enArmSort>=22) && (enArmSort<=26) ) )
					{
						if( (mEg.mark_info[0][p-15][i][0]!=0) && (mEg.mark_info[0][p-15][i][1]!=0) )
						{
							drawSingle( g, "-", gameWidth-mEg.mark_info[0][p-15][i][0]-5, mEg.mark_info[0][p-15][i][1]-gameHeight/2 );
							drawNumber_1( g, gameWidth-mEg.mark_info[0][p-15][i][0], mEg.mark_info[0][p-15][i][1]-gameHeight/2, expVal1 );
						}
					}
					else if( (enArmSort>=8) && (enArmSort<=11) )
					{
						if( (mEg.mark_info[0][p-15][i][0]!=0) && (mEg.mark_info[0][p-15][i][1]!=0) )
						{
							drawSingle( g, "-", gameWidth-mEg.mark_info[0][p-15][i][0]-5, mEg.mark_info[0][p-15][i][1]-gameHeight/2 );
							drawNumber_1( g, gameWidth-mEg.mark_info[0][p-15][i][0], mEg.mark_info[0][p-15][i][1]-gameHeight/2, expVal1 );
						}
					}
					else if( (enArmSort>=17) && (enArmSort<=21) && (mEg.mark_info[0][p-15][i][0]!=0) && (mEg.mark_info[0][p-15][i][1]!=0) )
					{
						drawSingle( g, "-", gameWidth-mEg.mark_info[0][p-15][i][0]-5, mEg.mark_info[0][p-15][i][1]-gameHeight/2 );
						drawNumber_1( g, gameWidth-mEg.mark_info[0][p-15][i][0], mEg.mark_info[0][p-15][i][1]-gameHeight/2, expVal1 );
					}
				}
			}
		}
		else if( runTime == 71 )
		{
			// Runs once, after the enemy's hit phase and before the second check phase.
			mEg.calcLife( 1 );
		}
		else if( (runTime>=72) && (runTime<82) )
		{
			p = runTime - 72;
			
			// Second check, matching 35–44: explosions on p 0–7 at 150 minus x and y minus 104.
			// These are fixed numbers, not derived from gameWidth and gameHeight, so they do not
			// follow a change of screen size.
			if( (mEg.co_Atkable==1) && (runTime<80) )
			{
				for( int i=0 ; i<3 ; i++ )
				{
					if( (mEg.exp_info[7][p][i][0]!=0) && (mEg.exp_info[7][p][i][1]!=0) )
					{
						if( mEg.exp_info[7][p][i][2] == 0 )
						{
							drawRegion_1( g, img_atk, Engine.atk_info[30][0], Engine.atk_info[30][1], Engine.atk_info[30][2], Engine.atk_info[30][3], 4, 150-mEg.exp_info[7][p][i][0], mEg.exp_info[7][p][i][1]-104, 0 );
						}
						else if( mEg.exp_info[7][p][i][2] == 1 )
						{
							drawRegion_1( g, img_atk, Engine.atk_info[31][0], Engine.atk_info[31][1], Engine.atk_info[31][2], Engine.atk_info[31][3], 4, 150-mEg.exp_info[7][p][i][0], mEg.exp_info[7][p][i][1]-104, 0 );
						}
					}
				}
			}
			
			// At runTime 79 nViewFleet becomes 2, which hides the player's fleet.
			if( (mEg.co_Atkable==1) && (runTime==79) )
			{
				nViewFleet = 2;
			}
			
			// True on runTime 78–81 whenever co_Atkable is not 1, so calcBattleResult is called on
			// each of those four frames.
			if( (runTime>=78) && (mEg.co_Atkable!=1) )
			{
				mEg.calcBattleResult();
			}
		}
		else if( (runTime>=86) && (mEg.co_Atkable==1) )
		{
			drawExplosionID = 0;
			mEg.calcBattleResult();
		}
		
		// 我方状态栏
		drawRegion_1( g, img_property, Engine.battle_back[mEg.crtMy][0][0], Engine.battle_back[mEg.crtMy][0][1], Engine.battle_back[mEg.crtMy][0][2], Engine.battle_back[mEg.crtMy][0][3], 0, 0, 0, 0 );
		// Row 0 of battle_back for the player's side is drawn twice, at x 0 and x 20, so it covers
		// from 0 to 20 plus its own width.
		drawRegion_1( g, img_property, Engine.battle_back[mEg.crtMy][0][0], Engine.battle_back[mEg.crtMy][0][1], Engine.battle_back[mEg.crtMy][0][2], Engine.battle_back[mEg.crtMy][0][3], 0, 20, 0, 0 );
		
		for( int i=0 ; i<4 ; i++ )
		{
			// Row 2 is tiled four times from x 49, each copy one sprite width further right.
			drawRegion_1( g, img_property, Engine.battle_back[mEg.crtMy][2][0], Engine.battle_back[mEg.crtMy][2][1], Engine.battle_back[mEg.crtMy][2][2], Engine.battle_back[mEg.crtMy][2][3], 0, 49+(i*Engine.battle_back[mEg.crtMy][2][2]), 0, 0 );
		}
		
		int name_id = mEg.battle_FltInfo[0][0];
		String flt_rightName = Engine.fleetName[name_id];
		
		g.setColor( 0xffffff );
		
		int flt_grade = mEg.battle_FltInfo[0][1];
		// One pip per grade, 5 pixels apart from x 5; grade 3 puts pips at 5, 10 and 15.
		for( int i=0 ; i<flt_grade ; i++ )
		{
			drawRegion_1( g, img_property, Engine.battle_back[mEg.crtMy][4][0], Engine.battle_back[mEg.crtMy][4][1], Engine.battle_back[mEg.crtMy][4][2], Engine.battle_back[mEg.crtMy][4][3], 0, 5 + 5*i, 18, 0 );
		}
		
		// properImage_info holds source rectangles as x, y, w, h runs. Entries 100–103 and 104–107
		// are two of them, drawn left of the at and df numbers at x 69.
		drawRegion_1( g, img_property, Engine.properImage_info[100], Engine.properImage_info[101], Engine.properImage_info[102], Engine.properImage_info[103], 0, 54, 2, 0 );
		drawRegion_1( g, img_property, Engine.properImage_info[104], Engine.properImage_info[105], Engine.properImage_info[106], Engine.properImage_info[107], 0, 54, 10, 0 );
		
		// battle_FltInfo columns as read here: 0 name index, 1 grade, 2 current life, 3 at, 4 df,
		// 5 class, 6 arm index, 7 maximum life. Row 0 feeds the top bar and row 1 the bottom bar.
		// Columns 0 and 6 index fleetName and arm_Name and must be in range.
		int maxLive1 = mEg.battle_FltInfo[0][7];
		int curLive1 = mEg.battle_FltInfo[0][2];
		
		// Life is shown as current/maximum: numbers at x 122 and 146 with the slash at 139, and
		// the bar at (94, 10).
		drawNumber_1( g, 122, 2, curLive1 );
		drawSingle( g, "/", 139, 2 );
		drawNumber_1( g, 146, 2, maxLive1 );
		drawBar( g, maxLive1, curLive1, 94, 10 );
		
		int at = 0;
		at = mEg.battle_FltInfo[0][3];
		int df = mEg.battle_FltInfo[0][4];
		drawNumber_1( g, 69, 2, at );
		drawNumber_1( g, 69, 9, df );
		
		for( int i=0 ; i<10 ; i++ )
		{
			// Row 5 is tiled ten times, 26 pixels apart (x 0 to 234), at y 93.
			drawRegion_1( g, img_property, Engine.battle_back[mEg.crtMy][5][0], Engine.battle_back[mEg.crtMy][5][1], Engine.battle_back[mEg.crtMy][5][2], Engine.battle_back[mEg.crtMy][5][3], 0, 26*i, 93, 0 );
		}
		
		String arm_info = "";
		int flt_cls = 0;
		// The weapon name and class shown follow the attacker: battle_FltInfo row 0 until runTime
		// 45, when the enemy's fire begins, then row 1.
		if( runTime < 45 )
		{
			arm_info = Engine.arm_Name[mEg.battle_FltInfo[0][6]];
			flt_cls = mEg.battle_FltInfo[0][5];
			drawClass( g, flt_cls, 9, 98 );
		}
		else
		{
			arm_info = Engine.arm_Name[mEg.battle_FltInfo[1][6]];
			flt_cls = mEg.battle_FltInfo[1][5];
			drawClass( g, flt_cls, 9, 98 );
		}
		ChangeAll.DrawString( g, arm_info, 31, 97, 0 );
		
		// 敌方状态栏
		drawRegion_1( g, img_property, Engine.battle_back[mEg.crtEnemy][0][0], Engine.battle_back[mEg.crtEnemy][0][1], Engine.battle_back[mEg.crtEnemy][0][2], Engine.battle_back[mEg.crtEnemy][0][3], 5, gameWidth-Engine.battle_back[mEg.crtEnemy][0][2]+1, gameHeight-Engine.battle_back[mEg.crtEnemy][0][3], 0 );
		// The enemy bar is anchored to the bottom-right: the second frame copy goes 20 pixels
		// further left, and row 2 is tiled from x 0 along the bottom edge.
		drawRegion_1( g, img_property, Engine.battle_back[mEg.crtEnemy][0][0], Engine.battle_back[mEg.crtEnemy][0][1], Engine.battle_back[mEg.crtEnemy][0][2], Engine.battle_back[mEg.crtEnemy][0][3], 5, gameWidth-Engine.battle_back[mEg.crtEnemy][0][2]-20+1, gameHeight-Engine.battle_back[mEg.crtEnemy][0][3], 0 );
		
        for( int i=0 ; i<4 ; i++ )
        {
        	drawRegion_1( g, img_property, Engine.battle_back[mEg.crtEnemy][2][0], Engine.battle_back[mEg.crtEnemy][2][1], Engine.battle_back[mEg.crtEnemy][2][2], Engine.battle_back[mEg.crtEnemy][2][3], 2, i*Engine.battle_back[mEg.crtEnemy][2][2], gameHeight-Engine.battle_back[mEg.crtEnemy][2][3], 0 );
        }
        
        name_id = mEg.battle_FltInfo[1][0];
        String flt_leftName = Engine.fleetName[name_id];
        
        g.setColor( 0xffffff );
        
        flt_grade = mEg.battle_FltInfo[1][1];
		for( int i=0 ; i<flt_grade ; i++ )
		{
			// Enemy pips run right from gameWidth-37, 5 pixels apart.
			drawRegion_1( g, img_property, Engine.battle_back[mEg.crtEnemy][4][0], Engine.battle_back[mEg.crtEnemy][4][1], Engine.battle_back[mEg.crtEnemy][4][2], Engine.battle_back[mEg.crtEnemy][4][3], 2, gameWidth-37+(i*5), gameHeight-21, 0 );
		}
		
		drawRegion_1( g, img_property, Engine.properImage_info[100], Engine.properImage_info[101], Engine.properImage_info[102], Engine.properImage_info[103], 0, gameWidth-66, gameHeight-17, 0 );
		drawRegion_1( g, img_property, Engine.properImage_info[104], Engine.properImage_info[105], Engine.properImage_info[106], Engine.properImage_info[107], 0, gameWidth-66, gameHeight-8, 0 );
		
		int maxLive2 = mEg.battle_FltInfo[1][7];
		int curLive2 = mEg.battle_FltInfo[1][2];
		at = 0;
		at = mEg.battle_FltInfo[1][3];
		df = mEg.battle_FltInfo[1][4];
		
		// Enemy life text sits at x 14, 31 and 38, with its bar at (5, gameHeight-8); at and df
		// are at x 88.
		drawNumber_1( g, 14, gameHeight-16, curLive2 );
		drawSingle( g, "/", 31, gameHeight-16 );
		drawNumber_1( g, 38, gameHeight-16, maxLive2 );
		drawBar( g, maxLive2, curLive2, 5, gameHeight-8 );
		drawNumber_1( g, 88, gameHeight-16, at );
		drawNumber_1( g, 88, gameHeight-8, df );
    }
}
