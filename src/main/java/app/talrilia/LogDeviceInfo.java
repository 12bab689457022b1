/*
 * Holds device details as a protobuf micro message with six optional string fields numbered 1 to
 * 6. Each fluent setter stores the value and sets a has-flag, and only flagged fields are counted
 * by getSerializedSize() and written by writeTo(), so a field set to "" is still encoded while an
 * unset one is not. mergeFrom() routes every known field through these setters, so parsed fields
 * come back flagged and are written again on re-encoding. Getters return "" for unset fields; the
 * has-methods tell the two cases apart.
 */
package app.talrilia;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class LogDeviceInfo extends MessageMicro {

	private String model = "";

    /**
     * Returns this so calls can be chained, for example new LogDeviceInfo().setModel(m).setOs(o).
     */
    public LogDeviceInfo setModel(String value) {
    	hasModel = true;
    	model = value;
        return this;
    }
    
	public String getModel() {
		return model;
	}
    
	private boolean hasModel;
	
	public boolean hasModel() {
		return hasModel;
	}

    private String os = "";

    public LogDeviceInfo setOs(String value) {
    	hasOs = true;
    	os = value;
        return this;
    }
    
	public String getOs() {
		return os;
	}
    
	private boolean hasOs;
	
	public boolean hasOs() {
		return hasOs;
	}

    private String version = "";

    public LogDeviceInfo setVersion(String value) {
    	hasVersion = true;
    	version = value;
        return this;
    }
    
	public String getVersion() {
		return version;
	}

	private boolean hasVersion;
	
	public boolean hasVersion() {
		return hasVersion;
	}
	
    private String brand = "";

    public LogDeviceInfo setBrand(String value) {
    	hasBrand = true;
    	brand = value;
        return this;
    }
    
	public String getBrand() {
		return brand;
	}

	private boolean hasBrand;
	
	public boolean hasBrand() {
		return hasBrand;
	}
	
    private String locale = "";

    public LogDeviceInfo setLocale(String value) {
    	hasLocale = true;
    	locale = value;
        return this;
    }
    
	public String getLocale() {
		return locale;
	}

	private boolean hasLocale;
	
	public boolean hasLocale() {
		return hasLocale;
	}
	
    private String timezone = "";

    public LogDeviceInfo setTimezone(String value) {
    	hasTimezone = true;
    	timezone = value;
        return this;
    }
    
	public String getTimezone() {
		return timezone;
	}

	private boolean hasTimezone;
	
	public boolean hasTimezone() {
		return hasTimezone;
	}
    
    /**
     * -1 means not yet computed; getCachedSize() runs getSerializedSize() once and returns the
     * stored value afterwards.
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
        if (hasModel()) {
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes; a model of
            // "abcde" gives 1 + 1 + 5 = 7 bytes.
            size += CodedOutputStreamMicro.computeStringSize(1, getModel());
        }
        if (hasOs()) {
            size += CodedOutputStreamMicro.computeStringSize(2, getOs());
        }
        if (hasVersion()) {
            size += CodedOutputStreamMicro.computeStringSize(3, getVersion());
        }
        if (hasBrand()) {
            size += CodedOutputStreamMicro.computeStringSize(4, getBrand());
        }
        if (hasLocale()) {
            size += CodedOutputStreamMicro.computeStringSize(5, getLocale());
        }
        if (hasTimezone()) {
            size += CodedOutputStreamMicro.computeStringSize(6, getTimezone());
        }
        // Stored so getCachedSize() can return it without walking the fields again.
        cachedSize = size;
        return size;
    }
    
    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) {
        while (true) {
            int tag = input.readTag();
            // Tags 10, 18, 26, 34, 42 and 50 are fields 1 to 6 shifted left three bits with wire
            // type 2 (length-delimited); 0 marks the end of input.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown or differently typed fields are skipped; skipField returns false on
                    // an end-group tag, which stops parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // A repeated occurrence of the same field overwrites the value read earlier.
                    setModel(input.readString());
                    break;
                }
                case 18: {
                	setOs(input.readString());
                	break;
                }
                case 26: {
                    setVersion(input.readString());
                    break;
                }
                case 34: {
                    setBrand(input.readString());
                    break;
                }
                case 42: {
                    setLocale(input.readString());
                    break;
                }
                case 50: {
                    setTimezone(input.readString());
                    break;
                }
                
            }
        }
    }
    
    @Override
    public void writeTo(CodedOutputStreamMicro output)
    throws IOException {
        // Writes the same flagged fields that getSerializedSize() counts, in ascending field
        // number.
        if (hasModel()) {
            output.writeString(1, getModel());
        }
        if (hasOs()) {
        	output.writeString(2, getOs());
        }
        if (hasVersion()) {
            output.writeString(3, getVersion());
        }
        if (hasBrand()) {
            output.writeString(4, getBrand());
        }
        if (hasLocale()) {
            output.writeString(5, getLocale());
        }
        if (hasTimezone()) {
        	output.writeString(6, getTimezone());
        }
    }
}
