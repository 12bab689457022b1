package com.obdario.more.view;

import android.widget.ListView;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.ServerApi;
import com.obdario.nearby.view.SocialTests;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;


@RunWith(RobolectricTestRunner.class)
public class FreeEarnCoinActivityTest {

    private static int coins() throws Exception {
        return new JSONObject(ServerApi.getUserInfo(ApplicationBase.getUserInfo().getUserid()).body).getInt("goldcoin");
    }

    /** Free coins: the daily tasks come from the server; claiming the first one credits its coins; Back closes the screen. */
    @Test
    public void claimDailyTaskReward() throws Exception {
        SocialTests.logInWithLily();
        FreeEarnCoinActivity tasks = Robolectric.buildActivity(FreeEarnCoinActivity.class).setup().get();
        ListView daily = tasks.findViewById(R.id.lv_daily_task);
        SocialTests.until(() -> daily.getAdapter() != null && daily.getAdapter().getCount() > daily.getHeaderViewsCount());
        daily.getAdapter().getView(daily.getHeaderViewsCount(), null, daily).findViewById(R.id.btn_goldcoin).performClick();
        SocialTests.until(() -> coins() > 0);
        tasks.findViewById(R.id.leftButton).performClick();
        assertTrue(tasks.isFinishing());
    }
}
