/*
 * Builds a twelve-key dial pad as a LinearLayout and sends key presses to shared listener objects
 * that receive this panel. The XML constructor reads a mode from a styled attribute before
 * inflating, because init picks the layout from inputModel: mode 2 loads the talk layout and then
 * restyles every key, and any other value loads the normal layout. Clicks on all twelve keys go to
 * one listener, and only star and pound also get a long-click listener. Later calls switch the
 * mode: the T9 and dial setters swap only the key0 and pound images, and setCallTakeingModel
 * restyles the keys without inflating again.
 */
package com.cysabex.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cysabex.event.FastCallBack;
import com.jalreren.R;

/**
 * 
 * @ClassName: DialPanelInput
 * @Description: (拨号盘，输入号码模式)
 */
public class DialPanelInput extends LinearLayout {

	/**
	 * Key buttons are looked up once in init and stay null until it runs; every other method here
	 * assumes they are set.
	 */
	private ImageButton key0, key1, key2, key3, key4;
	private ImageButton key5, key6, key7, key8, key9;
	private ImageButton keyStar, keyPound;
	
	View rootView;
	Context context = null;
	/**
	 * Public hook that stays null until an owner assigns it; nothing in this class sets it.
	 */
	public FastCallBack ViewCallBack = null;
	// 0：拨号模式，1：T9输入模式，2：通话模式
	int inputModel = 0;

	public DialPanelInput(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public DialPanelInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// 获取自定义属性和默认值
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.dial_panel_inputModel);
		// Reads index 0 of the dial_panel_inputModel styleable, defaulting to 0 (dial). It must be
		// read before init, because the layout choice depends on it.
		inputModel = a.getInteger(0, 0);
		a.recycle();
		init();
		// Talk mode needs its own key images and backgrounds on top of the talk layout, so they
		// are applied only after init has found the keys.
		if(inputModel==2)
		{
			refreshKeyImages();
		}
	}

	private void init() {
		// Guards against inflating and adding a second pad if init runs again.
		if (rootView == null) {
			LayoutInflater inflat = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			
			int layoutID =R.layout.view_deal_panel_input;
			if(inputModel==2)
			{
				layoutID = R.layout.view_deal_panel_talk_input;
			}
			
			// Inflated without a parent, so the layout's own root parameters are ignored and the
			// LayoutParams given to addView below apply instead.
			rootView = inflat.inflate(layoutID, null, false);
			
			key0 = (ImageButton) rootView.findViewById(R.id.key0);
			this.keyPound = (ImageButton) rootView.findViewById(R.id.keyPound);
			keyStar = (ImageButton) rootView.findViewById(R.id.keyStar);
			key1 = (ImageButton) rootView.findViewById(R.id.key1);
			key2 = (ImageButton) rootView.findViewById(R.id.key2);
			key3 = (ImageButton) rootView.findViewById(R.id.key3);
			key4 = (ImageButton) rootView.findViewById(R.id.key4);
			key5 = (ImageButton) rootView.findViewById(R.id.key5);
			key6 = (ImageButton) rootView.findViewById(R.id.key6);
			key7 = (ImageButton) rootView.findViewById(R.id.key7);
			key8 = (ImageButton) rootView.findViewById(R.id.key8);
			key9 = (ImageButton) rootView.findViewById(R.id.key9);

			addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			
			bindKeyListeners();
		}
	}

	/**
	 * 各按键事件监听器定义
	 */
	OnClickListener keyClickListener = new DialPanelInputClickListener(this);
	
	/**
	 * Both listeners are field initializers, so they exist before any constructor body calls init
	 * and bindKeyListeners.
	 */
	OnLongClickListener keyLongClickListener = new DialPanelInputLongClickListener(this);

	void bindKeyListeners() {
		key0.setOnClickListener(keyClickListener);
		this.keyPound.setOnClickListener(keyClickListener);
		keyStar.setOnClickListener(keyClickListener);
		key1.setOnClickListener(keyClickListener);
		key2.setOnClickListener(keyClickListener);
		key3.setOnClickListener(keyClickListener);
		key4.setOnClickListener(keyClickListener);
		key5.setOnClickListener(keyClickListener);
		key6.setOnClickListener(keyClickListener);
		key7.setOnClickListener(keyClickListener);
		key8.setOnClickListener(keyClickListener);
		key9.setOnClickListener(keyClickListener);
		keyStar.setOnLongClickListener(keyLongClickListener);
		keyPound.setOnLongClickListener(keyLongClickListener);
	}
	
	/**
	 * 
	 * @Title: setCallTakeingModel
	 * @Description: (设置网络电话通话状态)
	 */
	public void setCallTakeingModel() {
		// Only images and backgrounds change; the layout inflated at construction stays, so a
		// panel built in dial mode keeps the normal layout.
		inputModel = 2;
		refreshKeyImages();
	}

	/**
	 * 
	 * @Title: refreshKeyImages
	 * @Description: (刷新键盘界面)
	 */
	void refreshKeyImages() {
		keyStar.setImageResource(R.drawable.dialpad_key_numeric_star_talk);
		key1.setImageResource(R.drawable.dialpad_key_numeric_1_talk);
		key2.setImageResource(R.drawable.dialpad_key_numeric_2_talk);
		key3.setImageResource(R.drawable.dialpad_key_numeric_3_talk);
		key4.setImageResource(R.drawable.dialpad_key_numeric_4_talk);
		key5.setImageResource(R.drawable.dialpad_key_numeric_5_talk);
		key6.setImageResource(R.drawable.dialpad_key_numeric_6_talk);
		key7.setImageResource(R.drawable.dialpad_key_numeric_7_talk);
		key8.setImageResource(R.drawable.dialpad_key_numeric_8_talk);
		key9.setImageResource(R.drawable.dialpad_key_numeric_9_talk);
		// In talk mode the zero key shows a plus image.
		key0.setImageResource(R.drawable.dialpad_key_plus_talk);
		keyPound.setImageResource(R.drawable.dialpad_key_numeric_pound_talk);

		rootView.setBackgroundColor(Color.TRANSPARENT);

		key1.setBackgroundResource(R.drawable.btn_dial_talking_bg);
		key2.setBackgroundResource(R.drawable.btn_dial_talking_bg);
		key3.setBackgroundResource(R.drawable.btn_dial_talking_bg);
		key4.setBackgroundResource(R.drawable.btn_dial_talking_bg);
		key5.setBackgroundResource(R.drawable.btn_dial_talking_bg);
		key6.setBackgroundResource(R.drawable.btn_dial_talking_bg);
		key7.setBackgroundResource(R.drawable.btn_dial_talking_bg);
		key8.setBackgroundResource(R.drawable.btn_dial_talking_bg);
		key9.setBackgroundResource(R.drawable.btn_dial_talking_bg);
		key0.setBackgroundResource(R.drawable.btn_dial_talking_bg);
		keyStar.setBackgroundResource(R.drawable.btn_dial_talking_bg);
		keyPound.setBackgroundResource(R.drawable.btn_dial_talking_bg);
	}
	
	/**
	 * 
	 * @Title: setT9InputModel
	 * @Description: (设置为T9输入模式)
	 */
	public void setT9InputModel()
	{
		// Only key0 and keyPound change image; the other keys and any talk-mode backgrounds are
		// left as they are.
		this.key0.setImageResource(R.drawable.btn_dial_t9_input_0);	
		this.keyPound.setImageResource(R.drawable.btn_dial_t9_input_hash);	
		this.inputModel = 1;
	}
	
	/**
	 * 
	 * @Title: setDialInputModel
	 * @Description: (设置为拨号模式)
	 */
	public void setDialInputModel()
	{
		// Sets key0 and keyPound to the btn_dial_1 and btn_dial_3 drawables and returns the mode
		// to 0, without touching the other keys or their backgrounds.
		this.key0.setImageResource(R.drawable.btn_dial_1);	
		this.keyPound.setImageResource(R.drawable.btn_dial_3);	
		this.inputModel = 0;
	}
}
