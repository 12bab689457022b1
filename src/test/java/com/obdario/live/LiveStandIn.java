package com.obdario.live;

import android.os.Looper;

import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.html.ServerApi;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.user.session.UserLoginHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the live tests share: users signed up and logged in through the app's own calls, and waiting for replies. */
public final class LiveStandIn {

    private static final Map<String, String> TOKENS = new HashMap<>();

    private LiveStandIn() {
    }

    /** Signs up the number on the server stand-in and logs in as it (the app's userid/token preferences). */
    public static String logIn(String mobile) {
        ServerApi.requestVerifyCode("86", mobile, "1", "1");
        ServerApi.register("86", mobile, StubServer.smsCode("86", mobile));
        UserLoginInfo info = new UserLoginHelper().loginWithStoredCredentials("86", mobile, "secret1", false);
        SharePreferenceHelp sp = SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication());
        sp.setStringValue("userid", info.getUserid());
        sp.setStringValue("token", info.getToken());
        TOKENS.put(info.getUserid(), info.getToken());
        return info.getUserid();
    }

    /** The requests that follow go out as this (logged-in) user, as from another phone. */
    public static void actAs(String userid) {
        SharePreferenceHelp sp = SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication());
        sp.setStringValue("userid", userid);
        sp.setStringValue("token", TOKENS.get(userid));
    }

    /** Runs the main looper until the condition holds (background requests answer meanwhile), at most 10 s. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
