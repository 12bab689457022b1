/*
 * Bottom control strip for a video call. bindViewDown inflates the layout into this view, caches
 * its child views and only then wires the listeners, so every setter here needs bindViewDown to
 * have run first. Touch, switch and click events go to helper listener objects that are built with
 * a reference to this view. They report back through dispatchCallback, which forwards to
 * m_iViewBack when one is set.
 */
package com.cysabex.control.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.control.SwitchChangeView;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.Function;
import com.jalreren.R;

public class CallingDownVideoView extends LinearLayout{
	LinearLayout touchLayout=null;//触摸的布局
	ImageView videoIcon=null;//视频请求的按钮
	private TextView statusText=null;//状态显示文本
	private TextView timerText;//时间显示文本
	SwitchChangeView videoSwitch;
	private RelativeLayout videoClickLayout;
	public CallingDownVideoView(Context context) {
		super(context);
		this.context=context;
	}

	public CallingDownVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	/**
	 * Inflates with attachToRoot true, so the returned view is this layout itself and the lookups
	 * search its new children. setListener must come after the lookups because it dereferences
	 * touchLayout, videoSwitch and videoClickLayout.
	 */
	public void bindViewDown(){
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.calling_down_video_view, this, true);
		touchLayout=(LinearLayout)view.findViewById(R.id.touch_layout);
		videoClickLayout=(RelativeLayout)view.findViewById(R.id.video_click_layout);
		videoIcon=(ImageView)view.findViewById(R.id.video_icon);
		statusText=(TextView)view.findViewById(R.id.status_text);
		timerText=(TextView)view.findViewById(R.id.timer_text);
		videoSwitch=(SwitchChangeView)view.findViewById(R.id.video_switch);
		setListener();
	}
	private Context context;

	public void setStartVideoModel() 
	{
		this.videoSwitch.setChecked(false);
	}
	/**
	 * A value of 1 selects the end-chat text; any other value, including 0, selects the end-call
	 * text.
	 */
	public void setVideoEndModel(int startOrEnd) 
	{
		if(startOrEnd==1)
			this.statusText.setText(Function.GetResourcesString(R.string.end_chat));
		else
			this.statusText.setText(Function.GetResourcesString(R.string.end_call));
	}
	
	public void setTimer(String f) 
	{
		this.timerText.setText(f);
	}
	public void resetContoller() 
	{
		this.videoSwitch.setAnimation(null);
	}
	public void setListener() {
		touchLayout.setOnTouchListener(touchListener);
		this.videoSwitch.setOnCheckedChangeListener(new VideoSwitchCheckedListener(this));
		this.videoClickLayout.setOnClickListener(new VideoViewClickListener(this));
	}
	
	/**
	 * Does nothing while m_iViewBack is null, so events raised before a callback is assigned are
	 * dropped.
	 */
	final void dispatchCallback(int i,Object e){
		if(m_iViewBack!=null)
			m_iViewBack.callback(i, e);
	}
	public FastCallBack m_iViewBack;

	
	
	/**
	 * The field initializer runs during construction, so this listener already exists when
	 * bindViewDown later calls setListener to register it.
	 */
	OnTouchListener touchListener= new VideoViewTouchListener(this);;
}
