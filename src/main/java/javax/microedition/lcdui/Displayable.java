package javax.microedition.lcdui;

import android.util.DisplayMetrics;
import android.view.View;

import javax.microedition.midlet.MIDlet;

/** Something that Display.setCurrent can show; its Android view becomes the activity's content. */
public abstract class Displayable {

	/** The display's size, known already while a subclass is being constructed. */
	public int getWidth() {
		return metrics().widthPixels;
	}

	public int getHeight() {
		return metrics().heightPixels;
	}

	static DisplayMetrics metrics() {
		return MIDlet.DEFAULT_ACTIVITY.getResources().getDisplayMetrics();
	}

	/** The Android view that shows this displayable. */
	View getView() {
		return null;
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}
}
