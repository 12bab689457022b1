/*
 * Wraps `ByteBuffer` reads so that underflow or any other exception is caught instead of
 * propagated. Each read method returns a fixed fallback value, passes the exception to
 * `logReadError`, and sets `errorResponse.code` to 10000 when an `ErrorResponse` is supplied. The
 * fallbacks (null, -1, 0, (short)-1) are also legitimate values for the int, long and short reads,
 * so the error code is the only unambiguous failure signal there. `ProtocolCodec.readString`
 * builds on `readShort` and `readBytes`.
 */
package cn.jiguang.api.buffer;

import app.helper.AppHelper;

import core.android.log.Logger;

import cn.jiguang.api.ErrorResponse;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class SafeBufferReader {
    /**
     * Entries 0 and 1 start the two logged lines, entry 2 separates the error context from the
     * buffer description, entry 3 is the log tag, and entry 4 stands in for a null buffer.
     */
    private static final String[] strings;

    // Builds the decoded string table used for log messages.
    static {
        // Starting from step -1, the loop fills slots 0 to 4 in order and publishes the array to
        // `strings` after slot 4.
        String[] strArr = new String[5];
        String str = "";
        int step = -1;
        int index = 0;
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
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 126 : 70 : 4 : 52 : 23));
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
                                if (step == 3) {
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

    public static ByteBuffer readBytes(ByteBuffer byteBuffer, byte[] bytes, ErrorResponse errorResponse) {
        Throwable throwable;
        try {
            // `get(byte[])` either fills the whole array or throws without moving the position. On
            // success the buffer itself is returned, on failure null.
            return byteBuffer.get(bytes);
        } catch (BufferUnderflowException e) {
            // `fillInStackTrace` re-records the stack at this catch point, so the logged trace
            // starts in this method. All three catches then take the same path.
            throwable = e.fillInStackTrace();
        } catch (BufferOverflowException e) {
            throwable = e.fillInStackTrace();
        } catch (Exception e) {
            throwable = e.fillInStackTrace();
        }
        logReadError(throwable, errorResponse, byteBuffer);
        if (errorResponse != null) {
            errorResponse.code = 10000;
        }
        return null;
    }

    /**
     * Context is added only when `errorResponse` is non-null: its text, then `strings[2]`, then
     * the buffer's `toString` or `strings[4]` if the buffer is null. It logs two error lines under
     * tag `strings[3]`, one with the context and one with the stack trace, and returns the context
     * string.
     */
    private static String logReadError(Throwable throwable, ErrorResponse errorResponse, ByteBuffer byteBuffer) {
        StringBuilder stringBuilder = new StringBuilder();
        if (errorResponse != null) {
            stringBuilder.append(errorResponse.toString());
            stringBuilder.append(new StringBuilder(strings[2]).append(byteBuffer == null ? strings[4] : byteBuffer.toString()).toString());
        }
        Logger.error(strings[3], new StringBuilder(strings[0]).append(stringBuilder.toString()).toString());
        // Any failure while rendering the stack trace is swallowed, so logging never throws out of
        // a read method.
        try {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            Logger.error(strings[3], new StringBuilder(strings[1]).append(stringWriter.toString()).toString());
        } catch (Exception e) {
        }
        return stringBuilder.toString();
    }

    public static Byte readByte(ByteBuffer byteBuffer, ErrorResponse errorResponse) {
        Throwable throwable;
        try {
            // Boxing to `Byte` lets null mark failure apart from every real byte value.
            return Byte.valueOf(byteBuffer.get());
        } catch (BufferUnderflowException e) {
            throwable = e.fillInStackTrace();
        } catch (BufferOverflowException e) {
            throwable = e.fillInStackTrace();
        } catch (Exception e) {
            throwable = e.fillInStackTrace();
        }
        logReadError(throwable, errorResponse, byteBuffer);
        if (errorResponse != null) {
            errorResponse.code = 10000;
        }
        return null;
    }

    public static int readInt(ByteBuffer byteBuffer, ErrorResponse errorResponse) {
        Throwable throwable;
        try {
            // A failed read returns -1, which is also a valid stored int, so callers must check
            // `errorResponse.code`.
            return byteBuffer.getInt();
        } catch (BufferUnderflowException e) {
            throwable = e.fillInStackTrace();
        } catch (BufferOverflowException e) {
            throwable = e.fillInStackTrace();
        } catch (Exception e) {
            throwable = e.fillInStackTrace();
        }
        logReadError(throwable, errorResponse, byteBuffer);
        if (errorResponse != null) {
            errorResponse.code = 10000;
        }
        return -1;
    }

    public static long readLong(ByteBuffer byteBuffer, ErrorResponse errorResponse) {
        Throwable throwable;
        try {
            // A failed read returns 0, which is indistinguishable from a stored zero without the
            // error code.
            return byteBuffer.getLong();
        } catch (BufferUnderflowException e) {
            throwable = e.fillInStackTrace();
        } catch (BufferOverflowException e) {
            throwable = e.fillInStackTrace();
        } catch (Exception e) {
            throwable = e.fillInStackTrace();
        }
        logReadError(throwable, errorResponse, byteBuffer);
        if (errorResponse != null) {
            errorResponse.code = 10000;
        }
        return 0;
    }

    public static short readShort(ByteBuffer byteBuffer, ErrorResponse errorResponse) {
        Throwable throwable;
        try {
            // A failed read returns (short)-1; `ProtocolCodec.readString` treats any negative
            // length as failure.
            return byteBuffer.getShort();
        } catch (BufferUnderflowException e) {
            throwable = e.fillInStackTrace();
        } catch (BufferOverflowException e) {
            throwable = e.fillInStackTrace();
        } catch (Exception e) {
            throwable = e.fillInStackTrace();
        }
        logReadError(throwable, errorResponse, byteBuffer);
        if (errorResponse != null) {
            errorResponse.code = 10000;
        }
        return (short) -1;
    }
}
