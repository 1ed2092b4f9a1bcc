/*
 * Hosts the game on a MIDlet base that also drives Android views: startApp creates the single
 * MainCanvas once, shows it and may start a background music-environment setup. After a game,
 * setName builds a score screen with a name box whose input is limited to editTextMaxSize
 * characters, and onClick or commandAction passes the name and score to canvas.updateData, returns
 * to the canvas and frees the views through clean. Static helpers store one record per RecordStore
 * and convert int arrays to big-endian bytes and back.
 */
package com.pelviren.lsr;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cmsc.cmmusic.init.InitCmmInterface;
import com.pelviren.Control.MainCanvas;
import com.tencent.webnet.WebNetEvent;
import com.tencent.webnet.WebNetInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class MainMIDlet extends MIDlet implements CommandListener,
		android.view.View.OnClickListener {

	/**
	 * Shared across instances, so once either setup path succeeds, later initMusicBase calls do
	 * nothing.
	 */
	public static boolean isInitMusicBase = false;
	public static boolean isNOKIA;

	/**
	 * name 名字输入框 text_sore积分文本 text_name名字文本 editText输入框 buttonLeft左边按钮
	 * buttonRight右边按钮
	 */

	TextField name;
	TextView text_score;
	TextView text_name;
	EditText editText;
	Button buttonLeft, buttonRight;
	/**
	 * Upper limit on the name length enforced by the text watchers; the same value appears in the
	 * warning toast text.
	 */
	int editTextMaxSize = 5;// 输入框字符数量
	/**
	 * Shown as the edit box hint, and replaced by the last name confirmed through the right
	 * button.
	 */
	String playerName = "玩家";// 初始名字
	public Toast toast;// 名字过长弹出提示

	Hashtable<String, String> initInfo;
	MainCanvas canvas;
	public Display display;
	private Alert msgAlert1;
	private Command screenCommand;
	private Command upJiFenCommand;

	public Form namekuang;
	AbsoluteLayout layout;// 总界面

	/**
	 * Static handle to the running instance, set both in the constructor and again in startApp.
	 */
	public static MainMIDlet gameMIDlet = null;

	public MainMIDlet() {
		gameMIDlet = this;
	}

	protected void startApp() {
		// The canvas is built only on the first start; later resumes skip this block, so the
		// display and music setup happen once.
		if (canvas == null) {
			gameMIDlet = this;
			canvas = new MainCanvas(this);

			display = Display.getDisplay(this);
			display.setCurrent(canvas);
			initMusicBase(true);
		}
		// On a resume, a canvas with isRun above 1 is sent key code -7 through keyP.
		if (canvas.isRun > 1) {
			canvas.keyP(-7);
		}
	}

	/**
	 * With first true the check and setup run on a new InitMusicBaseThread so startApp does not
	 * block; with false the same steps run on the caller's thread. Either way isInitMusicBase
	 * becomes true only when initCheck reports ready or initCmmEnv returns code "0".
	 */
	public void initMusicBase(boolean first) {
		if (canvas.isMUSIC_BASE_Android && !isInitMusicBase) {
			if (first) {
				new Thread(new InitMusicBaseThread()).start();
			} else {
				if (!InitCmmInterface.initCheck(MIDlet.DEFAULT_ACTIVITY)) {
					/**
					 * 若返回false,表示没有初始化
					 */
					Hashtable<String, String> result = InitCmmInterface
							.initCmmEnv(MIDlet.DEFAULT_ACTIVITY);
					if (result.get("code").equals("0")) {
						isInitMusicBase = true;
					}
				} else {
					isInitMusicBase = true;
				}
			}
		}
	}

	protected void destroyApp(boolean unconditional) {
	}

	protected void pauseApp() {
		// Pauses the canvas only when it is not already paused, so repeated pause callbacks do not
		// pause it twice.
		if (!canvas.isPaused)
			canvas.pause();
	}

	/**
	 * 清理内存
	 */

	public void clean() {

		// Drops every reference to the name screen so its views can be collected after the canvas
		// is shown again; editText is read before this runs because it becomes null here.
		namekuang = null;
		name = null;
		msgAlert1 = null;
		screenCommand = null;
		layout = null;
		text_score = null;
		text_name = null;
		editText = null;
		buttonLeft = null;
		buttonRight = null;
		// The toast is cancelled before release so a pending warning does not stay on screen after
		// the form is gone.
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	/**
	 * 设置排行榜界面
	 */
	public void setName() {
		// Layout example with ScreenW 480: vx is 240, the score text is 360 wide at x 120, y 30,
		// the prompt is 240 wide at x 120, y 70, and the edit box sits at x 120, y 110 and is 80
		// high.
		if (canvas.isAndroid_QQ) {
			int vx = canvas.ScreenW / 2;
			int vh = 40;
			int vy = 30;
			layout = new AbsoluteLayout(this);
			layout.setBackgroundColor(Color.BLACK);

			text_score = new TextView(this);
			text_score.setText("恭喜您获得 " + canvas.Score + " 积分！");
			text_score.setTextSize(text_score.getTextSize() + 6);
			AbsoluteLayout.LayoutParams lp2 = new AbsoluteLayout.LayoutParams(
					canvas.ScreenW / 4 + vx, vh, canvas.ScreenW / 2 - vx / 2,
					vy);
			layout.addView(text_score, lp2);

			vy = vy + vh;
			text_name = new TextView(this);
			text_name.setText("请输入您的名字：");
			text_name.setTextSize(text_name.getTextSize() + 6);
			AbsoluteLayout.LayoutParams lp3 = new AbsoluteLayout.LayoutParams(
					vx, vh, canvas.ScreenW / 2 - vx / 2, vy);
			layout.addView(text_name, lp3);

			vy = vh + 70;
			editText = new EditText(this);
			editText.setHint(playerName);
			editText.setSingleLine(true);

			// 输入框最多输入editTextMaxSize个字符
			toast = Toast.makeText(canvas.mainMIDlet, "姓名最长" + editTextMaxSize
					+ "个字符", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			// The watcher keeps the latest text in temp; once its length passes editTextMaxSize,
			// the character just before the cursor is removed, the text is set again, the cursor
			// is put back and the toast is shown.
			editText.addTextChangedListener(new TextWatcher() {
				private CharSequence temp;// 监听前的文本
				private int selectionStart;
				private int selectionEnd;

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					temp = s;
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					/** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
					selectionStart = editText.getSelectionStart();
					selectionEnd = editText.getSelectionEnd();
					if (temp.length() > editTextMaxSize) {
						s.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionStart;
						editText.setText(s);
						editText.setSelection(tempSelection);
						toast.show();
					}
				}
			});

			/** 输入框 */
			AbsoluteLayout.LayoutParams lp4 = new AbsoluteLayout.LayoutParams(
					vx, 80, canvas.ScreenW / 2 - vx / 2, vy);
			layout.addView(editText, lp4);

			// From here vx means the button width, 80; the buttons are 40 high and sit 10 pixels
			// above the bottom edge, in the left and right corners.
			vx = 80;

			buttonLeft = new Button(this);
			buttonLeft.setText("上传积分");
			AbsoluteLayout.LayoutParams lp5 = new AbsoluteLayout.LayoutParams(
					vx, vh, 10, canvas.ScreenH - 10 - vh);
			buttonLeft.setOnClickListener(this);
			layout.addView(buttonLeft, lp5);

			buttonRight = new Button(this);
			buttonRight.setText("确定");
			AbsoluteLayout.LayoutParams lp6 = new AbsoluteLayout.LayoutParams(
					vx, vh, canvas.ScreenW - 10 - vx, canvas.ScreenH - 10 - vh);
			buttonRight.setOnClickListener(this);
			layout.addView(buttonRight, lp6);
			setContentView(layout);
		} else if (canvas.isMUSIC_BASE_Android || canvas.isMM ||canvas.isMM_ShengYue) {
			int vx = canvas.ScreenW / 2;
			int vh = 40;
			int vy = 30;
			layout = new AbsoluteLayout(this);
			layout.setBackgroundColor(Color.BLACK);

			text_score = new TextView(this);
			text_score.setText("恭喜您获得 " + canvas.Score + " 积分！");
			text_score.setTextSize(text_score.getTextSize() + 6);
			AbsoluteLayout.LayoutParams lp2 = new AbsoluteLayout.LayoutParams(
					canvas.ScreenW / 4 + vx, vh, canvas.ScreenW / 2 - vx / 2,
					vy);
			layout.addView(text_score, lp2);

			vy = vy + vh;
			text_name = new TextView(this);
			text_name.setText("请输入您的名字：");
			text_name.setTextSize(text_name.getTextSize() + 6);
			AbsoluteLayout.LayoutParams lp3 = new AbsoluteLayout.LayoutParams(
					vx, vh, canvas.ScreenW / 2 - vx / 2, vy);
			layout.addView(text_name, lp3);

			vy = vh + 70;
			editText = new EditText(this);
			editText.setHint(playerName);
			editText.setSingleLine(true);

			// 输入框最多输入editTextMaxSize个字符
			toast = Toast.makeText(canvas.mainMIDlet, "姓名最长" + editTextMaxSize
					+ "个字符", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			editText.addTextChangedListener(new TextWatcher() {
				private CharSequence temp;// 监听前的文本
				private int selectionStart;
				private int selectionEnd;

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					temp = s;
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					/** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
					selectionStart = editText.getSelectionStart();
					selectionEnd = editText.getSelectionEnd();
					if (temp.length() > editTextMaxSize) {
						s.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionStart;
						editText.setText(s);
						editText.setSelection(tempSelection);
						toast.show();
					}
				}
			});

			/** 输入框 */
			AbsoluteLayout.LayoutParams lp4 = new AbsoluteLayout.LayoutParams(
					vx, 80, canvas.ScreenW / 2 - vx / 2, vy);
			layout.addView(editText, lp4);

			vx = 80;

			buttonRight = new Button(this);
			buttonRight.setText("确定");
			AbsoluteLayout.LayoutParams lp6 = new AbsoluteLayout.LayoutParams(
					vx, vh, canvas.ScreenW - 10 - vx, canvas.ScreenH - 10 - vh);
			buttonRight.setOnClickListener(this);
			layout.addView(buttonRight, lp6);
			setContentView(layout);
		}
	}

	@Override
	public void onClick(View v) {
		// The left button sends the score through WebNetInterface.UpdateScore and leaves the
		// screen open; the right button saves the name and returns to the game.
		if (v == buttonLeft) {
			WebNetInterface.UpdateScore(0, canvas.Score);
		} else if (v == buttonRight) {

			String name = editText.getText().toString();
			// An empty name falls back to the default "玩家", so updateData always receives a
			// non-empty name.
			if (name == null || name.length() <= 0) {
				name = "玩家";
			}

			this.playerName = name;
			// The ranking is updated and the canvas shown before clean runs, because clean nulls
			// editText and the views this method reads.
			canvas.updateData(name, canvas.Score);
			display.setCurrent(canvas);
			clean();
			System.gc();
			canvas.setNameBack();
		}
	}

	/**
	 * 展示下载页面
	 */
	public void download() {
		try {
			platformRequest("http://wapgame.189.cn");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开指定的链接
	 */
	public void downloadMusic(String url) {
		try {
			platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// gamemidlet 实现了commandlistener接口，需实现本方法
	public void commandAction(Command c, Displayable d) {
		if (c == screenCommand) {
			// An empty name is not submitted: the field is filled with the default and the form
			// stays open, so the user must confirm a second time.
			if (name.getString().equals(""))// 如果输入名字为空则重新提示输入
			{
				name.setString("玩家");
			} else {
				canvas.updateData(name.getString(), canvas.Score);// 将当前分数和输入的名字提交分数排序，并更新Canvas排行榜信息列表
				clean();
				System.gc();
				Display.getDisplay(this).setCurrent(canvas);// 重设显示内容
				canvas.setNameBack();// 执行Canvas函数
				// Besides storing the score, this path also sets the canvas ispause field to 1.
				canvas.ispause = 1;
			}
		} else if (upJiFenCommand != null) {

		}
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * 退出游戏
	 */
	public void exit() {
		// Tells the platform the MIDlet has ended; destroyApp itself does nothing.
		notifyDestroyed();
		System.gc();
	}

	/**
	 * 读取RMS记录方法
	 * 
	 * @param rmsName
	 *            类似于文件名，必须
	 * @return byte[]
	 */
	public static final byte[] readFromRMS(String rmsName) {

		byte[] rmsData = null;
		try {
			RecordStore rms = RecordStore.openRecordStore(rmsName, true);
			/**
			 * 如果不存在记录
			 */
			if (rms.getNumRecords() == 0)
				rmsData = null;
			else
				rmsData = rms.getRecord(1);
			rms.closeRecordStore();
		} catch (Exception e) {
		}
		return rmsData;
	}

	/**
	 * 保存数据到RMS
	 */
	public static final void writeToRMS(byte[] rmsData, String rmsName) {

		try {
			RecordStore rs = RecordStore.openRecordStore(rmsName, true);
			/**
			 * 保存之前：检索记录集总数，无记录则新增记录一条，否则替换之前记录成员变量
			 */
			if (rs.getNumRecords() == 0)
				rs.addRecord(rmsData, 0, rmsData.length);
			else
				rs.setRecord(1, rmsData, 0, rmsData.length); // id为1写入单元
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * byte数组转成int数组
	 * 
	 * @param Array
	 *            byte数组
	 * @param size
	 *            int数组的长度
	 */
	public static final int[] byteToInt(byte[] Array, int size) {
		int[] intArray = new int[size];
		if (Array != null) {
			DataInputStream doSteam = new DataInputStream(
					new ByteArrayInputStream(Array));
			try {
				if (Array != null)
					for (int i = 0; i < intArray.length; i++) {
						intArray[i] = doSteam.readInt();
					}
				doSteam.close();
			} catch (IOException e) {
			}
		}
		return intArray;
	}

	// int数组转byte数组
	public static final byte[] intToByte(int[] intArray) {
		ByteArrayOutputStream bo;
		DataOutputStream doSteam;
		bo = new ByteArrayOutputStream();
		doSteam = new DataOutputStream(bo);
		try {
			for (int i = 0; i < intArray.length; i++) {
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
	 * Callback object for WebNetInterface: the SMS callback always returns true and the microblog
	 * sync callback always returns false.
	 */
	public class myevent implements WebNetEvent {
		public boolean SendSMSCB(int anInt, String aString) {
			return true;
		}

		public boolean SyncMicBlogCB(int anInt, String aString) {
			return false;
		}
	}

	/**
	 * Runs initCmmEnv off the calling thread and stores its result map in initInfo.
	 */
	class InitInfoThread extends Thread {
		@Override
		public void run() {
			initInfo = InitCmmInterface.initCmmEnv(MIDlet.DEFAULT_ACTIVITY);
		}
	}

	/**
	 * Background version of the setup step in initMusicBase(false), with the same success rule for
	 * isInitMusicBase.
	 */
	class InitMusicBaseThread extends Thread {
		@Override
		public void run() {
			if (!InitCmmInterface.initCheck(MIDlet.DEFAULT_ACTIVITY)) {
				Hashtable<String, String> result = InitCmmInterface
						.initCmmEnv(MIDlet.DEFAULT_ACTIVITY);
				if (result.get("code").equals("0")) {
					isInitMusicBase = true;
				}
			} else {
				isInitMusicBase = true;
			}
		}
	}
}
