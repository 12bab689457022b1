package com.jalreren;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadUITest {

    /** The older part's launch screen opens its tab screen, which builds its tabs and bottom bar. */
    @Test
    public void launchScreenOpensMainTabs() {
        Robolectric.buildActivity(LoadUI.class).setup();
        Intent next = null;
        for (int i = 0; i < 10 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        Main main = Robolectric.buildActivity(Main.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.tab_buttom_bar));
        assertNotNull(main.getTabHost().getCurrentTabTag());
    }
}
