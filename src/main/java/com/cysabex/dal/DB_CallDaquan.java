/*
 * Turns yellow-pages XML into business records and city-name lists, reading either a cached file
 * or a reply string. The file-based readers load text with Function.GetFileDataString, and the
 * reply-based readers go through parse. Either way the text goes to a SAX handler, and the reader
 * then takes that handler's resultList or result. Every path builds its own factory and turns off
 * external general and parameter entities before parsing. The Save methods write the raw text to a
 * path that the matching Get method can read back.
 */
package com.cysabex.dal;

import com.cysabex.tool.MediaManagerBase;
import com.cysabex.util.Function;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xml.sax.helpers.DefaultHandler;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class DB_CallDaquan {

	/**
	 * Phone entry of a business, held in BusinessesInfo.m_Phones; as a non-static inner class, an
	 * instance needs an enclosing DB_CallDaquan.
	 */
	public class PhonesType {
		public String m_PhoneNambler;
		public String m_Mdn;
		public String m_Type;
	};
	
	/**
	 * One business record, with every value kept as a string except m_Type. Like PhonesType it is
	 * a non-static inner class, so building one needs an enclosing DB_CallDaquan instance; each
	 * handler below is given a new one.
	 */
	public class BusinessesInfo {
		public String m_Id;
		public String m_Name;
		public String m_CityId;
		public String m_CityName;
		public String m_Rate;
		public String m_Lng;
		public String m_Lat;
		public String m_Dist;
		public String m_search_key;
		public String m_Img_url;
		public String m_Addr;
		public String m_Desc;
		public String m_Cost;
		public String m_Cate;
		public String m_Msg;
		public ArrayList<PhonesType> m_Phones;
		public int m_Type;
	};

	/**
	 * 保存
	 */
	public static boolean SaveCommData(String str_filedata, String filepath) {
		return MediaManagerBase.SaveFile(filepath, str_filedata);
	}

	/**
	 * Returns the parsed business list, or null when the file text is null or a parser, SAX or I/O
	 * error occurs; errors are printed, not thrown.
	 */
	public static ArrayList<BusinessesInfo> GetCommList(String filepath) {
		ArrayList<BusinessesInfo> result_list = null;
		String str_filedata = Function.GetFileDataString(filepath);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// 禁止加载外部实体
		try {
			// setFeature can throw when the parser lacks a feature; the catch lets parsing go on
			// with the parser's own setting instead of failing.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// 解析器不支持时忽略
		}
		if (str_filedata != null) {
			try {

				SAXParser parser = factory.newSAXParser();
				DB_CallDaquan daquan = new DB_CallDaquan();
				CommDataHandler xmlparce = new CommDataHandler(daquan);
				// The text is encoded with the platform default charset here, while parse below
				// always uses UTF-8.
				parser.parse(new ByteArrayInputStream(str_filedata.getBytes()), xmlparce);
				result_list = xmlparce.resultList;
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result_list;
	}
	
	/**
	 * 保存
	 */
	public static boolean SaveCityNameData(String str_filedata, String filepath) {
		return MediaManagerBase.SaveFile(filepath, str_filedata);
	}

	/**
	 * Starts from an empty list rather than null, so a missing file or a failed parse yields an
	 * empty list; only a successful parse replaces it with the handler's list.
	 */
	public static ArrayList<String> GetCityNameData(String filepath) {
		ArrayList<String> result_list = new ArrayList<String>();
		String str_filedata = Function.GetFileDataString(filepath);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// 禁止加载外部实体
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// 解析器不支持时忽略
		}
		if (str_filedata != null) {
			try {

				SAXParser parser = factory.newSAXParser();
				DB_CallDaquan daquan = new DB_CallDaquan();
				CityNameHandler xmlparce = new CityNameHandler(daquan);
				parser.parse(new ByteArrayInputStream(str_filedata.getBytes()), xmlparce);
				result_list = xmlparce.resultList;
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result_list;
	}
	
	
	/**
	 * Single business from the file; null when the text is null or parsing fails.
	 */
	public static BusinessesInfo getBuinessData(String filepath){
		BusinessesInfo result = null;
		String str_filedata = Function.GetFileDataString(filepath);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// 禁止加载外部实体
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// 解析器不支持时忽略
		}
		if (str_filedata != null) {
			try {

				SAXParser parser = factory.newSAXParser();
				DB_CallDaquan daquan = new DB_CallDaquan();
 				BusinessDataHandler xmlparce = new BusinessDataHandler(daquan);
				parser.parse(new ByteArrayInputStream(str_filedata.getBytes()), xmlparce);
				result = xmlparce.result;
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}


	/** Parses a server reply (yellow-pages XML) with the handler; false when it does not parse. */
	static boolean parse(String xml, DefaultHandler handler) {
		// Null or empty input returns false before any parser is built, so the three callers below
		// return null for it.
		if (xml == null || xml.length() == 0) return false;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// 解析器不支持时忽略
			}
			factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), handler);
			return true;
		} catch (Exception e) {
			// Any failure, including configuration, SAX, I/O or an unsupported encoding, is
			// printed and reported as false.
			e.printStackTrace();
			return false;
		}
	}

	/** Businesses of a CallDaquan_getBusinesses / getSelectBusinesses reply. */
	public static ArrayList<BusinessesInfo> getCallDaquanBusinesses(String xml) {
		CommDataHandler handler = new CommDataHandler(new DB_CallDaquan());
		// The handler's list is returned only when parse reports success, otherwise null.
		return parse(xml, handler) ? handler.resultList : null;
	}

	/** The business of a CallDaquan_getBusinessInfo reply. */
	public static BusinessesInfo getCallDaquanBusiness(String xml) {
		BusinessDataHandler handler = new BusinessDataHandler(new DB_CallDaquan());
		return parse(xml, handler) ? handler.result : null;
	}

	/** City names of a CallDaquan_getCityName reply. */
	public static ArrayList<String> getCallDaquanCityName(String xml) {
		CityNameHandler handler = new CityNameHandler(new DB_CallDaquan());
		return parse(xml, handler) ? handler.resultList : null;
	}
}
