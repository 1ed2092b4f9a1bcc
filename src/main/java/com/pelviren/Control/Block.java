/*
 * A grid-based sliding block. Each frame it picks an animation frame, moves in its direction and
 * checks for collisions, then draws itself. Where it stops it snaps to a cell and reacts by k_id:
 * 2 explodes, 4 bounces back while b_num lasts, 5 starts a timed bomb, and any other k_id acts as
 * an ordinary bullet. run() calls FrameRun and then ChangePos; Paint draws the result. Blocks
 * share MainCanvas.kuai (index 0 holds blocks that react, 2 holds obstacle blocks, 3 holds
 * enemies), LogicMap and bl_show, and they set die to 1 when they are finished.
 */
package com.pelviren.Control;

import javax.microedition.lcdui.Graphics;

public class Block extends Sprite {
	/**
	 * Animation table chosen by k_id: row k_id-1 holds the rest frame at [0], a frame count at [1]
	 * and the frames from [2]. It stays null unless k_type is 1.
	 */
	public byte[][] k_mode = null;
	public byte mainIndex = 0;					
	/**
	 * Drawn only at 2. isKuai_Stop sets 0 on a downward stop, and run() adds one per frame up to
	 * 2, so the block is hidden for the next two runs.
	 */
	byte isShow = 2;

	/**
	 * collI and collJ are the row and column. The hit box is inset 5 px and covers about the top
	 * half, so a 40x40 image gets (5,5,30,15).
	 */
	public Block(int _id, int imagew, int imageh, int _x, int _y, int i, int j) {
		x = _x;
		y = _y;
		die = 0;
		type = 1;
		collI = i;
		collJ = j;
		
		collW = imagew;
		collH = imageh;
		
		mainIndex = 0;
		 	
		setType(_id);
		setAction(Tools.ACT_STAND, 1);

		defineCollisionRectangle(0, 0, imagew, imageh);
		defineCollision(5, 5, imagew - 10, imageh / 2 - 5);
	}

	// 对方向的判断.
	public void getDir(Block s) {
		if (direction == Tools.DIR_UP) {
			if (y > s.y) {
				collI = s.collI + 1;
				 reset();
				stop();
			}
		} else if (direction == Tools.DIR_DOWN) {
			if (y < s.y) {
				collI = s.collI - 1;
			
				 reset();
				stop();
			}
		} else if (direction == Tools.DIR_LEFT) {
			if (x > s.x) {
				collJ = s.collJ + 1;
				
				 reset();
				stop();
			}
		} else if (direction == Tools.DIR_RIGHT) {
			if (x < s.x) {
				collJ = s.collJ - 1;
				 reset();
				stop();
			}
		}

	}

	/**
	 * Rebuilds pixel position from the cell (cellWidth 20, collJ 3 gives x 60) and clears the
	 * pending move target.
	 */
	public void reset() {
		int cw = MainCanvas.cellWidth;
		int ch = MainCanvas.cellHeight;

		x = collJ * cw;
		y = collI * ch;

		nextMove[0] = 0;
		nextMove[1] = 0;
	}

	/**
	 * Restarts the counter and the animation index so the new action plays from its first frame.
	 */
	public void setaction(int act, int dir) {
		Count = 0;
		action = act;
		direction = dir;
		mainIndex = 0;
	}

	/**
	 * IDs below 44 read k_type, k_id and speed from row ID-1 of k_data. Higher IDs get zeros. Type
	 * 1 with k_id 3 overrides the table speed with 7.
	 */
	public void setType(int id) {
		ID = id; 
		if (ID < 44) {
			k_type=  MainCanvas.k_data[ID-1][0]; 
			k_id=MainCanvas.k_data[ID-1][1];
			speedMax1=MainCanvas.k_data[ID-1][2];  
						}else{k_type=  0; 
						k_id=0;
						speedMax1=0;}
						
						if(k_type==1){
							k_mode=MainCanvas.kkuai_data; 
							if(k_id==3){
								stop_num=5;
								speedMax1=7;
							}
						}
						frameCount=ID-1;
	
	}

	/**
	 * Offsets the position half a cell from the given cell along the direction; moving up with ch
	 * 20 at row 4 gives y 60. A downward stop also hides the block briefly.
	 */
	public void isKuai_Stop(int cI, int cJ) {

		collI = cI;
		collJ = cJ;

		int cw = MainCanvas.cellWidth;
		int ch = MainCanvas.cellHeight;
		if (direction == Tools.DIR_UP) {
			x = collJ * cw;
			y = collI * ch - ch / 2;
		} else if (direction == Tools.DIR_DOWN) {
			x = collJ * cw;
			y = collI * ch + ch / 2;
			isShow=0;
		} else if (direction == Tools.DIR_LEFT) {
			x = collJ * cw - cw / 2;
			y = collI * ch;
		} else if (direction == Tools.DIR_RIGHT) {
			x = collJ * cw + cw / 2;
			y = collI * ch;

		}
	}

	@Override
	public void setAmove(int num) {
		ismove = 0;
		setMove(num);
		setPoint(num);
		R_stop_Mode();
	}

	/**
	 * Only k_type 1 reacts. An ordinary bullet clears the cell ahead; because isR is set to 1
	 * after the test, one that starts with isR 0 survives its first stop and ends on the next.
	 * Every k_id except 2 then knocks an enemy on its cell.
	 */
	public void stop() {
		if (k_type == 1) {
		// 8 爆弹
			if (k_id == 2) {
				deadBullet(0);

			}// 9 挡墙
			else if (k_id == 4) {
				soft_Mode();
			}// 7 炸弹
			else if (k_id == 5) {
				bomb_Mode();
			}

			else {
				// 普通的子弹
				deadMu();
				if (isR == 1) {
					addBullet();
					die = 1;
				}
				isR = 1;
			}

			// 敌怪停住
			if (k_id != 2) {
				enemy_stop_touch();
			}

		}

	}

	// 敌怪停住
	public void enemy_stop_touch() {

		// The condition groups as (not fighted and copy cell matches) or (cell matches), so an
		// enemy standing on the cell is hit even when already fighted. Only the first match is
		// handled.
		for (int i = 0; i < MainCanvas.kuai[3].size(); i++) {
			Enemy s = (Enemy) MainCanvas.kuai[3].elementAt(i);

			if (s.action != Tools.ACT_FIGHTED && s.copyI == collI
					&& s.copyJ == collJ
					|| (s.collI == collI && s.collJ == collJ)) {
				s.copyI = collI;
				s.copyJ = collJ;
				s.setFIGHTED(direction, collI, collJ);
				break;
			}

		}

	}

	// 炸弹爆
	public void bomb_Mode() {

		// Replaces itself in kuai[0] with a counting-down copy. It keeps the remaining time if the
		// countdown had begun (isR 0); otherwise it starts from 10.
		Block kk = new Block(ID, collW, collH, x, y, collI, collJ);
		kk.isR = isR;
		if (isR == 0) {
			kk.time = time;

		} else {
			kk.time = 10;
			kk.isR = 0;
		}
		kk.setaction(Tools.ACT_DEAD, direction);
		MainCanvas.kuai[0].addElement(kk);
		MainCanvas.LogicMap[collI][collJ] = (short) ID;
		deadMu();
		die = 1;

	}

	// 挡墙停下
	public void soft_Mode() {
		// Each bounce reverses by negating direction and loses 2 or 3 speed; with 3, speed 7
		// becomes 4, then 1. isR 0 replays the wall animation.
		if (b_num > 0) {
			--b_num;
			deadMu();
			isR = 0;
			speedMax1 -= ((MainCanvas.isN7610) ? 2 : 3);
			setaction(Tools.ACT_MOVE, -direction);

		} else {
			addBullet();
			deadMu();
			die = 1;
		}

	}

	// 子弹爆
	public void deadBullet(int type) {
		// Type 0 also destroys what lies ahead. ChangePos passes 1 when the bullet hits directly.
		Block kk = new Block(ID, collW, collH, x, y, collI, collJ);
		kk.setaction(Tools.ACT_DEAD, direction);
		MainCanvas.kuai[0].addElement(kk);
		if (type == 0) {
			deadMu();
		}
		die = 1;

	}

	// 子弹前面的东西 爆了
	public void deadMu() {
		if (direction == Tools.DIR_UP) {
			Setdead(collI - 1, collJ);
		} else if (direction == Tools.DIR_DOWN) {
			Setdead(collI + 1, collJ);

		} else if (direction == Tools.DIR_LEFT) {
			Setdead(collI, collJ - 1);

		} else if (direction == Tools.DIR_RIGHT) {
			Setdead(collI, collJ + 1);

		}

	}

	/**
	 * Scans kuai[0] for the first block of the same k_type on the cell. A non-wall bullet hitting
	 * a wall bounces back, losing 3 speed each time, and ends once speed reaches 0 or less: 7, 4,
	 * 1, then -2 on the third bounce.
	 */
	public void Setdead(int ii, int jj) {
		for (int i = 0; i < MainCanvas.kuai[0].size(); i++) {
			Block ss = (Block) MainCanvas.kuai[0].elementAt(i);
			// 显示爆炸
			if (ss.k_type == k_type && ss.k_id == 2 && ii == ss.collI
					&& jj == ss.collJ) {
				ss.setaction(Tools.ACT_DEAD, direction);
				MainCanvas.LogicMap[ii][jj] = 0;
				break;
			}
			// 挡墙子弹碰停
			else if (ss.k_type == k_type && ss.k_id == 4 && ii == ss.collI
					&& jj == ss.collJ) {

				ss.isR = 0;
				// 子弹碰停
				if (k_id != 4) {
					setaction(Tools.ACT_MOVE, -direction);
					speedMax1 -= 3;
					isR = 0;
					if (speedMax1 <= 0) {
						addBullet();
						die = 1;
					}

				}
				break;
			}
			// 炸弹开始
			else if (ss.k_type == k_type && ss.k_id == 5 && ii == ss.collI
					&& jj == ss.collJ) {
				// Leaves a bomb that is already counting down untouched, so its timer is not
				// reset.
				if (ss.action != Tools.ACT_DEAD) {
					ss.isR = 0;

					ss.time = 10;
					ss.setaction(Tools.ACT_DEAD, direction);
				}
				break;
			}
		}

	}

	public void K_fineMove() {

		if (direction == Tools.DIR_UP) {

			K_move(0, -speedMax1);
		} else if (direction == Tools.DIR_DOWN) {
			K_move(0, speedMax1);
		} else if (direction == Tools.DIR_LEFT) {

			K_move(-speedMax1, 0);
		} else if (direction == Tools.DIR_RIGHT) {
			K_move(speedMax1, 0);

		}

	}

	/**
	 * The <= and >= tests catch a step that overshoots the target; the position is clamped back to
	 * it. When is_stop is nonzero, num is forced to 0, so the block halts instead of chaining
	 * another leg.
	 */
	public void K_move(int dx, int dy) {
		x += dx;
		y += dy;
		byte num = isPoint();
		if (is_stop != 0)
			num = 0;

		setPoint(num);

		if (direction == Tools.DIR_UP) {
			if (y <= nextMove[1]) {
				if(num>0)
				setAmove(num);
				// 规定的TiLEW数之后，就停止.
				else {
				y = nextMove[1];
				stop();}
			}
		} else if (direction == Tools.DIR_DOWN) {
			if (y >= nextMove[1]) { if(num>0)
				setAmove(num);
				// 规定的TiLEW数之后，就停止.
				else {
				y = nextMove[1];
				stop();}
			}
		}

		else if (direction == Tools.DIR_LEFT) {

			if (x <= nextMove[0]) {
				if(num>0)
				setAmove(num);
				// 规定的TiLEW数之后，就停止.
				else {
				x = nextMove[0];
				stop();}
			}
		}

		else if (direction == Tools.DIR_RIGHT) {
			if (x >= nextMove[0]) {
				if(num>0)
				setAmove(num);
				// 规定的TiLEW数之后，就停止.
				else {
				x = nextMove[0];
				stop();}
			}
		}

	}

	
	 @Override
	public void FrameRun()
	  {
	    if (action==Tools.ACT_STAND)
	    {

				if (k_type == 1) {
					// A wall with isR 0 plays frames [2]..; once mainIndex reaches the count at
					// [1] it returns to the rest frame and sets isR to 1. With a count of 3 it
					// shows [2], [3], [4] and then rests.
					if (isR == 0&& k_id == 4) {

						frameCount =
								k_mode[k_id-1][1 + mainIndex + 1];
						mainIndex++;
						if (mainIndex >= k_mode[k_id-1][1]) {
							mainIndex = 0;
							isR = 1;
							frameCount =
									k_mode[k_id-1][0];
						}

					} else {
						frameCount =
								k_mode[k_id-1][0];
					}
				}   
				

	    }
	    else if (action==Tools.ACT_MOVE)
	    {
	      
	    	if (isR == 0
	    			&& k_id == 4) {

	    		frameCount = 
	    				k_mode[k_id-1][1 + mainIndex + 1];
	    				mainIndex++;
	    				if (mainIndex >= k_mode[k_id-1][1]) {
	    		mainIndex = 0;
	    		isR = 1;
	    		frameCount =
	    				k_mode[k_id-1][0];
	    			}

	    	} 			
	      
	        
	    }
	    else if (action==Tools.ACT_DEAD)
	    {
	    	
	    	if (k_type == 1) {
			// The explosion plays once; mainIndex is held at the count and the block is marked
			// die.
			if (k_id == 2) {
				frameCount = 
						k_mode[k_id-1][1 + mainIndex + 1];
				mainIndex++;
				if (mainIndex >= k_mode[k_id-1][1]) {
					// 迎换成爆炸
					mainIndex = k_mode[k_id-1][1];
					die = 1;

					 
				}

			}
	    	}
	    	
	    }
	
	  }

	 @Override
	  public void ChangePos ()
	  {
	    if (action==Tools.ACT_MOVE)
	    {
	      K_fineMove();
	 
		// collidesWithSprite yields the index of a colliding sprite, or a negative value when none
		// collides.
		byte	d_c = collidesWithSprite(MainCanvas.kuai[3]);
			if (d_c >= 0) {
				if(k_id==2) deadBullet(1);
				 Enemy enemy = (Enemy) MainCanvas.kuai[3]
							.elementAt(d_c);

					 enemy.setFIGHTED(
							direction, collI,
							collJ);
				
					
	
					}
			byte	d_c0 = collidesWithSprite(MainCanvas.kuai[2]);
				if (d_c0 >= 0) {
					if(k_id==2) deadBullet(1);
					 Block bl = (Block) MainCanvas.kuai[2]
								.elementAt(d_c0);
			 getDir(bl);
						
						
		
						}
	    }else if (action==Tools.ACT_FIGHTED)
	    {
	    	
	    	// Count wraps after 50. The block drifts by eatspeed and is marked die once Count
	    	// passes 3 going up, 2 going down, or 1 sideways.
	    	Count++;
			if (Count > 50) 
				Count = 0;  
				if(direction==Tools.DIR_UP){
					if (Count > 3) 
						y -= eatspeed;
					if(Count > 3)
						die=1;
					}else if(direction==Tools.DIR_DOWN){
						if (Count > 2) 
							y += eatspeed;
						if(Count > 2)
							die=1;
				}else if(direction==Tools.DIR_LEFT){
					if (Count > 1) 
						 x -= eatspeed;
						if(Count > 1)
							die=1;
				}else if(direction==Tools.DIR_RIGHT){
					if (Count > 1) 
						 x += eatspeed;
					if(Count > 1)
						die=1;
				}
    
	    
	        
	    }else if (action==Tools.ACT_ATTACK)
	    { if(k_type==3&&k_id==3){
	    	_modeIndex++;
	    	// The cell is marked 99 at step 23 and 43 at step 40; the animation ends after the
	    	// last _mode[0] frame.
	    	if(_modeIndex==23){
	    	MainCanvas.LogicMap[collI][collJ]=99;
	 
				
	    	}if(_modeIndex==40){
	    		MainCanvas.LogicMap[collI][collJ]=43;	
	    			
	    			}
	    	
		if(_modeIndex>_mode[0].length-1)
		
			trample_Stop();
	    }
	      
	        
	    }else 	if (action==Tools.ACT_DEAD)
	    {
	    	
	    	if (k_type == 1) {
	    		if(k_id==5){
	    			// time drops once every 10 ticks, so 10 lasts about 100 ticks. At zero a blast
	    			// is queued at the block's horizontal centre and the cell is cleared.
	    			TCount++;	
		if(TCount%10==0)		
	    	time--;
	    	if(time==0){
	    		die=1;
	    		MainCanvas.bl_show.addElement(new blast(x+collW/2,y,this));
	    		MainCanvas.LogicMap[collI][collJ]=0;		
	    	}
	    	
	    	
	    		}
	    		enemy_stop_touch();
	    	}
	    }
	    
	  }

	
	 @Override
	public void Paint (Graphics g,int mx,int my,int i)
	  {
		int D0x = x + mx;
		int D0y = y + my; 
		
	      // Draws only when the block lies within the screen widened by one cell on each side; the
	      // image is raised 10 px.
	      inVisible = pointerInRect(D0x,  D0y,-MainCanvas.cW, -MainCanvas.cH,
					Tools.ScreenW+MainCanvas.cW, Tools.ScreenH+MainCanvas.cH);
		if(inVisible){
		int Dx = mx + x;
		int Dy = y + my-10;
		
		if (ID == 33) {
			g.drawImage(MainCanvas.image123[1][frameCount], Dx, Dy, 0);

		} else if (ID == 43) {
			if (action == Tools.ACT_ATTACK) { 
				g.drawImage(MainCanvas.image123[1][_mode[0][_modeIndex]], Dx, Dy, 0);
					// The second _mode row is an overlay drawn 2 px higher when positive.
					if(_mode[1][_modeIndex]>0)
						g.drawImage(MainCanvas.image123[1][_mode[1][_modeIndex]], Dx, Dy-2, 0);	
			}else {
				
				g.drawImage(MainCanvas.image123[1][42], Dx, Dy, 0);	
			}
		} else if (ID == 44) {
			g.drawImage(MainCanvas.image123[1][9], Dx, Dy, 0);
			show_Huo(g,Dx+collW/2,Dy+collH/2);
		} else if (ID==45) {
			g.drawImage(MainCanvas.image123[1][11], Dx, Dy, 0);
			show_Huo(g,Dx+collW/2,Dy+collH/2);
		} else {
						
			int prx=x+mx+2;
			
			
			if (k_type==2){
				
				if (k_id==0){
					prx-=2;
				}
					Dx+=2;
					
						g.drawImage(MainCanvas.image123[2][19],
								 	
							 prx,
									 my + y+
											((MainCanvas.isN7610) ? 0
													: 5), 0);
						
					
				
			} else if (k_type == 1 && k_id == 2) {
				if (action == Tools.ACT_DEAD && mainIndex > 0) {
					// Explosion frames are shifted up and left so the larger image centres on the
					// cell.
					Dx-=((MainCanvas.isN7610) ? 8
							: 15);
					Dy -=((MainCanvas.isN7610) ? 8
							: 15);
				
				}

			}else if (k_type == 1 && k_id == 4) { 		
				if (isR==0&& mainIndex > 0) {
					Dx-=(2);
					Dy -=(2);
				
				}

			}
			if (isShow == 2) {

				g.drawImage(MainCanvas.image123[1][frameCount], Dx,
						Dy, 0);
			}
			if (k_type == 1&&k_id == 5) {

				// Shows the bomb's remaining time above its centre.
				if (isR == 0&& time>=0) {

				numberShow(g,time,Dx+collW/2,Dy+((MainCanvas.isN7610) ? 4
						: 7));}

			}
		
		
		}
		
		
		
	      
	   }}

	
	 @Override
	public void run ()
	  {
	    // Frame selection runs before movement, so a stop in ChangePos takes effect on the next
	    // frame's animation.
	    FrameRun(); 
	    ChangePos();
	    isShow++;
	 if(isShow>2)
		 isShow=2;
	    
	  }

	}
