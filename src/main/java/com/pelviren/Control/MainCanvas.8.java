package com.pelviren.Control;
import com.pelviren.lsr.GameTools;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

public class MainCanvas extends Canvas implements Runnable, OnSMSPurchaseListener {

    public static main mainNiu = null;

    public static Image[][] image123 = null;
    public static boolean isN97;

    public static Vector[] kuai = null;
    public static short[][] LogicMap;

    public static int mapx = 0, mapy = 0;

    public static int Score = 0, curSc = 0, curTime = 0;

    public static Vector t = new Vector();

    public static Vector bl_show = null;

    boolean isDemo = false;
    int demoCanPlayNum = 5;

    public boolean isAndroid_QQ = false;
    public boolean isAndroid = false;

    public boolean isQQ = false;
    public int QQ_num = 3;


    public int gamestate;
    GameTools gts;

    public int ScreenW;

    public static byte is_intro = 1;
    public byte ispause;
    public int NO;
    public byte timeNun;//时间
    public byte[] _mode;
    public byte _mIndex;
    public int bx_min;
    public int by_min;
    public int by_middle;
    public int TimeCount;
    public boolean isWin;


    public int[] rms_score;

    public byte teachNum;
    public byte teachIndex;

    public int[] offY_win;
    public int offindex;
    public int[] winArrAY;


    /**
     * Each tutorial step reacts only to its expected key. A press forwards it to mainNiu and hides
     * the hint by setting teachIndex to -1. Other keys are ignored.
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
     * Releasing the expected key advances the tutorial step and picks the hint for the next one.
     * Step 4 has no release transition; teachRun advances it.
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

    public void setBlock() {
        for (int i = 0; i < kuai[0].size(); i++) {
            Block bl = (Block) kuai[0].elementAt(i);
            if (bl.k_id == 1) {
                // The old cell is cleared before the move and the ID written at the new one, so
                // LogicMap keeps one entry per block.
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
     * The enemy's TCount is held at 0 until step 12. Steps 0, 9, 10 and 12 expect kuai[3] to hold
     * an enemy; step 0 uses it without a null check.
     */
    public void teachRun() {
        Enemy en = null;
        if (kuai[3].size() > 0) {
            en = (Enemy) kuai[3].elementAt(0);
            if (teachNum < 12) {
                en.TCount = 0;
            }
        }
        switch (teachNum) {
            case 0:
                if (mainNiu.copyI == 6) {
                    mainNiu.setAction(Tools.ACT_STAND, 1);
                    dialogTEnter(0);

                    en.setPoint(mainNiu.collI, LogicMap[0].length - 3);
                    en.setAction(Tools.ACT_STAND, 6);
                    teachNum = 1;
                }
                break;
            case 4:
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
        // Up to step 4 the camera follows mainNiu. From step 5 on it is left where the tutorial or
        // the player puts it.
        if (teachNum < 5) {
            mapx = ScreenW / 2 - mainNiu.x - 20;
            mapy = by_middle - mainNiu.y;
        }


        // The camera is clamped after the tutorial has moved it: x stays within [bx_min, 0] and y
        // within [by_min, 5]. Step 7 relies on this. Once mapx is pinned at bx_min, its next 3 px
        // step drops below bx_min and switches to step 8.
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
            // Only empty cells are written, so a sprite never overwrites another object's cell in
            // LogicMap.
            if (LogicMap[ss.collI][ss.collJ] == 0) {
                LogicMap[ss.collI][ss.collJ] = (short) ss.ID;
            }
            if (ss.k_type == 3 && ss.k_id == 2) {
                ss.frameCount = _mode[_mIndex];
            } else if (ss.k_type == 3 && ss.k_id == 3) {
                ss.run();
            }
        }
        // _mIndex steps through _mode once per tick and wraps to 0 after the last entry.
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
                    // Removing shifts later elements down, so both i and the cached size are
                    // lowered to visit the shifted element next.
                    bl_show.removeElementAt(i);
                    s_size--;
                    i--;
                }
            }
        }
    }

    public Player player;

    public void init_mid(String name, int data) {
        InputStream ins = GameTools.getResourceAsStream("/sound/" + name + ".mid");
        try {
            // On failure the error is only printed and player keeps its earlier value.
            player = Manager.createPlayer(ins, "audio/midi");
            player.prefetch();
            player.setLoopCount(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int soundVol;

    /**
     * 设置声音大小
     */
    public void setDecibel(int vol) {
        // Clamps to 0..100. On Android builds the level is divided by 10, e.g. 75 is sent as 7.
        // player must already be created by init_mid.
        soundVol = vol;
        if (soundVol > 100) {
            soundVol = 100;
        } else if (soundVol <= 0) {
            soundVol = 0;
        }
        VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");// 获得音控对象
        vc.setLevel(isAndroid || isAndroid_QQ ? soundVol / 10 : soundVol);// 可设置范围为0——100
    }

    public void close() {
        if (player != null) {
            // 400 is Player.STARTED; a running player is stopped before it is closed.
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

    public void winOverEnter(byte id)
    {
        isWin = false;
        offindex = 0;
        // Eight vertical offsets for the result animation. winOverRun advances offindex once per
        // frame and holds it on the last entry.
        offY_win = new int[]{-300, -240, -210, -160, -75, -30, 10, 0};
        if (id == 6) {
            winArrAY = new int[]{110, 130, 150, 170, 190, 210, 230, 250};
            // Slots 0-2 and 10 come from win.c, and slots 3-9 from gowin.c frames 2-8.
            image123[13] = new Image[11];
            image123[13][0] = gts.createImage("/win.c", 0, 1);
            image123[13][1] = gts.createImage("/win.c", 2, 1);
            image123[13][2] = gts.createImage("/win.c", 3, 1);
            image123[13][10] = gts.createImage("/win.c", 6, 1);
            for (int i = 0; i < 7; i++) {
                image123[13][i + 3] = gts.createImage("/gowin.c", i + 2, 1);
            }
            // A won level adds the level score and the remaining time bonus to the total.
            Score += curSc;
            Score += curTime;
            // The next level is unlocked only while the demo limit, the purchase or the QQ_num
            // limit allows it.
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

    public void getUseTime() {
        TimeCount = 0;
        // Each call removes one time unit, and the bonus is 100 per unit left, e.g. 5 becomes 4
        // and gives 400. It never goes below 0.
        if (timeNun > 0) {
            timeNun--;
            curTime = timeNun * 100;
        } else {
            timeNun = 0;
            curTime = 0;
        }

    }

    public void winOverLever() {
        if (image123[13] != null) {
            image123[13] = null;
        }
        offY_win = null;
    }

    public void winOverKey(int key) {
        // Keys are accepted only after the result animation has reached its last offset.
        if (offindex == offY_win.length - 1) {
            switch (key) {
                case -7:
                    if (gamestate == 6) {
                        NO++;
                        // Past level 50 the game moves to state 15. Demo or unpaid limits roll NO
                        // back. Demo goes to state 18, and the unpaid case opens the SMS prompt.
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
                            // Starting a new level resets the timer to 5 units, worth 500.
                            curTime = 500;
                            timeNun = 5;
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
                    // A score that beats any saved score opens name entry first. isWin records
                    // whether this came from a win, and while it is true the check is skipped.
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
     * True as soon as Score exceeds any stored entry. An empty table gives false.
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

    public void winOverRun() {
        if (gamestate == 6) {
            gameTongWinRun();
            for (int i = 0; i < winArrAY.length; i++) {
                winArrAY[i] -= 10;
                // Values drop by 10 per frame and are floored at 0, e.g. 110 reaches 0 on the 11th
                // frame and 250 on the 25th.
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

    public int[] pointx;
    public int jiFenW;
    int leftx, space;
    int w;
    public String[][] jiFenStr;
    public String[] jiFenNameStr;

    /**
     * Counts occurrences of ch in s. An empty string gives 0.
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
        // Available width for the name column: screen minus a 20 px margin, the widest rank label,
        // the widest five-digit score and two 6 px gaps. The N97 layout gives up another 40 px.
        jiFenW = ScreenW - 20 - Tools.Str_SMALL.stringWidth("第01名") - 6 - Tools.Str_SMALL.stringWidth("00000") - 6;
        if (isN97) {
            jiFenW -= 40;
        }
        String[][] jiFenStr;
        try {
            // One row per '#' in the text, three columns each: rank label, the first field of the
            // record, the second field. Text with no '#' gives zero rows.
            jiFenStr = new String[getStrNum(temp, '#')][3];
            int index = 0;
            for (int i = 0; i < jiFenStr.length; i++) {
                // The rank is always written as two digits, e.g. i = 0 gives "第01名" and i = 11
                // gives "第12名".
                jiFenStr[i][0] = "第" + (i + 1) / 10 + (i + 1) % 10 + "名";
                jiFenStr[i][1] = temp.substring(index, temp.indexOf('|', index));
                index = temp.indexOf('|', index);
                index++;
                jiFenStr[i][2] = temp.substring(index, temp.indexOf('|', index));
                index = temp.indexOf('|', index);
                // Skips the closing '|' plus the two separator characters, so index lands on the
                // next record's first field.
                index += 3;
                try {
                    if (Tools.Str_SMALL.stringWidth(jiFenStr[i][2]) > jiFenW) {
                        // Shortens the name to its longest prefix narrower than jiFenW. If no
                        // prefix fits, the name is left whole.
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
            // Each column is as wide as its header or its widest entry, whichever is larger.
            for (int i = 0, j; i < jiFenStr.length; i++) {
                for (j = 0; j < jiFenStr[i].length; j++) {
                    w = Tools.Str_SMALL.stringWidth(jiFenStr[i][j]);
                    if (nameW[j] < w) {
                        nameW[j] = w;
                    }
                }
            }
            space = 6;
            // Example: widths {40, 30, 50} with 6 px gaps give 132. On a 240 px screen leftx is 54
            // and the column centres are 74, 115 and 161.
            jiFenW = nameW[0] + space + nameW[1] + space + nameW[2];
            leftx = (ScreenW - jiFenW) / 2;
            pointx = new int[]{leftx + nameW[0] / 2, leftx + nameW[0] + space + nameW[1] / 2,
                    leftx + nameW[0] + space + nameW[1] + space + nameW[2] / 2};
        } catch (Exception exxx) {
            // Any parse or measuring failure yields a single one-column row holding the error text
            // instead of the table.
            jiFenStr = new String[][]{{"读取数据错误"}};
        }
        return jiFenStr;
    }

    String addr;
    public boolean isBuy;
    String content;
    int beforDuanXinState;
    public int duanXinId;
    public int duanXinState;
    public int duanXinStrTopY;
    public Tool_String duanxinStr;
    public boolean isCanSet;
    int nowNum;
    public String[] duanxinString;

    /**
     * In states 0 and 2, -7 returns to the screen stored in beforDuanXinState, or shows the loss
     * result for duanXinId 1 in state 0. In states 0, 3, 4 and 8, -6 sets ispause and sends the
     * message.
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
                // When at least one message has been sent, the count is appended to the prompt
                // text.
                if (nowNum > 0) {
                    duanxinStr = new Tool_String(duanxinString[duanXinId] + "^#您已成功发送了" + nowNum + "条。#",
                            Tools.Str_SMALL, ScreenW - 30, 0);

                } else {
                    duanxinStr = new Tool_String(duanxinString[duanXinId], Tools.Str_SMALL, ScreenW - 30, 0);
                }

                // Back to state 0 with the text position reset to 500.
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
}
