/*
 * Draws MIDP calls onto one Android canvas over a bitmap. One Paint holds the colour and the
 * stroke or fill style for shapes, and each shape call sets the style it needs. Text uses the
 * current Font's paint, which is given the colour on each call. left and top turn an anchor into a
 * top-left corner.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/** MIDP drawing on an android.graphics.Canvas, with MIDP anchors, clip and colour. */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private final int base;
	private Font font = Font.getDefaultFont();

	Graphics(Bitmap target) {
		canvas = new android.graphics.Canvas(target);
		// The save count at construction; setClip restores to it, so each new clip replaces the
		// last one instead of narrowing it.
		base = canvas.save();
		paint.setColor(0xff000000);
	}

	/** The Android canvas underneath, for drawing that MIDP has no call for (scaling). */
	public android.graphics.Canvas getCanvas() {
		return canvas;
	}

	public void setColor(int rgb) {
		// The alpha byte is forced to opaque, so 0x0000ff draws as 0xff0000ff.
		paint.setColor(0xff000000 | rgb);
	}

	public void setFont(Font f) {
		font = f == null ? Font.getDefaultFont() : f;
	}

	public void setClip(int x, int y, int w, int h) {
		canvas.restoreToCount(base);
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	private static int left(int x, int w, int anchor) {
		// HCENTER wins over RIGHT, and no horizontal bit means LEFT; for x 100 and w 30, HCENTER
		// gives 85 and RIGHT gives 70.
		if ((anchor & HCENTER) != 0) {
			return x - w / 2;
		}
		if ((anchor & RIGHT) != 0) {
			return x - w;
		}
		return x;
	}

	private static int top(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0) {
			return y - h / 2;
		}
		if ((anchor & BOTTOM) != 0) {
			return y - h;
		}
		return y;
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.bitmap, left(x, img.getWidth(), anchor), top(y, img.getHeight(), anchor), null);
	}

	/** transform is the MIDP Sprite.TRANS_* value 0..7. */
	public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int xDest, int yDest, int anchor) {
		Matrix m = new Matrix();
		// Transforms 1, 2, 4 and 7 mirror before the rotation, and the table gives each
		// transform's turn in degrees.
		if (transform == 1 || transform == 2 || transform == 4 || transform == 7) {
			m.postScale(-1, 1);
		}
		int[] rotation = { 0, 180, 0, 180, 270, 90, 270, 90 };
		m.postRotate(rotation[transform]);
		// For transform 2, w 10 and a left anchor at x 5, r spans -10..0, the shift is 15, and
		// source columns 0..10 land at 15..5.
		RectF r = new RectF(0, 0, w, h);
		m.mapRect(r);
		int dw = Math.round(r.width());
		int dh = Math.round(r.height());
		m.postTranslate(left(xDest, dw, anchor) - r.left, top(yDest, dh, anchor) - r.top);
		m.preTranslate(-xSrc, -ySrc);
		canvas.save();
		// The clip keeps the rest of the source bitmap from showing outside the destination
		// rectangle.
		canvas.clipRect(left(xDest, dw, anchor), top(yDest, dh, anchor), left(xDest, dw, anchor) + dw, top(yDest, dh, anchor) + dh);
		canvas.drawBitmap(src.bitmap, m, null);
		canvas.restore();
	}

	public void drawString(String s, int x, int y, int anchor) {
		Paint p = font.paint;
		p.setColor(paint.getColor());
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		int w = (int) p.measureText(s);
		int baseline;
		// With ascent -11 and descent 3, TOP at y 0 gives baseline 11, BOTTOM at y 20 gives 17,
		// VCENTER at y 10 gives 14, and bit 64 puts the baseline at y.
		if ((anchor & BOTTOM) != 0) {
			baseline = y - fm.descent;
		} else if ((anchor & VCENTER) != 0) {
			baseline = y - (fm.ascent + fm.descent) / 2;
		} else if ((anchor & 64) != 0) {
			baseline = y;
		} else {
			baseline = y - fm.ascent;
		}
		canvas.drawText(s, left(x, w, anchor), baseline, p);
	}

	public void drawSubstring(String s, int offset, int len, int x, int y, int anchor) {
		drawString(s.substring(offset, offset + len), x, y, anchor);
	}

	public void drawChar(char c, int x, int y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		// The half-pixel offset centres the one-pixel stroke on pixel centres.
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
	}

	/** Outlines w+1 by h+1 pixels, as MIDP does. */
	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f, paint);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/** Angles run counter-clockwise from three o'clock, as in MIDP. */
	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		paint.setStyle(Paint.Style.STROKE);
		// Both angles are negated because Android sweeps clockwise.
		canvas.drawArc(new RectF(x, y, x + w, y + h), -startAngle, -arcAngle, false, paint);
	}

	public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h, boolean processAlpha) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.setPixels(rgb, offset, scanlength, 0, 0, w, h);
		if (!processAlpha) {
			b.setHasAlpha(false);
		}
		canvas.drawBitmap(b, x, y, null);
		b.recycle();
	}
}
