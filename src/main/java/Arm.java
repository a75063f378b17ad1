/**
 * Holds one weapon's stats. The default constructor zeroes them, and the other narrows its int
 * arguments to short or byte, where out-of-range values wrap. bMSL is set true only for srtNum 17
 * to 21. sort and drawX/drawY are left untouched.
 */
class Arm{
	byte sort    = 0;     //공격유형
	short  attack; 	      //공격력
	short  weight; 	      //전함무게
	byte speed;    //공격속도
	byte shoot_range;
	short  gold; 	      //건조비용
	byte use_id; 	      //사용할수 있는 전함분류ID
	boolean bMSL;      //유도무기만을 공격하는 무기
	byte sortNum; 
	int drawX,drawY;
	public Arm(){
		attack       = 0;
		weight       = 0;
		speed        = 0; 
		shoot_range  = 0;
		gold         = 0;
		use_id       = 0;
		bMSL         = false;
		sortNum          = 0;
	}

	public Arm(int atk,int wgh,int spd,int shr,int gd,int uid,int srtNum){
		attack       = (short)atk;
		weight       = (short)wgh;
		speed        = (byte)spd; 
		shoot_range  = (byte)shr;
		gold         = (short)gd;
		use_id       = (byte)uid;
		sortNum          = (byte)srtNum;
		if(srtNum > 16 && srtNum < 22)
			bMSL = true;
		else bMSL = false;
			
	}
	
}
