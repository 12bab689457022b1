package com.obdario.more.view;

import android.widget.TextView;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.ServerApi;
import com.obdario.nearby.view.SocialTests;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MoreMyIncomeActivityTest {

    /** Lily (coins bought; the test pays her order) sends Tom a 10-coin gift: his income page shows the 10 points. */
    @Test
    public void incomeShowsPointsFromGifts() throws Exception {
        SocialTests.logInWithLily();
        String tom = ApplicationBase.getUserInfo().getUserid();
        SocialTests.logIn("13800000002");
        JSONObject order = new JSONObject(ServerApi.commitOrder("1", "alipay", "", "").body);
        assertEquals(true, StubServer.payOrder(order.getString("orderid")));
        assertEquals(0, new JSONObject(ServerApi.sendGift(tom, "2", "1", "", "").body).getInt("errno"));
        SocialTests.logIn("13800000001");

        MoreMyIncomeActivity income = Robolectric.buildActivity(MoreMyIncomeActivity.class).setup().get();
        TextView points = income.findViewById(R.id.tv_jifen);
        SocialTests.until(() -> "10积分".contentEquals(points.getText()));
    }
}
