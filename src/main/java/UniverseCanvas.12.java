import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Full-screen canvas that drives the game screens. init holds the current screen number, and Goto
 * switches screens and loads what each one needs.
 */
class UniverseCanvas extends FullCanvas implements Runnable, PlayerListener, CommandListener{
	Universe_7610 listener;  
	Engine mEg;
	boolean bMenu;
	int runTime = 0;
	Image img_ui01,img_ui02;
	int menuIndex = 0,listIndex = 0;
	int menuTime = 0,startLine = 0,maxLine = 0,runTimeBack =0 ;;
	Image img_bbox,img_back,img_logoString;
	Image img_bgmap[];
	Image img_planet,img_clock;
	Image img_pointMenu,img_pt,img_property,img_planetInfo,img_ui04,img_batBack,img_atk
	,img_bg01,img_map02,img_new01,img_new02,img_play01,img_play02,img_ui05,img_ui06;
	byte init;
	int logoCount;
	int gameWidth,gameHeight;

	private Player track ;
	static int iBGMNum = -1;	
	String []smfStr;
	
	int soundID;
	boolean bNoty;
	static Hashtable configHashTable;
	
	/**
	 * info needs at least 14 numeric-where-parsed entries: [0] title, [1] id, [3..8] top data,
	 * [9..11] values, [13] total. A non-numeric entry throws NumberFormatException.
	 */
	private void draw_DevelopWindow(Graphics g, String[] info, int slt){
		g.setColor(0);
		ChangeAll.FillRect(g, 0, 0, gameWidth, gameHeight);

		int markId = 0;
		switch(Integer.parseInt(info[1])){
			case 0:
				markId = 0;
				break;
			case 1:
			case 2:
			case 3:
				markId = Integer.parseInt(info[1]) - 1;
				break;
		}
		
		String[] data = new String[6];
		for(int i = 0; i < data.length; ++i){
			data[i] = info[3 + i];
		}
		int fid = Integer.parseInt(info[1]);
		draw_topMenu(g, fid, -1, 0, 0, true, 0, 3, data);

		g.setColor(0xffffff);
		ChangeAll.DrawString(g, info[0], 49, 3, Graphics.TOP | Graphics.HCENTER);
		
		drawRegion_1(g, img_planetInfo, 0, 0, 8, 8, 0, 49, 39, 0);
		drawRegion_1(g, img_planetInfo, 8, 0, 8, 8, 0, 49, 39+28, 0);
		drawRegion_1(g, img_planetInfo, 16, 0, 8, 8, 0, 49, 39+28+30, 0);

		g.setColor(0xffffff);
		ChangeAll.DrawString(g, Engine.menuString[7][0], 4, 36, 0);
		ChangeAll.DrawString(g, Engine.menuString[7][1], 4, 36+28, 0);
		ChangeAll.DrawString(g, Engine.menuString[7][2], 4, 36+28+28, 0);
		ChangeAll.DrawString(g, Engine.menuString[7][3], 4, 36+28+28+28, 0);
		
		ChangeAll.DrawString(g, Engine.menuString[7][4], 72, 36, 0);
		ChangeAll.DrawString(g, Engine.menuString[7][4], 72, 36+28, 0);
		ChangeAll.DrawString(g, Engine.menuString[7][4], 72, 36+28+28, 0);

		ChangeAll.DrawString(g, info[9], 110, 36, 0);
		ChangeAll.DrawString(g, info[10], 110, 36+28, 0);
		ChangeAll.DrawString(g, info[11], 110, 36+28+28, 0);
		
        int spd = Integer.parseInt(info[13]);
        int ind = Integer.parseInt(info[3]);
        int spc = Integer.parseInt(info[4]);
        int milit = Integer.parseInt(info[5]);        
		int meish = spd - (ind + spc + milit);
		
		ChangeAll.DrawString(g, mEg.dev_prct[0]+"%", 141, 36, 0);
		ChangeAll.DrawString(g, mEg.dev_prct[1]+"%", 141, 36+28, 0);
		ChangeAll.DrawString(g, mEg.dev_prct[2]+"%", 141, 36+28+28, 0);
		ChangeAll.DrawString(g, mEg.dev_prct[3]+"%", 141, 36+28+28+31, 0);
		
        g.setColor(0xff0000);
		ChangeAll.DrawRect(g, 25, 54, 130, 7);
		g.setColor(0xffcc00);
		// Bar length is percent times 130 / 100, so 50% fills 65 of the 130 pixels.
		ChangeAll.FillRect(g, 26, 55, (mEg.dev_prct[0]*130)/100, 6);

        g.setColor(0xff0000);
		ChangeAll.DrawRect(g, 25, 54+27, 130, 7);
		g.setColor(0xffcc00);
		ChangeAll.FillRect(g, 26, 55+27, (mEg.dev_prct[1]*130)/100, 6);

        g.setColor(0xff0000);
		ChangeAll.DrawRect(g, 25, 54+27+28, 130, 7);
		g.setColor(0xffcc00);
		ChangeAll.FillRect(g, 26, 55+27+28, (mEg.dev_prct[2]*130)/100, 6);

        g.setColor(0xff0000);
		ChangeAll.DrawRect(g, 25, 54+27+28+29, 130, 7);
		g.setColor(0xffcc00);
		ChangeAll.FillRect(g, 26, 55+27+28+29, (mEg.dev_prct[3]*130)/100, 6);
		drawTrianglePt(g, 14, 54+28*slt, 0);
		int ps = 0;
		// Only rows 0 to 2 track a bar end. For slt 3, ps stays 0 and the markers sit at the bar
		// start.
		switch(slt){
			case 0:	ps = (mEg.dev_prct[0]*130)/100;
				break;
			case 1: ps = (mEg.dev_prct[1]*130)/100;
				break;
			case 2: ps = (mEg.dev_prct[2]*130)/100;
				break;
		}
		drawTrianglePt(g, 23 + ps, 48 + 28*slt, 3);
		drawTrianglePt(g, 23 + ps, 48 + 28*slt + 15, 2);
		
		g.setColor(0x888888);
		ChangeAll.DrawRect(g, 2, 152, 172, 51);
		for(int i = 0; i < 5; ++i){
			ChangeAll.FillRect(g, 0, 157 + i*9, 6, 7);
		}
		g.setColor(0xFF7800);
		for(int i = 0; i < 5; ++i){
			ChangeAll.FillRect(g, 0, 157 + i*9, 6, 5);
		}

		// fid indexes planetData_info, which holds the icon's source x, y, width and height in
		// [1..4].
		drawRegion_1(g, img_planet, Engine.planetData_info[fid][1], Engine.planetData_info[fid][2], Engine.planetData_info[fid][3], Engine.planetData_info[fid][4], 0, 6, 161, 0);
		g.setColor(0xffffff);
		ChangeAll.DrawString(g, Engine.menuString[7][slt] + Engine.menuString[7][5] , 45, 161, 0);
		ChangeAll.DrawString(g, Engine.menuString[7][6 + slt] , 45, 180, 0);
	}

	void windowLevel(Graphics g)
	{
	}

	synchronized void Goto(byte step){
		switch (step) {
		case 1:
			mEg = new Engine(this,gameWidth,gameHeight);
			mEg.LoadSetting();
			try{
				// Releases the old image before loading the next ones, which lowers peak heap.
				img_bbox = null;
				System.gc();
				img_back = Image.createImage("/image/GAME-STAR3.png");
				img_logoString = Image.createImage("/image/GAME-STAR1.png");
				img_ui01 = Image.createImage("/image/ui01.png");
				img_ui02 = Image.createImage("/image/ui02.png");
				img_pt = Image.createImage("/image/pt.png");
			}
			catch(IOException e){
				System.out.println(" loadImage err = "+e);	
			}
			logoCount = 0;
			init = step;
			mEg.gameStatus = step;
			if(mEg.optionData[0] == 1)
				PlayBGM(0);
			break;
		case 3:
			if(mEg.optionData[0] == 1)
				PlayBGM(1);
			try{
				// From here on, img_logoString and img_back hold the ui01 and ui02 images, and the
				// ui fields are emptied.
				img_ui01 = null;
				img_ui02 = null;
				img_logoString = Image.createImage("/image/ui01.png");
				img_back = Image.createImage("/image/ui02.png");
				img_clock = Image.createImage("/image/ui07.png");
				img_bgmap = new Image[4];
				for(int i = 0;i<4;i++){
					img_bgmap[i] = Image.createImage("/image/T_X/bg0"+(i+1)+".png");
				}
				img_planet = Image.createImage("/image/T_X/bg05.png");
				img_pointMenu = Image.createImage("/image/bbs.png");
				img_pt = Image.createImage("/image/pt.png");
				img_property = Image.createImage("/image/ui03.png");
				img_planetInfo = Image.createImage("/image/planetInfo.png");
				img_ui04 = Image.createImage("/image/ui04.png");
				img_batBack = Image.createImage("/image/bg02.png");
				img_atk = Image.createImage("/image/atk01.png");
				img_bg01 = Image.createImage("/image/bg01.png");
				img_map02 = Image.createImage("/image/map02.png");
				img_new01 = Image.createImage("/image/New01.png");
				img_new02 = Image.createImage("/image/New02.png");
				img_play01 = Image.createImage("/image/play01.png");
				img_play02 = Image.createImage("/image/play02.png");
				img_ui05 = Image.createImage("/image/ui05.png");
				img_ui06 = Image.createImage("/image/ui06.png");
			}
			catch(IOException e){
				System.out.println(" loadImage err = "+e);	
			}
			mEg.initGame();
			init = step;
			mEg.gameStatus = step;
			break;
		case 4:
			init = step;
			PlayBGM(5);
			break;
		case 7:
			init = step;
			PlayBGM(4);
			break;
		case 9:
			// bg01 is loaded only on the first visit to the menu. bMenu stays true afterwards.
			if(!bMenu)
			{
				try{
					img_bg01 = Image.createImage("/image/bg01.png");
				}catch(IOException e){
					System.out.println(" loadImage err = "+e);	
				}
			}
			logoCount = 0;
			bMenu = true;
			init = step;
			break;
		case 11:
		case 12:
		case 20:
			// Fall-through: the save screens load saved times, then reset the list like 14 and 15.
			mEg.loadSavedTime();
			// falls through to reset the list
		case 14:
		case 15:
			listIndex = 0;
			init = step;
			startLine = 0;
			break;
		case 13:
			mEg.getSound();
			mEg.getVibra();
			listIndex = 0;
			init = step;
			break;
		case 16:
			// listIndex comes from screen 11, where it wraps 0 to 3, so level is 1 to 4.
			mEg.level = (byte)(listIndex + 1);
			mEg.initLevel();
			listIndex = 0;
			init = step;
			break;
		}
	}

	public void commandAction(Command c, Displayable s) {
	}
	
	void Soft1(){
		switch (init) {
		case 1:
			if(logoCount > 30)
				Goto((byte)9);
			break;
		case 9:
			switch (menuIndex) {
			case 0:
				Goto((byte)11);
				break;
			case 1:
				Goto((byte)12);
				break;
			case 2:
				Goto((byte)13);
				break;
			case 3:
				Goto((byte)14);
				break;
			case 4:
				Goto((byte)15);
				break;
			case 5:
				terminateGame();
				break;
			}
			break;
		case 11:
			Goto((byte)16);
			break;
		case 12:
		case 20:
			System.gc();
			mEg.initLevel();
			mEg.loadGame(listIndex);
			Goto((byte)3);
			break;

		case 13:
			mEg.setSound(mEg.isSound);
			mEg.setVibra(mEg.isVibra);
			Goto((byte)9);
			// Set after Goto(9), which would otherwise reset it to 0.
			logoCount = 50;
			break;
		case 14:
			Goto((byte)9);
			logoCount = 50;
			break;
		case 15:
			Goto((byte)9);
			logoCount = 50;
			break;
		case 16:
			switch(listIndex)
			{
				case 0:
					// Maps list rows 0, 1, 2 to forceId 1, 3, 0. keyPressed case 16 repeats this
					// mapping, and the two must match.
					mEg.forceId = 1;
					break;
				case 1:
					mEg.forceId = 3;
					break;
				case 2:
					mEg.forceId = 0;
					break;
			}
			Goto((byte)3);
			break;
		}
	}
	
	void Soft2(){
		switch(init)
		{
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				Goto((byte)9);
				logoCount = 50;
				break;
			case 16:
				Goto((byte)11);
				break;
			case 20:
				
				// Goes back to the running game without reloading anything.
				init = 3;
				mEg.bSoft2 = false;
				break;
		}
	}

	/**
	 * -6 and -7 are the soft keys; -1 to -5 are up, down, left, right and select; 48 to 57 are the
	 * digit keys. Soft1 may change init before the switch below runs, so that switch sees the new
	 * screen.
	 */
	protected synchronized void keyPressed(int keyCode) {
		if (keyCode == -6 && !Engine.bTimeCtrl){
			mEg.bSoft1 = true;
			Soft1();
		}
		if (keyCode == -7){
			mEg.bSoft2 = true;
			Soft2();
		}
		switch (init) {
		case 1:
			if (keyCode == -5 || keyCode==53)
			{
				if(logoCount > 30)
					Goto((byte)9);
			}
			break;
		case 2:
			switch (keyCode) {
			case -5:
			case 53:
				System.gc();
				Goto((byte)3);
				break;
			case -1:
			case 50:
					mEg.level--;
					if(mEg.level<1)
						mEg.level = 4;
					break;
			case -2:
			case 56:
					mEg.level++;
					if(mEg.level>4)
						mEg.level = 1;
					break;
			}
			break;
		case 3:
			if(mEg.keyEnabled){
				switch (keyCode) {
				case -1:
				case 50:
					mEg.bUp = true;
					break;
				case -2:
				case 56:
					mEg.bDown = true;
					break;
				case -3:
				case 52:
					mEg.bLeft = true;
					break;
				case -4:
				case 54:
					mEg.bRight = true;
					break;
				case -5:
				case 53:

					if(!Engine.bTimeCtrl)
					{
                    	mEg.bEnter = true;
					}
					break;
				}
				switch (keyCode) {
				case 48:
					break;
				}
			}
			break;
		case 4:
		case 5:
		case 7:
			// Any key returns to screen 1, which builds a new Engine.
			Goto((byte)1);
			break;
		case 8:
			switch (keyCode) {
			case -5:
			case 53:
				Goto((byte)3);
				
				break;
			}
			break;
		case 9:
			// Goto(9) resets logoCount to 0, so menu keys wait until it passes 12. Returning
			// callers set it to 50 so the menu answers at once.
			if(logoCount > 12){
				switch (keyCode){
				case -5:
				case 53:
					Soft1();
					break;
				case -2:
				case 56:
					menuIndex++;
					if (menuIndex > 5) {
						menuIndex = 0;
					}
					// The sign follows the move direction: +3 down, -3 up.
					menuTime = 3;
					break;
				case -1:
				case 50:
					menuIndex--;
					if (menuIndex < 0) {
						menuIndex = 5;
					}
					menuTime = -3;
					break;
				}
			}
			break;
		case 11:
			switch(keyCode)
			{
				case -5:
				case 53:
					System.gc();
					Goto((byte)16);
					break;
				case -1:
				case 50:
					listIndex--;
					if(listIndex<0)
						listIndex = 3;
					break;
				case -2:
				case 56:
					listIndex++;
					if(listIndex>3)
						listIndex = 0;
					break;
			}
			break;
		case 12:
		case 20:
			switch(keyCode)
			{
				case -5:
				case 53:
					System.gc();
					mEg.initLevel();
					mEg.loadGame(listIndex);
					Goto((byte)3);

					break;
				case -1:
				case 50:
					listIndex--;
					if(listIndex<0)
						listIndex = 2;
					break;
				case -2:
				case 56:
					listIndex++;
					if(listIndex>2)
						listIndex = 0;
					break;
			}
			break;
		case 13:
			switch(keyCode)
			{
				case -3:
				case 52:
				case -4:
				case 54:
				case -5:
				case 53:
					switch(listIndex)
					{
						case 0:
							mEg.isSound = !mEg.isSound;
							break;
						case 1:	
							mEg.isVibra = !mEg.isVibra;
							break;
					}
					break;
			}
			break;
		case 14:
			switch(keyCode)
			{
				case -2:
				case 56:
					// Scrolling stops at maxLine - 11. With 11 or fewer lines it never scrolls.
					if(startLine<maxLine - 11)
						startLine++;
					break;
				case -1:
				case 50:
					if(startLine> 0)
						startLine--;
					break;
			}
			break;
		case 15:
			switch(keyCode)
			{
				case -2:
				case 56:
					if(startLine<maxLine - 11)
						startLine++;
					break;
				case -1:
				case 50:
					if(startLine> 0)
						startLine--;
					break;
			}
			break;
		case 16:
			switch(keyCode)
			{
				case -5:
				case 53:
					System.gc();
					switch(listIndex)
					{
						case 0:
							mEg.forceId = 1;
							break;
						case 1:
							mEg.forceId = 3;
							break;
						case 2:
							mEg.forceId = 0;
							break;
					}
					Goto((byte)3);
					break;
				case -4:
				case 54:
					listIndex++;
					if(listIndex>2)
						listIndex = 0;
					break;
			}	
			break;
		}
	}
	
	void terminateGame(){
		// Stops music before the app is destroyed.
		PlayBGM(-1);

			
		listener.destroyApp(false);
		configHashTable = new Hashtable();
		configHashTable.put("appId", "YOUR_APP_ID");
		new VservManager(listener,configHashTable).showAtEnd();
        
	}

	/**
	 * A direction is released by either its arrow code or its digit, matching keyPressed.
	 */
	protected synchronized void keyReleased(int keyCode) {
		switch (keyCode) {
		case -1:
			mEg.bUp = false;
			break;
		case -2:
			mEg.bDown = false;
			break;
		case -3:
			mEg.bLeft = false;
			break;
		case -4:
			
			mEg.bRight = false;
			break;
		}
		switch(keyCode){
			case 50:
				mEg.bUp = false;
				break;
			case 56:
				mEg.bDown = false;
				break;
			case 52:
				mEg.bLeft = false;
				break;
			case 54:
				mEg.bRight = false;
				break;
		}
	}
	
	public void refreshBGM(){
		if(mEg.optionData[0] == 1){
			PlayBGM(soundID);
		}else{
			PlayBGM(-1);
		}
	}
	
	public void showNotify(){
		
		if(!bNoty){
			return;
		}
		if (init != 0){
			refreshBGM();
		}
		runTime = runTimeBack;
		mEg.restartTime();
		bNoty = false;
	}
	
	/**
	 * bNoty pairs this with showNotify, so a second hide cannot overwrite the saved runTime.
	 */
	public void hideNotify(){
		if(bNoty)
			return;
		runTimeBack = runTime;
		if (mEg != null){
			// Clears held directions, since key releases that happen while hidden never arrive.
			mEg.bLeft = false;
			mEg.bRight = false;
			mEg.bUp = false;
			mEg.bDown = false;
			mEg.bEnter = false;
			mEg.stopTime();
		}
		
		PlayBGM(-1);
		bNoty = true;
	}
	
	/**
	 * -1 stops the track and keeps its number in soundID so refreshBGM can resume it. Any other
	 * number starts that track, or restarts it if it is already current.
	 */
	void PlayBGM(int no){
		try{
    			if (no == -1){
    				if (iBGMNum != -1){
    					track.close();
    					soundID = iBGMNum;
    					iBGMNum = -1;
    					delay(50);
    				}
    				return;
    			}
    			

    			if (mEg.optionData[0] == 0)
    				return;
    			// Numbers above 6 are dropped before they can index smfStr.
    			if (no > 6)
    	    			return;
    			
    			if (iBGMNum != no){
				if (iBGMNum != -1){
					// The recursive stop closes the old player before a new one replaces it in
					// track.
					PlayBGM(-1);
				}
				
    				InputStream is = this.getClass().getResourceAsStream(smfStr[no]);
					track = Manager.createPlayer(is, "audio/midi");
    				
    				track.addPlayerListener(this);
    				track.realize();
    				iBGMNum = no;
    				soundID = iBGMNum;
    				delay(20);
    			}
    			track.start();
    			
    			
		}
		catch (Exception ioe) {
			System.out.println("IOException: " + ioe.getMessage());
		}
	}
	
	public void playerUpdate(Player p, String event, Object eventData)
    {
        // Only tracks 0 to 3 loop when they end, and only while the music option is on. Higher
        // tracks play once.
        if ((event == PlayerListener.END_OF_MEDIA)){
        	if (iBGMNum == -1 || iBGMNum < 0 || iBGMNum >= 4)
        		return;
        	if(mEg.optionData[0] != 1){
        		return;
        	}
        	try {
        		track.start();
        	    }
        	    catch (Exception e) {}
        }
    }
}
