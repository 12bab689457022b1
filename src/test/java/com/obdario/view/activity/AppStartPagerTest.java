package com.obdario.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartPagerTest {

    /** The launcher opens through the manifest's Application, shows its screen and, with no stored token, opens the log-in landing. */
    @Test
    public void launcherShowsSplashThenLoginLanding() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationBase);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppStartPager pager = Robolectric.buildActivity(AppStartPager.class).setup().get();
        assertNotNull(pager.findViewById(R.id.ad_box));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(pager.isFinishing());
    }
}
