/*
 * Compound view that inflates a loading bar layout holding a progress indicator, a status text and
 * a time line. Both constructors store the context and then inflate. Setters change the text and
 * time and show or hide the main area or the time line.
 */
package com.obdario.control.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;

public class RefreshLoadProcessBar extends LinearLayout {
    public Context context;
    private RelativeLayout mainLayout;
    private TextView textView;
    private TextView timeView;

    /**
     * Needs context set beforehand, because both constructors assign it just before calling here.
     * The view fields stay null until this runs.
     */
    void initView(){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_refreshloadprocessbar, this, true);
        mainLayout = (RelativeLayout)findViewById(R.id.control_refreshloadprocess_bar_main);
        // The status text is looked up inside mainLayout, while timeView is searched from the
        // whole inflated tree.
        textView = (TextView)mainLayout.findViewById(R.id.control_refreshloadprocess_bar_text);
        ProgressBar image = (ProgressBar)mainLayout.findViewById(R.id.control_refreshloadprocess_bar_load);
        timeView = (TextView)findViewById(R.id.control_refreshloadprocess_bar_text_time);
    }


    void measureText() {
        int count = textView.getText().length();
    }

    public RefreshLoadProcessBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RefreshLoadProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Takes a View visibility constant. Only the main area changes; the time line keeps its own
     * state.
     */
    public void setMainVisibility(int visibility){
        mainLayout.setVisibility(visibility);
    }

    /**
     * id is a string resource id, which TextView resolves on its own.
     */
    public void setText(int id) {
        textView.setText(id);
        measureText();
    }

    public void setTime(String time){
        timeView.setText(time);
    }

    /**
     * The argument must not be null, since it is unboxed. Hiding uses GONE, so the time line also
     * stops taking layout space.
     */
    public void setTimeVisible(Boolean bool){
        if(bool){
            timeView.setVisibility(VISIBLE);
        }else{
            timeView.setVisibility(GONE);
        }
    }

    public void setText(CharSequence text) {
        textView.setText(text);
        measureText();
    }

}
