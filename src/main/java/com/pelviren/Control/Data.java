/*
 * Loads game data from resource files and keeps values in the MIDP record store. Each resource
 * loader opens a stream through getIs, resets the shared isFlag80 mode and decodes nested byte,
 * short or string arrays, with outer levels recursing into inner readers. Numbers go through
 * getValue80Bin, whose one-byte or two-byte mode carries over from one value to the next, while
 * strings use fixed two-byte characters. The RMS half keeps one open store and its enumeration in
 * static fields, so rmsOpen must run before any rmsLoad or rmsSave call and rmsClose ends the
 * session. The save overloads turn arrays into bytes for rmsSave(int, byte[]), and the load
 * overloads parse the same layouts back.
 */
package com.pelviren.Control;

import com.pelviren.lsr.GameTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class Data {

	/**
	 * Marker byte that switches getValue80Bin between one-byte and two-byte values; it is consumed
	 * and never returned as data.
	 */
	private static final int FLAG80 = 0x80;
	/**
	 * Shared by every RMS method; set by rmsOpen and cleared by rmsClose.
	 */
	private static RecordEnumeration recordenumeration;
	private static RecordStore recordstore;
	/**
	 * Mode of getValue80Bin that persists between calls, so each public numeric loader resets it
	 * to false before decoding a new stream.
	 */
	private static boolean isFlag80 = false; // 是否以80为前导压缩

	/*
	 * 读入字节一维数组
	 */
	private static byte[] get1DbyteBin(InputStream _is) throws IOException {
		byte[] _result;

		// The length has 24 bits: the low 16 come from an encoded value masked to unsigned, the
		// high 8 from one raw byte. Example: bytes 0x80 0x01 0x2C 0x00 give 0x012C = 300 and leave
		// two-byte mode on for the elements.
		int _len = (getValue80Bin(_is) & 0xffff);
		_len |= (_is.read() << 16);

		// An all-ones length marks a null array, e.g. encoded -1 (0xFFFF after the mask) followed
		// by a raw 0xFF.
		if (_len == 0xffffff) {
			_result = null;
		} else {
			_result = new byte[_len];
			for (int i = 0; i < _len; i++) {
				// An element may decode to 16 bits; the byte cast keeps only the low 8.
				_result[i] = (byte) getValue80Bin(_is);
			}
		}

		return _result;
	}

	/*
	 * 读入字节一维数组
	 */
	public static byte[] get1DbyteBin(String _resname) {
		byte[] _result;

		try {
			InputStream _is = getIs(_resname);

			// The reset is needed because an earlier load may have left two-byte mode on.
			isFlag80 = false;
			_result = get1DbyteBin(_is);

			_is.close();
		} catch (IOException e) {
			e.printStackTrace();
			_result = null;
		}

		return _result;
	}

	/*
	 * 读入短整型一维数组
	 */
	private static short[] get1DshortBin(InputStream _is) throws IOException {
		short[] _result;

		int _len = (getValue80Bin(_is) & 0xffff);
		_len |= (_is.read() << 16);

		if (_len == 0xffffff) {
			_result = null;
		} else {
			_result = new short[_len];
			for (int i = 0; i < _len; i++) {
				// Two-byte values are already sign-extended shorts, so this cast loses nothing.
				_result[i] = (short) getValue80Bin(_is);
			}
		}

		return _result;
	}

	/*
	 * 读入短整型一维数组
	 */
	public static short[] get1DshortBin(String _resname) {
		short[] _result;

		try {
			InputStream _is = getIs(_resname);

			isFlag80 = false;
			_result = get1DshortBin(_is);

			_is.close();
		} catch (IOException e) {
			e.printStackTrace();
			_result = null;
		}

		return _result;
	}

	/*
	 * 读入字符串一维数组
	 */
	private static String[] get1DstringBin(InputStream _is) throws IOException {
		String[] _result;

		// String-array counts are unsigned 16-bit values from getCharBin, with no null marker and
		// no flag encoding, so isFlag80 plays no part here.
		int _len = getCharBin(_is);

		_result = new String[_len];
		for (int i = 0; i < _len; i++) {
			_result[i] = getStringBin(_is);
		}

		return _result;
	}

	/*
	 * 读入字符串一维数组
	 */
	public static String[] get1DstringBin(String _resname) {
		String[] _result;

		try {
			InputStream _is = getIs(_resname);

			// Any exception, not only IOException, is printed and turned into a null result.
			_result = get1DstringBin(_is);

			_is.close();
		} catch (Exception e) {
			e.printStackTrace();
			_result = null;
		}

		return _result;
	}

	/*
	 * 读入字节二维数组
	 */
	private static byte[][] get2DbyteBin(InputStream _is) throws IOException {
		byte[][] _result;

		int _len = (getValue80Bin(_is) & 0xffff);
		_len |= (_is.read() << 16);

		if (_len == 0xffffff) {
			_result = null;
		} else {
			// Each row is a full 1-D record with its own 24-bit length, so single rows can be
			// null.
			_result = new byte[_len][];
			for (int i = 0; i < _len; i++) {
				_result[i] = get1DbyteBin(_is);
			}
		}

		return _result;
	}

	/*
	 * 读入字节二维数组
	 */
	public static byte[][] get2DbyteBin(String _resname) {
		byte[][] _result;

		try {
			InputStream _is = getIs(_resname);

			isFlag80 = false;
			_result = get2DbyteBin(_is);

			_is.close();
		} catch (IOException e) {
			e.printStackTrace();
			_result = null;
		}

		return _result;
	}

	/*
	 * 读入短整型二维数组
	 */
	private static short[][] get2DshortBin(InputStream _is) throws IOException {
		short[][] _result;

		int _len = (getValue80Bin(_is) & 0xffff);
		_len |= (_is.read() << 16);

		if (_len == 0xffffff) {
			_result = null;
		} else {
			_result = new short[_len][];
			for (int i = 0; i < _len; i++) {
				_result[i] = get1DshortBin(_is);
			}
		}

		return _result;
	}

	/*
	 * 读入短整型二维数组
	 */
	public static short[][] get2DshortBin(String _resname) {
		short[][] _result;

		try {
			InputStream _is = getIs(_resname);

			isFlag80 = false;
			_result = get2DshortBin(_is);

			_is.close();
		} catch (IOException e) {
			e.printStackTrace();
			_result = null;
		}

		return _result;
	}

	/*
	 * 读入字符串二维数组
	 */
	private static String[][] get2DstringBin(InputStream _is) throws IOException {
		String[][] _result;

		int _len = getCharBin(_is);

		_result = new String[_len][];
		for (int i = 0; i < _len; i++) {
			_result[i] = get1DstringBin(_is);
		}

		return _result;
	}

	/*
	 * 读入字符串二维数组
	 */
	public static String[][] get2DstringBin(String _resname) {
		String[][] _result;

		try {
			InputStream _is = getIs(_resname);

			_result = get2DstringBin(_is);

			_is.close();
		} catch (Exception e) {
			e.printStackTrace();
			_result = null;
		}

		return _result;
	}

	/*
	 * 读入字节三维数组
	 */
	private static byte[][][] get3DbyteBin(InputStream _is) throws IOException {
		byte[][][] _result;

		int _len = (getValue80Bin(_is) & 0xffff);
		_len |= (_is.read() << 16);

		if (_len == 0xffffff) {
			_result = null;
		} else {
			// Each entry is a complete 2-D record, so decoding recurses down to get1DbyteBin.
			_result = new byte[_len][][];
			for (int i = 0; i < _len; i++) {
				_result[i] = get2DbyteBin(_is);
			}
		}

		return _result;
	}

	/*
	 * 读入字节三维数组
	 */
	public static byte[][][] get3DbyteBin(String _resname) {
		byte[][][] _result;

		try {
			InputStream _is = getIs(_resname);

			isFlag80 = false;
			_result = get3DbyteBin(_is);

			_is.close();
		} catch (IOException e) {
			e.printStackTrace();
			_result = null;
		}

		return _result;
	}

	/*
	 * 读入短整型三维数组
	 */
	private static short[][][] get3DshortBin(InputStream _is) throws IOException {
		short[][][] _result;

		int _len = (getValue80Bin(_is) & 0xffff);
		_len |= (_is.read() << 16);

		if (_len == 0xffffff) {
			_result = null;
		} else {
			_result = new short[_len][][];
			for (int i = 0; i < _len; i++) {
				_result[i] = get2DshortBin(_is);
			}
		}

		return _result;
	}

	/*
	 * 读入短整型三维数组
	 */
	public static short[][][] get3DshortBin(String _resname) {
		short[][][] _result;

		try {
			InputStream _is = getIs(_resname);

			isFlag80 = false;
			_result = get3DshortBin(_is);

			_is.close();
		} catch (IOException e) {
			e.printStackTrace();
			_result = null;
		}

		return _result;
	}

	/*
	 * 读入字符串三维数组
	 */
	private static String[][][] get3DstringBin(InputStream _is) throws IOException {
		String[][][] _result;

		int _len = getCharBin(_is);

		_result = new String[_len][][];
		for (int i = 0; i < _len; i++) {
			_result[i] = get2DstringBin(_is);
		}

		return _result;
	}

	/*
	 * 读入字符串三维数组
	 */
	public static String[][][] get3DstringBin(String _resname) {
		String[][][] _result;

		try {
			InputStream _is = getIs(_resname);

			_result = get3DstringBin(_is);

			_is.close();
		} catch (Exception e) {
			e.printStackTrace();
			_result = null;
		}

		return _result;
	}

	/*
	 * 读入2字节的字符
	 */
	private static char getCharBin(InputStream _is) throws IOException {
		// Reads a big-endian unsigned 16-bit value, e.g. bytes 0x01 0x2C give 300.
		return (char) ((_is.read() << 8) | _is.read());
	}

	/*
	 * 获取图片
	 */
	public static Image getImage(String _pathName) {
		Image i = null;
		if (_pathName != null) {
			try {
				// A null path or an IOException both yield null instead of an exception.
				i = Image.createImage(_pathName);
			} catch (IOException e) {
			}
		}
		return i;
	}

	/*
	 * 获取输入流
	 */
	public static InputStream getIs(String _resname) {
		InputStream _is;

		try {
			// Any failure is printed and reported as a null stream.
			_is = GameTools.getResourceAsStream(_resname);
		} catch (Exception e) {
			e.printStackTrace();
			_is = null;
		}

		return _is;
	}

	/*
	 * 读入字符串
	 */
	private static String getStringBin(InputStream _is) throws IOException {
		int _len = getCharBin(_is);

		char[] _result = new char[_len];
		for (int i = 0; i < _len; i++) {
			_result[i] = getCharBin(_is);
			// Each character is XORed with a fixed 16-bit mask; XOR undoes itself, so applying the
			// same mask to the stored value gives back the text.
			_result[i] ^= 0x357b;
		}

		return new String(_result);
	}

	/*
	 * 读取压缩的值
	 */
	private static int getValue80Bin(InputStream _is) throws IOException {
		int _result;
		// In one-byte mode a byte is returned sign-extended (0xFE gives -2). In two-byte mode it
		// pairs with the next byte as a signed big-endian short (0x01 0x2C gives 300). A 0x80 byte
		// in either mode flips the mode, and the recursive call reads the actual value, so 0x80
		// can never be a one-byte value.
		int _v = _is.read();

		if (isFlag80) {
			if (_v == FLAG80) {
				isFlag80 = false;

				_result = getValue80Bin(_is);
			} else {
				_result = (short) ((_v << 8) | _is.read());
			}
		} else {
			if (_v == FLAG80) {
				isFlag80 = true;

				_result = getValue80Bin(_is);
			} else {
				_result = (byte) _v;
			}
		}

		return _result;
	}

	/****************************** RMS ******************************/

	/*
	 * 关闭记录器
	 */
	public static final void rmsClose() {
		try {
			// If destroy or close throws, the fields are still cleared below.
			recordenumeration.destroy();
			recordstore.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		recordenumeration = null;
		recordstore = null;
	}

	/*
	 * 读取记录
	 */
	public static final byte[] rmsLoadByte(int _rcID) {
		byte[] _data = (byte[]) null;

		try {
			// RMS record ids start at 1, so an id no greater than the current count counts as
			// present; any failure is swallowed and gives null.
			if (recordenumeration.hasNextElement() && _rcID <= recordenumeration.numRecords()) {
				_data = recordstore.getRecord(_rcID);
			}
		} catch (Exception exception) {
		}

		return _data;
	}

	/*
	 * 读取二维字节数组
	 */
	public static final byte[][] rmsLoadByte2(int _rcID) throws IOException {
		byte[] _load = rmsLoadByte(_rcID);

		if (_load != null) {
			ByteArrayInputStream _bais = new ByteArrayInputStream(_load);
			// The row count is one unsigned byte, so there are at most 255 rows; a row length of
			// 0xFF leaves that row null, matching the marker written by rmsSave(int, byte[][]).
			byte[][] _result = new byte[_bais.read()][];

			for (int i = 0; i < _result.length; i++) {
				int _len = _bais.read() & 0xff;
				if (_len != 0xff) {
					_result[i] = new byte[_len];
					for (int j = 0; j < _len; j++) {
						_result[i][j] = (byte) _bais.read();
					}
				}
			}

			_bais.close();

			return _result;
		}

		return null;
	}

	/*
	 * 读取三维字节数组
	 */
	public static final byte[][][] rmsLoadByte3(int _rcID) throws IOException {
		byte[] _load = rmsLoadByte(_rcID);

		if (_load != null) {
			ByteArrayInputStream _bais = new ByteArrayInputStream(_load);
			byte[][][] _result = new byte[_bais.read()][][];

			for (int i = 0; i < _result.length; i++) {
				int _len = _bais.read() & 0xff;
				if (_len != 0xff) {
					_result[i] = new byte[_len][];
					// The same layout one level deeper: each sub-row has its own length byte or
					// 0xFF null marker.
					for (int j = 0; j < _result[i].length; j++) {
						_len = (_bais.read() & 0xff);
						if (_len != 0xff) {
							_result[i][j] = new byte[_len];
							for (int k = 0; k < _len; k++) {
								_result[i][j][k] = (byte) _bais.read();
							}
						}
					}
				}
			}

			_bais.close();

			return _result;
		}

		return null;
	}

	/*
	 * 读取整型数组
	 */
	public static final int[] rmsLoadInt(int _rcID) throws IOException {
		byte[] _load = rmsLoadByte(_rcID);

		if (_load != null) {
			DataInputStream _dis = new DataInputStream(new ByteArrayInputStream(_load));

			// Matches rmsSave(int, int[]): a big-endian int count, then that many ints.
			int[] _result = new int[_dis.readInt()];
			for (int i = 0; i < _result.length; i++) {
				_result[i] = _dis.readInt();
			}

			_dis.close();

			return _result;
		} else {
			return null;
		}
	}

	/*
	 * 读取短整型
	 */
	public static final short[] rmsLoadShort(int _rcID) throws IOException {
		byte[] _load = rmsLoadByte(_rcID);

		if (_load != null) {
			DataInputStream _dis = new DataInputStream(new ByteArrayInputStream(_load));

			// rmsSave(int, short[]) stores the count as an int, followed by two-byte shorts.
			short[] _result = new short[(short) _dis.readInt()];
			for (int i = 0; i < _result.length; i++) {
				_result[i] = _dis.readShort();
			}

			_dis.close();

			return _result;
		} else {
			return null;
		}
	}

	/*
	 * 打开记录器
	 */
	public static final void rmsOpen(String _name) {
		try {
			// Passing true creates the store if it does not yet exist.
			recordstore = RecordStore.openRecordStore(_name, true);
			// With keepUpdated true, this enumeration's count follows records added after opening.
			recordenumeration = recordstore.enumerateRecords(null, null, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 保存字节
	 */
	public static final boolean rmsSave(int _rcID, byte[] _data) {
		boolean _isNoExist;

		try {
			_isNoExist = false;

			// An empty enumeration or an id past the record count means the slot is missing, so
			// the data is appended; the store assigns the new id, which need not equal _rcID.
			if (recordenumeration.hasNextElement()) {
				if (_rcID > recordenumeration.numRecords()) {
					_isNoExist = true;
				} else {
					recordstore.setRecord(_rcID, _data, 0, _data.length);
				}
			} else {
				_isNoExist = true;
			}

			if (_isNoExist) {
				recordstore.addRecord(_data, 0, _data.length);
			}
		} catch (Exception exception) {
			_isNoExist = true;
		}

		// Returns true when the data was appended or the save threw, and false when an existing
		// record was overwritten.
		return _isNoExist;
	}

	/*
	 * 保存短整型
	 */
	public static final boolean rmsSave(int _rcID, short[] _data) throws IOException {
		ByteArrayOutputStream _baos = new ByteArrayOutputStream();
		DataOutputStream _dos = new DataOutputStream(_baos);

		// Writes a four-byte count, then two bytes per short, the layout rmsLoadShort reads.
		_dos.writeInt(_data.length);
		for (int i = 0; i < _data.length; i++) {
			_dos.writeShort(_data[i]);
		}

		byte[] _save = _baos.toByteArray();
		_dos.close();
		_baos.close();

		return rmsSave(_rcID, _save);
	}

	/*
	 * 保存二维字节数组
	 */
	public static final boolean rmsSave(int _rcID, byte[][] _data) throws IOException {
		ByteArrayOutputStream _baos = new ByteArrayOutputStream();

		// Only the low 8 bits of the row count and of each row length are written, and 0xFF is the
		// null marker. So to read back through rmsLoadByte2, a row must hold at most 254 bytes and
		// the array at most 255 rows.
		_baos.write(_data.length);
		for (int i = 0; i < _data.length; i++) {
			if (_data[i] == null) {
				_baos.write(0xff);
			} else {
				_baos.write(_data[i].length);
				for (int j = 0; j < _data[i].length; j++) {
					_baos.write(_data[i][j]);
				}
			}
		}

		byte[] _save = _baos.toByteArray();
		_baos.close();

		return rmsSave(_rcID, _save);
	}

	/*
	 * 保存三维字节数组
	 */
	public static final boolean rmsSave(int _rcID, byte[][][] _data) throws IOException {
		ByteArrayOutputStream _baos = new ByteArrayOutputStream();

		// The 2-D save layout nested once more, read back by rmsLoadByte3 with the same one-byte
		// counts and 0xFF null markers.
		_baos.write(_data.length);
		for (int i = 0; i < _data.length; i++) {
			if (_data[i] == null) {
				_baos.write(0xff);
			} else {
				_baos.write(_data[i].length);
				for (int j = 0; j < _data[i].length; j++) {
					if (_data[i][j] == null) {
						_baos.write(0xff);
					} else {
						_baos.write(_data[i][j].length);
						for (int k = 0; k < _data[i][j].length; k++) {
							_baos.write(_data[i][j][k]);
						}
					}
				}
			}
		}

		byte[] _save = _baos.toByteArray();
		_baos.close();

		return rmsSave(_rcID, _save);
	}

	/*
	 * 保存整型数组
	 */
	public static final boolean rmsSave(int _rcID, int[] _data) throws IOException {
		ByteArrayOutputStream _baos = new ByteArrayOutputStream();
		DataOutputStream _dos = new DataOutputStream(_baos);

		// Writes a big-endian int count, then four bytes per int, as rmsLoadInt expects.
		_dos.writeInt(_data.length);
		for (int i = 0; i < _data.length; i++) {
			_dos.writeInt(_data[i]);
		}

		byte[] _save = _baos.toByteArray();
		_dos.close();
		_baos.close();

		return rmsSave(_rcID, _save);
	}

}
