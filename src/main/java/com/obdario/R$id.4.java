package com.obdario;

/**
 * Each constant is an Android view id in the 0xPPTTEEEE layout: the top byte 0x7f is the app's own
 * package, the next byte 0x09 is the id type, and the low 16 bits are the entry index. Fields are
 * sorted by name and their entries run without gaps. Because they are static final ints with
 * constant initializers, Java copies their values into every class that reads them, so a value
 * changed here does not reach those classes until they are recompiled.
 */
public final class R$id {
    /**
     * The first id here splits into package 0x7f, type 0x09 and entry 0x0891 (2193 decimal). Each
     * following field is one entry higher. The last field, text2 at 0x0a4c, is 0x01bb (443)
     * entries later, so the class holds 444 ids with no gaps.
     */
    public static final int recommend_name = 0x7f090891;
    /**
     * Every value in this class is distinct. Two names with the same value would resolve to the
     * same view. Because the fields are compile-time constants, they can be case labels in a
     * switch, and a repeated value there would fail to compile.
     */
    public static final int recordButton = 0x7f090892;
    public static final int recordPanel = 0x7f090893;
    public static final int recordProgressBar = 0x7f090894;
    public static final int recordView = 0x7f090895;
    public static final int record_rl = 0x7f090896;
    public static final int record_time = 0x7f090897;
    public static final int record_title = 0x7f090898;
    public static final int recording_view = 0x7f090899;
    public static final int recyclerView = 0x7f09089a;
    public static final int red_img = 0x7f09089b;
    public static final int redio_time_text = 0x7f09089c;
    public static final int reducebutton = 0x7f09089d;
    public static final int refreshLayout = 0x7f09089e;
    public static final int refreshTipText = 0x7f09089f;
    public static final int refresh_hint = 0x7f0908a0;
    public static final int refresh_root_dynamic = 0x7f0908a1;
    public static final int refreshload_rel = 0x7f0908a2;
    public static final int refuseCall = 0x7f0908a3;
    public static final int refuseCallText = 0x7f0908a4;
    public static final int reg_select_arrow = 0x7f0908a5;
    public static final int region_list = 0x7f0908a6;
    public static final int registerInfo = 0x7f0908a7;
    public static final int register_login_text = 0x7f0908a8;
    //注册获取验证码
    public static final int register_login_text_get_verification_code = 0x7f0908a9;
    /**
     * Sits next to the verification-code id above, one entry later (0x08aa after 0x08a9).
     * Neighbouring names do not share a value; each field keeps its own index.
     */
    public static final int register_login_text_get_verification_code_time = 0x7f0908aa;
    public static final int register_login_text_title = 0x7f0908ab;
    public static final int register_login_view_button_return = 0x7f0908ac;
    public static final int register_login_view_info_button = 0x7f0908ad;
    public static final int register_login_view_title = 0x7f0908ae;
    public static final int register_login_view_title_rel = 0x7f0908af;
    //注册界面
    public static final int register_view = 0x7f0908b0;
    public static final int register_view_title_rel = 0x7f0908b1;
    public static final int rel_add = 0x7f0908b2;
    public static final int rel_airplane_root = 0x7f0908b3;
    public static final int rel_album_item = 0x7f0908b4;
    //支付宝付款
    public static final int rel_alipay = 0x7f0908b5;
    public static final int rel_anchor_click = 0x7f0908b6;
    public static final int rel_bike_gift = 0x7f0908b7;
    public static final int rel_car = 0x7f0908b8;
    public static final int rel_car_root = 0x7f0908b9;
    public static final int rel_castle_gift = 0x7f0908ba;
    public static final int rel_castle_gift_root = 0x7f0908bb;
    public static final int rel_common_gift = 0x7f0908bc;
    public static final int rel_danmaku = 0x7f0908bd;
    public static final int rel_danmaku3 = 0x7f0908be;
    public static final int rel_danmaku3_innebox = 0x7f0908bf;
    public static final int rel_danmaku4 = 0x7f0908c0;
    public static final int rel_datum = 0x7f0908c1;
    public static final int rel_dialog_root = 0x7f0908c2;
    public static final int rel_dot_more = 0x7f0908c3;
    public static final int rel_dynamic_new = 0x7f0908c4;
    //编辑
    public static final int rel_edit = 0x7f0908c5;
    public static final int rel_edit_speak = 0x7f0908c6;
    public static final int rel_effect_gift_sender = 0x7f0908c7;
    public static final int rel_effect_gift_sender2 = 0x7f0908c8;
    public static final int rel_effect_gift_sender3 = 0x7f0908c9;
    public static final int rel_effect_gift_sender4 = 0x7f0908ca;
    public static final int rel_effect_gift_sender_root = 0x7f0908cb;
    public static final int rel_enter = 0x7f0908cc;
    public static final int rel_enter_car = 0x7f0908cd;
    public static final int rel_enter_car2 = 0x7f0908ce;
    public static final int rel_enter_root_car = 0x7f0908cf;
    public static final int rel_familyname = 0x7f0908d0;
    public static final int rel_fenghuang_gift_root = 0x7f0908d1;
    public static final int rel_fireCracker_gift_root = 0x7f0908d2;
    public static final int rel_fireballoon_root = 0x7f0908d3;
    public static final int rel_fireworks_2017_gift_root = 0x7f0908d4;
    public static final int rel_gift_a = 0x7f0908d5;
    public static final int rel_gift_add = 0x7f0908d6;
    public static final int rel_gift_b = 0x7f0908d7;
    public static final int rel_gift_bg = 0x7f0908d8;
    public static final int rel_gift_item_root = 0x7f0908d9;
    public static final int rel_gift_members = 0x7f0908da;
    public static final int rel_gift_pk = 0x7f0908db;
    public static final int rel_gift_root = 0x7f0908dc;
    public static final int rel_gift_share_close = 0x7f0908dd;
    public static final int rel_giftframelayout = 0x7f0908de;
    public static final int rel_guard_gift_root = 0x7f0908df;
    public static final int rel_header = 0x7f0908e0;
    public static final int rel_history_line = 0x7f0908e1;
    public static final int rel_indicator = 0x7f0908e2;
    public static final int rel_info = 0x7f0908e3;
    public static final int rel_input = 0x7f0908e4;
    public static final int rel_left_gift = 0x7f0908e5;
    public static final int rel_libgdx_gift_root = 0x7f0908e6;
    public static final int rel_live_ad_root = 0x7f0908e7;
    public static final int rel_live_base_info = 0x7f0908e8;
    public static final int rel_live_before_start_content = 0x7f0908e9;
    public static final int rel_live_content_root = 0x7f0908ea;
    public static final int rel_live_gift = 0x7f0908eb;
    public static final int rel_live_gift_nickname = 0x7f0908ec;
    public static final int rel_live_item_root = 0x7f0908ed;
    public static final int rel_live_list_empty = 0x7f0908ee;
    public static final int rel_live_menu_root = 0x7f0908ef;
    public static final int rel_live_pic = 0x7f0908f0;
    public static final int rel_live_present_as_a_gift = 0x7f0908f1;
    public static final int rel_live_xingguang = 0x7f0908f2;
    public static final int rel_login_phone = 0x7f0908f3;
    public static final int rel_medal = 0x7f0908f4;
    public static final int rel_medal_child = 0x7f0908f5;
    public static final int rel_medal_root = 0x7f0908f6;
    public static final int rel_meteor_gift_root = 0x7f0908f7;
    public static final int rel_msg = 0x7f0908f8;
    //我的家族的布局
    public static final int rel_my_family = 0x7f0908f9;
    public static final int rel_nickname = 0x7f0908fa;
    public static final int rel_nickname_satr_focus = 0x7f0908fb;
    public static final int rel_pic = 0x7f0908fc;
    public static final int rel_pk = 0x7f0908fd;
    public static final int rel_pk_bottom = 0x7f0908fe;
    public static final int rel_pk_seekbar = 0x7f0908ff;
    /**
     * The entry index rolls from 0x08ff to 0x0900 here, and the type byte stays 0x09. Only the low
     * 16 bits count entries, so a carry into the third byte is still a normal consecutive id.
     */
    public static final int rel_pk_top = 0x7f090900;
    public static final int rel_play = 0x7f090901;
    public static final int rel_radar_layout = 0x7f090902;
    public static final int rel_ranking = 0x7f090903;
    public static final int rel_record_root = 0x7f090904;
    public static final int rel_return = 0x7f090905;
    public static final int rel_right_gift = 0x7f090906;
    public static final int rel_rocket = 0x7f090907;
    public static final int rel_rocket_root = 0x7f090908;
    public static final int rel_room = 0x7f090909;
    public static final int rel_roomname = 0x7f09090a;
    public static final int rel_seekbar = 0x7f09090b;
    public static final int rel_share = 0x7f09090c;
    public static final int rel_ship_gift = 0x7f09090d;
    public static final int rel_signsound = 0x7f09090e;
    public static final int rel_streaming_root = 0x7f09090f;
    public static final int rel_talk = 0x7f090910;
    public static final int rel_title = 0x7f090911;
    //个人信息
    public static final int rel_user_info = 0x7f090912;
    public static final int rel_user_sex = 0x7f090913;
    public static final int rel_userinfo = 0x7f090914;
    public static final int rel_vice_anchor_click = 0x7f090915;
    public static final int rel_vice_anchor_info = 0x7f090916;
    public static final int rel_video = 0x7f090917;
    public static final int rel_wechat = 0x7f090918;
    public static final int rel_xgthml_root = 0x7f090919;
    public static final int relative_my_guard = 0x7f09091a;
    public static final int releaseToCancelTipTextView = 0x7f09091b;
    public static final int remain_time = 0x7f09091c;
    public static final int remain_time_title = 0x7f09091d;
    public static final int reord = 0x7f09091e;
    public static final int repeat = 0x7f09091f;
    public static final int req_countryCode_line = 0x7f090920;
    public static final int rf_card_root = 0x7f090921;
    /**
     * The rg_ prefix appears on rg_select and rg_share, which are consecutive entries 0x0922 and
     * 0x0923. Their order follows the names and nothing else.
     */
    public static final int rg_select = 0x7f090922;
    public static final int rg_share = 0x7f090923;
    public static final int right = 0x7f090924;
    public static final int rightArrow = 0x7f090925;
    public static final int rightBottom = 0x7f090926;
    public static final int rightBottomCrop = 0x7f090927;
    public static final int rightButton = 0x7f090928;
    public static final int rightCallIco = 0x7f090929;
    public static final int rightCenter = 0x7f09092a;
    public static final int rightCenterCrop = 0x7f09092b;
    public static final int rightImage = 0x7f09092c;
    public static final int rightTop = 0x7f09092d;
    public static final int rightTopCrop = 0x7f09092e;
    public static final int right_btn_box = 0x7f09092f;
    public static final int right_explain = 0x7f090930;
    public static final int right_gold_img = 0x7f090931;
    public static final int right_icon = 0x7f090932;
    public static final int right_image_gif = 0x7f090933;
    public static final int right_img_red_packet_ico = 0x7f090934;
    public static final int right_iv_big_emotion_progress = 0x7f090935;
    public static final int right_iv_call = 0x7f090936;
    public static final int right_iv_family_grade_small = 0x7f090937;
    public static final int right_iv_family_role = 0x7f090938;
    public static final int right_iv_gift = 0x7f090939;
    public static final int right_iv_gift_progress = 0x7f09093a;
    public static final int right_iv_headpic = 0x7f09093b;
    public static final int right_iv_private_image = 0x7f09093c;
    public static final int right_iv_private_image_box = 0x7f09093d;
    public static final int right_iv_private_image_progress_icon = 0x7f09093e;
    public static final int right_iv_private_image_readState_iv = 0x7f09093f;
    public static final int right_iv_progress_icon = 0x7f090940;
    public static final int right_iv_progressbar = 0x7f090941;
    public static final int right_iv_sex = 0x7f090942;
    public static final int right_iv_sound_icon = 0x7f090943;
    public static final int right_iv_sound_progress = 0x7f090944;
    public static final int right_iv_text = 0x7f090945;
    public static final int right_iv_text_box = 0x7f090946;
    public static final int right_iv_text_headpic = 0x7f090947;
    public static final int right_iv_text_progress_icon = 0x7f090948;
    public static final int right_iv_text_readState_iv = 0x7f090949;
    public static final int right_iv_text_top_bg = 0x7f09094a;
    public static final int right_iv_vip_img = 0x7f09094b;
    public static final int right_iv_wealth_charm_live = 0x7f09094c;
    public static final int right_ll_call = 0x7f09094d;
    public static final int right_ll_gift_name_count = 0x7f09094e;
    public static final int right_ll_sex_age = 0x7f09094f;
    public static final int right_ll_sound_layout = 0x7f090950;
    public static final int right_ll_tuhao_meili = 0x7f090951;
    public static final int right_ll_tv_nickname = 0x7f090952;
    public static final int right_medal_img = 0x7f090953;
    public static final int right_message_pic = 0x7f090954;
    public static final int right_message_pic_progress_icon = 0x7f090955;
    public static final int right_message_pic_readState_iv = 0x7f090956;
    public static final int right_message_video_readState_iv = 0x7f090957;
    public static final int right_name = 0x7f090958;
    public static final int right_noble_img = 0x7f090959;
    public static final int right_playtime_tv = 0x7f09095a;
    public static final int right_purple_img = 0x7f09095b;
    public static final int right_red_img = 0x7f09095c;
    public static final int right_rel = 0x7f09095d;
    public static final int right_rel_big_emotion_layout = 0x7f09095e;
    public static final int right_rel_family = 0x7f09095f;
    public static final int right_rel_gift = 0x7f090960;
    public static final int right_rel_gift_inner = 0x7f090961;
    public static final int right_rel_sound_layout = 0x7f090962;
    public static final int right_sendflower_box = 0x7f090963;
    public static final int right_sendflower_button = 0x7f090964;
    public static final int right_sendflower_button_top_number = 0x7f090965;
    public static final int right_side = 0x7f090966;
    public static final int right_stv_level = 0x7f090967;
    public static final int right_tv = 0x7f090968;
    public static final int right_tv_admin = 0x7f090969;
    public static final int right_tv_age = 0x7f09096a;
    public static final int right_tv_big_emotion = 0x7f09096b;
    public static final int right_tv_big_emotion_readstate = 0x7f09096c;
    public static final int right_tv_call_text = 0x7f09096d;
    public static final int right_tv_family_name = 0x7f09096e;
    public static final int right_tv_gift_Receiver = 0x7f09096f;
    public static final int right_tv_gift_num = 0x7f090970;
    public static final int right_tv_gift_readstate = 0x7f090971;
    public static final int right_tv_level_name = 0x7f090972;
    public static final int right_tv_nickname = 0x7f090973;
    public static final int right_tv_sound = 0x7f090974;
    public static final int right_tv_sound_readstate = 0x7f090975;
    public static final int right_video_fired_text = 0x7f090976;
    public static final int right_video_pic = 0x7f090977;
    public static final int right_video_pic_box = 0x7f090978;
    public static final int right_video_pic_progress_icon = 0x7f090979;
    public static final int right_video_play = 0x7f09097a;
    public static final int right_video_upload_progress = 0x7f09097b;
    public static final int rights_grid = 0x7f09097c;
    public static final int rights_ico = 0x7f09097d;
    public static final int rights_name = 0x7f09097e;
    public static final int rights_numer = 0x7f09097f;
    public static final int riv_header = 0x7f090980;
    public static final int rl = 0x7f090981;
    public static final int rl_ad = 0x7f090982;
    //支付宝布局
    public static final int rl_alipay = 0x7f090983;
    public static final int rl_block_layout = 0x7f090984;
    public static final int rl_blog = 0x7f090985;
    public static final int rl_bottom = 0x7f090986;
    public static final int rl_bottom_layout = 0x7f090987;
    public static final int rl_box = 0x7f090988;
    public static final int rl_call_layout = 0x7f090989;
    public static final int rl_charms = 0x7f09098a;
    public static final int rl_chat_tools1 = 0x7f09098b;
    public static final int rl_chat_tools2 = 0x7f09098c;
    public static final int rl_continar = 0x7f09098d;
    public static final int rl_daily = 0x7f09098e;
    public static final int rl_daily_task = 0x7f09098f;
    //空数据的布局
    public static final int rl_empty_layout = 0x7f090990;
    public static final int rl_family_head_info = 0x7f090991;
    public static final int rl_family_info = 0x7f090992;
    public static final int rl_fans = 0x7f090993;
    public static final int rl_first_image = 0x7f090994;
    public static final int rl_follow = 0x7f090995;
    public static final int rl_gift = 0x7f090996;
    public static final int rl_gift_total = 0x7f090997;
    public static final int rl_goods = 0x7f090998;
    public static final int rl_head = 0x7f090999;
    public static final int rl_header = 0x7f09099a;
    public static final int rl_header_layout = 0x7f09099b;
    public static final int rl_headpic = 0x7f09099c;
    public static final int rl_info_top = 0x7f09099d;
    public static final int rl_job = 0x7f09099e;
    public static final int rl_layout2 = 0x7f09099f;
    public static final int rl_leftButton = 0x7f0909a0;
    public static final int rl_live_ad_new = 0x7f0909a1;
    public static final int rl_live_red_info = 0x7f0909a2;
    public static final int rl_liver_layout = 0x7f0909a3;
    public static final int rl_login_out = 0x7f0909a4;
    public static final int rl_mask = 0x7f0909a5;
    public static final int rl_match_layout = 0x7f0909a6;
    public static final int rl_medal_top = 0x7f0909a7;
    public static final int rl_member_top = 0x7f0909a8;
    public static final int rl_more_at_me = 0x7f0909a9;
    public static final int rl_more_comment = 0x7f0909aa;
    public static final int rl_my_wallet = 0x7f0909ab;
    public static final int rl_new_im = 0x7f0909ac;
    public static final int rl_new_im_arrow = 0x7f0909ad;
    public static final int rl_newbie = 0x7f0909ae;
    public static final int rl_not_finish_info = 0x7f0909af;
    public static final int rl_object_layout = 0x7f0909b0;
    public static final int rl_picture = 0x7f0909b1;
    public static final int rl_picture_layout = 0x7f0909b2;
    public static final int rl_picture_title = 0x7f0909b3;
    public static final int rl_recharge = 0x7f0909b4;
    //充值
    public static final int rl_recharge_coins = 0x7f0909b5;
    //重录
    public static final int rl_rerecord_btn = 0x7f0909b6;
    public static final int rl_scores = 0x7f0909b7;
    public static final int rl_scores_store = 0x7f0909b8;
    public static final int rl_set_nodisturb = 0x7f0909b9;
    public static final int rl_system_gift = 0x7f0909ba;
    public static final int rl_title = 0x7f0909bb;
    public static final int rl_top = 0x7f0909bc;
    public static final int rl_uppay = 0x7f0909bd;
    public static final int rl_user_sex = 0x7f0909be;
    public static final int rl_user_signsound = 0x7f0909bf;
    public static final int rl_visitor_record = 0x7f0909c0;
    //微信付款
    public static final int rl_wechat_pay = 0x7f0909c1;
    public static final int rl_yourself_photo = 0x7f0909c2;
    public static final int rlp_progress_bar = 0x7f0909c3;
    public static final int room_container = 0x7f0909c4;
    public static final int root2 = 0x7f0909c5;
    public static final int rootView = 0x7f0909c6;
    public static final int root_box = 0x7f0909c7;
    public static final int root_box2 = 0x7f0909c8;
    public static final int root_rel_live_gift = 0x7f0909c9;
    public static final int rotate = 0x7f0909ca;
    public static final int rotate_scroll_wheel = 0x7f0909cb;
    public static final int round = 0x7f0909cc;
    public static final int roundProgressBar = 0x7f0909cd;
    public static final int roundProgressBar3 = 0x7f0909ce;
    public static final int rt_item_select = 0x7f0909cf;
    public static final int rv_topbar = 0x7f0909d0;
    /**
     * Names here keep their exact case. sVideoView sorts among lower-case names by its leading
     * letter, so case does not group fields.
     */
    public static final int sVideoView = 0x7f0909d1;
    public static final int scale_scroll_wheel = 0x7f0909d2;
    public static final int scollerletter_focus = 0x7f0909d3;
    public static final int scollerletter_list = 0x7f0909d4;
    public static final int scollerletter_list_letter = 0x7f0909d5;
    public static final int scollerletter_list_root = 0x7f0909d6;
    public static final int scores_store_webview = 0x7f0909d7;
    public static final int screen = 0x7f0909d8;
    public static final int scrollIndicatorDown = 0x7f0909d9;
    public static final int scrollIndicatorUp = 0x7f0909da;
    /**
     * Paired with the lower-case scrollview on the next line. Keep the two apart wherever either
     * is looked up.
     */
    public static final int scrollView = 0x7f0909db;
    /**
     * Differs from scrollView above only by letter case. The two are separate ids with different
     * values, so a lookup must use the exact spelling the layout uses. With the other spelling,
     * findViewById finds a different view or returns null.
     */
    public static final int scrollview = 0x7f0909dc;
    public static final int search_badge = 0x7f0909dd;
    public static final int search_bar = 0x7f0909de;
    public static final int search_button = 0x7f0909df;
    public static final int search_button_box = 0x7f0909e0;
    public static final int search_close_btn = 0x7f0909e1;
    public static final int search_device_view = 0x7f0909e2;
    public static final int search_edit = 0x7f0909e3;
    public static final int search_edit_frame = 0x7f0909e4;
    public static final int search_go_btn = 0x7f0909e5;
    public static final int search_mag_icon = 0x7f0909e6;
    public static final int search_plate = 0x7f0909e7;
    public static final int search_src_text = 0x7f0909e8;
    public static final int search_title = 0x7f0909e9;
    public static final int search_title_below_line = 0x7f0909ea;
    public static final int search_voice_btn = 0x7f0909eb;
    public static final int second = 0x7f0909ec;
    public static final int seekbar_pk = 0x7f0909ed;
    public static final int selectCounry = 0x7f0909ee;
    public static final int selectLetter = 0x7f0909ef;
    public static final int select_bar_layout = 0x7f0909f0;
    public static final int select_dialog_listview = 0x7f0909f1;
    /**
     * Has a lower-case twin, sendbutton, further down. The two values are not interchangeable.
     */
    public static final int sendButton = 0x7f0909f2;
    public static final int send_gift_btn = 0x7f0909f3;
    public static final int send_sms_code_btn = 0x7f0909f4;
    /**
     * Differs from sendButton only by letter case and has its own value. The same lookup rule
     * applies: the wrong spelling gives another view or null.
     */
    public static final int sendbutton = 0x7f0909f5;
    public static final int sendflower_button_top_number = 0x7f0909f6;
    public static final int sendout_button = 0x7f0909f7;
    public static final int setIp = 0x7f0909f8;
    public static final int setIpPort = 0x7f0909f9;
    public static final int set_about_image_logo = 0x7f0909fa;
    public static final int set_about_liaoba_text = 0x7f0909fb;
    public static final int set_about_updata_layout = 0x7f0909fc;
    public static final int set_about_userhelp_layout = 0x7f0909fd;
    public static final int set_help_webview = 0x7f0909fe;
    public static final int set_shake_checkbox = 0x7f0909ff;
    public static final int set_shake_layout = 0x7f090a00;
    public static final int setting_item_bottom_line = 0x7f090a01;
    public static final int setting_item_des_text = 0x7f090a02;
    public static final int setting_item_icon = 0x7f090a03;
    public static final int setting_item_more_icon = 0x7f090a04;
    public static final int setting_item_new_flag = 0x7f090a05;
    public static final int setting_item_tablerow = 0x7f090a06;
    public static final int sex_button_box = 0x7f090a07;
    public static final int sex_button_boy = 0x7f090a08;
    public static final int sex_button_girl = 0x7f090a09;
    public static final int sex_button_nolimit = 0x7f090a0a;
    public static final int sex_title = 0x7f090a0b;
    public static final int sex_title_below_line = 0x7f090a0c;
    public static final int shadow = 0x7f090a0d;
    public static final int share_btn = 0x7f090a0e;
    public static final int share_layout = 0x7f090a0f;
    public static final int share_tip = 0x7f090a10;
    public static final int shortcut = 0x7f090a11;
    public static final int showCustom = 0x7f090a12;
    public static final int showHome = 0x7f090a13;
    public static final int showTitle = 0x7f090a14;
    public static final int show_call_tips = 0x7f090a15;
    public static final int show_down_layout = 0x7f090a16;
    public static final int show_gift_tips = 0x7f090a17;
    public static final int show_title_layout = 0x7f090a18;
    public static final int signTextView = 0x7f090a19;
    public static final int sign_layout = 0x7f090a1a;
    public static final int sign_title = 0x7f090a1b;
    public static final int signature_layout = 0x7f090a1c;
    public static final int single_price = 0x7f090a1d;
    public static final int siv_image = 0x7f090a1e;
    public static final int sl_content = 0x7f090a1f;
    public static final int slow = 0x7f090a20;
    public static final int sound_layout = 0x7f090a21;
    public static final int sound_layout_line = 0x7f090a22;
    public static final int spacer = 0x7f090a23;
    public static final int spinner_device = 0x7f090a24;
    public static final int split_action_bar = 0x7f090a25;
    public static final int split_line = 0x7f090a26;
    public static final int sprayview = 0x7f090a27;
    /**
     * src_atop, src_in and src_over take three consecutive entries (0x0a28 to 0x0a2a) only because
     * of their sorted names. Their values carry no ordering meaning.
     */
    public static final int src_atop = 0x7f090a28;
    public static final int src_in = 0x7f090a29;
    public static final int src_over = 0x7f090a2a;
    public static final int star_layout = 0x7f090a2b;
    public static final int startInside = 0x7f090a2c;
    public static final int start_btn = 0x7f090a2d;
    public static final int start_tv = 0x7f090a2e;
    public static final int state_aspect_ratio = 0x7f090a2f;
    public static final int state_rotate = 0x7f090a30;
    public static final int state_scale = 0x7f090a31;
    public static final int statusBarTintView = 0x7f090a32;
    public static final int status_bar_latest_event_content = 0x7f090a33;
    public static final int stop_btn = 0x7f090a34;
    public static final int stroke = 0x7f090a35;
    public static final int stubView = 0x7f090a36;
    public static final int stv_live_gift_num = 0x7f090a37;
    public static final int stv_live_gift_num_x = 0x7f090a38;
    public static final int submenuarrow = 0x7f090a39;
    public static final int submit_area = 0x7f090a3a;
    public static final int superview = 0x7f090a3b;
    public static final int surfaceview = 0x7f090a3c;
    public static final int sv = 0x7f090a3d;
    public static final int switch_btn = 0x7f090a3e;
    public static final int system_gift_desc = 0x7f090a3f;
    public static final int system_info = 0x7f090a40;
    public static final int tabMode = 0x7f090a41;
    public static final int tab_down = 0x7f090a42;
    public static final int tab_layout = 0x7f090a43;
    public static final int tab_layout_left = 0x7f090a44;
    public static final int tab_layout_right_add = 0x7f090a45;
    public static final int tab_name = 0x7f090a46;
    public static final int tab_name_ico = 0x7f090a47;
    public static final int tableRow_about = 0x7f090a48;
    public static final int tableRow_liaoba_fankuei = 0x7f090a49;
    public static final int tableRow_set = 0x7f090a4a;
    /**
     * The values are never 0 and never -1 (View.NO_ID). The 0x7f top byte keeps them apart from
     * the platform's android.R.id values, which use package 0x01.
     */
    public static final int text = 0x7f090a4b;
    /**
     * Last entry in this id range (0x7f090a4c). Any id placed after it would continue at 0x0a4d in
     * the same sequence.
     */
    public static final int text2 = 0x7f090a4c;

}
