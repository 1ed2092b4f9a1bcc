package com.pelviren.Control;
import com.pelviren.lsr.GameTools;
import com.pelviren.lsr.MainMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

public class MainCanvas extends Canvas implements Runnable, OnSMSPurchaseListener {
    public static short[][] LogicMap;
    public static boolean isN7610;
    public static boolean isN97;
    public static byte[][] k_data;
    public static byte[][] kkuai_data;
    public static main mainNiu = null;
    public static Image[][] image123 = null;
    public static Vector[] kuai = null;
    public static int mapx = 0;
    public static int mapy = 0;
    public static int cellWidth = 0;
    public static int cellHeight = 0;
    public static int cW = 0;
    public static int cH = 0;
    public static int Score = 0;
    public static int curSc = 0;
    public static Vector bl_show = null;
    public static byte is_intro = 1;
    public Image arcImg;
    public Image logoImg;
    private RecordStore rs;
    public int soundVol;
    public boolean isMM_ShengYue = true;
    public boolean isMM = false;
    public boolean isMUSIC_BASE_Android = false;
    public boolean isAndroid_QQ = false;
    public int QQ_num = 3;
    public boolean isTest = false;
    GameTools gts;
    public int ScreenW;
    public int ScreenH;
    public int loadingNum;
    public byte isPlay;
    public int menuState;
    public int NO;
    public int bx_min;
    public int by_min;
    public int by_middle;
    public byte Ye;
    public byte maxN_ye;
    public int selectNo;
    public int col;
    public short[][] topCartoon;
    public int[] oneIndex;
    public byte topstate;
    private InputStream in;
    public int[] rms_score;
    public int rms_NO;
    public String[] rms_name;
    public boolean hasRms;
    public int[] teachArray;
    public byte teachNum;
    public byte teachIndex;
    public MainMIDlet mainMIDlet;
    public boolean isBuy;

    /**
     * The four *_show methods return 0 when a move that way is possible and 1 at an edge. They
     * assume 50 levels in rows of 5, and moves down or right also need the target to be unlocked.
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

    public void topEnter() {
        this.logoImg = null;
        // Slots 0 and 1 hold the top and title images, and slots 2..4 hold menu images, where the
        // first index is 5 on N97 and 2 otherwise. On the MM builds slot 2 is then replaced by
        // mainMenu05.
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

    public void topKey(int key) {
        // Keys are accepted only once the title animation has finished (state 2). -6 turns sound
        // on at volume 60, and -7 turns it off.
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
     * The title animation runs from state 0 to 1 to 2, and each frame index stops at its last
     * frame. When track 2 is 5 frames from its end, track 1 jumps to 3 frames from its end.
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

    public int byte2Int(byte[] bytes) {
        return this.byte2Int(bytes[0], bytes[1], bytes[2], bytes[3]);
    }

    // Big-endian: a is the most significant byte
    public int byte2Int(byte a, byte b, byte c, byte d) {
        // Masking each byte with 255 stops sign extension. Bytes 0, 0, 1, 0x2C give 256 + 44 =
        // 300; without the mask a byte of 0x80 or above would fill the high bits with ones.
        return (a & 255) << 24 | (b & 255) << 16 | (c & 255) << 8 | d & 255;
    }

    // File layout: 4-byte total size, then a row count and rows of length-prefixed bytes
    public byte[][] readXLSbyte2(String _filename) {
        byte[][] result = (byte[][]) null;
        byte[] header = new byte[4];

        try {
            this.in = GameTools.getResourceAsStream(_filename);
            this.in.read(header);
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
     * Record layout is one byte for rms_NO, then one int per rms_score slot, then one UTF string
     * per rms_name slot. The arrays must already have the lengths they had when written, or the
     * fields shift. rms_NO is clamped to 1..50, and a stored 0 becomes 1 so level 1 stays open.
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

    public void rms_write(DataOutputStream dos, int num) throws IOException {
        // rms_NO only ever grows: a lower num leaves the unlocked count unchanged.
        if (this.rms_NO < num) {
            this.rms_NO = num;
        }

        dos.writeByte(this.rms_NO);
        this.rms_write_array(dos, this.rms_score);
        this.rms_write_String(dos, this.rms_name);
    }

    public void rms_read_array(DataInputStream dis, int[] a) throws IOException {
        // The index is a byte, so arrays longer than 127 entries would wrap the index to -128 and
        // throw.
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
     * Returns null when the store is empty or when anything fails. Only record 1 is read.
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
     * The first write adds record 1 and later writes overwrite it. All errors are ignored.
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
     * Always returns size ints. A null array leaves them all 0, and short data leaves the rest 0:
     * 8 bytes with size 3 gives two values and a 0.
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
     * Writes 4 big-endian bytes per int, the format byteToInt reads back.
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

    private void initRecord() {
        try {
            this.rs = RecordStore.openRecordStore("LSR", true);
            // A new store gets a one-byte placeholder so that record 1 exists. writeRecord and
            // readRecord both address record 1 directly and fail without it.
            if (this.rs.getNumRecords() <= 0) {
                byte[] times = new byte[]{0};
                this.rs.addRecord(times, 0, times.length);
                this.hasRms = false;
            } else {
                this.hasRms = true;
                // This opens the same store a second time. Each open is paired with its own close
                // in a finally block, so the store is fully closed when both return.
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
     * setRecord(1) replaces the record and never adds one, so initRecord must have created record
     * 1 first. Failures are only printed, and the in-memory fields keep their new values.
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
     * Resets progress to level 1 with five empty score slots and saves it as record 1.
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
     * Inserts into a top-5 table sorted from high to low, and the lowest entry drops off. A tie
     * goes above the equal old score. For example, 90,70,50,30,10 plus a new 70 gives
     * 90,70(new),70,50,30. The ok flag stops the same score being inserted more than once.
     * rms_score and rms_name need at least 5 entries.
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

    public void setName() {
        this.mainMIDlet.setName();
        if (!this.isAndroid_QQ && !this.isMUSIC_BASE_Android && !this.isMM && !this.isMM_ShengYue) {
            this.mainMIDlet.display.setCurrent(this.mainMIDlet.namekuang);
        }

        this.pointerReleased(0, 0);
    }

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

    public void teachEnter() {
        // A loading stage runs only on 15, 35, 55 or 75. Each branch leaves loadingNum at a value
        // no branch matches, so a stage runs once for each value.
        if (this.loadingNum == 15) {
            if (isN97) {
                this.initKey();
            }
        } else if (this.loadingNum == 35) {
            this.winOverLever();
            is_intro = 1;
            // Indexes 6 and 8 stay 0.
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
            // Images are loaded only on the first pass. image123[14] takes the ten images of sz2.c
            // that start at index 10, after those in image123[4].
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
            this.NO = this.selectNo;
            // The map, blocks and player are built only once while kuai is null. kuai[0] holds
            // ground blocks, kuai[1] holds blocks for which isUpKuai is true, and kuai[3] holds
            // the enemies added in a later stage.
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
                                // Block pixel position is column j times cellWidth and row i times
                                // cellHeight.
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

                // The show2 images are loaded only when the map contains a tile with value 27.
                if (isBlast) {
                    image123[12] = new Image[10];
                    this.gts.createImage(image123[12], "/show2.c", 0, image123[12].length);
                }
            }

            this.by_middle = this.ScreenH >> 1;
            // These are the most negative scroll offsets, and they are negative when the map is
            // larger than the screen.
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

            // The first three shorts are a header, and [1],[2] are the player's start point. After
            // that come triples of 1-based enemy type and two values. A length of 12 gives 12/3 -
            // 1 = 3 enemies. A type outside 1..4 still loads its images but adds no enemy.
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
            // Centres the player, shifted 20 pixels, then clamps the view to [bx_min, 0]. The
            // lower clamp is applied last, so on a map narrower than the screen (bx_min > 0) the
            // view ends at bx_min. For example, a 240-wide screen and a 480-wide map give bx_min =
            // -240.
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

    public void selectKey(int key) {
        switch (key) {
            case -7:
                this.initEnter((byte) 3, (byte) 3, (byte) 9);
                break;
            // Confirm, which is also Canvas key '5'. Level 1 goes to exitgameEnter(4). Other
            // levels must be unlocked (at most rms_NO). Levels above QQ_num also need isBuy, or
            // else setDuanXinStr(0) is called.
            case -6:
            case -5:
            case 53:
                this.NO = this.selectNo;
                if (this.NO == 1) {
                    this.exitgameEnter(4);
                } else if (this.NO <= this.rms_NO) {
                    if (this.isBuy || this.NO <= this.QQ_num) {
                        this.initEnter((byte) 4, (byte) 4, (byte) 9);
                    } else {
                        this.setDuanXinStr(0);
                    }
                }
                break;
            case -4:
            case 54:
                // On isN7610 the grid is col wide and splits into up to five pages of maxN_ye
                // levels. Otherwise rows are 5 wide and there are only pages 0 and 1. selectNo
                // stays within 1..rms_NO.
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
            // Key '0' unlocks all 50 levels, but only when isTest is set.
            case 48:
                if (this.isTest) {
                    this.rms_NO = 50;
                }
        }

    }
}
