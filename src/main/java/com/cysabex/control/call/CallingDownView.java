/*
 * Lower half of the calling screen: the in-call button row, the answer sliding tab, the hang-up
 * and cancel texts, and a video button, all reshaped according to a numeric call type. bindDown
 * must run before any other method, since it inflates the layout, caches every child view, hides
 * the cancel, gift and mute areas, disables the video button, wires listeners and adds the layout
 * to this view. Speaker and mute appearance is read from the CallAudioVolume singleton, and the
 * listener helpers report user actions through dispatchCallback to m_FastCallBack. setVideoEnabled
 * and setVideoRequest share videoRequested and videoAnimation to move the video button between
 * disabled, enabled and animated request looks.
 */
package com.cysabex.control.call;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.control.SlidingTab;
import com.cysabex.event.FastCallBack;
import com.cysabex.tool.AppNewSetting;
import com.cysabex.util.CallAudioVolume;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

public class CallingDownView extends LinearLayout{
	View rootView = null;
	//通话类型，默认为0
	public int m_CallingType = 0;
	public boolean boolIsSelectKeyBorad = false;
	private LinearLayout normalButtons;
	private LinearLayout cancelLayout;
	LinearLayout answerLayout;
	ImageView videoIcon;//视频通话视频类型的icon
	private ImageView videoRequestIcon;//视频请求按钮icon
	private ImageView speakerIcon;//免提按钮icon
	private ImageView volumeIcon;//声音模式icon
	private CallCountDownTimer countDownTimer;
	ImageView videoButtonIcon;
	Context context;
	
	public CallingDownView(Context context) {
		super(context);
		this.context=context;
	}

	public CallingDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	
	/**
	 * Inflates without a parent, so the layout is added explicitly with the shared fill
	 * parameters. Listeners are set before addView, and updateButtonStates runs last, once every
	 * field it reads has been assigned.
	 */
	public void bindDown() {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(R.layout.calling_down_view, null);

		this.videoIcon = (ImageView) rootView.findViewById(R.id.video_new_tip_icon);
		this.videoRequestIcon = (ImageView) rootView.findViewById(R.id.video_request_icon);
		this.speakerIcon = (ImageView) rootView.findViewById(R.id.speaker_icon);
		this.volumeIcon = (ImageView) rootView.findViewById(R.id.volume_icon);
		this.videoButtonIcon = (ImageView) rootView.findViewById(R.id.video_button_icon);
		this.cancelIcon = (ImageView) rootView.findViewById(R.id.cancel_icon);
		this.cancelSubIcon = (ImageView) rootView.findViewById(R.id.cancel_sub_icon);
		this.videoRequestText = (TextView)rootView.findViewById(R.id.video_request_text);
		this.speakerText = (TextView)rootView.findViewById(R.id.speaker_text);
		this.volumeText = (TextView) rootView.findViewById(R.id.volume_text);
		this.videoButtonText = (TextView) rootView.findViewById(R.id.video_button_text);
		this.cancelText = (TextView) rootView.findViewById(R.id.cancel_text);
		this.cancelSubText = (TextView) rootView.findViewById(R.id.cancel_sub_text);
		this.normalButtons=(LinearLayout)rootView.findViewById(R.id.normal_buttons);
		this.cancelLayout=(LinearLayout)rootView.findViewById(R.id.cancel_layout);
		this.cancelLayout.setVisibility(View.GONE);
		this.giftLayout=(LinearLayout)rootView.findViewById(R.id.gift_layout);
		this.muteLayout=(LinearLayout)rootView.findViewById(R.id.mute_layout);
		this.giftLayout.setVisibility(View.GONE);
		this.muteLayout.setVisibility(View.GONE);
		this.contactsButton = (LinearLayout) rootView.findViewById(R.id.contacts_button);
		this.dialpadButton = (LinearLayout) rootView.findViewById(R.id.dialpad_button);
		this.muteButton = (LinearLayout) rootView.findViewById(R.id.mute_button);
		this.speakerButton = (LinearLayout) rootView.findViewById(R.id.speaker_button);
		this.keypadButton=(LinearLayout)rootView.findViewById(R.id.keypad_button);
		this.videoButton = (RelativeLayout) rootView.findViewById(R.id.video_button);
		// The video button starts disabled; setVideoEnabled or setVideoRequest turn it on later.
		this.videoButton.setEnabled(false);
		this.answerLayout=(LinearLayout)rootView.findViewById(R.id.answer_layout);
		this.primaryText=(TextView)rootView.findViewById(R.id.primary_text);
		this.secondaryText=(TextView)rootView.findViewById(R.id.secondary_text);
		this.callingLayout=(LinearLayout)rootView.findViewById(R.id.sliding_tab_layout);
		this.slidingTab=(SlidingTab)rootView.findViewById(R.id.sliding_tab);
		this.slidingTab.setLeftHintText(R.string.slide_answer_hint);
		this.slidingTab.setRightHintText(R.string.slide_decline_hint);
		
		setListener();

		addView(rootView, ViewConfig.g_publicFillLayoutParms);
		
		updateButtonStates();

	}
	/**
	 * Swaps the tab's answer icon and turns the speaker on through setVideoModel(true), which also
	 * repaints the speaker button.
	 */
	public void setAnswerIcoToVideo(){
		this.slidingTab.setAnswerIcoToVideo();
		this.setVideoModel(true);
	}
	
	/**
	 * Only switches buttons to their on look and never resets them to off, so it matches the
	 * freshly inflated state bindDown calls it from.
	 */
	void updateButtonStates(){
		if (CallAudioVolume.Instance().microphoneMute) {//静音
			this.videoRequestText.setTextColor(Color.WHITE);
			this.muteButton.setBackgroundResource(R.drawable.call_button_on_bg);
		}
		if (CallAudioVolume.Instance().boolIsOpenVolume) {//免提
			this.speakerText.setTextColor(Color.WHITE);
			this.speakerButton.setBackgroundResource(R.drawable.call_button_on_bg);
		}
 
		this.videoIcon.setVisibility(AppNewSetting.getState(AppNewSetting.AppNewTipType.Calling_Video)?View.VISIBLE:View.GONE);//如果视频通行提示表态为true显示，否则隐藏
	}
	/**
	 * Writes the speaker state into the shared CallAudioVolume instance, then repaints the speaker
	 * button from that instance via carryState.
	 */
	public void setVideoModel(boolean startOrStop) 
	{
		CallAudioVolume.Instance().setSpeaker(startOrStop);
		carryState();
	}

	public void setListener() {
		this.contactsButton.setOnTouchListener(this.contactsTouchListener);
		this.dialpadButton.setOnTouchListener(this.dialpadTouchListener);
		this.muteButton.setOnTouchListener(this.muteButtonTouchListener);
		this.muteLayout.setOnTouchListener(this.muteLayoutTouchListener);
		this.giftLayout.setOnTouchListener(this.giftTouchListener);
		this.speakerButton.setOnTouchListener(this.speakerTouchListener);
		this.keypadButton.setOnTouchListener(this.keypadTouchListener);
		this.primaryText.setOnTouchListener(this.hangupTouchListener);
		this.secondaryText.setOnTouchListener(this.cancelTouchListener);
		this.slidingTab.setOnTriggerListener(new SlidingTabTriggerListener(this));
		this.videoButton.setOnClickListener(new VideoButtonClickListener(this));
	
	}
	//初始化视频按钮状态
	public void setVideoEnabled(boolean enabled,int intentType)
	{
		// Call types above 2 force enabled to false whatever the caller passed, so for those types
		// this method always takes the disabled branch.
		if(m_CallingType>2){
			enabled=false;
		}
		this.videoButton.setEnabled(enabled);
		if(enabled){
			// While a request is pending, the icon keeps the animation set by setVideoRequest
			// instead of the static enabled image.
			if (!videoRequested) {
				videoButtonIcon.setImageResource(R.drawable.calling_video_icon_enabled);
			}
			// The animation drawable is loaded once and then reused by both this method and
			// setVideoRequest.
			if (videoAnimation == null) {
				videoAnimation = Function.GetResourceAnimationt(R.anim.video_animation);
			}
			this.videoButtonText.setTextColor(Function.GetResourcesColor(R.color.active_button_text));
		}else{
			if (videoAnimation != null && videoAnimation.isRunning()) {
				videoAnimation.stop();
			}
			this.videoButtonText.setTextColor(Function.GetResourcesColor(R.color.video_button_disabled_text));

			videoButtonIcon.setImageResource(R.drawable.calling_video_icon_disabled);
			
			// Disabling also clears any pending request, so a later enable shows the plain enabled
			// icon again.
			videoRequested = false;
		}
	}


	/**
	 * The null checks cover calls made before bindDown has assigned the layouts.
	 */
	public void setGiftAndMuteEnabled(boolean showOrHide){
		if (giftLayout != null) {
			this.giftLayout.setVisibility(showOrHide?View.VISIBLE:View.GONE);
		}
		if (muteLayout != null) {
			this.muteLayout.setVisibility(showOrHide?View.VISIBLE:View.GONE);
		}
	}
	
	/**
	 * true means no request is pending: stop the animation and show the static icon matching the
	 * button's enabled state. false means an incoming request: enable the button if needed, mark
	 * videoRequested and show the frame animation. Types above 2 always take the true path.
	 */
	public void setVideoRequest(boolean enabled) {
		if(m_CallingType>2){
			enabled=true;
		}
		if (enabled) {
			if (this.videoButton.isEnabled()) {
				if (videoAnimation != null && videoAnimation.isRunning()) {
					videoAnimation.stop();
				}
				videoButtonIcon.setImageResource(R.drawable.calling_video_icon_enabled);
			} else {
				videoButtonIcon.setImageResource(R.drawable.calling_video_icon_disabled);
			}
			this.videoButtonText.setText(Function.GetResourcesString(R.string.video));
		} else {
			if (!this.videoButton.isEnabled()) {
				setVideoEnabled(true,4);//请求视频的话，应该将视频按钮可用
			}
			videoRequested = true;

			if (videoAnimation == null) {
				videoAnimation = Function.GetResourceAnimationt(R.anim.video_animation);
			}
			videoButtonIcon.setImageDrawable(videoAnimation);
			// The drawable is attached first, and the runner is then posted to the view's message
			// queue rather than run inline.
			videoButtonIcon.post(animationRunner);
			videoButtonText.setText(m_CallingType>2?"接受":"接受视频");
		}
	}
	public void setViewRequestModel(boolean bRequst) 
	{
		this.videoRequested = bRequst;
	}
	
	/**
	 * false shows the in-call sliding tab area and sets the volume label to state 1; true hides
	 * that area and shows the answer area instead.
	 */
	public void setCallListenerModel(boolean boolCallListen) {
		if (!boolCallListen) {
			this.answerLayout.setVisibility(View.GONE);
			this.callingLayout.setVisibility(View.VISIBLE);
			setVolumeState(1);
		} else {
			this.callingLayout.setVisibility(View.GONE);
			this.answerLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Acts only when the type changes, so passing the current type, including the default 0, does
	 * nothing at all. The switch sets up the texts, and the block after it sets the volume label
	 * from the type.
	 */
	public void setCallType(int MyCallingIntentType) 
	{
		if(this.m_CallingType!=MyCallingIntentType){
			this.m_CallingType=MyCallingIntentType;
			switch (m_CallingType) {
			case 0:
			case 1:
			case 2:
			case 4:
			case 6:
			case 7:
			{
				// Within the shared case, type 6 keeps the normal buttons, 4 and 7 hide them, and
				// 0, 1 and 2 keep them with the end-call label; only 4, 6 and 7 show gift and
				// mute.
				if(m_CallingType==6)
				{
					this.primaryText.setText(R.string.hang_up)	;
					this.normalButtons.setVisibility(View.VISIBLE);
					this.cancelLayout.setVisibility(View.GONE);
					this.setGiftAndMuteEnabled(true);
				}
				else if(this.m_CallingType==4||this.m_CallingType==7){
					this.primaryText.setText(R.string.hang_up); 
					this.normalButtons.setVisibility(View.GONE);
					this.cancelLayout.setVisibility(View.GONE);
					this.setGiftAndMuteEnabled(true);
				}
				else{
					this.primaryText.setText(R.string.end_call); 
					this.normalButtons.setVisibility(View.VISIBLE);
					this.cancelLayout.setVisibility(View.GONE);
				}
				if(this.m_CallingType==7){
					//倒计时
					if (countDownTimer != null) {
						countDownTimer.cancel();
					}
					countDownTimer =new CallCountDownTimer(this, 26000, 1000);//26s
					countDownTimer.start();
					this.primaryText.setBackgroundResource(R.drawable.hangup_button_countdown_bg);
				}
				else if(this.m_CallingType==1){
					this.primaryText.setBackgroundResource(R.drawable.hangup_button_type1_bg);
				}else{
					this.primaryText.setBackgroundResource(R.drawable.hangup_button_bg);
				}
				this.primaryText.setVisibility(View.VISIBLE);
				this.secondaryText.setVisibility(View.GONE);
			}
				break;
			// Type 3 shows both texts: hang up as the primary and a cancel button as the
			// secondary.
			case 3:
			{
				this.primaryText.setText(R.string.hang_up);
				this.primaryText.setBackgroundResource(R.drawable.hangup_button_bg);
				this.secondaryText.setText(R.string.calling_cancel);
				this.secondaryText.setBackgroundResource(R.drawable.button_active_bg);
				
				this.primaryText.setVisibility(View.VISIBLE);
				this.secondaryText.setVisibility(View.VISIBLE);
			}
			break;
			case 5:
			{
				this.primaryText.setText(R.string.hang_up);
				this.primaryText.setBackgroundResource(R.drawable.hangup_button_bg);
				this.primaryText.setVisibility(View.VISIBLE);
				this.secondaryText.setVisibility(View.GONE);
			}
				break;
			}
			// Types 3 to 7 use volume state 2 and the video-on label, and 3, 4 and 5 also call
			// setVideoEnabled. Type 2 uses volume state 1, and 0 or 1 use state 0. Example:
			// setting 4 after 0 hides the normal buttons, shows gift and mute, and sets volume
			// state 2.
			if(this.m_CallingType>2){
				this.setVolumeState(2);
				this.setVideoRequestState(true);
				if(this.m_CallingType!=6&&this.m_CallingType!=7){
					setVideoEnabled(true,7);
				}	
			}
			else if(this.m_CallingType==2){
				this.setVolumeState(1);
			}
			else{
				this.setVolumeState(0);
			}
		}
	}
	//设置声音model
	private void setVolumeState(int val){
		if(val==2){
			this.volumeText.setText(R.string.keypad_text_volume_state_2);
			this.volumeIcon.setImageResource(R.drawable.keypad_icon_volume_state_2);
		}else if(val==1){
			this.volumeText.setText(R.string.keypad_text_volume_state_1);
			volumeIcon.setImageResource(R.drawable.keypad_icon_volume_state_1);
		}else{
			this.volumeText.setText(R.string.keypad_text_volume_state_0);
			this.volumeIcon.setImageResource(R.drawable.keypad_icon_volume_state_0);
		}
	}
	private void setVideoRequestState(boolean isVideo){
		if(isVideo){
			this.videoRequestText.setText(R.string.video_on);
			this.videoRequestIcon.setImageResource(R.drawable.calling_video_on_icon);
		}else{
			this.videoRequestText.setText(R.string.video_off);
			this.videoRequestIcon.setImageResource(R.drawable.calling_video_off_icon);
		}
		
	}
	///取消通话界面相关
	public void CancelCallShowUserTip(boolean tipOrNot, int callType) {
		this.isCancelShown=false;
		if (tipOrNot) {
			if (callType == 2) {
				isCancelShown = true;
				this.cancelText.setText(R.string.cancel_tip_call_has_ended);			
				
				this.cancelSubText.setText(R.string.cancel_tip_thanks_for_chatting);
				this.cancelIcon.setImageResource(R.drawable.cancel_icon_daka);
				this.cancelSubIcon.setImageResource(R.drawable.keypad_icon_volume_state_2);
			} else {
				this.cancelText.setText(R.string.cancel_tip_call_ended);
				
				this.cancelSubText.setText(R.string.cancel_tip_closing);
				this.cancelIcon.setImageResource(R.drawable.cancel_icon_closing);
				this.cancelSubIcon.setImageResource(R.drawable.cancel_sub_icon_closing);
			}
			this.normalButtons.setVisibility(View.GONE);
			this.cancelLayout.setVisibility(View.VISIBLE);
			this.answerLayout.setEnabled(false);
			this.slidingTab.m_canTabSlidin=false;

		} else {
			this.slidingTab.m_canTabSlidin=true;

			this.answerLayout.setEnabled(true);
			this.normalButtons.setVisibility(View.VISIBLE);
			this.cancelLayout.setVisibility(View.GONE);
		}
	}
	
	//设置超时或者掉线提示文本
	public void setOverShowText(String text, int isAuto) {
		// Empty text leaves the label unchanged and also skips the countdown cancel below.
		if(StringUtil.StringEmpty(text)){
			return;
		}

		this.primaryText.setText(text);
		// isAuto 1 stops the countdown that setCallType started for type 7; a null timer is
		// skipped.
		if (isAuto == 1 && countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	/**
	 * Reads the speaker flag from CallAudioVolume. The text color is white in both branches, so
	 * only the background changes.
	 */
	public void carryState()
	{
		if (CallAudioVolume.Instance().boolIsOpenVolume) 
		{
			this.speakerText.setTextColor(Color.WHITE);
			this.speakerButton.setBackgroundResource(R.drawable.call_button_on_bg);
		} 
		else 
		{
			this.speakerText.setTextColor(Color.WHITE);
			this.speakerButton.setBackgroundResource(R.drawable.call_button_off_bg);
		}
	}
	/**
	 * Sets audio mode 2 before switching the speaker, then repaints the button from the shared
	 * state.
	 */
	public void setCarryClick(boolean result) {
		CallAudioVolume.Instance().SetAudioMode(2);
		CallAudioVolume.Instance().setSpeaker(result);
		carryState();
	}
	
	/*****滑块底部的两个按钮对象*******/
	TextView primaryText;
	private TextView secondaryText;
	/**视频界面的接受拦截********/
	private LinearLayout callingLayout;
	LinearLayout contactsButton;
	LinearLayout dialpadButton;
	LinearLayout muteButton;
	LinearLayout speakerButton;
	LinearLayout muteLayout;
	private RelativeLayout videoButton;
	SlidingTab slidingTab;
	/**
	 * true while a video request is pending. setVideoRequest(false) and setViewRequestModel set
	 * it, and setVideoEnabled clears it when the button is disabled.
	 */
	boolean videoRequested = false;
	LinearLayout giftLayout;
	TextView videoRequestText;
	TextView speakerText;
	TextView volumeText;
	private TextView videoButtonText;
	LinearLayout keypadButton;
	AnimationDrawable videoAnimation = null;
	Runnable animationRunner = new VideoRequestAnimationRunner(this);
	TextView cancelText;
	TextView cancelSubText;
	private ImageView cancelIcon;
	private ImageView cancelSubIcon;
	/**
	 * true only after CancelCallShowUserTip has shown the tip for callType 2.
	 */
	boolean isCancelShown = false;
	
	
	/**
	 * Each listener helper is built with a reference to this view and is registered on its target
	 * in setListener.
	 */
	OnTouchListener contactsTouchListener= new ContactsTouchListener(this);
	OnTouchListener dialpadTouchListener= new DialpadTouchListener(this);
	OnTouchListener muteButtonTouchListener= new MuteButtonTouchListener(this);
	OnTouchListener muteLayoutTouchListener= new MuteLayoutTouchListener(this);
	OnTouchListener speakerTouchListener= new SpeakerTouchListener(this);
	OnTouchListener giftTouchListener= new GiftTouchListener(this);
	OnTouchListener keypadTouchListener= new KeypadTouchListener(this);
	OnTouchListener hangupTouchListener= new HangupTouchListener(this);
	OnTouchListener cancelTouchListener= new CancelTouchListener(this);
	
	/**
	 * Drops the event while m_FastCallBack is null.
	 */
	final void dispatchCallback(int i,Object e){
		if(m_FastCallBack!=null)
			m_FastCallBack.callback(i, e);
	}
	public FastCallBack m_FastCallBack;

}
