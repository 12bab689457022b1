/*
 * Models an error reply packet on top of BasePacket. When sent, it writes the code after the
 * header with writeInt2. When received, it reads the code back with readShort. toString renders
 * the code after a fixed text prefix.
 */
package cn.jiguang.api;

import java.nio.ByteBuffer;

import app.helper.AppHelper;
import cn.jiguang.api.buffer.SafeBufferReader;

public abstract class ErrorResponse extends BasePacket {

    private static final String prefix;
    /**
     * Error code. writeBody omits it when it is negative, so a code of -1 produces an empty body.
     */
    public int code;

    public ErrorResponse(int cmd, int orgCmd, long orgSid, long orgTag, int code, String orgAdrress) {
        super(false, cmd, orgCmd, orgSid, -1, orgTag);
        this.code = code;
    }

    public ErrorResponse(Object conn, ByteBuffer buf) {
        super(false, conn, buf);
    }

    @Override
    protected void parseBody() {
        if (this.isNeedParseeErrorMsg()) {
            // Read only when isNeedParseeErrorMsg returns true; otherwise code keeps the int field
            // default of 0.
            code = SafeBufferReader.readShort(body, this);
        }
    }

    @Override
    protected void writeBody() {
        if (code >= 0) {
            writeInt2(code);
        }
    }

    @Override
    public String toString() {
        // Appends the code and a closing brace (char 125) to the decoded prefix.
        return AppHelper.appendIntChar(new StringBuilder(prefix), code, (char) 125);
    }

    static {
        char[] chars = "".toCharArray();
        int position = 0;
        // XOR every character with a five-value rolling key
        do {
            int step = position % 5;
            chars[position] = (char) (chars[position] ^ (step == 0 ? 74 : step == 1 ? 78 : step == 2 ? 66 : step == 3 ? 127 : 57));
            position++;
        } while (position < chars.length);
        prefix = AppHelper.internChars(chars);
    }
}
