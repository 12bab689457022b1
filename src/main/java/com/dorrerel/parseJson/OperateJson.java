package com.dorrerel.parseJson;

import org.json.JSONObject;

import com.dorrerel.tools.AppLogs;

/**
 * Reads JSON replies of the SIP and account servers without throwing.
 */
public class OperateJson {

    /** Null for empty or unparsable text; the failure is logged when log is true. */
    public static JSONObject ReadJsonString(String json, boolean log) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            if (log) {
                AppLogs.printException(e);
            }
            return null;
        }
    }

    /** "" when the object or the key is missing. */
    public static String getString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }
}
