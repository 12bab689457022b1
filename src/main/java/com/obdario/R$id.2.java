package com.obdario;

/**
 * Class containing resource identifiers.
 */
public final class R$id {
	/**
	 * Each constant maps a view name to the integer the platform uses to look that view up, for
	 * example with findViewById. Android resource ids are laid out as 0xPPTTEEEE: package byte
	 * 0x7f, type byte 0x09 for every entry in this class, and a 16-bit entry index. The values
	 * must match the resource table packaged with the app; an edited number finds the wrong view
	 * or none at all. Every field is a static final int with a constant initializer, so Java
	 * copies the value into each class that reads it at compile time. Changing a number here has
	 * no effect on already-compiled callers until they are rebuilt. Because the values are
	 * compile-time constants, they can also serve as case labels in a switch. All values here are
	 * positive, so none can equal -1.
	 */
	public static final int img_visitor_me=0x7f09037e;
	public static final int img_voice=0x7f09037f;
	public static final int img_walle_new=0x7f090380;
	public static final int img_wechat_pay=0x7f090381;
	public static final int img_xiaomo_line=0x7f090382;
	public static final int img_xingguang_level=0x7f090383;
	/**
	 * This is a separate constant from img_xingguang_level, one line above, and the two values
	 * differ by one. A lookup finds a view only if it uses the exact name its layout declares.
	 */
	public static final int img_xinguang_level=0x7f090384;
	public static final int img_yourself_photo_line=0x7f090385;
	public static final int img_yourself_photo_new=0x7f090386;
	public static final int incomeCallingBox=0x7f090387;
	public static final int incomeCallingBoxShadow=0x7f090388;
	public static final int indicator=0x7f090389;
	/**
	 * Names are ordered by plain ASCII code, and a name that is a prefix of another comes first.
	 * That puts indicator first, then indicatorInside ('I' is 0x49), then indicator_apply ('_' is
	 * 0x5f).
	 */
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
	/**
	 * iv comes after item_touch_helper_previous_elevation because 'v' sorts after 't'. It is a
	 * distinct id from every longer iv_ name below it.
	 */
	public static final int iv=0x7f09039b;
	/**
	 * Digits sort before uppercase letters, and uppercase before lowercase. So iv_2017 precedes
	 * iv_ID_back, and both precede iv_accost.
	 */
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
	/**
	 * The entry index is one 16-bit field, so the increment carries across the byte boundary.
	 * iv_gift_a is 0x03ff and iv_gift_a_mask is 0x03ff + 1 = 0x0400; the type byte 0x09 does not
	 * change.
	 */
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
	 * This name repeats iv_share_box twice and has its own value, 0x7f090484. It is a different id
	 * from iv_share_box, 0x7f090483. Swapping one for the other targets a different view.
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
	 * These five names spell zhouixng, while iv_header_zhouxing and iv_live_zhouxing spell
	 * zhouxing. A lookup must use the spelling shown here to get 0x7f0904c0 through 0x7f0904c4.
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
	/**
	 * Digits sort before '_', so layout0 through layout6 (0x04cc to 0x04d2) come before layout_1
	 * (0x04d3). Entries with similar names are therefore not grouped by their numeric suffix.
	 */
	public static final int layout0=0x7f0904cc;
	public static final int layout1=0x7f0904cd;
	public static final int layout2=0x7f0904ce;
	public static final int layout3=0x7f0904cf;
	public static final int layout4=0x7f0904d0;
	public static final int layout5=0x7f0904d1;
	public static final int layout6=0x7f0904d2;
	public static final int layout_1=0x7f0904d3;
	public static final int layout_2=0x7f0904d4;
	public static final int layout_3=0x7f0904d5;
	/**
	 * Uppercase letters sort before lowercase ones, so layout_Angel_BG and layout_Setpwd come
	 * before layout_about_set_title.
	 */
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
	/**
	 * Mixed case inside a name, as in g729pkgNum and openFec, is part of the identifier. Changing
	 * the case gives a different name that has no value in this class.
	 */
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
	 * This is the highest entry index in this class, 0x052c. The shown values all fall between
	 * 0x7f09037e and 0x7f09052c, so any constant in that range belongs to exactly one name here.
	 */
	public static final int layout_line_3=0x7f09052c;
	}
