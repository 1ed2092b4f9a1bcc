package javax.microedition.lcdui;

/** A screen of items. The name entry of this port is built as an Android layout instead. */
public class Form extends Displayable {
}
