package javax.microedition.midlet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * A MIDlet on Android is the Activity itself: resume starts (or resumes) the MIDlet, pause
 * pauses it and destroy destroys it.
 */
public abstract class MIDlet extends Activity {

	/** The activity of the running MIDlet, used wherever the code needs an Android Context. */
	public static MIDlet DEFAULT_ACTIVITY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DEFAULT_ACTIVITY = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		DEFAULT_ACTIVITY = this;
		startApp();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseApp();
	}

	@Override
	protected void onDestroy() {
		destroyApp(true);
		super.onDestroy();
	}

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	public final void notifyDestroyed() {
		finish();
	}

	/** Opens the URL in the application that handles it. Returns false: the MIDlet need not exit. */
	public final boolean platformRequest(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return false;
	}

	public View inflate(int layoutResId) {
		return getLayoutInflater().inflate(layoutResId, null);
	}
}
