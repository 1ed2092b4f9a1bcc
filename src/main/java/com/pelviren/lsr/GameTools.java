package com.pelviren.lsr;

import android.util.DisplayMetrics;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The device's size, the packaged resources and the image packs. A pack such as "/menu.c" holds
 * an int count, then for each image an int byte length and the PNG bytes.
 */
public class GameTools {
	public static int dv_w;
	public static int dv_h;

	public static void setScreen_w_h(MIDlet m) {
		DisplayMetrics dm = m.getResources().getDisplayMetrics();
		dv_w = dm.widthPixels;
		dv_h = dm.heightPixels;
	}

	/** Opens the asset at path ("/txt/a.txt" is asset "txt/a.txt"), or returns null. */
	public static InputStream getResourceAsStream(String path) {
		try {
			return MIDlet.DEFAULT_ACTIVITY.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
		} catch (IOException e) {
			return null;
		}
	}

	/** Fills dst[0..count-1] with the images start..start+count-1 of the pack. */
	public void createImage(Image[] dst, String packFile, int start, int count) {
		DataInputStream in = new DataInputStream(getResourceAsStream(packFile));
		try {
			int n = in.readInt();
			for (int i = 0; i < n && i < start + count; i++) {
				byte[] png = new byte[in.readInt()];
				in.readFully(png);
				if (i >= start) {
					dst[i - start] = Image.createImage(new java.io.ByteArrayInputStream(png));
				}
			}
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(packFile, e);
		}
	}

	/** Image index of the pack; count is 1. */
	public Image createImage(String packFile, int index, int count) {
		Image[] one = new Image[count];
		createImage(one, packFile, index, count);
		return one[0];
	}
}
