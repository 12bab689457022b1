/*
 * Drives the nobleNoticeLayout slide for one danmaku row. On each frame it refreshes the row's
 * visibility, applies the animated X translation, and checks whether enough room has opened behind
 * the notice. The first frame that allows another item sends a broadcast carrying this row's
 * index.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.init.ApplicationBase;

final class DanmakuScrollListener implements ValueAnimator.AnimatorUpdateListener {
    final DanmakuFrameLayout layout;

    DanmakuScrollListener(DanmakuFrameLayout danmakuFrameLayout) {
        this.layout = danmakuFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        DanmakuFrameLayout.updateDanmakuVisibility(this.layout);
        Float f = (Float) animator.getAnimatedValue();
        this.layout.nobleNoticeLayout.setTranslationX(f.floatValue());
        DanmakuFrameLayout danmakuFrameLayout = this.layout;
        float floatValue = ApplicationBase.screenWidth - f.floatValue();
        int dpToPx = DeviceUtils.dpToPx(this.layout.context, 30.0f);
        boolean canAdd = false;
        // Room exists when screenWidth minus the translation is more than the notice width plus
        // 30dp. For example, with a screen of 1080, a width of 300 and 30dp equal to 90px, a
        // translation of 700 gives 380, which is too little, while 680 gives 400, which is enough.
        if (floatValue > ((float) (this.layout.nobleNoticeLayout.getWidth() + dpToPx))) {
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
