/*
 * Adapts menu item infos to dialog menu rows, each with one text line and an optional icon, and
 * highlights one selected position. A null item list gives zero rows. setSelectItem and
 * setItemBackground do not notify, so their effect shows on the next redraw, such as one from
 * SetItems or UpdateShowTwoTextStatus. Every row uses the dialog_context_menu_item layout,
 * whichever constructor is used.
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
import com.cysabex.util.Function;
import com.jalreren.R;

import java.util.ArrayList;

public class DialogsLisViewAdapter extends BaseAdapter {

	private ArrayList<DialogsMenuItemInfo> items;

	/**
	 * Shared field overwritten by every getView, so it is only valid during that call.
	 */
	private DialogItemHolder holder;
		
	private LayoutInflater inflater;
	
	private Context context;
	private int layoutResId;
	
	/**
	 * -1 means no row is highlighted, since positions start at 0.
	 */
	private int selectedPosition=-1;
	/**
	 * <p>菜单式样<p/>
	 * **/
	private int menuStyle;
	
	/**
	 *  * <p>Item的背景</p>
	 * **/
	private int itemBackground = 0;
	
	public DialogsLisViewAdapter(Context context,	ArrayList<DialogsMenuItemInfo> items) {
		this.context = context;
		this.items = items;
		this.layoutResId=R.layout.dialog_context_menu_item;
	}
	
	/**
	 * 设置菜单布局及式样
	 * @param context 应用上下文
	 * @param items 数据源
	 * @param menuStyle 菜单布局及式样
	 * */
	public DialogsLisViewAdapter(Context context,
			ArrayList<DialogsMenuItemInfo> items,int menuStyle){
		this.context = context;
		this.items = items;
		this.layoutResId=R.layout.dialog_context_menu_item;
		this.menuStyle=menuStyle;
	}
	
	/**
	 * <p>设置Item的背景 </p>
	 * **/
	public void setItemBackground(int itemBackground) {
		this.itemBackground = itemBackground;
	}
	
	public void SetItems(ArrayList<DialogsMenuItemInfo> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	/**
	 * 设置选中菜单item
	 * **/
	public void setSelectItem(int position){
	
		// No notifyDataSetChanged here; the highlight moves on the next redraw.
		selectedPosition=position ;
	}
	
	public Object getItem(int position) {
		// Gives null when items is null or the position is outside 0..size-1.
		return items != null && position >= 0 && position < items.size() ? items
				.get(position) : null;
	}
	public DialogsMenuItemInfo getItemMyOldCall(int position) {
		Object obj = getItem(position);
		// A null result passes through uncast; otherwise the item is cast to the menu item type.
		return obj == null ? null : (DialogsMenuItemInfo) obj;
	}

	
	/**
	 * 设置所有菜单项是否显示第二行文本
	 **/
	public void UpdateShowTwoTextStatus(boolean showTwoText) {
		// The flag is written into the shared item objects, so anything else holding them sees it;
		// a null or empty list does nothing and does not notify.
		if (this.items != null && this.items.size() > 0) {
			for (DialogsMenuItemInfo menuInfo : items) {
				menuInfo.ShowTwoText = showTwoText;
			}
			this.notifyDataSetChanged();
		}
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {		
		DialogsMenuItemInfo info = getItemMyOldCall(position);
		if (info == null) {
			// Out-of-range positions return the given view unchanged, which may be null.
			return convertView;
		}
		if (convertView == null) {		
			// The inflater is obtained only when a new row must be inflated.
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing the parent with attachToRoot false applies the XML layout parameters without
			// adding the row to the parent.
			convertView = inflater.inflate(layoutResId, parent, false);			
			holder = new DialogItemHolder(this);
			holder.Ico = (ImageView) convertView.findViewById(R.id.dialog_menu_option_item_ico);
			holder.OneText = (TextView) convertView.findViewById(R.id.dialog_menu_option_item_text_one);
			holder.itemButtonLayout = convertView.findViewById(R.id.Dialog_menu_option_item_layout);
			convertView.setTag(holder);
		}
		else {
			holder = (DialogItemHolder) convertView.getTag();
		}
		
		//数据绘制
		if (position == this.selectedPosition) {
			holder.itemButtonLayout.setBackgroundResource(R.drawable.button_red_backgroud_shape);
		}
		else {
			holder.itemButtonLayout.setBackgroundResource(this.itemBackground);
		}
		
		
		holder.OneText.setText(info.MenuOneText);
		// Color precedence: an explicit color resource wins, then the default text color for
		// enabled items, then gray for disabled ones.
		if (info.OneTextColorResId > 0) {
			holder.OneText.setTextColor(context.getResources().getColorStateList(info.OneTextColorResId));
		}
		else if (info.Enabled) {
			holder.OneText.setTextColor(Function.GetResourceColorStateList(R.color.text_color));
		}
		else {
			holder.OneText.setTextColor(Function.GetResourcesColor(R.color.gray));
		}
		
		if (info.DialIcoResId > 0) {
			 
			holder.Ico.setImageResource(info.DialIcoResId);	
			holder.Ico.setVisibility(View.VISIBLE);
			
		}else {
			// INVISIBLE keeps the icon's space, so text lines up across rows with and without
			// icons.
			holder.Ico.setVisibility(View.INVISIBLE);
		}
		
		
		
		return convertView;
	}

	

}
