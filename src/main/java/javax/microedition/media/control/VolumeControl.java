/*
 * Sets a player's loudness and returns the level actually applied.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VolumeControl extends Control {
	int setLevel(int level);
}
