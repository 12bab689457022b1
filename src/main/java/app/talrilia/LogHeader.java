/*
 * Holds a header as a protobuf micro message: an optional bool in field 1 and optional strings in
 * fields 2 to 4. There are no setters, so values arrive only through mergeFrom(), which sets the
 * matching has-flag for each field it reads. getSerializedSize() and writeTo() consider only
 * flagged fields, and the size is kept for getCachedSize().
 */
package app.talrilia;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class LogHeader extends MessageMicro {
    private boolean enabled = false;
    private boolean hasEnabled;

    public boolean isEnabled() {
        return enabled;
    }
    
    public boolean hasEnabled() {
        return hasEnabled;
    }
    
    private String appId = "";
    private boolean hasAppId;

    public String getAppId() {
        return appId;
    }
    
    public boolean hasAppId() {
        return hasAppId;
    }
    
    private String session = "";
    private boolean hasSession;

    public String getSession() {
        return session;
    }
    
    public boolean hasSession() {
        return hasSession;
    }
    
    private String userId = "";
    private boolean hasUserId;

    public String getUserId() {
        return userId;
    }
    
    public boolean hasUserId() {
        return hasUserId;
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
        if (hasEnabled()) {
            // A bool in field 1 costs 2 bytes: one tag byte and one value byte.
            size += CodedOutputStreamMicro.computeBoolSize(1, isEnabled());
        }
        if (hasAppId()) {
            // Tag, length and UTF-8 bytes; an appId of "abc" gives 1 + 1 + 3 = 5.
            size += CodedOutputStreamMicro.computeStringSize(2, getAppId());
        }
        if (hasSession()) {
            size += CodedOutputStreamMicro.computeStringSize(3, getSession());
        }
        if (hasUserId()) {
            size += CodedOutputStreamMicro.computeStringSize(4, getUserId());
        }
        cachedSize = size;
        return size;
    }
    
    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        while (true) {
            int tag = input.readTag();
            // Tag 8 is field 1 as a varint and 18, 26, 34 are fields 2 to 4 as length-delimited
            // strings; 0 marks the end of input.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false result from skipField, as on an
                    // end-group tag, stops parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // A later occurrence of a field overwrites the value read earlier.
                    enabled = input.readBool();
                    hasEnabled = true;
                    break;
                }
                case 18: {
                	appId = input.readString();
                	hasAppId = true;
                	break;
                }
                case 26: {
                    session = input.readString();
                    hasSession = true;
                    break;
                }
                case 34: {
                    userId = input.readString();
                    hasUserId = true;
                    break;
                }
            }
        }
    }
    
    @Override
    public void writeTo(CodedOutputStreamMicro output)
    throws IOException {
        // Only flagged fields are written, so an instance that was never parsed writes nothing.
        if (hasEnabled()) {
            output.writeBool(1, isEnabled());
        }
        if (hasAppId()) {
        	output.writeString(2, getAppId());
        }
        if (hasSession()) {
            output.writeString(3, getSession());
        }
        if (hasUserId()) {
            output.writeString(4, getUserId());
        }
    }
}
