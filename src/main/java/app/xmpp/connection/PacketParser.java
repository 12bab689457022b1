/*
 * Parses one XMPP stanza from a byte array with a single reused pull parser that processes
 * namespaces. It reads the first event and dispatches on the root element's name. Message and iq
 * are built by helpers, presence is assembled here from attributes and children, and a
 * stream-level error is thrown as an l. Anything else yields null.
 */
package app.xmpp.connection;

import com.xiaomi.smack.l;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

//XMPP消息包解析
public class PacketParser {
  private XmlPullParser parser;

  PacketParser() {
    try {
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      parser = factory.newPullParser();
      parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
    } catch (XmlPullParserException e) {
    }
  }

  com.xiaomi.smack.packet.d_2 parse(byte[] bytes,com.xiaomi.smack.a_2 info) throws l, IOException, XmlPullParserException {
    // setInput resets the shared parser, so each call starts a new document, and the bytes are
    // decoded with the platform default charset.
    parser.setInput(new InputStreamReader(new ByteArrayInputStream(bytes)));
    int eventType;
    String name;
    parser.next();
    eventType = parser.getEventType();
    name = parser.getName();
    com.xiaomi.smack.packet.g error = null;
    // If the first event is not a start tag, for example leading whitespace text, nothing is
    // parsed and null is returned.
    if (eventType == XmlPullParser.START_TAG) {
      try {
        if (name.equals("message")) {
          return com.xiaomi.smack.d.a_2.a_6(parser);//组装Message
        } else if (name.equals("iq")) {
          return com.xiaomi.smack.d.a_2.a(parser,info);//组装Iq
        } else if (name.equals("presence")) {
          //在这里直接组装好好Presence包
          boolean done = false;
          // Get the type of the presence
          com.xiaomi.smack.packet.f_2.b_2 type;
          XmlPullParser p = parser;
          String typeString = p.getAttributeValue("", "type");
          // A missing or empty type means available, and an unknown type is logged and also
          // treated as available.
          if (typeString == null || typeString.equals("")) {
            type = com.xiaomi.smack.packet.f_2.b_2.available;
          } else {
            try {
              type = com.xiaomi.smack.packet.f_2.b_2.valueOf(typeString);
            } catch (IllegalArgumentException iae) {
              System.err.println("Found invalid presence type " + typeString);
              type = com.xiaomi.smack.packet.f_2.b_2.available;
            }
          }
          com.xiaomi.smack.packet.f_2 presence = new com.xiaomi.smack.packet.f_2(type);
          presence.c(p.getAttributeValue("", "to"));
          presence.d(p.getAttributeValue("", "from"));
          presence.b(p.getAttributeValue("", "chid"));
          String id = p.getAttributeValue("", "id");
          // 客户端packetid可能会是null，这里需要特殊处理下
          presence.a(id == null ? "ID_NOT_AVAILABLE" : id);
          // Parse sub-elements
          while (!done) {
            // Children are read until the closing presence tag, and unrecognised elements are
            // handed to a generic helper.
            int eventType2 = p.next();
            if (eventType2 == XmlPullParser.START_TAG) {
              String elementName = p.getName();
              p.getNamespace();
              if (elementName.equals("status")) {
                presence.h(p.nextText());
              } else if (elementName.equals("priority")) {
                // NumberFormatException is caught first, so non-numeric text leaves the priority
                // unchanged, while other IllegalArgumentExceptions from the setter reset it to 0.
                try {
                  int priority = Integer.parseInt(p.nextText());
                  presence.a(priority);
                } catch (NumberFormatException nfe) {
                  // Ignore.
                } catch (IllegalArgumentException iae) {
                  // Use the default priority (0)
                  presence.a(0);
                }
              } else if (elementName.equals("show")) {
                String modeText = p.nextText();
                try {
                  // An unknown show value is logged and leaves the mode unset.
                  presence.a(com.xiaomi.smack.packet.f_2.a_2.valueOf(modeText));
                } catch (IllegalArgumentException iae) {
                  System.err.println("Found invalid presence mode " + modeText);
                }
              } else if (elementName.equals("error")) {
                presence.a(com.xiaomi.smack.d.a_2.b(p));
              } else {
                presence.a(com.xiaomi.smack.d.a_2.a(p));
              }
            } else if (eventType2 == XmlPullParser.END_TAG) {
              if (p.getName().equals("presence")) {
                done = true;
              }
            }
          }
          return presence;
        }
        else if (!parser.getName().equals("stream"))
        {
          // For a stream error, the name of the last child start tag becomes the condition. If
          // there is no child, the thrown l carries null.
          if (parser.getName().equals("error")){
            XmlPullParser p = parser;
            String errorCode = "";
            boolean done = false;
            while (!done) {
              eventType = p.next();
              if (eventType == XmlPullParser.START_TAG) {
                errorCode = p.getName();
                error = new com.xiaomi.smack.packet.g(errorCode);
              } else if (eventType == XmlPullParser.END_TAG) {
                if (p.getName().equals("error")) {
                  done = true;
                }
              }
            }
            throw new l(error);
          }else if(parser.getName().equals("warning")){
            // A warning only advances the parser by one event, and the call then returns null.
            parser.next();
            parser.getName().equals("multi-login");
          }else if(parser.getName().equals("bind")){
          }
          
        }
      } catch (IOException e) {
        // Parse and I/O failures reach the caller unchanged.
        throw e;
      } catch (XmlPullParserException e) {
        throw e;
      }
    }
    // Reached for non-start-tag input, stream, warning, bind and any other root element name.
    return null;
  }
}
