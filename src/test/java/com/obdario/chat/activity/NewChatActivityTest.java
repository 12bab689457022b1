package com.obdario.chat.activity;

import android.content.Intent;
import android.widget.TextView;

import com.dorrerel.tools.SharePreferenceHelp;
import com.jalreren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class NewChatActivityTest {

    /** A logged-in user opens a private chat: the screen stays with the peer's name in its title. */
    @Test
    public void privateChatOpens() {
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("userid", "1001");
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class,
                new Intent().putExtra("userid", "8000").putExtra("friendShowName", "Secretary")).setup().get();
        assertFalse(chat.isFinishing());
        assertEquals("Secretary", ((TextView) chat.findViewById(R.id.tv_title1)).getText().toString());
    }
}
