/*
 * Base class for adapters over a list of draggable album infos, with subclasses supplying getView.
 * It gives bounds-checked access, reorders items with swap, and sets or clears each item's flag.
 * swap reports the lowest moved position through m_IUpdataChange with code 1 before redrawing.
 * Position 0 is pinned, because swap ignores any move from or to it.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysabex.control.info.DragUserAlbumInfo;
import com.cysabex.event.FastCallBack;

import java.util.ArrayList;

public abstract class DragAdapter extends BaseAdapter {

	protected ArrayList<DragUserAlbumInfo> albumInfos;
	protected Context context;
	public FastCallBack m_IUpdataChange;

	public int getCount() {
		return albumInfos != null ? albumInfos.size() : 0;
	}

	public ArrayList<DragUserAlbumInfo> getAlbumInfoList() {
		return albumInfos;
	}

	public DragUserAlbumInfo getItem(int position) {
		return albumInfos != null && position >= 0 && position < albumInfos.size() ? albumInfos.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public DragAdapter(Context context, ArrayList<DragUserAlbumInfo> albumInfo) {
		super();
		this.context = context;
		// The caller's list itself is kept, so addMsg and swap change that list.
		this.albumInfos = albumInfo;
	}

	public void addMsg(DragUserAlbumInfo info) {
		// Does not notify, and needs a non-null list.
		albumInfos.add(info);
	}

	public final void reFlag() {
		for (DragUserAlbumInfo info : albumInfos) {
			info.flag = 0;
		}
		notifyDataSetChanged();
	}

	/**
	 * 触发UI 数据 修改事情
	 * 
	 * @param position
	 *            修改位置
	 */
	public void Updata(int position) {
		if (m_IUpdataChange != null) {
			// Sends code 1 and the position; without a listener nothing is reported.
			m_IUpdataChange.callback(1, position);
		}
	}

	/**
	 * 交换option和to的元素
	 * 
	 * @param option
	 *            原位置
	 * @param to
	 *            目标位置
	 */
	public final void swap(int option, int to) {
		DragUserAlbumInfo getItemNow = getItem(option);
		// Position 0 is pinned; any move involving it is dropped.
		if (option == 0 || to == 0) {
			return;
		}
		// A move, not an exchange: [A,B,C,D] with swap(1,3) removes B to give [A,C,D], then
		// inserts it at 3 to give [A,C,D,B].
		albumInfos.remove(option);
		albumInfos.add(to, getItemNow);
		// The smaller index is reported because every item from there on may have shifted;
		// swap(1,3) reports 1.
		Updata(option <= to ? option : to);
		notifyDataSetChanged();
	}

	public final void setFlag(int position, int flag) {
		DragUserAlbumInfo info = getItem(position);
		// The position must be valid, since getItem gives null otherwise.
		info.flag = flag;
		notifyDataSetChanged();

	}

	public abstract View getView(int position, View convertView, ViewGroup parent);

}
