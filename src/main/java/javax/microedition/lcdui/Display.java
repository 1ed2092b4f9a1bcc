/*
 * Shows a displayable by making its Android view the activity's content.
 */
package javax.microedition.lcdui;

import android.view.View;

import javax.microedition.midlet.MIDlet;

public class Display {
	private final MIDlet midlet;

	private Display(MIDlet midlet) {
		this.midlet = midlet;
	}

	public static Display getDisplay(MIDlet m) {
		// A new wrapper on each call; it holds only the MIDlet.
		return new Display(m);
	}

	/** Makes d's view the activity's content, on the UI thread whichever thread calls. */
	public void setCurrent(final Displayable d) {
		midlet.runOnUiThread(new Runnable() {
			public void run() {
				View v = d.getView();
				if (v != null) {
					// An Android view can have only one parent, so it leaves its old one first;
					// requesting focus lets key events reach it.
					if (v.getParent() != null) {
						((android.view.ViewGroup) v.getParent()).removeView(v);
					}
					midlet.setContentView(v);
					v.requestFocus();
				}
				d.showNotify();
			}
		});
	}
}
