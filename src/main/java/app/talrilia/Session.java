/*
 * Decodes and encodes a session record in the micro protobuf wire format, and values enter only
 * through mergeFrom. mergeFrom compares each key with the six field keys and stores both the value
 * and its has-flag. writeTo and both size methods then walk fields 1 to 6 in order and skip any
 * field whose flag is false. getCachedSize returns the total an earlier size call left in
 * cachedSize, while getSerializedSize always recounts it.
 */
package app.talrilia;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Six optional fields: sessionId (1) and host (2) as strings, startTime (3) and endTime (4) as
 * longs, then active (5) and retries (6). There are no setters, so only mergeFrom fills them. Each
 * has-flag keeps a parsed 0 or false distinct from a field that is absent.
 */
public final class Session extends MessageMicro {
	private boolean hasSessionId;
	private String sessionId = "";
	private boolean hasHost;
	private String host = "";
	private boolean hasStartTime;
	private long startTime = 0L;
	private boolean hasEndTime;
	private long endTime = 0L;
	private boolean hasActive;
	private boolean active = false;
	private boolean hasRetries;
	private int retries = 0;
	/**
	 * -1 until a size method runs. Nothing else writes it.
	 */
	private int cachedSize = -1;
  
	  @Override
	  public int getCachedSize() {
	    int size = this.cachedSize;
	    // Counts only on the first call. Later calls return the stored total even if fields have
	    // changed.
	    if(this.cachedSize < 0) {
	      size = 0;
	      if(this.hasSessionId()) {
	        size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.getSessionId());
	      }

	      if(this.hasHost()) {
	        size += CodedOutputStreamMicro.computeStringSize(2, this.getHost());
	      }

	      if(this.hasStartTime()) {
	        // Key byte plus a varint of up to 10 bytes. A negative long always takes the full 10,
	        // giving 11 for this field.
	        size += CodedOutputStreamMicro.computeInt64Size(3, this.getStartTime());
	      }

	      if(this.hasEndTime()) {
	        size += CodedOutputStreamMicro.computeInt64Size(4, this.getEndTime());
	      }

	      if(this.hasActive()) {
	        // A bool always takes 2 bytes: the key and one value byte.
	        size += CodedOutputStreamMicro.computeBoolSize(5, this.getActive());
	      }

	      if(this.hasRetries()) {
	        size += CodedOutputStreamMicro.computeInt32Size(6, this.getRetries());
	      }

	      this.cachedSize = size;
	    }

	    return size;
	  }

	  @Override
	  public int getSerializedSize() {
	    int size = 0;
	    if(this.hasSessionId) {
	      size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.sessionId);
	    }

	    if(this.hasHost) {
	      size += CodedOutputStreamMicro.computeStringSize(2, this.host);
	    }

	    if(this.hasStartTime) {
	      // Tag size plus varint64 size, the same total computeInt64Size(3, startTime) gives.
	      size += CodedOutputStreamMicro.computeTagSize(3) + CodedOutputStreamMicro.computeInt64SizeNoTag(this.startTime);
	    }

	    if(this.hasEndTime) {
	      size += CodedOutputStreamMicro.computeTagSize(4) + CodedOutputStreamMicro.computeInt64SizeNoTag(this.endTime);
	    }

	    if(this.hasActive) {
	      size += CodedOutputStreamMicro.computeBoolSize(5, this.active);
	    }

	    if(this.hasRetries) {
	      size += CodedOutputStreamMicro.computeInt32Size(6, this.retries);
	    }

	    this.cachedSize = size;
	    return size;
	  }

	  @Override
	  public MessageMicro mergeFrom(CodedInputStreamMicro input) {
	    while(true) {
	      // Keys are fieldNumber << 3 | wireType. Every field here uses wire type 0 or 2.
	      int tag = input.readTag();
	      if(tag != 0) {
	        // 10 = 1<<3|2 and 18 = 2<<3|2 are the two strings.
	        if(tag == 10) {
	          String readSessionId = input.readString();
	          this.hasSessionId = true;
	          this.sessionId = readSessionId;
	          continue;
	        }

	        if(tag == 18) {
	          String readHost = input.readString();
	          this.hasHost = true;
	          this.host = readHost;
	          continue;
	        }

	        // 24 = 3<<3|0, a varint read as a long.
	        if(tag == 24) {
	          long readStartTime = input.readInt64();
	          this.hasStartTime = true;
	          this.startTime = readStartTime;
	          continue;
	        }

	        // 32 = 4<<3|0, the end time.
	        if(tag == 32) {
	          long readEndTime = input.readInt64();
	          this.hasEndTime = true;
	          this.endTime = readEndTime;
	          continue;
	        }

	        // 40 = 5<<3|0. readBool treats any nonzero varint as true.
	        if(tag == 40) {
	          boolean readActive = input.readBool();
	          this.hasActive = true;
	          this.active = readActive;
	          continue;
	        }

	        // 48 = 6<<3|0, read as an int32.
	        if(tag == 48) {
	          int readRetries = input.readInt32();
	          this.hasRetries = true;
	          this.retries = readRetries;
	          continue;
	        }

	        // Unknown keys are consumed and ignored. A false result ends the loop.
	        if(input.skipField(tag)) {
	          continue;
	        }
	      }

	      // Reached on key 0 or on a key skipField rejects, returning with every field parsed so
	      // far.
	      return this;
	    }
	  }

	  @Override
	  public void writeTo(CodedOutputStreamMicro output) throws IOException {
	    if(this.hasSessionId) {
	      output.writeString(1, this.sessionId);
	    }

	    if(this.hasHost) {
	      output.writeString(2, this.host);
	    }

	    if(this.hasStartTime) {
	      // Key 24 is written by hand, followed by the long as a raw varint64, which matches case
	      // 24 in mergeFrom.
	      output.writeRawVarint32(24);
	      output.writeRawVarint64(this.startTime);
	    }

	    if(this.hasEndTime) {
	      // Key 32, then the end time as a raw varint64.
	      output.writeRawVarint32(32);
	      output.writeRawVarint64(this.endTime);
	    }

	    if(this.hasActive) {
	      // Writes key 40 and a single byte, 1 for true and 0 for false.
	      output.writeBool(5, this.active);
	    }

	    if(this.hasRetries) {
	      output.writeInt32(6, this.retries);
	    }

	  }

	  public String getSessionId() {
	    return this.sessionId;
	  }

	  public boolean hasSessionId() {
	    return this.hasSessionId;
	  }

	  public String getHost() {
	    return this.host;
	  }

	  public boolean hasHost() {
	    return this.hasHost;
	  }

	  public long getStartTime() {
	    return this.startTime;
	  }

	  public boolean hasStartTime() {
	    return this.hasStartTime;
	  }

	  public long getEndTime() {
	    return this.endTime;
	  }

	  public boolean hasEndTime() {
	    return this.hasEndTime;
	  }

	  /**
	   * false both when field 5 was parsed as false and when it was never present, so check
	   * hasActive() to tell them apart.
	   */
	  public boolean getActive() {
	    return this.active;
	  }

	  public boolean hasActive() {
	    return this.hasActive;
	  }

	  public int getRetries() {
	    return this.retries;
	  }

	  public boolean hasRetries() {
	    return this.hasRetries;
	  }
}
