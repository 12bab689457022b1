/*
 * Scrolls a danmaku row horizontally on each frame and, once the space from its left offset to the
 * screen's right edge exceeds its scroll width plus 30 dp, broadcasts a request for the next item
 * tagged with the layout's index.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.init.ApplicationBase;

class DanmakuTranslateListener implements ValueAnimator.AnimatorUpdateListener {
    final DanmakuFrameLayout layout;

    DanmakuTranslateListener(DanmakuFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        DanmakuFrameLayout.updateDanmakuVisibility(this.layout);
        Float curLeft = (Float) animation.getAnimatedValue();
        this.layout.danmakuLayout.setTranslationX(curLeft);
        // Example: screen 1080 and curLeft 500 give 580; with scrollWidth 400 and 30 dp as 90 px,
        // 580 > 490, so an item may be added.
        float distanceLeft = (float) ApplicationBase.screenWidth - curLeft;
        int scrWidth = this.layout.scrollWidth + DeviceUtils.dpToPx(this.layout.context, 30.0f);
        //刚好开始出现结束滚动View
        this.layout.canAddDanmakuItem = distanceLeft > ((float) scrWidth);
        if (this.layout.canAddDanmakuItem && !this.layout.animating) {
            //发送广播通知添加下一个弹幕
            Intent intent = new Intent(ActionConstants.LIVE_DANMAKU_ITEM_ADD_ACTION);
            intent.putExtra("DANMAKU_TAG", this.layout.index);
            ApplicationBase.instance.sendBroadcast(intent);
            // Set right after the broadcast so later frames skip sending it again while animating
            // stays true.
            this.layout.animating = true;
        }
    }
}
