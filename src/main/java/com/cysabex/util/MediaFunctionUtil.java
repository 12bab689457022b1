/*
 * Builds the chat media menu for a view-flow type as an ordered map from each item's m_MidiaId to
 * its MediaMenuInfo. Every supported type refills one static LinkedHashMap, so each call returns
 * the same object and replaces what an earlier call put there. A menu held from an earlier call
 * therefore changes when another type is built. GetFunctionMapClone turns such a map into a list
 * of its items, and GetFunctionMap is the public entry that exposes the builder's result typed as
 * a HashMap.
 */
package com.cysabex.util;

import com.cysabex.control.info.MediaMenuInfo;
import com.cysabex.control.viewflow.MyViewFlowsType;
import com.cysabex.tool.AppNewSetting;
import com.cysabex.tool.AppNewSetting.AppNewTipType;
import com.jalreren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaFunctionUtil {

	/**
	 * Shared by every call to buildFunctionMap; LinkedHashMap keeps the put order, which is the
	 * order the items are listed in below.
	 */
	static LinkedHashMap<Integer, MediaMenuInfo> menuCache = new  LinkedHashMap<Integer, MediaMenuInfo>(5);
	
	/**
	 * Unhandled types leave m_FunctionMap null, so the method returns null rather than an empty
	 * map.
	 */
	static LinkedHashMap<Integer, MediaMenuInfo> buildFunctionMap(MyViewFlowsType iTypes) {
		LinkedHashMap<Integer, MediaMenuInfo> m_FunctionMap = null;
		MediaMenuInfo menuItem;
		
		switch (iTypes) {
			case  ChatMenu_Base:
				{
					// Each branch clears the shared cache before filling it, so items from a
					// previously built type never remain; the null test only matters if the field
					// has been set to null.
					if(menuCache == null) {
						menuCache = new LinkedHashMap<Integer, MediaMenuInfo>(5);
					} else {
						menuCache.clear();
					}
					
					// Base menu has three items, each with false as the fourth constructor
					// argument.
					menuItem = new MediaMenuInfo(R.drawable.ic_expression_nomal, "表情", 0,false);
					m_FunctionMap = menuCache;
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);	
					
					menuItem = new MediaMenuInfo(R.drawable.ic_add_pic, "图片", 2,false);
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);	
					
					menuItem = new MediaMenuInfo(R.drawable.ic_add_camera, "照相", 3,false);
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);
					
				}
				break;
			// Five items: the base three plus the audio and video call items; the video item's
			// fourth argument comes from AppNewSetting for ChatMenu_CallVideo.
			case  ChatMenu_CutGift:
				{
					if(menuCache == null) {
						menuCache = new LinkedHashMap<Integer, MediaMenuInfo>(5);
					} else {
						menuCache.clear();
					}
					m_FunctionMap = menuCache;
					menuItem = new MediaMenuInfo(R.drawable.ic_expression_nomal, "表情", 0,false);
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);	
					menuItem = new MediaMenuInfo(R.drawable.ic_add_pic, "图片", 2,false);
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);	
					menuItem = new MediaMenuInfo(R.drawable.ic_add_camera, "照相", 3,false);
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);					
					menuItem = new MediaMenuInfo(R.drawable.ic_send_audio, "语音电话", 4,false);
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);
					menuItem = new MediaMenuInfo(R.drawable.ic_send_video, "视频电话", 5,AppNewSetting.getState(AppNewTipType.ChatMenu_CallVideo)); 
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);
				}
				break;
			// Five items: the base three, the gift item placed second, and the audio call item; no
			// video call item.
			case  ChatMenu_CutVideoOnly:
				{
					if(menuCache == null) {
						menuCache = new LinkedHashMap<Integer, MediaMenuInfo>(5);
					} else {
						menuCache.clear();
					}
					m_FunctionMap = menuCache;
					menuItem = new MediaMenuInfo(R.drawable.ic_expression_nomal, "表情", 0,false);
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);	
					menuItem = new MediaMenuInfo(R.drawable.ic_send_gift, "礼物", 1,AppNewSetting.getState(AppNewTipType.ChatMenu_SendGift));
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);	
					menuItem = new MediaMenuInfo(R.drawable.ic_add_pic, "图片", 2,false);
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);	
					menuItem = new MediaMenuInfo(R.drawable.ic_add_camera, "照相", 3,false);
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);
					
					menuItem = new MediaMenuInfo(R.drawable.ic_send_audio, "语音电话", 4,false);
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);
				}
				break;	
			// Four items: the base three with the gift item second; neither call item is added.
			case  ChatMenu_CutVideo_Voice:
				{
					if(menuCache == null) {
						menuCache = new LinkedHashMap<Integer, MediaMenuInfo>(5);
					} else {
						menuCache.clear();
					}
					m_FunctionMap = menuCache;
					menuItem = new MediaMenuInfo(R.drawable.ic_expression_nomal, "表情", 0,false);
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);	
					menuItem = new MediaMenuInfo(R.drawable.ic_send_gift, "礼物", 1,AppNewSetting.getState(AppNewTipType.ChatMenu_SendGift));
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);	
					menuItem = new MediaMenuInfo(R.drawable.ic_add_pic, "图片", 2,false);
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);	
					menuItem = new MediaMenuInfo(R.drawable.ic_add_camera, "照相", 3,false);
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);
				}
				break;	
			// Six items, one more than the initial capacity of 5, which the map absorbs by
			// resizing; gift and video items take their fourth argument from AppNewSetting.
			case  ChatMenu_Full:
				{
					if(menuCache == null) {
						menuCache = new LinkedHashMap<Integer, MediaMenuInfo>(5);
					} else {
						menuCache.clear();
					}
					m_FunctionMap = menuCache;
					menuItem = new MediaMenuInfo(R.drawable.ic_expression_nomal, "表情", 0,false);
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);	
					
					menuItem = new MediaMenuInfo(R.drawable.ic_send_gift, "礼物", 1,AppNewSetting.getState(AppNewTipType.ChatMenu_SendGift));
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);	
					
					menuItem = new MediaMenuInfo(R.drawable.ic_add_pic, "图片", 2,false);
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);	
					
					menuItem = new MediaMenuInfo(R.drawable.ic_add_camera, "照相", 3,false);
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);
					
					menuItem = new MediaMenuInfo(R.drawable.ic_send_audio, "语音电话", 4,false);
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);
				    
					menuItem = new MediaMenuInfo(R.drawable.ic_send_video, "视频电话", 5,AppNewSetting.getState(AppNewTipType.ChatMenu_CallVideo)); 
					m_FunctionMap.put(menuItem.m_MidiaId, menuItem);
					
					
				}
				break;
			default:
				break;
		}
		return m_FunctionMap;
	}

	/**
	 * Returns the shared cache; though typed as HashMap it is a LinkedHashMap, so iterating it
	 * still yields the build order.
	 */
	public static HashMap<Integer, MediaMenuInfo> GetFunctionMap(MyViewFlowsType iTypes) {
		return buildFunctionMap(iTypes);
	}
	
	/**
	 * Copies the values into a new list in the map's iteration order; the MediaMenuInfo objects
	 * themselves are shared, and a null map throws NullPointerException at size().
	 */
	public static List<MediaMenuInfo> GetFunctionMapClone(HashMap<Integer, MediaMenuInfo> m_FunctionMap) {
		List<MediaMenuInfo> m_FunctionListDefault = new ArrayList<MediaMenuInfo>(m_FunctionMap.size());
		Iterator<Map.Entry<Integer, MediaMenuInfo>> iter = m_FunctionMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, MediaMenuInfo> entry = iter.next();
			m_FunctionListDefault.add(entry.getValue());
		}
		return m_FunctionListDefault; 
	}
}
