/*
 * Writer that appends all output to an in-memory StringBuilder, so text written through Writer
 * APIs can be read back with toString or getBuilder. close and flush do nothing, and the writer
 * keeps working after close.
 */
package com.obdario.live.utils;

import java.io.Serializable;
import java.io.Writer;

public class StringBuilderWriter extends Writer implements Serializable {
    private static final long serialVersionUID = -146927496096066153L;
    private final StringBuilder builder;

    public StringBuilderWriter() {
        this.builder = new StringBuilder();
    }

    /**
     * i is the builder's initial capacity.
     */
    public StringBuilderWriter(int i) {
        this.builder = new StringBuilder(i);
    }

    /**
     * A null builder is replaced by a new empty one. A given builder is used directly, so its
     * existing text stays in front and later writes show up in it.
     */
    public StringBuilderWriter(StringBuilder stringBuilder) {
        StringBuilder target;
        if (stringBuilder == null) {
            target = new StringBuilder();
        } else {
            target = stringBuilder;
        }
        this.builder = target;
    }

    public Writer append(char c) {
        this.builder.append(c);
        return this;
    }

    public Writer append(CharSequence charSequence) {
        this.builder.append(charSequence);
        return this;
    }

    public Writer append(CharSequence charSequence, int i, int i2) {
        this.builder.append(charSequence, i, i2);
        return this;
    }

    public void close() {
    }

    public void flush() {
    }

    public StringBuilder getBuilder() {
        return this.builder;
    }

    public String toString() {
        return this.builder.toString();
    }

    /**
     * A null string is skipped rather than appended as the text "null".
     */
    public void write(String str) {
        if (str != null) {
            this.builder.append(str);
        }
    }

    /**
     * A null array is skipped. Otherwise i is the start offset and i2 the number of chars to
     * append.
     */
    public void write(char[] chars, int i, int i2) {
        if (chars != null) {
            this.builder.append(chars, i, i2);
        }
    }
}
