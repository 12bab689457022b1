/*
 * Grid of face images backed by a FaceEntry list. setItems installs an inner adapter on the first
 * call. The adapter inflates one cell per entry and shows its resource in a GIF view or a plain
 * ImageView, depending on the list type and the GIF support level. getItemAt and isValidPosition
 * give bounds-checked access to the same list.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.chat.view.gif.FaceEntry;
import com.obdario.chat.view.gif.GifView;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.control.support.GifSupport;

import java.util.List;

/**
 * 表情列表
 *
 */
public class FaceListView extends GridView {

	/** 列表适配器 */
	private FaceAdapter adapter = null;
	/** 列表数据数组 */
	private List<FaceEntry> items = null;
	/** 控件上下文 */
	private Context context = null;
	/** 列表项布局资源ID */
	private int itemLayoutId = -1;

	/** 列表类型 */
	private MyViewFlowsType flowsType;
	/** 列表选择位置 */
	private int itemClickPosition = -1;
	
	public FaceListView(Context context) {
		super(context);
		this.context = context;
		// With a transparent cache colour hint, scrolling does not paint a solid background.
		this.setCacheColorHint(Color.TRANSPARENT);
	}
	public FaceListView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		this.setCacheColorHint(Color.TRANSPARENT);
	}
	/**
	 * 获取表情列表项数目
	 */
	@Override
	public int getCount() {
		// Reports the size of the list given to setItems, or 0 when none was set.
		return items != null && items.size() > 0 ? items.size() : 0;
	}
	/**
	 * 获取表情列表选择项的位置
	 *
	 * @return int
	 */
	public int getItemClickPosition() {
		return this.itemClickPosition;
	}
	/**
	 * 获取表情列表的某个子项
	 *
	 * @param position 索引
	 *
	 * @return FaceEntry
	 */
	public FaceEntry getItemAt(int position) {
		FaceEntry face = null;
		// An out-of-range position or a missing list gives null instead of throwing.
		if(isValidPosition(position)){
			face=items.get(position);
		}
		return face;
	}
	/**
	 * 设置列表的数据项
	 *
	 * @param data 数据
	 * @param flowsType 列表类型
	 *
	 * @return void
	 */
	public void setItems(List<FaceEntry> data, MyViewFlowsType flowsType) {
		// Only the first call stores data and flowsType and installs the adapter. Later calls just
		// notify the adapter, which keeps the first list, so updates must go into that list before
		// calling again.
		if (adapter == null) {
			this.items = data;
			adapter = new FaceAdapter(context);
			adapter.setItems(items);
			this.flowsType = flowsType;
			setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * 判断指定的索引是否有效
	 *
	 * @param position 索引
	 *
	 * @return boolean
	 */
	public boolean isValidPosition(int position) {
		// Valid range is 0 to size minus 1; with 18 items, position 18 is rejected.
		return !(items == null || position < 0 || position >= items.size());
	}
	/**
	 * 表情列表适配器
	 */
	class FaceAdapter extends BaseAdapter {

		private List<FaceEntry> items;
		private LayoutInflater inflater;

		public FaceAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		/**
		 * 设置列表项数据
		 *
		 * @param items 数据信息
		 *
		 * @return Void
		 */
		public void setItems(List<FaceEntry> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (items != null ? items.get(position) : null);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FaceEntry item = (items != null ? items.get(position) : null);
			// A null entry returns the recycled view unchanged, which can itself be null.
			if(item==null){
				return convertView;
			}

			// The layout resource is picked on first use, since the field starts at -1.
			if (itemLayoutId <= 0) {
				itemLayoutId = R.layout.control_facelist_gridview_item;
			}
			if (convertView == null) {
				convertView = inflater.inflate(itemLayoutId, parent, false);
			}
			// Tags the cell with its position so later handling can read it back.
			convertView.setTag(Integer.valueOf(position));

			// GIF rendering is used only when the support level is above 0 and the list is one of
			// the two GIF face types; every other case shows a static image.
			if (GifSupport.getSupportLevel()>0 && (flowsType == MyViewFlowsType.DefaultGifFace || flowsType == MyViewFlowsType.DefaultGifFace2)) {
				GifView gif = (GifView)convertView.findViewById(R.id.control_GridView_ItemImage_gif);
				gif.setGifImageType(GifView.GifImageType.COVER_STOP_DECODER);
				gif.setGifImage(item.resId);
				gif.setVisibility(View.VISIBLE); 
			} else {
				ImageView image = (ImageView) convertView.findViewById(R.id.control_GridView_ItemImage);
				image.setImageResource(item.resId);
				image.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
	}
	
}
