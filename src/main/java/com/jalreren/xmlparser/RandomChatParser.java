/*
 * Parses an XML string into a RandomChat by copying the desc, number and title attributes of a
 * randomchat element. Other elements are ignored, and no text content is read.
 */
package com.jalreren.xmlparser;

import android.util.Xml;

import com.jalreren.views.rank.entitys.RandomChat;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * RandomChat解析
 */
public class RandomChatParser implements IXmlParser<RandomChat> {

  @Override
  public RandomChat parse(String xmlString) throws Exception {
    RandomChat randomChat = new RandomChat();
    XmlPullParser pullParser = Xml.newPullParser();
    pullParser.setInput(new ByteArrayInputStream(xmlString.getBytes()), "UTF-8");
    int event = pullParser.getEventType();
    while (event != XmlPullParser.END_DOCUMENT) {
      switch (event) {
        case XmlPullParser.START_TAG:
          // Each randomchat start tag sets all three fields again, so the last such element wins.
          // A missing attribute sets its field to null.
          if (pullParser.getName().equals("randomchat")) {
            randomChat.setDesc(pullParser.getAttributeValue(null, "desc"));
            randomChat.setNumber(pullParser.getAttributeValue(null, "number"));
            randomChat.setTitle(pullParser.getAttributeValue(null, "title"));
          }
          break;
      }
      event = pullParser.next();
    }
    return randomChat;
  }
}
