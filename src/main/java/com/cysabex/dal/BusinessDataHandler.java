package com.cysabex.dal;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Yellow-pages business: &lt;business&gt; with child elements id, name, city_id, city_name,
 * rate, lng, lat, dist, search_key, img_url, addr, desc, cost, cate, msg, type and
 * &lt;phone number mdn type/&gt; entries. The last business read is result.
 */
public class BusinessDataHandler extends DefaultHandler {
	final DB_CallDaquan daquan;
	public DB_CallDaquan.BusinessesInfo result = null;
	final StringBuilder text = new StringBuilder();

	public BusinessDataHandler(DB_CallDaquan daquan) {
		this.daquan = daquan;
	}

	static String name(String localName, String qName) {
		return localName == null || localName.length() == 0 ? qName : localName;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String name = name(localName, qName);
		text.setLength(0);
		if ("business".equals(name)) {
			result = daquan.new BusinessesInfo();
			result.m_Phones = new ArrayList<DB_CallDaquan.PhonesType>();
		} else if ("phone".equals(name) && result != null) {
			DB_CallDaquan.PhonesType phone = daquan.new PhonesType();
			phone.m_PhoneNambler = attributes.getValue("number");
			phone.m_Mdn = attributes.getValue("mdn");
			phone.m_Type = attributes.getValue("type");
			result.m_Phones.add(phone);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (result == null) return;
		String name = name(localName, qName);
		String value = text.toString().trim();
		if ("id".equals(name)) result.m_Id = value;
		else if ("name".equals(name)) result.m_Name = value;
		else if ("city_id".equals(name)) result.m_CityId = value;
		else if ("city_name".equals(name)) result.m_CityName = value;
		else if ("rate".equals(name)) result.m_Rate = value;
		else if ("lng".equals(name)) result.m_Lng = value;
		else if ("lat".equals(name)) result.m_Lat = value;
		else if ("dist".equals(name)) result.m_Dist = value;
		else if ("search_key".equals(name)) result.m_search_key = value;
		else if ("img_url".equals(name)) result.m_Img_url = value;
		else if ("addr".equals(name)) result.m_Addr = value;
		else if ("desc".equals(name)) result.m_Desc = value;
		else if ("cost".equals(name)) result.m_Cost = value;
		else if ("cate".equals(name)) result.m_Cate = value;
		else if ("msg".equals(name)) result.m_Msg = value;
		else if ("type".equals(name)) {
			try {
				result.m_Type = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				result.m_Type = 0;
			}
		}
		text.setLength(0);
	}
}
