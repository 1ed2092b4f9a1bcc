/*
 * Draws each screen of a game through the Graphics object passed in on every frame. This covers
 * the play field with its HUD and on-screen pad, the loading bar, the main and sub menus, level
 * select, the tutorial overlay, the win screens, a cutscene, and the score-upload and message
 * screens. Nearly all input comes from the canvas and from static fields on the canvas and tool
 * classes. Several methods also write back: scroll offsets, visible row counts, key state, the
 * dialog reveal length and animation counters. Calling them more than once per frame therefore
 * speeds up those animations. Anchor numbers follow the MIDP constants: 3 centres both ways, 17 is
 * top-centre, 20 top-left, 24 top-right, 36 bottom-left and 40 bottom-right.
 */
package lsr.view;

import com.pelviren.Control.Block;
import com.pelviren.Control.MainCanvas;
import com.pelviren.Control.Sprite;
import com.pelviren.Control.Tools;
import com.pelviren.Control.blast;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements view over the canvas given at construction. Every drawing method reads sizes, states
 * and images from that canvas.
 */
public class view_640_360 implements view {
	/**
	 * h, leftx, spaceh, spacew, topy and w are scratch layout values. Each drawing method sets
	 * them before use, so none of them carries meaning from one call to the next.
	 */
	int h;
	int leftx;
	int spaceh;
	int spacew;
	int topy;
	int w;
	/**
	 * Twelve reds that run light to dark and back. drawteach indexes them by gameCount % 12, so
	 * the tutorial outline pulses in a loop.
	 */
	public int[] colorValue = { 0xff9999, 0xff6666, 0xff3333, 0xff0000, 0xcc0000, 0x990000, 0x660000, 0x990000, 0xcc0000, 0xff0000,
			0xff3333, 0xff6666 };
	/**
	 * Frame index, 0 to 8, for the animated picture on intro page 9. It advances inside IntroShow.
	 */
	int numsize = 0;
	MainCanvas canvas;

	public view_640_360(MainCanvas _mainCanvas) {
		canvas = _mainCanvas;

		// The dialog word-wrap width becomes the full screen width.
		canvas.wordW = canvas.ScreenW;
		MainCanvas.isN97 = true;
		Tools.paintW = 230;

		// The small font is replaced by the large one, so every later use of Str_SMALL draws large
		// text. fontW and fontH below are measured from that font.
		Tools.Str_SMALL = Tools.Str_LARGE;
		// fontW is a fixed cell width: the width of one full-width CJK character plus 2 px of
		// spacing. drawWrapString advances by exactly this amount for every character.
		Tools.fontW = Tools.Str_SMALL.charWidth('强') + 2;
		Tools.fontH = Tools.Str_SMALL.getHeight();

	}

	/**
	 * Sound prompt. The question is centred 30 px above mid-screen and two choices sit on the
	 * bottom row.
	 */
	public void drawsound(Graphics g) {
		String tempS = "要打开音效吗";
		g.setColor(0xffffff);
		g.setFont(Tools.Str_MEDIUM);
		drawGroovyText(g, tempS, canvas.ScreenW / 2, canvas.ScreenH / 2 - 30, Graphics.TOP | Graphics.HCENTER, 0, 0xffffff, Tools.Str_SMALL);

		String str[] = { "打开", "关闭" };
		// The first choice starts at x=3. The second is right-aligned by subtracting its width
		// from the screen width. Both sit 20 px above the bottom.
		drawGroovyText(g, str[0], 3, canvas.ScreenH - 20, 0, 0, 0xffffff, Tools.Str_SMALL);
		drawGroovyText(g, str[1], canvas.ScreenW - (Tools.Str_MEDIUM.stringWidth(str[1])), canvas.ScreenH - 20, 0, 0, 0xffffff,
				Tools.Str_SMALL);
	}

	/**
	 * Draws text with a one-pixel outline. It draws four copies in ground_color, offset left,
	 * right, up and down, then the text in color on top.
	 */
	public void drawGroovyText(Graphics g, String text, int x, int y, int gar, int ground_color, int color, Font font) {
		g.setFont(font);
		g.setColor(ground_color);
		g.drawString(text, x + 1, y, gar);
		g.drawString(text, x, y + 1, gar);
		g.drawString(text, x - 1, y, gar);
		g.drawString(text, x, y - 1, gar);
		g.setColor(color);
		g.drawString(text, x, y, gar);
	}

	/**
	 * Fills the strip above the map, then tiles the map image over l rows and r columns, offset by
	 * the camera mx and my.
	 */
	public void scene_paint(Graphics g, Image mapsc, int mx, int my, int l, int r) {

		// Tiles start at my+5. When that top edge is inside the screen, the gap above it is filled
		// with a solid colour; for example, my=20 fills rows 0 to 24.
		if (my + 5 > 0) {
			g.setColor(0x2f6d7c);
			g.fillRect(0, 0, canvas.ScreenW, my + 5);
		}
		// With a 100×80 tile, l=2 and r=3 give x positions mx, mx+100 and mx+200, and y positions
		// my+5 and my+85.
		for (int i = 0; i < l; i++) {
			for (int j = 0; j < r; j++) {
				g.drawImage(mapsc, mapsc.getWidth() * j + mx, mapsc.getHeight() * i + my + 5, 0);
			}
		}
	}

	/**
	 * Paints one play frame back to front: map, block layer, sprites, blasts, HUD, pause dimming
	 * and, last, the touch pad.
	 */
	@Override
	public void drawGame(Graphics g, Vector t, int mx, int my) {
		if (canvas.mapsc != null) {
			scene_paint(g, canvas.mapsc, mx, my, canvas.l, canvas.r);
		}
		// Blocks in kuai[1] are drawn before the sprites, so sprites cover them.
		if (MainCanvas.kuai != null && MainCanvas.kuai[1] != null) {
			for (int i = 0; i < MainCanvas.kuai[1].size(); i++) {
				Block s = (Block) (MainCanvas.kuai[1].elementAt(i));
				s.Paint(g, mx, my, 0);
			}
		}
		// systemX ends up holding the value from the last type-0 sprite in the list, or 0 if there
		// is none.
		int systemX = 0;
		for (int i = 0; i < t.size(); i++) {
			Sprite s = (Sprite) (t.elementAt(i));
			s.Paint(g, mx, my, i);
			if (s.type == 0) {
				systemX = s.systemX;
			}
		}
		int s_size = MainCanvas.bl_show.size();
		if (s_size > 0) {
			for (int i = 0; i < s_size; i++) {
				blast bl = ((blast) (MainCanvas.bl_show.elementAt(i)));
				bl.paint(g, mx, my);
			}
		}
		// The HUD is drawn after the world so it stays on top.
		RunUI(g, systemX, 0);

		// While stop_back is positive, the screen is dimmed with alphaValue[stop_Id] and the hero
		// is painted again above the dimming.
		if (canvas.stop_back > 0) {

			Tools.drawAlphe(g, 0, 0, canvas.ScreenW, canvas.ScreenH, Tools.alphaValue[canvas.stop_Id]);
			MainCanvas.mainNiu.Paint(g, mx, my, 0);

		}

		// The pad appears only in gamestate 4 with stop_back negative and ready 0. A stop_back of
		// exactly 0 hides it as well.
		if (canvas.gamestate == 4 && canvas.stop_back < 0 && canvas.ready == 0) {
			drawKeyImage(g);
		}
	}

	/**
	 * Three size sets, selected by srcNum. Each holds five (dx, dy) offsets from the left pad
	 * centre for keyImg 0 to 4. Entry 4 is the pad base; entries 0 to 3 are the direction overlays
	 * that keyState -1 to -4 select.
	 */
	int keyPoint[][][] = { { { -64, -90 }, { -62, -23 }, { -90, -61 }, { -24, -62 }, { -79, -80 } },

	{ { -51, -72 }, { -49, -19 }, { -72, -49 }, { -18, -50 }, { -63, -64 } },

	{ { -42, -62 }, { -41, -16 }, { -60, -42 }, { -15, -41 }, { -52, -54 } } };

	/**
	 * Draws the left pad base, the right button, and the overlay for the pressed key, all taken
	 * from canvas.keyState.
	 */
	void drawKeyImage(Graphics g) {
		// The clip is reset because earlier drawing can leave a narrower one.
		g.setClip(0, 0, canvas.ScreenW, canvas.ScreenH);
		g.drawImage(canvas.keyImg[4], canvas.game_left_center_x + keyPoint[canvas.srcNum][4][0], canvas.game_left_center_y
				+ keyPoint[canvas.srcNum][4][1], 0);

		// 1000 is not -5, so this holds whenever keyState is anything but -5. In that case
		// keyImg[5] is drawn below instead of keyImg[6].
		if (canvas.keyState == 1000 || canvas.keyState != -5) {

			g.drawImage(canvas.keyImg[6], canvas.game_right_center_x - 34, canvas.game_right_center_y - 37, 0);
		}
		if (canvas.keyState != 1000) {
			if (canvas.keyState == -1) {
				g.drawImage(canvas.keyImg[0], canvas.game_left_center_x + keyPoint[canvas.srcNum][0][0], canvas.game_left_center_y
						+ keyPoint[canvas.srcNum][0][1], 0);
			}
			if (canvas.keyState == -2) {
				g.drawImage(canvas.keyImg[1], canvas.game_left_center_x + keyPoint[canvas.srcNum][1][0], canvas.game_left_center_y
						+ keyPoint[canvas.srcNum][1][1], 0);
			}
			if (canvas.keyState == -3) {
				g.drawImage(canvas.keyImg[2], canvas.game_left_center_x + keyPoint[canvas.srcNum][2][0], canvas.game_left_center_y
						+ keyPoint[canvas.srcNum][2][1], 0);
			}
			if (canvas.keyState == -4) {
				g.drawImage(canvas.keyImg[3], canvas.game_left_center_x + keyPoint[canvas.srcNum][3][0], canvas.game_left_center_y
						+ keyPoint[canvas.srcNum][3][1], 0);
			}
			if (canvas.keyState == -5) {
				// After the hero has ismove 1 and stands, keyState becomes 1000, so the next frame
				// shows the idle button. This frame still draws keyImg[5].
				if (MainCanvas.mainNiu.ismove == 1 && MainCanvas.mainNiu.action == Tools.ACT_STAND) {
					canvas.keyState = 1000;
				}
				g.drawImage(canvas.keyImg[5], canvas.game_right_center_x - 60, canvas.game_right_center_y - 69, 0);
			}
		}
		if (canvas.isTest) {
			drawTestKey(g);
		}
	}

	/**
	 * Debug outlines in red: both pad circles, the two diagonals of the left circle, and two 80×50
	 * rectangles in the top corners.
	 */
	void drawTestKey(Graphics g) {
		g.setColor(0xff0000);
		g.drawArc(canvas.game_right_center_x - canvas.game_right_center_r, canvas.game_right_center_y - canvas.game_right_center_r,
				canvas.game_right_center_r * 2, canvas.game_right_center_r * 2, 0, 360);

		g.drawArc(canvas.game_left_center_x - canvas.game_left_center_r, canvas.game_left_center_y - canvas.game_left_center_r, canvas.game_left_center_r * 2,
				canvas.game_left_center_r * 2, 0, 360);
		// r*7071/10000 is r·cos 45° in integer arithmetic; r=80 gives 56. The lines join opposite
		// 45° points on the circle and split it into four direction sectors.
		g.drawLine(canvas.game_left_center_x - (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_y
				- (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_x + (canvas.game_left_center_r * 7071 / 10000),
				canvas.game_left_center_y + (canvas.game_left_center_r * 7071 / 10000));
		g.drawLine(canvas.game_left_center_x + (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_y
				- (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_x - (canvas.game_left_center_r * 7071 / 10000),
				canvas.game_left_center_y + (canvas.game_left_center_r * 7071 / 10000));
		g.drawRect(0, 0, 80, 50);
		g.drawRect(canvas.ScreenW - 80, 0, 80, 50);
	}

	/**
	 * Top HUD bar showing the stage number, the score, the time, a middle icon and the sound icon.
	 */
	public void RunUI(Graphics g, int x, int y) {
		Image image123[][] = MainCanvas.image123;
		g.drawImage(image123[2][20], 5, 4, 0);
		// NO is shown as two digits (mode 4), curSc as four digits (mode 5) and curTime as three
		// digits (mode 3). A value above the mode's range draws nothing.
		drawnumber(g, image123[14], canvas.NO, 55, 4, 4);
		g.drawImage(image123[2][21], canvas.ScreenW - 90, 4, 24);
		drawnumber(g, image123[14], MainCanvas.curSc, canvas.ScreenW - 90 + 5, 4, 5);
		leftx = 100;
		w = 130;
		// The leftx and w margins are reserved and the rest is split into quarters. For a 640 px
		// screen, spacew = (640-230)/4 = 102, which puts the icon at x=202, the timer at 288 and
		// the sound icon at 406.
		spacew = (canvas.ScreenW - leftx - w) / 4;

		g.drawImage(image123[2][24], leftx + spacew * 2 - 16, 10, 0);
		drawnumber(g, image123[4], MainCanvas.curTime, leftx + spacew * 2 - 5, 10, 3);
		g.drawImage(image123[3][18], leftx + spacew, 4, 17);
		// Image 25 is used when soundVol is 0, otherwise image 26.
		if (canvas.soundVol == 0) {
			g.drawImage(image123[2][25], leftx + spacew * 3, 4, 17);
		} else {
			g.drawImage(image123[2][26], leftx + spacew * 3, 4, 17);
		}
		smallMain(g);
	}

	/**
	 * Draws two icons above the right pad: a base at the pad top minus 30 px, and a second one 20
	 * px higher.
	 */
	public void smallMain(Graphics g) {
		Image image123[][] = MainCanvas.image123;

		g.drawImage(image123[2][6], canvas.ScreenW - 32, canvas.game_right_center_y - canvas.game_right_center_r - 30, 0);
		int et = canvas.eat_type();
		// A positive eat_type selects image et+7, so et=1 gives index 8. Zero or negative falls
		// back to index 7.
		if (et > 0) {
			g.drawImage(image123[2][et + 7], canvas.ScreenW - 30, canvas.game_right_center_y - canvas.game_right_center_r - 50, 0);
		} else {
			g.drawImage(image123[2][7], canvas.ScreenW - 30, canvas.game_right_center_y - canvas.game_right_center_r - 50, 0);
		}
	}

	/**
	 * When num is 0, fills an opaque black box one pixel larger than w by h. Otherwise it dims the
	 * same area with alphaValue[num], so num must be a valid index there.
	 */
	public static void drawDialogBox2(Graphics g, int x, int y, int w, int h, byte num) {
		if (num == 0) {
			g.setColor(0);
			g.fillRect(x, y, w + 1, h + 1);
		} else {
			Tools.drawAlphe(g, x, y, w + 1, h + 1, Tools.alphaValue[num]);
		}
	}

	/**
	 * Loading screen: black background, optional message lines, a tiled progress bar and a frame
	 * around it.
	 */
	@Override
	public void drawLoad(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, canvas.ScreenW, canvas.ScreenH);
		// Bar width in pixels grows with loadingNum from 0 to 100. For a 640 px screen at 50 this
		// is 570*50/100+20 = 305, and at 100 it is 590.
		int temp = (canvas.ScreenW - 70) * canvas.loadingNum / 100 + 20;

		if (canvas.loadString != null) {
			for (int i = 0; i < canvas.loadString.length; i++) {
				drawGroovyText(g, canvas.loadString[i], canvas.ScreenW / 2, 40 + (Tools.fontH + 2) * i, 17, 0, 0xffffff, Tools.Str_SMALL);

			}
		}

		// The clip cuts the bar at temp px from x=20. There are temp/15 tiles spaced 15 px apart
		// from x=15: 305 gives 20 tiles, and the part left of 20 is clipped.
		g.setClip(20, canvas.ScreenH - 44, temp, 40);

		for (int i = 0; i < (temp / 15); i++) {
			g.drawImage(MainCanvas.image123[3][15], i * 15 + 15, canvas.ScreenH - 44, 0);
		}

		g.setClip(0, 0, canvas.ScreenW, canvas.ScreenH);

		// The frame is drawn after the clip is restored so it is never cut.
		Tools.PaintKuang(g, MainCanvas.image123[3], 15, canvas.ScreenH - 60, canvas.ScreenW - 30, 42, 1, false);

	}

	/**
	 * Menu screens. The background and logo are always drawn, then menuState picks the page.
	 */
	@Override
	public void drawMenu(Graphics g, Image[] menu, Image[] wz, String[] name, int[] sc) {

		// These values only place the logo pieces. They are replaced below whenever menuState is
		// not 0.
		leftx = 8;
		topy = 10;

		g.drawImage(menu[12], canvas.ScreenW / 2, canvas.ScreenH / 2, 3);

		g.drawImage(menu[4], leftx + 178, topy + 26, 0);
		g.drawImage(menu[3], leftx + 180, topy + 29, 0);
		g.drawImage(menu[6], leftx + 0, topy, 0);

		if (canvas.isMM) {
			g.drawImage(menu[5], leftx + 84, topy + 20, 3);
		} else if (!canvas.isMM_ShengYue) {
			g.drawImage(menu[5], leftx + 39, topy + 38, 3);
		}
		// A positive exitID leaves only the background and logo.
		if (canvas.exitID > 0) {
			return;
		}
		

		// Sub-pages use a right-aligned panel. leftx becomes ScreenW-20-helpW, the title
		// wz[menuState] is centred above it, and topy moves 28 px below the title. Cases 1 to 4
		// use this leftx and topy as the panel's inner origin.
		if (canvas.menuState != 0) {
			leftx = canvas.ScreenW - 10 - canvas.helpW - 10;
			topy = wz[4].getHeight();
			g.drawImage(wz[canvas.menuState], leftx + canvas.helpW / 2, topy, 17);
			topy += wz[4].getHeight() + 8 + 20;

			// Screens shorter than 320 px put the back icon bottom-left; taller ones put it
			// bottom-right.
			if(canvas.ScreenH<320){
				g.drawImage(MainCanvas.image123[3][17], 4, canvas.ScreenH - 4, 36);
			}else {
				g.drawImage(MainCanvas.image123[3][17], canvas.ScreenW - 4, canvas.ScreenH - 4, 40);
			}

			// State 11 draws its own panel because its width depends on the board.
			if (canvas.menuState != 11) {
				drawBack(g, leftx - 10, topy - 20, canvas.helpW + 20, canvas.helpH + 40);
			}

		}

		switch (canvas.menuState) {
		case 0:

			// Only the entries listed in menuIndexArray are drawn. Each one goes to its own point
			// in menu_font_point.
			for (int i = 0; i < canvas.menuIndexArray.length; i++) {
				g.drawImage(wz[canvas.menuIndexArray[i]], canvas.menu_font_point[canvas.menuIndexArray[i]][0],
						canvas.menu_font_point[canvas.menuIndexArray[i]][1], Graphics.TOP | Graphics.HCENTER);
			}
			if (canvas.isAndroid_QQ) {
				// Swaps between two images every 6 frames, since gameCount % 12 < 6.
				g.drawImage(canvas.img_rank[MainCanvas.gameCount % 12 < 6 ? 0 : 1], canvas.rank_x, canvas.rank_y, 3);
			}
			if (canvas.isMUSIC_BASE_Android) {
				// Swaps the two music images every 3 counts of runNum.
				if (canvas.runNum % 6 < 3) {
					g.drawImage(canvas.musicImg[0], canvas.musicButton_x, canvas.musicButton_y, 3);
				} else {
					g.drawImage(canvas.musicImg[1], canvas.musicButton_x, canvas.musicButton_y, 3);
				}
			}
			break;

		case 1:

			// Column centres fall at helpW/6, helpW/2 and 5·helpW/6 of the panel. With helpW 300,
			// these are leftx+50, +150 and +250.
			spacew = canvas.helpW / 6;
			leftx += spacew;
			spacew = spacew * 2;
			topy += 6;

			for (int i = 0; i < 3; i++) {
				g.drawImage(menu[i], leftx + spacew * i, topy, Graphics.HCENTER | Graphics.TOP);
			}

			h = menu[7].getHeight();

			// Four equal gaps lie between five rows, and the remainder of the integer division is
			// split above. With helpH 250, a 30 px header and a 40 px row, this gives 174/4 = 43
			// px and 1 extra pixel on top.
			spaceh = (canvas.helpH - 6 - menu[0].getHeight() - h) / 4;

			topy += menu[0].getHeight() + 6 + (canvas.helpH - 6 - menu[0].getHeight() - h - spaceh * 4) / 2;

			// Five rows of rank image, name and score, so name and sc need at least five entries.
			// Each row gets a grey line beneath it.
			for (int i = 0; i < 5; i++) {
				g.drawImage(menu[7 + i], leftx, topy + spaceh * i, Graphics.HCENTER | Graphics.TOP);
				drawGroovyText(g, name[i], leftx + spacew, topy + spaceh * i + 8, Graphics.HCENTER | Graphics.TOP, 0, 0xffffff, Tools.Str_SMALL);
				drawGroovyText(g, sc[i] + "", leftx + spacew * 2, topy + spaceh * i + 8, Graphics.HCENTER | Graphics.TOP, 0, 0xffffff,
						Tools.Str_SMALL);

				g.setColor(0x808080);
				g.drawLine(leftx - 8, topy + spaceh * i + spaceh, leftx + (canvas.helpW * 4) / 6 + 30, topy + spaceh * i + spaceh);
			}

			break;

		case 2:

			// Volume meter made of five bars, 20 px wide, 30 px apart. The total width of 140 is
			// stored on the canvas, and the arrow images sit a quarter of the spare width in from
			// each side.
			spacew = 30;
			w = 20;
			canvas.musicSetRectW = spacew * 4 + w;
			g.drawImage(MainCanvas.image123[3][13], leftx + (canvas.helpW - canvas.musicSetRectW) / 4, topy + (canvas.helpH + 40) / 2, 3);
			g.drawImage(MainCanvas.image123[3][11], leftx + canvas.helpW - (canvas.helpW - canvas.musicSetRectW) / 4,
					topy + (canvas.helpH + 40) / 2, 3);

			leftx += (canvas.helpW - spacew * 4 - w) / 2;
			int smallH = 20;
			spaceh = 15;

			// h is the tallest bar, 20+15*4 = 80. topy moves to the common baseline, and bar i
			// rises 20+15i from it.
			h = smallH + spaceh * (5 - 1);
			topy += (canvas.helpH - h) / 2 + h;

			// One filled bar for each 20 volume units: soundVol 60 fills three, and 100 fills all
			// five. The fill is inset 2 px.
			for (int i = 0; i < canvas.soundVol / 20; i++) {
				g.setColor(0xcc9933);
				g.drawRect(leftx + spacew * i + 2, topy - smallH - spaceh * i + 2, w - 4, smallH + spaceh * i - 4);
				g.setColor(0x9a6024);
				g.fillRect(leftx + spacew * i + 2 + 1, topy - smallH - spaceh * i + 2 + 1, w - 4, smallH + spaceh * i - 4);
			}
			g.setColor(0x9a6024);
			for (int i = 0; i < 5; i++) {
				g.drawRect(leftx + spacew * i, topy - smallH - spaceh * i, w, smallH + spaceh * i);
			}

			break;

		case 3:

			// The help text is drawn twice in grey, shifted 1 px right and 1 px down, then once in
			// white.
			if (canvas.helpV != null) {
				g.setColor(0xffffff);
				g.setFont(Tools.Str_SMALL);
				drawWrapString(g, canvas.helpV[canvas.helpnum], leftx + 1, topy, canvas.helpW, canvas.helpH, 0x666666);
				drawWrapString(g, canvas.helpV[canvas.helpnum], leftx, topy + 1, canvas.helpW, canvas.helpH, 0x666666);
				drawWrapString(g, canvas.helpV[canvas.helpnum], leftx, topy, canvas.helpW, canvas.helpH, 0xffffff);
			}
			// Page indicator: digit image 10 in the middle, helpsize+1 22 px to its left, helpZ 22
			// px to its right, and arrows 60 px out on each side.
			drawnumber(g, MainCanvas.image123[14], 10, leftx + canvas.helpW / 2, topy + canvas.helpH - 10, 6);
			drawnumber(g, MainCanvas.image123[14], canvas.helpsize + 1, leftx + canvas.helpW / 2 - 22, topy + canvas.helpH - 10, 6);
			drawnumber(g, MainCanvas.image123[14], canvas.helpZ, leftx + canvas.helpW / 2 + 22, topy + canvas.helpH - 10, 6);
			g.drawImage(MainCanvas.image123[3][13], leftx + canvas.helpW / 2 - 60, topy + canvas.helpH - 10, 3);
			g.drawImage(MainCanvas.image123[3][11], leftx + canvas.helpW / 2 + 60, topy + canvas.helpH - 10, 3);

			break;

		case 4:

			// With either flag set, the about text is replaced by a single fixed version line.
			if (canvas.isAndroid_PingShen || canvas.isMUSIC_BASE_Android) {
				drawString(g, "版本号：V1.0", 0xffffff, 0x666666, leftx + canvas.helpW / 2, topy + canvas.helpH / 2 - 20, Graphics.HCENTER
						| Graphics.TOP);
				break;
			}

			if (canvas.aboutV != null) {
				g.setColor(0xffffff);
				g.setFont(Tools.Str_SMALL);
				drawAboutString(g, canvas.aboutV[canvas.aboutnum], leftx + 1, topy, canvas.helpW, canvas.helpH, 0x666666);
				drawAboutString(g, canvas.aboutV[canvas.aboutnum], leftx, topy + 1, canvas.helpW, canvas.helpH, 0x666666);
				drawAboutString(g, canvas.aboutV[canvas.aboutnum], leftx, topy, canvas.helpW, canvas.helpH, 0xffffff);
			}

			// The page indicator is left out when isPingShen is set.
			if (!canvas.isPingShen) {

				drawnumber(g, MainCanvas.image123[14], 10, leftx + canvas.helpW / 2, topy + canvas.helpH - 10, 6);
				drawnumber(g, MainCanvas.image123[14], canvas.aboutsize + 1, leftx + canvas.helpW / 2 - 22, topy + canvas.helpH - 10, 6);
				drawnumber(g, MainCanvas.image123[14], canvas.aboutZ, leftx + canvas.helpW / 2 + 22, topy + canvas.helpH - 10, 6);
				g.drawImage(MainCanvas.image123[3][13], leftx + canvas.helpW / 2 - 60, topy + canvas.helpH - 10, 3);
				g.drawImage(MainCanvas.image123[3][11], leftx + canvas.helpW / 2 + 60, topy + canvas.helpH - 10, 3);
			}
			break;

		case 11:

			g.setFont(Tools.Str_SMALL);
			// A null jiFenStr shows a connecting message and an empty one shows a no-players
			// message. A first cell equal to the read-error string shows a failure message. Only
			// otherwise is the board drawn.
			if (canvas.jiFenStr == null) {
				drawBack(g, leftx - 10, topy - 20, canvas.helpW + 20, canvas.helpH + 40);
				drawString(g, "连接中，请稍后……", 0xffffff, 0x666666, leftx + canvas.helpW / 2, topy + canvas.helpH / 2, Graphics.HCENTER | Graphics.TOP);
				break;
			} else if (canvas.jiFenStr.length == 0) {
				drawBack(g, leftx - 10, topy - 20, canvas.helpW + 20, canvas.helpH + 40);
				drawString(g, "目前没有玩家进入积分榜", 0xffffff, 0x666666, leftx + canvas.helpW / 2, topy + canvas.helpH / 2, Graphics.HCENTER
						| Graphics.TOP);
				g.drawImage(wz[10], 4, canvas.ScreenH - 4, 36);
				break;
			} else if (canvas.jiFenStr[0][0].equals("读取数据错误")) {
				drawBack(g, leftx - 10, topy - 20, canvas.helpW + 20, canvas.helpH + 40);
				drawString(g, "连接服务器失败", 0xffffff, 0x666666, leftx + canvas.helpW / 2, topy + canvas.helpH / 2, Graphics.HCENTER | Graphics.TOP);
				break;
			}
			g.drawImage(wz[10], 4, canvas.ScreenH - 4, 36);
			// The board panel is centred and uses jiFenW instead of helpW.
			leftx = (canvas.ScreenW - canvas.jiFenW) / 2;
			drawBack(g, leftx - 10, topy - 20, canvas.jiFenW + 20, canvas.helpH + 40);
			drawString(g, "积分榜单", 0xffffff, 0x666666, leftx + canvas.jiFenW / 2, topy, Graphics.HCENTER | Graphics.TOP);
			topy += Tools.fontH + 4;
			// Column headings sit at the pointx positions, so pointx needs one entry per column.
			for (int i = 0; i < canvas.jiFenNameStr.length; i++) {
				drawString(g, canvas.jiFenNameStr[i], 0xffffff, 0x666666, canvas.pointx[i], topy, Graphics.HCENTER | Graphics.TOP);
			}
			spaceh = Tools.fontH + 2;
			topy += spaceh;
			h = canvas.helpH - (Tools.fontH + 4) - spaceh;
			// Rows that fit below the title and heading, capped at the list length. With helpH 250
			// and fontH 20, spaceh is 22 and h = 250-24-22 = 204, which fits 9 rows.
			canvas.showJiFenNum = h / spaceh;
			if (canvas.showJiFenNum > canvas.jiFenStr.length) {
				canvas.showJiFenNum = canvas.jiFenStr.length;
			}

			// Leftover height is split above the rows so the block stays centred.
			topy += (h - canvas.showJiFenNum * spaceh) / 2;

			// jiFenTopNum holds minus the first shown index. With -3, rows 3 onward are drawn, and
			// row i sits at topy+(i-3)*spaceh, so the first shown row lands at topy.
			for (int i = -canvas.jiFenTopNum; i < canvas.jiFenStr.length && i < -canvas.jiFenTopNum + canvas.showJiFenNum; i++) {
				for (int j = 0; j < canvas.jiFenStr[i].length; j++) {
					// Column 1 is drawn in red; the other columns are white.
					if (j == 1) {
						drawString(g, canvas.jiFenStr[i][j], 0xff0000, 0x660000, canvas.pointx[j], topy + (canvas.jiFenTopNum + i) * spaceh,
								Graphics.HCENTER | Graphics.TOP);
					} else {
						drawString(g, canvas.jiFenStr[i][j], 0xffffff, 0x666666, canvas.pointx[j], topy + (canvas.jiFenTopNum + i) * spaceh,
								Graphics.HCENTER | Graphics.TOP);
					}
				}
			}

			// The arrow position is saved on the canvas just below the last visible row.
			canvas.jiFenX = canvas.ScreenW / 2;
			canvas.jiFenY = topy + canvas.showJiFenNum * spaceh;
			// Arrows appear only when the list is longer than the view. Image 14 shows once
			// scrolled. Image 12 shows while showJiFenNum-jiFenTopNum, the index after the last
			// shown row, is still inside the list.
			if (canvas.showJiFenNum < canvas.jiFenStr.length) {

				if (canvas.jiFenTopNum != 0) {
					g.drawImage(MainCanvas.image123[3][14], canvas.jiFenX, canvas.jiFenY, Graphics.HCENTER | Graphics.TOP);
				}
				if (canvas.showJiFenNum - canvas.jiFenTopNum < canvas.jiFenStr.length) {
					g.drawImage(MainCanvas.image123[3][12], canvas.jiFenX, canvas.jiFenY, Graphics.HCENTER | Graphics.TOP);
				}
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Translucent panel dimmed with alphaValue[8]. It has a white border plus a second border one
	 * pixel further out.
	 */
	void drawBack(Graphics g, int x, int y, int w, int h) {
		Tools.drawAlphe(g, x, y, w, h, Tools.alphaValue[8]);
		g.setColor(0xffffff);
		g.drawRect(x, y, w, h);
		g.drawRect(x - 1, y - 1, w + 2, h + 2);
	}

	/**
	 * Text with a shadow: color2 copies 1 px right and 1 px down, then color1 on top.
	 */
	void drawString(Graphics g, String str, int color1, int color2, int x, int y, int type) {
		g.setColor(color2);
		g.drawString(str, x + 1, y, type);
		g.drawString(str, x, y + 1, type);
		g.setColor(color1);
		g.drawString(str, x, y, type);
	}

	/**
	 * Level select. It eases the page offset, draws a paged grid of level cells, then arrows,
	 * title and back icon.
	 */
	@Override
	public void drawselect(Graphics g) {

		g.drawImage(canvas.SelImg[0], 0, 0, 0);
		// A positive exitID leaves only the background.
		if (canvas.exitID > 0) {
			return;
		}
		Image image123[][] = MainCanvas.image123;
		Tools.PaintKuang(g, image123[3], canvas.selectRectLeftx, canvas.selectTopy - 28, canvas.ScreenW - canvas.selectRectLeftx * 2,
				canvas.selectH + 56, 0, true);

		// ease the page offset towards its target
		if (canvas.selectNowLeftx > canvas.selectToLeftx) {

			// Within 4 px of the target the offset snaps to it. Further out it moves half the
			// distance, capped at one cell width once half the distance exceeds two cells. With
			// cellW 40, a distance of 200 steps by 40, 100 steps by 50, and 3 snaps.
			if (canvas.selectNowLeftx - canvas.selectToLeftx < 4) {
				canvas.selectNowLeftx = canvas.selectToLeftx;
			}

			else if ((canvas.selectNowLeftx - canvas.selectToLeftx) / 2 > canvas.selectCellW * 2) {
				canvas.selectNowLeftx -= canvas.selectCellW;
			} else {
				canvas.selectNowLeftx -= (canvas.selectNowLeftx - canvas.selectToLeftx) / 2;
			}
		} else if (canvas.selectNowLeftx < canvas.selectToLeftx) {

			if (canvas.selectToLeftx - canvas.selectNowLeftx < 4) {
				canvas.selectNowLeftx = canvas.selectToLeftx;
			}

			else if ((canvas.selectToLeftx - canvas.selectNowLeftx) / 2 > canvas.selectCellW * 2) {
				canvas.selectNowLeftx += canvas.selectCellW;
			} else {
				canvas.selectNowLeftx += (canvas.selectToLeftx - canvas.selectNowLeftx) / 2;
			}
		}

		// The clip is the inside of the frame with 13 px borders, so cells scrolling past the
		// edges are cut.
		g.setClip(canvas.selectLeftx, canvas.selectTopy - 28 + 13, canvas.ScreenW - canvas.selectLeftx * 2, canvas.selectH + 56 - 26);

		// A page holds rows × visible columns cells, and pages sit side by side. With 3 rows and 4
		// columns, cell 13 is on page 1 at slot 1, so x = nowLeftx + 4·spacew + spacew, in row 0.
		int subNum = canvas.selectHangNum * canvas.selectShowLieNum;
		for (int i = 0; i < canvas.selectAllClose; i++) {
			int pageNum = i / subNum;
			int startNum = pageNum * subNum;
			int num = i - startNum;

			leftx = canvas.selectNowLeftx + canvas.selectShowLieNum * pageNum * canvas.selectSpacew + (num % canvas.selectShowLieNum)
					* canvas.selectSpacew;
			topy = canvas.selectTopy + (num / canvas.selectShowLieNum) * canvas.selectSpaceh;

			g.drawImage(image123[3][8], leftx, topy, 0);

			num = i + 1;
			// Levels up to rms_NO show their number; later ones show image 9. Two-digit numbers
			// put the tens 9 px left and the units 9 px right of the cell centre.
			if (num <= canvas.rms_NO) {
				if (num > 9) {
					g.drawImage(canvas.sz[1].img[num / 10], leftx + canvas.selectCellW / 2 - 9, topy + canvas.selectCellW / 2, 3);
					g.drawImage(canvas.sz[1].img[num % 10], leftx + canvas.selectCellW / 2 + 9, topy + canvas.selectCellW / 2, 3);
				} else {
					g.drawImage(canvas.sz[1].img[num], leftx + canvas.selectCellW / 2, topy + canvas.selectCellW / 2, 3);
				}
			} else {
				g.drawImage(image123[3][9], leftx + canvas.selectCellW / 2, topy + canvas.selectCellW / 2, 3);
			}
		}
		g.setClip(0, 0, canvas.ScreenW, canvas.ScreenH);

		int addLeftx = 0;
		int addRightx = 0;
		// With isPointP set, the arrow on the side the page is moving toward is pushed 8 px
		// outward while the offset moves.
		if (canvas.isPointP) {

			if (canvas.selectNowLeftx < canvas.selectToLeftx) {
				addLeftx = 8;
			}
			if (canvas.selectNowLeftx > canvas.selectToLeftx) {
				addRightx = 8;
			}

		}

		// The left arrow shows once the offset is left of the first page start. The right arrow
		// shows while columns beyond the visible ones remain, out of selectLieNum in all.
		if (canvas.selectNowLeftx < canvas.selectLeftx) {
			g.drawImage(MainCanvas.image123[3][13], canvas.selectRectLeftx / 2 - addLeftx, canvas.ScreenH / 2, 3);
		}
		if (canvas.selectNowLeftx > canvas.selectLeftx - (canvas.selectLieNum - canvas.selectShowLieNum) * canvas.selectSpacew) {
			g.drawImage(MainCanvas.image123[3][11], canvas.ScreenW - canvas.selectRectLeftx / 2 + addRightx, canvas.ScreenH / 2, 3);
		}
		g.drawImage(canvas.SelImg[1], canvas.ScreenW / 2, 4, 17);

		g.drawImage(MainCanvas.image123[3][17], canvas.ScreenW - 4, canvas.ScreenH - 4, 40);
	}

	/**
	 * Fills the background and centres the logo. On the first frame with startTime -1, it records
	 * the current time.
	 */
	public void drawLogo(Graphics g) {

		if (canvas.isAndroid_QQ) {
			g.setColor(0x263a);
		} else {
			g.setColor(0xffffff);
		}
		g.fillRect(0, 0, canvas.ScreenW, canvas.ScreenH);
		g.drawImage(canvas.logoImg, canvas.ScreenW / 2, canvas.ScreenH / 2, 3);
		if (canvas.startTime == -1) {
			canvas.startTime = System.currentTimeMillis();
		}
	}

	/**
	 * In-game sub-menu. Its panel is centred, unlike the right-aligned one in drawMenu. State 0
	 * dims the whole screen instead.
	 */
	@Override
	public void drawSmenu(Graphics g, Image[] smenuiMg) {

		if (canvas.smenuState != 0) {
			leftx = (canvas.ScreenW - canvas.helpW) / 2;
			topy = smenuiMg[0].getHeight();
			g.drawImage(smenuiMg[canvas.SmenuIndex], leftx + canvas.helpW / 2, topy, 17);
			topy += smenuiMg[0].getHeight() + 8 + 20;
			g.drawImage(MainCanvas.image123[3][17], canvas.ScreenW - 4, canvas.ScreenH - 4, 40);

			Tools.drawAlphe(g, leftx - 10, topy - 20, canvas.helpW + 20, canvas.helpH + 40, Tools.alphaValue[8]);
			g.setColor(0xffffff);
			g.drawRect(leftx - 10, topy - 20, canvas.helpW + 20, canvas.helpH + 40);
			g.drawRect(leftx - 10 - 1, topy - 20 - 1, canvas.helpW + 20 + 2, canvas.helpH + 40 + 2);

		} else {
			Tools.drawAlphe(g, 0, 0, canvas.ScreenW, canvas.ScreenH, Tools.alphaValue[8]);
		}

		switch (canvas.smenuState) {
		case 0:
			// Items are drawn only while exitID is -1.
			if (canvas.exitID == -1) {
				h = smenuiMg[0].getHeight();
				spaceh = 15;
				// The item stack is centred vertically. With 4 items, h 30 and ScreenH 360, the
				// stack is 3·45+30 = 165 tall and starts at y=97.
				topy = (canvas.ScreenH - (canvas.subMenuIndexArray.length - 1) * (h + spaceh) - h) / 2;
				for (int i = 0; i < canvas.subMenuIndexArray.length; i++) {
					g.drawImage(smenuiMg[i], canvas.ScreenW / 2, topy + (h + spaceh) * i, 17);
				}
			}
			break;

		case 2:
			spacew = 30;
			w = 20;
			canvas.musicSetRectW = spacew * 4 + w;
			// Same meter as menu case 2. Here leftx is (ScreenW-helpW)/2, so the right arrow sits
			// a quarter of the spare width in from the panel's right edge.
			g.drawImage(MainCanvas.image123[3][13], leftx + (canvas.helpW - canvas.musicSetRectW) / 4, topy + (canvas.helpH + 40) / 2, 3);
			g.drawImage(MainCanvas.image123[3][11], canvas.ScreenW - leftx - (canvas.helpW - canvas.musicSetRectW) / 4, topy
					+ (canvas.helpH + 40) / 2, 3);

			leftx += (canvas.helpW - spacew * 4 - w) / 2;
			int smallH = 20;
			spaceh = 15;

			h = smallH + spaceh * (5 - 1);
			topy += (canvas.helpH - h) / 2 + h;

			for (int i = 0; i < canvas.soundVol / 20; i++) {
				g.setColor(0xcc9933);
				g.drawRect(leftx + spacew * i + 2, topy - smallH - spaceh * i + 2, w - 4, smallH + spaceh * i - 4);
				g.setColor(0x9a6024);
				g.fillRect(leftx + spacew * i + 2 + 1, topy - smallH - spaceh * i + 2 + 1, w - 4, smallH + spaceh * i - 4);
			}
			g.setColor(0x9a6024);
			for (int i = 0; i < 5; i++) {
				g.drawRect(leftx + spacew * i, topy - smallH - spaceh * i, w, smallH + spaceh * i);
			}
			break;

		case 3:
			// The page indicator here is centred on the screen rather than on the panel.
			if (canvas.helpV != null) {
				g.setColor(0xffffff);
				g.setFont(Tools.Str_SMALL);
				drawWrapString(g, canvas.helpV[canvas.helpnum], leftx + 1, topy, canvas.helpW, canvas.helpH, 0x666666);
				drawWrapString(g, canvas.helpV[canvas.helpnum], leftx, topy + 1, canvas.helpW, canvas.helpH, 0x666666);
				drawWrapString(g, canvas.helpV[canvas.helpnum], leftx, topy, canvas.helpW, canvas.helpH, 0xffffff);
				drawnumber(g, MainCanvas.image123[14], 10, canvas.ScreenW / 2, topy + canvas.helpH - 10, 6);
				drawnumber(g, MainCanvas.image123[14], canvas.helpsize + 1, canvas.ScreenW / 2 - 22, topy + canvas.helpH - 10, 6);
				drawnumber(g, MainCanvas.image123[14], canvas.helpZ, canvas.ScreenW / 2 + 22, topy + canvas.helpH - 10, 6);
				g.drawImage(MainCanvas.image123[3][13], canvas.ScreenW / 2 - 60, topy + canvas.helpH - 10, 3);
				g.drawImage(MainCanvas.image123[3][11], canvas.ScreenW / 2 + 60, topy + canvas.helpH - 10, 3);
			}
			break;

		default:
			break;

		}
	}

	/**
	 * Title screen. Rows of cartoon, indexed by oneIndex[0..2], add per-frame y offsets that move
	 * the logo pieces.
	 */
	@Override
	public void drawTop(Graphics g, Image[] topImg, short[][] cartoon) {

		leftx = 8;
		topy = 10;

		g.drawImage(topImg[0], canvas.ScreenW / 2, canvas.ScreenH / 2, 3);

		g.drawImage(topImg[4], leftx + 178, topy + 26 + cartoon[0][canvas.oneIndex[0]], 0);
		g.drawImage(topImg[3], leftx + 180 + topImg[4].getWidth() / 2, topy + 29 + topImg[4].getHeight() / 2 + cartoon[2][canvas.oneIndex[2]],
				Graphics.VCENTER | Graphics.HCENTER);
		g.drawImage(topImg[1], leftx, topy + cartoon[0][canvas.oneIndex[0]], 0);

		if (canvas.isMM) {
			g.drawImage(topImg[2], leftx + 84, topy + 20 + cartoon[1][canvas.oneIndex[1]], Graphics.VCENTER | Graphics.HCENTER);
		} else if (!canvas.isMM_ShengYue) {
			g.drawImage(topImg[2], leftx + 39, topy + 35 + cartoon[1][canvas.oneIndex[1]], Graphics.VCENTER | Graphics.HCENTER);
		}

		// In topstate 2, round buttons are added: topImg[4] with sound icons in both bottom
		// corners and soundImg[0] at the bottom centre. r is half the image width plus 2, so the
		// button centres sit 2 px further in than the image's half width.
		if (canvas.topstate == 2) {

			int r = topImg[4].getWidth() / 2 + 2;
			g.drawImage(topImg[4], r, canvas.ScreenH - r, Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(canvas.soundImg[1], r, canvas.ScreenH - r, Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(topImg[4], canvas.ScreenW - r, canvas.ScreenH - r, Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(canvas.soundImg[2], canvas.ScreenW - r, canvas.ScreenH - r, Graphics.VCENTER | Graphics.HCENTER);

			g.drawImage(canvas.soundImg[0], canvas.ScreenW >> 1, canvas.ScreenH - r, Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	/**
	 * Same corner-button layout as drawTop, using arcImg as the backing.
	 */
	@Override
	public void drawexit(Graphics g) {

		int r = canvas.arcImg.getWidth() / 2 + 2;
		g.drawImage(canvas.soundImg[0], canvas.ScreenW >> 1, canvas.ScreenH - r, Graphics.VCENTER | Graphics.HCENTER);

		g.drawImage(canvas.arcImg, r, canvas.ScreenH - r, Graphics.VCENTER | Graphics.HCENTER);
		g.drawImage(canvas.soundImg[1], r, canvas.ScreenH - r, Graphics.VCENTER | Graphics.HCENTER);
		g.drawImage(canvas.arcImg, canvas.ScreenW - r, canvas.ScreenH - r, Graphics.VCENTER | Graphics.HCENTER);
		g.drawImage(canvas.soundImg[2], canvas.ScreenW - r, canvas.ScreenH - r, Graphics.VCENTER | Graphics.HCENTER);
	}

	/**
	 * Dims the screen with the entry eight from the end of alphaValue, then centres image 3[10].
	 */
	@Override
	public void drawpause(Graphics g) {

		Tools.drawAlphe(g, 0, 0, canvas.ScreenW, canvas.ScreenH, Tools.alphaValue[Tools.alphaValue.length - 8]);

		g.drawImage(MainCanvas.image123[3][10], canvas.ScreenW / 2, canvas.ScreenH / 2, 3);

	}

	/**
	 * Type 0 puts a backed icon in the bottom-left corner; types 1 and 2 put a different icon
	 * bottom-right. The icon is centred 18 px in from the side and 15 px up. Any other type draws
	 * nothing.
	 */
	public void drawButton1(Graphics g, int type) {
		if (type == 0) {
			g.drawImage(MainCanvas.image123[3][8], 0, canvas.ScreenH, 36);
			g.drawImage(MainCanvas.image123[3][16], 18, canvas.ScreenH - 15, 3);
		} else if (type == 1) {
			g.drawImage(MainCanvas.image123[3][8], canvas.ScreenW, canvas.ScreenH, 40);
			g.drawImage(MainCanvas.image123[3][17], canvas.ScreenW - 18, canvas.ScreenH - 15, 3);
		} else if (type == 2) {
			g.drawImage(MainCanvas.image123[3][8], canvas.ScreenW, canvas.ScreenH, 40);
			g.drawImage(MainCanvas.image123[3][19], canvas.ScreenW - 18, canvas.ScreenH - 15, 3);
		}
	}

	/**
	 * The dialog box grows with r_id: r_id 2 gives top ScreenH-81 and height 80. Text and a
	 * blinking marker appear only from r_id 2 up.
	 */
	@Override
	public void drawRun_dialog(Graphics g) {
		Tools.drawDialogBox2(g, 0, canvas.ScreenH - (canvas.r_id * 10 + 60) - 1, canvas.ScreenW, canvas.r_id * 20 + 40, 9);

		if (canvas.r_id >= 2) {
			DialogPaint(g, canvas.dia_S, 8, canvas.ScreenH - canvas.phone, canvas.ScreenW - 10, canvas.wordH, 0xFFE7B9, 0);
			// The marker swaps between images 22 and 23 every 4 frames, since gameCount % 8 < 4.
			g.drawImage(MainCanvas.image123[2][MainCanvas.gameCount % 8 < 4 ? 22 : 23], canvas.ScreenW - MainCanvas.image123[2][22].getWidth() / 2- 4,
					canvas.ScreenH - 4, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}

	public void DialogPaint(Graphics g, String[] _dia, int _x, int _y, int _w, int _h, int color, int time) {
		// ispause == 0 or a null array freezes the reveal. The text is still drawn, if there is one.
		if (canvas.ispause == 0 || _dia == null) {
		} else {
			// A nonzero time reveals one more character on frames where gameCount % time is 0;
			// time 3 means every third frame. Time 0 reveals one character per frame.
			if (time != 0) {
				if (MainCanvas.gameCount % time == 0)
					canvas.max++;
			}

			else
				canvas.max++;
			// The clamp keeps substring within the current line. max is not reset here, so it
			// carries over when canvas.num changes.
			if (canvas.max > _dia[canvas.num].length()) {
				canvas.max = _dia[canvas.num].length();
			}

		}
		g.setFont(Tools.Str_SMALL);
		if (_dia != null)
			Tools.drawWrapString(g, _dia[canvas.num].substring(0, canvas.max), _x, _y, _w, _h, 0xFFE7B9);
	}

	/**
	 * Tutorial frame. It draws the same world layers as drawGame without the HUD, then the pad and
	 * the highlight for the current step.
	 */
	public void drawteach(Graphics g, int mx, int my, Vector t) {
		if (canvas.mapsc != null) {
			scene_paint(g, canvas.mapsc, mx, my, canvas.l, canvas.r);
		}
		if (MainCanvas.kuai != null && MainCanvas.kuai[1] != null) {
			for (int i = 0; i < MainCanvas.kuai[1].size(); i++) {
				Block s = (Block) (MainCanvas.kuai[1].elementAt(i));
				s.Paint(g, mx, my, 0);
			}
		}
		for (int i = 0; i < t.size(); i++) {
			Sprite s = (Sprite) (t.elementAt(i));
			s.Paint(g, mx, my, i);
		}
		int s_size = MainCanvas.bl_show.size();
		if (s_size > 0) {
			for (int i = 0; i < s_size; i++) {
				blast bl = ((blast) (MainCanvas.bl_show.elementAt(i)));
				bl.paint(g, mx, my);
			}
		}

		// The pad is drawn in gamestate 12.
		if (canvas.gamestate == 12) {

			drawKeyImage(g);
		}
		// Step codes: 2 outlines the top quarter of the left pad (arc 45–135° plus two radii), 4
		// the left, 6 the right with the direction-3 overlay, 8 the bottom, and 5 the whole right
		// circle. MIDP measures arcs counterclockwise from 3 o'clock.
		if (canvas.teachIndex >= 0 && canvas.teachArray[canvas.teachIndex] > 0) {
			g.setColor(colorValue[MainCanvas.gameCount % colorValue.length]);
			if (canvas.teachArray[canvas.teachIndex] == 2) {
				g.drawArc(canvas.game_left_center_x - canvas.game_left_center_r, canvas.game_left_center_y - canvas.game_left_center_r,
						canvas.game_left_center_r * 2, canvas.game_left_center_r * 2, 45, 90);
				g.drawLine(canvas.game_left_center_x - (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_y
						- (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_x, canvas.game_left_center_y);
				g.drawLine(canvas.game_left_center_x + (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_y
						- (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_x, canvas.game_left_center_y);

			} else if (canvas.teachArray[canvas.teachIndex] == 4) {
				g.drawArc(canvas.game_left_center_x - canvas.game_left_center_r, canvas.game_left_center_y - canvas.game_left_center_r,
						canvas.game_left_center_r * 2, canvas.game_left_center_r * 2, 135, 90);
				g.drawLine(canvas.game_left_center_x - (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_y
						- (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_x, canvas.game_left_center_y);
				g.drawLine(canvas.game_left_center_x - (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_y
						+ (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_x, canvas.game_left_center_y);

			} else if (canvas.teachArray[canvas.teachIndex] == 6) {

				g.drawImage(canvas.keyImg[3], canvas.game_left_center_x + keyPoint[canvas.srcNum][3][0], canvas.game_left_center_y
						+ keyPoint[canvas.srcNum][3][1], 0);
				g.drawArc(canvas.game_left_center_x - canvas.game_left_center_r, canvas.game_left_center_y - canvas.game_left_center_r,
						canvas.game_left_center_r * 2, canvas.game_left_center_r * 2, 315, 90);
				g.drawLine(canvas.game_left_center_x + (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_y
						- (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_x, canvas.game_left_center_y);
				g.drawLine(canvas.game_left_center_x + (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_y
						+ (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_x, canvas.game_left_center_y);

			} else if (canvas.teachArray[canvas.teachIndex] == 8) {
				g.drawArc(canvas.game_left_center_x - canvas.game_left_center_r, canvas.game_left_center_y - canvas.game_left_center_r,
						canvas.game_left_center_r * 2, canvas.game_left_center_r * 2, 225, 90);
				g.drawLine(canvas.game_left_center_x - (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_y
						+ (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_x, canvas.game_left_center_y);
				g.drawLine(canvas.game_left_center_x + (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_y
						+ (canvas.game_left_center_r * 7071 / 10000), canvas.game_left_center_x, canvas.game_left_center_y);

			} else if (canvas.teachArray[canvas.teachIndex] == 5) {
				g.drawArc(canvas.game_right_center_x - canvas.game_right_center_r, canvas.game_right_center_y - canvas.game_right_center_r,
						canvas.game_right_center_r * 2, canvas.game_right_center_r * 2, 0, 360);
			}
		}

	}

	/**
	 * Win panel, slid vertically by offY_win[offindex].
	 */
	@Override
	public void gamewin(Graphics g) {

		int offY = canvas.offY_win[canvas.offindex];

		int winX = 10;
		int winY;
		int winW = 220;
		int winH = 230;
		if (canvas.gamestate == 6) {
			winH = 280;
		}

		// The panel is vertically centred. With ScreenH 360, winY is 65, or 40 for the 280 px
		// state-6 panel.
		winY = (Tools.ScreenH - winH) / 2;
		int _maxH = winY + winH;

		// scw = ScreenW/2-120 is 200 on a 640 px screen, so the frame starts at 190 and spans 260,
		// centred on 320.
		int scw = canvas.ScreenW / 2 - 120;
		Image image123[][] = MainCanvas.image123;
		Tools.PaintKuang(g, image123[3], winX + scw - 20, winY + offY - 20, 260, winH + 40, 0, true);

		if (canvas.gamestate == 6) {

			g.drawImage(image123[13][0], canvas.ScreenW / 2, offY + 50, 3);
			g.drawImage(image123[13][3 + canvas.winIndex], canvas.ScreenW / 2, canvas.ScreenH / 2 + offY, 3);

			// Stat lines shifted by the winArrAY offsets are clipped to the panel, so the parts
			// outside it stay hidden.
			g.setClip(winX + scw + 15, winY + offY, winW, winH);

			g.drawImage(image123[13][1], canvas.ScreenW / 2 - canvas.winArrAY[0], offY + 90, 3);
			drawnumber(g, image123[4], MainCanvas.curSc, canvas.ScreenW / 2 - 4 - canvas.winArrAY[1], offY + 120, 0);
			g.drawImage(image123[2][24], canvas.ScreenW / 2 - canvas.winArrAY[2], offY + 145, 3);
			drawnumber(g, image123[4], MainCanvas.curTime, canvas.ScreenW / 2 - 4 - canvas.winArrAY[3], offY + 162, 0);

			g.drawImage(image123[13][10], canvas.ScreenW / 2 - canvas.winArrAY[4], offY + 190, 3);
			drawnumber(g, image123[4], MainCanvas.Score, canvas.ScreenW / 2 - 4 - canvas.winArrAY[5], offY + 223, 0);

			g.setClip(0, 0, canvas.ScreenW, canvas.ScreenH);
			g.drawImage(image123[13][2], canvas.ScreenW - 4, canvas.ScreenH - 4, 40);
			// The hero is painted near the panel's bottom edge.
			MainCanvas.mainNiu.PaintWin(g, canvas.ScreenW / 2, _maxH - 5 + offY, 0);
		}

		else if (canvas.gamestate == 7) {
			// State 7 shows only the heading images and the score.
			g.drawImage(image123[13][0], canvas.ScreenW / 2, offY + 75, 3);
			g.drawImage(image123[13][1], canvas.ScreenW / 2, offY + 120, 3);

			drawnumber(g, image123[4], MainCanvas.Score, canvas.ScreenW / 2 - 4, offY + 155, 0);

			g.drawImage(image123[13][3], canvas.ScreenW - 4, canvas.ScreenH - 4, 40);
			MainCanvas.mainNiu.PaintWin(g, canvas.ScreenW / 2, _maxH - 40 + offY, 0);
		}
		g.drawImage(image123[3][17], 4, canvas.ScreenH - 4, 36);
	}

	/**
	 * Draws a number from digit images with leading zeros; chor picks the count and position. Mode
	 * 0 draws six digits from x-2w, mode 1 five from x-w, mode 2 two at x+2w and x+3w, and mode 3
	 * three from x+w. Mode 4 draws two from x, mode 5 four from x, and mode 6 draws the single
	 * img[context]. A value at or above the mode's limit draws nothing.
	 */
	public void drawnumber(Graphics g, Image img[], int context, int x, int y, int chor) {
		int chorH = 0, chorV = 0;
		// Modes 4 and 5 keep anchor 0, which MIDP treats as top-left. Mode 5 with 123 draws 0, 1,
		// 2, 3.
		if (chor == 0) {
			chorH = Graphics.HCENTER;
			chorV = Graphics.VCENTER;
		} else if (chor == 1) {
			chorH = Graphics.TOP;
			chorV = Graphics.RIGHT;
		} else if (chor == 2 || chor == 3) {
			chorH = Graphics.TOP;
			chorV = Graphics.LEFT;
		}
		// Digit spacing is the width of img[3].
		int w = img[3].getWidth();
		if (chor == 0) {
			if (context < 1000000)
			{
				g.drawImage(img[context / 100000], x - w * 2, y, chorH | chorV);
				g.drawImage(img[context % 100000 / 10000], x - w, y, chorH | chorV);
				g.drawImage(img[context % 10000 / 1000], x, y, chorH | chorV);
				g.drawImage(img[context % 1000 / 100], x + w, y, chorH | chorV);
				g.drawImage(img[context % 100 / 10], w * 2 + x, y, chorH | chorV);
				g.drawImage(img[context % 10], w * 3 + x, y, chorH | chorV);
			}
		} else if (chor == 1) {
			if (context < 100000) {
				g.drawImage(img[context / 10000], x - w, y, chorH | chorV);
				g.drawImage(img[context % 10000 / 1000], x, y, chorH | chorV);
				g.drawImage(img[context % 1000 / 100], x + w, y, chorH | chorV);
				g.drawImage(img[context % 100 / 10], w * 2 + x, y, chorH | chorV);
				g.drawImage(img[context % 10], w * 3 + x, y, chorH | chorV);
			}
		} else if (chor == 2) {
			if (context < 100) {
				g.drawImage(img[context / 10], w * 2 + x, y, chorH | chorV);
				g.drawImage(img[context % 10], w * 3 + x, y, chorH | chorV);
			}
		} else if (chor == 3) {
			if (context < 1000) {
				g.drawImage(img[context % 1000 / 100], x + w, y, chorH | chorV);
				g.drawImage(img[context % 100 / 10], w * 2 + x, y, chorH | chorV);
				g.drawImage(img[context % 10], w * 3 + x, y, chorH | chorV);
			}
		} else if (chor == 4) {
			if (context < 100) {
				g.drawImage(img[context / 10], x, y, chorH | chorV);
				g.drawImage(img[context % 10], x + w, y, chorH | chorV);
			}
		} else if (chor == 5) {
			if (context < 10000) {
				g.drawImage(img[context % 10000 / 1000], x, y, chorH | chorV);
				g.drawImage(img[context % 1000 / 100], x + w, y, chorH | chorV);
				g.drawImage(img[context % 100 / 10], w * 2 + x, y, chorH | chorV);
				g.drawImage(img[context % 10], w * 3 + x, y, chorH | chorV);
			}
		}
		else if(chor==6)
		{
		    	// Mode 6 has no range check: context must be a valid index into img.
		    	g.drawImage(img[context],x,y,Graphics.HCENTER|Graphics.VCENTER);
		}
	}

	public void scoreShow() {
	}

	/**
	 * Keeps the low bits of v, v AND (m-1). This equals v % m for non-negative v when m is a power
	 * of two; for example, 230 & 15 = 6.
	 */
	public int _mod(int v, int m) {
		return (m - 1) & v;
	}

	/**
	 * Draws text on a fixed-width character grid. '$' toggles red and '|' breaks the line; neither
	 * marker is drawn.
	 */
	public void drawWrapString(Graphics g, String Message, int x, int y, int width, int height, int color) {
		if (Message == null || Message.length() == 0) {
			return;
		}
		// x0, half of _mod(width, fontW), is the left indent on every line. With width 230 and
		// fontW 16, it is 3.
		int x0 = _mod(width, Tools.fontW) / 2;
		int cx = x + x0;
		int cy = y;

		int _c = color;
		g.setColor(color);

		char[] mchar = Message.toCharArray();
		char c = mchar[0];

		for (int i = 0; i < mchar.length; i++) {
			char c1 = mchar[i];
			if (c1 == '$') {
				// '$' toggles the highlight colour
				if (_c == color) {
					_c = 0xff0000;
				} else {
					_c = color;
				}
				g.setColor(_c);
			} else if (c1 == '|') {
				// '|' forces a line break
				if (cx > x + x0) {
					cx = x + x0;
					cy += Tools.fontH;
				}
			} else {
				g.drawChar(c1, cx, cy, 20);
				cx += Tools.fontW;
				// It wraps once the next fixed cell would cross the right edge. Width 230, x0 3
				// and fontW 16 wrap after cx passes x+214.
				if (cx > x + width - Tools.fontW) {
					cx = x + x0;
					cy += Tools.fontH;
				}
			}
		}
	}

	/**
	 * Same markers and indent as drawWrapString, but each character advances by its own width in
	 * Str_SMALL, so narrow glyphs pack tighter.
	 */
	public void drawAboutString(Graphics g, String Message, int x, int y, int width, int height, int color) {
		if (Message == null || Message.length() == 0) {
			return;
		}
		int x0 = _mod(width, Tools.fontW) / 2;
		int cx = x + x0;
		int cy = y;

		int _c = color;
		g.setColor(color);

		char[] mchar = Message.toCharArray();
		char c = mchar[0];

		for (int i = 0; i < mchar.length; i++) {
			char c1 = mchar[i];
			if (c1 == '$') {
				if (_c == color) {
					_c = 0xff0000;
				} else {
					_c = color;
				}
				g.setColor(_c);
			} else if (c1 == '|') {
				if (cx > x + x0) {
					cx = x + x0;
					cy += Tools.fontH;
				}
			} else {
				g.drawChar(c1, cx, cy, 20);
				int font_w = Tools.Str_SMALL.charWidth(c1);
				cx += font_w;
				if (cx > x + width - font_w) {
					cx = x + x0;
					cy += Tools.fontH;
				}
			}
		}
	}

	/**
	 * Enemy or item intro card. The picture comes from IntroShow, followed by a "←index/max→"
	 * pager, where max is intro[0], and the introStr lines from winY+115.
	 */
	@Override
	public void gameIntro(Graphics g) {

		// With paintW left at 230 by the constructor, the card is 270 px wide and centred.
		int winW = Tools.paintW + 40;
		int winH = 230;
		int winX = (Tools.ScreenW - winW) / 2;
		int winY = (Tools.ScreenH - winH) / 2;

		Tools.PaintKuang(g, MainCanvas.image123[3], winX, winY, winW, winH, 0, false);
		int index = canvas.introIndex;
		int max = canvas.intro[0];

		IntroShow(g, canvas.intro[canvas.introIndex], Tools.ScreenW / 2, winY - 10, canvas.intorV);

		Tools.drawGroovyText(g, "←" + index + "/" + max + "→", canvas.ScreenW / 2 + 5, winY + winH - Tools.fontH - 14, Graphics.TOP | Graphics.HCENTER, 0,
				0xffff, Tools.Str_SMALL);

		if (canvas.introStr != null) {
			for (int i = 0; i < canvas.introStr.length; i++) {
				drawGroovyText(g, canvas.introStr[i], canvas.ScreenW / 2, 0 + winY + 115 + Tools.fontH * i, Graphics.HCENTER | Graphics.TOP, 0, 0xffffff,
						Tools.Str_SMALL);

			}
		}

		g.drawImage(MainCanvas.image123[3][19], canvas.ScreenW - 4, canvas.ScreenH - 4, 40);
	}

	/**
	 * Pages 0–3 paint every sprite of type 2 whose e_id is the page number plus 1. Each is lifted
	 * by its frame's enemyMode y offset plus 52. Pages 4–11 draw fixed pictures, page 9 animates,
	 * and other values draw nothing.
	 */
	public void IntroShow(Graphics g, int num, int x, int y, Vector intorV) {

		switch (num) {
		case 0:
			for (int i = 0; i < intorV.size(); i++) {
				Sprite en = (Sprite) intorV.elementAt(i);
				if (en.type == 2 && en.e_id == 1) {
					en.paint(g, x, en.enemyMode[en.frameState][1] + y + 52, en.e_id);

				}
			}

			break;
		case 1:
			for (int i = 0; i < intorV.size(); i++) {
				Sprite en = (Sprite) intorV.elementAt(i);
				if (en.type == 2 && en.e_id == 2) {
					en.paint(g, x, en.enemyMode[en.frameState][1] + y + 52, en.e_id);

				}
			}

			break;
		case 2:
			for (int i = 0; i < intorV.size(); i++) {
				Sprite en = (Sprite) intorV.elementAt(i);
				if (en.type == 2 && en.e_id == 3) {
					en.paint(g, x, en.enemyMode[en.frameState][1] + y + 52, en.e_id);

				}
			}

			break;
		case 3:
			for (int i = 0; i < intorV.size(); i++) {
				Sprite en = (Sprite) intorV.elementAt(i);
				if (en.type == 2 && en.e_id == 4) {
					en.paint(g, x, en.enemyMode[en.frameState][1] + y + 52, en.e_id);

				}
			}

			break;
		case 4:
			g.drawImage(MainCanvas.image123[1][23], canvas.ScreenW / 2, y + 75, 3);
			break;

		case 5:
			g.drawImage(MainCanvas.image123[1][25], canvas.ScreenW / 2, y + 75, 3);
			break;

		case 6:
			g.drawImage(MainCanvas.image123[1][24], canvas.ScreenW / 2, y + 75, 3);
			break;

		case 7:
			g.drawImage(MainCanvas.image123[1][22], canvas.ScreenW / 2, y + 75, 3);
			break;

		case 8:
			g.drawImage(MainCanvas.image123[1][26], canvas.ScreenW / 2, y + 75, 3);
			break;

		case 9:
			g.drawImage(MainCanvas.image123[1][numsize + 33], canvas.ScreenW / 2, y + 75, 3);
			if (MainCanvas.gameCount % 10 == 0) {
				// numsize cycles 0–8, moving once every 10 frames, so page 9 shows images 33 to 41
				// in turn.
				numsize = (numsize + 1) % 9;
			}
			break;

		case 10:
			g.drawImage(MainCanvas.image123[1][53], canvas.ScreenW / 2, y + 75, 3);

			// Page 10 stacks two images, the second 1 px higher.
			g.drawImage(MainCanvas.image123[1][27], canvas.ScreenW / 2, y+74, 3);

			break;

		case 11:
			g.drawImage(MainCanvas.image123[1][28], canvas.ScreenW / 2, y + 75, 3);
			break;
		}

	}

	/**
	 * Black screen with a bottom-centred picture, a centred banner and two copies of image
	 * winIndex+2.
	 */
	@Override
	public void gameGowin(Graphics g) {

		g.setColor(0);
		g.fillRect(0, 0, canvas.ScreenW, canvas.ScreenH);
		g.drawImage(canvas.WinImg[1], canvas.ScreenW / 2, canvas.ScreenH, Graphics.BOTTOM | Graphics.HCENTER);
		int scw = canvas.ScreenW / 2 - 120;
		g.drawImage(canvas.WinImg[0], canvas.ScreenW / 2, 20, Graphics.HCENTER | Graphics.TOP);
		g.drawImage(canvas.WinImg[canvas.winIndex + 2], scw + 25, 50, 0);
		g.drawImage(canvas.WinImg[canvas.winIndex + 2], scw + 155, 120, 0);

		g.drawImage(MainCanvas.image123[3][17], 4, canvas.ScreenH - 4, 36);
	}

	/**
	 * Cutscene built up in stages as cartoonState rises, with vertical text drawn over it.
	 */
	@Override
	public void gameCartoon(Graphics g) {

		g.setColor(0);
		g.fillRect(0, 0, canvas.ScreenW, canvas.ScreenH);
		// leftx and topy are the origin of the centred alp_W × alp_H picture.
		leftx = canvas.ScreenW / 2 - canvas.alp_W / 2;

		topy = (canvas.ScreenH - canvas.alp_H) / 2;

		// When maxImgId is 0, image 11 fills the picture area. Otherwise image 0 is
		// bottom-centred.
		if (canvas.maxImgId == 0) {
			g.drawImage(canvas.cartoonImg[11], leftx, topy, 0);
		} else {
			g.drawImage(canvas.cartoonImg[0], canvas.ScreenW / 2, canvas.ScreenH, Graphics.BOTTOM | Graphics.HCENTER);

		}
		// Below state 13, each threshold adds a group: 2, 4, 6, 8, then 10. Values 1–3 in tmFour
		// for a group add up to three extra pieces to it.
		if (canvas.cartoonState < 13) {

			if (canvas.cartoonState >= 2) {
				g.drawImage(canvas.cartoonImg[1], leftx + 103, topy + 200, 3);
			}
			if (canvas.cartoonState >= 4) {
				g.drawImage(canvas.cartoonImg[3], leftx + 80 - 3, topy + 109 + 3, 3);
				if (canvas.tmFour[canvas.tmFID] >= 1) {
					g.drawImage(canvas.cartoonImg[5], leftx + 64, topy + 84, 3);

				}
				if (canvas.tmFour[canvas.tmFID] >= 2) {
					g.drawImage(canvas.cartoonImg[6], leftx + 54, topy + 73, 3);
				}
				if (canvas.tmFour[canvas.tmFID] >= 3) {
					g.drawImage(canvas.cartoonImg[8], leftx + 33, topy + 59, 3);
				}
			}
			if (canvas.cartoonState >= 6) {
				g.drawImage(canvas.cartoonImg[10], leftx + 145, topy + 75, 3);
				if (canvas.tmFour[canvas.tmsID] >= 1) {
					g.drawImage(canvas.cartoonImg[5], leftx + 158, topy + 52, 3);
				}
				if (canvas.tmFour[canvas.tmsID] >= 2) {
					g.drawImage(canvas.cartoonImg[6], leftx + 167, topy + 41, 3);
				}

				if (canvas.tmFour[canvas.tmsID] >= 3) {
					g.drawImage(canvas.cartoonImg[9], leftx + 188, topy + 19, 3);
				}

			}
			if (canvas.cartoonState >= 8) {

				g.drawImage(canvas.cartoonImg[4], leftx + 109, topy + 295, 3);
				if (canvas.tmFour[canvas.tmsTID] >= 1) {
					g.drawImage(canvas.cartoonImg[5], leftx + 135, topy + 278, 3);

				}
				if (canvas.tmFour[canvas.tmsTID] >= 2) {
					g.drawImage(canvas.cartoonImg[6], leftx + 148, topy + 263, 3);
				}
				if (canvas.tmFour[canvas.tmsTID] >= 3) {
					g.drawImage(canvas.cartoonImg[7], leftx + 170, topy + 245, 3);
				}

			}

			if (canvas.cartoonState >= 10) {
				g.drawImage(canvas.cartoonImg[canvas.Yindex + 12], leftx + 14, topy + 220, 0);
				Tools.hConvert(g, canvas.cartoonImg[2], leftx + 9, topy + 235, 0);

			}
			// Draws the ARGB array fore over the picture with alpha blending. It uses scanlength
			// alp_W, so fore must hold alp_W·alp_H values.
			g.drawRGB(canvas.fore, 0, canvas.alp_W, leftx, topy, canvas.alp_W, canvas.alp_H, true);

		}

		// Text is set in vertical columns from the right. Below state 12 a column holds 15
		// characters, one fontW apart: i=17 falls in column 1, row 2. From state 12 the screen is
		// dimmed by alphaValue[maxNum] and a column holds 8 characters, two fontW apart.
		if (canvas.cartoonState < 12) {
			if (canvas.cartoonStr != null) {

				for (int i = 0; i < canvas.cartMax; i++) {
					drawGroovyText(g, canvas.cartoonStr[i], canvas.ScreenW - 40 - (i / 15) * Tools.fontW, 0 + (i % 15) * Tools.fontH + 40,
							Graphics.LEFT | Graphics.TOP, 0, 0xffffff, Tools.Str_SMALL);

				}
			}
		} else {
			Tools.drawAlphe(g, 0, 0, canvas.ScreenW, canvas.ScreenH, Tools.alphaValue[canvas.maxNum]);
			if (canvas.cartoonStr != null) {

				for (int i = 0; i < canvas.cartMax; i++) {
					drawGroovyText(g, canvas.cartoonStr[i], canvas.ScreenW - 40 - (i / 8) * (Tools.fontW * 2), 0 + (i % 8) * Tools.fontH + 40,
							Graphics.LEFT | Graphics.TOP, 0, 0xffffff, Tools.Str_SMALL);

				}
			}
		}

		g.drawImage(MainCanvas.image123[3][19], canvas.ScreenW - 4, canvas.ScreenH - 4, 40);
	}

	/**
	 * Score-upload screen. upJiFenState 0, 3 and 4 show the scrolling text; 1 shows an uploading
	 * notice and 2 a failure with retry. Each state sets its own corner labels.
	 */
	@Override
	public void gameUpJiFen(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, canvas.ScreenW, canvas.ScreenH);
		g.setFont(Tools.Str_SMALL);
		if (canvas.upJiFenState == 0) {
			drawUpJiFenStr(g, canvas.upJiFenStr);
			drawString(g, "返回", 0xffffff, 0x666666, canvas.ScreenW - 5, canvas.ScreenH - 5, Graphics.RIGHT | Graphics.BOTTOM);
			drawString(g, "上传", 0xffffff, 0x666666, 5, canvas.ScreenH - 5, Graphics.LEFT | Graphics.BOTTOM);
		} else if (canvas.upJiFenState == 1) {
			drawString(g, "上传中，", 0xffffff, 0x666666, canvas.ScreenW >> 1, (canvas.ScreenH >> 1) - Tools.fontH - 2, Graphics.TOP | Graphics.HCENTER);
			drawString(g, "请稍后…", 0xffffff, 0x666666, canvas.ScreenW >> 1, (canvas.ScreenH >> 1), Graphics.TOP | Graphics.HCENTER);
			drawString(g, "取消", 0xffffff, 0x666666, canvas.ScreenW - 5, canvas.ScreenH - 5, Graphics.RIGHT | Graphics.BOTTOM);
		} else if (canvas.upJiFenState == 2) {
			drawString(g, "上传积分失败，", 0xffffff, 0x666666, canvas.ScreenW >> 1, (canvas.ScreenH / 2) - (Tools.fontH + 4), Graphics.TOP
					| Graphics.HCENTER);
			drawString(g, "按[ 重试 ]键", 0xffffff, 0x666666, canvas.ScreenW >> 1, (canvas.ScreenH / 2), Graphics.TOP | Graphics.HCENTER);
			drawString(g, "重新上传。", 0xffffff, 0x666666, canvas.ScreenW >> 1, (canvas.ScreenH / 2) + Tools.fontH + 4, Graphics.TOP | Graphics.HCENTER);
			drawString(g, "返回", 0xffffff, 0x666666, canvas.ScreenW - 5, canvas.ScreenH - 5, Graphics.RIGHT | Graphics.BOTTOM);
			drawString(g, "重试", 0xffffff, 0x666666, 5, canvas.ScreenH - 5, Graphics.LEFT | Graphics.BOTTOM);
		} else if (canvas.upJiFenState == 3) {
			drawUpJiFenStr(g, canvas.upJiFenStr);
			drawString(g, "返回", 0xffffff, 0x666666, canvas.ScreenW - 5, canvas.ScreenH - 5, Graphics.RIGHT | Graphics.BOTTOM);
			drawString(g, "QQ联网社区", 0xffffff, 0x666666, 5, canvas.ScreenH - 5, Graphics.LEFT | Graphics.BOTTOM);
		} else if (canvas.upJiFenState == 4) {
			drawString(g, "继续游戏", 0xffffff, 0x666666, canvas.ScreenW - 5, canvas.ScreenH - 5, Graphics.RIGHT | Graphics.BOTTOM);
			drawString(g, "回主菜单", 0xffffff, 0x666666, 5, canvas.ScreenH - 5, Graphics.LEFT | Graphics.BOTTOM);
			drawUpJiFenStr(g, canvas.upJiFenStr);
		}

	}

	/**
	 * Lays out lines of fontH spacing in an area ScreenH-80 tall. On a 360 px screen this is 280
	 * px, starting at y=40.
	 */
	void drawUpJiFenStr(Graphics g, String[] str) {
		spacew = Tools.fontH;
		h = canvas.ScreenH - 80;
		topy = (canvas.ScreenH - h) >> 1;
		// scroll the text upwards when it does not fit
		if (str.length * spacew > h) {
			// The text starts at, or is clamped to, topy+h+4, just below the area. It rises 2 px
			// per frame and restarts there once its last line passes 10 px above the area top.
			if (canvas.upJiFenTopy > topy - str.length * spacew - 10) {
				if (canvas.upJiFenTopy > topy + h + 4)
					canvas.upJiFenTopy = topy + h + 4;
				else {
					canvas.upJiFenTopy -= 2;
					if (canvas.upJiFenTopy <= topy - str.length * spacew - 10)
						canvas.upJiFenTopy = topy + h + 4;
				}
			}
		} else {
			// Text that fits is centred: 5 lines with fontH 20 give (280-100)/2+40 = 130.
			canvas.upJiFenTopy = (h - str.length * spacew) / 2 + 40;
		}
		// The clip keeps a 34 px margin at the top and bottom.
		g.setClip(0, 34, canvas.ScreenW, canvas.ScreenH - 68);
		for (int i = 0; i < str.length; i++) {
			drawString(g, str[i], 0xffffff, 0x666666, 25, canvas.upJiFenTopy + spacew * i, 0);
		}
		g.setClip(0, 0, canvas.ScreenW, canvas.ScreenH);
	}

	/**
	 * Message screen. Corner labels depend on duanXinState, and states 0 and 6 show theirs only
	 * once isCanSet is true.
	 */
	@Override
	public void gameSMS(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, canvas.ScreenW, canvas.ScreenH);
		g.setFont(Tools.Str_SMALL);
		if (canvas.duanXinState == 0 || canvas.duanXinState == 6) {
			if (canvas.isCanSet) {
                drawString(g, "确定", 0xffffff, 0x666666, 2, canvas.ScreenH - 2, Graphics.LEFT|Graphics.BOTTOM);
                drawString(g, "返回", 0xffffff, 0x666666, canvas.ScreenW - 2, canvas.ScreenH - 2, Graphics.RIGHT|Graphics.BOTTOM);
			}
		}

		else if (canvas.duanXinState == 3 || canvas.duanXinState == 4 || canvas.duanXinState == 8) {
            drawString(g, "是", 0xffffff, 0x666666, 2, canvas.ScreenH - 2, Graphics.LEFT|Graphics.BOTTOM);
            drawString(g, "否", 0xffffff, 0x666666, canvas.ScreenW - 2, canvas.ScreenH - 2, Graphics.RIGHT|Graphics.BOTTOM);
		}

		else if (canvas.duanXinState == 2) {
			drawString(g, "返回", 0xffffff, 0x666666, canvas.ScreenW - 2, canvas.ScreenH - 2, Graphics.RIGHT|Graphics.BOTTOM);
		} else if (canvas.duanXinState == 5) {
			drawString(g, "重试", 0xffffff, 0x666666, 2, canvas.ScreenH - 2, Graphics.LEFT|Graphics.BOTTOM);
			drawString(g, "返回", 0xffffff, 0x666666, canvas.ScreenW - 2, canvas.ScreenH - 2, Graphics.RIGHT|Graphics.BOTTOM);
		}
		// The text area starts 10 px down and leaves room at the bottom for the label row. Lines
		// are fontH+10 apart.
		h = canvas.ScreenH - 10 - 5 - Tools.fontH;
		topy = 10;
		spaceh = Tools.fontH + 10;
		g.setClip(0, topy, canvas.ScreenW, h);
		// Text that fits, with 4 px slack, is centred and enables the labels at once.
		if (canvas.duanxinStr.hang * spaceh + 4 <= h) {
			canvas.duanXinStrTopY = topy + (h - canvas.duanxinStr.hang * spaceh) / 2;
			canvas.isCanSet = true;
		} else {
			// Longer text scrolls up 2 px per frame and wraps to the area bottom after leaving the
			// top. isCanSet turns on once the text's bottom has risen above the area's bottom.
			// With 20 lines, spaceh 30, topy 10 and h 300, that happens when topY < -290.
			canvas.duanXinStrTopY -= 2;
			if (canvas.duanXinStrTopY < topy - canvas.duanxinStr.hang * spaceh)
				canvas.duanXinStrTopY = topy + h;
			else if (canvas.duanXinStrTopY > topy + h)
				canvas.duanXinStrTopY = topy + h;
			if (canvas.duanXinStrTopY < topy - canvas.duanxinStr.hang * spaceh + h)
				canvas.isCanSet = true;
		}
		if(canvas.duanXinState==0){
			// The area top and height are passed along with the scrolled y and the line spacing.
			canvas.duanxinStr.drawRect(g, canvas.ScreenW >> 1, canvas.duanXinStrTopY, spaceh, topy, h, Graphics.TOP | Graphics.HCENTER);
		}else{
			canvas.duanxinStr.drawRect(g, canvas.ScreenW >> 1, canvas.duanXinStrTopY, spaceh, topy, h, Graphics.TOP | Graphics.HCENTER);
		}
	}
}
