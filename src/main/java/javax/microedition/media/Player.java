/*
 * The playback calls of a player; its states rise from CLOSED 0 through REALIZED 200 to STARTED
 * 400.
 */
package javax.microedition.media;

public interface Player extends Controllable {
	int CLOSED = 0;
	int UNREALIZED = 100;
	int REALIZED = 200;
	int PREFETCHED = 300;
	int STARTED = 400;

	void prefetch() throws MediaException;

	void start() throws MediaException;

	void stop() throws MediaException;

	void close();

	int getState();

	void setLoopCount(int count);
}
