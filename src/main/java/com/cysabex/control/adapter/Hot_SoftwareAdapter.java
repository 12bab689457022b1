/*
 * Shows a list of entries, each with a logo, name and description, where the logo is decoded from
 * a local file whose name comes from the entry's image URL. Notifiy with a list swaps in the new
 * list and redraws; a null list gives zero rows.
 */
package com.cysabex.control.adapter;

import com.jalreren.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.control.info.MakeMoreLiaoDouInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.BitmapOperate;

import java.util.ArrayList;

public class Hot_SoftwareAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Never null after construction, but Notifiy can set it to null, and getCount and getItem both
	 * handle that case.
	 */
	private ArrayList<MakeMoreLiaoDouInfo> items;

	public Hot_SoftwareAdapter(Context context,
			ArrayList<MakeMoreLiaoDouInfo> set) {
		inflater = LayoutInflater.from(context);
		if(set!=null)
			items=set;
		else
		    items=new ArrayList<MakeMoreLiaoDouInfo>();
	}

	public FastCallBack m_AppDownCallBack;

	public void Notifiy(ArrayList<MakeMoreLiaoDouInfo> _items)
	{
		// The caller's list is kept by reference, not copied, so later changes to it appear on the
		// next redraw.
		items=_items;
		Notifiy();
	}
	public void Notifiy() {
		notifyDataSetChanged();
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public MakeMoreLiaoDouInfo getItem(int position) {
		if (items != null && position >= 0 && position < items.size())
			return items.get(position);
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup viewgroup) {
		MakeMoreLiaoDouInfo info = getItem(position);
		if (info == null) {
			// With no item, the recycled view is returned as it is.
			return view;
		}

		HotViewHolder holder = null;
		if (view == null) {
			holder = new HotViewHolder(this);
			view = inflater.inflate(R.layout.interface_hot_item, null);
			holder.logoImage = (ImageView) view.findViewById(R.id.img_type);
			holder.nameText = (TextView) view.findViewById(R.id.name_text);
			holder.desText = (TextView) view.findViewById(R.id.des_text);
			view.setTag(holder);
		}

		else
			holder = (HotViewHolder) view.getTag();

		holder.nameText.setText(info.m_Name);
		holder.desText.setText(info.m_Describe);

		// If the logo file or bitmap is missing, the row shows no logo.
		Bitmap bitmap = null;
		// The file is looked up in the customize software-file folder and decoded again on every
		// bind; this adapter caches nothing.
		String _imageName = MediaManager.getFileNameNotExt(info.m_UrlImagePath);
		String fileName = MediaManager.GetFileFullPath(MediaModel.Customize,
				FileType.SoftFile, _imageName, true);
		if (fileName != null)
			bitmap = BitmapOperate.GetBitmap(fileName);
		if (bitmap != null) {
			holder.logoImage.setImageBitmap(bitmap);
		} else {
			// Clearing the image matters because a recycled row would otherwise still show the
			// previous entry's logo.
			holder.logoImage.setImageDrawable(null);
		}

		return view;
	}

}
