package com.obdario.live.Fragment;

/**
 * Paging and scroll state of the live room's lists, shared by the room's panels and reset when a
 * room opens.
 */
public class LiveRoomState {
    public static int selectedIndex = 0;
    public static int currentPage = 1;
    public static int scrollOffset = 0;
    public static int lastPosition = 0;
    public static int totalCount = 0;
}
