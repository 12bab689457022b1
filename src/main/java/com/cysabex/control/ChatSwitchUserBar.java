/*
 * Bar that lists chat partners in a single-row grid and shows an unread count badge. The host
 * calls bindLinearLayout once to inflate the layout, wire the adapter and click listeners, and
 * load the badge animation. It calls setBindListKey to name the current conversation. SetMsgNumber
 * counts adapter items, leaving out the current conversation when it is in UserContacts' chatMiss
 * list. It then either shows the badge and sizes the scroll area, or hides the badge and, by
 * default, animates the content out through hideBar.
 */
package com.cysabex.control;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.contacts.UserChatingHelper;
import com.cysabex.contacts.UserContacts;
import com.cysabex.event.FastCallBack;
import com.cysabex.tool.AppTool;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

public class ChatSwitchUserBar extends LinearLayout{

	public Context m_context;
	
	public ChatSwitchUserBar(Context context,AttributeSet attrs) {
		super(context, attrs);
		
		m_context = context;
	}
	public ChatSwitchUserBar(Context context) {
		super(context);
		
		m_context = context;
	}
	

	private TextView msgNumberView;
	private GridView gridView;
	private HorizontalScrollView scrollView;
	private LinearLayout numberContainer;
	ChatSwitchAdapter adapter;
	RelativeLayout contentLayout;
	/**
	 * Current conversation: a positive id takes precedence over the name when the list key is
	 * built.
	 */
	long bindKeyId=0;
	String bindKeyName=null;
	public void setBindListKey(long key_id,String key_name){
		this.bindKeyId = key_id;
		this.bindKeyName = key_name;
	}
	/**
	 * Until this runs, msgNumberView is null and SetMsgNumber returns early, so the badge logic
	 * starts only after binding.
	 */
	public void bindLinearLayout(Context context) {
		m_context = context;
		adapter = new ChatSwitchAdapter(this,context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.control_chat_switchuser, this, true);
		contentLayout = (RelativeLayout)this.findViewById(R.id.ControlSwitchUser_Layout);
		msgNumberView = (TextView)this.findViewById(R.id.ControlSwitchUser_ImageMsg1);
		gridView = (GridView)this.findViewById(R.id.ControlSwitchUser_GridView);
		// Integer.MAX_VALUE columns keeps every item on one row inside the horizontal scroll view.
		gridView.setNumColumns(Integer.MAX_VALUE);
		numberContainer = (LinearLayout)this.findViewById(R.id.ControlSwitchUser_ImageNumberLayout);
		scrollView = (HorizontalScrollView)this.findViewById(R.id.ControlSwitchUser_ImageScrollView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new BarItemClickListener(this));
		msgNumberView.setOnClickListener(new BarTipClickListener(this));
		animDrawable = Function.GetResourceAnimationt(R.anim.unread_badge_anim);
		SetMsgNumber();
	}

	public void AdapterNotifyData(){
		try{
			if(adapter!=null)
				adapter.notifyDataSetChanged();	
		}catch(Exception ex){}
	}

	/**
	 * Counts adapter items and subtracts one when the current conversation's key is in
	 * m_array_chatMissList, never going below 0. For example, 4 items with the current key present
	 * give 3.
	 */
	private int getUnreadCount(){
		int listCount = adapter.getCount();
		if(listCount > 0){
			//查找选择的key
			String keyName = null;
			if(bindKeyId > 0)
				keyName = UserChatingHelper.getListKey(1,bindKeyId);
			else if(!StringUtil.StringEmpty(bindKeyName))
				keyName = UserChatingHelper.getListKey(0,bindKeyName);
			if(UserContacts.getInstance().m_array_chatMissList.containsKey(keyName)){
				listCount = listCount - 1;
				if(listCount < 0){
					listCount = 0;
				}
			}
		}
		return listCount;
	}
	/**
	 * Width is one scaled 48 per item plus a scaled 10. For the visible scroll area (isLayout
	 * false) the count is capped at 5, while the inner container gets the full count. For example,
	 * 7 items give 5 times 48 plus 10 outside and 7 times 48 plus 10 inside, in scaled units.
	 */
	int getBarWidth(boolean isLayout){
		int count = getUnreadCount();
		if(count <= 0){
			return 0;
		}
		if(count > 5){
			if(!isLayout){
				count = 5;
			}
		}

		return count * ViewConfig.GetScreenScaleSize(48) + ViewConfig.GetScreenScaleSize(10);
	}
	public void SetMsgNumber(){
		SetMsgNumber(true);
	}
	public void SetMsgNumber(boolean isHide){
		if(msgNumberView == null)
			return;
		int count = getUnreadCount();
		msgNumberView.setText(String.valueOf(count));		

		if(count > 0)
		{
			msgNumberView.setVisibility(View.VISIBLE);
			if(this.animDrawable!=null)
			{
				// updateRunnable is posted to the badge view rather than run here.
				msgNumberView.setBackgroundDrawable(this.animDrawable);
				//开启动画
				msgNumberView.post(updateRunnable);
			}
			else
			{
				msgNumberView.setBackgroundResource(R.drawable.ailiao_btn_chk_false);
			}
			// The outer width is capped and the inner one is not, so extra items scroll
			// horizontally.
			scrollView.getLayoutParams().width = this.getBarWidth(false);
			numberContainer.getLayoutParams().width = this.getBarWidth(true);
		}
		else
		{
			// Passing false updates the badge without collapsing the bar.
			if(isHide){
				hideBar();
			}
			
			if(animDrawable!=null&&animDrawable.isRunning())
				animDrawable.stop();
			
			msgNumberView.setBackgroundResource(R.drawable.ailiao_btn_chk_false);
			msgNumberView.setVisibility(View.GONE);
		}
	}
	

	Animation.AnimationListener animationListener = new BarAnimationListener(this);
	void hideBar(){
		// Acts only while the content is visible and isAnimating is true. It clears the flag,
		// plays adviewdiswitchout and leaves animationListener to handle its end. If no animation
		// comes back, it hides the content at once.
		if(contentLayout.getVisibility() == View.VISIBLE && isAnimating){
			isAnimating = false;
			contentLayout.setAnimation(null);
			Animation animation = AppTool.AnimationSetting(m_context, contentLayout, R.anim.adviewdiswitchout);
			if(animation !=null){
				animation.setAnimationListener(animationListener);
			}else{
				contentLayout.setVisibility(View.GONE);
			}
		}
	}
	boolean isAnimating = false;
	AnimationDrawable animDrawable=null;	
	Runnable updateRunnable=new BarUpdateRunnable(this);
	public FastCallBack m_iBarOnClickListener=null;
	
};
