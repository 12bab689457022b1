package com.cysabex.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.control.info.SystemMenuInfo;
import com.jalreren.R;

import java.util.List;

/**
 * 自定义菜单的适配器: 图标和名称, 不可用的项变灰.
 */
class MenuAdapter extends BaseAdapter {
	final CustomizeMenu menu;
	private final LayoutInflater inflater;
	private List<SystemMenuInfo> items = null;

	MenuAdapter(CustomizeMenu menu, Context context) {
		this.menu = menu;
		this.inflater = LayoutInflater.from(context);
	}

	public void SetItems(List<SystemMenuInfo> items) {
		this.items = items;
	}

	public void RefreshList() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public SystemMenuInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_img_menu_item, parent, false);
		}
		SystemMenuInfo item = getItem(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.image_v_menu_res);
		icon.setImageResource(item.MenuIco);
		((TextView) convertView.findViewById(R.id.text_v_menu_name)).setText(item.MenuName);
		convertView.findViewById(R.id.image_v_menu_show).setVisibility(View.GONE);
		convertView.setEnabled(item.Enabled);
		convertView.setAlpha(item.Enabled ? 1f : 0.5f);
		convertView.setVisibility(item.Visibility ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
