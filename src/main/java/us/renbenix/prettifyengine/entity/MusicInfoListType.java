/*
 * Gson type token that lets Gson parse a JSON array into MusicInfo objects.
 */
package us.renbenix.prettifyengine.entity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class MusicInfoListType extends TypeToken<ArrayList<SkNative.MusicInfo>> {
}
