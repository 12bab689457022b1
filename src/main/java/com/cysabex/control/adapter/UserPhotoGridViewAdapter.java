/*
 * Backs a drag-capable grid of the logged-in user's album photos. Each cell loads its image from
 * the user's local album files by the file name of the photo URL. Entries flagged as add fall back
 * to an add icon, and every cell but the first shows a delete icon while edit mode is on. The
 * no-argument NotifAdapter toggles that mode, and Delete forwards a position to
 * OnClickItemCheckChange with code 1.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdario.view.custom.GragGridView;
import com.cysabex.control.info.DragUserAlbumInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.util.BitmapOperate;
import com.jalreren.R;

import java.util.ArrayList;

public class UserPhotoGridViewAdapter extends DragAdapter
{
	private ArrayList<DragUserAlbumInfo> items;
	private LayoutInflater inflater;
	private Bitmap bitmap;
	/**
	 * Flipped by each NotifAdapter() call; getView reads it to decide whether delete icons show.
	 */
	private boolean editMode = false;
	GragGridView gridView;
	public boolean m_AddisRemove = false;
	public UserPhotoGridViewAdapter(Context context,
			ArrayList<DragUserAlbumInfo> items, GragGridView gridView,DragUserAlbumInfo AddInfo)
	{
		super(context, items);
		inflater = LayoutInflater.from(context);
		if (items != null)
			this.items = items;
		else
			this.items = new ArrayList<DragUserAlbumInfo>();
		this.gridView = gridView;
	}
	public FastCallBack OnClickItemCheckChange;
	public void NotifAdapter()
	{
		editMode = !editMode;
		notifyDataSetChanged();
	}
	public void NotifAdapter(DragUserAlbumInfo NewAddinfo,DragUserAlbumInfo AddInfo)
	{
		// Inserting at index 1 keeps the first entry in place; the list must hold at least one
		// item, or add throws IndexOutOfBoundsException.
		items.add(1, NewAddinfo);
		notifyDataSetChanged();
	}
	public void ImageNotifAdapter()
	{
		notifyDataSetChanged();
	}
	public void ImageNotifAdapter(ArrayList<DragUserAlbumInfo> items)
	{
		// This replaces only the adapter's own reference; the list handed to the superclass
		// constructor is not touched here.
		this.items = items;
		notifyDataSetChanged();
	}
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public void Delete(int position)
	{
		if (OnClickItemCheckChange != null)
			OnClickItemCheckChange.callback(1, position);
	}

	

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		// When getItem gives null, the convert view is returned as is.
		DragUserAlbumInfo pModel = getItem(position);
		if (pModel != null)
		{
			final AlbumViewHolder holder;
			if (view == null)
			{
				holder = new AlbumViewHolder(this);
				view = inflater.inflate(R.layout.useralbumitem, null, false);
				holder.photoImage = (ImageView) view.findViewById(R.id.album_head_icon);

				holder.deleteIcon = (ImageView) view.findViewById(R.id.album_head_icon_associate);
				holder.photoLayout = (RelativeLayout) view.findViewById(R.id.album_head_icon_associate_layout);
				view.setTag(holder);
			}
			else
			{
				holder = (AlbumViewHolder) view.getTag();
			}
			String name = MediaManager
					.getFileNameNotExt(pModel.m_icoNetWorkUrl);
			bitmap = BitmapOperate.GetBitmap(MediaManager
					.UserFileSearch(LoginUserSession.UserName, FileType.Album,
							name));
			// With no bitmap and no add flag, the image is cleared and the photo background is
			// shown.
			if (bitmap != null)
			{
				holder.photoImage.setImageBitmap(bitmap);
				holder.photoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.photoLayout.setBackgroundResource(R.drawable.photo_bg);
			}else if(pModel.m_IsAdd){
				holder.photoImage.setScaleType(ImageView.ScaleType.CENTER); 
				holder.photoImage.setImageResource(R.drawable.add);
				holder.photoLayout.setBackgroundDrawable(null);
			}else{
				holder.photoImage.setImageDrawable(null);
				holder.photoLayout.setBackgroundResource(R.drawable.photo_bg);
			}
			// The delete icon carries its position for AlbumItemClickListener.
			holder.deleteIcon.setTag(position);
			holder.deleteIcon.setOnClickListener(new AlbumItemClickListener(this));
			// 编辑模式下除第一项外显示删除图标
			if (editMode && position !=0)
							holder.deleteIcon.setVisibility(View.VISIBLE);
						else
							holder.deleteIcon.setVisibility(View.GONE);
		}
		return view;
	}
}
