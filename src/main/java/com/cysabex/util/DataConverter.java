/*
 * Static helpers that pack and unpack ints, shorts, chars, longs, byte runs and strings in byte
 * arrays. Reads and writes at an offset are big-endian (most significant byte first), while the
 * ToInt32 and ToInt16 overloads without an offset read exact-length arrays little-endian. Write
 * methods return the position just past what they wrote, so calls can be chained through one
 * buffer; they return 0 when the buffer is too short or the copy throws. Read methods give -1, 0
 * or null instead of throwing.
 */
package com.cysabex.util;

import java.io.UnsupportedEncodingException;

public class DataConverter {

	/**
	 * Throws if start+len runs past the source; len 0 gives an empty array.
	 */
	public static byte[] getSubBytes(byte[] bytes, int start, int len) {
		byte[] _bytes = new byte[len];
		System.arraycopy(bytes, start, _bytes, 0, len);
		return _bytes;
	}

	public static short ToIntByteShort(byte[] bytes) {

		int iTemp = 0;
		if (bytes.length == 2) {
			try {
				iTemp = unsignedByteToInt(bytes[0]);
			} catch (Exception e) {
				iTemp = 0;
			}
			return (short) iTemp;
		}
		return (short) 0;
	}

	/**
	 * Big-endian: {0x00,0x00,0x01,0x02} at offset 0 gives 258; throws if fewer than four bytes
	 * remain.
	 */
	public static final int ToInt32(byte[] b, int offset) {
		int i = (b[offset++] & 0xFF) << 24;
		i |= (b[offset++] & 0xFF) << 16;
		i |= (b[offset++] & 0xFF) << 8;
		i |= b[offset++] & 0xFF;
		return i;
	}

	/**
	 * Maps a signed byte to 0..255, so -1 becomes 255.
	 */
	private static int unsignedByteToInt(byte b) {
		int i = (int) b;
		if (i < 0)
			i += 256;
		return i;
	}

	/**
	 * Little-endian and only for arrays of exactly four bytes, any other length giving 0:
	 * {0x02,0x01,0x00,0x00} gives 258.
	 */
	public static int ToInt32(byte[] bytes) {

		int iTemp = 0;
		if (bytes.length == 4) {
			try {
				iTemp = unsignedByteToInt(bytes[0]);
				iTemp |= unsignedByteToInt(bytes[1]) << 8;
				iTemp |= unsignedByteToInt(bytes[2]) << 16;
				iTemp |= unsignedByteToInt(bytes[3]) << 24;
			} catch (Exception e) {
				iTemp = 0;
			}
			return iTemp;
		}
		return 0;
	}

	/**
	 * Big-endian unsigned 16-bit value; ReadUShort widens it to 0..65535.
	 */
	public static final char ToChar(byte[] buf, int offset) {
		return (char) (((buf[offset++] & 0xFF) << 8) | (buf[offset++] & 0xFF));
	}

	public static byte[] convertCharToBytes(char value) {
		return new byte[] { (byte) ((value & 0xff00) >>> 8),
				(byte) (value & 0xff) };
	}

	/**
	 * Folds bytes big-endian into the low end of the result, with len capped at 8. Example:
	 * {0x01,0x00} with len 2 gives 256.
	 */
	public static long ToLong(byte[] b, int offset, int len) {
		long lRes = 0;
		int iLen = offset + len;
		if (len > 8) {
			iLen = offset + 8;
		}
		for (int i = offset; i < iLen; i++) {
			long l = (long) b[i] & 0xff;
			lRes = lRes << 8 | l;
		}
		long lTemp = 0xFFFFFFFFFFFFFFFFL;
		lRes = lRes & lTemp;
		return lRes;
	}

	/**
	 * Result is bytes1 followed by bytes2; a null argument throws.
	 */
	public static byte[] getMergeBytes(byte[] bytes1, byte[] bytes2) {
		int len1 = bytes1.length;
		int len2 = bytes2.length;
		byte[] _bytes = new byte[len1 + len2];
		for (int i = 0; i < len1; i++) {
			_bytes[i] = bytes1[i];
		}
		for (int i = 0; i < len2; i++) {
			_bytes[len1 + i] = bytes2[i];

		}
		return _bytes;
	}

	/**
	 * Reads two-byte units with the low byte first, so {0x41,0x00} gives "A". An odd length throws
	 * on the last pair, and the catch returns the empty string rather than the partial text.
	 */
	public static String UnicodeToUTF8(byte[] sData) {
		String strTemp = "";
		StringBuffer sb = null;
		try {
			sb = new StringBuffer("");
			for (int i = 0; i < sData.length;) {
				char ch = (char) (sData[i++] & 0x00ff);
				ch = (char) (ch | ((sData[i++] << 8) & 0xff00));
				sb.append(ch);
			}
			strTemp = sb.toString();
		} catch (Exception ex) {

		}
		return strTemp;
	}

	/**
	 * Big-endian from offset; the guard only checks that the array holds two bytes in total, and a
	 * read past the end is caught and gives 0.
	 */
	public static short ToInt16(byte[] bytes, int offset) {
		int iTemp = 0;
		if (bytes.length >= 2) {

			try {
				iTemp = (bytes[offset++] & 0xFF) << 8;
				iTemp |= bytes[offset++] & 0xFF;
			} catch (Exception e) {
				iTemp = 0;
			}
			return (short) iTemp;
		}
		return (short) 0;
	}

	/**
	 * Little-endian, for exactly two bytes: {0x02,0x01} gives 258.
	 */
	public static short ToInt16(byte[] bytes) {
		int iTemp = 0;
		if (bytes.length == 2) {

			try {
				iTemp = unsignedByteToInt(bytes[0]);
				iTemp |= unsignedByteToInt(bytes[1]) << 8;
			} catch (Exception e) {
				iTemp = 0;
			}
			return (short) iTemp;
		}
		return (short) 0;
	}

	public static byte[] GetIntToBytes(int iValue) {
		byte[] bytes = new byte[4];
		bytes[0] = (byte) ((iValue >> 24) & 0xFF);
		bytes[1] = (byte) ((iValue >> 16) & 0xFF);
		bytes[2] = (byte) ((iValue >> 8) & 0xFF);
		bytes[3] = (byte) (iValue & 0xFF);
		return bytes;
	}

	/**
	 * Big-endian: byte 0 holds bits 63..56 and byte 7 holds bits 7..0.
	 */
	public static byte[] GetLongToBytes(long iValue) {
		byte[] bytes = new byte[8];
		for (int i = 0; i < bytes.length; i++) {
			int offset = (bytes.length - i - 1) * 8;
			bytes[i] = (byte) ((iValue >>> offset));
		}
		return bytes;
	}

	/**
	 * Returns startPos+2, or 0 if fewer than two bytes remain.
	 */
	public static int WriteUShort(byte[] bRespones, int startPos, char value) {
		int iResult = 0;
		if (bRespones.length < (startPos + 2))
			return iResult;
		try {
			byte[] _bytes = convertCharToBytes(value);
			System.arraycopy(_bytes, 0, bRespones, startPos, _bytes.length);
			iResult = startPos + _bytes.length;
		} catch (Exception e) {
		}
		return iResult;
	}

	public static int WritByte(byte[] bRespones, int startPos, byte value) {
		int iResult = 0;
		if (bRespones.length < (startPos + 1))
			return iResult;
		bRespones[startPos] = value;
		iResult = startPos + 1;
		return iResult;
	}

	public static int WriteInt(byte[] bRespones, int startPos, int value) {
		int iResult = 0;
		if (bRespones.length < (startPos + 1))
			return iResult;
		try {
			byte[] b = GetIntToBytes(value);
			System.arraycopy(b, 0, bRespones, startPos, b.length);
			iResult = startPos + b.length;
		} catch (Exception e) {
		}
		return iResult;
	}

	public static int WriteLong(byte[] bRespones, int startPos, long value) {
		int iResult = 0;
		if (bRespones.length < (startPos + 1))
			return iResult;
		try {
			byte[] b = GetLongToBytes(value);
			System.arraycopy(b, 0, bRespones, startPos, b.length);
			iResult = startPos + b.length;
		} catch (Exception e) {
		}
		return iResult;
	}

	public static int WriteBytes(byte[] bRespones, int startPos, byte[] value) {
		int iResult = 0;
		if (value == null || bRespones.length < (startPos + value.length))
			return iResult;
		System.arraycopy(value, 0, bRespones, startPos, value.length);
		iResult = startPos + value.length;
		return iResult;
	}

	/**
	 * Copies exactly as many bytes as remain after startPos, so a shorter value makes the copy
	 * throw and 0 is returned.
	 */
	public static int WriteString(byte[] bRespones, int startPos, byte[] value) {
		return WriteString(bRespones, startPos, bRespones.length
				- startPos, value);
	}

	public static int WriteString(byte[] bRespones, int startPos, int len,
			byte[] value) {
		int iResult = 0;
		if (bRespones.length < (startPos + len))
			return iResult;
		try {
			System.arraycopy(value, 0, bRespones, startPos, len);
			iResult = startPos + len;
		} catch (Exception e) {
		}
		return iResult;
	}

	public static int ReadUShort(byte[] bRequest, int Pos) {
		int iResult = -1;
		try {
			iResult = ToChar(bRequest, Pos);
		} catch (Exception e) {
		}
		return iResult;
	}

	public static byte ReadByte(byte[] bRequest, int Pos) {
		byte bResult;
		if (Pos >= bRequest.length)
			bResult = 0;
		else
			bResult = bRequest[Pos];

		return bResult;
	}

	public static int ReadInt(byte[] bRequest, int Pos) {
		int iResult = -1;
		try {
			iResult = ToInt32(bRequest, Pos);
		} catch (Exception e) {
		}
		return iResult;
	}

	public static long ReadLong(byte[] bRequest, int Pos) {
		long iResult = -1;
		try {
			iResult = ToLong(bRequest, Pos, 8);
		} catch (Exception e) {
		}
		return iResult;
	}

	/**
	 * Takes the length before the position. A request past the end is shortened to what remains,
	 * and nothing remaining returns null: a 10-byte array with Pos 8 and len 5 gives 2 bytes.
	 */
	public static byte[] ReadBytes(byte[] bRequest, int len, int Pos) {

		if (bRequest.length - Pos < len)
			len = bRequest.length - Pos;

		if (len <= 0)
			return null;

		byte[] bValue = new byte[len];
		System.arraycopy(bRequest, Pos, bValue, 0, len);

		return bValue;
	}

	public static String ReadString(byte[] bRequest, int offset) {
		return ReadString(bRequest, offset, bRequest.length - offset);
	}

	/**
	 * Decodes UTF-8 and returns null if offset+len exceeds the array; the fallback decodes with
	 * the platform charset.
	 */
	public static String ReadString(byte[] bRequest, int offset, int len) {
		String value = null;
		if (bRequest.length >= (offset + len)) {
			try {
				value = new String(bRequest, offset, len, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				value = new String(bRequest, offset, len);
			}
		}

		return value;
	}

	/**
	 * Returns null only if UTF-8 is unsupported; a null argument throws.
	 */
	public static byte[] ReadStringByte(String strData) {
		try {
			return strData.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

}
