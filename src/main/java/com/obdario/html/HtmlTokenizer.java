/*
 * Splits an HTML byte stream into tokens, pulled one at a time with nextToken and then read
 * through getTokenType, getTagName, getText and getAttribute. readChar decodes one-, two- and
 * three-byte UTF-8 sequences and copies every character it reads into rawText. nextToken walks the
 * stream with a one-character lookahead in currentChar and an inTag flag, and both carry over from
 * one call to the next. Text is unescaped for a few entities, start tags fill the attribute table,
 * and processing instructions and declarations are skipped.
 */
package com.obdario.html;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Stack;

public class HtmlTokenizer {
    /**
     * Holds the last character read. Each nextToken call begins by reading past it, so after a
     * text token it holds the '<' that ended the text.
     */
    private int currentChar;
    private String tagName;
    private String text;
    private final Hashtable<String, String> attributes;
    private int tokenType;
    /**
     * Stays set after a start tag that stopped on '/', so that the '>' read by the next call is
     * reported as an end tag.
     */
    private boolean inTag;
    private InputStream input;
    public StringBuffer rawText;

    public HtmlTokenizer(InputStream in) throws IOException {
        this.attributes = new Hashtable<>();
        this.tokenType = 0;
        this.rawText = new StringBuffer();
        this.input = in;
        Stack<String> elementStack = new Stack<>();
        this.inTag = false;
    }

    public String getTagName() {
        return this.tagName;
    }

    /**
     * Reads one character, decoding UTF-8 sequences of up to three bytes,
     * and appends it to rawText.
     */
    public int readChar() throws IOException {
        int c = this.input.read();
        // A lead byte with both top bits set starts a multi-byte sequence, and with the third bit
        // also set it is the three-byte form using its low four bits. For example, 0xC3 0xA9 gives
        // (0x03 << 6) | 0x29 = 0xE9, and 0xE2 0x82 0xAC gives 0x2000 | 0x80 | 0x2C = 0x20AC.
        if (c != -1 && (c | 0xc0) == c) {
            int second = this.input.read();
            // Each continuation byte must have the form 10xxxxxx, otherwise reading stops with an
            // IOException.
            if ((second & 0xc0) != 0x80) {
                throw new IOException("Bad UTF-8 Encoding encountered");
            } else if ((c | 0xe0) == c) {
                int third = this.input.read();
                if ((third & 0xc0) != 0x80) {
                    throw new IOException("Bad UTF-8 Encoding encountered");
                } else {
                    c = (c & 0xf) << 12 | (second & 0x3f) << 6 | (third & 0x3f);
                }
            } else {
                c = (c & 0x1f) << 6 | (second & 0x3f);
            }
        }
        // The decoded value is appended, so rawText accumulates all input the tokenizer has
        // consumed.
        this.rawText.append((char) c);
        return c;
    }

    public String getText() {
        return this.text;
    }

    public int getTokenType() {
        return this.tokenType;
    }

    /**
     * Reads the next token. Token types: 1 end of input, 2 start tag,
     * 3 end tag, 4 text.
     */
    public int nextToken() throws IOException {
        // Keeps the character left from the previous call, used below to tell a '/' right after
        // '<' from ordinary text.
        int previous = this.currentChar;
        this.currentChar = readChar();
        // Control characters below 32, including tabs and newlines, are skipped, so no token
        // starts with one.
        if (this.currentChar < 32) {
            while ((this.currentChar = readChar()) < 32 && this.currentChar != -1) {
            }
        }
        int current = this.currentChar;
        // End of input is reported as type 1 and leaves tagName, text and attributes as the
        // previous token set them.
        if (current == -1) {
            this.tokenType = 1;
            return this.tokenType;
        }
        // The tag branch is taken when the current character is '<', or when the previous call
        // stopped on '<' and this one reads '/' outside a tag. Everything else goes to the text
        // branch.
        if (current != '<' && (previous != '<' || current != '/' || this.inTag)) {
            // A '>' read while inTag is set closes a self-closing tag: for "<br/>" the start tag
            // stops on '/', and this call reports type 3 with tagName still "br".
            if (this.currentChar != '>' || !this.inTag) {
                this.tagName = null;
                this.attributes.clear();
                this.tokenType = 4;
                StringBuffer buffer = new StringBuffer("");
                // Collects characters until the next '<' or end of input, and leaves that '<' in
                // currentChar for the next call.
                while (true) {
                    int c = this.currentChar;
                    if (c == '<' || c == -1) {
                        break;
                    }
                    if (c == '&') {
                        // entity: only the first letter(s) are inspected, the rest is skipped up to ';'
                        this.currentChar = readChar();
                        switch (this.currentChar) {
                            case 'a':
                                if (readChar() == 'm') {
                                    buffer.append('&');
                                } else {
                                    buffer.append('\'');
                                }
                                break;
                            case 'g':
                                buffer.append('>');
                                break;
                            case 'l':
                                buffer.append('<');
                                break;
                            case 'n':
                                buffer.append(' ');
                                break;
                            case 'q':
                                buffer.append('"');
                                break;
                            default:
                                buffer.append('?');
                                break;
                        }
                        // If no ';' follows, this loop runs to the end of input.
                        while ((this.currentChar = readChar()) != ';' && this.currentChar != -1) {
                        }
                    } else if (c == '\\') {
                        // A backslash makes the next character literal, except that a backslash
                        // before '<' ends the text with '<' as lookahead.
                        if ((this.currentChar = readChar()) == '<') {
                            break;
                        }
                        buffer.append((char) this.currentChar);
                    } else if (c == '\r') {
                        buffer.append("\n");
                    } else if (c == '\n') {
                        buffer.append("\n");
                    } else {
                        buffer.append((char) c);
                    }
                    this.currentChar = readChar();
                }
                this.text = buffer.toString();
            } else {
                this.tokenType = 3;
                this.inTag = false;
            }
        } else {
            // Entering a tag clears the previous token's name, text and attributes. currentChar
            // may already be past the '<' when '/' followed earlier text.
            this.inTag = true;
            this.tagName = null;
            this.text = null;
            this.attributes.clear();
            if (this.currentChar == '<') {
                this.currentChar = readChar();
            }
            int c = this.currentChar;
            // Handles a closing tag, whose name runs from the character after '/' up to '>', so
            // "</p>" gives "p". inTag is not reset here.
            if (c == '/') {
                this.tokenType = 3;
                this.currentChar = readChar();
                this.tagName = readUntil('>');
            } else if (c != '?' && c != '!') {
                this.tokenType = 2;
                // The tag name ends at a space, '>' or '/', and that character stays in
                // currentChar to decide whether attributes follow.
                this.tagName = readUntil(' ');
                int next;
                // Each attribute is introduced by one space. For <a href="x" id='y'>, the name is
                // "href", the delimiter read after '=' is '"' and the value is "x". The read after
                // the closing quote then gives the ' ' that starts "id".
                while (true) {
                    next = this.currentChar;
                    if (next != ' ') {
                        break;
                    }
                    this.currentChar = readChar();
                    String name = readUntil('=');
                    // Whatever character follows '=' becomes the closing delimiter, so an unquoted
                    // value runs until that same character reappears.
                    int quote = readChar();
                    this.currentChar = readChar();
                    StringBuffer buffer = new StringBuffer("");
                    while (true) {
                        int valueChar = this.currentChar;
                        if (valueChar == quote || valueChar == -1) {
                            break;
                        }
                        if (valueChar == '&') {
                            this.currentChar = readChar();
                            switch (this.currentChar) {
                                case 'a':
                                    if (readChar() == 'm') {
                                        buffer.append('&');
                                    } else {
                                        buffer.append('\'');
                                    }
                                    break;
                                case 'g':
                                    buffer.append('>');
                                    break;
                                case 'l':
                                    buffer.append('<');
                                    break;
                                case 'n':
                                    buffer.append(' ');
                                    break;
                                case 'q':
                                    buffer.append('"');
                                    break;
                                default:
                                    buffer.append('?');
                                    break;
                            }
                            while ((this.currentChar = readChar()) != ';' && this.currentChar != -1) {
                            }
                        } else if (valueChar == '\\') {
                            int escaped = readChar();
                            // Inside a value, a backslash before '<' or '\'' ends the value; any
                            // other escaped character is kept literally.
                            if (escaped == '<' || escaped == '\'') {
                                break;
                            }
                            buffer.append((char) escaped);
                        } else if (valueChar == '\r') {
                            buffer.append("\n");
                        } else if (valueChar == '\n') {
                            buffer.append("\n");
                        } else {
                            buffer.append((char) valueChar);
                        }
                        this.currentChar = readChar();
                    }
                    String value = buffer.toString();
                    // Reads past the closing delimiter to the separator that decides whether
                    // another attribute follows.
                    this.currentChar = readChar();
                    // A repeated attribute name replaces the earlier value.
                    this.attributes.put(name, value);
                }
                // After '/', inTag stays set so the next call's '>' yields the matching end token;
                // after '>' the tag is closed.
                if (next != '/') {
                    this.inTag = false;
                }
            } else {
                // skip processing instructions and declarations
                while ((this.currentChar = readChar()) != '>') {
                }
                // The recursive call reads the token after the declaration and sets tokenType and
                // the other fields, so "<!DOCTYPE html>" itself never appears as a token.
                nextToken();
            }
        }
        return this.tokenType;
    }

    public String getAttribute(String name) {
        return this.attributes.get(name);
    }

    /**
     * Collects from the current lookahead character, which is always included even if it matches a
     * stop, up to but not including end, '>' or '/'. The stopping character stays in currentChar.
     */
    private String readUntil(int end) throws IOException {
        StringBuffer sb = new StringBuffer("");
        do {
            sb = sb.append((char) this.currentChar);
            this.currentChar = readChar();
        } while (this.currentChar != end && this.currentChar != 62 && this.currentChar != 47);
        return sb.toString();
    }
}
