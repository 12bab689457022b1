package com.jalreren.views.call.daquan;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.control.dialogs.DialSwitchDialogs;
import com.jalreren.Container_Activity;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class View_CallDaquanTest {

    /** Yellow pages: category grid -> business list -> business card with its number -> "call" offers the dial ways. */
    @Test
    public void findsBusinessAndCallsIt() throws Exception {
        Main main = UserLoginTest.logIn("rita", "pw12");
        ViewInstance.StartActivity(ViewEventTag.View_CallDaquan, main, new Intent());
        Container_Activity pages = UserLoginTest.openNextScreen();
        View_CallDaquan view = (View_CallDaquan) pages.GetMainView();
        UserLoginTest.waitFor(() -> view.gridAdapter.getCount() == 1);
        GridView grid = (GridView) pages.findViewById(2131362913);
        grid.measure(480, 800);
        grid.layout(0, 0, 480, 800);
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        Container_Activity select = UserLoginTest.openNextScreen();
        ListView list = (ListView) select.findViewById(R.id.phoneList);
        UserLoginTest.waitFor(() -> ((View_CallDaquan_SelectList) select.GetMainView()).phones.size() == 1);
        list.performItemClick(null, 0, 0);

        Container_Activity card = UserLoginTest.openNextScreen();
        TextView number = (TextView) card.findViewById(R.id.lbPhoneValue);
        UserLoginTest.waitFor(() -> "075596106".contentEquals(number.getText()));
        card.findViewById(R.id.bntCallVoice).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialSwitchDialogs);
    }

    /** The city picker lists the server's cities; typing a city's name narrows the grid to that city. */
    @Test
    public void citySearchShowsTheTypedCity() throws Exception {
        Main main = UserLoginTest.logIn("rosa", "pw13");
        ViewInstance.StartActivity(ViewEventTag.View_CallDaquanCityNmae, main, new Intent());
        Container_Activity pages = UserLoginTest.openNextScreen();
        View_CallDaquanCityNmae view = (View_CallDaquanCityNmae) pages.GetMainView();
        UserLoginTest.waitFor(() -> view.cityAdapter.getCount() == 2);
        view.searchInput.setText("北京");
        UserLoginTest.waitFor(() -> view.cityAdapter.getCount() == 1);
        assertEquals("北京", view.cityAdapter.getItem(0));
    }

    /** The screen the app started last (past the first-start intro page). */}
