/*
 * Binds the live tool menu. Each LiveMenu item supplies a label value and a key that picks the
 * icon drawable. Two keys can blank their label: createpk when the adapter runs inside
 * CapStreamingPKActivity, and closemirror after setTextVisible(false).
 */
package com.obdario.live.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.entity.LiveMenu;

import java.util.ArrayList;

public class LiveMenuAdapter extends BaseAdapter {
	private ArrayList<LiveMenu> menus;
	private Context context;
	/**
	 * Defaults to true and is read only for the closemirror item. Call setTextVisible before the
	 * list is drawn, or notify the adapter afterwards.
	 */
	private boolean textVisible=true;
	public LiveMenuAdapter(ArrayList<LiveMenu> menus, Context context) {
		this.menus = menus;
		this.context = context;
	}
	
	public void setTextVisible(boolean visible){
		this.textVisible=visible;
	}
	
	@Override
	public int getCount() {
		return menus == null ? 0 : menus.size();
	}

	@Override
	public LiveMenu getItem(int position) {
		return menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuHolder holder;
		// Inflates once per new row and caches the label and icon views in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_live_menu, null);
			holder = new MenuHolder();
			holder.label = (TextView) convertView.findViewById(R.id.tv_menu);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_menu);
			convertView.setTag(holder);
		} else {
			holder = (MenuHolder) convertView.getTag();
		}
		LiveMenu live = menus.get(position);
		// A null menu entry leaves the recycled row's previous label and icon in place.
		if (live != null) {
			// The label is set first so the branches below can blank it.
			holder.label.setText(live.getValue());
			// Keys are matched exactly. An unknown key keeps the label but leaves whatever icon
			// the recycled view already had.
			if ("createpk".equals(live.getKey())) {
				holder.icon.setImageResource(R.drawable.live_tool_pk_icon);
				// Inside the PK streaming activity, the createpk label is blanked and only the
				// icon shows.
				if (context != null && context instanceof CapStreamingPKActivity) {
					holder.label.setText("");
				}
			} else if ("changelens".equals(live.getKey())) {
				holder.icon.setImageResource(R.drawable.live_tool_lens_icon);
			} else if ("bigtext".equals(live.getKey())) {
				holder.icon.setImageResource(R.drawable.live_tool_caption_icon);
			} else if ("liverule".equals(live.getKey())) {
				holder.icon.setImageResource(R.drawable.live_tool_adonize_icon);
			} else if ("beauty".equals(live.getKey())) {
				holder.icon.setImageResource(R.drawable.live_tool_beautiful_icon);
			} else if ("setmedal".equals(live.getKey())) {
				holder.icon.setImageResource(R.drawable.live_tool_medal_icon);
			} else if ("closemirror".equals(live.getKey())) {
				holder.icon.setImageResource(R.drawable.live_tool_image_icon);
				if(!textVisible) {
					holder.label.setText("");
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Caches the row's label and icon views; stored as the row's tag.
	 */
	class MenuHolder{
		TextView label;
		ImageView icon;
	}
}
