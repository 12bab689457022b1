package com.obdario.chat.activity;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.chat.asynctask.GetGiftListIntentService;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.html.ServerApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.SipServer;
import stub.server.StubServer;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.openChat;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftShopActivityTest {

    /** Runs the service of this type that the app started, as the system would. */
    public static <T extends IntentService> void runStartedService(Class<T> type) {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!type.getName().equals(started.getComponent().getClassName()));
        Robolectric.buildIntentService(type, started).create().startCommand(0, 1);
    }

    /** From a private chat: gift button, the shop, a gift, send: the server takes the coins and the peer gets a gift message. */
    @Test
    public void sendAGiftInAPrivateChat() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000102")[0];
        logIn("13800000101");
        String order = new JSONObject(ServerApi.commitOrder("2", "alipay", "", "").body).getString("orderid");
        assertTrue(StubServer.payOrder(order));
        NewChatActivity chat = openChat(peer);

        chat.findViewById(R.id.send_gift_btn).performClick();
        GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        runStartedService(GetGiftListIntentService.class);
        ListView gifts = shop.findViewById(R.id.gift_shop_list);
        waitFor(() -> gifts.getAdapter().getCount() > 0);
        gifts.performItemClick(null, 0, 0);

        GiftDetailActivity detail = Robolectric.buildActivity(GiftDetailActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        // the quantity and the price (the wallet icon stands on "coin") read from their format strings
        assertEquals("×1", ((TextView) detail.findViewById(R.id.chooseNumButton)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.gift_score)).getText().toString().startsWith("coin 1金币"));
        detail.findViewById(R.id.gift_btn).performClick();
        runStartedService(SendGiftIntentService.class);
        waitFor(() -> SipServer.received().stream().anyMatch(m -> "gift".equals(m.type)));

        List<SipServer.Msg> sent = SipServer.received();
        assertEquals(peer, sent.get(sent.size() - 1).to);
        assertEquals("gift", sent.get(sent.size() - 1).type);
        assertEquals(299, new JSONObject(ServerApi.getMyInfoFields("goldcoin").body).getInt("goldcoin"));
    }

    /** Two gifts sent right after each other to two users: each result goes out for its own gift and receiver. */
    @Test
    public void twoGiftsInARowReachTheirOwnReceivers() throws Exception {
        StubServers.pointAppAtStandIn();
        String a = signUp("13800000105")[0];
        String b = signUp("13800000106")[0];
        logIn("13800000104");
        String order = new JSONObject(ServerApi.commitOrder("2", "alipay", "", "").body).getString("orderid");
        assertTrue(StubServer.payOrder(order)); // 300 coins

        SendGiftIntentService service = Robolectric.buildIntentService(SendGiftIntentService.class).create().get();
        service.onStartCommand(giftTo(a, "1"), 0, 1); // 1 coin
        service.onStartCommand(giftTo(b, "2"), 0, 2); // 10 coins
        // the main thread takes the results once both sends have reached the server, or after 2 s
        for (int i = 0; i < 20 && new JSONObject(ServerApi.getMyInfoFields("goldcoin").body).getInt("goldcoin") > 289; i++) {
            Thread.sleep(100);
        }
        waitFor(() -> SipServer.received().stream().filter(m -> "gift".equals(m.type)).count() == 2);

        List<SipServer.Msg> sent = SipServer.received();
        assertEquals(1, sent.stream().filter(m -> "gift".equals(m.type) && a.equals(m.to)).count());
        assertEquals(1, sent.stream().filter(m -> "gift".equals(m.type) && b.equals(m.to)).count());
    }

    /** The intent the gift detail screen starts for a private gift. */
    private static Intent giftTo(String receiver, String giftId) {
        Gift gift = new Gift();
        gift.setId(giftId);
        gift.setPrice("2".equals(giftId) ? "10" : "1");
        return new Intent(RuntimeEnvironment.getApplication(), SendGiftIntentService.class).putExtra("gift", gift)
                .putExtra("userId", receiver).putExtra("mBlog_id", "").putExtra("gift_number", "1");
    }

    /** A gift shown on the shop with a count that is not a number plays as one gift. */
    @Test
    public void giftWithCountNotANumberPlaysOnce() throws Exception {
        StubServers.pointAppAtStandIn();
        logIn("13800000103");
        GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class).setup().get();
        String rose = "http://127.0.0.1/rose.png";
        com.obdario.common.ImageLoaderInitializer.imageLoader.getDiskCache().save(rose, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shop.showGiftFromIntent(new Intent().putExtra("gift_image_url", rose).putExtra("gift_number", "x2"));
        ViewGroup content = shop.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof com.obdario.chat.view.ChatGiftAnimation);
    }
}
