/*
 * Accumulates big-endian unsigned integers and raw byte runs in a growable array, with `count`
 * marking how many bytes are valid. Every append calls `ensureCapacity` first and then writes at
 * `count`. `writeIntAt` and `writeShortAt` overwrite bytes already written without moving `count`,
 * so a caller can append a placeholder and fill in a length or total afterwards. `checkRange`
 * limits values to the field width before anything is written, and its exception text comes from
 * the `strings` table built once in the static initializer. `toByteArray` copies out exactly the
 * first `count` bytes.
 */
package cn.jiguang.api.buffer;

import app.helper.AppHelper;

import java.math.BigInteger;

public class ByteWriter {
    /**
     * Filled once by the static initializer. `checkRange` uses entries 3 and 4 to build its
     * message, and both `*At` methods use entry 1.
     */
    private static final String[] strings;
    /**
     * Capacity may exceed `count`; bytes at or past `count` are leftover space, not output.
     */
    private byte[] buffer;
    private int count;

    // Builds the decoded string table used for error messages.
    static {
        String[] strArr = new String[6];
        String str = "";
        int step = -1;
        int index = 0;
        // Each pass turns `str` into chars and XORs each char with a key picked by its position
        // modulo five. The result is interned into `strArr[index]`, and `step` then chooses the
        // next slot. Starting from step -1, slots 0 to 5 are filled in order, and step 4 publishes
        // the finished array to `strings`.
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
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 112 : 2 : 7 : 96 : 28));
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
                                        BigInteger.ONE.shiftLeft(64);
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

    /**
     * A capacity of 0 is allowed. The first write then grows the array to exactly the bytes
     * needed, because doubling 0 gives 0.
     */
    public ByteWriter(int capacity) {
        this.buffer = new byte[capacity];
        this.count = 0;
    }

    // Rejects values that are negative or larger than 2^bits.
    private static void checkRange(long value, int bits) {
        // For example, bits 8 gives a limit of 256. Any negative value fails, and 300 fails
        // because 300 > 256. The message joins the value, `strings[3]`, the bit count,
        // `strings[4]` and the limit.
        long limit = 1L << bits;
        if (value < 0 || value > limit) {
            throw new IllegalArgumentException(value + strings[3] + bits + strings[4] + limit);
        }
    }

    private void ensureCapacity(int needed) {
        // Grows only when free space is below `needed`. The new size is double the old one, or
        // `count + needed` if doubling is not enough: length 4, count 3, needed 8 doubles to 8,
        // which is below 11, so 11 is used. Only the `count` valid bytes are copied over.
        if (this.buffer.length - this.count < needed) {
            int length = this.buffer.length * 2;
            if (length < this.count + needed) {
                length = this.count + needed;
            }
            byte[] bytes = new byte[length];
            System.arraycopy(this.buffer, 0, bytes, 0, this.count);
            this.buffer = bytes;
        }
    }

    public int size() {
        return this.count;
    }

    public void writeByte(int value) {
        checkRange((long) value, 8);
        ensureCapacity(1);
        // The mask keeps the low eight bits of a value already checked against the 8-bit limit.
        this.buffer[this.count] = (byte) (value & 255);
        this.count++;
    }

    public void writeBytes(byte[] bytes) {
        int length = bytes.length;
        ensureCapacity(length);
        System.arraycopy(bytes, 0, this.buffer, this.count, length);
        this.count += length;
    }

    /**
     * The length prefix is written through `writeShort`, so an array too long for its 16-bit check
     * throws before any byte is appended. Otherwise the output is two big-endian length bytes
     * followed by the data.
     */
    public void writeBytesWithLength(byte[] bytes) {
        writeShort(bytes.length);
        int length = bytes.length;
        ensureCapacity(length);
        System.arraycopy(bytes, 0, this.buffer, this.count, length);
        this.count += length;
    }

    /**
     * Writes the most significant byte first: 0x01020304 appends 01 02 03 04 and advances `count`
     * by four.
     */
    public void writeInt(long value) {
        checkRange(value, 32);
        ensureCapacity(4);
        byte[] bytes = this.buffer;
        int i = this.count;
        this.count = i + 1;
        bytes[i] = (byte) ((int) ((value >>> 24) & 255));
        bytes = this.buffer;
        i = this.count;
        this.count = i + 1;
        bytes[i] = (byte) ((int) ((value >>> 16) & 255));
        bytes = this.buffer;
        i = this.count;
        this.count = i + 1;
        bytes[i] = (byte) ((int) ((value >>> 8) & 255));
        bytes = this.buffer;
        i = this.count;
        this.count = i + 1;
        bytes[i] = (byte) ((int) (value & 255));
    }

    public void writeIntAt(long value, int offset) {
        checkRange(value, 32);
        // The four target bytes must already lie inside the written region: with count 10, the
        // largest accepted offset is 6.
        if (offset > this.count - 4) {
            throw new IllegalArgumentException(strings[1]);
        }
        byte[] bytes = this.buffer;
        int next = offset + 1;
        bytes[offset] = (byte) ((int) ((value >>> 24) & 255));
        bytes = this.buffer;
        offset = next + 1;
        bytes[next] = (byte) ((int) ((value >>> 16) & 255));
        bytes = this.buffer;
        next = offset + 1;
        bytes[offset] = (byte) ((int) ((value >>> 8) & 255));
        bytes = this.buffer;
        bytes[next] = (byte) ((int) (value & 255));
    }

    /**
     * Unlike the other writers this does no range check, so all 64 bits, including the sign, are
     * written from high byte to low.
     */
    public void writeLong(long value) {
        ensureCapacity(8);
        byte[] bytes = this.buffer;
        int i = this.count;
        this.count = i + 1;
        bytes[i] = (byte) ((int) ((value >>> 56) & 255));
        bytes = this.buffer;
        i = this.count;
        this.count = i + 1;
        bytes[i] = (byte) ((int) ((value >>> 48) & 255));
        bytes = this.buffer;
        i = this.count;
        this.count = i + 1;
        bytes[i] = (byte) ((int) ((value >>> 40) & 255));
        bytes = this.buffer;
        i = this.count;
        this.count = i + 1;
        bytes[i] = (byte) ((int) ((value >>> 32) & 255));
        bytes = this.buffer;
        i = this.count;
        this.count = i + 1;
        bytes[i] = (byte) ((int) ((value >>> 24) & 255));
        bytes = this.buffer;
        i = this.count;
        this.count = i + 1;
        bytes[i] = (byte) ((int) ((value >>> 16) & 255));
        bytes = this.buffer;
        i = this.count;
        this.count = i + 1;
        bytes[i] = (byte) ((int) ((value >>> 8) & 255));
        bytes = this.buffer;
        i = this.count;
        this.count = i + 1;
        bytes[i] = (byte) ((int) (value & 255));
    }

    /**
     * Appends two bytes big-endian: 0x1234 becomes 12 34.
     */
    public void writeShort(int value) {
        checkRange((long) value, 16);
        ensureCapacity(2);
        byte[] bytes = this.buffer;
        int i = this.count;
        this.count = i + 1;
        bytes[i] = (byte) ((value >>> 8) & 255);
        bytes = this.buffer;
        i = this.count;
        this.count = i + 1;
        bytes[i] = (byte) (value & 255);
    }

    public void writeShortAt(int value, int offset) {
        checkRange((long) value, 16);
        // Both target bytes must already be written: with count 5, offset may be at most 3.
        // `count` is left unchanged.
        if (offset > this.count - 2) {
            throw new IllegalArgumentException(strings[1]);
        }
        this.buffer[offset] = (byte) ((value >>> 8) & 255);
        this.buffer[offset + 1] = (byte) (value & 255);
    }

    public byte[] toByteArray() {
        // The returned array is a separate copy, so later writes to this writer do not change it.
        byte[] bytes = new byte[this.count];
        System.arraycopy(this.buffer, 0, bytes, 0, this.count);
        return bytes;
    }
}
