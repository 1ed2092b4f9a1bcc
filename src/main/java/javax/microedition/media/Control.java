/*
 * Marks an object that a player hands out through getControl.
 */
package javax.microedition.media;

public interface Control {
}
