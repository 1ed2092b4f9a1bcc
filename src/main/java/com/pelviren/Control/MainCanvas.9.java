package com.pelviren.Control;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import com.pelviren.lsr.JiFei;
import com.pelviren.lsr.JiFeiInterface;
import com.pelviren.lsr.MainMIDlet;
import java.util.HashMap;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class MainCanvas extends Canvas implements Runnable, OnSMSPurchaseListener{
	/**
	 * 
	 * 游戏状态
	 */
	int beforDuanXinState;						//当发短信为其他界面时保存的内容
	public int gamestate;
	AlertDialog dialog=null;
	
	/**
	 * 计分
	 */
	int[] saveRmsNum;
	public int NO = 0;
	public static int Score=0;
	public static int curSc=0;//显示的分数
	/**
	 * 画面UI效果
	 */
	public int menuState;
	
	public boolean isMM_ShengYue=true;
	public boolean isMM=false;
	public boolean isMUSIC_BASE_Android;//是否为音基地平台
	
	public static main mainNiu=null;
	public boolean isBuy;
	public int ScreenW;
	/**
	 * 暂停
	 */
	public byte ispause;
	
	public static byte is_intro=1;
	boolean is_QQ_pause;
	public int duanXinState;//0 待发送  1 正在发送	2成功发送 3发送失败  4短信无法自动发送
	public int duanXinId;
	public int duanXinStrTopY;
	public Tool_String duanxinStr;
	public String[] duanxinString;
	
	/**
	 * 复活币
	 */
	public int haveLiveNum;
	public int[] liveBiNum;
	public int payLiveId; 
	public String[] liveBi;
	/**
	 * MM360_IAPInfo
	 */
	String[] paySuccessInfo;
	String[] payInfo_MM;
	public void upJiFen(int kc) {
	}
	
	public Handler mHandler;  
	public SMSPurchase smsPurchase;		// 声明计费接口
	public String APPID;			// 请填入应用的appid，可向MM申请
	public String APPKEY;		// 请填入与应用对应的appkey，可向MM申请	
	public String[] APP_PAYCODE; 	// 请填入计费代码，可向MM申请
	String[][] payInfo;
	int payId;
	/**
	 * MUSIC_BASE_Android
	 */
	public MainMIDlet mainMIDlet;
	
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
	int[] duanXinPire;
	int[] money;
	int needNum;//需要发送短信
	int nowNum;//已经发送的短信
	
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
	 * 短信
	 */
	AlertDialog alert;
	String content;
	String addr;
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
	public void setMessage(int code){
		Message msg = new Message();
		msg.what = code;
		mHandler.sendMessage(msg);
	}
	
	public void setPayData(int id){
		payId=id;
		setMessage(1);
	}
	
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
					haveLiveNum += liveBiNum[payLiveId];
					writeRmsHaveLive();
					Toast.makeText(MIDlet.DEFAULT_ACTIVITY, "购买成功！", Toast.LENGTH_LONG).show();
					showPayInfo();
				} 
			}

		};  		
	}
	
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
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		alert.show();
		hideNotify();
	}
	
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
	
	public void paySDK_Send(){
		if(isMM){
			smsPurchase.smsOrder(mainMIDlet, APP_PAYCODE[payId], this);
		}else if(isMM_ShengYue){
			smsPurchase.smsOrder(mainMIDlet, APP_PAYCODE[payLiveId], this);
		}
	}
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
}
