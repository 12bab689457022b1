package com.obdario.user.session;

import com.dorrerel.tools.SharePreferenceHelp;
import com.jalreren.StubServers;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.user.model.UserLoginInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserLoginHelperTest {

    private static int errno(HttpHelper.HttpResult result) throws Exception {
        return new JSONObject(result.body).getInt("errno");
    }

    /** Register by SMS code, then log in with the phone and password; a wrong password or an unknown number is refused. */
    @Test
    public void registerThenLogIn() throws Exception {
        StubServers.pointAppAtStandIn();
        assertEquals(0, errno(ServerApi.requestVerifyCode("86", "13800000001", "1", "1")));
        assertEquals(302, errno(ServerApi.register("86", "13800000001", "000000x")));
        assertEquals(0, errno(ServerApi.register("86", "13800000001", StubServer.smsCode("86", "13800000001"))));

        UserLoginHelper helper = new UserLoginHelper();
        UserLoginInfo info = helper.loginWithStoredCredentials("86", "13800000001", "secret1", false);
        assertEquals(0, info.errno);
        assertFalse(info.getToken() == null || info.getToken().isEmpty());
        assertEquals(305, helper.loginWithStoredCredentials("86", "13800000001", "wrong", false).errno);
        assertEquals(312, helper.loginWithStoredCredentials("86", "13900000009", "secret1", false).errno);
    }

    /** An upload sent with an expired token logs in again and is sent once more with its file: the server keeps the voice intro. */
    @Test
    public void uploadAfterExpiredTokenKeepsItsFile() throws Exception {
        StubServers.pointAppAtStandIn();
        String tom = StubServer.addUser("13800000005", "Tom", "1");
        assertEquals(0, new UserLoginHelper().loginWithStoredCredentials("86", "13800000005", "secret1", false).errno);
        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("token", "expired");
        File voice = File.createTempFile("intro", ".amr");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});

        HttpHelper.HttpResult result = ServerApi.uploadMedia(voice.getPath(), "5");
        assertEquals(0, errno(result));
        assertTrue(StubServer.userField(tom, "signsound").startsWith("http"));
    }
}
