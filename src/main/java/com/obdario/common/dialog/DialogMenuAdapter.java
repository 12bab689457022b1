/*
 * Adapts a list of MenuItem objects into rows of a dialog menu: it inflates each row, binds its
 * text, optional sub-text, icon, "new" marker, divider and selection tick, and handles single or
 * multiple selection by item id. Rows whose item carries a positive timestamp are drawn greyed and
 * start one shared countdown; each tick writes the remaining milliseconds back into those items
 * and redraws, and the finish resets every item so rows return to normal colour. The selection
 * list, timer and view holder are adapter fields shared by every getView call.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import app.helper.AppHelper;

public class DialogMenuAdapter extends BaseAdapter {
	
	/**
	 * Used only to get the inflater service and resources while binding rows.
	 */
	private Context context;
	private List<MenuItem> items;
	private LayoutInflater inflater;
	private int layoutResId;
	/**
	 * Reassigned on each getView call, so it only points at the row currently being bound.
	 */
	private ViewHolder holder ;
	public ActionCallback menuListener;
	/**
	 * At most one timer runs at a time; it is null when no countdown is active.
	 */
	private MenuCountDownTimer countDownTimer;

	//已选择的菜单项的itemId
	private ArrayList<Integer> selectedIds = null;
	//menu的选择模式,0不选择,1单选,2多选
	private int selectMode = 0;
	
	public DialogMenuAdapter(Context context,List<MenuItem> items) {
		this.context = context;
		this.items = items;
		this.layoutResId = R.layout.control_dialogmenu_item;
	}

	@Override
	public int getCount() {
		if(items == null) return 0;
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items != null && position >= 0 && position < items.size()) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MenuItem item = getMenuItem(position);
		// With no item at this position the recycled view is handed back unchanged, which may be
		// null.
		if(item == null) return convertView;
		
		if(convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutResId, null, false);
			holder = new ViewHolder();
			holder.textOne = (TextView) convertView.findViewById(R.id.dialogmenu_item_one_text);
			holder.textTwo = (TextView) convertView.findViewById(R.id.dialogmenu_item_two_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.dialogmenu_item_ico);
			holder.newTip = (ImageView) convertView.findViewById(R.id.dialogmenu_item_newtip);
			LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.dialog_menu_item_layout);
			holder.lineView = (TextView)convertView.findViewById(R.id.dialogmenu_item_line);

			ColorDrawable colorNormal= new ColorDrawable(Color.TRANSPARENT);
			// The pressed colour is parsed from the string form of the item_selector_color
			// resource.
			int poptextcolor = Color.parseColor(ResourceUtil.getString2(R.color.item_selector_color));
			ColorDrawable colorOnTap = new ColorDrawable(poptextcolor);
			holder.textOne.setBackgroundDrawable(createStateDrawable(colorNormal, colorOnTap));
			
			// The tick view is looked up only when a selection mode is set at inflation time, and
			// it is bound later under the same condition.
			if(selectMode != 0) {
				holder.selectIcon = (ImageView) convertView.findViewById(R.id.dialogmenu_item_select);
				holder.selectIcon.setVisibility(View.VISIBLE);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		// Keeps the row's position on the main text view so code holding only that view can find
		// its item.
		holder.textOne.setTag(position);

		//绑定选择状态
		if(selectedIds != null && selectMode != 0) {
			// Resource 0 clears the image, so unselected rows show no tick.
			holder.selectIcon.setImageResource(selectedIds.contains(item.itemId) ? R.drawable.tick : 0);
		}
		//绑定二级文本
		if(item.subText != null && item.selected) {
			holder.textTwo.setText(item.subText);
			holder.textTwo.setVisibility(View.VISIBLE);
			// Here iconResId names a colour-state-list XML for the sub-text; if parsing fails, the
			// old text colour stays, and the parser is closed either way.
			if(item.iconResId > 0) {
				XmlResourceParser xrp= context.getResources().getXml(item.iconResId);    
	            try {  
	            	ColorStateList csl = ColorStateList.createFromXml(context.getResources(), xrp);
	            	holder.textTwo.setTextColor(csl);  
	            } catch(XmlPullParserException | IOException e) {  
	            } finally {
	            	xrp.close();
	            }
			} else {
				AppHelper.setContextTextColor(context, R.color.gray, holder.textTwo);
			}
		} else {
			holder.textTwo.setVisibility(View.GONE);
		}
		
		//绑定图标
		if(item.icon != null) {
			holder.icon.setImageDrawable(item.icon);
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		
		//绑定new标志
		if(item.newTip != CustomzieHelp.AppNewTipType.NONE && CustomzieHelp.isTipShown(item.newTip)) {
			holder.newTip.setVisibility(View.VISIBLE);
		} else {
			holder.newTip.setVisibility(View.GONE);
		}
		
		//绑定倒计时状态
		if(item.timestamp > 0){
			// Only the first row found with a timestamp starts the timer; other rows share it.
			// With timestamp 5000 it ticks about every 1000 ms until finished.
			if(null == countDownTimer){
				countDownTimer = new MenuCountDownTimer(item.timestamp,1000);
				countDownTimer.start();
			}
			// Marks the item as counting down so onTick updates its remaining time.
			item.visible = false;
			holder.textOne.setText(item.text);
			holder.textOne.setTextColor(Color.parseColor("#c7c7c7"));
		}else{
			item.visible = true;
			holder.textOne.setText(item.text);
			holder.textOne.setTextColor(Color.parseColor("#151515"));
		}

        // The first row has no divider above it; every other row shows one.
        if(position==0){
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
		return convertView;
	}
	View.OnClickListener itemClickListener = new MenuItemViewClickListener(this);
	
	/**
	 * Returns null for a null list or an out-of-range position instead of throwing.
	 */
	public MenuItem getMenuItem(int position) {
		Object obj = (items != null && position >= 0 && position < items.size()) ? items.get(position) : null;
		return obj != null ? (MenuItem) obj : null;
	}
	
	/**
	 * 将调用位置的item选择状态反转
	 * @param position adapter中对应item的位置
	 * @return true if 放到已选中列表 false otherwise
	 */
	public boolean toggleSelection(int position) {
		MenuItem item = getMenuItem(position);
		boolean ret = false;
		if(item != null) {
			if(selectedIds == null) selectedIds = new ArrayList<Integer>();
			if(selectedIds.contains(item.itemId)) {
				// Boxing to Integer calls remove(Object) instead of remove(int index). In single
				// mode with [3] selected, toggling id 5 clears then adds, giving [5] and true;
				// toggling 5 again gives [] and false.
				selectedIds.remove(Integer.valueOf(item.itemId));
			} else {
				if(selectMode == 1) selectedIds.clear();
				selectedIds.add(item.itemId);
				ret = true;
			}
			notifyDataSetChanged();
		}
		return ret;
	}
	
	public void setItems(List<MenuItem> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	class ViewHolder {
		public TextView textOne;
		public TextView textTwo;
		public TextView lineView;
		public ImageView icon;
		public ImageView selectIcon;
		public ImageView newTip;
	}
	
	class MenuCountDownTimer extends CountDownTimer {

		/**
		 * Total duration and tick interval are both in milliseconds.
		 */
		public MenuCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Ends the countdown for every item so all rows return to the normal colour on the
			// redraw.
			if(null != items && items.size() > 0){
				for(MenuItem item : items){
					item.timestamp = 0;
					item.visible = true;
				}
				notifyDataSetChanged();
				countDownTimer.cancel();
				// Clearing the field lets a later row with a positive timestamp start a new timer.
				countDownTimer = null;
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if(null != items && items.size() > 0){
				for(MenuItem item : items){
					if(!item.visible){
						// Only items still counting down take the remaining time.
						item.timestamp = millisUntilFinished;
					}
				}
				notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 创建按下或获得焦点时显示pressed、其余状态显示normal的StateListDrawable。
	 * 默认状态需要最后添加，否则StateListDrawable会一直匹配默认状态
	 */
	public static StateListDrawable createStateDrawable(Drawable normal,
			Drawable pressed) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] {
				//正在被按下时颜色
				android.R.attr.state_pressed }, pressed);

		// A focused but unpressed row also shows the pressed drawable.
		drawable.addState(new int[] { android.R.attr.state_focused }, pressed);
		drawable.addState(new int[] {
				android.R.attr.state_pressed,
				android.R.attr.state_window_focused }, pressed);
		//为正常状态
		drawable.addState(new int[] {}, normal);
		return drawable;
	}
}
