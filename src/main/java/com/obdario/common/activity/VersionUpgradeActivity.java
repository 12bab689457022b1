package com.obdario.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obdario.more.entity.Upgrade;

/**
 * Offers the new version the server announced (Upgrade.title, update_desc, downurl): "立即更新"
 * opens the download address, "以后再说" closes.
 */
public class VersionUpgradeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(Upgrade.title)
                .setMessage(Upgrade.update_desc)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Upgrade.downurl != null && Upgrade.downurl.length() > 0) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Upgrade.downurl)));
                        }
                    }
                })
                .setNegativeButton("以后再说", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
