package com.pelviren.Control;

import android.app.AlertDialog;
import android.os.Handler;
import com.pelviren.lsr.GameTools;
import com.pelviren.lsr.MainMIDlet;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import lsr.view.view_640_360;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * Canvas driven by its own Runnable loop that also receives SMS purchase results, so it must
 * implement run() and every OnSMSPurchaseListener callback.
 */
public class MainCanvas extends Canvas implements Runnable,
		OnSMSPurchaseListener {

	/**
	 * Menu item codes run 0 to 12 with no gaps; a new code needs an unused byte value so it is not
	 * mistaken for an existing item.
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
	 * Static fields belong to the class, not to one canvas; a new MainCanvas in the same process
	 * sees values the previous one left unless it resets them.
	 */
	public static int gameCount = 0;
	public static main mainNiu = null;

	public static Image[][] image123 = null; // 图片数组 , 即方块图片
	public static Vector[] kuai = null; // 点点列表

	public static int mapx = 0; // 逻辑地图左边框
	public static int mapy = 0; // 逻辑地图上边框
	public static int cellWidth = 0; // 方块宽度
	public static int cellHeight = 0; // 方块高度
	public static int cW = 0;
	public static int cH = 0;

	public static int Score = 0; // 分数
	public static int curSc = 0; // 当前分数
	public static int curTime = 0; // 当前时间
	/**
	 * t is the only static Vector created when the class loads; kuai and bl_show stay null until
	 * assigned, so code that reads them must run after that setup.
	 */
	public static Vector t = new Vector();
	public static Vector bl_show = null;

	// ///////////////////////////////////////////////
	public final byte GAME_LOGO; // logo
	/**
	 * Like GAME_LOGO above, these state ids and the image_* ids below are blank finals, so every
	 * constructor must assign each exactly once before it is read, or compilation fails.
	 */
	public final byte GAME_SOUND; // 声音
	public final byte GAME_LOADING; // RMS载入
	public final byte GAME_MENU; // 主菜单
	public final byte GAME_RUN; // 游戏画面
	public final byte GAME_SMENU; // 下一关对话
	public final byte GAME_WIN; // 过关
	public final byte GAME_OVER; // 游戏结束
	public final byte GAME_DIALONG; // 对话
	public final byte GAME_SELLECT;
	public final byte GAME_TOP; // 排行榜
	public final byte GAME_NEXT;
	public final byte GAME_TEACH; // 游戏教学
	public final byte GAME_INTRO; // 游戏介绍
	public final byte GAME_Cartoon;
	public final byte GAME_GOWIN;
	public final byte GAME_UP_JI_FEN; // 用户信息
	public final byte GAME_SMS; // 短信是否成功
	public final byte DEMO; // 演示

	public final byte image_main; // 背景
	public final byte image_kuai; // 水果
	public final byte image_show; // 水果倒计时
	public final byte image_kuang; // 背景框
	public final byte image_Number; // 数据
	public final byte image_top;
	public final byte image_menu;
	public final byte image_text; // '文字'
	public final byte image_enemy01; // 敌人水果1
	public final byte image_enemy02; // 敌2
	public final byte image_enemy03; // 敌3
	public final byte image_enemy04; // 敌4
	public final byte image_blast; // 敌暴炸
	public final byte image_win; // 关卡通过
	public final byte image_Number2; // 字母
	public final byte image_len; // 数组长度
	// //////////////////////////////////////////////////
	public int gamestate; // 游戏状态
	public int levestate; // 游戏关卡
	public int keyState; // 键盘控制
	public byte initNum; // 初始化
	public byte nullnum; // 控制
	public byte nextGameState; // 下一步状态

	public byte isPlay; // 音频
	public int loadingNum; // 读取数字
	public String loadString[]; // 读取的字符串

	// ////////////////////////////////////////
	public int menuState; // 菜单状态
	public int menuSelect; // 选择哪一状态
	public String[] menu_str; // 菜单 字符串列表

	public byte isTeach;

	public String exitS; // 退出游戏将要提示的字符串
	public int exitID; // 退出游戏 keyCode
	String[] exitImgName;

	public String[] aboutArray; // 关于信息的背景字符串数组
	public String[] aboutV; // 关于信息的可变字符串数组
	public int aboutLen; // aboutArray字符串数组的长度
	public int aboutIndex; // aboutArray字符串数组中选中使用的文字标记值
	public int aboutnum;// 换行标记值
	public int aboutZ; // 软件关于信息滚动时Y坐标使用的变量
	public int aboutsize; // 滚动字符串时的行数

	public String[] helpArray; // 按键帮助信息的背景字符串数组
	public String[] helpV; // 按键帮助信息的可变字符串数组
	public int helpIndex; // helpArray字符串数组中选中使用的文字标记值
	public int helpnum; // 换行标记值
	public int helpZ; // 软件帮助信息滚动时Y坐标使用的变量
	public int helpsize; // 滚动字符串时的行数
	public int helpLen; // 帮助遍历数组大小
	public int helpW; // 帮助文字显示宽度
	public int helpH; // 帮助文字显示高度

	public String[] d_word; // 每关初始显示的字符串对话
	public int wordW; // 每关初始对话显示框的宽度
	public int wordH; // 每关初始对话显示框的高度
	public int did;
	public Image[] head; // 图片集合
	// 获知人物名称在人物图片数组中位置的int数组
	public int[] dHead;
	public String[] dMan; // 人物名称集合
	public int dID; // 人物ID号
	public int dLen; // 人物名称集合的长度值
	public int phone;

	public byte ispause; // 对话状态中 A B 键控制字符串暂停显示的标志值
	public int num; // 字符串顺次显示时的标志值
	public int max; // 字符串顺次显示文字时的最大下标值

	public Tool_String duanxinStr;
	public int duanXinId;
	public int duanXinStrTopY;
	public String[] dia_S;

	// ****************
	public static boolean isSmallMemorry;
	public static byte[][] k_data;
	public static byte[][] kkuai_data;
	public static short[][] LogicMap;
	// ****************
	public byte[] NoNumeber;
	public int NO; // 第几关
	public int selectNo; // 第几关
	public byte timeNun; // 累减计时器
	public byte[] _mode; // 横竖屏 0横 1竖
	public byte _mIndex;
	public int stop_back; // 停住方向
	public int stop_Id; // 停住ID
	public byte ready; // 准备
	public int srcNum; // 源
	public Image mapsc;
	public int r, l;
	public byte[] nextstate;
	public byte[] nullstate;
	public static long sleepTime;
	private int t_size;
	// 区域大小
	public int bx_min, by_min, by_middle;
	public int TimeCount;
	public Image[] WinImg; // 过关表情
	public int winIndex;
	public byte[] intro;
	public byte introIndex; // 介绍标识
	public Vector intorV;
	public String[] introStr;
	public byte gotoN;
	// 过关对话
	public Image[] smenuImg; // 过关或失败图片
	public int SmenuIndex; // 失败或过关标志
	public int smenuState;
	// ////////////////////////////////////////

	public byte NOsize; // 第几关绘制
	public byte Ye; // 页数大小
	public byte maxN_ye; // 上一页,下一页控制
	// 记录成绩
	public ShuZi[] sz; // 计数器
	public Image[] SelImg; // 选关图片
	public int col;
	public int row;
	public short[][] topCartoon;
	public int[] oneIndex; // 前两项
	public byte topstate; // 改变状态

	private InputStream in;
	// rms
	public int[] rms_score; // 排名成绩
	public int rms_NO; // 关卡
	public String[] rms_name; // 名字

	public boolean hasRms; // 有没有RMS

	public int maxNum; // 每关顺次显示字符串数目
	public int maxImgId; // 图片文件数目
	public int initN;

	public int r_id; // 排名编号
	public byte[] tmFour; // 记录4分秒
	public int tmFID; // 4分时
	public int tmsID, tmsTID; // 秒

	int[] saveRmsNum;

	private RecordStore rs;// 存储操对象

	public byte scr_slw; // 震屏控制
	public byte scr_shk; // 震屏幕

	public int[] fore;
	public short[] foreB; // 时间条
	public int Yindex;

	public byte show_Huo;

	int which_num;

	public static boolean isN7610, isN97;

	/**
	 * Payment result codes run 1 to 8; none is 0, so an int field left at its default matches none
	 * of them.
	 */
	public static final int PAY_SHOW_INFO = 1;
	public static final int PAY_SHOW_FAIL_INFO = 2;
	public static final int PAY_SEND_SDK = 3;
	public static final int PAY_SUCCESS = 4;
	public static final int PAY_FAIL = 5;
	public static final int PAY_CANCLE = 6;
	public static final int PAY_LIVE = 7;
	public static final int PAY_LIVE_SUCCESS = 8;
	public int[] winArrAY;
	public boolean isWin, isPaused;
	public String[] jiFenNameStr;
	String addr;
	String content;
	int[] money;
	int[] duanXinPire;
	String[] duanXinType;
	String[] duanXinIdnex;
	public String[] duanxinString;
	public String APPID, APPKEY;
	public String[] APP_PAYCODE;
	int payId;
	String[] payInfo_MM;
	String[][] payInfo;
	public int haveLiveNum;
	public int payLiveId;
	public int[] liveBiNum;
	public String[] liveBi;
	String[] paySuccessInfo;
	public int[] teachArray;
	public byte teachNum;
	public byte[] teachDialog;
	public byte teachIndex;
	public String[] upJiFenStr;
	boolean isToJiFen, isToUrl1;
	String urlStr;
	public int upJiFenState;
	public int upJiFenTopy;
	public int jiFenTopNum;
	public String[][] jiFenStr;
	public int jiFenX, jiFenY, jiFenW;
	int beforDuanXinState;
	public int showJiFenNum;
	public Image arcImg;
	public boolean isInitFinish;

	// 菜单动画部分
	public String[] cartoonStr;
	public int cartoonState;
	public Image[] cartoonImg;

	boolean isTestDuanXin;
	public int duanXinState;

	public int[] offY_win;
	public int offindex;
	/**
	 * Unlike the other static flags, is_intro starts at 1 rather than the default 0.
	 */
	public static byte is_intro = 1;

	public int saveSoundSize;
	public int soundVol;
	public int cartMax;

	// ********************
	boolean isTestPoint = false;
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
	public int runNum;
	public long startTime;
	public int selectAllClose;
	long run_time;
	long run_End;

	public int menuTopNum;
	public int menuSpace;
	public int[][] menu_font_point;
	public int menuTopY;
	public int showMenuNum;
	public int[] menuIndexArray;
	public int[] subMenuIndexArray;

	// /////////////////////////////////////////////////////////
	AlertDialog alertDialog;
	int gameId = 3;
	int cpId = 166;
	String gameIdStr;
	String Term;
	AlertDialog dialog;
	// ****************设置对话框数据*****************
	public int ScreenW, ScreenH;
	public int pointx[];
	public boolean isPointP;
	public int selectHangNum;
	public int selectLieNum;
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

	public int subPointRect[][];
	int[][] setPointXY;
	public int musicSetRectW;
	int leftx;
	int topy;
	int space;
	int spaceh;
	int w;
	int h;

	// ///////////////////////////////////////////////////////////
	GameTools gts;

	public SMSPurchase smsPurchase;
	public MainMIDlet mainMIDlet;
	public Player player;
	int nowNum, needNum;
	public boolean isBuy;
	view_640_360 view;

	public int isRun;
	Thread thread;
	boolean isScaling;
	/**
	 * Both ratios stay 0.0 until assigned, so any size multiplied by them before setup comes out
	 * as zero.
	 */
	float scaling_height, scaling_width;// 高、宽的缩放比
	Image scalingBufImg;// 缩放时的临时图片对象
	Graphics bufG;

}
