package com.obdario.dynamic.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.service.IICallService;
import com.obdario.nearby.view.SocialTests;
import com.obdario.user.model.UserPhotos;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.LinkedList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    /** The first moment's row as laid out (the list may have scrolled its pull header out of sight). */
    private static View firstRow(ListView list) {
        return list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** Taps this control of a row, which the user sees (shown, with a size). */
    private static void tap(View row, int id) {
        View v = row.findViewById(id);
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
    }

    /** Logs in, posts a short-video moment through the app's API and opens the moments tab on it; returns the feed's list. */
    private static ListView feedWithOneMoment() throws Exception {
        SocialTests.logInWithLily();
        assertEquals(0, new JSONObject(ServerApi.publishBlog("640", "480", "", "", "http://127.0.0.1/v.mp4", "5",
                "Sunny day", new LinkedList<String>(), 0, "", "", "").body).getInt("errno"));
        DynamicActivityNew feed = Robolectric.buildActivity(DynamicActivityNew.class).setup().get();
        // the server config (tabs) is not cached yet: the user taps the empty page to load it
        feed.findViewById(R.id.refreshLayout).performClick();
        SocialTests.until(() -> SocialTests.shownList(feed.getWindow().getDecorView()) != null);
        return SocialTests.shownList(feed.getWindow().getDecorView());
    }

    /**
     * From this row's comment button: the detail opens, this comment and a praise reach the server, which counts one of
     * each; returns the moment's id.
     */
    private static String commentAndPraise(View row, String comment) throws Exception {
        tap(row, R.id.layout_blog_comment);
        Dynamic_Details_Activity detail = Robolectric.buildActivity(Dynamic_Details_Activity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        String id = detail.blogId;

        detail.inputEdit.setText(comment);
        detail.sendButton.performClick();
        SocialTests.until(() -> !detail.sendingFlag);
        // the moment and the new comment show in the detail's list, each with a size
        SocialTests.until(() -> shownText(detail.listView, comment) != null);
        assertTrue(shownText(detail.listView, detail.descriptionView.getText().toString()) == detail.descriptionView);
        ((View) detail.loveView.getParent()).findViewById(R.id.layout_blog_send_gift).performClick();
        SocialTests.until(() -> "1".equals(detail.blog.getIs_praise()));

        assertEquals("1", blog(id).getString("comments"));
        assertEquals("1", blog(id).getString("praises"));
        return id;
    }

    /** Comments past the first page of 20 stay listed once the user scrolls the moment's detail to its end. */
    @Test
    public void detailKeepsTheNextCommentPageAtTheEnd() throws Exception {
        View row = firstRow(feedWithOneMoment());
        tap(row, R.id.layout_blog_comment);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Dynamic_Details_Activity writer = Robolectric.buildActivity(Dynamic_Details_Activity.class, opened).setup().get();
        for (int i = 0; i < 21; i++) {
            writer.inputEdit.setText("Comment " + i);
            writer.sendButton.performClick();
            SocialTests.until(() -> !writer.sendingFlag);
        }
        Dynamic_Details_Activity detail = Robolectric.buildActivity(Dynamic_Details_Activity.class, opened).setup().get();
        SocialTests.until(() -> detail.commentsList.size() == 20);
        detail.listView.setSelection(detail.listView.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // the user's finger drags the list up at its end and lets go
        int x = detail.listView.getWidth() / 2;
        int y = detail.listView.getHeight() * 3 / 4;
        long t = SystemClock.uptimeMillis();
        detail.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            detail.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - i * 10, 0));
        }
        detail.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y - 100, 0));
        SocialTests.until(() -> detail.commentsList.size() == 21);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertEquals(21, detail.commentsList.size());
    }

    /** The TextView under v showing this text, shown with a size; null if none. */
    private static TextView shownText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 ? (TextView) v : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = shownText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static JSONObject blog(String id) throws Exception {
        return new JSONObject(new HttpHelper().get("http://blognew." + ServerApi.getDomainSuffix()
                + "/blog_detail.php?blog_id=" + id).body);
    }

    /** The moments tab lists the posted moment with its text and author. */
    @Test
    public void feedListsMoments() throws Exception {
        View row = firstRow(feedWithOneMoment());
        assertEquals("Sunny day", ((TextView) row.findViewById(R.id.tv_dynamic_des)).getText().toString());
        assertEquals("Tom", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
    }

    /** From the feed's comment button: the detail opens, a typed comment and a praise reach the server. */
    @Test
    public void commentAndPraiseAMoment() throws Exception {
        String id = commentAndPraise(firstRow(feedWithOneMoment()), "Nice shot");
        JSONObject comments = new JSONObject(new HttpHelper().get("http://blognew." + ServerApi.getDomainSuffix()
                + "/comment_list.php?blog_id=" + id).body);
        assertEquals("Nice shot", comments.getJSONArray("data").getJSONObject(0).getString("content"));
    }

    /**
     * Publishes a moment with this text from the publish screen opened with this intent: the user's own list opens and
     * the server lists the one moment; returns the list.
     */
    private static MyBlogActivity publish(Intent intent, String text) throws Exception {
        Dynamic_PublicActivity publish = Robolectric.buildActivity(Dynamic_PublicActivity.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.dynamic_publish_edit)).setText(text);
        publish.findViewById(R.id.rightButton).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyBlogActivity.class.getName(), next.getComponent().getClassName());
        MyBlogActivity list = Robolectric.buildActivity(MyBlogActivity.class, next).setup().get();
        SocialTests.until(() -> mine(me()).length() == 1);
        return list;
    }

    private static String me() {
        return ApplicationBase.getUserInfo().getUserid();
    }

    /** A moment with a picture picked in the album: the picture is uploaded, the moment published and the user's list opens. */
    @Test
    public void publishMomentWithPicture() throws Exception {
        // the app's background service, which uploads and publishes pending moments
        Robolectric.buildService(IICallService.class).create();
        SocialTests.logInWithLily();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // what the album screen (Dynamic_Multipic_Activity) hands on for one picked picture
        UserPhotos photos = new UserPhotos();
        DragUserAlbumInfo picked = new DragUserAlbumInfo();
        picked.m_saveName = png.getPath();
        photos.getAlbumInfos().add(picked);
        MyBlogActivity list = publish(new Intent().putExtra("userPhotos", photos), "Beach");
        JSONObject blog = mine(me()).getJSONObject(0);
        assertEquals("Beach", blog.getString("description"));
        // the list shows the published moment in place of its draft
        SocialTests.until(() -> blog.getString("id").equals(list.blogs.get(0).getId()));
        SocialTests.until(() -> SocialTests.shownList(list.getWindow().getDecorView()) != null);
        View row = firstRow(SocialTests.shownList(list.getWindow().getDecorView()));
        assertEquals("Beach", ((TextView) row.findViewById(R.id.tv_dynamic_des)).getText().toString());
        assertEquals("64", blog.getJSONObject("picture_size").getString("width"));
        int served = 0;
        try (InputStream in = new URL(blog.getJSONArray("pictures").getJSONObject(0).getString("url")).openStream()) {
            while (in.read() >= 0) {
                served++;
            }
        }
        assertTrue("the uploaded picture is served", served > 0);
    }

    /** Publish a short video picked in the album: the moment's screen uploads it and the server lists the video moment. */
    @Test
    public void publishMomentWithVideo() throws Exception {
        SocialTests.logInWithLily();
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[2048]);
        }
        // what the album screen (Dynamic_Multipic_Activity) hands on for a 5 s video: "thumb#duration ms#path"
        publish(new Intent().putExtra("videPath", "#5000#" + clip.getPath()), "Waves");
        JSONObject blog = mine(me()).getJSONObject(0);
        assertEquals("Waves", blog.getString("description"));
        assertTrue(blog.getString("video_url").length() > 0);
    }

    /** Two pictures of the same name from two folders, picked in the album for a moment: each is handed on as its own picture. */
    @Test
    public void samePictureNameFromTwoFoldersStaysApart() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SocialTests.logInWithLily();
        Dynamic_Multipic_Activity picker = Robolectric.buildActivity(Dynamic_Multipic_Activity.class).setup().get();
        for (String folder : new String[]{"camera", "download"}) {
            File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), folder + "/IMG_1.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picker.itemListener.onEvent(2, png.getPath());
        }
        SocialTests.until(() -> !picker.selectedPhotos.containsValue(""));
        picker.findViewById(R.id.id_total_done).performClick();
        UserPhotos photos = (UserPhotos) shadowOf(picker).getNextStartedActivity().getSerializableExtra("userPhotos");
        assertEquals(2, photos.getAlbumInfos().size());
        assertNotEquals(photos.getAlbumInfos().get(0).m_saveName, photos.getAlbumInfos().get(1).m_saveName);
    }

    /** The publish screen keeps the screen bright only while shown: left with the home button it lets go, back again it holds it. */
    @Test
    public void publishScreenKeepsScreenOnOnlyWhileShown() throws Exception {
        ActivityController<Dynamic_PublicActivity> publish = Robolectric.buildActivity(Dynamic_PublicActivity.class).setup();
        PowerManager.WakeLock bright = ShadowPowerManager.getLatestWakeLock();
        assertTrue(bright.isHeld());
        publish.pause().stop();
        assertFalse(bright.isHeld());
        publish.restart().resume();
        assertTrue(bright.isHeld());
    }

    private static org.json.JSONArray mine(String userid) throws Exception {
        return new JSONObject(ServerApi.getBlogList(userid, "", "", 0, 20, "").body).getJSONArray("data");
    }

    /** The user's own moment list (as the profile opens it) shows a moment, and deleting it there removes it on the server. */
    @Test
    public void ownMomentListDeletes() throws Exception {
        SocialTests.logInWithLily();
        ServerApi.publishBlog("", "", "", "", "", "", "Morning", new LinkedList<String>(), 0, "", "", "");
        String me = ApplicationBase.getUserInfo().getUserid();
        MyBlogActivity list = Robolectric.buildActivity(MyBlogActivity.class,
                new Intent().putExtra("userid", me).putExtra("userName", "Tom")).setup().get();
        SocialTests.until(() -> SocialTests.shownList(list.getWindow().getDecorView()) != null);
        View row = firstRow(SocialTests.shownList(list.getWindow().getDecorView()));
        assertEquals("Morning", ((TextView) row.findViewById(R.id.tv_dynamic_des)).getText().toString());

        tap(row, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.control_customize_dialog_button_ok).performClick();
        SocialTests.until(() -> list.blogs.isEmpty());
        assertEquals(0, mine(me).length());
    }

    /** Share a moment from the feed to QQ: the share sheet hands it to the QQ SDK (stand-in: no QQ client) and the app is told the share failed. */
    @Test
    public void shareMomentToQq() throws Exception {
        tap(firstRow(feedWithOneMoment()), R.id.layout_blog_share);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BlogShareView.class.getName(), next.getComponent().getClassName());
        BlogShareView sheet = Robolectric.buildActivity(BlogShareView.class, next).setup().get();
        sheet.findViewById(R.id.layout_qq).performClick();

        Intent result = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (ActionConstants.SHOW_SHARE_RESULT_NOTICE_ACTION.equals(sent.getAction())) {
                result = sent;
            }
        }
        assertEquals(1, result.getIntExtra("index", -1));
        assertEquals(0, result.getIntExtra("reslut", -1));
    }

    /** Share a moment without pictures from the feed to Weibo: the share sheet hands it to the Weibo SDK with the share's picture. */
    @Test
    public void shareMomentToWeibo() throws Exception {
        tap(firstRow(feedWithOneMoment()), R.id.layout_blog_share);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BlogShareView sheet = Robolectric.buildActivity(BlogShareView.class, next).setup().get();
        sheet.findViewById(R.id.layout_sina).performClick();
        // the picture loads in the background and is handed on on the main thread
        SocialTests.until(() -> !com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
    }

    /** A received gift's share sheet, opened before the app's start-up config has brought the share settings, hands the gift's link to QQ. */
    @Test
    public void shareReceivedGiftBeforeShareSettings() throws Exception {
        SocialTests.logInWithLily();
        com.obdario.chat.entity.GiftMessageShareInfo gift = new com.obdario.chat.entity.GiftMessageShareInfo();
        gift.setTitle("Lily sent you a rose");
        gift.setUrl("http://share.example/gift?id=7");
        BlogShareView sheet = Robolectric.buildActivity(BlogShareView.class,
                new Intent().putExtra("giftMessageShareInfo", gift)).setup().get();
        sheet.findViewById(R.id.layout_qq).performClick();

        Intent result = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (ActionConstants.SHOW_SHARE_RESULT_NOTICE_ACTION.equals(sent.getAction())) {
                result = sent;
            }
        }
        assertEquals(1, result.getIntExtra("index", -1));
    }

    /** From Lily's moment, the detail's menu follows her and the server keeps it. */
    @Test
    public void followFromMomentMenu() throws Exception {
        String lily = SocialTests.logInWithLily();
        SocialTests.logIn("13800000002");
        ServerApi.publishBlog("640", "480", "", "", "http://127.0.0.1/v.mp4", "5", "Lily's day", new LinkedList<String>(), 0, "", "", "");
        SocialTests.logIn("13800000001");
        DynamicActivityNew feed = Robolectric.buildActivity(DynamicActivityNew.class).setup().get();
        feed.findViewById(R.id.refreshLayout).performClick();
        SocialTests.until(() -> SocialTests.shownList(feed.getWindow().getDecorView()) != null);
        tap(firstRow(SocialTests.shownList(feed.getWindow().getDecorView())), R.id.layout_blog_comment);
        Dynamic_Details_Activity detail = Robolectric.buildActivity(Dynamic_Details_Activity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        // the screen's own menu button in its title bar
        View menu = detail.findViewById(R.id.rightButton);
        assertTrue(menu.isShown() && menu.getWidth() > 0);
        menu.performClick();
        SocialTests.pickMenuRow("关注");
        SocialTests.until(() -> detail.followedFlag);
        assertEquals("1", new JSONObject(ServerApi.getUserInfo(lily).body).getString("isfollowed"));
    }

    /** In Lily's moment list (as her profile opens it), Tom comments on and praises her moment: the server keeps both and the list counts the comment. */
    @Test
    public void commentOnAnotherUsersMoment() throws Exception {
        String lily = SocialTests.logInWithLily();
        SocialTests.logIn("13800000002");
        ServerApi.publishBlog("", "", "", "", "", "", "Lily's day", new LinkedList<String>(), 0, "", "", "");
        SocialTests.logIn("13800000001");
        MyBlogActivity list = Robolectric.buildActivity(MyBlogActivity.class,
                new Intent().putExtra("userid", lily).putExtra("userName", "Lily").putExtra("isFromDetail", true)).setup().get();
        SocialTests.until(() -> SocialTests.shownList(list.getWindow().getDecorView()) != null);
        commentAndPraise(firstRow(SocialTests.shownList(list.getWindow().getDecorView())), "Lovely");
        assertEquals("1", list.blogs.get(0).getComments());
    }

    /** Tapping a picture of a moment in the user's list opens the full-screen pictures of that moment; its done text closes them. */
    @Test
    public void pictureOpensFullScreen() throws Exception {
        SocialTests.logInWithLily();
        LinkedList<String> pics = new LinkedList<String>();
        pics.add("http://127.0.0.1/beach.png");
        ServerApi.publishBlog("64", "48", "", "", "", "", "Beach", pics, 0, "", "", "");
        String me = ApplicationBase.getUserInfo().getUserid();
        MyBlogActivity list = Robolectric.buildActivity(MyBlogActivity.class,
                new Intent().putExtra("userid", me).putExtra("userName", "Tom")).setup().get();
        SocialTests.until(() -> SocialTests.shownList(list.getWindow().getDecorView()) != null);
        ViewGroup pictures = firstRow(SocialTests.shownList(list.getWindow().getDecorView())).findViewById(R.id.dynamic_multiImagView);
        firstClickable(pictures).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Multipic_LookBigImage.class.getName(), next.getComponent().getClassName());
        Multipic_LookBigImage big = Robolectric.buildActivity(Multipic_LookBigImage.class, next).setup().get();
        big.findViewById(R.id.id_total_done).performClick();
        assertTrue(big.isFinishing());
    }

    /** A moment the service finishes publishing while the user's own list shows server moments leaves that list working. */
    @Test
    public void momentPublishedWhileOwnListIsOpen() throws Exception {
        SocialTests.logInWithLily();
        ServerApi.publishBlog("64", "48", "", "", "", "", "Beach", new LinkedList<String>(), 0, "", "", "");
        String me = ApplicationBase.getUserInfo().getUserid();
        MyBlogActivity list = Robolectric.buildActivity(MyBlogActivity.class,
                new Intent().putExtra("userid", me).putExtra("userName", "Tom")).setup().get();
        SocialTests.until(() -> shownText(list.getWindow().getDecorView(), "Beach") != null);

        com.obdario.dynamic.entity.BlogEntity published = new com.obdario.dynamic.entity.BlogEntity();
        published.setDescription("Sea");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ActionConstants.ACTION_BLOG_PUBLISHED)
                .putExtra("blogEntity", published).putExtra("taskId", "7").putExtra("o_index", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownText(list.getWindow().getDecorView(), "Beach") != null);
    }

    /** A moment still being sent shows in the author's own list with its text; its picture says it is uploading. */
    @Test
    public void unsentMomentInOwnList() throws Exception {
        SocialTests.logInWithLily();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sea.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserPhotos photos = new UserPhotos();
        DragUserAlbumInfo picked = new DragUserAlbumInfo();
        picked.m_saveName = png.getPath();
        photos.getAlbumInfos().add(picked);
        Dynamic_PublicActivity publish = Robolectric.buildActivity(Dynamic_PublicActivity.class,
                new Intent().putExtra("userPhotos", photos)).setup().get();
        ((EditText) publish.findViewById(R.id.dynamic_publish_edit)).setText("Sea");
        // no background service runs: the moment stays in the local drafts while the list opens
        publish.findViewById(R.id.rightButton).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyBlogActivity list = Robolectric.buildActivity(MyBlogActivity.class, next).setup().get();
        ListView rows = ((com.obdario.common.view.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.plv_blog_list)).getRefreshableView();
        SocialTests.until(() -> rows.findViewById(R.id.tv_dynamic_des) != null);
        boolean listed = false;
        for (com.obdario.dynamic.entity.BlogEntity b : list.blogs) {
            listed |= "Sea".equals(b.getDescription());
        }
        assertTrue(listed);

        firstClickable(rows.findViewById(R.id.dynamic_multiImagView)).performClick();
        assertEquals("上传中，请稍候", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Recording a voice moment on the publish screen counts its time as minutes:seconds, both with two digits. */
    @Test
    public void recordingTimeShowsTwoDigitSeconds() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dynamic_PublicActivity publish = Robolectric.buildActivity(Dynamic_PublicActivity.class).setup().get();
        tap(publish.getWindow().getDecorView(), R.id.tv_audio_start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals("00:05", ((TextView) publish.findViewById(R.id.tv_audio_time)).getText().toString());
    }

    /** A gift shown with a count that is not a number plays as one gift on the open screen. */
    @Test
    public void giftWithCountNotANumberPlaysOnce() throws Exception {
        SocialTests.logInWithLily();
        MyBlogActivity list = Robolectric.buildActivity(MyBlogActivity.class,
                new Intent().putExtra("userid", me()).putExtra("userName", "Tom")).setup().get();
        String rose = "http://127.0.0.1/rose.png";
        com.obdario.common.ImageLoaderInitializer.imageLoader.getDiskCache().save(rose, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        list.showGiftAnimation(new Intent().putExtra("gift_image_url", rose).putExtra("gift_number", "x2"));
        ViewGroup content = list.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof com.obdario.chat.view.ChatGiftAnimation);
    }

    private static View firstClickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = firstClickable(((ViewGroup) v).getChildAt(i));
            if (c != null) {
                return c;
            }
        }
        return null;
    }
}
