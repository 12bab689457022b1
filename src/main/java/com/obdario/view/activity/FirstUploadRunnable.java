/*
 * One-time device-init report. The request is sent only while the firstUpLoadInfo preference is
 * still 0, and the flag becomes 1 only on a 200 response whose JSON errno is 0. Any other result
 * leaves the flag at 0, so the request is sent again on the next run; the LoginActivity argument
 * is not kept.
 */
package com.obdario.view.activity;

import app.dimen.DensityUtil;

import com.obdario.common.util.AppUtils;
import com.obdario.control.util.StrUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

class FirstUploadRunnable implements Runnable {
    FirstUploadRunnable(LoginActivity loginActivity) {
    }

    @Override // java.lang.Runnable
    public void run() {
        if (AppUtils.getIntPreference("firstUpLoadInfo", 0) == 0) {
            HttpHelper.HttpResult httpResult = ServerApi.getDeviceInit();
            if (httpResult.success && httpResult.code == 200) {
                String body = httpResult.body;
                if (!StrUtil.isEmpty(body)) {
                    try {
                        if (DensityUtil.parseJson(body, false).optInt("errno") == 0) {
                            AppUtils.saveIntPreference("firstUpLoadInfo", 1);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
