/*
 * Wraps the app's default SharedPreferences in a process-wide singleton and names the keys stored
 * there. Each setter commits synchronously, so the value is on disk when it returns; getters
 * without a default fall back to 0, false, "" or, for getBoolValue, true. The multi-pair setters
 * write several keys in one commit.
 */
package com.dorrerel.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePreferenceHelp {
    /**
     * Set once in getInstance from the first context passed; every accessor reads through it.
     */
    private SharedPreferences preferences;
    public static final String KEY_ALREADY_SET_PWD = "already_set_pwd";
    public static final String KEY_CACHE_SMR_LIST="cache_smr_list";
    public static final String KEY_HAVE_CHANGE_VOICE_SHARED="have_change_voice_shared";
    public static final String KEY_CONTACT_ANIMATION_FLAG1 = "contact_animation_flag1";
    public static final String KEY_CONTACT_DETAIL_ANIMATION_FLAG = "contact_detail_animation_flag";
    public static final String KEY_CONTACT_ANIMATION_FLAG2 = "contact_animation_flag2";
    public static final String KEY_CONTACT_ANIMATION_FLAG1_TIME = "contact_animation_flag1_time";
    public static final String KEY_TOTAL_CALL_TIMES = "total_call_times";
    public static final String KEY_TOTAL_SAVE_MONEY = "total_save_money";
    public static final String KEY_BACKUP_CONTACTS_FLAG = "backup_contacts_flag";
    public static final String KEY_ASSISTANT_NEW_IMAGE_VISIBLE ="assitant_new_image_visible";
    public static final String KEY_AUTO_BACKUP_FLAG = "auto_backup_flag";
    public static final String KEY_FORWARD_PERCENT = "forward_percent";
    public static final String KEY_GROUP_ANIMATION_FLAG = "group_animation_flag";
    public static final String KEY_PLUGIN_PKGNAME = "plugin_pkgname";
    public static final String KEY_SHOW_ONGOING_NOTIFICATION = "show_ongoing_notification";
    public static final String KEY_SYSTEM_CALL_FLAG = "system_call_flag";
    public static final String KEY_T9_SEARCH_FLAG = "t9_search_flag";
    public static final String KEY_USER_HEAD_UNSET_FLAG = "user_head_unset_flag";
    public static final String KEY_VERSION_CODE = "version_code";
    public static final String KEY_VHUA_FRIENDS_FLAG = "vhua_friends_flag";

    public static SharePreferenceHelp INSTANCE;

    private SharePreferenceHelp(){}

    /**
     * Synchronized, so concurrent first calls create only one instance; later context arguments
     * are ignored.
     */
    public static synchronized  SharePreferenceHelp getInstance(Context context){
        if(INSTANCE == null){
            INSTANCE = new SharePreferenceHelp();
            INSTANCE.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return INSTANCE;
    }

    public void setBooleanValue(String key,Boolean value){
        preferences.edit().putBoolean(key,value).commit();
    }
    public void setIntValue(String key,int value){
        preferences.edit().putInt(key,value).commit();
    }
    /**
     * The first pair is always written and the second only when key2 is non-empty, both in a
     * single commit; e.g. ("a",1,"",2) stores just a=1.
     */
    public void setIntValue(String key,int value,String key2,int value2){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        if(StringUtil.stringNotEmpty(key2)){
            editor.putInt(key2, value2);
        }
        editor.commit();
    }
    public int getIntValue(String key){
        return preferences.getInt(key, 0);
    }

    /**
     * A missing key reads false here but true through getBoolValue, so the reader must match the
     * flag's intended default.
     */
    public boolean getBooleanValue(String key){
        return preferences.getBoolean(key, false);
    }
    public boolean getBoolValue(String key) { return preferences.getBoolean(key, true); }

    public boolean getBooleanValue(final String key, final boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getIntValue(final String key, final int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getStringValue(final String key, final String defValue) {
        return preferences.getString(key, defValue);
    }
    public void setStringValue(String key,String value){
        preferences.edit().putString(key,value).commit();
    }

    /**
     * The second pair is skipped if key2 or value2 is empty, so this cannot store an empty string
     * under key2; the first pair is written even when empty.
     */
    public void setStringValue(String key,String value,String key2,String value2){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        if(StringUtil.stringNotEmpty(key2)&&StringUtil.stringNotEmpty(value2)){
            editor.putString(key2, value2);
        }
        editor.commit();
    }

    /**
     * Pairs two and three are each written only with a non-empty key and value, and all pairs land
     * in one commit.
     */
    public void setStringValue(String key,String value,String key2,String value2,String key3,String value3){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key,value);
        if(StringUtil.stringNotEmpty(key2)&&StringUtil.stringNotEmpty(value2)){
            editor.putString(key2,value2);
        }
        if(StringUtil.stringNotEmpty(key3)&&StringUtil.stringNotEmpty(value3)){
            editor.putString(key3,value3);
        }
        editor.commit();
    }

    /**
     * A missing key returns "", so absence and a stored empty string look the same.
     */
    public String getStringValue(String key){
        return preferences.getString(key, "");
    }
    public float getFloatValue(String key, float f) {
        return preferences.getFloat(key, f);
    }

    public long getLongValue(final String key) {
        return preferences.getLong(key, 0);
    }

    public void setLongValue(final String key, final long value) {
        preferences.edit().putLong(key, value).commit();
    }

    /**
     * Commits the removal at once; later reads return the getter's default.
     */
    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
