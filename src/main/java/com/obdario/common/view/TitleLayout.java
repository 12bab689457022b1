/*
 * Builds a title bar by inflating a layout with a left image, a centred title text and a right
 * button, and forwards clicks on the two buttons to a single DualClickHandler. The three-argument
 * constructor does all the setup and the shorter constructors delegate to it, so the child views
 * exist before any setter can run. Visibility, texts and the handler can be changed at any time
 * afterwards, and clicks that arrive before a handler is set are ignored.
 */
package com.obdario.common.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.DualClickHandler;

public class TitleLayout extends FrameLayout implements View.OnClickListener {


    private LayoutInflater inflater;
    private RelativeLayout container;
    private ImageView leftImage;
    private TextView titleText;
    private Button rightButton;

    private boolean rightVisible = true;
    private boolean leftVisible = true;

    private DualClickHandler listener;

    public TitleLayout(@NonNull Context context) {
        this(context, null, 0);
    }

    public TitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        // The layout is inflated with attach set to false, so it is not yet part of this frame;
        // addView at the end of the constructor adds it only after its children have been found
        // and wired.
        View titleLayout = inflater.inflate(R.layout.title_layout, this, false);
        container = (RelativeLayout) titleLayout.findViewById(R.id.title_layout);
        leftImage = (ImageView) titleLayout.findViewById(R.id.button_left);
        // Both visibility fields still hold their initial value of true here, so both buttons
        // start out visible.
        leftImage.setVisibility(leftVisible ? VISIBLE : GONE);
        leftImage.setOnClickListener(this);
        rightButton = (Button) titleLayout.findViewById(R.id.button_right);
        rightButton.setVisibility(rightVisible ? VISIBLE : GONE);
        rightButton.setOnClickListener(this);
        titleText = (TextView) titleLayout.findViewById(R.id.tv_title_center);
        addView(titleLayout);
    }

    @Override
    public void setBackgroundResource(int resid) {
        // The background goes onto the inner container rather than onto this frame, so the frame
        // itself receives nothing from this call.
        container.setBackgroundResource(resid);
    }

    public void setRightVisibilty(boolean visible) {
        rightVisible = visible;
        rightButton.setVisibility(rightVisible
                ? VISIBLE
                : GONE);
    }

    public void setLeftVisibilty(boolean visible) {
        leftVisible = visible;
        if ( leftImage != null ){
            leftImage.setVisibility(leftVisible
                                    ? VISIBLE
                                    : GONE);
        }
    }

    public void setRightText(String text) {
        rightButton.setText(text);
    }

    public void setTitle(String title){
        if (titleText != null){
            titleText.setText(title);
        }
    }

    public void setOnTitleLayoutListener(DualClickHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by view id, and any other id falls through without effect; with no
        // handler set, both cases do nothing.
        switch (view.getId()) {
            case R.id.button_left:
                if (listener != null){
                    listener.leftClick();
                }
                break;
            case R.id.button_right:
                if (listener != null) {
                    listener.rightClick();
                }
                break;
        }
    }
}
