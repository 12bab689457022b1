package com.obdario;

/** Integer constants that name view identifiers in the app's resources. */
public final class R$id {
	/**
	 * Each value follows the Android resource id layout 0xPPTTEEEE: package byte 0x7f, type byte
	 * 0x09, then a 16-bit entry index. Here 0x7f0901b9 gives package 0x7f, type 0x09 and entry
	 * 0x01b9, which is 441. Every id in this class shares the 0x7f09 prefix, so only the low 16
	 * bits tell two of them apart. These are static final int fields with constant initializers,
	 * so the Java compiler copies the number into every class that reads them. A caller compiled
	 * against an older numbering keeps the old number until it is recompiled.
	 */
	public static final int divider_line_one2 = 0x7f0901b9;
	/**
	 * Entries rise by exactly one per line with no gaps, in the ASCII order of the names.
	 * Inserting or removing a name therefore shifts the value of every name after it.
	 */
	public static final int divider_line_one3 = 0x7f0901ba;
	/**
	 * In ASCII order "one31" falls between "one3" and "one4", because the comparison is character
	 * by character and not numeric.
	 */
	public static final int divider_line_one31 = 0x7f0901bb;
	public static final int divider_line_one4 = 0x7f0901bc;
	public static final int divider_line_one6 = 0x7f0901bd;
	public static final int drawWaverView = 0x7f0901be;
	public static final int duanxin_divider_line_one = 0x7f0901bf;
	public static final int dynamic_detail_tab1 = 0x7f0901c0;
	public static final int dynamic_detail_tab2 = 0x7f0901c1;
	public static final int dynamic_detail_tab3 = 0x7f0901c2;
	public static final int dynamic_edit_layout = 0x7f0901c3;
	public static final int dynamic_multiImagView = 0x7f0901c4;
	public static final int dynamic_multi_public = 0x7f0901c5;
	public static final int dynamic_publish_edit = 0x7f0901c6;
	public static final int edPwd = 0x7f0901c7;
	public static final int ed_send_message = 0x7f0901c8;
	public static final int editText = 0x7f0901c9;
	/**
	 * Uppercase letters sort before '_', so editTextBox and editTextPanel come before
	 * editText_contact.
	 */
	public static final int editTextBox = 0x7f0901ca;
	public static final int editTextPanel = 0x7f0901cb;
	public static final int editText_contact = 0x7f0901cc;
	public static final int editText_description = 0x7f0901cd;
	/**
	 * The name editT… sorts ahead of edit_… because 'T' (84) is below '_' (95). This is why
	 * edit_dynamic follows the editText group.
	 */
	public static final int edit_dynamic = 0x7f0901ce;
	public static final int edit_friend_button_user_photot = 0x7f0901cf;
	public static final int edit_img = 0x7f0901d0;
	public static final int edit_img1 = 0x7f0901d1;
	public static final int edit_img2 = 0x7f0901d2;
	public static final int edit_img3 = 0x7f0901d3;
	public static final int edit_img4 = 0x7f0901d4;
	public static final int edit_query = 0x7f0901d5;
	public static final int edt_code = 0x7f0901d6;
	public static final int edt_g729pkgNum = 0x7f0901d7;
	public static final int edt_pkgNum = 0x7f0901d8;
	public static final int edt_unbind_code = 0x7f0901d9;
	public static final int end = 0x7f0901da;
	public static final int endInside = 0x7f0901db;
	public static final int end_padder = 0x7f0901dc;
	/**
	 * et_birthday and et_brithday are separate names with separate values, 0x01dd and 0x01de. A
	 * view declared under one is not found by looking up the other.
	 */
	public static final int et_birthday = 0x7f0901dd;
	public static final int et_brithday = 0x7f0901de;
	public static final int et_clip_end = 0x7f0901df;
	public static final int et_clip_start = 0x7f0901e0;
	public static final int et_constellation = 0x7f0901e1;
	public static final int et_crop_h = 0x7f0901e2;
	public static final int et_crop_w = 0x7f0901e3;
	public static final int et_crop_x = 0x7f0901e4;
	public static final int et_crop_y = 0x7f0901e5;
	public static final int et_family_nickname = 0x7f0901e6;
	public static final int et_id_card = 0x7f0901e7;
	public static final int et_input = 0x7f0901e8;
	public static final int et_input_text = 0x7f0901e9;
	public static final int et_interest = 0x7f0901ea;
	public static final int et_invitecode = 0x7f0901eb;
	public static final int et_live_title = 0x7f0901ec;
	public static final int et_location = 0x7f0901ed;
	public static final int et_msg_content = 0x7f0901ee;
	public static final int et_nickname = 0x7f0901ef;
	public static final int et_num = 0x7f0901f0;
	public static final int et_password = 0x7f0901f1;
	public static final int et_phone = 0x7f0901f2;
	public static final int et_phone_number = 0x7f0901f3;
	public static final int et_real_name = 0x7f0901f4;
	public static final int et_rotation = 0x7f0901f5;
	public static final int et_signature = 0x7f0901f6;
	public static final int et_text = 0x7f0901f7;
	public static final int et_text_x = 0x7f0901f8;
	public static final int et_text_y = 0x7f0901f9;
	public static final int et_userid = 0x7f0901fa;
	public static final int expand_activities_button = 0x7f0901fb;
	public static final int expanded_menu = 0x7f0901fc;
	public static final int experience_num = 0x7f0901fd;
	public static final int experience_progressBar = 0x7f0901fe;
	public static final int expressCheckBox = 0x7f0901ff;
	/**
	 * The entry index carries from 0x01ff (511) to 0x0200 (512). The step is still +1, and the
	 * carry never reaches the 0x7f09 prefix.
	 */
	public static final int expressImageView = 0x7f090200;
	public static final int expressPanel = 0x7f090201;
	public static final int expressView = 0x7f090202;
	public static final int fall_head = 0x7f090203;
	public static final int familyGiftMemberView = 0x7f090204;
	public static final int family_up_framelayout = 0x7f090205;
	public static final int family_upgrade_framelayout = 0x7f090206;
	public static final int fans_cancel_text = 0x7f090207;
	public static final int fans_leve_layout = 0x7f090208;
	public static final int fans_num = 0x7f090209;
	/**
	 * Short names like fast, fill and flip are still view ids in this class, in the same sequence
	 * as the longer names.
	 */
	public static final int fast = 0x7f09020a;
	public static final int fill = 0x7f09020b;
	public static final int fill_userinfo_tv = 0x7f09020c;
	public static final int find_password_button_return = 0x7f09020d;
	public static final int find_password_liaodou_title = 0x7f09020e;
	public static final int find_password_next_button = 0x7f09020f;
	public static final int find_password_view_title_rel = 0x7f090210;
	public static final int find_pwd_text = 0x7f090211;
	public static final int find_pwd_view_button_return = 0x7f090212;
	public static final int find_pwd_view_info_button = 0x7f090213;
	public static final int find_pwd_view_title = 0x7f090214;
	public static final int find_pwd_view_title_rel = 0x7f090215;
	public static final int fire_balloon_gift = 0x7f090216;
	public static final int first_image = 0x7f090217;
	/**
	 * fitCenter, fitEnd, fitStart and fitXY are listed apart from fit_center, fit_end, fit_start
	 * and fit_xy. All eight have distinct values, so the camel-case and underscore forms cannot be
	 * used in place of each other.
	 */
	public static final int fitCenter = 0x7f090218;
	public static final int fitEnd = 0x7f090219;
	public static final int fitStart = 0x7f09021a;
	public static final int fitXY = 0x7f09021b;
	/**
	 * The underscore forms come after all fit… camel-case names because '_' sorts above every
	 * uppercase letter.
	 */
	public static final int fit_center = 0x7f09021c;
	public static final int fit_end = 0x7f09021d;
	public static final int fit_start = 0x7f09021e;
	public static final int fit_xy = 0x7f09021f;
	public static final int fl_ad = 0x7f090220;
	public static final int fl_add = 0x7f090221;
	public static final int fl_area_message = 0x7f090222;
	public static final int fl_at_me = 0x7f090223;
	public static final int fl_audience_applymic = 0x7f090224;
	public static final int fl_call_view = 0x7f090225;
	public static final int fl_close = 0x7f090226;
	public static final int fl_conference = 0x7f090227;
	public static final int fl_container = 0x7f090228;
	public static final int fl_content = 0x7f090229;
	public static final int fl_content_container = 0x7f09022a;
	public static final int fl_famili_chatroom = 0x7f09022b;
	public static final int fl_follow = 0x7f09022c;
	public static final int fl_gold = 0x7f09022d;
	public static final int fl_head = 0x7f09022e;
	public static final int fl_inner = 0x7f09022f;
	public static final int fl_input_gift_share = 0x7f090230;
	public static final int fl_join = 0x7f090231;
	public static final int fl_libgdx_anim_container = 0x7f090232;
	public static final int fl_listview_frame = 0x7f090233;
	public static final int fl_live_applymic_container = 0x7f090234;
	public static final int fl_live_beautyconfig_container = 0x7f090235;
	public static final int fl_live_container = 0x7f090236;
	public static final int fl_live_gift_container = 0x7f090237;
	public static final int fl_live_gift_right_down = 0x7f090238;
	public static final int fl_live_list = 0x7f090239;
	public static final int fl_live_manager_choose = 0x7f09023a;
	public static final int fl_live_managerlist_container = 0x7f09023b;
	public static final int fl_live_marquee = 0x7f09023c;
	public static final int fl_live_more = 0x7f09023d;
	public static final int fl_live_notice_reward = 0x7f09023e;
	public static final int fl_live_notice_rewarding = 0x7f09023f;
	public static final int fl_live_open = 0x7f090240;
	public static final int fl_live_orderlist_container = 0x7f090241;
	public static final int fl_live_pk_create = 0x7f090242;
	public static final int fl_live_redpacket_detail = 0x7f090243;
	public static final int fl_live_redpacket_record = 0x7f090244;
	public static final int fl_live_redpacket_send = 0x7f090245;
	public static final int fl_live_redpacket_show = 0x7f090246;
	public static final int fl_live_screen_show = 0x7f090247;
	public static final int fl_live_user_container = 0x7f090248;
	public static final int fl_live_userinfo_container = 0x7f090249;
	public static final int fl_live_usermanager_container = 0x7f09024a;
	public static final int fl_live_vistant = 0x7f09024b;
	public static final int fl_play = 0x7f09024c;
	public static final int fl_red_paper = 0x7f09024d;
	public static final int fl_redpacket_show = 0x7f09024e;
	public static final int fl_return = 0x7f09024f;
	public static final int fl_send_container = 0x7f090250;
	public static final int fl_set_gift_container = 0x7f090251;
	public static final int fl_signin_invite = 0x7f090252;
	public static final int fl_signsound = 0x7f090253;
	public static final int fl_wave_container = 0x7f090254;
	public static final int flip = 0x7f090255;
	public static final int flower0 = 0x7f090256;
	public static final int flower1 = 0x7f090257;
	public static final int flower2 = 0x7f090258;
	public static final int flower3 = 0x7f090259;
	public static final int flower4 = 0x7f09025a;
	public static final int flower5 = 0x7f09025b;
	public static final int flowerBox = 0x7f09025c;
	public static final int focus_fans_line = 0x7f09025d;
	public static final int foldView = 0x7f09025e;
	public static final int foldView2 = 0x7f09025f;
	public static final int foldView2_innner = 0x7f090260;
	public static final int folder_list = 0x7f090261;
	public static final int follow_leve_layout = 0x7f090262;
	public static final int follow_num = 0x7f090263;
	public static final int forever = 0x7f090264;
	public static final int fous_leve_layout = 0x7f090265;
	public static final int frame_layout = 0x7f090266;
	public static final int frame_title = 0x7f090267;
	public static final int functionButtonLayout = 0x7f090268;
	public static final int functionGridView = 0x7f090269;
	public static final int functionListView = 0x7f09026a;
	public static final int functionListViewTopLine = 0x7f09026b;
	public static final int genderTextView = 0x7f09026c;
	public static final int getpwd_text_title = 0x7f09026d;
	public static final int giftDialogScrollView = 0x7f09026e;
	public static final int giftDialogView = 0x7f09026f;
	public static final int giftICO = 0x7f090270;
	public static final int giftNumTextView = 0x7f090271;
	public static final int giftPointsTextView = 0x7f090272;
	public static final int gift_btn = 0x7f090273;
	public static final int gift_btn1 = 0x7f090274;
	public static final int gift_btn2 = 0x7f090275;
	public static final int gift_close = 0x7f090276;
	public static final int gift_grid_list = 0x7f090277;
	public static final int gift_ico = 0x7f090278;
	public static final int gift_ico_new = 0x7f090279;
	public static final int gift_name = 0x7f09027a;
	public static final int gift_new_header_left = 0x7f09027b;
	public static final int gift_new_header_right = 0x7f09027c;
	public static final int gift_new_name_left = 0x7f09027d;
	public static final int gift_new_name_right = 0x7f09027e;
	public static final int gift_new_nums_left = 0x7f09027f;
	public static final int gift_new_nums_right = 0x7f090280;
	public static final int gift_new_pic_left = 0x7f090281;
	public static final int gift_new_pic_right = 0x7f090282;
	public static final int gift_pic_iv = 0x7f090283;
	public static final int gift_price = 0x7f090284;
	public static final int gift_score = 0x7f090285;
	public static final int gift_tip = 0x7f090286;
	public static final int global_screenshot = 0x7f090287;
	public static final int global_screenshot_background = 0x7f090288;
	public static final int global_screenshot_flash = 0x7f090289;
	public static final int go_main_btn = 0x7f09028a;
	public static final int go_setting_btn = 0x7f09028b;
	public static final int gold_img = 0x7f09028c;
	public static final int good_num = 0x7f09028d;
	public static final int grid = 0x7f09028e;
	public static final int gridView = 0x7f09028f;
	public static final int gridbox = 0x7f090290;
	public static final int gridview = 0x7f090291;
	public static final int gridview_car_down = 0x7f090292;
	public static final int gridview_car_time = 0x7f090293;
	public static final int gridview_car_top = 0x7f090294;
	public static final int gridview_mycarlist = 0x7f090295;
	public static final int guard_item_id = 0x7f090296;
	public static final int guard_layout = 0x7f090297;
	public static final int gv_change_voice = 0x7f090298;
	public static final int gv_gift_list = 0x7f090299;
	public static final int gv_gift_to = 0x7f09029a;
	public static final int gv_live_menu = 0x7f09029b;
	public static final int gv_share = 0x7f09029c;
	public static final int haoqibang_box = 0x7f09029d;
	public static final int headbox = 0x7f09029e;
	public static final int headersOutLayout = 0x7f09029f;
	public static final int headpic = 0x7f0902a0;
	public static final int headpicbox = 0x7f0902a1;
	public static final int hlv_head = 0x7f0902a2;
	public static final int hlv_live = 0x7f0902a3;
	public static final int hobby_layout = 0x7f0902a4;
	/**
	 * home and homeAsUp are two distinct ids one apart, 0x02a5 and 0x02a6. They are not variants
	 * of one value.
	 */
	public static final int home = 0x7f0902a5;
	public static final int homeAsUp = 0x7f0902a6;
	public static final int hot_topic1 = 0x7f0902a7;
	public static final int hot_topic2 = 0x7f0902a8;
	public static final int hot_topic3 = 0x7f0902a9;
	public static final int hour = 0x7f0902aa;
	public static final int hsc_online = 0x7f0902ab;
	public static final int hsv_top_msg = 0x7f0902ac;
	public static final int icon = 0x7f0902ad;
	public static final int icon_group = 0x7f0902ae;
	/**
	 * The id_ prefix is part of the name as written. These fields follow icon_group because 'd'
	 * sorts after 'c'.
	 */
	public static final int id_blog = 0x7f0902af;
	public static final int id_bottom_layout = 0x7f0902b0;
	public static final int id_gallery = 0x7f0902b1;
	public static final int id_gridView = 0x7f0902b2;
	public static final int id_index_gallery_item_image = 0x7f0902b3;
	public static final int id_item_image = 0x7f0902b4;
	public static final int id_item_select = 0x7f0902b5;
	public static final int id_ll_ok = 0x7f0902b6;
	public static final int id_ll_root = 0x7f0902b7;
	public static final int id_titleBar = 0x7f0902b8;
	public static final int id_total_count = 0x7f0902b9;
	public static final int id_total_done = 0x7f0902ba;
	/**
	 * ifRoom comes after every id_ name because 'f' sorts above 'd'.
	 */
	public static final int ifRoom = 0x7f0902bb;
	public static final int imIcon = 0x7f0902bc;
	/**
	 * im_job sorts before image because '_' (95) is below 'a' (97), even though it comes after
	 * imIcon.
	 */
	public static final int im_job = 0x7f0902bd;
	public static final int image = 0x7f0902be;
	public static final int imageView = 0x7f0902bf;
	public static final int imageView1 = 0x7f0902c0;
	/**
	 * imageView1Box sits between imageView1 and imageView2. The longer name follows its prefix,
	 * and '1' sorts below '2'.
	 */
	public static final int imageView1Box = 0x7f0902c1;
	public static final int imageView2 = 0x7f0902c2;
	public static final int imageView2Box = 0x7f0902c3;
	public static final int imageViewBox = 0x7f0902c4;
	public static final int imageViewMask = 0x7f0902c5;
	public static final int imageView_feedback = 0x7f0902c6;
	public static final int imageView_feedback_end = 0x7f0902c7;
	public static final int image_gif = 0x7f0902c8;
	public static final int image_num = 0x7f0902c9;
	public static final int image_view_crop = 0x7f0902ca;
	public static final int image_view_state_aspect_ratio = 0x7f0902cb;
	public static final int image_view_state_rotate = 0x7f0902cc;
	public static final int image_view_state_scale = 0x7f0902cd;
	public static final int imagelook_img_love = 0x7f0902ce;
	public static final int imagelook_text_jubao = 0x7f0902cf;
	public static final int imagelook_text_jubao_ico = 0x7f0902d0;
	public static final int imagelook_text_zan = 0x7f0902d1;
	public static final int imagepager_fragment = 0x7f0902d2;
	public static final int imageview_disturb_text = 0x7f0902d3;
	public static final int imageview_privacy_text = 0x7f0902d4;
	public static final int imageview_set_about_new = 0x7f0902d5;
	public static final int imageview_sound_text = 0x7f0902d6;
	/**
	 * img comes before img0 because a name sorts ahead of any longer name that starts with it.
	 */
	public static final int img = 0x7f0902d7;
	public static final int img0 = 0x7f0902d8;
	public static final int img1 = 0x7f0902d9;
	public static final int img2 = 0x7f0902da;
	public static final int img3 = 0x7f0902db;
	public static final int img4 = 0x7f0902dc;
	public static final int img5 = 0x7f0902dd;
	public static final int img6 = 0x7f0902de;
	public static final int img_accost_gift_ico = 0x7f0902df;
	public static final int img_alipay = 0x7f0902e0;
	public static final int img_auth_head = 0x7f0902e1;
	public static final int img_authentication = 0x7f0902e2;
	public static final int img_beauty = 0x7f0902e3;
	public static final int img_blog_head = 0x7f0902e4;
	public static final int img_blog_into = 0x7f0902e5;
	public static final int img_blog_title_one = 0x7f0902e6;
	public static final int img_blog_title_two = 0x7f0902e7;
	public static final int img_blog_try = 0x7f0902e8;
	public static final int img_buy_success = 0x7f0902e9;
	public static final int img_car = 0x7f0902ea;
	public static final int img_car_down = 0x7f0902eb;
	public static final int img_car_expire = 0x7f0902ec;
	public static final int img_car_new = 0x7f0902ed;
	public static final int img_car_pic = 0x7f0902ee;
	public static final int img_car_pic_reset = 0x7f0902ef;
	public static final int img_car_showing = 0x7f0902f0;
	public static final int img_car_top = 0x7f0902f1;
	public static final int img_chargeSeting = 0x7f0902f2;
	public static final int img_charm_level = 0x7f0902f3;
	public static final int img_check_update_arrow = 0x7f0902f4;
	public static final int img_check_update_newico = 0x7f0902f5;
	public static final int img_close_dialog = 0x7f0902f6;
	public static final int img_crop_save = 0x7f0902f7;
	public static final int img_diamond_gold = 0x7f0902f8;
	public static final int img_diamond_purple = 0x7f0902f9;
	public static final int img_diamond_red = 0x7f0902fa;
	public static final int img_edu = 0x7f0902fb;
	public static final int img_family_head = 0x7f0902fc;
	public static final int img_family_level_img = 0x7f0902fd;
	public static final int img_family_show_img = 0x7f0902fe;
	public static final int img_family_show_img_cricle = 0x7f0902ff;
	/**
	 * The entry index carries again here, from 0x02ff (767) to 0x0300 (768), still in steps of
	 * one.
	 */
	public static final int img_gift = 0x7f090300;
	public static final int img_glod = 0x7f090301;
	public static final int img_guard = 0x7f090302;
	public static final int img_guard_head = 0x7f090303;
	public static final int img_guard_item = 0x7f090304;
	public static final int img_guild = 0x7f090305;
	public static final int img_guild_new = 0x7f090306;
	public static final int img_head = 0x7f090307;
	public static final int img_head1 = 0x7f090308;
	public static final int img_head2 = 0x7f090309;
	public static final int img_head3 = 0x7f09030a;
	public static final int img_head_box = 0x7f09030b;
	public static final int img_head_mask = 0x7f09030c;
	public static final int img_head_top = 0x7f09030d;
	public static final int img_head_top_rank = 0x7f09030e;
	public static final int img_header_1 = 0x7f09030f;
	public static final int img_header_2 = 0x7f090310;
	public static final int img_header_3 = 0x7f090311;
	public static final int img_header_4 = 0x7f090312;
	public static final int img_header_show_img = 0x7f090313;
	public static final int img_height = 0x7f090314;
	public static final int img_hobby = 0x7f090315;
	public static final int img_icon = 0x7f090316;
	public static final int img_income = 0x7f090317;
	public static final int img_income_new = 0x7f090318;
	public static final int img_info = 0x7f090319;
	public static final int img_info_at = 0x7f09031a;
	public static final int img_info_forbidden = 0x7f09031b;
	public static final int img_info_gift = 0x7f09031c;
	public static final int img_info_info = 0x7f09031d;
	public static final int img_info_manager = 0x7f09031e;
	public static final int img_info_out = 0x7f09031f;
	public static final int img_info_warn = 0x7f090320;
	public static final int img_into_photo = 0x7f090321;
	public static final int img_isUnBind = 0x7f090322;
	public static final int img_jifen = 0x7f090323;
	public static final int img_job = 0x7f090324;
	public static final int img_left_fankui = 0x7f090325;
	public static final int img_left_ip_with = 0x7f090326;
	public static final int img_left_ip_with_ailiao = 0x7f090327;
	public static final int img_left_ip_with_g729pgkNum = 0x7f090328;
	public static final int img_left_ip_with_openFec = 0x7f090329;
	public static final int img_left_ip_with_pgkNum = 0x7f09032a;
	public static final int img_left_my_wallet = 0x7f09032b;
	public static final int img_left_recommend = 0x7f09032c;
	public static final int img_left_scores_store = 0x7f09032d;
	public static final int img_left_set = 0x7f09032e;
	public static final int img_level = 0x7f09032f;
	public static final int img_light = 0x7f090330;
	public static final int img_line = 0x7f090331;
	public static final int img_live_level = 0x7f090332;
	public static final int img_loading = 0x7f090333;
	public static final int img_loading_fail = 0x7f090334;
	public static final int img_me_visitor = 0x7f090335;
	public static final int img_medal = 0x7f090336;
	public static final int img_medal_four = 0x7f090337;
	public static final int img_medal_icon = 0x7f090338;
	public static final int img_medal_item = 0x7f090339;
	public static final int img_medal_one = 0x7f09033a;
	public static final int img_medal_three = 0x7f09033b;
	public static final int img_medal_two = 0x7f09033c;
	public static final int img_my_car = 0x7f09033d;
	public static final int img_my_car_new = 0x7f09033e;
	public static final int img_my_guard_head = 0x7f09033f;
	public static final int img_my_guard_head_shadow = 0x7f090340;
	public static final int img_my_wallet = 0x7f090341;
	public static final int img_my_wallet_new = 0x7f090342;
	public static final int img_mywatch_send_gift = 0x7f090343;
	public static final int img_no_visitor_head = 0x7f090344;
	public static final int img_noble = 0x7f090345;
	public static final int img_noble_level = 0x7f090346;
	public static final int img_of_my_auth_head = 0x7f090347;
	public static final int img_of_my_head = 0x7f090348;
	public static final int img_open_nobility = 0x7f090349;
	public static final int img_open_nobility_new = 0x7f09034a;
	public static final int img_optimal = 0x7f09034b;
	public static final int img_photo_record = 0x7f09034c;
	public static final int img_play = 0x7f09034d;
	public static final int img_private_question_left = 0x7f09034e;
	public static final int img_private_question_right = 0x7f09034f;
	public static final int img_privilege_level = 0x7f090350;
	public static final int img_privilege_new = 0x7f090351;
	public static final int img_rankstate = 0x7f090352;
	public static final int img_recommend = 0x7f090353;
	public static final int img_recommend_layout_line_1 = 0x7f090354;
	public static final int img_recommend_new = 0x7f090355;
	public static final int img_record = 0x7f090356;
	public static final int img_red_open = 0x7f090357;
	public static final int img_report_clear = 0x7f090358;
	public static final int img_report_photo = 0x7f090359;
	public static final int img_retaped_record = 0x7f09035a;
	public static final int img_scores_store = 0x7f09035b;
	public static final int img_scores_store_new = 0x7f09035c;
	public static final int img_send_gift = 0x7f09035d;
	public static final int img_sign = 0x7f09035e;
	/**
	 * img_spray_process_10 sorts before img_spray_process_num and img_spray_process_ten because
	 * digits sort below lowercase letters.
	 */
	public static final int img_spray_process_10 = 0x7f09035f;
	public static final int img_spray_process_num = 0x7f090360;
	public static final int img_spray_process_num_end = 0x7f090361;
	public static final int img_spray_process_ten = 0x7f090362;
	public static final int img_spray_process_ten_end = 0x7f090363;
	public static final int img_spray_process_times = 0x7f090364;
	public static final int img_spray_time = 0x7f090365;
	public static final int img_srceen_logo = 0x7f090366;
	public static final int img_srceen_shot = 0x7f090367;
	public static final int img_star = 0x7f090368;
	public static final int img_start_match_anin = 0x7f090369;
	public static final int img_tuhao = 0x7f09036a;
	public static final int img_uppay = 0x7f09036b;
	public static final int img_user_fankui_arrow = 0x7f09036c;
	public static final int img_user_guard_head = 0x7f09036d;
	public static final int img_user_guard_head_box = 0x7f09036e;
	public static final int img_user_guard_head_mask = 0x7f09036f;
	public static final int img_user_guard_head_mask2 = 0x7f090370;
	public static final int img_user_guard_head_shadow = 0x7f090371;
	public static final int img_user_guard_icon = 0x7f090372;
	public static final int img_user_help_arrow = 0x7f090373;
	public static final int img_user_help_new = 0x7f090374;
	public static final int img_user_watch_head = 0x7f090375;
	public static final int img_video = 0x7f090376;
	public static final int img_video_first = 0x7f090377;
	public static final int img_vip = 0x7f090378;
	public static final int img_vip_level = 0x7f090379;
	public static final int img_vip_new = 0x7f09037a;
	public static final int img_vip_user1 = 0x7f09037b;
	public static final int img_vip_user2 = 0x7f09037c;
	/**
	 * This is the highest value in the class, with entry 0x037d (893). From 441 to 893 inclusive
	 * gives 453 consecutive ids, one for each field above. A new name that sorts last would take
	 * 0x7f09037e only if the sequence stays unbroken.
	 */
	public static final int img_vip_user3 = 0x7f09037d;

}
