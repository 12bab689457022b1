/*
 * Hosts the meteor shower overlay. It sets up the particle surface, can run a 30-second countdown
 * whose end CountdownFinishListener handles, and listens for the red packet end broadcast through
 * MeteorShowerReceiver. The timer, surface and callback fields are package-visible so those
 * helpers can stop them. Three places stop the timer (countdown finish, the end broadcast and
 * onDestroy), and each of them nulls it.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.live.view.meteorshower.MeteorShowerSurface;
import com.obdario.live.room.LiveRoomFragment;

public class MeteorShowerFragment extends BaseFragment{


    /** 流星雨内容容器 */
    private FrameLayout container;
    /** 粒子效果 */
    MeteorShowerSurface meteorSurface;
    /** 流星雨事件回调 */
    ActionCallback actionCallback;

    /** 收到红包结束广播后取消倒计时并停止粒子 */
    private BroadcastReceiver receiver = new MeteorShowerReceiver(this);



    /** 30 秒倒计时，结束时停止粒子并通知回调 */
    ListenableCountDownTimer countdownTimer;

    /**
     * Each call makes a new timer of 30000 ms ticking every 1000 ms, so it finishes after 30
     * ticks; the listener acts only on the finish.
     */
    void startCountdown() {
        countdownTimer = new ListenableCountDownTimer(30000, 1000);
        countdownTimer.setListener(new CountdownFinishListener(this));
        countdownTimer.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes a shared static flag on LiveRoomFragment as soon as this fragment is created.
        LiveRoomFragment.redPacketState = 2;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_red_meteor_shower, container, false);

        this.container = (FrameLayout) rootView.findViewById(R.id.content_meteor_shower);

        // Giving the container a click listener makes it clickable, so taps land on it instead of
        // passing through the overlay.
        this.container.setOnClickListener(new NoOpClickListener2(this));
        meteorSurface = (MeteorShowerSurface) rootView.findViewById(R.id.meteor_surface);
        // The surface gets the callback held at this moment. setActionCallback must therefore be
        // called before the view is created for the surface to see it.
        meteorSurface.setFastCallBack(actionCallback);
        // The runnable is queued on the surface's message queue and runs after this setup returns.
        meteorSurface.post(new RefreshRunnable3(this));

        // 注册红包结束广播
        IntentFilter innerIntentFilter = new IntentFilter();
        innerIntentFilter.addAction(ActionConstants.LIVE_RED_PACKET_END_ACTION);
        // Registered against the host activity here and unregistered in onDestroy, so the activity
        // must still be reachable at both points.
        getActivity().registerReceiver(receiver, innerIntentFilter);

        return rootView;
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onVisibleChanged(boolean state) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the timer and the particles so that nothing fires after the fragment is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (meteorSurface != null) {
            meteorSurface.stop();
        }
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            // Clearing the field keeps a later call from unregistering the same receiver twice.
            this.receiver = null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * CountdownFinishListener reads this field when the countdown finishes. A later call changes
     * who gets event 122, but not what the surface was given.
     */
    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }
}
