/*
 * Renders WatchEntity users as list rows with avatar, nickname, age, gender badge, description,
 * honor label, friendliness value and progress bar, plus an optional gift button. The list and the
 * showGift flag are set in the constructor, and getItems exposes that same list. getView resets
 * the avatar and honor styling on each row and then binds every field; is_angel decides the
 * progress colours and whether the honor label shows. Gift taps go through WatchGiftClickListener,
 * which uses this adapter's context.
 */
package com.obdario.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.common.view.SpringProgressView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.util.StrUtil;
import com.obdario.more.entity.WatchEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class WatchAdapter extends BaseAdapter/** 适配器。继承系统的适配器类*/
{

	/**
	 * Kept in the convertView tag so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder{
		public ImageView avatarView;
		public ImageView giftButton;
		public TextView nameView;
		public TextView descView;
		public TextView friendlyView;
		public StrokeTextView honorView;
		public RelativeLayout sexBox;
		public RelativeLayout levelBox;
		public SpringProgressView progressBar;
		public TextView ageView;
	}
	private List<WatchEntity> items = new ArrayList<WatchEntity>();  		
	private DisplayImageOptions options = AppHelper.withDefaultDisplayer(AppHelper.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();
	/**
	 * Package-private so WatchGiftClickListener can start the gift shop activity from it.
	 */
	Context context; 							/** 上下文*/
	private boolean showGift = false;
	
	public WatchAdapter(Context context,List<WatchEntity> items,boolean showGift) {
		super();
		this.context = context;
		this.items = items;
		this.showGift = showGift;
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
			convertView=LayoutInflater.from(context).inflate(R.layout.item_watch_list, null);
			holder.avatarView = (ImageView)convertView.findViewById(R.id.img_user_watch_head);
			holder.giftButton = (ImageView)convertView.findViewById(R.id.img_send_gift);
			
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_user_watch_name);
			holder.descView=(TextView)convertView.findViewById(R.id.tv_watch_desc);
			holder.honorView=(StrokeTextView)convertView.findViewById(R.id.tv_watch_leve);
			holder.friendlyView = (TextView)convertView.findViewById(R.id.experience_num);
			holder.ageView = (TextView)convertView.findViewById(R.id.tv_user_age);
			holder.sexBox=(RelativeLayout)convertView.findViewById(R.id.ll_user_sex);
			holder.progressBar=(SpringProgressView)convertView.findViewById(R.id.experience_progressBar);
			holder.levelBox= (RelativeLayout) convertView.findViewById(R.id.tv_watch_leve_box);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder)convertView.getTag();
		}		
		// These resets run before binding so a recycled row does not keep the previous user's
		// avatar or honor colours; the honor text becomes red with a fully transparent stroke.
		holder.avatarView.setImageBitmap(null);
		holder.honorView.setTextColor(Color.parseColor("#E01941"));
		holder.honorView.setStrokColor(Color.parseColor("#00000000"));
		WatchEntity item;
		item = items.get(position);//取出相应的数据项。	
		if ( item != null ) 
		{
			if ( !StrUtil.isBlankOrNull(item.getAvatar()) ) {
				ImageLoader.getInstance().displayImage(item.getAvatar(), holder.avatarView, this.options);
			} else {
				// With no avatar URL the default header is set as the background, and it shows
				// because the bitmap was cleared above.
				holder.avatarView.setBackgroundResource(R.drawable.ms_common_def_header);
			}

			if( !StrUtil.isBlankOrNull(item.getNickname()) ) {
				holder.nameView.setText(item.getNickname());
			} else {
				holder.nameView.setText("");
			}
			
			if( !StrUtil.isBlankOrNull(item.getAge()) ) {
				holder.ageView.setText(item.getAge());
			} else {
				holder.ageView.setText("");
			}
			
			if( !StrUtil.isBlankOrNull(item.getGender()) ) {
				// Gender "1" sets the male badge and "2" the female badge as the sex box
				// background; a blank or null gender clears the background.
				if(item.getGender().equals("1")){
					holder.sexBox.setBackgroundResource(R.drawable.ms_male_icon_small);
				} else if(item.getGender().equals("2")){
					holder.sexBox.setBackgroundResource(R.drawable.ms_female_icon_small);
				}
			} else {
				holder.sexBox.setBackgroundDrawable(null);
			}
			
			
			if( !StrUtil.isBlankOrNull(item.getDescription()) ) {
				holder.descView.setText(item.getDescription());
			} else {
				holder.descView.setText("");
			}
			
			// A non-blank honor shows the level box, but the is_angel check below can hide it
			// again.
			if(!StrUtil.isBlankOrNull(item.getWatch_honor())){
				  holder.levelBox.setVisibility(View.VISIBLE);
				  holder.honorView.setText(item.getWatch_honor());
			  } else {
				  holder.levelBox.setVisibility(View.GONE);
				  holder.honorView.setText("");
			  }
			if( !StrUtil.isBlankOrNull(item.getFriendly()) ) {
				holder.friendlyView.setText(item.getFriendly());
			} else {
				holder.friendlyView.setText("");
			}
			
			// The percent is parsed with StrUtil.toInt into the bar's count. is_angel "0" picks a
			// pink gradient and any other value an orange-red one, both over a grey track. A
			// missing percent gives the orange-red colours and a count of 0.
			if( !StrUtil.isBlankOrNull(item.getPercent()) ) {
				if(item.getIs_angel().equals("0")){
					holder.progressBar.setColors(new int[]{Color.parseColor("#ff8b9f"),Color.parseColor("#f44868"),Color.parseColor("#f44868")}, Color.parseColor("#cccbcb"));
				} else {
					holder.progressBar.setColors(new int[]{Color.parseColor("#ff6e3b"),Color.parseColor("#ff3b63"),Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
				}
				holder.progressBar.setCurrentCount(StrUtil.toInt(item.getPercent()));
			} else {
				holder.progressBar.setColors(new int[]{Color.parseColor("#ff6e3b"),Color.parseColor("#ff3b63"),Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
				holder.progressBar.setCurrentCount(0.0F);
			}
			
			if ( showGift ) {
				holder.giftButton.setVisibility(View.VISIBLE);
			} else {
				holder.giftButton.setVisibility(View.GONE);
			}
			
			// This runs after the honor check, so when is_angel is "0" the label and its box stay
			// hidden whatever watch_honor holds; otherwise the box keeps the visibility that
			// watch_honor gave it.
			if(item.getIs_angel().equals("0")){
				holder.honorView.setVisibility(View.GONE);
				holder.levelBox.setVisibility(View.GONE);
			} else {
				holder.honorView.setVisibility(View.VISIBLE);
			}
			// Attached on every bind, so a tap opens the gift shop for the user this row shows
			// now.
			holder.giftButton.setOnClickListener(new WatchGiftClickListener(this, item));
		}
		return convertView;																			/** 返回布局*/
	}

	/**
	 * Returns the adapter's own list, not a copy, so changes made through it change what the
	 * adapter shows after the next refresh.
	 */
	public List<WatchEntity> getItems() {
		return items;
	}
	
	
}
