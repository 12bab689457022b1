package app.talrilia;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Three string fields: user (1), password (2) and token (3). There are no setters, so values come
 * only from mergeFrom, and unset fields read as "".
 */
public final class Credentials extends MessageMicro {
  private boolean hasUser;
  private String user = "";

  private boolean hasPassword;
  private String password = "";

  private boolean hasToken;
  private String token = "";

  private int cachedSize = -1;

  @Override
  public int getCachedSize() {
    // The size is computed once and kept in cachedSize. getSerializedSize() recounts it and
    // overwrites the stored value.
    int size = this.cachedSize;
    if(this.cachedSize < 0) {
      size = 0;
      if(this.hasUser()) {
        size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.getUser());
      }

      if(this.hasPassword()) {
        size += CodedOutputStreamMicro.computeStringSize(2, this.getPassword());
      }

      if(this.hasToken()) {
        size += CodedOutputStreamMicro.computeStringSize(3, this.getToken());
      }

      this.cachedSize = size;
    }

    return size;
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if(this.hasUser) {
      size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.user);
    }

    if(this.hasPassword) {
      size += CodedOutputStreamMicro.computeStringSize(2, this.password);
    }

    if(this.hasToken) {
      size += CodedOutputStreamMicro.computeStringSize(3, this.token);
    }

    this.cachedSize = size;
    return size;
  }

  @Override
  public MessageMicro mergeFrom(CodedInputStreamMicro input) {
    while(true) {
      // The keys 10, 18 and 26 are fields 1, 2 and 3 with wire type 2 (n<<3|2). A field repeated
      // in the input keeps its last value. A key of 0, or a key rejected by input.skipField, ends
      // parsing.
      int tag = input.readTag();
      if(tag != 0) {
        if(tag == 10) {
          String readUser = input.readString();
          this.hasUser = true;
          this.user = readUser;
          continue;
        }

        if(tag == 18) {
          String readPassword = input.readString();
          this.hasPassword = true;
          this.password = readPassword;
          continue;
        }

        if(tag == 26) {
          String readToken = input.readString();
          this.hasToken = true;
          this.token = readToken;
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
    if(this.hasUser) {
      output.writeString(1, this.user);
    }

    if(this.hasPassword) {
      output.writeString(2, this.password);
    }

    if(this.hasToken) {
      output.writeString(3, this.token);
    }
  }

  public String getUser() {
    return this.user;
  }

  public boolean hasUser() {
    return this.hasUser;
  }

  public String getPassword() {
    return this.password;
  }

  public boolean hasPassword() {
    return this.hasPassword;
  }

  public String getToken() {
    return this.token;
  }

  public boolean hasToken() {
    return this.hasToken;
  }
}
