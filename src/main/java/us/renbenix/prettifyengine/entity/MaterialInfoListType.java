/*
 * Gson type token that lets Gson parse a JSON array into MaterialInfo objects.
 */
package us.renbenix.prettifyengine.entity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class MaterialInfoListType extends TypeToken<ArrayList<SkNative.MaterialInfo>> {
}
