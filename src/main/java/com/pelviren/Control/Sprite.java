/*
 * Animated sprites that live on the tile grid MainCanvas.LogicMap. init loads frame and action
 * tables, Imagerun steps the current action, and paint draws each frame's image parts from
 * MainCanvas.image123. Position is kept in pixels (x, y) and as a grid cell (collI row, collJ
 * column). setAmove moves the cell and aims nextMove at it; successive fineMove calls then slide
 * toward that target until isStop marks the sprite idle. Enemy direction choice and block clearing
 * use static MainCanvas state: the map, the kuai lists, mainNiu and the score curSc.
 */
package com.pelviren.Control;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Sprite {
	/**
	 * Position in the current action's frame list; -1 after setActionNum means no frame has been
	 * shown yet, and paint stores it as 0.
	 */
	private int frameNum;
	public int actionNum;
	/**
	 * These are static, so setClipRect on any sprite changes the clip width and height for every
	 * sprite, while paint_x and paint_y stay per instance.
	 */
	public static int paint_w = 240;
	public static int paint_h = 320;
	/**
	 * Set by Imagerun when the frame it advances from is the last one, that is, on the tick the
	 * action wraps back to frame 0.
	 */
	public boolean isLastFrame;//用于判断是否是最后一帧
	private int frameIndex;
	private int paint_x = 0;
	private int paint_y = 0;
	public int x;                          //动画的横坐标
	public int y;                          //动画的纵坐标
	public int ix;
	public int iy;
	int num;
	int offsetY;
	public boolean visible = true;
	public boolean inVisible = true;
	public int collX; // 碰撞区的相对横坐标
	public int collY; // 碰撞区的相对纵坐标
	public int collW; // 碰撞区的宽度
	public int collH; // 碰撞区的高度
	/**
	 * Grid cell in MainCanvas.LogicMap: collI is the row (y / cellHeight) and collJ is the column
	 * (x / cellWidth).
	 */
	public int collI = 0;
	public int collJ = 0;
	/**
	 * Cell held before the current step: setAmove stores collI/collJ here before moving, and
	 * isStop, setPoint and setij sync it back.
	 */
	public int copyI = 0;
	public int copyJ = 0;
	public int noKey = 0;
	public int copyKey = 0;
	public int KeyCount = 0;
	/**
	 * Set to 1 when the sprite rests on a cell, and to 0 while a step started by setAmove has not
	 * yet been finished by move.
	 */
	public byte ismove = 1;
	/**
	 * Pixel target {x, y}; move clamps to it on the axis of travel and calls isStop on arrival.
	 */
	public int[] nextMove = new int[2]; //精灵的动画的移动位置
	public int eat_Type = 0;
	public int e_ix = 0;

	public int cX;                         //原始碰撞区相对横坐标
	public int cY;                         //原始碰撞区相对纵坐标
	public int cW;                         //原始碰撞区的宽度
	public int cH;                         //原始碰撞区的高度
	public final byte modeSize = 0;
	public int imgW = 0;
	public int imgH = 0;
	public int type = 0;
	public int die = 0;
	public int k_type = 0;
	public int k_id = 0;
	public int countTime = 0;
	public int action = 0;
	public int direction = 0;
	public int frameCount = 0;
	public int eatState = 0;
	/**
	 * Frame-state index; setAction and setDir save the previous value in copyFstate when it
	 * changes. Enemy code uses 4..7 for the four directions and adds 8 while in ACT_FLY.
	 */
	public int frameState = 0;
	public int copyFstate;
	public int systemX;
	public int isR = 1;
	public int Count = 0;
	public int TCount = 0;
	public int e_id = 0;
	/**
	 * Step counter used by e_stop and R_stop_Mode; for e_id 2 and 4 it is refilled to 3 and 2 when
	 * it runs out.
	 */
	public int e_Max = 0;
	short[][] actionArray;
	short[][] frameArray;
	public int eatspeed = 8;
	public int copyMapId;
	public short[][] enemyMode = null;
	int[] speed = new int[2];
	/**
	 * Pixels per tick that fineMove passes to move; the k_id 3 case of R_stop_Mode lowers it by
	 * one per step.
	 */
	int speedMax1;
	int[] Goal = new int[2];
	int[] tempGoal = new int[2];
	int[][] tempPoint = new int[2][2];
	int[] disToGoal = new int[2];
	Sprite goalSprite;
	Sprite FalseSprite;
	int ToGoalDis;
	boolean isfind;
	int fightDis = 10;
	int fightedDis = 10;
	boolean enemyisColl;
	int ID;
	public int HuoIndex;
	/**
	 * Rebuilt by setNextDir on every call; holds Integer direction indices 0..3, read back through
	 * setVector.
	 */
	Vector dir_num;
	public int yunIndex;
	public byte b_num = 4;
	public byte stop_num = 3;
	/**
	 * Set to 1 by collision and R_stop_Mode, and cleared to 0 whenever a new direction or jump is
	 * chosen.
	 */
	byte is_stop = 0;
	byte niuRunIndex = 0;

	public byte time = 0;
	/**
	 * Row and column offset pairs, read two at a time by bomb_Logic and added to the sprite's
	 * cell.
	 */
	byte[] nextBlock = { -1, -1, -1, 0, -1, 1, 0, -1, 0, 1, 1, -1, 1, 0, 1, 1 };
	
	/**
	 * Floating score popup state: setSc_Show starts it, scoreShow moves it each tick and ScoreShow
	 * draws it.
	 */
	public boolean sc_show=false;
	public byte sc_Count=0;
	public int sc_Y=0;
	public int sc_cur=0;
	
	public byte _mode[][]={ {42,42,51,51,52,52,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,53,52,52,51,51,42,42},
			{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,48,48,49,49,50,50,50,50,50,50,50,50,50,50,49,49,48,48,-1,-1,-1,-1,-1,-1,-1,-1}
		};
	public byte _modeIndex=0;
	
	/**
	 * Must run before paint or Imagerun. A null or empty action table is replaced by one action
	 * with a single frame 0, so the setActionNum(0) call that follows always succeeds.
	 */
	public void init(short[][] _frame, short[][] _action) {
		this.frameArray = _frame;
		this.actionArray = _action;
		if (actionArray == null || actionArray.length == 0) {
			this.actionArray = new short[][] { new short[1] };
		}
		setActionNum(0);
	}

	/**
	 * Out-of-range numbers are ignored and the current action keeps playing. frameNum is reset to
	 * -1 so the next Imagerun shows frame 0.
	 */
	public void setActionNum(int _actionNum) {
		if (_actionNum >= actionArray.length || _actionNum < 0) {
			return;
		}
		actionNum = _actionNum;
		isLastFrame = false;
		frameNum = -1;
		frameIndex = actionArray[actionNum][0];
	}

	public int get_actionNum() {
		return actionNum;
	}

	public int get_frameNum() {
		return frameNum;
	}

	// 设置当前帧
	public void setframNum(int i) {
		frameNum = i;
	}

	// 裁减绘制精灵区域
	public void setClipRect(int _paint_x, int _paint_y, int _paint_w,
			int _paint_h) {
		this.paint_x = _paint_x;
		this.paint_y = _paint_y;
		paint_w = _paint_w;
		paint_h = _paint_h;
	}

	/**
	 * flipType is passed to drawRegion as its transform (the MIDP codes 0..7), with the anchor
	 * chosen per code to decide which corner of the turned image lands on (tox, toy). Code 0 uses
	 * a plain drawImage with anchor 0, which means top-left.
	 */
	public static void drawFlipImg(Graphics g, Image img, int tox, int toy,int flipType) {
		if(flipType==0){
			g.drawImage(img, tox, toy, 0);
		}else{
			int pointType=0;
			if(flipType==1){
				pointType=(Graphics.BOTTOM | Graphics.LEFT);
			}else if(flipType==2){
				pointType=(Graphics.TOP | Graphics.RIGHT);
			}else  if(flipType==3){
				pointType=(Graphics.BOTTOM | Graphics.RIGHT);
			}else  if(flipType==4){
				pointType=(Graphics.TOP | Graphics.LEFT);
			}else  if(flipType==5){
				pointType=(Graphics.TOP | Graphics.RIGHT);
			}else  if(flipType==6){
				pointType=(Graphics.BOTTOM | Graphics.LEFT);
			}else  if(flipType==7){
				pointType=(Graphics.BOTTOM | Graphics.RIGHT);
			}
			g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), flipType, tox, toy, pointType);
		}
	}
	// 绘制精灵
	public void paint(Graphics g, int _x, int _y, int e_id) {
		// Actions with no frames are skipped. The -1 left by setActionNum is replaced by 0 here.
		if (actionNum < 0 || actionNum >= actionArray.length
				|| actionArray[actionNum].length == 0) {
			return;
		}
		if (frameNum < 0) {
			frameNum = 0;
		}
		// The action table maps a frame position to a frame id, and that id indexes frameArray.
		paintFrame(g, _x, _y, actionArray[actionNum][frameNum], e_id);
	}

	/**
	 * Each frameArray row is a flat list of 4-value parts: x offset, y offset, image index and
	 * flip type, drawn relative to (_x, _y). e_id -1 takes images from image123[0]; any other e_id
	 * uses image123[e_id + 7], so e_id 2 reads set 9.
	 */
	public void paintFrame(Graphics g, int _x, int _y, int _frameIndex, int e_id) {
		// The clip is reset from paint_x/paint_y and the shared paint_w/paint_h for every frame
		// drawn.
		g.setClip(paint_x, paint_y, paint_w, paint_h);
		for (int i = 0; i < frameArray[_frameIndex].length; i += 4) {
			if (e_id == -1) {
				drawFlipImg(g,
						MainCanvas.image123[0][frameArray[_frameIndex][i + 2]],
						frameArray[_frameIndex][i] + _x,
						frameArray[_frameIndex][i + 1] + _y,
						frameArray[_frameIndex][i + 3]);
			} else {
				drawFlipImg(g,
						MainCanvas.image123[e_id + 7][frameArray[_frameIndex][i + 2]],
						frameArray[_frameIndex][i] + _x,
						frameArray[_frameIndex][i + 1] + _y,
						frameArray[_frameIndex][i + 3]);
			}
		}
	}

	// 播放帧动画
	public void Imagerun() {
		// Advances one frame per call and wraps. Example with 3 frames: at frameNum 2 it sets
		// isLastFrame and wraps to 0; at frameNum 0 or 1 it clears the flag and steps forward.
		if (actionNum < 0 || actionNum >= actionArray.length
				|| actionArray[actionNum].length == 0) {
			return;
		}
		if (frameNum == (actionArray[actionNum].length - 1)) {
			isLastFrame = true;
		} else {
			isLastFrame = false;
		}
		frameNum = (frameNum == (actionArray[actionNum].length - 1) || frameNum < 0) ? 0
				: (frameNum + 1);
		frameIndex = actionArray[actionNum][frameNum];
	}

	// 设移动值
	public void move(int dx, int dy) {
		// dy is pulled one pixel toward zero before use, so a vertical step of -6 moves 5 pixels
		// while horizontal steps are taken in full. The position is then clamped to nextMove on
		// the axis of the current direction, and reaching or passing the target ends the step via
		// isStop.
		if(nextMove!=null){
			this.x += dx;
			if (dy > 0) {
				--dy;
			} else if (dy < 0) {
				++dy;
			}
			this.y += dy;
			if(direction==Tools.DIR_UP){
				if(this.y<=nextMove[1]){
					this.y=nextMove[1];
					isStop();
				}
			}else if(direction==Tools.DIR_DOWN){
				if(this.y>= nextMove[1]){
					this.y=nextMove[1];
					isStop();
				}
			}else if(direction==Tools.DIR_LEFT){
				if(this.x<= nextMove[0]){
					this.x=nextMove[0];
					isStop();
				}
			}else if(direction==Tools.DIR_RIGHT){
				if(this.x>= nextMove[0]){
					this.x=nextMove[0];
					isStop();
				}
			}
		}
	}
	
	/**
	 * Marks the sprite idle again. An ACT_CAM step always returns to ACT_STAND with the current
	 * frameState. Otherwise, with frameState at most 3, ACT_STAND is set from copyFstate - 4 when
	 * that value is not negative.
	 */
	public void isStop(){
		if (this.action == Tools.ACT_CAM) {
			ismove = 1;
			KeyCount = 0;
			noKey = 0;
			setAction(Tools.ACT_STAND, this.frameState);
		} else {
			if (this.frameState > 3) {
				ismove = 1;
				KeyCount = 0;
				int fsnum = (this.frameState - 4);
				if (fsnum < 0) {
					setAction(Tools.ACT_STAND, this.frameState - 4);
				}
			} else {
				ismove = 1;
				KeyCount = 0;
				int fsnum = (copyFstate - 4);
				if (fsnum >= 0) {
					setAction(Tools.ACT_STAND, copyFstate - 4);
				}
			}
		}
		// The cell just reached becomes the new copy cell.
		copyI = collI;
		copyJ = collJ;
	}

	// 设置坐标位置
	public void setPosition(int xx, int yy) {
		this.x = xx;
		this.y = yy;
	}

	// 设置坐标点位置
	public void setPoint(int cI, int cJ) {
		// Places the sprite on a cell and sets nextMove to the same pixels, so a move in progress
		// stops at once. Example: with 16-pixel cells, row 2 column 3 gives x 48 and y 32.
		collI = cI;
		collJ = cJ;
		copyI = cI;
		copyJ = cJ;
		int cw = MainCanvas.cellWidth;
		int ch = MainCanvas.cellHeight;
		this.x = collJ * cw;
		this.y = collI * ch;
		nextMove[1] = y;
		nextMove[0] = x;
	}

	// 设置坐标点位置
	public void setij(int xx, int yy) {
		// Inverse of setPoint using integer division, so x 50 with 16-pixel cells gives column 3.
		// Pixel position and nextMove are left unchanged.
		int cw = MainCanvas.cellWidth;
		int ch = MainCanvas.cellHeight;
		collJ = xx / cw;
		collI = yy / ch;
		copyI = collI;
		copyJ = collJ;
	}

	// 矩形碰撞
	public boolean intersectRect(int r1x1, int r1y1, int r1x2, int r1y2,
			int r2x1, int r2y1, int r2x2, int r2y2) {
		// Arguments are corner pairs (x1, y1, x2, y2). The comparisons are strict, so rectangles
		// that only share an edge do not count as overlapping.
		return (r2x1 < r1x2 && r2y1 < r1y2 && r2x2 > r1x1 && r2y2 > r1y1);
	}

	// 矩形碰撞(ax,ay是第一个矩形的左上角坐标，aw,ah是宽度和高度)
	public boolean collid(int ax, int ay, int bx, int by, int aw, int ah,
			int bw, int bh) {
		// Compares the distance between centres with half the summed sizes, inclusive, so touching
		// boxes count. Halves use integer division: widths 5 and 5 allow a centre gap of 5.
		if (Math.abs(aw / 2 + ax - (bw / 2 + bx)) <= ((aw + bw) / 2)) {
			if (Math.abs(ah / 2 + ay - (bh / 2 + by)) <= ((ah + bh) / 2)) {
				return true;
			}
		}
		return false;
}

	// 设置精灵碰撞区域
	public void defineCollisionRectangle(int x, int y, int width, int height) {
		// This box (collX..collH) is the one collidesWith(TiledLayer) tests; negative sizes are
		// rejected.
		if (width < 0 || height < 0) {
			throw new IllegalArgumentException();
		}
		collX = x;
		collY = y;
		collW = width;
		collH = height;
	}

	// 设置精灵碰撞区域
	public void defineCollision(int x, int y, int width, int height) {
		// This box (cX..cH) is the one sprite-to-sprite collidesWith uses, kept separate from the
		// tile box.
		if (width < 0 || height < 0) {
			throw new IllegalArgumentException();
		}
		cX = x;
		cY = y;
		cW = width;
		cH = height;
	}

	public final int[] collidesWith(TiledLayer t) {
		if (t != null) {
			// Finds the range of layer cells under the tile collision box, clamped to the layer
			// edges, and scans it row by row. It returns {cell value, row, column} for the first
			// non-zero cell, or null when there is none or t is null.
			int tLx1 = t.x;
			int tLy1 = t.y;
			int tLx2 = tLx1 + t.getWidth();
			int tLy2 = tLy1 + t.getHeight();
			int tW = t.cellWidth;
			int tH = t.cellHeight;
			int sx1 = x + collX;
			int sy1 = y + collY;
			int sx2 = x + collX + collW;
			int sy2 = y + collY + collH;
			// Example: a layer at 0 with 16-pixel cells and a box from x 20 to 36 scans columns
			// 20/16 = 1 through 35/16 = 2. The -1 keeps a box edge that lies exactly on a cell
			// border out of the next cell.
			int startCol = (sx1 > tLx1) ? ((sx1 - tLx1) / tW) : 0;
			int startRow = (sy1 > tLy1) ? ((sy1 - tLy1) / tH) : 0;
			int endCol = (sx2 >= tLx2) ? (t.columns - 1)
					: ((sx2 - 1 - tLx1) / tW);
			int endRow = (sy2 >= tLy2) ? (t.rows - 1) : ((sy2 - 1 - tLy1) / tH);
			for (int row = startRow; row <= endRow; row++) {
				for (int col = startCol; col <= endCol; col++) {
					if (t.cellMatrix[row][col] > 0) {
						int[] hit = new int[3];
						hit[0] = t.cellMatrix[row][col];
						hit[1] = row;
						hit[2] = col;
						return hit;
					}
				}
			}
			return null;
		} else {
			return null;
		}
	}

	// 精灵碰撞
	public final boolean collidesWith(Sprite s) {
		// Both boxes are the cX..cH boxes shifted by the MainCanvas map offset, and intersectRect
		// needs a strict overlap.
		int mx = MainCanvas.mapx;
		int my = MainCanvas.mapy;
		int otherLeft = s.x + mx + s.cX;
		int otherTop = s.y + my + s.cY;
		int otherRight = otherLeft + s.cW;
		int otherBottom = otherTop + s.cH;
		int left = this.x + this.cX+MainCanvas.mapx;
		int top = this.y + this.cY+MainCanvas.mapy;
		int right = left + this.cW;
		int bottom = top + this.cH;
		return intersectRect(otherLeft, otherTop, otherRight, otherBottom, left,
				top, right, bottom);
	}

	// 精灵碰撞
	public final byte collidesWithSprite(Vector s) {
		// Returns the index of the last sprite in the list that overlaps this one, or -1. It skips
		// itself and any sprite in ACT_FIGHTED.
		byte id = -1;
		for (byte i = 0; i < s.size(); i++) {
			Sprite ss = (Sprite) s.elementAt(i);
			if (this != ss && ss.action != Tools.ACT_FIGHTED) {
				if (this.collidesWith(ss)) {
					id = i;
				}
			}
		}
		return id;
	}

	// 精灵碰撞
	public byte collidesWithSprite(Sprite ss) {
		// Returns 0 only when MainCanvas.is_intro is 1, the boxes overlap and ss is not in
		// ACT_DEAD; otherwise it returns -1. R_stop_Mode kills mainNiu on that 0.
		byte id = -1;
		if (MainCanvas.is_intro == 1) {
			if (this.collidesWith(ss)) {
				if (ss.action != Tools.ACT_DEAD) {
					id = 0;
				}
			}
		}
		return id;
	}

	public final boolean fightcollWith(Sprite s) {
		// Circle test on positions, with y lifted by offsetY; squared values avoid a square root.
		// With fightDis 10 and fightedDis 10, a hit needs a squared distance of at most 400, i.e.
		// 20 pixels. Both sprites must be visible.
		boolean z = false;
		if (s.visible && this.visible) {
			int tempy = (this.y - this.offsetY) - (s.y - s.offsetY);
			int distance = (this.x - s.x) * (this.x - s.x) + tempy * tempy;
			int temp = (this.fightDis + s.fightedDis)
					* (this.fightDis + s.fightedDis);
			if (distance <= temp) {
				z = true;
			}
		}
		return z;
	}

	// 求点是否在区域内
	public boolean pointerInRect(int x, int y, int l, int t, int r, int b) {
		return x >= l && x <= r && y >= t && y <= b;
	}

	public byte isPoint() {
		// Looks at the next cell in the current direction. It returns the step code setMove uses
		// (2 up, 8 down, 4 left, 6 right) when isGO passes that cell, or when k_type is 1 and the
		// cell holds map value 100. A result of 0 means blocked.
		byte Point = 0;
		if (direction == Tools.DIR_UP) {
			if ((collI > 0 && isGO(collI - 1, collJ))
					|| (k_type == 1 && isSpit(collI - 1, collJ))) {
				Point = 2;
			}
		} else if (direction == Tools.DIR_DOWN) {
			if ((collI < (MainCanvas.LogicMap.length - 1) && isGO(collI + 1,
					collJ))
					|| (k_type == 1 && isSpit(collI + 1, collJ))) {
				Point = 8;
			}
		} else if (direction == Tools.DIR_LEFT) {
			if ((collJ > 0 && isGO(collI, collJ - 1))
					|| (k_type == 1 && isSpit(collI, collJ - 1))) {
				Point = 4;

			}
		} else if (direction == Tools.DIR_RIGHT) {
			if (
			(collJ < (MainCanvas.LogicMap[0].length - 1) && isGO(collI,
					collJ + 1))
					|| (k_type == 1 && isSpit(collI, collJ + 1))
			) {
				Point = 6;
			}
		}
		return Point;

	}
	public byte isPointEnEmy(int num) {
		// Only acts while in ACT_MOVE with the adjacent cell blocked. It then looks two, three and
		// four cells further for a passable one and returns step code * 10 + (distance - 2):
		// blocked above with a free cell three rows up gives 21. num > 0 names the step code; num
		// <= 0 uses the current direction; 0 means no jump.
		byte Point = 0;
		if(num>0){
			if (action == Tools.ACT_MOVE) {
				if(num==2){
					if (!isGO(collI - 1, collJ)) {
						if (collI > 1 && isGO(collI - 2, collJ)) {
							Point = 20;
						} else if (collI > 2 && isGO(collI - 3, collJ)) {
							Point = 21;
						} else if (collI > 3 && isGO(collI - 4, collJ)) {
							Point = 22;
						}
					}
				}else if(num==8){
					if (!isGO(collI + 1, collJ)) {
						if (collI < (MainCanvas.LogicMap.length - 2)
								&& isGO(collI + 2, collJ)) {
							Point = 80;
						} else if (collI < (MainCanvas.LogicMap.length - 3)
								&& isGO(collI + 3, collJ)) {
							Point = 81;
						} else if (collI < (MainCanvas.LogicMap.length - 4)
								&& isGO(collI + 4, collJ)) {
							Point = 82;
						}
					}
				
				}else if(num==4){
					if (!isGO(collI, collJ - 1)) {
						if (collJ > 1 && isGO(collI, collJ - 2)) {
							Point = 40;
						} else if (collJ > 2 && isGO(collI, collJ - 3)) {
							Point = 41;
						} else if (collJ > 3 && isGO(collI, collJ - 4)) {
							Point = 42;
						}
					}
				}else if(num==6){
					if (!isGO(collI, collJ + 1)) {
						if (collJ < (MainCanvas.LogicMap[0].length - 2)
								&& isGO(collI, collJ + 2)) {
							Point = 60;
						} else if (collJ < (MainCanvas.LogicMap[0].length - 3)
								&& isGO(collI, collJ + 3)) {
							Point = 61;
						} else if (collJ < (MainCanvas.LogicMap[0].length - 4)
								&& isGO(collI, collJ + 4)) {
							Point = 62;
						}
					}
				}
			}
		}else{
			if (action == Tools.ACT_MOVE) {
				if (direction == Tools.DIR_UP) {
					if (!isGO(collI - 1, collJ)) {
						if (collI > 1 && isGO(collI - 2, collJ)) {
							Point = 20;
						} else if (collI > 2 && isGO(collI - 3, collJ)) {
							Point = 21;
						} else if (collI > 3 && isGO(collI - 4, collJ)) {
							Point = 22;
						}
					}
				} else if (direction == Tools.DIR_DOWN) {
					if (!isGO(collI + 1, collJ)) {
						if (collI < (MainCanvas.LogicMap.length - 2)
								&& isGO(collI + 2, collJ)) {
							Point = 80;
						} else if (collI < (MainCanvas.LogicMap.length - 3)
								&& isGO(collI + 3, collJ)) {
							Point = 81;
						} else if (collI < (MainCanvas.LogicMap.length - 4)
								&& isGO(collI + 4, collJ)) {
							Point = 82;
						}
					}
				} else if (direction == Tools.DIR_LEFT) {
					if (!isGO(collI, collJ - 1)) {
						if (collJ > 1 && isGO(collI, collJ - 2)) {
							Point = 40;
						} else if (collJ > 2 && isGO(collI, collJ - 3)) {
							Point = 41;
						} else if (collJ > 3 && isGO(collI, collJ - 4)) {
							Point = 42;
						}
					}
				} else if (direction == Tools.DIR_RIGHT) {
					if (!isGO(collI, collJ + 1)) {
						if (collJ < (MainCanvas.LogicMap[0].length - 2)
								&& isGO(collI, collJ + 2)) {
							Point = 60;
						} else if (collJ < (MainCanvas.LogicMap[0].length - 3)
								&& isGO(collI, collJ + 3)) {
							Point = 61;
						} else if (collJ < (MainCanvas.LogicMap[0].length - 4)
								&& isGO(collI, collJ + 4)) {
							Point = 62;
						}
					}
				}
			}
		}
		return Point;

	}

	public int[] DIR_KJ() {
		// Returns {row, column} of the cell behind the sprite, opposite its direction: facing up
		// from row 5 gives row 6. An unknown direction leaves {0, 0}.
		int[] num = new int[2];
		if (direction == Tools.DIR_UP) {
			{
				num[0] = collI + 1;
				num[1] = collJ;
			}
		} else if (direction == Tools.DIR_DOWN) {
			{
				num[0] = collI - 1;
				num[1] = collJ;
			}
		} else if (direction == Tools.DIR_LEFT) {
			{
				num[0] = collI;
				num[1] = collJ + 1;
			}
		} else if (direction == Tools.DIR_RIGHT) {
			{
				num[0] = collI;
				num[1] = collJ - 1;
			}
		}
		return num;
	}

	public boolean isGO(int i, int j) {
		// Passable values are 0, 43, 99 and 28..33; for type 0, value 101 also passes, and for
		// other types it does not. Indices are not range-checked, so callers keep them inside
		// LogicMap.
		final short[][] cell = MainCanvas.LogicMap;
		boolean z = true;
		if (type == 0) {
			if (cell[i][j] == 0 || cell[i][j] == 43 || cell[i][j] == 99
					|| cell[i][j] >= 28 && cell[i][j] <= 33
					|| cell[i][j] == 101) {
				z = true;
			} else {
				z = false;
			}
		} else {
			if (cell[i][j] == 0 || cell[i][j] == 43 || cell[i][j] == 99
					|| cell[i][j] >= 28 && cell[i][j] <= 33
					&& cell[i][j] != 101) {
				z = true;
			} else {
				z = false;
			}
		}
		return z;
	}

	public boolean isSpit(int i, int j) {
		final short[][] cell = MainCanvas.LogicMap;
		boolean z = true;
		if (cell[i][j] == 100) {
			z = true;
		} else {
			z = false;
		}
		return z;
	}

	public boolean isSpitK(int i, int j) {
		// Uses the same passable set as isGO does for non-zero types, but applies it whatever this
		// sprite's type is.
		final short[][] cell = MainCanvas.LogicMap;
		boolean z = true;
		if (cell[i][j] == 0 || cell[i][j] == 43 || cell[i][j] == 99
				|| cell[i][j] >= 28 && cell[i][j] <= 33
				&& cell[i][j] != 101) {
			z = true;
		} else {
			z = false;
		}
		return z;
	}

	// 设置位置
	public void setMove(int id) {
		// Moves only the grid cell, one step per code (2, 4, 6, 8 as in isPoint); other codes do
		// nothing. The pixel position follows later through setPoint(int) and move.
		switch (id) {
		case 2:
			collI--;
			break;
		case 4:
			collJ--;
			break;
		case 6:
			collJ++;
			break;
		case 8:
			collI++;
			break;
		}
	}

	// 最后一个方块背后的格子是当前格子时返回false，否则返回true
	public boolean collidesWithKuai() {
		// Also returns true when kuai[2] is empty or eatState is non-zero; only the last element
		// of the list is checked.
		boolean z = false;
		int n = MainCanvas.kuai[2].size();
		if (n > 0 && eatState == 0) {
			Block k;
			k = (Block) MainCanvas.kuai[2].elementAt(n - 1);
			int[] k_num = k.DIR_KJ();
			if (k_num[0] == collI && k_num[1] == collJ) {
				return z;
			}
		}
		return true;
	}

	// 按方向移动
	public void fineMove() {
		// Nothing moves when direction is not one of the four DIR values.
		if (direction == Tools.DIR_UP) {
			this.move(0, -speedMax1);
		} else if (direction == Tools.DIR_DOWN) {
			this.move(0, speedMax1);
		} else if (direction == Tools.DIR_LEFT) {
			this.move(-speedMax1, 0);
		} else if (direction == Tools.DIR_RIGHT) {
			this.move(speedMax1, 0);
		}
	}
	// 改变精灵的动作和frameState
	public void setAction(int as, int fs) {
		// Entering ACT_spit clears the eat type. countTime is zeroed on every call for MOVE, CAM
		// and STAND, even when the action did not change. A changed frameState keeps its previous
		// value in copyFstate.
		if (action != as) {
			action = as;
			if (action == Tools.ACT_spit) {
				setEatType(0);
			}
		}
		if (action==Tools.ACT_MOVE||action==Tools.ACT_CAM) {
			countTime=0;
		}else if (action==Tools.ACT_STAND) {
			countTime=0;
		}
		if (frameState != fs) {
			copyFstate = frameState;
			frameState = fs;
		}
	}

	public void setEatType(int t) {
		eat_Type = t;
	}

	public void setPoint(int num) {
		// For any positive code, aims nextMove at the pixel corner of the current cell; 0 leaves
		// the old target in place.
		if(num>0){
			nextMove[1] = collI * MainCanvas.cellHeight;
			nextMove[0] = collJ * MainCanvas.cellWidth;
		}
	}

	public void setAmove(int num) {
		// Starts a one-cell step: marks the sprite busy, remembers the start cell in copyI/copyJ,
		// moves collI/collJ, aims nextMove at the new cell, then applies R_stop_Mode. move and
		// isStop finish the step later.
		ismove = 0;
		copyI = collI;
		copyJ = collJ;
		setMove(num);
		setPoint(num);
		R_stop_Mode();
	}

	public int getc_Max() {
		return Tools.GetRandom(2, 10);
	}

	public void e_stop() {
		// Resyncs the grid cell from pixels first. An enemy in ACT_FIGHTED does nothing; otherwise
		// the behaviour depends on e_id.
		setij(x, y);
		if (action == Tools.ACT_FIGHTED) {
		} else {
			if (e_id == 3) {
				if (action == Tools.ACT_MOVE) {
					// e_id 3 spends one e_Max per stop while moving. Once e_Max is below zero it
					// stands still, saves the cell's map value in copyMapId and marks the cell
					// 101, which isGO treats as blocked for sprites whose type is not 0.
					e_Max--;
				}
				if (e_Max < 0) {
					copyI = collI;
					copyJ = collJ;
					copyMapId = MainCanvas.LogicMap[collI][collJ];
					MainCanvas.LogicMap[collI][collJ] = 101;
					setAction(Tools.ACT_STAND, frameState - 4);
					Count = 0;
				} else {
					setNextDir();
				}
			}else if (e_id == 2) {// 牛怪
				if (action == Tools.ACT_FLY) {
					// Leaving ACT_FLY drops the +8 frameState offset and resets the run counter
					// before steering toward mainNiu.
					setAction(Tools.ACT_MOVE, frameState -8);
					setNextDir_Niu();
					niuRunIndex = 0;
					is_stop = 0;
				}else {
					setNextDir_Niu();
					is_stop = 0;
				}
			}else if (e_id == 4) {
				if (action == Tools.ACT_MOVE) {
					// e_id 4 prefers a jump over blocked cells; without one it steers toward
					// mainNiu.
					byte num = isPointEnEmy(0);
						if (num > 0) {
							setNextPoint(num);
						} else {
							setEnemyID4();
							is_stop=0;
						}
				} else {
					// Outside ACT_MOVE, e_id 4 resumes moving only once its copy cell is passable
					// again.
					if (isGO(copyI, copyJ)) {
						setAction(Tools.ACT_MOVE, frameState -8);
						setEnemyID4();
					}
				}
				
			} else {
				setNextDir();
			}
		}
	}
	public void setNextPoint(int num){
		// Decodes an isPointEnEmy code: num / 10 is the step code and num % 10 + 2 is the cell
		// count. Example: 41 moves three cells left. It then retargets nextMove and enters ACT_FLY
		// with frameState + 8.
		int m=num/10;
		int n=num%10;
		for(int i=0;i<n+2;i++){
			setMove(m);
		}
		setPoint(num);
		setAction(Tools.ACT_FLY, frameState + 8);
		is_stop = 0;
	}
	
	// 朝主角方向选择下一步，可越过障碍
	public void setEnemyID4() {
		// Tries up, down, left and right in that order. It takes the first axis where mainNiu is
		// more than one cell away, the map edge is not reached, collision() does not report that
		// direction, and the neighbour is free or a jump exists. Index 0..3 maps to direction via
		// backDir and to frameState index + 4. With no choice it falls back to setNextDir.
		int mainI=MainCanvas.mainNiu.collI;
		int mainJ=MainCanvas.mainNiu.collJ;
		int Point=-1;
		int P_dir=-1;
		// collision() can also set is_stop and reverse direction, so it runs before any choice is
		// made.
		int[] d_c=collision();
		if(mainI<collI-1&&collI>0&&d_c[0]!=Tools.DIR_UP){
			if(!isGO(collI-1,collJ)&&isPointEnEmy(2)>0||isGO(collI-1,collJ)){
				Point=0;
				P_dir=2;
			}
		}else if(mainI>collI+1&&collI<MainCanvas.LogicMap.length-1&&d_c[0]!=Tools.DIR_DOWN){
			if(!isGO(collI+1,collJ)&&isPointEnEmy(8)>0||isGO(collI+1,collJ)){
				Point=1;
				P_dir=8;
			}
		}else if(mainJ<collJ-1&&collJ>0&&d_c[0]!=Tools.DIR_LEFT){
			if(!isGO(collI,collJ-1)&&isPointEnEmy(4)>0||isGO(collI,collJ-1)){
				Point=2;
				P_dir=4;
			}
		}else if(mainJ>collJ+1&&collJ<MainCanvas.LogicMap[0].length-1&&d_c[0]!=Tools.DIR_RIGHT){
			if(!isGO(collI,collJ+1)&&isPointEnEmy(6)>0||isGO(collI,collJ+1)){
				Point=3;
				P_dir=6;
			}
		}
		if (Point >= 0) {
			setDir(backDir(Point), Point + 4);
			setPoint(P_dir);
			is_stop = 0;
		} else {
			setNextDir();
		}
	}

	public void setNextDir() {

		// Collects every in-bounds passable neighbour except the direction collision() reports,
		// then picks one at random. Nothing changes when all are closed.
		dir_num = new Vector();
		int[] d_c=collision();
		if (collI > 0) {
			if (isGO(collI - 1, collJ)&&d_c[0] !=Tools.DIR_UP ) {
				dir_num.addElement(new Integer(0));
			}
		}
		if (collI < MainCanvas.LogicMap.length - 1) {
			if (isGO(collI + 1, collJ)&&d_c[0] !=Tools.DIR_DOWN) {
				dir_num.addElement(new Integer(1));
			}
		}
		if (collJ > 0) {
			if (isGO(collI, collJ - 1)&&d_c[0] !=Tools.DIR_LEFT) {
				dir_num.addElement(new Integer(2));
			}
		}
		if (collJ < MainCanvas.LogicMap[0].length - 1) {
			if (isGO(collI, collJ + 1)&&d_c[0] !=Tools.DIR_RIGHT) {
				dir_num.addElement(new Integer(3));
			}
		}
		if (dir_num.size() > 0) {
			int size = dir_num.size() - 1;
			int r = Tools.GetRandom(0, size);
			int num = setVector(r);
			setDir(backDir(num), num + 4);
			// If isPoint finds the new direction blocked it returns 0, and nextMove keeps its old
			// value.
			setPoint(isPoint());
			dir_num.removeElementAt(r);
			is_stop = 0;
		}
	}

	public void setNextDir_Niu() {
		// Same ordered chase as setEnemyID4, but only into directly passable neighbours and
		// without jumps; it falls back to a random direction.
		int mainI=MainCanvas.mainNiu.collI;
		int mainJ=MainCanvas.mainNiu.collJ;
		byte Point=-1;
		byte P_dir=-1;
		int[] d_c=collision();
		if(mainI<collI-1&&collI>0&&isGO(collI-1,collJ)&&d_c[0]!=Tools.DIR_UP){
				Point=0;
				P_dir=2;
		}else if(mainI>collI+1&&collI<MainCanvas.LogicMap.length-1&&isGO(collI+1,collJ)&&d_c[0]!=Tools.DIR_DOWN){
				Point=1;
				P_dir=8;
		}else if(mainJ<collJ-1&&collJ>0&&isGO(collI,collJ-1)&&d_c[0]!=Tools.DIR_LEFT){
				Point=2;
				P_dir=4;
		}else if(mainJ>collJ+1&&collJ<MainCanvas.LogicMap[0].length-1&&isGO(collI,collJ+1)&&d_c[0]!=Tools.DIR_RIGHT){
				Point=3;
				P_dir=6;
		}
		if (Point >= 0) {
			setDir(backDir(Point), Point + 4);
			setPoint(P_dir);
			is_stop = 0;
		} else {
			setNextDir();
		}
	}

	public void setDir(int dir, int fs) {
		// Unlike setAction, this leaves action and countTime untouched.
		direction = dir;
		if (frameState != fs) {
			copyFstate = frameState;
			frameState = fs;
		}
	}

	public byte backDir(int dir) {
		// Maps direction indices 0..3 (up, down, left, right) to Tools direction values; anything
		// else gives -1.
		byte d_tion = -1;
		if (dir == 0) {
			d_tion = Tools.DIR_UP;
		} else if (dir == 1) {
			d_tion = Tools.DIR_DOWN;
		} else if (dir == 2) {
			d_tion = Tools.DIR_LEFT;
		} else if (dir == 3) {
			d_tion = Tools.DIR_RIGHT;
		}
		return d_tion;
	}

	public int setVector(int num) {
		Integer dir;
		dir = (Integer) (dir_num.elementAt(num));
		return dir;
	}

	// 暂停属性 的改变
	public void R_stop_Mode() {
		// Runs as each step starts. For type 1 with k_type 1, k_id decides: 4 counts stop_num down
		// once b_num is 0 and kills mainNiu on contact while b_num is below 4; 3 loses one
		// stop_num and one pixel of speed per step; 1 kills mainNiu on contact while speedMax1 is
		// under 8 or 14, chosen by MainCanvas.isN7610.
		if (type == 1) {
			if (k_type == 1) {
				if (k_id == 4) {
					if (b_num == 0) {
						stop_num--;
						if (stop_num == 0) {
							is_stop = 1;
						}
					}
					if (b_num < 4) {
						if (collidesWithSprite(MainCanvas.mainNiu) == 0) {
							MainCanvas.mainNiu.setDead();
						}
					}
				} else if (k_id == 3) {
					stop_num--;
					speedMax1--;
					if (stop_num == 0) {
						is_stop = 1;
					}
				} else if (k_id == 1) {
					int speednum = MainCanvas.isN7610 ? 8 : 14;
					if (speedMax1 < speednum) {
						if (collidesWithSprite(MainCanvas.mainNiu) == 0) {
							MainCanvas.mainNiu.setDead();
						}
					}
				}
			}
		} else if (type == 2) {
			// Type 2 enemies skip this bookkeeping when collision() finds another enemy in the
			// way.
			int[] d_c=collision();
			if(d_c[1]>=0){
				return;
			}
			if (e_id == 3) {
				if (e_Max > 0) {
					e_Max--;
				} else {
					is_stop = 1;
				}
			} else if (e_id == 2) {
				// e_id 2 counts consecutive steps with mainNiu straight ahead and switches to
				// ACT_FLY on the second one.
				if (action == Tools.ACT_MOVE) {
					if(niuRun()){
						niuRunIndex ++; 
					}else{
						niuRunIndex=0;
					}
					if(niuRunIndex>=2){
						setAction(Tools.ACT_FLY, frameState +8);
					}
					// e_Max allows that many more steps before is_stop is raised and the counter
					// is refilled to 3 (2 for e_id 4).
					if (e_Max > 0) {
						is_stop = 0;
						e_Max--;
					} else {
						e_Max = 3;
						is_stop = 1;
					}
				}
			} else if (e_id == 4) {
				if (e_Max > 0) {
					is_stop = 0;
					e_Max--;
				} else {
					e_Max = 2;
					is_stop = 1;
				}
			}
		}
	}
	// 牛跑
	public boolean niuRun(){
		// Checks from the cell the step started on (copyI/copyJ). It is true when mainNiu shares
		// that column above or below, or that row left or right, on the side the sprite faces.
		int mainI=MainCanvas.mainNiu.collI;
		int mainJ=MainCanvas.mainNiu.collJ;
		return direction == Tools.DIR_UP && mainI < copyI && mainJ == copyJ || 
				direction == Tools.DIR_DOWN && mainI > copyI && mainJ == copyJ || 
				direction == Tools.DIR_LEFT && mainJ < copyJ && mainI == copyI ||
				direction == Tools.DIR_RIGHT && mainJ > copyJ && mainI == copyI;
	}
	
	public int[] collision() {
		// Scans kuai[3] for enemies other than the one with this e_ix. Sharing a cell turns this
		// sprite to -direction with frameState 4..7 and returns {old direction, 0}. Another enemy
		// one or two cells ahead sets is_stop and returns {direction, its e_ix}. Otherwise the
		// result is {-1, -1}. Callers skip the direction in element 0.
		int[] next = new int[2];
		for (int i = 0; i < MainCanvas.kuai[3].size(); i++) {
			Enemy ss = (Enemy) MainCanvas.kuai[3].elementAt(i);
			if (ss.e_ix != e_ix) {
				if(collI==ss.collI&&collJ==ss.collJ){
					next[1]=0;
					next[0]=direction;
					if(direction == Tools.DIR_UP){
						frameState=5;
					}else if(direction == Tools.DIR_DOWN){
						frameState=4;
					}else if(direction == Tools.DIR_LEFT){
						frameState=7;
					}else if(direction == Tools.DIR_RIGHT){
						frameState=6;
					}
					setDir(-direction, frameState);
					return next;
				}
				if (direction == Tools.DIR_UP) {
					if (((collI - 2 == ss.collI) || (collI - 1 == ss.collI))
							&& collJ == ss.collJ) {
						is_stop = 1;
						next[1]=ss.e_ix;
						next[0]=direction;
						return next;
					}
				} else if (direction == Tools.DIR_DOWN) {
					if (((collI + 2 == ss.collI) || (collI + 1 == ss.collI))
							&& collJ == ss.collJ) {
						is_stop = 1;
						next[1]=ss.e_ix;
						next[0]=direction;
						return next;
					}
				} else if (direction == Tools.DIR_LEFT) {
					if ((collI == ss.collI)
							&& (((collJ - 1 == ss.collJ) || (collJ - 2 == ss.collJ)))) {
						is_stop = 1;
						next[1]=ss.e_ix;
						next[0]=direction;
						return next;
					}
				} else if (direction == Tools.DIR_RIGHT) {
					if ((collI == ss.collI)
							&& (((collJ + 1 == ss.collJ) || (collJ + 2 == ss.collJ)))) {
						is_stop = 1;
						next[1]=ss.e_ix;
						next[0]=direction;
						return next;
					}
				}
			}
		}
		next[0]=-1;
		next[1]=-1;
		return next;
	}

	public void addBullet() {
		// Adds a Block at this sprite's cell and writes ID into LogicMap there, so later map
		// checks see that value at the cell.
		MainCanvas.kuai[0].addElement(new Block(ID, collW, collH,x,y,
				collI, collJ));
		MainCanvas.LogicMap[collI][collJ] = (short) ID;
	}

	public void bomb_Logic() {
		// For each offset pair, Block_type gives the map value for block cells and 0 otherwise.
		// delBlock then removes that block or, for 0, checks the player and enemies on that cell.
		for (int i = 0; i < nextBlock.length / 2; i++) {
			byte ii = nextBlock[i * 2];
			byte jj = nextBlock[i * 2 + 1];
			delBlock(Block_type(collI + ii, collJ + jj)[1], collI + ii, collJ
					+ jj);
		}
	}

	public void delBlock(int id, int ii, int jj) {
		// Positive id removes the first kuai[0] block with that ID on the cell. A block with k_id
		// 5 and k_type 1 is handed to a new blast in bl_show instead of being marked dead; k_type
		// 2 adds 50 to curSc. The map cell is cleared in both cases.
		if (id > 0) {
			for (int i = 0; i < MainCanvas.kuai[0].size(); i++) {
				Block ss = (Block) MainCanvas.kuai[0].elementAt(i);
				if (ss.ID == id) {
					if (ii == ss.collI && jj == ss.collJ) {
						if (ss.k_id==5&&ss.k_type==1) {
							MainCanvas.bl_show.addElement(new blast(ss.x+collW/2,ss.y, ss));
						}else{
							ss.die = 1;
						}
						if(ss.k_type==2){
							MainCanvas.curSc+=50;
						}
						MainCanvas.LogicMap[ii][jj] = 0;
						break;
					}
				}
			}
		} else {
			// 玩家死亡
			if (ii == MainCanvas.mainNiu.copyI
					&& jj == MainCanvas.mainNiu.copyJ) {
				if (MainCanvas.is_intro != 2) {
					MainCanvas.mainNiu.setDead();
				}
			} else {
				// 怪物死亡
				for (int i = 0; i < MainCanvas.kuai[3].size(); i++) {
					Enemy ey = (Enemy) MainCanvas.kuai[3]
							.elementAt(i);
					if (ii == ey.copyI && jj == ey.copyJ) {
						if (ey.e_id == 3 && ey.action != Tools.ACT_STAND) {
							ey.die = 1;
							MainCanvas.LogicMap[ii][jj] = 0;
							MainCanvas.curSc+=100;
							break;
						}else if(ey.e_id != 3){
							MainCanvas.curSc+=100;
							ey.die = 1;
							MainCanvas.LogicMap[ii][jj] = 0;
							break;
						}
					}
				}
			}
		}
	}
	
	public void numberShow(Graphics g,int time,int x,int y)
	{
		// Digits come from image123[4]. The value 10 is split into 1 and 0, drawn five pixels
		// either side of x; other values index one digit image directly.
		if(time==10)
		{
			g.drawImage(MainCanvas.image123[4][time/10], x-5, y,Graphics.HCENTER|Graphics.TOP);
			g.drawImage(MainCanvas.image123[4][time%10], x+5, y,Graphics.HCENTER|Graphics.TOP);
		}
		else
		g.drawImage(MainCanvas.image123[4][time], x, y, Graphics.HCENTER|Graphics.TOP);
	}
	
	public void setSc_Show(int n){
		sc_show = true;
		sc_cur=n;
		sc_Count=0;
		sc_Y=0;
	}
	
	public void ScoreShow(Graphics g, int x,int y) {
		if (sc_show) {
			 // Digit images come from set 4 or 14, depending on MainCanvas.isN97. From 100 up,
			 // three digits sit one digit width plus 2 apart around x, so 250 shows 2, 5, 0. Below
			 // 100, the tens digit ends at x and the units start at x + 1: 50 shows 5 and 0, and 7
			 // shows 0 and 7.
			 Image[] images = MainCanvas.image123[14];
			 int index=MainCanvas.isN97?4:14;
			if (sc_cur >= 100) {
				int w = MainCanvas.image123[index][0].getWidth() + 2;
				int h = MainCanvas.image123[index][0].getHeight();
				g.drawImage(MainCanvas.image123[index][sc_cur / 100], x - w, y + sc_Y, Graphics.HCENTER | Graphics.TOP);
				g.drawImage(MainCanvas.image123[index][sc_cur % 100 / 10], x, y + sc_Y, Graphics.HCENTER | Graphics.TOP);
				g.drawImage(MainCanvas.image123[index][sc_cur % 10 ], x + w, y + sc_Y, Graphics.HCENTER
						| Graphics.TOP);
			} else {
				g.drawImage(MainCanvas.image123[index][sc_cur / 10], x, y + sc_Y, Graphics.TOP | Graphics.RIGHT);
				g.drawImage(MainCanvas.image123[index][sc_cur % 10], x + 1, y + sc_Y, Graphics.TOP
						| Graphics.LEFT);
			}

		}
	}
	
	public void scoreShow(){
		if (sc_show) {
			// Raises the popup 3 pixels per call and hides it on the 11th call, when sc_Y has
			// reached -33.
			sc_Y -= 3;
			if (++sc_Count > 10) {
				sc_Count = 0;
				sc_show = false;
			}
		}
	}
	
	public void show_Huo(Graphics g, int huoX, int huoY) {
		if (MainCanvas.image123[2] != null) {
			// Draws two fixed layers and a third that cycles through images 2..5, advancing one
			// image per call.
			g.drawImage(MainCanvas.image123[2][0], huoX, huoY - 6, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(MainCanvas.image123[2][1], huoX, huoY - 15, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(MainCanvas.image123[2][HuoIndex + 2], huoX, huoY - 17, Graphics.HCENTER | Graphics.TOP);
			HuoIndex = (HuoIndex + 1) % 4;
		}
	}

	public void show_Yun(Graphics g, int huoX, int huoY) {
		if (MainCanvas.image123[2] != null) {
			// Cycles through images 13..15 of set 2, one per call.
			g.drawImage(MainCanvas.image123[2][yunIndex + 13], huoX, huoY, Graphics.HCENTER | Graphics.TOP);
			yunIndex = (yunIndex + 1) % 3;
		}
	}
	
	public int[] Block_type(int i, int j) {
		// 返回{类型, 地图值, i, j}，类型0表示不是方块
		int[] blid = new int[4];
		int lmapId = MainCanvas.LogicMap[i][j];
		// Values 23..27 give type 1 and 34..42 give type 2. Only those cases fill in the map value
		// and cell; every other cell returns all zeros.
		if (lmapId > 22 && lmapId < 28) {
			blid[0] = 1;
			blid[1] = lmapId;
			blid[2] = i;
			blid[3] = j;
		} else if (lmapId > 33 && lmapId < 43) {
			blid[0] = 2;
			blid[1] = lmapId;
			blid[2] = i;
			blid[3] = j;
		} else {
			blid[0] = 0;
		}
		return blid;
	}

	public boolean cam_block(int i, int j) {
		// True only for values 29..32 off the map border, so callers can then read one cell
		// further in any direction without leaving LogicMap.
		return i > 0 && j > 0 && i < MainCanvas.LogicMap.length - 1
				&& j < MainCanvas.LogicMap[i].length - 1
				&& MainCanvas.LogicMap[i][j] >= 29
				&& MainCanvas.LogicMap[i][j] <= 32;
	}

	// 顶到彩带
	public void cam_Logic() {
		// Works from the copy cell. If it is a cam_block cell and the next cell is passable, it
		// starts a step with setAmove and sets ACT_CAM with frameState eatState * 8 plus 0..3 for
		// up, down, left, right.
		if (direction == Tools.DIR_UP) {
			if (cam_block(copyI, copyJ) && isGO(copyI - 1, copyJ)) {
				setAmove(2);
				setAction(Tools.ACT_CAM, eatState * 8);
			}
		} else if (direction == Tools.DIR_DOWN) {
			if (cam_block(copyI, copyJ) && isGO(copyI + 1, copyJ)) {
				setAmove(8);
				setAction(Tools.ACT_CAM, eatState * 8 + 1);
			}
		} else if (direction == Tools.DIR_LEFT) {
			if (cam_block(copyI, copyJ) && isGO(copyI, copyJ - 1)) {
				setAmove(4);
				setAction(Tools.ACT_CAM, eatState * 8 + 2);
			}
		} else if (direction == Tools.DIR_RIGHT) {
			if (cam_block(copyI, copyJ) && isGO(copyI, copyJ + 1)) {
				setAmove(6);
				setAction(Tools.ACT_CAM, eatState * 8 + 3);
			}
		}
	}

	// 彩带运行
	public byte cam_next_Logic() {
		// Continues while the sprite is on a cam_block cell and the next cell is another such
		// cell, or is passable and not value 100. It returns the step code, or 0 to stop.
		if (direction == Tools.DIR_UP) {
			if (cam_block(collI, collJ)
					&& (cam_block(collI - 1, collJ) || isGO(collI - 1, collJ)
							&& (isSpit(collI - 1, collJ) == false))) {
				return 2;
			}
		} else if (direction == Tools.DIR_DOWN) {
			if (cam_block(collI, collJ)
					&& (cam_block(collI + 1, collJ) || isGO(collI + 1, collJ)
							&& (isSpit(collI + 1, collJ) == false))) {
				return 8;
			}
		} else if (direction == Tools.DIR_LEFT) {
			if (cam_block(collI, collJ)
					&& (cam_block(collI, collJ - 1) || isGO(collI, collJ - 1)
							&& (isSpit(collI, collJ - 1) == false))) {
				return 4;
			}
		} else if (direction == Tools.DIR_RIGHT) {
			if (cam_block(collI, collJ)
					&& (cam_block(collI, collJ + 1) || isGO(collI, collJ + 1)
							&& (isSpit(collI, collJ + 1) == false))) {
				return 6;
			}
		}
		return 0;
	}

	public void trample_Start() {
		// Sets action directly instead of through setAction, so countTime and frameState keep
		// their values; _modeIndex restarts at 0.
		action = Tools.ACT_ATTACK;
		_modeIndex = 0;
	}

	public void trample_Stop() {
		action = Tools.ACT_STAND;
		_modeIndex = 0;
	}

	public boolean inVisible(int mx,int my) {
		// True while the map-shifted position is on screen or within 35 pixels of any edge.
		return 	pointerInRect(x + mx, y + my, -35, -35, Tools.ScreenW + 35,Tools.ScreenH + 35);
	}
	/**
	 * Subclasses implement these four methods; nothing in this class calls them.
	 */
	public abstract void run();

	public abstract void ChangePos();

	public abstract void FrameRun();
	
	public abstract void Paint(Graphics g, int _x, int _y, int e_id);
}
