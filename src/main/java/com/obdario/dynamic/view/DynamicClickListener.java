/*
 * Routes clicks on DynamicActivity's two title images and its left and right buttons; the left
 * button opens the filter dialog. When the network is up, the right button rebuilds permEntity
 * from the JSON cached under the "blogPerm" preference and calls loadConfig. It then opens either
 * Dynamic_Multipic_Activity or a SetHelpActivity page whose URL comes from the publish permission.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.dynamic.entity.PermEntity;
import com.obdario.html.NetworkUtil;
import com.obdario.view.activity.SetHelpActivity;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 动态点击事件监听
 */
class DynamicClickListener implements View.OnClickListener {
    final DynamicActivity activity;

    DynamicClickListener(DynamicActivity dynamicActivity) {
        this.activity = dynamicActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_blog_title_one:
                this.activity.findContentView();
                return;
            case R.id.img_blog_title_two:
                this.activity.initStatusBar();
                return;
            case R.id.leftButton:
                this.activity.showFilterDialog();
                return;
            case R.id.rightButton:
                // Offline, only a long toast is shown and permEntity keeps its previous value.
                if (NetworkUtil.isNetworkAvailable()) {
                    String perm = AppUtils.getPreferenceString("blogPerm", "");
                    // A fresh PermEntity is the fallback, so an empty cache, unparsable JSON, a
                    // non-zero errno or a missing data object still leaves a non-null entity.
                    PermEntity permEntity = new PermEntity();
                    if (!TextParseUtil.isNullOrLiteralNull(perm)) {
                        JSONObject jsonObject = AppUtils.parseJsonObject(perm, false);
                        if (jsonObject != null && jsonObject.has("errno")) {
                            try {
                                // getInt throws JSONException when errno cannot be read as an int;
                                // the catch logs it and keeps the default entity.
                                if (jsonObject.getInt("errno") == 0 && jsonObject.has("data")) {
                                    JSONObject data = AppUtils.getJsonObject(jsonObject, "data");
                                    Gson gson = new Gson();
                                    if (data != null && !TextParseUtil.isNullOrLiteralNull(data.toString())) {
                                        permEntity = gson.fromJson(data.toString(), PermEntity.class);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    this.activity.permEntity = permEntity;
                    this.activity.loadConfig();
                    // The check reads the field after loadConfig has run.
                    // Dynamic_Multipic_Activity opens unless blog_publish exists and its perm
                    // equals "0", so a null permEntity, no blog_publish, or perm "1" opens it with
                    // tempindex 0, while perm "0" opens SetHelpActivity with blog_publish's url.
                    if (this.activity.permEntity == null || this.activity.permEntity.getBlog_publish() == null || !this.activity.permEntity.getBlog_publish().getPerm().equals("0")) {
                        intent = new Intent(this.activity, Dynamic_Multipic_Activity.class);
                        intent.putExtra("tempindex", 0);
                        this.activity.startActivity(intent);
                        return;
                    }
                    intent = new Intent(this.activity, SetHelpActivity.class);
                    intent.putExtra("url", this.activity.permEntity.getBlog_publish().getUrl());
                    this.activity.startActivity(intent);
                    return;
                }
                MyToast.showToast(this.activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                return;
            default:
                return;
        }
    }
}
