package com.pelviren.Control;

import com.pelviren.lsr.GameTools;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The game's shared constants, screen and font settings, loaders and drawing helpers. */
public class Tools {
	// Actions of a sprite; 0 is standing, the state a new sprite starts in.
	public static final int ACT_STAND = 0;
	public static final int ACT_MOVE = 1;
	public static final int ACT_CAM = 2;
	public static final int ACT_Eat = 3;
	public static final int ACT_spit = 4;
	public static final int ACT_FIGHTED = 5;
	public static final int ACT_DEAD = 6;
	public static final int ACT_WIN = 7;
	public static final int ACT_FLY = 8;
	public static final int ACT_YUN = 9;
	public static final int ACT_Fy = 10;
	public static final int ACT_ATTACK = 11;

	// Directions: each one's opposite is its negation, and none is -1, which means no direction.
	public static final byte DIR_UP = 2;
	public static final byte DIR_DOWN = -2;
	public static final byte DIR_LEFT = 3;
	public static final byte DIR_RIGHT = -3;
	public static final byte DIR_XIBEI = 4;
	public static final byte DIR_DONGNAN = -4;
	public static final byte DIR_DONGBEI = 5;
	public static final byte DIR_XINAN = -5;

	public static int ScreenW = 240;
	public static int ScreenH = 320;
	public static int paintW;
	public static int fontW;
	public static int fontH;
	public static Font Str_SMALL = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	public static Font Str_MEDIUM = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static Font Str_LARGE = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

	/** Alpha levels of the black overlays, from clear (0) to opaque (16). */
	public static int[] alphaValue = { 0, 16, 32, 48, 64, 80, 96, 112, 128, 144, 160, 176, 192, 208, 224, 240, 255 };

	private static final Random random = new Random();
	private static int[] alphaRGB = new int[0];
	private static int alphaNow = -1;

	/** A random number from min to max, both included. */
	public static int GetRandom(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	public static void ReleaseV(Vector v) {
		v.removeAllElements();
	}

	/** The image "/name.png"; a missing one is 1 pixel wide, which callers take as absent. */
	public static Image loadPNG(String name) {
		try {
			return Image.createImage("/" + name + ".png");
		} catch (IOException e) {
			return Image.createImage(1, 1);
		}
	}

	/** Every image of a pack file, in the pack format GameTools reads. */
	public static Image[] readImages(String path) {
		DataInputStream in = new DataInputStream(GameTools.getResourceAsStream(path));
		try {
			Image[] images = new Image[in.readInt()];
			in.close();
			new GameTools().createImage(images, path, 0, images.length);
			return images;
		} catch (IOException e) {
			throw new RuntimeException(path, e);
		}
	}

	/** The frame table [0] and action table [1] of a sprite, packed as Data's 3D short array. */
	public static short[][][] readXml(String path) {
		return Data.get3DshortBin(path);
	}

	/**
	 * Entry index of a UTF-16BE text file that holds one entry per line; '|' splits an entry
	 * into the lines that are drawn.
	 */
	public static String[] read_Uni_big_en(String path, int index) {
		String[] entries = readText(path).split("\r?\n");
		return entries[index].split("\\|");
	}

	/** As read_Uni_big_en, with each line also wrapped to paintW in Str_SMALL. */
	public static String[] read_Uni_big_en2(String path, int index) {
		Vector lines = new Vector();
		String[] entry = read_Uni_big_en(path, index);
		for (int i = 0; i < entry.length; i++) {
			String s = entry[i];
			int start = 0;
			for (int end = 1; end <= s.length(); end++) {
				if (Str_SMALL.substringWidth(s, start, end - start) > paintW && end - 1 > start) {
					lines.addElement(s.substring(start, end - 1));
					start = end - 1;
				}
			}
			lines.addElement(s.substring(start));
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	private static String readText(String path) {
		try {
			InputStream in = GameTools.getResourceAsStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			String s = new String(out.toByteArray(), "UTF-16BE");
			return s.startsWith("\uFEFF") ? s.substring(1) : s;
		} catch (IOException e) {
			throw new RuntimeException(path, e);
		}
	}

	/** Sets the alpha of the black overlay buffer that drawAlphe draws. */
	public static void initAlphe(int alpha) {
		alphaNow = alpha;
		java.util.Arrays.fill(alphaRGB, alpha << 24);
	}

	/** A translucent black fill of w by h at the alpha level. */
	public static void drawAlphe(Graphics g, int x, int y, int w, int h, int alpha) {
		if (w <= 0 || h <= 0) {
			return;
		}
		if (alphaRGB.length < w * h) {
			alphaRGB = new int[w * h];
			alphaNow = -1;
		}
		if (alpha != alphaNow) {
			initAlphe(alpha);
		}
		g.drawRGB(alphaRGB, 0, w, x, y, w, h, true);
	}

	/**
	 * A frame from the /kuang.c pieces: corners 0..3 (top left, top right, bottom left, bottom
	 * right), edges 4..7 (top, bottom, left, right) repeated along the sides. fill dims the inside
	 * first. The placeholder art has one piece set, so every type draws the same frame.
	 */
	public static void PaintKuang(Graphics g, Image[] frame, int x, int y, int w, int h, int type, boolean fill) {
		int c = frame[0].getWidth();
		if (fill) {
			drawAlphe(g, x + c / 2, y + c / 2, w - c, h - c, alphaValue[10]);
		}
		for (int i = x + c; i < x + w - c; i += frame[4].getWidth()) {
			g.drawImage(frame[4], i, y, 0);
			g.drawImage(frame[5], i, y + h, Graphics.BOTTOM | Graphics.LEFT);
		}
		for (int j = y + c; j < y + h - c; j += frame[6].getHeight()) {
			g.drawImage(frame[6], x, j, 0);
			g.drawImage(frame[7], x + w, j, Graphics.TOP | Graphics.RIGHT);
		}
		g.drawImage(frame[0], x, y, 0);
		g.drawImage(frame[1], x + w, y, Graphics.TOP | Graphics.RIGHT);
		g.drawImage(frame[2], x, y + h, Graphics.BOTTOM | Graphics.LEFT);
		g.drawImage(frame[3], x + w, y + h, Graphics.BOTTOM | Graphics.RIGHT);
	}

	/** An opaque black box for num 0, else a box dimmed at alphaValue[num]. */
	public static void drawDialogBox2(Graphics g, int x, int y, int w, int h, int num) {
		if (num == 0) {
			g.setColor(0);
			g.fillRect(x, y, w, h);
		} else {
			drawAlphe(g, x, y, w, h, alphaValue[num]);
		}
	}

	/** s in the current font, wrapped to width w; '|' breaks a line. */
	public static void drawWrapString(Graphics g, String s, int x, int y, int w, int h, int color) {
		g.setColor(color);
		int cx = x;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int cw = Str_SMALL.charWidth(c);
			if (c == '|' || cx + cw > x + w) {
				cx = x;
				y += fontH;
			}
			if (c != '|') {
				g.drawChar(c, cx, y, Graphics.TOP | Graphics.LEFT);
				cx += cw;
			}
		}
	}

	/** text in color over a one-pixel outline in groundColor. */
	public static void drawGroovyText(Graphics g, String text, int x, int y, int anchor, int groundColor, int color, Font font) {
		g.setFont(font);
		g.setColor(groundColor);
		int[] dx = { 1, 0, -1, 0 };
		for (int i = 0; i < 4; i++) {
			g.drawString(text, x + dx[i], y + dx[(i + 1) % 4], anchor);
		}
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}

	/** img mirrored left to right. */
	public static void hConvert(Graphics g, Image img, int x, int y, int anchor) {
		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 2, x, y, anchor);
	}
}
