package com.obdario.view.activity;

import android.content.Intent;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.util.StrUtil;

/**
 * Takes the picked country from an Intent payload.
 */
class FindPasswordResultListener implements ResultListener {
    final FindPasswodActivity findPasswodActivity;

    FindPasswordResultListener(FindPasswodActivity findpasswodactivity) {
        super();
        findPasswodActivity = findpasswodactivity;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        Intent intent = (Intent) taskMessage.getPayload();
        if (intent != null) {
            String name = intent.getStringExtra("name");
            String num = intent.getStringExtra("num");
            // Both name and num must be non-empty, or nothing changes. countryCode decides whether
            // the 11-digit rule applies.
            if (!StrUtil.isEmpty(name) && !StrUtil.isEmpty(num)) {
                findPasswodActivity.countryCode = num;
                findPasswodActivity.countriesText.setText(name);
                findPasswodActivity.countryNameText.setText(num);
            }
        }
    }
}
