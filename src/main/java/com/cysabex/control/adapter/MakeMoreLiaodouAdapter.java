/*
 * Feeds a list view with MakeMoreLiaoDouInfo entries, one row per entry showing the entry's name,
 * its description and an icon read from a locally stored image file. Notifiy either swaps in a new
 * list or just redraws the current one. getView reuses rows through a view holder kept in each
 * row's tag, so child views are looked up only once for each inflated row.
 */
package com.cysabex.control.adapter;

import com.jalreren.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.control.info.MakeMoreLiaoDouInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.BitmapOperate;

import java.util.ArrayList;

public class MakeMoreLiaodouAdapter extends BaseAdapter
{
	private LayoutInflater inflater;

	// 活动信息列表
	private ArrayList<MakeMoreLiaoDouInfo> items;

	// 回调接口
	public FastCallBack m_AppDownCallBack;

	/**
	 * 更新列表
	 * @param infos
	 */
	public void Notifiy(ArrayList<MakeMoreLiaoDouInfo> infos)
	{
		// The list is stored as given, not copied, and may be null; getCount and getItem treat a
		// null list as empty.
		items = infos;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Redraws without replacing the list, for when the caller has changed entries of the list it
	 * passed in.
	 */
	public void Notifiy()
	{
		this.notifyDataSetChanged();
	}

	public MakeMoreLiaodouAdapter(Context context, ArrayList<MakeMoreLiaoDouInfo> List)
	{
		// 初始化布局填充器
		this.inflater = LayoutInflater.from(context);
		
		// A null list becomes an empty one, so the adapter starts with zero rows.
		if(List != null)
		{
			items = List;
		}
		else
		{
			items = new ArrayList<MakeMoreLiaoDouInfo>();
		}
	}

	@Override
	public int getCount()
	{
		return items != null ? items.size() : 0;
	}

	@Override
	public MakeMoreLiaoDouInfo getItem(int arg0)
	{
		// Positions outside 0..size-1 give null, which makes getView skip binding for that row.
		return (items != null) ? ((arg0 < 0 || arg0 >= items.size() ? null : items.get(arg0))) : null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2)
	{
		// 获得在该位置的对象
		MakeMoreLiaoDouInfo appInfo = getItem(arg0);
		if(appInfo != null)
		{
			MakeMoreLiaodouViewHolder holder = null;
			// A new row is inflated only when there is no recycled view; otherwise the holder
			// saved in the recycled view's tag is reused.
			if(arg1 == null)
			{
				holder = new MakeMoreLiaodouViewHolder(this);
				arg1 = inflater.inflate(R.layout.item_makemoreliaodou, null);
				
				// 图片
				holder.icon = (ImageView) arg1.findViewById(R.id.makemoreliaodou_item_icon);

				// 标题
				holder.name = (TextView) arg1.findViewById(R.id.makemoreliaodou_item_name);
				
				// 描述
				holder.describe = (TextView) arg1.findViewById(R.id.makemoreliaodou_item_describe);

				arg1.setTag(holder);
			}
			else
			{
				holder = (MakeMoreLiaodouViewHolder) arg1.getTag();
			}
			holder.name.setText(appInfo.m_Name);
			holder.describe.setText(appInfo.m_Describe);
			
			
			// The icon is looked up under the customize soft-file folder by the URL's file name
			// without its extension. It is cleared first and set only when both the path and the
			// bitmap are non-null.
			String fileName = MediaManager.getFileNameNotExt(appInfo.m_UrlImagePath);
			String fullPath = MediaManager.GetFileFullPath(MediaModel.Customize, FileType.SoftFile, fileName, true);
			holder.icon.setImageDrawable(null);
			if(fullPath != null)
			{
				Bitmap bitmap = BitmapOperate.GetBitmap(fullPath);
				if(bitmap != null)
					holder.icon.setImageBitmap(bitmap);
			}
		}
		return arg1;
	}

}
