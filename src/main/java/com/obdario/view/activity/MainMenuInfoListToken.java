/*
 * Subclasses TypeToken so that Gson can recover the generic type ArrayList<MainMenuInfo2> at
 * runtime when it parses a list.
 */
package com.obdario.view.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.model.entity.MainMenuInfo2;

import java.util.ArrayList;

class MainMenuInfoListToken extends TypeToken<ArrayList<MainMenuInfo2>> {
    MainMenuInfoListToken(MainTabActivity maintabactivity) {
        super();
    }
}
