package com.cysabex.dal;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Yellow-pages city list: the text of each &lt;city&gt; element, in order.
 */
public class CityNameHandler extends DefaultHandler {
	public ArrayList<String> resultList = new ArrayList<String>();
	final StringBuilder text = new StringBuilder();

	public CityNameHandler(DB_CallDaquan daquan) {
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("city".equals(BusinessDataHandler.name(localName, qName)) && text.toString().trim().length() > 0) {
			resultList.add(text.toString().trim());
		}
		text.setLength(0);
	}
}
