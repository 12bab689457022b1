/*
 * Shows MediaMenuInfo entries in a grid where each cell has an icon, a title and a badge that
 * appears only when the entry's m_IsShow is set. setItems builds the inner ItemAdapter once and
 * binds it, and after that it only signals a data change. getCount and isValidPosition read the
 * view's own list, not the adapter.
 */
package com.obdario.control;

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
import com.cysabex.control.info.MediaMenuInfo;

import java.util.List;

/**
 * Grid of MediaMenuInfo entries. The list given to the first setItems call is shared with the
 * adapter, so getMenuItem and the adapter read the same list.
 */
public class MediaMenuListView extends GridView {
	public ItemAdapter adapter = null;
	private List<MediaMenuInfo> items = null;
	private Context context = null;
	/**
	 * This is the layout for each cell. It stays -1 until the first getView, which substitutes the
	 * default grid item layout.
	 */
	private int itemLayoutRes = -1;
	private int clickPosition = -1;

	public MediaMenuListView(Context context) {
		super(context);
		this.context = context;
		// With a transparent cache hint, no solid background shows behind items while
		// scrolling.
		this.setCacheColorHint(Color.TRANSPARENT);
	}
	
	public MediaMenuInfo getMenuItem(int position) {
		if (this.isValidPosition(position))
			return this.items.get(position);

		return null;
	}

	@Override
	public int getCount() {
		if (this.items != null && this.items.size() > 0)
			return this.items.size();
		return 0;
	}

	public int getItemClickPosition() {
		return this.clickPosition;
	}

	/**
	 * Later calls ignore their argument, so to show new content, change the first list in place
	 * and call again to make the grid redraw.
	 */
	public void setItems(List<MediaMenuInfo> items) {
		if (this.adapter == null) {
			this.items = items;
			this.adapter = new ItemAdapter(this.context);
			this.adapter.setItems(this.items);

			this.setAdapter(this.adapter);
		} else {
			this.adapter.notifyDataSetChanged();
		}
	}

	public MediaMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setCacheColorHint(Color.TRANSPARENT);
	}

	public boolean isValidPosition(int idx) {
		// This guards getMenuItem. With 3 items, indexes 0 to 2 pass, while -1 and 3 give false.
		return (this.items != null && idx >= 0) && (idx < this.items.size());
	}

	public class ItemAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<MediaMenuInfo> items;
		private ImageView iconView;
		private TextView titleView;
		private ImageView newBadgeView;

		public ItemAdapter(Context context) {
			this.inflater = (LayoutInflater) context
					.getSystemService("layout_inflater");
		}

		public void setItems(List<MediaMenuInfo> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return this.items != null ? this.items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// This returns null for a null list or a null entry, but an index outside the list
			// still throws from List.get.
			if (this.items != null) {
				MediaMenuInfo item = this.items.get(position);
				if (item != null) {
					return item;
				}
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MediaMenuInfo item = null;
			if (this.items != null) {
				item = this.items.get(position);
			}
			// A null entry leaves the recycled view as it was, and that view may itself be null.
			if (item == null) {
				return convertView;
			}
			if (MediaMenuListView.this.itemLayoutRes <= 0) {
				MediaMenuListView.this.itemLayoutRes = R.layout.control_mediafunctionlist_gridview_item;
			}
			// Inflating only when no view is recycled lets the grid reuse cells while scrolling,
			// and the three child views are looked up again on each call.
			if (convertView == null) {
				convertView = this.inflater.inflate(
						MediaMenuListView.this.itemLayoutRes, parent, false);
			}
			this.iconView = ((ImageView) convertView
					.findViewById(R.id.control_GridView_mediaItemImage));

			this.iconView.setImageResource(item.m_resourceID);

			this.titleView = ((TextView) convertView
					.findViewById(R.id.control_GridView_mediaItemText));

			this.titleView.setText(item.m_MediaName);

			this.newBadgeView = ((ImageView) convertView
					.findViewById(R.id.control_GridView_newImageico));

			// GONE frees the badge's space.
			this.newBadgeView.setVisibility(item.m_IsShow ? View.VISIBLE : View.GONE);

			// The tag records the cell's position as an Integer so that code holding the view can
			// read it back.
			convertView.setTag(Integer.valueOf(position));
			return convertView;
		}
	}
}
