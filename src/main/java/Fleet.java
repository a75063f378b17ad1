/**
 * Builds one ship from raw stats narrowed to byte or short. The constructor calls calcFleetClass,
 * which takes the last grade_info row whose threshold is below flt_EXP and adds that row's bonuses
 * to max_live, live (a tenth) and flt_EXP, capping live when flag is 1. createArm then finds the
 * planet's milit_Level and gets candidate weapon ids from eng.getArmPAY in a -1-padded array. It
 * moves ids above 11 to a second list and lets subCreateArm pick one from each. geArmCreate skips
 * duplicates and stops at two slots; if none were added, weapon 0 is installed.
 */
class Fleet{
	Engine eng;
	byte  forceId;  //전함의 소속 세력

	byte planetNumber;//전함이 위치한 행성

	byte experiance;

	short  defence; 	//전함의 방어력
	short  carry;    //적재량
	byte speed;   //전함속도

	short  live;       //현재 HP이며  현재생존수를 나타낸다.
	short  max_live;   //최대 HP .
	byte flt_class; //함선등급
	byte type   ;    //함선의종류
	
	short flt_EXP; //함선 전체 경험치
	short grade_EXP; //함선 등급별 경험치
	short max_EXP;   //시설물에 따른 강화경험치

	byte product_Time;   //생산기간
	short    gold; 	      //함선이 가진가격

	byte sortNum;

	byte battle_Number;  //전투력통계에서 순번을나타냄

	boolean battle_flag=false;

	byte plt_number=0; //행성에 위치한 함선사이에서의 위치번호

	//////////////////Draw Data/////////
	int drawX,drawY;                 
	int battleArm;     //전투시에 쓰이는 무기정보

	byte img_id;      //그림정보
	///////////////////Battle Data//////
	byte battle_state = 0;  //공격:0,정지(충돌또는,지뢰위치): 1,이동대기: 2

	Arm fltArm[]=new Arm[2];           //함선에 달린 무기

	byte  arm_slt=0;        //함선에 달린 무기의 갯수

	public Fleet(Engine eng){
		this.eng = eng;
		battle_Number = 0;
	}

	public Fleet(Engine eng, int fd,int sNum,int def,int live,
	             int carry,int spd,int prod,
	             int gd,int type,int exp,
	             int cls,int pltNum){
		this.eng = eng;
		forceId  = (byte)fd;
		planetNumber =(byte)pltNum;
		sortNum     =(byte)sNum;
		defence      =(short)def;
		this.live  = (short)live;
		max_live     =this.live;
		this.carry    =(short)carry;
		speed         =(byte)spd;
		product_Time  =(byte)prod;
		gold          =(short)gd;
		this.type       =(byte)type;
		flt_EXP=(short)exp;
		flt_class=0;
		calcFleetClass(1);
		battle_Number = 0; 
		if(sortNum < 6)
			img_id = sortNum;
		else if(sortNum==6) img_id=1;
		else if(sortNum==7) img_id=2;
		else if(sortNum > 7)img_id=(byte)(sortNum-2);
		createArm();
	}

	public void calcFleetClass(int flag){
		int i=0;
		while(true){
			if(i >= eng.grade_info.length)break;
			if( eng.grade_info[i][0] < flt_EXP)
				flt_class=(byte)i;
			i++;
		}
		if(flt_class>0){
			max_live+=eng.grade_info[flt_class][3];
			live+=(eng.grade_info[flt_class][3]/10);
			flt_EXP+=eng.grade_info[flt_class][4];
		}

		if(flag==1) if(live > eng.fleet_info[sortNum][1]) live=eng.fleet_info[sortNum][1];
	}

	private void createArm(){
		int militLevel=0;
		int i=0;
		for(i=0;i<eng.planetData.length;i++){
			if(planetNumber==eng.planetData[i].planet_Num)
				militLevel=eng.planetData[i].milit_Level;
		}
		int data_count;

		int data[] = new int[27];
		int data_bojo[] = new int[27];

		for(i=0;i<data.length;i++){
			data[i]=-1;
			data_bojo[i]=-1;
		}	
		data_count = eng.getArmPAY(type,militLevel,data);

		int dataBojo_count=0;
		for(i=0;i<data.length;i++){
			if(data[i]>11){
				data_bojo[dataBojo_count]=data[i];
				data[i]=-1;
				dataBojo_count++;
			}
		}
		data_count-=dataBojo_count; 

		if(data_count>0) subCreateArm(data,data_count);
		if(dataBojo_count>0) subCreateArm(data_bojo,dataBojo_count);

		int cc=0;
		for(i=0;i<fltArm.length;i++) if(fltArm[i]!=null) cc++;
		if(cc<1){geArmCreate(0);}
	}
	private void subCreateArm(int data[],int data_count){
		int rr;
		int plt_id=0;
		int tmp=0;
		int i=0;

		//다른 세력의 함선이면 높은 레벨의 무기를 만들 가능성이 있다.
		if(eng.forceId!=forceId){
			tmp=eng.getRandNum(0,100);
			if(tmp > 80){
				for(i=0;i<data.length;i++){
					if(data[i] > -1 && plt_id<eng.arm_info[data[i]][0]){
						plt_id=eng.arm_info[data[i]][0];
						tmp = data[i];
					}	
				}
				geArmCreate(tmp);
				return;
			}else{
				tmp=eng.getRandNum(0,data_count);
				for(i=0;i<data.length;i++){
					if(data[i] > -1){
						if(plt_id==tmp) geArmCreate(data[i]);
						plt_id++;
					}
				}
				return;
			}
		}

		rr=eng.getRandNum(0,data_count);
		for(i=0;i<data.length;i++){
			if(data[i] > -1){
				if(plt_id==rr) geArmCreate(data[i]);
				plt_id++;
			}
		}
	}

	private boolean geArmCreate(int armSort){
		int k=0;
		for(k=0;k<fltArm.length;k++) if(fltArm[k]!=null && fltArm[k].sortNum==armSort) return false;

		if(arm_slt<fltArm.length){ 
			fltArm[arm_slt]=new Arm(eng.arm_info[armSort][0],eng.arm_info[armSort][1],
			eng.arm_info[armSort][2],eng.arm_info[armSort][3],eng.arm_info[armSort][4],eng.arm_info[armSort][5],armSort);
			arm_slt++;
		} else return false;
		return true;
	}
}
