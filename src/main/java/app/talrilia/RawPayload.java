/*
 * Wraps one optional byte string as a micro protobuf message. setData raises the has-flag,
 * mergeFrom stores each key-10 payload through setData, and writeTo and both size methods act only
 * when the flag is set.
 */
package app.talrilia;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * One bytes field, number 1. hasData separates a payload that was never set from one that was set
 * to ByteStringMicro.EMPTY.
 */
public final class RawPayload extends MessageMicro {
    
  private boolean hasData;
  private ByteStringMicro data = ByteStringMicro.EMPTY;
  /**
   * -1 means not yet counted. getCachedSize fills it once, and getSerializedSize overwrites it on
   * every call.
   */
  private int cachedSize = -1;

  @Override
  public int getCachedSize() {
    int size = this.cachedSize;
    if(this.cachedSize < 0) {
      size = 0;
      if(this.hasData) {
        size += CodedOutputStreamMicro.computeBytesSize(1, this.data);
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

    this.cachedSize = size;
    return size;
  }

  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input) {
    while(true) {
      int tag = input.readTag();
      if(tag != 0) {
        // 10 = 1<<3|2. If the key repeats, the last payload wins.
        if(tag == 10) {
          this.setData(input.readBytes());
          continue;
        }

        // Unknown keys are skipped, and a false result ends parsing with the fields read so far.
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
      // A 2-byte payload writes 4 bytes: the key, a length of 2, then the two bytes.
      byte[] bytes = this.data.toByteArray();
      output.writeRawVarint32(bytes.length);
      output.writeRawBytes(bytes);
    }
  }

  /**
   * Also the only path mergeFrom uses, so parsed and hand-set data behave alike.
   */
  public RawPayload setData(ByteStringMicro data) {
    this.hasData = true;
    this.data = data;
    return this;
  }

  public ByteStringMicro getData() {
    return this.data;
  }

  public boolean hasData() {
    return this.hasData;
  }
}
