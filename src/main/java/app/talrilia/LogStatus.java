/*
 * Holds status values as a protobuf micro message: an optional bool in field 1 and optional int32
 * values in fields 3, 4 and 5, with no field 2. parseFrom() builds an instance from bytes through
 * mergeFrom(), which sets each field's has-flag; setCount() is the only setter.
 * getSerializedSize() and writeTo() handle only flagged fields, in the same order.
 */
package app.talrilia;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class LogStatus extends MessageMicro {
    private boolean enabled = false;
    private boolean hasEnabled;

    public boolean isEnabled() {
        return enabled;
    }
    
    public boolean hasEnabled() {
        return hasEnabled;
    }
    
    private int count = 0;
    private boolean hasCount;

    public int getCount() {
        return count;
    }
    
    public boolean hasCount() {
        return hasCount;
    }    
    
    private int level = 0;
    private boolean hasLevel;
    
    public int getLevel() {
        return level;
    }
    
    public boolean hasLevel() {
        return hasLevel;
    }    

    private int mode = 0;
    private boolean hasMode;
    
    public int getMode() {
        return mode;
    }
    
    public boolean hasMode() {
        return hasMode;
    }
    
    /**
     * -1 means not yet computed; getCachedSize() fills it through getSerializedSize().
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
        if (hasEnabled) {
            size += CodedOutputStreamMicro.computeBoolSize(1, isEnabled());
        }
        if (hasCount()) {
            // Tag plus int32 varint; a count of 300 gives 1 + 2 = 3 bytes, while a negative count
            // takes 1 + 10 = 11.
            size += CodedOutputStreamMicro.computeInt32Size(3, getCount());
        }
        if (hasLevel) {
        	size += CodedOutputStreamMicro.computeInt32Size(4, getLevel());
        }
        if (hasMode) {
        	size += CodedOutputStreamMicro.computeInt32Size(5, getMode());
        }
        cachedSize = size;
        return size;
    }
    
    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        while (true) {
            int tag = input.readTag();
            // Tags 8, 24, 32 and 40 are fields 1, 3, 4 and 5 with varint wire type; a field 2 tag
            // falls to the default case and is skipped.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // skipField returning false, as on an end-group tag, stops parsing with the
                    // fields read so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    enabled = input.readBool();
                    hasEnabled = true;
                    break;
                }
                case 24: {
                    // Goes through setCount, which sets hasCount; the other fields assign the
                    // value and flag directly.
                    setCount(input.readInt32());
                    break;
                }
                case 32: {
                    level = input.readInt32();
                    hasLevel = true;
                    break;
                }
                case 40: {
                    mode = input.readInt32();
                    hasMode = true;
                    break;
                }
            }
        }
    }
    
    @Override
    public void writeTo(CodedOutputStreamMicro output)
    throws IOException {
        if (hasEnabled) {
            output.writeBool(1, isEnabled());
        }
        if (hasCount()) {
            output.writeInt32(3, getCount());
        }
        if (hasLevel) {
        	output.writeInt32(4, getLevel());
        }
        if (hasMode) {
        	output.writeInt32(5, getMode());
        }
    }

	/**
	 * Starts from an empty instance, so fields absent from data keep their defaults and stay
	 * unflagged.
	 */
	public static LogStatus parseFrom(byte[] data)
	{
	    LogStatus message = new LogStatus();
	    message.mergeFrom(data);
	    return message;
	}

    /**
     * Returns this for chaining and marks count present, so it is encoded even when 0.
     */
    public LogStatus setCount(int value) {
        hasCount = true;
        count = value;
        return this;
    }
}
