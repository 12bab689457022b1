/*
 * Buffers incoming bytes and cuts framed messages out of them. A frame is four consecutive -1
 * (0xFF) marker bytes, a 4-byte length read by DataConverter.ReadInt, then that many payload
 * bytes. Write appends to a growable buffer. Read rescans from position 0, returns one payload
 * once it is complete and drops the bytes it used. When no complete frame is there, Read drops the
 * scanned bytes that cannot start a frame. All methods share buffer, dataLen, capacity, readPos
 * and markerMatches, so a frame split across several Write calls is returned by a later Read.
 */
package com.milenex.util;

import com.cysabex.tool.AppLogs;
import com.cysabex.util.DataConverter;

import java.util.Arrays;

/*
 * 消息流的包装类（即在一块数据中查找并提取消息）
 * 包头长度8个字节，4个字节-1+4个字节数据长度（包头单独封装）
 * 包头+包数据长度才是一条消息
 * 包头+包数据长度 为一条消息内容
 */
public class ClientMessageStream {

    // 定义一个标志位，当这个标志位达到指定的头标识长度时，我们认为是存在有效数据的包头了.
    int markerMatches = 0;

    //用于缓存收到的数据
    private byte[] buffer = new byte[0];
    //当前读取位置，每读取一个字节，指针叠加
    private int readPos = 0;
    //当前buf的实际长度
    private int dataLen = 0;

    //当前BUF的长度
    private int capacity = 0;

    //从缓冲区中，依据读写指针读取一字节
    private byte readByte() {
        byte data = DataConverter.ReadByte(this.buffer, this.readPos);
        readPos++;
        return data;
    }

    //获取包体的数据长度
    private int readLength() {
        // When the value is negative, readPos stays at the start of the length field, which the
        // discard logic in Read relies on.
        int return_value = DataConverter.ReadInt(this.buffer, this.readPos);
        // readPos moves past the length field only when the length is not negative.
        if (return_value >= 0) {
            this.readPos += 4;
        }
        return return_value;
    }

    //在缓冲区中找出指定长度的字节，返回一个byte[]
    private byte[] readBytes(int offsetLen) {
        // readPos advances only when DataConverter returns a non-null array, by that array's
        // actual length.
        byte[] return_value = DataConverter.ReadBytes(this.buffer, offsetLen, this.readPos);
        if (return_value != null) {
            this.readPos += return_value.length;
        }
        return return_value;
    }

    //读取一个数据包
    public byte[] Read() {
        byte[] packetData = null;
        //每次都从头开始读
        this.readPos = 0;
        /*定义一个消息长度*/
        int packetLen = 0;
        /*如果消息长度受过于小*/
        if (this.dataLen < 8) {
            return packetData;
        }
        // 清零数据包标记
        this.markerMatches = 0;
        // 开始查找数据包头(4个连续的-1字节).  
        while ((this.readPos >= 0) && (this.dataLen > 0) && (this.markerMatches <= 3)) {
            byte b = this.readByte();
            if (b == -1) {
                this.markerMatches++;
            } else {
                this.markerMatches = 0;
            }
            if (this.readPos >= this.dataLen) {
                break;
            }
        }
        // The four length bytes must already be in the buffer before they are read.
        if ((this.markerMatches == 4) && ((this.readPos + 4) <= this.dataLen)) {
            packetLen = this.readLength();
            if (packetLen > -1) {
                // A frame whose payload has not fully arrived falls through with packetData still
                // null.
                if ((packetLen >= 0) && (this.readPos + packetLen <= this.dataLen)) {
                    //包头+包长度+real packet
                	//在找指定长度的包实体内容，并返回包实体
                    packetData = packetLen > 0 ? this.readBytes(packetLen) : new byte[0];
                    // Everything through the payload is removed, so the next frame starts at index
                    // 0 for the following Read.
                    this.discardBytes(this.readPos );
                    return packetData;
                }
            } else {
                this.markerMatches = 0;
            }
        }
        // 判断一下如果没有找到完整的数据包，那我们将readPos之前的数据丢弃了
        if (this.readPos > 0) {
            if (this.markerMatches == 4) {
                if (packetLen > -1) {
                    // After the length was read, readPos sits past marker and length, so
                    // subtracting 8 keeps the frame from its marker onward. For example, 2 garbage
                    // bytes, a marker at 2..5 and a length at 6..9 give readPos 10, so 2 bytes are
                    // dropped.
                    this.discardBytes(this.readPos - this.markerMatches - 4);
                } else {
                    this.discardBytes(this.readPos - this.markerMatches);
                }
            } else {
                // Without a usable marker (none found, or a negative length), everything scanned
                // except a trailing partial marker is dropped.
                this.discardBytes(this.readPos - this.markerMatches);
            }
        }
        return packetData;
    }

    //缓冲区需要时自动扩张用
    private int ensureCapacity(int offsetLen) {
        // The buffer grows to exactly dataLen + offsetLen with no extra room, and the method
        // returns the growth. For example, capacity 10, dataLen 8 and a 5-byte write give capacity
        // 13 and a return of 3.
        int offset = 0;
        if (this.dataLen + offsetLen > this.capacity) {
            offset = this.dataLen + offsetLen - this.capacity;
            byte[] newbuf = new byte[this.capacity + offset];
            if (this.dataLen > 0) {
                System.arraycopy(this.buffer, 0, newbuf, 0, this.dataLen);
            }
            this.buffer = null;
            this.buffer = newbuf;
            this.capacity += offset;
        }
        return offset;
    }

    //追加数据方法
    public void Write(byte[] buf, int offset, int length) {
        if (null != buf && buf.length > 0) {
            // The length is clamped to the bytes available after offset in the source array.
            if (buf.length - offset < length) {
                length = buf.length - offset;
            }
            int offsetSize = this.ensureCapacity(length);
            if (offsetSize > 0) {
                Arrays.fill(this.buffer, this.dataLen, this.capacity - offsetSize, (byte) 0);
            }
            System.arraycopy(buf, offset, this.buffer, this.dataLen, length);
            this.dataLen += length;
        }
    }

    //丢弃数据方法
    private void discardBytes(int length) {
        // The remaining bytes shift to the front and the freed tail is zeroed. A length at or
        // above dataLen empties the stream, and a length of zero or less does nothing. Exceptions
        // are logged, not thrown.
        try {
            if (length > 0) {
                if (this.dataLen > length) {
                    System.arraycopy(this.buffer, length, this.buffer, 0, this.dataLen - length);
                    this.dataLen -= length;
                    this.readPos = this.dataLen;
                    Arrays.fill(this.buffer, this.dataLen, this.capacity, (byte) 0);
                } else {
                    this.dataLen = 0;
                    this.readPos = 0;
                    Arrays.fill(this.buffer, 0, length, (byte) 0);
                }
            }
        } catch (Exception ex) {
            AppLogs.PrintException(ex);
        }
    }

    //清理资源
    public void Clear() {
        // The capacity reset means the next Write allocates a new array instead of reusing this
        // one.
        if (null != this.buffer) {
            Arrays.fill(this.buffer, 0, this.capacity, (byte) 0);
        }
        this.readPos = 0;
        this.dataLen = 0;
        this.capacity = 0;
    }

    public void Dispose() {
        try {
            this.Clear();
            this.buffer = null;
        } catch (Exception ex) {

        }
    }

}
