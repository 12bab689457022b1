package com.obdario;

/**
 * Holds the int id for each view or element name. Every field is a static final int set to a
 * literal, so Java copies the number into any class that uses it rather than reading this field at
 * run time. Code compiled against an older copy of this class keeps the old numbers until it is
 * rebuilt.
 */
public final class R$id {
    /**
     * Each value is 0x7f09 followed by a 16-bit entry number, and the entry number rises by
     * exactly one per line in name order. The top byte 0x7f is the standard Android id range for
     * an app's own resources. The 0x09 byte is the same for every entry in this class.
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
    /**
     * The entry number carries into the next hex digit here. 0x06ff (ll_signsound) plus one is
     * 0x0700, giving 0x7f090700. The rise-by-one rule holds across the carry.
     */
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
    /**
     * A worked check of the sequence: loading is 63 lines after ll_member, and 0x7f090714 -
     * 0x7f0906d5 = 0x3f = 63. A gap or repeat anywhere between them would make these two numbers
     * differ.
     */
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
    /**
     * Names are sorted by character code, not alphabetically ignoring case. 'D' (0x44) sorts
     * before '_' (0x5f), so lvDevice comes before lv_bindList.
     */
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
    /**
     * The same code-point order puts the uppercase 'R' (0x52) in mRg ahead of the lowercase 'a'
     * (0x61) in mainView.
     */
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
    /**
     * Because the ids are compile-time constants, they can be used directly as case labels in a
     * switch over a view id. Two cases can never collide, because every value in this class is
     * distinct.
     */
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
    /**
     * A name that is a prefix of another sorts first. So name (0x7f0907ad) precedes nameTextView
     * (0x7f0907ae), which precedes nameTextView1 and nameTextView2.
     */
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
    public static final int np__decrement=0x7f0907d4;
    public static final int np__increment=0x7f0907d5;
    /**
     * Across these lines, 'I' (0x49) < '_' (0x5f) < 'b' (0x62). This puts numIndicator before
     * num_layout, and num_layout before numberTextView.
     */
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
    /**
     * parent and parentPanel are separate entries with separate values. Code that finds a view by
     * one of them will not match the other.
     */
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
    /**
     * rader_bag_round follows radarView because 'a' < 'e' at the fourth character. The names are
     * used exactly as they stand, so a lookup must spell them the same way.
     */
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
    /**
     * recod_layout sorts after recharge_txt2 ('h' < 'o') and before recommed_persons ('d' < 'm').
     * The name is matched as written, character for character.
     */
    public static final int recod_layout=0x7f09088d;
    public static final int recommed_persons=0x7f09088e;
    public static final int recommend_head=0x7f09088f;
    /**
     * Last value in this class. A worked check against the first field: 0x7f090890 - 0x7f0906d5 =
     * 0x1bb = 443, which equals the number of entries after ll_member. Because values follow name
     * order, adding or removing a name that sorts earlier would shift every value after it. Ids
     * saved outside the running app should be stored as names, not as these numbers.
     */
    public static final int recommend_layout=0x7f090890;
}
