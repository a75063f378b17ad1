/*
 * Static drawing helpers that shift every coordinate by the shared offset fill_Width/fill_Height.
 * This places a 176x208 drawing area anywhere on the real Graphics. Most helpers first clip to
 * that area at the offset. For example, with offsets 10 and 20, DrawString at (5,5) draws at
 * (15,25).
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChangeAll {
	/**
	 * Shared by every helper; at 0 drawing is unshifted.
	 */
	static int fill_Height = 0;
	static int fill_Width = 0;
	
	static void DrawLine( Graphics g, int x1, int y1, int x2, int y2 ){
		g.setClip(fill_Width,fill_Height ,176,208);
		g.drawLine(x1 + fill_Width,y1 + fill_Height, x2 + fill_Width,y2 + fill_Height);
	}
	
	static void DrawImage( Graphics g, Image img, int x, int y, int anchor){
		// A null image is skipped silently rather than passed to drawImage.
		if(img == null) return;
		g.drawImage(img, x + fill_Width, y  + fill_Height, anchor);
	}
	
	/**
	 * No setClip here, so the text is cut by whatever clip was last set, for example by SetClip.
	 */
	static void DrawString( Graphics g, String str, int x, int y, int anchor){		
		g.drawString(str, x + fill_Width, y + fill_Height, anchor);
	}
	
	static void FillRect( Graphics g, int x, int y, int w, int h)	{	
		g.setClip(fill_Width,fill_Height ,176,208);
		g.fillRect(x + fill_Width, y + fill_Height, w, h);
	}
	
	static void DrawRect( Graphics g,int x, int y, int w, int h){		
		g.setClip(fill_Width,fill_Height ,176,208);
		g.drawRect(x + fill_Width, y + fill_Height, w, h);
		
	}
	
	static void FillRoundRect( Graphics g,  int x, int y,int w, int h, int arc_w,int arc_h)
	{		
		g.setClip(fill_Width,fill_Height ,176,208);
		g.fillRoundRect(x + fill_Width,y + fill_Height, w, h, arc_w,arc_h);
	}
	
	static void DrawRoundRect( Graphics g, int x, int y,int w, int h, int arc_w,int arc_h)
	{		
		g.setClip(fill_Width,fill_Height ,176,208);
		g.drawRoundRect(x + fill_Width,y + fill_Height, w, h, arc_w,arc_h);
	}
	
	/**
	 * Only the position is offset; width and height pass through unchanged.
	 */
	static void SetClip( Graphics g, int x, int y,int w, int h){		
		g.setClip(x + fill_Width,y + fill_Height, w, h);
	}
	
	/**
	 * Only the destination point is offset; the source region is in image coordinates.
	 */
	static void DrawRegion( Graphics g, Image img,int sx, int sy, int width, int height,int trans, int dx, int dy, int anchor){		
		g.drawRegion(img,sx,sy, width, height,trans, dx + fill_Width,dy + fill_Height, anchor);
	}
}
