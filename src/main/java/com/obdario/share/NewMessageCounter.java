package com.obdario.share;

import com.google.gson.Gson;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NewMessageCounter {

    SharePreferenceHelp preferences = SharePreferenceHelp.getInstance(ApplicationBase.instance);
    Gson gson = new Gson();

    /**
     * An empty map gives 0; a null value throws on unboxing.
     */
    public int countTotal(Map<String, Integer> map) {
        int totalCount = 0;
        for (Map.Entry<String, Integer> e : map.entrySet()) {
            totalCount += e.getValue();
        }
        return totalCount;
    }

    /**
     * Per-id counts live as JSON under "newMessageMap"; a missing or literal "null" value starts a
     * new map with this id at 1.
     */
    public Map<String, Integer> incrementCount(String message_id) {
        Map<String,Integer> newMessageMap = new HashMap<String,Integer>();
        String value = preferences.getStringValue("newMessageMap");
        if(!TextParseUtil.isNullOrLiteralNull(value)){
            Type type = new StringIntMapTypeToken(this).getType();
            newMessageMap = gson.fromJson(value, type);
            // Known ids are incremented, new ids start at 1.
            if(newMessageMap!=null&&newMessageMap.size()>0){
                if(newMessageMap.containsKey(message_id)){
                    newMessageMap.put(message_id,newMessageMap.get(message_id)+1);
                }else{
                    newMessageMap.put(message_id,1);
                }

            }else{
                newMessageMap.put(message_id,1);
            }
        }else{
            newMessageMap.put(message_id,1);
        }
        if(newMessageMap!=null&&newMessageMap.size()>0){
            preferences.setStringValue("newMessageMap",gson.toJson(newMessageMap));
        }

        return newMessageMap;
    }

    public void clearCounts() {
        // An empty string makes the next incrementCount start from a new map.
        preferences.setStringValue("newMessageMap","");
    }
}
