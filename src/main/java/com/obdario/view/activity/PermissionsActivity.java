/*
 * Decides in onResume whether the phone-state and storage permissions are both granted. If either
 * is missing it shows a single dialog whose text names what is missing, and once both are granted
 * it broadcasts readiness and finishes. onRequestPermissionsResult only records the request code,
 * so the decision is made in the resume that follows the system prompt. The dialog callback gets a
 * type (0 on a fresh check, 1 after a result with code 1) and a case telling which permissions are
 * missing.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.CustomizeDialogFragment;
import com.obdario.action.ActionConstants;

/**
 * Checks phone-state and storage permissions on every resume. Once both are granted it may run
 * initDorrerel, broadcasts ACTION_PERMISSIONS_READY and finishes.
 */
public class PermissionsActivity extends FragmentActivity {
   /**
    * Keeps showPermissionDialog from stacking a second dialog; this class only ever sets it to
    * true.
    */
   boolean dialogShown;
   /**
    * Made visible behind each dialog that is shown.
    */
   View maskView;
   // last permission request code; -1 when no result is pending
   private int requestCode = -1;

   /**
    * type and permissionCase go to PermissionRequestCallback unchanged. The message becomes the
    * dialog's switch text, the cancel text is empty, and touching outside does not dismiss the
    * dialog.
    */
   private void showPermissionDialog(int type, String message, int permissionCase) {
      if (!this.dialogShown) {
         CustomizeDialogFragment dialog = new CustomizeDialogFragment();
         dialog.setCanceledOnTouchOutside(false);
         dialog.setEnabled(false);
         dialog.setTitle("权限申请");
         dialog.setSwitchText(message);
         dialog.setCancelText("");
         dialog.setOkText("确定");
         dialog.setCallback(new PermissionRequestCallback(this, type, permissionCase));
         dialog.show(this.getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
         this.maskView.setVisibility(View.VISIBLE);
         this.dialogShown = true;
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_permissions);
      this.maskView = this.findViewById(R.id.view_mask);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Only the code is kept; the grants themselves are read again with checkSelfPermission in
      // onResume.
      this.requestCode = requestCode;
   }

   @Override
   protected void onResume() {
      super.onResume();
      int code = this.requestCode;
      if (code > -1) {
         // A pending result with any code other than 1 skips every check and is just cleared
         // below, so nothing happens on that resume.
         if (code == 1) {
            // The last argument is 0 for both missing,
            // 1 for phone state only, 2 for storage only.
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
               this.showPermissionDialog(1, "爱聊需要获取 设备信息 和 储存空间权限，以保证你能正常使用本应用。\n\n请在设置-应用-爱聊-权限中开启相关权限", 0);
            } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
               this.showPermissionDialog(1, "爱聊需要获取 设备信息权限，以保证你能正常使用本应用。\n\n请在设置-应用-爱聊-权限中开启相关权限", 1);
            } else if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
               this.showPermissionDialog(1, "爱聊需要获取 储存空间，以保证你能正常使用本应用。\n\n请在设置-应用-爱聊-权限中开启相关权限", 2);
            } else {
               // initDorrerel runs only when the needInitDorrerel preference is true; it defaults to
               // false.
               if (AppUtils.getBooleanPreference("needInitDorrerel", false)) {
                  ApplicationBase.initDorrerel();
               }

               ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.ACTION_PERMISSIONS_READY));
               this.finish();
            }
         }

         // Clearing the code sends the next resume without a new result down the fresh-check
         // branch.
         this.requestCode = -1;
      } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
         this.showPermissionDialog(0, "爱聊需要获取 设备信息 和 储存空间权限，以保证你能正常使用本应用。", 0);
      } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
         this.showPermissionDialog(0, "爱聊需要获取 设备信息权限，以保证你能正常使用本应用。", 1);
      } else if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
         this.showPermissionDialog(0, "爱聊需要获取 储存空间，以保证你能正常使用本应用。", 2);
      } else {
         if (AppUtils.getBooleanPreference("needInitDorrerel", false)) {
            ApplicationBase.initDorrerel();
         }

         // Both fully granted branches send the same broadcast through the application instance
         // before finishing.
         ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.ACTION_PERMISSIONS_READY));
         this.finish();
      }

   }
}
