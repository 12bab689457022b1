/*
 * Lazily created singleton that pairs a proximity screen-off wake lock with the proximity sensor
 * and reports near and far readings to one listener. The constructor creates the lock and looks up
 * the sensor only if creating the lock succeeds. With no lock, acquire and release do nothing.
 * acquire holds the lock and registers for sensor events unless a headset is plugged in. release
 * drops both. Readings arrive in onSensorChanged, where a distance of exactly 0 counts as near.
 */
package com.obdario.common.proximity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.util.Log;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.NetworkUtil;

public class ProximityWakeLockManager implements SensorEventListener {

    private Sensor proximitySensor;
    private SensorManager sensorManager;
    /**
     * Null when the device cannot create this lock type; every public method checks this first.
     */
    private PowerManager.WakeLock wakeLock;
    private DistanceListener distanceListener;
    private static ProximityWakeLockManager instance;

    private ProximityWakeLockManager() {
        try {
            PowerManager powerManager = (PowerManager) ApplicationBase.instance.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                    "MyWakeLockManager");
        }catch (Exception e){
            AppLogs.printLog(Log.WARN, "MyWakeLockManager", "ProximityWakeLock unavailable.");
        }
        if (wakeLock != null){
            sensorManager = (SensorManager) ApplicationBase.instance.getSystemService(Context.SENSOR_SERVICE);
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    /**
     * Synchronised so concurrent first calls build only one instance.
     */
    public static final synchronized ProximityWakeLockManager getInstance() {
        if (null == instance) {
            instance = new ProximityWakeLockManager();
        }
        return instance;
    }

    /**
     * May be null, in which case sensor readings are ignored.
     */
    public void setDistanceListener(DistanceListener distanceListener) {
        this.distanceListener = distanceListener;
    }

    public void release() {
        if (null == wakeLock) {
            return;
        }
        // Releasing a lock that is not held throws on Android, so it is checked first, and any
        // other failure is logged.
        if (wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                AppLogs.printLog(Log.WARN, "DevLog", "error:" + e.getLocalizedMessage());
            }
        }
        // sensorManager is always set when wakeLock exists, so the sensor check is the only guard
        // needed.
        if (proximitySensor != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void acquire() {
        if (null == wakeLock) {
            return;
        }
        // Acquires only while no headset is plugged. With a headset in, this call does nothing.
        if (!NetworkUtil.getInstance().isHeadsetPlugged()) {
            // Wake locks are reference-counted by default, so this check keeps the count at one
            // and a single release frees it.
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
            if (proximitySensor != null) {
                sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] its = event.values;
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {

            // Only a reading of exactly 0 counts as near; any other value, such as 5.0, calls
            // onFar.
            if (its[0] == 0.0) {
                // Has been detected close objects, perform close operations
                if (distanceListener != null) {
                    distanceListener.onNear();
                    AppLogs.printLog(Log.WARN, "MyWakeLockManager", "distanceListener.onNear()");
                }
            } else {
                // Has been detected was a distant object, do away from the screen operations
                if (distanceListener != null) {
                    distanceListener.onFar();
                    AppLogs.printLog(Log.WARN, "MyWakeLockManager", "distanceListener.onFar()");
                }
            }
        }
    }

    /**
     * Receives proximity changes while the manager is acquired.
     */
    public interface DistanceListener {
        void onNear();
        void onFar();
    }

}
