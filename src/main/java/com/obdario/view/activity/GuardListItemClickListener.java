/*
 * Opens the user detail screen when a guard-list row is tapped. The row's user id, avatar and
 * nickname are copied into a new UserBaseInfo, which is passed as an intent extra.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserGuardInfo;
import com.dorrerel.tools.SharePreferenceHelp;

class GuardListItemClickListener implements AdapterView.OnItemClickListener {
   final GuardListActivity activity;

   GuardListItemClickListener(GuardListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      UserGuardInfo guardInfo = (UserGuardInfo)parent.getItemAtPosition(position);
      UserBaseInfo info = new UserBaseInfo();
      info.setUserid(guardInfo.getUserid());
      info.setAvatar(guardInfo.getAvatar());
      info.setNickname(guardInfo.getNickname());
      // Only a non-anonymous row (anonymity "0") or the signed-in user's own row, matched against
      // the stored userid preference, opens the detail screen; other taps do nothing.
      if (guardInfo.getAnonymity().equals("0") || SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(guardInfo.getUserid())) {
         Intent intent = new Intent(this.activity, UserInfoDetailActivity.class);
         // distance is read from the newly built UserBaseInfo, which gets only id, avatar and
         // nickname above.
         intent.putExtra("distance", info.getDistance());
         intent.putExtra("userid", info.getUserid());
         intent.putExtra("userInfo", info);
         this.activity.startActivity(intent);
      }

   }
}
