/*
 * Drives the player sprite of a grid game: it turns key presses and releases into facing,
 * stepping, eating and spitting, advances its animation and position each tick, and draws it with
 * its overlays. Input arrives through keyPr and keyRe, which record the held direction in noKey
 * and queue a second key in copyKey, and noKeyLogic later turns those into steps. run calls
 * FrameRun and then ChangePos each tick. ChangePos acts by the current action and shares the
 * static lists in MainCanvas.kuai and the LogicMap grid with other sprites. Eating sets eatState
 * to 1, which shifts the standing and moving frame rows by 8, and spitting clears it again.
 */
package com.pelviren.Control;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class main extends Sprite{
	/**
	 * Last frame row chosen by setACT_MOVE or setACT_STAND; keyRe turns a moving row back into its
	 * standing row. It is -1 until a direction key acts.
	 */
	public int copy_m_dir=-1;
	public int[]  L_id=null;
	/**
	 * systemX steps through these values one index per tick in setrunKEY, clamped to indexes 0 to
	 * 8.
	 */
	public int[] addy = { 0, 10, 20, 30, 40, 45, 50, 55, 60 };//场景向右移动速度
	/**
	 * addyKey 1 makes setrunKEY climb the table and 0 makes it fall back.
	 */
	public int addyIndex = 0,addyKey=0;
	/**
	 * Counted by setScore: a score of 50 adds to propNum, any other amount to EnemyNum.
	 */
	public int propNum=0,EnemyNum=0;
	/**
	 * Height of the flashing label above the anchor in Paint.
	 */
	int offy;
	// 第一排接口 d
	public final int s_up = 0;// 静止上
	public final int s_down = 1;
	public final int s_left = 2;
	public final int s_right = 3;

	// 第二排接口 d
	public final int m_up = 4;// 移动上
	public final int m_down = 5;
	public final int m_left = 6;
	public final int m_right = 7;

	// 第三排接口 d
	public final int e_up = 8;// 叼上
	public final int e_down = 9;
	public final int e_left = 10;
	public final int e_right = 11;

	// 第四排接口 d
	public final int em_up = 12;// 叼移动上
	public final int em_down = 13;
	public final int em_left = 14;
	public final int em_right = 15;

	// 第五排接口 e
	public final int eat_up = 16;//吐上		
	public final int eat_down = 17;
	public final int eat_left = 18;
	public final int eat_right = 19;

	public final int main_win = 20;// 胜利
	public final int main_over = 21;
	public final int main_yun = 22;// 云

	MainCanvas mcanvas;
	/**
	 * Eight-entry colour cycles picked by gameCount % 8 in Paint; row 1 draws the two shifted
	 * copies of the label and row 0 the copy on top.
	 */
	int[][] color={
			{0xffffff,0xff9999,0xff3333,0xcc0000,0x660000,0xcc0000,0xff3333,0xff9999},
			{0xffcccc,0xff6666,0xff0000,0x990000,0x330000,0x990000,0xff0000,0xff6666}};
	/**
	 * offy is chosen before reset, so the sprite starts fully set up.
	 */
	public main(MainCanvas _mcanvas) {
		mcanvas=_mcanvas;
		if(MainCanvas.isN7610)
			offy = 27;
		else
			offy = 52;
		reset();
	}

	/**
	 * Restores input, eating and timer state and reloads the animation data, so the same object
	 * can restart a level. speedMax1 is 5 or 7 pixels per tick depending on isN7610.
	 */
	public void reset() {
		propNum=0;EnemyNum=0;
		copyKey=0; eatState =0; type=0;
		speedMax1=MainCanvas.isN7610?5:7;
		ismove=1;	frameState=1; frameCount=0; direction=Tools.DIR_DOWN;
		noKey=0; KeyCount=0;Count=0;copy_m_dir=-1;
		eat_Type=0;
		sc_show=false;

		// Only the first two arrays from readXml feed init, and the reference is dropped
		// afterwards.
		short[][][] enemyA = Tools.readXml("/e_mode/xml0.data");
		init(enemyA[0], enemyA[1]);
		enemyA = null;

		// frameState 1 is s_down, matching the DIR_DOWN direction set above.
		setAction(Tools.ACT_STAND, frameState);// 设置动作
		defineCollisionRectangle(0, 0, MainCanvas.cW, MainCanvas.cH);// 定义区域
		// The collision box is inset 5 pixels on each side and is collH / 2 - 5 high, so it covers
		// only the upper part of the sprite.
		defineCollision(5, 5, collW - 10, collH / 2 - 5);// 定义碰撞
	}
	

	/**
	 * 50, 52, 54, 56 and 53 are the MIDP codes for number keys 2, 4, 6, 8 and 5, each paired with
	 * a negative code. Each direction maps to the code 2, 4, 6 or 8 kept in noKey. When the sprite
	 * already faces that way it steps at once; otherwise it only turns, and noKeyLogic starts the
	 * step later.
	 */
	public void keyPr(int key) {
		switch (key) {
		case -1:
		case 50:
			// A nonzero result means the key was queued in copyKey instead of acted on.
			if (setPrCopy(2) == 0) {
				if (ismove == 1 && action == Tools.ACT_STAND) {// 停止时需要判断
					noKey = 2;
					KeyCount = 0;
					if (direction == Tools.DIR_UP)
						setACT_MOVE(noKey);
					else
						setACT_STAND(noKey);
				}
			}
			break;
		case -3:
		case 52:
			if (setPrCopy(4) == 0) {
				if (ismove == 1 && action == Tools.ACT_STAND) {// 停止时需要判断
					noKey = 4;
					KeyCount = 0;
					if (direction == Tools.DIR_LEFT)
						setACT_MOVE(noKey);
					else
						setACT_STAND(noKey);
				}
			}
			break;
		case -4:
		case 54:
			if (setPrCopy(6) == 0) {
				if (ismove == 1 && action == Tools.ACT_STAND) {// 停止时需要判断
					noKey = 6;
					KeyCount = 0;
					if (direction == Tools.DIR_RIGHT)
						setACT_MOVE(noKey);
					else
						setACT_STAND(noKey);
				}
			}
			break;
		case -2:
		case 56:
			if (setPrCopy(8) == 0) {
				if (ismove == 1 && action == Tools.ACT_STAND) {// 停止时需要判断
					noKey = 8;
					KeyCount = 0;
					if (direction == Tools.DIR_DOWN)
						setACT_MOVE(noKey);
					else
						setACT_STAND(noKey);
				}
			}
			break;
		case -5:
		case 53:
			// Eating or spitting starts only from a finished standing pose.
			if(ismove == 1 && action==Tools.ACT_STAND)
				main_spit();
			break;
		}

	}

	/**
	 * Returns -1 and queues k in copyKey when a different direction is already held, or when a
	 * step is still finishing (ismove 0) and none is held. Otherwise it returns 0, so the caller
	 * acts on k now; pressing the held key again also returns 0.
	 */
	public int setPrCopy(int k) {
		int key=-1;
		if ((noKey != k && noKey != 0)||(ismove == 0 && noKey == 0))// 新按钮不同于记录按钮
			copyKey = k;// 保存二个按键
		else
			key=0;
		return key;
	}

	/**
	 * Returns 0 and clears noKey when the released key is the held one. Releasing any other key
	 * drops the queued copyKey and returns -1, so keyRe leaves the pose alone.
	 */
	public int setReCopy(int k) {
		int key=0;
		if (noKey == k)// 新按钮是否是记录按钮
			noKey = 0;
		else {
			copyKey = 0;
			key=-1;
		}
		return key;

	}

	/**
	 * With nothing carried it starts the eat animation toward the facing direction. When carrying,
	 * it spits only if isSpit or isSpitK accepts the neighbouring cell. collI is the row and collJ
	 * the column, so up is collI - 1 and left is collJ - 1.
	 */
	public void main_spit() {
		if(eatState==0){
		if (direction == Tools.DIR_UP)
			setAction(Tools.ACT_Eat, eat_up);
		else if (direction == Tools.DIR_DOWN)
			setAction(Tools.ACT_Eat, eat_down);
		else if (direction == Tools.DIR_LEFT)
			setAction(Tools.ACT_Eat, eat_left);
		else if (direction == Tools.DIR_RIGHT)
			setAction(Tools.ACT_Eat, eat_right);
		}else{
			// addSprit reads the last element of kuai[2], so the spit action must not start on an
			// empty list.
			if(MainCanvas.kuai[2].size()>0){
			if (direction == Tools.DIR_UP){
				if (isSpit(collI - 1, collJ) || isSpitK(collI - 1, collJ))
					setAction(Tools.ACT_spit, eat_up);
			}else if (direction == Tools.DIR_DOWN){
				if (isSpit(collI + 1, collJ) || isSpitK(collI + 1, collJ))
					setAction(Tools.ACT_spit, eat_down);
			}else if (direction == Tools.DIR_LEFT){
				if (isSpit(collI, collJ - 1) || isSpitK(collI, collJ - 1))
					setAction(Tools.ACT_spit, eat_left);
			}else if (direction == Tools.DIR_RIGHT){
				if (isSpit(collI, collJ + 1) || isSpitK(collI, collJ + 1))
					setAction(Tools.ACT_spit, eat_right);
			}
		}}

	}

	/**
	 * A queued key is promoted to the held key and stepped at once. Otherwise KeyCount rises, and
	 * from its second tick the held key steps if the facing matches or else turns. Trace for up
	 * held while facing left: keyPr turns the sprite and sets KeyCount 0; the next tick makes it
	 * 1; the one after makes 2 and, now facing up, starts the step. KeyCount wraps to 0 after 50.
	 */
	public void noKeyLogic() {		
		if ((ismove == 1 && noKey == 0) && copyKey > 0) {
			noKey = copyKey;
			KeyCount = 1;
			copyKey = 0;
			setACT_MOVE(noKey);
		} else {
			KeyCount++;
			if (KeyCount > 1) {
				switch (noKey) {
				case 2:
					if (direction == Tools.DIR_UP)
						setACT_MOVE(noKey);
					else
						setACT_STAND(noKey);

					break;
				case 4:
					if (direction == Tools.DIR_LEFT)
						setACT_MOVE(noKey);
					else
						setACT_STAND(noKey);
					break;
				case 6:
					if (direction == Tools.DIR_RIGHT)
						setACT_MOVE(noKey);
					else
						setACT_STAND(noKey);
					break;
				case 8:
					if (direction == Tools.DIR_DOWN)
						setACT_MOVE(noKey);
					else
						setACT_STAND(noKey);
					break;
				}

			}
			if (KeyCount > 50)
				KeyCount = 0;
		}

	}

	/**
	 * act is one of the codes 2, 4, 6 or 8, and the eatState * 8 offset picks the carrying row.
	 * keylogic then records the direction, sets ismove to 0 until the step ends, and passes the
	 * code to setPoint.
	 */
	public void setACT_MOVE(int act) {
		switch (act) {
		case 2:
			setAction(Tools.ACT_MOVE, m_up+eatState*8);
			keylogic(Tools.DIR_UP, m_up+eatState*8, act);
			break;
		case 4:
			setAction(Tools.ACT_MOVE, m_left+eatState*8);
			keylogic(Tools.DIR_LEFT, m_left+eatState*8, act);
			break;
		case 6:
			setAction(Tools.ACT_MOVE, m_right+eatState*8);
			keylogic(Tools.DIR_RIGHT, m_right+eatState*8, act);
			break;
		case 8:
			setAction(Tools.ACT_MOVE, m_down+eatState*8);
			keylogic(Tools.DIR_DOWN, m_down+eatState*8, act);
			break;
		}
	}

	/**
	 * Turns in place for the same codes, recording direction and frame row without touching
	 * ismove. Resetting KeyCount restarts the two-tick delay in noKeyLogic.
	 */
	public void setACT_STAND(int act) {
		switch (act) {
		case 2:		
			KeyCount=0;
			setAction(Tools.ACT_STAND, s_up+eatState*8);
			nokey(Tools.DIR_UP, s_up+eatState*8);
			break;
		case 4:		
			KeyCount=0;
			setAction(Tools.ACT_STAND, s_left+eatState*8);
			nokey(Tools.DIR_LEFT, s_left+eatState*8);
			break;
		case 6:		
			KeyCount=0;
			setAction(Tools.ACT_STAND, s_right+eatState*8);
			nokey(Tools.DIR_RIGHT, s_right+eatState*8);
			break;
		case 8:	
			KeyCount=0;
			setAction(Tools.ACT_STAND, s_down+eatState*8);
			nokey(Tools.DIR_DOWN, s_down+eatState*8);
			break;
		}		
	}

	public void nokey(int dir, int m_state) {
		direction = dir;
		copy_m_dir = m_state;
	}

	public void keylogic(int dir, int m_state, int num) {
		nokey(dir, m_state);
		ismove = 0;
		setPoint(num);
	}

	/**
	 * Acts only in the middle of a step (ismove 0), and never while in ACT_DEAD or ACT_CAM.
	 */
	public void keyRe(int key) {
		KeyCount = 0;
		int noK = nokeyLogic(key);
		if (action == Tools.ACT_DEAD || ismove != 0 || action == Tools.ACT_CAM)
			return;
		// A moving row becomes its standing row, so m_left 6 becomes s_left 2 and em_right 15
		// becomes e_right 11.
		if( copy_m_dir>3&&copy_m_dir<8||copy_m_dir>11&&copy_m_dir<16
				)//有东西时返回前一状态
			copy_m_dir=copy_m_dir-4;
		// Only the released held direction, for which nokeyLogic returned 0, sets the standing
		// pose. Key 5 and unknown keys give -1.
		switch (key) {
		case -1:
		case 50:
			if (noK == 0) 
				setAction(Tools.ACT_STAND, copy_m_dir);
					
			break;
		case -2:
		case 56:
			if (noK == 0)
				setAction(Tools.ACT_STAND, copy_m_dir);
				
			break;
		case -3:
		case 52:
			if (noK == 0)
				setAction(Tools.ACT_STAND, copy_m_dir);
			
			break;
		case -4:
		case 54:
			if (noK == 0)
				setAction(Tools.ACT_STAND, copy_m_dir);
				
			break;
		}

	}

	public int nokeyLogic(int key) {
		int keyA=-1;
		switch (key) {
		case -1:
		case 50:
			keyA=setReCopy(2);
			break;
		case -2:
		case 56:
			keyA=setReCopy(8);
			break;
		case -3:
		case 52:
			keyA=setReCopy(4);
			break;
		case -4:
		case 54:
			keyA=setReCopy(6);
			break;
		}
		return keyA;
	}

	/**
	 * Count restarts so the win and dead branch of ChangePos counts from 0.
	 */
	public void setWin() {
		Count=0;
		setAction(Tools.ACT_WIN, main_win);
	}

	/**
	 * Ignored while MainCanvas.is_intro is 2, the same state in which Paint draws the flashing
	 * label.
	 */
	public void setDead() {if(MainCanvas.is_intro==2)return;
	Count=0;
		setAction(Tools.ACT_DEAD, main_over);
	}

	/**
	 * Launches the item most recently added to kuai[2] by addBullet in direction dir from the
	 * current cell. For a type-1 item with k_id 5, the running countdown moves with it: the block
	 * receives isR and time, and this sprite sets isR 1 and time -1, which stops the countdown in
	 * ChangePos.
	 */
	public void addSprit(int dir) {
		int num = MainCanvas.kuai[2].size();Block k = null;
		 k = (Block) MainCanvas.kuai[2].elementAt(num - 1);
		k.setaction(Tools.ACT_MOVE, dir);
		k.isKuai_Stop(collI, collJ);
		if(k.k_type==1&&k.k_id==5){
			k.isR=isR;
			k.time=time;
			isR=1;time=-1;
		}
			
	}
	
	/**
	 * Copies an eaten block into kuai[2] at -120,-100 with action ACT_Eat. A k_id of 5 starts a
	 * countdown of 10 that ChangePos lowers.
	 */
	public void addBullet(Block kuai) {
		
		Block kk =new Block(kuai.ID, kuai.collW, kuai.collH, 
				-120,-100,kuai.collI, kuai.collJ);
		kk.action=Tools.ACT_Eat;
		if(kuai.k_id==5){
			time=10;isR=0;
			TCount=0;
		}
		setEatType(kk.k_id);
		MainCanvas.kuai[2].addElement(kk);

	}
	
	/**
	 * Finds the first block in kuai[0] with this ID at cell (ii, jj) that is not already
	 * ACT_FIGHTED. Type 1 is carried through addBullet, and any other type gives 50 points. Either
	 * way the block is knocked back with -direction and the scan stops.
	 */
	public void Clean_t(int _l_id,int id,int ii,int jj) {	
		Block ss = null;
		for (int i = 0; i < MainCanvas.kuai[0].size(); i++) {
			ss = (Block) MainCanvas.kuai[0].elementAt(i);
			if (ss.ID == id) {				
				if (ii == ss.collI && jj == ss.collJ && ss.action != Tools.ACT_FIGHTED) {
					if(_l_id==1)
						addBullet(ss);									
					else
						setScore(50);
					ss.setaction(Tools.ACT_FIGHTED, -direction);	
					break;
				}
			}
		}
	}

	/**
	 * Eats the first enemy at (ii, jj) that is in ACT_YUN. A map cell of 100 gets back the enemy's
	 * copyMapId, 100 points are added, and the enemy switches to ACT_Eat with TCount 0. Returns
	 * false when no enemy matches, so ChangePos eats a block instead.
	 */
	public boolean Clean_enemy(int ii, int jj) {
		Enemy ss = null;
		boolean is=false;
		for (int i = 0; i < MainCanvas.kuai[3].size(); i++) {
			ss = (Enemy)  MainCanvas.kuai[3].elementAt(i);
			if (ii == ss.collI && jj == ss.collJ && ss.action==Tools.ACT_YUN) {
				if(MainCanvas.LogicMap[ii][jj]==100)
					MainCanvas.LogicMap[ii][jj]=(short) ss.copyMapId;
				setScore(100);
				ss.action=Tools.ACT_Eat;ss.direction=-direction;ss.TCount=0;
				is=true;
				break;
			}
		}
		return is;
		
	}
	
	/**
	 * Only type 1 makes the sprite carry. copyFstate keeps the carrying standing row (8 to 11),
	 * which FrameRun returns to once the eat animation ends.
	 */
	public void eatOK(int _id,int eat){
		if(_id==1){
			eatState=1;
			copyFstate=eat;
		}
	}

	/**
	 * Snaps the sprite to nextMove when one more step of speedMax1 would reach or pass it.
	 * Example: moving up at y 40 with speed 7 toward 36 gives 40 - 7 = 33 <= 36, so setij places
	 * it at 36. setAmove then gets num from isPoint, or from cam_next_Logic in ACT_CAM; in other
	 * actions num stays 0.
	 */
	public void nextAction() {
		if (nextMove == null)
			return;
		byte num =0;
		if(action==Tools.ACT_MOVE||action==Tools.ACT_Fy)
			 num=isPoint();
		
		if(action==Tools.ACT_CAM)
			 num=cam_next_Logic();
		
		
		if (direction == Tools.DIR_UP) {
			if (y - speedMax1 <= nextMove[1]) {
				setij(x, nextMove[1]);
				setAmove(num);
			}
		} else if (direction == Tools.DIR_DOWN) {
			if (y + speedMax1 >= nextMove[1]) {
				setij(x, nextMove[1]);
				setAmove(num);
			}
		} else if (direction == Tools.DIR_LEFT) {
			if (x - speedMax1 <= nextMove[0]) {
				setij(nextMove[0],y);
				setAmove(num);
			}
		} else if (direction == Tools.DIR_RIGHT) {
			if (x + speedMax1 >= nextMove[0]) {
				setij(nextMove[0],y);
				setAmove(num);
			}
		}
	}

	/**
	 * Moves addyIndex one step per call and clamps it, so systemX eases between 0 and 60. Eight
	 * ticks with addyKey 1, starting from index 0, reach 60.
	 */
	public void setrunKEY() {		
		if (addyKey == 0) {
			addyIndex--;
			if (addyIndex < 0)
				addyIndex = 0;
			systemX = addy[addyIndex];
		} else {
			addyIndex++;
			if (addyIndex > addy.length - 1)
				addyIndex = addy.length - 1;
			systemX = addy[addyIndex];
		}
					
	}

	/**
	 * Checks the cell held in copyI, copyJ. Values 28 and 99 kill at once. Values 33 and 43 search
	 * kuai[1] for a type-3 sprite on that cell: a standing k_id 3 gets trample_Start, and a k_id 2
	 * past frameCount 47 kills.
	 */
	public void mapDead(){
		if(MainCanvas.LogicMap[copyI][copyJ]==28||MainCanvas.LogicMap[copyI][copyJ]==99){
			setDead();
		}else if(MainCanvas.LogicMap[copyI][copyJ]==33||
				MainCanvas.LogicMap[copyI][copyJ]==43){
				Sprite ss=null;
				for (int i = 0; i < MainCanvas.kuai[1].size(); i++) {
					ss = (Sprite) MainCanvas.kuai[1].elementAt(i);
					if(ss.collI==copyI&&ss.collJ==copyJ&&ss.k_type==3){
						if(ss.k_id==3&&ss.action==Tools.ACT_STAND){
							ss.trample_Start();
						}else if(ss.k_id==2&&ss.frameCount>47){setDead();}
					}
				}					
		}
	}
	
	public void setScore(int sc){
		MainCanvas.curSc=MainCanvas.curSc+sc;
	    if(sc==50)propNum=propNum+1;
	    else EnemyNum=EnemyNum+1;
		setSc_Show(sc);
	}
	
	/**
	 * The -1 and +1 cancel, so the point is x + collW / 2 and 16 pixels above y + collH.
	 */
	public int[] sc_point(){
		int[] sc_point=new int[2];
		sc_point[0] = x + collW / 2-1+1;
		sc_point[1] =  y + collH -16;	
		return sc_point;
	}
	
	/**
	 * Runs one tick of logic chosen by action; the carry countdown, Imagerun and scoreShow then
	 * run for every action.
	 */
	@Override
	public void ChangePos() {
		
		// The win is declared once kuai[3] is empty while walking or standing.
		if((action==Tools.ACT_MOVE||action==Tools.ACT_STAND)&&MainCanvas.kuai[3].size()==0)
			setWin();		
		if (action == Tools.ACT_MOVE) {
			// Here countTime only wraps past 1000, so after the first ten ticks addyKey follows
			// the current action each tick.
			countTime++;if(countTime>1000)countTime=0;
			if(countTime>10)addyKey=1;//速度为1         
			setrunKEY();	
			// Step work runs only when collidesWithKuai returns true.
			if (collidesWithKuai()) {
				cam_Logic();
				fineMove();
				nextAction();
				mapDead();				
			}
			// 12: game state in which the stand action is not restored
			if ((noKey == 0&&copyKey==0)&&mcanvas.gamestate!=12){
				// With no key held or queued, the moving row drops by 4 to its standing row, for
				// example em_left 14 to e_left 10.
				setAction(Tools.ACT_STAND, frameState-4);
			}			
		} else if (action == Tools.ACT_STAND) {
			countTime++;if(countTime>1000)countTime=0;
			if(countTime>10)addyKey=0;//速度为0         
			setrunKEY();
			// ismove 0 means a step is still finishing after the pose changed to standing.
			if(ismove == 0){
				fineMove();
				cam_Logic();
			}
			mapDead();
			noKeyLogic();
			
		} else if(action==Tools.ACT_CAM){	
			countTime++;if(countTime>1000)countTime=0;
			if(countTime>10)addyKey=0;//速度为0         
			setrunKEY();	
			fineMove();						
			nextAction();		
		}else if (action == Tools.ACT_spit) {
			// copyFstate gets the empty standing row 0 to 3 for the direction, which FrameRun uses
			// when the spit animation ends.
			if (direction == Tools.DIR_UP){
				eatState = 0 ;copyFstate=0;				
			}else if (direction == Tools.DIR_DOWN){
				eatState = 0 ;copyFstate=1;
			}else if (direction == Tools.DIR_LEFT){
				eatState = 0 ;copyFstate=2;
			}else if (direction == Tools.DIR_RIGHT){
				eatState = 0 ;copyFstate=3;
				}	
			// Frame 0 of the spit action launches the carried item.
			if(get_frameNum()==0)				
				addSprit(direction);
		
		} else if (action == Tools.ACT_Eat) {// 吃
			// The target is taken on the third frame. An enemy is tried first; otherwise
			// Block_type gives type, ID, row and column, the map value is kept in copyMapId, and
			// the cell is cleared to 0.
			if (get_frameNum() == 2) {// 所吃第三帧
				if (direction == Tools.DIR_UP) {
					if(!Clean_enemy(collI - 1, collJ)){				
					L_id=Block_type(collI - 1, collJ);
					copyMapId=MainCanvas.LogicMap[L_id[2]][L_id[3]];
					MainCanvas.LogicMap[L_id[2]][L_id[3]] = 0;
					Clean_t(L_id[0],L_id[1],L_id[2], L_id[3]);
					eatOK(L_id[0],e_up);
					}
				} else if (direction == Tools.DIR_DOWN) {
					if(!Clean_enemy(collI + 1, collJ)){					
					L_id=Block_type(collI + 1, collJ);
					copyMapId=MainCanvas.LogicMap[L_id[2]][L_id[3]];
					MainCanvas.LogicMap[L_id[2]][L_id[3]] = 0;
					Clean_t(L_id[0],L_id[1],L_id[2], L_id[3]);	
					eatOK(L_id[0],e_down);
					}
				} else if (direction == Tools.DIR_LEFT) {
					if(!Clean_enemy(collI, collJ - 1)){
					
					L_id=Block_type(collI, collJ - 1);
					copyMapId=MainCanvas.LogicMap[L_id[2]][L_id[3]];
					MainCanvas.LogicMap[L_id[2]][L_id[3]] = 0;
					Clean_t(L_id[0],L_id[1],L_id[2], L_id[3]);
					eatOK(L_id[0],e_left);	
					}
				} else if (direction == Tools.DIR_RIGHT) {
					if(!Clean_enemy(collI, collJ + 1)){
					
					L_id=Block_type(collI, collJ + 1);
					copyMapId=MainCanvas.LogicMap[L_id[2]][L_id[3]];
					MainCanvas.LogicMap[L_id[2]][L_id[3]] = 0;
					Clean_t(L_id[0],L_id[1],L_id[2], L_id[3]);
					eatOK(L_id[0],e_right);
					}
				}

			}

		}else if (action==Tools.ACT_WIN||action==Tools.ACT_DEAD) {
			Count++;if(Count>30)Count=0;
		}else if(action==Tools.ACT_Fy){
			fineMove();
			nextAction();
		}
		
		// time drops every 16 ticks, so a countdown of 10 lasts 160 ticks. At 0 the item is
		// dropped (frameState - 8, for example e_down 9 to s_down 1), a blast is spawned and
		// setDead follows, which also runs when the sprite is already dead.
		if(eatState==1&&isR==0&&time>=0){
			TCount++;
			if((TCount%16)==0) time--;
			if(time==0){						
				if(action!=Tools.ACT_DEAD){
					eatState=0;eat_Type=0;
					setAction(Tools.ACT_STAND,frameState-8);
					time=-1;
					MainCanvas.bl_show.addElement(new blast(x+collW/2,y,this));
				}
				setDead();
			}			
		}

		Imagerun();
		scoreShow();
	}

	/**
	 * Keeps the animation row in step with action and frameState and ends the one-shot animations.
	 */
	@Override
	public void FrameRun() {
		if (action == Tools.ACT_STAND) {
			if(ismove == 0){
				// In the middle of a step, the standing pose shows copyFstate.
				if(copyFstate!=get_actionNum()){
					setActionNum(copyFstate);
				}
					
			}
			
			else if (frameState!=get_actionNum()) {
				// A moving row, or any row above 11, is replaced by the standing row for the
				// direction plus the carry offset.
				if(frameState>3&&frameState<8||frameState>11){
					if (direction == Tools.DIR_UP){
						frameState = eatState*8 ;	
						}
					if (direction == Tools.DIR_DOWN){
						frameState = eatState*8 +1;	
						}
					if (direction == Tools.DIR_LEFT){
						frameState = eatState*8 +2;	
						}
					if (direction == Tools.DIR_RIGHT){
						frameState =  eatState*8 + 3;	
						}					
				}
				
					setActionNum(frameState);
			}
			
		} else if (action == Tools.ACT_MOVE) {
			if(frameState!=get_actionNum())
				setActionNum(frameState);
			
		} else if( action==Tools.ACT_CAM){
			if(frameState!=get_actionNum())
				setActionNum(frameState);
			
		}else if (action == Tools.ACT_Eat) {
			if(frameState!=get_actionNum()){
				setActionNum(frameState);				
			}
			// On the last eat frame it returns to standing with copyFstate, so ChangePos in the
			// same run takes the standing branch.
			if(get_frameNum()==actionArray[actionNum].length-1)
				setAction(Tools.ACT_STAND, copyFstate);
			
		} else if (action == Tools.ACT_spit) {
			if(frameState!=get_actionNum())
				setActionNum(frameState);
		if(get_frameNum()==actionArray[actionNum].length-1)
			setAction(Tools.ACT_STAND, copyFstate);
		
	}else if (action == Tools.ACT_WIN) {
			if(frameState!=get_actionNum())
				setActionNum(frameState);
		
		} else if (action == Tools.ACT_DEAD) {
			if(frameState!=get_actionNum()){	
				// The row is forced to main_over, and its last frame loops back to frame 2 so the
				// ending repeats.
				if(frameState!=main_over)
					frameState=main_over;
				setActionNum(frameState);
				}	
			if(get_frameNum()==actionArray[actionNum].length-1)
				setframNum(2);
		}else if (action == Tools.ACT_Fy) {
			if(frameState!=get_actionNum())
				setActionNum(frameState);
			// ACT_Fy loops its last three frames: from the last frame it jumps to length - 3.
			if(get_frameNum()==actionArray[actionNum].length-1)
				setframNum(actionArray[actionNum].length-3);
			
		}

	}

	/**
	 * Frames advance before logic, so ChangePos reads the frame numbers FrameRun has just set.
	 */
	@Override
	public void run() {
		FrameRun();
		ChangePos();
	}

	/**
	 * mx, my is the map offset; niuX, niuY is the anchor shared by the body and every overlay.
	 */
	@Override
	public void Paint(Graphics g,int mx,int my,int layer){	
			 Image image=MainCanvas.image123[2][16];
			 
			 g.drawImage(image, x+mx,
						y+my+(MainCanvas.isN7610?-2:5), 0);
			 
			 int niuX = x + collW / 2-1+mx+1;int niuY =  y + collH +my-(MainCanvas.isN7610?13:16);
			paint(g, niuX,niuY, -1);			
			if (MainCanvas.is_intro == 2) {
				g.setFont(Tools.Str_SMALL);	
				// The label is drawn twice, shifted by one pixel in color[1], then once on top in
				// color[0], with the colour changing as gameCount advances.
				g.setColor(color[1][MainCanvas.gameCount%color[0].length]);
				g.drawString("无敌", niuX+1, niuY-offy , Graphics.HCENTER
						| Graphics.BOTTOM);
				g.drawString("无敌", niuX, niuY-offy+1 , Graphics.HCENTER
						| Graphics.BOTTOM);				
				g.setColor(color[0][MainCanvas.gameCount%color[0].length]);
				g.drawString("无敌", niuX, niuY-offy , Graphics.HCENTER
						| Graphics.BOTTOM);
				
			} 
			 if(action==Tools.ACT_DEAD){
				show_Yun(g, niuX, niuY-(MainCanvas.isN7610?35:60));			
			}
			ScoreShow(g,niuX, niuY-(MainCanvas.isN7610?40:60));
			// The countdown number shows only while it is running and the sprite stands or walks.
			if(eatState==1&&isR==0&&time>=0&&(action==Tools.ACT_STAND||action==Tools.ACT_MOVE))
				numberShow(g, time, niuX, niuY-(MainCanvas.isN7610?40:65));				
	}

		
     /**
      * Draws at mx, my directly, ignoring x and y, with only the body and the ACT_DEAD overlay.
      */
     public void PaintWin(Graphics g,int mx,int my,int layer){
        int niuX = mx;int niuY =  my;
		paint(g, niuX,niuY, -1);
		
		
				if(action==Tools.ACT_DEAD){
					show_Yun(g, niuX, niuY-60);
				}
	}

	
	
	
}
