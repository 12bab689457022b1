/*
 * A compound view that shows a loading progress bar with an optional text label. Both constructors
 * store the context and call initView, which inflates the layout into this view and finds the main
 * layout, the text view and the progress bar. Each setText overload sets the text and then calls
 * updateProgressLayout. That method places the bar at the left with a scaled margin when there is
 * text, and centers it when there is none. setMainVisibility changes the inner main layout, not
 * this view.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.view.ScreenUtil;

public class RefreshLoadProcessBar extends LinearLayout {
    
    private TextView textView;
    private RelativeLayout mainLayout;
    public  Context context;
    private ProgressBar loadProgress;
    
    public RefreshLoadProcessBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
        
    public RefreshLoadProcessBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }
    
    void initView() {
    	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	inflater.inflate(R.layout.control_refreshloadprocessbar, this, true);
    	
    	mainLayout = (RelativeLayout)findViewById(R.id.control_refreshloadprocess_bar_main);
    	// The text and progress views are looked up inside mainLayout. updateProgressLayout casts
    	// the bar's params to RelativeLayout params, so the bar must be a direct child of a
    	// RelativeLayout.
    	textView = (TextView)mainLayout.findViewById(R.id.control_refreshloadprocess_bar_text);
    	loadProgress = (ProgressBar)mainLayout.findViewById(R.id.control_refreshloadprocess_bar_load);
    }
    
    void updateProgressLayout() {
    	// Uses the text just set. For example, empty text chooses the centered branch.
    	if(textView.getText().length() > 0) {
    		RelativeLayout.LayoutParams progressParam = (RelativeLayout.LayoutParams)loadProgress.getLayoutParams();
    		// Passing 0 clears the opposite rule, so the bar is never both centered and
    		// left-aligned after a switch.
    		progressParam.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
    		progressParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    		progressParam.setMargins(ScreenUtil.scaleInt(40), 0, 0, 0);
    	} else {
    		RelativeLayout.LayoutParams progressParam = (RelativeLayout.LayoutParams)loadProgress.getLayoutParams();
    		progressParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
    		progressParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
    		// The margin is reset here so the 40-unit left offset from the text case does not stay
    		// after the text is cleared.
    		progressParam.setMargins(0, 0, 0, 0);
    	}
    }
    
    public void setMainVisibility(int visibility) {
    	mainLayout.setVisibility(visibility);
    }
    
    public void setText(int nId) {
    	textView.setText(nId);
    	updateProgressLayout();
    }
    
    public void setText(CharSequence szText) {
    	textView.setText(szText);
    	updateProgressLayout();
    }
}
