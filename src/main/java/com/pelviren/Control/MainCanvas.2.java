package com.pelviren.Control;

import com.pelviren.lsr.GameTools;
import com.pelviren.lsr.MainMIDlet;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import lsr.view.view_640_360;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

/**
 * Main game canvas. It holds the state machine selected by gamestate, runs its own thread and
 * receives SMS purchase results.
 */
public class MainCanvas extends Canvas implements Runnable, OnSMSPurchaseListener {
	boolean isTestPoint=false;

	/**
	 * Exactly one version flag should be true. The constructor counts them and clears all but one.
	 */
	public boolean isMM_ShengYue = true;
	public boolean isMM = false;

	boolean isDemo =false;//测试版开关
	public boolean isMUSIC_BASE_Android=false;
	public boolean isAndroid_PingShen=false;
	public boolean isAndroid_QQ=false;
	public boolean isAndroid = false;
	public  boolean isG = false;
	public  boolean isQQ = false;
	int cpId=166;
	int gameId=3;
	//【评审版开关】
	public boolean isPingShen =false;
	public static long sleepTime;
   	public static Image[][] image123 = null;
	public boolean isTest=false;
	/**
	 * Values held by gamestate; nextGameState and the state tables use the same numbers.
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

	public int gamestate = 0;
	public int levestate = 0;
	GameTools gts = null;
	/**
	 * Overwritten in the constructor by the chosen logical screen size.
	 */
	public int ScreenW = this.getWidth();
	public int ScreenH = this.getHeight();
	public long startTime=-1;
	public int selectAllClose = 50;
	long run_time=0;
	long run_End=0;
	String urlStr="";
	public int keyState = 1000;

	public byte initNum = 0;
	public byte nullnum = -1;
	public byte nextGameState =0;

	//loading
	public int loadingNum = 0;
	public String[] loadString = null;


	//menu
	public byte isPlay = 0;


	//menu
	public int menuState = 0;
	public int menuSelect =0;

	//About
	public String[] aboutV = null;
	public int aboutZ = 0;
	public int aboutnum =0;
	public int aboutsize =0;
	public int aboutIndex=0;

	//help
	public int helpIndex =0;
	public String[] helpV = null;
	public int helpW=0;
	public int helpH =0;
	public int helpZ=0;
	public int helpnum =0;
	public int helpsize =0;

	//subMenu
	public int[] subMenuIndexArray = {7, 6, 8, 2, 3};
		public String[] menu_str = {"00-开始游戏","01-排行榜","02-游戏设置","03-游戏帮助","04-关于游戏","05-退出游戏",
			"06-继续游戏","07-回主菜单","08-重新游戏","09-QQ游戏中心","10-QQ联网社区","11-积分榜单","12-更多游戏" };

	//exitID
	public int exitID = -1;
	public String exitS =null;
	String[] exitImgName = { "menu_exit", "menu_back", "", "menu_teach","menu_restart" };

	public String[] dMan = null;
	public int dID =-1;
	public int dLen=-1;
	public int[] dHead = null;
	public int r_id =-1;
	public String[] d_word=null;
	public Image[] head = null;
	public int max =0;
	public int num =0;
	public int wordW =230;
	public int wordH =80;
	public int did     = 0;
	public int phone = 75;
	public byte ispause = 1;

	public Image[] cartoonImg = null;
	public String[] cartoonStr = null;
	public int cartoonState =0;
	public int[] fore = null;
	public short[] foreB = null;
	public int Yindex = 0;
	public int cartMax = 0;
	public int initN = 0;
	public int maxNum = 0;
	public int maxImgId = 0;
	public byte[] tmFour = {0, 1, 2, 1, 2, 3, 3, 3 };
	public int tmFID = 0;
	public int tmsID=0;
	public int tmsTID = 0;

	public byte scr_slw =-1;
	public byte scr_shk =-1;

	/**
	 * Indexes into image123; image_len is the slot count.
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

	public byte show_Huo=0;
	public int NO=1;
	public byte[] NoNumeber = {93,112};
	public byte    timeNun=0;
	public byte    []_mode = {32,32,32,32,32,32,32,32,32,32,
			32,32,32,32,32,32,32,32,32,32,
			32,32,32,32,32,32,32,32,32,32,
			47,47,47,47,47,47,49,50,50,50,50,50,50,50,50,49,48,47,47};
	public byte    _mIndex = 0;
	public int stop_back  = 100;
	public int   stop_Id  = 0;

    public byte ready     = 0;

		public int srcNum = 0;

	public  Image mapsc = null;
	public int r=0;
	public int l=0;
    public byte [] nextstate = {8, 9, 10, 11, 12 };
    public byte [] nullstate = {0, 1, 2, 4, 8, 9, 10, 11, 12, 14 };

	private int t_size=0;
	public int   bx_min  = 0;
	public int   by_min  = 0;
	public int  by_middle = 0;
	public int TimeCount = 0;
	public Image [] WinImg=null;
	public int   winIndex=0;
	public byte []intro=null;
	public byte introIndex =0;
	public Vector intorV = null;
	public String[] introStr = null;
	public byte gotoN=0;

	 //Smenu
	public Image [] smenuImg =null;
	public int SmenuIndex =0;
	public int smenuState=0;

	public byte NOsize=50;
	public byte Ye=0;
	public byte maxN_ye =25;

	public ShuZi [] sz =null;


	public int selectNo =1;
	public Image [] SelImg =null;
    public int col=4;
    public int row=4;

	public short[][]topCartoon=null;
	public int[]oneIndex=new int[5];
	public byte topstate=0;


	private InputStream in = null;


	//上传积分
	public int []rms_score = new int [5];
	public int rms_NO  = 1;
	public String[]rms_name = {"","","","",""};
	public boolean hasRms=true;

  //teach
   public int [] teachArray =null;
   public byte isTeach =0;
   public byte teachNum=0;
   public byte [] teachDialog = { 1 };
   public byte teachIndex = -1;

   public int [] offY_win= null;
   public int offindex = 0;

   public int [] winArrAY =null;

   public String jiFenNameStr[]=new String[]{"排名","积分","QQ昵称"};
   public String duanxinString[]=new String[]{
			"乖巧无措的小兽人渴望离开这阴森可怕的密境，请指引它为光明而战吧！开启全部关卡，需支付信息费2元，需发送1条短信，2元/条（不含通信费）。是否发送？",

			"立即复活，不但可以保住前面的积分，还可以在当前关处于无敌状态哟！需支付信息费2元，需发送1条短信，2元/条（不含通信费）。是否发送？"
	};

   String addr = "x";
	String content = "购买：";
	/**
	 * Index 0 is unlocking all levels and index 1 is revive, matching duanxinString and
	 * payInfo_MM.
	 */
	int[]money={2,2};
	int[]duanXinPire={2,2};
	String []duanXinType={"01","03"};
	String []duanXinIdnex={"01","02"};
	// MM
	public String APPID = "YOUR_APP_ID";
	public String APPKEY = "YOUR_APP_KEY";
	public String APP_PAYCODE[] = { "YOUR_PAYCODE_01", "YOUR_PAYCODE_02" };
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

	public MainCanvas(MainMIDlet midlet) {
		//收费
		dialog = null;
		// Parallel to liveBi: entry i is the coin count bought at the price in liveBi[i].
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

		 // This test reads the version flags as initialised, before the chain below clears the
		 // extra ones.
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

				// Scale to a 480-wide logical screen, keeping the device aspect ratio with integer
				// division. For an 800x480 device the height is 480*480/800 = 288, so 480x288 is
				// used.
				ScreenH = (GameTools.dv_h * ScreenW)
						/ GameTools.dv_w;// 等比缩放
				// If the height would pass 320, cap it and derive the width instead. For a 640x480
				// device the height would be 360, so it becomes 320 and the width 640*320/480 =
				// 426; scaling_height is then 1.5.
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

		// A wrong flag count is only printed and never aborts. The chain below then keeps one flag
		// by its own priority, which differs from the counting order.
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

		if (isQQ) {
			// Entries index menu_str; 9, 10 and 11 add the QQ entries between settings and help.
			menuIndexArray = new int[] { 0, 1, 2, 9, 10, 11, 3, 4, 5 };
		}else if(isAndroid_QQ) {
			cpId=166;
			gameId=300;
			// The record holds money.length+1 ints, 3 with two pay items. The last one is the
			// purchase flag, and any nonzero value counts as bought.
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
			// lsrLive holds two ints. A zero first int means no record yet, so a zero revive-coin
			// count is written at once.
			int [] haveLiveNum = MainMIDlet
					.byteToInt(MainMIDlet.readFromRMS("lsrLive"), 2);
			if (haveLiveNum[0] == 0) {
				this.haveLiveNum = 0;
				writeRmsHaveLive();
			} else {
				this.haveLiveNum = haveLiveNum[1];
			}
			saveRmsNum=byteToInt(readFromRMS1("lsr_qq5"),money.length+1);
			// This version is treated as bought regardless of the stored flag.
			isBuy=true;
			menuIndexArray = new int[] { 0, 1, 2, 3, 4, 5 };
		}else {
			menuIndexArray = new int[] { 0, 1, 2, 3, 4, 5 };
		}
		// Versions with no purchase step always start unlocked.
		if (!isQQ&&!isAndroid_QQ&&!isMUSIC_BASE_Android&&!isMM&&!isMM_ShengYue) {
			isBuy=true;
		}
		gts = new GameTools();

		view = new view_640_360(this);
		Tools.initAlphe(Tools.alphaValue[0]);
		sleepTime  = 60;
		isRun=0;
        // One slot per image_* index 0..14, matching image_len = 15.
        image123 = new Image [15][]; 
        
		image123 [image_kuang]=new Image[20];
		gts.createImage(image123[image_kuang], "/kuang.c", 0, image123[image_kuang].length);


		initRecord();

		// 关卡测试
		if(isTestPoint){
			// Must follow initRecord, otherwise the loaded progress would overwrite this test
			// value.
			rms_NO=50;
		}

		this.setFullScreenMode(true);

		if(isQQ||isAndroid_QQ){
			gamestate=GAME_LOGO;
		}else if (isPingShen) {
			gamestate=GAME_TOP;
		}else if (isAndroid_PingShen) {
			// isAndroid is switched on only after the menu was chosen above, so these versions
			// keep their own menus. Moving this earlier would make the isAndroid branch win.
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


		// gamestate starts at 0 (GAME_LOGO), so any version not handled above also opens on the
		// logo.
		if(gamestate==GAME_LOGO){   toLogo();
		}else if (gamestate==GAME_SOUND) {
			to_game_sound();
		}else if (gamestate==GAME_TOP) {
			topEnter();
			to_game_sound();
		}

	

		// Started last so run() never sees a half-built canvas.
		thread = new Thread(this);
		thread.start();
	}
}
