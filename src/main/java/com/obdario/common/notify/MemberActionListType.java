/*
 * Gson TypeToken subclass that captures ArrayList<MemberAction> for deserializing JSON lists; the
 * owner argument is accepted but not used.
 */
package com.obdario.common.notify;

import com.google.gson.reflect.TypeToken;
import com.obdario.chatroom.entity.MemberAction;

import java.util.ArrayList;

class MemberActionListType extends TypeToken<ArrayList<MemberAction>> {
    MemberActionListType(ChatPushReceiver owner) {
    }
}
