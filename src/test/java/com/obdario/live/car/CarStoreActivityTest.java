package com.obdario.live.car;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.html.ServerApi;
import com.obdario.more.view.ChooseRechargeWayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.obdario.live.LiveStandIn.idleUntil;
import static com.obdario.live.LiveStandIn.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarStoreActivityTest {

    /**
     * A car picked in the store opens its detail and price from the server; buying it orders the
     * car's product and pays through Alipay, which (a stand-in) leaves it unpaid: no car is added.
     */
    @Test
    public void unpaidCarIsNotBought() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String me = logIn("13400000001");
        CarStoreActivity store = Robolectric.buildActivity(CarStoreActivity.class).setup().get();
        ViewGroup grid = (ViewGroup) store.findViewById(R.id.gridview_car_top);
        assertTrue(idleUntil(() -> grid.getChildCount() > 0));
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();

        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        TextView price = (TextView) detail.findViewById(R.id.tv_car_gold);
        assertTrue(idleUntil(() -> "100".equals(price.getText().toString())));
        detail.findViewById(R.id.button_buy).performClick();

        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals("car1", payIntent.getStringExtra("id"));
        ChooseRechargeWayActivity pay = Robolectric.buildActivity(ChooseRechargeWayActivity.class, payIntent).setup().get();
        pay.findViewById(R.id.rel_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null));

        Toast tip = ShadowToast.getLatestToast();
        assertEquals("购买失败，请重试", ((TextView) tip.getView().findViewById(R.id.tv_msg)).getText().toString());
        assertNull(shadowOf(pay).getNextStartedActivity());
        JSONObject garage = new JSONObject(ServerApi.getMyCarList(me).body).getJSONObject("data");
        assertEquals(0, garage.getJSONArray("mycarlist").length());
    }

    /**
     * A car whose order was paid (the test's own call) is in the garage the store opens; choosing
     * it to show makes it the user's shown car on the server.
     */
    @Test
    public void garageShowsPaidCarAndSetsItShown() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String me = logIn("13400000002");
        assertTrue(stub.server.StubServer.payOrder(new JSONObject(ServerApi.commitOrder("car1", "alipay", "", "").body).getString("orderid")));
        CarStoreActivity store = Robolectric.buildActivity(CarStoreActivity.class).setup().get();
        store.findViewById(R.id.button_right).performClick();

        CarBarnActivity garage = Robolectric.buildActivity(CarBarnActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        ViewGroup grid = (ViewGroup) garage.findViewById(R.id.gridview_mycarlist);
        assertTrue(idleUntil(() -> grid.getChildCount() == 1));
        assertEquals("自行车", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_top_car_name)).getText().toString());
        grid.getChildAt(0).findViewById(R.id.tv_set_show).performClick();

        assertTrue(idleUntil(() -> new JSONObject(ServerApi.getMyCarList(me).body).getJSONObject("data")
                .getJSONArray("myshowcar").length() == 1));
    }
}
