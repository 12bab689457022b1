/*
 * Holds ten optional fields and converts them to and from the protocol buffer wire format through
 * the micro protobuf runtime. Each field pairs a value with a has-flag. Setters raise the flag,
 * and mergeFrom stores every field it parses through those setters. writeTo and both size methods
 * then emit or count only the flagged fields, in field order 1 to 10. Field 9 holds a nested
 * LogStatus message, which is parsed into a new instance and written with a length prefix. Only
 * getCachedSize and getSerializedSize write the private size cache, so a setter call never clears
 * it.
 */
package app.talrilia;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class Article extends MessageMicro {
    // Fields
    private boolean hasCount;
    /**
     * Field 1. mergeFrom reads it with readUInt32, and writeTo emits key 8 followed by the value
     * as a raw varint32.
     */
    private int count = 0;
    
    private boolean hasTitle;
    /**
     * Each value keeps its default until its setter runs, so only the matching has-method tells an
     * absent field from one set to the default.
     */
    private String title = "";
    private boolean hasAuthor;
    private String author = "";
    private boolean hasSummary;
    private String summary = "";
    private boolean hasRank;
    private int rank = 0;
    private boolean hasLabel;
    private String label = "";
    private boolean hasNote;
    private String note = "";
    private boolean hasSource;
    private String source = "";
    
    private boolean hasTag;
    /**
     * Stays null until setTag stores a LogStatus, so getTag returns null while hasTag() is false.
     */
    private LogStatus tag = null;
    private boolean hasLevel;
    private int level = 0;

    /**
     * -1 marks the size as not yet computed. getCachedSize() fills it on first use, and
     * getSerializedSize() overwrites it on every call.
     */
    private int cachedSize = -1;


    // Methods
    @Override
    public int getCachedSize() {
        int size = this.cachedSize;
        // A stored size of 0 or more is returned as is, without looking at the fields again.
        if(this.cachedSize < 0) {
            size = 0;
            if(this.hasCount()) {
                // Counts one key byte plus the varint length of the value, so a count of 100 adds
                // 1 + 1 = 2 bytes.
                size = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getCount());
            }

            if(this.hasTitle()) {
                // A title of "abc" adds 5 bytes: one key byte, one length byte and three UTF-8
                // bytes.
                size += CodedOutputStreamMicro.computeStringSize(2, getTitle());
            }

            if(this.hasAuthor()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getAuthor());
            }

            if(this.hasSummary()) {
                size += CodedOutputStreamMicro.computeStringSize(4, getSummary());
            }

            if(this.hasRank()) {
                size += CodedOutputStreamMicro.computeInt32Size(5, getRank());
            }

            if(this.hasLabel()) {
                size += CodedOutputStreamMicro.computeStringSize(6, getLabel());
            }

            if(this.hasNote()) {
                size += CodedOutputStreamMicro.computeStringSize(7, getNote());
            }

            if(this.hasSource()) {
                size += CodedOutputStreamMicro.computeStringSize(8, getSource());
            }

            if(this.hasTag()) {
                // Counts the key, the length prefix and the encoded size of the nested LogStatus.
                size += CodedOutputStreamMicro.computeMessageSize(9, getTag());
            }

            if(this.hasLevel()) {
                size += CodedOutputStreamMicro.computeInt32Size(10, getLevel());
            }

            // The setters leave this value alone, so after a field changes, getCachedSize keeps
            // returning the old total until getSerializedSize recounts.
            this.cachedSize = size;
        }

        return size;
    }

    @Override
    public int getSerializedSize() {
        // Unlike getCachedSize(), this always recounts from the fields and then refreshes
        // cachedSize with the result.
        int size = 0;
        if(this.hasCount) {
            // Tag size plus the varint size of the value, each counted separately.
            size = 0 + (CodedOutputStreamMicro.computeTagSize(1) + CodedOutputStreamMicro.computeInt32SizeNoTag(this.count));
        }

        if(this.hasTitle) {
            size += CodedOutputStreamMicro.computeStringSize(2, this.title);
        }

        if(this.hasAuthor) {
            size += CodedOutputStreamMicro.computeStringSize(3, this.author);
        }

        if(this.hasSummary) {
            size += CodedOutputStreamMicro.computeStringSize(4, this.summary);
        }

        if(this.hasRank) {
            size += CodedOutputStreamMicro.computeInt32Size(5, this.rank);
        }

        if(this.hasLabel) {
            size += CodedOutputStreamMicro.computeStringSize(6, this.label);
        }

        if(this.hasNote) {
            size += CodedOutputStreamMicro.computeStringSize(7, this.note);
        }

        if(this.hasSource) {
            size += CodedOutputStreamMicro.computeStringSize(8, this.source);
        }

        if(this.hasTag) {
            size += CodedOutputStreamMicro.computeMessageSize(9, this.tag);
        }

        if(this.hasLevel) {
            size += CodedOutputStreamMicro.computeInt32Size(10, this.level);
        }

        this.cachedSize = size;
        return size;
    }

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        // Keys are read until 0 comes back or input.skipField rejects a key. Either way, the
        // fields read so far are kept and this object is returned. A field that appears twice
        // keeps its last value.
        while(true) {
            // Each key is fieldNumber << 3 | wireType, which is why the cases below test numbers
            // such as 8 and 18 rather than field numbers.
            int tag = input.readTag();
            switch(tag) {
                default:
                    // skipField consumes the value of a key this class does not know, so unknown
                    // fields are passed over without being kept.
                    if(!input.skipField(tag)) {
                        return this;
                    }
                    break;
                case 0:
                    return this;
                // 8 = 1<<3|0, a varint for field 1.
                case 8:
                    this.setCount(input.readUInt32());
                    break;
                // 18 = 2<<3|2, a length-delimited string. Keys 26 and 34 follow the same rule for
                // fields 3 and 4.
                case 18:
                    this.setTitle(input.readString());
                    break;
                case 26:
                    this.setAuthor(input.readString());
                    break;
                case 34:
                    this.setSummary(input.readString());
                    break;
                // 40 = 5<<3|0, the varint rank.
                case 40:
                    this.setRank(input.readInt32());
                    break;
                // 50, 58 and 66 are fields 6, 7 and 8 with wire type 2.
                case 50:
                    this.setLabel(input.readString());
                    break;
                case 58:
                    this.setNote(input.readString());
                    break;
                case 66:
                    this.setSource(input.readString());
                    break;
                // 74 = 9<<3|2. Each occurrence parses into a new LogStatus, so a second field 9
                // replaces the first instead of merging into it.
                case 74:
                    LogStatus status = new LogStatus();
                    input.readMessage(status);
                    this.setTag(status);
                    break;
                // 80 = 10<<3|0, the varint level.
                case 80:
                    this.setLevel(input.readInt32());
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if(this.hasCount) {
            // The key for field 1 is written by hand, and it matches case 8 in mergeFrom.
            output.writeRawVarint32(8);
            output.writeRawVarint32(this.count);
        }

        if(this.hasTitle) {
            output.writeString(2, this.title);
        }

        if(this.hasAuthor) {
            output.writeString(3, this.author);
        }

        if(this.hasSummary) {
            output.writeString(4, this.summary);
        }

        if(this.hasRank) {
            output.writeInt32(5, this.rank);
        }

        if(this.hasLabel) {
            output.writeString(6, this.label);
        }

        if(this.hasNote) {
            output.writeString(7, this.note);
        }

        if(this.hasSource) {
            output.writeString(8, this.source);
        }

        if(this.hasTag) {
            // Writes key 74, the nested message's length, then its bytes.
            output.writeMessage(9, this.tag);
        }

        if(this.hasLevel) {
            output.writeInt32(10, this.level);
        }
    }
    
    /**
     * Like every setter here, it raises the has-flag, stores the value and returns this so calls
     * can be chained.
     */
    public Article setCount(int count) {
        this.hasCount = true;
        this.count = count;
        return this;
    }

    public Article setTag(LogStatus tag) {
        // The null check runs before anything is assigned, so a rejected call leaves hasTag and
        // tag as they were.
        if(tag == null) {
            throw new NullPointerException();
        } else {
            this.hasTag = true;
            this.tag = tag;
            return this;
        }
    }

    public Article setTitle(String title) {
        this.hasTitle = true;
        this.title = title;
        return this;
    }

    /**
     * Returns 0 when field 1 was never set, so check hasCount() first.
     */
    public int getCount() {
        return this.count;
    }

    public boolean hasCount() {
        return this.hasCount;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean hasTitle() {
        return this.hasTitle;
    }
    
    public Article setAuthor(String author) {
        this.hasAuthor = true;
        this.author = author;
        return this;
    }

    public String getAuthor() {
        return this.author;
    }

    public boolean hasAuthor() {
        return this.hasAuthor;
    }

    public Article setSummary(String summary) {
        this.hasSummary = true;
        this.summary = summary;
        return this;
    }
    public String getSummary() {
        return this.summary;
    }

    public boolean hasSummary() {
        return this.hasSummary;
    }

    public Article setRank(int rank) {
        this.hasRank = true;
        this.rank = rank;
        return this;
    }
     public int getRank() {
        return this.rank;
    }

    public boolean hasRank() {
        return this.hasRank;
    }

    public Article setLabel(String label) {
        this.hasLabel = true;
        this.label = label;
        return this;
    }

    public Article setNote(String note) {
        this.hasNote = true;
        this.note = note;
        return this;
    }

    public Article setSource(String source) {
        this.hasSource = true;
        this.source = source;
        return this;
    }
    public String getLabel() {
        return this.label;
    }

    public boolean hasLabel() {
        return this.hasLabel;
    }
    public String getNote() {
        return this.note;
    }

    public boolean hasNote() {
        return this.hasNote;
    }
    public String getSource() {
        return this.source;
    }

    public boolean hasSource() {
        return this.hasSource;
    }

    public boolean hasTag() {
        return this.hasTag;
    }
    /**
     * Null while hasTag() is false.
     */
    public LogStatus getTag() {
        return this.tag;
    }

    /**
     * Field 10. writeTo emits it last, with key 80.
     */
    public Article setLevel(int level) {
        this.hasLevel = true;
        this.level = level;
        return this;
    }
    public int getLevel() {
        return this.level;
    }
    public boolean hasLevel() {
        return this.hasLevel;
    }
    
}
