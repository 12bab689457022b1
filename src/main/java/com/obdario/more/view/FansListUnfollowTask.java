/*
 * Finishes a fan removal request. It closes the activity's progress dialog, and on success it
 * removes the user from the adapter's list, lowers the stored follower count by one and rewrites
 * the title. A null result, or an errno other than 0, shows a failure toast and leaves the list as
 * it was; a missing errno reads as -1.
 */
package com.obdario.more.view;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.ProgressDialog2;
import com.obdario.control.init.ApplicationBase;

import org.json.JSONObject;

class FansListUnfollowTask extends AsyncTaskBase.BaseAsyncTask {
    final FansListUnfollowDialogListener owner;

    FansListUnfollowTask(FansListUnfollowDialogListener fansListUnfollowDialogListener) {
        this.owner = fansListUnfollowDialogListener;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        ProgressDialog2 popupDialog = this.owner.activity.getPopupDialog();
        // The dialog is dismissed only while it is showing, on success and on failure alike.
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
        if (jSONObject == null || DensityUtil.optIntOrDefault(jSONObject, "errno", -1) != 0) {
            this.owner.activity.showToastText("删除粉丝失败");
            return;
        }
        // List.remove(Object) drops the first entry equal to the user held by the dialog listener.
        this.owner.activity.adapter.getUserList().remove(this.owner.user);
        this.owner.activity.adapter.notifyDataSetChanged();
        // The count is parsed quietly, reduced by one and stored back as text, e.g. "12" becomes
        // "11".
        ApplicationBase.getUserInfo().setFollowers((TextParseUtil.parseIntQuiet(ApplicationBase.getUserInfo().getFollowers()) - 1) + "");
        this.owner.activity.titleView.setText(AppHelper.newBuilderFrom("粉丝(").append(TextParseUtil.parseIntQuiet(ApplicationBase.getUserInfo().getFollowers()) + 1).append(")").toString());
    }
}
