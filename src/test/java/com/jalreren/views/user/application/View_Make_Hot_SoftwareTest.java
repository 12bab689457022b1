package com.jalreren.views.user.application;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.main.ActivitySetting;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class View_Make_Hot_SoftwareTest {

    /**
     * Settings tab, its privilege row, "Earn more", then the menu's app module: the software wall
     * ("earn coins") is titled after the module and lists the apps the server offers with their reward.
     */
    @Test
    public void listsServerApps() throws Exception {
        View_Make_Hot_Software view = openWall("quinn", "pw11");
        assertEquals("下载应用", ((TextView) view.findViewById_EX(R.id.view_make_hot_software_name)).getText().toString());
        assertEquals("10", view.itemMap.getIndex(0).m_SoftWare_Gain_Balance);
    }

    /** Tapping the app on the wall downloads it; the finished download earns the user the app's coins. */
    @Test
    public void downloadedAppEarnsItsCoins() throws Exception {
        View_Make_Hot_Software view = openWall("rita30", "pw30r");
        UserLoginTest.waitFor(() -> view.itemMap.getIndex(0).m_perview != null);
        View row = view.itemMap.getIndex(0).m_perview.findViewById(R.id.goods_view_bg);
        assertTrue(row.getHeight() > 0);
        row.performClick();
        UserLoginTest.waitFor(() -> StubServer.oldGold("rita30") == 10);
    }

    /** Logs in and walks from the settings tab to the "earn more" menu and on to its app module, as a user does. */
    static View_Make_Hot_Software openWall(String user, String password) throws Exception {
        Main main = UserLoginTest.logIn(user, password);
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, new Intent(main, ActivitySetting.class)).setup().get();
        setting.findViewById(R.id.settingRowS).performClick();
        UserLoginTest.openNextScreen().findViewById(R.id.view_pay_privilege_soft_application).performClick();
        View_Make_More_LiaoDou menu = (View_Make_More_LiaoDou) UserLoginTest.openNextScreen().GetMainView();
        ListView list = (ListView) menu.findViewById_EX(R.id.view_make_more_liaodou_list);
        UserLoginTest.waitFor(() -> list.getChildCount() == 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if ("下载应用".equals(((TextView) item.findViewById(R.id.makemoreliaodou_item_name)).getText().toString())) {
                assertTrue(item.getHeight() > 0);
                list.performItemClick(item, i, list.getItemIdAtPosition(i));
            }
        }
        View_Make_Hot_Software wall = (View_Make_Hot_Software) UserLoginTest.openNextScreen().GetMainView();
        UserLoginTest.waitFor(() -> wall.itemMap.Keys().size() == 1);
        return wall;
    }
}
