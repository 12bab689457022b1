/*
 * Wraps the pay-related HTTP calls and the parsing of their XML replies. Each fetch method sends a
 * request through HttpInterfaceUri and returns early with the raw body if the request fails.
 * Otherwise it reads the result code with ExplainRequestInfo. On "0" it stores the response's
 * last-modified value in AppData under its own key, parses the body into PayLiaoDouMainInfo
 * objects and writes the raw XML to savePath. Every method returns an EventArges whose sender flag
 * is true only on success, with a payload of either the parsed data or a message. checkImage makes
 * sure an icon is cached locally and downloads it on the calling thread when it is not.
 */
package com.jalreren.views.pay;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cysabex.control.info.PayLiaoDouMainInfo;
import com.cysabex.control.info.PayLiaoDouMainInfo$PayPrivilegeInfo;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppData;
import com.cysabex.net.FileDownloader;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet.ExplainRequestInfo;
import com.cysabex.net.HttpNet.RequestCallBackInfo;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.tool.MediaManagerBase;
import com.cysabex.util.Base64;
import com.cysabex.util.OperateXml;
import com.cysabex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

//支付聊豆
public class Pay_LiaoDou {
	
	/**
	 * 获取聊豆套餐列表 
	 * @param savePath 保存xml文件路径
	 * @param vesionid 类型,1为金币,其他为聊豆
	 * @return
	 */
	public static EventArges getPayLiaodouInfo(String savePath, int vesionid) {
		// The sender flag starts false and is set true only in the success branch, so callers can
		// test it to see whether the payload is data or an error message.
		EventArges event = new EventArges(false);
		RequestCallBackInfo HttpRequestInfoObj= HttpInterfaceUri.PayLiaoDou(vesionid);
		// A failed request, or any status other than 200, returns here with the raw body as the
		// payload. No time data is written and no file is saved in that case.
		if (!HttpRequestInfoObj.RequestStatus || 200 != HttpRequestInfoObj.ServerStatusCode) {
			event.setEventAges(HttpRequestInfoObj.ServerCallBackInfo);
			return event;
		}
		// The server message becomes the payload first and stays there unless the success branch
		// replaces it with the parsed list.
		ExplainRequestInfo info = ExplainRequestInfo.Explain(HttpRequestInfoObj.ServerCallBackInfo,0);
		event.setEventAges(info.m_msg);

		if ("0".equals(info.m_resultValue)) {			
			if(null!=HttpRequestInfoObj.m_LastModfied){
				// vesionid 1 stores under "paycoin" and any other value, such as 0 or 2, under
				// "payliaodou", so the two lists keep separate last-modified stamps.
				if(vesionid==1){					
					AppData.setTimeData("paycoin",HttpRequestInfoObj.m_LastModfied);
				}
				else{
					AppData.setTimeData("payliaodou", HttpRequestInfoObj.m_LastModfied);
				}
			}			
			// The body is parsed before it is saved, and the XML text itself is written to
			// savePath.
			ArrayList<PayLiaoDouMainInfo> list = getPayLiaodouToPath(HttpRequestInfoObj.ServerCallBackInfo);
			MediaManagerBase.SaveFile(savePath, HttpRequestInfoObj.ServerCallBackInfo);
			event.setEventAges(list);
			event.setSender(true);
		} else {
			event.setEventAges(info.m_msg);
		}
		return event;
	}	

	/**
	 * 解析聊豆套餐列表 
	 * @param xmlPath xml内容
	 * @return
	 */
	public static ArrayList<PayLiaoDouMainInfo> getPayLiaodouToPath(String xmlPath) {
		// The argument is XML text, not a file path. It is parsed directly from the string.
		Document doc = OperateXml.ReadXmlString(xmlPath);
		if (doc == null) {
			// Null means the text could not be parsed. A valid document with no product nodes
			// returns an empty list instead.
			return null;
		}
		List<Node> list = OperateXml.SelectNodes(doc,"result/productlist/product/");
		ArrayList<PayLiaoDouMainInfo> list_node = new ArrayList<PayLiaoDouMainInfo>();
		if ((list != null) && (list.size() > 0)) {
			PayLiaoDouMainInfo info = null;
			for (int i = 0; i < list.size(); i++) {
				info = new PayLiaoDouMainInfo();
				info.m_id = StringUtil.StringToLong(OperateXml.getNodeAttribute(list.get(i), "proid"));// ID
				info.m_ImagePathUrl = OperateXml.getNodeAttribute(list.get(i),"ico");// 图片
				info.m_titleName = OperateXml.getNodeAttribute(list.get(i),"title");// 标题/套餐名称
				try {
					// parseColor throws on a missing or malformed value. The catch falls back to
					// black, so one bad color never drops the product from the list.
					info.m_titleNameColor = Color.parseColor(OperateXml.getNodeAttribute(list.get(i), "titlecolor"));// 套餐名称颜色
				} catch (Exception e) {
					info.m_titleNameColor = Color.parseColor("#000000");// 如果获取不到,设置默认颜色
				}
				info.m_huodongName = OperateXml.getNodeAttribute(list.get(i),"activit");// 活动
				try {
					info.m_huodongColor = Color.parseColor(OperateXml.getNodeAttribute(list.get(i), "activitcolor"));// 活动字体颜色
				} catch (Exception e) {
					info.m_huodongColor = Color.parseColor("#000000");// 如果获取不到,设置默认颜色
				}
				info.m_info = OperateXml.getNodeAttribute(list.get(i),"describe");// 介绍
				// The price string is converted to a double, so for example "6.00" becomes 6.0.
				info.m_money = StringUtil.StringToDouble( OperateXml.getNodeAttribute(list.get(i), "price"));// 金额
				// The pay modes are kept as raw attribute text and are not split or parsed here.
				info.m_paymodes = OperateXml.getNodeAttribute(list.get(i),"paymodes");
				list_node.add(info);
			}
		}
		return list_node;
	}
	
	/**
	 * 获取特权列表 
	 * @param savePath 保存xml文件路径
	 * @return
	 */
	public static EventArges getPayPrivilegeInfo(String savePath) {
		EventArges event = new EventArges(false);
		RequestCallBackInfo HttpRequestInfoObj= HttpInterfaceUri.PayPrivilege();
		// This is the same failure rule as the package list: the raw body is returned and nothing
		// is saved.
		if (!HttpRequestInfoObj.RequestStatus || 200 != HttpRequestInfoObj.ServerStatusCode) {
			event.setEventAges(HttpRequestInfoObj.ServerCallBackInfo);
			return event;
		}
		ExplainRequestInfo info = ExplainRequestInfo.Explain(HttpRequestInfoObj.ServerCallBackInfo, 0);
		event.setEventAges(info.m_msg);
		if ("0".equals(info.m_resultValue)) {			
			if(null!=HttpRequestInfoObj.m_LastModfied){					
				// Privileges use one fixed key, unlike the two per-type keys used for the package
				// list.
				AppData.setTimeData("Privilege",HttpRequestInfoObj.m_LastModfied);
			}			
			ArrayList<PayLiaoDouMainInfo> list = getPayPrivilegeToPath(HttpRequestInfoObj.ServerCallBackInfo);
			MediaManagerBase.SaveFile(savePath, HttpRequestInfoObj.ServerCallBackInfo);
			event.setEventAges(list);
			event.setSender(true);
		} else {
			event.setEventAges(info.m_msg);
		}
		return event;
	}
	
	/**
	 * 解析特权列表 
	 * @param xmlPath xml内容
	 * @return
	 */
	public static ArrayList<PayLiaoDouMainInfo> getPayPrivilegeToPath(String xmlPath) {
		Document doc = OperateXml.ReadXmlString(xmlPath);
		if (doc == null) {
			return null;
		}
		List<Node> list = OperateXml.SelectNodes(doc,"result/privilegelist/privilege/");
		ArrayList<PayLiaoDouMainInfo> list_node = new ArrayList<PayLiaoDouMainInfo>();
		if ((list != null) && (list.size() > 0)) {
			PayLiaoDouMainInfo info = null;
			for (int i = 0; i < list.size(); i++) {
				info = new PayLiaoDouMainInfo();
				// Here the ID comes from the categoryid attribute rather than proid. The color,
				// price and pay-mode fields are left at their defaults.
				info.m_id = StringUtil.StringToLong(OperateXml.getNodeAttribute(list.get(i), "categoryid"));// ID
				info.m_ImagePathUrl = OperateXml.getNodeAttribute(list.get(i),"ico");// 图片
				info.m_titleName = OperateXml.getNodeAttribute(list.get(i),"title");// 标题/套餐名称
				info.m_info = OperateXml.getNodeAttribute(list.get(i),"describe");// 介绍
				list_node.add(info);
			}
		}
		return list_node;
	}

	
	/**
	 * 获取易动联通的信息 
	 * @param accountid AccountID
	 * @param accounttoken AccountToken 
	 * @param phone 充值的手机号码
	 * @return
	 */
	public static EventArges getPayYidongLiangTInfo(long accountid, String accounttoken, String phone) {
		EventArges event = new EventArges(false);
		// Nothing is parsed or saved here. Success only sets the flag and returns the server
		// message.
		RequestCallBackInfo HttpRequestInfoObj = HttpInterfaceUri.PayYiDongLianTong(accountid,accounttoken,phone);
		if (!HttpRequestInfoObj.RequestStatus || 200 != HttpRequestInfoObj.ServerStatusCode) {
			event.setEventAges(HttpRequestInfoObj.ServerCallBackInfo);
			return event;
		}
		ExplainRequestInfo info = ExplainRequestInfo.Explain(HttpRequestInfoObj.ServerCallBackInfo, 0);
		event.setEventAges(info.m_msg);
		
		if ("0".equals(info.m_resultValue)) {	//成功
			if(null!=HttpRequestInfoObj.m_LastModfied){					
				// The key joins the account id, the token and a suffix, so each account and token
				// pair keeps its own stamp. For example, id 12 with token "ab" gives
				// "12abpayYidongLiangTInfo".
				AppData.setTimeData(accountid+accounttoken+"payYidongLiangTInfo",HttpRequestInfoObj.m_LastModfied);
			}
			event.setEventAges(info.m_msg);	 
			event.setSender(true);
		} else {
			event.setEventAges(info.m_msg);
		}
		return event;
	} 
	 
	/**
	 * 充值易动联通金额
	 * @param accountid AccountID
	 * @param accounttoken AccountToken 
	 * @param phone 充值的手机号码
	 * @param money 充值金额
	 * @param paymodes 支付方式
	 * @return
	 */
	public static EventArges PayYidongLiangTo(long accountid, String accounttoken, String phone, String money, String paymodes/*支付的方式*/) {
		EventArges event = new EventArges(false);
		RequestCallBackInfo HttpRequestInfoObj = HttpInterfaceUri.PayYiDongLianTongMoney(accountid, accounttoken, phone,money,paymodes);
		// Only RequestStatus is checked here, so a non-200 response still goes through Explain and
		// is judged by its result code.
		if (!HttpRequestInfoObj.RequestStatus) {
			event.setEventAges(HttpRequestInfoObj.ServerCallBackInfo);
			return event;
		}
		ExplainRequestInfo info = ExplainRequestInfo.Explain(HttpRequestInfoObj.ServerCallBackInfo,0);
		event.setEventAges(info.m_msg);
		if ("0".equals(info.m_resultValue)) {			
			event.setEventAges(info.m_msg);
			event.setSender(true);
		} else {
			event.setEventAges(info.m_msg);
		}
		return event;
	}			
	
	/**
	 * 使用支付宝进行充值
	 * @param id 商品id
	 * @return
	 */
	public static EventArges PayAliapy(long id) {
		EventArges event = new EventArges(false);
		RequestCallBackInfo HttpRequestInfoObj= HttpInterfaceUri.PayAlipayMoney(id);
		if (!HttpRequestInfoObj.RequestStatus) {
			event.setEventAges(HttpRequestInfoObj.ServerCallBackInfo);
			return event;
		}				
		ExplainRequestInfo info = ExplainRequestInfo.Explain(HttpRequestInfoObj.ServerCallBackInfo,0);
		event.setEventAges(info.m_msg);
		if ("0".equals(info.m_resultValue)) {		
			// On success the body is parsed again to read the text of result/sign. That text is
			// Base64-decoded with flag 0, and the bytes become a String in the platform default
			// charset.
			Document doc = OperateXml.ReadXmlString(HttpRequestInfoObj.ServerCallBackInfo);
			String sign=OperateXml.getNodeValue(OperateXml.SelectSingleNode(doc, "result/sign/"));
			event.setEventAges(new String(Base64.decode(sign, 0)));
			event.setSender(true);
		} else {
			event.setEventAges(info.m_msg);
		}
		return event;
	}	
	
	/**
	 * 使用银联支付进行充值
	 * @param id 商品id
	 * @return
	 */
	public static EventArges PayUPPay(long id) {
		EventArges event = new EventArges(false);
		RequestCallBackInfo HttpRequestInfoObj= HttpInterfaceUri.PayUPPayMoney(id);
		if (!HttpRequestInfoObj.RequestStatus) {
			event.setEventAges(HttpRequestInfoObj.ServerCallBackInfo);
			return event;
		}	
		ExplainRequestInfo info = ExplainRequestInfo.Explain(HttpRequestInfoObj.ServerCallBackInfo,0);
		event.setEventAges(info.m_msg);
		if ("0".equals(info.m_resultValue)) {		
			Document doc = OperateXml.ReadXmlString(HttpRequestInfoObj.ServerCallBackInfo);
			// The text of result/msg is returned as it is, without decoding, unlike the sign value
			// in PayAliapy.
			String sign=OperateXml.getNodeValue(OperateXml.SelectSingleNode(doc, "result/msg/"));
			event.setEventAges(sign);
			event.setSender(true);
		} else {
			event.setEventAges(info.m_msg);
		}
		return event;
	}	
	
	/**
	 * 获取特权商品 
	 * @param categoryid 特权分类id
	 * @param savePath 保存xml文件路径
	 * @return
	 */
	public static EventArges getPayPrivilegeComm(long categoryid,String savePath) {
		EventArges event = new EventArges(false);
		RequestCallBackInfo HttpRequestInfoObj= HttpInterfaceUri.PayPrivilegeCommodity(categoryid);
		if (!HttpRequestInfoObj.RequestStatus || 200 != HttpRequestInfoObj.ServerStatusCode) {
			event.setEventAges(HttpRequestInfoObj.ServerCallBackInfo);
			return event;
		}
		ExplainRequestInfo info = ExplainRequestInfo.Explain(HttpRequestInfoObj.ServerCallBackInfo,0);
		event.setEventAges(info.m_msg);

		if ("0".equals(info.m_resultValue)) {			
			if(null!=HttpRequestInfoObj.m_LastModfied){
					// The key is prefixed with the category id, so each category keeps its own
					// stamp. For example, category 7 gives "7payPayPrivilegeComm".
					AppData.setTimeData(categoryid+"payPayPrivilegeComm",HttpRequestInfoObj.m_LastModfied);
			}			
			PayLiaoDouMainInfo$PayPrivilegeInfo list = getPayPrivilegeCommToPath(HttpRequestInfoObj.ServerCallBackInfo);
			MediaManagerBase.SaveFile(savePath, HttpRequestInfoObj.ServerCallBackInfo);
			event.setEventAges(list);
			event.setSender(true);
		} else {
			event.setEventAges(info.m_msg);
		}
		return event;
	}	

	/**
	 * 解析特权商品 
	 * @param xmlPath xml内容
	 * @return
	 */
	public static PayLiaoDouMainInfo$PayPrivilegeInfo getPayPrivilegeCommToPath(String xmlPath) {
		Document doc = OperateXml.ReadXmlString(xmlPath);
		if (doc == null) {
			return null;
		}		
		PayLiaoDouMainInfo$PayPrivilegeInfo result=null;
		// This blank info is only passed to the PayPrivilegeInfo constructor. The variable is then
		// reused for each product entry below.
		PayLiaoDouMainInfo info = new PayLiaoDouMainInfo();	
		Node node=OperateXml.SelectSingleNode(doc, "result/privilege/");
		result=new PayLiaoDouMainInfo$PayPrivilegeInfo(info);
		result.m_privilege_image_url=OperateXml.getNodeAttribute(node,"ico");
		// The description is the node's text, while the icon and pageval come from its attributes.
		result.m_privilege_des=OperateXml.getNodeValue(node);	
		result.m_pageval=OperateXml.getNodeAttribute(node,"pageval");
		List<Node> list = OperateXml.SelectNodes(doc,"result/productlist/product/");
		ArrayList<PayLiaoDouMainInfo> list_node = new ArrayList<PayLiaoDouMainInfo>();
		if ((list != null) && (list.size() > 0)) {			
			for (int i = 0; i < list.size(); i++) {
				info = new PayLiaoDouMainInfo();
				info.m_id = StringUtil.StringToLong(OperateXml.getNodeAttribute(list.get(i), "proid"));// ID
				info.m_titleName = OperateXml.getNodeAttribute(list.get(i),"title");// 标题/套餐名称
				info.m_huodongName = OperateXml.getNodeAttribute(list.get(i),"activit");// 活动
				try {
					info.m_huodongColor = Color.parseColor(OperateXml.getNodeAttribute(list.get(i), "activitcolor"));// 活动字体颜色
				} catch (Exception e) {
					info.m_huodongColor = Color.parseColor("#000000");// 如果获取不到,设置默认颜色
				}
				info.m_info = OperateXml.getNodeAttribute(list.get(i),"describe");// 介绍
				info.m_money = StringUtil.StringToDouble( OperateXml.getNodeAttribute(list.get(i), "price"));// 金额
				info.m_paymodes = OperateXml.getNodeAttribute(list.get(i),"paymodes");
				// The tips attribute fills the privilege-specific text, a field the plain package
				// parser never sets.
				info.m_privilege_Liaodou_text=OperateXml.getNodeAttribute(list.get(i),"tips");
				list_node.add(info);
			}
			// The list is assigned only when products exist. With none, m_privilegeList keeps
			// whatever the constructor gave it.
			result.m_privilegeList=list_node;
		}
		return result;
	}
	
	/**
	 * 使用聊豆购买特权商品 
	 * @param id 商品id
	 * @return
	 */
	public static EventArges PayYidongLiangToPrivilege(long id) {
		EventArges event = new EventArges(false);
		RequestCallBackInfo HttpRequestInfoObj = HttpInterfaceUri.PayPrivilegeCommodity_Liaodou(id);
		if (!HttpRequestInfoObj.RequestStatus) {
			event.setEventAges(HttpRequestInfoObj.ServerCallBackInfo);
			return event;
		}
		ExplainRequestInfo info = ExplainRequestInfo.Explain(HttpRequestInfoObj.ServerCallBackInfo,0);
		event.setEventAges(info.m_msg);
		
		if ("0".equals(info.m_resultValue)) {	
			event.setEventAges(info.m_msg);	 
			event.setSender(true);
		} else {
			// On failure the payload is the whole raw body rather than m_msg, unlike the other
			// methods.
			event.setEventAges(HttpRequestInfoObj.ServerCallBackInfo);
		}
		return event;
	} 
	
	/**
	 * 检验下载是否存在的图片,如果不存在,会自动尝试一次下载
	 * @param url 下载地址
	 * @return 成功下载/已经存在:1 下载失败或地址无效:0
	 */
	public static int checkImage(String url){
		// The result stays 0 unless a cached file is found or a download is saved.
		int result=0;
		if(StringUtil.StringEmpty(url)){//地址为空
			return result;
		}
		// The cache key is the URL's file name without its extension, so two URLs ending in the
		// same name share one cached file.
		String filename= MediaManager.getFileNameNotExt(url);
		if(StringUtil.StringEmpty(filename)){//地址错误
			return result;
		}
		// A null path means the file is not cached yet, so the image is downloaded.
		if(MediaManager.GetFileFullPath(MediaModel.Customize, FileType.SoftFile, filename, true)==null){
			FileDownloader downer=new FileDownloader();
			downer.setDownFileUrl(url);
			// The download runs on the calling thread and blocks until it finishes or fails.
			Bitmap bitmap=downer.downImage_NoThread(); //同步下载,不启用线程池！						
			if(bitmap!=null && !bitmap.isRecycled()){
				// 1 is returned only when the save reports success. A bitmap that downloads but
				// fails to save still gives 0.
				if(MediaManager.SaveImage(bitmap, MediaManager.CreateMediaPath(MediaModel.Customize, FileType.SoftFile,filename), 8)){	//图像本地化	
					result=1;
				}
				// The bitmap is recycled whether or not the save worked, since only the file is
				// kept. Any exception from recycle is ignored.
				try {
					bitmap.recycle();
				} catch (Exception e) {
				}
			}	
		}else{
			result=1;
		}		
		return result;
	}
}
