/**
 * Models one planet: its owner, industry, space-navigation and military values, its material
 * stock, and a 30-slot array that holds both fleets and fortresses. initPlanet must run first. It
 * stores the Engine and reads the planet's name, fleet cap and starting values from Engine's
 * static tables by planet number. It then derives the levels with calcLevels and, for planets
 * numbered below 21, spawns starting fleets and fortresses. planetDev is the growth step: it
 * raises values, adds material, builds a fleet on some months, repairs damaged fleets and upgrades
 * weapons. Build orders wait in the realMd_ arrays until made_func turns them into fleets, and
 * every new fleet goes through createFleet into the first empty slot.
 */
class Planet
{
    Engine eng;
    
    /**
     * Set to 2 in initPlanet when the given grade is above 10, otherwise 1; initCreateFleet picks
     * its branch by this value.
     */
    byte PlanetLEVEL = 1;
    String planetName; // 星球名称
    String forceName; // 星球隶属的势力
    
    byte planet_Num;// 星球编号
    /**
     * Grade after removing the +10 marker and the eng.level adjustment; used as a 1-based index
     * into Engine's tables and as the fortress count.
     */
    byte planetLevel_init; // 星球的级别
    
    byte forceFleetNum; // 星球满编时的编队数量
    byte forcePlanetNum;
    
    byte ind_Level; // 星球的工业级别
    byte spcNav_Level; // 星球的航天级别
    byte milit_Level; // 星球的军事级别

    byte fleetNum;// 星球的编队数
    byte fortressNum;// 星球的防御工事数
    
    int materialNum; // 星球的物力财力
    int ind_Num; // 星球的工业值
    int spcNav_Num; // 星球的航天值
    int milit_Num;  // 星球的军事值
    int notUse_Num;
    int levelInfo_sv; // 无用信息
    
    int ind_percent;// 星球的工业成长率
    int spc_percent;// 星球的航天成长率
    int milit_percent;// 星球的军事成长率
    int notUse_percent;

    /**
     * Growth multiplier in planetDev: 100 * 30 / 1000 adds 3 to a value per call.
     */
    byte add_prct = 100;      //  最终的增加比率
    
    boolean made_Flg; // 是否制造
    byte madeFlt_sortNum;// 制造舰队的种类
    byte[] madeFlt_arm_sortNum; // 制造舰队武装种类
    byte madeFlt_arm_num;// 制造舰队装备的数量
    short madeTime = 0; // 制造的时间
    int zicaiNum = 0; // 不使用
    /**
     * Ten build-order slots; true means the slot holds a pending order whose remaining time is in
     * realMd_time.
     */
    boolean[] realMd_flg = new boolean[10]; // 除去装备之后的最终制造状态
    byte[] realMd_flt_sort = new byte[10];
    byte[][] realMd_fltArm_sort = new byte[10][2];
    short[] realMd_time = new short[10];
    
    // 装备的时候使用的临时变量
    byte equipmenuFlt_num;
    byte equipmenu_arm_num1, equipmenu_arm_num2;
    
    int drawX,drawY; // 画面输出的坐标
    byte sort, id; // 种类 和 "領地"(势力ID)
    
    /**
     * A null entry is an empty slot. calcLevels counts sortNum below 20 as a fleet and anything
     * else as a fortress.
     */
    Fleet[] pltFleet = new Fleet[30]; // 存储星球的舰队
    byte enemyFlt_slt=0; // 选择敌人用抬头信息
    boolean bOutMoveFleet = false;// 是否有舰队移动

    int pltFleet_slt = 0;
    /**
     * Highest fleet sort this planet's owner may build; createFleet_devFlg scans cr_fltCount sorts
     * downward from here.
     */
    byte st_FleetId = 0;
    byte cr_fltCount = 0;
    byte sst_FleedId = 0;
    /**
     * Cap on the owner's own entries in pltFleet checked by ph_createFleet; replaced from the
     * Engine table in initPlanet.
     */
    int PLANET_FLEET = 10;
  
  public Planet()
  {
      forceFleetNum = 0;
      forcePlanetNum = 0;
      ind_Level = 0;
      spcNav_Level = 0;
      milit_Level = 0;
      fleetNum = 0;
      fortressNum = 0;
      materialNum = 0;
      ind_Num = 0;
      spcNav_Num = 0;
      milit_Num = 0;
      drawX = 0;
      drawY = 0;
      sort = 1;
      id = 0;
      // Gives each of the ten order slots its own two-entry weapon row.
      for(int i=0; i < realMd_fltArm_sort.length; i++)
      {
          realMd_fltArm_sort[i] = new byte[2];
      }

  }
  // 初始化
  public void initPlanet(Engine eng, int x, int y,int st,int forceId,int planetNum,int grade) {
    // 保存引擎
    this.eng = eng;
    drawX = x;
    drawY = y;
    sort = (byte)st;
    id = (byte)forceId;
    planet_Num = (byte)planetNum; // 设置星球编号
    // planet_Num is 1-based, so planet 1 reads name entry 0.
    planetName = Engine.planetName[planet_Num - 1];
    
//=== 初始化舰队用变量 ===	
    PLANET_FLEET = Engine.initFleet_num[eng.level - 1][planet_Num - 1][1];
    // Each owner id gets a display name and its band of buildable fleet sorts; id 2 takes the
    // planet's own name, and any other id leaves the defaults of 0.
    switch (id)
    {
        case 0:
  forceName = Engine.planetName[14];
  st_FleetId = 15;
  cr_fltCount = 6;
  sst_FleedId = 10;
	break;
        case 1:
  forceName = Engine.planetName[0];
  st_FleetId = 4;
  cr_fltCount = 5;
  sst_FleedId = 0;
        break;
        case 2:
  forceName = planetName;
  st_FleetId = 19;
  cr_fltCount = 4;
  sst_FleedId = 16;
        break;
        case 3:
  forceName = Engine.planetName[5];
  st_FleetId = 9;
  cr_fltCount = 5;
  sst_FleedId = 5;
        break;
    }
    
    planetLevel_init = (byte)grade; // 设置星球级别
    // A grade above 10 marks the second planet type: grade 13 gives PlanetLEVEL 2 and
    // planetLevel_init 3.
    if(planetLevel_init > 10)
    {
        PlanetLEVEL = 2;
        planetLevel_init -= 10;
    }
    else
    {
        PlanetLEVEL = 1;
    }
    // Level 1 forces grade 1, level 2 keeps it, level 3 adds 1 and level 4 adds 2, so grade 3 at
    // level 4 becomes 5.
    switch (eng.level) {
    case 1: // A
 	planetLevel_init = 1;
	break;
    case 2: // B

	break;
    case 3: // C
    	planetLevel_init += 1;
	break;
    case 4: // D
    	planetLevel_init += 2;
	break;
    default:
	break;
	}
    
    levelInfo_sv = notUse_Num; // 设置无意义変量
    // The returned random value is discarded.
    eng.getRandNum(0, 10);

    ind_percent = 1 * 30;
    spc_percent = 1 * 30;
    milit_percent = 1 * 40;
    
    notUse_percent = 0;
    
    //星球 设置等级
    ind_Num = Engine.indu_info[planetLevel_init - 1];
    spcNav_Num = Engine.spc_Nav_info[planetLevel_init - 1];
    milit_Num = Engine.milit_info[planetLevel_init - 1];
    materialNum = Engine.material_initInfo[planetLevel_init - 1];
    
    // 计算星球各自的级别有多高
    calcLevels();
    
    // Planets 21 and up get no starting fleets, and their grade 9 makes planetDev return early.
    if(planet_Num < 21)
    {
// 产生其星球相应的舰队
       initCreateFleet();
    }
    else // 游戏目标地点的星球舰队设定
    {
        planetLevel_init =9;
    }

    
    for(int i=0; i < realMd_flg.length; i++)
    {
        realMd_flg[i] = false;
    }
    
  }
  
  /**
   * Returns planet_Num - 1 when it falls inside the current level's table rows, else 0.
   */
  private int getPlanetNum()
  {
  int i = 0;
  int tmp_lv = eng.level - 1;
  for(i=0; i < Engine.initFleet_num[tmp_lv].length; i++)
  {
      if((planet_Num-1) == i)
      {
          return i;
      } 
  }
  return 0; // 找不到
  }
  
  /**
   * Fills starting fleets by owner, then adds planetLevel_init fortresses. createFleet returns -1
   * once all 30 slots are taken, and the loops ignore that.
   */
  public void initCreateFleet()
  {
        int crf = 0;
	int[] data = new int[30];
        int tmp_lv = eng.level - 1;
   	int index = getPlanetNum();
        int count = 0; // 选择计数
        
	// Marks unused candidate entries with -1 before eng.getFleetLevel fills the list and returns
	// how many it filled.
	for ( int i = 0; i < data.length; i ++ ) {
	data[i] = -1;
	}
	if(PlanetLEVEL != 2)
        {
        if(id == 0)
        {
         count = eng.getFleetLevel(0, spcNav_Level, data);   
         for(int i=0; i < Engine.initFleet_num[tmp_lv][index][0]; i++)
         {
             // A random index into the candidate list chooses each fleet's sort.
             crf = eng.getRandNum(0, count);
           createFleet(eng, 0, data[crf], 0);
         }
        }
        else if(id == 1)
        {
         count = eng.getFleetLevel(1, spcNav_Level, data);
         for(int i=0; i < Engine.initFleet_num[tmp_lv][index][0]; i++)
         {
             crf = eng.getRandNum(0, count);
           createFleet(eng, 1, data[crf],0);
         }    
        }
        
        else if(id == 3)
        {
         count = eng.getFleetLevel(3, spcNav_Level, data);
         for(int i=0; i < Engine.initFleet_num[tmp_lv][index][0]; i++)
         {
             crf = eng.getRandNum(0, count);
           createFleet(eng, 3, data[crf], 0);
         }    
        }          
        else
        {
        // 势力 2 的舰队
        for(int i=0; i < Engine.initFleet_num[tmp_lv].length; i++)
        {
            if((planet_Num-1) == i)
            {
                for(int j=0; j < Engine.initFleet_num[tmp_lv][i][0]-1; j++)
                {
                    crf = eng.getRandNum(16, 19);
                    createFleet(eng, 2, crf, 0);
                }
             if(eng.getRandNum(0, 80) < 10)   
             {
                    createFleet(eng, 2, 19,0);
             }
             break;
            } 
        }
        }
        }
        else
        {
        if(id == 0)
        {
         count = eng.getFleetLevel(0, spcNav_Level, data);   
         for(int i=0; i < Engine.initFleet_num[tmp_lv][index][0]; i++)
         {
             crf = eng.getRandNum(0, count);
           createFleet(eng, 0, data[crf],0);
         }
        }
        if(id == 1)
        {
         count = eng.getFleetLevel(1, spcNav_Level, data);
         for(int i=0; i < Engine.initFleet_num[tmp_lv][index][0]; i++)
         {
             crf = eng.getRandNum(0, count);
           createFleet(eng, 1, data[crf], 0);
         }    
        }
        if(id == 3)
        {
         count = eng.getFleetLevel(3, spcNav_Level, data);
         for(int i=0; i < Engine.initFleet_num[tmp_lv][index][0]; i++)
         {
             crf = eng.getRandNum(0, count);
           createFleet(eng, 3, data[crf], 0);
         }    
        }          
            
        }
    createFortress(1);    
  }
  
  /**
   * For each value, finds the band where table[i] <= value < table[i+1] and stores i + 1; a value
   * past the last boundary gets the table length. With a table {0,100,200}, value 150 gives level
   * 2 and 250 gives 3.
   */
  public void calcLevels()
  {
       for(int i=0; i < Engine.indu_info.length; i++)
      {
          if( (i < (Engine.indu_info.length - 1)) && (Engine.indu_info[i] <= ind_Num)
             	 && (ind_Num < Engine.indu_info[i+1]) )
                  {
                      ind_Level = (byte)(i+1);
                      break;
                  }
          else
          {
              ind_Level = (byte)Engine.indu_info.length;
          }
      } 

       for(int i=0; i < Engine.spc_Nav_info.length; i++)
      {
          if( (i < (Engine.spc_Nav_info.length - 1)) && (Engine.spc_Nav_info[i] <= spcNav_Num)
             	&& (spcNav_Num < Engine.spc_Nav_info[i+1]) )
                  {
                      spcNav_Level = (byte)(i+1);
                      break;
                  }
          else
          {
              spcNav_Level = (byte)Engine.spc_Nav_info.length;
          }
      } 
       
       for(int i=0; i < Engine.milit_info.length; i++)
      {
          if( (i < (Engine.milit_info.length - 1)) && (Engine.milit_info[i] <= milit_Num)
              && (milit_Num < Engine.milit_info[i+1]) )
                  {
                      milit_Level = (byte)(i+1);
                      break;
                  }    
          else
          {
              milit_Level = (byte)Engine.milit_info.length;
          }        
      } 
       
       // 計算防衛工事、艦隊の数
       fleetNum = 0;
       fortressNum = 0;
       for(int i=0; i < pltFleet.length; i++)
       {
           if(pltFleet[i]!=null)
           {
               if(pltFleet[i].sortNum < 20)
               {
                   fleetNum++;
               }
               else
               {
                   fortressNum++;
               }
               
           }
       }
       
  }
  
  /**
   * flg 1 adds planetLevel_init fortresses, any other value adds one. Owner 0 uses sort 21 and
   * everyone else sort 20.
   */
  public void createFortress(int flg)
  {
      if(flg == 1)
      {
          for(int i=0; i < planetLevel_init; i++)
          {
              if(id==0)
              {
                  createFleet(eng, id, 21, 0);
              }
              else
              {
                  createFleet(eng, id, 20, 0);
              }
              
          }
      }
      else
      {
          if(id==0)
          {
              createFleet(eng, id, 21, 0);
          }
          else
          {
              createFleet(eng, id, 20, 0);
          }
      }   
      // Recounts fortresses from scratch as any slot with sortNum above 19.
      fortressNum = 0;
      for(int i=0; i < pltFleet.length; i++)
      {
          if((pltFleet[i]!=null)&&(pltFleet[i].sortNum > 19))
           {
              fortressNum++;
           }
      }      
  }
  
  // 星球発展 処理
  public void planetDev()
  {
      // Planet 21 never develops.
      if(planet_Num == 21)
      {
          return;
      }
      // 星球のレベルが９以上だったら何もしない
      if(planetLevel_init >= 9)
      {
          return ;
      }
      
      // Months between automatic build attempts; owner 2 builds less often.
      int buildInterval = 12;
      if(id==2)
      {
          buildInterval = 17;
      }
        
        // 星球数値 更新
        ind_Num += add_prct * ind_percent / 1000;
        spcNav_Num += add_prct * spc_percent / 1000;
        milit_Num += add_prct * milit_percent / 1000;
        
        
        // Levels are computed before the clamps below, so they see the unclamped values.
        calcLevels();
        
        // 999でクリップ
        if(ind_Num > 999)
        {
            ind_Num = 999;
        }
        if(spcNav_Num > 999)
        {
            spcNav_Num = 999;
        }
        if(milit_Num > 999)
        {
            milit_Num = 999;
        }
        // 0でクリップ
        if(ind_Num < 0)
        {
            ind_Num = 0;
        }
        if(spcNav_Num < 0)
        {
            spcNav_Num = 0;
        }
        if(milit_Num < 0)
        {
            milit_Num = 0;
        }
        
        
        //物资增加
        materialNum += ind_Level * 5;
        if(materialNum > 9999)
        {
            materialNum = 9999;
        }
        //舰队制造
        //制造舰队的同时也会修复舰队和进行装备
        
        // 如果不是本地势力的星球
        if(id != eng.forceId)
        {
              if((eng.month % buildInterval) == 0)
              {
                  // Each accepted condition calls ph_createFleet, which still refuses when
                  // material or the PLANET_FLEET cap forbid a build.
                  if(getFleetState6()) // 条件 6 附近没有其他势力的星球
                  {
                    ph_createFleet();
                  }
                  else
                  {
                    if( getHighGradeFleetCount() >= 5 ) // 条件 1 5级以上的舰队有5个以上
                    {
                        ph_createFleet();
                    }
                    else
                    {
                      if( getHighGradeFleetCount() >= 2 ) // 条件 2 5级以上的舰队有2个以上
                      {
                        ph_createFleet();
                      }
                      else
                      {                      
                        if( getOurFleetCount() >= 6 )  // 条件 3 保持舰队 6个以上
                        {
                            ph_createFleet();
                        }
                        else
                        {                      
                            if( getOurFleetCount() >= 0 )  // 条件 4
                            {
                                ph_createFleet();
                            }  
                            else
                            {
                                if( createFleet_devFlg(1) > 0 )
                                {
                                    ph_createFleet();
                                }
                                else
                                {
                                  createDeFort(); // 防御工事
                                }
                                
                            }
                        }
                      }
                    }
                    
                  }
       
              }

        // Repairs run on every call for every damaged entry, whatever its owner, as long as
        // material covers the cost.
        for(int i=0; i < pltFleet.length; i++)
        {
            if(pltFleet[i]!=null)
            {
                
                if(pltFleet[i].live < pltFleet[i].max_live) // 舰队修复
                {
                    repair_func(i);
                }
            }
        }
        
        // 舰队装备
        if((eng.month % 17) == 0)
        for(int i=0; i < pltFleet.length; i++)
        {
            {
            equipmentAuto(i);
            }
        }        
    }
      
  }
  
  // 装備管理
  private boolean equipmentAuto(int fltId)
  {
      int oldSort = 0;
      int newSort = 0;
      int armSlt = 0;
      if(pltFleet[fltId]!=null)
      {
          // 搜索装备信息
          for(int kk=0; kk < Engine.fleet_armInfo[pltFleet[fltId].sortNum].length; kk++)  
          {
              // 如果兵装在制造范围之内的话
              if(kk < 2)// 主炮
              {
                  if((pltFleet[fltId].fltArm[0]!=null) && 
                  (pltFleet[fltId].fltArm[0].sortNum < 12 ))
                  {
                      oldSort = pltFleet[fltId].fltArm[0].sortNum;
                      armSlt = 0;
                      newSort = Engine.fleet_armInfo[pltFleet[fltId].sortNum][1];
                      // Upgrades only to a higher sort whose cost in arm_info column 4 is below
                      // the current material.
                      if( (oldSort < newSort)
                         &&(Engine.arm_info[newSort][4] < materialNum) )
                      {
                          //古い兵装を回收
                          materialNum += Engine.arm_info[oldSort][4] / 2; // 増加值
                          equipment_func(fltId, armSlt, newSort, false);
                          //新兵装の費用
                          materialNum -= Engine.arm_info[newSort][4];
                          return true;
                      }
                  }
              }
              else if(kk < 4)// 副炮
              {
                  if( (pltFleet[fltId].fltArm[1]!=null) && 
                     (pltFleet[fltId].fltArm[1].sortNum < 22 )
                     && (pltFleet[fltId].fltArm[1].sortNum > 11) )
                  {
                      oldSort = pltFleet[fltId].fltArm[1].sortNum;
                      armSlt = 1;
                      newSort = Engine.fleet_armInfo[pltFleet[fltId].sortNum][3];
                      if((oldSort < newSort)
                      &&(Engine.arm_info[newSort][4] < materialNum) )
                      {
                          //古い兵装を回收
                          materialNum += Engine.arm_info[oldSort][4] / 2;
                          equipment_func(fltId, armSlt, newSort, false);
                          //新兵装の費用
                          materialNum -= Engine.arm_info[newSort][4];
                          return true;
                      }                        
                  }
              }
              else // 【艦載機装備】
              {
                  if( (pltFleet[fltId].fltArm[1]!=null) && 
                     (pltFleet[fltId].fltArm[1].sortNum > 21 )
                     && (Engine.fleet_armInfo[pltFleet[fltId].sortNum][5] > 20) )
                  {
                      oldSort = pltFleet[fltId].fltArm[1].sortNum;
                      armSlt = 1;
                      newSort = Engine.fleet_armInfo[pltFleet[fltId].sortNum][5];
                      if((oldSort < newSort)
                      &&(Engine.arm_info[newSort][4] < materialNum) )
                      {
                          //古い兵装を回收
                          materialNum += Engine.arm_info[oldSort][4] / 2;
                          equipment_func(fltId, armSlt, newSort, false);
                          //新兵装の費用
                          materialNum -= Engine.arm_info[newSort][4];
                          return true;
                      }                        
                  }
              }
          }
      }
      return false;
  }
  
  // 制造防御工事处理
  private void createDeFort()
  {
      //存在的防御工事の数
        if( getViewFortressNum() < planetLevel_init)
        { // 制造防御工事
            if(id == 0)
            {
                createFleet(eng, id, 21, 0);
            }
            else
            {  
                createFleet(eng, id, 20, 0);
            }
        }
  }
	/**
	 * True when at least one of the ten order slots is free.
	 */
	public boolean getMadeFltCount() {
		for (int i = 0; i < realMd_flg.length; i++) {
			if (!realMd_flg[i]) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Callers should check getMadeFltCount first; with no free slot, slt stays 0 and slot 0 is
	 * overwritten.
	 */
	public void made_Ctrl() {
		int slt = 0;
		for (int i = 0; i < realMd_flg.length; i++) {
			if (!realMd_flg[i]) {
				slt = i;
				break;
			}
		}
		// 制造情報更新
		realMd_flg[slt] = true;
		realMd_flt_sort[slt] = madeFlt_sortNum;
		realMd_fltArm_sort[slt] = new byte[2];
		for (int i = 0; i < realMd_fltArm_sort[slt].length; i++) {
			// madeFlt_arm_sortNum must hold at least two entries.
			realMd_fltArm_sort[slt][i] = madeFlt_arm_sortNum[i];
		}
		realMd_time[slt] = madeTime;
	}
	// 制造処理更新
	public void made_func() {
		// 制造過程更新
		for (int i = 0; i < realMd_flg.length; i++) {
			if (realMd_flg[i]) {
				if (realMd_time[i] <= 0) { // 制造処理
					realMd_time[i] = 0;
					realMd_flg[i] = false;
					// Compacts pltFleet so the new fleet lands directly after the existing ones.
					flt_regulate();
					int ff_id = createFleet(eng, id, realMd_flt_sort[i], 0);
					if (ff_id > -1) {
						// Clears the default weapons set up by createFleet; stored entries of -1
						// leave their slot empty.
						for (int am = 0; am < pltFleet[ff_id].fltArm.length; am++) {
							pltFleet[ff_id].fltArm[am] = null;
						}
						for (int am = 0; am < realMd_fltArm_sort[i].length; am++) {
							if (realMd_fltArm_sort[i][am] > -1) {
								pltFleet[ff_id].fltArm[am] = new Arm(
										Engine.arm_info[realMd_fltArm_sort[i][am]][0],
										Engine.arm_info[realMd_fltArm_sort[i][am]][1],
										Engine.arm_info[realMd_fltArm_sort[i][am]][2],
										Engine.arm_info[realMd_fltArm_sort[i][am]][3],
										Engine.arm_info[realMd_fltArm_sort[i][am]][4],
										Engine.arm_info[realMd_fltArm_sort[i][am]][5],
										realMd_fltArm_sort[i][am]);
							}
						}
					}
				}
				realMd_time[i]--;
			}
		}
	}
	// 修理
	public void repair_func(int flt_id) {
		if (pltFleet[flt_id] != null) {
			// Cost scales with the missing life against the base value: base 100, 20 life missing
			// and gold 50 give 20*50/100 = 10. The fleet is restored fully or not at all.
			// fleet_info column 1 must be non-zero.
			int cost = (pltFleet[flt_id].max_live - pltFleet[flt_id].live)
					* pltFleet[flt_id].gold / Engine.fleet_info[pltFleet[flt_id].sortNum][1];
			if (materialNum >= cost) {
				materialNum -= cost;
				pltFleet[flt_id].live = pltFleet[flt_id].max_live;
			}
		}
	}
	// 武装Fleet 准备处理
	public void equipment_func(int flt_id, int arm_id, int newArm_sortNum,
			boolean newFlg) {
		if (pltFleet[flt_id] != null) {
                    if(newFlg == true)// 装到空的武装位
                    {
                        int arm_slt = 0;
                        for(int i=0; i < pltFleet[flt_id].fltArm.length; i++)
                        {
                            if(pltFleet[flt_id].fltArm[i] == null)
                            {
                                arm_slt = i;
                                break;
                            }
                        }
                        
                        								
			// 新武装
			pltFleet[flt_id].fltArm[arm_slt] = null;
			pltFleet[flt_id].fltArm[arm_slt] = new Arm(
					Engine.arm_info[arm_id][0], Engine.arm_info[arm_id][1],
					Engine.arm_info[arm_id][2], Engine.arm_info[arm_id][3],
					Engine.arm_info[arm_id][4], Engine.arm_info[arm_id][5],
					arm_id);
                        
                     	
                    }
                    else
                    {
                    
					
					if (pltFleet[flt_id].fltArm[arm_id] != null) {
						// 武装 变更
						pltFleet[flt_id].fltArm[arm_id] = null;
						pltFleet[flt_id].fltArm[arm_id] = new Arm(
								Engine.arm_info[newArm_sortNum][0],
								Engine.arm_info[newArm_sortNum][1],
								Engine.arm_info[newArm_sortNum][2],
								Engine.arm_info[newArm_sortNum][3],
								Engine.arm_info[newArm_sortNum][4],
								Engine.arm_info[newArm_sortNum][5],
								newArm_sortNum);
					}
		        }
                }                                        
	}
	// 手工舰队删除
	public void delFlt_func(int flt_id) {
		// The slot is only emptied; later fleets are not shifted forward.
		if (pltFleet[flt_id] != null) {
			pltFleet[flt_id] = null;
		}
	}

  // 制造舰队条件6 附近是否没有其他势力的星球
  private boolean getFleetState6()
  {
      for(int i=0; i < eng.planetData.length; i++)
      {
         if(((drawX*32)-100) < (eng.planetData[i].drawX*32)
         && (((drawX+1)*32)+100) > (eng.planetData[i].drawX*32)
         &&((drawY*32)-100) < (eng.planetData[i].drawY*32)
         && (((drawY+1)*32)+100) > (eng.planetData[i].drawY*32) 
         && (id != eng.planetData[i].id) )
         {
             return false;
         }
      }
      return true;
  }
  
  // 舰队の数
  private int getOurFleetCount()
  {
      int cout = 0;
      for(int i=0; i < pltFleet.length; i++)
      {
          if(pltFleet[i]!=null)
          {
          if(pltFleet[i].forceId==id)
              {
                  cout++;
              }    
          }
      }
      return cout;
  }
 
  // 返回5级以上的舰队数
  private int getHighGradeFleetCount()
  {
      int count = 0;
            for(int i=0; i < pltFleet.length; i++)
            {
                          
               // flt_class 5 or above counts as high grade.
               if(pltFleet[i]!=null && pltFleet[i].flt_class >= 5 &&
                  (pltFleet[i].forceId==id) )
                 {
                     count++;
                 }
            }
      
      return count;
  }
 
  // 制造舰队清单 チェック
  private int getFleetState1()
  {
      
          for(int i=0; i < cr_fltCount; i++)
          {
         	 if( (materialNum >= Engine.fleet_info[i-st_FleetId][5]*2) )
              {
                  return (i-st_FleetId);
              }   
          }
      
      return 0;
  }
  
// 返回物资足够制造的舰队种类，没有时返回 -1
private int createFleet_devFlg(int flag)
{
  for(int i=0; i < cr_fltCount; i++)
  {
      if( (st_FleetId-i) >= 0 )
      {
          if( materialNum >= Engine.fleet_info[st_FleetId-i][5])
          {
              return st_FleetId - i;
          }
      }
  }
  return -1;
}
  /**
   * Builds the best affordable sort while the owner's entries stay below PLANET_FLEET, then pays
   * its fleet_info column 5 cost.
   */
  private void ph_createFleet()
  {
        int crf = createFleet_devFlg(0);
        int plt_c = this.getRealFleetNumber();
        if((crf > -1) && (plt_c < this.PLANET_FLEET))
        {
           createFleet(eng, id, crf, 0);
           // 兵器消耗
            materialNum -= Engine.fleet_info[crf][5];
        }      
  }
  // 返回真实的舰队的数
  public int getRealFleetNumber()
  {
      int plt_c = 0;
        for(int i=0; i < pltFleet.length; i++)
        {
           if(pltFleet[i]!=null && pltFleet[i].forceId==id)
           {
               plt_c++;
           }
        }
        return plt_c;
  }
  // 返回真实防御工事的数
  public int getViewFortressNum()
  {
      int plt_c = 0;
        for(int i=0; i < pltFleet.length; i++)
        {
           if( (pltFleet[i]!=null && pltFleet[i].forceId==id) &&
               pltFleet[i].sortNum > 19 )
           {
               plt_c++;
           }
        }
        return plt_c;
  }
  /**
   * Own entries with sortNum below 20, the fleet sorts.
   */
  public int getViewFleetNum()
  {
      int plt_c = 0;
        for(int i=0; i < pltFleet.length; i++)
        {
           if( (pltFleet[i]!=null && pltFleet[i].forceId==id) &&
               pltFleet[i].sortNum < 20 )
           {
               plt_c++;
           }
        }
        return plt_c;
  }
  
  /**
   * Returns the index of the first null slot, or -1 when all 30 are in use; the later checks leave
   * slt unchanged.
   */
  public int getEmtyFltId()
  {
      int slt = -1;
      for(int i=0; i < pltFleet.length; i++)
      {
          if(pltFleet[i]==null && slt < 0)// 最初の空き
          {
              slt = i;
            
          }
      }
      return slt;
  }  
  
  /**
   * Builds the fleet from the eight columns of its fleet_info row plus its class and this planet's
   * number. Returns the slot used, or -1 when pltFleet is full and nothing was created.
   */
  public int createFleet(Engine eng,int forceId,int flt_sort,int flt_cls)
  {
                      int slt = getEmtyFltId(); //舰队的创造
                     if(slt > -1)
                     {
                      pltFleet[slt] = new Fleet(eng, forceId, flt_sort, // 分类
                    Engine.fleet_info[flt_sort][0],
                    Engine.fleet_info[flt_sort][1],
                    
                    Engine.fleet_info[flt_sort][2],                    
                    Engine.fleet_info[flt_sort][3],
                    Engine.fleet_info[flt_sort][4],
                    Engine.fleet_info[flt_sort][5],
                    Engine.fleet_info[flt_sort][6],
                    Engine.fleet_info[flt_sort][7],
                      flt_cls, planet_Num);                     
                     }
                     return slt;

  }
  // 总是返回 true
  public boolean removeFleet(int rf)
  {
      return true;
      
  }
  /**
   * Places an existing fleet object in the first empty slot; returns false for null or when every
   * slot is taken.
   */
  public boolean addFleet(Fleet flt)
  {
      if(flt == null)
          return false;
      
      int slt = -1;
      for(int i=0; i < pltFleet.length; i++)
      {
          if(pltFleet[i]==null && slt < 0) // 最初の空き
          {
              slt = i;
            
          }
      }        
      if(slt < 0)// 全部建立了
      {
          return false;
      }
      
      pltFleet[slt] = flt;
      return true;
  }

  	/**
  	 * Fills each empty slot by pulling the next fleets forward, so [A, null, null, B] becomes [A,
  	 * B, null, null]. It returns as soon as the search reaches the last slot, leaving everything
  	 * after that point as it is.
  	 */
  	public void flt_regulate() {
		// 把空位后面的舰队往前移
		int tt = 0;
		for (int i = 0; i < pltFleet.length; i++) {
                    if (pltFleet[i] == null) {
                        int kk = i;
					while (pltFleet[i] == null) {
						if ((i > (pltFleet.length - 2))
								|| (kk >= (pltFleet.length - 1))) {
							return;
						}
						kk++;
						pltFleet[i] = pltFleet[kk];
						pltFleet[kk] = null;
					}
				}
			}
		}      
}
