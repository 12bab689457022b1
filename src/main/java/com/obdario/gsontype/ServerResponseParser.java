/*
 * Turns JSON text from server responses, and JSON strings cached in shared preferences, into the
 * app's entity objects and lists. Most methods follow one path: guard the string with
 * TextParseUtil.isNullOrLiteralNull, parse it with AppUtils.parseJsonObject, require an "errno"
 * field equal to 0, then hand the "data" array or object to Gson with a Type taken from one of the
 * list-type helpers. Several parsers also write side results into global state: shared
 * preferences, ApplicationBase user info, UserConstants maps, VisitorRecordActivity counters and
 * the static tipsMessage. On failure a method returns an empty collection, a default object, an
 * empty string or null, and which one differs by method, so callers must check each method's
 * contract.
 */
package com.obdario.gsontype;

import com.google.gson.Gson;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.QinmiduViewConfig;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.entity.LiveAnimBean;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.streaming.entity.LiveConfig;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.model.entity.RecommendList;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.more.entity.CallChargeSet;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.entity.Recharge;
import com.obdario.more.entity.VipImage;
import com.obdario.more.entity.WatchEntity;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.entity.GsonObject;
import com.obdario.nearby.entity.MedalIconEntity;
import com.obdario.nearby.entity.MyGift;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.VisitorRecordActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerResponseParser {
    /**
     * Static, so every instance shares it. Only parseUserGuardList writes it, using the
     * "tips_message" of the last guard response that carried "watch_price", so each such call
     * overwrites the one before.
     */
    public static String tipsMessage = "";

    /**
     * Reports whether the envelope's "errno" is 0. For example {"errno":0} gives true, while
     * {"errno":5} and {} give false. A null parse result or any other exception falls into the
     * empty catch and also yields false.
     */
    public boolean isSuccess(String result) {
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                // has() is checked first because getInt throws on a missing key. org.json getInt
                // also accepts a numeric string, so {"errno":"0"} counts as success.
                if (jsonObject.has("errno") && jsonObject.getInt("errno") == 0) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Unlike most parsers here it ignores "errno", so the "content" text comes back for success
     * and error responses alike. "" stands for a guarded input, an unparsable body or a missing
     * field.
     */
    public static String parseContent(String result) {
        if (!TextParseUtil.isNullOrLiteralNull(result)) {
            JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
            if (jsonObject != null && jsonObject.has("content")) {
                try {
                    return jsonObject.optString("content");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * Returns the "data" array as ChatRoomEntity items. It returns the empty list made here when
     * the input is guarded, the envelope fails or "data" yields no array.
     */
    public ArrayList<ChatRoomEntity> parseChatRoomList(String result) {
        ArrayList<ChatRoomEntity> roomList = new ArrayList<>();
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                // The conditions short-circuit left to right, so getInt runs only after "errno" is
                // known to exist, and a null parse result never reaches has().
                if (jsonObject == null || !jsonObject.has("errno") || jsonObject.getInt("errno") != 0 || !jsonObject.has("data")) {
                    return roomList;
                }
                JSONArray jsonarray = AppUtils.optJsonArray(jsonObject, "data");
                Gson gson = new Gson();
                if (jsonarray != null) {
                    String jsonLog = jsonarray.toString();
                    if (!TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                        // The ChatRoomListType object supplies the generic element type Gson needs
                        // for the list. A Gson syntax error is unchecked and is not caught by the
                        // JSONException handler, so it reaches the caller.
                        roomList = gson.fromJson(jsonarray.toString(), new ChatRoomListType(this).getType());
                        return roomList;
                    }
                    return roomList;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return roomList;
    }

    /**
     * Falls back to the fixed default name whenever the body is guarded, errno is not 0 or
     * "list_name" is absent. "data" is not required here.
     */
    public String parseRoomListName(String result) {
        String name = "聊天室";
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject == null || !jsonObject.has("errno") || jsonObject.getInt("errno") != 0) {
                    return name;
                }
                if (jsonObject.has("list_name")) {
                    name = jsonObject.getString("list_name");
                    return name;
                }
                return name;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Returns up to two lists: the "daily" array first and the "newbie" array second, both decoded
     * with DailyTaskListType. Position is not fixed: if "daily" is missing, the newbie list ends
     * up at index 0. A caller that indexes by position must know which keys the server sent.
     */
    public List parseTaskInfo(String result) {
        List lists = new ArrayList();
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                // Built with the plain JSONObject constructor, so malformed text throws
                // JSONException, which the catch below turns into an empty result.
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("errno")) {
                    // The raw body is stored under "TaskInfo" as soon as "errno" exists, before
                    // its value is checked. A response with a nonzero errno therefore also
                    // replaces the stored copy. commit() writes synchronously.
                    ApplicationBase.preferences.edit().putString("TaskInfo", result).commit();
                    if (jsonObject.getInt("errno") == 0 && jsonObject.has("data")) {
                        // The variable is reused for the nested "data" object. getJSONObject
                        // throws rather than returning null when "data" is not an object.
                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject != null) {
                            JSONArray jsonarray;
                            Gson gson;
                            if (jsonObject.has("daily")) {
                                jsonarray = jsonObject.getJSONArray("daily");
                                gson = new Gson();
                                if (jsonarray != null) {
                                    String jsonLog = jsonarray.toString();
                                    if (!TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                                        // Each decoded list is added whole, so lists holds lists
                                        // of tasks rather than tasks.
                                        lists.add((ArrayList) gson.fromJson(jsonarray.toString(), new DailyTaskListType(this).getType()));
                                    }
                                }
                            }
                            if (jsonObject.has("newbie")) {
                                jsonarray = jsonObject.getJSONArray("newbie");
                                gson = new Gson();
                                if (jsonarray != null) {
                                    String jsonLog = jsonarray.toString();
                                    if (!TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                                        lists.add((ArrayList) gson.fromJson(jsonarray.toString(), new DailyTaskListType(this).getType()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;
    }

    /**
     * Besides returning the "data" users, this writes the top-level "count" into the global user
     * info as a string; count 12 becomes "12". That write happens before the list is decoded, so
     * it stays even if "data" turns out empty.
     */
    public ArrayList<UserBaseInfo> parseFollowerList(String result) {
        ArrayList<UserBaseInfo> userList = new ArrayList<>();
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject == null || !jsonObject.has("errno") || jsonObject.getInt("errno") != 0 || !jsonObject.has("data")) {
                    return userList;
                }
                if (jsonObject.has("count")) {
                    ApplicationBase.getUserInfo().setFollowers("" + jsonObject.getInt("count"));
                }
                JSONArray jsonarray = AppUtils.optJsonArray(jsonObject, "data");
                Gson gson = new Gson();
                if (jsonarray == null) {
                    return userList;
                }
                String jsonLog = jsonarray.toString();
                if (TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                    return userList;
                }
                userList = (ArrayList) gson.fromJson(jsonarray.toString(), new UserSummaryListType(this).getType());
                return userList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * Stores matching metadata in preferences while parsing: "match_num" as an int, "title" and
     * "desc" as strings, then "show_icon" after the list. Each key is written only when present,
     * so stored values stay for keys the response lacks. The "count" value is read into a local
     * and not returned.
     */
    public ArrayList<UserBaseInfo> parseMatchUsers(String result) {
        ArrayList<UserBaseInfo> list = new ArrayList<>();
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject user = AppUtils.parseJsonObject(result, false);
                if (user == null || !user.has("errno") || user.getInt("errno") != 0 || !user.has("data")) {
                    return list;
                }
                int nowMatching = 0;
                if (user.has("count")) {
                    nowMatching = user.getInt("count");
                }
                if (user.has("match_num")) {
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setIntValue("nowMatchingUserNumber", user.getInt("match_num"));
                }
                if (user.has("title")) {
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("match_title", user.getString("title"));
                }
                if (user.has("desc")) {
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("match_desc", user.getString("desc"));
                }
                JSONArray jsonarray = AppUtils.optJsonArray(user, "data");
                Gson gson = new Gson();
                if (jsonarray != null) {
                    String jsonLog = jsonarray.toString();
                    if (!TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                        list = gson.fromJson(jsonarray.toString(), new NearbyUserListType(this).getType());
                    }
                }
                // Written after the Gson call. A Gson syntax error is unchecked and escapes the
                // JSONException catch, so it leaves "show_icon" unchanged while the earlier keys
                // are already saved.
                if (user.has("show_icon")) {
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("show_icon", user.getString("show_icon"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Uses the same envelope and guards as parseUserList but decodes the array with
     * UserBaseListType. The "count" read is kept only in a local.
     */
    public ArrayList<UserBaseInfo> parseWatchUserList(String result) {
        ArrayList<UserBaseInfo> userList = new ArrayList<>();
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject == null || !jsonObject.has("errno") || jsonObject.getInt("errno") != 0 || !jsonObject.has("data")) {
                    return userList;
                }
                int i = 0;
                if (jsonObject.has("count")) {
                    i = jsonObject.getInt("count");
                }
                JSONArray jsonarray = AppUtils.optJsonArray(jsonObject, "data");
                Gson gson = new Gson();
                if (jsonarray == null) {
                    return userList;
                }
                String jsonLog = jsonarray.toString();
                if (TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                    return userList;
                }
                userList = (ArrayList) gson.fromJson(jsonarray.toString(), new UserBaseListType(this).getType());
                return userList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * Gives the empty list made here on every failure path except a Gson error, which propagates.
     * Otherwise callers get a non-null list.
     */
    public ArrayList<UserBaseInfo> parseUserList(String result) {
        ArrayList<UserBaseInfo> userList = new ArrayList<>();
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject == null || !jsonObject.has("errno") || jsonObject.getInt("errno") != 0 || !jsonObject.has("data")) {
                    return userList;
                }
                JSONArray jsonarray = AppUtils.optJsonArray(jsonObject, "data");
                Gson gson = new Gson();
                if (jsonarray == null) {
                    return userList;
                }
                String jsonLog = jsonarray.toString();
                if (TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                    return userList;
                }
                userList = (ArrayList) gson.fromJson(jsonarray.toString(), new UserDetailListType(this).getType());
                return userList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * Builds a lookup from medal id to image from the JSON array cached in the "medal_img"
     * preference, not from a response argument. With [{"medal_id":"3","medal_img":"a.png"}] the
     * map is {"3":"a.png"}, and a repeated id keeps its last entry. Any exception is swallowed,
     * and the method returns whatever entries were already added.
     */
    public Map<String, String> getMedalIcons() {
        Map<String, String> map = new HashMap<>();
        try {
            String jsonstr = AppUtils.getStringPreference("medal_img", "");
            if (!TextParseUtil.isNullOrLiteralNull(jsonstr)) {
                // An empty cached array leaves the map empty, because the loop below is skipped.
                ArrayList<MedalIconEntity> medalIconList = (ArrayList) new Gson().fromJson(jsonstr, new MedalIconListType(this).getType());
                if (medalIconList.size() > 0) {
                    for (int i = 0; i < medalIconList.size(); i++) {
                        map.put(medalIconList.get(i).getMedal_id(), medalIconList.get(i).getMedal_img());
                    }
                }
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * Reads a whole cached response from the "qinmiduViewConfig" preference and applies the usual
     * errno and "data" checks to it. A missing, failed or malformed entry gives an empty list, but
     * Gson errors are not caught.
     */
    public List<QinmiduViewConfig> getQinmiduViewConfigs() {
        List list = new ArrayList();
        String jsonstr = AppUtils.getStringPreference("qinmiduViewConfig", "");
        try {
            if (!TextParseUtil.isNullOrLiteralNull(jsonstr)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(jsonstr, false);
                if (jsonObject != null && jsonObject.has("errno") && jsonObject.getInt("errno") == 0 && jsonObject.has("data")) {
                    JSONArray jsonarray = AppUtils.optJsonArray(jsonObject, "data");
                    Gson gson = new Gson();
                    if (jsonarray != null) {
                        String jsonLog = jsonarray.toString();
                        if (!TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                            list = (List) gson.fromJson(jsonarray.toString(), new QinmiduListType(this).getType());
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
        return list;
    }

    /**
     * Like parseTaskInfo, it saves the raw body under "CallChargeList" whenever "errno" exists,
     * error responses included. Only then does it check errno and decode "data".
     */
    public ArrayList<CallChargeSet> parseCallChargeList(String result) {
        ArrayList<CallChargeSet> callChargeList = new ArrayList<>();
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("errno")) {
                    ApplicationBase.preferences.edit().putString("CallChargeList", result).commit();
                    if (jsonObject.getInt("errno") == 0 && jsonObject.has("data")) {
                        // A non-array "data" throws JSONException here, and the method returns the
                        // empty list via the catch.
                        JSONArray jsonarray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        if (jsonarray != null) {
                            String jsonLog = jsonarray.toString();
                            if (!TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                                callChargeList = (ArrayList) gson.fromJson(jsonarray.toString(), new CallChargeListType(this).getType());
                                return callChargeList;
                            }
                            return callChargeList;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callChargeList;
    }

    /**
     * Works like parseCallChargeList without the preference write. Malformed JSON, a nonzero errno
     * or a missing "data" all give the empty list.
     */
    public ArrayList<Recharge> parseRechargeList(String result) {
        ArrayList<Recharge> rechargeList = new ArrayList<>();
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("errno") && jsonObject.getInt("errno") == 0 && jsonObject.has("data")) {
                    JSONArray jsonarray = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    if (jsonarray != null) {
                        String jsonLog = jsonarray.toString();
                        if (!TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                            rechargeList = (ArrayList) gson.fromJson(jsonarray.toString(), new RechargeListType(this).getType());
                            return rechargeList;
                        }
                        return rechargeList;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rechargeList;
    }

    /**
     * Failures give the empty list, and a JSONException is swallowed without a log.
     */
    public ArrayList<Gift> parseGiftList(String result) {
        ArrayList<Gift> giftList = new ArrayList();
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject == null || !jsonObject.has("errno")) {
                    return giftList;
                }
                // A nonzero errno skips this block and reaches the final return with the empty
                // list.
                if (jsonObject.getInt("errno") == 0 && jsonObject.has("data")) {
                    JSONArray jsonarray = AppUtils.optJsonArray(jsonObject, "data");
                    Gson gson = new Gson();
                    if (jsonarray == null) {
                        return giftList;
                    }
                    String jsonLog = jsonarray.toString();
                    if (TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                        return giftList;
                    }
                    giftList = (ArrayList) gson.fromJson(jsonarray.toString(), new GiftListType(this).getType());
                    return giftList;
                }
            }
        } catch (JSONException e) {
        }
        return giftList;
    }

    /**
     * Decodes owned gifts with MyGiftListType under the same envelope rules as parseGiftList, but
     * logs a JSONException.
     */
    public ArrayList<MyGift> parseMyGiftList(String result) {
        ArrayList<MyGift> giftList = new ArrayList();
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject == null || !jsonObject.has("errno") || jsonObject.getInt("errno") != 0 || !jsonObject.has("data")) {
                    return giftList;
                }
                JSONArray jsonarray = AppUtils.optJsonArray(jsonObject, "data");
                Gson gson = new Gson();
                if (jsonarray == null) {
                    return giftList;
                }
                String jsonLog = jsonarray.toString();
                if (TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                    return giftList;
                }
                giftList = (ArrayList) gson.fromJson(jsonarray.toString(), new MyGiftListType(this).getType());
                return giftList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return giftList;
    }

    /**
     * Separates two outcomes. null means the input was guarded or the envelope failed. An empty
     * list means errno was 0 but "data" was absent, not an array or blank.
     */
    public List<MedalEntity> parseMedalList(String result) {
        List<MedalEntity> list = null;
        try {
            if (TextParseUtil.isNullOrLiteralNull(result)) {
                return null;
            }
            JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
            // Returning null here, instead of the empty list made later, lets callers tell an
            // error response apart from a successful one with no medals.
            if (jsonObject == null || !jsonObject.has("errno") || jsonObject.getInt("errno") != 0) {
                return null;
            }
            list = new ArrayList();
            if (jsonObject.has("data")) {
                JSONArray jsonarray = AppUtils.optJsonArray(jsonObject, "data");
                Gson gson = new Gson();
                if (jsonarray != null) {
                    String jsonLog = jsonarray.toString();
                    if (!TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                        list = (List) gson.fromJson(jsonarray.toString(), new MedalListType(this).getType());
                        return list;
                    }
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
    }

    /**
     * Returns a default-constructed AdInfo instead of null when anything fails, so callers cannot
     * tell a failed parse from an empty ad by nullness. Every exception is caught.
     */
    public AdInfo parseAdInfo(String result) {
        AdInfo adInfo = new AdInfo();
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject == null || !jsonObject.has("errno") || jsonObject.getInt("errno") != 0 || !jsonObject.has("data")) {
                    return adInfo;
                }
                // getJSONObject throws when "data" is not an object, and the broad catch then
                // returns the default AdInfo made above.
                jsonObject = jsonObject.getJSONObject("data");
                if (jsonObject == null) {
                    return adInfo;
                }
                adInfo = new Gson().fromJson(jsonObject.toString(), AdInfo.class);
                return adInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adInfo;
    }

    /**
     * Returns null on every failure, including a non-array "data" and Gson errors, since the catch
     * takes Exception and the list starts as null.
     */
    public List<AdInfo> parseAdList(String result) {
        List<AdInfo> list = null;
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject == null || !jsonObject.has("errno") || jsonObject.getInt("errno") != 0 || !jsonObject.has("data")) {
                    return null;
                }
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray == null) {
                    return null;
                }
                Gson gson = new Gson();
                if (!TextParseUtil.isNullOrLiteralNull(jsonArray.toString())) {
                    list = (List) gson.fromJson(jsonArray.toString(), new AdListType(this).getType());
                    return list;
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * The config comes from the "plms" field, not "data". getString on an object value yields its
     * JSON text, which Gson then maps. Only JSONException is caught.
     */
    public LiveConfig parseLiveConfig(String result) {
        LiveConfig liveConfig = null;
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject == null || !jsonObject.has("errno") || jsonObject.getInt("errno") != 0 || !jsonObject.has("plms")) {
                    return null;
                }
                liveConfig = new Gson().fromJson(jsonObject.getString("plms"), LiveConfig.class);
            }
        } catch (JSONException e) {
        }
        return liveConfig;
    }

    /**
     * Any exception while reading "data" or mapping it is caught by the broad handler, logged with
     * its message and turned into null.
     */
    public LiveRoomEntity parseLiveRoom(String result) {
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject != null && jsonObject.has("errno") && jsonObject.getInt("errno") == 0 && jsonObject.has("data")) {
                    return new Gson().fromJson(AppUtils.optJsonObject(jsonObject, "data").toString(), LiveRoomEntity.class);
                }
            }
            return null;
        } catch (Exception e) {
            AppLogs.printLog(5, "Alex", new StringBuilder("error:").append(e.getLocalizedMessage()).toString());
            return null;
        }
    }

    /**
     * Returns null rather than an empty list on every failure, so callers must null-check before
     * iterating. A Gson error is logged by the inner catch and leaves liveList null, which also
     * skips the loop below.
     */
    public ArrayList<LiveListEntity> parseLiveList(String result) {
        ArrayList<LiveListEntity> liveList = null;
        try {
            if (TextParseUtil.isNullOrLiteralNull(result)) {
                return null;
            }
            JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
            if (jsonObject == null || !jsonObject.has("errno") || jsonObject.getInt("errno") != 0 || !jsonObject.has("data")) {
                return null;
            }
            JSONArray jsonarray = AppUtils.optJsonArray(jsonObject, "data");
            Gson gson = new Gson();
            if (jsonarray == null) {
                return null;
            }
            String jsonLog = jsonarray.toString();
            if (TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                return null;
            }
            // The inner catch keeps a Gson failure from reaching the caller. The outer
            // JSONException catch returns early, before any item is decoded.
            try {
                liveList = (ArrayList) gson.fromJson(jsonarray.toString(), new LiveListType(this).getType());
            } catch (Exception e) {
                AppLogs.printLog(5, "ParseServerInfo", "error--" + e.getLocalizedMessage());
                e.printStackTrace();
            }
        } catch (JSONException e) {
            return liveList;
        }
        // play url and room id arrive encoded
        if (liveList != null && liveList.size() > 0) {
            // Each item's two fields are replaced in place with the decryptParam result. Nothing
            // is added or removed, so positions are unchanged.
            for (int i = 0; i < liveList.size(); i++) {
                liveList.get(i).setPlayurl(DeviceUtils.decryptParam(liveList.get(i).getPlayurl()));
                liveList.get(i).setRoomid(DeviceUtils.decryptParam(liveList.get(i).getRoomid()));
            }
        }
        return liveList;
    }

    /**
     * Returns null for a nonzero errno and also when "data" is absent or not an array. The "time"
     * value is saved under "anim_list_time" only once errno is 0, whether or not "data" was
     * present, so a failed response leaves the stored time as it was.
     */
    public List<LiveAnimBean> parseAnimList(String result) {
        List<LiveAnimBean> list = null;
        if (!TextParseUtil.isNullOrLiteralNull(result)) {
            JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
            if (jsonObject != null && jsonObject.has("errno")) {
                try {
                    if (jsonObject.getInt("errno") != 0) {
                        return null;
                    }
                    if (jsonObject.has("data")) {
                        JSONArray jsonarray = AppUtils.optJsonArray(jsonObject, "data");
                        Gson gson = new Gson();
                        if (jsonarray != null) {
                            // There is no blank-text check here, and a Gson syntax error is
                            // unchecked and leaves the method.
                            list = (List) gson.fromJson(jsonarray.toString(), new LiveAnimListType(this).getType());
                        }
                    }
                } catch (JSONException e) {
                    return list;
                }
                try {
                    if (jsonObject.has("time")) {
                        AppUtils.saveStringPreference("anim_list_time", jsonObject.getString("time"));
                    }
                } catch (JSONException e) {
                }
            }
        }
        return list;
    }

    /**
     * Works like parseLiveRoom, but only JSONException is caught, so any other exception from
     * reading or mapping "data" reaches the caller.
     */
    public LiveRoomInfo parseLiveRoomInfo(String result) {
        LiveRoomInfo liveRoomInfo = null;
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject != null && jsonObject.has("errno") && jsonObject.getInt("errno") == 0 && jsonObject.has("data")) {
                    return new Gson().fromJson(AppUtils.optJsonObject(jsonObject, "data").toString(), LiveRoomInfo.class);
                }
            }
            return null;
        } catch (JSONException e) {
            return liveRoomInfo;
        }
    }

    /**
     * Maps the whole body with no errno check. A guarded input gives null, and malformed JSON
     * throws Gson's unchecked exception.
     */
    public Micinguser parseMicingUser(String result) {
        if (!TextParseUtil.isNullOrLiteralNull(result)) {
            return new Gson().fromJson(result, Micinguser.class);
        }
        return null;
    }

    /**
     * Uses the same direct whole-body mapping as parseMicingUser, for PK data.
     */
    public PKDataEntity parsePkData(String result) {
        if (!TextParseUtil.isNullOrLiteralNull(result)) {
            return new Gson().fromJson(result, PKDataEntity.class);
        }
        return null;
    }

    /**
     * The result is cast to LinkedList, so it depends on the type LiveUsersListType describes.
     * Every failure is logged and gives the empty LinkedList made here.
     */
    public LinkedList<LiveUsersEntity> parseLiveUsers(String result) {
        LinkedList<LiveUsersEntity> liveUsersEntities = new LinkedList();
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                // optInt returns 0 for a value it cannot read as a number, so a non-numeric errno
                // passes this check.
                if (jsonObject != null && jsonObject.has("errno") && jsonObject.optInt("errno") == 0 && jsonObject.has("data")) {
                    JSONArray jsonarray = AppUtils.optJsonArray(jsonObject, "data");
                    Gson gson = new Gson();
                    if (jsonarray != null) {
                        String jsonLog = jsonarray.toString();
                        if (!TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                            liveUsersEntities = (LinkedList) gson.fromJson(jsonarray.toString(), new LiveUsersListType(this).getType());
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogs.printLog(5, "Alex", new StringBuilder("jsonError--").append(e.getLocalizedMessage()).toString());
        }
        return liveUsersEntities;
    }

    /**
     * Returns null, not an empty list, on every failure, and swallows every exception without
     * logging.
     */
    public LinkedList<PKGiftEntity> parsePkGiftList(String result) {
        LinkedList<PKGiftEntity> pkGiftEntities = null;
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject != null && jsonObject.has("errno") && jsonObject.optInt("errno") == 0 && jsonObject.has("data")) {
                    JSONArray jsonarray = AppUtils.optJsonArray(jsonObject, "data");
                    Gson gson = new Gson();
                    if (jsonarray != null) {
                        String jsonLog = jsonarray.toString();
                        if (!TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                            pkGiftEntities = (LinkedList) gson.fromJson(jsonarray.toString(), new PkGiftListType(this).getType());
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return pkGiftEntities;
    }

    /**
     * Returns "" unless errno is 0 and "timestamp" exists. A numeric timestamp comes back in its
     * string form.
     */
    public String parseTimestamp(String result) {
        String timestamp = "";
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject != null && jsonObject.has("errno") && jsonObject.getInt("errno") == 0 && jsonObject.has("timestamp")) {
                    timestamp = jsonObject.getString("timestamp");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Returns null only for a guarded body or a failed envelope. Otherwise it returns a
     * RecommendList whose optional fields are set only for keys that are present. The entities are
     * set only when "data" exists, and then to an empty list if the array is absent or blank.
     */
    public RecommendList parseRecommendList(String result) {
        RecommendList recommendList = null;
        ArrayList recommendEntities = new ArrayList();
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                // A nonzero errno returns null even if "custom_msg" or the other fields are
                // present.
                if (jsonObject == null || !jsonObject.has("errno") || jsonObject.getInt("errno") != 0) {
                    return null;
                }
                recommendList = new RecommendList();
                if (jsonObject.has("custom_msg")) {
                    recommendList.setCustom_msg(jsonObject.getString("custom_msg"));
                }
                if (jsonObject.has("description")) {
                    recommendList.setDescription(jsonObject.getString("description"));
                }
                if (jsonObject.has("type")) {
                    recommendList.setType(jsonObject.getString("type"));
                }
                if (jsonObject.has("data")) {
                    JSONArray jsonarray = AppUtils.optJsonArray(jsonObject, "data");
                    Gson gson = new Gson();
                    if (jsonarray != null) {
                        String jsonLog = jsonarray.toString();
                        if (!TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                            recommendEntities = (ArrayList) gson.fromJson(jsonarray.toString(), new RecommendListType(this).getType());
                        }
                    }
                    recommendList.setRecommendEntities(recommendEntities);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recommendList;
    }

    /**
     * Does not return null: it starts from an empty entity, which the Gson mapping of "data"
     * replaces when errno is 0. errno and "content" are then set for any errno, so a caller can
     * read an error's text. A missing "content" throws after errno is set, leaving errno filled
     * and content unset.
     */
    public QuestionMessageEntity parseQuestionMessage(String result) {
        QuestionMessageEntity questionMessage = new QuestionMessageEntity();
        if (!TextParseUtil.isNullOrLiteralNull(result)) {
            JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
            if (jsonObject != null && jsonObject.has("errno")) {
                try {
                    int errno = jsonObject.getInt("errno");
                    if (errno == 0 && jsonObject.has("data")) {
                        JSONObject data = AppUtils.optJsonObject(jsonObject, "data");
                        questionMessage = new Gson().fromJson(data.toString(), QuestionMessageEntity.class);
                    }
                    questionMessage.setErrno(errno);
                    questionMessage.setContent(jsonObject.getString("content"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return questionMessage;
    }

    /**
     * Maps the entire top-level object, not "data", onto UserInfo after logging it. Any exception,
     * including a Gson error, returns null.
     */
    public UserInfo parseUserInfo(String result) {
        UserInfo user = null;
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject != null && jsonObject.has("errno") && jsonObject.getInt("errno") == 0) {
                    user = new UserInfo();
                    Gson gson = new Gson();
                    AppLogs.printLog(5, "lihua", "获取到的用户详情:" + jsonObject.toString());
                    user = gson.fromJson(jsonObject.toString(), UserInfo.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            user = null;
        }
        return user;
    }

    /**
     * Reads the "vip_img" preference as an object whose keys name image entries, and each value
     * needs "img_info", "img_list" and "img_url" strings. A missing field or a non-object value
     * throws, and the catch returns the entries built so far. For example, if the second key lacks
     * "img_url", only the first is in the map.
     */
    public Map<String, VipImage> getVipImages() {
        Map<String, VipImage> map = new HashMap();
        try {
            String jsonstr = AppUtils.getStringPreference("vip_img", "");
            if (TextParseUtil.isNullOrLiteralNull(jsonstr)) {
                return map;
            }
            JSONObject jsonObject = AppUtils.parseJsonObject(AppUtils.getStringPreference("vip_img", ""), false);
            if (jsonObject == null) {
                return map;
            }
            // Key order comes from JSONObject and the result is a HashMap, so callers should not
            // rely on entry order.
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String fastpic = it.next();
                VipImage vipImage = new VipImage();
                JSONObject picJson = jsonObject.getJSONObject(fastpic);
                vipImage.setImg_info(picJson.getString("img_info"));
                vipImage.setImg_list(picJson.getString("img_list"));
                vipImage.setImg_url(picJson.getString("img_url"));
                map.put(fastpic, vipImage);
            }
            return map;
        } catch (Exception e) {
            return map;
        }
    }

    /**
     * A two-level version of getVipImages, read from "priv_img". Outer keys are privilege types
     * and inner keys are picture types, with each inner value mapped as in getVipImages. privMap
     * is added only after its inner loop finishes, so a failure partway drops the type being built
     * while earlier types remain.
     */
    public Map<String, Map<String, VipImage>> getPrivImages() {
        Map<String, Map<String, VipImage>> map = new HashMap();
        try {
            String jsonstr = AppUtils.getStringPreference("priv_img", "");
            if (TextParseUtil.isNullOrLiteralNull(jsonstr)) {
                return map;
            }
            JSONObject jsonObject = AppUtils.parseJsonObject(AppUtils.getStringPreference("priv_img", ""), false);
            if (jsonObject == null) {
                return map;
            }
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                Map<String, VipImage> privMap = new HashMap();
                String privType = it.next();
                JSONObject privJson = jsonObject.getJSONObject(privType);
                Iterator<String> vipIt = privJson.keys();
                while (vipIt.hasNext()) {
                    String picType = vipIt.next();
                    VipImage vipImage = new VipImage();
                    JSONObject picJson = privJson.getJSONObject(picType);
                    vipImage.setImg_info(picJson.getString("img_info"));
                    vipImage.setImg_list(picJson.getString("img_list"));
                    vipImage.setImg_url(picJson.getString("img_url"));
                    privMap.put(picType, vipImage);
                }
                map.put(privType, privMap);
            }
            return map;
        } catch (Exception e) {
            return map;
        }
    }

    /**
     * Returns null on any guard failure. On success it also copies "init.mycar" into the global
     * user info as a LiveCar. Only fields present in mycar are set, so absent ones keep LiveCar's
     * defaults. If "mycar" is absent, the stored car is left as it was.
     */
    public SendBean parseSendBean(String result) {
        SendBean sendBean = null;
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject == null || !jsonObject.has("errno") || jsonObject.getInt("errno") != 0 || !jsonObject.has("data")) {
                    return null;
                }
                JSONObject object = AppUtils.optJsonObject(jsonObject, "data");
                Gson gson = new Gson();
                if (object == null) {
                    return null;
                }
                String jsonLog = object.toString();
                if (TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                    return null;
                }
                // Gson maps the whole "data" object first, and the car handling then reads the
                // same object again by hand. A Gson error here is unchecked and escapes the
                // JSONException catch.
                sendBean = gson.fromJson(object.toString(), SendBean.class);
                if (object.has("init")) {
                    JSONObject init = AppUtils.optJsonObject(object, "init");
                    // optJSONObject gives null for a missing or non-object "mycar", so only an
                    // object value replaces the user's car.
                    if (init != null && init.optJSONObject("mycar") != null) {
                        JSONObject mycar = init.optJSONObject("mycar");
                        LiveCar liveCar = new LiveCar();
                        if (mycar.has("gifttype")) {
                            liveCar.setGifttype(mycar.optString("gifttype"));
                        }
                        if (mycar.has("id")) {
                            liveCar.setId(mycar.optString("id"));
                        }
                        if (mycar.has("carname")) {
                            liveCar.setCarname(mycar.optString("carname"));
                        }
                        ApplicationBase.getUserInfo().setCar(liveCar);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendBean;
    }

    /**
     * Returns a default entity rather than null when the input is guarded, the envelope fails or a
     * JSONException occurs.
     */
    public GoldCoinJiFenEntity parseGoldCoinJiFen(String result) {
        GoldCoinJiFenEntity liveRoomInfo = new GoldCoinJiFenEntity();
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject != null && jsonObject.has("errno") && jsonObject.getInt("errno") == 0 && jsonObject.has("data")) {
                    return new Gson().fromJson(AppUtils.optJsonObject(jsonObject, "data").toString(), GoldCoinJiFenEntity.class);
                }
            }
            return liveRoomInfo;
        } catch (JSONException e) {
            return liveRoomInfo;
        }
    }

    /**
     * null means a guarded body, a failed envelope or a missing "total"; getString throws before
     * the list exists. An empty list means errno was 0 but there was no usable "data".
     */
    public List<VisitorEntity> parseVisitorList(String result, String visitType) {
        List<VisitorEntity> list = null;
        try {
            if (TextParseUtil.isNullOrLiteralNull(result)) {
                return null;
            }
            JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
            // Returning null here skips the counter update, so the activity keeps its earlier
            // total.
            if (jsonObject == null || !jsonObject.has("errno") || jsonObject.getInt("errno") != 0) {
                return null;
            }
            // the total belongs to whichever list was requested
            if (visitType.equals("visitme")) {
                VisitorRecordActivity.seenMeCount = jsonObject.getString("total");
            } else {
                VisitorRecordActivity.myVisitCount = jsonObject.getString("total");
            }
            list = new ArrayList();
            if (jsonObject.has("data")) {
                JSONArray jsonarray = AppUtils.optJsonArray(jsonObject, "data");
                Gson gson = new Gson();
                if (jsonarray != null) {
                    String jsonLog = jsonarray.toString();
                    if (!TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                        list = (List) gson.fromJson(jsonarray.toString(), new VisitorListType(this).getType());
                        return list;
                    }
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
    }

    /**
     * A requestWatchListType of 0 caches the raw array under "WatchMeList" plus the login user id,
     * and any other value under "MyWatchList" plus the id; user id 42 with type 0 gives the key
     * "WatchMeList42". The cache is written only for a non-blank array, before decoding.
     */
    public ArrayList<WatchEntity> parseWatchList(int requestWatchListType, String result) {
        ArrayList<WatchEntity> watchList = new ArrayList();
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject != null) {
                    Gson gson = new Gson();
                    if (jsonObject.has("errno")) {
                        // A nonzero errno returns before the "type" block, so watch names are
                        // updated only from successful responses.
                        if (jsonObject.getInt("errno") != 0) {
                            return watchList;
                        }
                        JSONArray jsonarray;
                        if (jsonObject.has("data")) {
                            jsonarray = AppUtils.optJsonArray(jsonObject, "data");
                            if (jsonarray != null) {
                                String jsonLog = jsonarray.toString();
                                if (!TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                                    if (requestWatchListType == 0) {
                                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("WatchMeList" + ApplicationBase.getUserLoginInfo().getUserid(), jsonarray.toString());
                                    } else {
                                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("MyWatchList" + ApplicationBase.getUserLoginInfo().getUserid(), jsonarray.toString());
                                    }
                                    watchList = (ArrayList) gson.fromJson(jsonarray.toString(), new WatchListType(this).getType());
                                }
                            }
                        }
                        // Each "type" entry's "key" and "name" go into the shared
                        // UserConstants.userWatchName map, so entries accumulate across calls and
                        // a repeated key takes the newest name. The whole map is then wrapped in a
                        // GsonObject and saved as JSON under "watchTitle". This block runs even
                        // when "data" was missing.
                        if (jsonObject.has("type")) {
                            jsonarray = AppUtils.optJsonArray(jsonObject, "type");
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject item = (JSONObject) jsonarray.get(i);
                                // A non-string key or name fails the String cast with
                                // ClassCastException, which the JSONException catch does not
                                // handle.
                                UserConstants.userWatchName.put((String) item.get("key"), (String) item.get("name"));
                            }
                            GsonObject gsonObject = new GsonObject();
                            gsonObject.setObject(UserConstants.userWatchName);
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("watchTitle", gson.toJson(gsonObject));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return watchList;
    }

    /**
     * Side data is stored per userID before errno is examined: "watch_price" goes into
     * userGuradGoldmap, "message" into userGuradTipsmap and "tips_message" into the static
     * tipsMessage. The list is decoded only when errno is 0.
     */
    public ArrayList<UserGuardInfo> parseUserGuardList(String userID, String result) {
        ArrayList<UserGuardInfo> userGuardInfos = new ArrayList();
        try {
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject != null && jsonObject.has("errno")) {
                    int status = jsonObject.getInt("errno");
                    if (jsonObject.has("watch_price")) {
                        String gold = jsonObject.getString("watch_price");
                        // tipsMessage is assigned before the gold map. If "tips_message" is
                        // missing, getString throws, the gold value is not stored, and the
                        // JSONException catch leads to the empty list.
                        tipsMessage = jsonObject.getString("tips_message");
                        UserConstants.userGuradGoldmap.put(userID, gold);
                    }
                    if (jsonObject.has("message")) {
                        String tips = jsonObject.getString("message");
                        UserConstants.userGuradTipsmap.put(userID, tips);
                    }
                    // status was read before the side maps were filled, so a nonzero errno still
                    // updates them but yields the empty list.
                    if (status == 0 && jsonObject.has("data")) {
                        JSONArray jsonarray = AppUtils.optJsonArray(jsonObject, "data");
                        Gson gson = new Gson();
                        if (jsonarray != null) {
                            String jsonLog = jsonarray.toString();
                            if (!TextParseUtil.isNullOrLiteralNull(jsonLog)) {
                                AppLogs.printLog(5, "Alex_", "data==" + jsonarray.toString());
                                userGuardInfos = (ArrayList) gson.fromJson(jsonarray.toString(), new GuardListType(this).getType());
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
        // The size is logged after the try block, and the ternary covers a null list.
        AppLogs.printLog(5, "Alex", new StringBuilder("list==").append(userGuardInfos == null ? "00" : (Object) Integer.valueOf(userGuardInfos.size())).toString());
        return userGuardInfos;
    }
}
