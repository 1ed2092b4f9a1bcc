package javax.microedition.lcdui;

/** A message screen; this port shows its messages as Android dialogs and toasts. */
public class Alert extends Displayable {
}
