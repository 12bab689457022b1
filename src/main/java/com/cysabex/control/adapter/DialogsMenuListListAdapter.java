/*
 * Adapts menu item infos to popup menu rows with a main line, an optional second line, an optional
 * icon and a "new" marker governed by AppNewSetting. An item with a positive CountDownTimer is
 * drawn disabled, with its remaining seconds appended. Drawing such an item starts a single
 * MenuCountDownTimer that the adapter holds, and reSet cancels that timer and drops the items.
 * getView writes Enabled back into each item, so drawing a row also changes the item's state.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.tool.AppNewSetting;
import com.cysabex.tool.AppNewSetting.AppNewTipType;
import com.cysabex.util.Function;
import com.jalreren.R;

import java.util.ArrayList;

public class DialogsMenuListListAdapter extends BaseAdapter {
	
	ArrayList<DialogsMenuItemInfo> items;
	
	/**
	 * Shared field overwritten by every getView; it is only meaningful during that call.
	 */
	private  MenuItemHolder holder;
	
	private LayoutInflater inflater;
	
	private Context context;
	
	private int layoutResId;
	
	/**
	 * At most one timer exists at a time; startCountDown creates it and reSet cancels and clears
	 * it.
	 */
	private MenuCountDownTimer countDownTimer;
	
	/**
	 * <p>Item的背景</p>
	 * **/
	private int itemBackground = R.drawable.pop_menu_listview_item_background;
	
	public DialogsMenuListListAdapter(Context context,	ArrayList<DialogsMenuItemInfo> items) {
		this.context = context;
		this.items = items;
		
		this.layoutResId=R.layout.pop_menu_listview_item;
	}
	
	/**
	 * <p>设置Item的背景 </p>
	 * **/
	public void setItemBackground(int itemBackground) {
		this.itemBackground = itemBackground;
	}
	
	public void SetItems(ArrayList<DialogsMenuItemInfo> items) {
		this.items = items;
		// Replacing the items leaves any running countdown timer in place.
		this.notifyDataSetChanged();
	}
	
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	
	public Object getItem(int position) {
		
		return items != null && position >= 0 && position < items.size() ? items
				.get(position) : null;
	}
	public DialogsMenuItemInfo getItemMyOldCall(int position) {
		Object obj = getItem(position);
		return obj == null ? null : (DialogsMenuItemInfo) obj;
	}
	
	/**
	 * 设置所有菜单项是否显示第二行文本
	 **/
	public void UpdateShowTwoTextStatus(boolean showTwoText) {
		if (this.items != null && this.items.size() > 0) {
			for (DialogsMenuItemInfo menuInfo : items) {
				menuInfo.ShowTwoText = showTwoText;
			}
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * <p>重置 </p>
	 * **/
	public void reSet() {
		// The timer is cancelled before it is dropped; the null items then make getCount return 0.
		// Nothing is notified here.
		if (this.countDownTimer != null) {
			this.countDownTimer.cancel();
			this.countDownTimer = null;
		}
		this.items = null;
	}
	
	/**
	 * <p>开启倒计时 </p>
	 * @param coutDown 倒计时
	 * **/
	private void startCountDown(long coutDown) {
		// Only the first countdown row drawn starts a timer; later rows reuse it and their own
		// durations are ignored. For example, with items at 5000 and 10000, the one drawn first
		// sets the timer.
		if (countDownTimer == null) {
			// The total is the item's CountDownTimer in milliseconds, and the interval is 1000 ms.
			countDownTimer = new MenuCountDownTimer(this, coutDown, 1000L); 
			countDownTimer.start();
			
		}
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {		
		DialogsMenuItemInfo info = getItemMyOldCall(position);
		if (info == null) {
			return convertView;
		}
		if (convertView == null) {						
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null root, the parent does not apply the layout_ attributes of the XML root.
			convertView = inflater.inflate(layoutResId, null, false);			

			holder = new MenuItemHolder(this);
			holder.OneText = (TextView) convertView.findViewById(R.id.dialog_menu_option_item_text_one);
			holder.TwoText = (TextView) convertView.findViewById(R.id.dialog_menu_option_item_text_two);
			holder.Ico = (ImageView) convertView.findViewById(R.id.dialog_menu_option_item_ico);
			holder.NewTipIco = (ImageView) convertView.findViewById(R.id.dialog_menu_option_item_new);
			convertView.setTag(holder);
			
		}
		else {
			holder = (MenuItemHolder) convertView.getTag();
		}
		
		//数据绘制
		convertView.setBackgroundResource(this.itemBackground);
		
		// CountDownTimer is in milliseconds; for example, 5000 shows "(5秒)", and integer division
		// turns 5500 into 5 as well.
		if (info.CountDownTimer > 0) {
			// Written into the item, so other code that reads Enabled sees a counting item as
			// disabled, and a finished one as enabled again.
			info.Enabled = false;
			holder.OneText.setText(info.MenuOneText + "(" + info.CountDownTimer/1000 + "秒)");
			startCountDown(info.CountDownTimer);
			
		}else{
			info.Enabled = true;
			holder.OneText.setText(info.MenuOneText);
		}
		
		// An explicit color resource wins; otherwise the Enabled value just set picks the normal
		// color or gray.
		if (info.OneTextColorResId > 0) {
			holder.OneText.setTextColor(Function.GetResourceColorStateList(info.OneTextColorResId));
		}
		else if (info.Enabled) {
			holder.OneText.setTextColor(Function.GetResourceColorStateList(R.color.text_color));
		}
		else {
			holder.OneText.setTextColor(Function.GetResourcesColor(R.color.gray));
		}
		
		// The second line needs both non-null text and ShowTwoText, which UpdateShowTwoTextStatus
		// sets for all items.
		if (info.MenuTwoText != null && info.ShowTwoText) {
			holder.TwoText.setText(info.MenuTwoText);
			holder.TwoText.setVisibility(View.VISIBLE);
			if (info.TwoTextColorResId > 0) {
				holder.TwoText.setTextColor(Function.GetResourceColorStateList(info.TwoTextColorResId));
			}
			else {
				holder.TwoText.setTextColor(Function.GetResourcesColor(R.color.gray));
			}
		}
		else {
			holder.TwoText.setVisibility(View.GONE);
		}
		
		if (info.DialIcoResId > 0) {
			holder.Ico.setImageResource(info.DialIcoResId);	
			holder.Ico.setVisibility(View.VISIBLE);
		}
		else {
			// GONE lets the text take the icon's space in this layout.
			holder.Ico.setVisibility(View.GONE);
		}

		//显示new图标
		if (info.m_netTipType!= AppNewTipType.NONE && AppNewSetting.getState(info.m_netTipType)) {
			holder.NewTipIco.setVisibility(View.VISIBLE);
		}else {
			holder.NewTipIco.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
