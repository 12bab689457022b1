/*
 * Parses an XML string into a BaseResponse by walking pull-parser events and copying the text of
 * the retVal and msg elements into it. Elements missing from the input leave retVal at 0 and msg
 * null.
 */
package com.jalreren.xmlparser;

import android.util.Xml;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * @说明 BaseResponse 解析
 */
public class BaseResponseParser implements IXmlParser<BaseResponse> {

  @Override
  public BaseResponse parse(String xmlString) throws Exception {
    BaseResponse baseResponse = new BaseResponse();
    XmlPullParser pullParser = Xml.newPullParser();
    pullParser.setInput(new ByteArrayInputStream(xmlString.getBytes()), "UTF-8");
    int event = pullParser.getEventType();
    while (event != XmlPullParser.END_DOCUMENT) {
      switch (event) {
        case XmlPullParser.START_TAG:
          // Steps onto the element's text event, and the loop's own next() then moves past it. An
          // empty or non-numeric retVal makes parseInt throw, and parse passes that on.
          if (pullParser.getName().equals("retVal")) {
            event = pullParser.next();
            baseResponse.setRetVal(Integer.parseInt(pullParser.getText()));
          } else if (pullParser.getName().equals("msg") && !pullParser.isEmptyElementTag()) {
            event = pullParser.next();
            baseResponse.setMsg(pullParser.getText());
          }
          break;
        default:
          break;
      }
      event = pullParser.next();
    }
    return baseResponse;
  }

}
