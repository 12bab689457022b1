package com.obdario.common.activity;

import com.obdario.common.listener.ActionCallback;
import com.obdario.live.streaming.entity.BeautyLevel;

/**
 * Applies the beauty panel's events to the preview in BeautySettingActivity. Codes 9100 and
 * 9105-9109 carry a BeautyLevel (null resets everything), 9101-9104 an Integer slider value.
 */
class BeautyLevelCallback implements ActionCallback {
    final BeautySettingActivity activity;

    BeautyLevelCallback(BeautySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int code, Object obj) {
        if (activity.beautyFilter == null) {
            return;
        }
        switch (code) {
            case 9100:
            case 9105:
            case 9106:
            case 9107:
            case 9108:
            case 9109:
                BeautySettingActivity.applyBeautyLevel(activity, (BeautyLevel) obj);
                break;
            case 9101:
                activity.beautyFilter.setFaceLevel((Integer) obj);
                break;
            case 9102:
                // Whitening arrives as an integer percent: 45 becomes 0.45f.
                activity.beautyFilter.setIntensity(((Integer) obj) / 100.0f);
                break;
            case 9103:
                activity.beautyFilter.setWidthLimit((Integer) obj);
                break;
            case 9104:
                activity.beautyFilter.setHeightLimit((Integer) obj);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventWithArgs(int code, Object a, Object b, Object c) {
    }
}
