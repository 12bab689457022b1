/*
 * Captures ArrayList of MemberAction as a Gson type token, so JSON arrays can be parsed into that
 * generic list type.
 */
package com.obdario.jpush;

import com.google.gson.reflect.TypeToken;
import com.obdario.chatroom.entity.MemberAction;

import java.util.ArrayList;

class MemberActionListTypeToken extends TypeToken<ArrayList<MemberAction>> {
    MemberActionListTypeToken(MyReceiver receiver) {
    }
}
