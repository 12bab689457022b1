/*
 * Fetches a page of score-wall ads from a remote service, turns each JSON entry into a WallInfo
 * and keeps them in a shared list. Failures are reported to the caller's Handler as message 5 or 6
 * with a "message" string. fetchAdList reads handler and adCount, which getAdInitInfo stores on
 * the singleton before it starts an AdListTask thread, so getAdInitInfo has to come first. Each
 * successful fetch appends to adList rather than replacing it, and only onDestroy empties the
 * list. downloadAd and gotoDetail pass the chosen ad to other screens through SdkState.currentAd
 * or DownloadManager.
 */
package com.dranero.escore.scorewall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.AlsaLia.net.engine.LogUtil;
import com.dranero.escore.data.DownloadStore;
import com.dranero.escore.sdk.SdkState;
import com.dranero.escore.sdk.http.HttpUtil;
import com.dranero.escore.sdk.task.DownloadManager;
import com.dranero.escore.sdk.task.DownloadTask;
import com.dranero.escore.sdk.util.AppUtil;
import com.dranero.escore.sdk.util.IdentityUtil;
import com.dranero.escore.sdk.util.NetworkUtil;
import com.dranero.escore.sdk.util.Util;
import com.dranero.escore.sdk.view.DetailActivity;
import com.dranero.escore.sdk.view.WebActivity;
import com.dranero.escore.sdk.widget.GeneralInfo;
import com.dranero.escore.sdk.widget.SdkTexts;
import com.dranero.escore.sdk.widget.WallInfo;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreAdListSDK {

	/**
	 * 积分墙接口类-新接口
	 * 
	 */

	public static ScoreAdListSDK instance = null;
	Context context;
	/**
	 * Holds the pageNum passed to getAdInitInfo; onDestroy resets it to 1.
	 */
	int pageSize = 1;
	/**
	 * Grows across fetchAdList calls, because no fetch clears it.
	 */
	List adList = new LinkedList();
	private Thread loadThread;
	/**
	 * Sent to the server as the pageSize parameter, so getAdInitInfo(10, 2, h) requests 10 ads per
	 * page while getPageSize returns 2.
	 */
	private int adCount;
	/**
	 * Total page count taken from data.wallPage.pageCount on the last ok response.
	 */
	private int pageCount;
	Handler handler;

	// 将单条广告的 JSON 解析为 WallInfo，解析失败时返回 null
	private WallInfo parseWallInfo(JSONObject object, int page_type) {
		// Any missing key or wrong type throws, so one incomplete entry yields null and is skipped
		// by the caller instead of aborting the whole list.
		WallInfo item = null;
		try {
			item = new WallInfo();

			item.id = object.getInt("id");
			item.ownerId = object.getInt("adv_id");
			item.resourceSize = object.getInt("resourceSize");
			item.title = object.getString("title");
			item.resourceUrl = object.getString("resourceUrl");
			item.fileName = object.getString("fileName");
			item.packageName = object.getString("packageName");
			item.page_type = object.getInt("page_type");

			item.interval = object.getInt("interval");
			item.adimage_url = object.getString("adimage_url");
			item.adimage_width = object.getInt("adimage_width");
			item.adimage_height = object.getInt("adimage_height");
			item.ad_url = object.getString("ad_url");
			item.ad_type = object.getInt("ad_type");

			// general item
			JSONObject general_json = object.getJSONObject("general");

			item.generalInfo = new GeneralInfo();
			item.generalInfo.wall_icon_Url = general_json.getString("wall_icon_Url");
			item.generalInfo.wall_left_first = general_json.getString("wall_left_first");
			item.generalInfo.wall_left_second = general_json.getString("wall_left_second");
			item.generalInfo.wall_left_third = general_json.getString("wall_left_third");
			item.generalInfo.wall_right = general_json.getString("wall_right");
			// 简介配置项
			item.generalInfo.wall_desc = general_json.getString("wall_desc");
		} catch (Exception ex) {
			LogUtil.error("[ERR]", "json2WallInfo: " + ex);
			item = null;
		}

		return item;
	}

	

	/**
	 * 获取广告列表
	 * 
	 * @param context
	 * @param pageNo
	 * @param page_type
	 * @param image_type
	 * @return
	 */
	final List fetchAdList(Context context, int pageNo, int page_type,int image_type) {
		// Page numbers below 1 are clamped, so 0 or -3 both request page 1.
		if (pageNo < 1) {
			pageNo = 1;
		}
		String params = "sid=" + IdentityUtil.getSid(context) + "&uuid=" + IdentityUtil.getUuid(context) + "&pageNo=" + pageNo + "&pageSize="
				+ adCount + "&page_type=" + page_type + "&image_type=" + image_type ;
		String resultStatus = null;
		String code = null;
		String errorMsg = null;
		
		// With no connection, no request is made and the method returns null after posting message
		// 6.
		if (!NetworkUtil.isConnected(context)) {	
			if (context != null) {
				Message msg = Message.obtain();
				msg.what = 6;
				Bundle data = new Bundle();
				data.putString("message", "您还没有联网");
				msg.setData(data);
				handler.sendMessage(msg);
			}
		} else {
			byte[] rtnBytes=null;
        	String page_URL = "https://sdk.scorewall.example/EScore_Service/visit/page_adlistE.do";
        	rtnBytes = HttpUtil.post(context, page_URL, params);
        	if (rtnBytes == null) {
        		if (context != null){
    				Message msg = Message.obtain();
    				msg.what = 6;
    				Bundle data = new Bundle();
    				data.putString("message", "请求数据为空");
    				msg.setData(data);
    				handler.sendMessage(msg);
        		}
    		} else {
    			try {
    				JSONObject returnJson = Util.Bytes2Json(rtnBytes);
    				LogUtil.debug("[SDK]", "adListFromServer returnJson: " + returnJson.toString());
    		    	resultStatus = returnJson.getString("status");
    				JSONObject data = returnJson.getJSONObject("data");
    				if (data != null) {
                        if (resultStatus.equalsIgnoreCase("ok")) {
                        	// Only page_type 0, 1 or 2 are handled; any other type falls through
                        	// and returns null without parsing.
                        	if (page_type == 0 || page_type ==1 ||page_type == 2 ){			                
    							pageCount = data.getJSONObject("wallPage").getInt("pageCount");
    							JSONArray adArray = data.getJSONArray("adList");
    							if (adArray != null && adArray.length() > 0) {
    								WallInfo item;
    								for (int i = 0; i < adArray.length(); i++) {
    									item = parseWallInfo(adArray.getJSONObject(i),page_type);
    									if (item != null) {

    										// An installed package is marked state 3, so the
    										// stored download state is consulted only for ads that
    										// are not installed and still have state 0.
    										boolean isInstalled = AppUtil.isInstalled(context, item.packageName);
    										if (isInstalled) {
    											item.state = 3;
    										}
    										if (item.state == 0) {
    											// 从下载记录中取状态
    											DownloadTask downladInfo = (DownloadTask) DownloadStore.downloads
    													.get(String.valueOf(item.id));
    											if (downladInfo != null){
    												item.state = downladInfo.info.state;
    											} 
    										}

    										adList.add(item);
    									}
    								}
    								// The returned list is the shared field, so it includes ads
    								// from earlier pages as well.
    								return adList;
    							}
    						}
                        } else if (resultStatus.equalsIgnoreCase("error")) {
                        	code =  data.getString("code");
                        	errorMsg = data.getString("message");
                        	if (page_type == 0 || page_type ==1 ||page_type == 2 ){
                        		// Codes whose first character is "1" produce message 6, code
                        		// "5002" produces no message, and any other code produces message
                        		// 5; in every case only page_type 0 notifies, and null is
                        		// returned.
                        		if (code != null && code.substring(0, 1).equals("1")) {
                        			if (page_type == 0 && context != null) {
                        				Message msg = Message.obtain();
                        				msg.what = 6;
                        				Bundle d = new Bundle();
                        				d.putString("message", errorMsg);
                        				msg.setData(d);
                        				handler.sendMessage(msg);
                            		}
                        			
                        		} else if (code != null && code.equals("5002")) {
                        			// 5002 不提示
                        		} else {
                        			if (page_type == 0 && context != null) {
	                        			Message msg = Message.obtain();
	                        			msg.what = 5;
	                        			Bundle d = new Bundle();
	                        			d.putString("message", errorMsg);
	                        			msg.setData(d);
	                        			handler.sendMessage(msg);
                        			}
                        		}
                        		return null;
                             } 
                        } 
    				}
    			} catch (Exception ex) {
    				ex.printStackTrace();
    			}
    			// Reached by every outcome that did not return the list, other than a handled error
    			// status, including an ok status with an empty adList or a parse exception. For
    			// page_type 0 this sends message 5 with the default error text.
    			if (page_type == 0 ||page_type == 1 ||page_type == 2){
    				if (page_type == 0) {
	    				if (context != null) {
	    					Message msg = Message.obtain();
	    					msg.what = 5;
	    					Bundle data = new Bundle();
	    					data.putString("message", SdkState.texts.defaultErrorMessage);
	    					msg.setData(data);
	    					handler.sendMessage(msg);
	    				}
	    			}
    			}
    		}
		}
		return null;
	}
	
	/**
	 * 设置上下文
	 * 
	 * @param context
	 */
	private void setContext(Context context) {
		// getInstance calls this on each access, so the most recent caller's context is the one
		// used to start activities.
		this.context = context;
	}

	public static ScoreAdListSDK getInstance(Context context) {
		if (instance == null) {
			instance = new ScoreAdListSDK();
		}
		if (SdkState.texts == null) {
			SdkState.texts = new SdkTexts();
		}

		instance.setContext(context);
		return instance;
	}

	public void downloadAd(WallInfo info) {
		// ad_type 0 is an app download; every other value opens the ad in WebActivity.
		if (info.ad_type == 0) { // 应用下载
			// State 2 is reset to 0 and its stored record removed, so the download starts again
			// from a clean entry.
			if (info.state == 2) {
				info.state = 0;
				DownloadStore.downloads.remove(String
						.valueOf(info.id));
			}
			// Only states 0 and 3 start a download; any other state leaves the ad unchanged.
			if (info.state == 0 || info.state == 3) {
				DownloadManager.getInstance(handler).download(context, info);
			}
		} else { // 点击后显示h5页面
			SdkState.currentAd = info;
			Intent intent = new Intent();
			intent.setClass(context, WebActivity.class);
			context.startActivity(intent);
		}
	}

	public void getAdInitInfo(int adCount, int pageNum, Handler handler) {
		// Writes to the static instance rather than this; the two are the same object only when
		// this instance came from getInstance.
		instance.adCount = adCount;
		instance.pageSize = pageNum;
		instance.handler = handler;

		loadThread = new Thread(new AdListTask(this));
		loadThread.start();
	}

	public List getAdList() {
		// An empty list is returned as null, so callers must check for null and not for size zero.
		if (adList != null && adList.size() > 0) {
			return adList;
		}

		return null;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void gotoDetail(WallInfo info) {
		SdkState.currentAd = info;
		Intent intent = new Intent(context, DetailActivity.class);
		context.startActivity(intent);
	}

	public void onDestroy() {
		pageSize = 1;
		// Interrupts a load that is still running, then clears the accumulated ads so the next
		// session starts from an empty list.
		if (loadThread!=null&&loadThread.isAlive())
			loadThread.interrupt();
		if (null!=adList&&adList.size() > 0) {
			adList.clear();
		}

	}
}
