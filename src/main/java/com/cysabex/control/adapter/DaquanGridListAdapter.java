/*
 * Fills grid cells from business records in one of two layouts, chosen by each record's m_Type.
 * Type 1 shows the name, the first phone number and a logo. Type 2 shows a title, a tag icon and
 * the logo. Logos are read from a local path that CallDaquanInit derives from the record's image
 * URL, with a placeholder drawable when no bitmap comes back. NotifAdapter replaces the list and
 * ignores null; Notif redraws with the current list.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.dal.DB_CallDaquan.BusinessesInfo;
import com.cysabex.util.BitmapOperate;
import com.jalreren.R;
import com.jalreren.views.call.daquan.CallDaquanInit;

import java.util.ArrayList;

public class DaquanGridListAdapter extends BaseAdapter {
	
	private Context context;// 主线程UI对象
	private ArrayList<BusinessesInfo> businesses;
	private LayoutInflater inflater;
	private GridView gridView;
	/**
	 * Holds the bitmap loaded for the cell most recently drawn; each draw overwrites it.
	 */
	private Bitmap bitmap;
	
	public Handler handler = null;
	
	public DaquanGridListAdapter(Context context, ArrayList<BusinessesInfo> businesssesInfos, GridView gridView){
		this.context = context;
		this.gridView = gridView;
		// A null list becomes an empty one, so the grid starts with zero cells.
		if (businesssesInfos != null) {
			this.businesses = businesssesInfos;
		}
		else {
			this.businesses = new ArrayList<BusinessesInfo>();
		}

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return businesses.size();
	}

	@Override
	public BusinessesInfo getItem(int position) {
		return getCount() > 0 && position >= 0 && position < businesses.size() ? businesses.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusinessGridHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.daquan_businesses_grid_item, null);
			holder = new BusinessGridHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.daquan_businesses_item_imageview);
			holder.tagIcon = (ImageView) convertView.findViewById(R.id.daquan_businesses_item_tagicon);
			holder.phoneText = (TextView) convertView.findViewById(R.id.daquan_businesses_item_phone);
			holder.nameText = (TextView) convertView.findViewById(R.id.daquan_businesses_item_name);
			holder.titleText = (TextView) convertView.findViewById(R.id.daquan_businesses_item_title);
			convertView.setTag(holder);
		}else {
			holder = (BusinessGridHolder) convertView.getTag();
		}

		// Indexes the list directly; the grid asks only for positions 0..getCount()-1.
		BusinessesInfo info = businesses.get(position);
		//item布局内部使用
		switch (info.m_Type) {

		case 1:
			// All four visibilities are set every time because the recycled cell may have been
			// drawn as the other type.
			holder.titleText.setVisibility(View.GONE);
			holder.tagIcon.setVisibility(View.GONE);
			holder.phoneText.setVisibility(View.VISIBLE);
			holder.nameText.setVisibility(View.VISIBLE);
			
			holder.nameText.setText(info.m_Name);
			// Only the first phone is shown; with no phones the text is cleared so a recycled cell
			// does not keep an old number.
			if (info.m_Phones != null && info.m_Phones.size() >= 1) {
				holder.phoneText.setText(info.m_Phones.get(0).m_PhoneNambler);
			} else {
				holder.phoneText.setText("");
			}
			
			// The image view's tag records the URL of the business whose logo it shows.
			holder.imageView.setTag(info.m_Img_url);// 保存网址
			// The URL is mapped to a local file path and that file is decoded; a null result falls
			// through to the placeholder.
			bitmap = BitmapOperate.GetBitmap(CallDaquanInit.getBuinessImageUrlToPath(info.m_Img_url));
			if (bitmap != null) {
				holder.imageView.setImageBitmap(bitmap);
			} else {
				// The placeholder must be set explicitly, or a recycled cell would keep the
				// previous business's logo.
				holder.imageView.setImageResource(R.drawable.daquan_nologo);
			}
			break;

		case 2:
			holder.titleText.setVisibility(View.VISIBLE);
			holder.tagIcon.setVisibility(View.VISIBLE);
			holder.phoneText.setVisibility(View.GONE);
			holder.nameText.setVisibility(View.GONE);
			
			holder.titleText.setText(info.m_Name);
			holder.imageView.setTag(info.m_Img_url);// 保存网址
			bitmap = BitmapOperate.GetBitmap(CallDaquanInit.getBuinessImageUrlToPath(info.m_Img_url));
			if (bitmap != null) {
				holder.imageView.setImageBitmap(bitmap);
			} else {
				holder.imageView.setImageResource(R.drawable.daquan_nologo);
			}	
			break;
		}
		return convertView;
	}

	/**
	 * <p>通知适配器数据更新</p>
	 * @param businesssesInfos 表示由商家数据构成的实体
	 * **/
	public void NotifAdapter(ArrayList<BusinessesInfo> businesssesInfos) {
		// A null list is ignored and the current businesses stay shown.
		if (businesssesInfos == null) {
			return;
		}
		businesses = businesssesInfos;

		notifyDataSetChanged();
	}
	
	/**
	 * <p>通知列表刷新</p>
	 * **/
	public void Notif() {
		// Redraws with the same list, so changes made inside the held list show up.
		notifyDataSetChanged();
	}
}
