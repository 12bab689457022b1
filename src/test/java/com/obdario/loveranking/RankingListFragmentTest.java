package com.obdario.loveranking;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.SocialTests;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.activity.RankingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankingListFragmentTest {

    /** The rankings screen (the nearby tab's right button) lists the ranked users; a row opens that user's profile. */
    @Test
    public void rankingsListUsersAndOpenProfile() throws Exception {
        String lily = SocialTests.logInWithLily();
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class,
                new Intent().putExtra("showback", true)).setup().get();
        SocialTests.until(() -> SocialTests.shownList(ranking.getWindow().getDecorView()) != null);
        ListView list = SocialTests.shownList(ranking.getWindow().getDecorView());
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        String name = ((TextView) row.findViewById(R.id.nameTextView)).getText().toString();
        assertTrue(name, "Lily".equals(name) || "Tom".equals(name));

        list.performItemClick(row, first, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(name, "Lily".equals(name) ? lily : ApplicationBase.getUserInfo().getUserid(), next.getStringExtra("userid"));
    }
}
