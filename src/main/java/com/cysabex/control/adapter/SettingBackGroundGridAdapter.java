/*
 * Backs a grid of background choices held in a List_HashMap keyed by background id. Each cell
 * shows an image: in the "more" grid a bitmap scaled from m_icoPath to 150×150, otherwise a
 * drawable resource id. An overlay is chosen by m_titleState: 0 shows a download icon, or a price
 * or free label in the more grid; 2 downloading; 3 selected; 4 a download error. setItemState
 * changes an entry's state by id but does not notify, so the caller must redraw the grid to show
 * it.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.control.info.BackGroundInfo;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.Size;
import com.cysabex.util.StringUtil;
import com.jalreren.R;

public class SettingBackGroundGridAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Overwritten on every getView call; it only refers to the cell being bound during that call.
	 */
	private SettingGridHolder holder;
	/**
	 * Held by reference, not copied, so the caller's changes appear after the grid is notified.
	 */
	private List_HashMap<Long, BackGroundInfo> backgroundMap = null;
	private LayoutInflater inflater;
	private int layoutId;
	/**
	 * Target size passed to BitmapOperate.ZoomBitmap for more-grid icons.
	 */
	private Size imageSize = new Size(150, 150);
	public int imageState = -1;
	public Boolean isMoreGrid = false;

	public SettingBackGroundGridAdapter(Context context, List_HashMap<Long, BackGroundInfo> map, Boolean _isMoreGrid)
	{
		this.context = context;
		backgroundMap = map;
		layoutId = R.layout.setting_back_ground_grid_adapter;
		isMoreGrid = _isMoreGrid;
	}

	@Override
	public int getCount()
	{
		return backgroundMap != null ? backgroundMap.size() : 0;
	}

	@Override
	public BackGroundInfo getItem(int position)
	{
		// Only the count is checked; positions are expected to lie between 0 and getCount() - 1.
		return getCount() > 0 ? backgroundMap.getIndex(position) : null;
	}

	public void setItemState(long backgroundid, int state)
	{
		if(getCount() > 0)
		{
			try
			{
				// Any exception thrown while looking up or updating the entry is swallowed.
				backgroundMap.get(backgroundid).m_titleState = state;
			}
			catch(Exception e)
			{
			}
		}
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent)
	{
		BackGroundInfo item = getItem(position);
		if(item != null)
		{
			if(v == null)
			{
				// Fetched when the first cell is inflated rather than in the constructor.
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(layoutId, null, false);
				holder = new SettingGridHolder(this);
				holder.image = (ImageView) v.findViewById(R.id.background_item_image);
				holder.downLoad = (LinearLayout) v.findViewById(R.id.down_load);
				holder.downLoadIcon = (ImageView) v.findViewById(R.id.down_load_icon);
				holder.downLoadError = (TextView) v.findViewById(R.id.down_load_error);
				holder.selected = (LinearLayout) v.findViewById(R.id.selected);
				holder.downloading = (LinearLayout) v.findViewById(R.id.downloading);
				holder.imageDisplay = (LinearLayout) v.findViewById(R.id.image_display);
				holder.imageDisplayImg = (ImageView) v.findViewById(R.id.image_display_img);
				holder.imageDisplayText = (TextView) v.findViewById(R.id.image_display_text);
				v.setTag(holder);
			}
			else
			{
				holder = (SettingGridHolder) v.getTag();
			}
			if(isMoreGrid)
			{
				if(!StringUtil.StringEmpty(item.m_icoPath))
				{
					// The icon file is decoded again on each bind of the cell.
					Bitmap bitmap = BitmapOperate.ZoomBitmap(imageSize, item.m_icoPath);
					// A bitmap that failed to decode falls back to the placeholder.
					if(!BitmapOperate.checkBitmapIsNULL(bitmap))
					{
						holder.image.setImageBitmap(bitmap);
					}
					else
					{
						holder.image.setImageResource(R.drawable.photo_placeholder);
					}
				}
				else
				{
					holder.image.setImageResource(R.drawable.photo_placeholder);
				}
			}
			else
			{
				// A resource id of 0 or less means no image and shows the placeholder.
				if(item.m_image_Resource > 0)
				{
					holder.image.setImageResource(item.m_image_Resource);
				}
				else
				{
					holder.image.setImageResource(R.drawable.photo_placeholder);
				}
			}
			// Every overlay is hidden first so a recycled cell never keeps the previous state's
			// overlay. State 1, or any value not handled below, shows no overlay.
			holder.downLoad.setVisibility(View.GONE);
			holder.imageDisplay.setVisibility(View.GONE);
			holder.downloading.setVisibility(View.GONE);
			holder.selected.setVisibility(View.GONE);
			if(item.m_titleState == 0) // 未下载
			{
				if(!isMoreGrid)
				{
					holder.downLoad.setVisibility(View.VISIBLE);
					holder.downLoadIcon.setVisibility(View.VISIBLE);
					holder.downLoadError.setVisibility(View.GONE);
				}
				else
				{
					holder.imageDisplay.setVisibility(View.VISIBLE);
					// A price above 0 shows the coin image and the amount, so 30 shows the image
					// and "30"; 0 or less hides the image and shows the free label.
					if(item.m_displeyMoney > 0)
					{
						holder.imageDisplayImg.setVisibility(View.VISIBLE);
						holder.imageDisplayText.setText(String.valueOf(item.m_displeyMoney));
					}
					else
					{
						holder.imageDisplayImg.setVisibility(View.GONE);
						holder.imageDisplayText.setText(R.string.background_free);
					}
				}
			}
			else if(item.m_titleState == 2) // 下载中
			{
				holder.downloading.setVisibility(View.VISIBLE);
			}
			else if(item.m_titleState == 3) // 已选中
			{
				holder.selected.setVisibility(View.VISIBLE);
			}
			else if(item.m_titleState == 4) // 下载失败
			{
				// A failed download reuses the download panel, showing the error text instead of
				// the icon.
				holder.downLoad.setVisibility(View.VISIBLE);
				holder.downLoadIcon.setVisibility(View.GONE);
				holder.downLoadError.setVisibility(View.VISIBLE);
			}
		}
		return v;
	}
}
