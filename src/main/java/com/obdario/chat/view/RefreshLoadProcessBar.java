/*
 * Linear layout that inflates control_refreshloadprocessbar into itself and exposes a status text
 * and the visibility of its main container. The text can be set from a string resource through
 * ResourceUtil or directly as a CharSequence.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.ResourceUtil;

public class RefreshLoadProcessBar extends LinearLayout {
	
	private RelativeLayout mainLayout;
	
	/**
	 * Set by both constructors before inflateLayout, which needs it to get the inflater service.
	 */
	public Context context;
	
	private TextView textView;
	
	/**
	 * Changes only the inner main container; the visibility of this layout itself stays as it is.
	 */
	public void setMainVisibility(int visibility){
		this.mainLayout.setVisibility(visibility);
	}

	public RefreshLoadProcessBar(Context context) {
		super(context);
		this.context = context;
		inflateLayout();
	}

	public RefreshLoadProcessBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateLayout();
	}
	
	/**
	 * attachToRoot true makes this view the parent, so findViewById finds the main container among
	 * its children; the text view is looked up inside that container and must exist there.
	 */
	void inflateLayout(){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.control_refreshloadprocessbar, this, true);
		this.mainLayout = (RelativeLayout) findViewById(R.id.control_refreshloadprocess_bar_main);
		this.textView = (TextView)mainLayout.findViewById(R.id.control_refreshloadprocess_bar_text);
		ProgressBar progressBar = (ProgressBar)mainLayout.findViewById(R.id.control_refreshloadprocess_bar_load);
		
	}
	
	void checkTextLength(){
		this.textView.getText().length();
	}
	
	public void setText(int stringId){
		this.textView.setText(ResourceUtil.getStringFromApp(stringId));
		this.checkTextLength();
	}
	
	public void setText(CharSequence cs){
		this.textView.setText(cs);
		this.checkTextLength();
	}
	
	public void setTimeVisible(Boolean bval){
		bval.booleanValue();
	}
	
	public void setTime(String timeValue){
	}
}
