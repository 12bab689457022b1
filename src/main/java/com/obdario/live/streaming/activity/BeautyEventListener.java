/*
 * Routes beauty-setting events, identified by integer codes 9100 to 9109, to the owning
 * CapStreamingPKActivity. Codes 9100 to 9104 act only when the activity's useSoftBeauty flag is
 * set and its beautyEngine exists. Codes 9105 to 9109 pass a BeautyLevel to the activity's static
 * updateBeautyLevel whatever those fields hold. The four-argument event variant does nothing.
 */
package com.obdario.live.streaming.activity;

import com.obdario.common.listener.ActionCallback;
import com.obdario.live.streaming.entity.BeautyLevel;

class BeautyEventListener implements ActionCallback {
    final CapStreamingPKActivity activity;

    BeautyEventListener(CapStreamingPKActivity capStreamingPKActivity) {
        this.activity = capStreamingPKActivity;
    }

    @Override // com.obdario.common.listener.ActionCallback
    public void onEvent(int i, Object obj) {
        BeautyLevel beautyLevel;
        // Each cast trusts the sender to pass the matching payload: an Integer for 9101 to 9104
        // and a BeautyLevel for 9100 and 9105 to 9109. Any other type throws ClassCastException,
        // and a null Integer throws NullPointerException on intValue.
        switch (i) {
            case 9100:
                // Events 9100 to 9104 return without being stored while soft beauty is off or the
                // engine has not been created, so a setting sent before then has no effect here.
                if (this.activity.useSoftBeauty && this.activity.beautyEngine != null) {
                    CapStreamingPKActivity.updateBeautyLevel(this.activity, (BeautyLevel) obj);
                    return;
                }
                return;
            case 9101:
                if (this.activity.useSoftBeauty && this.activity.beautyEngine != null) {
                    this.activity.beautyEngine.setFaceLevel(((Integer) obj).intValue());
                    return;
                }
                return;
            case 9102:
                if (this.activity.useSoftBeauty && this.activity.beautyEngine != null) {
                    // The integer payload is read as a percentage; the division is done in float,
                    // so 75 becomes 0.75f and 50 becomes 0.5f rather than 0.
                    this.activity.beautyEngine.setIntensity(((Integer) obj).intValue() / 100.0f);
                    return;
                }
                return;
            case 9103:
                if (this.activity.useSoftBeauty && this.activity.beautyEngine != null) {
                    this.activity.beautyEngine.setWidthLimit(((Integer) obj).intValue());
                    return;
                }
                return;
            case 9104:
                if (this.activity.useSoftBeauty && this.activity.beautyEngine != null) {
                    this.activity.beautyEngine.setHeightLimit(((Integer) obj).intValue());
                    return;
                }
                return;
            // Codes 9105 to 9109 all behave the same. They skip the soft-beauty and engine checks
            // and hand the BeautyLevel straight to updateBeautyLevel.
            case 9105:
                beautyLevel = (BeautyLevel) obj;
                CapStreamingPKActivity.updateBeautyLevel(this.activity, beautyLevel);
                return;
            case 9106:
                beautyLevel = (BeautyLevel) obj;
                CapStreamingPKActivity.updateBeautyLevel(this.activity, beautyLevel);
                return;
            case 9107:
                beautyLevel = (BeautyLevel) obj;
                CapStreamingPKActivity.updateBeautyLevel(this.activity, beautyLevel);
                return;
            case 9108:
                beautyLevel = (BeautyLevel) obj;
                CapStreamingPKActivity.updateBeautyLevel(this.activity, beautyLevel);
                return;
            case 9109:
                beautyLevel = (BeautyLevel) obj;
                CapStreamingPKActivity.updateBeautyLevel(this.activity, beautyLevel);
                return;
            // Unknown codes are ignored.
            default:
                return;
        }
    }

    @Override // com.obdario.common.listener.ActionCallback
    public void onEventWithArgs(int i, Object obj, Object obj2, Object obj3) {
    }
}
