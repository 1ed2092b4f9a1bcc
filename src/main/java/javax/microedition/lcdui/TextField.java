/*
 * Holds the text until init builds the EditText, then reads and writes through that EditText.
 */
package javax.microedition.lcdui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import javax.microedition.midlet.MIDlet;

/** A text entry item on an Android EditText. */
public class TextField extends Item {
	private String text;
	private EditText edit;

	public TextField(String label, String text) {
		super(label);
		this.text = text;
	}

	public void init(MIDlet midlet, ViewGroup vg) {
		edit = new EditText(midlet);
		edit.setHint(label);
		edit.setText(text);
	}

	public View getView() {
		return edit;
	}

	public void dispose() {
		edit = null;
	}

	public String getString() {
		// After dispose the EditText is gone, so this returns the last constructor or setString
		// text, not what was typed.
		return edit == null ? text : edit.getText().toString();
	}

	public void setString(String s) {
		text = s;
		if (edit != null) {
			edit.setText(s);
		}
	}
}
