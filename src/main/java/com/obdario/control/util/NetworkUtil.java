package com.obdario.control.util;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.dimen.DensityUtil;

import com.obdario.control.init.ApplicationBase;

/**
 * Connection and audio-route state used by the call, chat and base screens, and the event
 * statistics they count (event id and count, e.g. report(51, 1) for a batch of gifts), sent
 * through the analytics SDK as DensityUtil.reportEvent does. Each count is sent at once, so
 * init, reset, cancel, stop and stopAll have nothing pending to clear.
 */
public class NetworkUtil {
    private static NetworkUtil instance;

    public static synchronized NetworkUtil getInstance() {
        if (instance == null) {
            instance = new NetworkUtil();
        }
        return instance;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationBase.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A wired or Bluetooth headset is in use. */
    public boolean isHeadsetPlugged() {
        AudioManager am = (AudioManager) ApplicationBase.instance.getSystemService(Context.AUDIO_SERVICE);
        return am != null && (am.isWiredHeadsetOn() || am.isBluetoothA2dpOn() || am.isBluetoothScoOn());
    }

    /** Call audio goes to the earpiece (not the speaker) while a headset is plugged. */
    public boolean shouldUseEarpiece() {
        return isHeadsetPlugged();
    }

    public void report(int eventId, int count) {
        for (int i = 0; i < count; i++) {
            DensityUtil.reportEvent(eventId);
        }
    }

    public void request(int eventId, int count) {
        report(eventId, count);
    }

    public void play(int eventId, int count) {
        report(eventId, count);
    }

    public void start(int eventId, int count) {
        report(eventId, count);
    }

    public void init() {
    }

    public void reset() {
    }

    public void cancel() {
    }

    public void stop() {
    }

    public void stopAll() {
    }
}
