package com.obdario.more.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.ServerApi;
import com.obdario.nearby.view.SocialTests;
import com.obdario.view.activity.RechargeCoinsActivityNew;
import com.obdario.view.activity.SetHelpActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private static GridView products(View v) {
        if (v instanceof GridView && ((GridView) v).getCount() > 0) {
            return (GridView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = products(((ViewGroup) v).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    /** Recharge: Help opens the coin list's help page; a product's price opens the payment screen; Alipay (the stand-in) answers unpaid, so no coins and no success page. */
    @Test
    public void rechargeWithAlipayStaysUnpaid() throws Exception {
        SocialTests.logInWithLily();
        RechargeCoinsActivityNew recharge = Robolectric.buildActivity(RechargeCoinsActivityNew.class).setup().get();
        SocialTests.until(() -> products(recharge.getWindow().getDecorView()) != null);
        recharge.findViewById(R.id.btn_right).performClick();
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SetHelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("GoldList", help.getStringExtra("helpName"));
        GridView grid = products(recharge.getWindow().getDecorView());
        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals("300金币", ((TextView) row.findViewById(R.id.recharge_txt1)).getText().toString());
        assertEquals("30元", ((TextView) row.findViewById(R.id.btn_money)).getText().toString());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.btn_money).performClick();
        Intent way = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseRechargeWayActivity.class.getName(), way.getComponent().getClassName());

        ChooseRechargeWayActivity pay = Robolectric.buildActivity(ChooseRechargeWayActivity.class, way).setup().get();
        pay.findViewById(R.id.rel_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        SocialTests.until(() -> "充值失败，请稍后再试".equals(latestTip()));

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String me = ApplicationBase.getUserInfo().getUserid();
        assertEquals("0", new JSONObject(ServerApi.getUserInfo(me).body).getString("goldcoin"));
    }

    /** VIP: a tier's buy button opens the payment screen for that tier; the unpaid purchase shows the failure and no success page. */
    @Test
    public void buyVipStaysUnpaid() throws Exception {
        SocialTests.logInWithLily();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        SocialTests.until(() -> vip.findViewById(R.id.buy_vip_button) != null);
        vip.findViewById(R.id.buy_vip_button).performClick();
        Intent way = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseRechargeWayActivity.class.getName(), way.getComponent().getClassName());
        assertNotNull(way.getSerializableExtra("vipInfo"));

        ChooseRechargeWayActivity pay = Robolectric.buildActivity(ChooseRechargeWayActivity.class, way).setup().get();
        pay.findViewById(R.id.rel_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        SocialTests.until(() -> "购买失败，请重试".equals(latestTip()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Nobility: the privilege page lists the levels and opens the user's own nobility; buying one goes to the payment choice, where Alipay leaves it unpaid. */
    @Test
    public void buyNobilityStaysUnpaid() throws Exception {
        SocialTests.logInWithLily();
        PrivilegeActivity noble = Robolectric.buildActivity(PrivilegeActivity.class).setup().get();
        SocialTests.until(() -> noble.findViewById(R.id.buy_button) != null);
        noble.findViewById(R.id.rightButton).performClick();
        assertEquals(MyNobleActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        noble.findViewById(R.id.buy_button).performClick();
        Intent way = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseRechargeWayActivity.class.getName(), way.getComponent().getClassName());
        assertEquals("noble1", way.getStringExtra("id"));

        ChooseRechargeWayActivity pay = Robolectric.buildActivity(ChooseRechargeWayActivity.class, way).setup().get();
        pay.findViewById(R.id.rel_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        SocialTests.until(() -> "购买失败，请重试".equals(latestTip()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("0", StubServer.records("order").get(0).getString("status"));
        assertEquals("noble1", StubServer.records("order").get(0).getString("productid"));
    }

    private static String latestTip() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        View text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_msg);
        return text == null ? null : ((android.widget.TextView) text).getText().toString();
    }
}
