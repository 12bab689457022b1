/*
 * Opens the screen for a tapped wallet row by comparing the row's values with the activity's
 * functionTitles: one title leads to coin recharge, the others to help pages under different
 * names.
 */
package com.obdario.more.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.helper.AppHelper;

import com.obdario.view.activity.RechargeCoinsActivityNew;
import com.obdario.view.activity.SetHelpActivity;

import java.util.HashMap;

class WalletItemClickListener implements AdapterView.OnItemClickListener {
    final MyWalletActivity activity;

    WalletItemClickListener(MyWalletActivity myWalletActivity) {
        this.activity = myWalletActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Each row is a map, and containsValue matches a title in any of its values; titles are
        // tried in the order 2, 3, 0, 1, the first match wins, and a row matching none opens
        // nothing.
        HashMap hashMap = (HashMap) adapterView.getItemAtPosition(i);
        // Index 2 opens RechargeCoinsActivityNew; index 3 opens help "GoldList", index 0
        // "makemoneystrategy" and index 1 "PointsMall".
        if (hashMap.containsValue(this.activity.functionTitles[2])) {
            AppHelper.startActivityFromActivity((Activity) this.activity, RechargeCoinsActivityNew.class);
        } else if (hashMap.containsValue(this.activity.functionTitles[3])) {
            Intent intent = new Intent(this.activity, SetHelpActivity.class);
            intent.putExtra("helpName", "GoldList");
            this.activity.startActivity(intent);
        } else if (hashMap.containsValue(this.activity.functionTitles[0])) {
            Intent intent2 = new Intent(this.activity, SetHelpActivity.class);
            intent2.putExtra("helpName", "makemoneystrategy");
            this.activity.startActivity(intent2);
        } else if (hashMap.containsValue(this.activity.functionTitles[1])) {
            Intent intent3 = new Intent(this.activity, SetHelpActivity.class);
            intent3.putExtra("helpName", "PointsMall");
            this.activity.startActivity(intent3);
        }
    }
}
