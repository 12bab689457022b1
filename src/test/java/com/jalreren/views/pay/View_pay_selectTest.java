package com.jalreren.views.pay;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.Container_Activity;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class View_pay_selectTest {

    /** Recharge: a coin package is chosen and paid by WeChat; the billing stand-in answers unpaid and the user is told so. */
    @Test
    public void rechargeIsRefusedWhileUnpaid() throws Exception {
        Main main = UserLoginTest.logIn("leo", "pw7");
        ViewInstance.StartActivity(ViewEventTag.View_Pay_LiaoDou, main, ViewIntent.View_Pay_LiaoDou());
        Container_Activity packages = UserLoginTest.openNextScreen();
        ListView list = (ListView) packages.findViewById(R.id.view_pay_liaodou_listview);
        UserLoginTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);

        Container_Activity payWays = UserLoginTest.openNextScreen();
        View_pay_select select = (View_pay_select) payWays.GetMainView();
        ViewGroup rows = (ViewGroup) payWays.findViewById(R.id.ItemList);
        rows.getChildAt(1).findViewById(R.id.setting_item_row_layout).performClick(); // the WeChat row
        UserLoginTest.waitFor(() -> !select.isPaying);
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(2131362054);
        assertEquals("支付未完成", ((TextView) content.getChildAt(0)).getText().toString());
    }

    /** The screen the app started last (past the first-start intro page). */}
