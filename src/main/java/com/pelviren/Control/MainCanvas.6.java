package com.pelviren.Control;
import com.pelviren.lsr.GameTools;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

public class MainCanvas extends Canvas implements Runnable,OnSMSPurchaseListener {

    public static byte[][] kkuai_data;

    public static Vector bl_show = null;
    public int[] offY_win;

    public static boolean isN7610;
    public static boolean isN97;
    public static Image[][] image123 = null;
    public static int curTime = 0;

    int h;
    int spaceh;
    int topy;
    int w;
    public int soundVol;
    public int[][] subPointRect;
    GameTools gts;
    public int ScreenW;
    public int ScreenH;
    public int helpW;
    public int helpH;
    public int[] subMenuIndexArray;
    public int dLen;

    public boolean isMM_ShengYue = true;
    public boolean isMM = false;
    public boolean isAndroid_QQ = false;
    public boolean isQQ = false;
    public byte[] _mode;
    public byte _mIndex;
    public byte[] intro;
    public byte introIndex;
    public Vector intorV;
    public String[] introStr;
    public byte gotoN;

    public int bx_min, by_min, by_middle;

    public static byte[][] k_data;
    public static Vector[] kuai = null;
    public static Vector t = new Vector();
    public byte ready;
    public static short[][] LogicMap;

    public static int mapx = 0;
    public static int mapy = 0;
    public static  main mainNiu = null;

    public byte[] nextstate;
    public byte[] nullstate;

    public static byte is_intro = 1;

    public int selectNo;

    /**
     * Frees per-level data but keeps mainNiu. It clears the image123 slots listed in nextstate, so
     * every entry there must be a valid index into image123.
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
     * LogicMap must be loaded and i, j in range. It returns true for the top row (unless the cell
     * is 44), the left and right border columns, tile values 28 to 33, and tile value 43.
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
     * Unlike nextNOLever, this also drops the player and clears the image123 slots listed in
     * nullstate.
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
        // On N97, -7 is ignored here. Elsewhere it opens the menu only while the player's action
        // is 0.
        if (keyd == -7) {
            if (!isN97) {
                if (mainNiu != null && mainNiu.action == 0) {
                    SmenuEnter();
                }
            }
        } else {
            if (mainNiu != null) {
                mainNiu.keyPr(keyd);
            }
        }
    }

    public void runKeyRe(int keyd) {
        if (mainNiu != null) {
            mainNiu.keyRe(keyd);
        }
    }

    private int t_size;

    // Inserts a sprite into the draw list, sorted by its bottom edge
    public void t_add(Sprite sp) {
        // The sprite is advanced before the visibility test, so it keeps updating while off screen
        // but only visible sprites join the draw list.
        sp.run();
        if (isN7610) {
            t_size = t.size();
            if (sp.inVisible(mapx, mapy)) {
                if (t_size == 0) {
                    t.addElement(sp);
                } else {
                    Sprite s = (Sprite) t.elementAt(t_size - 1);

                    // Fast path: if the new sprite's top edge (y + collY - imgH) lies below the
                    // last entry's, it is appended; otherwise the list is scanned from the front.
                    if (s.y + s.collY - s.imgH >= sp.y + sp.collY - sp.imgH) {
                        for (int i = 0; i < t_size; i++) {

                            Sprite s1 = (Sprite) t.elementAt(i);
                            // The scan compares bottom edges (y + collY) and inserts before the
                            // first entry that is not above the new sprite, so among equal edges
                            // the newcomer is drawn first.
                            if (s1.y + s1.collY >= sp.y + sp.collY) {
                                t.insertElementAt(sp, i);
                                break;
                            }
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
                    } else {

                        t.addElement(sp);

                    }
                }
            }
        }
    }

    /**
     * Orders by grid row collI rather than pixels. A sprite facing up is placed by copyI instead.
     * Ties go after existing entries, and a sprite lower than all of them is appended.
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

    public int stop_Id;
    public int stop_back;

    public void run_game() {
        // A negative stop_back means normal play. Otherwise stop_Id counts down on even frames,
        // and N7610 skips the countdown.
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
    public int TimeCount;
  

    /**
     * Rebuilds the draw list from scratch every frame in a fixed order: static blocks from
     * kuai[0], then the player, then enemies from kuai[3], then blocks from kuai[2]. Sprites in
     * kuai[1] never enter this list.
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
                    // Dead entries are removed in place. Stepping i back keeps the next element
                    // from being skipped.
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

                    // A flying enemy with e_id 4 is appended rather than sorted, so it is drawn
                    // after everything already in the list.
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

                    // Blocks in the eating action stay in kuai[2] but are left out of drawing.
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

    private void runMove() {

        // The camera keeps the player 20 px left of screen centre. For example, ScreenW 240 and x
        // 300 give mapx = 120 - 300 - 20 = -200.
        mapx = ScreenW / 2 - mainNiu.x - 20;
        mapy = by_middle - mainNiu.y;

        // The lower bounds are applied first, so when a bound conflicts with the upper limits (0
        // for mapx, 5 for mapy), the upper limit wins.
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

            // A sprite in kuai[1] writes its ID back into its own LogicMap cell whenever that cell
            // is found empty.
            if (LogicMap[ss.collI][ss.collJ] == 0) {
                LogicMap[ss.collI][ss.collJ] = (short) (ss.ID);
            }
            if (ss.k_type == 3 && ss.k_id == 2) {
                // All such sprites share the _mode frame sequence, advanced by one step per frame
                // and wrapped below.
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
                    // On the SMS billing builds, death opens a purchase prompt instead of the lose
                    // screen.
                    if (isQQ || isAndroid_QQ || isMM || isMM_ShengYue) {
                        setDuanXinStr(1);
                    } else {
                        winOverEnter((byte) 7);
                    }
                }
            } else {
                // The countdown runs only while the player is neither winning nor dead. curTime
                // drops by one every 17 frames, since TimeCount must pass 16 before it resets.
                if (curTime > 0) {
                    TimeCount++;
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
                // A blast is removed once bl_i passes 6. s_size and i are stepped back to match
                // the shrunken vector.
                if (bl.bl_i > 6) {
                    bl_show.removeElementAt(i);
                    s_size--;
                    i--;
                }
            }
        }

    }

    public static int gameCount = 0;

    public void gameTongWinEnter() {
        winIndex = 0;
        WinImg = new Image[10];
        gts.createImage(WinImg, "/gowin.c", 0, WinImg.length - 1);
        WinImg[WinImg.length - 1] = gts.createImage("/win.c", 4, 1);
    }

    public void gameTongWinLever() {
        WinImg = null;
    }

    public void gameTongWinKey(int key) {
        if (key == -7) {
            initEnter((byte) 3, (byte) 3, (byte) 15);
        } else if (key == -6) {
            setName();
        }
    }

    public Image[] WinImg;
    public int winIndex;

    public void gameTongWinRun() {
        // winIndex advances on two of every three frames and cycles 0 to 6, so only the first
        // seven WinImg entries are stepped through.
        if (gameCount % 3 < 2) {
            winIndex = (winIndex + 1) % 7;
        }
    }

    /**
     * intro[0] holds the number of entries, so pages are numbered from 1 to intro[0].
     */
    public void IntroEnter(byte[] intro) {
        gotoN = 0;
        this.intro = intro;
        introIndex = 1;
        offindex = 0;
        intorV = new Vector();
        // These are the slide-in offsets. The eighth slot stays 0 as the resting position, and
        // offindex walks from 0 to 7.
        offY_win = new int[8];
        offY_win[0] = -300;
        offY_win[1] = -240;
        offY_win[2] = -210;
        offY_win[3] = -160;
        offY_win[4] = -75;
        offY_win[5] = -30;
        offY_win[6] = 10;

        // is_intro stays 0 while the intro screen is up and returns to 1 in IntroLever.
        is_intro = 0;

        IntroShow(intro[introIndex]);
        setTXT(intro[introIndex]);

        ready = 1;
    }

    public void setTXT(int _i) {
        introStr = Tools.read_Uni_big_en2("/txt/intro.txt", _i);
    }

    public void IntroShow(int id) {
        Enemy en;
        // Restarts the frame counter so the preview animation begins fresh. The preview is a copy
        // of the first type-2 enemy with the matching e_id in kuai[3]. If none exists, intorV
        // stays empty.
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
                        // This preview starts its stand action with 13 where the others use 5.
                        en.setAction(Tools.ACT_STAND, 13);
                        break;
                    }
                }
                break;
        }
    }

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
                // 52, 53 and 54 are Canvas.KEY_NUM4, KEY_NUM5 and KEY_NUM6, paired with the
                // directional codes.
                case 52:
                    introIndex--;
                    if (introIndex < 1) {
                        // Stepping back from page 1 wraps to the last page.
                        introIndex = intro[0];
                    }
                    setTXT(intro[introIndex]);
                    IntroShow(intro[introIndex]);
                    break;
                case -5:
                case 53:
                    introIndex++;
                    // Advancing past the last page stays on it and starts the slide-out instead of
                    // wrapping.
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

    public int offindex;

    public void IntroRun() {

        // Once gotoN is set, the window slides back out. Reaching offset 0 then leaves the intro
        // through IntroLever.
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
                // Enemies with e_id 3 have Count reset to 0 before every run.
                if (en.e_id == 3) {
                    en.Count = 0;
                }
                en.run();
            }
        }
    }

    public Image[] smenuImg;
    public int SmenuIndex;
    public int smenuState;
    public byte isPlay;

    public void SmenuEnter() {

        // Selection starts on the second entry.
        SmenuIndex = 1;
        int i = 0;
        if (isN97) {

            smenuImg = new Image[subMenuIndexArray.length];
            for (i = 0; i < smenuImg.length; i++) {
                smenuImg[i] = gts.createImage("/text.c", subMenuIndexArray[i], 1);
            }

            // The touch rectangles are laid out once and then reused. The spacing uses the first
            // image's height with 15 px between rows, and the block is centred vertically. For
            // example, ScreenH 320, four entries and h 20 give topy = (320 - 3*35 - 20) / 2 = 97.
            if (subPointRect == null) {
                subPointRect = new int[subMenuIndexArray.length][4];

                h = smenuImg[0].getHeight();
                spaceh = 15;
                topy = (ScreenH - (subMenuIndexArray.length - 1) * (spaceh + h) - h) / 2;
                spaceh += h;
                for (i = 0; i < smenuImg.length; i++) {
                    w = smenuImg[i].getWidth();
                    h = smenuImg[i].getHeight();

                    // Each hit area is padded by 5 px on every side.
                    subPointRect[i][0] = ((ScreenW - w) / 2) - 5;
                    subPointRect[i][1] = (topy + spaceh * i) - 5;
                    subPointRect[i][2] = w + 10;
                    subPointRect[i][3] = h + 10;
                }

            }

        } else {
            // The first half holds normal labels and the second half holds highlighted labels
            // (text frame + 13). The last slot holds the menu frame.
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

        helpArray = help("help");

        helpZ = 0;
        // Page capacity is columns times rows of the help area. helpZ sums the pages of all
        // sections. Because the loop runs down to 0, helpV ends up holding section 0.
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

    public String[] helpArray;
    public int helpIndex;

    public int helpsize;
    public int helpZ;
    public String[] helpV;

    public int helpnum;

    public void SmenuKey(int key) {
        switch (smenuState) {
            case 2:
                switch (key) {
                    case -7:

                        // Leaving the sound screen with volume 0 stops playback and marks it
                        // stopped in isPlay.
                        if (soundVol == 0) {
                            isPlay = 1;
                            close();

                        }
                        smenuState = 0;
                        break;

                    case -4:
                    case 54:
                        // Volume moves in steps of 20, clamped to 0..100.
                        soundVol += 20;

                        if (soundVol >= 100) {
                            soundVol = 100;
                        }

                        if (isPlay == 1) {
                            isPlay = 0;
                            // If playback was stopped, sound 4 is started anew when there is no
                            // player, otherwise the existing one gets the new volume.
                            if (isPlayNull() == 0) {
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
                        // helpnum is the page within section helpIndex, and helpsize is the page
                        // count across sections.
                        helpnum--;

                        if (helpnum < 0) {
                            if (helpIndex == 0) {
                                helpnum = 0;
                                helpsize = 0;
                            } else {
                                // Stepping back before a section's first page opens the previous
                                // section at its last page.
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
                        // Leaving help rewinds to the first page of section 0.
                        helpV = setString(helpArray[helpIndex], (helpW / Tools.fontW) * (helpH / Tools.fontH));

                        break;
                    case -4:
                    case 54:
                        helpnum++;
                        if (helpnum > helpV.length - 1) {
                            // Paging forward stops at the last page of section dLen - 1.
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
                    // 50 and 56 are Canvas.KEY_NUM2 and KEY_NUM8. Selection wraps at both ends.
                    case 50:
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

                        // Entries 7 and 8 open the exit dialog in different modes, and 6 closes
                        // the menu. Any other entry ID becomes the menu state, so 2 opens the
                        // sound screen and 3 opens help.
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

    public Image[] SelImg;
    public ShuZi[] sz;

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
        // The two digit sets come from /sz.c starting at frames 10 and 0.
        gts.createImage(szimg, "/sz.c", 10, szimg.length);
        sz = new ShuZi[2];
        sz[0] = new ShuZi(szimg, 0);
        szimg = new Image[10];
        gts.createImage(szimg, "/sz.c", 0, szimg.length);
        sz[1] = new ShuZi(szimg, 0);

    }

    public byte Ye;
 
 
    /**
     * Assumes selectEnter ran first, since sz must hold two entries.
     */
    public void selectleave() {
        for (int i = 0; i < 2; i++) {
            sz[i].img = null;
            sz[i] = null;
        }
        SelImg = null;
    }

}
