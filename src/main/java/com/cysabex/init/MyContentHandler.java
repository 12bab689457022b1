/*
 * SAX handler that reads a server configuration XML document into static fields: update text,
 * download URL, message text, recharge setting and a list of server entries. startElement checks
 * the voip element's uid against an MD5 of GetServerIp.now plus a fixed suffix, and it collects
 * the attributes of each non-config server element into a new buffer. characters stores the text
 * of the current element, and endElement appends the alias, decoded IP and port to the buffer at
 * serverCount. Separately, the static helpers keep comma-joined IM server lists in per-name
 * SharedPreferences files, using info_1 for non-HTTP entries and info_2 for HTTP entries.
 */
package com.cysabex.init;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysabex.net.GetServerIp;
import com.cysabex.util.Base64;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.StringUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MyContentHandler extends DefaultHandler {

	public static  String downurl = "";
	/**
	 * Set by startElement only when a voip element is seen.
	 */
	public static int md5Check;//1通过,0不通过
	private String alias;
	private String ip;
	private String port;
	private String elementName;
	/**
	 * Replaced by a new list each time a handler is constructed, so a new parse drops the previous
	 * entries.
	 */
	public static ArrayList<StringBuffer> serverInfo;

	public static  String update;
	public static  String update_desc;
	public static  String msm;
	
	/**
	 * Index of the buffer that receives the next server's alias, IP and port; it advances only
	 * when a server element closes with all three set.
	 */
	public int serverCount = 0;
	public static String recharge = "1";//充值参数，0：无，1：赚话费，2：充值
	public static String rechargeName = "赚话费";//默认赚话费，值为2时显示为充值
	public static String ischinaip = "1";
	public static String[] authentication = null;
	public static boolean ReadRechargeSuccess = false;
	//设置充值显示
	public static void UpdateRecharegText(String value,boolean fromServer){
		if("1".equals(value)){
			MyContentHandler.rechargeName = "赚话费";
		}else if("2".equals(value)){
			MyContentHandler.rechargeName = "充值";
		}else{
			MyContentHandler.rechargeName = "";
			value = "0";
		}
		MyContentHandler.recharge = value;	
		Config.g_rerecharge = MyContentHandler.recharge;
		if(fromServer&&!StringUtil.StringEmpty(LoginUserSession.UserName)){
		}
	}
	public static boolean addImServerInfo(String serverName,String value,boolean isHttp){
		boolean success = false;
		// An empty value writes nothing and reports success.
		if(StringUtil.StringEmpty(value)){
			success = true;
		}else{
			SharedPreferences pre = AppSetting.ThisApplication.getSharedPreferences((serverName+"conent"), Context.MODE_PRIVATE);
			if(pre!=null){
				SharedPreferences.Editor edit = pre.edit();
				if(isHttp){
					String info_2 = pre.getString("info_2", "");
					if(StringUtil.StringEmpty(info_2)){
						info_2 = value;
					}else{
						// Appends with a comma, so adding "a" and then "b" stores "a,b";
						// duplicates are not filtered.
						info_2 += (","+value);
					}
					edit.putString("info_2", info_2);
				}else{
					String info_1 = pre.getString("info_1", "");
					if(StringUtil.StringEmpty(info_1)){
						info_1 = value;
					}else{
						info_1 += (","+value);
					}
					edit.putString("info_1", info_1);
				}
				// commit writes synchronously and returns whether the write succeeded.
				success = edit.commit();
			}
		}
		return success;
	}
	
	public static String[] getImServerInfo(String serverName){
		SharedPreferences pre = AppSetting.ThisApplication.getSharedPreferences((serverName+"conent"), Context.MODE_PRIVATE);
		if(pre!=null){
			String[] server = new String[2];
			// Index 0 holds the non-HTTP list and index 1 the HTTP list; either is null if it was
			// never written.
			server[0]= pre.getString("info_1", null);
			server[1]= pre.getString("info_2", null);
			return server;
		}
		return null;
	}
	
	public static boolean emptyImServerInfo(String serverName){
		boolean empty = false;
		SharedPreferences pre = AppSetting.ThisApplication.getSharedPreferences((serverName+"conent"), Context.MODE_PRIVATE);
		if(pre!=null){
			SharedPreferences.Editor edit = pre.edit();
			// Empties both lists but keeps the keys, so getImServerInfo then returns "" rather
			// than null.
			edit.putString("info_1", "");
			edit.putString("info_2", "");
			empty = edit.commit();
		}
		return empty;
	}

	public MyContentHandler() {
		serverInfo = new ArrayList<StringBuffer>(10);
	}

	public void startDocument() throws SAXException {

	}

	String decodeIp(String inAddress) {
		String[] params = new String(Base64.decode(inAddress, 0))
				.split("\\.");
		if (params == null || params.length != 4) {
			return "";
		}

		params[0] = String.valueOf(Integer.parseInt(params[0]) - 1);
		params[3] = String.valueOf(Integer.parseInt(params[3]) - 2);

		String temp_3 = params[2];
		params[2] = params[1];
		params[1] = temp_3;

		return params[0] + "." + params[1] + "." + params[2] + "." + params[3];
	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		int i = 0;
		elementName = localName;
		if (localName.equals("voip")) {
			// Ends at 1 as soon as a uid attribute matches. Each earlier attribute that does not
			// match sets 0, and a voip element without attributes leaves the value unchanged.
			for (int j = 0; j < atts.getLength(); j++) {
				if (atts.getLocalName(j).equals("uid")
						&& atts.getValue(j).equals(MyCrpty.MD5(GetServerIp.now+"SALT_PLACEHOLDER"))) {
					md5Check = 1;
					break;
				}else{
					md5Check = 0;
				}
			}
		}
		if (localName.equals("server")) {
			StringBuffer sb = new StringBuffer();
			boolean isConfig = false;
			for (i = 0; i < atts.getLength(); i++) {
				localName = atts.getLocalName(i) + ":" + atts.getValue(i);
				// An attribute whose value is "config" excludes the whole server; the other
				// attributes are kept as "name:value" lines.
				if (!atts.getValue(i).equals("config")) {
					sb.append(localName).append("\r\n");
				} else {
					isConfig = true;
				}
			}
			if (!isConfig) {
				serverInfo.add(sb);
			}

		}
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Each callback replaces the stored value, so if the parser splits a text across several
		// calls, only the last piece is kept.
		if (elementName.equals("alias")) {
			alias = new String(ch, start, length);
		} else if (elementName.equals("ip")) {
			ip = decodeIp(new String(ch, start, length));
		} else if (elementName.equals("port")) {
			port = new String(ch, start, length);
		}
		if (elementName.equals("update")) {
			update = new String(ch, start, length);
		}
		if (elementName.equals("desc")) {
			update_desc = new String(ch, start, length);
		} else if (elementName.equals("downurl")) {
			downurl = new String(ch, start, length);
		}  else if (elementName.equals("msm")) {
			msm = new String(ch, start, length);
		} else if (elementName.equals("recharge")) {
			ReadRechargeSuccess = true;
			recharge = new String(ch, start, length);
			UpdateRecharegText(recharge,true);
			// Clearing alias stops a later server end tag from being recorded until a new alias is
			// read.
			alias = "";
		}
	}

	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// Cleared so that whitespace between elements is not stored under the last element's name.
		elementName = "";
		if (localName.equals("server") && !StringUtil.StringEmpty(alias) &&!StringUtil.StringEmpty(ip)
				&&!StringUtil.StringEmpty(port)) {
			// Writes into the buffer at serverCount, so completed servers must line up with the
			// buffers that startElement added in the same order.
			serverInfo.get(serverCount).append("alias:").append(alias)
					.append("\r\n").append("IP:").append(ip).append("\r\n")
					.append("Port:").append(port).append("\r\n");
			serverCount++;

		}
	}

	public void endDocument() throws SAXException {
	}
}
