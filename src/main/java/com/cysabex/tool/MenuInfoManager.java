/*
 * Builds the item list for a CustomizeMenu control according to the screen given as a
 * ViewEventTag. The chat screen and the default path each produce preview, settings and exit
 * entries, and the public variant can leave out settings. Every item is created by a small factory
 * method and shares one static callback, so all clicks go to the same listener and items are told
 * apart by their numeric ids. createMenu catches and logs any exception and then returns false.
 */
package com.cysabex.tool;

import com.cysabex.control.CustomizeMenu;
import com.cysabex.control.info.SystemMenuInfo;
import com.cysabex.event.CallBackListener;
import com.jalreren.R;
import com.jalreren.views.ViewEventTag;

import java.util.ArrayList;
import java.util.List;

public class MenuInfoManager
{
	/**
	 * One listener instance is shared by every menu item these factory methods create.
	 */
	static CallBackListener menuCallback=new MenuCallbackListener();
	/**
	 * 生成自定义菜单
	 * @param fromMode 从哪个类调用 （这里主要是那个Activity）
	 * @param systemMenu 自定义菜单控件对象
	 * @param eventListener 事件的回调方法（可设置NULL）
	 */	
	 public static boolean createMenu(ViewEventTag fromMode,CustomizeMenu systemMenu,CallBackListener eventListener)
	 {
		 boolean result=false;
		 try
		 {
			// Only the chat screen has its own case; every other tag falls back to the public menu
			// with the settings entry.
			switch(fromMode)
			{
			case Activity_ChatingMsg://聊天
				result=createChatingMenu(systemMenu,eventListener);
			break;
			default:
				result=createPubilicMenu(systemMenu,true);
			break;
			}
		 } 
		 catch (Exception e)
		 {
			 AppLogs.PrintException(e);
		 }
		 return result;
	 }
	
	 //====================================================================
	 //创建聊天的菜单
	 //====================================================================
	 static boolean createChatingMenu(CustomizeMenu systemMenu,CallBackListener eventListener)
	 {
		 List<SystemMenuInfo> menuInfoList=new ArrayList<SystemMenuInfo>(4);
		 SystemMenuInfo tempMenuInfo=null;
		 //-----------------------------------------------------------------------
		 //功能预览
		 tempMenuInfo=createPreviewMenuInfo();
		 menuInfoList.add(tempMenuInfo);
		 tempMenuInfo=null;
		//-----------------------------------------------------------------------
		 
		//-----------------------------------------------------------------------
		 //设置
		 tempMenuInfo=createSettingMenuInfo();
		 menuInfoList.add(tempMenuInfo);
		 tempMenuInfo=null;
		 //-----------------------------------------------------------------------
		 
		//-----------------------------------------------------------------------
		 //退出
		 tempMenuInfo=createExitMenuInfo();
		 menuInfoList.add(tempMenuInfo);
		 tempMenuInfo=null;
		 //-----------------------------------------------------------------------
		
		 systemMenu.setMenu(menuInfoList);
		 
		 return true;
	 }
	 
	 
	 
	 
	//====================================================================================================
	//公共的菜单
	//====================================================================================================
	public static boolean createPubilicMenu(CustomizeMenu systemMenu)
	{
		return createPubilicMenu(systemMenu,true);
	}
	
	/**
	 * 创建公共的菜单
	 */
	public static boolean createPubilicMenu(CustomizeMenu systemMenu,boolean isSetting)
	{
		// isSetting false produces a two-entry menu of preview and exit. Preview and exit are
		// always added, so the list has at least two entries when setMenu is called.
		List<SystemMenuInfo> menuInfoList=new ArrayList<SystemMenuInfo>(2);
		SystemMenuInfo tempMenuInfo=null;
		//-----------------------------------------------------------------------
		 //功能预览
		 tempMenuInfo=createPreviewMenuInfo();
		 menuInfoList.add(tempMenuInfo);
		 tempMenuInfo=null;
		//-----------------------------------------------------------------------
		 
		//-----------------------------------------------------------------------
		 //设置
		 if(isSetting)
		 {
			 tempMenuInfo=createSettingMenuInfo();
			 menuInfoList.add(tempMenuInfo);
			 tempMenuInfo=null;
		 }
		 
		 //-----------------------------------------------------------------------
		 
		//-----------------------------------------------------------------------
		 //退出
		 tempMenuInfo=createExitMenuInfo();
		 menuInfoList.add(tempMenuInfo);
		 tempMenuInfo=null;
		 //-----------------------------------------------------------------------
		 if(menuInfoList.size()>0)systemMenu.setMenu(menuInfoList);
		 return true;
	}
	
	static SystemMenuInfo createPreviewMenuInfo()
	{
		// Ids 1000, 1001 and 1002 identify preview, settings and exit to the shared callback, so
		// they must stay distinct.
		return new SystemMenuInfo(1000, "功能预览", menuCallback,R.drawable.menu_feature_preview_icon);
	}
	
	static SystemMenuInfo createSettingMenuInfo()
	{
		return new SystemMenuInfo(1001, "设置", menuCallback,R.drawable.menu_settings_icon);
	}
	
	static SystemMenuInfo createExitMenuInfo()
	{
		return new SystemMenuInfo(1002, "退出", menuCallback,R.drawable.menu_exit_icon);
	}
}
