// Stand-in for the Xiaomi push SDK (com.xiaomi.*; obfuscated internals, not available from a registry).
// Packet parsing helpers (obfuscated name a_2): a_6 a message, a(parser, connection) an iq,
// b an error, a(parser) any other element as an extension. Each reads up to the element's end.
package com.xiaomi.smack.d;

import com.xiaomi.smack.packet.d_2;
import com.xiaomi.smack.packet.g;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class a_2 {
    public static d_2 a_6(XmlPullParser parser) throws IOException, XmlPullParserException {
        return readPacket(parser);
    }

    public static d_2 a(XmlPullParser parser, com.xiaomi.smack.a_2 connection) throws IOException, XmlPullParserException {
        return readPacket(parser);
    }

    public static g b(XmlPullParser parser) throws IOException, XmlPullParserException {
        String condition = parser.getAttributeValue("", "type");
        int depth = parser.getDepth();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
                condition = parser.getName();
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return new g(condition);
            } else if (event == XmlPullParser.END_DOCUMENT) {
                return new g(condition);
            }
        }
    }

    public static com.xiaomi.smack.packet.a_2 a(XmlPullParser parser) throws IOException, XmlPullParserException {
        com.xiaomi.smack.packet.a_2 element = new com.xiaomi.smack.packet.a_2(parser.getName(), parser.getNamespace());
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            element.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                element.children.add(a(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                element.text = text.toString();
                return element;
            }
        }
    }

    private static d_2 readPacket(XmlPullParser parser) throws IOException, XmlPullParserException {
        d_2 packet = new d_2();
        String id = parser.getAttributeValue("", "id");
        packet.a(id == null ? "ID_NOT_AVAILABLE" : id);
        packet.b(parser.getAttributeValue("", "chid"));
        packet.c(parser.getAttributeValue("", "to"));
        packet.d(parser.getAttributeValue("", "from"));
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                if ("error".equals(parser.getName())) {
                    packet.a(b(parser));
                } else {
                    packet.a(a(parser));
                }
            } else if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                return packet;
            }
        }
    }
}
