package com.jalreren.Server;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cysabex.init.AppData;
import com.jalreren.views.user.UserLoginTest;
import com.milenex.manager.IMClientManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IICallServiceTest {

    /**
     * The application starts the background service. When the network comes back after the IM
     * link has been quiet for over two minutes, that service logs the user in again (new session).
     */
    @Test
    public void serviceStartedByApplicationLogsInAgainWhenNetworkReturns() throws Exception {
        Intent started = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started = IICallService.class.getName().equals(i.getComponent().getClassName()) ? i : started;
        }
        assertNotNull(started);
        // Robolectric records the start but neither runs the service nor lists it as running.
        Robolectric.buildService(IICallService.class, started).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), IICallService.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        UserLoginTest.logIn("quin", "pw17");
        String session = IMClientManager.getInstance().m_sessionKey;

        AppData.setLongData("LastAliveTime", System.currentTimeMillis() - 180000); // last keep-alive 3 minutes ago
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        UserLoginTest.waitFor(() -> IMClientManager.LoginSuccess && !session.equals(IMClientManager.getInstance().m_sessionKey));
    }
}
