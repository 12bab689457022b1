/*
 * Fixes ArrayList<MyMenuNew> as a Gson type token; the constructor ignores its activity argument.
 */
package com.obdario.view.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.MyMenuNew;

import java.util.ArrayList;

/** Gson 泛型 TypeToken 子类（解决 TypeToken<ArrayList<MyMenuNew>> 需要具体子类的问题） */
class MoreMenuTypeToken extends TypeToken<ArrayList<MyMenuNew>> {
    MoreMenuTypeToken(MoreSetActivity activity) {}
}
