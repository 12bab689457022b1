/*
 * Supplies fixed int values under names, one public static final field per name, each set from a
 * hexadecimal literal, and holds nothing else: no methods, no mutable state and no required order
 * of calls. Each field is a constant expression, so Java copies its value into any class that
 * reads it at compile time. That class then does not consult R$id at run time, and it must be
 * recompiled to pick up a changed number.
 */
package com.obdario;

/** Integer constants that name view identifiers in the app's resources. */
public final class R$id {
	/**
	 * Values rise by exactly one from field to field in this run. For example, 0x7f0901b9 here is
	 * followed by 0x7f0901ba on the next line. Even so, code should name the field it needs rather
	 * than add an offset to a neighbour, because the step of one does not hold through the whole
	 * class.
	 */
	public static final int divider_line_one2 = 0x7f0901b9;
	public static final int divider_line_one3 = 0x7f0901ba;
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
	/**
	 * edPwd and et_password are two separate fields with different values (0x7f0901c7 and
	 * 0x7f0901f1). A lookup with one does not match anything tagged with the other.
	 */
	public static final int edPwd = 0x7f0901c7;
	public static final int ed_send_message = 0x7f0901c8;
	public static final int editText = 0x7f0901c9;
	public static final int editTextBox = 0x7f0901ca;
	public static final int editTextPanel = 0x7f0901cb;
	public static final int editText_contact = 0x7f0901cc;
	public static final int editText_description = 0x7f0901cd;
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
	 * et_birthday (0x7f0901dd) and et_brithday (0x7f0901de) are distinct constants that differ by
	 * one. Swapping one for the other in a lookup compiles without error but targets a different
	 * identifier.
	 */
	public static final int et_birthday = 0x7f0901dd;
	public static final int et_brithday = 0x7f0901de;
	/**
	 * et_clip_end is declared before et_clip_start and so holds the lower number (0x7f0901df
	 * against 0x7f0901e0). The values follow the order of the names, not any start-before-end
	 * meaning.
	 */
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
	/**
	 * The step of one carries across a hex digit boundary here: expressCheckBox is 0x7f0901ff and
	 * expressImageView on the next line is 0x7f090200, since 0x1ff + 1 = 0x200.
	 */
	public static final int expressCheckBox = 0x7f0901ff;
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
	 * The camelCase names fitCenter, fitEnd, fitStart and fitXY (0x7f090218 to 0x7f09021b) and the
	 * snake_case names fit_center, fit_end, fit_start and fit_xy (0x7f09021c to 0x7f09021f) are
	 * eight distinct values. They do not alias each other, so the spelling used in a lookup
	 * decides which value is used.
	 */
	public static final int fitCenter = 0x7f090218;
	public static final int fitEnd = 0x7f090219;
	public static final int fitStart = 0x7f09021a;
	public static final int fitXY = 0x7f09021b;
	/**
	 * fit_center is 0x7f09021c, four above fitCenter at 0x7f090218. The four camelCase constants
	 * sit between the two spellings of the same word.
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
	/**
	 * flower0 through flower5 form six consecutive values, 0x7f090256 to 0x7f09025b. A loop could
	 * reach flowerN as flower0 + N only while that run stays unbroken, which nothing in the class
	 * enforces.
	 */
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
	/**
	 * grid, gridView, gridbox and gridview get 0x7f09028e, 0x7f09028f, 0x7f090290 and 0x7f090291.
	 * In this order, uppercase letters sort before lowercase ones, which puts gridView ahead of
	 * gridbox.
	 */
	public static final int grid = 0x7f09028e;
	public static final int gridView = 0x7f09028f;
	public static final int gridbox = 0x7f090290;
	/**
	 * gridview differs from gridView only in letter case. Java identifiers are case-sensitive, so
	 * both exist as separate fields two values apart (0x7f090291 against 0x7f09028f).
	 */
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
	public static final int ifRoom = 0x7f0902bb;
	public static final int imIcon = 0x7f0902bc;
	public static final int im_job = 0x7f0902bd;
	public static final int image = 0x7f0902be;
	public static final int imageView = 0x7f0902bf;
	public static final int imageView1 = 0x7f0902c0;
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
	public static final int img = 0x7f0902d7;
	/**
	 * img0 through img6 run from 0x7f0902d8 to 0x7f0902de, one per digit. img itself, at
	 * 0x7f0902d7, sits immediately below img0 and is a separate value.
	 */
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
	public static final int img_vip_user3 = 0x7f09037d;
	/**
	 * From here on, the fields are written without spaces around the equals sign. The layout of
	 * the declaration has no effect on the constant or on how other classes read it.
	 */
	public static final int img_visitor_me=0x7f09037e;
	public static final int img_voice=0x7f09037f;
	public static final int img_walle_new=0x7f090380;
	public static final int img_wechat_pay=0x7f090381;
	public static final int img_xiaomo_line=0x7f090382;
	public static final int img_xingguang_level=0x7f090383;
	public static final int img_xinguang_level=0x7f090384;
	public static final int img_yourself_photo_line=0x7f090385;
	public static final int img_yourself_photo_new=0x7f090386;
	public static final int incomeCallingBox=0x7f090387;
	public static final int incomeCallingBoxShadow=0x7f090388;
	public static final int indicator=0x7f090389;
	public static final int indicatorInside=0x7f09038a;
	public static final int indicator_apply=0x7f09038b;
	public static final int indicator_dynamic=0x7f09038c;
	public static final int indicator_dynamic_list=0x7f09038d;
	public static final int indicator_find=0x7f09038e;
	public static final int indicator_friend=0x7f09038f;
	public static final int indicator_live=0x7f090390;
	public static final int indicator_nearby_new=0x7f090391;
	public static final int indicator_new_chat_msg=0x7f090392;
	public static final int info=0x7f090393;
	public static final int inner_box=0x7f090394;
	public static final int interest_layout=0x7f090395;
	public static final int invite_code_layout=0x7f090396;
	public static final int invited_red_paper_new=0x7f090397;
	public static final int italic=0x7f090398;
	public static final int item_layout=0x7f090399;
	public static final int item_touch_helper_previous_elevation=0x7f09039a;
	public static final int iv=0x7f09039b;
	public static final int iv_2017=0x7f09039c;
	public static final int iv_ID_back=0x7f09039d;
	public static final int iv_ID_front=0x7f09039e;
	public static final int iv_ID_self=0x7f09039f;
	public static final int iv_accost=0x7f0903a0;
	public static final int iv_ad_close=0x7f0903a1;
	public static final int iv_ad_live_left1=0x7f0903a2;
	public static final int iv_add=0x7f0903a3;
	public static final int iv_airplane=0x7f0903a4;
	public static final int iv_alipay_logo=0x7f0903a5;
	public static final int iv_alipay_selected=0x7f0903a6;
	public static final int iv_anchor=0x7f0903a7;
	public static final int iv_anchor_avatar=0x7f0903a8;
	public static final int iv_anchor_selected=0x7f0903a9;
	public static final int iv_anchor_victory=0x7f0903aa;
	public static final int iv_apply_avatar=0x7f0903ab;
	public static final int iv_audioing_left=0x7f0903ac;
	public static final int iv_audioing_right=0x7f0903ad;
	public static final int iv_avatar=0x7f0903ae;
	public static final int iv_avatar_box=0x7f0903af;
	public static final int iv_avatar_car=0x7f0903b0;
	public static final int iv_back=0x7f0903b1;
	public static final int iv_beauty_set=0x7f0903b2;
	public static final int iv_bg=0x7f0903b3;
	public static final int iv_big_car=0x7f0903b4;
	public static final int iv_bike=0x7f0903b5;
	public static final int iv_caifu_new=0x7f0903b6;
	public static final int iv_call=0x7f0903b7;
	public static final int iv_call2=0x7f0903b8;
	public static final int iv_call_answer=0x7f0903b9;
	public static final int iv_call_avatar=0x7f0903ba;
	public static final int iv_call_hang_up=0x7f0903bb;
	public static final int iv_call_icon=0x7f0903bc;
	public static final int iv_camera_handle=0x7f0903bd;
	public static final int iv_car=0x7f0903be;
	public static final int iv_car_light=0x7f0903bf;
	public static final int iv_car_show=0x7f0903c0;
	public static final int iv_card_dislike=0x7f0903c1;
	public static final int iv_card_like=0x7f0903c2;
	public static final int iv_castle=0x7f0903c3;
	public static final int iv_change_voice_logoImageView=0x7f0903c4;
	public static final int iv_change_voice_newImageView=0x7f0903c5;
	public static final int iv_chaoxing=0x7f0903c6;
	public static final int iv_chatroom_avatar=0x7f0903c7;
	public static final int iv_chatroom_family=0x7f0903c8;
	public static final int iv_chatroom_user_avatar=0x7f0903c9;
	public static final int iv_chatroom_user_check=0x7f0903ca;
	public static final int iv_chatroom_user_list_check=0x7f0903cb;
	public static final int iv_chatroom_user_list_down_up=0x7f0903cc;
	public static final int iv_checked_all=0x7f0903cd;
	public static final int iv_clear=0x7f0903ce;
	public static final int iv_close=0x7f0903cf;
	public static final int iv_close_ad_tip=0x7f0903d0;
	public static final int iv_cloud=0x7f0903d1;
	public static final int iv_cloud1=0x7f0903d2;
	public static final int iv_cloud2=0x7f0903d3;
	public static final int iv_cloud3=0x7f0903d4;
	public static final int iv_cloud4=0x7f0903d5;
	public static final int iv_clouds_box=0x7f0903d6;
	public static final int iv_clouds_box2=0x7f0903d7;
	public static final int iv_common_gift=0x7f0903d8;
	public static final int iv_common_gift_start=0x7f0903d9;
	public static final int iv_common_gift_start_bg=0x7f0903da;
	public static final int iv_common_gift_tya=0x7f0903db;
	public static final int iv_connect=0x7f0903dc;
	public static final int iv_cover=0x7f0903dd;
	public static final int iv_daily_red=0x7f0903de;
	public static final int iv_delete=0x7f0903df;
	public static final int iv_dot=0x7f0903e0;
	public static final int iv_dynamic_new=0x7f0903e1;
	public static final int iv_dynamic_vidoe=0x7f0903e2;
	public static final int iv_edit=0x7f0903e3;
	public static final int iv_empty_msg=0x7f0903e4;
	public static final int iv_family_avatar=0x7f0903e5;
	public static final int iv_family_close=0x7f0903e6;
	public static final int iv_family_colour_bar=0x7f0903e7;
	public static final int iv_family_grade=0x7f0903e8;
	public static final int iv_family_grade_small=0x7f0903e9;
	public static final int iv_fans_red=0x7f0903ea;
	public static final int iv_fenghuang=0x7f0903eb;
	public static final int iv_finish_get=0x7f0903ec;
	public static final int iv_fire=0x7f0903ed;
	public static final int iv_fireCracker_left=0x7f0903ee;
	public static final int iv_fireCracker_left2=0x7f0903ef;
	public static final int iv_fireCracker_right=0x7f0903f0;
	public static final int iv_fireCracker_right2=0x7f0903f1;
	public static final int iv_fire_balloon=0x7f0903f2;
	public static final int iv_fire_balloon_box=0x7f0903f3;
	public static final int iv_fireworks=0x7f0903f4;
	public static final int iv_fireworks1=0x7f0903f5;
	public static final int iv_fireworks2=0x7f0903f6;
	public static final int iv_fireworks_center=0x7f0903f7;
	public static final int iv_fireworks_leftBottom=0x7f0903f8;
	public static final int iv_fireworks_leftBottom2=0x7f0903f9;
	public static final int iv_fireworks_right=0x7f0903fa;
	public static final int iv_flexible_img=0x7f0903fb;
	public static final int iv_focus=0x7f0903fc;
	public static final int iv_focus_red=0x7f0903fd;
	public static final int iv_gift=0x7f0903fe;
	public static final int iv_gift_a=0x7f0903ff;
	public static final int iv_gift_a_mask=0x7f090400;
	public static final int iv_gift_b=0x7f090401;
	public static final int iv_gift_b_mask=0x7f090402;
	public static final int iv_gift_competition=0x7f090403;
	public static final int iv_gift_customize_gift=0x7f090404;
	public static final int iv_gift_lefttop=0x7f090405;
	public static final int iv_gift_stars=0x7f090406;
	public static final int iv_gold=0x7f090407;
	public static final int iv_gold_car=0x7f090408;
	public static final int iv_granule=0x7f090409;
	public static final int iv_granule2=0x7f09040a;
	public static final int iv_guanfang=0x7f09040b;
	public static final int iv_guard=0x7f09040c;
	public static final int iv_guide=0x7f09040d;
	public static final int iv_header=0x7f09040e;
	public static final int iv_header_zhouxing=0x7f09040f;
	public static final int iv_heart=0x7f090410;
	public static final int iv_hot_recommed=0x7f090411;
	public static final int iv_icon=0x7f090412;
	public static final int iv_icon_image=0x7f090413;
	public static final int iv_id_card=0x7f090414;
	public static final int iv_info_notice=0x7f090415;
	public static final int iv_invite=0x7f090416;
	public static final int iv_is_follow=0x7f090417;
	public static final int iv_leafs=0x7f090418;
	public static final int iv_left_click=0x7f090419;
	public static final int iv_left_pk_vice=0x7f09041a;
	public static final int iv_level=0x7f09041b;
	public static final int iv_level_icon=0x7f09041c;
	public static final int iv_like=0x7f09041d;
	public static final int iv_like_anim=0x7f09041e;
	public static final int iv_limit=0x7f09041f;
	public static final int iv_line=0x7f090420;
	public static final int iv_links=0x7f090421;
	public static final int iv_live_activity_pic=0x7f090422;
	public static final int iv_live_ad=0x7f090423;
	public static final int iv_live_address=0x7f090424;
	public static final int iv_live_audience_bg=0x7f090425;
	public static final int iv_live_avatar=0x7f090426;
	public static final int iv_live_close=0x7f090427;
	public static final int iv_live_gift=0x7f090428;
	public static final int iv_live_gift_avatar=0x7f090429;
	public static final int iv_live_gift_gift=0x7f09042a;
	public static final int iv_live_gift_gift_tag=0x7f09042b;
	public static final int iv_live_hot_ad=0x7f09042c;
	public static final int iv_live_level=0x7f09042d;
	public static final int iv_live_more=0x7f09042e;
	public static final int iv_live_multi=0x7f09042f;
	public static final int iv_live_pic=0x7f090430;
	public static final int iv_live_red_info_avatar=0x7f090431;
	public static final int iv_live_switch_camera=0x7f090432;
	public static final int iv_live_tip=0x7f090433;
	public static final int iv_live_type=0x7f090434;
	public static final int iv_live_zhouxing=0x7f090435;
	public static final int iv_living_tag=0x7f090436;
	public static final int iv_loading=0x7f090437;
	public static final int iv_loading1=0x7f090438;
	public static final int iv_loading2=0x7f090439;
	public static final int iv_location=0x7f09043a;
	public static final int iv_logo=0x7f09043b;
	public static final int iv_lvie_xingguang=0x7f09043c;
	public static final int iv_mask=0x7f09043d;
	public static final int iv_medal=0x7f09043e;
	public static final int iv_medal_close=0x7f09043f;
	public static final int iv_medal_light=0x7f090440;
	public static final int iv_meili_new=0x7f090441;
	public static final int iv_member=0x7f090442;
	public static final int iv_member_avatar=0x7f090443;
	public static final int iv_member_role=0x7f090444;
	public static final int iv_menu=0x7f090445;
	public static final int iv_messitem_content=0x7f090446;
	public static final int iv_messitem_dynamic=0x7f090447;
	public static final int iv_moon=0x7f090448;
	public static final int iv_msg_empty=0x7f090449;
	public static final int iv_msg_empty_icon=0x7f09044a;
	public static final int iv_new_icon=0x7f09044b;
	public static final int iv_newbie_red=0x7f09044c;
	public static final int iv_next=0x7f09044d;
	public static final int iv_no_nearby_list=0x7f09044e;
	public static final int iv_noble=0x7f09044f;
	public static final int iv_noble_car=0x7f090450;
	public static final int iv_noble_img=0x7f090451;
	public static final int iv_noble_level=0x7f090452;
	public static final int iv_not_finish_info=0x7f090453;
	public static final int iv_online=0x7f090454;
	public static final int iv_open_red_paper=0x7f090455;
	public static final int iv_other=0x7f090456;
	public static final int iv_paopao=0x7f090457;
	public static final int iv_paopao1=0x7f090458;
	public static final int iv_paopao2=0x7f090459;
	public static final int iv_pause=0x7f09045a;
	public static final int iv_people=0x7f09045b;
	public static final int iv_petal=0x7f09045c;
	public static final int iv_petal1=0x7f09045d;
	public static final int iv_petal2=0x7f09045e;
	public static final int iv_photo=0x7f09045f;
	public static final int iv_picture=0x7f090460;
	public static final int iv_picture_load_state=0x7f090461;
	public static final int iv_pk_gift_selected=0x7f090462;
	public static final int iv_pk_selected=0x7f090463;
	public static final int iv_pk_vice=0x7f090464;
	public static final int iv_pk_vice_anchor=0x7f090465;
	public static final int iv_play=0x7f090466;
	public static final int iv_play_anim=0x7f090467;
	public static final int iv_privilege_gold_img=0x7f090468;
	public static final int iv_privilege_purple_img=0x7f090469;
	public static final int iv_privilege_red_img=0x7f09046a;
	public static final int iv_progress_icon=0x7f09046b;
	public static final int iv_progressbar=0x7f09046c;
	public static final int iv_radar=0x7f09046d;
	public static final int iv_recharge=0x7f09046e;
	public static final int iv_recommnt_live_to_hot=0x7f09046f;
	public static final int iv_recording=0x7f090470;
	public static final int iv_red_paper=0x7f090471;
	public static final int iv_redpacket=0x7f090472;
	public static final int iv_remove_blacklist=0x7f090473;
	public static final int iv_return=0x7f090474;
	public static final int iv_right=0x7f090475;
	public static final int iv_right_click=0x7f090476;
	public static final int iv_rocket=0x7f090477;
	public static final int iv_role=0x7f090478;
	public static final int iv_room_img=0x7f090479;
	public static final int iv_room_type=0x7f09047a;
	public static final int iv_say=0x7f09047b;
	public static final int iv_sea0=0x7f09047c;
	public static final int iv_sea1=0x7f09047d;
	public static final int iv_self=0x7f09047e;
	public static final int iv_send_continue=0x7f09047f;
	public static final int iv_send_gift=0x7f090480;
	public static final int iv_send_to=0x7f090481;
	public static final int iv_share=0x7f090482;
	public static final int iv_share_box=0x7f090483;
	/**
	 * iv_share_boxiv_share_box is its own field with value 0x7f090484, one above iv_share_box at
	 * 0x7f090483. Code must use the exact name that matches the identifier it wants.
	 */
	public static final int iv_share_boxiv_share_box=0x7f090484;
	public static final int iv_share_ico=0x7f090485;
	public static final int iv_share_num=0x7f090486;
	public static final int iv_ship=0x7f090487;
	public static final int iv_signin=0x7f090488;
	public static final int iv_signsound=0x7f090489;
	public static final int iv_signsound_anim=0x7f09048a;
	public static final int iv_small_gift=0x7f09048b;
	public static final int iv_small_video_button=0x7f09048c;
	public static final int iv_smoke=0x7f09048d;
	public static final int iv_snow=0x7f09048e;
	public static final int iv_sound_icon=0x7f09048f;
	public static final int iv_sound_unread=0x7f090490;
	public static final int iv_spray_new_icon_layout=0x7f090491;
	/**
	 * iv_star1 through iv_star5 are consecutive, 0x7f090492 to 0x7f090496. iv_star_sky follows at
	 * 0x7f090497, so an index computed from iv_star1 past 4 would land on that unrelated name.
	 */
	public static final int iv_star1=0x7f090492;
	public static final int iv_star2=0x7f090493;
	public static final int iv_star3=0x7f090494;
	public static final int iv_star4=0x7f090495;
	public static final int iv_star5=0x7f090496;
	public static final int iv_star_sky=0x7f090497;
	public static final int iv_stars=0x7f090498;
	public static final int iv_stars2=0x7f090499;
	public static final int iv_sunglow=0x7f09049a;
	public static final int iv_tag=0x7f09049b;
	public static final int iv_top_call=0x7f09049c;
	public static final int iv_transmit=0x7f09049d;
	public static final int iv_tree1=0x7f09049e;
	public static final int iv_tree2=0x7f09049f;
	public static final int iv_tree3=0x7f0904a0;
	public static final int iv_tree4=0x7f0904a1;
	public static final int iv_tuhao=0x7f0904a2;
	public static final int iv_user_goldcoin=0x7f0904a3;
	public static final int iv_user_level1=0x7f0904a4;
	public static final int iv_user_level2=0x7f0904a5;
	public static final int iv_user_signsound=0x7f0904a6;
	public static final int iv_user_signsound_anim=0x7f0904a7;
	public static final int iv_vice_anchor_avatar=0x7f0904a8;
	public static final int iv_vice_anchor_victory=0x7f0904a9;
	public static final int iv_vice_avatar=0x7f0904aa;
	public static final int iv_vice_selected=0x7f0904ab;
	public static final int iv_vice_xingguang=0x7f0904ac;
	public static final int iv_video=0x7f0904ad;
	public static final int iv_vip=0x7f0904ae;
	public static final int iv_vip_car=0x7f0904af;
	public static final int iv_water_mark_close=0x7f0904b0;
	public static final int iv_wealth_charm=0x7f0904b1;
	public static final int iv_wealth_grade=0x7f0904b2;
	public static final int iv_wealth_grade_car=0x7f0904b3;
	public static final int iv_wealth_level=0x7f0904b4;
	public static final int iv_wechat_logo=0x7f0904b5;
	public static final int iv_wechat_selected=0x7f0904b6;
	public static final int iv_wheel_back=0x7f0904b7;
	public static final int iv_wheel_front=0x7f0904b8;
	public static final int iv_white_light=0x7f0904b9;
	public static final int iv_xgthml_avatar=0x7f0904ba;
	public static final int iv_xgthml_close=0x7f0904bb;
	public static final int iv_xgthml_grade=0x7f0904bc;
	public static final int iv_xing=0x7f0904bd;
	public static final int iv_xingguang=0x7f0904be;
	public static final int iv_xingguang_value=0x7f0904bf;
	/**
	 * The five constants iv_zhouixng_1 to iv_zhouixng_5 (0x7f0904c0 to 0x7f0904c4) follow the name
	 * order exactly. Adding a field in between would shift later numbers if the file were
	 * regenerated.
	 */
	public static final int iv_zhouixng_1=0x7f0904c0;
	public static final int iv_zhouixng_2=0x7f0904c1;
	public static final int iv_zhouixng_3=0x7f0904c2;
	public static final int iv_zhouixng_4=0x7f0904c3;
	public static final int iv_zhouixng_5=0x7f0904c4;
	public static final int jifenyueLayout=0x7f0904c5;
	public static final int job_layout=0x7f0904c6;
	public static final int job_title=0x7f0904c7;
	public static final int jumper=0x7f0904c8;
	public static final int kll_rootlayout=0x7f0904c9;
	public static final int large=0x7f0904ca;
	public static final int laylout_baseview=0x7f0904cb;
	public static final int layout0=0x7f0904cc;
	public static final int layout1=0x7f0904cd;
	public static final int layout2=0x7f0904ce;
	public static final int layout3=0x7f0904cf;
	public static final int layout4=0x7f0904d0;
	public static final int layout5=0x7f0904d1;
	public static final int layout6=0x7f0904d2;
	/**
	 * layout0 to layout6 and layout_1 to layout_3 are ten separate constants. layout1 is
	 * 0x7f0904cd while layout_1 is 0x7f0904d3, so the underscore changes which value is read.
	 */
	public static final int layout_1=0x7f0904d3;
	public static final int layout_2=0x7f0904d4;
	public static final int layout_3=0x7f0904d5;
	public static final int layout_Angel_BG=0x7f0904d6;
	public static final int layout_Setpwd=0x7f0904d7;
	public static final int layout_about_set_title=0x7f0904d8;
	public static final int layout_add_picture=0x7f0904d9;
	public static final int layout_angel=0x7f0904da;
	public static final int layout_answer_view=0x7f0904db;
	public static final int layout_apply=0x7f0904dc;
	public static final int layout_aspect_ratio=0x7f0904dd;
	public static final int layout_audio_play=0x7f0904de;
	public static final int layout_audio_total=0x7f0904df;
	public static final int layout_baseinfo=0x7f0904e0;
	public static final int layout_beauty_set_down=0x7f0904e1;
	public static final int layout_birthday=0x7f0904e2;
	public static final int layout_blog_comment=0x7f0904e3;
	public static final int layout_blog_hot=0x7f0904e4;
	public static final int layout_blog_send_gift=0x7f0904e5;
	public static final int layout_blog_share=0x7f0904e6;
	public static final int layout_blog_try=0x7f0904e7;
	public static final int layout_boy_desc=0x7f0904e8;
	public static final int layout_btn=0x7f0904e9;
	public static final int layout_btn1=0x7f0904ea;
	public static final int layout_btn2=0x7f0904eb;
	public static final int layout_btn_1_2=0x7f0904ec;
	public static final int layout_btn_exchange=0x7f0904ed;
	public static final int layout_btn_exchange_money=0x7f0904ee;
	public static final int layout_btn_total=0x7f0904ef;
	public static final int layout_cancel=0x7f0904f0;
	public static final int layout_car=0x7f0904f1;
	public static final int layout_car_buy_reset=0x7f0904f2;
	public static final int layout_car_detail=0x7f0904f3;
	public static final int layout_car_down=0x7f0904f4;
	public static final int layout_car_img=0x7f0904f5;
	public static final int layout_car_in=0x7f0904f6;
	public static final int layout_car_light=0x7f0904f7;
	public static final int layout_car_out=0x7f0904f8;
	public static final int layout_car_top=0x7f0904f9;
	public static final int layout_chage_ailiao=0x7f0904fa;
	public static final int layout_chage_g729pkgNum=0x7f0904fb;
	public static final int layout_chage_ip=0x7f0904fc;
	public static final int layout_chage_openFec=0x7f0904fd;
	public static final int layout_chage_pkgNum=0x7f0904fe;
	public static final int layout_com=0x7f0904ff;
	public static final int layout_comment_total=0x7f090500;
	public static final int layout_comments_head=0x7f090501;
	public static final int layout_contact=0x7f090502;
	public static final int layout_down_focus_tips=0x7f090503;
	public static final int layout_down_follow_tips=0x7f090504;
	public static final int layout_down_right_redpacket_webdata=0x7f090505;
	public static final int layout_dynamic=0x7f090506;
	public static final int layout_dynamic_downbtn=0x7f090507;
	public static final int layout_dynamic_edit=0x7f090508;
	public static final int layout_dynamic_tab=0x7f090509;
	public static final int layout_edu=0x7f09050a;
	public static final int layout_exit=0x7f09050b;
	public static final int layout_family_member=0x7f09050c;
	public static final int layout_fangkuei_set_title=0x7f09050d;
	public static final int layout_find_password_number=0x7f09050e;
	public static final int layout_follow=0x7f09050f;
	public static final int layout_frame_animate=0x7f090510;
	public static final int layout_friend_buttom=0x7f090511;
	public static final int layout_gift_intouch=0x7f090512;
	public static final int layout_gift_new_name_left=0x7f090513;
	public static final int layout_gift_new_name_right=0x7f090514;
	public static final int layout_girl_desc=0x7f090515;
	public static final int layout_gobuy=0x7f090516;
	public static final int layout_guild=0x7f090517;
	public static final int layout_has_watch=0x7f090518;
	public static final int layout_header=0x7f090519;
	public static final int layout_header_show=0x7f09051a;
	public static final int layout_header_show_img=0x7f09051b;
	public static final int layout_height=0x7f09051c;
	public static final int layout_help_set_title=0x7f09051d;
	public static final int layout_hlv_live=0x7f09051e;
	public static final int layout_id_bottom=0x7f09051f;
	public static final int layout_imagelook_Report=0x7f090520;
	public static final int layout_imagelook_zan=0x7f090521;
	public static final int layout_income=0x7f090522;
	public static final int layout_indicator=0x7f090523;
	public static final int layout_info=0x7f090524;
	public static final int layout_info_total=0x7f090525;
	public static final int layout_input=0x7f090526;
	public static final int layout_input_newpassword=0x7f090527;
	public static final int layout_input_phoneNum=0x7f090528;
	public static final int layout_input_smsvalicode=0x7f090529;
	public static final int layout_leftButton=0x7f09052a;
	public static final int layout_left_iv_headpic=0x7f09052b;
	/**
	 * layout_line_3, at 0x7f09052c, ends the run of values that rise by one starting at
	 * 0x7f0901b9.
	 */
	public static final int layout_line_3=0x7f09052c;
    /**
     * The number jumps here from 0x7f09052c to 0x7f0906d5, a gap of 425 (0x6d5 is 1749 and 0x52c
     * is 1324). Arithmetic that walks from a field above this line to one below it gives wrong
     * identifiers.
     */
    public static final int ll_member=0x7f0906d5;
    public static final int ll_more_at_me=0x7f0906d6;
    public static final int ll_more_comment=0x7f0906d7;
    public static final int ll_name=0x7f0906d8;
    public static final int ll_net_useless=0x7f0906d9;
    public static final int ll_newbie=0x7f0906da;
    public static final int ll_nickname=0x7f0906db;
    public static final int ll_nickname_job=0x7f0906dc;
    public static final int ll_nickname_star=0x7f0906dd;
    public static final int ll_no_data=0x7f0906de;
    public static final int ll_no_family=0x7f0906df;
    public static final int ll_no_nearby_list1=0x7f0906e0;
    public static final int ll_no_total=0x7f0906e1;
    public static final int ll_no_upgrade=0x7f0906e2;
    public static final int ll_noble_level_not_open=0x7f0906e3;
    public static final int ll_null_layout=0x7f0906e4;
    public static final int ll_opening=0x7f0906e5;
    public static final int ll_other=0x7f0906e6;
    public static final int ll_pay=0x7f0906e7;
    public static final int ll_picture=0x7f0906e8;
    public static final int ll_picture_layout=0x7f0906e9;
    public static final int ll_pk_avatar=0x7f0906ea;
    public static final int ll_pk_click_gift=0x7f0906eb;
    public static final int ll_pk_gift=0x7f0906ec;
    public static final int ll_pk_punish=0x7f0906ed;
    public static final int ll_pk_punish_time=0x7f0906ee;
    public static final int ll_pk_theme=0x7f0906ef;
    public static final int ll_pk_time=0x7f0906f0;
    public static final int ll_play=0x7f0906f1;
    public static final int ll_praise=0x7f0906f2;
    public static final int ll_privilege_level_not_open=0x7f0906f3;
    public static final int ll_ranking=0x7f0906f4;
    public static final int ll_record=0x7f0906f5;
    public static final int ll_record_bg=0x7f0906f6;
    public static final int ll_recording_layout=0x7f0906f7;
    public static final int ll_remove_black=0x7f0906f8;
    public static final int ll_root=0x7f0906f9;
    public static final int ll_say=0x7f0906fa;
    public static final int ll_say_focus=0x7f0906fb;
    public static final int ll_send_gift=0x7f0906fc;
    public static final int ll_show_msg_layout=0x7f0906fd;
    public static final int ll_signin=0x7f0906fe;
    public static final int ll_signsound=0x7f0906ff;
    public static final int ll_sound_layout=0x7f090700;
    public static final int ll_star=0x7f090701;
    public static final int ll_time_count_down=0x7f090702;
    public static final int ll_title=0x7f090703;
    public static final int ll_title_layout=0x7f090704;
    public static final int ll_tool=0x7f090705;
    public static final int ll_tv_online=0x7f090706;
    public static final int ll_upgrade=0x7f090707;
    public static final int ll_user_goldcoin=0x7f090708;
    public static final int ll_user_sex=0x7f090709;
    public static final int ll_users=0x7f09070a;
    public static final int ll_users2=0x7f09070b;
    public static final int ll_vice_info=0x7f09070c;
    public static final int ll_vice_nickname=0x7f09070d;
    public static final int ll_vice_xg=0x7f09070e;
    public static final int ll_vice_xingguang=0x7f09070f;
    public static final int ll_vip_level_not_open=0x7f090710;
    public static final int ll_water_mark=0x7f090711;
    public static final int ll_women=0x7f090712;
    public static final int ll_zhouxing=0x7f090713;
    public static final int loading=0x7f090714;
    public static final int location=0x7f090715;
    public static final int location_layout=0x7f090716;
    public static final int location_title=0x7f090717;
    public static final int login_backgroud=0x7f090718;
    public static final int login_button_default=0x7f090719;
    public static final int login_button_qq=0x7f09071a;
    public static final int login_button_wx=0x7f09071b;
    public static final int login_out_arrow=0x7f09071c;
    public static final int login_password=0x7f09071d;
    public static final int login_phone=0x7f09071e;
    public static final int login_user_btn=0x7f09071f;
    public static final int logoImageView=0x7f090720;
    public static final int longImg=0x7f090721;
    public static final int look_friend_callback_button_user_photot=0x7f090722;
    public static final int look_friend_show_title_user_photot=0x7f090723;
    public static final int look_img_back_button=0x7f090724;
    public static final int look_img_back_title=0x7f090725;
    public static final int look_img_btn_settoheadimg=0x7f090726;
    public static final int lvDevice=0x7f090727;
    public static final int lv_bindList=0x7f090728;
    public static final int lv_call_charge_set=0x7f090729;
    public static final int lv_chatroom_chat=0x7f09072a;
    public static final int lv_chatroom_user_list_list=0x7f09072b;
    public static final int lv_chatroom_users=0x7f09072c;
    public static final int lv_comments_list=0x7f09072d;
    public static final int lv_daily_task=0x7f09072e;
    public static final int lv_data=0x7f09072f;
    public static final int lv_goldcoin_recharge=0x7f090730;
    public static final int lv_info=0x7f090731;
    public static final int lv_medal_iconbg=0x7f090732;
    public static final int lv_message=0x7f090733;
    public static final int lv_message_list=0x7f090734;
    public static final int lv_meteor=0x7f090735;
    public static final int lv_mywatch_ever=0x7f090736;
    public static final int lv_mywatch_soon=0x7f090737;
    public static final int lv_newbie_task=0x7f090738;
    public static final int lv_visitor_list=0x7f090739;
    public static final int lv_watch_ever=0x7f09073a;
    public static final int lv_watch_of_my=0x7f09073b;
    public static final int lv_watch_soon=0x7f09073c;
    public static final int mRg=0x7f09073d;
    public static final int mainView=0x7f09073e;
    public static final int main_chat_new=0x7f09073f;
    public static final int main_friend_new=0x7f090740;
    public static final int main_layout=0x7f090741;
    public static final int main_msg_new=0x7f090742;
    public static final int main_radio=0x7f090743;
    public static final int manualOnly=0x7f090744;
    public static final int mask1=0x7f090745;
    public static final int mask2=0x7f090746;
    public static final int mask_white=0x7f090747;
    public static final int mask_white2=0x7f090748;
    public static final int match_view=0x7f090749;
    public static final int matchedgirl_age=0x7f09074a;
    public static final int matchedgirl_distance=0x7f09074b;
    public static final int matchedgirl_haedpic=0x7f09074c;
    public static final int matchedgirl_haedpic_play=0x7f09074d;
    public static final int matchedgirl_info=0x7f09074e;
    public static final int matchedgirl_level=0x7f09074f;
    public static final int matchedgirl_name=0x7f090750;
    public static final int matchedgirl_name_box=0x7f090751;
    public static final int matchedgirl_price=0x7f090752;
    public static final int matchedgirl_status=0x7f090753;
    public static final int matchedgirl_status_box=0x7f090754;
    public static final int matchedgirl_vip=0x7f090755;
    public static final int matching_ico=0x7f090756;
    public static final int matching_number_tv=0x7f090757;
    public static final int matching_users_box=0x7f090758;
    public static final int matching_users_box_scroll=0x7f090759;
    public static final int matching_users_tv=0x7f09075a;
    public static final int matrix=0x7f09075b;
    public static final int mbContainer=0x7f09075c;
    public static final int mbMessage=0x7f09075d;
    public static final int meda_grid=0x7f09075e;
    public static final int medal_desc=0x7f09075f;
    public static final int medal_gift_framelayout=0x7f090760;
    public static final int medal_grid_list=0x7f090761;
    public static final int medal_head=0x7f090762;
    public static final int medal_img=0x7f090763;
    public static final int medal_name=0x7f090764;
    public static final int medal_progress=0x7f090765;
    public static final int medal_progress_box=0x7f090766;
    public static final int medal_progress_box_text=0x7f090767;
    public static final int media_actions=0x7f090768;
    public static final int meili_num=0x7f090769;
    public static final int menu_crop=0x7f09076a;
    public static final int menu_loader=0x7f09076b;
    public static final int message=0x7f09076c;
    public static final int messagelist=0x7f09076d;
    public static final int meteor_surface=0x7f09076e;
    public static final int middle=0x7f09076f;
    public static final int middle_layout=0x7f090770;
    public static final int min=0x7f090771;
    public static final int mirror=0x7f090772;
    public static final int misscall_context=0x7f090773;
    public static final int misscall_logo=0x7f090774;
    public static final int misscall_title=0x7f090775;
    public static final int miter=0x7f090776;
    public static final int moive_rv=0x7f090777;
    public static final int month=0x7f090778;
    public static final int moreInfoView=0x7f090779;
    public static final int more_fans=0x7f09077a;
    public static final int more_focus=0x7f09077b;
    public static final int more_focus1=0x7f09077c;
    public static final int more_focus_fans=0x7f09077d;
    public static final int more_not_finish_info=0x7f09077e;
    public static final int more_praise=0x7f09077f;
    public static final int more_red_new=0x7f090780;
    public static final int more_set_gold_ico=0x7f090781;
    public static final int more_set_guildname=0x7f090782;
    public static final int more_set_icon_image=0x7f090783;
    public static final int more_set_icon_rel=0x7f090784;
    public static final int more_set_name=0x7f090785;
    public static final int more_set_noble_ico=0x7f090786;
    public static final int more_set_purple_ico=0x7f090787;
    public static final int more_set_red_ico=0x7f090788;
    public static final int more_set_vip_ico=0x7f090789;
    public static final int ms_guide_pic_4=0x7f09078a;
    public static final int ms_guide_pic_5=0x7f09078b;
    public static final int ms_guide_title_1=0x7f09078c;
    public static final int ms_guide_title_2=0x7f09078d;
    public static final int ms_guide_title_3=0x7f09078e;
    public static final int ms_guide_title_4=0x7f09078f;
    public static final int ms_guide_title_5=0x7f090790;
    public static final int multi_margin_view=0x7f090791;
    public static final int multiply=0x7f090792;
    public static final int musicSeekBar=0x7f090793;
    public static final int mute_sound_rel_text=0x7f090794;
    public static final int mute_sound_time_end=0x7f090795;
    public static final int mute_sound_time_end_text=0x7f090796;
    public static final int mute_sound_time_start=0x7f090797;
    public static final int mute_sound_time_start_text=0x7f090798;
    public static final int mute_sound_time_text=0x7f090799;
    public static final int myExprice=0x7f09079a;
    public static final int myName=0x7f09079b;
    public static final int myPhoto=0x7f09079c;
    public static final int my_auth_photo_img=0x7f09079d;
    public static final int my_imagelook_img_love=0x7f09079e;
    public static final int my_imagelook_text_zan=0x7f09079f;
    public static final int my_layout_imagelook_zan=0x7f0907a0;
    public static final int my_noble_info=0x7f0907a1;
    public static final int myfashgrllery_list=0x7f0907a2;
    public static final int myfashgrllery_list_layout=0x7f0907a3;
    public static final int myfashgrllery_list_scroll=0x7f0907a4;
    public static final int myfriend_header_box=0x7f0907a5;
    public static final int myshowcar=0x7f0907a6;
    public static final int mywatch_angel_head_img=0x7f0907a7;
    public static final int mywatch_angel_head_layout=0x7f0907a8;
    public static final int mywatch_experience_num=0x7f0907a9;
    public static final int mywatch_experience_progressBar=0x7f0907aa;
    public static final int mywatch_progress=0x7f0907ab;
    public static final int mywatch_title=0x7f0907ac;
    public static final int name=0x7f0907ad;
    public static final int nameTextView=0x7f0907ae;
    public static final int nameTextView1=0x7f0907af;
    public static final int nameTextView2=0x7f0907b0;
    public static final int navBar=0x7f0907b1;
    public static final int navbar_leftButton=0x7f0907b2;
    public static final int nearby_radio=0x7f0907b3;
    public static final int never=0x7f0907b4;
    public static final int newImageView=0x7f0907b5;
    public static final int newMeaasgeCount=0x7f0907b6;
    public static final int new_friend_layout=0x7f0907b7;
    public static final int new_menu_box=0x7f0907b8;
    public static final int new_send_btn_box=0x7f0907b9;
    public static final int next=0x7f0907ba;
    public static final int next_btn=0x7f0907bb;
    public static final int next_button=0x7f0907bc;
    public static final int next_button1=0x7f0907bd;
    public static final int next_button2=0x7f0907be;
    public static final int next_layout=0x7f0907bf;
    public static final int next_layout1=0x7f0907c0;
    public static final int nick_layout=0x7f0907c1;
    public static final int nickname=0x7f0907c2;
    public static final int nickname_car=0x7f0907c3;
    public static final int no_noble_box=0x7f0907c4;
    public static final int no_noble_ico=0x7f0907c5;
    public static final int noble_help=0x7f0907c6;
    public static final int noble_ico=0x7f0907c7;
    public static final int noble_level_layout=0x7f0907c8;
    public static final int none=0x7f0907c9;
    public static final int normal=0x7f0907ca;
    public static final int not_disturb_linlayout_time=0x7f0907cb;
    public static final int not_disturb_sound_rel_text=0x7f0907cc;
    public static final int not_disturb_sound_text=0x7f0907cd;
    public static final int not_disturb_time_end_text=0x7f0907ce;
    public static final int not_disturb_time_start_text=0x7f0907cf;
    public static final int notification_background=0x7f0907d0;
    public static final int notification_main_column=0x7f0907d1;
    public static final int notification_main_column_container=0x7f0907d2;
    public static final int notification_message=0x7f0907d3;
    /**
     * np__decrement and np__increment carry a double underscore in their names. Only that exact
     * spelling resolves, and they hold the consecutive values 0x7f0907d4 and 0x7f0907d5.
     */
    public static final int np__decrement=0x7f0907d4;
    public static final int np__increment=0x7f0907d5;
    public static final int numIndicator=0x7f0907d6;
    public static final int numIndicatorInside=0x7f0907d7;
    public static final int num_layout=0x7f0907d8;
    public static final int numberTextView=0x7f0907d9;
    public static final int number_box=0x7f0907da;
    public static final int number_et=0x7f0907db;
    public static final int number_exist_tip=0x7f0907dc;
    public static final int number_line=0x7f0907dd;
    public static final int onekey_price=0x7f0907de;
    public static final int online_tv=0x7f0907df;
    public static final int openVipButton=0x7f0907e0;
    public static final int options1=0x7f0907e1;
    public static final int options2=0x7f0907e2;
    public static final int options3=0x7f0907e3;
    public static final int optionspicker=0x7f0907e4;
    public static final int orderImageView=0x7f0907e5;
    public static final int orderTextView=0x7f0907e6;
    public static final int other_login_layout=0x7f0907e7;
    public static final int other_login_title=0x7f0907e8;
    public static final int outmost_container=0x7f0907e9;
    public static final int pager=0x7f0907ea;
    public static final int pager_apply=0x7f0907eb;
    public static final int pager_dynamic=0x7f0907ec;
    public static final int pager_dynamic_list=0x7f0907ed;
    public static final int pager_find=0x7f0907ee;
    public static final int pager_friend=0x7f0907ef;
    public static final int pager_live=0x7f0907f0;
    public static final int pager_nearby=0x7f0907f1;
    public static final int pager_new_chat_msg=0x7f0907f2;
    public static final int parent=0x7f0907f3;
    public static final int parentPanel=0x7f0907f4;
    public static final int pause_btn=0x7f0907f5;
    public static final int pb_notifiy_progress=0x7f0907f6;
    public static final int pb_starting_img=0x7f0907f7;
    public static final int pgv_live=0x7f0907f8;
    public static final int photo_button=0x7f0907f9;
    public static final int photo_button_all=0x7f0907fa;
    public static final int photo_button_box=0x7f0907fb;
    public static final int photo_title=0x7f0907fc;
    public static final int photo_title_below_line=0x7f0907fd;
    public static final int picture_id_preview=0x7f0907fe;
    public static final int picture_image=0x7f0907ff;
    public static final int picture_left_back=0x7f090800;
    public static final int picture_recycler=0x7f090801;
    public static final int picture_right=0x7f090802;
    public static final int picture_title=0x7f090803;
    public static final int picture_tv_cancel=0x7f090804;
    public static final int picture_tv_img_num=0x7f090805;
    public static final int picture_tv_ok=0x7f090806;
    public static final int picture_tv_photo=0x7f090807;
    public static final int picture_tv_video=0x7f090808;
    public static final int pinnedListView=0x7f090809;
    public static final int pkBgView=0x7f09080a;
    public static final int pkView=0x7f09080b;
    public static final int placeholderView=0x7f09080c;
    public static final int play=0x7f09080d;
    public static final int playImageView=0x7f09080e;
    public static final int play_btn=0x7f09080f;
    public static final int play_rl=0x7f090810;
    public static final int play_surfaceV=0x7f090811;
    public static final int play_voice_recorder_pbar=0x7f090812;
    public static final int playingImageView=0x7f090813;
    public static final int plusCheckBox=0x7f090814;
    public static final int plv_applymic=0x7f090815;
    public static final int plv_blog_list=0x7f090816;
    public static final int plv_datalist=0x7f090817;
    public static final int plv_gift_list=0x7f090818;
    public static final int plv_guard_user_list=0x7f090819;
    public static final int plv_invited=0x7f09081a;
    public static final int plv_list=0x7f09081b;
    public static final int plv_live=0x7f09081c;
    public static final int plv_nearby_user_list=0x7f09081d;
    public static final int pointsBalanceTextView=0x7f09081e;
    public static final int popularity_vauthor_layout=0x7f09081f;
    public static final int praise_num=0x7f090820;
    public static final int preview_image=0x7f090821;
    public static final int preview_pager=0x7f090822;
    public static final int price_box=0x7f090823;
    public static final int privacy_layout=0x7f090824;
    public static final int privacy_layout_top_line=0x7f090825;
    public static final int private_image=0x7f090826;
    public static final int private_image_black_bg=0x7f090827;
    public static final int private_image_progress=0x7f090828;
    public static final int privilege_level_layout=0x7f090829;
    public static final int privilege_level_star=0x7f09082a;
    public static final int progressBar=0x7f09082b;
    public static final int progressView=0x7f09082c;
    public static final int progress_circular=0x7f09082d;
    public static final int progress_horizontal=0x7f09082e;
    public static final int progressbar_spray_track=0x7f09082f;
    public static final int public_contact_head=0x7f090830;
    public static final int public_contact_head_mask=0x7f090831;
    public static final int public_login_input_layout=0x7f090832;
    public static final int public_more_bg=0x7f090833;
    public static final int public_share1=0x7f090834;
    public static final int public_share2=0x7f090835;
    public static final int public_share3=0x7f090836;
    public static final int public_titlebar_layou_title=0x7f090837;
    public static final int public_titlebar_layout=0x7f090838;
    public static final int public_user_detail_guardlist_box=0x7f090839;
    public static final int public_user_detail_medallist_box=0x7f09083a;
    public static final int public_user_detail_otherlist_box=0x7f09083b;
    public static final int public_view_imagelook_load_img=0x7f09083c;
    public static final int public_view_imagelook_load_main=0x7f09083d;
    public static final int public_view_imagelook_load_probar=0x7f09083e;
    /**
     * The four pull constants take 0x7f09083f to 0x7f090842 in name order. The name order puts
     * pullDownFromTop first and pullUpFromBottom last, with the FromEnd and FromStart forms
     * between them.
     */
    public static final int pullDownFromTop=0x7f09083f;
    public static final int pullFromEnd=0x7f090840;
    public static final int pullFromStart=0x7f090841;
    public static final int pullUpFromBottom=0x7f090842;
    public static final int pull_live_red_record_list=0x7f090843;
    public static final int pull_live_reddetail_list=0x7f090844;
    public static final int pull_refresh_grid=0x7f090845;
    public static final int pull_refresh_list=0x7f090846;
    public static final int pull_to_refresh_image=0x7f090847;
    public static final int pull_to_refresh_progress=0x7f090848;
    public static final int pull_to_refresh_sub_text=0x7f090849;
    public static final int pull_to_refresh_text=0x7f09084a;
    public static final int pull_user_list=0x7f09084b;
    public static final int purple_img=0x7f09084c;
    public static final int push_big_bigtext_defaultView=0x7f09084d;
    public static final int push_big_bigview_defaultView=0x7f09084e;
    public static final int push_big_defaultView=0x7f09084f;
    public static final int push_big_notification=0x7f090850;
    public static final int push_big_notification_content=0x7f090851;
    public static final int push_big_notification_date=0x7f090852;
    public static final int push_big_notification_icon=0x7f090853;
    public static final int push_big_notification_icon2=0x7f090854;
    public static final int push_big_notification_title=0x7f090855;
    public static final int push_big_pic_default_Content=0x7f090856;
    public static final int push_big_text_notification_area=0x7f090857;
    public static final int push_pure_bigview_banner=0x7f090858;
    public static final int push_pure_bigview_expanded=0x7f090859;
    public static final int qimidu_friend_avatar=0x7f09085a;
    public static final int qimidu_friend_back=0x7f09085b;
    public static final int qimidu_my_avatar=0x7f09085c;
    public static final int qinmidu_box=0x7f09085d;
    public static final int qinmidu_friendly=0x7f09085e;
    public static final int qinmidu_title=0x7f09085f;
    public static final int qq_divider_line_one=0x7f090860;
    public static final int quick_message_btn=0x7f090861;
    public static final int quit_btn=0x7f090862;
    public static final int radarView=0x7f090863;
    public static final int rader_bag_round=0x7f090864;
    public static final int rader_bag_round_top_tv=0x7f090865;
    public static final int radio=0x7f090866;
    public static final int radio1=0x7f090867;
    public static final int radio2=0x7f090868;
    public static final int radio_button0=0x7f090869;
    public static final int radio_button1=0x7f09086a;
    public static final int radio_button2=0x7f09086b;
    public static final int radio_button3=0x7f09086c;
    public static final int radio_button4=0x7f09086d;
    public static final int radio_button5=0x7f09086e;
    public static final int rankStateImageView=0x7f09086f;
    public static final int rb_button_layout=0x7f090870;
    public static final int rb_datum=0x7f090871;
    public static final int rb_pyq=0x7f090872;
    public static final int rb_qq=0x7f090873;
    public static final int rb_qqzone=0x7f090874;
    public static final int rb_select1=0x7f090875;
    public static final int rb_select2=0x7f090876;
    public static final int rb_select3=0x7f090877;
    public static final int rb_select4=0x7f090878;
    public static final int rb_video=0x7f090879;
    public static final int rb_wechat=0x7f09087a;
    public static final int rb_weibo=0x7f09087b;
    public static final int receive_message_checkbox=0x7f09087c;
    public static final int receive_message_layout=0x7f09087d;
    public static final int receive_message_nomessage_checkbox=0x7f09087e;
    public static final int receive_message_nomessage_layout=0x7f09087f;
    public static final int receive_mute_sound_checkbox=0x7f090880;
    public static final int receive_mute_sound_layout=0x7f090881;
    public static final int receive_not_disturb_layout=0x7f090882;
    public static final int receive_not_disturb_sound_checkbox=0x7f090883;
    public static final int receive_not_disturb_sound_layout=0x7f090884;
    public static final int receive_not_disturb_video_checkbox=0x7f090885;
    public static final int recharge_coins_arrow=0x7f090886;
    public static final int recharge_coins_new=0x7f090887;
    public static final int recharge_coins_point=0x7f090888;
    public static final int recharge_money=0x7f090889;
    public static final int recharge_name=0x7f09088a;
    public static final int recharge_txt1=0x7f09088b;
    public static final int recharge_txt2=0x7f09088c;
    public static final int recod_layout=0x7f09088d;
    public static final int recommed_persons=0x7f09088e;
    public static final int recommend_head=0x7f09088f;
    public static final int recommend_layout=0x7f090890;
    public static final int recommend_name = 0x7f090891;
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
    public static final int register_login_text_get_verification_code = 0x7f0908a9;
    public static final int register_login_text_get_verification_code_time = 0x7f0908aa;
    public static final int register_login_text_title = 0x7f0908ab;
    public static final int register_login_view_button_return = 0x7f0908ac;
    public static final int register_login_view_info_button = 0x7f0908ad;
    public static final int register_login_view_title = 0x7f0908ae;
    public static final int register_login_view_title_rel = 0x7f0908af;
    public static final int register_view = 0x7f0908b0;
    public static final int register_view_title_rel = 0x7f0908b1;
    public static final int rel_add = 0x7f0908b2;
    public static final int rel_airplane_root = 0x7f0908b3;
    public static final int rel_album_item = 0x7f0908b4;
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
    public static final int rel_my_family = 0x7f0908f9;
    public static final int rel_nickname = 0x7f0908fa;
    public static final int rel_nickname_satr_focus = 0x7f0908fb;
    public static final int rel_pic = 0x7f0908fc;
    public static final int rel_pk = 0x7f0908fd;
    public static final int rel_pk_bottom = 0x7f0908fe;
    public static final int rel_pk_seekbar = 0x7f0908ff;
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
    /**
     * reord, at 0x7f09091e, is a different name from the record-prefixed fields above, such as
     * record_rl at 0x7f090896. Each has its own value.
     */
    public static final int reord = 0x7f09091e;
    public static final int repeat = 0x7f09091f;
    public static final int req_countryCode_line = 0x7f090920;
    public static final int rf_card_root = 0x7f090921;
    public static final int rg_select = 0x7f090922;
    public static final int rg_share = 0x7f090923;
    public static final int right = 0x7f090924;
    /**
     * rightArrow through rightTopCrop (0x7f090925 to 0x7f09092e) come after right at 0x7f090924.
     * The camelCase names come before right_btn_box at 0x7f09092f because uppercase letters sort
     * before the underscore in this ordering.
     */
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
    public static final int rl_recharge_coins = 0x7f0909b5;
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
     * scrollView (0x7f0909db) and scrollview (0x7f0909dc) differ only in case. They are separate
     * fields one apart, and a lookup with the wrong one finds nothing tagged with the other.
     */
    public static final int scrollView = 0x7f0909db;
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
    public static final int sendButton = 0x7f0909f2;
    public static final int send_gift_btn = 0x7f0909f3;
    public static final int send_sms_code_btn = 0x7f0909f4;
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
     * src_atop, src_in and src_over are consecutive (0x7f090a28 to 0x7f090a2a). They are plain
     * ints like every other field here, with no link to any blending setting beyond their names.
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
    public static final int text = 0x7f090a4b;
    public static final int text2 = 0x7f090a4c;
      /**
       * From here on, the declarations carry padding spaces before the literal. The spacing does
       * not change the value, and the run of steps of one continues from text2 at 0x7f090a4c to
       * textLock at 0x7f090a4d.
       */
      public static final int textLock=                0x7f090a4d;
      public static final int textSpacerNoButtons=                0x7f090a4e;
      public static final int textSpacerNoTitle=                0x7f090a4f;
      public static final int textView1=                0x7f090a50;
      public static final int textViewTipsView=                0x7f090a51;
      public static final int text_disturb_text=                0x7f090a52;
      public static final int text_help=                0x7f090a53;
      public static final int text_line=                0x7f090a54;
      public static final int text_privacy_text=                0x7f090a55;
      public static final int text_process=                0x7f090a56;
      public static final int text_show=                0x7f090a57;
      public static final int text_sound_text=                0x7f090a58;
      public static final int text_view_rotate=                0x7f090a59;
      public static final int text_view_scale=                0x7f090a5a;
      public static final int texture_view=                0x7f090a5b;
      public static final int textview=                0x7f090a5c;
      public static final int time=                0x7f090a5d;
      public static final int timeShower=                0x7f090a5e;
      public static final int timepicker=                0x7f090a5f;
      public static final int tipTextView=                0x7f090a60;
      public static final int title=                0x7f090a61;
      public static final int titleDividerNoCustom=                0x7f090a62;
      public static final int titleLayout=                0x7f090a63;
      public static final int titleTextView=                0x7f090a64;
      public static final int titleView=                0x7f090a65;
      public static final int title_bar=                0x7f090a66;
      public static final int title_bg=                0x7f090a67;
      public static final int title_day=                0x7f090a68;
      public static final int title_edu=                0x7f090a69;
      public static final int title_height=                0x7f090a6a;
      public static final int title_img=                0x7f090a6b;
      public static final int title_layout=                0x7f090a6c;
      public static final int title_multi_lookbigphoto=                0x7f090a6d;
      public static final int title_multipic=                0x7f090a6e;
      public static final int title_mywatch=                0x7f090a6f;
      public static final int title_mywatch_down=                0x7f090a70;
      public static final int title_tab1=                0x7f090a71;
      public static final int title_tab1_down=                0x7f090a72;
      public static final int title_tab2=                0x7f090a73;
      public static final int title_tab2_down=                0x7f090a74;
      public static final int title_template=                0x7f090a75;
      public static final int title_total=                0x7f090a76;
      public static final int title_vip=                0x7f090a77;
      public static final int title_watchme=                0x7f090a78;
      public static final int title_watchme_down=                0x7f090a79;
      public static final int title_week=                0x7f090a7a;
      public static final int toggleCameraButton=                0x7f090a7b;
      public static final int toolPanel=                0x7f090a7c;
      /**
       * tool_bar (0x7f090a7d) and toolbar (0x7f090a7e) are two constants one apart. The underscore
       * makes them different identifiers in Java, and they hold different numbers.
       */
      public static final int tool_bar=                0x7f090a7d;
      public static final int toolbar=                0x7f090a7e;
      public static final int toolbar_title=                0x7f090a7f;
      public static final int top=                0x7f090a80;
      /**
       * topBox (0x7f090a81) and topbox (0x7f090a95) differ only in case but are twenty apart.
       * Other names, such as top_all_box, sort between them because uppercase letters come before
       * the underscore and lowercase letters come after it.
       */
      public static final int topBox=                0x7f090a81;
      public static final int topPanel=                0x7f090a82;
      public static final int top_all_box=                0x7f090a83;
      public static final int top_banner_box=                0x7f090a84;
      public static final int top_haoqi_user=                0x7f090a85;
      public static final int top_ico=                0x7f090a86;
      public static final int top_list_box=                0x7f090a87;
      public static final int top_not_vip_box=                0x7f090a88;
      public static final int top_tv=                0x7f090a89;
      public static final int top_tv1=                0x7f090a8a;
      public static final int top_tv2=                0x7f090a8b;
      public static final int top_tv_line1=                0x7f090a8c;
      public static final int top_tv_line1_text2=                0x7f090a8d;
      public static final int top_tv_line2=                0x7f090a8e;
      public static final int top_tv_line2_text2=                0x7f090a8f;
      public static final int top_vip_box=                0x7f090a90;
      public static final int top_vip_iv=                0x7f090a91;
      public static final int top_vip_tx1=                0x7f090a92;
      public static final int top_vip_tx2=                0x7f090a93;
      public static final int topbar=                0x7f090a94;
      public static final int topbox=                0x7f090a95;
      public static final int total_price=                0x7f090a96;
      public static final int triangle=                0x7f090a97;
      public static final int ts_room_gift=                0x7f090a98;
      public static final int tuhao_num=                0x7f090a99;
      public static final int tuijian_divider_line_one1=                0x7f090a9a;
      public static final int tv=                0x7f090a9b;
      public static final int tv1=                0x7f090a9c;
      public static final int tvAboutUs=                0x7f090a9d;
      public static final int tvBack=                0x7f090a9e;
      public static final int tvBack_bind=                0x7f090a9f;
      public static final int tvBack_config_fail=                0x7f090aa0;
      public static final int tvBack_info=                0x7f090aa1;
      public static final int tvBindDeviceIp=                0x7f090aa2;
      public static final int tvBindDeviceMac=                0x7f090aa3;
      public static final int tvCancel=                0x7f090aa4;
      public static final int tvConfig=                0x7f090aa5;
      public static final int tvDeviceIp=                0x7f090aa6;
      public static final int tvDeviceMac=                0x7f090aa7;
      public static final int tvFindDevice=                0x7f090aa8;
      public static final int tvFindDeviceText=                0x7f090aa9;
      public static final int tvFinish=                0x7f090aaa;
      public static final int tvIsBind=                0x7f090aab;
      public static final int tvRight=                0x7f090aac;
      public static final int tvSSID=                0x7f090aad;
      public static final int tvStop=                0x7f090aae;
      public static final int tvTime=                0x7f090aaf;
      public static final int tvTitle=                0x7f090ab0;
      public static final int tvTitleName=                0x7f090ab1;
      /**
       * tv_1, tv_2 and tv_3 run from 0x7f090ab2 to 0x7f090ab4, and tv_3333 follows at 0x7f090ab5.
       * Because they are compile-time constants, any of them can serve as a case label in a switch
       * over an int.
       */
      public static final int tv_1=                0x7f090ab2;
      public static final int tv_2=                0x7f090ab3;
      public static final int tv_3=                0x7f090ab4;
      public static final int tv_3333=                0x7f090ab5;
      public static final int tv_ID_back=                0x7f090ab6;
      public static final int tv_ID_front=                0x7f090ab7;
      public static final int tv_ID_self=                0x7f090ab8;
      public static final int tv_PlayPause=                0x7f090ab9;
      public static final int tv_Quit=                0x7f090aba;
      public static final int tv_Secretary=                0x7f090abb;
      public static final int tv_Stop=                0x7f090abc;
      public static final int tv_about_ms=                0x7f090abd;
      public static final int tv_accost_gift_img=                0x7f090abe;
      public static final int tv_add=                0x7f090abf;
      public static final int tv_add_charm=                0x7f090ac0;
      public static final int tv_add_friendly=                0x7f090ac1;
      public static final int tv_add_name=                0x7f090ac2;
      public static final int tv_address=                0x7f090ac3;
      public static final int tv_age=                0x7f090ac4;
      public static final int tv_anchor_nickname=                0x7f090ac5;
      public static final int tv_anchro_gift_num=                0x7f090ac6;
      public static final int tv_applimic_users=                0x7f090ac7;
      public static final int tv_apply_desc=                0x7f090ac8;
      public static final int tv_apply_mic_count=                0x7f090ac9;
      public static final int tv_apply_name=                0x7f090aca;
      public static final int tv_apply_num=                0x7f090acb;
      public static final int tv_applymic_count_down=                0x7f090acc;
      public static final int tv_applymic_ok=                0x7f090acd;
      public static final int tv_at_me=                0x7f090ace;
      public static final int tv_at_me_count=                0x7f090acf;
      public static final int tv_at_me_red=                0x7f090ad0;
      public static final int tv_atme=                0x7f090ad1;
      public static final int tv_audio_play=                0x7f090ad2;
      public static final int tv_audio_public=                0x7f090ad3;
      public static final int tv_audio_start=                0x7f090ad4;
      public static final int tv_audio_time=                0x7f090ad5;
      public static final int tv_authentication=                0x7f090ad6;
      public static final int tv_beauty_set=                0x7f090ad7;
      public static final int tv_best=                0x7f090ad8;
      public static final int tv_bind=                0x7f090ad9;
      /**
       * tv_birthday (0x7f090ada) and tv_birthday3 (0x7f090adb) are adjacent but separate values.
       * The trailing digit is part of the name and selects a different constant.
       */
      public static final int tv_birthday=                0x7f090ada;
      public static final int tv_birthday3=                0x7f090adb;
      public static final int tv_blog_gift=                0x7f090adc;
      public static final int tv_blog_hot=                0x7f090add;
      public static final int tv_blog_love=                0x7f090ade;
      public static final int tv_blog_num=                0x7f090adf;
      public static final int tv_busy=                0x7f090ae0;
      public static final int tv_call=                0x7f090ae1;
      public static final int tv_call2=                0x7f090ae2;
      public static final int tv_call_iscalling=                0x7f090ae3;
      public static final int tv_call_nickname=                0x7f090ae4;
      public static final int tv_call_time=                0x7f090ae5;
      public static final int tv_calling=                0x7f090ae6;
      public static final int tv_calltime=                0x7f090ae7;
      public static final int tv_camera=                0x7f090ae8;
      public static final int tv_camera_handle=                0x7f090ae9;
      public static final int tv_cancel=                0x7f090aea;
      public static final int tv_car_gold=                0x7f090aeb;
      public static final int tv_car_gold_old=                0x7f090aec;
      public static final int tv_car_name=                0x7f090aed;
      public static final int tv_car_reset_buy=                0x7f090aee;
      public static final int tv_change_voice_titleTextView=                0x7f090aef;
      public static final int tv_charge_success=                0x7f090af0;
      public static final int tv_charms_leve=                0x7f090af1;
      public static final int tv_charms_name=                0x7f090af2;
      public static final int tv_chatroom_count=                0x7f090af3;
      public static final int tv_chatroom_name=                0x7f090af4;
      public static final int tv_chatroom_user_list_count=                0x7f090af5;
      public static final int tv_chatroom_user_list_sex=                0x7f090af6;
      public static final int tv_chatroom_user_nickname=                0x7f090af7;
      public static final int tv_chatroom_user_noble_ico=                0x7f090af8;
      public static final int tv_chatroom_user_wealth_ico=                0x7f090af9;
      public static final int tv_choose1=                0x7f090afa;
      public static final int tv_choose2=                0x7f090afb;
      public static final int tv_choose3=                0x7f090afc;
      public static final int tv_choose4=                0x7f090afd;
      public static final int tv_choose5=                0x7f090afe;
      public static final int tv_choose6=                0x7f090aff;
      public static final int tv_close=                0x7f090b00;
      public static final int tv_coins=                0x7f090b01;
      public static final int tv_coins_jifen=                0x7f090b02;
      public static final int tv_coins_money=                0x7f090b03;
      public static final int tv_comment_count=                0x7f090b04;
      public static final int tv_comment_red=                0x7f090b05;
      public static final int tv_comments=                0x7f090b06;
      public static final int tv_comments0=                0x7f090b07;
      public static final int tv_configure=                0x7f090b08;
      public static final int tv_content=                0x7f090b09;
      public static final int tv_contribute=                0x7f090b0a;
      public static final int tv_count=                0x7f090b0b;
      public static final int tv_daily=                0x7f090b0c;
      public static final int tv_date=                0x7f090b0d;
      public static final int tv_datetext=                0x7f090b0e;
      public static final int tv_datetime=                0x7f090b0f;
      public static final int tv_delete=                0x7f090b10;
      public static final int tv_desc=                0x7f090b11;
      public static final int tv_desc_car=                0x7f090b12;
      public static final int tv_description=                0x7f090b13;
      public static final int tv_device=                0x7f090b14;
      public static final int tv_deviceMac=                0x7f090b15;
      public static final int tv_distance=                0x7f090b16;
      public static final int tv_distance_line=                0x7f090b17;
      public static final int tv_distance_time=                0x7f090b18;
      public static final int tv_down_car_time=                0x7f090b19;
      public static final int tv_duration=                0x7f090b1a;
      public static final int tv_dynamic=                0x7f090b1b;
      public static final int tv_dynamic_des=                0x7f090b1c;
      public static final int tv_dynamic_num=                0x7f090b1d;
      public static final int tv_edu=                0x7f090b1e;
      public static final int tv_effect_nickname=                0x7f090b1f;
      public static final int tv_empty=                0x7f090b20;
      public static final int tv_ensure=                0x7f090b21;
      public static final int tv_enter_text=                0x7f090b22;
      public static final int tv_exchange_record=                0x7f090b23;
      public static final int tv_family_count=                0x7f090b24;
      public static final int tv_family_head_name=                0x7f090b25;
      public static final int tv_family_info_text=                0x7f090b26;
      public static final int tv_family_introduce=                0x7f090b27;
      public static final int tv_family_logo=                0x7f090b28;
      public static final int tv_family_name=                0x7f090b29;
      public static final int tv_family_num=                0x7f090b2a;
      public static final int tv_family_tag=                0x7f090b2b;
      public static final int tv_familyid=                0x7f090b2c;
      public static final int tv_fans=                0x7f090b2d;
      public static final int tv_fans_count=                0x7f090b2e;
      public static final int tv_fans_leve=                0x7f090b2f;
      public static final int tv_fans_name=                0x7f090b30;
      public static final int tv_fensi=                0x7f090b31;
      public static final int tv_fensi_tag=                0x7f090b32;
      public static final int tv_file=                0x7f090b33;
      public static final int tv_fobidden_24=                0x7f090b34;
      public static final int tv_fobidden_ever=                0x7f090b35;
      public static final int tv_focus=                0x7f090b36;
      public static final int tv_folder_name=                0x7f090b37;
      public static final int tv_follow_button=                0x7f090b38;
      public static final int tv_follow_leve=                0x7f090b39;
      public static final int tv_follow_name=                0x7f090b3a;
      public static final int tv_forget=                0x7f090b3b;
      /**
       * tv_fours_count and tv_fours_count1 hold 0x7f090b3c and 0x7f090b3d. A caller picking
       * between them has to use the exact name, because neither falls back to the other.
       */
      public static final int tv_fours_count=                0x7f090b3c;
      public static final int tv_fours_count1=                0x7f090b3d;
      public static final int tv_free=                0x7f090b3e;
      public static final int tv_gender=                0x7f090b3f;
      public static final int tv_get_red_paper=                0x7f090b40;
      public static final int tv_get_red_paper_tag=                0x7f090b41;
      public static final int tv_gift=                0x7f090b42;
      public static final int tv_gift_check=                0x7f090b43;
      public static final int tv_gift_count=                0x7f090b44;
      public static final int tv_gift_name=                0x7f090b45;
      public static final int tv_gift_name_a=                0x7f090b46;
      public static final int tv_gift_name_b=                0x7f090b47;
      public static final int tv_gift_num=                0x7f090b48;
      public static final int tv_gift_number=                0x7f090b49;
      public static final int tv_gift_price_a=                0x7f090b4a;
      public static final int tv_gift_price_b=                0x7f090b4b;
      public static final int tv_gift_send_from=                0x7f090b4c;
      public static final int tv_gift_send_to=                0x7f090b4d;
      public static final int tv_gift_title=                0x7f090b4e;
      public static final int tv_gift_user_count=                0x7f090b4f;
      public static final int tv_go=                0x7f090b50;
      public static final int tv_gobuy=                0x7f090b51;
      public static final int tv_goldcoin=                0x7f090b52;
      public static final int tv_goldnum=                0x7f090b53;
      public static final int tv_grade=                0x7f090b54;
      public static final int tv_guard_num=                0x7f090b55;
      public static final int tv_guard_tag=                0x7f090b56;
      public static final int tv_guard_title=                0x7f090b57;
      public static final int tv_height=                0x7f090b58;
      public static final int tv_hobby1=                0x7f090b59;
      public static final int tv_hot_topic=                0x7f090b5a;
      public static final int tv_id=                0x7f090b5b;
      public static final int tv_img_num=                0x7f090b5c;
      public static final int tv_info=                0x7f090b5d;
      public static final int tv_info2=                0x7f090b5e;
      public static final int tv_info_at=                0x7f090b5f;
      public static final int tv_info_cancel=                0x7f090b60;
      public static final int tv_info_close=                0x7f090b61;
      public static final int tv_info_follow=                0x7f090b62;
      public static final int tv_info_forbidden=                0x7f090b63;
      public static final int tv_info_gift=                0x7f090b64;
      public static final int tv_info_info=                0x7f090b65;
      public static final int tv_info_manager=                0x7f090b66;
      public static final int tv_info_out=                0x7f090b67;
      public static final int tv_info_report=                0x7f090b68;
      public static final int tv_info_sign=                0x7f090b69;
      public static final int tv_info_warn=                0x7f090b6a;
      public static final int tv_input_message=                0x7f090b6b;
      public static final int tv_install_sure=                0x7f090b6c;
      public static final int tv_interest=                0x7f090b6d;
      public static final int tv_intro=                0x7f090b6e;
      public static final int tv_intro_text=                0x7f090b6f;
      public static final int tv_intro_title=                0x7f090b70;
      public static final int tv_invite=                0x7f090b71;
      public static final int tv_invite_tag=                0x7f090b72;
      public static final int tv_invite_tag2=                0x7f090b73;
      public static final int tv_invited_people=                0x7f090b74;
      public static final int tv_invited_people_tag=                0x7f090b75;
      public static final int tv_isGif=                0x7f090b76;
      public static final int tv_isRegister=                0x7f090b77;
      public static final int tv_jifen=                0x7f090b78;
      public static final int tv_job=                0x7f090b79;
      public static final int tv_job_age=                0x7f090b7a;
      public static final int tv_jump_tag=                0x7f090b7b;
      public static final int tv_keep_online=                0x7f090b7c;
      public static final int tv_know_family=                0x7f090b7d;
      public static final int tv_last_logintime=                0x7f090b7e;
      public static final int tv_last_logintime_top=                0x7f090b7f;
      public static final int tv_left=                0x7f090b80;
      public static final int tv_left_count=                0x7f090b81;
      public static final int tv_left_pk_xingguang_vice=                0x7f090b82;
      public static final int tv_left_vice_nickname=                0x7f090b83;
      public static final int tv_level=                0x7f090b84;
      public static final int tv_lianji=                0x7f090b85;
      public static final int tv_liaoba_net=                0x7f090b86;
      public static final int tv_like=                0x7f090b87;
      public static final int tv_limit=                0x7f090b88;
      public static final int tv_line=                0x7f090b89;
      public static final int tv_line1=                0x7f090b8a;
      public static final int tv_line2=                0x7f090b8b;
      public static final int tv_list_back=                0x7f090b8c;
      public static final int tv_live_address=                0x7f090b8d;
      public static final int tv_live_applymic_userlist=                0x7f090b8e;
      public static final int tv_live_audience_count=                0x7f090b8f;
      public static final int tv_live_enter_nickaname=                0x7f090b90;
      public static final int tv_live_focus=                0x7f090b91;
      public static final int tv_live_gift_coin=                0x7f090b92;
      public static final int tv_live_gift_giftname=                0x7f090b93;
      public static final int tv_live_gift_name=                0x7f090b94;
      public static final int tv_live_gift_nickanme=                0x7f090b95;
      public static final int tv_live_goldcoin=                0x7f090b96;
      public static final int tv_live_list=                0x7f090b97;
      public static final int tv_live_nickname=                0x7f090b98;
      public static final int tv_live_playback=                0x7f090b99;
      public static final int tv_live_red_detail=                0x7f090b9a;
      public static final int tv_live_red_history=                0x7f090b9b;
      public static final int tv_live_red_info_message=                0x7f090b9c;
      public static final int tv_live_red_info_nickname=                0x7f090b9d;
      public static final int tv_live_red_money_button=                0x7f090b9e;
      public static final int tv_live_roomname=                0x7f090b9f;
      public static final int tv_live_time=                0x7f090ba0;
      public static final int tv_live_time_count=                0x7f090ba1;
      public static final int tv_live_tips=                0x7f090ba2;
      public static final int tv_live_userlist_down=                0x7f090ba3;
      public static final int tv_live_userlist_right=                0x7f090ba4;
      public static final int tv_live_username=                0x7f090ba5;
      public static final int tv_live_users=                0x7f090ba6;
      public static final int tv_live_xingguang_value=                0x7f090ba7;
      public static final int tv_liver_num=                0x7f090ba8;
      public static final int tv_load_desc=                0x7f090ba9;
      public static final int tv_loading_fail=                0x7f090baa;
      public static final int tv_local_picture=                0x7f090bab;
      public static final int tv_login=                0x7f090bac;
      public static final int tv_long_chart=                0x7f090bad;
      public static final int tv_longtime=                0x7f090bae;
      public static final int tv_look_nums=                0x7f090baf;
      public static final int tv_make_friend=                0x7f090bb0;
      public static final int tv_man=                0x7f090bb1;
      public static final int tv_match=                0x7f090bb2;
      public static final int tv_match_tag=                0x7f090bb3;
      public static final int tv_match_title=                0x7f090bb4;
      public static final int tv_maxLength=                0x7f090bb5;
      public static final int tv_me=                0x7f090bb6;
      public static final int tv_me_visitor=                0x7f090bb7;
      public static final int tv_medal_num=                0x7f090bb8;
      public static final int tv_meili=                0x7f090bb9;
      public static final int tv_meili_tag=                0x7f090bba;
      public static final int tv_member_group=                0x7f090bbb;
      public static final int tv_member_name=                0x7f090bbc;
      public static final int tv_member_nickname=                0x7f090bbd;
      public static final int tv_menu=                0x7f090bbe;
      public static final int tv_message=                0x7f090bbf;
      public static final int tv_message_body=                0x7f090bc0;
      public static final int tv_message_hint=                0x7f090bc1;
      public static final int tv_money=                0x7f090bc2;
      public static final int tv_money_description=                0x7f090bc3;
      public static final int tv_more_gift=                0x7f090bc4;
      /**
       * tv_obdario_content and tv_obdario_num (0x7f090bc5 and 0x7f090bc6) sit between tv_more_gift
       * and tv_msg in the sequence. Their numbers are part of the unbroken run of steps of one
       * through this stretch.
       */
      public static final int tv_obdario_content=                0x7f090bc5;
      public static final int tv_obdario_num=                0x7f090bc6;
      public static final int tv_msg=                0x7f090bc7;
      public static final int tv_msg_contant=                0x7f090bc8;
      public static final int tv_msg_count=                0x7f090bc9;
      public static final int tv_msg_empty=                0x7f090bca;
      public static final int tv_musicStatus=                0x7f090bcb;
      public static final int tv_musicTime=                0x7f090bcc;
      public static final int tv_musicTotal=                0x7f090bcd;
      public static final int tv_mywatch_desc=                0x7f090bce;
      public static final int tv_mywatch_ever_title=                0x7f090bcf;
      public static final int tv_mywatch_leve=                0x7f090bd0;
      public static final int tv_mywatch_soon_title=                0x7f090bd1;
      public static final int tv_name=                0x7f090bd2;
      public static final int tv_name1=                0x7f090bd3;
      public static final int tv_name2=                0x7f090bd4;
      public static final int tv_name3=                0x7f090bd5;
      public static final int tv_never_mywatch=                0x7f090bd6;
      public static final int tv_never_watch=                0x7f090bd7;
      public static final int tv_new_msg_contant=                0x7f090bd8;
      public static final int tv_new_red=                0x7f090bd9;
      public static final int tv_newbie=                0x7f090bda;
      public static final int tv_newnum=                0x7f090bdb;
      public static final int tv_next_liaobanet=                0x7f090bdc;
      public static final int tv_nickname=                0x7f090bdd;
      public static final int tv_nickname_car=                0x7f090bde;
      public static final int tv_no_car=                0x7f090bdf;
      public static final int tv_no_star=                0x7f090be0;
      public static final int tv_noble_img=                0x7f090be1;
      public static final int tv_num=                0x7f090be2;
      public static final int tv_num1=                0x7f090be3;
      public static final int tv_num2=                0x7f090be4;
      public static final int tv_object=                0x7f090be5;
      public static final int tv_of_my_title=                0x7f090be6;
      public static final int tv_of_mywatch_title=                0x7f090be7;
      public static final int tv_offer_value=                0x7f090be8;
      public static final int tv_offline=                0x7f090be9;
      public static final int tv_ok=                0x7f090bea;
      public static final int tv_online=                0x7f090beb;
      public static final int tv_order_id=                0x7f090bec;
      public static final int tv_otherroom_new_red=                0x7f090bed;
      public static final int tv_patriarch=                0x7f090bee;
      public static final int tv_phone_make=                0x7f090bef;
      public static final int tv_phone_number=                0x7f090bf0;
      public static final int tv_photoAuth=                0x7f090bf1;
      public static final int tv_photo_num=                0x7f090bf2;
      public static final int tv_pic_intro=                0x7f090bf3;
      public static final int tv_pic_intro_box=                0x7f090bf4;
      public static final int tv_picture_num=                0x7f090bf5;
      public static final int tv_pk_desc=                0x7f090bf6;
      public static final int tv_pk_link=                0x7f090bf7;
      public static final int tv_pk_opponent_current_popularity_num=                0x7f090bf8;
      public static final int tv_pk_opponent_nickname=                0x7f090bf9;
      public static final int tv_pk_punish=                0x7f090bfa;
      public static final int tv_pk_punish_time=                0x7f090bfb;
      public static final int tv_pk_self_current_popularity_num=                0x7f090bfc;
      public static final int tv_pk_self_nickname=                0x7f090bfd;
      public static final int tv_pk_theme=                0x7f090bfe;
      public static final int tv_pk_time=                0x7f090bff;
      public static final int tv_pk_title=                0x7f090c00;
      public static final int tv_pk_xingguang_vice=                0x7f090c01;
      public static final int tv_platform=                0x7f090c02;
      public static final int tv_play=                0x7f090c03;
      public static final int tv_play_nums=                0x7f090c04;
      public static final int tv_praise_count=                0x7f090c05;
      public static final int tv_praise_red=                0x7f090c06;
      /**
       * tv_prestige_value holds 0x7f090c07, the largest value in the class. Every value starts
       * with 0x7f, so each stays below 0x7fffffff and is a positive int, never negative when
       * compared or sorted as a signed int.
       */
      public static final int tv_prestige_value=                0x7f090c07;

}
