/*
 * Binds a list of NobleRight entries to rows of the item_noble_right layout, reusing row views
 * through a ViewHolder stored in each row's tag. setItems swaps the backing list but does not call
 * notifyDataSetChanged, so the caller must trigger a refresh for the list to redraw. Each row
 * shows the name, an HTML-rendered description and an icon loaded by the Universal Image Loader.
 * The text style depends on whether is_start equals "1".
 */
package com.obdario.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.more.entity.NobleRight;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NobleRightAdapter extends BaseAdapter/** 适配器。继承系统的适配器类*/
{
	private List<NobleRight> items = new ArrayList<NobleRight>();  		
	/**
	 * Shared by every row: the default header drawable shows while loading and on failure, and
	 * images are cached in memory and on disk so rows scrolled back into view can redisplay
	 * without refetching.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header).showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true).cacheOnDisk(true).build();
	private Context context; 							
	public NobleRightAdapter(Context context) {
		super();
		this.context = context;
	}
	public void setItems(List<NobleRight> items) {
		this.items = items;
	}
	@Override/** 获取数据项的总数*/
	public int getCount()
	{
		return items.size();
	}
	@Override/** 获取position索引指定的数据项*/
	public Object getItem(int position)
	{
	   return items.get(position);
	}
	@Override/** 获得position项的ID**/
	public long getItemId(int position)
	{
		return position;
	}
	@Override/** 获取一个数据项的布局*/
	public View getView(int position, View convertView, ViewGroup parent) 
	{		
		ViewHolder holder;						
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// child views are looked up once and kept in the tag; recycled rows take them back from
		// the tag.
		if(convertView == null)                 
		{																
			holder = new ViewHolder();
			//获得一个项的布局
			convertView=LayoutInflater.from(context).inflate(R.layout.item_noble_right, null);	
			holder.icon = (ImageView)convertView.findViewById(R.id.right_icon);
			holder.nameView = (TextView)convertView.findViewById(R.id.right_name);
			holder.explainView=(TextView)convertView.findViewById(R.id.right_explain);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder)convertView.getTag();
		}		
		NobleRight item;
		item=  items.get(position);//取出相应的数据项。	
		if ( item != null ) 
		{
			holder.nameView.setText(item.getName());
			// Items with is_start "1" get bold black names and a darker description, and any other
			// value gets grey, non-bold text. Both branches set every style, so a recycled row
			// never keeps the previous item's look.
			if(item.getIs_start().equals("1")){
				holder.nameView.getPaint().setFakeBoldText(true);
				holder.nameView.setTextColor(Color.BLACK);
			} else {
				holder.nameView.getPaint().setFakeBoldText(false);
				holder.nameView.setTextColor(Color.parseColor("#b0b0b0"));
			}
			holder.explainView.setText(Html.fromHtml(item.getDescription()));
			if(item.getIs_start().equals("1")){
				holder.explainView.setTextColor(Color.parseColor("#888888"));
			} else {
				holder.explainView.setTextColor(Color.parseColor("#b0b0b0"));
			}
			// Loading is asynchronous; until it finishes, or if it fails, the icon shows the
			// default header set in options.
			ImageLoader.getInstance().displayImage(item.getImg_url(), holder.icon, this.options);
		}			
		return convertView;																			
	}
	/**
	 * 内部类
	 */
	public class ViewHolder{
		private ImageView icon;//图标
		private TextView nameView;//名称
		private TextView explainView;//说明
	}
	
}
