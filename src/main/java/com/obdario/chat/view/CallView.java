/*
 * A call panel that turns its controls into numbered events for the EventCallback set through
 * setCallback. The mute, loudspeaker and hide toggles send 103, 104 and 105 with "1" when checked
 * and "0" when unchecked, and hang-up sends 101. Each toggle also swaps its top icon for a 30 dp
 * drawable that matches its state. Answering on API level 23 and above first checks the
 * RECORD_AUDIO permission. If the permission is missing it only asks the hosting Activity;
 * otherwise answerCall switches the panel to its in-call layout and sends 102.
 */
package com.obdario.chat.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.async.EventCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.helper.AppHelper;

public class CallView extends FrameLayout implements View.OnClickListener {
	/**
	 * Kept for dp conversion and for the permission check and request in onClick.
	 */
	private Context context;

	private RelativeLayout callLayout;
	private LinearLayout selectorLayout;
	private TextView statusText;
	/**
	 * Public, so callers can change the checked state; setChecked runs the same listeners as a
	 * tap, icon swap and event included.
	 */
	public CheckBox muteCheckBox, loudspeakerCheckBox;
	CheckBox hideCheckBox;
	private ImageView hangUpButton, answerButton;
	private View callPanel;

	/**
	 * May be null; each toggle and click handler checks it before sending an event.
	 */
	EventCallback callListener;
	private LayoutInflater inflater;

	public CallView(@NonNull Context context) {
		this(context, null);
	}
	public void setCallback(EventCallback callback){
		this.callListener = callback;
	}
	
	public CallView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CallView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		inflater = LayoutInflater.from(context);
		//默认头像
		AppHelper.applyBitmapOptions(new DisplayImageOptions.Builder()
						.displayer(new RoundedBitmapDisplayer(360)),
				Bitmap.Config.RGB_565
				, R.drawable.ms_common_def_header_square
				, R.drawable.ms_common_def_header_square, true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();

		// Inflating with a null parent ignores the layout root's own layout_ attributes; addView
		// then gives it FrameLayout's default parameters.
		View v = inflater.inflate(R.layout.newchat_bottom_call_layout, null);

		addView(v);

		FrameLayout waveContainer = (FrameLayout)v.findViewById(R.id.fl_wave_container);
		selectorLayout = (LinearLayout) v.findViewById(R.id.ll_call_selector);
		callLayout = (RelativeLayout) v.findViewById(R.id.rl_call_layout);
		// Clicks here reach onClick but match neither case there, so they send no event.
		callLayout.setOnClickListener(this);

		ImageView avatar = (ImageView) v.findViewById(R.id.iv_call_avatar);
		TextView nickname = (TextView) v.findViewById(R.id.tv_call_nickname);
		statusText = (TextView) v.findViewById(R.id.tv_call_iscalling);
		muteCheckBox = (CheckBox) v.findViewById(R.id.cb_call_mute);
		muteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// The cast requires voice_off_animate to be an animation drawable; with
					// one-shot off it loops until unchecking replaces it.
					AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.voice_off_animate);
					// setCompoundDrawables draws using the drawable's own bounds, so each icon
					// needs explicit 30 dp bounds before it is set.
					drawable.setBounds(0,0,DeviceUtils.dpToPx(context, 30f),DeviceUtils.dpToPx(context, 30f));
					drawable.setOneShot(false);
					muteCheckBox.setCompoundDrawables(null,drawable,null,null);
					drawable.start();

				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.voice_off);
					drawable.setBounds(0,0,DeviceUtils.dpToPx(context, 30f),DeviceUtils.dpToPx(context, 30f));
					muteCheckBox.setCompoundDrawables(null,drawable,null,null);
				}
				if (callListener != null){
					// Sent after the icon swap, with the new checked state as "1" or "0".
					callListener.onEvent(103,isChecked ? "1" : "0");
				}
				
			}
		});

		loudspeakerCheckBox = (CheckBox) v.findViewById(R.id.cb_call_loudspeaker);
		loudspeakerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					Drawable drawable = getResources().getDrawable(R.drawable.speak_out_on);
					drawable.setBounds(0,0,DeviceUtils.dpToPx(context, 30f),DeviceUtils.dpToPx(context, 30f));
					loudspeakerCheckBox.setCompoundDrawables(null,drawable,null,null);
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.speak_out_off);
					drawable.setBounds(0,0,DeviceUtils.dpToPx(context, 30f),DeviceUtils.dpToPx(context, 30f));
					loudspeakerCheckBox.setCompoundDrawables(null,drawable,null,null);
				}
				if (callListener != null){
					callListener.onEvent(104, isChecked ? "1" : "0");
				}
			}
		});

		hideCheckBox = (CheckBox) v.findViewById(R.id.cb_call_hide);
		hideCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					Drawable drawable = getResources().getDrawable(R.drawable.icon_mim_on);
					drawable.setBounds(0,0,DeviceUtils.dpToPx(context, 30f),DeviceUtils.dpToPx(context, 30f));
					hideCheckBox.setCompoundDrawables(null,drawable,null,null);
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.icon_mim_off);
					drawable.setBounds(0,0,DeviceUtils.dpToPx(context, 30f),DeviceUtils.dpToPx(context, 30f));
					hideCheckBox.setCompoundDrawables(null,drawable,null,null);
				}
				if (callListener != null){
					callListener.onEvent(105, isChecked ? "1" : "0");
				}
			}
		});

		hangUpButton = (ImageView) v.findViewById(R.id.iv_call_hang_up);
		hangUpButton.setOnClickListener(this);

		answerButton = (ImageView) v.findViewById(R.id.iv_call_answer);
		answerButton.setOnClickListener(this);

		callPanel = v.findViewById(R.id.view_call);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_call_hang_up:
				if (callListener != null) {
					callListener.onEvent(101,"");
				}
				break;
			case R.id.iv_call_answer:
				if (callListener != null) {
					// Runtime permissions exist from API level 23, so lower levels answer at once.
					if (Build.VERSION.SDK_INT > 22) {
						if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
							//申请RECORD_AUDIO权限
							if (context instanceof Activity) {
								// Uses request code 6, and only if the context is an Activity;
								// nothing in this view calls answerCall after the user grants
								// access.
								ActivityCompat.requestPermissions((Activity) context,
										new String[]{Manifest.permission.RECORD_AUDIO},
										6);
							}
						} else {
							answerCall();
						}
					} else {
						answerCall();
					}
				}
				break;
		}
	}

	/**
	 * Shows the selector row, hides the call panel and the answer button, clears the status text,
	 * enlarges hang-up to 58 dp square and then sends 102. Requires a callback already set through
	 * setCallback.
	 */
	public void answerCall() {
		selectorLayout.setVisibility(View.VISIBLE);
		callPanel.setVisibility(View.GONE);
		answerButton.setVisibility(View.GONE);
		statusText.setText("");
		// The cast requires the hang-up button's parent to be a LinearLayout.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) hangUpButton.getLayoutParams();
		param.width = DeviceUtils.dpToPx(context, 58f);
		param.height = DeviceUtils.dpToPx(context, 58f);
		hangUpButton.setLayoutParams(param);
		hangUpButton.setVisibility(View.VISIBLE);
		callListener.onEvent(102,"");
	}
}
