package com.cysabex.control;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * 把表头和数据适配器合成一个网格适配器: 每个表头占一整行 (第一格是表头容器, 其余格是等高的空视图),
 * 其后是数据项.
 */
class HeaderGridAdapter implements WrapperListAdapter {
	private final DataSetObservable dataSetObservable = new DataSetObservable();
	private final ListAdapter adapter;
	private final ArrayList<HeaderItem> headers;
	private int numColumns = 1;

	HeaderGridAdapter(ArrayList<HeaderItem> headers, ListAdapter adapter) {
		this.adapter = adapter;
		this.headers = headers;
	}

	public void setNumColumns(int numColumns) {
		if (numColumns >= 1 && this.numColumns != numColumns) {
			this.numColumns = numColumns;
			notifyDataSetChanged();
		}
	}

	public boolean removeHeader(View v) {
		for (int i = 0; i < headers.size(); i++) {
			if (headers.get(i).view == v) {
				headers.remove(i);
				notifyDataSetChanged();
				return true;
			}
		}
		return false;
	}

	private int headerCells() {
		return headers.size() * numColumns;
	}

	@Override
	public int getCount() {
		return headerCells() + (adapter != null ? adapter.getCount() : 0);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		if (position < headerCells()) {
			return position % numColumns == 0 && headers.get(position / numColumns).isSelectable;
		}
		return adapter != null && adapter.isEnabled(position - headerCells());
	}

	/** 按数据项自己的序号取 (调用方 ActivitySns 已减去表头所占的格数) */
	@Override
	public Object getItem(int position) {
		return adapter != null && position >= 0 && position < adapter.getCount() ? adapter.getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		if (position >= headerCells() && adapter != null) {
			return adapter.getItemId(position - headerCells());
		}
		return -1;
	}

	@Override
	public boolean hasStableIds() {
		return adapter != null && adapter.hasStableIds();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < headerCells()) {
			ViewGroup container = headers.get(position / numColumns).viewContainer;
			if (position % numColumns == 0) {
				return container;
			}
			if (convertView == null) {
				convertView = new View(parent.getContext());
			}
			convertView.setVisibility(View.INVISIBLE);
			convertView.setMinimumHeight(container.getHeight());
			return convertView;
		}
		return adapter.getView(position - headerCells(), convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		if (position < headerCells()) {
			return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
		}
		return adapter != null ? adapter.getItemViewType(position - headerCells()) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
	}

	@Override
	public int getViewTypeCount() {
		return adapter != null ? adapter.getViewTypeCount() : 1;
	}

	@Override
	public boolean isEmpty() {
		return (adapter == null || adapter.isEmpty()) && headers.isEmpty();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		dataSetObservable.registerObserver(observer);
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		dataSetObservable.unregisterObserver(observer);
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	public void notifyDataSetChanged() {
		dataSetObservable.notifyChanged();
	}
}
