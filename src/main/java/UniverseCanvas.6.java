import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;

/**
 * Full-screen canvas that draws fleet sprites from two sheets, using the rows of
 * mEg.fleetImg_info.
 */
class UniverseCanvas extends FullCanvas implements Runnable, PlayerListener, CommandListener{
	Engine mEg;
	Image img_play01;
	Image img_play02;
	
	/**
	 * Draws one fleet sprite. sort is 1-based and row sort-1 is read, so a sort below 1 throws
	 * ArrayIndexOutOfBoundsException. Any direct other than 0 takes the second branch.
	 */
	void drawfleetbody(Graphics g,int sort,int x,int y,int direct,int time){
	// mirror the animated part every four ticks
	int tranc=0;  
	// tranc is 4 for time 0..3 and 0 for 4..7, repeating. A negative time gives a negative
	// remainder, so tranc stays 4.
	if ((time % 8) < 4){
		tranc=4;
	}	
	// Here img_play01 parts use transform 0 and img_play02 parts use 4. The else branch swaps
	// every pair.
	if (direct == 0){
	  if (sort < 11){
		  drawRegion_1(g, this.img_play01, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort -1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 0, x, y, 0);
		  // These two extra parts use fixed sheet coordinates rather than fleetImg_info rows.
		  if (sort == 9){
	        drawRegion_1(g,this.img_play01, 154, 81, 24, 6, 0, x + 4, y + 15, 0);
	        drawRegion_1(g,this.img_play01, 156, 89, 13, 3, 0, x + 28, y + 18, 0);
	      }
	  }else if (((sort == 15) || (sort == 16)) || 
	      (((sort == 21) || (sort == 22)) || (sort == 13))){
	    // The base body comes from row 21. The sort's own part is then placed left of x by its own
	    // column-2 value, and its y offset differs for 15 and 16.
	    if (sort == 15){
	      drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[21][0], this.mEg.fleetImg_info[21][1], this.mEg.fleetImg_info[21][2], this.mEg.fleetImg_info[21][3], 4, x, y, 0);
	      drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 4, x - this.mEg.fleetImg_info[(sort - 1)][2], y + 3, 0);
	    } else if (sort == 16){
	      drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[21][0], this.mEg.fleetImg_info[21][1], this.mEg.fleetImg_info[21][2], this.mEg.fleetImg_info[21][3], 4, x, y, 0);
	      drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 4, x - this.mEg.fleetImg_info[(sort - 1)][2], y + 10, 0);
	    } else if (sort == 13){
	      // Row 11 is drawn first so the body drawn after it covers any overlap.
	      drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[11][0], this.mEg.fleetImg_info[11][1], this.mEg.fleetImg_info[11][2], this.mEg.fleetImg_info[11][3], 4, x + 22, y + 8, 0);
	      drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 4, x, y, 0);
	    } else if (sort == 21){	
	      drawRegion_1(g,this.img_play01, this.mEg.fleetImg_info[20][0], this.mEg.fleetImg_info[20][1], this.mEg.fleetImg_info[20][2], this.mEg.fleetImg_info[20][3], 0, x, y, 0);
	      // Only this part animates, following tranc.
	      drawRegion_1(g,this.img_play01, this.mEg.fleetImg_info[24][0], this.mEg.fleetImg_info[24][1], this.mEg.fleetImg_info[24][2], this.mEg.fleetImg_info[24][3], tranc, x + 16, y + 24, 0);
	    } else if (sort == 22){
	      // Sort 22 uses row 25 alone, not row 21.
	      drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[25][0], this.mEg.fleetImg_info[25][1], this.mEg.fleetImg_info[25][2], this.mEg.fleetImg_info[25][3], 4, x, y, 0);
	    }
	  } else if (sort == 20){
	      // Sort 20 reads from img_play01 even though sort is 11 or more.
	      drawRegion_1(g,this.img_play01, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 0, x, y, 0);
	    } else{
	      drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 4, x, y, 0);
	    }
	  }else{
	    if (sort < 11){
	      drawRegion_1(g,this.img_play01, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 4, x, y, 0);
	      if (sort == 9){
	        // These offsets count back from column 2 of row 8. If that value is 60, the parts
	        // start at x+30 and x+17.
	        drawRegion_1(g,this.img_play01, 154, 81, 24, 6, 4, x + this.mEg.fleetImg_info[(sort - 1)][2] - 30, y + 15, 0);
	        drawRegion_1(g,this.img_play01, 156, 89, 13, 3, 4, x + this.mEg.fleetImg_info[(sort - 1)][2] - 43, y + 18, 0);
	      }
	    }else if (((sort == 15) || (sort == 16)) || (((sort == 21) || (sort == 22)) || (sort == 13))){
	      if (sort == 15){
	        drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[21][0], this.mEg.fleetImg_info[21][1], this.mEg.fleetImg_info[21][2], this.mEg.fleetImg_info[21][3], 0, x, y, 0);
	        // The part goes right of x by row 21's column-2 value, not by its own.
	        drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 0, x + this.mEg.fleetImg_info[21][2], y + 3, 0);
	      } else if (sort == 16){
	        drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[21][0], this.mEg.fleetImg_info[21][1], this.mEg.fleetImg_info[21][2], this.mEg.fleetImg_info[21][3], 0, x, y, 0);
	        drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 0, x + this.mEg.fleetImg_info[21][2], y + 10, 0);
	      } else if (sort == 13){
	        // Row 11 moves from x+22 to x-9 in this direction.
	        drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[11][0], this.mEg.fleetImg_info[11][1], this.mEg.fleetImg_info[11][2], this.mEg.fleetImg_info[11][3], 0, x - 9, y + 8, 0);
	        drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 0, x, y, 0);
	      } else if (sort == 21){
	        drawRegion_1(g,this.img_play01, this.mEg.fleetImg_info[20][0], this.mEg.fleetImg_info[20][1], this.mEg.fleetImg_info[20][2], this.mEg.fleetImg_info[20][3], 4, x, y, 0);
	        drawRegion_1(g,this.img_play01, this.mEg.fleetImg_info[24][0], this.mEg.fleetImg_info[24][1], this.mEg.fleetImg_info[24][2], this.mEg.fleetImg_info[24][3], tranc, x + 15, y + 24, 0);
	      } else if (sort == 22){
	        drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[25][0], this.mEg.fleetImg_info[25][1], this.mEg.fleetImg_info[25][2], this.mEg.fleetImg_info[25][3],0, x, y, 0);
	      }
	     }else if (sort == 20){
	        drawRegion_1(g,this.img_play01, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 4, x, y, 0);
	     } else{
	        drawRegion_1(g,this.img_play02, this.mEg.fleetImg_info[(sort - 1)][0], this.mEg.fleetImg_info[(sort - 1)][1], this.mEg.fleetImg_info[(sort - 1)][2], this.mEg.fleetImg_info[(sort - 1)][3], 0, x, y, 0);
	      }
	}
  }
}
