/*
 * A grid that shows face images from a list of FaceListInfo through an inner adapter. bindFaces
 * stores the list and type and creates the adapter only on the first call; later calls ignore
 * their arguments and just notify the adapter. getView inflates or reuses an item view and tags it
 * with its position. It shows the face in a GifView when GIF support is above level 0 and the type
 * is DefaultGifFace, and in an ImageView otherwise.
 */
package com.obdario.control;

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
import com.cysabex.control.info.FaceListInfo;
import com.cysabex.control.viewflow.MyViewFlowsType;
import com.obdario.chat.view.gif.GifView;
import com.obdario.control.support.GifSupport;

import java.util.List;

/**
 * 表情列表视图
 */
public class FaceListView extends GridView {
	private FaceAdapter	adapter				= null;
	private Context		context				= null;
	/**
	 * Item layout resource; getView replaces any value of 0 or less with the default layout.
	 */
	private int			itemLayoutId		= -1;
	private int			itemClickPosition	= -1;
	private List<FaceListInfo> faceItems = null;
	private MyViewFlowsType flowsType;
	
	public FaceListView(Context context) {
		super(context);
		this.context = context;
		this.setCacheColorHint(Color.TRANSPARENT);
	}

	public FaceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setCacheColorHint(Color.TRANSPARENT);
		
	}

	@Override
	public int getCount() {
		if (faceItems != null && faceItems.size() > 0) {
			return (faceItems.size());
		} else {
			return (0);
		}
	}
	
	public int getItemClickPosition() {
		return this.itemClickPosition;
	}
	
	public FaceListInfo getFaceItem(int position) {
		return isValidPosition(position) ? faceItems.get(position) : null;
	}
	
	public void bindFaces(List<FaceListInfo> faces, MyViewFlowsType flowsType) {
		if (adapter == null) {
			this.faceItems = faces;
			adapter = new FaceAdapter(context);
			adapter.setItems(this.faceItems);
			this.flowsType = flowsType;
			setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
    /**
     * A bounds check against the bound list; it is false before bindFaces.
     */
    public boolean isValidPosition(int position) {
		return faceItems != null && position>=0 && position < faceItems.size();
	}
	// ****************** 表情数据适配器 *******************
	class FaceAdapter extends BaseAdapter {
		private LayoutInflater	inflater	= null;
		private List<FaceListInfo>	faces		= null;

		/**
		 * 构造器
		 */
		public FaceAdapter(Context context) {
			super();
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * 设置数据列表
		 */
		public void setItems(List<FaceListInfo> faces) {
			this.faces = faces;
		}

		/**
		 * 获取数据列表条目数量
		 */
		@Override
		public int getCount() {
			if (faces != null)
				return faces.size();
			return 0;
		}

		/**
		 * 根据项目位置获取项目对象
		 */
		@Override
		public Object getItem(int position) {
			FaceListInfo faceItem = null;

			if (faces != null) {
				// Positions outside the list throw IndexOutOfBoundsException.
				faceItem = faces.get(position);
				if (faceItem == null)
					faceItem = null;
			}

			return faceItem;
		}

		/**
		 * 根据项目位置获取项目ID
		 */
		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids follow positions when the data changes.
			return (position);
		}

		/**
		 * 取得视图项
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FaceListInfo faceItem = null;

			if (faces != null) {
				faceItem = faces.get(position);
				if (faceItem == null) faceItem = null;
			}

			// A null item returns convertView unchanged, which may itself be null.
			if (faceItem == null) {
				return (convertView);
			}

			// 如果itemLayoutId未设置或不合法则使用默认的表情列表项布局
			if (itemLayoutId <= 0) {
				itemLayoutId = R.layout.control_facelist_gridview_item;
			}

			View _convertView = convertView;
			// A recycled view is reused when the grid passes one; inflating with attachToRoot
			// false leaves adding the view to the grid.
			if (_convertView == null) {
				_convertView = inflater.inflate(itemLayoutId, parent, false);
			}
			
			// 设置位置标记
			_convertView.setTag(position);
			
			// 显示表情
			if(GifSupport.getSupportLevel()>0 && flowsType == MyViewFlowsType.DefaultGifFace){
				GifView gifView = (GifView)_convertView.findViewById(R.id.control_GridView_ItemImage_gif);
				gifView.setGifImageType(GifView.GifImageType.COVER_STOP_DECODER);
				gifView.setGifImage(faceItem.FaceResId);
				gifView.setVisibility(View.VISIBLE);
			}else{
				ImageView image = (ImageView) _convertView.findViewById(R.id.control_GridView_ItemImage);
				image.setImageResource(faceItem.FaceResId);
				image.setVisibility(View.VISIBLE);
			}

			return (_convertView);
		}

	}
}
