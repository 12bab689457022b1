package com.jalreren;

import android.preference.PreferenceManager;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;

import stub.server.StubServer;

/** Starts the server stand-ins (stubs/server) and points both parts of the app at them through their own settings. */
public final class StubServers {

    private StubServers() {
    }

    /**
     * ServerApi.getDomainSuffix() takes pref baseUrl when pref "<baseUrl>_canUse" is true; the older
     * part's GetServerIp reads setIp/setIpPort from the default preferences.
     */
    public static String pointAppAtStandIn() throws java.io.IOException {
        int port = StubServer.start();
        String baseUrl = StubServer.baseUrl();
        AppUtils.saveStringPreference("baseUrl", baseUrl);
        AppUtils.saveStringPreference("reserve_baseUrl", baseUrl);
        AppUtils.saveBooleanPreference(baseUrl + "_canUse", true);
        PreferenceManager.getDefaultSharedPreferences(ApplicationBase.instance).edit()
                .putString("setIp", "127.0.0.1").putString("setIpPort", String.valueOf(port)).commit();
        return baseUrl;
    }
}
