package com.cysabex.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cysabex.control.info.FaceListInfo;
import com.jalreren.R;

import java.util.List;

/**
 * 表情网格的适配器: 每项一张表情图.
 */
class FaceListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<FaceListInfo> items = null;

	FaceListAdapter(FaceListView listView, Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void SetItems(List<FaceListInfo> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public FaceListInfo getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.control_facelist_gridview_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.control_GridView_ItemImage);
		image.setImageResource(getItem(position).FaceResId);
		convertView.setTag(position);
		return convertView;
	}
}
