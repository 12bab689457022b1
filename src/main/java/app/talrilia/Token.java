package app.talrilia;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * A message with string fields 1 and 2 and a LogStatus at field 3. It has no setters, so its
 * fields change only when mergeFrom parses input.
 */
public final class Token extends MessageMicro {
  private boolean hasId;
  private String id = "";

  private boolean hasValue;
  private String value = "";

  private boolean hasMarker;
  private LogStatus marker = null;

  private int cachedSize = -1;

  @Override
  public int getCachedSize() {
    // The size is computed once and kept in cachedSize. getSerializedSize() recounts it and
    // overwrites the stored value.
    int size = this.cachedSize;
    if(this.cachedSize < 0) {
      size = 0;
      if(this.hasId) {
        size += CodedOutputStreamMicro.computeStringSize(1, this.id);
      }

      if(this.hasValue()) {
        size += CodedOutputStreamMicro.computeStringSize(2, this.getValue());
      }

      if(this.hasMarker) {
        size += CodedOutputStreamMicro.computeMessageSize(3, this.marker);
      }

      this.cachedSize = size;
    }

    return size;
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if(this.hasId) {
      size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.id);
    }

    if(this.hasValue) {
      size += CodedOutputStreamMicro.computeStringSize(2, this.value);
    }

    if(this.hasMarker) {
      size += CodedOutputStreamMicro.computeMessageSize(3, this.marker);
    }

    this.cachedSize = size;
    return size;
  }

  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input) {
    while(true) {
      // A key of 0, or a key that input.skipField rejects, ends the loop. The keys 10, 18 and 26
      // are fields 1 to 3 as length-delimited values (n<<3|2).
      int tag = input.readTag();
      if(tag != 0) {
        if(tag == 10) {
          String readId = input.readString();
          this.hasId = true;
          this.id = readId;
          continue;
        }

        if(tag == 18) {
          String readValue = input.readString();
          this.hasValue = true;
          this.value = readValue;
          continue;
        }

        if(tag == 26) {
          // A new LogStatus is built for each occurrence, so a second field 3 replaces the first
          // rather than merging into it.
          LogStatus status = new LogStatus();
          input.readMessage(status);
          this.hasMarker = true;
          this.marker = status;
          continue;
        }

        if(input.skipField(tag)) {
          continue;
        }
      }

      return this;
    }
  }

  @Override
  public void writeTo(CodedOutputStreamMicro output) throws IOException {
    if(this.hasId) {
      output.writeString(1, this.id);
    }

    if(this.hasValue) {
      output.writeString(2, this.value);
    }

    if(this.hasMarker) {
      output.writeMessage(3, this.marker);
    }
  }

  public String getId() {
    return this.id;
  }

  public boolean hasId() {
    return this.hasId;
  }

  public String getValue() {
    return this.value;
  }

  public boolean hasValue() {
    return this.hasValue;
  }

  public boolean hasMarker() {
    return this.hasMarker;
  }

  public LogStatus getMarker() {
    return this.marker;
  }
}
