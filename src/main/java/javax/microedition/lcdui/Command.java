package javax.microedition.lcdui;

/** A command that a CommandListener is told of. */
public class Command {
}
