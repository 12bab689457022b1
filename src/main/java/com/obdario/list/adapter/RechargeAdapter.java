/*
 * Shows recharge offers as list rows, each with a rounded icon, a title, an optional HTML subtitle
 * and a price button, and reports price-button taps back to the caller. The item list and an
 * ActionCallback come in through the constructor, and setItems swaps the list later. getView binds
 * each Recharge into a recycled row and attaches a fresh RechargeClickListener to the button,
 * which fires the event through this adapter's listener field.
 */
package com.obdario.list.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.dimen.DensityUtil;
import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.more.entity.Recharge;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends BaseAdapter/** 适配器。继承系统的适配器类*/
{
	private List<Recharge> items = new ArrayList<Recharge>();  		

	private DisplayImageOptions options = null;
	private Context context; 							/** 上下文*/
	/**
	 * Package-private so that RechargeClickListener, in the same package, can call it when a price
	 * button is tapped.
	 */
	ActionCallback listener;

	public RechargeAdapter(Context context,List<Recharge> items, ActionCallback listener) {
		super();
		this.context = context;
		this.items = items;
		// Square placeholders for loading and failure, exact scaling, and corners rounded by 5 dp
		// converted to pixels for the current screen.
		this.options = AppHelper.withDefaultDisplayer(AppHelper.buildImageOptions(R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true, true))
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 5.0F))).build();
		
		this.listener = listener;
	}

	public void setItems(List<Recharge> items) {
		this.items = items;
	}

	@Override/** 获取数据项的总数*/
	public int getCount()
	{
		return items.size();
	}
	@Override/** 获取position索引指定的数据项*/
	public Object getItem(int position)
	{
	   return items.get(position);
	}
	@Override/** 获得position项的ID**/
	public long getItemId(int position)
	{
		return position;
	}
	@Override/** 获取一个数据项的布局*/
	public View getView(int position, View convertView, ViewGroup parent) 
	{		
		ViewHolder holder;
		if(convertView == null)                 
		{																
			holder = new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_recharge_item, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.img_icon);
			holder.titleView = (TextView)convertView.findViewById(R.id.recharge_txt1);
			holder.subtitleView = (TextView)convertView.findViewById(R.id.recharge_txt2);
			holder.priceButton = (Button)convertView.findViewById(R.id.btn_money);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder)convertView.getTag();
		}		

		Recharge item = items.get(position);
		if ( item != null ) 
		{
			// A blank or null icon URL shows the default header drawable directly and skips the
			// loader.
			if ( !StrUtil.isBlankOrNull(item.getIcon()) ) {
				ImageLoader.getInstance().displayImage(item.getIcon(), holder.icon, this.options);
			} else {
				holder.icon.setImageResource(R.drawable.ms_common_def_header);
			}

			// Each text field is set in both branches, and cleared when blank, so a recycled row
			// never shows the previous offer's text.
			if( !StrUtil.isBlankOrNull(item.getTitle()) ) {
				holder.titleView.setText(item.getTitle());
			} else {
				holder.titleView.setText("");
			}
			
			// An empty subtitle is also set to GONE so the row collapses; the other branch
			// restores VISIBLE on rows that were hidden before reuse.
			if( !StrUtil.isBlankOrNull(item.getSubtitle()) ) {
				holder.subtitleView.setVisibility(View.VISIBLE);
				holder.subtitleView.setText(Html.fromHtml(item.getSubtitle()));
			} else {
				holder.subtitleView.setText("");
				holder.subtitleView.setVisibility(View.GONE);
			}
			
			if( !StrUtil.isBlankOrNull(item.getPrice_text()) ) {
				holder.priceButton.setText(item.getPrice_text());
			} else {
				holder.priceButton.setText("");
			}
			
		}
		// A new listener is attached on every bind, so a tap reports the item this row shows now,
		// not the one it showed before recycling.
		holder.priceButton.setOnClickListener(new RechargeClickListener(this, item));
		return convertView;																			/** 返回布局*/
	}

	/**
	 * 内部类
	 */
	public class ViewHolder{
		public ImageView icon;
		public TextView titleView;
		public TextView subtitleView;
		public Button priceButton;
	}
}
