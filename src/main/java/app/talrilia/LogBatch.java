/*
 * Holds one log batch as a protobuf micro message: optional int32 values in fields 1 and 3,
 * optional bools in fields 2 and 4, and repeated strings in field 5. There are no setters, so
 * values come only from parsing, where each scalar gets a has-flag that later decides whether
 * getSerializedSize() counts it and writeTo() writes it. getSerializedSize() also stores its
 * result for getCachedSize().
 */
package app.talrilia;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogBatch extends MessageMicro {
    private int version = 0;
    private boolean hasVersion;

    public int getVersion() {
        return version;
    }
    
    public boolean hasVersion() {
        return hasVersion;
    }
    
    private boolean flushed = false;
    private boolean hasFlushed;

    public boolean isFlushed() {
        return flushed;
    }
    
    public boolean hasFlushed() {
        return hasFlushed;
    }
    
    private int count = 0;
    private boolean hasCount;

    public int getCount() {
        return count;
    }
    
    public boolean hasCount() {
        return hasCount;
    }
    
    private boolean retry = false;
    private boolean hasRetry;

    public boolean getRetry() {
        return retry;
    }
    
    public boolean hasRetry() {
        return hasRetry;
    }
    
    /**
     * Starts as the shared immutable empty list; parseFields replaces it with an ArrayList on the
     * first entry because the empty list rejects add.
     */
    private List<String> entries = Collections.emptyList();

    // repeated
    public List<String> getEntries() {
        return entries;
    }
    
    public int getEntriesCount() {
        return entries.size();
    }
    
    /**
     * -1 means not yet computed; getCachedSize() then calls getSerializedSize() and returns the
     * stored value.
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
        if (hasVersion()) {
            // For a non-negative version such as 5 this is 1 tag byte plus 1 value byte, 2 in all,
            // matching the raw tag and varint that writeTo() emits.
            size += CodedOutputStreamMicro.computeTagSize(1) + CodedOutputStreamMicro.computeInt32SizeNoTag(getVersion());
        }
        if (hasFlushed()) {
            size += CodedOutputStreamMicro.computeBoolSize(2, isFlushed());
        }
        if (hasCount()) {
            size += CodedOutputStreamMicro.computeInt32Size(3, getCount());
        }
        if (hasRetry()) {
            size += CodedOutputStreamMicro.computeBoolSize(4, getRetry());
        }
        for(String entry : getEntries()) {
            size += CodedOutputStreamMicro.computeStringSizeNoTag(entry);
        }
        // Every entry carries tag 42 (field 5, length-delimited), which fits in one byte, so one
        // byte per entry is added here; entries "ab" and "c" give (1 + 2) + (1 + 1) + 2 = 7.
        size += 1 * getEntries().size();
        cachedSize = size;
        return size;
    }
    
    public LogBatch parseFields(CodedInputStreamMicro input) {
        while (true) {
            // A tag is the field number shifted left three bits ORed with the wire type; 0 means
            // the end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; skipField returns false on an end-group tag,
                    // which ends parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                // 8, 16, 24 and 32 are fields 1 to 4 with varint wire type; 42 is field 5 as a
                // length-delimited string.
                case 8: {
                    version = input.readInt32();
                    hasVersion = true;
                    break;
                }
                case 16: {
                    flushed = input.readBool();
                    hasFlushed = true;
                    break;
                }
                case 24: {
                    count = input.readInt32();
                    hasCount = true;
                    break;
                }
                case 32: {
                	retry = input.readBool();
                	hasRetry = true;
                    break;
                }
                case 42: {
                    String entry = input.readString();
                    if (entries.isEmpty()) {
                        entries = new ArrayList<>();
                    }
                    entries.add(entry);
                    break;
                }
            }
        }
    }

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        // On an instance already filled, scalars read again are overwritten while new entries are
        // appended to the existing list.
        parseFields(input);
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputStreamMicro output)
    throws IOException {
        if (hasVersion()) {
            // field 1, written as a raw tag followed by an unsigned varint
            output.writeRawVarint32(8);
            output.writeRawVarint32(getVersion());
        }
        if (hasFlushed()) {
            output.writeBool(2, isFlushed());
        }
        if (hasCount()) {
            output.writeInt32(3, getCount());
        }
        if (hasRetry()) {
        	output.writeBool(4, getRetry());
        }
        for(String entry : getEntries()) {
            // Each entry is written with its own field 5 tag, one per element, not as a single
            // packed block.
            output.writeString(5, entry);
        }
    }
}
