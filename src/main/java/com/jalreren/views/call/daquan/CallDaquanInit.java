/*
 * Wraps the yellow-pages server calls and local image-path lookups as static helpers that return
 * plain strings. Each query method gets a RequestCallBackInfo from HttpInterfaceUri. It hands back
 * the server's reply text when RequestStatus is true and an empty string otherwise, so callers
 * treat "" as failure. The two image helpers map a business image name or URL to a full path under
 * the Customize media model's CallNumFullImage type.
 */
package com.jalreren.views.call.daquan;

import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;

//大全查询
public class CallDaquanInit {
	
	public void CallDaquan_CityName_init(){
		
	}
	/**
	 * 获取所有城市
	 */
	public static String getCallDaquan_CityName(){
		
		HttpNet.RequestCallBackInfo response = HttpInterfaceUri.CallDaquan_getCityName();
		if (response.RequestStatus) {
			return response.ServerCallBackInfo;
		}
		// A failed request yields "", not null. The views pass this value straight to the
		// DB_CallDaquan parsers.
		return "";
	}
	
	/**
	 * 根据城市名得到商家列表
	 * @param cityName
	 */
	public static String getCallDaquan_Businesses(String cityName){
		
		HttpNet.RequestCallBackInfo response = HttpInterfaceUri.CallDaquan_getBusinesses(cityName);
		if (response.RequestStatus) {
			return response.ServerCallBackInfo;
		}
		return "";
	}
	
	/**
	 * 按重叠条件查询黄页号码
	 * @param cityName
	 * @param likeType
	 * @param currentPage
	 * @param pageSize
	 */
	public static String getCallDquan_SelectBusinesses(String cityName,String likeType,int currentPage,int pageSize){
		// currentPage and pageSize pass through unchanged; View_CallDaquan_SelectList starts at
		// page 0 with a page size of 10.
		HttpNet.RequestCallBackInfo response = HttpInterfaceUri.CallDaquan_getSelectBusinesses(cityName, likeType, currentPage, pageSize);
		if (response.RequestStatus) {
			return response.ServerCallBackInfo;
		}
		return "";
	}
	
	
	/**
	 * 得到指定的商家
	 * @param id
	 */
	public static String getBuiness(String id){
		HttpNet.RequestCallBackInfo response = HttpInterfaceUri.CallDaquan_getBusinessInfo(id);
		if (response.RequestStatus) {
			return response.ServerCallBackInfo;
		}
		return "";
	}
	
	
	
	
	/**
	 * 根据商家图像文件名，得到图片路径
	 * @param name
	 */
	public static String getBuinessImageNameToPath(String name){
		String path= MediaManager.GetFileFullPath(MediaModel.Customize, FileType.CallNumFullImage, name, true);
		// A null lookup result becomes "", so callers only have to test for the empty string.
		return path==null?"":path;
	}
	/**
	 * 根据商家的图像文件地址，得到图片路径
	 * @param url
	 */
	public static String getBuinessImageUrlToPath(String url){
		String fileName=MediaManager.getFileNameNotExt(url);
		// The URL is reduced to a file name without extension before the lookup. A null or empty
		// name returns "" without touching the media manager.
		if("".equals(fileName)||fileName==null){
			return "";
		}
		// Unlike getBuinessImageNameToPath, the result of GetFileFullPath is returned as it comes,
		// so it may be null.
		return MediaManager.GetFileFullPath(MediaModel.Customize, FileType.CallNumFullImage, fileName, true);
	}
	
	
	
}
