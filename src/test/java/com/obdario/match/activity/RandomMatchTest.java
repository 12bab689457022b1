package com.obdario.match.activity;

import android.widget.TextView;

import com.dorrerel.tools.SharePreferenceHelp;
import com.jalreren.R;
import com.obdario.nearby.view.SocialTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RandomMatchTest {

    /** Lily goes online for voice matching; Tom then starts a search and the screen shows her as his match. */
    @Test
    public void boyIsMatchedWithTheGirlWaitingOnline() throws Exception {
        SocialTests.logInWithLily();
        SocialTests.logIn("13800000002");
        GirlOnlineAcitivity girl = Robolectric.buildActivity(GirlOnlineAcitivity.class).setup().get();
        girl.findViewById(R.id.btn_online).performClick();
        SocialTests.until(() -> SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).getBooleanValue("online", false));

        SocialTests.logIn("13800000001");
        BoySearchingActivity search = Robolectric.buildActivity(BoySearchingActivity.class).setup().get();
        TextView name = (TextView) search.findViewById(R.id.matchedgirl_name);
        SocialTests.until(() -> "Lily".equals(name.getText().toString()));
    }
}
