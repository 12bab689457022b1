package com.obdario.model.service;

import android.content.Intent;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.model.entity.RecommendList;
import com.obdario.view.activity.NewRecommendAnchorActivity;

/**
 * Loads the recommended users (friend./recommend.php) and, when there are any, opens the
 * recommendation screen, whose send button greets the chosen ones (event 102).
 */
class RecommendResultListener implements ResultListener {
    final IICallService service;

    RecommendResultListener(IICallService service) {
        this.service = service;
    }

    @Override
    public void onResult(TaskMessage msg) {
        if (msg == null || msg.posted) {
            return;
        }
        HttpResult result = ServerApi.getRecommend();
        if (!result.success || result.code != 200) {
            return;
        }
        RecommendList list = new ServerResponseParser().parseRecommendList(result.body);
        if (list != null && list.getRecommendEntities() != null && list.getRecommendEntities().size() > 0) {
            service.startActivity(new Intent(service, NewRecommendAnchorActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("recommend", list));
        }
    }
}
