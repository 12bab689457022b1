/*
 * Custom LinearLayout that inflates a refresh and load progress layout into itself and exposes
 * setters for its text. Both constructors inflate the layout and look up the child views, so the
 * setters work right after construction. setShowText switches to a time-text mode by showing the
 * time view and hiding the refresh block. The two setText overloads update the main label from a
 * string resource id or a CharSequence.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.ResourceUtil;

public class RefreshLoadProcessBar extends LinearLayout {
    public Context context;
    private RelativeLayout mainLayout;
    private TextView textView;
    private RelativeLayout refreshLayout;
    private TextView timeView;

    public RefreshLoadProcessBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RefreshLoadProcessBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
    }

    void initView() {
        ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.control_refreshloadprocessbar, this, true);
        this.mainLayout = (RelativeLayout) findViewById(R.id.control_refreshloadprocess_bar_main);
        this.refreshLayout = (RelativeLayout) findViewById(R.id.refreshload_rel);
        // textView is looked up inside mainLayout, so the layout must contain both ids or setText
        // and setMainVisibility throw NullPointerException.
        this.textView = (TextView) this.mainLayout.findViewById(R.id.control_refreshloadprocess_bar_text);
        ProgressBar bar = (ProgressBar) this.mainLayout.findViewById(R.id.control_refreshloadprocess_bar_load);
        this.timeView = (TextView) findViewById(R.id.control_refreshloadprocess_bar_text_time);
    }

    void measureText() {
        this.textView.getText().length();
    }

    public void setMainVisibility(int i) {
        this.mainLayout.setVisibility(i);
    }

    public void setShowText(String text) {
        if (this.timeView != null) {
            this.timeView.setText(text);
            this.timeView.setVisibility(View.VISIBLE);
        }
        if (this.refreshLayout != null) {
            this.refreshLayout.setVisibility(View.GONE);
        }
    }

    public void setText(int i) {
        // The int overload resolves the id through ResourceUtil.getString2 before setting it.
        this.textView.setText(ResourceUtil.getString2(i));
        measureText();
    }

    public void setTime(String s) {

    }

    public void setTimeVisible(Boolean aBoolean) {
        aBoolean.booleanValue();
    }

    public void setText(CharSequence charSequence) {
        this.textView.setText(charSequence);
        measureText();
    }
}
