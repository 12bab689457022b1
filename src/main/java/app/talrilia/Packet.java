/*
 * Carries a bytes payload as field 1 and an optional LogStatus marker as field 2 in the micro
 * protobuf wire format. Setters raise the has-flags, and mergeFrom fills fields through them.
 * writeTo and both size methods handle only flagged fields, and getCachedSize reuses whatever an
 * earlier size call stored in cachedSize.
 */
package app.talrilia;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class Packet extends MessageMicro {
  private boolean hasData;
  /**
   * Starts as ByteStringMicro.EMPTY, so hasData, not the value, tells whether field 1 was set.
   */
  private ByteStringMicro data = ByteStringMicro.EMPTY;

  private boolean hasMarker;
  private LogStatus marker = null;

  private int cachedSize = -1;

  @Override
  public int getCachedSize() {
    int size = this.cachedSize;
    if(this.cachedSize < 0) {
      size = 0;
      if(this.hasData()) {
        size += CodedOutputStreamMicro.computeBytesSize(1, this.getData());
      }

      if(this.hasMarker) {
        size += CodedOutputStreamMicro.computeMessageSize(2, this.marker);
      }

      this.cachedSize = size;
    }

    return size;
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if(this.hasData) {
      size = 0 + CodedOutputStreamMicro.computeBytesSize(1, this.data);
    }

    if(this.hasMarker) {
      size += CodedOutputStreamMicro.computeMessageSize(2, this.marker);
    }

    this.cachedSize = size;
    return size;
  }

  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input) {
    while(true) {
      int tag = input.readTag();
      if(tag != 0) {
        // 10 = 1<<3|2, a length-delimited byte string.
        if(tag == 10) {
          this.setData(input.readBytes());
          continue;
        }

        if(tag == 18) {
          // 18 = 2<<3|2. A new LogStatus is made for each occurrence, so a later marker replaces
          // an earlier one.
          LogStatus status = new LogStatus();
          input.readMessage(status);
          this.setMarker(status);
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
    if(this.hasData) {
      // tag of field 1, then the length-prefixed raw bytes
      output.writeRawVarint32(10);
      // A 3-byte payload emits 1 key byte, 1 length byte and 3 data bytes, the 5 bytes
      // computeBytesSize(1, data) counts.
      byte[] bytes = this.data.toByteArray();
      output.writeRawVarint32(bytes.length);
      output.writeRawBytes(bytes);
    }

    if(this.hasMarker) {
      output.writeMessage(2, this.marker);
    }
  }

  public Packet setData(ByteStringMicro data) {
    this.hasData = true;
    this.data = data;
    return this;
  }

  /**
   * Rejects null before touching any field, so a failed call leaves the marker and its flag
   * unchanged.
   */
  public Packet setMarker(LogStatus marker) {
    if(marker == null) {
      throw new NullPointerException();
    } else {
      this.hasMarker = true;
      this.marker = marker;
      return this;
    }
  }

  public ByteStringMicro getData() {
    return this.data;
  }

  public boolean hasData() {
    return this.hasData;
  }

  public boolean hasMarker() {
    return this.hasMarker;
  }

  public LogStatus getMarker() {
    return this.marker;
  }
}
