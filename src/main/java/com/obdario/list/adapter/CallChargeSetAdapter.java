/*
 * Fills a settings list from CallChargeSet items. Each row shows a name, an optional description,
 * an extra description and an icon whose look follows a numeric selected state. The item list is
 * kept by reference and set through the constructor or setItems. getView reuses rows through a
 * holder stored in the view's tag and restyles each bound row from the item's selected string.
 * State 0 greys the row out and disables it; states 1 and 2 enable it with different icon
 * drawables, and 2 also marks the icon as pressed.
 */
package com.obdario.list.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.control.util.StrUtil;
import com.obdario.more.entity.CallChargeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话设置adapter
 */
@SuppressLint("NewApi")
public class CallChargeSetAdapter extends BaseAdapter {

	private List<CallChargeSet> items = new ArrayList<CallChargeSet>();
	private Context context;

	public CallChargeSetAdapter(Context context, List<CallChargeSet> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Replacing the list does not refresh the view; notifyDataSetChanged is needed afterwards.
	 */
	public void setItems(List<CallChargeSet> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CallChargeViewHolder viewHolder = null;
		View mConvertView = null;
		if (convertView == null) {
			viewHolder = new CallChargeViewHolder();
			// The holder is tagged on the new row, so later calls that pass this row as
			// convertView skip the view lookups.
			mConvertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_call_charge_set_item, null);
			viewHolder.icon = (ImageView) mConvertView.findViewById(R.id.img);
			viewHolder.name = (TextView) mConvertView.findViewById(R.id.txt1);
			viewHolder.desc = (TextView) mConvertView.findViewById(R.id.txt2);
			viewHolder.extDesc = (TextView) mConvertView.findViewById(R.id.txt3);
			viewHolder.layout = (RelativeLayout) mConvertView.findViewById(R.id.rl);
			mConvertView.setTag(viewHolder);
		} else {
			mConvertView = convertView;
			viewHolder = (CallChargeViewHolder) mConvertView.getTag();
		}
		CallChargeSet mTmpItem = this.items.get(position);
		if (mTmpItem != null) {
			//标题
			if(!StrUtil.isBlankOrNull(mTmpItem.getName())){
				viewHolder.name.setText(mTmpItem.getName());
			}else{
				viewHolder.name.setText("");
			}
			// A blank desc is hidden with GONE, so the row drops that line; the other two text
			// fields are emptied instead.
			if(!StrUtil.isBlankOrNull(mTmpItem.getDesc())){
				viewHolder.desc.setVisibility(View.VISIBLE);
				viewHolder.desc.setText(mTmpItem.getDesc());
			}else{
				viewHolder.desc.setVisibility(View.GONE);
			}
			//描述
			if(!StrUtil.isBlankOrNull(mTmpItem.getExtdesc())){
				viewHolder.extDesc.setText(mTmpItem.getExtdesc());
			}else{
				viewHolder.extDesc.setText("");
			}
			//选择状态：0、1、2
			if(!StrUtil.isBlankOrNull(mTmpItem.getSelected())){
				int mSelected = Integer.parseInt(mTmpItem.getSelected());
				if(mSelected == 0){//不可点击
					// State 0 disables the layout and icon and makes the layout non-clickable. It
					// replaces the selector with flat white and greys the name.
					viewHolder.layout.setEnabled(false);
					viewHolder.icon.setEnabled(false);
					viewHolder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
					viewHolder.layout.setClickable(false);
					viewHolder.icon.setBackgroundResource(R.drawable.ms_round_bkx);
					viewHolder.name.setTextColor(Color.parseColor("#888888"));
					viewHolder.extDesc.setTextColor(Color.parseColor("#b2b2b2"));
				}else if(mSelected == 2){
					// State 2 re-enables the layout and icon and restores the item selector, which
					// a row last styled as state 0 has lost.
					viewHolder.icon.setPressed(true);
					viewHolder.layout.setBackgroundResource(R.drawable.more_item_selector);
					viewHolder.icon.setBackgroundResource(R.drawable.ms_round_xz);
					viewHolder.layout.setEnabled(true);
					viewHolder.icon.setEnabled(true);
					viewHolder.name.setTextColor(Color.parseColor("#000000"));
					viewHolder.extDesc.setTextColor(Color.parseColor("#b2b2b2"));
				}else if(mSelected == 1){
					// State 1 matches state 2 except for the icon drawable, and it clears the
					// pressed flag explicitly because a recycled row may still carry it from state
					// 2.
					viewHolder.layout.setEnabled(true);
					viewHolder.layout.setBackgroundResource(R.drawable.more_item_selector);
					viewHolder.icon.setBackgroundResource(R.drawable.chekc_on_off1);
					viewHolder.icon.setEnabled(true);
					viewHolder.icon.setPressed(false);
					viewHolder.name.setTextColor(Color.parseColor("#000000"));
					viewHolder.extDesc.setTextColor(Color.parseColor("#b2b2b2"));
				}
			}
		}
		return mConvertView;
	}

	/**
	 * Holds one row's views and is stored as that row's tag.
	 */
	public class CallChargeViewHolder {
		public TextView name;

		public TextView desc;

		public ImageView icon;
		
		public TextView extDesc;
		
		public RelativeLayout layout;
	}
}
