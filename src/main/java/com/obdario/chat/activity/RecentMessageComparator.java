/*
 * Orders recent messages newest first by creation time. Explicit comparisons are used instead of
 * subtraction, so large time values cannot overflow.
 */
package com.obdario.chat.activity;

import com.obdario.chat.entity.RecentMessage;

import java.util.Comparator;

class RecentMessageComparator implements Comparator {

    RecentMessageComparator(RecentChatActivity activity) {
    }

    public int compare(Object obj, Object obj1) {
        RecentMessage mx1 = (RecentMessage) obj;
        RecentMessage mx2 = (RecentMessage) obj1;
        // For example, times 200 and 100 return -1, which places the message created at 200 first.
        if (mx1.getCreateTime() > mx2.getCreateTime())
            return -1;
        else if (mx1.getCreateTime() < mx2.getCreateTime())
            return 1;
        else
            return 0;

    }
}
