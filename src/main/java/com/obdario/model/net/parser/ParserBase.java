package com.obdario.model.net.parser;

/**
 * The two fields every server reply carries: errno (0 = success) and content (the message).
 */
public class ParserBase {
    public int errno;
    public String content;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
