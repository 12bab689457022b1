/*
 * A single click handler serves every control on the nearby filter screen and dispatches on view
 * id. Sex, city and photo buttons highlight the chosen button in their group and unhighlight its
 * siblings. Some of those branches also save the choice through SharePreferenceHelp. Each of them
 * puts a sex code, and sometimes an avatarstatus, into a result intent and finishes with
 * RESULT_OK. The back button only finishes. Search opens a loading dialog and starts a
 * NearbyFilterTask, whose reply reaches the activity's onResult.
 */
package com.obdario.nearby.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.html.NetworkUtil;
import com.obdario.net.request2.NearbyFilterTask;
import com.dorrerel.tools.SharePreferenceHelp;
import app.dimen.DensityUtil;

class FilterClickListener implements View.OnClickListener {
    final NearbyFilterActivity activity;

    FilterClickListener(NearbyFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

		// The sex code saved to preferences and the one returned to the caller differ. Girl saves
		// "2" and returns 1, and boy saves "1" and returns 2.
		if (v.getId() == R.id.sex_button_girl){
			activity.highlight(activity.sexGirlButton);
			activity.unhighlight(activity.sexBoyButton);
            activity.unhighlight(activity.sexNoLimitButton);
			// The key includes userId, so each signed-in user keeps a separate stored sex choice.
			SharePreferenceHelp.getInstance(activity).setStringValue("sex" + activity.userId, "2");
			Intent returnIntent = new Intent();
			returnIntent.putExtra("sex", 1);
			// The avatarstatus sent back is whatever is stored under that key, read as an int, not
			// something chosen on this screen.
			returnIntent.putExtra("avatarstatus", SharePreferenceHelp.getInstance(activity).getIntValue("avatarstatus"));
			activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
		}else if(v.getId() == R.id.sex_button_boy){

			SharePreferenceHelp.getInstance(activity).setStringValue("sex" + activity.userId, "1");
			activity.highlight(activity.sexBoyButton);
			activity.unhighlight(activity.sexGirlButton);
            activity.unhighlight(activity.sexNoLimitButton);
			Intent returnIntent = new Intent();
			returnIntent.putExtra("sex", 2);
			returnIntent.putExtra("avatarstatus", SharePreferenceHelp.getInstance(activity).getIntValue("avatarstatus"));
			activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
		}else if(v.getId() == R.id.sex_button_nolimit){
			// No limit saves no sex preference and returns only sex 3, without an avatarstatus
			// extra.
			activity.highlight(activity.sexNoLimitButton);
			activity.unhighlight(activity.sexBoyButton);
            activity.unhighlight(activity.sexGirlButton);
			Intent returnIntent = new Intent();
			returnIntent.putExtra("sex", 3);
			activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
		}else if(v.getId()==R.id.leftButton){
			activity.finish();
		}else if(v.getId() == R.id.search_button){
			// The loading dialog is kept in the activity's field so that onResult can dismiss it
			// when the task answers.
			if (NetworkUtil.isNetworkAvailable()) {
				activity.loadingDialog = new LoadingDialog(activity);
                activity.loadingDialog.setCompactLayout();
                activity.loadingDialog.showWithAnimation();
				// The search text is sent as the single argument. SearchTextWatcher only enables
				// this button for 1 to 9 characters.
				new NearbyFilterTask(activity).execute(new String[]{activity.searchEdit.getText().toString()});
			} else {
				// When offline, a single-button notice is shown and the screen stays open.
				CustomizeDialog2 dialog = new CustomizeDialog2(activity);
				dialog.setTitle("温馨提示");
				dialog.setCenteredMessage("网络异常，请检查网络");
				dialog.setDialogType(CustomzieHelp.DialogType.ok);
				dialog.setButtonTexts("知道了", "", "");
				dialog.show();
			}
		}else if (v.getId() == R.id.city_button){
			DensityUtil.recordEvent(73);
			// The call passes onecity with value 1 and selected_onecity with value 1, marking the
			// same-city filter as on.
			SharePreferenceHelp.getInstance(activity).setIntValue("onecity", 1, "selected_onecity", 1);
			activity.highlight(activity.cityButton);
			activity.unhighlight(activity.cityNoLimitButton);
			Intent returnIntent = new Intent();
			// The returned sex comes from the activity's sexFilter, with 1 and 2 swapped. For
			// example, sexFilter 1 returns 2, sexFilter 2 returns 1, and 0 or anything else
			// returns 3.
			if (activity.sexFilter == 1) {
				returnIntent.putExtra("sex", 2);
			} else if (activity.sexFilter == 2) {
				returnIntent.putExtra("sex", 1);
			} else {
				returnIntent.putExtra("sex", 3);
			}
			activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
		}else if (v.getId() == R.id.city_button_nolimit){
			// Same as the city button, but writes onecity as 0.
			SharePreferenceHelp.getInstance(activity).setIntValue("onecity", 0, "selected_onecity", 1);
			activity.highlight(activity.cityNoLimitButton);
			activity.unhighlight(activity.cityButton);
			Intent returnIntent = new Intent();
			if (activity.sexFilter == 1) {
				returnIntent.putExtra("sex", 2);
			} else if (activity.sexFilter == 2) {
				returnIntent.putExtra("sex", 1);
			} else {
				returnIntent.putExtra("sex", 3);
			}
			activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
		}else if (v.getId() == R.id.photo_button_all){
			// The photo buttons write avatarstatus as a string, "0" for all and "1" for photo
			// only. The value sent back in the intent matches it.
			SharePreferenceHelp.getInstance(activity).setStringValue("avatarstatus", "0");
			activity.highlight(activity.photoAllButton);
			activity.unhighlight(activity.photoButton);
			Intent returnIntent = new Intent();
			String sex = SharePreferenceHelp.getInstance(activity).getStringValue("sex" + activity.userId);
			// The sex sent back is read from the stored per-user string. "1" returns 2, and any
			// other stored value returns 1, so here the no-limit code 3 is never returned.
			if (sex.equals("1")){
				returnIntent.putExtra("sex", 2);
			}else {
				returnIntent.putExtra("sex", 1);
			}
			returnIntent.putExtra("avatarstatus", 0);
			activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
		}else if (v.getId() == R.id.photo_button){
			SharePreferenceHelp.getInstance(activity).setStringValue("avatarstatus", "1");
			activity.highlight(activity.photoButton);
			activity.unhighlight(activity.photoAllButton);
			Intent returnIntent = new Intent();
			String sex = SharePreferenceHelp.getInstance(activity).getStringValue("sex" + activity.userId);
			if (sex.equals("1")){
				returnIntent.putExtra("sex", 2);
			}else {
				returnIntent.putExtra("sex", 1);
			}
			returnIntent.putExtra("avatarstatus", 1);
			activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
		}
	}
}
