/*
 * Wraps server calls for a software catalog and its modules, and turns the XML replies into info
 * objects. Each request method calls HttpInterfaceUri, checks RequestStatus, reads the reply with
 * ExplainRequestInfo and treats result value "0" as success. The returned EventArges has sender
 * true only in that case and carries the parsed data; otherwise it carries the server message, or
 * the raw reply when the request itself failed. getSoftWareList also writes entries to the local
 * DB, and the module calls save the raw reply to a file that getMoreLiaoDou parses later offline.
 * checkImage caches images locally.
 */
package com.cysabex.contacts.server;

import android.graphics.Bitmap;

import com.cysabex.control.info.AppSoftwareBase;
import com.cysabex.control.info.MakeLiaodou_SoftWareInfo;
import com.cysabex.control.info.MakeMoreLiaoDouInfo;
import com.cysabex.control.info.NetWorkImageInfoBase;
import com.cysabex.dal.DB_MakeLiaodou;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppData;
import com.cysabex.net.FileDownloader;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet.ExplainRequestInfo;
import com.cysabex.net.HttpNet.RequestCallBackInfo;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManagerBase;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.OperateXml;
import com.cysabex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 软件接口
 */
public class SoftWareToServer 
{
	/**
	 * Sends the new type to the server and, only after a "0" result, mirrors it into the local DB
	 * with setServiceType, so this method never updates local state without server success.
	 */
	public static EventArges uploadSoftWareType(Long softwareId,String Type){
		EventArges result=new EventArges(false);
		RequestCallBackInfo requestCallBackInfo=
				HttpInterfaceUri.MakeSoftware_SetType(softwareId, Type);
		if(requestCallBackInfo.RequestStatus){
			ExplainRequestInfo explainRequestInfo=
					ExplainRequestInfo.Explain(requestCallBackInfo.ServerCallBackInfo,0);
			result.setEventAges(explainRequestInfo.m_msg);
			if("0".equals(explainRequestInfo.m_resultValue))
			{
				DB_MakeLiaodou.setServiceType(softwareId, Type);
				result.setSender(true);
			}else {
				result.setEventAges(explainRequestInfo.m_msg);
			}
		}else {
			result.setEventAges(requestCallBackInfo.ServerCallBackInfo);
		}
		return result;
	}
	
	// 设置 软件的类型
		public static boolean SetSoftWareTpye(Long softwareId,String Type)
		{
			// Changes the type only in the local DB, without contacting the server, and returns
			// the DB call's result.
			return DB_MakeLiaodou.setType(softwareId, Type);
		}
	
	/**
	 * Fetches one page of the catalog. On success the payload is a map from software id to entry,
	 * and the secondary payload is {total, offset, count}.
	 */
	public static EventArges getSoftWareList(int pageIndex,int pageCount)
	{
		EventArges result=new EventArges(false);
		RequestCallBackInfo requestCallBackInfo=HttpInterfaceUri.MakeSoftware_list(pageIndex,pageCount);
		if(requestCallBackInfo.RequestStatus)
		{
			ExplainRequestInfo explainRequestInfo=
					ExplainRequestInfo.Explain(requestCallBackInfo.ServerCallBackInfo,0);
			result.setEventAges(explainRequestInfo.m_msg);
			if ("0".equals(explainRequestInfo.m_resultValue))
			{
				Document document=OperateXml.ReadXmlString(requestCallBackInfo.ServerCallBackInfo);
				List_HashMap<Long, MakeLiaodou_SoftWareInfo> list_HashMaps=null;
				if(document!=null)
				{
					// Entries sit under a "softwares" child of the root element. Without that
					// child, sender stays false and the payload is the server message set above.
					Node softwares=OperateXml.getNode(document.getDocumentElement().getChildNodes(),"softwares");
					if(softwares!=null)
					{
						int total=-1;
						int offset=-1;
						int count=-1;
						// Each paging attribute is parsed with -1 passed as the fallback, then
						// stored in the order total, offset, count. For example, total="50"
						// offset="24" count="24" gives {50, 24, 24}.
						int[] pageInfo={0,0,0};
						total=StringUtil.StringToInt(OperateXml.getNodeAttribute(softwares, "total"),-1);
						pageInfo[0]=total;
						offset=StringUtil.StringToInt(OperateXml.getNodeAttribute(softwares, "offset"),-1);
						pageInfo[1]=offset;
						count=StringUtil.StringToInt(OperateXml.getNodeAttribute(softwares, "count"),-1);
						pageInfo[2]=count;
						NodeList nodeList=softwares.getChildNodes();
						if(nodeList!=null&&nodeList.getLength()>0)
						{
							list_HashMaps=new List_HashMap<Long, MakeLiaodou_SoftWareInfo>(nodeList.getLength());
							// Each child node is read as one entry from its attributes and keyed
							// by its softwareid.
							for (int i = 0; i < nodeList.getLength(); i++)
							{
								MakeLiaodou_SoftWareInfo softWareInfo=new MakeLiaodou_SoftWareInfo();
								NamedNodeMap nodeMap=nodeList.item(i).getAttributes();
								softWareInfo.m_id=StringUtil.StringToLong(OperateXml.getNodeAttribute(nodeMap, "softwareid"));
								softWareInfo.m_Software_Name=OperateXml.getNodeAttribute(nodeMap, "name");
								softWareInfo.m_SoftWare_Packname=OperateXml.getNodeAttribute(nodeMap, "packname");
								// The package name is decrypted with MyCrpty before it is kept in
								// the entry or saved.
								softWareInfo.m_SoftWare_Packname=MyCrpty.ServerCrptyDecryp(softWareInfo.m_SoftWare_Packname, "PACKNAME_DECRYPT_KEY");
								softWareInfo.m_SoftWare_Des=OperateXml.getNodeAttribute(nodeMap, "description");
								softWareInfo.m_SoftWare_Status_Service=OperateXml.getNodeAttribute(nodeMap, "status");
								softWareInfo.m_SoftWare_Gain_Balance=OperateXml.getNodeAttribute(nodeMap, "gain_balance");
								softWareInfo.m_SoftWare_LogoPath=OperateXml.getNodeAttribute(nodeMap, "logo");
								softWareInfo.m_SoftWare_Gain_Balance=OperateXml.getNodeAttribute(nodeMap, "gain_balance");
								softWareInfo.m_size=StringUtil.StringToLong(OperateXml.getNodeAttribute(nodeMap, "size"));
								softWareInfo.m_SoftWare_links=OperateXml.getNodeAttribute(nodeMap, "links");
								softWareInfo.m_SoftWare_Type=OperateXml.getNodeAttribute(nodeMap, "type");
								list_HashMaps.put(softWareInfo.m_id, softWareInfo);
								// Each parsed entry is also written to the local DB, with false as
								// the second argument, before the next node is read.
								DB_MakeLiaodou.MakeLiaodouEdit(softWareInfo, false);
								
								
								
							}
						}
						// This is reached even when "softwares" has no children. The payload is
						// then null while sender is still true, so callers must handle a null map.
						result.setOtherEventAges(pageInfo);
						result.setEventAges(list_HashMaps);
						result.setSender(true);
					}
				}
			}else {
				result.setEventAges(explainRequestInfo.m_msg);
			}
		}else {
			result.setEventAges(requestCallBackInfo.ServerCallBackInfo);
		}
		return result;
	}
	
	/**
	 * Fetches one software's details by id. Plain fields come from element text under
	 * result/software. Recommendations and images come from attributes of repeated child elements,
	 * each gathered into a map keyed by its id. If the reply cannot be read as XML, sender is
	 * still true and the payload is null.
	 */
	public static EventArges getSoftWareInfo(long softwareId)
	{
		EventArges result=new EventArges(false);
		RequestCallBackInfo requestCallBackInfo=HttpInterfaceUri.MakeSoftware_info(softwareId);
		if (requestCallBackInfo.RequestStatus)
		{
			ExplainRequestInfo explainRequestInfo=ExplainRequestInfo.Explain(requestCallBackInfo.ServerCallBackInfo,0);
			result.setEventAges(explainRequestInfo.m_msg);
			if ("0".equals(explainRequestInfo.m_resultValue))
			{
				// 解析请求的数据
				Document document=OperateXml.ReadXmlString(requestCallBackInfo.ServerCallBackInfo);
				MakeLiaodou_SoftWareInfo softWareInfo=null;
				if(document!=null)
				{
					softWareInfo=new MakeLiaodou_SoftWareInfo();
					softWareInfo.m_id=StringUtil.StringToLong(OperateXml.getNodeValue(OperateXml.SelectSingleNode(document, "result/software/softwareid/")));
					softWareInfo.m_Software_Name=
							OperateXml.getNodeValue(OperateXml.SelectSingleNode(document, "result/software/name/"));
					softWareInfo.m_SoftWare_LogoPath=OperateXml.getNodeValue(OperateXml.SelectSingleNode(document, "result/software/logo/"));
					softWareInfo.m_SoftWare_Type=OperateXml.getNodeValue(OperateXml.SelectSingleNode(document, "result/software/type/"));
					softWareInfo.m_SoftWare_pay=OperateXml.getNodeValue(OperateXml.SelectSingleNode(document, "result/software/pay/"));
					softWareInfo.m_SoftWare_Status_Service=
							OperateXml.getNodeValue(OperateXml.SelectSingleNode(document, "result/software/status/"));
					softWareInfo.m_SoftWare_links=OperateXml.getNodeValue(OperateXml.SelectSingleNode(document, "result/software/links/"));
					softWareInfo.m_size=StringUtil.StringToLong(OperateXml.getNodeValue(OperateXml.SelectSingleNode(document, "result/software/size/")));
					softWareInfo.m_SoftWare_Description=
							OperateXml.getNodeValue(OperateXml.SelectSingleNode(document, "result/software/description/"));
					softWareInfo.m_SoftWare_Packname=OperateXml.getNodeValue(OperateXml.SelectSingleNode(document, "result/software/packname/"));
					// Each recommend element gives an id, a name and a logo. The map is assigned
					// even when empty, so m_m_SoftWare_CommList is non-null whenever the document
					// was read.
					List<Node> pnodeList=OperateXml.SelectNodes(document, "result/software/recommends/recommend/");
					List_HashMap<Long,AppSoftwareBase> list_HashMaps=new List_HashMap<Long,AppSoftwareBase>();
					if (pnodeList!=null&&pnodeList.size()>0)
					{
						for (int i = 0; i < pnodeList.size(); i++)
						{
							AppSoftwareBase appSoftWareInfo=new AppSoftwareBase();
							appSoftWareInfo.m_id=StringUtil.StringToLong(OperateXml.getNodeAttribute(pnodeList.get(i), "recommend_id"));
							appSoftWareInfo.m_Software_Name=OperateXml.getNodeAttribute(pnodeList.get(i), "recommend_name");
							appSoftWareInfo.m_SoftWare_LogoPath=OperateXml.getNodeAttribute(pnodeList.get(i), "recommend_logo");
							list_HashMaps.put(appSoftWareInfo.m_id, appSoftWareInfo);
						}
					}
					softWareInfo.m_m_SoftWare_CommList=list_HashMaps;
					// 获取图片
					List<Node> imgsnodeList=OperateXml.SelectNodes(document, "result/software/imgs/img/");
					List_HashMap<Long, NetWorkImageInfoBase> imgList=
							new List_HashMap<Long, NetWorkImageInfoBase>();
					if (imgsnodeList!=null&&imgsnodeList.size()>0) 
					{
						for (int i = 0; i < imgsnodeList.size(); i++) 
						{
							NetWorkImageInfoBase imageInfo=new NetWorkImageInfoBase();
							// The same src attribute fills both the image URL and the icon URL.
							imageInfo.m_imageNetWorkUrl=OperateXml.getNodeAttribute(imgsnodeList.get(i), "src");
							imageInfo.m_id=StringUtil.StringToLong(OperateXml.getNodeAttribute(imgsnodeList.get(i), "imgid"));
							imageInfo.m_icoNetWorkUrl=OperateXml.getNodeAttribute(imgsnodeList.get(i), "src");
							imgList.put(imageInfo.m_id, imageInfo);
						}
					}
					softWareInfo.m_SoftWare_ImageList=imgList;
				}
				result.setEventAges(softWareInfo);
				result.setSender(true);
			}else {
				result.setEventAges(explainRequestInfo.m_msg);
			}
		}else {
			result.setEventAges(requestCallBackInfo.ServerCallBackInfo);
		}
		return result;
	}
	
	
	/**
	 * Parses a module list that getMoreLiaoDouToSerivce or getHotSoftWare saved earlier, with no
	 * network call. Returns null when the file yields no document or no module elements. Otherwise
	 * it returns one entry per module, holding its description, name, logo and links.
	 */
	public static ArrayList<MakeMoreLiaoDouInfo> getMoreLiaoDou(String filePath) {
		ArrayList<MakeMoreLiaoDouInfo> makeMoreLiaoList = null;
		String moreLiaoDou_xml = Function.GetFileDataString(filePath);
		Document document = OperateXml.ReadXmlString(moreLiaoDou_xml);
		if (document != null) {
			List<Node> list = OperateXml.SelectNodes(document, "result/modules/module/");
			MakeMoreLiaoDouInfo makeMoreLiaoDouInfo = null;
			if ((list != null) && (list.size() > 0)) {
				makeMoreLiaoList = new ArrayList<MakeMoreLiaoDouInfo>(list.size());
				for (int i = 0; i < list.size(); i++) {
					makeMoreLiaoDouInfo = new MakeMoreLiaoDouInfo();
					makeMoreLiaoDouInfo.m_Describe = OperateXml.getNodeAttribute(list.get(i), "description");
					makeMoreLiaoDouInfo.m_Name = OperateXml.getNodeAttribute(list.get(i), "name");
					makeMoreLiaoDouInfo.m_UrlImagePath = OperateXml.getNodeAttribute(list.get(i), "logo");
					makeMoreLiaoDouInfo.m_links = OperateXml.getNodeAttribute(list.get(i), "links");
					makeMoreLiaoList.add(makeMoreLiaoDouInfo);
				}
			}
		}
		return makeMoreLiaoList;
	}
	
	/**
	 * Uses the same module parsing as getMoreLiaoDou, but reads from the server. Unlike the other
	 * requests, it also requires HTTP status 200.
	 */
	public static EventArges getMoreLiaoDouToSerivce(String filePath) {
		EventArges eventArgs = new EventArges(Boolean.valueOf(false));
		RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.MakeMoreLiaodou();
		if ((requestCallBackInfo.RequestStatus) && (requestCallBackInfo.ServerStatusCode == 200)) {
			ExplainRequestInfo explainRequestInfo = ExplainRequestInfo.Explain(requestCallBackInfo.ServerCallBackInfo, 0);
			eventArgs.setEventAges(explainRequestInfo.m_msg);
			if ("0".equals(explainRequestInfo.m_resultValue)) {
				// The reply's last-modified value is stored under "more_liaodou" through
				// AppData.setTimeData, but only when the server sent one.
				if (requestCallBackInfo.m_LastModfied != null) {
					AppData.setTimeData("more_liaodou", requestCallBackInfo.m_LastModfied);
				}
				
				Document document = OperateXml.ReadXmlString(requestCallBackInfo.ServerCallBackInfo);
				ArrayList<MakeMoreLiaoDouInfo> makeMoreLiaoList = null;
				if (document != null) {
					List<Node> list = OperateXml.SelectNodes(document, "result/modules/module/");
					MakeMoreLiaoDouInfo makeMoreLiaoDouInfo = null;
					if ((list != null) && (list.size() > 0)) {
						makeMoreLiaoList = new ArrayList<MakeMoreLiaoDouInfo>(list.size());
						for (int i = 0; i < list.size(); i++) {
							makeMoreLiaoDouInfo = new MakeMoreLiaoDouInfo();
							makeMoreLiaoDouInfo.m_Describe = OperateXml.getNodeAttribute(list.get(i), "description");
							makeMoreLiaoDouInfo.m_Name = OperateXml.getNodeAttribute(list.get(i), "name");
							makeMoreLiaoDouInfo.m_UrlImagePath = OperateXml.getNodeAttribute(list.get(i), "logo");
							makeMoreLiaoDouInfo.m_links = OperateXml.getNodeAttribute(list.get(i), "links");
							makeMoreLiaoList.add(makeMoreLiaoDouInfo);
						}
					}
				}
				// The raw reply is saved to filePath after a "0" result even when no modules were
				// parsed, so a later getMoreLiaoDou call can read it offline.
				MediaManagerBase.SaveFile(filePath, requestCallBackInfo.ServerCallBackInfo);
				eventArgs.setEventAges(makeMoreLiaoList);
				eventArgs.setSender(Boolean.valueOf(true));
			} else {
				eventArgs.setEventAges(explainRequestInfo.m_msg);
			}
		} else {
			eventArgs.setEventAges(requestCallBackInfo.ServerCallBackInfo);
		}
		return eventArgs;
	}
	
	/**
	 * Loads the hot-software modules in the same layout as the more-modules list, and saves the
	 * raw reply to filePath on success.
	 */
	public static EventArges getHotSoftWare(String filePath) {
		EventArges eventArgs = new EventArges(Boolean.valueOf(false));
		RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.MakeHotSoftware_list();
		if (requestCallBackInfo.RequestStatus) {
			ExplainRequestInfo explainRequestInfo = ExplainRequestInfo.Explain(requestCallBackInfo.ServerCallBackInfo, 0);
			eventArgs.setEventAges(explainRequestInfo.m_msg);
			if ("0".equals(explainRequestInfo.m_resultValue)) {
				Document document = OperateXml.ReadXmlString(requestCallBackInfo.ServerCallBackInfo);
				ArrayList<MakeMoreLiaoDouInfo> makeMoreLiaoList = null;
				if (document != null) {
					List<Node> list = OperateXml.SelectNodes(document, "result/modules/module/");
					MakeMoreLiaoDouInfo makeMoreLiaoDouInfo = null;
					if ((list != null) && (list.size() > 0)) {
						makeMoreLiaoList = new ArrayList<MakeMoreLiaoDouInfo>(list.size());
						for (int i = 0; i < list.size(); i++) {
							makeMoreLiaoDouInfo = new MakeMoreLiaoDouInfo();
							makeMoreLiaoDouInfo.m_Describe = OperateXml.getNodeAttribute(list.get(i), "description");
							makeMoreLiaoDouInfo.m_Name = OperateXml.getNodeAttribute(list.get(i), "name");
							makeMoreLiaoDouInfo.m_UrlImagePath = OperateXml.getNodeAttribute(list.get(i), "logo");
							makeMoreLiaoDouInfo.m_links = OperateXml.getNodeAttribute(list.get(i), "links");
							makeMoreLiaoList.add(makeMoreLiaoDouInfo);
						}
						// The balance text from result/balance is attached only to the first
						// entry. This runs inside the size check, so get(0) always has an entry.
						Node balce=OperateXml.SelectSingleNode(document,"result/balance/");
						makeMoreLiaoList.get(0).m_blance = OperateXml.getNodeValue(balce);
					}
				}
				MediaManagerBase.SaveFile(filePath, requestCallBackInfo.ServerCallBackInfo);
				eventArgs.setEventAges(makeMoreLiaoList);
				eventArgs.setSender(Boolean.valueOf(true));
			} else {
				eventArgs.setEventAges(explainRequestInfo.m_msg);
			}
		} else {
			eventArgs.setEventAges(requestCallBackInfo.ServerCallBackInfo);
		}
		return eventArgs;
	}
	
	/**
	 * 检查图片是否存在，如果不存在，则下载，如果本地出错，也不返回。
	 */
	public static int checkImage(String url)
	{
		// Returns 1 when the image named after the URL's file name already exists locally or was
		// downloaded and saved now. Returns 0 otherwise, including for an empty file name, a
		// failed download or a failed save.
		int result=0;
		String fileName=MediaManager.getFileNameNotExt(url);
		if(fileName==null||fileName.equals("")){
			return result;
		}
		String icon=MediaManager.GetFileFullPath(MediaManager.MediaModel.Customize,
				MediaManager.FileType.SoftFile,fileName,true);
		// A null path from GetFileFullPath is taken to mean there is no local copy, which triggers
		// the download.
		if (icon==null) {
			FileDownloader fileDownloader = new FileDownloader();
			fileDownloader.setDownFileUrl(url);
			Bitmap bitmap = fileDownloader.downImage_NoThread();
			if (bitmap != null&&!bitmap.isRecycled()) {
				if(MediaManager.SaveImage(bitmap,
						MediaManager.CreateMediaPath(
								MediaManager.MediaModel.Customize,
								MediaManager.FileType.SoftFile,
								fileName),8)){
					result=1;
				}
				
				try {
					// The bitmap is recycled after saving, which releases its pixel memory. Any
					// exception from recycling is ignored and does not change the result.
					bitmap.recycle();
				} catch (Exception e) {
				}
			}
		}else {
			result=1;
		}
		return result;
	}

	/**
	 * Marks the software as hot on the server. Unlike uploadSoftWareType, it changes nothing in
	 * the local DB.
	 */
	public static EventArges uploadSoftWareHotType(Long softwareId)
	{
		EventArges result=new EventArges(false);
		RequestCallBackInfo requestCallBackInfo=
				HttpInterfaceUri.MakeSoftware_SetHotType(softwareId);
		if(requestCallBackInfo.RequestStatus){
			ExplainRequestInfo explainRequestInfo=
					ExplainRequestInfo.Explain(requestCallBackInfo.ServerCallBackInfo,0);
			result.setEventAges(explainRequestInfo.m_msg);
			if("0".equals(explainRequestInfo.m_resultValue))
			{
				result.setSender(true);
			}else {
				result.setEventAges(explainRequestInfo.m_msg);
			}
		}else {
			result.setEventAges(requestCallBackInfo.ServerCallBackInfo);
		}
		return result;
	}
}
