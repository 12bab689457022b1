/*
 * Supplies the rows of a dialog menu from a list of DialogsMenuItemInfo, each row showing an
 * optional icon and a line of text. getView inflates or reuses the corcer_dialog_adapter layout.
 * It hides the icon when DialIcoResId is 0 and shows an empty string when MenuOneText is null.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.control.info.DialogsMenuItemInfo;

import com.jalreren.R;
import java.util.List;

public class CorcerDialogAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<DialogsMenuItemInfo> menuItems;

	public CorcerDialogAdapter(Context ctx) {
		this.inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Stores the list reference without notifying, so the list must be set before the menu is
	 * shown or be followed by notifyDataSetChanged.
	 */
	public void setData(List<DialogsMenuItemInfo> data) {
		this.menuItems = data;
	}

	@Override
	public int getCount() {
		return this.menuItems == null ? 0 : this.menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return this.menuItems == null || position < 0 || position >= this.menuItems.size() ? null : this.menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Out-of-range positions and null entries yield a null view instead of throwing.
		if (this.menuItems == null || position < 0
				|| position >= this.menuItems.size())
			return view;

		final DialogsMenuItemInfo item = this.menuItems.get(position);
		if (item == null) {
			return view;
		}
		view = convertView;

		if (view == null) {
			view = this.inflater.inflate(R.layout.corcer_dialog_adapter, parent,
					false);
		}

		// There is no holder, so both child views are looked up on every bind.
		ImageView imgIco = (ImageView) view
				.findViewById(R.id.dialog_menu_item_icon);

		if (item.DialIcoResId == 0) {
			imgIco.setVisibility(View.GONE);
		} else {
			imgIco.setImageResource(item.DialIcoResId);
			imgIco.setVisibility(View.VISIBLE);
		}

		TextView tvMenuItemText = (TextView) view
				.findViewById(R.id.dialog_menu_item_text);
		tvMenuItemText.setText(item.MenuOneText == null ? "" : item.MenuOneText);

		return view;
	}
}
