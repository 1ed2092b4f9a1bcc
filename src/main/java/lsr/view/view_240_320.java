/*
 * Renders the game's screens for one fixed layout: logo, title and main menu, level select,
 * loading bar, play field with HUD, dialogs, pause and exit prompts, win panels, cut-scenes,
 * tutorial pages, and the score-upload and SMS screens. Each draw method reads its state from the
 * shared MainCanvas, such as menu indices, scroll offsets, the frame counter gameCount and the
 * image tables in MainCanvas.image123. Several methods write layout values back to the canvas,
 * such as menuTopY, showMenuNum, showJiFenNum, jiFenX/jiFenY and the scroll positions. The
 * constructor must run before any drawing because it sets the canvas menu geometry. A few methods
 * step animation counters on every call, so they expect to be called once per frame.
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

public class view_240_320 implements view{

    /**
     * Main-menu entry ids numbered 0 to 5 in menu order; the drawing code below compares canvas
     * states against literal numbers.
     */
    public final byte G_start = 0;// 开始游戏
    public final byte G_rank = 1;// 积分排行
    public final byte G_set = 2;// 游戏设置
    public final byte G_help = 3;// 游戏帮助
    public final byte G_about = 4;// 关于我们
    public final byte G_exit = 5;// 退出游戏

    /**
     * Source of screen size, game state, text and image tables, and the target for layout values
     * written back by the constructor and several draw methods.
     */
    MainCanvas canvas;

    /**
     * Scratch layout values shared by several methods; h is set by the constructor, the ranking
     * list, the upload text and the SMS screen, so its value only holds inside the method that
     * just set it.
     */
    int leftx;
    int topy;
    int spaceh;
    int spacew;
    int h;
    int w;

    /**
     * Computes the main-menu geometry on the canvas; this must happen before drawMenu runs,
     * because drawMenu and the canvas menu scrolling rely on menuTopY, menuSpace and showMenuNum.
     */
    public view_240_320(MainCanvas mCanvas) {
        this.canvas = mCanvas;

        canvas.menuTopY = 135;
        h = canvas.ScreenH - canvas.menuTopY - 36;
        canvas.menuSpace = 22;
        canvas.showMenuNum = h / canvas.menuSpace;
        // Centres the visible rows in the space left below y 135 and above the bottom 36 px. For a
        // ScreenH of 320: h = 149, showMenuNum = 149/22 = 6, and menuTopY = 135 + (149 - 5*22 -
        // 18)/2 + 9 = 135 + 10 + 9 = 154, which is the centre of the first row.
        canvas.menuTopY += (h - (canvas.showMenuNum - 1) * canvas.menuSpace - 18) / 2 + 9;

        // Text box size used by drawWrapString for the help and about pages, both in the main menu
        // and in the in-game submenu.
        canvas.helpW = 150;
        canvas.helpH = 110;

        // Centre of the top-left cell of the level-select grid drawn by drawselect.
        canvas.selectX = 43;
        canvas.selectY = 110;

    }

    /**
     * 提示
     *
     * @param g
     */
    public void drawsound(Graphics g) {
        String tempS = "要打开音效吗";
        g.setColor(0xffffff);
        g.setFont(Tools.Str_MEDIUM);
        // The prompt is centred 30 px above mid-screen. The soft-key labels below use anchor 0
        // (top-left), so their tops sit 20 px above the bottom edge.
        drawGroovyText(g, tempS, canvas.ScreenW / 2, canvas.ScreenH / 2 - 30, Graphics.HCENTER | Graphics.TOP, 0x000000, 0xffffff, Tools.Str_SMALL);
        // 软提示
        String[] str = {
            "打开", "关闭"
        };
        drawGroovyText(g, str[0], 3, canvas.ScreenH - 20, 0, 0x000000, 0xffffff, Tools.Str_SMALL);
        // The right label's x is chosen so its right edge meets the screen edge, measured with the
        // medium font's string width.
        drawGroovyText(g, str[1], canvas.ScreenW - Tools.Str_MEDIUM.stringWidth(str[1]), canvas.ScreenH - 20, 0, 0x000000, 0xffffff, Tools.Str_SMALL);
    }


    /**
     * 文字
     *
     * @param g
     * @param str
     * @param x
     * @param y
     * @param gar
     * @param ground_color
     * @param font_color
     * @param font
     */
    public void drawGroovyText(Graphics g, String str, int x, int y, int gar, int ground_color, int font_color, Font font) {
        // Outlines the text by drawing it four times in ground_color, offset one pixel right,
        // down, left and up, then once in font_color on top. All five passes use the font set
        // here, and the graphics colour is left as font_color afterwards.
        g.setFont(font);
        g.setColor(ground_color);
        g.drawString(str, x + 1, y, gar);
        g.drawString(str, x, y + 1, gar);
        g.drawString(str, x - 1, y, gar);
        g.drawString(str, x, y - 1, gar);
        g.setColor(font_color);
        g.drawString(str, x, y, gar);
    }

    /**
     * 场景
     *
     * @param g
     * @param mapsc
     * @param mx
     * @param my
     * @param l
     * @param r
     */
    public void scene_paint(Graphics g, Image mapsc, int mx, int my, int l, int r) {
        //背景
        for (int i = 0; i < l; i++) {
            // Tiles the image l rows by r columns from (mx, my+5). For example, a 60x40 tile with
            // l=2 and r=4 covers 240x80 pixels. mx and my are the camera offset, so the tiles
            // scroll with the play field.
            for (int j = 0; j < r; j++) {
                g.drawImage(mapsc, mapsc.getWidth() * j + mx, mapsc.getHeight() * i + my + 5, 0);
            }
        }


    }

    /**
     * 游戏过程
     *
     * @param g
     * @param t
     * @param mx
     * @param my
     */
    public void drawGame(Graphics g, Vector t, int mx, int my) {

        // With no background tile loaded, the field is filled with a solid teal; the extra pixel
        // on width and height makes the fill reach the last column and row.
        if (canvas.mapsc == null) {
            g.setColor(0x2c6e7c);
            g.fillRect(0, 0, canvas.ScreenW + 1, canvas.ScreenH + 1);
        } else {
            scene_paint(g, canvas.mapsc, mx, my, canvas.l, canvas.r);
        }

        int i;
        // Blocks in the second layer of kuai are painted before the sprites so that sprites appear
        // above them. Both null checks cover frames where no block layer is loaded yet.
        if (MainCanvas.kuai != null && MainCanvas.kuai[1] != null) {
            for (i = 0; i < MainCanvas.kuai[1].size(); i++) {
                ((Block) MainCanvas.kuai[1].elementAt(i)).Paint(g, mx, my, 0);
            }
        }
        // systemX ends as the systemX of the last sprite in t whose type is 0, or 0 if there is
        // none. It is passed to RunUI to shift the pause soft-key.
        int systemX = 0;
        for (i = 0; i < t.size(); i++) {
            Sprite s = (Sprite) t.elementAt(i);
            // Each sprite also receives its own index in t.
            s.Paint(g, mx, my, i);
            if (s.type == 0) {
                systemX = s.systemX;
            }
        }

        // Explosion effects are painted after the sprites and before the HUD, so they cover
        // characters but not the top bar.
        int s_size = MainCanvas.bl_show.size();
        if (s_size > 0) {
            for (i = 0; i < s_size; i++) {
                ((blast) MainCanvas.bl_show.elementAt(i)).paint(g, mx, my);
            }
        }

        //UI
        RunUI(g, systemX, 0);

        // While stop_back is positive, the whole screen is dimmed with the alpha level chosen by
        // stop_Id. The main character is then painted again above the dimmed layer so it stays
        // visible.
        if (canvas.stop_back > 0) {
            Tools.drawAlphe(g, 0, 0, canvas.ScreenW, canvas.ScreenH, Tools.alphaValue[canvas.stop_Id]);
            MainCanvas.mainNiu.Paint(g, mx, my, 0);
        }
    }


    /**
     * Draws the HUD: a translucent 20 px top strip with the score on the right and the level on
     * the left, the remaining time at the bottom centre, the pause soft-key in game state 4, and
     * the small character portrait. x and y move only the pause key.
     */
    public void RunUI(Graphics g, int x, int y) {

        //顶部
        drawDialogBox2(g, 0, 0, canvas.ScreenW, 20, 7);
        g.drawImage(MainCanvas.image123[2][21], canvas.ScreenW - 70, 4, 0);//分数
        // chor 1 draws five digits with leading zeros, so a curSc of 1234 appears as 01234; scores
        // of 100000 or more draw no digits.
        drawnumber(g, MainCanvas.image123[14], MainCanvas.curSc, canvas.ScreenW - 30, 6, 1);
        g.drawImage(MainCanvas.image123[2][20], 2, 4, 0);// 级数
        // chor 2 draws two digits, so level numbers of 100 and above show no digits.
        drawnumber(g, MainCanvas.image123[14], canvas.NO, 15, 6, 2);

        //底部
        drawnumber(g, MainCanvas.image123[4], MainCanvas.curTime, canvas.ScreenW / 2 - 5, canvas.ScreenH - 15, 3);
        // The time uses chor 3, which draws three digits for values under 1000; the clock icon
        // sits to the left of the centre.
        g.drawImage(MainCanvas.image123[2][24], canvas.ScreenW / 2 - 16, canvas.ScreenH - 16, 0);// 时间


        // 系统提示
		if(canvas.gamestate == 4){
			systemButton(g, x, y);
		}
        //小主角
        smallMain(g);

    }

    /**
     * Draws the portrait in the bottom-left corner and a status icon above it. A positive eat_type
     * result et selects image et+7 from table 2, and anything else selects image 7; for example,
     * et=2 shows image 9.
     */
    public void smallMain(Graphics g) {

		g.drawImage(MainCanvas.image123[2][6], 3, canvas.ScreenH - 23, 0);// 小主角
		int et = canvas.eat_type();
		if (et > 0) { 
			g.drawImage(MainCanvas.image123[2][et+7], 5, canvas.ScreenH - 43, 0);
		}else{
			g.drawImage(MainCanvas.image123[2][7], 5, canvas.ScreenH - 43, 0);
		}
    }


    /**
     * 菜单框
     *
     * @param g
     * @param x
     * @param y
     * @param w
     * @param h
     * @param num
     */
    public static void drawDialogBox2(Graphics g, int x, int y, int w, int h, int num) {
        // num 0 paints an opaque black box. Any other num paints a translucent box using
        // Tools.alphaValue[num], so num must be a valid index into that table. Width and height
        // are increased by one so the box also covers its right and bottom edges.
        if (num == 0) {
            g.setColor(0x000000);
            g.fillRect(x, y, w + 1, h + 1);
        } else {
            Tools.drawAlphe(g, x, y, w + 1, h + 1, Tools.alphaValue[num]);
        }
    }

    /**
     * 加载
     *
     * @param g
     */
    public void drawLoad(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, canvas.ScreenW, canvas.ScreenH);
        // temp is the filled width of the bar, (ScreenW-70)*loadingNum/100+20. With ScreenW 240
        // and loadingNum 50 this is 170*50/100+20 = 105. Multiplying before dividing keeps small
        // percentages from truncating to zero.
        final int temp = (canvas.ScreenW - 70) * canvas.loadingNum / 100 + 20;
        // Loading text lines are stacked from y 40, each one font height plus 2 px below the last.
        if (canvas.loadString != null) {
            for (int i = 0; i < canvas.loadString.length; i++) {
                drawGroovyText(g, canvas.loadString[i], canvas.ScreenW / 2, (Tools.fontH + 2) * i + 40, Graphics.HCENTER | Graphics.TOP, 0x000000, 0xffffff, Tools.Str_SMALL);
            }
        }
        // The clip is temp px wide from x 20 and cuts off the part of the last 15 px tile that
        // runs past the progress; temp/15 tiles are laid from x 15, so 105 gives 7 tiles. The clip
        // is reset before the frame is drawn so the frame is not cut.
        g.setClip(20, canvas.ScreenH - 44, temp, 40);
        for (int i = 0; i < temp / 15; i++) { // 滚动条
            g.drawImage(MainCanvas.image123[3][15], i * 15 + 15, canvas.ScreenH - 44, 0);
        }
        g.setClip(0, 0, canvas.ScreenW, canvas.ScreenH);
        // The frame is drawn last so it overlaps the ends of the bar tiles.
        Tools.PaintKuang(g, MainCanvas.image123[3], 15, canvas.ScreenH - 60, canvas.ScreenW - 30, 40, 11, false);// 框
    }

    /**
     * 菜单
     *
     * @param g
     * @param menu
     * @param wz
     * @param name
     * @param sc
     */
    public void drawMenu(Graphics g, Image[] menu, Image[] wz, String[] name, int[] sc) {
        // menuState 11 is the online ranking screen drawn on plain black; every other state draws
        // the title artwork and then a panel chosen by menuState.
        if (canvas.menuState == 11) { 
            // 背景
            g.setColor(0x000000);
            g.fillRect(0, 0, canvas.ScreenW, canvas.ScreenH);
            // 显示积分排行
            g.setFont(Tools.Str_SMALL);
            // A null jiFenStr shows the connecting message, an empty array shows the no-players
            // text, and a first cell equal to the error string shows the connection-failure text.
            if (canvas.jiFenStr == null) {
                drawString(g, "连接中，请稍后……", 0xffffff, 0x666666, canvas.ScreenW / 2, canvas.ScreenH / 2 - Tools.fontH / 2, Graphics.HCENTER | Graphics.TOP);
            } else {
                if (canvas.jiFenStr.length == 0) {
                    drawString(g, "目前没有玩家", 0xffffff, 0x666666, canvas.ScreenW / 2, canvas.ScreenH / 2 - 2, Graphics.BOTTOM | Graphics.HCENTER);
                    drawString(g, "进入积分榜", 0xffffff, 0x666666, canvas.ScreenW / 2, canvas.ScreenH / 2 + 2, Graphics.TOP | Graphics.HCENTER);
                    drawString(g, "QQ联网社区", 0xffffff,0x666666, 2, canvas.ScreenH - 2, Graphics.BOTTOM | Graphics.LEFT);
                } else {
                    if (!canvas.jiFenStr[0][0].equals("读取数据错误")) {
                        // The table is centred using jiFenW. Column x positions come from
                        // canvas.pointx, so pointx needs an entry for every header and every cell
                        // index used in a row.
                        leftx = (canvas.ScreenW - canvas.jiFenW) / 2;
                        topy = 20;
                        drawString(g, "积分榜单", 0xffff00,0x666600, leftx + canvas.jiFenW / 2, topy, Graphics.HCENTER | Graphics.TOP);
                        topy += Tools.fontH + 4;
                        g.setColor(0x808080);
                        g.fillRect(0, topy - 2, canvas.ScreenW, Tools.fontH + 4);
                        int i;
                        //显示标头
                        for (i = 0; i < canvas.jiFenNameStr.length; i++) {
                            drawString(g, canvas.jiFenNameStr[i], 0xffffff,0x666666, canvas.pointx[i], topy, Graphics.HCENTER | Graphics.TOP);
                        }
                        spaceh = Tools.fontH + 2;
                        topy += 2 * spaceh;
                        // h is the height left for rows below the header and above the bottom
                        // labels. showJiFenNum = h/spaceh is capped at the entry count, and half
                        // the spare height is added to topy to centre the rows. For example, with
                        // h 200 and spaceh 14, 14 rows fit; with 5 entries it shows 5 and moves
                        // them down (200-70)/2 = 65 px.
                        h = canvas.ScreenH - topy - (Tools.fontH + 2) - 15;
                        canvas.showJiFenNum = h / spaceh;
                        if (canvas.showJiFenNum > canvas.jiFenStr.length) {
                            canvas.showJiFenNum = canvas.jiFenStr.length;
                        }
                        topy += ((h - spaceh * canvas.showJiFenNum) / 2);
                        //显示
                        for (i = -canvas.jiFenTopNum; i < canvas.jiFenStr.length && i < -canvas.jiFenTopNum + canvas.showJiFenNum; i++) {
                            for (int j = 0; j < canvas.jiFenStr[i].length; j++) {
                                // Column 1 is drawn in red; all other columns are white.
                                if (j == 1) {
                                    drawString(g, canvas.jiFenStr[i][j], 0xff0000,0x660000, canvas.pointx[j], topy + (canvas.jiFenTopNum + i) * spaceh, Graphics.HCENTER | Graphics.TOP);
                                } else {
                                    drawString(g, canvas.jiFenStr[i][j], 0xffffff,0x666666, canvas.pointx[j], topy + (canvas.jiFenTopNum + i) * spaceh, Graphics.HCENTER | Graphics.TOP);
                                }
                            }
                        }
                        //三角
                        canvas.jiFenX = canvas.ScreenW / 2;
                        // jiFenX and jiFenY are written back to the canvas as the position just
                        // below the last visible row, where the down arrow goes.
                        canvas.jiFenY = topy + canvas.showJiFenNum * spaceh;
                        // Arrows appear only when there are more entries than visible rows: the up
                        // arrow while scrolled away from the first entry, and the down arrow while
                        // the first visible index plus the row count is below the entry count.
                        if (canvas.showJiFenNum < canvas.jiFenStr.length) {
                            if (canvas.jiFenTopNum != 0) {
                                g.drawImage(MainCanvas.image123[3][14], canvas.jiFenX, topy - 2, Graphics.HCENTER | Graphics.BOTTOM);
                            }
                            if (canvas.showJiFenNum - canvas.jiFenTopNum < canvas.jiFenStr.length) {
                                g.drawImage(MainCanvas.image123[3][12], canvas.jiFenX, canvas.jiFenY, Graphics.HCENTER | Graphics.TOP);
                            }
                        }
                        drawString(g, "QQ联网社区", 0xffff00,0x666600, 2, canvas.ScreenH - 2, Graphics.BOTTOM | Graphics.LEFT);
                    } else {
                        drawString(g, "连接服务器失败", 0xffffff,0x666666, canvas.ScreenW / 2, canvas.ScreenH / 2 - Tools.fontH / 2, Graphics.HCENTER | Graphics.TOP);
                    }
                }
            }
            drawString(g, "返回", 0xffff00,0x666600, canvas.ScreenW - 2, canvas.ScreenH - 2, Graphics.BOTTOM | Graphics.RIGHT);
        } else {
            // 大背景
            int menux = canvas.ScreenW / 2 - 120;
            // menux is the left edge of a 240 px wide layout centred on the screen; for ScreenW
            // 240 it is 0, and the fixed offsets below are measured from it.
            g.drawImage(menu[0], canvas.ScreenW / 2, canvas.ScreenH / 2, Graphics.VCENTER | Graphics.HCENTER);
            // 大主题
            g.drawImage(menu[4], menux + 140, 10, 0);
            // Title images are drawn before the frame so the frame lies on top of them.
            g.drawImage(menu[1], menux + 30, 110, 0);
            // 终端
            Tools.PaintKuang(g, MainCanvas.image123[3], (canvas.ScreenW - 196) >> 1, 100, 196, 200, 2, false);
			// 起
			g.drawImage(menu[3], menux + 142 + menu[4].getWidth() / 2, menu[4].getHeight() / 2 + 13, Graphics.VCENTER | Graphics.HCENTER);
			// The main list (state 0) adds menu[6] and menu[2] at the top; sub-screens instead
			// draw menu[4] near the left edge and pass menu[3] through Tools.hConvert.
			if (canvas.menuState == 0) {
				g.drawImage(menu[6], menux + 0, 0, 0);	
				// 八卦				
				g.drawImage(menu[2], menux + 48, 44, Graphics.VCENTER | Graphics.HCENTER);
			}else{
				g.drawImage(menu[4], menux + 12, 10, 0);	
				Tools.hConvert(g, menu[3], menux + 14, 25, 0);
			}           
            switch (canvas.menuState) {
                case 0: {

                    // The highlight image menu[5] is centred on the selected row, whose offset
                    // from menuTopY is (menuSelect - menuTopNum) * menuSpace.
                    g.drawImage(menu[5], canvas.ScreenW / 2, canvas.menuTopY + (canvas.menuSelect - canvas.menuTopNum) * canvas.menuSpace, Graphics.VCENTER | Graphics.HCENTER);
                    int i, bottomY;
                    // At most showMenuNum entries are shown, starting at menuTopNum.
                    // menuIndexArray maps each position to a label image, and the selected label
                    // is taken 13 entries later in wz; for example, id 2 uses wz[2], or wz[15]
                    // when selected.
                    for (i = canvas.menuTopNum; i < canvas.menuIndexArray.length && i < canvas.menuTopNum + canvas.showMenuNum; i++) {
                        if (canvas.menuSelect == i) {
                            g.drawImage(wz[canvas.menuIndexArray[i] + 13], canvas.ScreenW / 2, canvas.menuTopY + (i - canvas.menuTopNum) * canvas.menuSpace, Graphics.VCENTER | Graphics.HCENTER);
                        } else {
                            g.drawImage(wz[canvas.menuIndexArray[i]], canvas.ScreenW / 2, canvas.menuTopY + (i - canvas.menuTopNum) * canvas.menuSpace, Graphics.VCENTER | Graphics.HCENTER);
                        }
                    }
                    if (canvas.menuTopNum > 0) {
                        // Scroll arrows bob by one pixel because gameCount % 4 < 2 adds 1 on two
                        // frames out of every four. The up arrow shows while entries are hidden
                        // above the window.
                        g.drawImage(MainCanvas.image123[3][14], canvas.ScreenW >> 1, canvas.menuTopY - 11 - (MainCanvas.gameCount % 4 < 2 ? 1 : 0), Graphics.HCENTER | Graphics.BOTTOM);
                    }
                    // The down arrow shows while entries remain past the visible window; bottomY
                    // is 12 px above where the row after the last visible one would be centred.
                    if (canvas.menuTopNum + canvas.showMenuNum < canvas.menuIndexArray.length) {

                        bottomY = canvas.menuTopY + canvas.showMenuNum * canvas.menuSpace - 12;
                        g.drawImage(MainCanvas.image123[3][12], canvas.ScreenW >> 1, bottomY + (MainCanvas.gameCount % 4 < 2 ? 1 : 0), Graphics.TOP | Graphics.HCENTER);
                    }
                    break;
                }
                case 1: {
                    // 标志
                    g.drawImage(menu[15], canvas.ScreenW / 2, 75, Graphics.VCENTER | Graphics.HCENTER);
                    int i;
                    // Three header images are laid from x 50. The middle one uses a 50 px step and
                    // the others 55, so they land at 50, 100 and 160.
                    for (i = 0; i < 3; i++) {
                        if (i == 1) {
                            g.drawImage(menu[i + 12], 50 + i * 50, 145, 0);
                        } else {
                            g.drawImage(menu[i + 12], 50 + i * 55, 145, 0);
                        }
                    }
                    // Five rows of icon, name and score, each fontH+3 px apart, so name and sc
                    // must each hold at least five entries. Scores are right-aligned at x 180.
                    for (i = 0; i < 5; i++) {
                        g.drawImage(menu[i + 7], 60, 165 + i * (Tools.fontH + 3), 0);
                        drawGroovyText(g, name[i], 80, 161 + (Tools.fontH + 3) * i, 0, 0x000000, 0xffffff, Tools.Str_SMALL);
                        drawGroovyText(g, "" + sc[i], 180, 161 + (Tools.fontH + 3) * i, Graphics.RIGHT | Graphics.TOP, 0x000000, 0xffffff, Tools.Str_SMALL);                    }
                    break;
                }
                case 2: {// 音量 
                    //标志
                    g.drawImage(menu[16], canvas.ScreenW / 2, 75, Graphics.VCENTER | Graphics.HCENTER);
                    //音量
                    g.setColor(0x9a6024);
                    // Volume is shown as up to five rising bars, with soundVol/20 of them filled;
                    // a soundVol of 60 fills three. Each bar is 25 px further right and 10 px
                    // taller than the one before, and the outlines are drawn after the fills.
                    for (int i = 0; i < canvas.soundVol / 20; i++) {
                        g.fillRect(60 + i * 25 + 2, canvas.ScreenH - 110 - i * 10 + 12, 10, i * 10 + 7);
                    }
                    for (int i = 0; i < 5; i++) {
                        g.drawRect(60 + i * 25, canvas.ScreenH - 110 - i * 10 + 10, 13, i * 10 + 10);
                    }
                    break;
                }
                case 3:
                    //标志
                    g.drawImage(menu[17], canvas.ScreenW / 2, 75, Graphics.VCENTER | Graphics.HCENTER);
                    //帮助
                    if (canvas.helpV != null) {
                        g.setColor(0xffffff);
                        g.setFont(Tools.Str_SMALL);
                        //换行显示
                        drawWrapString(g, canvas.helpV[canvas.helpnum], 40, 125, canvas.helpW, canvas.helpH, 0xffffff);
                        // The page indicator shows helpsize+1 of helpZ, so helpsize counts pages
                        // from zero.
                        Tools.drawGroovyText(g, "←" + (canvas.helpsize + 1) + "/" + canvas.helpZ + "→", canvas.ScreenW / 2, canvas.ScreenH - 50, Graphics.HCENTER | Graphics.TOP, 0x000000, 0x00ffff, Tools.Str_SMALL);
                    }
                    break;
                case 4:
                    //标志
                    g.drawImage(menu[18], canvas.ScreenW / 2, 75, Graphics.VCENTER | Graphics.HCENTER);
                    //关于
                    if (canvas.aboutV != null) {
                        g.setColor(0xffffff);
                        g.setFont(Tools.Str_SMALL);
                        //换行显示
                        drawWrapString(g, canvas.aboutV[canvas.aboutnum], 40, 125, canvas.helpW, canvas.helpH, 0xffffff);
                        // The about-page counter is hidden while isPingShen is set.
                        if (!canvas.isPingShen) {
                            Tools.drawGroovyText(g, "←" + (canvas.aboutsize + 1) + "/" + canvas.aboutZ + "→", canvas.ScreenW / 2, canvas.ScreenH - 50, Graphics.HCENTER | Graphics.TOP, 0x000000, 0x00ffff, Tools.Str_SMALL);
                        }
                    }
                    break;
            }
            // 软提示
            if (canvas.menuState != 0) {
                // Each menu sub-screen shows the back soft-key; the main list does not.
                drawButton(g, 1);
            }
        }
    }

    /**
     * Draws a shadowed string: color2 one pixel to the right and one pixel down, then color1 on
     * top. It uses whatever font the caller has already set.
     */
    void drawString(Graphics g,String str,int color1,int color2,int x,int y,int type){
        g.setColor(color2);
        g.drawString(str, x+1, y, type);
        g.drawString(str, x, y+1, type);
        g.setColor(color1);
        g.drawString(str, x, y, type);
    }


    /**
     * 选关背景
     *
     * @param g
     */
    public void drawselect(Graphics g) {
        // The level-select background is dimmed with alpha level 8 before the frame and the grid
        // are drawn.
        g.drawImage(canvas.SelImg[0], 0, 0, 0);// 背景
        Tools.drawAlphe(g, 0, 0, canvas.ScreenW, canvas.ScreenH, Tools.alphaValue[8]);

        int Ye;
        Tools.PaintKuang(g, MainCanvas.image123[3], 0, 60, canvas.ScreenW, canvas.ScreenH - 60, 2, false);// 框

        // The heading image is centred horizontally, with its centre half its height plus 10 px
        // from the top.
        g.drawImage(canvas.SelImg[1], canvas.ScreenW / 2, canvas.SelImg[1].getHeight() / 2 + 10, Graphics.VCENTER | Graphics.HCENTER); // 选字
        // One page holds 25 cells in a 5 by 5 grid, 38 px apart horizontally and 40 px vertically
        // from (selectX, selectY); i%5 gives the column and i/5 the row.
        for (int i = 0; i < 25; i++) { // 25个框
            g.drawImage(MainCanvas.image123[3][1], canvas.selectX + i % 5 * 38, canvas.selectY + i / 5 * 40, Graphics.VCENTER | Graphics.HCENTER);//背景
            // Ye is the zero-based level for this cell on page canvas.Ye, and levels at or beyond
            // rms_NO show a locked image. For example, page 1, cell 3 gives index 28, shown as
            // number 29.
            Ye = i + canvas.Ye * 25;
            if (Ye >= canvas.rms_NO) {
                g.drawImage(MainCanvas.image123[3][9], canvas.selectX + i % 5 * 38, canvas.selectY + i / 5 * 40, Graphics.VCENTER | Graphics.HCENTER);// ？
            } else {
                int num = Ye + 1;
                // The selected level uses digit renderer sz[0] plus neighbour arrows, and the rest
                // use sz[1]. setShuzi is called right before each Paint because each renderer is
                // reused for many cells.
                if (num == canvas.selectNo) {
                    canvas.sz[0].setShuzi(num, canvas.selectX + i % 5 * 38, canvas.selectY + i / 5 * 40);
                    canvas.sz[0].Paint(g);
                    drawDir(g, canvas.selectX + i % 5 * 38, canvas.selectY + i / 5 * 40, num);
                } else { // 数字
                    canvas.sz[1].setShuzi(num, canvas.selectX + i % 5 * 38, canvas.selectY + i / 5 * 40);
                    canvas.sz[1].Paint(g);
                }
            }
        }
        // 软提示
        drawButton(g, 0);
        // Level select shows both soft-keys: type 0 on the left and back on the right.
        drawButton(g, 1);
    }

    /**
     * 方向键
     *
     * @param g
     * @param x
     * @param y
     * @param num
     */
    public void drawDir(Graphics g, int x, int y, int num) {
        // Arrows are placed just outside the cell using the cell image size and the arrow image
        // size. Each arrow is drawn only when the matching canvas check for this level returns 0.
        int w = MainCanvas.image123[3][1].getWidth();
        int h = MainCanvas.image123[3][1].getHeight();
        int cW = MainCanvas.image123[3][12].getWidth();
        int cH = MainCanvas.image123[3][12].getHeight();
        if (canvas.right_show(num) == 0) {
            g.drawImage(MainCanvas.image123[3][11], x + w / 2 + cW / 2, y, Graphics.VCENTER | Graphics.HCENTER);
        }
        if (canvas.down_show(num) == 0) {
            g.drawImage(MainCanvas.image123[3][12], x - cW / 2 + 1, y + h / 2 + 1, 0);
        }
        if (canvas.left_show(num) == 0) {
            g.drawImage(MainCanvas.image123[3][13], x - w / 2 - cW / 2, y, Graphics.VCENTER | Graphics.HCENTER);
        }
        if (canvas.up_show(num) == 0) {
            g.drawImage(MainCanvas.image123[3][14], x - cW / 2 + 1, y - h / 2 - cH, 0);
        }
    }

    /**
     * start
     *
     * @param g
     */
    public void drawLogo(Graphics g) {
        g.setColor(0xff9200);
        g.fillRect(0, 0, canvas.ScreenW, canvas.ScreenH);
        g.drawImage(canvas.logoImg, canvas.ScreenW / 2, canvas.ScreenH / 2, Graphics.VCENTER | Graphics.HCENTER);
        // startTime -1 means the logo has not been painted yet; the first paint records the
        // current time, and later paints leave it unchanged.
        if (canvas.startTime == -1) {
            canvas.startTime = System.currentTimeMillis();
        }
    }

    /**
     * 方向屏
     *
     * @param g
     * @param smenuiMg
     */
    public void drawSmenu(Graphics g, Image[] smenuiMg) {
        // The in-game submenu dims the play field and draws a frame centred vertically; for
        // ScreenH 320, topy is 60 and the frame is 200 px tall.
        Tools.drawAlphe(g, 0, 0, canvas.ScreenW, canvas.ScreenH, Tools.alphaValue[8]);
        topy = (canvas.ScreenH - 200) / 2;
        Tools.PaintKuang(g, MainCanvas.image123[3], 20, topy, canvas.ScreenW - 40, canvas.ScreenH - topy * 2, 2, false);
        // smenuiMg holds normal images in its first half and highlighted images in its second
        // half, with the selection cursor as its last entry. State 2 is the volume panel and state
        // 3 the help text, each headed by the highlighted image of the current entry.
        if (canvas.smenuState == 2) {
            //标志
            g.drawImage(smenuiMg[canvas.SmenuIndex + smenuiMg.length / 2], canvas.ScreenW / 2, topy - 1, Graphics.BOTTOM | Graphics.HCENTER);

            g.setColor(0x9a6024);
            for (int i = 0; i < canvas.soundVol / 20; i++) {
                // Same bar layout as the menu volume panel, placed relative to topy instead of the
                // screen bottom.
                g.fillRect(60 + i * 25 + 2, topy + 115 - i * 10 + 12, 10, i * 10 + 7);
            }
            for (int i = 0; i < 5; i++) {
                g.drawRect(60 + i * 25, topy + 115 - i * 10 + 10, 13, i * 10 + 10);
            }
        } else {
            if (canvas.smenuState == 3) {
                //标志
                g.drawImage(smenuiMg[canvas.SmenuIndex + smenuiMg.length / 2], canvas.ScreenW / 2, topy - 1, Graphics.BOTTOM | Graphics.HCENTER);
                if (canvas.helpV != null) {
                    g.setColor(0xffffff);
                    g.setFont(Tools.Str_SMALL);
                    //换行显示
                    drawWrapString(g, canvas.helpV[canvas.helpnum], 40, topy + 30, canvas.helpW, canvas.helpH, 0xffffff);
                    Tools.drawGroovyText(g, "←" + (canvas.helpsize + 1) + "/" + canvas.helpZ + "→", canvas.ScreenW / 2, topy + 168, Graphics.HCENTER | Graphics.TOP, 0x000000, 0x00ffff, Tools.Str_SMALL);

                }
            } else {
                // Entries are spaced 30 px apart from topy+35. The cursor is drawn first so the
                // label lies on top of it, and subMenuIndexArray supplies only the entry count.
                g.drawImage(smenuiMg[smenuiMg.length - 1], canvas.ScreenW / 2, topy + 35 + canvas.SmenuIndex * 30, Graphics.VCENTER | Graphics.HCENTER);
                for (int i = 0; i < canvas.subMenuIndexArray.length; i++) {
                    if (i == canvas.SmenuIndex) {
                        g.drawImage(smenuiMg[smenuiMg.length / 2 + i], canvas.ScreenW / 2, topy + 35 + i * 30, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        g.drawImage(smenuiMg[i], canvas.ScreenW / 2, topy + 35 + i * 30, Graphics.VCENTER | Graphics.HCENTER);
                    }
                }
            }            
        }
        // 软提示
        drawButton(g, 1);
    }

    /**
     * 顶层UI
     *
     * @param g
     * @param topImg
     * @param cartoon
     */
    public void drawTop(Graphics g, Image[] topImg, short[][] cartoon) {
        //大背景
        g.drawImage(topImg[0], canvas.ScreenW / 2, canvas.ScreenH / 2, Graphics.VCENTER | Graphics.HCENTER);
        //标头
        g.drawImage(topImg[4], canvas.ScreenW / 2 - 120 + 140, cartoon[0][canvas.oneIndex[0]] + 10, 0);
		// 主题
		g.drawImage(topImg[1], canvas.ScreenW / 2 - 120, cartoon[0][canvas.oneIndex[0]], 0);	
        //起
        g.drawImage(topImg[3], canvas.ScreenW / 2 - 120 + 142 + topImg[4].getWidth() / 2, topImg[4].getHeight() / 2 + 13 + cartoon[2][canvas.oneIndex[2]], Graphics.VCENTER | Graphics.HCENTER);
        //八卦
        g.drawImage(topImg[2], canvas.ScreenW / 2 - 120 + 48, cartoon[1][canvas.oneIndex[1]] + 44, Graphics.VCENTER | Graphics.HCENTER);

        // The title parts above are moved by per-frame offsets from the cartoon rows, indexed by
        // canvas.oneIndex. In topstate 2 the screen also asks whether to turn music on, with yes
        // and no labels in the bottom corners.
        if (canvas.topstate == 2) {
            //提示
            g.setFont(Tools.Str_SMALL);
            drawString(g, "是否开启音乐？", 0x000000, 0xffffff, canvas.ScreenW>>1, canvas.ScreenH - 2 - Tools.fontH, Graphics.HCENTER | Graphics.BOTTOM);
            //软提示
            drawString(g, "是", 0x000000, 0xffffff, 2, canvas.ScreenH - 2, Graphics.BOTTOM | Graphics.LEFT);
            drawString(g, "否", 0x000000, 0xffffff, canvas.ScreenW - 2, canvas.ScreenH - 2, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    /**
     * 退出
     *
     * @param g
     */
    public void drawexit(Graphics g) {
        // exitID 6 shows only the message in a small frame with no yes/no labels; any other id
        // dims the screen and shows a larger frame with both choices.
        if (canvas.exitID == 6) {
            Tools.PaintKuang(g, MainCanvas.image123[3], 50, canvas.ScreenH / 2 - 60, canvas.ScreenW - 100, 70, 3, false);

            g.setColor(0xffffff);

            //提示
            g.setFont(Tools.Str_MEDIUM);
            Tools.drawGroovyText(g, canvas.exitS, canvas.ScreenW / 2, canvas.ScreenH / 2 - 40, Graphics.HCENTER | Graphics.TOP, 0x000000, 0xffffff, Tools.Str_SMALL);

        } else {
            Tools.drawAlphe(g, 0, 0, canvas.ScreenW, canvas.ScreenH, Tools.alphaValue[8]);

            Tools.PaintKuang(g, MainCanvas.image123[3], 20, canvas.ScreenH / 2 - 60, canvas.ScreenW - 40, 120, 3, false);

            g.setColor(0xffffff);

            //提示
            g.setFont(Tools.Str_MEDIUM);
            Tools.drawGroovyText(g, canvas.exitS, canvas.ScreenW / 2, canvas.ScreenH / 2 - 40, Graphics.HCENTER | Graphics.TOP, 0x000000, 0xffffff, Tools.Str_SMALL);
            // 软提示
            String[] str = {
                "是", "否"
            };
            // The yes and no labels are bottom-anchored 45 px below mid-screen, 40 px in from each
            // side.
            Tools.drawGroovyText(g, str[0], 40, canvas.ScreenH / 2 + 45, Graphics.BOTTOM | Graphics.LEFT, 0x000000, 0xffffff, Tools.Str_SMALL);
            Tools.drawGroovyText(g, str[1], canvas.ScreenW - 40, canvas.ScreenH / 2 + 45, Graphics.BOTTOM | Graphics.RIGHT, 0x000000, 0xffffff, Tools.Str_SMALL);

        }
    }


    /**
     * 暂停
     *
     * @param g
     */
    public void drawpause(Graphics g) {
        // 系统提示
        String[] pause={"游戏暂停中","请按右软键继续"};


        // The box is sized from the second line's width with about 4 px of padding, and is two
        // text heights plus 6 px tall, centred on the screen.
        Tools.drawDialogBox2(g, canvas.ScreenW / 2 - Tools.Str_SMALL.stringWidth(pause[1]) / 2 - 4, canvas.ScreenH / 2 - Tools.Str_SMALL.getHeight() - 4, Tools.Str_SMALL.stringWidth(pause[1]) + 7,
                Tools.Str_SMALL.getHeight() * 2 + 6, 0);// 背景框
        g.setColor(0xffffff);
        g.setFont(Tools.Str_SMALL);
        g.drawString(pause[0], canvas.ScreenW / 2, canvas.ScreenH / 2 -Tools.Str_SMALL.getHeight(), Graphics.HCENTER | Graphics.TOP); // 提示语
        g.drawString(pause[1], canvas.ScreenW / 2,  canvas.ScreenH / 2+2 , Graphics.HCENTER | Graphics.TOP); // 提示语
    }


    /**
     * 按钮
     *
     * @param g
     * @param type
     */
    public void drawButton(Graphics g, int type) {
        // type 0 draws the left soft-key, and types 1 and 2 draw the right soft-key with different
        // icons. Any other type draws nothing.
        if (type == 0) {
			g.drawImage(MainCanvas.image123[3][8], 0, canvas.ScreenH, Graphics.LEFT | Graphics.BOTTOM);
			g.drawImage(MainCanvas.image123[3][16], 18, canvas.ScreenH - 15, Graphics.HCENTER | Graphics.VCENTER);// 设置	

        } else {
            if (type == 1) {
                g.drawImage(MainCanvas.image123[3][8], canvas.ScreenW, canvas.ScreenH, Graphics.RIGHT | Graphics.BOTTOM);
                g.drawImage(MainCanvas.image123[3][17], canvas.ScreenW - 18, canvas.ScreenH - 15, Graphics.HCENTER | Graphics.VCENTER);// 返回
            } else if (type == 2) {
                //s指示图
                g.drawImage(MainCanvas.image123[3][8], canvas.ScreenW, canvas.ScreenH, Graphics.RIGHT | Graphics.BOTTOM);
                g.drawImage(MainCanvas.image123[3][19], canvas.ScreenW - 18, canvas.ScreenH - 15, Graphics.HCENTER | Graphics.VCENTER);// 上下页
            }
        }
    }

    /**
     * 系统按钮
     *
     * @param g
     */
    public void systemButton(Graphics g, int x, int y) {
        //软提示
        g.drawImage(MainCanvas.image123[3][8], canvas.ScreenW + x, canvas.ScreenH + y, Graphics.RIGHT | Graphics.BOTTOM);
        // Both images are offset by x and y, so the pause key moves by the value drawGame passes
        // in.
        g.drawImage(MainCanvas.image123[3][18], canvas.ScreenW + x - 18, canvas.ScreenH + y - 15, Graphics.HCENTER | Graphics.VCENTER);// 暂停

    }




    /**
     * 对话
     * @param g
     */
    public void drawRun_dialog(Graphics g) {

        // The translucent strip grows with r_id: its top is at ScreenH-(r_id*10+60)-7 and its
        // height is r_id*20+46. For r_id 2 that is a top at ScreenH-87 and a height of 86. Text
        // appears only once r_id reaches 2.
        Tools.drawDialogBox2(g, 0, canvas.ScreenH - (canvas.r_id * 10 + 60) - 1 - 6, canvas.ScreenW,
                canvas.r_id * 20 + 40 + 6, 9);// 背景
        if (canvas.r_id >= 2) {
            DialogPaint(g, canvas.dia_S, 8, canvas.ScreenH - canvas.phone - 6, canvas.ScreenW - 10, canvas.wordH, 0xffe7b9, 0);
        }
    }

    /**
     * 文字
     *
     * @param g
     * @param dia
     * @param x
     * @param y
     * @param width
     * @param height
     * @param color
     * @param time
     */
    public void DialogPaint(Graphics g, String[] dia, int x, int y, int width, int height, int color, int time) {
        // Typewriter reveal: while ispause is non-zero, canvas.max grows by one character per
        // call. When time is non-zero, it grows only on frames where gameCount is a multiple of
        // time, so time 3 reveals one character every third frame.
        if (canvas.ispause != 0 && dia != null) {
            if (time != 0) {
                if (MainCanvas.gameCount % time == 0) {
                    canvas.max++;
                }
            } else {
                canvas.max++;
            }
            // Capping max at the length of line canvas.num keeps the substring below in range once
            // the whole line is shown.
            if (canvas.max > dia[canvas.num].length()) {
                canvas.max = dia[canvas.num].length();
            }
        }
        g.setFont(Tools.Str_SMALL);
        if (dia != null) {
            // Only the first max characters of the current line are drawn, using the fixed colour
            // 0xffe7b9.
            Tools.drawWrapString(g, dia[canvas.num].substring(0, canvas.max), x, y, width, height, 0xffe7b9);
        }

    }

    /**
     * 教学
     *
     * @param g
     * @param mx
     * @param my
     * @param t
     */
    public void drawteach(Graphics g, int mx, int my, Vector t) {
        // The tutorial frame uses the same layer order as drawGame (background, blocks, sprites,
        // explosions) but without the HUD.
        if (canvas.mapsc == null) {
            g.setColor(0x2c6e7c);
            g.fillRect(0, 0, canvas.ScreenW + 1, canvas.ScreenH + 1);
        } else {
            scene_paint(g, canvas.mapsc, mx, my, canvas.l, canvas.r);
        }
        int i;
        if (MainCanvas.kuai != null && MainCanvas.kuai[1] != null) {
            for (i = 0; i < MainCanvas.kuai[1].size(); i++) {
                ((Block) MainCanvas.kuai[1].elementAt(i)).Paint(g, mx, my, 0);
            }
        }
        for (i = 0; i < t.size(); i++) {
            Sprite s = (Sprite) t.elementAt(i);
            s.Paint(g, mx, my, i);


        }
        int s_size = MainCanvas.bl_show.size();
        if (s_size > 0) {
            for (i = 0; i < s_size; i++) {
                ((blast) MainCanvas.bl_show.elementAt(i)).paint(g, mx, my);
            }
        }

        // A hint bubble is drawn above and to the right of the main character when the current
        // tutorial step has a positive value; a negative teachIndex means no step is active.
        if (canvas.teachIndex >= 0 && canvas.teachArray[canvas.teachIndex] > 0) {
            int tx = MainCanvas.mainNiu.x + mx + 20;
            int ty = MainCanvas.mainNiu.y + my - 45;
            drawNumber(g, canvas.teachArray[canvas.teachIndex], tx, ty + 3);
        }


    }
    /**
     * Animation phases kept between frames: temp toggles between 0 and 1 for the hint bubble, and
     * numsize cycles from 0 to 8 for intro page 9.
     */
    int temp = 0;
    int numsize = 0;
    public void drawNumber(Graphics g, int num, int x, int y) {
        // 叹号
        g.drawImage(MainCanvas.image123[2][temp + 22], x, y, Graphics.HCENTER | Graphics.VCENTER);
        // The digit shown is the current tutorial step value. temp picks one of two bubble images
        // and moves the digit 2 px, which makes it bounce.
        g.drawImage(MainCanvas.image123[14][canvas.teachArray[canvas.teachIndex]], x, y - 5 + temp * 2, Graphics.HCENTER | Graphics.VCENTER);
        if (MainCanvas.gameCount % 2 == 0) {
            // temp flips on frames where gameCount is even.
            temp = (temp + 1) % 2;
        }

    }

    /**
     * 通关
     *
     * @param g
     */
    public void gamewin(Graphics g) {
        // offY comes from the canvas slide table at offindex, so the whole panel moves together as
        // offindex changes. State 6 uses a taller panel (y 25, height 280) than other states (y
        // 50, height 230).
        int offY = canvas.offY_win[canvas.offindex];
        int winX = 10;// 平移来的
        int winY = 50;
        int winW = 220;
        int winH = 230;
        int i = winX + winW, maxH = winY + winH;
        int scw = canvas.ScreenW / 2 - 120;
        int offH = MainCanvas.image123[3][10].getHeight();
        int offW = MainCanvas.image123[3][10].getWidth();
        if (canvas.gamestate == 6) {
            winY = 25;
            winH = 280;
            maxH = winY + winH;
        }
        Tools.drawAlphe(g, 0, 0, canvas.ScreenW, canvas.ScreenH, Tools.alphaValue[8]);

        Tools.PaintKuang(g, MainCanvas.image123[3], scw + winX, winY + offY, winW, winH, 0, false);
        MainCanvas.mainNiu.PaintWin(g, canvas.ScreenW / 2, maxH - 40 + offY, 0);// 中间动画
        if (canvas.gamestate == 6) {
            g.drawImage(MainCanvas.image123[13][0], canvas.ScreenW / 2, offY + 60, Graphics.VCENTER | Graphics.HCENTER);// 上“恭喜你
            // 通关了！”
            g.drawImage(MainCanvas.image123[13][canvas.winIndex + 3], canvas.ScreenW / 2, canvas.ScreenH / 2 + offY, Graphics.VCENTER | Graphics.HCENTER);// 彩
            // The stat rows are clipped to the panel so their winArrAY offsets can slide them in
            // from outside it. The clip is restored before the hint and soft-key images are drawn.
            g.setClip(scw + winX + 15, winY + offY, winW, winH);
            g.drawImage(MainCanvas.image123[13][1], canvas.ScreenW / 2 - canvas.winArrAY[0], offY + 90, Graphics.HCENTER | Graphics.VCENTER);// 积分
            // chor 0 draws six digits centred on x, so a value of 1000000 or more shows no digits.
            drawnumber(g, MainCanvas.image123[4], MainCanvas.curSc, canvas.ScreenW / 2 - 4 - canvas.winArrAY[1], offY + 105, 0);
            g.drawImage(MainCanvas.image123[2][24], canvas.ScreenW / 2 - canvas.winArrAY[2], offY + 130, Graphics.HCENTER | Graphics.VCENTER);// 奖励
            drawnumber(g, MainCanvas.image123[4], MainCanvas.curTime, canvas.ScreenW / 2 - 4 - canvas.winArrAY[3], offY + 147, 0);
            g.drawImage(MainCanvas.image123[13][10], canvas.ScreenW / 2 - canvas.winArrAY[4], offY + 175, Graphics.HCENTER | Graphics.VCENTER);// 你
            // 的
            // 积分
            drawnumber(g, MainCanvas.image123[4], MainCanvas.Score, canvas.ScreenW / 2 - 4 - canvas.winArrAY[5], offY + 193, 0);
            g.setClip(0, 0, canvas.ScreenW, canvas.ScreenH);
            // The hint box sits near the panel's right side at scw+230-offW/2-28, just above the
            // panel bottom; its label image is drawn centred on top of it.
            g.drawImage(MainCanvas.image123[3][10], scw + 230 - offW / 2 - 28, maxH - offH + offY + 3, Graphics.HCENTER | Graphics.VCENTER);// 提示框
            g.drawImage(MainCanvas.image123[13][2], scw + 230 - offW / 2 - 28, maxH - offH + offY + 3, Graphics.HCENTER | Graphics.VCENTER);// 软提示（下一关）
        } else {
            // State 7 is the final result: a heading, a label and the overall Score, with a hint
            // label pointing on to the ranking.
            if (canvas.gamestate == 7) {
                g.drawImage(MainCanvas.image123[13][0], canvas.ScreenW / 2, offY + 95, Graphics.VCENTER | Graphics.HCENTER);// 恭喜你
                g.drawImage(MainCanvas.image123[13][1], canvas.ScreenW / 2, offY + 135, Graphics.VCENTER | Graphics.HCENTER);// 最终的积分
                drawnumber(g, MainCanvas.image123[4], MainCanvas.Score, canvas.ScreenW / 2 - 4, offY + 155, 0);
                g.drawImage(MainCanvas.image123[3][10], scw + 230 - offW / 2 - 28, maxH - offH + offY + 3, Graphics.HCENTER | Graphics.VCENTER); // 提示框
                g.drawImage(MainCanvas.image123[13][3], scw + 230 - offW / 2 - 28, maxH - offH + offY + 3, Graphics.HCENTER | Graphics.VCENTER); // 软提示：前往
                // 积分
                // 榜
            }
        }

        // 软提示
        int w = MainCanvas.image123[3][8].getWidth();
        int h = MainCanvas.image123[3][8].getHeight();
        // The exit soft-key is anchored in the panel's lower-left corner, with its icon centred on
        // the backing image using that image's size.
        g.drawImage(MainCanvas.image123[3][8], scw + winX + 28, maxH - 12 + offY, Graphics.LEFT | Graphics.BOTTOM);
        g.drawImage(MainCanvas.image123[3][17], scw + winX + 28 + w / 2, maxH - h / 2 - 12 + offY, Graphics.HCENTER | Graphics.VCENTER);// 退出
    }

    /**
     * 数字
     *
     * @param g
     * @param img
     * @param context
     * @param x
     * @param y
     * @param chor
     */
    public void drawnumber(Graphics g, Image[] img, int context, int x, int y, int chor) {
        // chor selects the anchor and the digit count: 0 is centred with six digits, 1 right/top
        // with five, 2 left/top with two, and 3 left/top with three. Leading zeros are drawn, and
        // a value too large for its digit count draws nothing.
        int chorH = 0, chorV = 0;
        if (chor == 0) {
            chorH = Graphics.HCENTER;
            chorV = Graphics.VCENTER;
        } else if (chor == 1) {
            chorH = Graphics.RIGHT;
            chorV = Graphics.TOP;
        } else if (chor == 2 || chor == 3) {
            chorH = Graphics.LEFT;
            chorV = Graphics.TOP;
        }
        // The digit width comes from img[3]. img must hold the ten digit images 0 to 9, because
        // each digit is used directly as an index.
        int w = img[3].getWidth();
        if (chor == 0) {
            if (context < 1000000) {
                // Digits run left to right, one width apart, from x-2w; for example, 4205 with
                // chor 0 draws 0, 0, 4, 2, 0, 5.
                g.drawImage(img[context / 100000], x - w * 2, y, chorH | chorV);
                g.drawImage(img[context % 100000 / 10000], x - w, y, chorH | chorV);
                g.drawImage(img[context % 10000 / 1000], x, y, chorH | chorV);
                g.drawImage(img[context % 1000 / 100], x + w, y, chorH | chorV);
                g.drawImage(img[context % 100 / 10], w * 2 + x, y, chorH | chorV);
                g.drawImage(img[context % 10], w * 3 + x, y, chorH | chorV);
            }
        } else {
            if (chor == 1) {
                if (context < 100000) {
                    // For chor 1 the five digits start at x-w, so 1234 draws 0, 1, 2, 3, 4.
                    g.drawImage(img[context / 10000], x - w, y, chorH | chorV);
                    g.drawImage(img[context % 10000 / 1000], x, y, chorH | chorV);
                    g.drawImage(img[context % 1000 / 100], x + w, y, chorH | chorV);
                    g.drawImage(img[context % 100 / 10], w * 2 + x, y, chorH | chorV);
                    g.drawImage(img[context % 10], w * 3 + x, y, chorH | chorV);
                }
            } else {
                if (chor == 2) { // 关卡积分
                    if (context < 100) {
                        // For chor 2 the two digits sit at x+2w and x+3w, so the anchor x lies two
                        // widths to the left of the first digit.
                        g.drawImage(img[context / 10], w * 2 + x, y, chorH | chorV);
                        g.drawImage(img[context % 10], w * 3 + x, y, chorH | chorV);
                    }
                } else {
                    if (chor == 3) {
                        if (context < 1000) {
                            // For chor 3 the three digits sit at x+w through x+3w.
                            g.drawImage(img[context % 1000 / 100], x + w, y, chorH | chorV);
                            g.drawImage(img[context % 100 / 10], w * 2 + x, y, chorH | chorV);
                            g.drawImage(img[context % 10], w * 3 + x, y, chorH | chorV);
                        }
                    }
                }
            }
        }
    }

    public void scoreShow(){};

    /**
     * 换行操作
     *
     * @param v
     * @param m
     * @return
     */
    public int _mod(int v, int m) {
        // This mask equals v mod m only when m is a power of two; for example, v 150 and m 16
        // gives 15 & 150 = 6.
        return (m - 1) & v;
    }

    /**
     * 画换行的字符串 //| 表示回车 $ 表示变色
     *
     * @param g
     * @param Message
     * @param x
     * @param y
     * @param width
     * @param height
     * @param color
     */
    public void drawWrapString(Graphics g, String Message, int x, int y, int width, int height, int color) {
        // Draws character by character with a fixed fontW advance. '$' toggles between color and
        // red, '|' starts a new line, and any other character is drawn and then advances the
        // position. The height parameter does not limit the rows.
        if (Message == null || Message.length() == 0) {
            return;
        }
        // x0 is half the width left over after whole characters, used as an indent; for width 150
        // and a font width of 16 it is 6/2 = 3.
        int x0 = _mod(width, Tools.fontW) / 2;
        int cx = x + x0;
        int cy = y;
        int currentColor = color;
        g.setColor(color);
        char[] mchar = Message.toCharArray();
        char c = mchar[0];
        for (int i = 0; i < mchar.length; i++) {
            char c1 = mchar[i];
            if (c1 == '$') {
                // The toggle compares against the passed color, so '$' pairs turn red text on and
                // off.
                if (currentColor == color) {
                    currentColor = 0xff0000;
                } else {
                    currentColor = color;
                }

                g.setColor(currentColor);
            } else {
                if (c1 == '|') {
                    // '|' breaks only when something is already on the line, so a break right
                    // after an automatic wrap does not add an empty line.
                    if (cx > x + x0) {
                        cx = x + x0;
                        cy += Tools.fontH;
                    }
                } else {
                    g.drawChar(c1, cx, cy, Graphics.LEFT | Graphics.TOP);
                    cx += Tools.fontW;

                    // The check runs after advancing, so a character is placed only if it ends by
                    // x+width; otherwise the next one moves to a new line.
                    if (cx > x + width - Tools.fontW) {
                        cx = x + x0;
                        cy += Tools.fontH;
                    }
                }
            }
        }
    }




    /**
     * 箭头步骤
     *
     * @param g
     */
    public void gameIntro(Graphics g) {
        // The intro page uses the same sliding offY as the win panel. intro[0] is shown as the
        // page total, and intro[introIndex] is the content id passed to IntroShow.
        int offY = canvas.offY_win[canvas.offindex];
        int winX = 10;// 平移来的
        int winY = 40;
        int winW = 220;
        int winH = 230;
        int scw = canvas.ScreenW / 2 - 120;
        Tools.PaintKuang(g, MainCanvas.image123[3], scw + winX, winY + offY, winW, winH, 0, false);// step
        // 矩形框

        int index = canvas.introIndex;// 0--？ 1-- l r u d 2---- 广告 3---上广告 4-- 玩法 5-- 键法 6--
        // // 道具
        int max = canvas.intro[0];
        IntroShow(g, canvas.intro[canvas.introIndex], scw + winX, winY + offY - 10, canvas.intorV);

        // 软提示
        Tools.drawGroovyText(g, "←" + index + "/" + max + "→", canvas.ScreenW / 2, offY + 240, Graphics.HCENTER | Graphics.TOP, 0x000000, 0x00ffff, Tools.Str_SMALL);
        // Caption lines start 115 px into the frame, one font height apart.
        if (canvas.introStr != null) {
            for (int i = 0; i < canvas.introStr.length; i++) {
                drawGroovyText(g, canvas.introStr[i], canvas.ScreenW / 2, winY + offY + 115 + Tools.fontH * i, Graphics.HCENTER | Graphics.TOP, 0x000000, 0xffffff, Tools.Str_SMALL);
            }
        }
        drawButton(g, 2);
    }

    public void IntroShow(Graphics g, int num, int x, int y, Vector intorV) {
        // Cases 0 to 3 paint only the sprites in intorV of type 2 whose e_id is num+1, offset by
        // the frame position. Cases 4 to 11 show one image from table 1 centred 75 px below y, and
        // other values draw nothing.
        switch (num) {
            case 0:
                // 动画
                Sprite en;
                for (int i = 0; i < intorV.size(); i++) {
                    en = (Sprite) intorV.elementAt(i);
                    if (en.type == 2 && en.e_id == 1) {
                        en.Paint(g, x, y, i);
                    }
                }

                break;
            case 1:
                for (int i = 0; i < intorV.size(); i++) {
                    en = (Sprite) intorV.elementAt(i);
                    if (en.type == 2 && en.e_id == 2) {
                        en.Paint(g, x, y, i);
                    }
                }
                break;
            case 2:
                for (int i = 0; i < intorV.size(); i++) {
                    en = (Sprite) intorV.elementAt(i);
                    if (en.type == 2 && en.e_id == 3) {
                        en.Paint(g, x, y, i);
                    }
                }
                break;
            case 3:
                for (int i = 0; i < intorV.size(); i++) {
                    en = (Sprite) intorV.elementAt(i);
                    if (en.type == 2 && en.e_id == 4) {
                        en.Paint(g, x, y, i);
                    }
                }
                break;
            case 4:
                // 广告
                g.drawImage(MainCanvas.image123[1][23], canvas.ScreenW / 2, y + 75, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 5:
                g.drawImage(MainCanvas.image123[1][25], canvas.ScreenW / 2, y + 75, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 6:
                g.drawImage(MainCanvas.image123[1][24], canvas.ScreenW / 2, y + 75, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 7:
                g.drawImage(MainCanvas.image123[1][22], canvas.ScreenW / 2, y + 75, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 8:
                g.drawImage(MainCanvas.image123[1][26], canvas.ScreenW / 2, y + 75, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 9:
                // Case 9 steps through images 33 to 41, advancing numsize on frames where
                // gameCount is a multiple of 10.
                g.drawImage(MainCanvas.image123[1][numsize + 33], canvas.ScreenW / 2, y + 75, Graphics.VCENTER | Graphics.HCENTER);
				if (MainCanvas.gameCount % 10 == 0) {
					numsize = (numsize + 1) % 9;
				}
                break;
            case 10: {
                // Image 53 is drawn first as a backdrop, and image 27 is drawn on top one pixel
                // higher.
                g.drawImage(MainCanvas.image123[1][53], canvas.ScreenW / 2, y + 75, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(MainCanvas.image123[1][27], canvas.ScreenW / 2, y + 74, Graphics.VCENTER | Graphics.HCENTER);
                break;
            }
            case 11: {
                g.drawImage(MainCanvas.image123[1][28], canvas.ScreenW / 2, y + 75, Graphics.VCENTER | Graphics.HCENTER);
                break;
            }
        }
    }



    /**
     * 通关游戏
     *
     * @param g
     */
    public void gameGowin(Graphics g) {
        // The final win screen is drawn on black; the image at winIndex+2 appears twice at two
        // positions, followed by the paging soft-key and a left hint box with WinImg[9].
        g.setColor(0x000000);
        g.fillRect(0, 0, canvas.ScreenW, canvas.ScreenH);
        int scw = canvas.ScreenW / 2 - 120;
        g.drawImage(canvas.WinImg[1], 0, canvas.ScreenH, Graphics.LEFT | Graphics.BOTTOM);
        g.drawImage(canvas.WinImg[0], canvas.ScreenW / 2, 21, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(canvas.WinImg[canvas.winIndex + 2], scw + 25, 30, 0);
        g.drawImage(canvas.WinImg[canvas.winIndex + 2], scw + 155, 100, 0);
        // 软提示
        drawButton(g, 2);
		g.drawImage(MainCanvas.image123[3][10], scw+MainCanvas.image123[3][10].getWidth()/2, canvas.ScreenH - 15, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(canvas.WinImg[9], MainCanvas.image123[3][10].getWidth()/2, canvas.ScreenH - 15, Graphics.HCENTER | Graphics.VCENTER);// 上下页	
    }

    /**
     * 过场动画
     *
     * @param g
     */
    public void gameCartoon(Graphics g) {
        // The low-memory path shows only a backdrop and text, laid out in vertical columns of 8
        // characters from right to left. For example, k 10 is column 1, row 2, at x
        // ScreenW-20-(fontW+5).
        if (MainCanvas.isSmallMemorry) {
            g.setColor(0);
            g.fillRect(0, 0, canvas.ScreenW, canvas.ScreenH);
            g.drawImage(canvas.cartoonImg[0], 0, canvas.ScreenH, Graphics.LEFT | Graphics.BOTTOM);
            if (canvas.cartoonStr != null) {
                for (int k = 0; k < canvas.cartMax; k++) {
                    drawGroovyText(g, canvas.cartoonStr[k], canvas.ScreenW - 20 - k / 8 * (Tools.fontW+5), k % 8 * Tools.fontH + 5, Graphics.LEFT | Graphics.TOP, 0x000000, 0xffffff, Tools.Str_SMALL);
                }
            }
        } else { // 有足够资源
            // maxImgId 0 uses cartoonImg[11] as a full-screen backdrop; otherwise cartoonImg[0] is
            // anchored to the bottom-left.
            if (canvas.maxImgId == 0) {
                g.drawImage(canvas.cartoonImg[11], 0, 0, 0);
            } else {
                g.drawImage(canvas.cartoonImg[0], 0, canvas.ScreenH, Graphics.LEFT | Graphics.BOTTOM);
            }
           

            // The scene builds up as cartoonState passes 2, 4, 6, 8 and 10, each adding a figure.
            // The tmFour entries picked by tmFID, tmsID and tmsTID reveal up to three pieces
            // beside their figure as they reach 1, 2 and 3.
            if (canvas.cartoonState < 13) {
                    if (canvas.cartoonState >= 2) {
                        g.drawImage(canvas.cartoonImg[1], 103, 200, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    if (canvas.cartoonState >= 4) {
                        g.drawImage(canvas.cartoonImg[3], 77, 112, Graphics.HCENTER | Graphics.VCENTER);
                        if (canvas.tmFour[canvas.tmFID] >= 1) {
                            g.drawImage(canvas.cartoonImg[5], 64, 84, Graphics.HCENTER | Graphics.VCENTER);// 透
                        }
                        if (canvas.tmFour[canvas.tmFID] >= 2) {
                            g.drawImage(canvas.cartoonImg[6], 54, 73, Graphics.HCENTER | Graphics.VCENTER);// 视
                        }
                        if (canvas.tmFour[canvas.tmFID] >= 3) {
                            g.drawImage(canvas.cartoonImg[8], 33, 59, Graphics.HCENTER | Graphics.VCENTER);// 玉
                        }
                    }
                    if (canvas.cartoonState >= 6) {
                        g.drawImage(canvas.cartoonImg[10], 145, 75, Graphics.HCENTER | Graphics.VCENTER); // 天眼
                        if (canvas.tmFour[canvas.tmsID] >= 1) {
                            g.drawImage(canvas.cartoonImg[5], 158, 52, Graphics.HCENTER | Graphics.VCENTER); // 神
                        }
                        if (canvas.tmFour[canvas.tmsID] >= 2) {
                            g.drawImage(canvas.cartoonImg[6], 167, 41, Graphics.HCENTER | Graphics.VCENTER); // 鬼
                        }
                        if (canvas.tmFour[canvas.tmsID] >= 3) {
                            g.drawImage(canvas.cartoonImg[9], 188, 19, Graphics.HCENTER | Graphics.VCENTER); // 审
                        }
                    }
                    if (canvas.cartoonState >= 8) {
                        g.drawImage(canvas.cartoonImg[4], 109, 295, Graphics.HCENTER | Graphics.VCENTER); // 开天
                        if (canvas.tmFour[canvas.tmsTID] >= 1) {
                            g.drawImage(canvas.cartoonImg[5], 135, 278, Graphics.HCENTER | Graphics.VCENTER); // 移
                        }
                        if (canvas.tmFour[canvas.tmsTID] >= 2) {
                            g.drawImage(canvas.cartoonImg[6], 148, 263, Graphics.HCENTER | Graphics.VCENTER); // 星
                        }
                        if (canvas.tmFour[canvas.tmsTID] >= 3) {
                            g.drawImage(canvas.cartoonImg[7], 170, 245, Graphics.HCENTER | Graphics.VCENTER); // 斗
                        }
                    }
                    if (canvas.cartoonState >= 10) {
                        g.drawImage(canvas.cartoonImg[canvas.Yindex + 12], 14, 220, 0);// 云
                        Tools.hConvert(g, canvas.cartoonImg[2], 9, 235, 0);
                    }
                    // The fore pixel array is drawn over the scene with alpha blending, alp_W wide
                    // and alp_H tall from the top-left, so it must hold at least alp_W*alp_H
                    // values.
                    g.drawRGB(canvas.fore, 0, canvas.alp_W, 0, 0, canvas.alp_W, canvas.alp_H, true);
            }            
            // Before state 12, text columns hold 15 characters starting from x ScreenW-40. From
            // state 12 on, the scene is dimmed by alphaValue[maxNum] and the text uses 8-character
            // columns two font widths apart.
            if(canvas.cartoonState < 12){                
                if (canvas.cartoonStr != null) {
                    for (int k = 0; k < canvas.cartMax; k++) {
                        drawGroovyText(g, canvas.cartoonStr[k], canvas.ScreenW - 40 - k / 15 * Tools.fontW, k % 15 * Tools.fontH + 50,
                                Graphics.LEFT | Graphics.TOP, 0x000000, 0xffffff, Tools.Str_SMALL);
                    }
                }
            }else{
                Tools.drawAlphe(g, 0, 0, canvas.ScreenW,canvas.ScreenH, Tools.alphaValue[canvas.maxNum]);
                if (canvas.cartoonStr != null) {
                    for (int k = 0; k < canvas.cartMax; k++) {
                        drawGroovyText(g, canvas.cartoonStr[k], canvas.ScreenW - 40 - k / 8 * (Tools.fontW*2), k % 8 * Tools.fontH + 50,
                                Graphics.LEFT | Graphics.TOP, 0x000000, 0xffffff, Tools.Str_SMALL);
                    }
                }
            }
        }
    }


    /**
     * 上传积分界面
     * @param g
     */

    public void gameUpJiFen(Graphics g) {
        // The score-upload screen depends on upJiFenState: 0 shows the message with upload and
        // back keys, 1 the waiting text with cancel, 2 the failure text with retry, 3 the result
        // message, and 4 only the menu and continue keys.
        g.setColor(0x000000);
        g.fillRect(0, 0, canvas.ScreenW, canvas.ScreenH);
        g.setFont(Tools.Str_SMALL);
        if (canvas.upJiFenState == 0) {
            drawUpJiFenStr(g, canvas.upJiFenStr);
            drawString(g, "返回", 0xffffff,0x666666,canvas.ScreenW-2 ,canvas.ScreenH - 2 ,Graphics.BOTTOM | Graphics.RIGHT);
			drawString(g, "上传", 0xffffff,0x666666,2 ,canvas.ScreenH - 2 ,Graphics.BOTTOM | Graphics.LEFT);
        } else if (canvas.upJiFenState == 1) {
            drawString(g, "上传中，", 0xffffff,0x666666,canvas.ScreenW >> 1,(canvas.ScreenH >> 1) - Tools.fontH - 2,Graphics.HCENTER | Graphics.TOP);
			//提示	
			drawString(g, "请稍后…", 0xffffff,0x666666,canvas.ScreenW >> 1,canvas.ScreenH >> 1,Graphics.HCENTER | Graphics.TOP);
			drawString(g, "取消", 0xffffff,0x666666,canvas.ScreenW - 2 ,canvas.ScreenH - 2 ,Graphics.BOTTOM | Graphics.RIGHT);
        } else if (canvas.upJiFenState == 2) {
            //提示
			drawString(g, "上传积分失败，", 0xffffff,0x666666,canvas.ScreenW >> 1,canvas.ScreenH / 2 - (Tools.fontH + 4),Graphics.HCENTER | Graphics.TOP);
			drawString(g, "按[ 重试 ]键", 0xffffff,0x666666,canvas.ScreenW >> 1, canvas.ScreenH / 2,Graphics.HCENTER | Graphics.TOP);
			drawString(g, "重新上传。", 0xffffff,0x666666,canvas.ScreenW >> 1,canvas.ScreenH / 2 + Tools.fontH + 4,Graphics.HCENTER | Graphics.TOP);
            //软提示
			drawString(g, "返回", 0xffffff,0x666666,canvas.ScreenW - 2 ,canvas.ScreenH - 2 ,Graphics.BOTTOM | Graphics.RIGHT);
			drawString(g, "重试", 0xffffff,0x666666,2 ,canvas.ScreenH - 2 ,Graphics.BOTTOM | Graphics.LEFT);
            } else if (canvas.upJiFenState == 3) {
            drawUpJiFenStr(g, canvas.upJiFenStr);
			//软提示
			drawString(g, "返回", 0xffffff,0x666666,canvas.ScreenW - 2 ,canvas.ScreenH - 2 ,Graphics.BOTTOM | Graphics.RIGHT);
			drawString(g, "QQ联网社区", 0xffffff,0x666666,2 ,canvas.ScreenH - 2 ,Graphics.BOTTOM | Graphics.LEFT);
        } else if (canvas.upJiFenState == 4) {
            //软提示
			drawString(g, "回主菜单", 0xffffff,0x666666,2 ,canvas.ScreenH - 2 ,Graphics.BOTTOM | Graphics.LEFT);
			drawString(g, "继续游戏", 0xffffff,0x666666,canvas.ScreenW - 2 ,canvas.ScreenH - 2 ,Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

     //提示信息
     void drawUpJiFenStr(Graphics g, String[] str) {
        // The text area is ScreenH-60 px high, starting (ScreenH-h)/2 = 30 px down. Short text is
        // centred in it; taller text scrolls upward 2 px per call.
        spacew = Tools.fontH;
        h = canvas.ScreenH - 60;
        topy = ((canvas.ScreenH - h) >> 1);
        if ((str.length * (spacew)) > h) {
            if (canvas.upJiFenTopy > topy - str.length * (spacew) - 10) {
                // Scrolling clamps upJiFenTopy to just below the area (topy+h+4), then moves it
                // up, and restarts it from below once the whole block is 10 px above the top.
                // ScreenH 320 gives topy 30 and h 260, so it restarts at 294.
                if (canvas.upJiFenTopy > topy + h + 4) {
                    canvas.upJiFenTopy = topy + h + 4;
                } else {
                    canvas.upJiFenTopy -= 2;
                    if (canvas.upJiFenTopy <= topy - str.length * (spacew) - 10) {
                        canvas.upJiFenTopy = topy + h + 4;
                    }
                }
            }
        } else {
            // For short text the block is centred in h and shifted 30 px down to the area start.
            canvas.upJiFenTopy = ((h - (str.length * (spacew))) >> 1) + 30;
        }
        // The clip keeps lines out of the 34 px bands at the top and bottom, where the soft-key
        // labels sit.
        g.setClip(0, 34, canvas.ScreenW, canvas.ScreenH - 68);
        for (int i = 0; i < str.length; i++) {
            drawString(g, str[i], 0xffffff, 0x666666, 25, canvas.upJiFenTopy + (spacew) * i, 0);
        }
        g.setClip(0, 0, canvas.ScreenW, canvas.ScreenH);
    }
    
    public void gameSMS(Graphics g){
        g.setColor(0x000000);
        g.fillRect(0, 0, canvas.ScreenW, canvas.ScreenH);
        g.setFont(Tools.Str_SMALL);
        
        // Soft-key labels are drawn before the clip is narrowed to the text area, so they stay
        // visible in the bottom band. In states 0 and 6 they appear only once isCanSet is true.
        if (canvas.duanXinState == 0 || canvas.duanXinState == 6) {//提示信息 加载信息
			if (canvas.isCanSet){
				drawString(g, "确定", 0xffffff,0x666666,2 ,canvas.ScreenH - 2 ,Graphics.BOTTOM | Graphics.LEFT);
				drawString(g, "返回", 0xffffff,0x666666,canvas.ScreenW - 2 ,canvas.ScreenH - 2 ,Graphics.BOTTOM | Graphics.RIGHT);
    
			}
        } else if (canvas.duanXinState == 3||canvas.duanXinState == 4||canvas.duanXinState == 8) {//获取验证信息信息
			drawString(g, "是", 0xffffff,0x666666,2 ,canvas.ScreenH - 2 ,Graphics.BOTTOM | Graphics.LEFT);
			drawString(g, "否", 0xffffff,0x666666,canvas.ScreenW - 2 ,canvas.ScreenH - 2 ,Graphics.BOTTOM | Graphics.RIGHT);
        } else if (canvas.duanXinState == 2) {//积分信息
            //软提示
			drawString(g, "返回", 0xffffff,0x666666,canvas.ScreenW - 2 ,canvas.ScreenH - 2 ,Graphics.BOTTOM | Graphics.RIGHT);
        }else if (canvas.duanXinState == 5) {//下载信息
			drawString(g, "重试", 0xffffff,0x666666,2 ,canvas.ScreenH - 2 ,Graphics.BOTTOM | Graphics.LEFT);
			drawString(g, "返回", 0xffffff,0x666666,canvas.ScreenW - 2 ,canvas.ScreenH - 2 ,Graphics.BOTTOM | Graphics.RIGHT);
        }
        
        // The text area starts 10 px down and ends fontH+5 px above the bottom, with rows fontH+2
        // px apart.
        h = canvas.ScreenH - 10 - Tools.fontH - 5;
        topy = 10;
        spaceh = Tools.fontH + 2;
        g.setClip(0,topy,canvas.ScreenW,h);
        // Text that fits is centred and the keys are enabled at once. Taller text scrolls up 2 px
        // per frame and wraps back to the bottom edge once it is fully above the top.
        if ((canvas.duanxinStr.hang * (spaceh) + 4) <= h) {
            canvas.duanXinStrTopY = topy + ((h - canvas.duanxinStr.hang * (spaceh)) >> 1);
            canvas.isCanSet = true;
        }else{
            canvas.duanXinStrTopY  -= 2;
            if(canvas.duanXinStrTopY < topy - canvas.duanxinStr.hang * (spaceh) ){
                canvas.duanXinStrTopY = topy + h;
            }else if(canvas.duanXinStrTopY > topy + h){
                canvas.duanXinStrTopY = topy + h ;
            }
            // isCanSet becomes true once the text's bottom edge, duanXinStrTopY plus the total row
            // height, has risen inside the area, meaning the whole message has come into view.
            if(canvas.duanXinStrTopY < (topy - canvas.duanxinStr.hang * (spaceh) + h) ){
                canvas.isCanSet = true;
                }
        }
          
        // State 0 draws the lines left-aligned at x 15; every other state centres each line on the
        // screen.
        if (canvas.duanXinState == 0) {//提示信息          
            canvas.duanxinStr.drawRect(g, 15, canvas.duanXinStrTopY, spaceh, topy, h);
        } else{
            canvas.duanxinStr.drawRect(g, canvas.ScreenW>>1, canvas.duanXinStrTopY, spaceh, topy, h,Graphics.HCENTER | Graphics.TOP);
        }
    }
}
