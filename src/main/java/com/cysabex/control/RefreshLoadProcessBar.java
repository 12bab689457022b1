/*
 * Compound view that shows a progress bar with a text label, inflated from
 * refresh_load_process_bar into itself. Both setText overloads write the label and then call
 * onTextUpdated. That is an empty package-private hook that a subclass in this package can
 * override.
 */
package com.cysabex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalreren.R;

public class RefreshLoadProcessBar extends LinearLayout 
{
	private TextView textView;
	private ProgressBar progressBar;
	public Context m_context;
	private FrameLayout mainLayout;
	
	public RefreshLoadProcessBar(Context context) 
	{
		super(context);
		m_context = context;
		initView();
	}
	
	public RefreshLoadProcessBar(Context context, AttributeSet attrs)
	{
		 super(context, attrs);
		 m_context = context;
		 initView();
	}

	void initView() 
	{
		 LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 // Both views below are looked up inside the inner frame, so in the layout they must be
		 // descendants of that frame.
		 inflater.inflate(R.layout.refresh_load_process_bar, this, true);
		 mainLayout = (FrameLayout) this.findViewById(R.id.RefreshLoadProcessBar_mainLayOut);
		 this.textView = (TextView) this.mainLayout.findViewById(R.id.RefreshLoadProcessBar_text);
		 this.progressBar = (ProgressBar) this.mainLayout.findViewById(R.id.RefreshLoadProcessBar_progressBar);
	}
	
	public TextView getTextView()
	{
		return this.textView;
	}
	
	public void setText(int resID)
	{
		this.textView.setText(resID);
		onTextUpdated();
	}
	
	 public void setText(CharSequence text)
	 {
	        this.textView.setText(text);
	        onTextUpdated();
	 }
	
	void onTextUpdated() {}
	
	public void setMainVisibility(int visibility)
	{
		// Only the inner FrameLayout changes visibility; this LinearLayout keeps its own.
		this.mainLayout.setVisibility(visibility);
	}

}
