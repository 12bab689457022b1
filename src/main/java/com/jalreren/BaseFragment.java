/*
 * Logs the main lifecycle steps under the subclass's simple name, hands each destroyed fragment to
 * the application's RefWatcher, and shows short toasts when the fragment has an activity.
 */
package com.jalreren;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.cysabex.init.AppSetting;
import com.cysabex.tool.AppLogs;
import com.squareup.leakcanary.RefWatcher;

public class BaseFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String TAG = getClass().getSimpleName();
        AppLogs.PrintLog(TAG, "onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        String TAG = getClass().getSimpleName();
        AppLogs.PrintLog(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        String TAG = getClass().getSimpleName();
        AppLogs.PrintLog(TAG, "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String TAG = getClass().getSimpleName();
        AppLogs.PrintLog(TAG, "onDestroy");
        RefWatcher refWatcher = AppSetting.ThisApplication.getRefWatcher();
        // Passes the fragment to the RefWatcher that ApplicationBase set up in onCreate, and
        // LeakCanary then checks whether it gets garbage collected.
        refWatcher.watch(this);
    }

    public void showShortToast(int strId) {
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, and in that case no toast is shown.
        if (activity != null){
            Toast.makeText(activity, strId, Toast.LENGTH_SHORT).show();
        }
    }

    public void showShortToast(String msg) {
        FragmentActivity activity = getActivity();
        if (activity != null){
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
