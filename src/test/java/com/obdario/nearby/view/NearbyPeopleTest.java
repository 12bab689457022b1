package com.obdario.nearby.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.GiftShopActivityTest;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.GetGiftListIntentService;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.common.activity.GuardDialog3Activity;
import com.obdario.common.activity.GuardDialogActivity;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.ServerApi;
import com.obdario.more.view.PhotosActivity;
import com.obdario.more.view.WatchNewActivity;
import com.obdario.more.view.watch.WatchMeFragment;
import com.obdario.nearby.adapter.UserGridAdapter;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.view.activity.ReportPhotosDescAcivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedList;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyPeopleTest {

    /** The nearby tab loads its tabs from the server config, lists Lily, and a tap opens her profile with her name. */
    @Test
    public void browseNearbyAndOpenProfile() throws Exception {
        String lily = SocialTests.logInWithLily();
        NearByActivityNew tab = Robolectric.buildActivity(NearByActivityNew.class).setup().get();
        tab.findViewById(R.id.tv_reload).performClick();
        SocialTests.until(() -> SocialTests.shownList(tab.getWindow().getDecorView()) != null);

        ListView list = SocialTests.shownList(tab.getWindow().getDecorView());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lily, next.getStringExtra("userid"));

        UserInfoDetailActivity profile = Robolectric.buildActivity(UserInfoDetailActivity.class, next).setup().get();
        TextView title = profile.findViewById(R.id.titleTextView);
        SocialTests.until(() -> "Lily".contentEquals(title.getText()));
    }

    /** Another user's profile asks what a greeting costs and shows it on its greeting button. */
    @Test
    public void profileShowsGreetingPrice() throws Exception {
        String lily = SocialTests.logInWithLily();
        UserInfoDetailActivity profile = Robolectric.buildActivity(UserInfoDetailActivity.class,
                new Intent().putExtra("userid", lily)).setup().get();
        TextView price = profile.findViewById(R.id.tv_send_gift_price);
        SocialTests.until(() -> "(10金币)".contentEquals(price.getText()));
    }

    /** Follow on a profile reaches the server and swaps the follow button away. */
    @Test
    public void followFromProfile() throws Exception {
        String lily = SocialTests.logInWithLily();
        UserInfoDetailActivity profile = Robolectric.buildActivity(UserInfoDetailActivity.class,
                new Intent().putExtra("userid", lily)).setup().get();
        View follow = profile.findViewById(R.id.ll_focus);
        TextView title = profile.findViewById(R.id.titleTextView);
        // the profile has loaded, its refresh on resume too (a later one would show the follow button again)
        SocialTests.until(() -> follow.isShown() && "Lily".contentEquals(title.getText())
                && ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        follow.performClick();
        SocialTests.until(() -> follow.getVisibility() == View.GONE);
        assertEquals("1", new JSONObject(ServerApi.getUserInfo(lily).body).getString("isfollowed"));
    }

    /** The nearby tab's filter button opens the filter, whose search finds a user by number and opens the profile; an unknown number only says so. */
    @Test
    public void searchPeopleByNumber() throws Exception {
        String lily = SocialTests.logInWithLily();
        NearByActivityNew tab = Robolectric.buildActivity(NearByActivityNew.class).setup().get();
        tab.findViewById(R.id.leftButton).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NearbyFilterActivity.class.getName(), open.getComponent().getClassName());
        NearbyFilterActivity filter = Robolectric.buildActivity(NearbyFilterActivity.class, open).setup().get();
        filter.searchEdit.setText("99999");
        filter.findViewById(R.id.search_button).performClick();
        SocialTests.until(() -> ShadowDialog.getLatestDialog() instanceof CustomizeDialog2);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        filter.searchEdit.setText(lily);
        filter.findViewById(R.id.search_button).performClick();
        SocialTests.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lily, next.getStringExtra("userid"));
    }

    /** Opens the profile the way the list does and waits until the server's answer is shown. */
    private static UserInfoDetailActivity openProfile(String userid) throws Exception {
        UserInfoDetailActivity profile = Robolectric.buildActivity(UserInfoDetailActivity.class,
                new Intent().putExtra("userid", userid)).setup().get();
        TextView title = profile.findViewById(R.id.titleTextView);
        SocialTests.until(() -> title.getText().length() > 0);
        return profile;
    }

    /** The chat bar on a profile opens the private chat with that user. */
    @Test
    public void chatFromProfile() throws Exception {
        String lily = SocialTests.logInWithLily();
        UserInfoDetailActivity profile = openProfile(lily);
        profile.findViewById(R.id.ll_say).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), next.getComponent().getClassName());
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, next).setup().get();
        SocialTests.until(() -> chat.getRemoteUser() != null && lily.equals(chat.getRemoteUser().getUserid()));
    }

    /** Report from the profile's menu: reason, description, send; the server keeps the report. */
    @Test
    public void reportFromProfile() throws Exception {
        String lily = SocialTests.logInWithLily();
        UserInfoDetailActivity profile = openProfile(lily);
        profile.findViewById(R.id.rightButton).performClick();
        SocialTests.pickMenuRow("举报");
        SocialTests.pickMenuRow("垃圾广告");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ReportPhotosDescAcivity report = Robolectric.buildActivity(ReportPhotosDescAcivity.class, next).setup().get();
        ((TextView) report.findViewById(R.id.et_input)).setText("spam");
        report.findViewById(R.id.button_right).performClick();
        SocialTests.until(report::isFinishing);
        JSONObject sent = StubServer.records("report").get(0);
        assertEquals(lily, sent.getString("userid"));
        assertEquals("4", sent.getString("type"));
        assertEquals("spam", sent.getString("content"));
    }

    /** A photo in the album strip of a profile opens the full-screen photo view on that photo. */
    @Test
    public void photoOpensFullScreen() throws Exception {
        String lily = SocialTests.logInWithLily();
        SocialTests.logIn("13800000002");
        File pic = File.createTempFile("lily", ".jpg");
        pic.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ServerApi.uploadPhoto(pic.getPath(), "beach", false);
        SocialTests.logIn("13800000001");

        UserInfoDetailActivity profile = openProfile(lily);
        ViewGroup strip = profile.findViewById(R.id.view_lookfriend_album);
        SocialTests.until(() -> strip.isShown() && strip.getChildCount() > 0
                && ((ViewGroup) strip.getChildAt(0)).getChildCount() > 0);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lily, next.getStringExtra("userid"));
        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class, next).setup().get();
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.pager)).getAdapter().getCount());
    }

    /** The blog strip of a profile with one post holds one tile, not a screen's worth. */
    @Test
    public void blogStripShowsOneTilePerPost() throws Exception {
        String lily = SocialTests.logInWithLily();
        SocialTests.logIn("13800000002");
        LinkedList<String> cover = new LinkedList<String>();
        cover.add("http://127.0.0.1/cover.png");
        ServerApi.publishBlog("640", "480", "", "", "http://127.0.0.1/v.mp4", "5", "Sunny day", cover, 0, "", "", "");
        SocialTests.logIn("13800000001");

        UserInfoDetailActivity profile = openProfile(lily);
        ViewGroup strip = profile.findViewById(R.id.view_blog_album);
        SocialTests.until(() -> ((ViewGroup) strip.getChildAt(0)).getChildCount() > 0);
        assertEquals(1, ((ViewGroup) strip.getChildAt(0)).getChildCount());
    }

    /** Gift from a profile: the gift button opens the shop for that user; the gift sent takes the coins and reaches her. */
    @Test
    public void giftFromProfile() throws Exception {
        String lily = SocialTests.logInWithLily();
        String order = new JSONObject(ServerApi.commitOrder("2", "alipay", "", "").body).getString("orderid");
        assertTrue(StubServer.payOrder(order));
        UserInfoDetailActivity profile = openProfile(lily);
        View gift = profile.findViewById(R.id.ll_send_gift);
        SocialTests.until(gift::isShown);
        gift.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(lily, next.getStringExtra("userId"));
        GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class, next).setup().get();
        sendFirstGift(shop);
        assertEquals(lily, StubServer.records("giftlog").get(0).getString("to"));
        assertEquals(299, new JSONObject(ServerApi.getMyInfoFields("goldcoin").body).getInt("goldcoin"));
    }

    /** Guarding Lily: her profile's angel head opens the guard dialog, whose gift makes Tom her guard; her "守护我" tab shows him. */
    @Test
    public void guardThroughTheGuardDialog() throws Exception {
        String lily = SocialTests.logInWithLily();
        String tom = ApplicationBase.getUserInfo().getUserid();
        String order = new JSONObject(ServerApi.commitOrder("2", "alipay", "", "").body).getString("orderid");
        assertTrue(StubServer.payOrder(order));
        openProfile(lily).findViewById(R.id.angel_head_img).performClick();
        GuardDialogActivity dialog = Robolectric.buildActivity(GuardDialogActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        dialog.findViewById(R.id.layout_btn1).performClick();
        GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class, shadowOf(dialog).getNextStartedActivity()).setup().get();
        sendFirstGift(shop);

        SocialTests.logIn("13800000002");
        WatchNewActivity guards = Robolectric.buildActivity(WatchNewActivity.class).setup().get();
        ((ViewPager) guards.findViewById(R.id.pager_find)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View watchMe = null;
        for (Fragment f : guards.getSupportFragmentManager().getFragments()) {
            watchMe = f instanceof WatchMeFragment ? f.getView() : watchMe;
        }
        View angel = watchMe.findViewById(R.id.watch_angel_head_img);
        SocialTests.until(() -> angel.getTag() != null);
        watchMe.findViewById(R.id.watch_angel_head_layout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuardDialog3Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(tom, ((UserGuardInfo) next.getSerializableExtra("guardInfo")).getUserid());
    }

    /** A grid cell of a user with a last login and a distance shows them. */
    @Test
    public void gridCellShowsDistance() throws Exception {
        SocialTests.logInWithLily();
        NearByActivityNew tab = Robolectric.buildActivity(NearByActivityNew.class).setup().get();
        UserBaseInfo lily = new UserBaseInfo();
        lily.setNickname("Lily");
        lily.setLastlogin("5分钟前");
        lily.setDistance("1.20km");
        java.util.LinkedList<UserBaseInfo> users = new java.util.LinkedList<>();
        users.add(lily);
        View cell = new UserGridAdapter(tab, users, null).getView(0, null, new android.widget.FrameLayout(tab));
        TextView distance = cell.findViewById(R.id.tv_distance_time);
        assertEquals(View.VISIBLE, distance.getVisibility());
        assertEquals("5分钟前|1.20km", distance.getText().toString());
    }

    /** In the gift shop the app opened: the first gift of the list, send on its page; waits until the server logged the gift. */
    private static void sendFirstGift(GiftShopActivity shop) throws Exception {
        GiftShopActivityTest.runStartedService(GetGiftListIntentService.class);
        ListView gifts = shop.findViewById(R.id.gift_shop_list);
        SocialTests.until(() -> gifts.getAdapter().getCount() > 0);
        gifts.performItemClick(null, 0, 0);
        GiftDetailActivity detail = Robolectric.buildActivity(GiftDetailActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.gift_btn).performClick();
        GiftShopActivityTest.runStartedService(SendGiftIntentService.class);
        SocialTests.until(() -> StubServer.records("giftlog").size() == 1);
    }
}
