package com.obdario.live.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.activity.FindActivityNew;
import com.obdario.html.ServerApi;
import com.obdario.live.player.activity.PlaybackActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obdario.live.LiveStandIn.idleUntil;
import static com.obdario.live.LiveStandIn.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveListFragmentTest {

    /** The live tab loads its tabs and the hot list from the server; tapping a room opens it with its id and anchor. */
    @Test
    public void browseAndOpenRoom() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String anchor = logIn("13800000011");
        String roomId = new JSONObject(ServerApi.createRoom(anchor, "evening", "", "").body)
                .getJSONObject("data").getString("roomid");
        logIn("13800000012");

        FindActivityNew find = Robolectric.buildActivity(FindActivityNew.class).setup().get();
        find.findViewById(R.id.tv_reload).performClick();
        final View[] pic = new View[1];
        assertTrue(idleUntil(() -> {
            for (Fragment f : find.getSupportFragmentManager().getFragments()) {
                if (pic[0] == null && f instanceof LiveListFragment && f.getView() != null) {
                    pic[0] = f.getView().findViewById(R.id.iv_live_pic);
                }
            }
            return pic[0] != null;
        }));
        pic[0].performClick();

        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(roomId, next.getStringExtra("liveRoomId"));
        assertEquals(anchor, next.getStringExtra("liveAnchorId"));
    }

    /** The hot tab's ad page, loaded from the server's ad address, gets no access to the device's files. */
    @Test
    public void adPageGetsNoFileAccess() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn("13800000012");
        ApplicationBase.preferences.edit().putString("nearbyAdInfo",
                "{\"errno\":0,\"data\":{\"aid\":\"1\",\"url\":\"http://127.0.0.1/ad.html\"}}").commit();

        FindActivityNew find = Robolectric.buildActivity(FindActivityNew.class).setup().get();
        find.findViewById(R.id.tv_reload).performClick();
        final LiveListFragment[] hot = new LiveListFragment[1];
        assertTrue(idleUntil(() -> {
            for (Fragment f : find.getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveListFragment && ((LiveListFragment) f).webLoaded) {
                    hot[0] = (LiveListFragment) f;
                }
            }
            return hot[0] != null;
        }));
        assertFalse(hot[0].webView.getSettings().getAllowFileAccess());
    }
}
