/*
 * Shows MediaMenuInfo entries as a grid: each cell has an icon, a name, and a marker that appears
 * only when the entry's m_IsShow is set. DataBinds builds and installs the inner adapter on its
 * first call only, binding the list it is given. Later calls ignore their argument and, like
 * refreshList, only make the adapter redraw, so changes must be made to that first list. getCount,
 * getItem and checkPositionIn all read the same list.
 */
package com.cysabex.control;

import com.jalreren.R;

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

import com.cysabex.control.info.MediaMenuInfo;

import java.util.List;

public class MediaMenuListView extends GridView {

	/**
	 * Set only by the single-argument constructor.
	 */
	public static MediaMenuListView m_instance;
	public MediaMenuListView(Context context) {
		super(context);
		init(context);
		m_instance=this;
	}

	public MediaMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private Context context;
	public imgaeListAdapter m_media_Adapter = null;
	private List<MediaMenuInfo> menuItems = null;

	private void init(Context context) {
		this.context = context;
		// A transparent hint tells the list its background is not a solid color.
		this.setCacheColorHint(Color.TRANSPARENT);
	}
	/**
	 * Layout used for each cell; zero or less means getView switches it to the default menu item
	 * layout on first use.
	 */
	int itemLayoutRes = -1;
	private int itemClickPosition=-1;
	public int getItemClickPosition() {
		return itemClickPosition;
	}
	
	public void DataBinds(List<MediaMenuInfo> items) {

		if (m_media_Adapter == null) {
			this.menuItems = items;
			m_media_Adapter = new imgaeListAdapter(context);
			m_media_Adapter.SetItems(menuItems);
			this.setAdapter(m_media_Adapter);

		} else {
			m_media_Adapter.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Reports 0 until a list has been bound by DataBinds.
		if (menuItems != null && menuItems.size() > 0) {
			return menuItems.size();
		}
		return 0;
	}

	public MediaMenuInfo getItem(int position) {
		if (checkPositionIn(position)) {

			return menuItems.get(position);

		} else {
			return null;
		}
	}

	public boolean checkPositionIn(int posotion) {
		if (menuItems == null) {
			return false;
		}
		// Valid positions run from 0 to size-1; with 3 items, position 3 fails and getItem returns
		// null.
		return (posotion >= 0 && posotion < menuItems.size()) ? true : false;

	}

	public void refreshList() {
		if (m_media_Adapter != null) {
			m_media_Adapter.notifyDataSetChanged();
		}
	}

	public class imgaeListAdapter extends BaseAdapter {

		

		private List<MediaMenuInfo> items;
		private LayoutInflater inflater;
		private ImageView iconImage;
		private TextView nameText;
		private ImageView showImage;


		
		public imgaeListAdapter(Context context) {

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void SetItems(List<MediaMenuInfo> item) {
			this.items = item;
		}

		@Override
		public MediaMenuInfo getItem(int position) {

			MediaMenuInfo mInfo = null;
			if (items != null) {
				// This method does no bounds check, so position must lie within the list.
				mInfo = items.get(position);
				if (mInfo == null) {
					mInfo = null;
				}
			}

			return mInfo;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			MediaMenuInfo item = this.getItem(position);
			// A null entry returns convertView as passed, unfilled.
			if (item != null) {

				if (itemLayoutRes <= 0) {

					itemLayoutRes = R.layout.layout_img_menu_item;
				}

				// Recycled cells are reused; every view below is rebound, so no icon, name or
				// marker carries over from an earlier row.
				if (convertView == null) {

					convertView = inflater.inflate(itemLayoutRes, parent,
							false);
				}
				iconImage = (ImageView) convertView
						.findViewById(R.id.image_v_menu_res);
				iconImage.setImageResource(item.m_resourceID);

				nameText = (TextView) convertView
						.findViewById(R.id.text_v_menu_name);
				nameText.setText(item.m_MediaName);
				
				showImage=(ImageView)convertView.findViewById(R.id.image_v_menu_show);
				showImage.setVisibility(item.m_IsShow?View.VISIBLE:View.GONE);

				// The tag records the cell's list position.
				convertView.setTag(position);
			}

			return convertView;

		}

		@Override
		public int getCount() {

			return items != null ? items.size() : 0;

		}

		
		

	}

 
}
