// Stand-in for the Xiaomi push SDK (com.xiaomi.*; obfuscated internals, not available from a registry).
// The push service: h() the current connection (none: the push server cannot be reached),
// a(job) runs a job (nested h: a() the work, b() its description) on the service's worker.
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.xiaomi.smack.a_2;

public class XMPushService extends Service {
    public abstract static class h {
        protected final int id;

        public h(int id) {
            this.id = id;
        }

        public abstract void a();

        public abstract String b();
    }

    private Handler worker;

    public a_2 h() {
        return null;
    }

    public void a(final h job) {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("XMPushService");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        worker.post(new Runnable() {
            @Override
            public void run() {
                job.a();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
