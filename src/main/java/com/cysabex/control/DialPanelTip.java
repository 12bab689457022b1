/*
 * Shows a tip bar made of an icon, a text and an action label. Clicks on all three go to one
 * shared listener, and the action label also takes a long click. On screens narrower than 1000
 * pixels the text size shrinks as the text grows longer.
 */
package com.cysabex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.event.FastCallBack;
import com.cysabex.util.Function;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

/**
 * 
 * @ClassName: DialPanelTip
 * @Description: (拨号盘顶部提示栏控件)
 */
public class DialPanelTip extends LinearLayout { 
	View rootView;
	View tipIcon;
	LinearLayout tipLayout;
	TextView tipText;
	TextView tipAction;
	Context context = null;
	public FastCallBack ViewCallBack = null;

	public DialPanelTip(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public DialPanelTip(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		if (rootView == null) {
			LayoutInflater inflat = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With attachToRoot true the layout becomes a child of this view and inflate returns
			// this view, so findViewById on this finds the tip parts.
			rootView = inflat.inflate(R.layout.view_deal_panel_tip, this,true);	
			
			tipIcon=findViewById(R.id.tipIcon);
			this.tipText = (TextView)findViewById(R.id.tipText);
			this.tipAction=(TextView)findViewById(R.id.tipAction);
			this.tipLayout=(LinearLayout)findViewById(R.id.tipLayout);
			
			bindClickListeners();
		}
	}

	/**
	 * 各按键事件监听器定义
	 */
	OnClickListener keyClickListener = new DialPanelTipClickListener(this);

	void bindClickListeners() {
		this.tipIcon.setOnClickListener(keyClickListener);
		tipLayout.setOnClickListener(keyClickListener);
		tipAction.setOnClickListener(keyClickListener);
		tipAction.setOnLongClickListener(new DialPanelTipLongClickListener(this));
	}

	/**
	 * 
	 * @Title: setInputText
	 * @Description: (设置提示到提示条中)
	 */
	public void setInputText(int resID) {
		setInputText(Function.GetResourcesString(resID));
	}
	/**
	 * 
	 * @Title: setInputText
	 * @Description: (设置提示到提示条中)
	 */
	public void setInputText(String text) {
		this.tipText.setText(text);
		
		// On narrow screens each character past 8 lowers the size by 1.1 from 17; for 12
		// characters that is 17 - 4 * 1.1 = 12.6. Wider screens keep whatever size was set before.
		if(ViewConfig.screenWidth<1000)
		{
			if(text.length()>8)
			{
				double font= 17.0-((text.length()-8)*1.1);
				tipText.setTextSize((float) font);
			}
			else
			{
				tipText.setTextSize(17);// 17f
			}
		}
	}
	
	/**
	 * 
	 * @Title: getCanShowTip
	 * @Description: (是否可以显示提示)
	 */
	public boolean getCanShowTip() {
		// True once any text has been set, even text made only of spaces.
		return this.tipText.getText().length()>0;
	}
}
