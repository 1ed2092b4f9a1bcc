package com.pelviren.Control;
import com.pelviren.lsr.GameTools;
import com.pelviren.lsr.MainMIDlet;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

public class MainCanvas extends Canvas implements Runnable,OnSMSPurchaseListener{

	
	public Image[] keyImg;
	public int game_left_center_x;
	public int game_left_center_y;
	public int game_left_center_r;
	public int game_right_center_x;
	public int game_right_center_y;
	public int game_right_center_r;
	GameTools gts;
	public int ScreenW=240;
	public int ScreenH=320;//屏幕尺寸

	
	public static boolean isN97=false;
	public int loadingNum=253;//通用、各界面加载状态
	
	public static int gameCount=0;//全局计时器

    public Image[] cartoonImg;
    public String cartoonStr[];
	public int cartoonState;
	public int[] fore;//碎片内容
    public short[] foreB;//碎片数据
    public int Yindex;//碎片总y位置
    public int cartMax;//碎片文字显现数量
    public int initN;//动画配置信息
    public int maxNum;//文字颜色值
    public int maxImgId;//文字显现

    public byte[] tmFour;//动画播放顺序
    public int tmFID;//动画播放ID号
    public int tmsID;
    public int tmsTID;
	
    public int levestate;//界面初始加载跳转选择
    
    
    public byte scr_shk;
    public static main mainNiu=null;//主角类
    public int NO=1;
    public static Image [][] image123=null;
   
    public int r;//底图重复画
    public int l;
    
    /*底层图片属性*/
    public Image mapsc;
	
    /* 游戏逻辑地图 */
    public static short[][] LogicMap;
    public static byte[][]k_data ;
    public static byte[][]kkuai_data ;
    public static  Vector[] kuai = null;
    public static int mapx = 0;
    public static int mapy = 0;
    public static int cellWidth = 0;
    public static int cellHeight = 0;
    public static int cW = 0;
    public static int cH = 0;
    public int by_min;
    public int by_middle;
    public int bx_min;
    public static int Score=0;//成绩
	public static int curSc=0;
   
    public byte timeNun;
    
    public int TimeCount;
    public static int curTime;
	public static Vector  bl_show=null;
	public int stop_back;//结束画面颜色过渡用时间
	public int stop_Id;//颜色过渡Id
	
	public static boolean isN7610;//机型适配
	
	public int alp_H;
	public int alp_W;
	public static byte  is_intro=1;//虫子帮助
	
	public byte[] intro;
	
	int [][]setPointXY;//遮罩坐标
    public void alp_init(){
    	fore=new int[alp_W*alp_H];
        foreB=Data.get1DshortBin("/e_mode/rgb.ddd");
        for (int i=0;i<fore.length;i++){
            // Starts fully opaque black so that setAlp can reveal areas.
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
     * Cuts mask number num out of fore as fully transparent pixels. Cuts build up, because fore is
     * only refilled in alp_init. setPointXY is set only when alp_W is 240 or 320.
     */
    public void setAlp(int num){
    	for (int i = 0; i < foreB.length; i++) {
			 if(foreB[i]!=0){
			 	// foreB is read as a mask 120 pixels wide: i/120 is the row and i%120 the column,
			 	// offset by the point for this frame. With alp_W=240, point {47,146} and i=121,
			 	// the index is 240*147+48 = 35328.
			 	int imgWW=alp_W*(setPointXY[num][1]+i/120)+setPointXY[num][0]+(i % 120);
			 	// 76800 is 240*320, the size of fore when alp_W and alp_H are 240 and 320, so
			 	// writes never run past that many pixels.
			 	if(imgWW<76800)
			    fore[(imgWW)]=0x00000000;
			 }
		}
    }
    public void carIntro(int istate){
	   initN=istate;
	   switch(istate){
	   case 0:
		   cartMax=0;
		   // Every caption ends with "" because cartMax stops at length-1. Captions 1 to 5 also
		   // cut mask 0 to 4.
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
    

	public void cartoonLever(){
		cartoonImg=null;
		cartoonStr=null;
		fore=null;
		foreB=null;
		NO=1;
	}
	   /**
	    * 53 is KEY_NUM5. In even states the key completes the current text. In odd states it moves
	    * to the next caption at once and snaps the finished animations to their last frame.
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
				}
				else if(cartoonState==13){
						initEnter((byte)4,(byte)4,(byte)14);
						
				}
			}
	   }
    /**
     * Even states reveal one character every 3 ticks, then move to the odd state. Odd states wait
     * more than 20 ticks before loading the next caption. gameCount is reset so the wait counts
     * from the change.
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
	   
      // Cycles 0, 1, 2.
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
		  case 12:
			  if((gameCount%3)==0){
			      cartMax++;
			      if(cartMax>cartoonStr.length-1){
			    	  cartMax=cartoonStr.length-1;
			      }
			      // After 10 characters, maxNum steps through Tools.alphaValue up to its last
			      // entry, then the fade reverses in state 13.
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
		  case 13:
			  if((gameCount%3)==0){
			      cartMax++;
			      if(cartMax>cartoonStr.length-1) 
			    	  cartMax=cartoonStr.length-1;
			      maxNum--;
			      // maxNum does not go below 6. State 14 starts only once all the text is shown.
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
	   // Stops at -1.
	   if(scr_shk>=0) scr_shk--; 
   }
   /**
    * Equals aa % bb only when bb is a power of two and aa >= 0. For example, _mod(13,8) is 5.
    */
   public int _mod(int aa,int bb){
		return (bb-1)&aa;
   } 
   public int srcNum=4;
   public void initKey(){
	   // Key images load only once.
	   if(keyImg!=null)return;
	   // srcNum is 2 below width 400, 1 below 550, and otherwise 4.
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
    * Loading runs in steps keyed on loadingNum: 15 to 25, 35 to 45, 55 to 65, and 75 to 95. Step
    * 75 uses kuai, LogicMap and the bounds set by step 55.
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
			 curTime=500;
			 timeNun=(byte) 5;
		     stop_back=50;
		     stop_Id=16;
		     // Shared images load only once, while slot 0 is empty. The outer image123 array must
		     // already exist.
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
		 		// Reads sz2.c from offset 10, after the 10 images taken for slot 4.
		 		gts.createImage(image123[14], "/sz2.c",10, image123[14].length);
		    }	
			loadingNum=45;
		}else if(loadingNum==55){//逻辑地图加载
			 // When kuai is already set, the map is kept and only the scroll bounds below are
			 // recomputed.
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
					    	if(isUpKuai(j,i)){   		
					    		kuai[ 1].addElement(new Block(
					    				LogicMap[j][i],cW,cH,cellWidth*i,cellHeight*j,j,i)); 
					    	}else{
					    		// Tile 27 means the show2.c images are needed in slot 12.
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
			 // Negative when the map is wider than the screen. It is the furthest left mapx may
			 // scroll.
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
		      // The first triple of e_map holds the player start in e_map[1] and e_map[2]. Enemy
		      // triples follow from index 3. A length of 12 gives three enemies, at 3, 6 and 9.
		      for (int i = 0; i < e_map.length/3-1; i++) {
		    	  id=i*3+3;
		    	  // Enemy types 1 to 4 become e_id 0 to 3 and pick the matching xml set. Any other
		    	  // value adds no enemy.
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
                 // Clamps mapx into [bx_min, 0] and mapy into [by_min, 0]. Here the lower bound is
                 // applied first, so 0 wins when the map is smaller than the screen.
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
 			 runTaxis();
 			 runMove();
 			 byte[][]intro=Data.get2DbyteBin("/e_mode/intro.ddd");
 			 // NO counts levels from 1, so row NO-1 of intro belongs to this level.
 			 if(intro[NO-1][0]>0)IntroEnter(intro[NO-1]);
             loadingNum=95; 
		}	
	}
    
    void setMap(){    
    	if(isN7610){
			cW = image123[1][0].getWidth();
		    cH = image123[1][0].getHeight();
		    cellWidth = cW;
		    // Rows are spaced closer than the tile height, so tiles overlap vertically. On the
		    // other branch that is 40-16 = 24 pixels per row. This branch needs image123[1] loaded
		    // first, which step 35 does.
		    cellHeight = cH - 7;
		}else{
    	   cW = 40;
    	   cH = 40;
  		   cellWidth = cW;
		   cellHeight = cH - 16;  
		}
    }
	
	public void Scene_init(int fw,int fh){
		if(fw<ScreenW) fw=ScreenW;
		if(fh<ScreenH)fh=ScreenH;
		if(mapsc==null){
		mapsc=Tools.loadPNG("mapsc");
		}

		// A 1-pixel-wide image means no background is drawn.
		if(mapsc.getWidth()==1){
			mapsc=null;			
		}else{
		 r=1;
		 l=1;
		if(fw>mapsc.getWidth()){
		// The +1 covers a partial tile at the edge. fw=480 with a 200-wide image gives r=3.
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
	 * Maps e_id 0 to 3 onto image slots 8 to 11. Each slot loads at most once.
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
	                 // Here the upper bound is applied first, so bx_min or by_min wins when the
	                 // map is smaller than the screen.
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
	 		     // The intro is skipped for levestate 5 and 7.
	 		     if(levestate!=5&&levestate!=7){
	 			 byte[][]intro=Data.get2DbyteBin("/e_mode/intro.ddd");
	 			 if(intro[NO-1][0]>0)IntroEnter(intro[NO-1]);
	 		     }
	             loadingNum=95; 
			}	
		 
	 }
	
}
