package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

public class Image {
	final Bitmap bitmap;

	public Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Reads a PNG from the app's assets: "/a/b.png" is asset "a/b.png". */
	public static Image createImage(String name) throws IOException {
		InputStream in = MIDlet.DEFAULT_ACTIVITY.getAssets().open(name.startsWith("/") ? name.substring(1) : name);
		try {
			return createImage(in);
		} finally {
			in.close();
		}
	}

	/** Decodes one image from a stream of PNG data. */
	public static Image createImage(InputStream in) throws IOException {
		Bitmap b = BitmapFactory.decodeStream(in);
		if (b == null) {
			throw new IOException("not an image");
		}
		return new Image(b);
	}

	/** A mutable image of w by h, white as in MIDP, to draw on through getGraphics. */
	public static Image createImage(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xffffffff);
		return new Image(b);
	}

	public Graphics getGraphics() {
		return new Graphics(bitmap);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
