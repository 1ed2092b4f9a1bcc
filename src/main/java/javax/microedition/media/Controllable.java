/*
 * Gives a named control of a player, such as its volume.
 */
package javax.microedition.media;

public interface Controllable {
	Control getControl(String controlType);
}
