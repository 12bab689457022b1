package com.obdario.common.manager;

import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.model.entity.UserSet;

/**
 * Hands changed message settings (do-not-disturb, sounds) to the push receiver, which otherwise
 * keeps the copy it read from the database when it started.
 */
public class UserSetManager {

    private static final UserSetManager instance = new UserSetManager();

    public static UserSetManager getInstance() {
        return instance;
    }

    public void setUserSet(UserSet userSet) {
        ChatPushReceiver.getInstance().setUserSet(userSet);
    }
}
