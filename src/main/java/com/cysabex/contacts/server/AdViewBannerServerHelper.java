/*
 * Fetches the ad list for one ad type from the server and stores its timing settings and ad rows
 * locally. It also maps an ad image URL to a local file, downloading and saving the image when no
 * local copy is found. ExplainAdViewList turns the server XML into MyAdView_Info rows, appends
 * them to the caller's list and replaces the stored rows for that type. CheckAdViewImagePath works
 * on its own and is keyed only by the image URL.
 */
package com.cysabex.contacts.server;

import android.graphics.Bitmap;

import com.cysabex.dal.DB_AdViewInfoData;
import com.cysabex.dal.DB_AdViewInfoData$MyAdView_Info;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppData;
import com.cysabex.net.FileDownloader;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.cysabex.net.HttpNet.ExplainRequestInfo;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.OperateXml;
import com.cysabex.util.StringUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class AdViewBannerServerHelper 
{
	/**
	 * 解释广告AdView
	 * @param adViewList
	 * @param adView_tipeID
	 * @param topAdRefreshUI
	 * @return
	 */
	public static EventArges ExplainAdViewList(ArrayList<DB_AdViewInfoData$MyAdView_Info> adViewList,long adView_tipeID,Boolean topAdRefreshUI)
	{
		// The sender flag starts false and becomes true only when the server result code is "0",
		// even if the XML later fails to parse.
		EventArges ealist = new EventArges();
		ealist.setSender(false);
		HttpNet.RequestCallBackInfo requestCallBack = HttpInterfaceUri.RequestAdViewList(adView_tipeID);
		if(requestCallBack.RequestStatus)
		{
			 // Result code "0" means ads were returned and "4" means there are no ads; any other
			 // code is treated as an error.
			 ExplainRequestInfo cback = ExplainRequestInfo.Explain(requestCallBack.ServerCallBackInfo, 0);
			 if("0".equals(cback.m_resultValue))
			{
				 // The Last-Modified value is stored under a key built from the type id, e.g. type
				 // 3 gives "3AdViewList".
				 if(requestCallBack.m_LastModfied!=null)
		        	AppData.setTimeData(adView_tipeID+"AdViewList", requestCallBack.m_LastModfied);
				 ealist.setSender(true);
				 
				 Document xmlDoc = OperateXml.ReadXmlString(requestCallBack.ServerCallBackInfo);
				if(xmlDoc!=null)
				{
					//创建广告节点
					List<Node> adlist = OperateXml.SelectNodes(xmlDoc, "result/ads/ad/");
					//创建广告节点
					Node adsinfo = OperateXml.SelectSingleNode(xmlDoc,"/result/ads/");
					//广告显示时间
					Long ad_show_time = StringUtil.StringToLong(OperateXml.getNodeAttribute(adsinfo,"show_time"),5000L);
					//广告刷新时间
					Long ad_refresh_time = StringUtil.StringToLong(OperateXml.getNodeAttribute(adsinfo,"refresh_time"),60L);
				    // If an attribute is missing or unparsable, show time falls back to 5000 and
				    // refresh time to 60. All three keys end with the type id, and the load time
				    // is stamped with the current time.
				    AppData.setLongData("adview_time"+adView_tipeID, ad_show_time, "refresh_time"+adView_tipeID, ad_refresh_time,"adview_load_TimeV260"+adView_tipeID,System.currentTimeMillis());
					//清空当前广告类型的所有信息
				    DB_AdViewInfoData.Delete_OneAdViewByID(adView_tipeID);
					//图片广告创建
				    if(adlist!=null && adlist.size()>0)
					{
						for(int i=0;i<adlist.size();i++)
						{
							// Each ad node becomes one image ad row; a missing id becomes 0 and a
							// missing action type becomes -1.
							DB_AdViewInfoData$MyAdView_Info viewTag = new DB_AdViewInfoData$MyAdView_Info();
							viewTag.adView_tipeID = adView_tipeID;
							viewTag.adView_id=StringUtil.StringToLong(OperateXml.getNodeAttribute(adlist.get(i),"id"), (long)0);
							viewTag.adView_Name = OperateXml.getNodeAttribute(adlist.get(i),"name");
							viewTag.adView_actionType = StringUtil.StringToInt(OperateXml.getNodeAttribute(adlist.get(i),"type"),-1);
							viewTag.adView_description = OperateXml.getNodeAttribute(adlist.get(i),"description");
							viewTag.adView_ImageNetPath = OperateXml.getNodeAttribute(adlist.get(i),"logo");
							viewTag.adView_link = OperateXml.getNodeAttribute(adlist.get(i),"links");
							adViewList.add(viewTag);
							//保存在数据库中
							DB_AdViewInfoData.Update_AdView_SQL(viewTag);
						}
					}
				    //web广告创建
					Node webnodes = OperateXml.SelectSingleNode(xmlDoc,"/result/webad/");
					if(webnodes!=null)
					{
						// At most one web ad is read; it carries only id and href and is marked
						// with adView_web = 1.
						DB_AdViewInfoData$MyAdView_Info viewTag = new DB_AdViewInfoData$MyAdView_Info();
						viewTag.adView_tipeID = adView_tipeID;
						viewTag.adView_id=StringUtil.StringToLong(OperateXml.getNodeAttribute(webnodes,"id"), (long)0);
						viewTag.adView_link = OperateXml.getNodeAttribute(webnodes,"href");
						viewTag.adView_web = 1;
						adViewList.add(viewTag);
						//保存在数据库中
						DB_AdViewInfoData.Update_AdView_SQL(viewTag);
					}
				}
			}
		    else if("4".equals(cback.m_resultValue))
		    {
		    	//没有广告
		    	AppData.setLongData("adview_load_TimeV260"+adView_tipeID, System.currentTimeMillis());
		    }
		    else if(requestCallBack.ServerStatusCode!=HttpURLConnection.HTTP_NOT_MODIFIED)//没有修改 (如果没有修改，并不需要更新UI)
		    {
		    	 Boolean topUpdate = true;
		    	 //回馈信息错误
		    	 DB_AdViewInfoData.Delete_OneAdViewByID(adView_tipeID);
		    }
			 ealist.setEventAges(cback.m_msg);
		}
		else
		{
			// When the request itself fails, ServerCallBackInfo carries the error text shown to
			// the caller.
			ealist.setEventAges(requestCallBack.ServerCallBackInfo);
		}
		return ealist;
	}
	
	/**
	 * 检查广告的图片是否存在
	 * @param imageUrl
	 * @return
	 */
	public static String  CheckAdViewImagePath(String imageUrl)
	{
		 // Returns "" when no file name can be taken from the URL, null when the download or save
		 // fails, and otherwise a local path.
		 String adViewPath = "";
		 //检查图片是否存在（不存在则下载保存到指定路径）
		 String adViewImageLocalName = MediaManager.getFileNameNotExt(imageUrl);
		 if(!StringUtil.StringEmpty(adViewImageLocalName))
		 {
			 // The local name is the name returned by getFileNameNotExt with the prefix adview_
			 // added, so ad images share one naming scheme in the Customize image folder.
			 adViewImageLocalName = "adview_"+adViewImageLocalName;
			 adViewPath = MediaManager.GetFileFullPath(MediaModel.Customize,FileType.Image,adViewImageLocalName,true);
			 // A null path is taken to mean the image is not stored locally yet, so it is
			 // downloaded on the calling thread.
			 if(adViewPath==null)
			 {
				 Bitmap adViewImage = null;
				 FileDownloader fd = new FileDownloader();
				 fd.setDownFileUrl(imageUrl);
				 adViewImage = fd.downImage_NoThread();
				 // A null or already recycled bitmap skips saving, so adViewPath stays null.
				 if(adViewImage!=null && !adViewImage.isRecycled()){
						String  filePath = MediaManager.CreateMediaPath(MediaModel.Customize,FileType.Image,adViewImageLocalName);
						adViewPath = filePath;
						 //保存图片
						if(!MediaManager.SaveImage(adViewImage, filePath, 0)){
							//失败
							adViewPath = null;
							//回收掉
							try{adViewImage.recycle();}catch(Exception e){}
						}
				  }
			 }
		 }
		 return adViewPath;
	}
}
