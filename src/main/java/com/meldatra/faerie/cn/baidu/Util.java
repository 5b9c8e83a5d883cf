/*
 * Binary helpers for a little-endian stream format: ints and longs are split into 4 or 8 bytes,
 * lowest byte first, and strings are stored as a 4-byte length followed by their bytes. The Read
 * methods pair with the Write methods and must be called in the order the values were written,
 * because nothing in the stream marks a type.
 */
package com.meldatra.faerie.cn.baidu;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class Util {
	/**
	 * Bytes past the first four are ignored; {0x04,0x03,0x02,0x01} gives 0x01020304, and & 255
	 * stops a byte such as 0xFF from sign-extending.
	 */
	public static int ByteToInt(byte[] array) {
		if (array == null || array.length < 4) {
			return 0;
		} else {
			return (array[3] & 255) << 24 | (array[2] & 255) << 16
					| (array[1] & 255) << 8 | (array[0] & 255) << 0;
		}
	}

	/**
	 * IntToByte(0x01020304) yields {0x04,0x03,0x02,0x01}; each cast keeps only the low eight bits
	 * of its shift.
	 */
	public static byte[] IntToByte(int value) {
		byte[] array = { (byte) (value >> 0), (byte) (value >> 8),
				(byte) (value >> 16), (byte) (value >> 24) };
		return array;
	}

	public static long ByteToLong(byte[] array) {
		if (array == null || array.length < 8) {
			return 0L;
		} else {
			// Each byte is widened to long before shifting, because an int shift of 32 or more
			// would wrap the shift distance.
			return (long) (array[7] & 255) << 56
					| (long) (array[6] & 255) << 48
					| (long) (array[5] & 255) << 40
					| (long) (array[4] & 255) << 32
					| (long) (array[3] & 255) << 24
					| (long) (array[2] & 255) << 16
					| (long) (array[1] & 255) << 8
					| (long) (array[0] & 255) << 0;
		}
	}

	public static byte[] LongToByte(Long value) {
		byte[] array = { (byte) (value >> 0), (byte) (value >> 8),
				(byte) (value >> 16), (byte) (value >> 24),
				(byte) (value >> 32), (byte) (value >> 40),
				(byte) (value >> 48), (byte) (value >> 56), };
		return array;
	}

	public static String ByteToString(byte[] v)
			throws UnsupportedEncodingException {
		if (null != v) {
			return new String(v, "UTF-8");
		}
		return null;
	}

	public static byte[] StringToBytes(String v) {
		if (null != v) {
			return v.getBytes();
		}
		return null;
	}

	/**
	 * Returns null for a null stream, a length of zero or below, fewer bytes available than the
	 * length, or a short read, so an empty string written by WriteString reads back as null.
	 */
	public static String ReadString(InputStream input) throws IOException {
		String value = null;
		if (input != null) {
			int length = ReadInt(input);
			if (length > 0 && input.available() >= length) {
				byte[] bytes = new byte[length];
				int readlength = input.read(bytes);
				if (readlength == length)
					value = ByteToString(bytes);
			}
		}
		return value;
	}

	public static Boolean WriteString(OutputStream out, String value)
			throws IOException {
		if (out == null)
			return null;
		if (value == null)
			value = "";
		byte[] dataValue = StringToBytes(value);
		WriteInt(out, dataValue.length);
		out.write(dataValue);
		return true;
	}

	/**
	 * With fewer than four bytes available it returns 0 and consumes nothing, which a caller
	 * cannot tell apart from a stored 0.
	 */
	public static int ReadInt(InputStream input) throws IOException {
		int intValue = 0;
		if (input != null) {
			if (input.available() >= 4) {
				byte[] dataarray = new byte[4];
				input.read(dataarray);
				intValue = ByteToInt(dataarray);
			}
		}
		return intValue;
	}

	public static Boolean WriteInt(OutputStream out, int value)
			throws IOException {
		if (out == null) {
			return false;
		}
		byte[] dataarray = IntToByte(value);
		if (dataarray != null) {
			out.write(dataarray);
			return true;
		} else {
			return false;
		}
	}

	public static Long ReadLong(InputStream input) throws IOException {
		if (input == null)
			return 0L;
		if (input.available() < 8)
			return 0L;
		byte[] dataarray = new byte[8];
		input.read(dataarray);
		return ByteToLong(dataarray);
	}

	public static Boolean WriteLong(OutputStream out, long value)
			throws IOException {
		if (out == null)
			return false;
		byte[] dataarray = LongToByte(value);
		if (dataarray != null) {
			out.write(dataarray);
			return true;
		} else {
			return false;
		}
	}
}
