/*
 * Grid of media menu entries, each shown as an icon, a title and a badge that is visible or gone
 * per entry. setMenuList creates the inner adapter when none exists and binds the list to it; when
 * an adapter already exists it only notifies it, so the list given first stays the one shown.
 * getCount, getMenuItem and isValidPosition on the view read that same list.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.entity.MediaMenuInfo;

import java.util.List;

public class MediaMenuListView extends GridView {
	
	public MediaMenuAdapter adapter = null;
	private List<MediaMenuInfo> menuList = null;
	private Context context = null;
	/**
	 * -1 means unset; getView replaces any value not above zero with the default grid item layout
	 * the first time it runs.
	 */
	private int itemLayoutId = -1;
	private int itemClickPosition = -1;
	
	public int getItemClickPosition(){
		return this.itemClickPosition;
	}
	
	public MediaMenuListView(Context context) {
		super(context);
		this.context = context;
		// A transparent cache color hint keeps the list from drawing a solid background behind
		// items while scrolling.
		this.setCacheColorHint(Color.TRANSPARENT); 
	}

	public MediaMenuListView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		this.setCacheColorHint(Color.TRANSPARENT); 
	}

	/**
	 * Holds its own reference to the menu list; while none is set, getCount is 0 and getItem is
	 * null.
	 */
	public class MediaMenuAdapter extends BaseAdapter{
		
		private List<MediaMenuInfo> menuList;
		
		private TextView titleView;
		
		private ImageView iconView;
		
		private ImageView newBadgeView;
		
		private LayoutInflater inflater;
		
		public void setMenuList(List<MediaMenuInfo> menuList){
			this.menuList = menuList;
		}
		
		public MediaMenuAdapter(Context context){
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			if(this.menuList != null){
				return this.menuList.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			MediaMenuInfo item = null;
			if(this.menuList != null){
				item = this.menuList.get(position);
			}
			return item;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			MediaMenuInfo mediaMenuInfo = null;
			if(this.menuList != null){
				mediaMenuInfo = this.menuList.get(position);
			}
			
			// Without a list, convertView is returned as it came in, which can be null.
			if(mediaMenuInfo == null){
				return convertView;
			}
			
			if(MediaMenuListView.this.itemLayoutId <= 0){
				MediaMenuListView.this.itemLayoutId = R.layout.control_mediafunctionlist_gridview_item;
			}
			
			// A recycled row is reused as is, and its three child views are looked up again on
			// every call.
			if(convertView == null){
				convertView = inflater.inflate(MediaMenuListView.this.itemLayoutId, parent,false);
			}
			iconView = (ImageView) convertView.findViewById(R.id.control_GridView_mediaItemImage);
			iconView.setImageResource(mediaMenuInfo.m_resourceID);
			
			titleView = (TextView)convertView.findViewById(R.id.control_GridView_mediaItemText);
			titleView.setText(mediaMenuInfo.m_MediaName);

			newBadgeView = (ImageView)convertView.findViewById(R.id.control_GridView_newImageico);
			newBadgeView.setVisibility(mediaMenuInfo.m_IsShow?View.VISIBLE:View.GONE);
			// The row's tag is its position, so code that handles a row can read which entry the
			// row shows.
			convertView.setTag(position);
			
			return convertView;
		}
		
	}

	public MediaMenuInfo getMenuItem(int position){
		if(isValidPosition(position)){
			return menuList.get(position);
		}
		return null;
	}

	/**
	 * Returns the size of the list this view keeps, or 0 when it is null or empty; adapter-driven
	 * layout uses the adapter's own getCount instead.
	 */
	public int getCount() {
		if(this.menuList!=null && this.menuList.size()>0){
			return this.menuList.size();
		}
		return 0;
	}

	public void setMenuList(List<MediaMenuInfo> menulist) {
		if(this.adapter==null){
			this.menuList = menulist;
			this.adapter = new MediaMenuAdapter(this.context);
			this.adapter.setMenuList(this.menuList);
			this.setAdapter(this.adapter);
		}else{
			// The adapter keeps the same list reference, so in-place changes to the first list
			// show after this notify; a new list passed here is not stored.
			this.adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * With 4 items, positions 0 to 3 pass, while -1 and 4 fail.
	 */
	public boolean isValidPosition(int position){
		return this.menuList!=null && position >= 0 && position < this.menuList.size();
	}
}
