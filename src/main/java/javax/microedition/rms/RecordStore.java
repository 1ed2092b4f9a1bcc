/*
 * Keeps a named store's records in memory and mirrors them to one file in an rms folder under the
 * app's files directory. The file holds an int count, then each record as an int length followed
 * by its bytes, so records "ab" and "c" take 4+4+2+4+1 = 15 bytes. Each change rewrites the whole
 * file.
 */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.microedition.midlet.MIDlet;

/**
 * A record store kept as one file in the app's private storage, so its records outlive the
 * activity. Record ids start at 1. Every change is written through at once.
 */
public class RecordStore {
	private final File file;
	private final ArrayList<byte[]> records = new ArrayList<byte[]>();

	private RecordStore(File file) {
		this.file = file;
	}

	/**
	 * Each call builds a new instance that reads the file into its own list; a missing file with
	 * createIfNecessary is written at once as an empty store.
	 */
	public static RecordStore openRecordStore(String name, boolean createIfNecessary) throws RecordStoreException {
		File dir = new File(MIDlet.DEFAULT_ACTIVITY.getFilesDir(), "rms");
		RecordStore rs = new RecordStore(new File(dir, name));
		if (rs.file.exists()) {
			try {
				DataInputStream in = new DataInputStream(new FileInputStream(rs.file));
				try {
					for (int n = in.readInt(); n > 0; n--) {
						byte[] r = new byte[in.readInt()];
						in.readFully(r);
						rs.records.add(r);
					}
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new RecordStoreException(e.toString());
			}
		} else if (!createIfNecessary) {
			throw new RecordStoreException("no record store " + name);
		} else {
			dir.mkdirs();
			rs.save();
		}
		return rs;
	}

	public void closeRecordStore() {
	}

	public int getNumRecords() {
		return records.size();
	}

	private byte[] record(int recordId) throws RecordStoreException {
		// Ids run 1..size and map to list index id-1; any other id throws.
		if (recordId < 1 || recordId > records.size()) {
			throw new RecordStoreException("no record " + recordId);
		}
		return records.get(recordId - 1);
	}

	public byte[] getRecord(int recordId) throws RecordStoreException {
		// Returns a copy, so a caller's edits don't reach the stored bytes.
		return record(recordId).clone();
	}

	public int getRecordSize(int recordId) throws RecordStoreException {
		return record(recordId).length;
	}

	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		records.add(copy(data, offset, numBytes));
		save();
		// The new record is last, so the size is its id: adding to a store of 2 returns 3.
		return records.size();
	}

	public void setRecord(int recordId, byte[] data, int offset, int numBytes) throws RecordStoreException {
		// Checked first, so an unknown id throws before the list or the file changes.
		record(recordId);
		records.set(recordId - 1, copy(data, offset, numBytes));
		save();
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] r = new byte[numBytes];
		System.arraycopy(data, offset, r, 0, numBytes);
		return r;
	}

	/** The records as they are now, or as they change while the enumeration lives if keepUpdated. */
	public RecordEnumeration enumerateRecords(RecordFilter filter, RecordComparator comparator, final boolean keepUpdated) {
		// Without keepUpdated, the count is fixed when the enumeration is made.
		final int count = records.size();
		return new RecordEnumeration() {
			public boolean hasNextElement() {
				return numRecords() > 0;
			}

			public int numRecords() {
				return keepUpdated ? records.size() : count;
			}

			public void destroy() {
			}
		};
	}

	private void save() throws RecordStoreException {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeInt(records.size());
				for (byte[] r : records) {
					out.writeInt(r.length);
					out.write(r);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}
}
