package app.talrilia;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Field 1 is an int number and field 2 is a string name. Both are set only by mergeFrom, and each
 * has-flag keeps a parsed 0 or "" distinct from a field that is absent.
 */
public final class Version extends MessageMicro {
  private boolean hasNumber;
  private int number = 0;

  private boolean hasName;
  private String name = "";

  private int cachedSize = -1;

  @Override
  public int getCachedSize() {
    int size = this.cachedSize;
    if(this.cachedSize < 0) {
      size = 0;
      if(this.hasNumber()) {
        size = 0 + CodedOutputStreamMicro.computeInt32Size(1, this.getNumber());
      }

      if(this.hasName()) {
        size += CodedOutputStreamMicro.computeStringSize(2, this.getName());
      }

      this.cachedSize = size;
    }

    return size;
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if(this.hasNumber) {
      size = 0 + CodedOutputStreamMicro.computeInt32Size(1, this.number);
    }

    if(this.hasName) {
      size += CodedOutputStreamMicro.computeStringSize(2, this.name);
    }

    this.cachedSize = size;
    return size;
  }

  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input) {
    while(true) {
      // 8 = 1<<3|0 for the varint number, and 18 = 2<<3|2 for the name. Any other key goes to
      // input.skipField, and 0 or a rejected key stops the loop.
      int tag = input.readTag();
      if(tag != 0) {
        if(tag == 8) {
          int readNumber = input.readInt32();
          this.hasNumber = true;
          this.number = readNumber;
          continue;
        }

        if(tag == 18) {
          String readName = input.readString();
          this.hasName = true;
          this.name = readName;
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
    if(this.hasNumber) {
      output.writeInt32(1, this.number);
    }

    if(this.hasName) {
      output.writeString(2, this.name);
    }

  }

  public int getNumber() {
    return this.number;
  }

  public boolean hasNumber() {
    return this.hasNumber;
  }

  public String getName() {
    return this.name;
  }

  public boolean hasName() {
    return this.hasName;
  }
}
