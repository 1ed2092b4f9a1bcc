package com.pelviren.Control;

import com.cmsc.cmmusic.common.data.ChartListRsp;
import com.pelviren.lsr.GameTools;
import com.pelviren.lsr.MainMIDlet;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

public class MainCanvas extends Canvas implements Runnable,
		OnSMSPurchaseListener {

	public Image soundImg[];
	public MainMIDlet mainMIDlet;
	public static Image image123[][] = null; // 图片
	public static int Score = 0; // 分数
	public static int gameCount = 0;
	public static Vector t = new Vector();
	int h, w, topy, space, spaceh;
	public byte isPlay;// 是否播放音乐
	GameTools gts;

	public int ScreenW;
	public int ScreenH;
	public int menuState;
	public String[] menu_str;
	public int soundVol;

	public static int curSc = 0; // 点数
	public int[] menuIndexArray;
	public int levestate;

	public int isRun;

	public static boolean isN97 = false;
	public static boolean isSmallMemorry = false;
	public static boolean isN7610 = false;

	public boolean isMM_ShengYue = true;
	public boolean isMM = false;
	public boolean isAndroid_QQ = false;
	public Image img_rank[]; // 圆形排行按钮
	public int rank_x, rank_y, rank_r;
	public byte teachNum;

	public byte teachIndex;
	String exitImgName[];
	public int NO;

	private InputStream in;

	public String[] aboutArray;
	public int aboutLen;
	public String[] aboutV;
	public int aboutZ;
	public int aboutnum;
	public int aboutsize;
	public int aboutIndex;

	public String[] helpArray;
	public int helpLen;
	public String[] helpV;
	public int helpW;
	public int helpH;
	public int helpZ;
	public int helpnum;
	public int helpsize;
	public int helpIndex;

	public void menuEnter() {
		menuSelect = 0;
		image123[6] = new Image[isN97 ? 13 : 19]; // 主界面图片
		gts.createImage(image123[6], "/menu.c", 0, image123[6].length);
		if (!isN97 && !isN7610) {
			// A first menu image only 1 pixel wide is taken as the low-memory marker.
			if (image123[6][0].getWidth() == 1)
				isSmallMemorry = true;
		}

		if (isMM || isMM_ShengYue) {
			image123[6][5] = Tools.loadPNG("mainMenu05");
		}
		image123[6][6] = Tools.loadPNG("title");
		if (isAndroid_QQ) {
			img_rank = new Image[2];
			for (int i = 0; i < img_rank.length; i++) {
				img_rank[i] = Tools.loadPNG("rank" + i);
			}
			// Button radius adds a 10 pixel margin to half the image width; the button is centred
			// 10 pixels above the bottom edge.
			rank_r = img_rank[0].getWidth() / 2 + 10;
			rank_x = ScreenW / 2;
			rank_y = ScreenH - rank_r - 10;
		}

		image123[7] = new Image[isN97 ? 13 : 26];
		gts.createImage(image123[7], "/text.c", 0, image123[7].length);
		image123[14] = new Image[isN97 ? 11 : 10];
		gts.createImage(image123[14], "/sz2.c", 10, image123[14].length);
		if (isN97) {
			image123[0] = null;
			image123[6][12] = Tools.loadPNG("top");

			leftx = 210;
			w = 190;
			topy = 175;
			num = menuIndexArray.length / 2;
			int cellh = image123[7][0].getHeight();
			h = ScreenH - topy;
			spaceh = h / (num);
			// Centres the first column in the height below topy: num items take (num - 1) * spaceh
			// plus one cell height.
			topy += (h - (num - 1) * spaceh - cellh) / 2;

			space = menuIndexArray.length > 8 ? 15 : 20;
			int addx = 318;
			if (ScreenH <= 320) {
				if (ScreenH < 320) {
					spaceh += 6;
					topy = 140;
				} else {
					topy = 150;
				}
				leftx = ScreenW / 2 - 180;
				if (leftx < 50) {
					leftx = 60;
					addx = ScreenW - leftx * 2 - (num + 0) * space;
				}
				if (leftx + addx + num * space
						+ image123[7][image123[7].length - 1].getWidth() / 2 > ScreenW) {
					addx = ScreenW - num * space - leftx * 2;
				}
			}
			menu_font_point = new int[menu_str.length][4];
			for (int i = 0; i < menuIndexArray.length; i++) {
				// At the halfway item the cursor jumps to the second column: the x step already
				// taken is undone and y returns to the column top. With 5 items num is 2, so the
				// second column holds 3.
				if (i == num) {
					leftx += addx - num * space;
					topy -= num * spaceh;
					// With an odd count the second column has one extra item, so it starts half a
					// cell higher and its spacing shrinks to span the same height as the first.
					if (menuIndexArray.length % 2 == 1) {
						topy -= cellh / 2;
						spaceh = ((num - 1) * spaceh + cellh) / num;
					}
				}

				// Rows are indexed by item id, not by position, as x, y, width and height; every
				// id in menuIndexArray must be below menu_str.length.
				menu_font_point[menuIndexArray[i]][0] = leftx;
				menu_font_point[menuIndexArray[i]][1] = topy;
				menu_font_point[menuIndexArray[i]][2] = image123[7][menuIndexArray[i]]
						.getWidth();
				menu_font_point[menuIndexArray[i]][3] = image123[7][menuIndexArray[i]]
						.getHeight();
				leftx += space;
				topy += spaceh;
			}

			helpW = ScreenW - image123[6][6].getWidth() - 16 - 20 - 20;
			// Needs image123[3] already loaded before this method runs.
			helpH = ScreenH - image123[7][3].getHeight() * 2 - 8
					- image123[3][17].getHeight() - 4 - 8 - 40;
			if (ScreenH < 320) {
				helpH += 40;
			}
		} else {

			if (isN7610 || isSmallMemorry) {
				image123[6][0] = Tools.loadPNG("top");
			}

			menu_font_point = new int[menu_str.length][4];
			for (int i = 0; i < menuIndexArray.length; i++) {
				w = image123[7][menuIndexArray[i]].getWidth();
				h = image123[7][menuIndexArray[i]].getHeight();
				menu_font_point[menuIndexArray[i]][0] = (ScreenW - w) / 2;
				menu_font_point[menuIndexArray[i]][1] = menuTopY + menuSpace
						* i - h / 2;
				menu_font_point[menuIndexArray[i]][2] = w;
				menu_font_point[menuIndexArray[i]][3] = h;
			}
		}

		aboutArray = help("about");
		aboutZ = 0;
		// Walking the entries from last to first leaves aboutV holding the pages of entry 0, which
		// is the page shown first; aboutZ ends as the total page count of all entries.
		for (int i = aboutArray.length - 1; i >= 0; i--) {
			aboutV = setString(aboutArray[i], (helpW / Tools.fontW)
					* (helpH / Tools.fontH));
			aboutZ += aboutV.length;
		}
		// dLen was just set by help("about"), so this must stay directly after that call; the same
		// holds for helpLen below.
		aboutLen = dLen;
		aboutIndex = 0;
		aboutnum = 0;

		helpArray = help("help");
		helpZ = 0;
		for (int i = helpArray.length - 1; i >= 0; i--) {
			helpV = setString(helpArray[i], (helpW / Tools.fontW)
					* (helpH / Tools.fontH));
			helpZ += helpV.length;
		}
		helpLen = dLen;
		helpIndex = 0;
		helpnum = 0;
	}

	/**
	 * Skips the first line, then reads each line as "name=number=text" into dMan, dHead and d_word
	 * and sets dLen. A line without two '=' signs or with a non-numeric middle field throws.
	 */
	public String[] help(String name) {
		String tmp[] = getTextByUTF("/" + name + ".xtx");
		byte off = 1;
		dLen = tmp.length - off;
		dMan = null;
		dMan = new String[dLen];
		dHead = null;
		dHead = new int[dLen];
		d_word = null;
		d_word = new String[dLen];
		r_id = -1;
		for (byte i = 0; i < dLen; i++) {
			int t = tmp[i + off].indexOf("=");
			int t1 = tmp[i + off].indexOf("=", t + 1);
			dMan[i] = tmp[i + off].substring(0, t);
			dHead[i] = Integer.parseInt(tmp[i + off].substring(t + 1, t1));
			d_word[i] = tmp[i + off].substring(t1 + 1);
		}
		return d_word;
	}

	/**
	 * Frees the menu images and texts; menuEnter must run again before they are used.
	 */
	public void nullmenu() {
		image123[6] = null;
		image123[7] = null;
		helpV = null;
		aboutV = null;
		helpArray = null;

	}

	int leftx;

	void showMusic(ChartListRsp c) {
		Object t[] = c.getChartInfos().toArray();
		String strs1[] = new String[(t.length)];
		for (int i = 0; i < strs1.length; i++) {
			strs1[i] = t[i].toString();
			System.out.println(i + ":" + strs1[i]);
		}
	}

	public void menuKey(int key) {
		switch (menuState) {
		case 0:
			switch (key) {
			case -5:
			case 53:
				if (menuIndexArray[menuSelect] == 0) {
					initEnter((byte) 9, (byte) 9, (byte) 3);
				} else if (menuIndexArray[menuSelect] == 5) {
					exitgameEnter(1);
				} else if (menuIndexArray[menuSelect] == 9) {

					isRun = 3;

					pause();

				} else if (menuIndexArray[menuSelect] == 10) {

				} else if (menuIndexArray[menuSelect] == 11) {

				} else if (menuIndexArray[menuSelect] == 12) {
					mainMIDlet.download();

				} else {
					// Any other item id becomes the menu state itself, so ids 1 to 4 open the
					// states handled below; other ids leave every key unhandled.
					menuState = menuIndexArray[menuSelect];
				}
				break;

			case -2:
			case 56:
				if (++menuSelect >= menuIndexArray.length) {
					menuSelect = menuIndexArray.length - 1;
				}
				// menuTopNum is the first visible row of a window of showMenuNum rows; moving past
				// either edge scrolls by one.
				if (menuSelect >= menuTopNum + showMenuNum) { // 需要下卷一行
					menuTopNum++;
				}
				break;

			case -1:
			case 50:
				if (--menuSelect < 0) {
					menuSelect = 0;
				}
				if (menuTopNum > 0 && menuSelect < menuTopNum) { // 需要上卷一行
					menuTopNum--;
				}
				break;
			}
			break;

		case 1:
			switch (key) {
			case -7:
				menuState = 0;
				break;
			}
			break;

		case 2:

			switch (key) {
			case 52:
			case -3:
				// Volume moves in steps of 20 within 0 to 100; isPlay 1 marks sound off, set on
				// reaching 0 and cleared on the first raise.
				soundVol -= 20;
				if (soundVol <= 0) {
					soundVol = 0;
					isPlay = 1;
				}

				if (isPlayNull() != 0) {
					setDecibel(soundVol);
				}
				break;
			case 54:
			case -4:
				soundVol += 20;
				if (soundVol >= 100) {
					soundVol = 100;
				}
				if (isPlay == 1) {
					isPlay = 0;
					if (isPlayNull() == 0) {
						setSound(3);
					} else {
						setDecibel(soundVol);
					}
				} else {
					if (isPlayNull() != 0) {
						setDecibel(soundVol);
					}
				}
				break;
			case -7:
				if (soundVol == 0) {
					isPlay = 1;
					close();
				}
				menuState = 0;
				break;
			}
			break;

		case 3:
			switch (key) {
			case -4:
			case 54:
				// helpnum is the page within the current entry and helpsize the page count across
				// entries; past the last page the next entry is split, and on the very last page
				// the step is undone.
				if (++helpnum > helpV.length - 1) {
					if (helpIndex == helpLen - 1) {
						helpnum--;
					} else {
						helpsize++;
						helpV = setString(helpArray[++helpIndex], (helpW / Tools.fontW)
								* (helpH / Tools.fontH));
						helpnum = 0;
					}
				} else {
					helpsize++;
				}
				break;
			case -3:
			case 52:
				if (--helpnum < 0) {
					if (helpIndex == 0) {
						helpnum = 0;
						helpsize = 0;
					} else {
						helpsize--;
						helpV = setString(helpArray[--helpIndex], (helpW / Tools.fontW)
								* (helpH / Tools.fontH));
						helpnum = helpV.length - 1;
					}
				} else {
					helpsize--;
				}
				break;
			case -7:
				menuState = 0;
				helpIndex = 0;
				helpsize = 0;
				helpnum = 0;
				helpV = setString(helpArray[helpIndex], (helpW / Tools.fontW)
						* (helpH / Tools.fontH));
				break;
			}
			break;

		case 4:
			switch (key) {
			case -4:
			case 54:
				if (++aboutnum > aboutV.length - 1) {
					if (aboutIndex == aboutLen - 1) {
						aboutnum--;
					} else {
						aboutsize++;
						aboutV = setString(aboutArray[++aboutIndex],
								(helpW / Tools.fontW) * (helpH / Tools.fontH));
						aboutnum = 0;
					}
				} else {
					aboutsize++;
				}
				break;
			case -3:
			case 52:
				if (--aboutnum < 0) {
					if (aboutIndex == 0) {
						aboutnum = 0;
						aboutsize = 0;
					} else {
						aboutsize--;
						aboutV = setString(aboutArray[--aboutIndex],
								(helpW / Tools.fontW) * (helpH / Tools.fontH));
						aboutnum = aboutV.length - 1;
					}
				} else {
					aboutsize--;
				}
				break;
			case -7:
				menuState = 0;
				aboutIndex = 0;
				aboutsize = 0;
				aboutnum = 0;
				aboutV = setString(aboutArray[aboutIndex], (helpW / Tools.fontW)
						* (helpH / Tools.fontH));
				break;
			}
			break;

		}

	}

	public int exitID;
	public String exitS, dMan[], d_word[];
	public int dHead[];
	public Image head[];
	public int dID, dLen, r_id;

	public void exitgameEnter(int ID) { // 退出游戏
		gameCount = 0;
		exitID = ID;
		if (exitID == 1) {
			exitS = "确定退出游戏";
		} else if (exitID == 2) {
			exitS = "确定回主菜单";
		} else if (exitID == 3) {
			exitS = "确定退出游戏";
		} else if (exitID == 4) {
			exitS = "是否进入教学";
		} else if (exitID == 5) {
			exitS = "是否重新开始";
		}

		if (isN97) {
			// exitImgName must hold at least exitID entries.
			soundImg[0] = Tools.loadPNG(exitImgName[exitID - 1]);
		}
	}

	public void exitgamelever() {
		// exitID -1 means no prompt is open.
		exitID = -1;
		exitS = null;
		if (soundImg != null)
			soundImg[0] = null;
	}

	public void exitkey(int key) {
		switch (key) {
		case -7:
			if (exitID == 4) {
				initEnter((byte) 14, (byte) 14, (byte) 9);
			}
			exitgamelever();
			break;
		case -6:
			// Returns before exitgamelever, so the prompt state is kept.
			if (exitID == 1) {
				isRun = 1;
				break;
			}
			if (exitID == 2) { // 回主菜单
				initEnter((byte) 3, (byte) 3, (byte) 4);
				SmenuLever();
			} else if (exitID == 4) { // 进入教学
				initEnter((byte) 12, (byte) 12, (byte) 9);
			} else if (exitID == 5) {
				initEnter((byte) 4, (byte) 11, (byte) 11);
				getUseTime();
				curSc = 0;
				SmenuLever();
			}

			exitgamelever();
			break;
		}
	}

	public void exitPointkey(int key_x, int key_y) {
		// The left half of the screen confirms and the right half cancels, matching the -6 and -7
		// keys in exitkey.
		if (key_x < (ScreenW / 2)) {
			if (exitID == 1) {
				mainMIDlet.exit();

			} else if (exitID == 2) { // 回主菜单
				initEnter((byte) 3, (byte) 3, (byte) 4);
				SmenuLever();
			} else if (exitID == 3) {

			} else if (exitID == 4) { // 进入教学
				initEnter((byte) 12, (byte) 12, (byte) 9);
			} else if (exitID == 5) {
				initEnter((byte) 4, (byte) 11, (byte) 11);
				getUseTime();
				curSc = 0;
				SmenuLever();
			}
			exitgamelever();
		} else {
			// Cancelling the teaching prompt still enters state 14.
			if (exitID == 4) {
				initEnter((byte) 14, (byte) 14, (byte) 9);
			}
			exitgamelever();
		}
	}

	/**
	 * Pads with leading zeros to len characters: 7 with len 3 gives "007"; longer numbers are
	 * returned unchanged.
	 */
	public String _format(int num, int len) {
		String s = Integer.toString(num);
		while (s.length() < len) {
			s = "0" + s;
		}
		return s;
	}

	public int num, max;

	private void dialogTEnter(int _id) { // 教学读对话
		// The dialogue file name carries the id padded to three digits, so id 12 reads
		// "/txt/d012.xtx"; its first line is the dialogue type.
		String tmp[] = getTextByUTF("/txt/d" + _format(_id, 3) + ".xtx");
		byte dType = Byte.parseByte(tmp[0]);
		byte off = 1;
		dLen = tmp.length - off;
		dMan = null;
		dMan = new String[dLen];
		dHead = null;
		dHead = new int[dLen];
		d_word = null;
		d_word = new String[dLen];
		r_id = -1;
		for (byte i = 0; i < dLen; i++) {
			int t = tmp[i + off].indexOf("=");
			int t1 = tmp[i + off].indexOf("=", t + 1);
			dMan[i] = tmp[i + off].substring(0, t);
			dHead[i] = Integer.parseInt(tmp[i + off].substring(t + 1, t1));
			d_word[i] = tmp[i + off].substring(t1 + 1);
		}
		dID = 0;
		if (dType == 5) {
			max = 0;
			num = 0;
			dia_S = setString(d_word[dID], (wordW / Tools.fontW)
					* (wordH / Tools.fontH));
		}
		tmp = null;
		String[] ss = tmp;
		setGameState((byte) 8);
	}

	public int wordW, wordH;
	public String dia_S[];

	/**
	 * Cuts s into pieces of num characters, the last holding the rest: 25 characters with num 10
	 * give pieces of 10, 10 and 5. An empty s gives an empty array; num must be positive.
	 */
	public static String[] setString(String s, int num) {
		int Snum;
		if (s.length() % num == 0) {
			Snum = (s.length() / num);
		} else {
			Snum = (s.length() / num + 1);
		}
		String sn[] = new String[Snum];
		for (int i = 0; i < sn.length; i++) {
			if (i < Snum - 1) {
				sn[i] = s.substring(i * num, (i + 1) * num);

			} else {
				sn[i] = s.substring(i * num, s.length());

			}
		}
		return sn;
	}

	private void dialogLeave() {
		dMan = null;
		d_word = null;
		dHead = null;
		head = null;
		dID = 0;
		teachIndex++;
	}

	private void dialogTKeyProcess(int key) {
		switch (key) {
		case -5:
		case 53:
			// max is how many characters of the page are shown: the first press reveals the whole
			// page, the next goes to the next page, then to the next dialogue line.
			if (max == dia_S[num].length()) {
				if (num < dia_S.length - 1) {
					num++;
					max = 0;
				} else {
					dID++;
					if (dID >= dLen) {

						// The end of the dialogue only leaves it in state 12; below 14 teaching
						// steps play goes back to state 12, otherwise the score is reset and state
						// 14 begins.
						if (levestate == 12) {
							if (teachNum < 14)
								setGameState((byte) 12);
							else {
								NO = 1;
								Score = 0;
								curSc = 0;
								initEnter((byte) 14, (byte) 14, (byte) 4);

							}
							dialogLeave();
						}
						break;
					} else {
						dia_S = setString(d_word[dID], (wordW / Tools.fontW)
								* (wordH / Tools.fontH));
						num = 0;
						max = 0;
						r_id = -1;
					}
				}
			} else if (max < dia_S[num].length()) {
				max = dia_S[num].length();
			}
			break;
		}
	}

	public String[] getTextByUTF(String name) {
		String strReturn = "";
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		byte[] buffer = new byte[10240];

		try { // 捕获异常
			InputStream in = GameTools.getResourceAsStream(name);
			if (in != null) {
				for (;;) {
					int ic = in.read(buffer);
					if (ic <= 0)
						break;
					dos.write(buffer, 0, ic);
				}

				byte[] myData = baos.toByteArray();
				strReturn = new String(myData, "UTF-8"); // 编码方式
				myData = null;
				in.close();
			}
			dos.close();
			baos.close();
		} catch (Exception ex) {
			System.out.println("getTextByUTF Error:" + ex.toString());

		}
		Vector vec = new Vector();
		// Each piece before a newline loses its last character, which is taken to be the carriage
		// return of a CRLF ending; the newline itself starts the next piece and is cut off below.
		// A missing resource yields one empty string.
		int j = strReturn.indexOf("\n", 1);
		int k = 0;
		while (j != -1) {
			// 去掉换行符前的一个字符（回车符）
			vec.addElement(strReturn.substring(k, j - 1));
			k = j;
			j = strReturn.indexOf("\n", k + 1);

		}
		// 最后的字符串
		vec.addElement(strReturn.substring(k, strReturn.length()));

		// 将Vector转成 String[]
		String[] result = new String[vec.size()];

		for (int i = 0; i < vec.size(); i++) {
			result[i] = (String) vec.elementAt(i);
			if (result[i].length() != 0 && result[i].charAt(0) == 10) {
				result[i] = result[i].substring(1);

			}
		}
		return result;
	}

	public static void printArray(int v[]) {
		System.out.print("short {");
		for (int i = 0; i < v.length; i++) {
			// Prints zero entries as 0 and all others as 1.
			if (v[i] == 0) {
				System.out.print(v[i] + ",");

			} else {
				System.out.print("1,");
			}
		}
		System.out.println("}");
	}

	public void cartoonEnter() {
		// Low-memory devices load a single cartoon image and start at state 13.
		if (isN7610) {
			cartoonState = 13;
			Yindex = 0;
			carIntro(6);
			cartoonImg = new Image[1];
			gts.createImage(cartoonImg, "/cartoon.c", 0, 1);
		} else if (isSmallMemorry) {
			cartoonState = 13;
			Yindex = 0;
			carIntro(6);
			cartoonImg = new Image[1];
			gts.createImage(cartoonImg, "/cartoon.c", 0, 1);
		} else {
			cartoonState = 0;
			Yindex = 0;
			cartoonImg = new Image[15];
			gts.createImage(cartoonImg, "/cartoon.c", 0, isN97 ? 12 : 11);
			if (!isN97) {
				// On N97 slot 11 comes from cartoon.c instead; alp_W and alp_H read it, so it must
				// be set before alp_init.
				cartoonImg[11] = gts.createImage("/menu.c", 0, 1);
			}
			cartoonImg[12] = gts.createImage("/show.c", 13, 1);
			cartoonImg[13] = gts.createImage("/show.c", 14, 1);
			cartoonImg[14] = gts.createImage("/show.c", 15, 1);
			alp_W = cartoonImg[11].getWidth();
			alp_H = cartoonImg[11].getHeight();
			alp_init();
			carIntro(0);
		}

		maxImgId = 0;
		maxNum = 0;
		tmFID = 0;
		tmsID = 0;
		tmsTID = 0;
	}

	// ///////////////////////过场动画

	public int cartoonState,
			Yindex, maxNum, maxImgId, tmFID, tmsTID, tmsID;
	public Image cartoonImg[];

	public int[][] menu_font_point;
	public int menuTopNum, menuSpace, showMenuNum, menuTopY;
	public int menuSelect;

	public int alp_W, alp_H;

}
