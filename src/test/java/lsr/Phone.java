package lsr;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelviren.Control.MainCanvas;
import com.pelviren.lsr.GameTools;
import com.pelviren.lsr.MainMIDlet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The phone that runs MainMIDlet under Robolectric: it starts the activity, presses keys, taps
 * the screen (in the 800x480 screen's pixels), types, clicks labels, lets time pass with the UI
 * thread's messages run, and saves the screen as a PNG. The program's own classes do the rest.
 */
public class Phone {
	ActivityController<MainMIDlet> controller;
	MainMIDlet midlet;

	public Phone() {
		// Every MIDI file the game plays is known to the media player as one second long.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		freshProcess();
		start();
	}

	/** The game's static state as a new process has it; tests share one JVM. */
	static void freshProcess() {
		MainCanvas.gameCount = 0;
		MainCanvas.mainNiu = null;
		MainCanvas.image123 = null;
		MainCanvas.kuai = null;
		MainCanvas.mapx = MainCanvas.mapy = 0;
		MainCanvas.Score = MainCanvas.curSc = MainCanvas.curTime = 0;
		MainCanvas.t = new java.util.Vector();
		MainCanvas.bl_show = null;
		MainCanvas.k_data = MainCanvas.kkuai_data = null;
		MainCanvas.LogicMap = null;
		MainCanvas.is_intro = 1;
	}

	public void start() {
		controller = Robolectric.buildActivity(MainMIDlet.class).setup();
		midlet = controller.get();
		idle();
	}

	/** Ends the activity, as leaving the app for good does. */
	public void stop() {
		controller.pause().stop().destroy();
		waitMs(200);
	}

	/** The activity is ended and a new one started: a restart of the app. */
	public void restart() {
		stop();
		start();
	}

	public void pause() {
		controller.pause();
		idle();
	}

	public void resume() {
		controller.resume();
		idle();
	}

	public MainCanvas canvas() {
		try {
			Field f = MainMIDlet.class.getDeclaredField("canvas");
			f.setAccessible(true);
			return (MainCanvas) f.get(midlet);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
		} while (System.currentTimeMillis() < end);
		idle();
	}

	/** Waits up to ms for the condition, and fails when it does not come. */
	public void until(String what, BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				shot("timeout");
				throw new AssertionError("timed out waiting for " + what + " in gamestate " + canvas().gamestate);
			}
			waitMs(20);
		}
	}

	/** A key press and release of a MIDP key: -1..-4 the pad, -5 fire, -6 and -7 the soft keys, 48..57 the digits. */
	public void key(int midpKey) {
		press(midpKey);
		// Held for a tenth of a second, as a person presses it.
		waitMs(100);
		release(midpKey);
	}

	public void press(int midpKey) {
		midlet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, android(midpKey)));
		idle();
	}

	public void release(int midpKey) {
		midlet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, android(midpKey)));
		idle();
	}

	static int android(int midpKey) {
		int code;
		switch (midpKey) {
		case -1: code = KeyEvent.KEYCODE_DPAD_UP; break;
		case -2: code = KeyEvent.KEYCODE_DPAD_DOWN; break;
		case -3: code = KeyEvent.KEYCODE_DPAD_LEFT; break;
		case -4: code = KeyEvent.KEYCODE_DPAD_RIGHT; break;
		case -5: code = KeyEvent.KEYCODE_DPAD_CENTER; break;
		case -6: code = KeyEvent.KEYCODE_MENU; break;
		case -7: code = KeyEvent.KEYCODE_BACK; break;
		default: code = KeyEvent.KEYCODE_0 + midpKey - '0';
		}
		return code;
	}

	/** A touch at x, y of the 800x480 screen. */
	public void tap(int x, int y) {
		long t = SystemClock.uptimeMillis();
		midlet.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		idle();
		midlet.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** A touch at x, y of the game's own 480-wide screen. */
	public void tapGame(int x, int y) {
		MainCanvas c = canvas();
		float s = 800f / c.ScreenW;
		tap(Math.round(x * s + s / 2), Math.round(y * s + s / 2));
	}

	/** Types text into the focused field, one character at a time. */
	public void type(String text) {
		View v = midlet.getCurrentFocus();
		if (!(v instanceof EditText)) {
			v = find(midlet.getWindow().getDecorView(), EditText.class);
		}
		EditText field = (EditText) v;
		for (char c : text.toCharArray()) {
			// As a keyboard types: at the cursor, which moves past the new character.
			field.getText().replace(field.getSelectionStart(), field.getSelectionEnd(), String.valueOf(c));
			idle();
		}
	}

	static View find(View v, Class<?> type) {
		if (type.isInstance(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), type);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	static Button button(View v, String label) {
		if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
			return (Button) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = button(((ViewGroup) v).getChildAt(i), label);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** The open dialog, if any. */
	public AlertDialog dialog() {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Clicks the dialog button, dialog list item or screen button with this label. */
	public void click(String label) {
		AlertDialog d = dialog();
		if (d != null) {
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL }) {
				Button b = d.getButton(which);
				if (b != null && label.equals(b.getText().toString())) {
					b.performClick();
					idle();
					return;
				}
			}
			ListView list = d.getListView();
			if (list != null) {
				for (int i = 0; i < list.getAdapter().getCount(); i++) {
					if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
						list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
						idle();
						return;
					}
				}
			}
		}
		Button b = button(midlet.getWindow().getDecorView(), label);
		if (b == null) {
			throw new AssertionError("no button " + label);
		}
		b.performClick();
		idle();
	}

	/** The screen as a person sees it: the activity, and an open dialog over its middle. */
	public Bitmap screenshot() {
		View root = midlet.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 800, 480);
		Bitmap b = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		root.draw(c);
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			View dv = d.getWindow().getDecorView();
			dv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(460, View.MeasureSpec.AT_MOST));
			dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
			c.save();
			c.translate((800 - dv.getMeasuredWidth()) / 2, (480 - dv.getMeasuredHeight()) / 2);
			c.drawARGB(0, 0, 0, 0);
			dv.draw(c);
			c.restore();
		}
		return b;
	}

	/**
	 * Whether the screen shows, in the game's rectangle x, y, w, h, what draw paints there when
	 * scaled like the game's frame. The edge pixels are left out, as rounding may move them.
	 */
	public boolean shows(int x, int y, int w, int h, Consumer<Graphics> draw) {
		MainCanvas c = canvas();
		float sx = GameTools.dv_w / (float) c.ScreenW, sy = GameTools.dv_h / (float) c.ScreenH;
		Bitmap want = Bitmap.createBitmap(GameTools.dv_w, GameTools.dv_h, Bitmap.Config.ARGB_8888);
		Graphics g = new Image(want).getGraphics();
		g.getCanvas().scale(sx, sy);
		draw.accept(g);
		int px = (int) (x * sx) + 1, py = (int) (y * sy) + 1, pw = (int) (w * sx) - 2, ph = (int) (h * sy) - 2;
		return Bitmap.createBitmap(want, px, py, pw, ph).sameAs(Bitmap.createBitmap(screenshot(), px, py, pw, ph));
	}

	public void shot(String name) {
		File f = new File("target/play/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		System.out.println("saved " + f);
	}

	/** The text of every TextView on the screen, for checks. */
	public String texts() {
		StringBuilder sb = new StringBuilder();
		texts(midlet.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
