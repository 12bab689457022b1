package com.obdario.live.player.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.html.ServerApi;
import com.obdario.nearby.view.SocialTests;
import com.obdario.nearby.view.UserInfoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedList;

import stub.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PLVideoTextureViewActivityTest {

    /** A video tapped on Lily's profile opens in the video pager; its page shows what greeting Lily costs, and greets nobody yet. */
    @Test
    public void profileVideoPageShowsGreetingPrice() throws Exception {
        String lily = SocialTests.logInWithLily();
        SocialTests.logIn("13800000002");
        LinkedList<String> cover = new LinkedList<String>();
        cover.add("http://127.0.0.1/cover.png");
        ServerApi.publishBlog("640", "480", "", "", "http://127.0.0.1/v.mp4", "5", "Sunny day", cover, 0, "", "", "");
        StubServer.setUserField(lily, "show_video", "1");
        SocialTests.logIn("13800000001");
        UserInfoDetailActivity profile = Robolectric.buildActivity(UserInfoDetailActivity.class,
                new Intent().putExtra("userid", lily)).setup().get();
        SocialTests.until(() -> profile.findViewById(R.id.mRg).isShown());
        profile.findViewById(R.id.rb_video).performClick();
        GridView videos = profile.findViewById(R.id.sVideoView).findViewById(R.id.gv_gift_list);
        SocialTests.until(() -> videos.getAdapter().getCount() == 1);
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);

        PLVideoTextureViewActivity pager = Robolectric.buildActivity(PLVideoTextureViewActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        TextView price = pager.findViewById(R.id.accost_price);
        SocialTests.until(() -> "(10金币)".equals(price.getText().toString()));
        assertTrue(StubServer.records("message").isEmpty());
    }
}
