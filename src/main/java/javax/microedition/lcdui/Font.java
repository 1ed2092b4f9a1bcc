/*
 * Wraps one anti-aliased Android Paint per font; getFont ignores the face and uses only bold or
 * plain and a pixel size, and measures widths and height from that paint.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/** A MIDP font: an Android text paint of the size and style asked for. */
public final class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int style, int size) {
		paint.setTypeface((style & STYLE_BOLD) != 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		// SIZE_SMALL becomes 12 pixels, SIZE_LARGE 16, and any other size, medium included, 14.
		paint.setTextSize(size == SIZE_SMALL ? 12 : size == SIZE_LARGE ? 16 : 14);
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(style, size);
	}

	static Font getDefaultFont() {
		return new Font(STYLE_PLAIN, SIZE_MEDIUM);
	}

	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// Ascent is negative, so for ascent -11 and descent 3 the height is 14.
		return fm.descent - fm.ascent;
	}

	public int charWidth(char c) {
		return (int) Math.ceil(paint.measureText(String.valueOf(c)));
	}

	public int stringWidth(String s) {
		return (int) Math.ceil(paint.measureText(s));
	}

	public int substringWidth(String s, int offset, int len) {
		return stringWidth(s.substring(offset, offset + len));
	}
}
