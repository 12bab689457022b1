/*
 * Shows plain city name strings in a grid, one text cell per name, reusing cells through a holder
 * stored as the cell's tag. The constructor turns a null list into an empty one, and NotifAdapter
 * ignores null, so getCount always has a list to measure. A position with no string, such as one
 * out of range, gets a null view.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jalreren.R;

import java.util.ArrayList;

/**
 * <p>大全城市名称适配器类</p>
 *
 * **/
public class DaquanCityNameGridListAdapter extends BaseAdapter {

	/**
	 * <p>城市名称数据集合</p>
	 * **/
	private ArrayList<String> cityNames;
	
	/**<p>主线程UI对象</p>**/
	private Context context;
	
	/**
	 * <p>界面布局对象</p>
	 * **/
	private LayoutInflater inflater;
	
	/**<p>城市名称列表控件名称</p>**/
	private GridView gridView;
	
	/**
	 * <p>通知适配器数据更新</p>
	 * @param city 城市名称列表
	 * **/
	public void NotifAdapter(ArrayList<String> city) {
		// A null argument keeps the current names rather than clearing the grid.
		if (city == null) {
			return;
		}
		cityNames = city;
		notifyDataSetChanged();
	}
	
	/**
	 * <p>大全城市名称控制适配器类构造函数</p>
	 * @param context 主线程UI对象 
	 * @param cities 地市名称列表
	 * @param listView 城市名称列表控件实体
	 * **/
	public DaquanCityNameGridListAdapter(Context context, ArrayList<String> cities, GridView listView) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		if (cities == null) {
			this.cityNames = new ArrayList<String>();
		}
		else {
			this.cityNames = cities;
		}
		this.gridView = listView;
	}
	
	@Override
	public int getCount() {
		return cityNames.size();
	}

	@Override
	public String getItem(int position) {
		// Out-of-range positions give null; for example, position -1 or position 5 in a 5-name
		// list returns null.
		return getCount() > 0 && position >= 0 && position < cityNames.size() ? cityNames.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String item = getItem(position);
		// getView relies on this null check for positions that getItem rejects.
		if (item == null) {
			return null;
		}
		
		//单元数据
		CityGridHolder holder;
		// A new cell is inflated and its text view cached in the holder only when there is no cell
		// to recycle.
		if (convertView == null) {
			holder = new CityGridHolder(this);
			convertView = inflater.inflate(R.layout.daquan_cityname_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.daquan_cityname_item_text);
			convertView.setTag(holder);
			
		}else {
			holder = (CityGridHolder)convertView.getTag();
		}
		
		// Set on every call so a recycled cell shows this position's name, not the last one drawn.
		holder.nameText.setText(item);
		return convertView;
	}
	
}
