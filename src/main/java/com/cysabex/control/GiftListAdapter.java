package com.cysabex.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.control.info.GiftListInfo;
import com.jalreren.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 礼物网格的适配器: 图片 (资源, 位图或网络地址), 名称和价格.
 */
class GiftListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<GiftListInfo> items = null;

	GiftListAdapter(GiftListView listView, Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void SetItems(List<GiftListInfo> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public GiftListInfo getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftListInfo gift = getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.control_giftlist_gridview_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.control_gift_item_image);
		if (gift.m_resourceID != 0) {
			image.setImageResource(gift.m_resourceID);
		} else if (gift.m_bitmap != null) {
			image.setImageBitmap(gift.m_bitmap);
		} else if (gift.m_imageUrl != null && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(gift.m_imageUrl, image);
		}
		((TextView) convertView.findViewById(R.id.control_gift_item_name)).setText(gift.m_giftName);
		((TextView) convertView.findViewById(R.id.control_gift_item_money)).setText(String.valueOf(gift.m_moneys));
		convertView.setTag(position);
		return convertView;
	}
}
