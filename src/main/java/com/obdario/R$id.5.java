package com.obdario;

/**
 * Each field holds the integer id of one view resource, matching the compiled resource table. Code
 * should pass these values to the resource and view lookups that take an int id. A hand-edited
 * value would no longer match any layout or resource entry.
 */
public final class R$id {
      /**
       * Every value here follows the Android layout 0xPPTTEEEE. PP is the package byte, 0x7f for
       * the app itself. TT is the resource type byte, which is the same for every field in this
       * class. EEEE is the entry index, so textLock is entry 0x0a4d in that type.
       */
      public static final int textLock=                0x7f090a4d;
      public static final int textSpacerNoButtons=                0x7f090a4e;
      public static final int textSpacerNoTitle=                0x7f090a4f;
      /**
       * Names are ordered by raw ASCII, where digits sort before uppercase, uppercase before '_',
       * and '_' before lowercase. That is why textView1 comes after textSpacerNoTitle and before
       * text_disturb_text.
       */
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
       * tool_bar and toolbar are separate ids with different values, 0x7f090a7d and 0x7f090a7e. A
       * view found under one name is not found under the other.
       */
      public static final int tool_bar=                0x7f090a7d;
      public static final int toolbar=                0x7f090a7e;
      public static final int toolbar_title=                0x7f090a7f;
      public static final int top=                0x7f090a80;
      /**
       * topBox and topbox are separate ids because names are case-sensitive. They are 0x7f090a81
       * and 0x7f090a95, and the lowercase one sorts after every top_ name.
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
      /**
       * topbar sorts after top_vip_tx2 because '_' (0x5f) is lower than 'b' (0x62) in ASCII.
       */
      public static final int topbar=                0x7f090a94;
      public static final int topbox=                0x7f090a95;
      public static final int total_price=                0x7f090a96;
      public static final int triangle=                0x7f090a97;
      public static final int ts_room_gift=                0x7f090a98;
      public static final int tuhao_num=                0x7f090a99;
      public static final int tuijian_divider_line_one1=                0x7f090a9a;
      /**
       * tv, tv1 and tvAboutUs follow each other in this order because a shorter prefix sorts
       * first, and '1' (0x31) is lower than 'A' (0x41).
       */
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
       * tv_1 through tv_3333 sort before tv_ID_back because digits come before uppercase letters.
       */
      public static final int tv_1=                0x7f090ab2;
      public static final int tv_2=                0x7f090ab3;
      public static final int tv_3=                0x7f090ab4;
      public static final int tv_3333=                0x7f090ab5;
      /**
       * The uppercase names tv_ID_back through tv_Stop sit ahead of every lowercase tv_ name.
       * Their values run without a gap from 0x7f090ab6 to 0x7f090abc.
       */
      public static final int tv_ID_back=                0x7f090ab6;
      public static final int tv_ID_front=                0x7f090ab7;
      public static final int tv_ID_self=                0x7f090ab8;
      public static final int tv_PlayPause=                0x7f090ab9;
      public static final int tv_Quit=                0x7f090aba;
      public static final int tv_Secretary=                0x7f090abb;
      public static final int tv_Stop=                0x7f090abc;
      /**
       * tv_about_ms follows tv_Stop at 0x7f090abd, since 'a' (0x61) sorts after 'S' (0x53).
       */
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
      /**
       * tv_choose6 holds the highest entry with low byte 0xff in this run. The next field carries
       * into the next byte.
       */
      public static final int tv_choose6=                0x7f090aff;
      /**
       * The carry works like this: 0x7f090aff + 1 = 0x7f090b00. The entry index is a full 16-bit
       * field, so the sequence continues without a break and the type byte stays 0x09.
       */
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
      /**
       * tv_fobidden_24 and tv_fobidden_ever are spelled as they appear in the resources. Any
       * reference must use the same spelling or it will not resolve.
       */
      public static final int tv_fobidden_24=                0x7f090b34;
      public static final int tv_fobidden_ever=                0x7f090b35;
      public static final int tv_focus=                0x7f090b36;
      public static final int tv_folder_name=                0x7f090b37;
      public static final int tv_follow_button=                0x7f090b38;
      public static final int tv_follow_leve=                0x7f090b39;
      public static final int tv_follow_name=                0x7f090b3a;
      public static final int tv_forget=                0x7f090b3b;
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
      /**
       * tv_info_forbidden uses a different spelling from tv_fobidden_24 and tv_fobidden_ever, and
       * it is a separate id. Each of these names maps only to its own value.
       */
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
      /**
       * tv_live_enter_nickaname must be referenced with this exact spelling. Otherwise the build
       * finds no such field.
       */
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
      /**
       * tv_name, tv_name1, tv_name2 and tv_name3 are four unrelated ids. The digit suffix carries
       * no index meaning, so an id cannot be reached by adding an offset to tv_name.
       */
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
      /**
       * tv_num, tv_num1 and tv_num2 are consecutive only because of sort order. Code should name
       * each field directly rather than compute one from another.
       */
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
      /**
       * tv_pk_title at 0x7f090c00 is a second carry point, following 0x7f090bff for tv_pk_time.
       * Values keep rising by one across it.
       */
      public static final int tv_pk_title=                0x7f090c00;
      public static final int tv_pk_xingguang_vice=                0x7f090c01;
      public static final int tv_platform=                0x7f090c02;
      public static final int tv_play=                0x7f090c03;
      public static final int tv_play_nums=                0x7f090c04;
      public static final int tv_praise_count=                0x7f090c05;
      public static final int tv_praise_red=                0x7f090c06;
      /**
       * tv_prestige_value is the last field, at entry 0x0c07. The range from textLock runs 0x0a4d
       * through 0x0c07, which is 443 ids in one contiguous block with no duplicates.
       */
      public static final int tv_prestige_value=                0x7f090c07;
}
