package com.pelviren.Control;
import com.pelviren.lsr.MainMIDlet;
import com.pelviren.lsr.MusicBaseCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

public class MainCanvas extends Canvas implements Runnable,OnSMSPurchaseListener{
	public static boolean isN97;
	public MainMIDlet mainMIDlet;
	int leftx;
	int topy;
	int h;
	int w;
	int space;
	public boolean isMUSIC_BASE_Android = false;
	public boolean isAndroid_QQ = false;
	public Image arcImg;
	public int gamestate;
	public int levestate;
	public int ScreenW; //屏幕宽高
	public int ScreenH;
	public int keyState; //键盘状态
	public byte initNum;
	public byte nullnum;
	public byte nextGameState;//将要转到的下一状态
	public int loadingNum;
	public String loadString[];//游戏提示语句
	public byte isPlay;
	public int cartoonState;
	public Player player;
	public int soundVol;
	public int saveSoundSize;
	public int menuState;
	public int menu_font_point[][];//菜单坐标点

	int key_press_num;
	public static int gameCount = 0;
	public int r_id,r,menuSelect,SmenuIndex,num,smenuState,helpW,helpH,exitID;
	public byte ispause;
	public int stop_back;
	public byte ready;
	public Image smenuImg[];
	//虚拟键圆形---------------------------------------------------------------
	public int game_left_center_x;
	public int game_left_center_y;
	public int game_left_center_r;
	public int game_right_center_x;
	public int game_right_center_y;
	public int game_right_center_r;
	//--------------------------------------------------------------------------
	public int rank_r,rank_x,rank_y,musicButton_r,musicButton_x,musicButton_y;

	void pointerPressed_N97(int x,int y){
		int kuang = 20;
		if(ispause == 0){
			// While paused, only the area around image123[3][10], widened by 20 px on each side,
			// responds.
			if(isInRect(x, y, (ScreenW - image123[3][10].getWidth())/2 - kuang, (ScreenH - image123[3][10].getHeight())/2 - kuang, image123[3][10].getWidth() + 2 * kuang, image123[3][10].getHeight() + 2 * kuang)){
				keyP(-7);
			}
			return;
		} else if(isRun > 1) return;
		if(exitID > 0 || gamestate == 10){
			// The two bottom-corner circles act as the left (-6) and right (-7) soft keys.
			int ra = arcImg.getWidth()/2 + 2;
			if(isInCircle(x, y, ra, ScreenH - ra, ra)){
				keyP(-6);
			}else if(isInCircle(x, y, ScreenW - ra, ScreenH - ra, ra)){
				keyP(-7);
			}
			return;
		}
		if(gamestate == 3/*主界面菜单*/){
			if(menuState == 0){
				for(int i = 0;i < menuIndexArray.length;i++){
					if(isInRect(x, y, menu_font_point[menuIndexArray[i]][0] - menu_font_point[menuIndexArray[i]][2]/2 - 5, menu_font_point[menuIndexArray[i]][1] - 5, menu_font_point[menuIndexArray[i]][2] + 10, menu_font_point[menuIndexArray[i]][3]  + 10)){
						menuSelect = i;
						keyP(-5);
						return;
					} else if(isMUSIC_BASE_Android && isInCircle(x, y, musicButton_x, musicButton_y, musicButton_r)){
						Display.getDisplay(mainMIDlet).setCurrent(new MusicBaseCanvas(ScreenW, ScreenH, mainMIDlet, MainCanvas.this));
					}
				}
				if(isAndroid_QQ && isInCircle(x, y, rank_x, rank_y, rank_r)){
					isRun = 2;
					pause();
				}
			}else{
				// The back area is bottom-left below 320 px of height and bottom-right from 320
				// up.
				if(isInRect(x, y, 0, ScreenH - 50, 70, 50) && ScreenH < 320){
					keyP(-7);
				}
				if(isInRect(x, y, ScreenW - 70, ScreenH - 50, 70, 50)){
					if(ScreenH >= 320)keyP(-7);
				}else if(menuState == 3 || menuState == 4){
					leftx = ScreenW-10-helpW-10;
					topy = MainCanvas.image123[7][3].getHeight()*2+20+8;
					w = MainCanvas.image123[3][13].getWidth();
					h = MainCanvas.image123[3][13].getHeight();
					if(isInRect(x, y, leftx+helpW/2-60-w/2-5, topy+helpH-10-h/2-5, w+10, h+10)){
						keyP(-3);
					}else if(isInRect(x, y, leftx+helpW/2+60-w/2-5, topy+helpH-10-h/2-5, w+10, h+10)){
						keyP(-4);
					}
				}else if(menuState == 2){
					leftx = ScreenW-10-helpW-10;
					topy = MainCanvas.image123[7][3].getHeight()*2+20+8;
					w = MainCanvas.image123[3][13].getWidth();
					h = MainCanvas.image123[3][13].getHeight();
					if(isInRect(x, y, leftx + (helpW- musicSetRectW)/4 - w/2-5, topy+(helpH+40)/2-h/2-5, w+10, h+10)){
						keyP(-3);
					}else if(isInRect(x, y, leftx+helpW-(helpW- musicSetRectW)/4-w/2-5, topy+(helpH+40)/2-h/2-5, w+10,h+10)){
						keyP(-4);
					}
				}else if(menuState == 11){
					if(isInRect(x, y, ScreenW - 70, ScreenH - 50, 70, 50)){
						keyP(-7);
					}else if(isInRect(x, y, 0, ScreenH - 50, 140, 50)){
						keyP(-6);
					}else{
						w = image123[3][14].getWidth();
						h = image123[3][14].getHeight();
						if(isInRect(x, y, jiFenX - w/2, jiFenY, w, h)){
							// At the top of the list this area scrolls down, but only while unseen
							// rows remain. Elsewhere it scrolls up.
							if(jiFenTopNum != 0){
								keyP(-1);
							}else if(showJiFenNum - jiFenTopNum < jiFenStr.length){
								keyP(-2);
							}
						}
					}
				}
			}
		}else if(gamestate == 9){
			if(isInRect(x, y, ScreenW - 70, ScreenH - 50, 70, 50)){
				keyP(-7);
			}else if(selectToLeftx == selectNowLeftx){
				if(x < selectRectLeftx){
					if(selectNowLeftx < selectLeftx)
						selectToLeftx += selectSpacew*selectShowLieNum;
				}else if(x > ScreenW - selectRectLeftx){
					if((selectLeftx-selectNowLeftx)/(selectSpacew*selectShowLieNum) < selectPageNum-1)
						selectToLeftx -= selectSpacew*selectShowLieNum;
				}else if(isInRect(x, y, selectLeftx, selectTopy, selectW, selectH) && (x - selectLeftx)%selectSpacew < selectCellW && (y - selectTopy)%selectSpaceh < selectCellW){
					int page = ((selectLeftx-selectNowLeftx)/(selectSpacew*selectShowLieNum));
					int hang = ((y - selectTopy)/selectSpaceh);
					int lie = ((x - selectLeftx)/selectSpacew);
					// Level numbers are 1-based and count across pages. For example, with 4
					// columns, 3 rows, page 1, row 2 and column 1: 4*1*3 + 4*2 + 1 + 1 = 22. A
					// level is chosen only if it is within both selectAllClose and rms_NO.
					int num = selectShowLieNum*page*selectHangNum + selectShowLieNum*hang + lie + 1;
					if(num <= selectAllClose && num <= rms_NO){
						selectNo = num;
						keyP(-5);
					}
				}
			}
		}else if(gamestate == 8){
			if(isInRect(x, y, 0, ScreenH-(r_id*20+40), ScreenW, r_id*20+40)){
				keyP(-5);
				return;
			}
		}else if(gamestate == 12){
			controlPlayer(x, y);
		}else if(gamestate == 5){
			if(smenuState == 0){
				for(int i = 0;i < subPointRect.length;i++){
					if(isInRect(x, y, subPointRect[i][0], subPointRect[i][1], subPointRect[i][2], subPointRect[i][3])){
						SmenuIndex = i;
						keyP(-5);
						return;
					}
				}
			}else{
				if(isInRect(x, y, ScreenW - 70, ScreenH - 50, 70, 50)){
					keyP(-7);
				}else if(smenuState == 3){
					topy = smenuImg[0].getHeight()*2+8+20;
					w = MainCanvas.image123[3][13].getWidth();
					h = MainCanvas.image123[3][13].getHeight();
					if(isInRect(x, y, ScreenW/2-60-w/2-5, topy+helpH-10-h/2-5, w+10, h+10)){
						keyP(-3);
					}else if(isInRect(x, y, ScreenW/2+60-w/2-5, topy+helpH-10-h/2-5, w+10, h+10)){
						keyP(-4);
					}
				}else if(smenuState == 2){
					leftx = (ScreenW - helpW)/2;
					topy = smenuImg[0].getHeight()*2+8+20;
					w = MainCanvas.image123[3][13].getWidth();
					h = MainCanvas.image123[3][13].getHeight();
					if(isInRect(x, y, leftx+(helpW- musicSetRectW)/4-w/2-5, topy+(helpH+40)/2-h/2-5, w+10, h+10)){
						keyP(-3);
					}else if(isInRect(x, y, ScreenW - leftx-(helpW- musicSetRectW)/4-w/2-5, topy+(helpH+40)/2-h/2-5, w+10,h+10)){
						keyP(-4);
					}
				}
			}
		}else if(gamestate == 14){
			if(isInRect(x, y, ScreenW - 60, ScreenH - 50, 60, 50)){
				// The first tap skips the cartoon to its last part. A second tap leaves to state 4
				// through loading.
				if(cartoonState < 12){
					cartoonState = 12;
					carIntro(6);
				}else{
					initEnter((byte)4,(byte)4,(byte)14);
				}
			}
		}else if(gamestate == 13){
			keyP(-5);
		}else if(gamestate == 4){
			if(stop_back >= 0 || ready != 0)return;
			leftx = 100;
			w = 130;
			// Two 60x60 buttons sit along the top edge. For example, with ScreenW 480, space is
			// (480-100-130)/4 = 62, so the buttons are centred at x 162 and 286.
			space = (ScreenW - leftx - w)/4;
			if(isInRect(x, y, leftx + space-30, 0, 60, 60)){
				SmenuEnter();
			}else if(isInRect(x, y, leftx + space * 3-30, 0, 60, 60)){
				if(soundVol == 0){
					// isPlay 1 means muted. Unmuting restores the saved volume, or 50 if none was
					// saved.
					if(saveSoundSize == 0)
						saveSoundSize = 50;
					soundVol = saveSoundSize;

					if(isPlay == 1){
						isPlay = 0;
						if(isPlayNull() == 0)
							setSound(4);
						else
							setDecibel(soundVol);
					}
				}else{
					soundVol = 0;
					isPlay = 1;
					close();
				}
			}else{
				controlPlayer(x, y);
			}
		}else if(gamestate == 16){
			if(isInRect(x, y, 0, ScreenH - 50, 70, 50)){
				keyP(-6);
			}else if(isInRect(x, y, ScreenW - 70, ScreenH - 50, 70, 50)){
				keyP(-7);
			}
		}else if(gamestate == 15){
			if(isInRect(x, y, 0, ScreenH - 50, 70, 50)){
				keyP(-6);
			}
		}else if(isInRect(x, y, 0, ScreenH - 50, 70, 50)){
			keyP(-6);
			return;
		}else if(isInRect(x, y, ScreenW - 120, ScreenH - 50, 120, 50)){
			keyP(-7);
			return;
		}
		
	}
	
	void controlPlayer(int x, int y){
		int t = getKey(x, y, game_left_center_x, game_left_center_y, game_left_center_r);
		if(t != 1000){
			keyState = t;
			keyP(keyState);
		}else if(isInCircle(x, y, game_right_center_x, game_right_center_y, game_right_center_r)){
			// The right circle always sends the fire key -5.
			keyState = -5;
			keyP(-5);
		}
	}

	/**
	 * Maps a touch inside the pad circle to a direction key: -1 up, -2 down, -3 left, -4 right.
	 * 1000 means outside the circle. When |dx| equals |dy| the horizontal key wins. For example,
	 * dx=3 and dy=-5 gives 9 < 25, so -1.
	 */
	int getKey(int x, int y, int rx, int ry, int r) {
		if(isInCircle(x, y, rx, ry, r)){
			int dx = x - rx;
			int dy = y - ry;
			if(dx*dx < dy*dy) return dy < 0?-1:-2;
			return dx > 0?-4:-3;
		}
		return 1000; //默认的
	}

	protected void pointerReleased(int x, int y) {
		isPointP = false;
		// Resetting to 1000 lets the next drag start as a fresh press.
		keyState = 1000;
		keyReleased(key_press_num);
	}

	/**
	 * Both edges are inclusive, so the hit area is rectw+1 by recth+1 pixels.
	 */
	boolean isInRect(int x, int y, int rectx, int recty, int rectw, int recth) {
		return (x >= rectx && x <= rectx+rectw && y >= recty && y <= recty+recth);
	}
	protected void pointerDragged(int x, int y) {
		if(isN97){
			if(isScaling){
				// Scaled screens divide touch positions back into game coordinates.
				x = (int) (x/scaling_width);
				y = (int) (y/scaling_height);
			}
			if(gamestate == 4 && stop_back < 0 && ready == 0){
				{
					int t = getKey(x, y, game_left_center_x, game_left_center_y, game_left_center_r);
					if(t != keyState){
						if(t == 1000){
							// When the drag leaves the pad, a key is released only if a direction
							// was held. Otherwise the old keyState is kept.
							if(keyState == -1 || keyState == -2)
								keyReleased(key_press_num);
							else if(keyState == -3 || keyState == -4)
								keyReleased(key_press_num);
							else
								return;
							keyState = t;
						}else{
							// Moving to another direction releases the old key before pressing the
							// new one, so two directions are never held at once.
							keyReleased(key_press_num);
							keyState = t;
							keyPressed(keyState);
						}
					}
				}
			}
		}
	}
	boolean isInCircle(int x, int y, int rx, int ry, int r){//圆与点之间的关系
		int yy = x - rx;
		int xx = y - ry;
		// The comparison is strict, so a point on the rim counts as outside.
		if (((xx*xx)+(yy*yy)) < (r*r))	{
			return true;
		}else{
			return false;
		}
	}
	void to_game_sound(){
		if(isN97){
			soundImg = new Image[3];
			soundImg[0] = Tools.loadPNG("menu_music_0");
			soundImg[1] = Tools.loadPNG("menu_music_1");
			soundImg[2] = Tools.loadPNG("menu_music_2");
			if(isMUSIC_BASE_Android){
				musicImg = new Image[2];
				musicImg[0] = Tools.loadPNG("music_00");
				musicImg[1] = Tools.loadPNG("music_01");
				musicButton_x = ScreenW >> 1;
				musicButton_y = (ScreenH) - 40;
				musicButton_r = musicImg[1].getWidth()/2;
			}
		}
	}
	public void initEnter(byte g,byte n,byte no){
		nextGameState = g;
		initNum = n;
		nullnum = no;
		loadingNum = 0;
		this.loadString = null;
		// No tip text is loaded for targets 10, 0 and 3.
		if(g != 10 && g != 0 && g != 3){
			this.loadString = Tools.read_Uni_big_en("/txt/tip.txt",Tools.GetRandom(0,8));
		}
		// State 2 is the loading screen. nextGameState is entered once run_load finishes.
		setGameState((byte)2);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
	}
	public void setNextState(byte state){
		// Music for the new state is chosen before switching, and only when sound is on.
		if(isPlay == 0)setSound(state);
		initNum = -1; nullnum = -1;
		setGameState(state);
	}
	public void soundKey(int key){
		switch(key){
		// Both keys go to state 10 through loading. -7 turns sound off, and -6 turns it on at
		// volume 60.
		case -7:
			isPlay = 1;
			soundVol = 0;
			initEnter((byte)10,(byte)10,(byte)1);
			break;
		case -6:
			isPlay = 0;
			soundVol = 60;
			initEnter((byte)10,(byte)10,(byte)1);
			break;
		} 
	}
	public void setSound(int s){
		if(isPlay == 0){
			switch(s){
				case 3:
				case 10:
				case 12:
					if(isPlayNull() != 0){
						close();
					}
					// A new track starts only if no player remains after the close.
					if(player == null){
						init_mid("demo2",-1);
						play();
						setDecibel(soundVol);
					}
					break;
				case 4:
					if(isPlayNull() != 0){
						close();
					}
					if(player == null){
						init_mid("demo1",-1);
						play();
						setDecibel(soundVol);
					}
					break;
				case 9:
				case 14:
					if(isPlayNull() != 0){
						close();
					}
					if(player == null){
						init_mid("demo3",-1);
						play();
						setDecibel(soundVol);
					}
					break;
				default:
					break;
			}
		}
	}
	/**
	 * Each call adds 5. The player is closed on the first tick. Screens 4, 11 and 12 call init on
	 * every tick, with initNull once at 10. All others release and init once, at 50. On the 21st
	 * call the count reaches 105, is clamped to 100, and the game moves on.
	 */
	void run_load(){
		loadingNum += 5;
		if(loadingNum == 5){
			close();
		}
		if(initNum == 4 || initNum == 11 || initNum == 12)
		{
			if(loadingNum == 10)
				initNull(nullnum);
			init(initNum);
		}
		else
		{
			if(loadingNum == 50){
				if(nullnum >= 0)
				/*---------释放空间----------------*/
				initNull(nullnum);
				init(initNum);
			}
		}
		
		if(loadingNum > 100){	
			loadingNum = 100;
			setNextState(nextGameState);
		}
	}
	public void setGameState(byte s){
		// levestate keeps the state being left. gameCount restarts for the new state.
		levestate = gamestate;
		gamestate = s;
		gameCount = 0;
		System.gc();
	}
	public void initNull(int Type){
		// Type is the state being left. Its release routine frees that screen's resources.
		switch(Type){
		case 3:
			nullmenu();
			break;
		case 4:
			runLever();
			break;
		case 6:
		case 7:
			winOverLever();
			break;
		case 8:
			dialogLeave();
			break;
		case 9:
			selectleave();
			break;
		case 10:
			topLever();
			break;
		case 12:
			nextNOEnter();
			break;
		case 11:
			nextNOLever();
			break;
		case 14:
			cartoonLever();
			break;
		case 15:
			gameTongWinLever();
			break;
		}
		System.gc();
	}
	public static Image[][] image123 = null;
	public Image[] musicImg;
	public Image[] soundImg;
	public int musicSetRectW;
	public int selectTopy,selectLeftx,selectSpacew,selectH,selectW,selectSpaceh,selectShowLieNum,selectCellW;//选择游戏关卡的备用选择 首地址 每个格子间隔 每个格子的高度 每行排放个数 所有格子的宽度
	public int selectHangNum,selectNowLeftx,selectToLeftx,selectRectLeftx,selectPageNum,selectNo;//选择游戏关卡的备用选择 选择的列数  当前地址 到达的地址 当前开始的位置 右方格子出来的距离 左右翻页判断选择是否有效
	public int jiFenX,jiFenY;
	public String jiFenStr[][];
	public int jiFenTopNum;
	public int showJiFenNum;
	public int rms_NO;
	public int[] menuIndexArray;
	public boolean isPointP;
	public int isRun;
	boolean isScaling;
	float scaling_width;
	float scaling_height;
	public int selectAllClose;
	public int[][]subPointRect;
}
