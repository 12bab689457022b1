/*
 * Holds one log entry as a protobuf micro message with eleven optional fields: level (1), time as
 * int64 (2), five strings (3 to 7), three int32 values (8 to 10) and an extra string (11). Each
 * field has a has-flag; setters set it, clearStack() clears it, and mergeFrom() sets it for every
 * field it reads. getSerializedSize() and writeTo() test the same flags, so the computed size
 * matches the bytes written. Priority, uid and extra have no setters and get values only by
 * parsing.
 */
package app.talrilia;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class LogRecord extends MessageMicro {

    /**
     * Defaults to 0 and has no has-method, so a caller cannot tell an unset level from one set to
     * 0.
     */
    private int level = 0;
    private boolean hasLevel;

    public LogRecord setLevel(int value) {
        hasLevel = true;
        level = value;
        return this;
    }

    public int getLevel() {
        return level;
    }

    private long time = 0L;
    private boolean hasTime;

    public LogRecord setTime(long value) {
        hasTime = true;
        time = value;
        return this;
    }

    public long getTime() {
        return time;
    }

    public boolean hasTime() {
        return hasTime;
    }

    private String tag = "";
    private boolean hasTag;

    public LogRecord setTag(String value) {
        hasTag = true;
        tag = value;
        return this;
    }

    public String getTag() {
        return tag;
    }

    private String message = "";
    private boolean hasMessage;

    public LogRecord setMessage(String value) {
        hasMessage = true;
        message = value;
        return this;
    }

    public String getMessage() {
        return message;
    }

    private String thread = "";
    private boolean hasThread;

    public LogRecord setThread(String value) {
        hasThread = true;
        thread = value;
        return this;
    }

    public String getThread() {
        return thread;
    }

    private String stack = "";
    private boolean hasStack;

    public LogRecord setStack(String value) {
        hasStack = true;
        stack = value;
        return this;
    }
    
    /**
     * Clears the present flag, so getSerializedSize() and writeTo() leave field 6 out.
     */
    public LogRecord clearStack() {
        hasStack = false;
        // Also empties the value, so getStack() returns "" after clearing.
        stack = "";
        return this;
    }

    public String getStack() {
        return stack;
    }

    private String source = "";
    private boolean hasSource;

    public LogRecord setSource(String value) {
        hasSource = true;
        source = value;
        return this;
    }

    public String getSource() {
        return source;
    }

    public boolean hasSource() {
        return hasSource;
    }

    /**
     * Defaults to 1 but is encoded only when parsing set hasPriority; with no getter,
     * getSerializedSize() and writeTo() read the field directly.
     */
    private int priority = 1;
    private boolean hasPriority;

    private int pid = 0;
    private boolean hasPid;

    public LogRecord setPid(int value) {
        hasPid = true;
        pid = value;
        return this;
    }

    public int getPid() {
        return pid;
    }

    /**
     * Set only by mergeFrom(), from field 10.
     */
    private int uid = 0;
    private boolean hasUid;

    public int getUid() {
        return uid;
    }

    public boolean hasUid() {
        return hasUid;
    }

    /**
     * Set only by mergeFrom(), from field 11; getExtra() returns "" until then.
     */
    private String extra = "";
    private boolean hasExtra;

    public String getExtra() {
        return extra;
    }

    /**
     * -1 means not yet computed; getCachedSize() computes it once through getSerializedSize()
     * and returns the stored value afterwards.
     */
    private int cachedSize = -1;

    @Override
    public int getCachedSize() {
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasLevel) {
            size += CodedOutputStreamMicro.computeInt32Size(1, getLevel());
        }
        if (hasTime) {
            // Tag 2 takes one byte and the value a varint of 7 bits per byte; a time of
            // 1,700,000,000,000 needs 41 bits, so 6 bytes and 7 in all, while a negative time
            // takes 10 bytes.
            size += CodedOutputStreamMicro.computeTagSize(2) + CodedOutputStreamMicro.computeInt64SizeNoTag(getTime());
        }
        if (hasTag) {
            size += CodedOutputStreamMicro.computeStringSize(3, getTag());
        }
        if (hasMessage) {
            size += CodedOutputStreamMicro.computeStringSize(4, getMessage());
        }
        if (hasThread) {
            size += CodedOutputStreamMicro.computeStringSize(5, getThread());
        }
        if (hasStack) {
            size += CodedOutputStreamMicro.computeStringSize(6, getStack());
        }
        if (hasSource) {
            size += CodedOutputStreamMicro.computeStringSize(7, getSource());
        }
        if (hasPriority) {
            // A priority flagged by parsing is counted and written back even when it equals the
            // default 1.
            size += CodedOutputStreamMicro.computeInt32Size(8, priority);
        }
        if (hasPid) {
            size += CodedOutputStreamMicro.computeInt32Size(9, getPid());
        }
        if (hasUid) {
            size += CodedOutputStreamMicro.computeInt32Size(10, getUid());
        }
        if (hasExtra) {
            size += CodedOutputStreamMicro.computeStringSize(11, getExtra());
        }
        cachedSize = size;
        return size;
    }

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        while (true) {
            int tag = input.readTag();
            // Tags are the field number times 8 plus the wire type: 8, 16, 64, 72, 80 are varint
            // fields 1, 2, 8, 9, 10, while 26 to 58 and 90 are length-delimited strings; 0 ends
            // input.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; skipField returning false, as on an end-group
                    // tag, stops parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // The setters set the has-flag, so a parsed field is written again on
                    // re-encoding.
                    setLevel(input.readInt32());
                    break;
                }
                case 16: {
                    setTime(input.readInt64());
                    break;
                }
                case 26: {
                    setTag(input.readString());
                    break;
                }
                case 34: {
                    setMessage(input.readString());
                    break;
                }
                case 42: {
                    setThread(input.readString());
                    break;
                }
                case 50: {
                    setStack(input.readString());
                    break;
                }
                case 58: {
                    setSource(input.readString());
                    break;
                }
                case 64: {
                    // Priority, uid and extra have no setters, so these cases assign the field and
                    // its flag directly.
                    priority = input.readInt32();
                    hasPriority = true;
                    break;
                }
                case 72: {
                    setPid(input.readInt32());
                    break;
                }
                case 80: {
                    uid = input.readInt32();
                    hasUid = true;
                    break;
                }
                case 90: {
                    extra = input.readString();
                    hasExtra = true;
                    break;
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output)
            throws IOException {
        // Fields are written in ascending field number, matching the order in getSerializedSize().
        if (hasLevel) {
            output.writeInt32(1, getLevel());
        }
        if (hasTime) {
            // field 2, written as a raw tag followed by the varint value
            output.writeRawVarint32(16);
            // The varint64 form matches computeInt64SizeNoTag, so a negative time takes 10 bytes
            // here, as counted in getSerializedSize().
            output.writeRawVarint64(getTime());
        }
        if (hasTag) {
            output.writeString(3, getTag());
        }
        if (hasMessage) {
            output.writeString(4, getMessage());
        }
        if (hasThread) {
            output.writeString(5, getThread());
        }
        if (hasStack) {
            output.writeString(6, getStack());
        }
        if (hasSource) {
            output.writeString(7, getSource());
        }
        if (hasPriority) {
            output.writeInt32(8, priority);
        }
        if (hasPid) {
            output.writeInt32(9, getPid());
        }
        if (hasUid) {
            output.writeInt32(10, getUid());
        }
        if (hasExtra) {
            output.writeString(11, getExtra());
        }
    }

}
