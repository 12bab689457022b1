package com.obdario.chat.view;

import com.obdario.chat.entity.MediaMenuInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The entries of the chat media menu (photo, camera ...), keyed by their action id in the order
 * they were put.
 */
public class PreferenceHelper {
    public static LinkedHashMap<Integer, MediaMenuInfo> mediaMenus;

    public static List<MediaMenuInfo> toChatMenuItems(LinkedHashMap<Integer, MediaMenuInfo> menus) {
        return menus == null ? new ArrayList<MediaMenuInfo>() : new ArrayList<MediaMenuInfo>(menus.values());
    }
}
