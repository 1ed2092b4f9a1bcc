package javax.microedition.media;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

/** Makes players on android.media.MediaPlayer. */
public final class Manager {
	private static int made;

	private Manager() {
	}

	/** The stream is copied to a file in the app's cache, which MediaPlayer then plays. */
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		File f = new File(MIDlet.DEFAULT_ACTIVITY.getCacheDir(), "player" + (made++ % 4) + ".mid");
		FileOutputStream out = new FileOutputStream(f);
		try {
			byte[] buf = new byte[4096];
			for (int n; (n = stream.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} finally {
			out.close();
			stream.close();
		}
		MediaPlayer mp = new MediaPlayer();
		mp.setDataSource(f.getPath());
		return new AndroidPlayer(mp);
	}

	static class AndroidPlayer implements Player, VolumeControl {
		private final MediaPlayer mp;
		private int state = REALIZED;

		AndroidPlayer(MediaPlayer mp) {
			this.mp = mp;
		}

		public void prefetch() throws MediaException {
			if (state == REALIZED) {
				try {
					mp.prepare();
				} catch (Exception e) {
					throw new MediaException(e.toString());
				}
				state = PREFETCHED;
			}
		}

		public void start() throws MediaException {
			prefetch();
			mp.start();
			state = STARTED;
		}

		public void stop() throws MediaException {
			if (state == STARTED) {
				mp.pause();
				state = PREFETCHED;
			}
		}

		public void close() {
			mp.release();
			state = CLOSED;
		}

		public int getState() {
			return state;
		}

		/** -1 loops for ever; any other count plays once. */
		public void setLoopCount(int count) {
			mp.setLooping(count == -1);
		}

		public Control getControl(String controlType) {
			return "VolumeControl".equals(controlType) ? this : null;
		}

		/**
		 * On this Android port the level runs 0..10 (MainCanvas.setDecibel divides its 0..100
		 * volume by ten for the Android builds); higher levels play at full volume.
		 */
		public int setLevel(int level) {
			level = Math.max(0, Math.min(10, level));
			mp.setVolume(level / 10f, level / 10f);
			return level;
		}
	}
}
