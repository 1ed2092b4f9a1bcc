/*
 * Lays out a text string into width-limited lines of plain and marked runs, then draws them with
 * several Graphics routines. clipString scans the text from index add, splitting it into runs
 * stored as int[4] {start index, length, x offset in pixels, line index}. Plain runs go into clip
 * and runs between '#' pairs go into mark. A '^' forces a new line and a run wraps when the next
 * character would exceed clipW. The per-line tables hangStart and hangW then let the draw methods
 * centre lines, window them vertically or reveal them one character at a time.
 */
package com.pelviren.Control;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

//无边框多行文本框
public class Tool_String {
    /**
     * Full source text including the '^' and '#' control characters; every run indexes into it, so
     * it must not change without calling init again.
     */
    public String string;
    Font font;
    int clipW;
    /**
     * Index where layout begins; characters before it are never laid out, and hangStart[0][0] is
     * forced to this value.
     */
    int add;
    /**
     * Plain runs appended in scan order, so their line index never decreases; drawLine and
     * drawAction rely on this to stop early.
     */
    Vector clip ;
    Vector mark;
    int clipLenght = 0;
    int markLenght = 0;
    int mainColor = 0XFFFFFF;
    /**
     * Colour drawRect gives plain lines that sit only partly inside the vertical window.
     */
    int runColor = 0XFFFFFF;
    public int markColor = 0XFF0000;
    public int markColor1 = 0XFF0000;
    /**
     * Row 0 holds each line's lowest start index; row 1 holds the largest run end minus that
     * start, the number of characters the line spans.
     */
    int[][] hangStart;
    /**
     * Summed pixel width of every run on each line, used to centre lines.
     */
    int[] hangW;
    public int hang;
    /**
     * Scratch values reused by every draw call.
     */
    int[] value;
    int tempx;
    /**
     * When 1, the six-argument drawRect draws each mark a second time one pixel to the right in
     * markColor1.
     */
    public int drawMarkType;
    /**
     * Layout happens immediately, so the font must already be usable for charWidth.
     */
    public Tool_String(String _string,Font _font,int _clipW,int _add){
        string = _string;
        font = _font;
        clipW = _clipW;
        add = _add;
        clip  = new Vector();
        mark  = new Vector();
        clipString();
        font = _font;
    }
    /**
     * Leaves both run lists empty, so draw methods output nothing until init is called.
     */
    public Tool_String(Font _font){
        clip  = new Vector();
        mark  = new Vector();
        font = _font;
    }
    /**
     * Re-lays out new text with the stored font, discarding all previous runs and line tables.
     */
    public void init(String _string,int _clipW,int _add){
        string = _string;
        clipW = _clipW;
        add = _add;
        clipString();
    }

    /**
     * Line n is drawn at y + n*space. Only the exact value TOP|HCENTER shifts each run left by
     * half its line width; any other value uses x as the left edge. Anchor 0 is TOP|LEFT.
     */
    public void draw(Graphics g,int x,int y,int space,int _type){
        g.setColor(mainColor);
        for(int i =0;  i<clipLenght;i++){
            value =(int[])clip.elementAt(i);
            tempx = 0;
            if(_type == (Graphics.TOP | Graphics.HCENTER)){
                tempx = -(hangW[value[3]])/2;
            }
            g.drawSubstring(string,value[0],value[1],tempx+x+value[2],y+value[3]*space,0);
        }
        
        g.setColor(markColor);
        for(int i =0; i<markLenght;i++){
            value =(int[])mark.elementAt(i);
            tempx = 0;
            if(_type == (Graphics.TOP | Graphics.HCENTER)){
                tempx = -(hangW[value[3]])/2;
            }
            g.drawSubstring(string,value[0],value[1],tempx+x+value[2],y+value[3]*space,0);
        }
    }
    /**
     * Draws only lines whose top lies strictly between recty-space and recty+recth, clipping the
     * text to a vertical window.
     */
    public void drawRect(Graphics g,int x,int y,int space,int recty,int recth){
        for(int i =0;  i<clipLenght;i++){
            value =(int[])clip.elementAt(i);
            if(value[3]*space+y>recty-space&&value[3]*space+y<recty+recth){
                // With recty 100, recth 60: a line topped at 88 gets runColor (98 < 100), one at
                // 95 gets mainColor, and one at 155 gets runColor (162 > 160).
                if(value[3]*space+y+10>=recty&&value[3]*space+y+7<=recty+recth){
                    g.setColor(mainColor);
                }else{
                    g.setColor(runColor);
                }
                g.drawSubstring(string,value[0],value[1],x+value[2],y+value[3]*space,0);
            }
        }
        for(int i =0; i<markLenght;i++){
            value = (int[])mark.elementAt(i);
            if(value[3]*space+y>recty-space&&value[3]*space+y<recty+recth){
                g.setColor(markColor);
                g.drawSubstring(string,value[0],value[1],x+value[2],y+value[3]*space,0);
                if(drawMarkType == 1){
                    g.setColor(markColor1);
                    g.drawSubstring(string,value[0],value[1],value[2]+x+1,y+value[3]*space,0);
                }
            }
        }
        // The clip is reset to the fixed 240x320 area, whatever the caller had set.
        g.setClip(0,0,240,320);
    }
    /**
     * Same windowing as the overload above, plus centring; here marks ignore drawMarkType and are
     * always drawn in markColor.
     */
    public void drawRect(Graphics g,int x,int y,int space,int recty,int recth,int _type){
        for(int i =0;  i<clipLenght;i++){
            value =(int[])clip.elementAt(i);
            if(value[3]*space+y>recty-space&&value[3]*space+y<recty+recth){
                if(value[3]*space+y+10>=recty&&value[3]*space+y+7<=recty+recth){
                    g.setColor(mainColor);
                }else{
                    g.setColor(runColor);
                }
                 tempx = 0;
            if(_type == (Graphics.TOP | Graphics.HCENTER)){
                tempx = -(hangW[value[3]])/2;
            }
                g.drawSubstring(string,value[0],value[1],tempx+x+value[2],y+value[3]*space,0);
            }
        }
        
        g.setColor(markColor);
        for(int i =0; i<markLenght;i++){
            value =(int[])mark.elementAt(i);
            if(value[3]*space+y>recty-space&&value[3]*space+y<recty+recth){
                 tempx = 0;
                if(_type == (Graphics.TOP | Graphics.HCENTER)){
                    tempx = -(hangW[value[3]])/2;
                }
                g.drawSubstring(string,value[0],value[1],tempx+x+value[2],y+value[3]*space,0);
            }
        }
        g.setClip(0,0,240,320);
    }
    /**
     * Draws one line at y, ignoring any spacing. The break on a larger line index depends on runs
     * being stored in line order.
     */
    void drawLine(Graphics g,int x,int y,int line){
        if(line < hang){
            g.setColor(mainColor);
            for(int i =0;  i<clipLenght;i++){
                value =(int[])clip.elementAt(i);
                if(value[3]==line){
                    g.drawSubstring(string,value[0],value[1],x+value[2],y,0);
                }else if(value[3]>line){
                    break;
                }
            }
            g.setColor(markColor);
            for(int i =0;i<markLenght;i++){
                value =(int[])mark.elementAt(i);
                if(value[3]==line){
                    g.drawSubstring(string,value[0],value[1],x+value[2],y,0);
                }else if(value[3]>line){
                    break;
                }
            }
        }else{
            System.out.println("超过字符串的行数");
        }
    }
    /**
     * Reveals only the first num characters of a line, counting from hangStart[0][line]. For a
     * line starting at index 10 with num 3, a run {10,5,...} gives 10+5-10 = 5 > 3, so only 3
     * characters are drawn.
     */
    void drawAction(Graphics g,int x,int y,int line,int num){
        if(line < hang){
            g.setColor(mainColor);
            
            for(int i =0;  i<clipLenght;i++){
                value =(int[])clip.elementAt(i);
                if(value[3]>line) break;
                if(value[3]==line){
                    // This run starts past the revealed part, and later runs on the line start
                    // even further on.
                    if(value[0]>hangStart[0][line]+num) break;
                    if(value[0]+value[1]-hangStart[0][line]>num){
                        g.drawSubstring(string,value[0],hangStart[0][line]+num-value[0],x+value[2],y,0);
                    }else{
                        g.drawSubstring(string,value[0],value[1],x+value[2],y,0);
                    }
                }
            }
            g.setColor(markColor);
            for(int i =0;i<markLenght;i++){
                value =(int[])mark.elementAt(i);
                if(value[3]>line) break;
                if(value[3]==line){
                    if(value[0]>hangStart[0][line]+num) break;
                    if(value[0]+value[1]-hangStart[0][line]>num){
                        g.drawSubstring(string,value[0],hangStart[0][line]+num-value[0],x+value[2],y,0);
                    }else{
                        g.drawSubstring(string,value[0],value[1],x+value[2],y,0);
                    }
                }
            }
        }else{
            System.out.println("超过字符串的行数");
        }
    }
    /**
     * Rebuilds all runs and line tables. w is the pixel width used so far on the current line, and
     * hangStartW is the x offset given to the run being collected.
     */
    void clipString(){
        clip.removeAllElements();
        mark.removeAllElements();
        int strLenght = string.length();
        int start = add,end = add;
        int w = 0;
        hang = 0;
        clipLenght = 0;
        boolean isMark = false;
        markLenght = 0;
        int hangStartW = w;
        while(end<strLenght){
            if(!isMark){
                if(string.charAt(end)=='^'){
                    // '^' closes the run, starts a new line and is itself skipped. Setting end to
                    // start-1 makes the end++ below land on start.
                    int[] clipArraye={start,end-start,hangStartW,hang};
                    clip.addElement(clipArraye);
                    hang++;
                    clipLenght++;
                    start=end+1;end=start-1;hangStartW=w=0;
                }else if(string.charAt(end)=='#'){
                    int[] clipArraye={start,end-start,hangStartW,hang};
                    clip.addElement(clipArraye);
                    clipLenght++;
                    start=end+1;end=start-1;isMark = true;hangStartW=w;
                }else{
                    int tempW = font.charWidth(string.charAt(end));
                    // Wrapping: the run ends before this character and start=end, so the same
                    // character is measured again as the first one on the new line.
                    if(w+tempW>clipW){
                        int[] clipArraye={start,end-start,hangStartW,hang};
                        clip.addElement(clipArraye);
                        hang++;clipLenght++;
                        start=end;end=start-1;hangStartW=w=0;
                    }else{
                        w+=tempW;
                    }
                }
            }else{
                if(string.charAt(end)=='^'){
                    int[] markArraye={start,end-start,hangStartW,hang};
                    mark.addElement(markArraye);
                    markLenght++;
                    hang++;
                    start=end+1;end=start-1;hangStartW=w=0;
                }else if(string.charAt(end)=='#'){
                    int[] markArraye={start,end-start,hangStartW,hang};
                    mark.addElement(markArraye);
                    markLenght++;
                    start=end+1;end=start-1;isMark = false;hangStartW=w;
                }else{
                    int tempW = font.charWidth(string.charAt(end));
                    if(w+tempW>clipW){
                        int[] markArraye={start,end-start,hangStartW,hang};
                        mark.addElement(markArraye);
                        hang++;markLenght++;
                        start=end;end=start-1;hangStartW=w=0;
                    }else{
                        w+=tempW;
                    }
                }
            }
            end++ ;
        }
        // The trailing run always closes the last line, which is why hang is incremented once
        // more.
        if(!isMark){
            int[] clipArraye={start,strLenght-start,hangStartW,hang};
            clip.addElement(clipArraye);
            hang++;clipLenght++;
        }else{
            int[] markArraye={start,strLenght-start,hangStartW,hang};
            mark.addElement(markArraye);
            hang++;markLenght++;
        }
        hangStart = new int[2][hang];
        for(int i =1;  i<clipLenght;i++){
            if(hangStart[0][((int[])clip.elementAt(i))[3]]>((int[])clip.elementAt(i))[0]||hangStart[0][((int[])clip.elementAt(i))[3]]==0){
                hangStart[0][((int[])clip.elementAt(i))[3]] = ((int[])clip.elementAt(i))[0];
            }
        }
         for(int i =1;  i<markLenght;i++){
            if(hangStart[0][((int[])mark.elementAt(i))[3]]>((int[])mark.elementAt(i))[0]||hangStart[0][((int[])mark.elementAt(i))[3]]==0){
                hangStart[0][((int[])mark.elementAt(i))[3]] = ((int[])mark.elementAt(i))[0];
            }
        }
        hangStart[0][0]=add;
        hangW = new int[hang];
        
        for(int i =0;  i<clipLenght;i++){
            
            if(hangStart[1][((int[])clip.elementAt(i))[3]]<((int[])clip.elementAt(i))[0]+((int[])clip.elementAt(i))[1]-hangStart[0][((int[])clip.elementAt(i))[3]]){
                hangStart[1][((int[])clip.elementAt(i))[3]] = ((int[])clip.elementAt(i))[0]+((int[])clip.elementAt(i))[1]-hangStart[0][((int[])clip.elementAt(i))[3]];
            }
            hangW[((int[])clip.elementAt(i))[3]]+=font.substringWidth(string,((int[])clip.elementAt(i))[0],((int[])clip.elementAt(i))[1]);
        } 
        for(int i =0; i<markLenght;i++){
            if(hangStart[1][((int[])mark.elementAt(i))[3]]<((int[])mark.elementAt(i))[0]+((int[])mark.elementAt(i))[1]-hangStart[0][((int[])mark.elementAt(i))[3]]){
                hangStart[1][((int[])mark.elementAt(i))[3]] = ((int[])mark.elementAt(i))[0]+((int[])mark.elementAt(i))[1]-hangStart[0][((int[])mark.elementAt(i))[3]];
            }
            hangW[((int[])mark.elementAt(i))[3]]+=font.substringWidth(string,((int[])mark.elementAt(i))[0],((int[])mark.elementAt(i))[1]);
        }
    }
}
