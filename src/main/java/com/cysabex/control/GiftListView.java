/*
 * Shows gifts in a grid whose adapter is built on the first DataBinds call. Later DataBinds calls
 * only notify the adapter and ignore the new list, so changes must go into the list passed first
 * and then be shown with DataBinds or refreshList. getCount, getItem and checkPositionIn read that
 * same list.
 */
package com.cysabex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.control.info.GiftListInfo;

import java.util.List;

public class GiftListView extends GridView {

	private GiftListAdapter adapter = null;
	private List<GiftListInfo> gifts = null;
	
	private Context	context = null;

	public GiftListView(Context context) {
		super(context);
		init(context);

	}

	public GiftListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

		this.context = context;
		// A cache colour hint of 0 is fully transparent.
		this.setCacheColorHint(0x0000000);
	}

	private int clickPosition = -1;
	public int getItemClickPosition() {
		return clickPosition;
	}
	
	
	public void DataBinds(List<GiftListInfo> infos) {
		
		
		if (adapter == null) {
			
			gifts = infos;
			adapter = new GiftListAdapter(this,context);
			adapter.SetItems(gifts);
			this.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	

	@Override
	public int getCount() {
		if (gifts != null && gifts.size() > 0) {
			return gifts.size();
		} else {
			return 0;
		}
	}

	public GiftListInfo getItem(int position){
		if(checkPositionIn(position)) {
			return gifts.get(position);
		} else {
			return null;
		}
	}
	
	/**
	 * True only for 0 through size minus 1: with four gifts, 3 passes and 4 fails, so getItem
	 * returns null.
	 */
	public boolean checkPositionIn(int position) {
		if (gifts != null ) {
			if (position >= 0 && position < gifts.size()) {
				return true;
			}
		}
		return false;
	}
	
	int pendingPosition = -1;
	LinearLayout headerLayout = null;
	ImageView giftImage = null;
	TextView nameText = null;
	TextView countText = null;
	
	public void refreshList() {
		if (adapter!=null)
		{
			adapter.notifyDataSetChanged();
		}
	}
}
