/*
 * Routes numbered beauty events from the settings UI to the streaming activity, casting each
 * payload to the type its code expects. Codes 9100 to 9104 act only while beauty is enabled and a
 * filter exists. Codes 9105 to 9109 pass a BeautyLevel to updateBeautyLevel without that check. A
 * payload of the wrong type throws ClassCastException, and a null Integer payload throws
 * NullPointerException when unboxed. Unknown codes do nothing, and so does onEventWithArgs.
 */
package com.obdario.live.streaming.activity;

import com.obdario.common.listener.ActionCallback;
import com.obdario.live.streaming.entity.BeautyLevel;

class BeautyListener implements ActionCallback {
    final CapStreamingActivity activity;

    BeautyListener(CapStreamingActivity capstreamingactivity) {
        activity = capstreamingactivity;
    }

    @Override
    public void onEventWithArgs(int code, Object arg1, Object arg2, Object arg3) {

    }

    @Override
    public void onEvent(int i, Object obj) {
        switch (i) {
            case 9100:
                if (activity.beautyEnabled && activity.beautyFilter != null) {
                    BeautyLevel beautyLevel = (BeautyLevel) obj;
                    activity.updateBeautyLevel(beautyLevel);
                }
                break;

            case 9101:
                if (activity.beautyEnabled && activity.beautyFilter != null) {
                    activity.beautyFilter.setFaceLevel((Integer) obj);
                }
                break;

            case 9102:
                if (activity.beautyEnabled && activity.beautyFilter != null) {
                    int beauty = (Integer) obj;
                    // The integer percentage is divided by a float, so 75 becomes 0.75F and not
                    // the 0 that integer division would give.
                    activity.beautyFilter.setIntensity(beauty / 100.0F);
                }
                break;
            case 9103:
                if (activity.beautyEnabled && activity.beautyFilter != null) {
                    activity.beautyFilter.setWidthLimit((Integer) obj);
                }
                break;
            case 9104:
                if (activity.beautyEnabled && activity.beautyFilter != null) {
                    activity.beautyFilter.setHeightLimit((Integer) obj);
                }
                break;
            case 9105:
                BeautyLevel beautylevel2 = (BeautyLevel) obj;
                activity.updateBeautyLevel(beautylevel2);
                break;
            case 9106:
                BeautyLevel beautylevel3 = (BeautyLevel) obj;
                activity.updateBeautyLevel(beautylevel3);
                break;
            case 9107:
                BeautyLevel beautylevel4 = (BeautyLevel) obj;
                activity.updateBeautyLevel(beautylevel4);
                break;
            case 9108:
                BeautyLevel beautylevel5 = (BeautyLevel) obj;
                activity.updateBeautyLevel(beautylevel5);
                break;
            case 9109:
                BeautyLevel beautylevel6 = (BeautyLevel) obj;
                activity.updateBeautyLevel(beautylevel6);
                break;
            default:
                break;
        }

    }
}
