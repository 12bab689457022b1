/*
 * Defines the app's action strings, one public static final String per event name, for other code
 * to refer to by field name. Every value is ApplicationBase.packageName followed by a dotted
 * suffix. It is computed once when the class is initialized, or folded in at compile time if
 * packageName is itself a constant. With an assumed packageName of "com.example", LOGINSIP_ACTION
 * is "com.example.loginsip.action". Two values are equal only when their full text is, so fields
 * with similar names but different suffixes are distinct values. A few fields do hold equal text:
 * LOGINSIP_ACTION_2 repeats a suffix, and four fields in the last block copy an earlier field's
 * value.
 */
package com.obdario.action;

import com.obdario.control.init.ApplicationBase;

/**
 * Declares only fields and no methods, and keeps no mutable state; each field is read as
 * ActionConstants.NAME. Unless packageName is a compile-time constant, the first read of any field
 * initializes the class, which computes every value in declaration order. If packageName were null
 * at that moment, Java string concatenation would put the text "null" in front of each suffix
 * rather than throw.
 */
public class ActionConstants {
    /**
     * LOGINSIP_ACTION_2 further down carries this exact suffix, so the two fields hold equal
     * strings and an equals test treats either as the other.
     */
    public static final String LOGINSIP_ACTION = ApplicationBase.packageName + ".loginsip.action";// 登陆sip
    /**
     * Shares only the ".login.web." start with LOGIN_WEB_ACTION on the next line; the remainders
     * ".success.action" and ".action" differ, so each is a separate value.
     */
    public static final String LOGIN_WEB_SUCCESS_ACTION = ApplicationBase.packageName + ".login.web.success.action";// web登陆成功状态
    public static final String LOGIN_WEB_ACTION = ApplicationBase.packageName + ".login.web.action";// web登陆
    /**
     * Here, as in many entries, the suffix does not mirror the field name: it ends in ".update",
     * not ".action". The string therefore cannot be rebuilt from the name, so refer to the field
     * itself.
     */
    public static final String REGISTER_USERINFO_UPDATE_ACTION = ApplicationBase.packageName
            + ".register.userdetail.userinfo.update";// 修改用户信息

    public static final String DYNAMIC_LOCKED_ACTION = ApplicationBase.packageName + ".dynamic.locked.action";// 锁屏广播
    public static final String DYNAMIC_NEWPOINT_ACTION = ApplicationBase.packageName + ".dynamic.newpoint.action";
    public static final String DYNAMIC_LOCKED_FRAME_ACTION = ApplicationBase.packageName
            + ".dynamic.locked.frame.action";// 锁屏刷新列表
    /**
     * Starts with ".get." and uses underscores, so a test for the ".dynamic." start used by the
     * fields just above would not include it.
     */
    public static final String GET_NEW_DYNAMIC_LIST_ACTION = ApplicationBase.packageName
            + ".get.new_dynamic_list.action";// 首页刷新列表
    /**
     * RECHARGE_OK_ACTION, UPDATE_COIN_NUMBER_ACTION and GOLDCOIN_ACTION have unrelated suffixes
     * and are three separate values.
     */
    public static final String RECHARGE_OK_ACTION = ApplicationBase.packageName + ".recharge.ok.action";// 重新获取余额
    /**
     * SHOW_MAIN_TAB1 to SHOW_MAIN_TAB5 differ only in the final digit of ".show.main.tabN".
     * SHOW_MAIN_TAB4_TASK_POINT does not share that stem, since its suffix is ".show.task.point".
     */
    public static final String SHOW_MAIN_TAB1 = ApplicationBase.packageName + ".show.main.tab1";// 显示首页
    public static final String SHOW_MAIN_TAB2 = ApplicationBase.packageName + ".show.main.tab2";// 显示心情
    public static final String SHOW_MAIN_TAB3 = ApplicationBase.packageName + ".show.main.tab3";// 显示消息
    public static final String SHOW_MORE_POINT = ApplicationBase.packageName + ".show.more.point";// 显示小红点
    public static final String CLOSE_MAINTAB = ApplicationBase.packageName + ".close.maintab";// 关闭主页
    public static final String SHOW_MAIN_TAB4_TASK_POINT = ApplicationBase.packageName + ".show.task.point";// 显示任务小红点
    public static final String SHOW_MAIN_TAB4 = ApplicationBase.packageName + ".show.main.tab4";
    public static final String SHOW_MAIN_TAB5 = ApplicationBase.packageName + ".show.main.tab5";// 显示更多
    /**
     * Not the same value as ACTION_NETWORK_CHANGED, ACTION_NETWORK_STATE or CALL_NET_STATE_ACTION
     * declared later. Each has its own suffix, so a string equal to one of them never equals
     * another.
     */
    public static final String NET_CHANGE_ACTION = ApplicationBase.packageName + ".net.change.action";// 网络变化广播
    /**
     * The suffix is spelled ".start.backgroud.on.action" exactly as written.
     * START_BACKGROUND_OFF_ACTION uses the same spelling and differs only by "off" in place of
     * "on".
     */
    public static final String START_BACKGROUND_ON_ACTION = ApplicationBase.packageName
            + ".start.backgroud.on.action";// 在主页面显示时启动后台服务
    public static final String REFRESH_SET_CONFIG_ACTION = ApplicationBase.packageName + ".refresh_set_config.action";// 登录的时候重取配置
    public static final String START_BACKGROUND_OFF_ACTION = ApplicationBase.packageName
            + ".start.backgroud.off.action";// 主页不显示时，停止后台服务
    public static final String CHECK_UPLOAD_LOCATION_ACTION = ApplicationBase.packageName
            + ".check.uploadlocation.action";// 更新定位广播
    public static final String MAKE_CALL_ACTION = ApplicationBase.packageName + ".make.call.action";
    /**
     * The upper-case segment is part of the value, and Java string comparison is case-sensitive,
     * so a lower-cased copy of this suffix would be a different string.
     */
    public static final String YINYUAN_DONEXT_SHOW_ACTION = ApplicationBase.packageName
            + ".action.YINYUAN_DONEXT_SHOW";
    public static final String PERFECT_INFORMATION_ACTION = ApplicationBase.packageName + ".perfect.information";// 完善资料页刷新
    /**
     * ".userinfo.userreg" is the leading part of USERINFO_USERREG_2_ACTION's
     * ".userinfo.userreg_2". With packageName "com.example", equals separates
     * "com.example.userinfo.userreg" from "com.example.userinfo.userreg_2", but a startsWith test
     * on the first would accept both.
     */
    public static final String USERINFO_USERREG_ACTION = ApplicationBase.packageName + ".userinfo.userreg";// 个人中心刷新
    public static final String VIEW_FANS_AND_FOCUS_OPERATE_ACTION = ApplicationBase.packageName
            + ".view.action_fans_and_focus_operate";// 关注或取消关注操作
    public static final String USERINFO_USERREG_2_ACTION = ApplicationBase.packageName + ".userinfo.userreg_2";// 个人中心二次刷新
    /**
     * SETTING_DISTURB_ACTION, NOT_DISTURB_ACTION, ACTION_NOT_DISTURB and MSG_NOT_DISTURB_CHANGED
     * all carry different suffixes, so they are four separate values despite the similar names.
     */
    public static final String SETTING_DISTURB_ACTION = ApplicationBase.packageName + ".setting.disturb.action";

    public static final String SETTING_CLEAR_DATA_ACTION = ApplicationBase.packageName
            + ".setting.clear.data.action";

    /**
     * The suffix repeats the field name after ".setting."; ACTION_NOTIFICATION_SWITCH in the last
     * block is a different value.
     */
    public static final String SETTING_NOTICE_ACTION = ApplicationBase.packageName
            + ".setting.SETTING_NOTICE_ACTION";// 显示/关闭通知

    public static final String USERLEVEL_ACTION = ApplicationBase.packageName + ".userlevel.action";// 微信登录等级升级
    /**
     * Its suffix is ".login.wx.action", with no "userlevel" segment. It is distinct from
     * LOGIN_WEB_ACTION's ".login.web.action" even though both begin with ".login.".
     */
    public static final String USERLEVEL_LOGIN_WX_ACTION = ApplicationBase.packageName + ".login.wx.action";

    public static final String GOLDCOIN_ACTION = ApplicationBase.packageName + ".goldcoin.action";

    public static final String GOTO_LOGIN_ACTION = ApplicationBase.packageName
            + ".goto.login.action";// 去登录
    /**
     * Shares the ".nofince" ending with APPRECEIVER_NOFINCE_ACTION, but the segments before it,
     * ".IICallService" and ".AppReceiver", differ, so the two are separate values. The capital
     * letters in those segments are part of the text.
     */
    public static final String GOTO_LOGIN_NOFINCE_ACTION = ApplicationBase.packageName + ".IICallService.nofince";

    /**
     * CALLING_STATE_NET_ACTION and the three CALLING_ fields after it all end in ".acaion". They
     * are not the same values as CALL_STATE_ACTION, CALL_NET_STATE_ACTION, ACTION_CALLING_STATE or
     * ACTION_CALLING_NET_STATE, whose suffixes differ.
     */
    public static final String CALLING_STATE_NET_ACTION = ApplicationBase.packageName
            + ".calling.state.net.acaion";
    public static final String CALLING_STATE_ACTION = ApplicationBase.packageName + ".calling.state.acaion";
    public static final String CALLING_TIME_OUT_STATE_ACTION = ApplicationBase.packageName
            + ".calling.time.out.state.acaion";
    public static final String CALLING_FINISH_VIEW_ACTION = ApplicationBase.packageName
            + ".calling.finish.view.acaion";
    /**
     * ".msg.refresh.chat.list" is the leading part of MSG_REFRESH_CHAT_LIST_BY_USERID's suffix, so
     * only exact comparison keeps the two apart.
     * "com.example.msg.refresh.chat.list.by.userid".startsWith("com.example.msg.refresh.chat.list")
     * is true, while equals is false.
     */
    public static final String MSG_REFRESH_CHAT_LIST = ApplicationBase.packageName + ".msg.refresh.chat.list";// 刷新会话消息
    public static final String MSG_IGNORE_ALL_CHAT_LIST = ApplicationBase.packageName + ".msg.all.ginore.chat.list";// 忽略所有消息
    public static final String MSG_IGNORE_ALL_STRANGER_CHAT_LIST = ApplicationBase.packageName
            + ".msg.all.ginore.stranger.chat.list";// 忽略所有陌生人消息
    public static final String MSG_REFRESH_CHAT_MESSAGE_COUNT = ApplicationBase.packageName
            + ".msg.refresh.chatmessage.count";// 刷新会话消息数目
    public static final String MSG_REFRESH_CHAT_LIST_BY_USERID = ApplicationBase.packageName
            + ".msg.refresh.chat.list.by.userid";// 按UserID刷新会话消息

    public static final String FRIEND_BLACK_ACTION = ApplicationBase.packageName + ".friend.black.action";// 拉黑用户
    /**
     * Distinct from FRIEND_BLACK_ACTION's ".friend.black.action", since ".recover" sits before
     * ".action" here. It also differs from FRIEND_UNBLACK_ACTION in the last block, which uses
     * ".intent.action.FRIEND_UNBLACK_ACTION".
     */
    public static final String FRIEND_BLACK_RECOVER_ACTION = ApplicationBase.packageName
            + ".friend.black.recover.action";// 恢复黑名单用户
    /**
     * USER_INFO_REFRESH_ACTION, USER_INFO_MYSELF_REFRESH_ACTION, ACTION_UPDATE_USERINFO,
     * ACTION_RELOAD_USER and MSG_UPDATE_USER_INFO are five different values.
     */
    public static final String USER_INFO_REFRESH_ACTION = ApplicationBase.packageName + ".user.info.refresh.action";// userInfo刷新广播
    public static final String USER_INFO_MYSELF_REFRESH_ACTION = ApplicationBase.packageName
            + ".user.info.myself.refresh.action";// myself刷新广播
    public static final String NEARBY_MATCH_STATUS_CHANGE = ApplicationBase.packageName
            + ".nearby.match.statu.change";// 匹配状态改变消息

    /**
     * The field name says STATUS, but the suffix is ".nearby.NEARBY_TIPS_STATUE_CHANGE", and
     * NEARBY_MATCH_STATUS_CHANGE above uses ".statu.". Neither value can be rebuilt from its field
     * name.
     */
    public static final String NEARBY_TIPS_STATUS_CHANGE = ApplicationBase.packageName
            + ".nearby.NEARBY_TIPS_STATUE_CHANGE";// nearby上面的tip

    public static final String FILE_DOWN_COMPLATE_NOTICE_ACTION = ApplicationBase.packageName
            + ".file.down.complate.notice";// 下载完成后刷新消息
    public static final String GIFT_LIST_REFRESH_ACTION = ApplicationBase.packageName + ".intent.action.GIFT_LIST_REFRESH";

    public static final String APP_EXIT_ACTION = ApplicationBase.packageName + ".intent.action.ACTION_APP_EXIT";

    /**
     * Not equal to ACTION_TICKOUT_FAMILY in the last block: the words appear as "FAMILY_TICKOUT"
     * here and "TICKOUT_FAMILY" there.
     */
    public static final String FAMILY_TICKOUT_ACTION = ApplicationBase.packageName + ".intent.action.ACTION_FAMILY_TICKOUT";// 家族踢出聊天广播

    public static final String CHAT_FORBIDDEN_ACTION = ApplicationBase.packageName + ".intent.action.ACTION_CHAT_FORBIDDEN";// 不允许聊天

    public static final String CHATROOM_ATME_TIPS_ACTION = ApplicationBase.packageName + ".intent.action.ACTION_CHATROOM_ATME_TIPS";// 聊天室被@tips
    public static final String GIFT_SHOP_CLOSE_ACTION = ApplicationBase.packageName + ".intent.action.ACTION_GIFT_SHOP_CLOSE";// 礼物商店关闭成功
    /**
     * Unlike its neighbours, the part after ".intent.action." is lower-case,
     * "action_gift_live_send", and case counts in comparison.
     */
    public static final String GIFT_LIVE_SEND_ACTION = ApplicationBase.packageName + ".intent.action.action_gift_live_send";
    public static final String APPRECEIVER_NOFINCE_ACTION = ApplicationBase.packageName
            + ".AppReceiver.nofince";
    public static final String ROOMLIST_NOTICE_ACTION = ApplicationBase.packageName + ".intent.action.ROOMLIST_NOTICE";
    public static final String ROOMLIST_ATME_NOTICE_ACTION = ApplicationBase.packageName
            + ".intent.action.ROOMLIST_ATME_NOTICE";// 关注了的用户@消息


    /**
     * ".login.sip.failed.action" keeps "login" and "sip" as separate segments, unlike
     * LOGINSIP_ACTION's ".loginsip.action", so neither value starts with the other.
     */
    public static final String LOGIN_SIP_FAILED_ACTION = ApplicationBase.packageName
            + ".login.sip.failed.action";// 统计用户sip登陆失败

    public static final String CALL_COMING_ACTION = ApplicationBase.packageName + ".call.coming.action";

    public static final String SIP_MESSAGE_ACTION = ApplicationBase.packageName + ".sip.message.action";// 消息

    public static final String SEND_SIP_MESSAGE_STATE_ACTION = ApplicationBase.packageName
            + ".send.sip.message.state.action";// 消息发送状态

    public static final String CALL_STATE_ACTION = ApplicationBase.packageName + ".call.state.action";// 呼叫状态

    public static final String CALL_NET_STATE_ACTION = ApplicationBase.packageName + ".call.net.state.action";// 网络状态

    public static final String RECEIVE_BYTES_VIA_WWAN_ACTION = ApplicationBase.packageName
            + ".receive.bytesviawwan.action";// 接收字节数

    public static final String CALLING_VOICE_ACTION = ApplicationBase.packageName + ".calling.voice.action";// 收听那边的音量

    /**
     * CALL_TIMEOUT_ACTION (".call.timeout.action"), CALLING_TIME_OUT_STATE_ACTION
     * (".calling.time.out.state.acaion") and ACTION_CALL_TIMEOUT
     * (".intent.action.ACTION_CALL_TIMEOUT") are three distinct values.
     */
    public static final String CALL_TIMEOUT_ACTION = ApplicationBase.packageName + ".call.timeout.action";

    /**
     * Same suffix as LOGINSIP_ACTION, so LOGINSIP_ACTION.equals(LOGINSIP_ACTION_2) is true.
     * Whether == also holds depends on packageName. If it is a compile-time constant, both are
     * interned constants and == is true; otherwise each concatenation builds its own String and ==
     * can be false, so compare with equals.
     */
    public static final String LOGINSIP_ACTION_2 = ApplicationBase.packageName + ".loginsip.action";// 登陆sip

    public static final String USER_POPTIPS_ACTION = ApplicationBase.packageName + ".user.poptips.action";

    public static final String USER_OPEN_MUSIC_ACTION = ApplicationBase.packageName + ".user.open.music.action";


    public static final String USER_REMOTE_INIT_ACTION = ApplicationBase.packageName + ".user.remote.init.action";

    public static final String UPDATE_COIN_NUMBER_ACTION = ApplicationBase.packageName
            + ".intent.action.UPDATE_COIN_NUMBER";// 刷新钻石币数量
    /**
     * SHOW_GIFT_ANIMATION_ACTION, ACTION_SHOW_GIFT_ANIMATION, ACTION_GIFT_ANIMATION and
     * LIVE_GIFT_ANIMATION_ACTION are four distinct values. The second differs from this one only
     * by the "ACTION_" inside its suffix.
     */
    public static final String SHOW_GIFT_ANIMATION_ACTION = ApplicationBase.packageName
            + ".intent.action.SHOW_GIFT_ANIMATION";// 展示礼物动画

    public static final String SHOW_FRIENDLY_ANIMATION_ACTION = ApplicationBase.packageName
            + ".intent.action.SHOW_FRIENDLY_ANIMATION";// 显示成为好友动画
    public static final String ADD_MESSAGE_ACTION = ApplicationBase.packageName + ".intent.action.ADD_MESSAGE";

    /**
     * The suffix reads "ALBLUM", and the chatroom pair below ends in "_ON_CHATROOM_CHAT" rather
     * than "_ON_CHATROOM". ACTION_OPEN_ALBUM in the last block is yet another value, so each album
     * action has to be matched by its own field.
     */
    public static final String OPEN_ALBUM_ON_NEWCHAT_ACTION = ApplicationBase.packageName
            + ".intent.action.OPEN_ALBLUM_ON_NEWCHAT";// 打开相册
    public static final String OPEN_CAMERA_ON_NEWCHAT_ACTION = ApplicationBase.packageName
            + ".intent.action.OPEN_CAMERA_ON_NEWCHAT";// 打开相机

    public static final String OPEN_ALBUM_ON_CHATROOM_ACTION = ApplicationBase.packageName
            + ".intent.action.OPEN_ALBLUM_ON_CHATROOM_CHAT";// 打开相册
    public static final String OPEN_CAMERA_ON_CHATROOM_ACTION = ApplicationBase.packageName
            + ".intent.action.OPEN_CAMERA_ON_CHATROOM_CHAT";// 打开相机

    public static final String OPEN_PRIVATE_IMAGE_ON_NEWCHAT_ACTION = ApplicationBase.packageName
            + ".intent.action.OPEN_PRIVATE_IMAGE_ON_NEWCHAT";// 打开私照

    public static final String OPEN_ALBUM_ON_MYINFO_ACTION = ApplicationBase.packageName
            + ".intent.action.OPEN_ALBLUM_ON_MYINFO";// 打开相册

    public static final String FIRE_MESSAGE_ACTION = ApplicationBase.packageName
            + ".intent.action.ACTION_FIRE_MESSAGE";// 新聊天内阅后即焚
    public static final String REFRESH_NEWCHAT_LIST_ACTION = ApplicationBase.packageName
            + ".intent.action.ACTION_REFRESH_NEWCHAT_LIST";// newchat刷新广播

    public static final String AUTH_PHOTO_ACTION = ApplicationBase.packageName + ".auth_photo.action";// 上传真人认证图片
    public static final String GET_NEWCOMMEND_ACTION = ApplicationBase.packageName + ".get.newcommend.action";// 榜单刷新
    public static final String MORESET_REFRESH_USERINFO_ACTION = ApplicationBase.packageName
            + ".action_moreset_refresh_userinfo.action";// 个人资料页面同步上传

    public static final String BAIDU_LOCATION_START_ACTION = ApplicationBase.packageName
            + ".baidu.location.start.action";// baidu再次定位

    /**
     * The suffix begins ".seng." while SEND_BLOG_ACTION and the other blog fields use
     * ".sendblog.", so a check on either stem covers only one of them.
     */
    public static final String SEND_BLOG_GIFT_ACTION = ApplicationBase.packageName + ".seng.blog.gift.action";// 发博客送礼物

    public static final String UPDATE_BLOG_INFO_ACTION = ApplicationBase.packageName
            + ".update.blog.info.action";

    public static final String SEND_BLOG_ACTION = ApplicationBase.packageName + ".sendblog.action";// 发布心情中
    /**
     * ACTION_BLOG_PUBLISHED in the last block is declared as this field, so both names hold the
     * same string. SEND_VIDEO_BLOG_SUCCESS_ACTION's ".sendvideoblog.success.action" is a separate
     * value.
     */
    public static final String SEND_BLOG_SUCCESS_ACTION = ApplicationBase.packageName
            + ".sendblog.success.action";// 发布心情成功
    public static final String SEND_VIDEO_BLOG_SUCCESS_ACTION = ApplicationBase.packageName
            + ".sendvideoblog.success.action";// 发布视频心情成功
    public static final String SEND_BLOG_FAIL_ACTION = ApplicationBase.packageName + ".sendblog.fail.action";// 发布心情失败

    public static final String STOP_VOICE_USERINFO_TO_YINYUAN_ACTION = ApplicationBase.packageName
            + ".stop.voice.action.userinfo.to.yinyuan";// 我要发布音缘，userinfo跳转到yinyuan
    /**
     * Differs from STOP_VOICE_USERINFO_TO_YINYUAN_ACTION only in the order of its last segments:
     * ".yinyuan.to.userinfo" versus ".userinfo.to.yinyuan".
     */
    public static final String STOP_VOICE_YINYUAN_TO_USERINFO_ACTION = ApplicationBase.packageName
            + ".stop.voice.action.yinyuan.to.userinfo";// 我要发布音缘，yinyuan回调到userinfo

    public static final String YINYUAN_LIKED_RECEIVER_ACTION = ApplicationBase.packageName
            + ".yinyuan.RECEVIER_FOR_LIKED";// 音缘列表点赞后的广播接收器
    /**
     * Sits under the ".stop.voice." stem shared with the two fields above, so a test on that stem
     * alone would include it too.
     */
    public static final String CHATROOM_TOPMSG_BROADCAST_ACTION = ApplicationBase.packageName
            + ".stop.voice.ACTION_CHATROOM_TOPMSG_BOARDCAST";// 聊天室置顶消息

    public static final String DYNAMIC_DETAILS_ACTION = ApplicationBase.packageName + ".dynamic.details.action";// 详情页刷新数据
    public static final String DYNAMIC_PIC_CHOOSE_ACTION = ApplicationBase.packageName
            + ".dynamic.pic.choose.action";// 视频选择图片第几张
    public static final String VIEW_PHOTO_UPLOADED_ACTION = ApplicationBase.packageName
            + ".view.photo.uploaded.action";// 上传照片成功
    public static final String VIEW_END_CALL_ADD_FRIENDLY_ACTION = ApplicationBase.packageName
            + ".view.end.call.add.friendly.action";
    public static final String VIEW_MATCH_GIRL_ACTION = ApplicationBase.packageName
            + ".view.match.girl.action";// 单身当中匹配女生

    /**
     * JOIN_NOTICE_ACTION and the CLOSE_ variants below are separate values. CLOSE_NOTICE_ACTION,
     * APP_SHOW_CLOSE_NOTICE_ACTION and CURRENT_ACTIVITY_CLOSE_NOTICE_ACTION all end in
     * "CLOSE_NOTICE", so an endsWith test would accept all three. CLOSE_LIVE_NOTICE_ACTION ends in
     * "CLOSE_LIVE_NOTICE" and would not match.
     */
    public static final String JOIN_NOTICE_ACTION = ApplicationBase.packageName
            + ".intent.action.JOIN_NOTICE";
    public static final String CLOSE_NOTICE_ACTION = ApplicationBase.packageName
            + ".intent.action.CLOSE_NOTICE";// 关闭

    public static final String APP_SHOW_CLOSE_NOTICE_ACTION = ApplicationBase.packageName
            + ".intent.action.app.show.CLOSE_NOTICE";// 关闭
    public static final String CURRENT_ACTIVITY_CLOSE_NOTICE_ACTION = ApplicationBase.packageName
            + ".intent.action.current.activity.CLOSE_NOTICE";// 关闭
    public static final String CLOSE_LIVE_NOTICE_ACTION = ApplicationBase.packageName
            + ".intent.action.CLOSE_LIVE_NOTICE";// 关闭

    public static final String SHOW_SHARE_RESULT_NOTICE_ACTION = ApplicationBase.packageName
            + ".intent.action.show.share.result.notice";// 展示分享回调提示

    public static final String SHARE_RESULT_INVITE_REFRESH_NOTICE_ACTION = ApplicationBase.packageName
            + ".intent.action.share.result.invite.refresh.notice";

    public static final String USER_STATUS_ACTION = ApplicationBase.packageName + ".intent.action.USER_STATUS";// 切换状态
    /**
     * Not the same value as LIVE_START_ACTION (".live.action.live.start") or ACTION_OPEN_LIVE; the
     * three differ in suffix.
     */
    public static final String START_LIVE_ACTION = ApplicationBase.packageName + ".intent.action.START_LIVE";// 开始直播

    public static final String UPDATE_FINISH_STATE_ACTION = ApplicationBase.packageName
            + ".intent.action.UPDATE_FINISH_STATE";
    public static final String UPDATE_LAST_DATA_ACTION = ApplicationBase.packageName + ".intent.action.ACTION_UPDATE_LAST_DATA";

    public static final String WATCH_LIST_CHANGE_ACTION = ApplicationBase.packageName
            + ".view.action_watch_list_change";// 关注操作

    public static final String DYNAMIC_NEWOPERATE_ACTION = ApplicationBase.packageName
            + ".dynamic.newopreate.action";// 动态红点操作
    public static final String DYNAMIC_MAINTAB_NEW_RED_ACTION = ApplicationBase.packageName
            + ".dynamic.maintab.new.red";// 主页动态红点
    public static final String MSG_MAINTAB_NEW_RED_FANS_ACTION = ApplicationBase.packageName
            + ".msg.maintab.new.red.fans";
    public static final String SOUND_PLAY_OPERATE_ACTION = ApplicationBase.packageName
            + ".view.action_sound_play_operate.action";// 下播或切换心情都算心情播放操作
    public static final String DYNAMIC_SHARESHOW_ACTION = ApplicationBase.packageName
            + ".dynamic.shareshow.action";// 心情微信分享回调
    /**
     * ".dynamic.newopreate.action" from DYNAMIC_NEWOPERATE_ACTION is not a leading part of this
     * ".dynamic.newopreate.commentlist.action", because ".action" and ".commentlist" part ways
     * right after the shared stem.
     */
    public static final String DYNAMIC_NEWOPERATE_COMMENTLIST_ACTION = ApplicationBase.packageName
            + ".dynamic.newopreate.commentlist.action";// 心情消息操作内容同步到心情列表

    /**
     * Most fields from here to LIVE_CLOSE_MIC_ACTION start with ".live.action.".
     * LIVE_CAR_INFO_UPDATE_ACTION (".live.car.info.update") and the three camera and beauty fields
     * after LIVE_BEAUTY_KEY_UPDATE_ACTION (".intent.action.") do not, so a stem test would miss
     * them.
     */
    public static final String LIVE_START_ACTION = ApplicationBase.packageName
            + ".live.action.live.start";// 开始直播
    public static final String LIVE_FOLLOW_AND_FANS_CHANGE_ACTION = ApplicationBase.packageName
            + ".live.action.FOLLOW_AND_FANS_CHANGE";// 主播粉丝关注数发生改变
    public static final String LIVE_SHOW_USERINFO_SMALL_ACTION = ApplicationBase.packageName
            + ".live.action.live.show.userinfo.small";
    public static final String LIVE_SET_CONTROL_STR_ACTION = ApplicationBase.packageName
            + ".live.action.live.set.control.str";// 设置播放器控制字段
    public static final String LIVE_JOIN_ROOM_ACTION = ApplicationBase.packageName
            + ".live.action.live.join.room";// 进入直播间
    public static final String LIVE_CONTROL_SET_ACTION = ApplicationBase.packageName + ".live.action.live.control.set";// 直播设置
    public static final String LIVE_BECOME_VIP_ACTION = ApplicationBase.packageName
            + ".live.action.live.become.vip";// 用户成为贵族，通过通知刷新接口
    public static final String LIVE_CAR_INFO_UPDATE_ACTION = ApplicationBase.packageName
            + ".live.car.info.update";// 礼物图标更新
    public static final String LIVE_GIFT_SELECTED_UPDATE_ACTION = ApplicationBase.packageName + ".live.action.live.gift.selected.update";
    public static final String LIVE_VIEWPAGER_SCROLL_ACTION = ApplicationBase.packageName
            + ".live.action.live.viewpager.scroll";// ViewPager滑动的状态
    public static final String LIVE_GIFT_ANIMATION_ACTION = ApplicationBase.packageName
            + ".live.action.live.gift.animation";// 显示礼物
    public static final String LIVE_BEAUTY_KEY_UPDATE_ACTION = ApplicationBase.packageName
            + ".live.action.live.BEAUTY_KEY_UPDATE";// 修改自己的美颜参数
    public static final String OPEN_CAMERA_ON_BEAUTY_ACTION = ApplicationBase.packageName
            + ".intent.action.OPEN_CAMERA_ON_BEAUTY";//打开相机 头像 直播  红包专用
    public static final String OPEN_CAMERA_RESULT_ACTION = ApplicationBase.packageName
            + ".intent.action.ACTION_OPEN_CAMERA_RESULT";//打开相机返回结果
    /**
     * Distinct from ACTION_BEAUTY_CONFIG and ACTION_BEAUTY_DOWNLOAD in the last block, which use
     * ".intent.action.ACTION_BEAUTY_".
     */
    public static final String CLOSE_BEAUTY_CONFIG_FRAGMENT_ACTION = ApplicationBase.packageName
            + ".intent.action.CLOSE_BEAUTY_CONFIG_FRAGMENT";// 关闭美颜页面
    public static final String LIVE_MISHU_MSG_SHOWER_ACTION = ApplicationBase.packageName
            + ".live.action.live.mishu.msg.shower";
    public static final String LIVE_MISHU_MSG_REWARD_SHOWER_ACTION = ApplicationBase.packageName
            + ".live.action.live.mishu.msg.reward.shower";
    public static final String LIVE_GIFT_LINK_ANIMATION_ACTION = ApplicationBase.packageName
            + ".live.action.live.gift.link.animation";// 显示礼物
    public static final String LIVE_WARNING_ACTION = ApplicationBase.packageName
            + ".live.action.live.warning";
    public static final String LIVE_LEVEL_NOTICE_ACTION = ApplicationBase.packageName
            + ".live.action.live.level.notice";// 直播中升级提醒
    public static final String LIVE_AD_NOTICE_ACTION = ApplicationBase.packageName
            + ".live.action.live.ad.notice";// 直播中广告提醒
    public static final String LIVE_FOCUS_CANCEL_ACTION = ApplicationBase.packageName
            + ".live.action.live.focus.cancel.focus";// 取消关注
    /**
     * LIVE_ANCHOR_STOP_ACTION, ACTION_LIVE_STOP and ACTION_LIVE_ROOM_CLOSE carry different
     * suffixes and are not interchangeable.
     */
    public static final String LIVE_ANCHOR_STOP_ACTION = ApplicationBase.packageName
            + ".live.action.live.anchor.stop";// 主播关闭直播
    /**
     * The three LIVE_RED_PACKET_ fields here use ".live.action.live.red.packet.", while
     * LIVE_RED_PACKET_ACTION and INVITE_RED_PACKET_ACTION in the last block use ".intent.action.",
     * so all five are distinct.
     */
    public static final String LIVE_RED_PACKET_RECEIVER_ACTION = ApplicationBase.packageName
            + ".live.action.live.red.packet.recever";// 直播中红包中间按钮跳转领取页面
    public static final String LIVE_RED_PACKET_END_ACTION = ApplicationBase.packageName
            + ".live.action.live.red.packet.end";// 直播中红包已结束
    public static final String LIVE_RED_PACKET_UNPOINT_ACTION = ApplicationBase.packageName
            + ".live.action.live.red.packet.unpoint";// 直播中红包光点取消
    public static final String LIVE_SHOW_WATERMARK_ACTION = ApplicationBase.packageName
            + ".live.action.live.show.watermark";// 展示水印
    public static final String LIVE_HIDE_WATERMARK_ACTION = ApplicationBase.packageName
            + ".live.action.live.loading.hide.watermark";// 隐藏水印
    /**
     * ACTION_LIVE_SWITCH_CAMERA in the last block is a different value from this
     * ".live.action.live.switch.camera".
     */
    public static final String LIVE_SWITCH_CAMERA_ACTION = ApplicationBase.packageName
            + ".live.action.live.switch.camera";// 前后置切换
    public static final String LIVE_SET_MIRROR_ACTION = ApplicationBase.packageName
            + ".live.action.live.set.mirror";// 镜像
    public static final String LIVE_DANMAKU_ITEM_ADD_ACTION = ApplicationBase.packageName
            + ".live.action.live.danmaku.item.add";// 添加私信弹幕
    public static final String LIVE_REQUEST_LIST_ACTION = ApplicationBase.packageName
            + ".live.action.live.request.live.list";// 请先关注按钮中的列表
    public static final String LIVE_LIST_NEW_REFRESH_ACTION = ApplicationBase.packageName
            + ".live.action.live.list.new.refresh";// 红包关注刷新列表
    public static final String LIVE_CONFERENCE_ACTION = ApplicationBase.packageName
            + ".live.action.live.conference";// 聊天室开关
    public static final String LIVE_PK_ACTION = ApplicationBase.packageName
            + ".live.action.live.pk";// 排位赛开关
    /**
     * The INVITE_RED_PAPER_ fields here share ".live.action.invite.for.red.paper.", but
     * INVITE_RED_PAPER_REFRESH_ACTION and RED_PAPER_PACKETS_TIME_ACTION in the last block do not.
     * So INVITE_RED_PAPER_PACKETS_TIME_ACTION and RED_PAPER_PACKETS_TIME_ACTION are two different
     * values.
     */
    public static final String INVITE_RED_PAPER_NUM_ACTION = ApplicationBase.packageName
            + ".live.action.invite.for.red.paper.num";// 邀请看直播获得红包个数
    public static final String INVITE_RED_PAPER_PACKETS_TIME_ACTION = ApplicationBase.packageName
            + ".live.action.invite.for.red.paper.packets.time";// 红包时间
    public static final String INVITE_RED_PAPER_CLICK_ACTION = ApplicationBase.packageName
            + ".live.action.invite.for.red.paper.click";// 点击领取红包
    public static final String LIVE_CLOSE_MIC_ACTION = ApplicationBase.packageName
            + ".live.action.close.mic";
    public static final String SCREEN_SHOT_API21_ACTION = ApplicationBase.packageName
            + ".action.sreen.shot.for.api21";
    /**
     * ".action.show.medal.animation" is the leading part of SHOW_MEDAL_ANIMATION2_ACTION's suffix,
     * so only exact comparison separates them. ACTION_ADD_MEDAL in the last block is declared as
     * SHOW_MEDAL_ANIMATION2_ACTION, not as this field.
     */
    public static final String SHOW_MEDAL_ANIMATION_ACTION = ApplicationBase.packageName
            + ".action.show.medal.animation";// 勋章展示动画
    public static final String SHOW_XGTHML_ANIMATION_ACTION = ApplicationBase.packageName
            + ".action.show.xgthml.animation";// 形象图展示动画
    public static final String SHOW_MEDAL_ANIMATION2_ACTION = ApplicationBase.packageName
            + ".action.show.medal.animation2";//勋章展示动画 多种动画
    public static final String ANCHOR_GOTO_PK_ACTION = ApplicationBase.packageName
            + ".action.anchor.goto.pk";//主播接受pk跳转pk页面
    /**
     * JOIN_FAMILY_ACTION, QUIT_FAMILY_ACTION, ACTION_JOIN_FAMILY, ACTION_QUIT_FAMILY,
     * MSG_QUIT_FAMILY, ENTER_FAMILY_ACTION and EXIT_FAMILY_ACTION each have their own suffix, so
     * none equals another.
     */
    public static final String JOIN_FAMILY_ACTION = ApplicationBase.packageName
            + ".action.join.family";// 退出或者加入家族
    public static final String QUIT_FAMILY_ACTION = ApplicationBase.packageName
            + ".action.quit.family";// 退出家族
    public static final String APPLY_IGNORE_ALL_ACTION = ApplicationBase.packageName
            + ".action.apply.ignore.all";// 忽略所有申请
    public static final String FAMILY_UP_ACTION = ApplicationBase.packageName
            + ".action.family.up";// 家族升级
    public static final String FAMILY_ROLE_SET_ACTION = ApplicationBase.packageName
            + ".action.family.role.set";// 家族管理员设置
    public static final String FAMILY_ANNOUNCE_ACTION = ApplicationBase.packageName
            + ".action.family.announce";// 家族公告权限
    /**
     * ACTION_ADD_FAMILY_MEDAL takes this field's value, so it has to stay declared after this
     * line, and any change to this suffix changes both names.
     */
    public static final String FAMILY_MEDAL_ACTION = ApplicationBase.packageName
            + ".action.family.medal";// 创建家族添加徽章和背景
    public static final String LIVE_VERTIFY_ACTION = ApplicationBase.packageName
            + ".action.live.vertify";// 直播是设登录密码
    public static final String CHARGE_TIPS_ACTION = ApplicationBase.packageName
            + ".action.charge.tips";
    public static final String PACKETS_REWARD_ACTION = ApplicationBase.packageName
            + ".action.packets.reward";// 上麦打赏
    /**
     * ACTION_VIEW_MEDAL in the last block is declared as this field and therefore holds the same
     * string.
     */
    public static final String VIEWER_CLICK_DARK_MEDAL_ACTION = ApplicationBase.packageName + ".action.action_viewer_click_dark_medal";//点击暗勋章
    /**
     * The three second-click fields use different word styles after ".action.": one joined word
     * here and underscores in the next two, so their text follows no single pattern.
     */
    public static final String YINYUAN_SECOND_CLICK_ACTION = ApplicationBase.packageName
            + ".action.yinyuansecondclick";//音缘二级点击管理
    public static final String LIVE_SECOND_CLICK_ACTION = ApplicationBase.packageName
            + ".action.live_second_click";//直播间二级点击最近观看和关注房间管理
    public static final String RANKING_SECOND_CLICK_ACTION = ApplicationBase.packageName
            + ".action.ranking_second_click";////排行榜二级点击点击人气管理
    /**
     * PRIVATE_LIVE_VERTIFY_ACTION's ".action.action_private_live_vertify" and
     * LIVE_VERTIFY_ACTION's ".action.live.vertify" share nothing after ".action.", so they never
     * match.
     */
    public static final String PRIVATE_LIVE_VERTIFY_ACTION = ApplicationBase.packageName
            + ".action.action_private_live_vertify";//私密直播获取验证码
    public static final String GET_SHARE_INFO_ACTION = ApplicationBase.packageName + ".action.getshareinfo";//广播获取分享信息

    // Actions the newer part sends or listens for, each under its own name.
    public static final String ABVOIDWEIXIN = ApplicationBase.packageName + ".intent.action.ABVOIDWEIXIN";
    /**
     * In this block, each field built from a suffix uses ".intent.action." plus its exact field
     * name, e.g. packageName + ".intent.action.ACTION_ADD_ALIAS". The block is ordered by field
     * name. Its four aliases can sit in that order only because each copies a field declared far
     * above, since Java rejects a simple-name reference to a static field declared later.
     */
    public static final String ACTION_ADD_ALIAS = ApplicationBase.packageName + ".intent.action.ACTION_ADD_ALIAS";
    /** A family-medal push (new_tips "addfamilymedal") while the family chat is open: the chat shows or keeps the medal. */
    public static final String ACTION_ADD_FAMILY_MEDAL = FAMILY_MEDAL_ACTION;
    /** A medal-won push (new_tips "addmedal") in a live room: the room plays the medal animation, as MedalGiftDialogActivity does outside one. */
    public static final String ACTION_ADD_MEDAL = SHOW_MEDAL_ANIMATION2_ACTION;
    public static final String ACTION_AGREE_MIC = ApplicationBase.packageName + ".intent.action.ACTION_AGREE_MIC";
    public static final String ACTION_APP_BACKGROUND = ApplicationBase.packageName + ".intent.action.ACTION_APP_BACKGROUND";
    public static final String ACTION_APP_FOREGROUND = ApplicationBase.packageName + ".intent.action.ACTION_APP_FOREGROUND";
    public static final String ACTION_AVATAR_VERIFY = ApplicationBase.packageName + ".intent.action.ACTION_AVATAR_VERIFY";
    public static final String ACTION_BEAUTY_CONFIG = ApplicationBase.packageName + ".intent.action.ACTION_BEAUTY_CONFIG";
    public static final String ACTION_BEAUTY_DOWNLOAD = ApplicationBase.packageName + ".intent.action.ACTION_BEAUTY_DOWNLOAD";
    public static final String ACTION_BLOG_NEW_MESSAGE = ApplicationBase.packageName + ".intent.action.ACTION_BLOG_NEW_MESSAGE";
    /**
     * Declared as SEND_BLOG_SUCCESS_ACTION rather than built from a suffix, so the two names hold
     * the same String object and compare equal under both equals and ==.
     */
    public static final String ACTION_BLOG_PUBLISHED = SEND_BLOG_SUCCESS_ACTION;
    public static final String ACTION_BLOG_TIPS = ApplicationBase.packageName + ".intent.action.ACTION_BLOG_TIPS";
    public static final String ACTION_CALLING_NET_STATE = ApplicationBase.packageName + ".intent.action.ACTION_CALLING_NET_STATE";
    /**
     * Distinct from CALLING_STATE_ACTION (".calling.state.acaion") and CALL_STATE_ACTION
     * (".call.state.action"). The field before it likewise differs from CALLING_STATE_NET_ACTION.
     */
    public static final String ACTION_CALLING_STATE = ApplicationBase.packageName + ".intent.action.ACTION_CALLING_STATE";
    public static final String ACTION_CALL_TIMEOUT = ApplicationBase.packageName + ".intent.action.ACTION_CALL_TIMEOUT";
    public static final String ACTION_CAMERA_PHOTO_PATH = ApplicationBase.packageName + ".intent.action.ACTION_CAMERA_PHOTO_PATH";
    public static final String ACTION_CHATROOM_NEWMSG = ApplicationBase.packageName + ".intent.action.ACTION_CHATROOM_NEWMSG";
    public static final String ACTION_CHAT_OPENED = ApplicationBase.packageName + ".intent.action.ACTION_CHAT_OPENED";
    public static final String ACTION_CLEAR_RECENT = ApplicationBase.packageName + ".intent.action.ACTION_CLEAR_RECENT";
    public static final String ACTION_CREATE_PK = ApplicationBase.packageName + ".intent.action.ACTION_CREATE_PK";
    public static final String ACTION_DELETE_RECENT = ApplicationBase.packageName + ".intent.action.ACTION_DELETE_RECENT";
    public static final String ACTION_END_MIC = ApplicationBase.packageName + ".intent.action.ACTION_END_MIC";
    public static final String ACTION_FAMILY_CHANGED = ApplicationBase.packageName + ".intent.action.ACTION_FAMILY_CHANGED";
    public static final String ACTION_FAMILY_TIPS = ApplicationBase.packageName + ".intent.action.ACTION_FAMILY_TIPS";
    public static final String ACTION_FAMILY_UP = ApplicationBase.packageName + ".intent.action.ACTION_FAMILY_UP";
    public static final String ACTION_FINISH_CHAT = ApplicationBase.packageName + ".intent.action.ACTION_FINISH_CHAT";
    public static final String ACTION_FIRST_START = ApplicationBase.packageName + ".intent.action.ACTION_FIRST_START";
    public static final String ACTION_FRIENDLY_CHANGED = ApplicationBase.packageName + ".intent.action.ACTION_FRIENDLY_CHANGED";
    public static final String ACTION_FRIENDLY_UPDATE = ApplicationBase.packageName + ".intent.action.ACTION_FRIENDLY_UPDATE";
    public static final String ACTION_GIFT_ANIMATION = ApplicationBase.packageName + ".intent.action.ACTION_GIFT_ANIMATION";
    public static final String ACTION_GIFT_MULTI_CLICK = ApplicationBase.packageName + ".intent.action.ACTION_GIFT_MULTI_CLICK";
    public static final String ACTION_GIFT_PROGRESS = ApplicationBase.packageName + ".intent.action.ACTION_GIFT_PROGRESS";
    public static final String ACTION_IGNORED = ApplicationBase.packageName + ".intent.action.ACTION_IGNORED";
    public static final String ACTION_JOIN_FAMILY = ApplicationBase.packageName + ".intent.action.ACTION_JOIN_FAMILY";
    public static final String ACTION_LIVE_LIST_REFRESH = ApplicationBase.packageName + ".intent.action.ACTION_LIVE_LIST_REFRESH";
    public static final String ACTION_LIVE_LIST_RELOAD = ApplicationBase.packageName + ".intent.action.ACTION_LIVE_LIST_RELOAD";
    public static final String ACTION_LIVE_LIST_UPDATE = ApplicationBase.packageName + ".intent.action.ACTION_LIVE_LIST_UPDATE";
    public static final String ACTION_LIVE_REWARD = ApplicationBase.packageName + ".intent.action.ACTION_LIVE_REWARD";
    public static final String ACTION_LIVE_ROOM = ApplicationBase.packageName + ".intent.action.ACTION_LIVE_ROOM";
    /**
     * ".intent.action.ACTION_LIVE_ROOM" from the previous field is the leading part of this one's
     * suffix, so a startsWith test on ACTION_LIVE_ROOM would also accept ACTION_LIVE_ROOM_CLOSE.
     */
    public static final String ACTION_LIVE_ROOM_CLOSE = ApplicationBase.packageName + ".intent.action.ACTION_LIVE_ROOM_CLOSE";
    public static final String ACTION_LIVE_STOP = ApplicationBase.packageName + ".intent.action.ACTION_LIVE_STOP";
    public static final String ACTION_LIVE_SWITCH_CAMERA = ApplicationBase.packageName + ".intent.action.ACTION_LIVE_SWITCH_CAMERA";
    public static final String ACTION_LIVE_WARNING = ApplicationBase.packageName + ".intent.action.ACTION_LIVE_WARNING";
    public static final String ACTION_LOAD_RECOMMEND = ApplicationBase.packageName + ".intent.action.ACTION_LOAD_RECOMMEND";
    public static final String ACTION_LOGIN_SUCCESS = ApplicationBase.packageName + ".intent.action.ACTION_LOGIN_SUCCESS";
    public static final String ACTION_MESSAGE_READ = ApplicationBase.packageName + ".intent.action.ACTION_MESSAGE_READ";
    public static final String ACTION_MORE_SET_CHANGED = ApplicationBase.packageName + ".intent.action.ACTION_MORE_SET_CHANGED";
    public static final String ACTION_MORE_SET_REFRESH = ApplicationBase.packageName + ".intent.action.ACTION_MORE_SET_REFRESH";
    public static final String ACTION_MSG_COUNTDOWN_END = ApplicationBase.packageName + ".intent.action.ACTION_MSG_COUNTDOWN_END";
    public static final String ACTION_MSG_COUNTDOWN_TICK = ApplicationBase.packageName + ".intent.action.ACTION_MSG_COUNTDOWN_TICK";
    public static final String ACTION_NEAR_LIST = ApplicationBase.packageName + ".intent.action.ACTION_NEAR_LIST";
    public static final String ACTION_NETWORK_CHANGED = ApplicationBase.packageName + ".intent.action.ACTION_NETWORK_CHANGED";
    public static final String ACTION_NETWORK_STATE = ApplicationBase.packageName + ".intent.action.ACTION_NETWORK_STATE";
    public static final String ACTION_NEW_BLOG = ApplicationBase.packageName + ".intent.action.ACTION_NEW_BLOG";
    public static final String ACTION_NEW_MESSAGE = ApplicationBase.packageName + ".intent.action.ACTION_NEW_MESSAGE";
    public static final String ACTION_NOTICE = ApplicationBase.packageName + ".intent.action.ACTION_NOTICE";
    public static final String ACTION_NOTIFICATION_SWITCH = ApplicationBase.packageName + ".intent.action.ACTION_NOTIFICATION_SWITCH";
    public static final String ACTION_NOT_DISTURB = ApplicationBase.packageName + ".intent.action.ACTION_NOT_DISTURB";
    public static final String ACTION_OFFICIAL_PK = ApplicationBase.packageName + ".intent.action.ACTION_OFFICIAL_PK";
    public static final String ACTION_OPEN_ALBUM = ApplicationBase.packageName + ".intent.action.ACTION_OPEN_ALBUM";
    public static final String ACTION_OPEN_CAMERA = ApplicationBase.packageName + ".intent.action.ACTION_OPEN_CAMERA";
    public static final String ACTION_OPEN_LIVE = ApplicationBase.packageName + ".intent.action.ACTION_OPEN_LIVE";
    public static final String ACTION_PACKETS_MSG = ApplicationBase.packageName + ".intent.action.ACTION_PACKETS_MSG";
    public static final String ACTION_PERMISSIONS_READY = ApplicationBase.packageName + ".intent.action.ACTION_PERMISSIONS_READY";
    public static final String ACTION_QUIT_FAMILY = ApplicationBase.packageName + ".intent.action.ACTION_QUIT_FAMILY";
    public static final String ACTION_RECEIVE_CHAT_MESSAGE = ApplicationBase.packageName + ".intent.action.ACTION_RECEIVE_CHAT_MESSAGE";
    /**
     * This value is the leading part of the next one: adding "S" to it gives
     * ACTION_REFRESH_MESSAGES, so the two must be told apart with equals.
     */
    public static final String ACTION_REFRESH_MESSAGE = ApplicationBase.packageName + ".intent.action.ACTION_REFRESH_MESSAGE";
    public static final String ACTION_REFRESH_MESSAGES = ApplicationBase.packageName + ".intent.action.ACTION_REFRESH_MESSAGES";
    public static final String ACTION_REFRESH_RECENT = ApplicationBase.packageName + ".intent.action.ACTION_REFRESH_RECENT";
    public static final String ACTION_RELOAD_USER = ApplicationBase.packageName + ".intent.action.ACTION_RELOAD_USER";
    public static final String ACTION_RELOCATE = ApplicationBase.packageName + ".intent.action.ACTION_RELOCATE";
    public static final String ACTION_ROOM_ANNOUNCE = ApplicationBase.packageName + ".intent.action.ACTION_ROOM_ANNOUNCE";
    public static final String ACTION_ROOM_ASSIGN_ME = ApplicationBase.packageName + ".intent.action.ACTION_ROOM_ASSIGN_ME";
    public static final String ACTION_ROOM_FORBIDDEN = ApplicationBase.packageName + ".intent.action.ACTION_ROOM_FORBIDDEN";
    public static final String ACTION_SEND_MEDIA = ApplicationBase.packageName + ".intent.action.ACTION_SEND_MEDIA";
    public static final String ACTION_SET_ROLE = ApplicationBase.packageName + ".intent.action.ACTION_SET_ROLE";
    public static final String ACTION_SHOW_GIFT_ANIMATION = ApplicationBase.packageName + ".intent.action.ACTION_SHOW_GIFT_ANIMATION";
    public static final String ACTION_START_QINIU_CAMERA = ApplicationBase.packageName + ".intent.action.ACTION_START_QINIU_CAMERA";
    public static final String ACTION_TICKOUT_FAMILY = ApplicationBase.packageName + ".intent.action.ACTION_TICKOUT_FAMILY";
    public static final String ACTION_TOP_TIPS = ApplicationBase.packageName + ".intent.action.ACTION_TOP_TIPS";
    public static final String ACTION_UPDATE_UNREAD = ApplicationBase.packageName + ".intent.action.ACTION_UPDATE_UNREAD";
    public static final String ACTION_UPDATE_USERINFO = ApplicationBase.packageName + ".intent.action.ACTION_UPDATE_USERINFO";
    /** A tapped medal link (obdario://viewmedal?id=): the live room asks what lights the medal. */
    public static final String ACTION_VIEW_MEDAL = VIEWER_CLICK_DARK_MEDAL_ACTION;
    public static final String ACTION_VISITANT = ApplicationBase.packageName + ".intent.action.ACTION_VISITANT";
    public static final String CLEAR_UNREAD_ACTION = ApplicationBase.packageName + ".intent.action.CLEAR_UNREAD_ACTION";
    public static final String CLOSE_ACTIVITY = ApplicationBase.packageName + ".intent.action.CLOSE_ACTIVITY";
    public static final String DELETE_RECENT_USER_ACTION = ApplicationBase.packageName + ".intent.action.DELETE_RECENT_USER_ACTION";
    public static final String ENTER_FAMILY_ACTION = ApplicationBase.packageName + ".intent.action.ENTER_FAMILY_ACTION";
    public static final String EXIT_FAMILY_ACTION = ApplicationBase.packageName + ".intent.action.EXIT_FAMILY_ACTION";
    /**
     * FAMILY_COUNT_ACTION, FAMILY_OTHER_COUNT_ACTION, MSG_FAMILY_COUNT_REFRESH and
     * MSG_FAMILY_COUNT_UPDATE are four separate values.
     */
    public static final String FAMILY_COUNT_ACTION = ApplicationBase.packageName + ".intent.action.FAMILY_COUNT_ACTION";
    public static final String FAMILY_OTHER_COUNT_ACTION = ApplicationBase.packageName + ".intent.action.FAMILY_OTHER_COUNT_ACTION";
    public static final String FAMILY_ROOM_MESSAGE_ACTION = ApplicationBase.packageName + ".intent.action.FAMILY_ROOM_MESSAGE_ACTION";
    public static final String FRIEND_UNBLACK_ACTION = ApplicationBase.packageName + ".intent.action.FRIEND_UNBLACK_ACTION";
    public static final String HIDE_STRANGER_ACTION = ApplicationBase.packageName + ".intent.action.HIDE_STRANGER_ACTION";
    public static final String INVITE_RED_PACKET_ACTION = ApplicationBase.packageName + ".intent.action.INVITE_RED_PACKET_ACTION";
    public static final String INVITE_RED_PAPER_REFRESH_ACTION = ApplicationBase.packageName + ".intent.action.INVITE_RED_PAPER_REFRESH_ACTION";
    public static final String LIKE_STATE_CHANGED_ACTION = ApplicationBase.packageName + ".intent.action.LIKE_STATE_CHANGED_ACTION";
    public static final String LIVE_BACK_PRESSED_ACTION = ApplicationBase.packageName + ".intent.action.LIVE_BACK_PRESSED_ACTION";
    public static final String LIVE_CLOSE_PANEL_ACTION = ApplicationBase.packageName + ".intent.action.LIVE_CLOSE_PANEL_ACTION";
    public static final String LIVE_RECORD_ACTION = ApplicationBase.packageName + ".intent.action.LIVE_RECORD_ACTION";
    public static final String LIVE_RED_PACKET_ACTION = ApplicationBase.packageName + ".intent.action.LIVE_RED_PACKET_ACTION";
    public static final String LIVE_REWARD_ACTION = ApplicationBase.packageName + ".intent.action.LIVE_REWARD_ACTION";
    public static final String MSG_CHATROOM_MESSAGE = ApplicationBase.packageName + ".intent.action.MSG_CHATROOM_MESSAGE";
    /**
     * Distinct from ACTION_DELETE_RECENT and DELETE_RECENT_USER_ACTION; each of the three has its
     * own suffix.
     */
    public static final String MSG_DELETE_CONVERSATION = ApplicationBase.packageName + ".intent.action.MSG_DELETE_CONVERSATION";
    public static final String MSG_FAMILY_COUNT_REFRESH = ApplicationBase.packageName + ".intent.action.MSG_FAMILY_COUNT_REFRESH";
    public static final String MSG_FAMILY_COUNT_UPDATE = ApplicationBase.packageName + ".intent.action.MSG_FAMILY_COUNT_UPDATE";
    public static final String MSG_HEADER_SWITCH_CHANGED = ApplicationBase.packageName + ".intent.action.MSG_HEADER_SWITCH_CHANGED";
    public static final String MSG_NOT_DISTURB_CHANGED = ApplicationBase.packageName + ".intent.action.MSG_NOT_DISTURB_CHANGED";
    public static final String MSG_QUIT_FAMILY = ApplicationBase.packageName + ".intent.action.MSG_QUIT_FAMILY";
    public static final String MSG_RECENT_FLAG_OFF = ApplicationBase.packageName + ".intent.action.MSG_RECENT_FLAG_OFF";
    /**
     * MSG_RECENT_FLAG_OFF and MSG_RECENT_FLAG_ON differ only in their last word.
     * ACTION_REFRESH_RECENT, RECENT_REFRESH_ACTION and MSG_RECENT_USER_UPDATE are separate values
     * as well.
     */
    public static final String MSG_RECENT_FLAG_ON = ApplicationBase.packageName + ".intent.action.MSG_RECENT_FLAG_ON";
    public static final String MSG_RECENT_USER_UPDATE = ApplicationBase.packageName + ".intent.action.MSG_RECENT_USER_UPDATE";
    public static final String MSG_SHOW_TOP_CHAT = ApplicationBase.packageName + ".intent.action.MSG_SHOW_TOP_CHAT";
    public static final String MSG_UPDATE_USER_INFO = ApplicationBase.packageName + ".intent.action.MSG_UPDATE_USER_INFO";
    public static final String NOT_DISTURB_ACTION = ApplicationBase.packageName + ".intent.action.NOT_DISTURB_ACTION";
    public static final String RECENT_REFRESH_ACTION = ApplicationBase.packageName + ".intent.action.RECENT_REFRESH_ACTION";
    /**
     * Not equal to INVITE_RED_PAPER_PACKETS_TIME_ACTION, whose suffix is
     * ".live.action.invite.for.red.paper.packets.time".
     */
    public static final String RED_PAPER_PACKETS_TIME_ACTION = ApplicationBase.packageName + ".intent.action.RED_PAPER_PACKETS_TIME_ACTION";
    public static final String SHOW_TOP_TIPS_ACTION = ApplicationBase.packageName + ".intent.action.SHOW_TOP_TIPS_ACTION";
    public static final String UPDATE_DISTANCE_ACTION = ApplicationBase.packageName + ".intent.action.UPDATE_DISTANCE_ACTION";
    /**
     * Last field of the name-ordered block; a field added after it keeps that order only if its
     * name sorts later.
     */
    public static final String WEIBO_TOKEN_ACTION = ApplicationBase.packageName + ".intent.action.WEIBO_TOKEN_ACTION";
}
