/*
 * Renders business records as list rows with a read-only star rating, average cost, name, address
 * and first phone number. A PhoneClickListener bound to the row's record is attached to the phone
 * text. The constructor and NotifAdapter store the given list as-is, with no empty-list
 * substitute. getView builds or reuses a holder kept as the row's tag, then redraws every field
 * because rows are recycled.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cysabex.dal.DB_CallDaquan;
import com.cysabex.dal.DB_CallDaquan.BusinessesInfo;
import com.cysabex.util.Function;
import com.jalreren.R;

import java.util.ArrayList;

/**
 * <p>选择商家电话适配器类</p>
 * **/
public class DaquanSelectPhoneListAdapter extends BaseAdapter {

	/**<p>主线程UI对象</p>**/
	Context context;
	
	/**<p>商家电话数据实体</p>**/
	private ArrayList<DB_CallDaquan.BusinessesInfo> businesses;
	
	/**<p>布局对象</p>**/
	private LayoutInflater inflater;
	
	/**<p>商家电话列表控件名称</p>**/
	private ListView listView;
	
	@Override
	public int getCount() {
		return businesses.size();
	}
	
	/**
	 * <p>选择商家电话适配器构造函数</p>
	 * @param context 主线程UI对象
	 * @param businesses 商家电话实体
	 * @param listView 商家电话列表控件名称
	 * **/
	public DaquanSelectPhoneListAdapter(Context context,ArrayList<BusinessesInfo> businesses, ListView listView) {
		// Stored without a null check; getCount calls size() on it, so the list must be non-null
		// before the list view asks for a count.
		this.businesses = businesses;
		this.context = context;
		inflater =  LayoutInflater.from(context);
	}
	
	@Override
	public DB_CallDaquan.BusinessesInfo getItem(int position) {
		return getCount() > 0 && position >= 0 && position < businesses.size() ? businesses.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BusinessPhoneHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.daquan_select_phone_item, null);
			holder = new BusinessPhoneHolder(this);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.star);
			holder.phoneText = (TextView) convertView.findViewById(R.id.daquan_select_phone_item_phone);
			holder.costText = (TextView) convertView.findViewById(R.id.daquan_select_phone_item_cost);
			holder.nameText = (TextView) convertView.findViewById(R.id.daquan_select_phone_item_phone_name);
			holder.addrText = (TextView) convertView.findViewById(R.id.daquan_select_phone_item_phone_addr);
			convertView.setTag(holder);
		}else{
			holder = (BusinessPhoneHolder)convertView.getTag();
		}
		// Indexes the list directly with the position the list view supplies.
		final DB_CallDaquan.BusinessesInfo info = businesses.get(position);

		// Indicator mode is set before the null check, so even a row with no record cannot be
		// rated by touch.
		holder.ratingBar.setIsIndicator(true); //不可点击
		//绘制数据
		if (info == null) {
			// A null record returns the row with its other views as last drawn.
			return convertView;
		}
		// Reset to 0 first so a recycled row does not keep the previous rating when m_Rate is
		// null.
		holder.ratingBar.setRating(0);
		if (info.m_Rate != null) {
			try {
				// m_Rate is a string; for example, "4.5" gives 4.5 stars, while a non-numeric
				// value such as "abc" falls to 0 in the catch.
				Float f = Float.valueOf(info.m_Rate);
				holder.ratingBar.setRating(f);
			} catch (NumberFormatException e) {
				holder.ratingBar.setRating(0);
			}
			
		}
		
		// The cost line is the label resource text followed directly by m_Cost; for example, label
		// plus "50".
		holder.costText.setText(Function.GetResourcesString(R.string.AverageConsumption) + info.m_Cost);
		holder.nameText.setText(info.m_Name);
		// The phone is shown only when the first number is non-empty after trimming; for example,
		// "  " hides it. The text is set before that check.
		if (info.m_Phones != null && info.m_Phones.size() >= 1) {
			holder.phoneText.setVisibility(View.VISIBLE);
			holder.phoneText.setText(info.m_Phones.get(0).m_PhoneNambler);
			if (info.m_Phones.get(0).m_PhoneNambler == null || "".equals(info.m_Phones.get(0).m_PhoneNambler)||"".equals(info.m_Phones.get(0).m_PhoneNambler.trim())) {
				holder.phoneText.setVisibility(View.GONE);
			}
			
		}
		else  {
			holder.phoneText.setVisibility(View.GONE);
		}
		holder.addrText.setText(info.m_Addr);
		
		// A new listener is made on each draw so it holds this row's record, replacing the one
		// from the recycled row.
		holder.phoneText.setOnClickListener(new PhoneClickListener(this, info));
		
		return convertView;
	}
	/**
	 * <p>通知适配器数据更新</p>
	 * @param businesses 具体商家电话
	 * **/
	public void NotifAdapter(ArrayList<DB_CallDaquan.BusinessesInfo> businesses) 
	{
		// Unlike the constructor's callers, this has no null check; a null list here makes the
		// next getCount fail.
		this.businesses = businesses;
		notifyDataSetChanged();
	}
}
