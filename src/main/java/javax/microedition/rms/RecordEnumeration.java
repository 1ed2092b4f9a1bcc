/*
 * Reports how many records an enumeration covers and whether any remain.
 */
package javax.microedition.rms;

public interface RecordEnumeration {
	boolean hasNextElement();

	int numRecords();

	void destroy();
}
