/*
 * Static helpers for the protocol's byte layouts, chiefly strings stored as a two-byte big-endian
 * length followed by bytes in the charset named by `strings[2]`. `encodeString` produces that
 * layout. `readPrefixedString` and `readString` consume it from a `ByteBuffer`, the second one
 * through `SafeBufferReader`, so read failures are logged and recorded in an `ErrorResponse`.
 * `putInt` and `putString` write into a caller's array at a given offset, and `readRemaining` and
 * `copyRemaining` drain whatever is left in a buffer. Log text and the charset name all come from
 * the `strings` table built once in the static initializer.
 */
package cn.jiguang.api.buffer;

import app.helper.AppHelper;

import core.android.log.Logger;

import cn.jiguang.api.ErrorResponse;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ProtocolCodec {
    /**
     * Entry 2 is the charset name used for encoding and decoding. Entry 1 is the log tag, and
     * entries 0, 3 and 4 are warning texts.
     */
    private static final String[] strings;

    // Builds the decoded string table used for the charset name and log messages.
    static {
        String[] strArr = new String[6];
        String str = "";
        int step = -1;
        int index = 0;
        // Same slot-filling loop as in `ByteWriter`, but with a different five-position XOR key;
        // slots 0 to 5 are filled in order.
        decode:
        while (true) {
            char[] chars = str.toCharArray();
            int length = chars.length;
            int pos;
            boolean decoding;
            if (length <= 1) {
                pos = 0;
                decoding = true;
            } else {
                pos = 0;
                decoding = false;
            }
            while (true) {
                if (decoding) {
                    int charIndex = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keyIndex = charIndex % 5;
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 44 : 1 : 32 : 127 : 100));
                        charIndex++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = charIndex;
                    decoding = false;
                    continue;
                }
                if (length <= pos) {
                    String internChars = AppHelper.internChars(chars);
                    if (step != 0) {
                        if (step != 1) {
                            if (step != 2) {
                                if (step != 3) {
                                    if (step == 4) {
                                        strArr[index] = internChars;
                                        strings = strArr;
                                        break decode;
                                    }
                                    strArr[index] = internChars;
                                    str = "";
                                    step = 0;
                                    index = 1;
                                } else {
                                    strArr[index] = internChars;
                                    index = 5;
                                    str = "";
                                    step = 4;
                                }
                            } else {
                                strArr[index] = internChars;
                                str = "";
                                step = 3;
                                index = 4;
                            }
                        } else {
                            strArr[index] = internChars;
                            str = "";
                            step = 2;
                            index = 3;
                        }
                    } else {
                        strArr[index] = internChars;
                        str = "";
                        step = 1;
                        index = 2;
                    }
                    break;
                }
                decoding = true;
            }
        }
    }

    public static byte[] encodeString(String str) {
        byte[] bytes = null;
        // A null or empty string, or a charset lookup that throws, leaves `bytes` null and falls
        // through to the two zero bytes, which is a zero length prefix.
        if (!(str == null || "".equals(str))) {
            try {
                bytes = str.getBytes(strings[2]);
            } catch (UnsupportedEncodingException e) {
            }
            if (bytes != null) {
                short length = (short) bytes.length;
                // The prefix is the high then low byte of the length: 3 encoded bytes give a
                // result of 00 03 followed by those three bytes.
                byte[] result = new byte[(length + 2)];
                System.arraycopy(new byte[]{(byte) (length >>> 8), (byte) length}, 0, result, 0, 2);
                System.arraycopy(bytes, 0, result, 2, length);
                return result;
            }
        }
        return new byte[]{(byte) 0, (byte) 0};
    }

    public static void putInt(byte[] bytes, int value, int offset) {
        // Writes `value` big-endian into four bytes starting at `offset`. The target must have
        // room for `offset + 4`, or `arraycopy` throws.
        System.arraycopy(new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value}, 0, bytes, offset, 4);
    }

    public static void putString(byte[] bytes, String str, int offset) {
        // Uses the platform default charset and writes no length prefix, unlike `encodeString`.
        // The string must fit into the array starting at `offset`.
        byte[] strBytes = str.getBytes();
        System.arraycopy(strBytes, 0, bytes, offset, strBytes.length);
    }

    public static byte[] readRemaining(ByteBuffer byteBuffer) {
        try {
            // Copies the bytes from position to limit and advances the buffer's position to its
            // limit. Any failure returns null, and only a negative array size is logged.
            byte[] bytes = new byte[byteBuffer.remaining()];
            byteBuffer.asReadOnlyBuffer().flip();
            byteBuffer.get(bytes);
            return bytes;
        } catch (NegativeArraySizeException e) {
            Logger.warn(strings[1], strings[0]);
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] copyRemaining(ByteBuffer byteBuffer) {
        try {
            // Same drain as `readRemaining`, logging `strings[4]` instead on a negative size.
            byte[] bytes = new byte[byteBuffer.remaining()];
            byteBuffer.get(bytes);
            return bytes;
        } catch (NegativeArraySizeException e) {
            Logger.warn(strings[1], strings[4]);
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String readPrefixedString(ByteBuffer byteBuffer) {
        try {
            // The prefix is a signed short, so a value such as 0x8000 is negative and makes the
            // array allocation throw. That failure, like an underflow or an unsupported charset,
            // returns null without logging.
            byte[] bytes = new byte[byteBuffer.getShort()];
            byteBuffer.get(bytes);
            return new String(bytes, strings[2]);
        } catch (Exception e) {
            return null;
        }
    }

    public static String readString(ByteBuffer byteBuffer, ErrorResponse errorResponse) {
        // On underflow `readShort` returns -1 and sets `errorResponse.code`, so the negative check
        // below catches both a failed read and a negative prefix.
        short readShort = SafeBufferReader.readShort(byteBuffer, errorResponse);
        if (readShort < (short) 0) {
            Logger.warn(strings[1], strings[3]);
            return null;
        }
        byte[] bytes = new byte[readShort];
        // If fewer bytes remain than the prefix says, `ByteBuffer.get` transfers none and
        // `readBytes` flags the error. The array stays zero-filled and is still decoded and
        // returned.
        SafeBufferReader.readBytes(byteBuffer, bytes, errorResponse);
        try {
            return new String(bytes, strings[2]);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
