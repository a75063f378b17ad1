/*==============================================
 *
 * 각 객체들의 위치를 나타내는 이름
 * 객체들이 참고를 해야할 좌표를 나타내는 것입니다.
 *
 * 특정 객체가 특정한 상황에 놓일때..
 * 이 객체는 전체 화면에서 어느 곳에 위치하고 다른 임의의 객체와는 어느 위치와 크기를 가풀어야 한다.
 * 이 때 PointObject가 잘 들어가야 한다.
*===============================================*/
class PointObject{
	private Engine m_eng ;
	public int pX; //행성의 위치들
	public int pY;
	public byte pose;//움직임
	private static byte loop=0;
	public static byte ptType6Step = 18;
	public byte pointType=-1;//행성의 고정된번호

	public byte pointNextType=0;//전의화면 번호 저장
	public int ph_pY;
	public int pointRectX;
	public  int pointRectY;
	public byte pTileX;
	public byte pTileY;
	public int planetMenuId;

	PointObject(Engine eng,int initx,int inity){
		m_eng = eng;
		pX=initx;
		pY=inity;
		ph_pY=pY+10;  //그림자를 표현하기 위한 좌표
		pose=0;
		planetMenuId=0;
	}

	public void pointRun(){
		if(m_eng.bBattle)
		{
			// Pixels map to 22-pixel tiles clamped to 0..7; e.g. pX 180 gives 8, stored as 7.
			pTileX = (byte)(pX/Engine.BT_CELL);
	    		pTileY = (byte)(pY/Engine.BT_CELL);
	    		
			if(pTileX>7)
				pTileX = 7;
			if(pTileY>7)
				pTileY = 7;
			if(pTileX<0)
				pTileX = 0;
			if(pTileY<0)
				pTileY = 0;
		}		
		// loop is static, so every instance's call advances it; pose steps every third tick
		// through 0..2.
		if((loop % 3)==0) pose++;		
		if(loop++ > 100) loop=0;
		if(pose > 2) pose=0;      	
	}
	public void pointClick(int pType,int pRectX,int pRectY){
		pointNextType=(byte)pType;
		
		if( m_eng.bNextViewState == 1)					//처음에는 선택이 되었다가 원 위치로 돌아오게
			pointType = 0;
		else 
			pointType = -1;	
		
		pointRectX=pRectX;
		pointRectY=pRectY;
		
		// Types 2 and 3 move the point; 4 and 5 only keep the rectangle already stored above.
		switch(pType){
		case 2: pX = pRectX;pY = pRectY; break;
		case 3: pX= pRectX;pY= pRectY;break;
		case 4: pointRectX=pRectX;pointRectY=pRectY; break;
		case 5: pointRectX=pRectX;pointRectY=pRectY; break;
		}
	}
}
