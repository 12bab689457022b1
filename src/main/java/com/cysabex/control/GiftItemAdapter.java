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

import java.util.List;

/**
 * 一类礼物的网格适配器: 图片 (本地资源或按地址加载), 名称和价格.
 */
class GiftItemAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<GiftListInfo> items = null;

	GiftItemAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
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
		return items.get(position);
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
		} else if (MultiGiftControl.imageLoader != null) {
			MultiGiftControl.imageLoader.displayImage(gift.m_imageUrl, image, MultiGiftControl.displayOptions);
		}
		((TextView) convertView.findViewById(R.id.control_gift_item_name)).setText(gift.m_giftName);
		((TextView) convertView.findViewById(R.id.control_gift_item_money)).setText(String.valueOf(gift.m_moneys));
		return convertView;
	}
}
