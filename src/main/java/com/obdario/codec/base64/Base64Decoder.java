package com.obdario.codec.base64;

/**
 * @Description: Base64解码
 */
public final class Base64Decoder {
	/**
	 * Only ASCII characters can index decodeTable, so anything at or above 128 is rejected before
	 * the lookup.
	 */
	private static boolean isBase64Char(char c) {
		return (c < 128) && (decodeTable[c] != -1);
	}

	private static boolean isPadChar(char c) {
		return (c == padChar);
	}

	/**
	 * '=' is accepted only in the last two positions of the final quartet.
	 */
	private static char padChar = '=';

	private static byte[] decodeTable = new byte[128];
	private static char[] encodeTable = new char[64];
	static {
		// Every slot starts at -1 so isBase64Char can reject non-alphabet characters; the letter,
		// digit and symbol ranges overwrite it afterwards.
		for (int i = 0; i < decodeTable.length; ++i)
			decodeTable[i] = -1;
		for (int i = 'Z'; i >= 'A'; --i)
			decodeTable[i] = (byte) (i - 'A');
		for (int i = 'z'; i >= 'a'; --i)
			decodeTable[i] = (byte) (i - 'a' + 26);
		for (int i = '9'; i >= '0'; --i)
			decodeTable[i] = (byte) (i - '0' + 52);
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
		
		for (int i = 0; i <= 25; i++)
			encodeTable[i] = (char) ('A' + i);
		for (int i = 26, j = 0; i <= 51; i++, j++)
			encodeTable[i] = (char) ('a' + j);
		for (int i = 52, j = 0; i <= 61; i++, j++)
			encodeTable[i] = (char) ('0' + j);
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	/**
	 * base64解码
	 */
	public static byte[] decode(String str) {
		byte[] dst = null;
		if (str == null)
			return null;
		// Whitespace is squeezed out in place in this copy; efctInx ends as the count of remaining
		// characters.
		char[] srcBytes = str.toCharArray();
		int efctInx = 0;
		if (srcBytes == null)
			efctInx = 0;
		else {
			int len = srcBytes.length;
			for (int inx = 0; inx < len; ++inx) {
				char c = srcBytes[inx];
				boolean available = ((c == ' ') || (c == '\r') || (c == '\n') || (c == '\t'));
				if (!available) { // 如不为空白字符则该字符有效
					srcBytes[efctInx] = srcBytes[inx];
					++efctInx;
				}
			}
		}
		// Input must be whole quartets once whitespace is removed, otherwise null; empty or
		// all-whitespace input gives an empty array.
		if (efctInx % 4 != 0)
			return null;
		int n = efctInx / 4;
		if (n == 0)
			return new byte[0];
		// Sized for full quartets, e.g. 8 characters gives n=2 and 6 bytes; trimmed below if the
		// last quartet is padded.
		dst = new byte[n * 3];
		int sx = 0, // 读指针初始位置
		dx = 0; // 写指针初始位置
		char sc0, sc1, sc2, sc3;//源码待解码编码
		byte db0, db1, db2, db3;//解码后数字
		
		// Every quartet but the last must be four alphabet characters; padding here returns null.
		for (int i = 0; i < n - 1; i++) {
			sc0 = srcBytes[sx++];
			if (isBase64Char(sc0))
				db0 = decodeTable[sc0];
			else
				return null;
			sc1 = srcBytes[sx++];
			if (isBase64Char(sc1))
				db1 = decodeTable[sc1];
			else
				return null;
			sc2 = srcBytes[sx++];
			if (isBase64Char(sc2))
				db2 = decodeTable[sc2];
			else
				return null;
			sc3 = srcBytes[sx++];
			if (isBase64Char(sc3))
				db3 = decodeTable[sc3];
			else
				return null;
			// Example: "TWFu" maps to 19,22,5,46 and yields bytes 77,97,110.
			dst[dx++] = (byte) ((db0 << 2) | (db1 >> 4));
			dst[dx++] = (byte) (((db1 & 0xf) << 4) | ((db2 >> 2) & 0xf));
			dst[dx++] = (byte) ((db2 << 6) | db3);
		}

		sc0 = srcBytes[sx++];
		if (isBase64Char(sc0))
			db0 = decodeTable[sc0];
		else
			return null;
		sc1 = srcBytes[sx++];
		if (isBase64Char(sc1))
			db1 = decodeTable[sc1];
		else
			return null;
		sc2 = srcBytes[sx++];
		sc3 = srcBytes[sx++];
		if (isBase64Char(sc2) && isBase64Char(sc3)) {
			db2 = decodeTable[sc2];
			db3 = decodeTable[sc3];
			dst[dx++] = (byte) ((db0 << 2) | (db1 >> 4));
			dst[dx++] = (byte) (((db1 & 0xf) << 4) | ((db2 >> 2) & 0xf));
			dst[dx++] = (byte) ((db2 << 6) | db3);
		} else if (isPadChar(sc2) && isPadChar(sc3)) {
			// "xx==" carries only 8 bits, so the low 4 bits of the second character must be zero.
			if ((db1 & 0xf) != 0)
				return null;
			byte[] arrayOfByte2 = new byte[(n - 1) * 3 + 1];
			System.arraycopy(dst, 0, arrayOfByte2, 0, (n - 1) * 3);
			arrayOfByte2[dx] = (byte) ((db0 << 2) | (db1 >> 4));
			return arrayOfByte2;
		} else if (isBase64Char(sc2) && isPadChar(sc3))// 最后一位为 =
		{
			db2 = decodeTable[sc2];
			// "xxx=" carries 16 bits, so the low 2 bits of the third character must be zero.
			if ((db2 & 3) != 0)
				return null;
			byte[] arrayOfByte2 = new byte[(n - 1) * 3 + 2];
			System.arraycopy(dst, 0, arrayOfByte2, 0, (n - 1) * 3);
			arrayOfByte2[(dx++)] = (byte) ((db0 << 2) | (db1 >> 4)); 
			arrayOfByte2[dx] = (byte) (((db1 & 0xf) << 4) | ((db2 >> 2) & 0xf));
			return arrayOfByte2;
		} else {
			return null;
		}
		return dst;
	}
}
