/*
 * Orders recent messages newest first by comparing the second argument's create time to the first.
 * For times 100 and 200, the message at 200 sorts before the one at 100.
 */
package com.obdario.chat.activity.recent;

import com.obdario.chat.entity.RecentMessage;

import java.util.Comparator;

class RecentMessageTimeComparator implements Comparator {
    RecentMessageTimeComparator(RecentChatFragment recentChatFragment) {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return Long.compare(((RecentMessage) obj2).getCreateTime(), ((RecentMessage) obj).getCreateTime());
    }
}
