/*
 * Parses a ranking configuration XML string into a list of RankingListType entries. A ranklist
 * start tag creates the list, each rank start tag builds an entry from its attributes, and the
 * matching rank end tag appends that entry, so entries keep document order.
 */
package com.jalreren.xmlparser;

import android.util.Xml;

import com.jalreren.views.rank.entitys.RankingListType;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * @说明 RankingListTypeParser 解析
 */
public class RankingListTypeParser implements IXmlParser<List<RankingListType>> {

  @Override
  public List<RankingListType> parse(String xmlString) throws Exception {
    List<RankingListType> types = null;
    RankingListType rankingListType = null;
    XmlPullParser pullParser = Xml.newPullParser();
    pullParser.setInput(new ByteArrayInputStream(xmlString.getBytes()), "UTF-8");
    int event = pullParser.getEventType();
    while (event != XmlPullParser.END_DOCUMENT) {
      switch (event) {
        case XmlPullParser.START_TAG:
          // Input without a ranklist element returns null. A second ranklist replaces the list and
          // drops the entries already gathered.
          if (pullParser.getName().equals("ranklist")) {
            types = new ArrayList<RankingListType>();
          } else if (pullParser.getName().equals("rank")) {
            rankingListType = new RankingListType();
            rankingListType.setName(pullParser.getAttributeValue(null, "name"));
            // sceneid must be present and numeric, because parseLong throws on a missing or
            // malformed value and aborts the whole parse.
            rankingListType.setSceneid(Long.parseLong(pullParser.getAttributeValue(null, "sceneid")));
            rankingListType.setShowfilter(pullParser.getAttributeValue(null, "showfliter"));
            rankingListType.setShowrandchat(pullParser.getAttributeValue(null, "showrandchat"));
            rankingListType.setShowtop10(pullParser.getAttributeValue(null, "showtop10"));
            rankingListType.setTitle(pullParser.getAttributeValue(null, "title"));
          }
          break;
        case XmlPullParser.END_TAG:
          if (pullParser.getName().equals("rank")) {
            // Appending needs types to be set by an earlier ranklist tag, so a rank element placed
            // before it would meet a null list.
            types.add(rankingListType);
          }
          break;
      }
      event = pullParser.next();
    }
    return types;
  }
}
