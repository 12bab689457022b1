/*
 * Shows face items in a grid through a FaceListAdapter that receives this view and the item list.
 * The first DataBinds call fixes the list and type; later calls only ask the adapter to refresh.
 */
package com.cysabex.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.GridView;

import com.cysabex.control.info.FaceListInfo;
import com.cysabex.control.viewflow.MyViewFlowsType;

import java.util.List;

public class FaceListView extends GridView {
	private FaceListAdapter adapter = null;
	private List<FaceListInfo> items = null;
	private Context context = null;
	MyViewFlowsType viewFlowsType;
	int lastPosition = -1;
	private int itemClickPosition = -1;

	public FaceListView(Context context) {
		super(context);
		init(context);
	}

	public FaceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// A transparent cache hint keeps the scrolling cache colour from showing behind the items.
		setCacheColorHint(Color.TRANSPARENT);
	}

	public int getItemClickPosition() {
		return itemClickPosition;
	}

	/**
	 * After the first call the items and type arguments are ignored, so changes must be made to
	 * the list bound first.
	 */
	public void DataBinds(List<FaceListInfo> items, MyViewFlowsType type) {
		if (adapter == null) {
			this.items = items;
			adapter = new FaceListAdapter(this, context);
			adapter.SetItems(this.items);
			this.viewFlowsType = type;
			setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Counts the bound list rather than the adapter, giving 0 for a null or empty list.
		return (this.items != null && this.items.size() > 0 ? this.items.size() : 0);
	}

	public FaceListInfo getItem(int position) {
		// Returns null for a position outside the list instead of throwing.
		return (checkPositionIn(position) ? this.items.get(position) : null);
	}

	public boolean checkPositionIn(int position) {
		return (this.items != null && position >= 0 && position < this.items.size());
	}

	public void refreshList() {
		if (this.adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
