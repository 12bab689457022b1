/*
 * Runs three network steps in a fixed order, and each later step runs whatever the earlier one
 * did: an exception in the distributor-config step is caught and printed, and the friend-init and
 * share steps still follow. Config keys are written only for a 200 response with a non-empty body
 * whose errno is 0. That case sets ApplicationBase.configLoaded to true, and a non-zero errno sets
 * it to false. Preferences are written one key at a time, so a parse failure partway keeps every
 * key saved before it. The ad list in the response also syncs the local ad table and starts
 * AdLoadTask downloads for new or changed ads.
 */
package com.obdario.view.activity;

import com.obdario.ad.entity.AdInfo;
import com.obdario.ad.AdInfoDao;
import com.obdario.ad.task.AdLoadTask;
import com.obdario.common.database.DatabaseManager;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.share.ShareUtil;
import com.dorrerel.tools.SharePreferenceHelp;

import app.dimen.DensityUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the distributor config, then the friend-init parameters, then the share config
 * (ShareUtil.fetchShareConfig), and stores them as preferences.
 * The pager argument is not kept.
 */
class AppConfigLoader implements Runnable {
    /**
     * The pager is accepted but dropped, so run reads and writes no pager state.
     */
    AppConfigLoader(AppStartPager page2) {
    }

    @Override // java.lang.Runnable
    public void run() {
        HttpHelper.HttpResult httpResult = ServerApi.getDistributerConfig();
        // Only a transport success with HTTP 200 is parsed; any other outcome goes straight to the
        // friend-init request and leaves ApplicationBase.configLoaded unchanged.
        if (httpResult.success && httpResult.code == 200) {
            String body = httpResult.body;
            if (!StrUtil.isEmpty(body)) {
                try {
                    JSONObject json = DensityUtil.parseJson(body, false);
                    // optInt yields 0 when errno is absent, so a body without errno is treated as
                    // accepted.
                    if (json.optInt("errno") == 0) {
                        // The success time is stored before any other key, so it is kept even if
                        // parsing fails further down.
                        AppUtils.saveLongPreference("reqLastGkTime", System.currentTimeMillis());
                        ApplicationBase.configLoaded = true;
                        if (json.has("charm_back")) {
                            AppUtils.saveStringPreference("charm_back", json.optString("charm_back"));
                        }
                        if (json.has("charm_icon_f")) {
                            AppUtils.saveStringPreference("charm_icon_f", json.optString("charm_icon_f"));
                        }
                        if (json.has("charm_icon_m")) {
                            AppUtils.saveStringPreference("charm_icon_m", json.optString("charm_icon_m"));
                        }
                        if (json.has("xingguang_back")) {
                            AppUtils.saveStringPreference("xingguang_back", json.optString("xingguang_back"));
                        }
                        if (json.has("tuhao_back")) {
                            AppUtils.saveStringPreference("tuhao_back", json.optString("tuhao_back"));
                        }
                        if (json.has("onecity")) {
                            AppUtils.saveIntPreference("service_onecity", json.optInt("onecity"));
                        }
                        // avatarstatus is seeded from avatar_verify only while it is still unset
                        // (-1); once stored, later responses never overwrite it here.
                        if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getIntValue("avatarstatus", -1) == -1 && json.has("avatar_verify")) {
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setIntValue("avatarstatus", json.optInt("avatar_verify"));
                        }
                        // search_gender is used without a null check, so a value that is present
                        // but not an object throws and ends the save sequence in the catch.
                        if (json.has("search_gender")) {
                            JSONObject searchGender = json.optJSONObject("search_gender");
                            AppUtils.saveStringPreference("search_gender_female", searchGender.optString("female"));
                            AppUtils.saveStringPreference("search_gender_male", searchGender.optString("male"));
                        }
                        // config is required: getJSONObject throws when it is missing, which skips
                        // every later save, the ad sync and handleUpgradeInfo.
                        JSONObject config = json.getJSONObject("config");
                        // This key, showme and the other unguarded keys below are always written,
                        // with optString or optInt giving an empty string or 0 when the server
                        // omits them, so an omitted key overwrites the earlier stored value.
                        AppUtils.saveStringPreference("allow_connect_login", config.optString("allow_connect_login"));
                        AppUtils.saveIntPreference("showme", config.optInt("showme"));
                        if (config.has("showtv")) {
                            AppUtils.saveIntPreference("showtv", config.optInt("showtv"));
                        }
                        if (config.has("buy_noble")) {
                            AppUtils.saveIntPreference("buy_noble", config.optInt("buy_noble"));
                        }
                        if (config.has("buy_car")) {
                            AppUtils.saveIntPreference("buy_car", config.optInt("buy_car"));
                        }
                        if (config.has("seen_me")) {
                            AppUtils.saveIntPreference("seen_me", config.optInt("seen_me"));
                        }
                        if (config.has("show_share")) {
                            AppUtils.saveIntPreference("show_share", config.optInt("show_share"));
                        }
                        AppUtils.saveIntPreference("ischinaip", config.optInt("ischinaip"));
                        AppUtils.saveIntPreference("smscounts", config.optInt("smscounts"));
                        AppUtils.saveStringPreference("qqgroup", config.optString("qqgroup"));
                        AppUtils.saveStringPreference("user_tips", config.optString("user_tips"));
                        AppUtils.saveStringPreference("avatar_verify_enable", config.optString("avatar_verify_enable"));
                        AppUtils.saveStringPreference("angel_enable", config.optString("angel_enable"));
                        AppUtils.saveStringPreference("watchme_enable", config.optString("watchme_enable"));
                        AppUtils.saveStringPreference("share_tips_interval", config.optString("share_tips_interval"));
                        AppUtils.saveStringPreference("force_share", config.optString("force_share"));
                        AppUtils.saveStringPreference("gift_share_price", config.optString("gift_share_price"));
                        // saveStringPair writes match_enable and check_signsound in one call.
                        AppUtils.saveStringPair("match_enable", config.optString("match_enable"), "check_signsound", config.optString("check_signsound"));
                        AppUtils.saveStringPreference("rank_list_site", config.optString("rank_list_site"));
                        // my_menu and its share field are mandatory: they are read with throwing
                        // getters, like config.
                        AppUtils.saveStringPreference("my_menu_share", config.getJSONObject("my_menu").getString("share"));
                        if (config.has("my_menu_new")) {
                            JSONArray menuArray = config.getJSONArray("my_menu_new");
                            if (menuArray != null) {
                                AppUtils.saveStringPreference("my_menu_new", menuArray.toString());
                            }
                        }
                        if (config.has("msglist_chatroom_show")) {
                            AppUtils.saveStringPreference("msglist_chatroom_show", config.optString("msglist_chatroom_show"));
                        }
                        if (config.has("hallid")) {
                            AppUtils.saveStringPreference("hallid", config.optString("hallid"));
                        }
                        if (config.has("nearlist_cols")) {
                            AppUtils.saveIntPreference("nearlist_cols", config.optInt("nearlist_cols"));
                        }
                        // nobility_icon is read from the top level of the response, not from
                        // config, and is stored as its JSON text.
                        if (json.has("nobility_icon")) {
                            AppUtils.saveStringPreference("nobility_icon", json.optJSONObject("nobility_icon").toString());
                        }
                        if (config.has("roomchat")) {
                            AppUtils.saveStringPreference("roomchat", config.optString("roomchat"));
                        }
                        if (config.has("showlive")) {
                            AppUtils.saveIntPreference("showlive", config.optInt("showlive"));
                        }
                        // homepage and listpackets are stored under the prefixed keys
                        // obdario_homepage and obdario_listpackets, so readers must use those
                        // names.
                        if (config.has("homepage")) {
                            AppUtils.saveStringPreference("obdario_homepage", config.optString("homepage"));
                        }
                        if (config.has("listpackets")) {
                            AppUtils.saveStringPreference("obdario_listpackets", config.optString("listpackets"));
                        }
                        // Each adid entry drives the local ad table. A blank id is skipped, and
                        // status 0 deletes the ad; 0 is also the default when status is absent. An
                        // unknown id is inserted with failtime "0" and downloaded, and a known id
                        // is downloaded again only when its dateline changed. Example: a stored ad
                        // "a" with timestamp 100 and the entry {id:"a",dateline:200,status:1}
                        // updates it to 200 and starts AdLoadTask, while the same entry with
                        // dateline 100 does nothing. Stored ads that are missing from the list are
                        // kept.
                        if (config.has("adid")) {
                            JSONArray adArray = config.getJSONArray("adid");
                            for (int i = 0; i < adArray.length(); i++) {
                                JSONObject adItem = adArray.getJSONObject(i);
                                String adId = adItem.has("id") ? adItem.getString("id") : "";
                                long dateline = adItem.has("dateline") ? adItem.getLong("dateline") : 0L;
                                int status = adItem.has("status") ? adItem.getInt("status") : 0;
                                // A new AdInfoDao is built for each entry, over the database that
                                // DatabaseManager returns for the same name.
                                AdInfoDao adInfoDao = new AdInfoDao(DatabaseManager.getInstance().getDatabase("1000000000"), ApplicationBase.instance);
                                if (!StrUtil.isBlankOrNull(adId)) {
                                    if (status == 0) {
                                        adInfoDao.deleteAdById(adId);
                                        continue;
                                    }
                                    AdInfo adInfoById = adInfoDao.queryAdById(adId);
                                    if (adInfoById == null) {
                                        AdInfo adInfo = new AdInfo();
                                        adInfo.setId(adId);
                                        adInfo.setFailtime("0");
                                        adInfo.setTimestamp(dateline);
                                        adInfoDao.insertAd(adInfo);
                                        new AdLoadTask(null).execute(new String[]{adInfo.getId()});
                                    } else if (adInfoById.getTimestamp() != dateline) {
                                        adInfoById.setTimestamp(dateline);
                                        adInfoDao.updateAd(adInfoById);
                                        new AdLoadTask(null).execute(new String[]{adInfoById.getId()});
                                    }
                                }
                            }
                        } else {
                            // When there is no adid list, every stored ad in the ad database is
                            // cleared.
                            new AdInfoDao(DatabaseManager.getInstance().getDatabase("1000000000"), ApplicationBase.instance).deleteAll();
                        }
                        // msg_unlock, randomchat, vip_img, priv_img, gift_tag_img, share_conf,
                        // nearlist, medal_img and blog_conf.video are used without a presence
                        // check. If any one is missing, its opt call returns null, the next call
                        // throws, and the catch drops the remaining saves and handleUpgradeInfo.
                        JSONObject msgUnlock = json.optJSONObject("msg_unlock");
                        AppUtils.saveStringPreference("msg_desc", msgUnlock.optString("desc"));
                        // The msg_unlock fields are renamed to msg_desc, msg_m and msg_n, and the
                        // randomchat fields below to chat_mode, chat_lock and chat_rate.
                        AppUtils.saveStringPreference("msg_m", msgUnlock.optString("m"));
                        AppUtils.saveStringPreference("msg_n", msgUnlock.optString("n"));
                        JSONObject randomChat = json.optJSONObject("randomchat");
                        AppUtils.saveStringPreference("chat_mode", randomChat.optString("mode"));
                        AppUtils.saveStringPreference("chat_lock", randomChat.optString("lock"));
                        AppUtils.saveStringPreference("chat_rate", randomChat.optString("rate"));
                        AppUtils.saveStringPreference("vip_img", json.optJSONObject("vip_img").toString());
                        AppUtils.saveStringPreference("tuhao_icon", json.optString("tuhao_icon"));
                        AppUtils.saveStringPreference("priv_img", json.optJSONObject("priv_img").toString());
                        AppUtils.saveStringPreference("gift_tag_img", json.optJSONObject("gift_tag_img").toString());
                        AppUtils.saveStringPreference("share_conf", json.optJSONObject("share_conf").toString());
                        // nearlist is stored under the key nearlist_1114, and ranklist and
                        // blog_tabs below are stored under ranklist_type and dynamiclist_type.
                        AppUtils.saveStringPreference("nearlist_1114", json.optJSONArray("nearlist").toString());
                        AppUtils.saveStringPreference("medal_img", json.optJSONArray("medal_img").toString());
                        AppUtils.saveStringPreference("ranklist_type", json.optString("ranklist"));
                        AppUtils.saveStringPreference("dynamiclist_type", json.optString("blog_tabs"));
                        // The video duration limits come from blog_conf.video and are kept as
                        // strings.
                        JSONObject videoConf = json.optJSONObject("blog_conf").optJSONObject("video");
                        AppUtils.saveStringPreference("min_duration", videoConf.optString("min_duration"));
                        AppUtils.saveStringPreference("max_duration", videoConf.optString("max_duration"));
                        AppUtils.saveStringPreference("button_tabs", json.optString("button_tabs"));
                        // live_tabs is optional, unlike the unguarded keys just above it.
                        if (json.has("live_tabs")) {
                            AppUtils.saveStringPreference("live_tabs", json.optJSONArray("live_tabs").toString());
                        }
                    } else {
                        // A non-zero errno marks the config as not loaded, but the body still goes
                        // to handleUpgradeInfo.
                        ApplicationBase.configLoaded = false;
                    }
                    // handleUpgradeInfo gets the raw body for both errno outcomes; it is skipped
                    // only when an exception is thrown before it.
                    new UrlSchemeHandler().handleUpgradeInfo(body);
                } catch (Exception e) {
                    // configLoaded keeps whatever value was set before the failure.
                    e.printStackTrace();
                }
            }
        }
        // The raw friend-init body is stored unparsed under oneKeyAccostParameters on a 200
        // success; any other result leaves the earlier value.
        HttpHelper.HttpResult friendResult = ServerApi.getFriendInit();
        if (friendResult.success && friendResult.code == 200) {
            AppUtils.saveStringPreference("oneKeyAccostParameters", friendResult.body);
        }
        // The share platforms and links that the share sheets read from the "shareInfo" preference.
        ShareUtil.fetchShareConfig();
    }
}
