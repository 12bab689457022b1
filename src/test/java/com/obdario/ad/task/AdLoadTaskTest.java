package com.obdario.ad.task;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.ad.AdInfoDao;
import com.obdario.common.database.DatabaseManager;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.service.IICallService;
import com.obdario.view.activity.AppStartPager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.SipServer;
import stub.server.StubServer;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdLoadTaskTest {

    /** An ad pushed by its id is fetched from the server and cached; the next start shows it as the splash ad. */
    @Test
    public void pushedAdShowsOnTheNextStart() throws Exception {
        StubServers.pointAppAtStandIn();
        long now = System.currentTimeMillis() / 1000;
        StubServer.addAd("ad1", new JSONObject().put("url", "").put("duration", "3").put("type", "1").put("content", "Sale")
                .put("style", "image").put("src", "http://example.invalid/sale.png").put("show_front", "0").put("href", "")
                .put("start_time", now - 60).put("end_time", now + 3600));
        String me = logIn("13800000051");
        SipServer.send("10000", me, "Text", new JSONObject().put("cmd", "ad_fullscreen").put("MsgID", "ad-1")
                .put("data", new JSONObject().put("adid", "ad1")).toString());
        AdInfoDao ads = new AdInfoDao(DatabaseManager.getInstance().getDatabase("1000000000"), ApplicationBase.instance);
        waitFor(() -> ads.queryAdById("ad1") != null && "image".equals(ads.queryAdById("ad1").getStyle()));
        assertEquals("http://example.invalid/sale.png", ads.queryAdById("ad1").getSrc());

        AppStartPager start = Robolectric.buildActivity(AppStartPager.class).setup().get();
        RelativeLayout box = start.findViewById(R.id.ad_box);
        assertTrue(box.getChildAt(0) instanceof ImageView);
        assertEquals(View.VISIBLE, start.findViewById(R.id.close).getVisibility());
    }

    /** A cached front ad whose start has passed opens the start page when the app comes back to the foreground. */
    @Test
    public void frontAdOpensStartPageOnForeground() throws Exception {
        StubServers.pointAppAtStandIn();
        long now = System.currentTimeMillis() / 1000;
        StubServer.addAd("ad2", new JSONObject().put("url", "").put("duration", "3").put("type", "1").put("content", "Sale")
                .put("style", "image").put("src", "http://example.invalid/sale.png").put("show_front", "1").put("href", "")
                .put("start_time", now - 60).put("end_time", now + 3600));
        String me = logIn("13800000052");
        SipServer.send("10000", me, "Text", new JSONObject().put("cmd", "ad_fullscreen").put("MsgID", "ad-2")
                .put("data", new JSONObject().put("adid", "ad2")).toString());
        AdInfoDao ads = new AdInfoDao(DatabaseManager.getInstance().getDatabase("1000000000"), ApplicationBase.instance);
        waitFor(() -> ads.queryAdById("ad2") != null);
        Robolectric.buildService(IICallService.class).create();
        shadowOf(ApplicationBase.instance).clearNextStartedActivities();

        AppUtils.sendBroadcastR(ApplicationBase.instance);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(ApplicationBase.instance).getNextStartedActivity();
        assertEquals(AppStartPager.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("showFront", 0));
    }
}
