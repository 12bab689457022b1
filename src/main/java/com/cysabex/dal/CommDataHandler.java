package com.cysabex.dal;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Yellow-pages business list: &lt;business&gt; elements (see BusinessDataHandler for the child
 * elements) become resultList.
 */
public class CommDataHandler extends DefaultHandler {
	public ArrayList<DB_CallDaquan.BusinessesInfo> resultList = new ArrayList<DB_CallDaquan.BusinessesInfo>();
	final BusinessDataHandler item;

	public CommDataHandler(DB_CallDaquan daquan) {
		this.item = new BusinessDataHandler(daquan);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		item.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		item.characters(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		item.endElement(uri, localName, qName);
		if ("business".equals(BusinessDataHandler.name(localName, qName)) && item.result != null) {
			resultList.add(item.result);
			item.result = null;
		}
	}
}
