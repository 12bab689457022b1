package com.obdario.live.room;

import android.Manifest;
import android.content.Intent;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.ServerApi;
import com.obdario.live.Fragment.LiveGiftFragment;
import com.obdario.live.player.activity.PlaybackActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.List;

import stub.server.SipServer;
import stub.server.StubServer;

import static com.obdario.live.LiveStandIn.idleUntil;
import static com.obdario.live.LiveStandIn.logIn;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProbeGiftTest {
    @Test
    public void probe() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String anchor = logIn("13800000041");
        ServerApi.createRoom(anchor, "one", "", "");
        ApplicationBase.initDorrerel();
        String me = logIn("13800000042");
        System.out.println("ONLINE " + idleUntil(() -> SipServer.online(me)));
        String order = new JSONObject(ServerApi.commitOrder("2", "alipay", "", "").body).getString("orderid");
        System.out.println("PAID " + StubServer.payOrder(order));
        List<LiveListEntity> rooms = new ServerResponseParser().parseLiveList(ServerApi.getStreamList("hot", 0, 20).body);
        LiveListEntity e = rooms.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class)
                .putExtra("videoPath", e.getPlayurl()).putExtra("liveRoomId", e.getRoomid())
                .putExtra("liveAnchorId", e.getUserid()).putExtra("liveList", (Serializable) rooms);
        try {
            PlaybackActivity room = Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
            LiveRoomFragment f = (LiveRoomFragment) room.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof LiveRoomFragment).findFirst().get();
            System.out.println("WAIT " + idleUntil(() -> f.roomInfo != null));
            f.getView().findViewById(R.id.iv_gift).performClick();
            idleUntil(() -> false);
            System.out.println("FRAGS " + room.getSupportFragmentManager().getFragments());
            LiveGiftFragment g = (LiveGiftFragment) room.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof LiveGiftFragment).findFirst().orElse(null);
            System.out.println("GIFT " + g + " " + (g == null ? "" : g.getView()));
            if (g != null) {
                System.out.println("COIN " + ((android.widget.TextView) g.getView().findViewById(R.id.tv_live_goldcoin)).getText());
                g.getView().findViewById(R.id.btn_live_send_gift).performClick();
                idleUntil(() -> false);
                System.out.println("COIN2 " + ((android.widget.TextView) g.getView().findViewById(R.id.tv_live_goldcoin)).getText());
                System.out.println("SIP " + SipServer.received().size());
                for (SipServer.Msg m : SipServer.received()) System.out.println("MSG " + m.type + " " + m.to + " " + m.text());
            }
        } catch (Throwable t) {
            Throwable c = t; while (c.getCause() != null) c = c.getCause();
            c.printStackTrace(System.out);
            throw t;
        }
    }
}
