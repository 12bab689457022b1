/*
 * Captures the MyNobleInfo type so Gson can parse JSON into it; the activity argument is not kept.
 */
package com.obdario.more.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.MyNobleInfo;

class MyNobleTypeToken extends TypeToken<MyNobleInfo> {
    MyNobleTypeToken(MyNobleActivity myNobleActivity) {
    }
}
