package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import javax.microedition.midlet.MIDlet;

/**
 * A MIDP canvas on an Android view. paint draws into an off-screen bitmap when serviceRepaints
 * runs on the caller's thread; the view shows the last finished frame. Touches and keys arrive
 * on the UI thread as MIDP pointer events and key codes, each one synchronized on the canvas.
 */
public abstract class Canvas extends Displayable {
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM8 = 56;

	private final View view;
	private final Bitmap[] buffers = new Bitmap[2];
	private Bitmap frame;
	private boolean repaintPending;

	protected Canvas() {
		view = new View(MIDlet.DEFAULT_ACTIVITY) {
			@Override
			protected void onDraw(android.graphics.Canvas c) {
				Bitmap f = frame;
				if (f != null) {
					c.drawBitmap(f, 0, 0, null);
				}
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				int x = (int) e.getX();
				int y = (int) e.getY();
				synchronized (Canvas.this) {
					switch (e.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						pointerPressed(x, y);
						break;
					case MotionEvent.ACTION_MOVE:
						pointerDragged(x, y);
						break;
					case MotionEvent.ACTION_UP:
						pointerReleased(x, y);
						break;
					}
				}
				return true;
			}

			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				int k = midpKey(keyCode);
				if (k == 0) {
					return super.onKeyDown(keyCode, event);
				}
				synchronized (Canvas.this) {
					keyPressed(k);
				}
				return true;
			}

			@Override
			public boolean onKeyUp(int keyCode, KeyEvent event) {
				int k = midpKey(keyCode);
				if (k == 0) {
					return super.onKeyUp(keyCode, event);
				}
				synchronized (Canvas.this) {
					keyReleased(k);
				}
				return true;
			}
		};
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
	}

	/** MIDP key code of an Android key: the D-pad -1..-5, menu and back the soft keys -6 and -7. */
	static int midpKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return -5;
		case KeyEvent.KEYCODE_MENU:
			return -6;
		case KeyEvent.KEYCODE_BACK:
			return -7;
		}
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			return '0' + keyCode - KeyEvent.KEYCODE_0;
		}
		return 0;
	}

	@Override
	View getView() {
		return view;
	}

	protected abstract void paint(Graphics g);

	public void setFullScreenMode(final boolean mode) {
		MIDlet.DEFAULT_ACTIVITY.runOnUiThread(new Runnable() {
			public void run() {
				if (mode) {
					MIDlet.DEFAULT_ACTIVITY.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				} else {
					MIDlet.DEFAULT_ACTIVITY.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
			}
		});
	}

	public final void repaint() {
		repaintPending = true;
	}

	/** Paints a pending repaint now, on the calling thread, and shows the new frame. */
	public final void serviceRepaints() {
		if (!repaintPending) {
			return;
		}
		repaintPending = false;
		Bitmap next = buffers[0] == frame ? buffers[1] : buffers[0];
		if (next == null || next.getWidth() != getWidth() || next.getHeight() != getHeight()) {
			next = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			buffers[buffers[0] == frame ? 1 : 0] = next;
		}
		next.eraseColor(0xff000000);
		synchronized (this) {
			paint(new Graphics(next));
		}
		frame = next;
		view.postInvalidate();
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}
}
