/*
 * Shows a black page with a label at the bottom right, and goes back to the given game canvas on
 * the back key or on any touch.
 */
package com.pelviren.lsr;

import com.pelviren.Control.MainCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/** The music-base build's music page: a canvas of the game's size; -7 goes back to the game. */
public class MusicBaseCanvas extends Canvas {
	private final int screenW, screenH;
	private final MainMIDlet midlet;
	private final MainCanvas canvas;

	public MusicBaseCanvas(int screenW, int screenH, MainMIDlet midlet, MainCanvas canvas) {
		this.screenW = screenW;
		this.screenH = screenH;
		this.midlet = midlet;
		this.canvas = canvas;
		// Paints the page's single frame now, on the constructing thread, because no key or touch
		// here asks for another repaint.
		repaint();
		serviceRepaints();
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, screenW, screenH);
		g.setColor(0xffffff);
		g.drawString("返回", screenW - 4, screenH - 4, Graphics.BOTTOM | Graphics.RIGHT);
	}

	protected void keyPressed(int keyCode) {
		// -7 is the key code that Canvas gives the Android back key.
		if (keyCode == -7) {
			Display.getDisplay(midlet).setCurrent(canvas);
		}
	}

	protected void pointerPressed(int x, int y) {
		keyPressed(-7);
	}
}
