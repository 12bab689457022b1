package com.dorrerel.parseJson;

import com.dorrerel.entity.SipServerInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the SIP server list of sys./sipserv.php ({"data": [{"ip", "port"}, ...]}) into server
 * entries: tcp for list type 1, udp otherwise, as for the default servers.
 */
public class ParseVoipList {

    /** An empty list when the text holds no servers. */
    public List<SipServerInfo> parseVoipList(String json, int listType) {
        List<SipServerInfo> servers = new ArrayList<SipServerInfo>();
        JSONObject object = OperateJson.ReadJsonString(json, false);
        JSONArray data = object == null ? null : object.optJSONArray("data");
        if (data == null) {
            return servers;
        }
        String type = listType == 1 ? "tcp" : "udp";
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null && item.optString("ip").length() > 0) {
                servers.add(new SipServerInfo(item.optString("ip"), item.optString("port", "5066"), type, false));
            }
        }
        return servers;
    }
}
