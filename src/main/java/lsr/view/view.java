/*
 * Declares one drawing callback for each game screen: logo, menus, loading, level select,
 * gameplay, win, pause, exit, sound, tutorial and dialog. Each one paints onto the Graphics it is
 * given.
 */
package lsr.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public interface view {
    void drawLogo(Graphics g);

    void drawTop(Graphics g, Image[] img, short[][] arr);

    void drawSmenu(Graphics g, Image[] img);

    void drawMenu(Graphics g, Image[] img1, Image[] img2, String[] menustr, int[] iar);

    void drawLoad(Graphics g);

    void drawselect(Graphics g);

    void drawGame(Graphics g, Vector sprites, int scrollX, int scrollY);

    void gameIntro(Graphics g);

    void gamewin(Graphics g);

    void gameGowin(Graphics g);

    void gameUpJiFen(Graphics g);

    void gameCartoon(Graphics g);

    void gameSMS(Graphics g);

    void drawpause(Graphics g);

    void drawexit(Graphics g);

    void drawsound(Graphics g);

    /**
     * Receives the tutorial position as index and teachStep, plus a node list.
     */
    void drawteach(Graphics g, int index, int teachStep, Vector nodeList);

    void drawRun_dialog(Graphics g);
}
