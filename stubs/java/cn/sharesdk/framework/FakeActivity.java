// Stand-in for ShareSDK (MobSDK; served only from its own repository).
// A page drawn into a host activity: activity is the host; finish() closes it.
package cn.sharesdk.framework;

import android.app.Activity;

public class FakeActivity {
    protected Activity activity;

    public void onCreate() {
    }

    public void finish() {
        if (activity != null) {
            activity.finish();
        }
    }
}
