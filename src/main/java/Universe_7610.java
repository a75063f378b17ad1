/*
 * MIDlet entry point. startApp either starts the game directly or, on the first call, hands
 * control to a VservManager built with a config table. startMainApp creates and shows the 176x208
 * canvas.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class Universe_7610 extends MIDlet {
	      private UniverseCanvas canvas;
	      boolean restart;
		  static Hashtable configHashTable;
		  static boolean isStartInstanceRunning;
		  
	    public Universe_7610()
	    {
	    }

	    public void startMainApp(){

	        // restart is also set by pauseMainApp, so a resume after a pause reuses the existing
	        // canvas instead of building a new one.
	        if(!restart){
	            canvas = new UniverseCanvas(this,176,208, Display.getDisplay(this));
	            canvas.start();
	            Display.getDisplay(this).setCurrent(canvas);
	            restart = true;
	            }
	    }
	    
	    
	    
	    public void pauseMainApp(){
	        restart = true;
	    }
	    public void destroyMainApp(boolean unconditional){
	    }
	    
	    public void pauseApp(){
                if(VservManager.startMainApp == false) return;
	        pauseMainApp();
	    }
	    public void destroyApp(boolean unconditional){
	        destroyMainApp(unconditional);
	    }
	    public void constructorMainApp(){
	        restart = false;
	    }
		
	    protected void startApp() {
	    	

	    	if(VservManager.startMainApp == true)
	    	{
	    		startMainApp();
	    	} else {

	           //프로모션 앱을 실행 시키거나, 종료처리하는 VservManager를 운영 시킬 때 수행 됨
	    		if( isStartInstanceRunning == true)
	    		{
	    			return; 
	    		}
	    		else
	    		{
	    		isStartInstanceRunning = true;
	    		configHashTable = new Hashtable();
	    		// appId 설정: 
	    		configHashTable.put("appId","YOUR_APP_ID");
	    		new VservManager(this, configHashTable).showAtStart();
	    		}
	     	}
	    }

}
