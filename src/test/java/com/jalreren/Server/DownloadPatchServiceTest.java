package com.jalreren.Server;

import android.content.Intent;

import com.cysabex.init.AppData;
import com.jalreren.StubServers;
import com.jalreren.utils.PatchUtil;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadPatchServiceTest {

    /**
     * The server configuration read at start offers a patch: the app starts the patch download
     * service, which stores the file where the next start loads it from and keeps its build.
     */
    @Test
    public void startDownloadsOfferedPatch() throws Exception {
        StubServers.pointAppAtStandIn();
        byte[] jar = "patch build 2".getBytes(StandardCharsets.UTF_8);
        StubServer.offerPatch(2, jar);
        UserLoginTest.logIn("pia", "pw16");

        Intent download = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            download = DownloadPatchService.class.getName().equals(i.getComponent().getClassName()) ? i : download;
        }
        Robolectric.buildIntentService(DownloadPatchService.class, download).create().get().onHandleIntent(download);

        assertEquals(2, AppData.getIntegerData("patch_build", 0));
        assertArrayEquals(jar, Files.readAllBytes(PatchUtil.getPatchFile().toPath()));
    }
}
