/*
 * Binds a list of scene records to list rows. setItems copies the caller's list into the adapter's
 * own list and redraws. getView inflates or recycles a row, caches its child views in a ViewHolder
 * tag and hands the row to showView. showView picks the icon from one of three sources: an
 * animated GIF view when the remote URL ends in .gif, a scaled bitmap from the local icon path, or
 * the record's fallback drawable resource. It then sets the title and the optional progress bar.
 */
package com.cysabex.control.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysabex.control.gif.GifView;
import com.cysabex.control.gif.GifView.GifImageType;
import com.cysabex.control.info.SnsSceneInfo;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.Size;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景列表适配器
 */
public class SnsSceneListAdapter extends BaseAdapter{
	
	// 按位置轮流使用的背景资源
	private final int[] iconResIds = new int[]{
			R.drawable.scene_row_bg_1, R.drawable.scene_row_bg_2, R.drawable.scene_row_bg_3, 
			R.drawable.scene_row_bg_4, 
			R.drawable.scene_row_bg_5,
			R.drawable.scene_row_bg_6, R.drawable.scene_row_bg_7};
	/**
	 * The adapter's own copy of the shown records; it stays null until the first setItems call,
	 * and getCount reports 0 while it is null.
	 */
	private List<SnsSceneInfo> items;
	/**
	 * Target size handed to BitmapOperate.ZoomBitmap when a local non-GIF icon is loaded.
	 */
	private Size iconSize = new Size(150, 150);
	private LayoutInflater inflater;
	
	public SnsSceneListAdapter(LayoutInflater inflater)
	{
		this.inflater= inflater;
	}
	
	public void setItems(List<SnsSceneInfo> items)
	{
		// The list is reused rather than replaced, so later changes to the caller's list never
		// reach the adapter; a null argument leaves it empty.
		if(this.items == null)
			this.items = new ArrayList<SnsSceneInfo>();
		else if(this.items.size() > 0 )
			this.items.clear();
		if(items != null) 
			this.items.addAll(items);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.items != null ? this.items.size() :  0;
	}

	@Override
	public SnsSceneInfo getItem(int index) {
		// Out-of-range indexes and an empty list give null, which showView treats as nothing to
		// draw.
		return this.getCount() > 0 && index >= 0 && index < this.items.size() ? this.items.get(index) : null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	/**
	 * Row backgrounds cycle through the seven resources by position, so index 9 uses 9 % 7 = 2,
	 * scene_row_bg_3, and index 7 starts over at scene_row_bg_1.
	 */
	@Override
	public View getView(int index, View view, ViewGroup viewGroup) {
		ViewHolder m_SceneListViewHolder;
		if (view == null) {
			view = inflater.inflate(R.layout.sns_scene_list_view_item_layout, null,false);
			m_SceneListViewHolder = new ViewHolder();
			m_SceneListViewHolder.background = view.findViewById(R.id.sns_scene_list_view_item_icon_layout);
			m_SceneListViewHolder.icon = (ImageView)view.findViewById(R.id.sns_scene_list_view_item_icon);
			m_SceneListViewHolder.gif = (GifView)view.findViewById(R.id.sns_scene_list_view_item_gifview);
			m_SceneListViewHolder.name = (TextView)view.findViewById(R.id.sns_scene_list_view_item_name);
			m_SceneListViewHolder.down_progress = (ProgressBar)view.findViewById(R.id.group_group_control_icon_icon_down_progress);
			view.setTag(m_SceneListViewHolder);
		}
		else
		{
			m_SceneListViewHolder = (ViewHolder)view.getTag();
		}
		//显示
		this.showView(this.getItem(index), m_SceneListViewHolder,iconResIds[index % iconResIds.length]);
		return view;
	}
	
	/**
	 * 显示视图
	 * @param model
	 * @param sceneListViewHolder
	 * @param defaultBackresouce
	 */
	public void showView(SnsSceneInfo model,ViewHolder sceneListViewHolder,int defaultBackresouce)
	{
		// A null model or holder returns at once, so the row keeps whatever it was last bound to.
		Bitmap bitmap = null;
		if(model == null)
			 return;
		if(sceneListViewHolder == null)
		{
			return ;
		}
		if(defaultBackresouce != 0){
			sceneListViewHolder.background.setBackgroundResource(defaultBackresouce);
		}
		
		if(!StringUtil.StringEmpty(model.m_icoPath))
		{
			// The GIF branch needs both a non-empty local path and a remote URL ending in .gif;
			// the URL serves only as the identity check, and the frames come from the local path.
			if(model.m_icoNetWorkUrl !=null && model.m_icoNetWorkUrl.endsWith(".gif")){
				// Reloading only when the URL tag differs or the view is hidden keeps a rebound
				// row from restarting its animation on every redraw.
				if(!model.m_icoNetWorkUrl.equals(sceneListViewHolder.gif.getTag()) || sceneListViewHolder.gif.getVisibility() != View.VISIBLE){
					sceneListViewHolder.gif.setTag(model.m_icoNetWorkUrl);
					sceneListViewHolder.gif.setGifImageType(GifImageType.SYNC_DECODER);
					sceneListViewHolder.gif.setGifImage(model.m_icoPath);  
					sceneListViewHolder.gif.setShowDimension(ViewConfig.GetScreenScaleSize(45),ViewConfig.GetScreenScaleSize(45));
					sceneListViewHolder.gif.setVisibility(View.VISIBLE);
					sceneListViewHolder.gif.showAnimation();
					sceneListViewHolder.icon.setVisibility(View.GONE);
				}
			}
			else{
				bitmap = BitmapOperate.ZoomBitmap(iconSize, model.m_icoPath);
				// If decoding fails the icon falls back to the record's drawable resource;
				// clearing the bitmap first drops the stale image of a recycled row.
				if(!BitmapOperate.checkBitmapIsNULL(bitmap))
				{
					sceneListViewHolder.icon.setImageBitmap(bitmap);
					sceneListViewHolder.icon.setVisibility(View.VISIBLE);
					sceneListViewHolder.gif.setVisibility(View.GONE);
				}else{
					/*显示默认的图标*/
					sceneListViewHolder.icon.setImageBitmap(null);
					sceneListViewHolder.icon.setImageResource(model.m_ico);
					sceneListViewHolder.icon.setVisibility(View.VISIBLE);
					sceneListViewHolder.gif.setVisibility(View.GONE);
				}
			}
		}
		else
		{
			sceneListViewHolder.icon.setImageResource(model.m_ico);
			sceneListViewHolder.icon.setVisibility(View.VISIBLE);
			sceneListViewHolder.gif.setVisibility(View.GONE);
		}
		if(!StringUtil.StringEmpty(model.m_title))
		{
			sceneListViewHolder.name.setText(model.m_title);
		}
		else
		{
			sceneListViewHolder.name.setText("");
		}
		
		if( sceneListViewHolder.down_progress != null ){
			// Either the record's flag or the holder's own flag shows the bar; the record's
			// progress wins when it is above 0, so a record at 0 with holder progress 40 shows 40.
			if(model.showProgress ||sceneListViewHolder.showProgress==true){
				sceneListViewHolder.down_progress.setVisibility(View.VISIBLE);
				sceneListViewHolder.down_progress.setProgress((model.intProgress>0)?(model.intProgress):(sceneListViewHolder.intProgress));
			}else{
				sceneListViewHolder.down_progress.setVisibility(View.GONE);
			}
		}	
	}

	/**
	 * Child views found once per inflated row, plus progress state that showView falls back on
	 * when the record has none.
	 */
	public static class ViewHolder {
		public View background;
		
		public ImageView icon;
		public GifView gif;
		public TextView name;
		public ProgressBar down_progress;
		
		
		public boolean showProgress = false;
		public int intProgress = 0;
		public long mid = 0l;
	}
}
