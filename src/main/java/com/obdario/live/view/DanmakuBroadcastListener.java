/*
 * Drives the recommendLayout slide for one danmaku row. On each frame it refreshes the row's
 * visibility, applies the animated X translation, and checks whether enough room has opened behind
 * the item. The first frame that allows another item sends a broadcast carrying this row's index.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.init.ApplicationBase;

final class DanmakuBroadcastListener implements ValueAnimator.AnimatorUpdateListener {
    final DanmakuFrameLayout layout;

    DanmakuBroadcastListener(DanmakuFrameLayout danmakuFrameLayout) {
        this.layout = danmakuFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        DanmakuFrameLayout.updateDanmakuVisibility(this.layout);
        Float f = (Float) animator.getAnimatedValue();
        this.layout.recommendLayout.setTranslationX(f.floatValue());
        DanmakuFrameLayout danmakuFrameLayout = this.layout;
        float floatValue = ApplicationBase.screenWidth - f.floatValue();
        int dpToPx = DeviceUtils.dpToPx(this.layout.context, 30.0f);
        boolean canAdd = false;
        // Room exists when screenWidth minus the translation is more than the item width plus
        // 30dp. For example, with a screen of 1080, a width of 400 and 30dp equal to 90px, a
        // translation of 600 gives 480, which is too little, while 580 gives 500, which is enough.
        if (floatValue > ((float) (this.layout.recommendLayout.getWidth() + dpToPx))) {
            canAdd = true;
        }
        danmakuFrameLayout.canAddDanmakuItem = canAdd;
        if (this.layout.canAddDanmakuItem && !this.layout.animating) {
            //发送广播通知添加下一个Item
            Intent intent = new Intent(ActionConstants.LIVE_DANMAKU_ITEM_ADD_ACTION);
            intent.putExtra("DANMAKU_TAG", this.layout.index);
            ApplicationBase.instance.sendBroadcast(intent);
            // Setting animating to true stops later frames of this animation from broadcasting
            // again.
            this.layout.animating = true;
        }
    }
}
