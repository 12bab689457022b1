package com.obdario.nearby.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.html.ServerApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyPeopleTest {

    private static ListView shownList(View v) {
        if (v instanceof ListView && v.isShown() && ((ListView) v).getCount() > ((ListView) v).getHeaderViewsCount()) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = shownList(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /** The nearby tab loads its tabs from the server config, lists Lily, and a tap opens her profile with her name. */
    @Test
    public void browseNearbyAndOpenProfile() throws Exception {
        String lily = SocialTests.logInWithLily();
        NearByActivityNew tab = Robolectric.buildActivity(NearByActivityNew.class).setup().get();
        tab.findViewById(R.id.tv_reload).performClick();
        SocialTests.until(() -> shownList(tab.getWindow().getDecorView()) != null);

        ListView list = shownList(tab.getWindow().getDecorView());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lily, next.getStringExtra("userid"));

        UserInfoDetailActivity profile = Robolectric.buildActivity(UserInfoDetailActivity.class, next).setup().get();
        TextView title = profile.findViewById(R.id.titleTextView);
        SocialTests.until(() -> "Lily".contentEquals(title.getText()));
    }

    /** Follow on a profile reaches the server and swaps the follow button away. */
    @Test
    public void followFromProfile() throws Exception {
        String lily = SocialTests.logInWithLily();
        UserInfoDetailActivity profile = Robolectric.buildActivity(UserInfoDetailActivity.class,
                new Intent().putExtra("userid", lily)).setup().get();
        View follow = profile.findViewById(R.id.ll_focus);
        SocialTests.until(() -> follow.isShown());
        follow.performClick();
        SocialTests.until(() -> follow.getVisibility() == View.GONE);
        assertEquals("1", new JSONObject(ServerApi.getUserInfo(lily).body).getString("isfollowed"));
    }

    /** The nearby filter's search finds a user by number and opens the profile; an unknown number only says so. */
    @Test
    public void searchPeopleByNumber() throws Exception {
        String lily = SocialTests.logInWithLily();
        NearbyFilterActivity filter = Robolectric.buildActivity(NearbyFilterActivity.class,
                new Intent().putExtra("isNear", "0")).setup().get();
        filter.searchEdit.setText("99999");
        filter.findViewById(R.id.search_button).performClick();
        SocialTests.until(() -> ShadowDialog.getLatestDialog() instanceof CustomizeDialog2);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        filter.searchEdit.setText(lily);
        filter.findViewById(R.id.search_button).performClick();
        SocialTests.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lily, next.getStringExtra("userid"));
    }
}
