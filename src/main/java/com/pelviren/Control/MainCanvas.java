/*
 * Runs the whole game on one canvas. The constructor starts a thread whose run loop calls runState
 * to advance the logic of the current gamestate, then paints that state through view, about once
 * every sleepTime milliseconds. Keys and touches are turned into key codes and passed to keyP,
 * which hands each code to a per-state handler. State changes go through initEnter, which puts up
 * the loading state; over several frames run_load frees the old state's resources with initNull
 * and builds the new one with init. Most data is shared through fields, many of them static:
 * image123 holds image sets by slot, kuai holds level objects and t is the per-frame draw list.
 * Progress and the score table persist in record stores, and the paid editions add purchase
 * prompts, either as an in-canvas message state or as platform dialogs driven through mHandler.
 */
package com.pelviren.Control;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import com.cmsc.cmmusic.common.data.ChartListRsp;
import com.pelviren.lsr.GameTools;
import com.pelviren.lsr.JiFei;
import com.pelviren.lsr.JiFeiInterface;
import com.pelviren.lsr.MainMIDlet;
import com.pelviren.lsr.MusicBaseCanvas;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import lsr.view.view_640_360;
import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * Implements Runnable for its own game-loop thread and OnSMSPurchaseListener so that the purchase
 * library reports back through onInitFinish and onBillingFinish.
 */
public class MainCanvas extends Canvas implements Runnable,
		OnSMSPurchaseListener {

	/**
	 * Codes of the entries of menu_str and menu_font_point; they are also the values stored in
	 * menuIndexArray and subMenuIndexArray. A main-menu choice that has no special action, such as
	 * 1 to 4, becomes menuState directly.
	 */
	public static final byte G_start = 0;
	public static final byte G_rank = 1;
	public static final byte G_set = 2;
	public static final byte G_help = 3;
	public static final byte G_about = 4;
	public static final byte G_exit = 5;
	public static final byte G_continue = 6;
	public static final byte G_back = 7;
	public static final byte G_restart = 8;
	public static final byte G_qq = 9;
	public static final byte G_qq_inter = 10;
	public static final byte G_qq_rank = 11;
	public static final byte G_qq_moreGame = 12;
	/**
	 * Frames since the last setGameState. Several animations step when gameCount is a multiple of
	 * 2, 3 or 5, and some states wait for it to pass a threshold.
	 */
	public static int gameCount = 0;
	public static main mainNiu = null;

	/**
	 * Image sets by slot, indexed by the image_ constants below. The enter methods fill slots, and
	 * the lever methods set them back to null to free memory.
	 */
	public static Image[][] image123 = null; // 图片数组 , 即方块图片
	/**
	 * Level objects by role, rebuilt on each level load: 0 holds ordinary map blocks, 1 holds the
	 * blocks that isUpKuai picks, 2 holds further blocks that runTaxis draws unless they are being
	 * eaten, and 3 holds enemies.
	 */
	public static Vector[] kuai = null; // 点点列表

	/**
	 * Scroll offset of the map. runMove keeps mapx within bx_min..0 and mapy within by_min..5.
	 */
	public static int mapx = 0; // 逻辑地图左边框
	public static int mapy = 0; // 逻辑地图上边框
	/**
	 * Grid spacing of the map. setMap makes cellHeight smaller than the tile image height cH, so
	 * rows of tiles overlap vertically.
	 */
	public static int cellWidth = 0; // 方块宽度
	public static int cellHeight = 0; // 方块高度
	public static int cW = 0;
	public static int cH = 0;

	/**
	 * Running total across levels: winOverEnter adds curSc and the remaining curTime at each win.
	 */
	public static int Score = 0; // 分数
	public static int curSc = 0; // 当前分数
	/**
	 * Time left in the level. While the player is neither winning nor dead, runMove lowers it by
	 * one every 17 frames.
	 */
	public static int curTime = 0; // 当前时间
	/**
	 * Draw list rebuilt each frame by runTaxis, ordered by t_add and t_addMain, and passed to
	 * view.drawGame and view.drawteach.
	 */
	public static Vector t = new Vector();
	/**
	 * Running blast effects. runMove and teachRun run each one and drop it once its bl_i passes 6.
	 */
	public static Vector bl_show = null;
	/**
	 * Values of gamestate. paint, runState and keyP switch on the raw numbers rather than on these
	 * names.
	 */
	public final byte GAME_LOGO    = 0;
	public final byte GAME_SOUND   = 1;
	public final byte GAME_LOADING = 2;
	public final byte GAME_MENU    = 3;
	public final byte GAME_RUN     = 4;
	public final byte GAME_SMENU   = 5;
	public final byte GAME_WIN     = 6;
	public final byte GAME_OVER    = 7;
	public final byte GAME_DIALONG = 8;
	public final byte GAME_SELLECT = 9;
	public final byte GAME_TOP     = 10;
	public final byte GAME_NEXT    = 11;
	public final byte GAME_TEACH = 12;
	public final byte GAME_INTRO = 13;
	public final byte GAME_Cartoon = 14;
	public final byte GAME_GOWIN = 15;
	public final byte GAME_UP_JI_FEN = 16;// 上传积分
	public final byte GAME_SMS = 17;
	public final byte DEMO=18;

	/**
	 * Slot numbers into image123.
	 */
	public final byte image_main  = 0;
	public final byte image_kuai  = 1;
	public final byte image_show  = 2;
	public final byte image_kuang = 3;
	public final byte image_Number= 4;
	public final byte image_top   = 5;
	public final byte image_menu  = 6;
	public final byte image_text  = 7;
	public final byte image_enemy01=8;
	public final byte image_enemy02=9;
	public final byte image_enemy03=10;
	public final byte image_enemy04=11;
	public final byte image_blast  =12;
	public final byte image_win    =13;
	public final byte image_Number2=14;
	public final byte image_len=15;

	/**
	 * setGameState copies gamestate into levestate before switching, so levestate is the state
	 * that was left. dialogTKeyProcess and nextNOEnter branch on it.
	 */
	public int gamestate = 0;
	public int levestate = 0;
	/**
	 * Direction code held on the touch pad, or 1000 when none is held. pointerReleased resets it
	 * to 1000.
	 */
	public int keyState = 1000;

	/**
	 * Loader arguments stored by initEnter: initNum selects what init builds, nullnum what
	 * initNull frees (-1 frees nothing), and nextGameState is the state that loading ends in.
	 */
	public byte initNum = 0;
	public byte nullnum = -1;
	public byte nextGameState =0;


	//menu
	public byte isPlay = 0;

	//loading
	public int loadingNum = 0;
	/**
	 * Random tip text shown while loading. initEnter leaves it null when loading into the title,
	 * the logo or the main menu.
	 */
	public String[] loadString = null;


	//menu
	public int menuState = 0;
	/**
	 * Index into menuIndexArray, not into menu_str.
	 */
	public int menuSelect =0;
		/**
		 * Labels indexed by the G_ codes; each two-digit prefix matches the label's index.
		 */
		public String[] menu_str = {"00-开始游戏","01-排行榜","02-游戏设置","03-游戏帮助","04-关于游戏","05-退出游戏",
			"06-继续游戏","07-回主菜单","08-重新游戏","09-QQ游戏中心","10-QQ联网社区","11-积分榜单","12-更多游戏" };
   public byte isTeach =0;
	public String exitS =null;

	//exitID
	public int exitID = -1;
	/**
	 * Prompt image names per exitID, looked up as exitImgName[exitID - 1] on N97.
	 */
	String[] exitImgName = { "menu_exit", "menu_back", "", "menu_teach","menu_restart" };

	public String[] aboutArray; // 关于信息的背景字符串数组

	//About
	public String[] aboutV = null;
	public int aboutLen; // aboutArray字符串数组的长度
	/**
	 * aboutIndex picks the entry of aboutArray, aboutV holds that entry cut into pages by
	 * setString, and aboutnum is the page shown. aboutsize counts net forward page steps across
	 * entries, and aboutZ is the total page count.
	 */
	public int aboutIndex=0;
	public int aboutnum =0;
	public int aboutZ = 0;
	public int aboutsize =0;

	public String[] helpArray; // 按键帮助信息的背景字符串数组
	public String[] helpV = null;

	//help
	public int helpIndex =0;
	/**
	 * Help paging works like the about fields: helpIndex is the entry, helpV its pages and helpnum
	 * the page shown.
	 */
	public int helpnum =0;
	public int helpZ=0;
	public int helpsize =0;
	public int helpLen; // 帮助遍历数组大小
	/**
	 * Text box size on N97, set in menuEnter. One page holds (helpW / fontW) * (helpH / fontH)
	 * characters.
	 */
	public int helpW=0;
	public int helpH =0;
	public String[] d_word=null;
	/**
	 * Dialog text area. dialogTEnter and dialogTKeyProcess cut each line into pieces of (wordW /
	 * fontW) * (wordH / fontH) characters.
	 */
	public int wordW =230;
	public int wordH =80;
	public int did     = 0;
	public Image[] head = null;
	public int[] dHead = null;

	/**
	 * Parallel arrays filled by help and dialogTEnter from lines of the form name=number=text;
	 * dLen is their length and dID the line shown.
	 */
	public String[] dMan = null;
	public int dID =-1;
	public int dLen=-1;
	public int phone = 75;
	/**
	 * 0 while the pause overlay is up, 1 otherwise. keyP drops every key except -7 while it is 0.
	 */
	public byte ispause = 1;
	/**
	 * num is the piece of dia_S on screen, and max is how many of its characters are revealed.
	 */
	public int num =0;
	public int max =0;

	public Tool_String duanxinStr;
	public int duanXinId;
	public int duanXinStrTopY;
	public String[] dia_S;
	public static boolean isSmallMemorry = false;
	public static byte[][] k_data;
	public static byte[][] kkuai_data;
	/**
	 * Tile grid of the current level, read as LogicMap[row][column] and nonzero where a tile
	 * stands. runMove and teachRun write the ID of each kuai[1] block back into its cell whenever
	 * that cell reads 0.
	 */
	public static short[][] LogicMap;
	public byte[] NoNumeber = {93,112};
	/**
	 * Current level number. It selects the files /mapdata/NO.ddd and /e_point/e_mapNO.data.
	 */
	public int NO=1;


	/**
	 * Level highlighted on the level-select screen.
	 */
	public int selectNo =1;
	public byte    timeNum=0;
	/**
	 * Frame table for blocks with k_type 3 and k_id 2. Once a frame, runMove and teachRun assign
	 * _mode[_mIndex] as those blocks' frameCount and step _mIndex, wrapping at the end, so all
	 * such blocks animate in step.
	 */
	public byte    []_mode = {32,32,32,32,32,32,32,32,32,32,
			32,32,32,32,32,32,32,32,32,32,
			32,32,32,32,32,32,32,32,32,32,
			47,47,47,47,47,47,49,50,50,50,50,50,50,50,50,49,48,47,47};
	public byte    _mIndex = 0;
	/**
	 * Start-of-level countdown. While stop_back is not negative, run_game does not run the level;
	 * stop_Id counts down every second frame, and once it drops below 0, stop_back becomes -1.
	 */
	public int stop_back  = 100;
	public int   stop_Id  = 0;

    /**
     * Set to 1 by IntroEnter; run_game then switches to state 13 on its next running frame.
     */
    public byte ready     = 0;

		public int srcNum = 0;

	public  Image mapsc = null;
	/**
	 * Number of copies of mapsc across and down the map, set in Scene_init.
	 */
	public int r = 0, l = 0;
    /**
     * nextstate lists the image123 slots that nextNOLever frees between levels; nullstate lists
     * those that runLever frees on leaving play. Slots 3, 5, 6, 7 and 13 appear in neither list.
     */
    public byte [] nextstate = {8, 9, 10, 11, 12 };
    public byte [] nullstate = {0, 1, 2, 4, 8, 9, 10, 11, 12, 14 };
	/**
	 * Frame budget in milliseconds for the loop in run(); the constructor sets it to 60.
	 */
	public static long sleepTime;

	private int t_size=0;
	// 区域大小
	public int bx_min = 0, by_min = 0, by_middle = 0;
	public int TimeCount = 0;
	public Image [] WinImg=null;
	public int   winIndex=0;
	/**
	 * Intro page list: intro[0] is the page count, and intro[1..intro[0]] are the ids passed to
	 * IntroShow and setTXT.
	 */
	public byte []intro=null;
	public byte introIndex =0;
	public Vector intorV = null;
	public String[] introStr = null;
	public byte gotoN=0;

	 //Smenu
	public Image [] smenuImg =null;
	/**
	 * Index into subMenuIndexArray.
	 */
	public int SmenuIndex =0;
	public int smenuState=0;

	public byte NOsize=50;
	public byte Ye=0;
	/**
	 * Levels per page when the level-select screen is paged by keys.
	 */
	public byte maxN_ye =25;

	public ShuZi [] sz =null;
	public Image [] SelImg =null;
    public int col=4;
    public int row=4;

	public short[][]topCartoon=null;
	/**
	 * Frame positions in rows 0, 1 and 2 of topCartoon, advanced by topRun.
	 */
	public int[]oneIndex=new int[5];
	/**
	 * 0 and 1 are the stages of the title animation; 2 waits for the sound choice.
	 */
	public byte topstate=0;


	private InputStream in = null;


	//上传积分
	public int []rms_score = new int [5];
	/**
	 * Highest unlocked level. rms_read clamps it to 1..50, and rms_write does not lower it.
	 */
	public int rms_NO  = 1;
	public String[]rms_name = {"","","","",""};
	/**
	 * False when initRecord had to create the LSR record.
	 */
	public boolean hasRms=true;
	public int maxNum = 0;
	public int maxImgId = 0;
	public int initN = 0;
	public int r_id =-1;
	/**
	 * Frame sequence stepped by tmFID, tmsID and tmsTID during the cartoon; each index stops at
	 * the last entry.
	 */
	public byte[] tmFour = {0, 1, 2, 1, 2, 3, 3, 3 };
	public int tmFID = 0;
	public int tmsID = 0, tmsTID = 0; // 秒

	/**
	 * Contents of record store lsr_qq5: one sent-message count per purchase item, then a last
	 * entry that becomes 1 once item 0 (the full game) is bought.
	 */
	int[] saveRmsNum;

	private RecordStore rs;// 存储操对象

	public byte scr_slw =-1;
	/**
	 * scr_shk counts down once a frame during play, from the size given to scr_shk_init, until it
	 * reaches -1.
	 */
	public byte scr_shk =-1;
	/**
	 * ARGB pixels of the cartoon overlay. They start opaque black, and setAlp clears holes in them
	 * where the foreB mask is nonzero.
	 */
	public int[] fore = null;
	public short[] foreB = null;
	public int Yindex = 0;

	public byte show_Huo=0;

	int which_num;

	public static boolean isN7610 = false, isN97 = false;

	/**
	 * Message codes for mHandler. The handler and the calls to setMessage use the same numbers
	 * directly.
	 */
	public static final int PAY_SHOW_INFO = 1;
	public static final int PAY_SHOW_FAIL_INFO = 2;
	public static final int PAY_SEND_SDK = 3;
	public static final int PAY_SUCCESS = 4;
	public static final int PAY_FAIL = 5;
	public static final int PAY_CANCLE = 6;
	public static final int PAY_LIVE = 7;
	public static final int PAY_LIVE_SUCCESS = 8;

   /**
    * Offsets used on the win screen; winOverRun lowers each by 10 a frame down to 0.
    */
   public int [] winArrAY =null;
	/**
	 * isWin is set when the name prompt was opened from a won level, so a second -6 there goes to
	 * level select. isPaused stops run() from calling runState.
	 */
	public boolean isWin, isPaused;

   public String jiFenNameStr[]=new String[]{"排名","积分","QQ昵称"};

   String addr = "x";
	String content = "购买：";
	/**
	 * Price and price per message for each purchase item. setDuanXinStr asks for money /
	 * duanXinPire messages, which is 2 / 2 = 1 here.
	 */
	int[]money={2,2};
	int[]duanXinPire={2,2};
	String []duanXinType={"01","03"};
	String []duanXinIdnex={"01","02"};
   public String duanxinString[]=new String[]{
			"乖巧无措的小兽人渴望离开这阴森可怕的密境，请指引它为光明而战吧！开启全部关卡，需支付信息费2元，需发送1条短信，2元/条（不含通信费）。是否发送？",

			"立即复活，不但可以保住前面的积分，还可以在当前关处于无敌状态哟！需支付信息费2元，需发送1条短信，2元/条（不含通信费）。是否发送？"
	};
	public String APPID = "YOUR_APP_ID", APPKEY = "YOUR_APP_KEY";
	/**
	 * Passed to SMSPurchase.setAppInfo. paySDK_Send picks an entry of APP_PAYCODE by payId or
	 * payLiveId.
	 */
	public String APP_PAYCODE[] = { "YOUR_PAYCODE_01", "YOUR_PAYCODE_02" };
	int payId;
	/**
	 * In the isMM and isMM_ShengYue editions, initPayData copies these texts into the message
	 * column of payInfo.
	 */
	String payInfo_MM[]={"您怎么忍心丢下乖巧无措的小萌兽，一个人面对阴森可怕的密境！"
			+ "解锁全部关卡只需3元，通过短信代收（不含信息费）。感谢支持正版！有您的"
			+ "支持，我们将开发更优秀的游戏！",
			"立即复活只需1元，不但可以保住前面的积分，还可以在当前关处于无敌状态哟！"
		  	+ "通过短信代收（不含信息费）" };

	//评审支付
	String[][]payInfo={
			{"温馨提示","支付内容01","确定","取消"},
			{"温馨提示","支付内容02","确定","取消"}
	};
	/**
	 * Revive coins owned, saved in record store lsrLive by writeRmsHaveLive.
	 */
	public int haveLiveNum;
	public int payLiveId;
	/**
	 * Coins granted per pack. Each entry matches by index the label in liveBi and, in the
	 * isMM_ShengYue edition, the pay code in APP_PAYCODE.
	 */
	public int[] liveBiNum;
	public String[] liveBi;
	String[] paySuccessInfo;

  //teach
   public int [] teachArray =null;
   /**
    * Step of the teaching level. teachRun and teachReKey advance it, and teachPrKey passes on only
    * the key the current step asks for.
    */
   public byte teachNum=0;
   public byte [] teachDialog = { 1 };
   /**
    * Hint shown during teaching, or -1 for none.
    */
   public byte teachIndex = -1;
	public String[] upJiFenStr;
	boolean isToJiFen, isToUrl1;
	String urlStr="";
	public int upJiFenState;
	public int upJiFenTopy;
	public int jiFenTopNum;
	public String[][] jiFenStr;
	public int jiFenX, jiFenY, jiFenW;
	int beforDuanXinState;
	public int showJiFenNum;
	public Image arcImg;
	public boolean isInitFinish;
	public String[] cartoonStr = null;
	public int cartoonState =0;

	public Image[] cartoonImg = null;

	boolean isTestDuanXin;
	public int duanXinState;

   public int [] offY_win= null;
   public int offindex = 0;
	public static byte is_intro = 1;

	public int saveSoundSize;
	public int soundVol;
	public int cartMax = 0;

	// ********************
	boolean isTestPoint = false;
	/**
	 * Edition switches. The constructor keeps only one of them; as declared, isMM_ShengYue is the
	 * only one set.
	 */
	public boolean isMM_ShengYue = true;
	boolean isDemo = false;
	int demoCanPlayNum = 5;
	public boolean isMUSIC_BASE_Android = false; // true表示为主动拨号计费
	public boolean isAndroid_PingShen = false; // true表示为评审版本
	public boolean isAndroid_QQ = false;
	public boolean isAndroid = false;
	public boolean isG = false;
	public boolean isPingShen = false;
	public boolean isTest = false;
	public boolean isQQ = false;
	/**
	 * Levels playable without purchase. selectKey and winOverKey ask for payment beyond level
	 * QQ_num unless isBuy is set.
	 */
	public int QQ_num = 3;
	boolean isSetQQ;
	public boolean isCanSet;
	boolean isQQ_rank;
	public boolean isMM = false;
	boolean is_QQ_pause;
	AlertDialog alert;
	// ----------------------------
	float scalingNum;
	// *****************************
	public Handler mHandler;
	/**
	 * Logic frames run since start.
	 */
	public int runNum;
	public long startTime=-1;
	/**
	 * Number of levels on the touch level-select grid.
	 */
	public int selectAllClose = 50;
	long run_time=0;
	long run_End=0;

	/**
	 * menuTopNum is the first visible entry of a scrolled menu list, and showMenuNum is the number
	 * of visible rows.
	 */
	public int menuTopNum;
	public int menuSpace;
	/**
	 * Per menu_str index: x, y, width and height of the label. Touch hit tests treat x as the
	 * label's centre.
	 */
	public int[][] menu_font_point;
	public int menuTopY;
	public int showMenuNum;
	public int[] menuIndexArray;

	//subMenu
	public int[] subMenuIndexArray = {7, 6, 8, 2, 3};

	// /////////////////////////////////////////////////////////
	AlertDialog alertDialog;
	int gameId = 3;
	int cpId = 166;
	String gameIdStr;
	String Term;
	AlertDialog dialog=null;
	// ****************设置对话框数据*****************
	public int ScreenW = this.getWidth(), ScreenH = this.getHeight();
	public int pointx[];
	public boolean isPointP;
	public int selectHangNum;
	public int selectLieNum;
	/**
	 * Level-select grid metrics set by setSelectValue. selectNowLeftx is the grid's current x and
	 * selectToLeftx its target x. Touch input changes only selectToLeftx and ignores cell taps
	 * until the two are equal.
	 */
	public int selectSpacew;
	public int selectSpaceh;// 选项之间的间隔
	public int selectNowLeftx;
	public int selectPageNum;
	public int selectToLeftx;
	public int selectLeftx;
	public int selectShowLieNum;

	public int selectTopy;

	public int selectX;
	public int selectY;
	public int selectW;
	public int selectH;
	public int selectRectLeftx;
	public int selectCellW;
	public int alp_W, alp_H;
	public Image musicImg[];
	public Image soundImg[];
	public Image logoImg;

	public Image keyImg[];
	int key_press_num;
	public Image game_key_img[];
	public Image img_rank[];
	/**
	 * Centres and radii of circular touch buttons, tested with isInCircle.
	 */
	public int rank_x;
	public int rank_y;
	public int rank_r;
	public int musicButton_x;
	public int musicButton_y;
	public int musicButton_r;
	public int game_left_center_x;
	public int game_left_center_y;
	public int game_left_center_r;
	public int game_right_center_x;
	public int game_right_center_y;
	public int game_right_center_r;

	/**
	 * Touch rectangles of the pause-menu entries on N97, as x, y, width and height.
	 */
	public int subPointRect[][];
	int[][] setPointXY;
	public int musicSetRectW;
	/**
	 * Scratch layout values shared by several methods; each use sets them before reading them.
	 */
	int leftx;
	int topy;
	int space;
	int spaceh;
	int w;
	int h;
	GameTools gts = null;

	public SMSPurchase smsPurchase;
	public MainMIDlet mainMIDlet;
	public Player player;
	/**
	 * Messages sent so far and messages needed for the current purchase.
	 */
	int nowNum, needNum;
	/**
	 * True once the full game is owned, and always true in editions without purchases. It gates
	 * levels beyond QQ_num.
	 */
	public boolean isBuy;
	view_640_360 view;

	/**
	 * 1 ends the game loop and then the MIDlet. Values above 1 are set just before pause, and
	 * while they hold, pointerPressed_N97 drops touches once the pause check has passed.
	 */
	public int isRun;
	Thread thread;
	boolean isScaling;
	/**
	 * Device size divided by logical size, used to stretch the drawing in paint and to map touches
	 * back in pointerPressed.
	 */
	float scaling_height, scaling_width;// 高、宽的缩放比
	Image scalingBufImg;// 缩放时的临时图片对象
	Graphics bufG;

	/**
	 * Sets the logical screen size, settles on one edition, reads saved progress and purchase
	 * records, and picks the first state. The game-loop thread starts last, after every field that
	 * run() reads has been set.
	 */
	public MainCanvas(MainMIDlet midlet) {
		//收费
		dialog = null;
		liveBiNum = new int[] { 1,  4,  9, 14, 20, 27,50};
		liveBi = new String[] {"1元   兑换  1 枚复活币","2元   兑换  4 枚复活币"
				,"3元   兑换  9 枚复活币",
				"4元   兑换  14 枚复活币",
				"5元   兑换  20 枚复活币",
				"6元   兑换 27 枚复活币",
				"10元   兑换  50 枚复活币"};
		paySuccessInfo = new String[] {"感谢您的支持！所有关卡已解锁！","复活成功！"};

		// 得到屏幕宽
		GameTools.setScreen_w_h(midlet);

		 // Editions on the platform draw at device size when the device is 400 to 569 wide and at
		 // most 320 high. Otherwise they draw into a buffer about 480 wide, which paint stretches
		 // to the device.
		 if (isMUSIC_BASE_Android||isAndroid||
				isAndroid_PingShen||isAndroid_QQ||isMM||isMM_ShengYue) {
			// 不拉伸的
			if (GameTools.dv_w >= 400 && GameTools.dv_w <= 569
					&& GameTools.dv_h <= 320) {
				Tools.ScreenW = GameTools.dv_w;
				Tools.ScreenH = GameTools.dv_h;
				ScreenW = Tools.ScreenW;
				ScreenH = Tools.ScreenH;
			} else {
                 isScaling = true;
				ScreenW = 480;

				// Example: on an 800x480 device, 480 * 480 / 800 = 288 rows, within 320, so the
				// logical screen is 480x288 and both factors are 800 / 480 ≈ 1.67. On a 1024x768
				// device, 360 rows exceeds 320, so the height becomes 320 and the width 1024 * 320
				// / 768 = 426.
				ScreenH = (GameTools.dv_h * ScreenW)
						/ GameTools.dv_w;// 等比缩放
				if (ScreenH>320) {
					ScreenH = 320;
					ScreenW = (GameTools.dv_w * ScreenH)
							/ GameTools.dv_h;
				}

				Tools.ScreenW = ScreenW;
				Tools.ScreenH = ScreenH;
				scaling_height = GameTools.dv_h / (float) (Tools.ScreenH);
				scaling_width = GameTools.dv_w / (float) (Tools.ScreenW);
				scalingBufImg = Image
						.createImage(Tools.ScreenW, Tools.ScreenH);
				bufG = scalingBufImg.getGraphics();
			}

		}else {
			ScreenW = Tools.ScreenW;
			ScreenH = Tools.ScreenH;
		}

		/**
		 * 如果多个版本被开启，则报错。 如果只开启一个版本，就跳过
		 */
		int count = 0;
		if (isDemo) {
			count++;
		}

		if (isPingShen) {
			count++;
		}

		if (isQQ) {
			count++;
		}
		if (isG) {
			count++;
		}
		if (isAndroid) {
			count++;
		}
		if (isAndroid_PingShen) {
			count++;
		}
		if(isAndroid_QQ){
			count++;
		}
		if(isMUSIC_BASE_Android){
			count++;
		}
		if(isMM){
			count++;
		}
		if(isMM_ShengYue){
			count++;
		}

		if (count != 1) {
			System.out.println();
			System.out.println("版本设置错误( state=" + count + " )");
			System.out.println();
		}

		// 只保留第一个开启的版本开关
		if(isAndroid) {
			isMM_ShengYue=false;
			isMM=false;
			isMUSIC_BASE_Android=false;
			isAndroid_PingShen=false;
			isPingShen=false;
			isQQ=false;
			isG=false;
			isDemo=false;
		} else if(isAndroid_PingShen) {
			isMM_ShengYue=false;
			isMM=false;
			isMUSIC_BASE_Android=false;
			isAndroid=false;
			isPingShen=false;
			isQQ=false;
			isG=false;
			isDemo=false;
		}else if(isDemo) {
			isMM_ShengYue=false;
			isMM=false;
			isMUSIC_BASE_Android=false;
			isAndroid_PingShen=false;
			isPingShen=false;
			isQQ=false;
			isG=false;
			isAndroid=false;
		}else if(isPingShen) {
			isMM_ShengYue=false;
			isMM=false;
			isMUSIC_BASE_Android=false;
			isAndroid_PingShen=false;
			isDemo=false;
			isQQ=false;
			isG=false;
			isAndroid=false;
		}else if(isQQ) {
			isMM_ShengYue=false;
			isMM=false;
			isMUSIC_BASE_Android=false;
			isAndroid_PingShen=false;
			isPingShen=false;
			isDemo=false;
			isG=false;
			isAndroid=false;
		}else if(isG) {
			isMM_ShengYue=false;
			isMM=false;
			isMUSIC_BASE_Android=false;
			isAndroid_PingShen=false;
			isPingShen=false;
			isQQ=false;
			isDemo=false;
			isAndroid=false;
		}else if(isAndroid_QQ) {
			isMM_ShengYue=false;
			isMM=false;
			isMUSIC_BASE_Android=false;
			isG=false;
			isAndroid_PingShen=false;
			isPingShen=false;
			isQQ=false;
			isDemo=false;
			isAndroid=false;
		}else if(isMUSIC_BASE_Android) {
			isMM_ShengYue=false;
			isMM=false;
			isAndroid_PingShen=false;
			isAndroid=false;
			isPingShen=false;
			isQQ=false;
			isG=false;
			isDemo=false;
		}else if(isMM) {
			isMM_ShengYue=false;
			isMUSIC_BASE_Android=false;
			isAndroid_PingShen=false;
			isAndroid=false;
			isPingShen=false;
			isQQ=false;
			isG=false;
			isDemo=false;
		}else if(isMM_ShengYue) {
			isMM=false;
			isMUSIC_BASE_Android=false;
			isAndroid_PingShen=false;
			isAndroid=false;
			isPingShen=false;
			isQQ=false;
			isG=false;
			isDemo=false;
		}



		// 开启短信相关的测试
		if (isTest) {
			isTestDuanXin = true;
			System.out.println();
			System.out.println("【 测试功能开启 】");
			System.out.println();
		}
		mainMIDlet = midlet;

		// Edition-specific setup: which menu entries are offered, and for paid editions the
		// purchase records read back from record stores.
		if (isQQ) {
			menuIndexArray = new int[] { 0, 1, 2, 9, 10, 11, 3, 4, 5 };
		}else if(isAndroid_QQ) {
			cpId=166;
			gameId=300;
			// Reads money.length + 1 ints. A missing record reads as all zeros, so isBuy stays
			// false.
			saveRmsNum=byteToInt(readFromRMS1("lsr_qq5"),money.length+1);
			isBuy=saveRmsNum[money.length]==0?false:true;
			menuIndexArray = new int[] { 0, 1, 2, 9, 3, 4, 5 };
		}else if(isAndroid) {
			menuIndexArray = new int[] { 0, 1, 2, 12, 3, 4, 5 };
		}else if(isG) {
			menuIndexArray = new int[] { 0, 1, 2, 12, 3, 4, 5 };
		}else if(isMUSIC_BASE_Android) {
			duanxinString[0]="本游戏完整版只对【咪咕特级会员】开放。"
							+"^"
							+"开通【咪咕特级会员】可以获得完整版！"
							+"^"
							+"是否开通【咪咕特级会员】？";
			saveRmsNum=byteToInt(readFromRMS1("lsr_qq5"),money.length+1);
			isBuy=saveRmsNum[money.length]==0?false:true;
			menuIndexArray = new int[] { 0, 1, 2, 3, 4, 5 };
		}else if (isMM) {
			initPayData();
			saveRmsNum=byteToInt(readFromRMS1("lsr_qq5"),money.length+1);
			isBuy=saveRmsNum[money.length]==0?false:true;
			menuIndexArray = new int[] { 0, 1, 2, 3, 4, 5 };
		}else if(isMM_ShengYue) {
			initPayData();
			// A first int of 0 means lsrLive was never written, so it is created holding zero
			// coins.
			int [] haveLiveNum = MainMIDlet
					.byteToInt(MainMIDlet.readFromRMS("lsrLive"), 2);
			if (haveLiveNum[0] == 0) {
				this.haveLiveNum = 0;
				writeRmsHaveLive();
			} else {
				this.haveLiveNum = haveLiveNum[1];
			}
			saveRmsNum=byteToInt(readFromRMS1("lsr_qq5"),money.length+1);
			// This edition treats every level as owned; only revives are sold.
			isBuy=true;
			menuIndexArray = new int[] { 0, 1, 2, 3, 4, 5 };
		}else {
			menuIndexArray = new int[] { 0, 1, 2, 3, 4, 5 };
		}
		// Editions without purchases own the full game.
		if (!isQQ&&!isAndroid_QQ&&!isMUSIC_BASE_Android&&!isMM&&!isMM_ShengYue) {
			isBuy=true;
		}
		gts = new GameTools();

		view = new view_640_360(this);
		Tools.initAlphe(Tools.alphaValue[0]);
		sleepTime  = 60;
		isRun=0;
        // Fifteen slots, one per image_ constant from image_main to image_Number2. The frame
        // images of slot 3 are loaded here because touch hit tests, setSelectValue and menuEnter
        // take sizes from them.
        image123 = new Image [15][]; 
        
		image123 [image_kuang]=new Image[20];
		gts.createImage(image123[image_kuang], "/kuang.c", 0, image123[image_kuang].length);


		// Loads rms_NO, rms_score and rms_name, or creates the store.
		initRecord();

		// 关卡测试
		if(isTestPoint){
			rms_NO=50;
		}

		this.setFullScreenMode(true);

		// QQ editions start at the logo; the other switched editions start at the title with its
		// images loaded.
		if(isQQ||isAndroid_QQ){
			gamestate=GAME_LOGO;
		}else if (isPingShen) {
			gamestate=GAME_TOP;
		}else if (isAndroid_PingShen) {
			// These editions also set isAndroid, which setDecibel reads to scale the volume.
			isAndroid=true;
			gamestate=GAME_TOP;
		}else if (isMUSIC_BASE_Android) {
			isAndroid=true;
			gamestate=GAME_TOP;
		}else if (isMM) {
			isAndroid=true;
			gamestate=GAME_TOP;
		}else if (isMM_ShengYue) {
			isAndroid=true;
			gamestate=GAME_TOP;
		}


		// The logo state only loads its image. The title state loads its images and the
		// sound-prompt images before the loop starts.
		if(gamestate==GAME_LOGO){   toLogo();
		}else if (gamestate==GAME_SOUND) {
			to_game_sound();
		}else if (gamestate==GAME_TOP) {
			topEnter();
			to_game_sound();
		}

	

		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Turns a touch, already in logical coordinates, into the key code the current screen expects
	 * and calls keyP, so touch and keys share one path. The pause overlay and the exit prompt take
	 * the touch before the per-state checks.
	 */
	void pointerPressed_N97(int x,int y){
		int kuang = 20;
		// While paused, only a tap on the pause image grown by 20 pixels on each side counts, and
		// it resumes play.
		if(ispause == 0){
			if(isInRect(x, y, (ScreenW - image123[3][10].getWidth())/2 - kuang, (ScreenH - image123[3][10].getHeight())/2 - kuang, image123[3][10].getWidth() + 2 * kuang, image123[3][10].getHeight() + 2 * kuang)){
				keyP(-7);
			}
			return;
		} else if(isRun > 1) return;
		// Exit prompt or title screen: circles in the bottom corners act as the soft keys, left
		// for -6 and right for -7.
		if(exitID > 0 || gamestate == 10){
			int ra = arcImg.getWidth()/2 + 2;
			if(isInCircle(x, y, ra, ScreenH - ra, ra)){
				keyP(-6);
			}else if(isInCircle(x, y, ScreenW - ra, ScreenH - ra, ra)){
				keyP(-7);
			}
			return;
		}
		if(gamestate == 3/*主界面菜单*/){
			// Hit boxes are the label rectangles grown by 5 pixels on each side.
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
						// The scroll arrow scrolls up while the list is not at its top; otherwise
						// it scrolls down while rows remain.
						if(isInRect(x, y, jiFenX - w/2, jiFenY, w, h)){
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
					// A tap left of the grid turns to the previous page, unless the grid is
					// already on its first page.
					if(selectNowLeftx < selectLeftx)
						selectToLeftx += selectSpacew*selectShowLieNum;
				}else if(x > ScreenW - selectRectLeftx){
					// A tap right of the grid turns to the next page, unless the grid is already
					// on the last page.
					if((selectLeftx-selectNowLeftx)/(selectSpacew*selectShowLieNum) < selectPageNum-1)
						selectToLeftx -= selectSpacew*selectShowLieNum;
				}else if(isInRect(x, y, selectLeftx, selectTopy, selectW, selectH) && (x - selectLeftx)%selectSpacew < selectCellW && (y - selectTopy)%selectSpaceh < selectCellW){
					int page = ((selectLeftx-selectNowLeftx)/(selectSpacew*selectShowLieNum));
					int hang = ((y - selectTopy)/selectSpaceh);
					int lie = ((x - selectLeftx)/selectSpacew);
					// Example: with 7 columns and 3 rows per page, a tap on page 1, row 2, column
					// 3 gives 7*1*3 + 7*2 + 3 + 1 = 39. A level starts only if it is within both
					// selectAllClose and rms_NO.
					int num = selectShowLieNum*page*selectHangNum + selectShowLieNum*hang + lie + 1;
					if(num <= selectAllClose && num <= rms_NO){
						selectNo = num;
						keyP(-5);
					}
				}
			}
		}else if(gamestate == 8){
			// The dialog box grows with r_id, so its tappable strip is r_id * 20 + 40 pixels high.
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
			// Skip button: the first tap jumps to the closing caption, and a later tap loads level
			// 1.
			if(isInRect(x, y, ScreenW - 60, ScreenH - 50, 60, 50)){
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
			// Touches are ignored during the start countdown and while an intro is pending.
			if(stop_back >= 0 || ready != 0)return;
			leftx = 100;
			w = 130;
			// Example: with ScreenW 480, space is (480 - 100 - 130) / 4 = 62, so across the top 60
			// pixels the pause-menu button spans x 132..192 and the sound button x 256..316.
			space = (ScreenW - leftx - w)/4;
			if(isInRect(x, y, leftx + space-30, 0, 60, 60)){
				SmenuEnter();
			}else if(isInRect(x, y, leftx + space * 3-30, 0, 60, 60)){
				// Turning sound on restores the last saved volume, or 50 if none was saved, and
				// starts the play music if no player exists.
				if(soundVol == 0){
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
	
	/**
	 * The left circle sends a direction and the right circle sends -5. keyState remembers the held
	 * direction for pointerDragged and pointerReleased.
	 */
	void controlPlayer(int x, int y){
		int t = getKey(x, y, game_left_center_x, game_left_center_y, game_left_center_r);
		if(t != 1000){
			keyState = t;
			keyP(keyState);
		}else if(isInCircle(x, y, game_right_center_x, game_right_center_y, game_right_center_r)){
			keyState = -5;
			keyP(-5);
		}
	}

	/**
	 * Picks the axis with the larger offset from the pad centre. A touch 10 right of and 30 above
	 * the centre gives dx² = 100 < dy² = 900 and dy < 0, so -1 (up). On a tie the horizontal axis
	 * wins, and 1000 means the touch is outside the circle.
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
		keyState = 1000;
		// Releases whatever code keyP saw last.
		keyReleased(key_press_num);
	}

	boolean isInRect(int x, int y, int rectx, int recty, int rectw, int recth) {
		// Edges are inclusive, so a box spans rectw + 1 pixels.
		return (x >= rectx && x <= rectx+rectw && y >= recty && y <= recty+recth);
	}
	/**
	 * Only N97 layouts track drags, and only during active play. Sliding from one pad direction to
	 * another releases the old key and presses the new one; sliding off the pad releases a held
	 * direction.
	 */
	protected void pointerDragged(int x, int y) {
		if(isN97){
			if(isScaling){
				x = (int) (x/scaling_width);
				y = (int) (y/scaling_height);
			}
			if(gamestate == 4 && stop_back < 0 && ready == 0){
				{
					int t = getKey(x, y, game_left_center_x, game_left_center_y, game_left_center_r);
					if(t != keyState){
						if(t == 1000){
							if(keyState == -1 || keyState == -2)
								keyReleased(key_press_num);
							else if(keyState == -3 || keyState == -4)
								keyReleased(key_press_num);
							else
								return;
							keyState = t;
						}else{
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
		// Strictly inside: a point exactly r away does not count. yy holds the x offset and xx the
		// y offset; both are squared, so the order does not matter.
		if (((xx*xx)+(yy*yy)) < (r*r))	{
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Loads the sound-prompt images and, in the music-base edition, places the music button at the
	 * bottom centre.
	 */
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
	/**
	 * Starts loading: records target state g, loader n and release type no, then enters state 2,
	 * where run_load does the work over later frames. The 100 ms sleep runs on the caller's
	 * thread.
	 */
	public void initEnter(byte g,byte n,byte no){
		nextGameState = g;
		initNum = n;
		nullnum = no;
		loadingNum = 0;
		this.loadString = null;
		if(g != 10 && g != 0 && g != 3){
			this.loadString = Tools.read_Uni_big_en("/txt/tip.txt",Tools.GetRandom(0,8));
		}
		setGameState((byte)2);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
	}
	/**
	 * Ends loading: starts the target state's music if sound is on, clears the loader arguments so
	 * later frames load nothing, and switches state.
	 */
	public void setNextState(byte state){
		if(isPlay == 0)setSound(state);
		initNum = -1; nullnum = -1;
		setGameState(state);
	}
	/**
	 * On the sound prompt, -7 turns sound off and -6 turns it on at 60; both then load the title.
	 */
	public void soundKey(int key){
		switch(key){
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
	/**
	 * Chooses a music file by state: demo2 for 3, 10 and 12, demo1 for 4, and demo3 for 9 and 14.
	 * Any existing player is closed first, so the track restarts from the top; other states leave
	 * the music as it is. Nothing happens while sound is off (isPlay 1).
	 */
	public void setSound(int s){
		if(isPlay == 0){
			switch(s){
				case 3:
				case 10:
				case 12:
					if(isPlayNull() != 0){
						close();
					}
					if(player == null){
						// A loop count of -1 makes the player repeat the file until it is stopped.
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
	 * Advances loadingNum by 5 a frame, and the first frame closes the music. Loaders 4, 11 and 12
	 * are staged: they run every frame, act only at certain loadingNum values, and release the old
	 * state at 10. Other loaders release the old state and build the new one together, once, at
	 * 50. Once loadingNum passes 100 the target state starts.
	 */
	void run_load(){
		loadingNum += 5;
		if(loadingNum == 5){
			close();
		}
		// Trace for loader 4: loadingNum reaches 5, 10 (release), 15 (runEnter jumps to 25), 30,
		// 35 (to 45), 50, 55 (to 65), 70, 75 (to 95), 100 and 105, so the game starts on the
		// eleventh frame.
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
	/**
	 * gameCount restarts at 0 so the new state's timed steps start fresh.
	 */
	public void setGameState(byte s){
		levestate = gamestate;
		gamestate = s;
		gameCount = 0;
		System.gc();
	}
	/**
	 * Frees the resources of the state being left; a type without a case frees nothing.
	 */
	public void initNull(int Type){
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

	/**
	 * Loads the menu, text and number images and lays out the menu labels; on N97 it also sizes
	 * the help and about box. It then splits the about and help texts into pages.
	 */
	public void menuEnter() {
		menuSelect = 0;
		image123[6] = new Image[isN97 ? 13 : 19]; // 主界面图片
		gts.createImage(image123[6], "/menu.c", 0, image123[6].length);
		// A first menu image only 1 pixel wide sets isSmallMemorry, and cartoonEnter then uses the
		// short cartoon.
		if (!isN97 && !isN7610) {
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
			// N97 layout: two columns. The first half of menuIndexArray steps down by spaceh and
			// right by space; the second half starts again at the top, addx further right.
			num = menuIndexArray.length / 2;
			int cellh = image123[7][0].getHeight();
			h = ScreenH - topy;
			spaceh = h / (num);
			// Centres the first column vertically in the space below topy.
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
				// At the column break, x jumps right and y returns to the top. With an odd count,
				// the second column moves up half a label and is re-spaced so that both columns
				// span the same height.
				if (i == num) {
					leftx += addx - num * space;
					topy -= num * spaceh;
					if (menuIndexArray.length % 2 == 1) {
						topy -= cellh / 2;
						spaceh = ((num - 1) * spaceh + cellh) / num;
					}
				}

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

		// help sets dLen, so aboutLen is read after the loop, which does not change it. The
		// backwards loop sums every entry's page count into aboutZ and leaves aboutV holding the
		// pages of entry 0.
		aboutArray = help("about");
		aboutZ = 0;
		for (int i = aboutArray.length - 1; i >= 0; i--) {
			aboutV = setString(aboutArray[i], (helpW / Tools.fontW)
					* (helpH / Tools.fontH));
			aboutZ += aboutV.length;
		}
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
	 * Reads /name.xtx, skips its first line and parses each further line as name=number=text into
	 * dMan, dHead and d_word, with dLen as their count; it returns d_word. These arrays are shared
	 * with the dialog code, so calling help replaces any dialog text loaded before.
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
			// Example: for the line ab=3=text, t is 2 and t1 is 4, giving ab, 3 and text.
			int t = tmp[i + off].indexOf("=");
			int t1 = tmp[i + off].indexOf("=", t + 1);
			dMan[i] = tmp[i + off].substring(0, t);
			dHead[i] = Integer.parseInt(tmp[i + off].substring(t + 1, t1));
			d_word[i] = tmp[i + off].substring(t1 + 1);
		}
		return d_word;
	}

	/**
	 * Frees the menu images and texts when the menu is left.
	 */
	public void nullmenu() {
		image123[6] = null;
		image123[7] = null;
		helpV = null;
		aboutV = null;
		helpArray = null;

	}

	/**
	 * Prints each chart entry's text to the console.
	 */
	void showMusic(ChartListRsp c) {
		Object t[] = c.getChartInfos().toArray();
		String strs1[] = new String[(t.length)];
		for (int i = 0; i < strs1.length; i++) {
			strs1[i] = t[i].toString();
			System.out.println(i + ":" + strs1[i]);
		}
	}

	/**
	 * Handles keys on the main menu by menuState: 0 is the list, 1 the ranking, 2 settings, 3 help
	 * and 4 about. Each sub-page returns to the list on -7.
	 */
	public void menuKey(int key) {
		switch (menuState) {
		case 0:
			switch (key) {
			case -5:
			case 53:
				// A choice acts by the menu_str code under the cursor: 0 loads level select, 5
				// opens the exit prompt, 9 pauses with isRun 3, and 12 calls download. Codes 10
				// and 11 do nothing, and any other code becomes menuState.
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
					menuState = menuIndexArray[menuSelect];
				}
				break;

			case -2:
			case 56:
				// Moving down stops at the last entry rather than wrapping, and scrolls the list
				// when the cursor passes the visible window.
				if (++menuSelect >= menuIndexArray.length) {
					menuSelect = menuIndexArray.length - 1;
				}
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
				// Volume moves in steps of 20. Reaching 0 marks sound as off, and the volume is
				// applied only when a player exists.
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
				// Raising the volume from off turns sound on and starts the menu music if no
				// player exists.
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
				// Leaving with volume 0 closes the player.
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
				// Moves to the next page. Past the last page of an entry it loads the next entry's
				// pages; on the last page of the last entry it stays. helpsize counts each step
				// taken.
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
				// Moving back from the first page of an entry loads the previous entry at its last
				// page; at the start of entry 0 it stays there.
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
				// Leaving help resets it to the first page of entry 0.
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

	/**
	 * Opens the confirmation prompt. While exitID is positive, keyP sends every key to exitkey and
	 * paint draws the prompt on top. IDs 1 and 3 are exit, 2 back to menu, 4 the teaching offer
	 * and 5 restart level.
	 */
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
			// On N97 the prompt is an image, exitImgName[exitID - 1].
			soundImg[0] = Tools.loadPNG(exitImgName[exitID - 1]);
		}
	}

	/**
	 * Closes the prompt; exitID -1 lets keys reach the current state again.
	 */
	public void exitgamelever() {
		exitID = -1;
		exitS = null;
		if (soundImg != null)
			soundImg[0] = null;
	}

	/**
	 * -6 confirms and -7 declines. Declining the teaching offer (exitID 4) loads the cartoon,
	 * while confirming it loads the teaching level. Confirming exit (1) sets isRun 1, which ends
	 * the loop in run() and then the MIDlet. Every other case closes the prompt.
	 */
	public void exitkey(int key) {
		switch (key) {
		case -7:
			if (exitID == 4) {
				initEnter((byte) 14, (byte) 14, (byte) 9);
			}
			exitgamelever();
			break;
		case -6:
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
				// Restart reloads the level through loader 11 into state 4, with less time from
				// getUseTime and the level's points dropped.
				initEnter((byte) 4, (byte) 11, (byte) 11);
				getUseTime();
				curSc = 0;
				SmenuLever();
			}

			exitgamelever();
			break;
		}
	}

	/**
	 * Touch form of exitkey: the left half of the screen confirms and the right half declines.
	 * Here exitID 1 exits at once through mainMIDlet instead of through the loop.
	 */
	public void exitPointkey(int key_x, int key_y) {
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
			if (exitID == 4) {
				initEnter((byte) 14, (byte) 14, (byte) 9);
			}
			exitgamelever();
		}
	}

	/**
	 * Left-pads num with zeros: _format(7, 3) gives 007, and a number longer than len is returned
	 * as it is.
	 */
	public String _format(int num, int len) {
		String s = Integer.toString(num);
		while (s.length() < len) {
			s = "0" + s;
		}
		return s;
	}

	private void dialogTEnter(int _id) { // 教学读对话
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
			// Example: with 16-pixel glyphs, (230 / 16) * (80 / 16) = 14 * 5 = 70 characters per
			// piece.
			dia_S = setString(d_word[dID], (wordW / Tools.fontW)
					* (wordH / Tools.fontH));
		}
		tmp = null;
		String[] ss = tmp;
		setGameState((byte) 8);
	}

	/**
	 * Cuts s into pieces of num characters, with the last piece holding the rest: 25 characters
	 * with num 10 give pieces of 10, 10 and 5. num must be positive, and an empty s gives an empty
	 * array.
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

	/**
	 * Frees the dialog text and moves teachIndex on to the next hint.
	 */
	private void dialogLeave() {
		dMan = null;
		d_word = null;
		dHead = null;
		head = null;
		dID = 0;
		teachIndex++;
	}

	/**
	 * Fire first reveals the whole current piece. Once it is revealed, fire moves to the next
	 * piece, then to the next line. After the last line, a dialog opened from teaching (levestate
	 * 12) returns to it; once teachNum reaches 14 it instead resets level and score and loads the
	 * cartoon. Other dialogs stay on their last line.
	 */
	private void dialogTKeyProcess(int key) {
		switch (key) {
		case -5:
		case 53:
			// max equal to the piece length means the piece is fully revealed.
			if (max == dia_S[num].length()) {
				if (num < dia_S.length - 1) {
					num++;
					max = 0;
				} else {
					dID++;
					if (dID >= dLen) {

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

	/**
	 * Reads a resource whole, decodes it as UTF-8 and splits it into lines. A missing resource
	 * gives one empty line.
	 */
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
		// Example: for a\r\nb\r\nc, the first cut stops before the \r, giving a. Each later cut
		// starts at the previous \n, giving \nb and \nc, and the loop below strips their leading
		// \n.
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

	/**
	 * Prints 0 for each zero entry and 1 for any other entry.
	 */
	public static void printArray(int v[]) {
		System.out.print("short {");
		for (int i = 0; i < v.length; i++) {
			if (v[i] == 0) {
				System.out.print(v[i] + ",");

			} else {
				System.out.print("1,");
			}
		}
		System.out.println("}");
	}

	/**
	 * N7610 and small-memory devices load one picture and go straight to the closing caption
	 * (state 13). Other devices load the full picture set and the fading overlay, and start at
	 * caption 0.
	 */
	public void cartoonEnter() {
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
				cartoonImg[11] = gts.createImage("/menu.c", 0, 1);
			}
			cartoonImg[12] = gts.createImage("/show.c", 13, 1);
			cartoonImg[13] = gts.createImage("/show.c", 14, 1);
			cartoonImg[14] = gts.createImage("/show.c", 15, 1);
			// The overlay matches the size of cartoonImg[11].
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
    /**
     * fore starts fully opaque black. The hole positions depend on the picture width, 240 or 320;
     * any other width leaves setPointXY null.
     */
    public void alp_init(){
    	fore=new int[alp_W*alp_H];
        foreB=Data.get1DshortBin("/e_mode/rgb.ddd");
        for (int i=0;i<fore.length;i++){
            fore[i]=0xff000000;
        }
        if(alp_W==240){
        	if(setPointXY==null){
				 setPointXY=new int[][]{
						{47,146},
						{0,24},
						{103,0},
						{71,204},
						{0,200},
				};	
			}			
        }
        else if(alp_W==320){
        	if(setPointXY==null){
				 setPointXY=new int[][]{
						{87,100},
						{20,24},
						{163,0},
						{161,160},
						{20,165},
				};	
			}					
        }        
    }
    

    /**
     * Clears the overlay wherever the mask is nonzero. The mask is 120 pixels wide, so entry i
     * lands at row setPointXY[num][1] + i / 120, column setPointXY[num][0] + i % 120; indexes of
     * 76800 or more are skipped. Example: for num 0 at width 240, i = 250 lands at row 148, column
     * 57, index 35577.
     */
    public void setAlp(int num){
    	for (int i = 0; i < foreB.length; i++) {
			 if(foreB[i]!=0){
			 	int imgWW=alp_W*(setPointXY[num][1]+i/120)+setPointXY[num][0]+(i % 120);
			 	if(imgWW<76800)
			    fore[(imgWW)]=0x00000000;
			 }
		}
    }
    /**
     * Sets caption istate. Each caption is stored one character per entry and revealed up to
     * cartMax; captions 1 to 5 also open a hole in the overlay. Caption 6 is the closing text and
     * resets maxNum.
     */
    public void carIntro(int istate){
	   initN=istate;
	   switch(istate){
	   case 0:
		   cartMax=0;
		   cartoonStr=new String[]{"这","是","一","处","不","为","人","知","的","山","洞",""};
		   break;
	   case 1:
		   cartMax=0;
		   cartoonStr=new String[]{"里","面","时","刻","充","斥","着",""};
		   setAlp(0);
		   break;
	   case 2:
		   cartMax=0;
		   cartoonStr=new String[]{"无","数","生","与","死","的","较","量",""};
		   setAlp(1);
		   break;
	   case 3:
		   cartMax=0;
		   cartoonStr=new String[]{"没","有","道","理","可","讲",""};
		   setAlp(2);
		   break;
	   case 4:
		   cartMax=0;
		   cartoonStr=new String[]{"没","有","善","良","的","优","待",""};
		   setAlp(3);
		   break;
	   case 5:
		   cartMax=0;
		   cartoonStr=new String[]{"活","下","去","是","最","大","的","奢","望",""};
		   setAlp(4);
		   break;
	   case 6:
		   cartMax=0;
		   maxNum=0;
		   cartoonStr=new String[]{"传","说","中","","","","","","穿","过","最","阴","森","的","密","境","有","一","座","快","乐","之","门","","那","是","勇","敢","者","的","奖","励","那","是","善","良","者","的","天","堂",""};
		   break;
	   }

	   
	   
    }
    

	/**
	 * Frees the cartoon and sets the level back to 1.
	 */
	public void cartoonLever(){
		cartoonImg=null;
		cartoonStr=null;
		fore=null;
		foreB=null;
		NO=1;
	}
	   /**
	    * Before state 12, an even state shows its whole caption at once. An odd state moves to the
	    * next caption and snaps the tmFID, tmsID and tmsTID animations to their end once their
	    * part has been reached. State 12 jumps to the end of the fade, and state 13 loads level 1.
	    */
	   public void cartoonKey(int keyC){
			if(keyC==-5||keyC==53){
				if(cartoonState<12){
					if(cartoonState%2==0){
						cartMax=cartoonStr.length-1;
						cartoonState++;	
						gameCount=0;
					}else{
					cartoonState++;
					if(cartoonState>=4)
					tmFID=tmFour.length-1;
					if(cartoonState>=6)
					tmsID=tmFour.length-1;
					 if(cartoonState>=8)
		    	    tmsTID=tmFour.length-1;
					 carIntro(++initN);
					}
				}
				else if(cartoonState==12){
			    	maxImgId=1;
			    	maxNum=6;
			    	cartMax=cartoonStr.length-1;
			    	cartoonState=14;
			    	gameCount=0;
				}
				else if(cartoonState==13){
						initEnter((byte)4,(byte)4,(byte)14);
						
				}
			}
	   }
    /**
     * Below state 12, even states reveal one more character every third frame and move on when the
     * caption is done. Odd states hold for 20 frames, then show the next caption, so captions 0 to
     * 5 use states 0 to 11.
     */
    public void cartoonRun(){
	   if(cartoonState<12){
	    if(cartoonState%2==0){
		   if((gameCount%3)==0){
			   cartMax++;
			   if(cartMax>cartoonStr.length-1){
			   cartMax=cartoonStr.length-1;
				cartoonState++;
				gameCount=0;
			   }	   
		   } 
	    }else{
	    	if(gameCount>20){
               cartoonState++;
               carIntro(++initN);
	    	}
	    }
	   }
	   
      // Yindex cycles through 0, 1 and 2, one step a frame.
      Yindex=(Yindex+1)%3;
	  switch( cartoonState){
		  case 4: 	  case 5:
			  if((gameCount%5)==0){
				  tmFID++; 
				 if(tmFID>tmFour.length-1) tmFID=tmFour.length-1;
			  }	  
			  break;
		  case 6: 		 case 7:
			  if((gameCount%5)==0){
				  tmsID++;
				 if(tmsID>tmFour.length-1) tmsID=tmFour.length-1;
			  }	  
			  break;
		  case 8: 		 case 9:
			  if((gameCount%5)==0){
				  tmsTID++;
				 if(tmsTID>tmFour.length-1) tmsTID=tmFour.length-1;
			  }	  
			  break;
		  // Reveals the closing text. After 10 characters, maxNum steps through Tools.alphaValue,
		  // and at its end the state becomes 13.
		  case 12:
			  if((gameCount%3)==0){
			      cartMax++;
			      if(cartMax>cartoonStr.length-1){
			    	  cartMax=cartoonStr.length-1;
			      }
			      if(cartMax>10){
			    	  maxNum++;
			    	  if(maxNum>Tools.alphaValue.length-1){
			    		  maxNum=Tools.alphaValue.length-1;
			    		 maxImgId=1;
			    		 cartoonState=13;
			    	  }		 
			      }  
			  }
			   break;
		  // Brings maxNum back down to 6, then waits for the text to finish before state 14, which
		  // loads level 1 after 40 more frames.
		  case 13:
			  if((gameCount%3)==0){
			      cartMax++;
			      if(cartMax>cartoonStr.length-1) 
			    	  cartMax=cartoonStr.length-1;
			      maxNum--;
			      if(maxNum<6){ 
			    	  maxNum=6; 
			    	  if(cartMax==cartoonStr.length-1){
			    	  cartoonState=14;
			    	  gameCount=0;
			    	  }
			      }  			  
			  }
			   break;
		  case 14:
			  if(gameCount>40)
					initEnter((byte)4,(byte)4,(byte)14);
			  break;
		  default:
			   break;  
	  }
   }
   
    
   public void scr_shk_init(byte size){
	   scr_shk=size;//震屏初始
   }
   public void scr_shk_count(){
	   if(scr_shk>=0) scr_shk--; 
   }
   /**
    * Equals aa modulo bb only when bb is a power of two and aa is not negative: _mod(13, 8) = 7 &
    * 13 = 5.
    */
   public int _mod(int aa,int bb){
		return (bb-1)&aa;
   }
   /**
    * Loads the on-screen pad images once and places the pads: the left one in the bottom-left
    * corner and the right one in the bottom-right. Each radius comes from an image width plus a
    * margin.
    */
   public void initKey(){
	   if(keyImg!=null)return;
	   // srcNum is 2 below width 400, 1 below 550, and otherwise keeps its initial 0 (view_640_360.keyPoint has rows 0..2).
	   if(ScreenW<400){
		 srcNum=2;   
	   }else if(ScreenW<550){
		  srcNum=1;  
	   }
		keyImg=new Image[7];
		for (int i = 0; i < keyImg.length; i++) {
			keyImg[i]=Tools.loadPNG("game_key_"+srcNum+"_"+i);	
		}	  
		game_left_center_r=keyImg[4].getWidth()/2+10;//摇杆一
		game_left_center_x=game_left_center_r-5;
		game_left_center_y=ScreenH-game_left_center_r+5;
		
		game_right_center_r=keyImg[6].getWidth()/2+6;//摇杆二
		game_right_center_x=ScreenW-game_right_center_r-2;
		game_right_center_y=ScreenH-game_right_center_r-2;	
   }
   
   /**
    * Staged level loader driven by run_load. At 15 it loads the pad; at 35 it resets score and
    * time and loads the shared image sets once; at 55 it builds the map; at 75 it builds the
    * enemies, camera and intro.
    */
   public void runEnter(){
		if(loadingNum==15){	
			if(isN97){
				initKey();
			}
			loadingNum=25;		
		}else if(loadingNum==35){		
			winOverLever();
			 is_intro=1;
			 mapx = 0;
			 mapy = 0;   
			 Score=0;
			 curSc=0;
			 TimeCount=0;
			 // getUseTime lowers this time allowance after each restart.
			 curTime=500;
			 timeNum=5;
		     stop_back=50;
		     stop_Id=16;
		     // image123[0] serves as the check that the play images are loaded. nextNOLever keeps
		     // these slots between levels, and runLever frees them.
		     if(image123[0]==null){
		    	if(MainMIDlet.isNOKIA){
		    		image123 [0]= new Image [ 72 ];
		 			gts.createImage(image123[0], "/e_mode/e0.c",0, image123[0].length);
		    	}else{
		    		image123 [0] =Tools.readImages("/e_mode/e0.data");
		    	}
		 		image123 [1] = new Image [ 59 ];
		 		gts.createImage(image123[1], "/map.c",0, image123[1].length);
		 		image123 [2]= new Image[isN97?28:25];
		 		gts.createImage(image123[2], "/show.c",0, image123[2].length);
		 		image123 [4] = new Image [ 10 ];
		 		gts.createImage(image123[4], "/sz2.c",0, image123[4].length);
		 		image123 [14] = new Image [ isN97?11:10 ];
		 		gts.createImage(image123[14], "/sz2.c",10, image123[14].length);
		    }	
			loadingNum=45;
		}else if(loadingNum==55){//逻辑地图加载
			 // kuai is null after runLever or nextNOLever, so the map is rebuilt only after one of
			 // them.
			 if(kuai==null){		     
			     LogicMap=Data.get2DshortBin(
			    		"/mapdata/"+NO+".ddd");
			      k_data=Data.get2DbyteBin("/mapdata/k.data");
			      kkuai_data=Data.get2DbyteBin("/mapdata/kuai.data");

			      kuai = new Vector[ 4 ];
			      kuai[0] = new Vector();
			      kuai[1] = new Vector();
			      kuai[2] = new Vector();
				 setMap();//根据机型设置尺寸
				
				 if(mainNiu!=null){
					 mainNiu=null;
				 }
				 if(mainNiu==null)
			     mainNiu=new main(this);
				 
				 boolean isBlast=false;
				 for (int j = 0; j < LogicMap.length; j++) {
					 for (int i = 0; i < LogicMap[0].length; i++) {	 
					     if(LogicMap[j][i]!=0){
					    	// Arguments are row j, then column i.
					    	if(isUpKuai(j,i)){   		
					    		kuai[ 1].addElement(new Block(
					    				LogicMap[j][i],cW,cH,cellWidth*i,cellHeight*j,j,i)); 
					    	}else{
					    		// Tile 27 needs the blast images.
					    		if(LogicMap[j][i]==27){
					    			isBlast=true;
					    		}
					    		kuai[ 0].addElement(new Block(
					    				LogicMap[j][i],cW,cH,cellWidth*i,cellHeight*j,j,i));	

					    	}
					 	}
				   }
				  }
				 if(isBlast){
					    image123 [12] = new Image [10];
				 		gts.createImage(image123  [12], "/show2.c",0, image123[12].length);
				 }
				 } 
			 by_middle=ScreenH>>1;//最大最小的背景坐标;
			 // Example: a map 30 columns wide with 40-pixel cells on a 480-wide screen gives
			 // bx_min = 480 - 1200 = -720.
			 bx_min = ScreenW-LogicMap[0].length*cellWidth;
		     by_min = ScreenH-LogicMap.length*cellHeight;
		
			 loadingNum=65;

		}else if(loadingNum==75){//场景图片逻辑地图加载 
		     short[][][]enemyA=Tools.readXml("/e_mode/xml1.data");
		     short[][][]enemyB=Tools.readXml("/e_mode/xml2.data");
		     short[][][]enemyC=Tools.readXml("/e_mode/xml3.data");
		     short[][][]enemyD=Tools.readXml("/e_mode/xml4.data");
		   
		     short[][][]enemy_mode=new short[4][][];
		
		     for (int i = 0; i < enemy_mode.length; i++) {
		    	 enemy_mode[i]= Data.get2DshortBin(
				    		"/e_mode/enemy0"+(i+1)+".data");
			}
		     kuai[3] =new Vector();
		      short[] e_map=Data.get1DshortBin(
			    		"/e_point/e_map"+NO+".data");
		      int id;
		      int e_id;
		      // e_map holds the player position at indexes 1 and 2, then one triple per enemy from
		      // index 3; a length of 12 gives 3 enemies, at 3, 6 and 9. The first value of a
		      // triple minus 1 picks enemy kind 0 to 3, and any other value adds no enemy.
		      for (int i = 0; i < e_map.length/3-1; i++) {
		    	  id=i*3+3;
		    	  e_id=e_map[id]-1;  
		  		  addEnemyImage(e_id);
		    	 if(e_id==0)
				     kuai[3].addElement(new Enemy(e_map[id],e_map[id+1],e_map[id+2],
					    enemy_mode[e_id],enemyA[0],enemyA[1],i));
				  else if(e_id==1)
				     kuai[3].addElement(new Enemy(e_map[id],e_map[id+1],e_map[id+2],
					    enemy_mode[e_id],enemyB[0],enemyB[1],i));
				  else if(e_id==2)
				     kuai[3].addElement(new Enemy(e_map[id],e_map[id+1],e_map[id+2],
					    enemy_mode[e_id],enemyC[0],enemyC[1],i));
				  else if(e_id==3)
				     kuai[3].addElement(new Enemy(e_map[id],e_map[id+1],e_map[id+2],
					    enemy_mode[e_id],enemyD[0],enemyD[1],i));
			}
            Scene_init(LogicMap[0].length*cellWidth,
            		LogicMap.length*cellHeight);          
				mainNiu.reset();
				mainNiu.setPoint(e_map[1],e_map[2]);
				 
    			 bl_show=new Vector();
    			 // Starts the camera near the player and clamps it. The upper bound 0 is applied
    			 // last, so a map narrower than the screen stays at 0.
    			 mapx = ScreenW/2-mainNiu.x+20;
    			 mapy = by_middle - mainNiu.y;
                 if(mapx<bx_min) mapx=bx_min;
                 if(mapy<by_min) mapy=by_min;
                 if(mapx>0) mapx=0;
                 if(mapy>0) mapy=0;
                 e_map=null;
                 enemyA=null;
                 enemyB=null;
                 enemyC=null;
                 enemyD=null;
                 enemy_mode=null;
 			 // Runs one logic step so the first frame drawn is complete.
 			 runTaxis();
 			 runMove();
 			 // intro.ddd has one row per level; a first entry above 0 means that level opens with
 			 // an intro.
 			 byte[][]intro=Data.get2DbyteBin("/e_mode/intro.ddd");
 			 if(intro[NO-1][0]>0)IntroEnter(intro[NO-1]);
             loadingNum=95; 
		}	
	}
    
    /**
     * N7610 sizes tiles from the first map image; other devices use 40x40 tiles with 24-pixel
     * rows.
     */
    void setMap(){    
    	if(isN7610){
			cW = image123[1][0].getWidth();
		    cH = image123[1][0].getHeight();
		    cellWidth = cW;
		    cellHeight = cH - 7;
		}else{
    	   cW = 40;
    	   cH = 40;
  		   cellWidth = cW;
		   cellHeight = cH - 16;  
		}
    }
	
	/**
	 * r and l are the number of copies of mapsc that cover the map: a 1200-wide map with a
	 * 480-wide image needs 1200 / 480 + 1 = 3. The area covered is at least the screen, and an
	 * image 1 pixel wide is dropped, leaving no background.
	 */
	public void Scene_init(int fw,int fh){
		if(fw<ScreenW) fw=ScreenW;
		if(fh<ScreenH)fh=ScreenH;
		if(mapsc==null){
		mapsc=Tools.loadPNG("mapsc");
		}

		if(mapsc.getWidth()==1){
			mapsc=null;			
		}else{
		 r=1;
		 l=1;
		if(fw>mapsc.getWidth()){
		r=fw/mapsc.getWidth()+1;
		}
		if(fh>mapsc.getHeight()){
		l=fh/mapsc.getHeight()+1;
		}	
		}
		
		
	}
	
	public void Scene_null(){
		mapsc=null;
		r=0;
	    l=0;
	}
    
	/**
	 * Loads the images of enemy kind e_id into slot 8 + e_id the first time that kind appears:
	 * from a .c file with 18, 53, 27 or 39 frames when MainMIDlet.isNOKIA is set, otherwise from a
	 * .data file.
	 */
	public void addEnemyImage(int e_id){
	     byte[] tm = {8,9,10,11};
		 byte[] tmNum = {18,53,27,39};
		 for (int i = 0; i < tm.length; i++) {
			if(e_id==i&&image123[tm[i]]==null){
				 if(MainMIDlet.isNOKIA){
					 image123[tm[i]]= new Image [ tmNum[i] ];
					 gts.createImage(image123[tm[i]], "/e_mode/e"+(i+1)+".c",
	    	    		0, image123[tm[i]].length);
				 }else{
					 image123 [tm[i]] =Tools.readImages("/e_mode/e"+(i+1)+".data");
				 }
			}			
		}	    	 
	}
	
	
	 /**
	  * Loader 11, used for the next level and for restarts. It works like runEnter but has no pad
	  * or shared-image stage, keeps Score, and skips the intro when arriving from the pause menu
	  * or game over (levestate 5 or 7).
	  */
	 public void nextNOEnter(){
			if(loadingNum==55){//逻辑地图加载
				 is_intro=1;
				 mapx = 0;
				 mapy = 0;   
				 winOverLever();
				 if(kuai==null){	
				 curSc=0;//剩余秒数	
				 stop_back=50;
				 TimeCount=0;
				 // stop_Id starts at the last index of Tools.alphaValue.
				 stop_Id=Tools.alphaValue.length-1;
				 LogicMap=Data.get2DshortBin(
				    		"/mapdata/"+NO+".ddd");
				      k_data=Data.get2DbyteBin("/mapdata/k.data");
				      kkuai_data=Data.get2DbyteBin("/mapdata/kuai.data");
				      kuai = new Vector[ 4 ];
				      kuai[0] = new Vector();
				      kuai[1] = new Vector();
				      kuai[2] = new Vector();
					 setMap();//根据机型设置尺寸
					 
					 if(mainNiu!=null){
						 mainNiu=null;
					 }
					 if(mainNiu==null)
				     mainNiu=new main(this);
					 
					 boolean isBlast=false;
					 for (int j = 0; j < LogicMap.length; j++) {
						 for (int i = 0; i < LogicMap[0].length; i++) {	 
						     if(LogicMap[j][i]!=0){
						    	if(isUpKuai(j,i)){   		
						    		kuai[ 1].addElement(new Block(
						    				LogicMap[j][i],cW,cH,cellWidth*i,cellHeight*j,j,i)); 
						    	}else{
						    		if(LogicMap[j][i]==27){
						    			isBlast=true;
						    		}
						    		kuai[ 0].addElement(new Block(
						    				LogicMap[j][i],cW,cH,cellWidth*i,cellHeight*j,j,i));	

						    	}
						 	}
					   }
					  }
					 if(isBlast){
						    image123 [12] = new Image [10];
					 		gts.createImage(image123  [12], "/show2.c",0, image123[12].length);
					 }
				 }

				 by_middle=ScreenH>>1;//最大最小的背景坐标;
				 bx_min = ScreenW-LogicMap[0].length*cellWidth;
			     by_min = ScreenH-LogicMap.length*cellHeight;
			     loadingNum=65;
			}else if(loadingNum==75){//场景图片逻辑地图加载 
			     short[][][]enemyA=Tools.readXml("/e_mode/xml1.data");
			     short[][][]enemyB=Tools.readXml("/e_mode/xml2.data");
			     short[][][]enemyC=Tools.readXml("/e_mode/xml3.data");
			     short[][][]enemyD=Tools.readXml("/e_mode/xml4.data");
	
			     short[][][]enemy_mode=new short[4][][];
			
			     for (int i = 0; i < enemy_mode.length; i++) {
			    	 enemy_mode[i]= Data.get2DshortBin(
					    		"/e_mode/enemy0"+(i+1)+".data");
				}
			     kuai[3] =new Vector();
			      short[] e_map=Data.get1DshortBin(
				    		"/e_point/e_map"+NO+".data");
			      int id;
			      int e_id;
			      for (byte i = 0; i < e_map.length/3-1; i++) {
			    	  id=i*3+3;
			    	  e_id=e_map[id]-1;  
			    	  addEnemyImage(e_id);
			    	 if(e_id==0)
					     kuai[3].addElement(new Enemy(e_map[id],e_map[id+1],e_map[id+2],
						    enemy_mode[e_id],enemyA[0],enemyA[1],i));
					  else if(e_id==1)
					     kuai[3].addElement(new Enemy(e_map[id],e_map[id+1],e_map[id+2],
						    enemy_mode[e_id],enemyB[0],enemyB[1],i));
					  else if(e_id==2)
					     kuai[3].addElement(new Enemy(e_map[id],e_map[id+1],e_map[id+2],
						    enemy_mode[e_id],enemyC[0],enemyC[1],i));
					  else if(e_id==3)
					     kuai[3].addElement(new Enemy(e_map[id],e_map[id+1],e_map[id+2],
						    enemy_mode[e_id],enemyD[0],enemyD[1],i));
				}
	            Scene_init(LogicMap[0].length*cellWidth,
	            		LogicMap.length*cellHeight);
	            
					mainNiu.reset();
					mainNiu.setPoint(e_map[1],e_map[2]);
					 
	    			 bl_show=new Vector();
	    			 mapx = ScreenW/2-mainNiu.x+20;
	    			 mapy = by_middle - mainNiu.y;
	                 // Here the lower bounds are applied last, so a map narrower than the screen
	                 // ends at bx_min.
	                 if(mapx>0) mapx=0;
	                 if(mapy>0) mapy=0;
	                 if(mapx<bx_min) mapx=bx_min;
	                 if(mapy<by_min) mapy=by_min;
	                 e_map=null;
	                 enemyA=null;
	                 enemyB=null;
	                 enemyC=null;
	                 enemyD=null;
	                 enemy_mode=null;
	 			 runTaxis();
	 			 runMove();
	 		     if(levestate!=5&&levestate!=7){
	 			 byte[][]intro=Data.get2DbyteBin("/e_mode/intro.ddd");
	 			 if(intro[NO-1][0]>0)IntroEnter(intro[NO-1]);
	 		     }
	             loadingNum=95; 
			}	
		 
	 }

    /**
     * Frees the level's map, objects and draw lists and the image slots in nextstate, keeping the
     * other image slots for the next level.
     */
    public void nextNOLever() {
        if (LogicMap != null) {
            LogicMap = null;
        }
        Scene_null();
        if (kuai != null) {
            for (int i = 0; i < kuai.length; i++) {
                if (kuai[i] != null) {
                    Tools.ReleaseV(kuai[i]);
                }
            }
            kuai = null;
        }
        if (bl_show != null) {
            Tools.ReleaseV(bl_show);
        }
        if (k_data != null) {
            k_data = null;
        }
        if (kkuai_data != null) {
            kkuai_data = null;
        }

        if (t != null) {
            Tools.ReleaseV(t);
        }

        if (image123 != null) {
            for (int i = 0; i < nextstate.length; i++) {
                if (image123[nextstate[i]] != null) {
                    image123[nextstate[i]] = null;
                }
            }
        }
        System.gc();
    }

    /**
     * i is the row and j the column. Selects blocks for kuai[1]: a nonzero cell in the top row
     * unless it is tile 44, any cell in the first or last column, and tiles 28 to 33 or 43.
     */
    public boolean isUpKuai(int i, int j) {
        if ((LogicMap[i][j] != 44 && i == 0)
                || j == 0
                || j == LogicMap[0].length - 1
                || (LogicMap[i][j] >= 28 && LogicMap[i][j] <= 33)
                || LogicMap[i][j] == 43) {
            return true;
        }
        return false;
    }

    /**
     * Frees the player, the image slots in nullstate and all level data when play is left.
     */
    public void runLever() {

        if (mainNiu != null) {
            mainNiu = null;
        }

        if (image123 != null) {
            for (int i = 0; i < nullstate.length; i++) {
                if (image123[nullstate[i]] != null) {
                    image123[nullstate[i]] = null;
                }
            }
        }

        if (LogicMap != null) {
            LogicMap = null;
        }
        Scene_null();

        if (kuai != null) {
            for (int i = 0; i < kuai.length; i++) {
                if (kuai[i] != null) {
                    Tools.ReleaseV(kuai[i]);
                }
            }
            kuai = null;
        }
        if (k_data != null) {
            k_data = null;
        }
        if (kkuai_data != null) {
            kkuai_data = null;
        }
        if (t != null) {
            Tools.ReleaseV(t);
        }
        if (bl_show != null) {
            Tools.ReleaseV(bl_show);
        }
    }

    public void runKeyGameRun(int keyd) {
        // On N97, -7 is ignored here. Elsewhere it opens the menu only while the player stands.
        if (keyd == -7) {
            if (!isN97) {
                if (mainNiu != null && mainNiu.action == Tools.ACT_STAND) {
                    SmenuEnter();
                }
            }
        } else {
            if (mainNiu != null) {
                mainNiu.keyPr(keyd);
            }
        }
    }

    /**
     * Passes a key release to the player, if there is one.
     */
    public void runKeyRe(int keyd) {
        if (mainNiu != null) {
            mainNiu.keyRe(keyd);
        }
    }

    // Inserts a sprite into the draw list, sorted by its bottom edge
    public void t_add(Sprite sp) {
        // Runs the sprite even if it is off screen, so hidden sprites keep updating; only visible
        // ones are listed.
        sp.run();
        if (isN7610) {
            t_size = t.size();
            if (sp.inVisible(mapx, mapy)) {
                if (t_size == 0) {
                    t.addElement(sp);
                } else {
                    Sprite s = (Sprite) t.elementAt(t_size - 1);

                    // If the new sprite's y + collY - imgH exceeds the last entry's, it is
                    // appended. Otherwise it goes before the first entry whose y + collY is at
                    // least its own, or at the end if none is.
                    if (s.y + s.collY - s.imgH >= sp.y + sp.collY - sp.imgH) {
                        for (int i = 0; i < t_size; i++) {

                            Sprite s1 = (Sprite) t.elementAt(i);
                            if (s1.y + s1.collY >= sp.y + sp.collY) {
                                t.insertElementAt(sp, i);
                                break;
                            }
                        }
                        if (t.size() == t_size) {
                            t.addElement(sp);
                        }
                    } else {
                        t.addElement(sp);

                    }
                }
            }
        } else {
            if (sp.inVisible(mapx, mapy)) {
                t_size = t.size();
                if (t_size == 0) {
                    t.addElement(sp);
                } else {
                    Sprite s = (Sprite) t.elementAt(t_size - 1);

                    if (s.y + s.collY - s.imgH >= sp.y + sp.collY - sp.imgH) {

                        for (int i = 0; i < t_size; i++) {

                            Sprite s1 = (Sprite) t.elementAt(i);
                            if (s1.y + s1.collY >= sp.y + sp.collY) {
                                t.insertElementAt(sp, i);
                                break;
                            }
                        }
                        if (t.size() == t_size) {
                            t.addElement(sp);
                        }
                    } else {

                        t.addElement(sp);

                    }
                }
            }
        }
    }

    /**
     * Orders by grid row: the sprite goes before the first entry with a larger collI, using copyI
     * instead of collI while it faces up, or at the end if there is none.
     */
    public void t_addMain(Sprite sp) {
        sp.run();
        if (sp.inVisible(mapx, mapy)) {

            if (t.size() != 0) {
                for (int i = 0; i < t.size(); i++) {
                    Sprite s = (Sprite) t.elementAt(i);
                    if (sp.direction == Tools.DIR_UP) {
                        if (sp.copyI < s.collI) {
                            t.insertElementAt(sp, i);
                            return;
                        }
                    } else {
                        if (sp.collI < s.collI) {
                            t.insertElementAt(sp, i);
                            return;
                        }
                    }
                }
                t.addElement(sp);
            } else {
                t.addElement(sp);
            }
        }
    }

    /**
     * During the countdown (stop_back not negative) the level is frozen; N7610 skips the
     * countdown. After it, a pending intro (ready) switches to state 13, and each frame rebuilds
     * the draw list and moves the camera and timers.
     */
    public void run_game() {
        if (stop_back < 0) {
            if (ready > 0) {
                setGameState((byte) 13);
            }

            runTaxis();
            runMove();
        
        } else {
            if (isN7610) {
                stop_back = -1;
            } else {
                // From stop_Id 16 it takes seventeen decrements, on frames 0, 2, ..., 32, to drop
                // below 0.
                if (gameCount % 2 == 0) {
                    stop_Id--;
                }
                if (stop_Id < 0) {
                    stop_Id = 0;
                    stop_back = -1;
                }
            }
        }

    }

    public int eat_type() {
        return mainNiu.eat_Type;
    }
  

    /**
     * Rebuilds t for this frame in a fixed order: live kuai[0] blocks, the player, live enemies,
     * then live kuai[2] blocks not being eaten. Dead entries are removed from their lists on the
     * way. Flying enemies of kind 4 are appended unsorted, after everything added before them.
     */
    private void runTaxis() {
        int k_size;
        Block k;
        t.removeAllElements();

        if (kuai != null) {
            k_size = kuai[0].size();
            for (int i = 0; i < k_size; i++) {
                k = (Block) kuai[0].elementAt(i);

                if (k.die == 1) {
                    // i and k_size step back after a removal so the next element is not skipped.
                    kuai[0].removeElementAt(i);
                    i--;
                    k_size--;
                } else {
                    t_add(k);
                }
            }
        }

        t_addMain(mainNiu);

        Enemy e;
        if (kuai[3].size() > 0) {
            for (int i = 0; i < kuai[3].size(); i++) {
                e = (Enemy) kuai[3].elementAt(i);
                if (e.die == 0) {

                    if (e.e_id == 4 && e.action == Tools.ACT_FLY) {
                        e.run();
                        t.addElement(e);
                    } else {
                        t_addMain(e);
                    }

                } else {

                    kuai[3].removeElementAt(i);
                    i--;
                }

            }
        }
        if (kuai[2].size() > 0) {

            for (int i = 0; i < kuai[2].size(); i++) {
                k = (Block) kuai[2].elementAt(i);

                if (k.die == 0) {

                    if (k.action != Tools.ACT_Eat) {
                        t_add(k);
                    }
                } else {

                    kuai[2].removeElementAt(i);
                    i--;
                }
            }
        }
    }

    /**
     * Centres the camera on the player and clamps it, restores the grid cells of kuai[1] blocks
     * and animates them, then checks the player. 20 frames into a win the win screen opens; 10
     * frames into a death the revive offer (paid editions) or game over opens; otherwise the clock
     * runs.
     */
    private void runMove() {

        mapx = ScreenW / 2 - mainNiu.x - 20;
        mapy = by_middle - mainNiu.y;

        if (mapx < bx_min) {
            mapx = bx_min;
        }
        if (mapy < by_min) {
            mapy = by_min;
        }
        if (mapx > 0) {
            mapx = 0;
        }
        if (mapy > 5) {
            mapy = 5;
        }

        for (int i = 0; i < kuai[1].size(); i++) {
            Sprite ss = (Sprite) kuai[1].elementAt(i);

            if (LogicMap[ss.collI][ss.collJ] == 0) {
                LogicMap[ss.collI][ss.collJ] = (short) (ss.ID);
            }
            if (ss.k_type == 3 && ss.k_id == 2) {
                ss.frameCount = _mode[_mIndex];
            } else {
                if (ss.k_type == 3 && ss.k_id == 3) {
                    ss.run();
                }
            }
        }

        _mIndex++;

        if (_mIndex > _mode.length - 1) {
            _mIndex = 0;
        }

        if (mainNiu.action == Tools.ACT_WIN) {
            if (mainNiu.Count > 20) {
                winOverEnter((byte) 6);
            }
        } else {
            if (mainNiu.action == Tools.ACT_DEAD) {
                if (mainNiu.Count > 10) {
                    if (isQQ || isAndroid_QQ || isMM || isMM_ShengYue) {
                        setDuanXinStr(1);
                    } else {
                        winOverEnter((byte) 7);
                    }
                }
            } else {
                if (curTime > 0) {
                    TimeCount++;
                    // At sleepTime 60 ms, 17 frames is about one second per unit of curTime.
                    if (TimeCount > 16) {
                        TimeCount = 0;
                        curTime--;
                    }
                }
            }
        }

        int s_size = bl_show.size();
        if (s_size > 0) {
            for (int i = 0; i < s_size; i++) {
                blast bl = (blast) bl_show.elementAt(i);
                bl.run();
                if (bl.bl_i > 6) {
                    bl_show.removeElementAt(i);
                    s_size--;
                    i--;
                }
            }
        }

    }

    /**
     * Loads the ending animation frames plus one more image from win.c into the last slot.
     */
    public void gameTongWinEnter() {
        winIndex = 0;
        WinImg = new Image[10];
        gts.createImage(WinImg, "/gowin.c", 0, WinImg.length - 1);
        WinImg[WinImg.length - 1] = gts.createImage("/win.c", 4, 1);
    }

    public void gameTongWinLever() {
        WinImg = null;
    }

    /**
     * On the ending screen, -7 goes to the main menu and -6 opens name entry.
     */
    public void gameTongWinKey(int key) {
        if (key == -7) {
            initEnter((byte) 3, (byte) 3, (byte) 15);
        } else if (key == -6) {
            setName();
        }
    }

    /**
     * Advances winIndex through 0 to 6 on two of every three frames.
     */
    public void gameTongWinRun() {
        if (gameCount % 3 < 2) {
            winIndex = (winIndex + 1) % 7;
        }
    }

    /**
     * Opens an intro with page 1 shown. is_intro 0 and ready 1 make run_game hand over to state
     * 13.
     */
    public void IntroEnter(byte[] intro) {
        gotoN = 0;
        this.intro = intro;
        introIndex = 1;
        offindex = 0;
        intorV = new Vector();
        offY_win = new int[8];
        // Slide-in offsets of the intro window, stepped one per frame by IntroRun. offY_win[7]
        // stays 0, and keys act only once offindex reaches it.
        offY_win[0] = -300;
        offY_win[1] = -240;
        offY_win[2] = -210;
        offY_win[3] = -160;
        offY_win[4] = -75;
        offY_win[5] = -30;
        offY_win[6] = 10;

        is_intro = 0;

        IntroShow(intro[introIndex]);
        setTXT(intro[introIndex]);

        ready = 1;
    }

    public void setTXT(int _i) {
        introStr = Tools.read_Uni_big_en2("/txt/intro.txt", _i);
    }

    /**
     * Shows the enemy that page id 0 to 3 describes: copies the first enemy of type 2 with e_id id
     * + 1 into intorV and stands it at (93, 70). Any other id leaves intorV as it was.
     */
    public void IntroShow(int id) {
        Enemy en;
        gameCount = 0;
        switch (id) {
            case 0:
                if (intorV != null) {
                    intorV.removeAllElements();
                }
                for (int i = 0; i < kuai[3].size(); i++) {
                    en = (Enemy) kuai[3].elementAt(i);

                    if (en.type == 2 && en.e_id == 1) {
                        intorV.addElement(new Enemy(en.e_id,
                                en.collI, en.collJ,
                                en.enemyMode, en.frameArray, en.actionArray,
                                en.e_ix));
                        break;
                    }
                }

                for (int i = 0; i < intorV.size(); i++) {
                    en = (Enemy) intorV.elementAt(i);

                    if (en.type == 2 && en.e_id == 1) {
                        en.x = 93;
                        en.y = 70;
                        en.setAction(Tools.ACT_STAND, 5);
                        break;
                    }
                }
                break;
            case 1:
                if (intorV != null) {
                    intorV.removeAllElements();
                }
                for (int i = 0; i < kuai[3].size(); i++) {
                    en = (Enemy) kuai[3].elementAt(i);

                    if (en.type == 2 && en.e_id == 2) {
                        intorV.addElement(new Enemy(en.e_id,
                                en.collI, en.collJ,
                                en.enemyMode, en.frameArray, en.actionArray,
                                en.e_ix));
                        break;
                    }
                }

                for (int i = 0; i < intorV.size(); i++) {
                    en = (Enemy) intorV.elementAt(i);

                    if (en.type == 2 && en.e_id == 2) {
                        en.x = 93;
                        en.y = 70;
                        en.setAction(Tools.ACT_STAND, 5);
                        break;
                    }
                }
                break;
            case 2:
                if (intorV != null) {
                    intorV.removeAllElements();
                }
                for (int i = 0; i < kuai[3].size(); i++) {
                    en = (Enemy) kuai[3].elementAt(i);

                    if (en.type == 2 && en.e_id == 3) {
                        intorV.addElement(new Enemy(en.e_id,
                                en.collI, en.collJ,
                                en.enemyMode, en.frameArray, en.actionArray,
                                en.e_ix));
                        break;
                    }
                }
                for (int i = 0; i < intorV.size(); i++) {
                    en = (Enemy) intorV.elementAt(i);

                    if (en.type == 2 && en.e_id == 3) {
                        en.x = 93;
                        en.y = 70;
                        en.setAction(Tools.ACT_STAND, 5);
                        break;
                    }
                }
                break;

            case 3:
                if (intorV != null) {
                    intorV.removeAllElements();
                }
                for (int i = 0; i < kuai[3].size(); i++) {
                    en = (Enemy) kuai[3].elementAt(i);

                    if (en.type == 2 && en.e_id == 4) {
                        intorV.addElement(new Enemy(en.e_id,
                                en.collI, en.collJ,
                                en.enemyMode, en.frameArray, en.actionArray,
                                en.e_ix));
                        break;
                    }
                }
                for (int i = 0; i < intorV.size(); i++) {
                    en = (Enemy) intorV.elementAt(i);

                    if (en.type == 2 && en.e_id == 4) {
                        en.x = 93;
                        en.y = 70;
                        en.setAction(Tools.ACT_STAND, 13);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Ends the intro and resumes play in state 4.
     */
    public void IntroLever() {

        offY_win = null;
        intorV = null;
        ready = 0;

        is_intro = 1;
        setGameState((byte) 4);

    }

    public void IntroKey(int key) {
        // Keys are only handled once the intro window has fully slid in
        if (gotoN != 0 || offindex != offY_win.length - 1) {

        } else {
            switch (key) {
                case -3:
                case 52:
                    introIndex--;
                    if (introIndex < 1) {
                        introIndex = intro[0];
                    }
                    setTXT(intro[introIndex]);
                    IntroShow(intro[introIndex]);
                    break;
                case -5:
                case 53:
                    introIndex++;
                    if (introIndex > intro[0]) {
                        introIndex = intro[0];
                        if (gotoN == 0) {
                            gotoN = 1;
                        }
                        break;
                    }
                    setTXT(intro[introIndex]);
                    IntroShow(intro[introIndex]);
                    break;

                case -4:
                case 54:
                    introIndex++;
                    if (introIndex > intro[0]) {
                        introIndex = 1;
                    }
                    setTXT(intro[introIndex]);
                    IntroShow(intro[introIndex]);

                    break;
                case -7:

                    if (gotoN == 0) {
                        gotoN = 1;
                    }
                    break;
            }
        }

    }

    /**
     * Slides the window in one step a frame, or out once gotoN is 1; at the top of the slide-out
     * the intro ends. A shown enemy of kind 3 has its Count held at 0 each frame.
     */
    public void IntroRun() {

        if (gotoN == 0) {
            offindex++;
            if (offindex > offY_win.length - 1) {
                offindex = offY_win.length - 1;
            }
        } else {
            offindex--;
            if (offindex < 0) {
                offindex = 0;
                IntroLever();
            }
        }

        if (intorV != null && intorV.size() > 0) {
            for (int i = 0; i < intorV.size(); i++) {
                Enemy en = (Enemy) intorV.elementAt(i);
                if (en.e_id == 3) {
                    en.Count = 0;
                }
                en.run();
            }
        }
    }

    /**
     * Opens the pause menu over the frozen level with its second entry, continue, selected.
     */
    public void SmenuEnter() {

        SmenuIndex = 1;
        int i = 0;
        if (isN97) {

            smenuImg = new Image[subMenuIndexArray.length];
            for (i = 0; i < smenuImg.length; i++) {
                smenuImg[i] = gts.createImage("/text.c", subMenuIndexArray[i], 1);
            }

            if (subPointRect == null) {
                subPointRect = new int[subMenuIndexArray.length][4];

                h = smenuImg[0].getHeight();
                spaceh = 15;
                // Centres the column of entries vertically with 15-pixel gaps; the rectangles are
                // computed only once.
                topy = (ScreenH - (subMenuIndexArray.length - 1) * (spaceh + h) - h) / 2;
                spaceh += h;
                for (i = 0; i < smenuImg.length; i++) {
                    w = smenuImg[i].getWidth();
                    h = smenuImg[i].getHeight();

                    subPointRect[i][0] = ((ScreenW - w) / 2) - 5;
                    subPointRect[i][1] = (topy + spaceh * i) - 5;
                    subPointRect[i][2] = w + 10;
                    subPointRect[i][3] = h + 10;
                }

            }

        } else {
            // Loads each entry's text image, a second text.c image for each entry at index + 13,
            // and one more image from menu.c.
            smenuImg = new Image[subMenuIndexArray.length * 2 + 1];
            for (i = 0; i < subMenuIndexArray.length; i++) {
                smenuImg[i] = gts.createImage("/text.c", subMenuIndexArray[i], 1);
            }
            for (i = 0; i < subMenuIndexArray.length; i++) {
                smenuImg[subMenuIndexArray.length + i] = gts.createImage("/text.c", subMenuIndexArray[i] + 13, 1);
            }
            smenuImg[smenuImg.length - 1] = gts.createImage("/menu.c", 5, 1);
        }

        smenuState = 0;

        // Prepares the help pages for the help entry of the pause menu.
        helpArray = help("help");

        helpZ = 0;
        for (int i6 = helpArray.length - 1; i6 >= 0; i6--) {
            helpV = setString(helpArray[i6], (helpW / Tools.fontW) * (helpH / Tools.fontH));
            helpZ += helpV.length;
        }

        helpIndex = 0;
        helpnum = 0;

        setGameState((byte) 5);
    }

    public void SmenuLever() {
        if (smenuImg != null) {
            smenuImg = null;
        }
        if (helpV != null) {
            helpV = null;
        }
    }

    /**
     * Handles pause-menu keys by smenuState: 0 is the list, 2 settings and 3 help, with volume and
     * paging working as in menuKey.
     */
    public void SmenuKey(int key) {
        switch (smenuState) {
            case 2:
                switch (key) {
                    case -7:

                        if (soundVol == 0) {
                            isPlay = 1;
                            close();

                        }
                        smenuState = 0;
                        break;

                    case -4:
                    case 54:
                        soundVol += 20;

                        if (soundVol >= 100) {
                            soundVol = 100;
                        }

                        if (isPlay == 1) {
                            isPlay = 0;
                            if (isPlayNull() == 0) {
                                // Raising the volume from off starts the play music rather than
                                // the menu music.
                                setSound(4);
                            } else {
                                setDecibel(soundVol);
                            }
                        } else {
                            if (isPlayNull() != 0) {
                                setDecibel(soundVol);
                            }
                        }
                        break;

                    case -3:
                    case 52:
                        soundVol -= 20;

                        if (soundVol <= 0) {
                            soundVol = 0;
                            isPlay = 1;

                        }

                        if (isPlayNull() != 0) {
                            setDecibel(soundVol);
                        }
                        break;

                }
                break;
            case 3:
                switch (key) {
                    case -3:
                    case 52:
                        helpnum--;

                        if (helpnum < 0) {
                            if (helpIndex == 0) {
                                helpnum = 0;
                                helpsize = 0;
                            } else {
                                helpsize--;
                                helpV = setString(helpArray[--helpIndex], (helpW / Tools.fontW) * (helpH / Tools.fontH));
                                helpnum = helpV.length - 1;
                            }
                        } else {
                            helpsize--;
                        }
                        break;
                    case -7:
                        smenuState = 0;
                        helpIndex = 0;
                        helpsize = 0;
                        helpnum = 0;
                        helpV = setString(helpArray[helpIndex], (helpW / Tools.fontW) * (helpH / Tools.fontH));

                        break;
                    case -4:
                    case 54:
                        helpnum++;
                        if (helpnum > helpV.length - 1) {
                            // dLen still holds the help entry count from the help call in
                            // SmenuEnter.
                            if (helpIndex == dLen - 1) {
                                helpnum--;// 停住
                            } else {
                                helpsize++;
                                helpV = setString(helpArray[++helpIndex], (helpW / Tools.fontW) * (helpH / Tools.fontH));
                                helpnum = 0;
                            }
                        } else {
                            helpsize++;
                        }
                        break;
                }
                break;
            case 0:
                switch (key) {
                    case -1:
                    case 50:
                        // Moving up and down wraps around the list.
                        SmenuIndex--;
                        if (SmenuIndex < 0) {
                            SmenuIndex = subMenuIndexArray.length - 1;
                        }

                        break;
                    case -2:
                    case 56:

                        SmenuIndex++;
                        if (SmenuIndex >= subMenuIndexArray.length) {
                            SmenuIndex = 0;
                        }

                        break;
                    case -7:
                        setGameState((byte) 4);
                        SmenuLever();

                        break;
                    case -5:
                    case 53:

                        // Back to menu and restart ask for confirmation, continue returns to play
                        // at once, and settings or help become smenuState.
                        if (subMenuIndexArray[SmenuIndex] == 7) {
                            exitgameEnter(2);
                        } else if (subMenuIndexArray[SmenuIndex] == 6) {
                            setGameState((byte) 4);
                            SmenuLever();
                        } else if (subMenuIndexArray[SmenuIndex] == 8) {
                            exitgameEnter(5);
                        } else {
                            smenuState = subMenuIndexArray[SmenuIndex];
                        }
                        break;
                }
                break;
        }
    }

    public void SmenuRun() {
    }

    /**
     * Builds the level-select screen; on N97 it also lays out the touch grid.
     */
    public void selectEnter() {
        if (isN97) {
            setSelectValue();
        }
        selectNo = 1;
        Ye = 0;
        SelImg = new Image[2];
        SelImg[0] = Tools.loadPNG("top");
        SelImg[1] = Tools.loadPNG("diary");
        Image[] szimg = new Image[10];
        gts.createImage(szimg, "/sz.c", 10, szimg.length);
        sz = new ShuZi[2];
        sz[0] = new ShuZi(szimg, 0);
        szimg = new Image[10];
        gts.createImage(szimg, "/sz.c", 0, szimg.length);
        sz[1] = new ShuZi(szimg, 0);

    }
 
 
    public void selectleave() {
        for (int i = 0; i < 2; i++) {
            sz[i].img = null;
            sz[i] = null;
        }
        SelImg = null;
    }

    /**
     * Arrow flags for a 5-wide grid of 50 levels: 0 shows the arrow and 1 hides it. Down needs the
     * level five ahead to be unlocked, right the next level.
     */
    public int up_show(int selectIndex) {
        return selectIndex > 5 ? 0 : 1;
    }

    public int down_show(int selectIndex) {
        return selectIndex <= 45 && selectIndex + 5 <= this.rms_NO ? 0 : 1;
    }

    public int left_show(int selectIndex) {
        return selectIndex > 1 ? 0 : 1;
    }

    public int right_show(int selectIndex) {
        return selectIndex < 50 && selectIndex + 1 <= this.rms_NO ? 0 : 1;
    }

    public void toLogo() {
        this.logoImg = Tools.loadPNG("logo");
    }

    /**
     * Loads the title images and animation. On N97, image 4 of the set doubles as arcImg, whose
     * width sizes the corner buttons.
     */
    public void topEnter() {
        this.logoImg = null;
        image123[5] = new Image[5];
        int[] innum = new int[3];
        innum[0] = isN97 ? 5 : 2;
        innum[1] = 3;
        innum[2] = 4;
        image123[5][0] = Tools.loadPNG("top");
        image123[5][1] = Tools.loadPNG("title");

        for(int i = 0; i < innum.length; ++i) {
            image123[5][i + 2] = this.gts.createImage("/menu.c", innum[i], 1);
        }

        if (this.isMM || this.isMM_ShengYue) {
            image123[5][2] = Tools.loadPNG("mainMenu05");
        }

        this.topCartoon = Data.get2DshortBin("/mapdata/top.data");
        this.topstate = 0;
        if (isN97) {
            this.arcImg = image123[5][4];
        }

    }

    public void topLever() {
        image123[5] = null;
        this.topCartoon = null;
    }

    /**
     * Only once the animation has finished (topstate 2): -7 turns sound off and -6 turns it on at
     * 60, then the main menu loads.
     */
    public void topKey(int key) {
        if (this.topstate == 2) {
            switch (key) {
                case -7:
                    this.isPlay = 1;
                    this.soundVol = 0;
                    this.initEnter((byte) 3, (byte) 3, (byte) 10);
                    break;
                case -6:
                    this.isPlay = 0;
                    this.soundVol = 60;
                    this.initEnter((byte) 3, (byte) 3, (byte) 10);
            }
        }

    }

    /**
     * Plays three frame tracks from topCartoon rows 0 to 2, and rows 0 and 1 stop at their last
     * frame. When row 2's index passes length - 5, row 1 is rewound to its third-last frame and
     * stage 1 begins. Stage 1 finishes rows 1 and 2, then stage 2 waits for the sound choice.
     */
    public void topRun() {
        if (this.topstate == 0) {
            ++this.oneIndex[0];
            if (this.oneIndex[0] > this.topCartoon[0].length - 1) {
                --this.oneIndex[0];
            }

            ++this.oneIndex[1];
            if (this.oneIndex[1] > this.topCartoon[1].length - 1) {
                --this.oneIndex[1];
            }

            ++this.oneIndex[2];
            if (this.oneIndex[2] > this.topCartoon[2].length - 5) {
                this.oneIndex[1] = this.topCartoon[1].length - 3;
                this.topstate = 1;
            }
        } else if (this.topstate == 1) {
            ++this.oneIndex[2];
            if (this.oneIndex[2] > this.topCartoon[2].length - 1) {
                --this.oneIndex[2];
                this.topstate = 2;
            }

            ++this.oneIndex[1];
            if (this.oneIndex[1] > this.topCartoon[1].length - 1) {
                --this.oneIndex[1];
            }
        }

    }

    public void mapDatarun() {
    }

    /**
     * Example: the bytes 0, 0, 1, 4 give 260.
     */
    public int byte2Int(byte[] bytes) {
        return this.byte2Int(bytes[0], bytes[1], bytes[2], bytes[3]);
    }

    // Big-endian: a is the most significant byte
    public int byte2Int(byte a, byte b, byte c, byte d) {
        return (a & 255) << 24 | (b & 255) << 16 | (c & 255) << 8 | d & 255;
    }

    // File layout: 4-byte total size, then a row count and rows of length-prefixed bytes
    public byte[][] readXLSbyte2(String _filename) {
        byte[][] result = (byte[][]) null;
        byte[] header = new byte[4];

        try {
            this.in = GameTools.getResourceAsStream(_filename);
            this.in.read(header);
            // The size in the header includes the header itself, so a size of 260 leaves a
            // 256-byte body. On an IOException the stack trace is printed and null is returned.
            byte[] body = new byte[this.byte2Int(header) - 4];
            this.in.read(body);
            this.in.close();
            this.in = null;
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(body));
            result = new byte[dis.readInt()][];

            for(int i = 0; i < result.length; ++i) {
                result[i] = new byte[dis.readByte()];

                for(int j = 0; j < result[i].length; ++j) {
                    result[i][j] = dis.readByte();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            header = null;
            return null;
        }

        System.gc();
        return result;
    }

    public void selectRun() {
        this.mapDatarun();
    }

    /**
     * rms_NO is clamped to 1..50.
     */
    public void rms_read(DataInputStream dis) throws IOException {
        this.rms_NO = dis.readByte();
        if (this.rms_NO == 0) {
            this.rms_NO = 1;
        } else if (this.rms_NO > 50) {
            this.rms_NO = 50;
        }

        this.rms_read_array(dis, this.rms_score);
        this.rms_read_String(dis, this.rms_name);
    }

    /**
     * Raises rms_NO to num if it is lower, then writes the level, five scores and five names in
     * the order rms_read expects.
     */
    public void rms_write(DataOutputStream dos, int num) throws IOException {
        if (this.rms_NO < num) {
            this.rms_NO = num;
        }

        dos.writeByte(this.rms_NO);
        this.rms_write_array(dos, this.rms_score);
        this.rms_write_String(dos, this.rms_name);
    }

    /**
     * Reads exactly a.length ints into a.
     */
    public void rms_read_array(DataInputStream dis, int[] a) throws IOException {
        byte i = 0;

        while(true) {
            if (i < a.length) {
                a[i] = dis.readInt();
                ++i;
                continue;
            }

            return;
        }
    }

    public void rms_write_array(DataOutputStream dos, int[] a) throws IOException {
        byte i = 0;

        while(true) {
            if (i < a.length) {
                dos.writeInt(a[i]);
                ++i;
                continue;
            }

            return;
        }
    }

    public void rms_read_String(DataInputStream dis, String[] a) throws IOException {
        byte i = 0;

        while(true) {
            if (i < a.length) {
                a[i] = dis.readUTF();
                ++i;
                continue;
            }

            return;
        }
    }

    public void rms_write_String(DataOutputStream dos, String[] a) throws IOException {
        byte i = 0;

        while(true) {
            if (i < a.length) {
                dos.writeUTF(a[i]);
                ++i;
                continue;
            }

            return;
        }
    }

    /**
     * Returns record 1 of the store, creating the store if it is missing. The result is null when
     * the store is empty or any error occurs.
     */
    static final byte[] readFromRMS1(String rmsName) {
        byte[] rmsData = (byte[]) null;

        try {
            RecordStore rms = RecordStore.openRecordStore(rmsName, true);
            if (rms.getNumRecords() == 0) {
                rmsData = (byte[]) null;
            } else {
                rmsData = rms.getRecord(1);
            }

            rms.closeRecordStore();
        } catch (Exception e) {
        }

        return rmsData;
    }

    /**
     * Adds record 1 to an empty store or overwrites it; errors are ignored.
     */
    static final void writeToRMS(byte[] rmsData, String rmsName) {
        try {
            RecordStore rs = RecordStore.openRecordStore(rmsName, true);
            if (rs.getNumRecords() == 0) {
                rs.addRecord(rmsData, 0, rmsData.length);
            } else {
                rs.setRecord(1, rmsData, 0, rmsData.length);
            }

            rs.closeRecordStore();
        } catch (Exception e) {
        }

    }

    /**
     * Reads size big-endian ints. A null or too short array leaves the remaining entries at 0, so
     * a missing record reads as all zeros.
     */
    static final int[] byteToInt(byte[] Array, int size) {
        int[] intArray = new int[size];
        if (Array != null) {
            DataInputStream doSteam = new DataInputStream(new ByteArrayInputStream(Array));
            if (Array != null) {
                try {
                    for(int i = 0; i < intArray.length; ++i) {
                        intArray[i] = doSteam.readInt();
                    }
                } catch (IOException e) {
                    return intArray;
                }
            }

            try {
                doSteam.close();
            } catch (IOException e) {
            }
        }

        return intArray;
    }

    /**
     * Writes 4 bytes per int, most significant first, as byteToInt expects.
     */
    static final byte[] intToByte(int[] intArray) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream doSteam = new DataOutputStream(bo);

        try {
            for(int i = 0; i < intArray.length; ++i) {
                doSteam.writeInt(intArray[i]);
            }
        } catch (IOException e) {
        }

        byte[] Array = bo.toByteArray();

        try {
            doSteam.close();
            bo.close();
        } catch (IOException e) {
        }

        return Array;
    }

    /**
     * Reads record 1 of LSR into rms_NO, rms_score and rms_name; any error leaves those fields as
     * they were.
     */
    private void readRecord() {
        try {
            this.rs = RecordStore.openRecordStore("LSR", true);
            byte[] bs = new byte[this.rs.getRecordSize(1)];
            byte[] result = this.rs.getRecord(1);
            ByteArrayInputStream bis = new ByteArrayInputStream(result);
            DataInputStream dis = new DataInputStream(bis);
            this.rms_read(dis);
            dis.close();
            bis.close();
        } catch (Exception e) {
            return;
        } finally {
            try {
                this.rs.closeRecordStore();
            } catch (Exception e) {
            }

        }

    }

    /**
     * A new store gets a 1-byte placeholder as record 1, so that writeRecord can call setRecord(1)
     * later. An existing store is read into rms_NO, rms_score and rms_name.
     */
    private void initRecord() {
        try {
            this.rs = RecordStore.openRecordStore("LSR", true);
            if (this.rs.getNumRecords() <= 0) {
                byte[] times = new byte[]{0};
                this.rs.addRecord(times, 0, times.length);
                this.hasRms = false;
            } else {
                this.hasRms = true;
                this.readRecord();
            }
        } catch (Exception e) {
            return;
        } finally {
            try {
                this.rs.closeRecordStore();
            } catch (Exception e) {
            }

        }

    }

    /**
     * Writes progress, with rms_NO raised to num, over record 1 of LSR; errors are printed.
     */
    private void writeRecord(int num) {
        try {
            this.rs = RecordStore.openRecordStore("LSR", true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            this.rms_write(dos, num);
            byte[] curValue = bos.toByteArray();
            this.rs.setRecord(1, curValue, 0, curValue.length);
            dos.close();
            bos.close();
        } catch (Exception e) {
            System.out.println("rms_Write_RMS have error." + e.toString());
        } finally {
            try {
                this.rs.closeRecordStore();
            } catch (Exception e) {
            }

        }

    }

    /**
     * Resets progress and the score table and saves them.
     */
    public void clean() {
        this.NO = 1;
        this.rms_NO = 1;
        this.rms_score = new int[5];
        this.rms_name = new String[]{"", "", "", "", ""};
        this.save1(this.NO);
    }

    public void save1(int num) {
        this.writeRecord(num);
    }

    /**
     * Inserts score into the five-entry table, shifting lower entries down; the old fifth entry
     * drops off. Example: [50, 40, 30, 20, 10] with 35 becomes [50, 40, 35, 30, 20].
     */
    public void updateData(String name, int score) {
        boolean ok = true;
        int[] sc = new int[5];
        String[] name2 = new String[5];

        byte i;
        for(i = 0; i < 5; ++i) {
            sc[i] = this.rms_score[i];
            name2[i] = this.rms_name[i];
        }

        for(i = 0; i < 5; ++i) {
            // score >= sc[i] puts a new score above older equal ones, and ok stops the loop after
            // the first insert.
            if (score >= sc[i] && ok) {
                for(byte k = 4; k > i; --k) {
                    sc[k] = sc[k - 1];
                    name2[k] = name2[k - 1];
                }

                sc[i] = score;
                name2[i] = name;
                score = 0;
                name = "";
                ok = false;
            }
        }

        for(i = 0; i < 5; ++i) {
            this.rms_score[i] = sc[i];
            this.rms_name[i] = name2[i];
        }

    }

    /**
     * Starts name entry; editions without the platform switch the display to namekuang. The
     * release call clears any held touch key.
     */
    public void setName() {
        this.mainMIDlet.setName();
        if (!this.isAndroid_QQ && !this.isMUSIC_BASE_Android && !this.isMM && !this.isMM_ShengYue) {
            this.mainMIDlet.display.setCurrent(this.mainMIDlet.namekuang);
        }

        this.pointerReleased(0, 0);
    }

    /**
     * After the name is entered: saves progress, loads the main menu with the ranking page open,
     * and clears the scores. After level 50 the release step frees the ending screen; otherwise it
     * frees the level.
     */
    public void setNameBack() {
        this.save1(this.NO);
        if (this.NO >= 50) {
            this.initEnter((byte) 3, (byte) 3, (byte) 15);
        } else {
            this.initEnter((byte) 3, (byte) 3, (byte) 4);
            this.winOverLever();
        }

        this.menuState = 1;
        Score = 0;
        curSc = 0;
    }

    /**
     * Staged loader for the teaching level. It works like runEnter but uses map 0 and e_map0,
     * starts the player walking down, resets teachNum, and finishes its work at loadingNum 85.
     */
    public void teachEnter() {
        if (this.loadingNum == 15) {
            if (isN97) {
                this.initKey();
            }
        } else if (this.loadingNum == 35) {
            this.winOverLever();
            is_intro = 1;
            int[] teachArr = new int[9];
            teachArr[0] = 2;
            teachArr[1] = 8;
            teachArr[2] = 4;
            teachArr[3] = 6;
            teachArr[4] = 5;
            teachArr[5] = 5;
            teachArr[7] = 5;
            this.teachArray = teachArr;
            mapx = 0;
            mapy = 0;
            Score = 0;
            curSc = 0;
            if (image123[0] == null) {
                if (MainMIDlet.isNOKIA) {
                    image123[0] = new Image[72];
                    this.gts.createImage(image123[0], "/e_mode/e0.c", 0, image123[0].length);
                } else {
                    image123[0] = Tools.readImages("/e_mode/e0.data");
                }

                image123[1] = new Image[59];
                this.gts.createImage(image123[1], "/map.c", 0, image123[1].length);
                image123[2] = new Image[24];
                this.gts.createImage(image123[2], "/show.c", 0, image123[2].length);
                image123[4] = new Image[10];
                this.gts.createImage(image123[4], "/sz2.c", 0, image123[4].length);
                image123[14] = new Image[10];
                this.gts.createImage(image123[14], "/sz2.c", 10, image123[14].length);
            }

            this.loadingNum = 45;
        } else if (this.loadingNum == 55) {
            // The teaching level takes NO from the selection.
            this.NO = this.selectNo;
            if (kuai == null) {
                LogicMap = Data.get2DshortBin("/mapdata/0.ddd");
                k_data = Data.get2DbyteBin("/mapdata/k.data");
                kkuai_data = Data.get2DbyteBin("/mapdata/kuai.data");
                kuai = new Vector[4];
                kuai[0] = new Vector();
                kuai[1] = new Vector();
                kuai[2] = new Vector();
                this.setMap();
                if (mainNiu == null) {
                    mainNiu = new main(this);
                }

                boolean isBlast = false;

                for(int i = 0; i < LogicMap.length; ++i) {
                    for(int j = 0; j < LogicMap[0].length; ++j) {
                        if (LogicMap[i][j] != 0) {
                            if (this.isUpKuai(i, j)) {
                                kuai[1].addElement(new Block(LogicMap[i][j], cW, cH, cellWidth * j, cellHeight * i, i, j));
                            } else {
                                if (LogicMap[i][j] == 27) {
                                    isBlast = true;
                                }

                                kuai[0].addElement(new Block(LogicMap[i][j], cW, cH, cellWidth * j, cellHeight * i, i, j));
                            }
                        }
                    }
                }

                if (isBlast) {
                    image123[12] = new Image[10];
                    this.gts.createImage(image123[12], "/show2.c", 0, image123[12].length);
                }
            }

            this.by_middle = this.ScreenH >> 1;
            this.bx_min = this.ScreenW - LogicMap[0].length * cellWidth;
            this.by_min = this.ScreenH - LogicMap.length * cellHeight;
            this.loadingNum = 65;
        } else if (this.loadingNum == 75) {
            short[][][] enemyA = Tools.readXml("/e_mode/xml1.data");
            short[][][] enemyB = Tools.readXml("/e_mode/xml2.data");
            short[][][] enemyC = Tools.readXml("/e_mode/xml3.data");
            short[][][] enemyD = Tools.readXml("/e_mode/xml4.data");
            short[][][] enemy_mode = new short[4][][];

            int i;
            for(i = 0; i < enemy_mode.length; ++i) {
                enemy_mode[i] = Data.get2DshortBin("/e_mode/enemy0" + (i + 1) + ".data");
            }

            kuai[3] = new Vector();
            short[] e_map = Data.get1DshortBin("/e_point/e_map0.data");

            for(i = 0; i < e_map.length / 3 - 1; ++i) {
                int id = i * 3 + 3;
                int e_id = e_map[id] - 1;
                this.addEnemyImage(e_id);
                if (e_id == 0) {
                    kuai[3].addElement(new Enemy(e_map[id], e_map[id + 1], e_map[id + 2], enemy_mode[e_id], enemyA[0], enemyA[1], i));
                } else if (e_id == 1) {
                    kuai[3].addElement(new Enemy(e_map[id], e_map[id + 1], e_map[id + 2], enemy_mode[e_id], enemyB[0], enemyB[1], i));
                } else if (e_id == 2) {
                    kuai[3].addElement(new Enemy(e_map[id], e_map[id + 1], e_map[id + 2], enemy_mode[e_id], enemyC[0], enemyC[1], i));
                } else if (e_id == 3) {
                    kuai[3].addElement(new Enemy(e_map[id], e_map[id + 1], e_map[id + 2], enemy_mode[e_id], enemyD[0], enemyD[1], i));
                }
            }

            this.Scene_init(LogicMap[0].length * cellWidth, LogicMap.length * cellHeight);
            mainNiu.setPoint(e_map[1], e_map[2]);
            mainNiu.ismove = 0;
            mainNiu.direction = Tools.DIR_DOWN;
            mainNiu.setAction(Tools.ACT_MOVE, 5);
            bl_show = new Vector();
            mapx = this.ScreenW / 2 - mainNiu.x + 20;
            mapy = this.by_middle - mainNiu.y;
            if (mapx > 0) {
                mapx = 0;
            }

            if (mapy > 0) {
                mapy = 0;
            }

            if (mapx < this.bx_min) {
                mapx = this.bx_min;
            }

            if (mapy < this.by_min) {
                mapy = this.by_min;
            }

            e_map = (short[]) null;
            enemyA = (short[][][]) null;
            enemyB = (short[][][]) null;
            enemyC = (short[][][]) null;
            enemyD = (short[][][]) null;
            enemy_mode = (short[][][]) null;
            this.teachIndex = -1;
            this.teachNum = 0;
            this.loadingNum = 85;
        }

    }

    /**
     * Handles the level-select keys. -7 returns to the main menu, fire or -6 starts the selected
     * level, and the direction keys move the cursor within the unlocked levels.
     */
    public void selectKey(int key) {
        switch (key) {
            case -7:
                this.initEnter((byte) 3, (byte) 3, (byte) 9);
                break;
            case -6:
            case -5:
            case 53:
                this.NO = this.selectNo;
                // Level 1 first offers the teaching level.
                if (this.NO == 1) {
                    this.exitgameEnter(4);
                } else if (this.NO <= this.rms_NO) {
                    // Levels beyond QQ_num need isBuy; without it, the purchase prompt for item 0
                    // opens.
                    if (this.isBuy || this.NO <= this.QQ_num) {
                        this.initEnter((byte) 4, (byte) 4, (byte) 9);
                    } else {
                        this.setDuanXinStr(0);
                    }
                }
                break;
            case -4:
            case 54:
                // N7610 uses rows of col levels and pages of maxN_ye levels.
                if (isN7610) {
                    ++this.selectNo;
                    if (this.selectNo > this.rms_NO) {
                        --this.selectNo;
                    }

                    if (this.selectNo > this.maxN_ye * 4) {
                        this.Ye = 4;
                    } else if (this.selectNo > this.maxN_ye * 3) {
                        this.Ye = 3;
                    } else if (this.selectNo > this.maxN_ye * 2) {
                        this.Ye = 2;
                    } else if (this.selectNo > this.maxN_ye) {
                        this.Ye = 1;
                    }
                } else {
                    ++this.selectNo;
                    if (this.selectNo > this.rms_NO) {
                        --this.selectNo;
                    }

                    // The page shown, Ye, changes when the cursor crosses 25 levels.
                    if (this.selectNo > this.maxN_ye) {
                        this.Ye = 1;
                    }
                }
                break;
            case -3:
            case 52:
                if (isN7610) {
                    --this.selectNo;
                    if (this.selectNo < 1) {
                        ++this.selectNo;
                    }

                    if (this.selectNo <= this.maxN_ye) {
                        this.Ye = 0;
                    } else if (this.selectNo <= this.maxN_ye * 2) {
                        this.Ye = 1;
                    } else if (this.selectNo <= this.maxN_ye * 3) {
                        this.Ye = 2;
                    } else if (this.selectNo <= this.maxN_ye * 4) {
                        this.Ye = 3;
                    }
                } else {
                    --this.selectNo;
                    if (this.selectNo < 1) {
                        ++this.selectNo;
                    }

                    if (this.selectNo <= this.maxN_ye) {
                        this.Ye = 0;
                    }
                }
                break;
            case -2:
            case 56:
                if (isN7610) {
                    this.selectNo += this.col;
                    if (this.selectNo > this.rms_NO) {
                        this.selectNo -= this.col;
                    }

                    if (this.selectNo > this.maxN_ye * 4) {
                        this.Ye = 4;
                    } else if (this.selectNo > this.maxN_ye * 3) {
                        this.Ye = 3;
                    } else if (this.selectNo > this.maxN_ye * 2) {
                        this.Ye = 2;
                    } else if (this.selectNo > this.maxN_ye) {
                        this.Ye = 1;
                    }
                } else {
                    this.selectNo += 5;
                    if (this.selectNo > this.rms_NO) {
                        this.selectNo -= 5;
                    }

                    if (this.selectNo > this.maxN_ye) {
                        this.Ye = 1;
                    }
                }
                break;
            case -1:
            case 50:
                if (isN7610) {
                    this.selectNo -= this.col;
                    if (this.selectNo < 1) {
                        this.selectNo += this.col;
                    }

                    if (this.selectNo <= this.maxN_ye) {
                        this.Ye = 0;
                    } else if (this.selectNo <= this.maxN_ye * 2) {
                        this.Ye = 1;
                    } else if (this.selectNo <= this.maxN_ye * 3) {
                        this.Ye = 2;
                    } else if (this.selectNo <= this.maxN_ye * 4) {
                        this.Ye = 3;
                    }
                } else {
                    this.selectNo -= 5;
                    if (this.selectNo < 1) {
                        this.selectNo += 5;
                    }

                    if (this.selectNo <= this.maxN_ye) {
                        this.Ye = 0;
                    }
                }
                break;
            // Key 0 unlocks every level when isTest is set.
            case 48:
                if (this.isTest) {
                    this.rms_NO = 50;
                }
        }

    }


    /**
     * Passes a press to the player only if it is the key the current teaching step asks for, and
     * hides the hint while it is held.
     */
    public void teachPrKey(int key) {
        switch (teachNum) {
            case 1:
                if (getKey(key) == 2 && mainNiu != null) {
                    mainNiu.keyPr(key);
                    teachIndex = -1;
                }
                break;
            case 2:
                if (getKey(key) == 8 && mainNiu != null) {
                    mainNiu.keyPr(key);
                    teachIndex = -1;
                }
                break;
            case 3:
                if (getKey(key) == 4 && mainNiu != null) {
                    mainNiu.keyPr(key);
                    teachIndex = -1;
                }
                break;
            case 4:
                if (getKey(key) == 6 && mainNiu != null) {
                    mainNiu.keyPr(key);
                    teachIndex = -1;
                }
                break;
            case 5:
                if (getKey(key) == 5 && mainNiu != null) {
                    mainNiu.keyPr(key);
                    teachIndex = -1;
                }
                break;
            case 6:
                if (getKey(key) == 5 && mainNiu != null) {
                    mainNiu.keyPr(key);
                    teachIndex = -1;
                }
                break;
            case 9:
                if (getKey(key) == 5 && mainNiu != null) {
                    mainNiu.keyPr(key);
                    teachIndex = -1;
                }
                break;
            case 12:
                if (getKey(key) == 5 && mainNiu != null) {
                    mainNiu.keyPr(key);
                    teachIndex = -1;
                }
                break;
        }
    }

    // Maps direction and number keys to keypad codes: 2 up, 8 down, 4 left, 6 right, 5 fire
    public byte getKey(int key) {
        // Any other code maps to 0.
        byte k = 0;
        switch (key) {
            case -1:
            case Canvas.KEY_NUM2:
                k = 2;
                break;
            case -2:
            case Canvas.KEY_NUM8:
                k = 8;
                break;
            case -3:
            case Canvas.KEY_NUM4:
                k = 4;
                break;
            case -4:
            case Canvas.KEY_NUM6:
                k = 6;
                break;
            case -5:
            case Canvas.KEY_NUM5:
                k = 5;
                break;
        }
        return k;
    }

    /**
     * Releasing the key a step asks for moves on to the next step and hint. Step 3 also calls
     * setBlock to move blocks and the enemy into the player's row.
     */
    public void teachReKey(int key) {
        switch (teachNum) {
            case 1:
                if (getKey(key) == 2 && mainNiu != null) {
                    mainNiu.keyRe(key);
                    teachNum = 2;
                    teachIndex = 1;
                }
                break;
            case 2:
                if (getKey(key) == 8 && mainNiu != null) {
                    mainNiu.keyRe(key);
                    teachNum = 3;
                    teachIndex = 2;
                }
                break;
            case 3:
                if (getKey(key) == 4 && mainNiu != null) {
                    mainNiu.keyRe(key);
                    teachNum = 4;
                    teachIndex = 3;
                    setBlock();
                }
                break;
            case 5:
                if (getKey(key) == 5 && mainNiu != null) {
                    mainNiu.keyRe(key);
                    teachNum = 6;
                    teachIndex = 4;
                }
                break;
            case 6:
                if (getKey(key) == 5 && mainNiu != null) {
                    mainNiu.keyRe(key);
                    teachNum = 7;
                    teachIndex = 5;
                }
                break;
            case 9:
                if (getKey(key) == 5 && mainNiu != null) {
                    mainNiu.keyRe(key);
                }
                break;
        }
    }

    /**
     * Moves each block with k_id 1 into the player's row, keeping LogicMap in step, and places the
     * first enemy in the same row, three columns from the right edge.
     */
    public void setBlock() {
        for (int i = 0; i < kuai[0].size(); i++) {
            Block bl = (Block) kuai[0].elementAt(i);
            if (bl.k_id == 1) {
                LogicMap[bl.collI][bl.collJ] = 0;
                bl.setPoint(mainNiu.collI, bl.collJ);
                LogicMap[bl.collI][bl.collJ] = (short) bl.ID;
            }
        }
        if (kuai[3].size() > 0) {
            Enemy en = (Enemy) kuai[3].elementAt(0);
            en.setPoint(mainNiu.collI, LogicMap[0].length - 3);
            en.setAction(Tools.ACT_STAND, 6);
        }
    }

    /**
     * Runs the scripted teaching level: it waits for each step's condition, opens dialogs, and
     * pans the camera across the map in steps 7 and 8. It then rebuilds the draw list and animates
     * like runMove, without the win, death and clock checks.
     */
    public void teachRun() {
        Enemy en = null;
        if (kuai[3].size() > 0) {
            en = (Enemy) kuai[3].elementAt(0);
            if (teachNum < 12) {
                // Until step 12, the enemy's TCount is held at 0.
                en.TCount = 0;
            }
        }
        switch (teachNum) {
            case 0:
                // Step 0 ends when the player reaches grid row 6; the first dialog then opens and
                // the enemy is placed.
                if (mainNiu.copyI == 6) {
                    mainNiu.setAction(Tools.ACT_STAND, 1);
                    dialogTEnter(0);

                    en.setPoint(mainNiu.collI, LogicMap[0].length - 3);
                    en.setAction(Tools.ACT_STAND, 6);
                    teachNum = 1;
                }
                break;
            case 4:
                // Steps 4 and 11 end when the cell to the right of the player holds a tile; the
                // player stops and its keys are cleared.
                if (LogicMap[mainNiu.copyI][mainNiu.copyJ + 1] != 0 && mainNiu != null) {
                    mainNiu.noKey = 0;
                    mainNiu.copyKey = 0;
                    mainNiu.setAction(Tools.ACT_STAND, 3);
                    teachNum = 5;
                    dialogTEnter(1);
                }
                break;
            case 7:
                teachIndex = -1;
                // Pans 3 pixels a frame to the map's far edge, then back until the player is in
                // view.
                mapx -= 3;
                if (mapx < bx_min) {
                    teachNum = 8;
                }
                break;
            case 8:
                mapx += 3;
                teachIndex = -1;
                if (mapx > ScreenW / 2 - mainNiu.x - 120) {
                    teachNum = 9;
                    teachIndex = 5;
                }
                break;
            case 9:
                if (en.action == Tools.ACT_YUN) {
                    teachNum = 10;
                }
                break;
            case 10:
                if (en.action == Tools.ACT_YUN) {
                    mainNiu.setAction(Tools.ACT_MOVE, 7);
                    teachNum = 11;
                }
                break;
            case 11:
                if (LogicMap[mainNiu.copyI][mainNiu.copyJ + 1] != 0 && mainNiu != null) {
                    mainNiu.noKey = 0;
                    mainNiu.copyKey = 0;
                    mainNiu.setAction(Tools.ACT_STAND, 3);
                    teachIndex = 7;
                    teachNum = 12;
                }
                break;
            case 12:
                if (en != null) {
                    if (en.action == Tools.ACT_YUN) {
                        en.TCount = 0;
                    }
                }

                // Step 12 ends once every enemy is gone, and step 13 opens the closing dialog 10
                // frames later.
                if (kuai[3].size() == 0) {
                    teachNum = 13;
                }
                break;
            case 13:
                if (mainNiu.Count > 10) {
                    mainNiu.Count = 0;
                    dialogTEnter(2);
                    teachNum = 14;
                }
                break;
        }

        runTaxis();
        // After step 4 the camera no longer follows the player, so the pan in steps 7 and 8 is not
        // undone.
        if (teachNum < 5) {
            mapx = ScreenW / 2 - mainNiu.x - 20;
            mapy = by_middle - mainNiu.y;
        }


        if (mapx < bx_min) {
            mapx = bx_min;
        }
        if (mapy < by_min) {
            mapy = by_min;
        }
        if (mapx > 0) {
            mapx = 0;
        }
        if (mapy > 5) {
            mapy = 5;
        }

        for (int i = 0; i < kuai[1].size(); i++) {
            Sprite ss = (Sprite) kuai[1].elementAt(i);
            if (LogicMap[ss.collI][ss.collJ] == 0) {
                LogicMap[ss.collI][ss.collJ] = (short) ss.ID;
            }
            if (ss.k_type == 3 && ss.k_id == 2) {
                ss.frameCount = _mode[_mIndex];
            } else if (ss.k_type == 3 && ss.k_id == 3) {
                ss.run();
            }
        }
        _mIndex++;
        if (_mIndex > _mode.length - 1) {
            _mIndex = 0;
        }
        for (int i = 0; i < t.size(); i++) {
            Sprite sx = (Sprite) t.elementAt(i);
            sx.run();
        }
        int s_size = bl_show.size();
        if (s_size > 0) {
            for (int i = 0; i < s_size; i++) {
                blast bl = (blast) bl_show.elementAt(i);
                bl.run();
                if (bl.bl_i > 6) {
                    bl_show.removeElementAt(i);
                    s_size--;
                    i--;
                }
            }
        }
    }

    /**
     * Creates a MIDI player for /sound/name.mid and prefetches it; errors are printed and leave
     * player as it was before the call.
     */
    public void init_mid(String name, int data) {
        InputStream ins = GameTools.getResourceAsStream("/sound/" + name + ".mid");
        try {
            player = Manager.createPlayer(ins, "audio/midi");
            player.prefetch();
            player.setLoopCount(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置声音大小
     */
    public void setDecibel(int vol) {
        // Clamps the volume to 0..100 and keeps it in soundVol. A player must exist.
        soundVol = vol;
        if (soundVol > 100) {
            soundVol = 100;
        } else if (soundVol <= 0) {
            soundVol = 0;
        }
        VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");// 获得音控对象
        // With isAndroid or isAndroid_QQ the level set is soundVol / 10, so 60 becomes 6.
        vc.setLevel(isAndroid || isAndroid_QQ ? soundVol / 10 : soundVol);// 可设置范围为0——100
    }

    public void close() {
        if (player != null) {
            // 400 is Player.STARTED, so a running player is stopped before it is closed. player is
            // null afterwards, which isPlayNull reports as 0.
            if (player.getState() == 400) {
                stop();
            }
            player.close();
            player = null;
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    public void prefetch() {
        try {
            player.prefetch();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    public void play() {
        if (player != null) {
            try {
                player.start();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    public byte isPlayNull() {
        if (player == null) {
            return 0;
        }
        return 1;
    }

    /**
     * Opens the win (6) or game-over (7) screen over the level, resetting its slide-in.
     */
    public void winOverEnter(byte id)
    {
        isWin = false;
        offindex = 0;
        offY_win = new int[]{-300, -240, -210, -160, -75, -30, 10, 0};
        if (id == 6) {
            winArrAY = new int[]{110, 130, 150, 170, 190, 210, 230, 250};
            image123[13] = new Image[11];
            image123[13][0] = gts.createImage("/win.c", 0, 1);
            image123[13][1] = gts.createImage("/win.c", 2, 1);
            image123[13][2] = gts.createImage("/win.c", 3, 1);
            image123[13][10] = gts.createImage("/win.c", 6, 1);
            for (int i = 0; i < 7; i++) {
                image123[13][i + 3] = gts.createImage("/gowin.c", i + 2, 1);
            }
            // Example: a win with curSc 300 and curTime 120 adds 420 to Score.
            Score += curSc;
            Score += curTime;
            // Unlocks the next level if the edition allows it: demo editions below demoCanPlayNum,
            // other editions when bought or below QQ_num.
            if ((isDemo && NO < demoCanPlayNum) || (!isDemo && (isBuy || NO < QQ_num))) {
                save1(NO + 1);	//解锁新关时
            }
        } else if (id == 7) {
            image123[13] = new Image[4];
            image123[13][0] = gts.createImage("/win.c", 1, 1);
            image123[13][1] = gts.createImage("/win.c", 6, 1);
            image123[13][2] = gts.createImage("/win.c", 4, 1);
            image123[13][3] = gts.createImage("/win.c", 5, 1);
        }

        setGameState(id);
    }

    /**
     * Each restart takes 100 from the time allowance: timeNum 5 becomes 4 and curTime 400. At 0
     * there is no time left.
     */
    public void getUseTime() {
        TimeCount = 0;
        if (timeNum > 0) {
            timeNum--;
            curTime = timeNum * 100;
        } else {
            timeNum = 0;
            curTime = 0;
        }

    }

    /**
     * Frees the win-screen images and the slide offsets.
     */
    public void winOverLever() {
        if (image123[13] != null) {
            image123[13] = null;
        }
        offY_win = null;
    }

    /**
     * Keys act only once the panel has slid in. After a win, -7 goes to the next level; beyond
     * level 50 it loads the ending, beyond the demo limit it enters state 18, and beyond QQ_num
     * without purchase it opens the purchase prompt. After a loss, -7 retries with less time. -6
     * asks for a name if the score makes the table, and otherwise returns to level select.
     */
    public void winOverKey(int key) {
        if (offindex == offY_win.length - 1) {
            switch (key) {
                case -7:
                    if (gamestate == 6) {
                        NO++;
                        if (NO > 50) {
                            initEnter((byte) 15, (byte) 15, (byte) 4);
                            winOverLever();
                        } else if (isDemo && NO > demoCanPlayNum) {
                            NO--;
                            gamestate = 18;
                        } else if (!isBuy && NO > QQ_num) {
                            NO--;
                            setDuanXinStr(0);
                        } else {
                            curTime = 500;
                            timeNum = 5;
                            initEnter((byte) 4, (byte) 11, (byte) 11);
                        }
                    } else if (gamestate == 7) {
                        curSc = 0;
                        getUseTime();
                        initEnter((byte) 4, (byte) 11, (byte) 11);
                        winOverLever();
                    }
                    break;
                case -6:
                    if (!isWin) {
                        if (isMaxScore()) {
                            setName();
                            if (gamestate == 6) {
                                isWin = true;
                            } else {
                                isWin = false;
                            }
                            return;
                        }
                        if (!isQQ && isAndroid_QQ) {
                        }
                    }
                    Score = 0;
                    curSc = 0;
                    initEnter((byte) 9, (byte) 9, (byte) 4);
                    winOverLever();
                    break;
            }
        }
    }

    void toQQ_rank(int state) {
    }

    /**
     * True if Score beats any entry of the table.
     */
    public boolean isMaxScore() {
        boolean isbool = false;
        for (int i = 0; i < rms_score.length; i++) {
            if (Score > rms_score[i]) {
                isbool = true;
                return isbool;
            }
        }
        return isbool;
    }

    /**
     * Lowers the win offsets by 10 a frame, animates the player, and slides the panel in.
     */
    public void winOverRun() {
        if (gamestate == 6) {
            gameTongWinRun();
            for (int i = 0; i < winArrAY.length; i++) {
                winArrAY[i] -= 10;
                if (winArrAY[i] - 10 < 0) {
                    winArrAY[i] = 0;
                }
            }
        }
        mainNiu.FrameRun();
        mainNiu.Imagerun();
        offindex++;
        if (offindex > offY_win.length - 1) {
            offindex = offY_win.length - 1;
        }
    }

    /**
     * Counts occurrences of ch: getStrNum("a#b#c", '#') is 2.
     */
    int getStrNum(String s, char ch) {
        int num = 0, index;
        do {
            index = s.indexOf(ch);
            if (index != -1) {
                num++;
                s = s.substring(index + 1);
            }

        } while (index != -1);
        return num;
    }

    // Each record in temp is "score|name|" followed by two separator characters
    String[][] getJiFenStr(String temp) {
        // Width left for names: the screen minus margins, a rank label and a five-digit score, and
        // 40 less on N97.
        jiFenW = ScreenW - 20 - Tools.Str_SMALL.stringWidth("第01名") - 6 - Tools.Str_SMALL.stringWidth("00000") - 6;
        if (isN97) {
            jiFenW -= 40;
        }
        String[][] jiFenStr;
        try {
            // One row per '#' in temp.
            jiFenStr = new String[getStrNum(temp, '#')][3];
            int index = 0;
            for (int i = 0; i < jiFenStr.length; i++) {
                // Rank labels are two-digit: row 6 gives 第07名.
                jiFenStr[i][0] = "第" + (i + 1) / 10 + (i + 1) % 10 + "名";
                jiFenStr[i][1] = temp.substring(index, temp.indexOf('|', index));
                index = temp.indexOf('|', index);
                index++;
                jiFenStr[i][2] = temp.substring(index, temp.indexOf('|', index));
                index = temp.indexOf('|', index);
                index += 3;
                try {
                    if (Tools.Str_SMALL.stringWidth(jiFenStr[i][2]) > jiFenW) {
                        // A name too wide is cut to its longest prefix narrower than jiFenW.
                        for (int j = jiFenStr[i][2].length(); j > 0; j--) {
                            if (Tools.Str_SMALL.stringWidth(jiFenStr[i][2].substring(0, j)) < jiFenW) {
                                jiFenStr[i][2] = jiFenStr[i][2].substring(0, j);
                                break;
                            }
                        }

                    }
                } catch (Exception e) {
                }
            }
            int[] nameW = new int[]{Tools.Str_SMALL.stringWidth(jiFenNameStr[0]),
                    Tools.Str_SMALL.stringWidth(jiFenNameStr[1]),
                    Tools.Str_SMALL.stringWidth(jiFenNameStr[2])};
            w = 0;
            // Each column is as wide as its widest cell or heading, and pointx holds the column
            // centres of the table, which is centred on the screen.
            for (int i = 0, j; i < jiFenStr.length; i++) {
                for (j = 0; j < jiFenStr[i].length; j++) {
                    w = Tools.Str_SMALL.stringWidth(jiFenStr[i][j]);
                    if (nameW[j] < w) {
                        nameW[j] = w;
                    }
                }
            }
            space = 6;
            jiFenW = nameW[0] + space + nameW[1] + space + nameW[2];
            leftx = (ScreenW - jiFenW) / 2;
            pointx = new int[]{leftx + nameW[0] / 2, leftx + nameW[0] + space + nameW[1] / 2,
                    leftx + nameW[0] + space + nameW[1] + space + nameW[2] / 2};
        } catch (Exception exxx) {
            // Any parse error gives a single-cell table holding an error message.
            jiFenStr = new String[][]{{"读取数据错误"}};
        }
        return jiFenStr;
    }

    /**
     * Handles keys in the in-canvas purchase state 17 by duanXinState. At 0 (the offer) -7
     * declines, returning to the earlier state or, for a revive, to game over, and -6 sends. At 2
     * (success) -7 returns, reviving the player for item 1. At 3, 4 or 8, -6 sends again and -7
     * goes back to the offer with the sent count.
     */
    public void smsKey(int kc) {
        if (duanXinState == 0) {
            if (kc == -7 && isCanSet) {
                showGame();
                switch (duanXinId) {
                    case 0:
                        gamestate = beforDuanXinState;
                        break;
                    case 1:
                        winOverEnter((byte) 7);
                        break;
                }
            } else if (kc == -6 && isCanSet) {
                ispause = 1;
                sendSMS(addr, content);// 短信发送方法
            }

        } else if (duanXinState == 2) {
            if (kc == -7) {
                showGame();
                switch (duanXinId) {
                    case 0:
                        gamestate = beforDuanXinState;
                        break;

                    case 1:
                        mainNiu.setAction(Tools.ACT_STAND, 1);
                        is_intro = 2;
                        gamestate = beforDuanXinState;

                        break;
                }
            }
        } else if (duanXinState == 3 || duanXinState == 8) {
            if (kc == -6) {
                ispause = 1;
                sendSMS(addr, content);// 短信发送方法
            } else if (kc == -7) {
                ispause = 1;
                if (nowNum > 0) {
                    duanxinStr = new Tool_String(duanxinString[duanXinId] + "^#您已成功发送了" + nowNum + "条。#",
                            Tools.Str_SMALL, ScreenW - 30, 0);

                } else {
                    duanxinStr = new Tool_String(duanxinString[duanXinId], Tools.Str_SMALL, ScreenW - 30, 0);
                }

                duanXinState = 0;
                duanXinStrTopY = 500;
            }
        } else if (duanXinState == 4) {
            if (kc == -6) {
                ispause = 1;
                sendSMS(addr, content);// 短信发送方法
            } else if (kc == -7) {
                ispause = 1;
                duanxinStr = new Tool_String(duanxinString[duanXinId] + "^#您已成功发送了" + nowNum + "条。#",
                        Tools.Str_SMALL, ScreenW - 30, 0);
                duanXinState = 0;
                duanXinStrTopY = 500;
            }
        }
    }
	public void upJiFen(int kc) {
	}
	
	/**
	 * Sends on a new thread. It shows a waiting text in state 1 and waits one second, then either
	 * hands over to setMusicBaseBuy or acts on whatever duanXinState holds by then. At 2 it
	 * records one more message, and for item 0 sets isBuy, unlocks the next level and saves
	 * lsr_qq5; it then shows success or, with messages still due, state 4. At 3 it offers a retry.
	 */
	final void sendSMS(final  String _addr,final String _content){
		String s="sms://"+_addr;
		Thread t = new Thread(new Runnable() {
            public void run() {
            	duanXinState = 1;
            	if(isMUSIC_BASE_Android){
            		duanxinStr = new Tool_String("数据加载中……",Tools.Str_SMALL, ScreenW - 30, 0);
            	}else
            		duanxinStr = new Tool_String("发送中，请稍后……",Tools.Str_SMALL, ScreenW - 30, 0);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            	if(isMUSIC_BASE_Android){
            		setMusicBaseBuy();
            	}else {
            		pointerReleased(0, 0);
            		is_QQ_pause=false;
	                if(duanXinState==2){
	                	nowNum++;
	                	saveRmsNum[duanXinId] = nowNum;
	                	if(duanXinId == 0){
        					isBuy = true;
        					save1(NO + 1);
        					saveRmsNum[money.length] = 1;
        					writeToRMS(intToByte(saveRmsNum), "lsr_qq5");
        				}
	                	if(nowNum>=needNum)
	                		setDuanXinStr(-1);
	                	else{
	                		duanXinState=4;
	                		setDuanXinStr(-3);
	                	}
	                }else if(duanXinState==3){
	                	if(nowNum>0)
	                		setDuanXinStr(-4);
	                	else
	                		setDuanXinStr(-2);
	                }
            	}
            }
        	});
        t.start();
	}
	
	/**
	 * Returns to the main menu with the scores cleared.
	 */
	void backMenu(){
		Score=0;
		curSc=0;
		showGame();
		if(NO>=50)
			initEnter((byte) 3,(byte) 3,(byte) 15);
		else{
			initEnter((byte) 3,(byte) 3,(byte) 4);
			winOverLever();
		}
		menuState=0;
	}
	/**
	 * MM editions open the platform dialog for item _duanXinId. In the other editions, negative
	 * ids show status texts (-1 success, -2 failure, -3 and -4 progress, -5 already owned), while
	 * 0 and 1 open the offer for that item in state 17, remembering the state it came from.
	 */
	void setDuanXinStr(int _duanXinId){
		if(isMM||isMM_ShengYue){
			setPayData(_duanXinId);
		}else{
			duanXinStrTopY=500;
			if(_duanXinId==-1){
				if(isMUSIC_BASE_Android){
					duanxinStr = new Tool_String("【咪咕特级会员】开通成功！^完整版已开放！",Tools.Str_SMALL, ScreenW - 30, 0);
				}else
					duanxinStr = new Tool_String("操作成功！^感谢您的购买！",Tools.Str_SMALL, ScreenW-30, 0);
				return;
			}
			if(_duanXinId==-2){
				if(isMUSIC_BASE_Android){
					duanxinStr = new Tool_String("【咪咕特级会员】开通失败，^是否重试？",Tools.Str_SMALL, ScreenW - 30, 0);
				}else
					duanxinStr = new Tool_String("发送失败，^是否重新发送？",Tools.Str_SMALL, ScreenW-30, 0);
				return;
			}if(_duanXinId==-3){
    			duanxinStr = new Tool_String("共需发送"+needNum+"条短信，^成功发送"+nowNum+"条短信，^是否发送第"+(nowNum+1)+"条？",Tools.Str_SMALL, ScreenW - 30, 0);
    			return;
    		}else if(_duanXinId==-4){
    			duanxinStr = new Tool_String("共需发送"+needNum+"条短信，^成功发送"+nowNum+"条短信，^发送第"+(nowNum+1)+"条短信失败，^是否重新发送第"+(nowNum+1)+"条？",Tools.Str_SMALL, ScreenW - 30, 0);
    			return;
    		}else if(_duanXinId==-5){
    			duanxinStr = new Tool_String("您之前已经开通【咪咕特级会员】！^完整版免费为您开放！^祝您游戏愉快！",Tools.Str_SMALL, ScreenW-30, 0);
				return;
			}
			if(isMUSIC_BASE_Android){
				duanxinStr = new Tool_String(duanxinString[duanXinId],Tools.Str_SMALL, ScreenW - 30, 0);
				beforDuanXinState=gamestate;
				gamestate=17;
			}else{
				duanXinId=_duanXinId;
				duanXinState=0;
				content="发送短信内容";
				addr="10086";
				// needNum is the number of messages due. A saved count below it resumes from
				// there; a count at or above it starts over at 0.
				needNum=money[duanXinId]/duanXinPire[duanXinId];			//需要发送多少次
				String tempStr=duanxinString[duanXinId];
				if(saveRmsNum[duanXinId]<needNum)
					nowNum=saveRmsNum[duanXinId];
				else
					nowNum=0;
				if(nowNum>0)
				tempStr+="^#您已成功发送了"+nowNum+"条。#";
				duanxinStr = new Tool_String(tempStr, Tools.Str_SMALL, ScreenW-30, 0);
				beforDuanXinState=gamestate;
				gamestate=17;
			}
		}
	}
	/**
	 * Starts the music-base purchase. Success and already-owned count the message, and for item 0
	 * unlock the game and save lsr_qq5; failure and cancel offer a retry. A paused game is resumed
	 * with -7.
	 */
	void setMusicBaseBuy(){
		JiFei.setMusicBase(mainMIDlet, new JiFeiInterface() {
			public void succeed() {
				nowNum++;
            	saveRmsNum[duanXinId] = nowNum;
				if(duanXinId == 0){
    				isBuy = true;
    				save1(NO + 1);
    				saveRmsNum[money.length] = 1;
    				writeToRMS(intToByte(saveRmsNum), "lsr_qq5");
    			}
            	setDuanXinStr(-1);
				duanXinState=2;
				if(ispause==0)
					keyP(-7);
				pointerReleased(0, 0);
			}
			public void fail() {
				setDuanXinStr(-2);
				duanXinState=3;
				if(ispause==0)
					keyP(-7);
				pointerReleased(0, 0);
			}
			public void cancel() {
				setDuanXinStr(-2);
				duanXinState=3;
				if(ispause==0)
					keyP(-7);
				pointerReleased(0, 0);
			}
			public void already() {
				nowNum++;
            	saveRmsNum[duanXinId] = nowNum;
            	if(duanXinId == 0){
    				isBuy = true;
    				save1(NO + 1);
    				saveRmsNum[money.length] = 1;
    				writeToRMS(intToByte(saveRmsNum), "lsr_qq5");
    			}
            	setDuanXinStr(-5);
				duanXinState=2;
				pointerReleased(0, 0);
			}
		});
	}
	/**
	 * mHandler exists only after initPayData, which the constructor calls for the isMM and
	 * isMM_ShengYue editions.
	 */
	public void setMessage(int code){
		Message msg = new Message();
		msg.what = code;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Remembers the item and shows its offer dialog through the handler.
	 */
	public void setPayData(int id){
		payId=id;
		setMessage(1);
	}
	
	/**
	 * Sets up the purchase library and pay codes for the MM editions, and creates the handler that
	 * turns the PAY_ codes into dialogs and outcomes.
	 */
	public void initPayData(){
		//初始化短信接口   
		if(isMM){
			try{
				smsPurchase = SMSPurchase.getInstance();
				smsPurchase.setAppInfo(APPID, APPKEY, 2);
				smsPurchase.smsInit(MIDlet.DEFAULT_ACTIVITY, this);
			}catch(Exception e){}
			payInfo[0][1]=payInfo_MM[0];
			payInfo[1][1]=payInfo_MM[1];
		}else if(isMM_ShengYue){
			APPID = "YOUR_MM_APPID";			// 请填入应用的appid，可向MM申请
			APPKEY = "YOUR_MM_APPKEY";		// 请填入与应用对应的appkey，可向MM申请	
			APP_PAYCODE = new String[]{		// 请填入计费代码，可向MM申请
				"YOUR_PAYCODE_1","YOUR_PAYCODE_2","YOUR_PAYCODE_3","YOUR_PAYCODE_4",
				"YOUR_PAYCODE_5","YOUR_PAYCODE_6","YOUR_PAYCODE_7",};
			paySuccessInfo = new String[APP_PAYCODE.length];
			paySuccessInfo[0] = paySuccessInfo[1] = paySuccessInfo[2] = paySuccessInfo[3] 
					= paySuccessInfo[4] = paySuccessInfo[5] = paySuccessInfo[6] = "成功复活！";
			try{
				smsPurchase = SMSPurchase.getInstance();
				smsPurchase.setAppInfo(APPID, APPKEY, 2);
				smsPurchase.smsInit(MIDlet.DEFAULT_ACTIVITY, this);
			}catch(Exception e){}
			
			payInfo[0][1]=payInfo_MM[0];
			payInfo[1][1]=payInfo_MM[1];
		}
		mHandler = new Handler() {  
			@Override  
			public void handleMessage(Message msg) {  
				if (msg.what == 1) {
					showPayInfo();  
				} else if (msg.what == 2) {
					showPayFailInfo();  
				} else if (msg.what == 3) {  
					paySDK_Send();
				} else  if (msg.what == 4) {
					paySuccess();
				} else if (msg.what == 5) { 
					payFail();
				} else  if (msg.what == 6) {
					payCancle();   
				} else if (msg.what == 7) { 
					showPayLive();  
				}  else if (msg.what == 8) { 
					// A coin pack was bought: adds its coins, saves them, and shows the revive
					// offer again.
					haveLiveNum += liveBiNum[payLiveId];
					writeRmsHaveLive();
					Toast.makeText(MIDlet.DEFAULT_ACTIVITY, "购买成功！", Toast.LENGTH_LONG).show();
					showPayInfo();
				} 
			}

		};  		
	}
	
	/**
	 * isMM_ShengYue offers revive by coin: with coins, the choice is to revive (4) or give up (6);
	 * without coins, it is to buy some (7) or give up. Other editions show payInfo[payId] with
	 * send (3) and cancel (6).
	 */
	public void showPayInfo(){
		if(alert !=null){
			alert.dismiss();
			alert=null;
		}
		if(isMM_ShengYue){
			if(haveLiveNum > 0){
				alert = new AlertDialog.Builder(MIDlet.DEFAULT_ACTIVITY)
				.setTitle("您有 "+ haveLiveNum +" 枚【复活币】")
				.setMessage("使用1枚【复活币】即可复活。不但可以保住前面的积分，还可以在当前关处于无敌状态哟！是否复活？")
				.setNegativeButton("复活", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						setMessage(4);
					}
				})
				.setPositiveButton("放弃", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						setMessage(6);
					}
				}).create();
			}else{
				alert = new AlertDialog.Builder(MIDlet.DEFAULT_ACTIVITY)
					.setTitle("您有 "+ haveLiveNum +" 枚【复活币】")
					.setMessage("使用1枚【复活币】即可复活。不但可以保住前面的积分，还可以在当前关处于无敌状态哟！您没有【复活币】了，是否购买？")
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							setMessage(7);
						}
					})
					.setPositiveButton("放弃", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							setMessage(6);
						}
					}).create();	
			}
		}else{
			alert = new AlertDialog.Builder(MIDlet.DEFAULT_ACTIVITY)
			.setTitle(payInfo[payId][0])
			.setMessage(payInfo[payId][1])
			.setNegativeButton(payInfo[payId][2], new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface _dialog, int whichButton) {
					setMessage(3);
				}
			})
			.setPositiveButton(payInfo[payId][3], new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface _dialog, int whichButton) {
					setMessage(6);		
				}
			}).create();
		}
		// The dialog cannot be dismissed by back or outside taps, so one of its buttons must be
		// chosen.
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		alert.show();
		// Stops the game logic while the dialog is up; showGame restarts it.
		hideNotify();
	}
	
	/**
	 * Builds the coin-pack list once and reuses it. The chosen row becomes payLiveId and is
	 * ordered; cancelling the list returns to the revive offer.
	 */
	public void showPayLive(){
		if (dialog == null) {
			DialogInterface.OnClickListener onselect = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					payLiveId = which;
					setMessage(3);
				}
			};
			DialogInterface.OnCancelListener onselect1 = new AlertDialog.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					setMessage(1);
				}
			};
			dialog = new AlertDialog.Builder(mainMIDlet).setTitle("兑换【复活币】")
					.setOnCancelListener(onselect1).setItems(liveBi, onselect)
					.create();
		}
		if (dialog != null && !dialog.isShowing())
			dialog.show();
	}
	
	/**
	 * Offers a retry (3) or a return to the offer (1).
	 */
	public void showPayFailInfo(){
		if(alert !=null){
			alert.dismiss();
			alert=null;
		}
		alert=new AlertDialog.Builder(MIDlet.DEFAULT_ACTIVITY)
		.setTitle("温馨提示")
		.setMessage("购买未成功。请检查手机卡或网络。")
		.setNegativeButton("重试", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface _dialog, int whichButton) {
				try{
					setMessage(3);
				}catch(Exception e){
					System.out.println("购买错误，序列号 ："+payId);
				}
			}
		})
		.setPositiveButton("返回", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface _dialog, int whichButton) {
				setMessage(1);
			}
		}).create();
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}
	
	/**
	 * Orders the pay code of the current item: payId in isMM and the chosen pack in isMM_ShengYue.
	 */
	public void paySDK_Send(){
		if(isMM){
			smsPurchase.smsOrder(mainMIDlet, APP_PAYCODE[payId], this);
		}else if(isMM_ShengYue){
			smsPurchase.smsOrder(mainMIDlet, APP_PAYCODE[payLiveId], this);
		}
	}
	/**
	 * isMM_ShengYue spends one coin to revive. Elsewhere, item 0 unlocks all levels and saves
	 * lsr_qq5, and item 1 revives. Then the canvas is shown again.
	 */
	public void paySuccess(){
		if(isMM_ShengYue){
			mainNiu.setAction(Tools.ACT_STAND,1);
    		is_intro=2;
			haveLiveNum--;
			writeRmsHaveLive();
			
		}else{
			if(payId==0){
				isBuy = true;
				save1(NO + 1);
				saveRmsNum[money.length] = 1;
				writeToRMS(intToByte(saveRmsNum), "lsr_qq5");
			}else{
				mainNiu.setAction(Tools.ACT_STAND,1);
				is_intro=2;
			}
		}
		Toast.makeText(MIDlet.DEFAULT_ACTIVITY, paySuccessInfo[payId], Toast.LENGTH_LONG).show();
		showGame();
		pointerReleased(0, 0);
	}
	/**
	 * A failed or cancelled revive (payId not 0) ends in game over; a failed unlock only returns
	 * to the game.
	 */
	public void payFail(){
		if(payId!=0)
		 winOverEnter((byte) 7);
		showGame();
		pointerReleased(0, 0);
	}
	public void payCancle(){
		payFail();
	}
	public void onInitFinish(int code)
	{
	}
	/**
	 * Codes 1001 and 1214 count as success: isMM_ShengYue credits the coin pack (8), and the other
	 * edition completes the item (4). Any other code shows the failure dialog.
	 */
	public void onBillingFinish(int code,HashMap arg1)
	{
		System.out.println("code = "+code);

		if(code==1001||code==1214){//继续游戏
			if(isMM_ShengYue){
				setMessage(8);
			}else{
				setMessage(4);
			}
		}else
			setMessage(2);
	}

	/**
	 * The game loop: each frame runs the current state's logic, counts gameCount, paints and
	 * sleeps the rest of sleepTime. The logic halts while the canvas is paused or hidden. A
	 * confirmed exit (isRun 1) ends the loop and the MIDlet; so does the activity's end. The
	 * music stops with the loop.
	 */
	public void run() {
		while (isRun != 1 && !mainMIDlet.isDestroyed()) {
			run_time = System.currentTimeMillis();
			// runState and the repaint request run while holding this object's monitor.
			synchronized (this) {
				if (!isPaused) {
					runState();
					gameCount++;
					runNum++;
				}
				repaint();
			}
			// Waits until the pending paint is done, so the measured frame time includes drawing.
			serviceRepaints();
			run_End = System.currentTimeMillis();
			try {
				// Sleeps whatever is left of sleepTime, but at least 5 ms: a 20 ms frame at
				// sleepTime 60 sleeps 40 ms, and an 80 ms frame sleeps 5.
				Thread.sleep(Math.max(5, sleepTime - (run_End - run_time)));
			} catch (InterruptedException e) {
			}
		}
		// Closes the music when the loop ends.
		close();
		if (isRun == 1) {
			mainMIDlet.exit();
		}
	}

	void runState() {
		switch (gamestate) {
		case 0:
			// The logo shows for two seconds from its first frame, then the title.
			if (startTime != -1 && System.currentTimeMillis() - startTime > 2000) {
				topEnter();
				to_game_sound();
				setGameState(GAME_TOP);
			}
			break;
		case 2:
			run_load();
			break;
		case 4:
			run_game();
			scr_shk_count();
			break;
		case 5:
			SmenuRun();
			break;
		case 6:
		case 7:
			winOverRun();
			break;
		case 8:
			// The dialog box grows for three frames before its text shows.
			if (r_id < 2) {
				r_id++;
			}
			break;
		case 9:
			selectRun();
			break;
		case 10:
			topRun();
			break;
		case 12:
			teachRun();
			break;
		case 13:
			IntroRun();
			break;
		case 14:
			cartoonRun();
			break;
		case 15:
			gameTongWinRun();
			break;
		}
	}

	protected void paint(Graphics g) {
		// Clears to black, draws the state's screen, then draws the pause and exit overlays on
		// top.
		Graphics gg = isScaling ? bufG : g;
		gg.setClip(0, 0, ScreenW, ScreenH);
		gg.setColor(0);
		gg.fillRect(0, 0, ScreenW, ScreenH);
		switch (gamestate) {
		case 0:
			view.drawLogo(gg);
			break;
		case 1:
			view.drawsound(gg);
			break;
		case 2:
			view.drawLoad(gg);
			break;
		case 3:
			view.drawMenu(gg, image123[6], image123[7], rms_name, rms_score);
			break;
		case 4:
			view.drawGame(gg, t, mapx, mapy);
			break;
		case 5:
			view.drawGame(gg, t, mapx, mapy);
			view.drawSmenu(gg, smenuImg);
			break;
		case 6:
		case 7:
			view.drawGame(gg, t, mapx, mapy);
			view.gamewin(gg);
			break;
		case 8:
			view.drawteach(gg, mapx, mapy, t);
			view.drawRun_dialog(gg);
			break;
		case 9:
			view.drawselect(gg);
			break;
		case 10:
			view.drawTop(gg, image123[5], topCartoon);
			break;
		case 12:
			view.drawteach(gg, mapx, mapy, t);
			break;
		case 13:
			view.drawGame(gg, t, mapx, mapy);
			view.gameIntro(gg);
			break;
		case 14:
			view.gameCartoon(gg);
			break;
		case 15:
			view.gameGowin(gg);
			break;
		case 16:
			view.gameUpJiFen(gg);
			break;
		case 17:
			view.gameSMS(gg);
			break;
		}
		if (ispause == 0) {
			view.drawpause(gg);
		}
		if (exitID > 0) {
			view.drawexit(gg);
		}
		// On scaled devices the frame drawn at logical size is blitted with the canvas scaled by
		// the two factors; save and restore keep that scale out of later drawing.
		if (isScaling) {
			g.getCanvas().save();
			g.getCanvas().scale(scaling_width, scaling_height);
			g.drawImage(scalingBufImg, 0, 0, 0);
			g.getCanvas().restore();
		}
	}

	/**
	 * Routes a key: to the exit prompt while one is open; while paused only -7 counts, and it
	 * ends the pause; otherwise to the current state's handler.
	 */
	public void keyP(int keyCode) {
		key_press_num = keyCode;
		if (exitID > 0) {
			exitkey(keyCode);
			return;
		}
		if (ispause == 0) {
			if (keyCode == -7) {
				ispause = 1;
				isPaused = false;
				play();
			}
			return;
		}
		switch (gamestate) {
		case 1:
			soundKey(keyCode);
			break;
		case 3:
			menuKey(keyCode);
			break;
		case 4:
			runKeyGameRun(keyCode);
			break;
		case 5:
			SmenuKey(keyCode);
			break;
		case 6:
		case 7:
			winOverKey(keyCode);
			break;
		case 8:
			dialogTKeyProcess(keyCode);
			break;
		case 9:
			selectKey(keyCode);
			break;
		case 10:
			topKey(keyCode);
			break;
		case 12:
			teachPrKey(keyCode);
			break;
		case 13:
			IntroKey(keyCode);
			break;
		case 14:
			cartoonKey(keyCode);
			break;
		case 15:
			gameTongWinKey(keyCode);
			break;
		case 16:
			upJiFen(keyCode);
			break;
		case 17:
			smsKey(keyCode);
			break;
		}
	}

	protected void keyPressed(int keyCode) {
		keyP(keyCode);
	}

	/**
	 * Only play and the teaching level react to releases.
	 */
	protected void keyReleased(int keyCode) {
		if (gamestate == 4) {
			runKeyRe(keyCode);
		} else if (gamestate == 12) {
			teachReKey(keyCode);
		}
	}

	protected void pointerPressed(int x, int y) {
		// Touches arrive in device pixels; dividing by the factors gives logical coordinates. On
		// an 800x480 device drawn at 480x288, a tap at (400, 240) becomes (240, 144).
		if (isScaling) {
			x = (int) (x / scaling_width);
			y = (int) (y / scaling_height);
		}
		isPointP = true;
		pointerPressed_N97(x, y);
	}

	/** Runs the loader of loading target type. */
	void init(int type) {
		switch (type) {
		case 3:
			menuEnter();
			break;
		case 4:
			runEnter();
			break;
		case 9:
			selectEnter();
			break;
		case 10:
			topEnter();
			break;
		case 11:
			nextNOEnter();
			break;
		case 12:
			teachEnter();
			break;
		case 14:
			cartoonEnter();
			break;
		case 15:
			gameTongWinEnter();
			break;
		}
	}

	/** Halts the game with the pause overlay up and the music stopped, until -7. */
	public void pause() {
		isPaused = true;
		ispause = 0;
		stop();
	}

	/** The canvas is covered (a payment dialog): its logic halts until showGame. */
	protected void hideNotify() {
		isPaused = true;
	}

	/** Shows the canvas again and lets its logic go on. */
	void showGame() {
		isPaused = false;
		Display.getDisplay(mainMIDlet).setCurrent(this);
	}

	/** Saves the revive coins in lsrLive: a nonzero first int, then the count. */
	void writeRmsHaveLive() {
		MainMIDlet.writeToRMS(MainMIDlet.intToByte(new int[] { 1, haveLiveNum }), "lsrLive");
	}

	/**
	 * Lays out the level-select grid: pages of selectHangNum rows by selectShowLieNum columns of
	 * cells selectCellW wide, side by side, between the page arrows at the screen's edges.
	 */
	void setSelectValue() {
		selectCellW = image123[3][8].getWidth();
		selectSpacew = selectCellW + 12;
		selectSpaceh = selectCellW + 8;
		selectRectLeftx = 40;
		// Example: with 40-pixel cells, spaced 52 across and 48 down, a 480x288 screen gets (480 -
		// 80 - 32 + 12) / 52 = 7 columns, (288 - 136 + 8) / 48 = 3 rows, and (50 + 21 - 1) / 21 =
		// 3 pages, a ceiling division.
		selectShowLieNum = (ScreenW - selectRectLeftx * 2 - 32 + 12) / selectSpacew;
		selectHangNum = (ScreenH - 80 - 56 + 8) / selectSpaceh;
		selectPageNum = (selectAllClose + selectShowLieNum * selectHangNum - 1) / (selectShowLieNum * selectHangNum);
		selectLieNum = selectPageNum * selectShowLieNum;
		selectW = selectShowLieNum * selectSpacew - 12;
		selectH = selectHangNum * selectSpaceh - 8;
		selectLeftx = (ScreenW - selectW) / 2;
		selectTopy = (ScreenH - selectH) / 2;
		selectNowLeftx = selectLeftx;
		selectToLeftx = selectLeftx;
	}
}
