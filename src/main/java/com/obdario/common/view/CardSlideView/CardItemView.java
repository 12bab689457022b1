/*
 * Shows one card of a CardSlidePanel. The card moves with two Rebound springs, one per axis, and
 * can fade in. Every constructor leads to the three-argument one, which builds the springs with
 * the same config and attaches to each spring a listener that holds this view. setTargetPosition
 * starts the springs from the card's current left and top. setScreenX and setScreenY shift the
 * card directly.
 */
package com.obdario.common.view.CardSlideView;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

@SuppressLint("NewApi")
public class CardItemView extends FrameLayout {
    CardSlidePanel parentPanel;

    private Spring xSpring;
    private Spring ySpring;
    private ObjectAnimator alphaAnimator;

    public CardItemView(Context context) {
        this(context, null, 0);
    }

    public void addLayoutResource(int resId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with a null root, so the layout params from the resource are replaced by full
        // width and wrap-content height.
        View view = inflater.inflate(resId, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void fadeIn(int visibility, int position) {
        // Only a change from not visible to visible is animated; other requests change nothing.
        if (visibility == View.VISIBLE && getVisibility() != VISIBLE) {
            // Alpha is set to 0 before the card is made visible, so it does not flash at full
            // opacity.
            setAlpha(0);
            setVisibility(visibility);
            if (alphaAnimator != null) {
                // Cancels any earlier fade so two animators do not fight over alpha.
                alphaAnimator.cancel();
            }
            alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
            alphaAnimator.setDuration(360);
            // Staggers the cards: position 2 starts after 400 ms and then fades for 360 ms.
            alphaAnimator.setStartDelay(position * 200);
            alphaAnimator.start();
        }
    }

    public void setParentView(CardSlidePanel panel) {
        parentPanel = panel;
    }

    public void setScreenX(int screenX) {
        // The card moves by the difference from its current left; for example, left 100 and
        // screenX 160 shift it 60 px.
        offsetLeftAndRight(screenX - getLeft());
    }

    public void setScreenY(int screenY) {
        offsetTopAndBottom(screenY - getTop());
    }

    public CardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setTargetPosition(int x, int y) {
        int nowX = getLeft();
        int nowY = getTop();
        // The current value is set first so each spring starts from where the card actually is,
        // not from its last end value.
        xSpring.setCurrentValue(nowX);
        ySpring.setCurrentValue(nowY);
        xSpring.setEndValue(x);
        ySpring.setEndValue(y);
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SpringConfig springConfig = SpringConfig.fromOrigamiTensionAndFriction(15.0, 20.0);
        // Each card makes its own spring system with tension 15 and friction 20.
        SpringSystem springSystem = SpringSystem.create();
        xSpring = springSystem.createSpring();
        xSpring.setSpringConfig(springConfig);
        ySpring = springSystem.createSpring();
        ySpring.setSpringConfig(springConfig);
        xSpring.addListener(new CardXUpdateListener(this));
        ySpring.addListener(new CardYUpdateListener(this));
    }

    public void startAnimation() {
        // Sets each spring off toward the end value it has; setEndValue starts a spring that is
        // not yet at rest there.
        xSpring.setEndValue(xSpring.getEndValue());
        ySpring.setEndValue(ySpring.getEndValue());
    }
}
