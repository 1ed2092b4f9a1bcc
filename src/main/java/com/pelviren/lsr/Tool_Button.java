/*
 * Draws a labelled rectangular button with a shaded border on a Graphics context and tests whether
 * a touch point falls inside it. The bounds are set by the constructor or setButton, or replaced
 * on every call to the paint overload that takes coordinates. isTouchButton uses whichever bounds
 * were stored last.
 */
package com.pelviren.lsr;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Tool_Button {
	int leftx;
	int topy;
	int w;
	int h;
	boolean isTouch;
	public Font font_small;
	int fonth;
	String name;

	public Tool_Button(int _leftx, int _topy, int _w, int _h, String _name) {
		setButton(_leftx, _topy, _w, _h);
		font_small = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, 16);
		// Vertical offset used to centre the label: half of this value is subtracted from the
		// button's middle y.
		fonth = font_small.getHeight() - 6;
		name = _name;
	}

	public Tool_Button() {
		font_small = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, 16);
		fonth = font_small.getHeight() - 6;
	}

	public void setButton(int _leftx, int _topy, int _w, int _h) {
		leftx = _leftx;
		topy = _topy;
		w = _w;
		h = _h;
	}

	/**
	 * Both edges are inclusive, so leftx 10 with w 50 accepts x from 10 to 60.
	 */
	boolean isTouchButton(int _x, int _y) {
		if (_x >= leftx && _y >= topy && _x <= leftx + w && _y <= topy + h) {
			return true;
		}
		return false;
	}

	public void paint(Graphics g, int _leftx, int _topy, int _w, int _h,
			int _color, String _str, int _strColor) {
		// Stores the painted bounds so a later isTouchButton call tests the area that was actually
		// drawn.
		leftx = _leftx;
		topy = _topy;
		w = _w;
		h = _h;
		drawRect(g, _leftx, _topy, _w, _h, _color);
		g.setColor(_strColor);
		g.drawString(_str, (_w / 2) + _leftx, (_h / 2 + _topy) - fonth / 2,
				Graphics.HCENTER | Graphics.TOP);
	}

	public void paint(Graphics g, int _color, int _strColor) {
		drawRect(g, leftx, topy, w, h, _color);
		g.setColor(_strColor);
		g.drawString(name, (w / 2) + leftx, (h / 2 + topy) - fonth / 2,
				Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * A negative colour skips the fill and draws only the border; a grey inner edge, a lighter
	 * outer edge one pixel larger, and dark right and bottom lines give the raised look.
	 */
	void drawRect(Graphics g, int _x, int _y, int _w, int _h, int _color) {
		if (_color >= 0) {
			g.setColor(_color);
			g.fillRect(_x, _y, _w, _h);
		}
		g.setColor(0x808080);
		g.drawRect(_x, _y, _w - 1, _h - 1);

		g.setColor(0xcccccc);
		g.drawRect(_x, _y, _w, _h);

		g.setColor(0x404040);
		g.drawLine(_x + _w, _y, _x + _w, _y + _h);
		g.drawLine(_x, _y + _h, _x + _w, _y + _h);

	}
}
