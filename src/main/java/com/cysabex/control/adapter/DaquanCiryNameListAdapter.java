/*
 * Binds a list of city info records to list rows that each show the city's name, and reuses
 * inflated rows through a holder kept as the row view's tag. The constructor puts an empty list in
 * place of a null argument, and NotifAdapter ignores null, so the backing list is never null after
 * construction. getView reads the record for the position and returns null when its name is null.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.dal.DB_City;
import com.jalreren.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 地市名称控制适配器类
 * </p>
 *
 * **/
public class DaquanCiryNameListAdapter extends BaseAdapter {

	/**
	 * <p>地市名称数据实体：地市名称</p>
	 * **/
	private List<DB_City.CityInfo> cityInfos;
	
	/**
	 * <p>主线程界面句柄</p>
	 * **/
	private Context context;
	
	/**
	 * <p>界面布局对象</p>
	 * **/
	private LayoutInflater inflater;
	
	/**<p>地市名称列表控件名称</p>**/
	private ListView listView;
	
	/**
	 * <p>通知适配器数据更新</p>
	 * @param city 地市实体
	 * **/
	public void NotifAdapter(List<DB_City.CityInfo> city) {
		// A null list is ignored, so the previous data stays shown and getCount never reads a null
		// list.
		if (city == null) {
			return;
		}
		// The caller's list object itself is kept, so later changes to it appear after the next
		// notify.
		cityInfos = city;
		notifyDataSetChanged();
	}
	
	/**
	 * <p>地市名称控制适配器类构造函数</p>
	 * @param context 主线程UI对象 
	 * @param cityInfos 地市名称列表
	 * @param listView 列表控件
	 * **/
	public DaquanCiryNameListAdapter(Context context, List<DB_City.CityInfo> cityInfos, ListView listView) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		if (cityInfos == null) {
			this.cityInfos = new ArrayList<DB_City.CityInfo>();
		}
		else {
			this.cityInfos = cityInfos;
		}
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return cityInfos.size();
	}

	@Override
	public DB_City.CityInfo getItem(int position) {
		// Returns null instead of throwing for any position outside 0..size-1; for example,
		// position 3 in a 3-item list gives null.
		return getCount() > 0 && position >= 0 && position < cityInfos.size() ? cityInfos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final DB_City.CityInfo info = getItem(position);
		final String cityName = info.City_Name;
		if (cityName == null) {
			return null;
		}
		
		//单元数据
		final CityNameHolder holder;
		// The first use of a row inflates the layout and caches its text view in a holder set as
		// the tag; recycled rows read the holder back and skip findViewById.
		if (convertView == null) {
			holder = new CityNameHolder(this);
			convertView = inflater.inflate(R.layout.daquan_cityname_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.daquan_cityname_item_text);
			convertView.setTag(holder);
			
		}else {
			holder = (CityNameHolder)convertView.getTag();
		}
		
		// The text is set on every call because a recycled row still shows the previous city's
		// name.
		holder.nameText.setText(cityName);
		
		return convertView;
	}

}
