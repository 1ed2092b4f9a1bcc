package javax.microedition.lcdui;

import android.view.View;
import android.view.ViewGroup;

import javax.microedition.midlet.MIDlet;

/** A part of a form: it builds its Android view in init and shows it through getView. */
public abstract class Item {
	String label;

	public Item(String label) {
		this.label = label;
	}

	public abstract void init(MIDlet midlet, ViewGroup vg);

	public abstract View getView();

	public abstract void dispose();
}
