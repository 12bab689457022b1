/*
 * Gives IntentService subclasses postTask, which runs a Runnable on the thread that created the
 * service instead of the worker thread that handles intents.
 */
package com.obdario.common.service;

import android.app.IntentService;
import android.os.Handler;

/**
 * 可以把任务投递到创建线程执行的IntentService基类
 */
public abstract class BaseTaskIntentService extends IntentService {
    private Handler handler;

    public BaseTaskIntentService(String name) {
        super(name);
    }

    /**
     * Only usable after onCreate, because handler is null until then.
     */
    public void postTask(Runnable r) {
        handler.post(r);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate so it binds to the looper of the thread creating the service, which
        // is the main thread.
        handler = new Handler();
    }
}
