package com.obdario.live.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.common.util.StoragePaths;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.ServerApi;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.live.view.CarGiftFrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.List;

import stub.server.SipServer;
import stub.server.StubServer;

import static com.obdario.live.LiveStandIn.idleUntil;
import static com.obdario.live.LiveStandIn.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveGiftFragmentTest {

    private static <T> T find(PlaybackActivity room, Class<T> type) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static int serverCoins() throws Exception {
        return new JSONObject(ServerApi.getMyInfoFields("goldcoin").body).getInt("goldcoin");
    }

    /**
     * A viewer with 300 coins opens the gift panel and sends the first gift (1 coin) to the anchor:
     * the gift goes out on the room channel, the IM server charges it, and the room shows it.
     */
    @Test
    public void sendGiftToAnchor() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String anchor = logIn("13700000001");
        ServerApi.createRoom(anchor, "gifts", "", "");
        ApplicationBase.initDorrerel();
        String me = logIn("13700000002");
        assertTrue(idleUntil(() -> SipServer.online(me)));
        String order = new JSONObject(ServerApi.commitOrder("2", "alipay", "", "").body).getString("orderid");
        assertTrue(StubServer.payOrder(order));

        com.obdario.common.util.AppUtils.saveStringPreference("gift_tag_img", "{}"); // as the start-up config (AppConfigLoader) leaves it
        List<LiveListEntity> rooms = new ServerResponseParser().parseLiveList(ServerApi.getStreamList("hot", 0, 20).body);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class)
                .putExtra("liveRoomId", rooms.get(0).getRoomid()).putExtra("liveAnchorId", anchor)
                .putExtra("liveList", (Serializable) rooms);
        PlaybackActivity room = Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
        LiveRoomFragment overlay = find(room, LiveRoomFragment.class);
        assertTrue(idleUntil(() -> overlay.roomInfo != null));

        overlay.getView().findViewById(R.id.iv_gift).performClick();
        assertTrue(idleUntil(() -> find(room, LiveGiftFragment.class) != null
                && "300".equals(((TextView) find(room, LiveGiftFragment.class).getView().findViewById(R.id.tv_live_goldcoin)).getText().toString())));
        LiveGiftFragment panel = find(room, LiveGiftFragment.class);
        panel.getView().findViewById(R.id.btn_live_send_gift).performClick();

        assertEquals("299", ((TextView) panel.getView().findViewById(R.id.tv_live_goldcoin)).getText().toString());
        assertTrue(idleUntil(() -> serverCoins() == 299));
        SipServer.Msg sent = SipServer.received().get(SipServer.received().size() - 1);
        assertEquals("gift", sent.type);
        assertEquals("roomchat_" + rooms.get(0).getRoomid() + "_" + me, sent.to);
        // the room's gift strip plays the gift (by the time the looper idles its animation has run and hidden the strip again)
        com.obdario.live.view.GiftFrameLayout strip = (com.obdario.live.view.GiftFrameLayout) overlay.getView().findViewById(R.id.live_gift_layout1);
        assertTrue(idleUntil(() -> strip.giftCount == 1));
    }

    /** A car gift whose pictures were downloaded shows its car. */
    @Test
    public void downloadedCarGiftShowsItsCar() throws Exception {
        File dir = new File(StoragePaths.giftSrcGiftsDir + "anim_gift_1300");
        dir.mkdirs();
        for (String name : new String[]{"car.png", "car_light.png", "wheel_front.png", "wheel_back.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                Bitmap.createBitmap(50, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        CarGiftFrameLayout car = new CarGiftFrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        LiveGift gift = new LiveGift();
        gift.setId("1300");
        car.setModel(gift);
        assertNotNull(((ImageView) car.findViewById(R.id.iv_car)).getDrawable());
    }

    /** With no gift tags stored yet (the start-up config has not come), the gift grid still shows its gifts. */
    @Test
    public void giftGridWithoutStoredTagsShowsGifts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.obdario.chat.entity.Gift rose = new com.obdario.chat.entity.Gift();
        rose.setName("Rose");
        rose.setPrice("1");
        rose.setImage("");
        com.obdario.live.adapter2.LiveGiftAdapter grid = new com.obdario.live.adapter2.LiveGiftAdapter(null, activity, 0, java.util.Collections.singletonList(rose));
        android.view.View cell = grid.getView(0, null, new android.widget.GridView(activity));
        assertEquals("Rose", ((TextView) cell.findViewById(R.id.tv_live_gift_name)).getText().toString());
    }
}
