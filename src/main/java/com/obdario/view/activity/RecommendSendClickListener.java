/*
 * Send-button handler for NewRecommendAnchorActivity, with two paths chosen by recommendType. For
 * "sendmsg", it looks for a gift stored in the RecommendListInfo preference. With a gift, it
 * starts an AccostTask for each selected user and then passes all of their ids to sendGiftToUsers.
 * Without a gift, it broadcasts the list with event_tag 102. Both cases then animate the gift icon
 * and close the screen. For any other type, it disables the button, builds a userid[] query from
 * the selected entities, runs SendMessageTask and animates the icon, and the activity's onResult
 * re-enables the button on a code-100 result.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.google.gson.Gson;
import com.obdario.chat.entity.Gift;
import com.obdario.common.asynctask.AccostTask;
import com.obdario.common.asynctask.SendMessageTask;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.action.ActionConstants;
import com.obdario.live.utils.ImageEffects;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.gsontype.ServerResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.AppHelper;

class RecommendSendClickListener implements View.OnClickListener {
    final NewRecommendAnchorActivity activity;

    RecommendSendClickListener(NewRecommendAnchorActivity newRecommendAnchorActivity) {
        this.activity = newRecommendAnchorActivity;
    }

    @Override
    public void onClick(View view) {
        // The preference is saved before either path runs, even if nothing ends up being sent.
        if (this.activity.choiceCheckBox.isChecked()) {
            AppUtils.saveBooleanPreference("notPopBatchAccost", true);
        }
        if (TextParseUtil.isNotNullOrLiteralNull(this.activity.recommendType) && "sendmsg".equals(this.activity.recommendType)) {
            // On the sendmsg path with no selection, the handler returns with no animation, and
            // the screen stays open.
            if (this.activity.recommendList.getSelectedRecommendEntities() != null && this.activity.recommendList.getSelectedRecommendEntities().size() > 0) {
                new ServerResponseParser();
                String stringPreference = AppUtils.getStringPreference("RecommendListInfo", "");
                Gift gift = null;
                try {
                    if (!TextParseUtil.isNullOrLiteralNull(stringPreference)) {
                        JSONObject parseJsonObject = AppUtils.parseJsonObject(stringPreference, false);
                        // A gift is parsed only when the stored JSON has errno 0 and a gift_info
                        // that is not empty, not the literal null and not "{}". Any other content
                        // leaves the gift null, and the broadcast branch runs instead.
                        if (parseJsonObject != null && parseJsonObject.has("errno") && parseJsonObject.getInt("errno") == 0 && parseJsonObject.has("gift_info") && !TextParseUtil.isNullOrLiteralNull(parseJsonObject.getString("gift_info")) && !parseJsonObject.getString("gift_info").equals("{}")) {
                            gift = new Gson().fromJson(parseJsonObject.getString("gift_info"), Gift.class);
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed. The gift stays null, so the broadcast
                    // branch runs.
                    e.printStackTrace();
                }
                String custom_msg = this.activity.recommendList.getCustom_msg();
                if (gift != null) {
                    String id = gift.getId();
                    List<String> arrayList = new ArrayList<>();
                    for (RecommendEntity recommendEntity : this.activity.recommendList.getSelectedRecommendEntities()) {
                        String userid = recommendEntity.getUserid();
                        arrayList.add(userid);
                        AppLogs.printLog(5, "dev_beta", "当前搭讪:" + userid);
                        // Each selected user gets its own AccostTask with the user id, the gift
                        // id, an empty third value and "recommend". The batch gift service is
                        // started after the loop.
                        new AccostTask(this.activity).executeTask(new String[]{userid, id, "", "recommend"});
                    }
                    // The ids are collected in the same loop, so the service receives exactly the
                    // users that were accosted, in the same order.
                    this.activity.sendGiftToUsers(custom_msg, gift, arrayList);
                } else {
                    // When there is no usable gift, the whole recommendation list is broadcast
                    // with event_tag 102 instead of being sent.
                    Intent intent = new Intent(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
                    intent.putExtra("event_tag", 102);
                    intent.putExtra("recommendList", this.activity.recommendList);
                    ApplicationBase.instance.sendBroadcast(intent);
                }
                this.activity.giftIcon.setTag(0);
                ImageEffects.scale(this.activity.giftIcon, 1000L, 0, false, new BounceInterpolator(), 1.0f, 1.3f, 1.0f);
                // The button is re-enabled and the screen closes right away. This path does not
                // wait for onResult.
                this.activity.sendContactLayout.setEnabled(true);
                this.activity.finish();
                return;
            }
            return;
        }
        // On the follow path with no selection, the button is disabled and nothing is sent.
        if (this.activity.recommendList.getSelectedRecommendEntities() == null || this.activity.recommendList.getSelectedRecommendEntities().size() <= 0) {
            this.activity.sendContactLayout.setEnabled(false);
            return;
        }
        this.activity.sendContactLayout.setEnabled(false);
        for (int i = 0; i < this.activity.recommendList.getSelectedRecommendEntities().size(); i++) {
            RecommendEntity recommendEntity2 = this.activity.recommendList.getSelectedRecommendEntities().get(i);
            // Only entities still flagged as selected add a fragment, in list order.
            if (recommendEntity2.isSelected()) {
                this.activity.selectedUserIds.append(AppHelper.newBuilderFrom("&userid[]=").append(recommendEntity2.getUserid()).toString());
            }
        }
        // substring(1) drops the leading "&" of the first fragment, so the task gets the query
        // without a leading separator.
        new SendMessageTask(this.activity).executeTask(new String[]{this.activity.selectedUserIds.substring(1)});
        this.activity.giftIcon.setTag(0);
        ImageEffects.scale(this.activity.giftIcon, 1000L, 0, false, new BounceInterpolator(), 1.0f, 1.3f, 1.0f);
    }
}
