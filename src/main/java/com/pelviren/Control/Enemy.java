/*
 * Drives one grid-based enemy sprite: each tick run() first syncs the animation frame to the
 * current action, then ChangePos() advances a per-action state machine (move, knocked away,
 * stunned, fly, eaten). A knock-back starts in setFIGHTED/setFighted, which picks a target cell,
 * and fightLogic or e_Logic reserve it. Every reservation saves the cell's value in copyMapId and
 * writes 100 into the shared MainCanvas.LogicMap; reset() and the stun timeout write the saved
 * value back. Because only one value is saved per enemy, reset() must run before each new
 * reservation, or the earlier cell keeps its 100 marker.
 */
package com.pelviren.Control;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Enemy extends Sprite{
	
	public final int s_up    = 0;
	public final int s_down  = 1;
	public final int s_left  = 2;
	public final int s_right = 3;
	
	public final int m_up    = 4;
	public final int m_down  = 5;
	public final int m_left  = 6;
	public final int m_right = 7;
	
	public final int d_up    = 8;
	public final int d_down  = 9;
	public final int d_left  = 10;
	public final int d_right = 11;
	
	public final int f_up    = 12;
	public final int f_down  = 13;
	public final int f_left  = 14;
	public final int f_right = 15;
	
	public final int s_show  = 16;
	
	/**
	 * Vertical draw offsets for the knock-back hop, indexed by jumpIndex from 0 to 8. For example,
	 * index 4 lifts the sprite 30 px, and index 8 is 0, so it lands level.
	 */
	public int[] jump= {-5,-10,-15,-23,-30,-23,-15,-5,0};
	public int jumpIndex=0;
	/**
	 * Picks the shadow image for each hop step as image123[2][jumpYing[jumpIndex]+16]. For
	 * example, jumpIndex 4 gives image 18.
	 */
	public int[] jumpYing = {0,0,1,1,2,2,1,1,0};
	// row/column offset pairs tried when the enemy is knocked away
	byte[] nextBlock={-2,0,2,0,0,-2,0,2,-1,-1,-1,1,1,-1,1,1};
	/**
	 * Frame for each nextBlock pair. For example, pair 0 (-2,0) uses frame 8 with e_DIR[0], which
	 * is DIR_UP. The four diagonal pairs reuse the left and right frames.
	 */
	public byte[] e_dir ={8,9,10,11,10,11,10,11};
	public byte[] e_DIR ={Tools.DIR_UP,Tools.DIR_DOWN,Tools.DIR_LEFT,Tools.DIR_RIGHT,Tools.DIR_XIBEI,Tools.DIR_DONGBEI,Tools.DIR_XINAN,Tools.DIR_DONGNAN};
	public int runSpeed=0;
	

	/**
	 * Sets the collision box to one cell, starting at grid cell (startI, startJ). init must run
	 * before set_Type, which places the sprite and starts it moving.
	 */
	public Enemy(int id, int startI, int startJ, short[][] e_m,short[][] e_Mode,short[][] e_Dof,int e_i) {

		die = 0;

		type = 2;

		collI = startI;

		collJ = startJ;

		copyI = collI;

		copyJ = collJ;

		collW = MainCanvas.cW;

		collH = MainCanvas.cH;
		e_id=id;
		e_ix=e_i;
		enemyMode=e_m;
		
		setClipRect(0, 0, Tools.ScreenW, Tools.ScreenH);
		
		init(e_Mode,e_Dof);
		
		set_Type();

		defineCollisionRectangle(0, 0, collW, collH);

		// Inner hit box, inset 5 px. For example, a 24x24 cell gives a box 14 wide and 7 high.
		defineCollision(5, 5, collW - 10, (collH / 2 - 5));
		
	}
	/**
	 * Sets speedMax1 to 2 for every id, snaps the sprite to its grid cell and starts moving with
	 * frame 5, which is m_down.
	 */
	public void set_Type(){
	    if(e_id==2)
	    	speedMax1=2;
	    else
	    	speedMax1=2;
		setPoint(collI,collJ);
		setAction(Tools.ACT_MOVE,5);
		setNextDir();
	}
	
	/**
	 * Hits that arrive while the enemy is already knocked away are ignored. The hit direction is
	 * passed negated and moves to the last argument of setFighted.
	 */
	public void setFIGHTED(int dir,int ci,int cj){
		if(action!=Tools.ACT_FIGHTED){
			setFighted(ci,cj,-dir);
		}
	}
	
	/**
	 * Snaps the coordinate across the push axis to the given cell. For example, a vertical push
	 * fixes x to column cj. Then it targets the neighbouring cell in _dir, reserves it with 100,
	 * and starts ACT_FIGHTED with frames 8 to 11.
	 */
	public void fightLogic(int main_dir,int _dir,int ci,int cj){
		int cw=MainCanvas.cellWidth, ch=MainCanvas.cellHeight;
		if(main_dir==Tools.DIR_UP||main_dir==Tools.DIR_DOWN){
			x=cj*cw; copyJ=x/cw;
		}else if(main_dir==Tools.DIR_LEFT||main_dir==Tools.DIR_RIGHT){
			y=ci*ch; copyI=y/ch;
		}
		
		if(_dir==Tools.DIR_UP){
				reset(); nextMove[1]=(copyI-1)*ch; nextMove[0]=copyJ*cw;
				if(isGO(copyI-1,copyJ)){
					copyMapId=MainCanvas.LogicMap[copyI-1][copyJ];
					MainCanvas.LogicMap[copyI-1][copyJ]=100;
				}
				setAction(Tools.ACT_FIGHTED,8); setDir(Tools.DIR_UP,8);
		}else if(_dir==Tools.DIR_DOWN){
				reset(); nextMove[1]=(copyI+1)*ch; nextMove[0]=copyJ*cw;
				if(isGO(copyI+1,copyJ)){
					copyMapId=MainCanvas.LogicMap[copyI+1][copyJ];
					MainCanvas.LogicMap[copyI+1][copyJ]=100;
				}
				setAction(Tools.ACT_FIGHTED,9); setDir(Tools.DIR_DOWN,9);
		}else if(_dir==Tools.DIR_LEFT){
				reset(); nextMove[1]=copyI*ch; nextMove[0]=(copyJ-1)*cw;
				if(isGO(copyI,copyJ-1)){
					copyMapId=MainCanvas.LogicMap[copyI][copyJ-1];
					MainCanvas.LogicMap[copyI][copyJ-1]=100;
				}
				setAction(Tools.ACT_FIGHTED,10); setDir(Tools.DIR_LEFT,10);
		}else if(_dir==Tools.DIR_RIGHT){
				reset(); nextMove[1]=copyI*ch; nextMove[0]=(copyJ+1)*cw;
				if(isGO(copyI,copyJ+1)){
					copyMapId=MainCanvas.LogicMap[copyI][copyJ+1];
					MainCanvas.LogicMap[copyI][copyJ+1]=100;
				}
				setAction(Tools.ACT_FIGHTED,11); setDir(Tools.DIR_RIGHT,11);
		}
	}
	
	/**
	 * Fallback when no neighbour fits. It scans the eight nextBlock pairs in order, skips cells
	 * outside the map, and takes the first walkable one that the main character is not on. If none
	 * qualifies, the state is left unchanged.
	 */
	public void e_Logic(int cw,int ch){
		int cii;int cjj;
		for(int i=0;i<nextBlock.length/2;i++){
			cii=collI+nextBlock[i*2]; cjj=collJ+nextBlock[i*2+1];
			if(cii<0||cjj<0||cii>=MainCanvas.LogicMap.length||cjj>=MainCanvas.LogicMap[0].length){
				continue;
			}
			if(isGO(cii,cjj)&&mainPoint(cii,cjj)==0){
				reset(); nextMove[1]=cii*ch; nextMove[0]=cjj*cw;
				if(isGO(cii,cjj)){
					copyMapId=MainCanvas.LogicMap[cii][cjj];
					MainCanvas.LogicMap[cii][cjj]=100;
				}
				// Diagonal directions get no step in K_fineMove. Once the hop ends, ChangePos
				// moves x and y toward the target separately.
				setAction(Tools.ACT_FIGHTED,e_dir[i]); setDir(e_DIR[i],e_dir[i]);
				break;
			}
		}
	}
	
	/**
	 * Tries cells in a fixed order. First it tries one more cell in the push direction if it is
	 * walkable and free of the main character. Next it tries the two sideways cells if they are
	 * walkable and not isSpit. Then it tries the cell behind, and last the e_Logic scan.
	 */
	public void setFighted(int ci,int cj,int dir){
		
		int cw=MainCanvas.cellWidth, ch=MainCanvas.cellHeight;
		if(dir==Tools.DIR_UP||dir==Tools.DIR_DOWN){
			x=cj*cw; copyJ=x/cw;
		}else if(dir==Tools.DIR_LEFT||dir==Tools.DIR_RIGHT){
			y=ci*ch; copyI=y/ch;
		}
		if(dir==Tools.DIR_UP){
			if(isGO(copyI-1,copyJ)&&mainPoint(copyI-1,copyJ)==0){
				fightLogic(Tools.DIR_UP,Tools.DIR_UP,ci,cj);
			}else if(isGO(copyI,copyJ-1)&&!isSpit(copyI,copyJ-1)){
				fightLogic(Tools.DIR_UP,Tools.DIR_LEFT,ci,cj);
			}else if(isGO(copyI,copyJ+1)&&!isSpit(copyI,copyJ+1)){
				fightLogic(Tools.DIR_UP,Tools.DIR_RIGHT,ci,cj);
			}else if(isGO(copyI,copyJ)&&!isSpit(copyI,copyJ)&&isGO(copyI+1,copyJ)&&!isSpit(copyI+1,copyJ)&&isGO(copyI+2,copyJ)&&!isSpit(copyI+2,copyJ)){
				fightLogic(Tools.DIR_UP,Tools.DIR_DOWN,ci,cj);
			}else{
				e_Logic(cw,ch);
			}
		}else if(dir==Tools.DIR_DOWN){
			if(isGO(copyI+1,copyJ)&&mainPoint(copyI+1,copyJ)==0){
				fightLogic(Tools.DIR_DOWN,Tools.DIR_DOWN,ci,cj);
			}else if(isGO(copyI,copyJ-1)&&!isSpit(copyI,copyJ-1)){
				fightLogic(Tools.DIR_DOWN,Tools.DIR_LEFT,ci,cj);
			}else if(isGO(copyI,copyJ+1)&&!isSpit(copyI,copyJ+1)){
				fightLogic(Tools.DIR_DOWN,Tools.DIR_RIGHT,ci,cj);
			}else if(isGO(copyI,copyJ)&&!isSpit(copyI,copyJ)&&isGO(copyI-1,copyJ)&&!isSpit(copyI-1,copyJ)){
				fightLogic(Tools.DIR_DOWN,Tools.DIR_UP,ci,cj);
			}else{
				e_Logic(cw,ch);
			}
		}else if(dir==Tools.DIR_LEFT){
			if(isGO(copyI,copyJ-1)&&mainPoint(copyI,copyJ-1)==0){
				fightLogic(Tools.DIR_LEFT,Tools.DIR_LEFT,ci,cj);
			}else if(isGO(copyI-1,copyJ)&&!isSpit(copyI-1,copyJ)){
				fightLogic(Tools.DIR_LEFT,Tools.DIR_UP,ci,cj);
			}else if(isGO(copyI+1,copyJ)&&!isSpit(copyI+1,copyJ)){
				fightLogic(Tools.DIR_LEFT,Tools.DIR_DOWN,ci,cj);
			}else if(isGO(copyI,copyJ)&&!isSpit(copyI,copyJ)&&isGO(copyI,copyJ+1)&&!isSpit(copyI,copyJ+1)){
				fightLogic(Tools.DIR_LEFT,Tools.DIR_RIGHT,ci,cj);
			}else{
				e_Logic(cw,ch);
			}
		}else if(dir==Tools.DIR_RIGHT){
			if(isGO(copyI,copyJ+1)&&mainPoint(copyI,copyJ+1)==0){
				fightLogic(Tools.DIR_RIGHT,Tools.DIR_RIGHT,ci,cj);
			}else if(isGO(copyI-1,copyJ)&&!isSpit(copyI-1,copyJ)){
				fightLogic(Tools.DIR_RIGHT,Tools.DIR_UP,ci,cj);
			}else if(isGO(copyI+1,copyJ)&&!isSpit(copyI+1,copyJ)){
				fightLogic(Tools.DIR_RIGHT,Tools.DIR_DOWN,ci,cj);
			}else if(isGO(copyI,copyJ)&&!isSpit(copyI,copyJ)&&isGO(copyI,copyJ-1)&&!isSpit(copyI,copyJ-1)){
				fightLogic(Tools.DIR_RIGHT,Tools.DIR_LEFT,ci,cj);
			}else{
				e_Logic(cw,ch);
			}
		}
	}
	
	/**
	 * Returns 1 when (i,j) is the main character's current grid cell, otherwise 0.
	 */
	public byte mainPoint(int i,int j){
		byte b_id=0;
		if(i==MainCanvas.mainNiu.collI&&j==MainCanvas.mainNiu.collJ) b_id=1;
		return b_id;
	}
	
	/**
	 * Recomputes the grid cell from pixel position and returns a cell this enemy had reserved
	 * (value 100) to its saved value. It also clears the pending target.
	 */
	public void reset(){
		int cw=MainCanvas.cellWidth, ch=MainCanvas.cellHeight;
		collJ=x/cw; collI=y/ch;
		if(MainCanvas.LogicMap[collI][collJ]==100){
			MainCanvas.LogicMap[collI][collJ]=(short)copyMapId;
		}
		nextMove[0]=0; nextMove[1]=0;
	}
	
	/**
	 * The previous frame is kept in copyFstate only when the frame really changes. TCount is reset
	 * on every call, even when nothing else changes.
	 */
	public void setAction(byte newAction, byte newFrame) {

		if (action != newAction) {

			action = newAction;

		}

		if (frameState != newFrame) {

			copyFstate = frameState;

			frameState = newFrame;

		}

		TCount = 0;

	}
	/**
	 * Speed doubles while knocked away or flying. Only the four straight directions produce a
	 * step.
	 */
	public void K_fineMove(){
		if(action==Tools.ACT_FIGHTED||action==Tools.ACT_FLY){
			runSpeed = speedMax1*2;
		}else{
			runSpeed = speedMax1;
		}
		if(direction==Tools.DIR_UP){
			e_move(0,-runSpeed);
		}else if(direction==Tools.DIR_DOWN){
			e_move(0,runSpeed);
		}else if(direction==Tools.DIR_LEFT){
			e_move(-runSpeed,0);
		}else if(direction==Tools.DIR_RIGHT){
			e_move(runSpeed,0);
		}
	}

	/**
	 * Steps can overshoot the target. For example, with y=10, target 8 and speed 4, y becomes 6,
	 * which passes the <= test and is snapped back to 8 before e_stop.
	 */
	public void e_move(int dx, int dy){
		x = x + dx; y = y + dy;
		byte num;
		if(action!=Tools.ACT_FIGHTED&&action!=Tools.ACT_FLY){
			num=isPoint();
			// A nonzero is_stop forces a stop at the target instead of letting setAmove continue.
			if(is_stop!=0){
				num=0;
			}
			setPoint(num);
			if(direction==Tools.DIR_UP){
				if(y<=nextMove[1]){
					if(num>0){
						setAmove(num);
					}else{
						y=nextMove[1]; e_stop();
					}
				}
			}else if(direction==Tools.DIR_DOWN){
				if(y>=nextMove[1]){
					if(num>0){
						setAmove(num);
					}else{
						y=nextMove[1]; e_stop();
					}
				}
			}else if(direction==Tools.DIR_LEFT){
				if(x<=nextMove[0]){
					if(num>0){
						setAmove(num);
					}else{
						x=nextMove[0]; e_stop();
					}
				}
			}else if(direction==Tools.DIR_RIGHT){
				if(x>=nextMove[0]){
					if(num>0){
						setAmove(num);
					}else{
						x=nextMove[0]; e_stop();
					}
				}
			}
		}else if(action==Tools.ACT_FLY){
			// Flying enemies with id 4 test the next cell with isPointEnEmy(0). Other flyers use
			// isPoint, and is_stop has no effect on either.
			if(e_id==4){
				num=isPointEnEmy(0);
				setPoint(num);
				if(direction==Tools.DIR_UP){
					if(y<=nextMove[1]){
						if(num>0){
							setAmove(num);
						}else{
							y=nextMove[1]; e_stop();
						}
					}
				}else if(direction==Tools.DIR_DOWN){
					if(y>=nextMove[1]){
						if(num>0){
							setAmove(num);
						}else{
							y=nextMove[1]; e_stop();
						}
					}
				}else if(direction==Tools.DIR_LEFT){
					if(x<=nextMove[0]){
						if(num>0){
							setAmove(num);
						}else{
							x=nextMove[0]; e_stop();
						}
					}
				}else if(direction==Tools.DIR_RIGHT){
					if(x>=nextMove[0]){
						if(num>0){
							setAmove(num);
						}else{
							x=nextMove[0]; e_stop();
						}
					}
				}
			}else{
				num=isPoint();
				setPoint(num);
				if(direction==Tools.DIR_UP){
					if(y<=nextMove[1]){
						if(num>0){
							setAmove(num);
						}else{
							y=nextMove[1]; e_stop();
						}
					}
				}else if(direction==Tools.DIR_DOWN){
					if(y>=nextMove[1]){
						if(num>0){
							setAmove(num);
						}else{
							y=nextMove[1]; e_stop();
						}
					}
				}else if(direction==Tools.DIR_LEFT){
					if(x<=nextMove[0]){
						if(num>0){
							setAmove(num);
						}else{
							x=nextMove[0]; e_stop();
						}
					}
				}else if(direction==Tools.DIR_RIGHT){
					if(x>=nextMove[0]){
						if(num>0){
							setAmove(num);
						}else{
							x=nextMove[0]; e_stop();
						}
					}
				}
			}
		}else{
			if(direction==Tools.DIR_UP){
				if(y<=nextMove[1]){
					y=nextMove[1];
					setij(x,y);
				}
			}else if(direction==Tools.DIR_DOWN){
				if(y>=nextMove[1]){
					y=nextMove[1];
					setij(x,y);
				}
			}else if(direction==Tools.DIR_LEFT){
				if(x<=nextMove[0]){
					x=nextMove[0];
					setij(x,y);
				}
			}else if(direction==Tools.DIR_RIGHT){
				if(x>=nextMove[0]){
					x=nextMove[0];
					setij(x,y);
				}
			}
		}
	}
	
	/**
	 * Enters the stun state from the current pixel position. It zeroes the tick and hop counters,
	 * which ChangePos and Paint both read.
	 */
	public void setYun() {
		setij(x,y);
		TCount = 0;
		jumpIndex=0;
		action = Tools.ACT_YUN;
	}
	
	@Override
	public void FrameRun() {
		// Animation is synced only for these actions, so stun and eaten keep their last frame.
		if(action==Tools.ACT_STAND){
			if(frameState!=get_actionNum()){
				setActionNum(frameState);
			}
		}else if(action==Tools.ACT_MOVE||action==Tools.ACT_FIGHTED||action==Tools.ACT_FLY){
			
			if(e_id==4&&action==Tools.ACT_FLY){
				if(frameState!=get_actionNum()){
					setActionNum(frameState);
				}
				// Flying enemies with id 4 loop their animation. When the frame counter reaches
				// length-3, it jumps back to frame 2.
				if(get_frameNum()==actionArray[actionNum].length-3){
					setframNum(2);
				}
			}else{
				if(frameState!=get_actionNum()){
					setActionNum(frameState);
				}
			}
		}
	}

	
@Override
public void ChangePos() {
	Count++;
	// The shared tick counter wraps to 0 after passing 1000.
	if(Count>1000){ Count=0; }
	
	if(action==Tools.ACT_STAND){
		// Standing enemies with id 3 resume moving once Count exceeds 80 and release a cell marked
		// 101.
		if(e_id==3&&Count>80){
			e_Max=getc_Max();
			 setNextDir(); is_stop=0;
			 if(MainCanvas.LogicMap[collI][collJ]==101){
				MainCanvas.LogicMap[collI][collJ]=(short) copyMapId;
			 }
			action=Tools.ACT_MOVE;
		}
		// A result of 0 from collidesWithSprite is treated as contact and kills the main
		// character.
		if(collidesWithSprite(MainCanvas.mainNiu)==0){
			MainCanvas.mainNiu.setDead();
		}
		
	}else if(action==Tools.ACT_MOVE){
		K_fineMove();
		if(collidesWithSprite(MainCanvas.mainNiu)==0){
			MainCanvas.mainNiu.setDead();
		}
	}else if(action==Tools.ACT_FIGHTED){
		
		K_fineMove();
		jumpIndex++;
		// The hop runs for eight ticks, until jumpIndex caps at 8. After that, x and y each step
		// by speedMax1 toward the target, and the enemy is stunned on arrival.
		if(jumpIndex>jump.length-1){
			jumpIndex=jump.length-1;
			if(x==nextMove[0]&&y==nextMove[1]){
				setYun();
			}else{
				if(x!=nextMove[0]){
					if(x>nextMove[0]){
						x -=speedMax1;
						if(x<nextMove[0]) x=nextMove[0];
					}else if(x<nextMove[0]){
						x +=speedMax1;
						if(x>nextMove[0]) x=nextMove[0];
					}
				}
				if(y!=nextMove[1]){
					if(y>nextMove[1]){
						y -=speedMax1;
						if(y<nextMove[1]) y=nextMove[1];
					}else if(y<nextMove[1]){
						y +=speedMax1;
						if(y>nextMove[1]) y=nextMove[1];
					}
				}
				if(x==nextMove[0]&&y==nextMove[1]){
					setYun();
				}
			}
		}
	}else if(action==Tools.ACT_FLY){
		K_fineMove();	
		// Only flying enemies with id 2 are deadly.
		if(e_id==2&&collidesWithSprite(MainCanvas.mainNiu)==0){
			MainCanvas.mainNiu.setDead();
		}
		
	}else if(action==Tools.ACT_YUN){
		TCount++;
		// After 71 stun ticks it frees the reserved cell and resumes moving. Subtracting 4 maps a
		// knock-back frame back to its move frame, for example 8 to 4 (m_up).
		if(TCount>70){
			if(MainCanvas.LogicMap[collI][collJ]==100){
				MainCanvas.LogicMap[collI][collJ]=(short) copyMapId;
			}
			setAction(Tools.ACT_MOVE,frameState-4);
		}
	}else if(action==Tools.ACT_Eat){
		TCount++;
		// In the eaten state, TCount wraps after 50. From the fourth tick on, the sprite drifts by
		// eatspeed each tick and die is set to 1.
		if(TCount>50){ TCount=0; }
		if(direction==Tools.DIR_UP){
			if(TCount>3){y-=eatspeed;}
			if(TCount>3){die=1;}
		}else if(direction==Tools.DIR_DOWN){
			if(TCount>3){y+=eatspeed;}
			if(TCount>3){die=1;}
		}else if(direction==Tools.DIR_LEFT){
			if(TCount>3){x-=eatspeed;}
			if(TCount>3){die=1;}
		}else if(direction==Tools.DIR_RIGHT){
			if(TCount>3){x+=eatspeed;}
			if(TCount>3){die=1;}
		}
		
	}
	
	Imagerun();
	}
	
	
    @Override
    public void Paint(Graphics g,int mx,int my,int extra){
		// Frame size comes from columns 0 and 1 of enemyMode. The image is centred on the
		// collision box, and its bottom sits 16 px above the box's bottom.
		imgW=enemyMode[frameState][0]; imgH=enemyMode[frameState][1];
		int eX=x+collW/2-1+mx-imgW/2; int eY=y+my+collH-16-imgH;
		if(action==Tools.ACT_FIGHTED){
			eY=y+my+collH-16-imgH+jump[jumpIndex];
		}
		if(action==Tools.ACT_FIGHTED||action==Tools.ACT_YUN||action==Tools.ACT_Eat){
			show_Yun(g,eX+imgW/2,eY-(MainCanvas.isN7610?10:15));
		}
		Image image = MainCanvas.image123[2][jumpYing[jumpIndex]+16];
		// Anchor 3 is HCENTER|VCENTER in MIDP, so the shadow is centred under the box.
		g.drawImage(image,x+mx+collW/2,my+y+(MainCanvas.isN7610?2:17),3);
        paint(g,eX+imgW/2,eY+imgH,e_id);
    }
	
	@Override
	public void run() {
		// The frame is chosen from the state left by the previous tick, before this tick's
		// movement.
		FrameRun();
		ChangePos();
	}

}
