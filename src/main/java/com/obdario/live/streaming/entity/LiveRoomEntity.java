/*
 * Carries room data in public fields, with the push address kept as an untyped object.
 * getJsonPushaddr turns that object into a string map through a Gson round trip and passes
 * non-empty id and title values through DeviceUtils.decryptParam. It returns the result as new
 * JSON, and toString calls it for every log line.
 */
package com.obdario.live.streaming.entity;

import com.google.gson.Gson;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class LiveRoomEntity implements Serializable {

    /**
     * Typed as Object so any shape can be assigned; getJsonPushaddr reads it only through its Gson
     * JSON form.
     */
    public  Object                    pushaddr;
    public  String                    roomid;
    public  String                    msgroomid;
    public  String                    roomtoken;
    public  String                    private_live_msg; // 私密直播提示语
    public ArrayList<LiveMenu> liver_menu; // 直播侧边栏菜单

    public String getJsonPushaddr() {
        Gson gson = new Gson();
        // Serialising and reparsing turns whatever object is stored into a Map; the local map
        // declared next shadows this field, so the field itself is never modified.
        String pushaddrString = gson.toJson(pushaddr);
        Map<String, String> pushaddr = gson.fromJson(pushaddrString, Map.class);
        // When pushaddr is null, Gson writes the text null and parses it back to a null map, so
        // this returns the four-character string null.
        if (pushaddr == null) {
            return pushaddrString;
        }
        // Only non-empty id and title are replaced; every other key passes through with its
        // original value.
        if (!TextParseUtil.isNullOrEmpty(pushaddr.get("id"))) {
            pushaddr.put("id", DeviceUtils.decryptParam(pushaddr.get("id")));
        }
        if (!TextParseUtil.isNullOrEmpty(pushaddr.get("title"))) {
            pushaddr.put("title", DeviceUtils.decryptParam(pushaddr.get("title")));
        }
        return gson.toJson(pushaddr);
    }

    private static final long serialVersionUID = -90923891730198L;

    public LiveRoomEntity() {
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LiveRoomEntity{");
        sb.append("roomid='").append(roomid).append('\'');
        sb.append(", msgroomid='").append(msgroomid).append('\'');
        sb.append(", roomtoken='").append(roomtoken).append('\'');
        // Runs the Gson round trip and decryptParam on each call, so the printed pushaddr shows
        // the values after decryptParam.
        sb.append(", pushaddr='").append(getJsonPushaddr()).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
