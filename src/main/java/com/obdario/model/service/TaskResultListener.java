package com.obdario.model.service;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.html.ServerApi;
import com.obdario.model.entity.RecommendList;

import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;

/**
 * The service's background jobs, picked by the TaskMessage id: 2 beauty model, 3 first-start
 * device report, 4 set the push alias, 5 clear it, 6 acknowledge a notice, 7 greet recommended users.
 */
class TaskResultListener implements ResultListener {
    final IICallService service;

    TaskResultListener(IICallService service) {
        this.service = service;
    }

    @Override
    public void onResult(TaskMessage msg) {
        if (msg == null || msg.posted || !(msg.getPayload() instanceof Integer)) {
            return;
        }
        switch ((Integer) msg.getPayload()) {
            case 2:
                service.loadBeautyModel();
                break;
            case 3:
                ServerApi.getDeviceInit();
                break;
            case 4:
                service.setAliasAndTags();
                break;
            case 5:
                JPushInterface.setAliasAndTags(service.getApplicationContext(), "", new HashSet<String>(), service.aliasCallback);
                break;
            case 6:
                ServerApi.callbackNotice((String) msg.getResult());
                break;
            case 7:
                service.greetRecommendUsers((RecommendList) msg.getResult());
                break;
        }
    }
}
