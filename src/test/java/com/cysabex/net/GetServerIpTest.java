package com.cysabex.net;

import com.jalreren.StubServers;
import com.milenex.manager.CallManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GetServerIpTest {

    /**
     * With setIp pointing at this machine, the server configuration gives the stand-in's VoIP
     * server (chosen by ping), its IM distributer and, through it, its IM servers.
     */
    @Test
    public void configurationPointsAtTheStandIn() throws Exception {
        StubServers.pointAppAtStandIn();
        GetServerIp.getServerIp = new GetServerIp("bob");
        GetServerIp.getServerIp.CheckVoipServerRun();
        assertEquals("127.0.0.1", CallManager.SERVERIP);
        assertNotEquals(8093, CallManager.SERVERPORT);

        assertTrue(GetServerIp.haveGetImServerList("bob"));
        GetServerIp$IMServerInfo im = GetServerIp.g_imServerList.get(0);
        assertEquals("127.0.0.1", im.serverHost);
        assertNotEquals(8056, im.serverPort);
    }
}
