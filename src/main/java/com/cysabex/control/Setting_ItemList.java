/*
 * Table of settings rows: FullSettingList clears the table and adds one Setting_ItemList_Child per
 * info, marking the first and last rows and passing each the current ViewCallBack. NotifIconAll
 * asks one row to reload its icon.
 */
package com.cysabex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.cysabex.control.info.SettingListItemInfo;
import com.cysabex.event.FastCallBack;

import java.util.ArrayList;

public class Setting_ItemList extends TableLayout {
	public Context context;

	public Setting_ItemList(Context _context) {
		super(_context); //父类构造
		this.context = _context;
	}
	public Setting_ItemList(Context _context, AttributeSet attri) {
		super(_context, attri);
		this.context = _context;
	}
	
	public FastCallBack ViewCallBack  = null;
	ArrayList<SettingListItemInfo> infoList  = null;//信息数据
	public ArrayList<Setting_ItemList_Child> m_childList;//子项列表
	public void FullSettingList(ArrayList<SettingListItemInfo> infos,int sourceType) {
		this.removeAllViews();//清空数据
		if(infos == null)
			return;
		
		this.infoList = infos;
		
		this.m_childList  = new ArrayList<Setting_ItemList_Child>();
		for (int i = 0; i < infos.size(); i++) {
			SettingListItemInfo info = infos.get(i);
			
			Setting_ItemList_Child child = new Setting_ItemList_Child(  this.context);
			m_childList.add(child);
			
			// Copied at fill time, so ViewCallBack must be assigned before FullSettingList.
			child.ViewCallBack =this.ViewCallBack;
			
			child.IsTopChild = i==0;
			child.IsButtomChild = i==infos.size()-1;
			
			// Type 1 passes the info's item type and type 2 the row position; any other value adds
			// a row that is never filled.
			switch (sourceType) {
				case 1:// 资源图标
					child.FullSettingList(info.m_ItemText, info.m_IconSource,info.m_ItemType,info.m_IconNew); 
					break;
				case 2:// 图标路径
					child.FullSettingList(info.m_ItemText, info.m_IconurlPath,i,info.m_IconNew); 
					break;
			}

			this.addView(child,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}
	
	
	
	
	public void NotifIconAll(int index){
		// Indexes at or past the list size are ignored.
		if(m_childList != null && m_childList.size()>index)
		{
			m_childList.get(index).NotifIcon();
		}
	}
}
