/*
 * Builds a list popup for choosing how many gifts to send and reports the tapped row to a
 * NumberSelectListener. The rows come from two parallel string arrays of numbers and words. The
 * constructor type picks the layout. Type -1 adds an "other number" footer and shows near the top
 * of the parent. Type 0 adds a 30 dp header and shows from the bottom, placed from the parent's
 * layout. Any other type gets neither extra row, and show() does nothing for it.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.adapter.GiftNumberAdapter;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.init.ApplicationBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼物连送数选择浮窗
 */
@SuppressWarnings("deprecation")
public class GiftNumberPopup implements OnItemClickListener{

	private PopupWindow popup;
	/**
	 * -1 is used when no type is given; only -1 and 0 have layout or placement branches.
	 */
	private int numberType = -1;
	private Context context;

	public GiftNumberPopup(Context context) {
		setup(context,-1);
	}

	public GiftNumberPopup(Context context,int type) {
		setup(context,type);
	}

	/**
	 * Both constructors run this once, so the list and window exist before show() can be called.
	 */
	private void setup(Context context,int type){
		this.numberType = type;
		this.context = context;
        String[] contents = context.getResources().getStringArray(R.array.default_option_gift_number_array);
        String[] words = context.getResources().getStringArray(R.array.default_option_gift_word_array);
        List<Map<String,String>> items = new ArrayList<Map<String,String>>();
		// The two arrays are paired by index; words must be at least as long as contents, or the
		// loop throws ArrayIndexOutOfBoundsException.
		for(int i=0;i<contents.length;i++){
            Map<String, String> map = new HashMap<String, String>();
            map.put("number",contents[i]);
            map.put("word",words[i]);
            items.add(map);
        }
		
        View view = LayoutInflater.from(context).inflate(R.layout.common_list, null);
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setDivider(context.getResources().getDrawable(R.drawable.ms_gift_line));
        listView.setFooterDividersEnabled(true);
        listView.setHeaderDividersEnabled(true);
        listView.setBackgroundResource(R.drawable.ms_gift_bj);
        if(numberType == -1){
	        TextView footerView = new TextView(context);
	        footerView.setText(R.string.other_number);
	        footerView.setTextColor(Color.parseColor("#ff7f00"));
	        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
	        footerView.setGravity(Gravity.CENTER);
	        // 6 dp of top and bottom padding, converted through the display density; for example,
	        // 12 px at density 2.0.
	        footerView.setPadding(0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,context.getResources().getDisplayMetrics()), 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,context.getResources().getDisplayMetrics()));
	        footerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	        listView.addFooterView(footerView);
        } else if(numberType == 0){
        	TextView headerView = new TextView(context);
        	headerView.setText(R.string.other_number);
        	headerView.setTextColor(this.context.getResources().getColor(R.color.defaultcolor));
        	headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        	headerView.setGravity(Gravity.CENTER);
	        // The header is a fixed 30 dp tall, converted by DeviceUtils.
	        headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(this.context, 30f)));
	        listView.addHeaderView(headerView);
        }

        listView.setAdapter(new GiftNumberAdapter(this.context, items));
        listView.setOnItemClickListener(this);
        // The window is 157 dp wide, wraps its height, and is focusable.
        popup=new PopupWindow(view,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,157,context.getResources().getDisplayMetrics()), LayoutParams.WRAP_CONTENT,true);
        popup.setAnimationStyle(R.style.DefaultGiftNumberListPopWindow);
        popup.setBackgroundDrawable(new ColorDrawable());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		if(listener != null){
			listener.onNumberSelected(pos,parent.getAdapter().getItem(pos));
		}
	}
	

	public void show(View parent){
		if(numberType == -1){
			// Type -1: top-centred, pushed down by the parent's top within its own parent.
			popup.showAtLocation(parent,Gravity.TOP | Gravity.CENTER_HORIZONTAL,0,parent.getTop());
		}else if(numberType == 0){
			// Type 0: the offset from the bottom is grandparent height minus the parent's top
			// minus the parent container's top, minus 9 px. Example: 1000 - 40 - 800 - 9 = 151.
			int top = ((View)parent.getParent().getParent()).getHeight()-parent.getTop()-((View)parent.getParent()).getTop() - 9;
			int x = parent.getWidth()/2;
			// The x offset is the screen width minus half the parent's width, or 0 while
			// ApplicationBase.screenWidth is not yet positive.
			popup.showAtLocation(parent,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ApplicationBase.screenWidth > 0 ? ApplicationBase.screenWidth - x : 0,top);
		}
	}
	
	public void dismiss(){
		popup.dismiss();
	}
	
	public void setListener(NumberSelectListener listener){
		this.listener = listener;
	}
	
	/**
	 * A single listener; while null, selections are ignored.
	 */
	private NumberSelectListener listener;
	
	public interface NumberSelectListener{
		void onNumberSelected(int position,Object item);
	}
	
}
