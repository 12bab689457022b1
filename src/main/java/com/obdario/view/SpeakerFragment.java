/*
 * Fragment base that sets speaker output through both DorrerelInterface and MyAudioMng. It shows
 * toasts in a way that depends on whether the app runs in its main process, and shows a one-time
 * tip on first voice playback. The lifecycle overrides only call through to Fragment.
 */
package com.obdario.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.Toast;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.NetworkUtil;
import com.obdario.control.util.ToastUtil;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.dorrerel.sua.MyAudioMng;

public class SpeakerFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets both audio paths the same way. A plugged headset forces the speaker off whatever active
     * says; otherwise the speaker follows active.
     */
    public void setSpeakerEnabled(boolean active) {
        if (NetworkUtil.getInstance().isHeadsetPlugged()) {
//            turn speaker OFF  --  耳机不需要打开扬声器功能
            DorrerelInterface.setSpeakerOn(false);
            MyAudioMng.setSpeakerOn(false);
        } else {
            if (active) {
//                turn speaker ON
                DorrerelInterface.setSpeakerOn(true);
                MyAudioMng.setSpeakerOn(true);
            } else {
//                turn speaker OFF
                DorrerelInterface.setSpeakerOn(false);
                MyAudioMng.setSpeakerOn(false);
            }
        }
    }

//    显示提示内容
    public void showToast(String text) {
        // Returns without showing anything when the fragment has no activity.
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        // The main process uses the app's ToastUtil bottom toast; any other process falls back to
        // a short platform Toast.
        if (ApplicationBase.mainProcess) {
            ToastUtil.getInstance().showBottomToast(activity, text);
        } else {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int textResId) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        // Same process split as the text variant, but the message comes from a string resource id.
        if (ApplicationBase.mainProcess) {
            ToastUtil.getInstance().showToastById(activity, textResId);
        } else {
            Toast.makeText(activity, textResId, Toast.LENGTH_SHORT).show();
        }
    }

//    判断是不是第一次语音，如果是就弹出提示 返回值表示有没有弹出toast
    public boolean showFirstPlayTip() {
        Toast toast;
        FragmentActivity activity = getActivity();
        if (activity == null) return false;
        boolean value = SharePreferenceHelp.getInstance(activity.getApplicationContext()).getBooleanValue("FirstPlay");
        // Only while the flag is false is the tip built, shown repeatedly on a new thread, and the
        // flag then set, so later calls return false.
        if (!value) {
            //第一次加载
            toast =
                    Toast.makeText(getActivity().getApplicationContext(),
                            "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // ToastRepeatTask shows the toast five times about a second apart and then cancels it,
            // without blocking this thread.
            new Thread(new ToastRepeatTask(SpeakerFragment.this, 5, toast)).start();
            SharePreferenceHelp.getInstance(getActivity().getApplicationContext()).setBooleanValue("FirstPlay", true);
            return true;
        }
        return false;
    }
}
