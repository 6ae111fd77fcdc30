package com.calverex.smart.activator.ui.kit;

public final class R {
    private R() { }

    public static final class anim {

        private anim() { }

        public static int actionsheet_enter = 2130771980;

        public static int actionsheet_exit = 2130771981;

        public static int anim_config_wifi_progress = 2130772000;

        public static int context_menu_enter = 2130772034;

        public static int context_menu_exit = 2130772035;

        public static int popup_menu_enter_from_bottom = 2130772087;

        public static int popup_menu_exit_to_bottom = 2130772088;
    }

    public static final class attr {

        private attr() { }

        public static int b4AsBaseColor = 2130968695;

        public static int isLooping = 2130969413;

        public static int itemText = 2130969474;

        public static int maxHeight = 2130969737;

        public static int minTextSize = 2130969779;

        public static int needVolumn = 2130969830;

        public static int textSizeChangedRange = 2130970667;
    }

    public static final class bool {

        private bool() { }

        public static int Enable_APDetect = 2131034112;

        public static int app_scan_device_function_close = 2131034115;

        public static int disable_guest_user_pair_device_v2 = 2131034121;

        public static int enable_5g_wifi_band_detect = 2131034124;

        public static int enable_ap_auto_detect = 2131034125;

        public static int enable_device_wifirecommend_v2 = 2131034126;

        public static int enable_gate_way_subdevice = 2131034127;

        public static int is_activator_ble_template_support = 2131034134;

        public static int is_ap_ez_dialog_enable = 2131034138;

        public static int is_config_activator_ez = 2131034141;

        public static int is_need_ble_support = 2131034149;

        public static int is_need_blemesh_support = 2131034150;

        public static int is_scan_support = 2131034157;

        public static int is_show_search = 2131034162;

        public static int is_support_ibeacon = 2131034167;

        public static int pair_auto_start = 2131034181;

        public static int pair_auto_start_ipc = 2131034182;

        public static int scan_matter_in_homepage = 2131034185;

        public static int searchTypeBle = 2131034186;

        public static int searchTypeEZ = 2131034187;

        public static int searchTypePegasus = 2131034188;

        public static int searchTypeWired = 2131034189;

        public static int searchTypeZigbee = 2131034190;
    }

    public static final class color {

        private color() { }

        public static int alpha_white = 2131099691;

        public static int app_bg_color = 2131099708;

        public static int at_circleprogress_bg = 2131099712;

        public static int color_1989FA = 2131099839;

        public static int color_3b3b3b = 2131099845;

        public static int color_4a4a4a = 2131099847;

        public static int color_dfdfdf = 2131099868;

        public static int color_with_underline = 2131099876;

        public static int config_303030 = 2131099888;

        public static int config_495054 = 2131099889;

        public static int config_A0000000 = 2131099890;

        public static int config_FF5A28 = 2131099891;

        public static int config_warm_grey = 2131099894;

        public static int dark = 2131099905;

        public static int list_primary_color = 2131100269;

        public static int navbar_font_color = 2131100380;

        public static int personal_color_primary_blue = 2131100479;

        public static int primary_button_bg_color = 2131100518;

        public static int primary_button_font_color = 2131100520;

        public static int thing_theme_color_b_activator = 2131101113;

        public static int thing_theme_color_b_activator_n1 = 2131101114;

        public static int thing_theme_color_b_activator_n2 = 2131101115;

        public static int thing_theme_color_b_activator_n3 = 2131101116;

        public static int thing_theme_color_b_activator_n4 = 2131101117;

        public static int thing_theme_color_b_activator_n5 = 2131101118;

        public static int thing_theme_color_b_activator_n6 = 2131101119;

        public static int thing_theme_color_b_activator_n7 = 2131101120;

        public static int thing_theme_color_b_activator_n8 = 2131101121;

        public static int thing_theme_color_b_activator_n9 = 2131101122;
    }

    public static final class drawable {

        private drawable() { }

        public static int activator_matter_search_failure = 2131230812;

        public static int add_device = 2131230816;

        public static int add_device_to_select = 2131230818;

        public static int background_btn_manual = 2131230845;

        public static int background_btn_try_again = 2131230846;

        public static int background_shape_auto_find_device = 2131230847;

        public static int ble_dialog_icon1 = 2131230908;

        public static int ble_dialog_icon2 = 2131230909;

        public static int ble_dialog_tip1 = 2131230910;

        public static int ble_dialog_tip2 = 2131230911;

        public static int bleconfig_bg_device_not_find = 2131230913;

        public static int bluetooth_device_icon = 2131230919;

        public static int bluetooth_tip_icon = 2131230920;

        public static int cell_bg_corner_gray = 2131230963;

        public static int circle_bg_white = 2131230975;

        public static int config_add_device_default_tip = 2131231101;

        public static int config_add_device_ok_tip = 2131231102;

        public static int config_back_icon = 2131231103;

        public static int config_bitmap = 2131231105;

        public static int config_choose_wifi_input_password_change = 2131231106;

        public static int config_choose_wifi_input_password_hide = 2131231107;

        public static int config_choose_wifi_input_password_lock = 2131231108;

        public static int config_choose_wifi_input_password_look = 2131231109;

        public static int config_choose_wifi_input_password_wifi = 2131231110;

        public static int config_close = 2131231111;

        public static int config_close_1 = 2131231112;

        public static int config_detail_dark = 2131231115;

        public static int config_edit_device_name = 2131231116;

        public static int config_ez_add_failure = 2131231117;

        public static int config_fail = 2131231118;

        public static int config_failure = 2131231119;

        public static int config_guide_close_icon = 2131231120;

        public static int config_guide_step_checked = 2131231121;

        public static int config_guide_step_unchecked = 2131231122;

        public static int config_item_recycle_line = 2131231124;

        public static int config_popup_default_ble_icon = 2131231127;

        public static int config_prepare_close = 2131231128;

        public static int config_progress_bar = 2131231129;

        public static int config_progress_image_ground = 2131231130;

        public static int config_progressbar = 2131231131;

        public static int config_reset_video = 2131231132;

        public static int config_scan_icon = 2131231133;

        public static int config_search_sub_device_btn_bg = 2131231134;

        public static int config_selected = 2131231135;

        public static int config_shape_number = 2131231136;

        public static int config_shape_number_selected = 2131231137;

        public static int config_smart_button_bg = 2131231138;

        public static int config_success = 2131231143;

        public static int config_text_view_shape = 2131231144;

        public static int config_text_view_shape2 = 2131231145;

        public static int config_thing_password_normal = 2131231146;

        public static int config_thing_wifi_selected = 2131231147;

        public static int config_user_notice_icon = 2131231148;

        public static int config_wifi_choose_tip_dark = 2131231149;

        public static int config_wifi_config_245g = 2131231150;

        public static int config_wifi_wifi_freq1 = 2131231157;

        public static int config_wifi_wifi_freq2 = 2131231158;

        public static int config_wifi_wifi_freq3 = 2131231159;

        public static int config_wifi_wifi_freq4 = 2131231160;

        public static int dialog_bg_corner_gray = 2131231238;

        public static int dialog_item_wifi_bg_corner_gray = 2131231242;

        public static int drawable_bottom_choose_gateway_dialog = 2131231253;

        public static int drawable_choose_gateway_dialog = 2131231254;

        public static int drawable_wifi_bg_corner_white = 2131231255;

        public static int ic_red_waring = 2131231516;

        public static int icon_close_popup_switch_activator_way = 2131231549;

        public static int icon_config_progress_step = 2131231550;

        public static int icon_config_wifi_check = 2131231551;

        public static int popup_land_switch_activator_way_bg = 2131231834;

        public static int popup_switch_activator_way_bg = 2131231835;

        public static int scan_config_button_5_dark = 2131231960;

        public static int scan_config_button_5_light = 2131231961;

        public static int scan_config_button_shape1 = 2131231962;

        public static int scan_config_choose_gateway_shape = 2131231963;

        public static int shape_background_scan_device = 2131232049;

        public static int shape_btn_able = 2131232050;

        public static int shape_btn_disable = 2131232051;

        public static int shape_close_btn_background = 2131232053;

        public static int shape_connect_fail = 2131232054;

        public static int shape_progress_step_bg = 2131232062;

        public static int thing_activator_bleenable = 2131232102;

        public static int thing_activator_blelimit_arrow = 2131232103;

        public static int thing_activator_near_device_permission = 2131232104;
    }

    public static final class id {

        private id() { }

        public static int btn_get_connect = 2131362121;

        public static int btn_manual = 2131362124;

        public static int btn_try_again = 2131362128;

        public static int cancelTv = 2131362148;

        public static int cancel_tv = 2131362151;

        public static int cd_show = 2131362165;

        public static int circleView = 2131362194;

        public static int cl_root = 2131362206;

        public static int container = 2131362234;

        public static int customView = 2131362294;

        public static int deviceConfigId = 2131362324;

        public static int eSim_tv = 2131362374;

        public static int etPassword = 2131362417;

        public static int etSSID = 2131362418;

        public static int frame_layout_container = 2131362563;

        public static int imgIcon = 2131362671;

        public static int img_close = 2131362678;

        public static int img_icon = 2131362680;

        public static int item_layout = 2131362738;

        public static int iv = 2131362741;

        public static int ivSwitch = 2131362823;

        public static int ivWifi = 2131362830;

        public static int iv_close = 2131362854;

        public static int iv_config_close = 2131362860;

        public static int iv_device_icon = 2131362865;

        public static int iv_icon = 2131362882;

        public static int iv_lock = 2131362890;

        public static int ivtip2 = 2131362963;

        public static int llClose = 2131363029;

        public static int ll_action_bar_layout = 2131363037;

        public static int ll_config_close = 2131363042;

        public static int ll_root = 2131363081;

        public static int network_config_track_business = 2131363282;

        public static int pb = 2131363404;

        public static int permissionTip = 2131363419;

        public static int recyclerview = 2131363526;

        public static int rl_blue = 2131363574;

        public static int rl_container_wifi_ssid = 2131363576;

        public static int rl_container_wifi_ssid_pass = 2131363577;

        public static int rl_thing_device_bind_content = 2131363616;

        public static int rv_blue_list = 2131363672;

        public static int rv_config_model = 2131363676;

        public static int rv_gateway_list = 2131363679;

        public static int sim_tv = 2131363782;

        public static int tv = 2131364021;

        public static int tvCancel = 2131364040;

        public static int tvChange = 2131364041;

        public static int tvContinue = 2131364049;

        public static int tvPwdError = 2131364131;

        public static int tvPwdErrorTip = 2131364132;

        public static int tvSkip = 2131364175;

        public static int tvTag = 2131364183;

        public static int tv_bind_success = 2131364253;

        public static int tv_cancel = 2131364258;

        public static int tv_confirm = 2131364275;

        public static int tv_content = 2131364277;

        public static int tv_dev_find = 2131364295;

        public static int tv_device_init = 2131364298;

        public static int tv_device_name = 2131364302;

        public static int tv_name = 2131364394;

        public static int tv_show_wifi_tips = 2131364463;

        public static int tv_ssid = 2131364467;

        public static int tv_status = 2131364473;

        public static int tv_success = 2131364480;

        public static int tv_symbol = 2131364484;

        public static int tv_timeout_tips = 2131364493;

        public static int tv_title = 2131364499;

        public static int v_line2 = 2131364571;

        public static int videoView = 2131364581;

        public static int view1 = 2131364598;

        public static int viewError = 2131364606;

        public static int view_end = 2131364624;
    }

    public static final class integer {

        private integer() { }

        public static int animation_duration = 2131427331;
    }

    public static final class layout {

        private layout() { }

        public static int activator_dialog_find_blue = 2131558429;

        public static int activator_item_find_blue = 2131558432;

        public static int activator_item_info_display = 2131558433;

        public static int activator_video_play_view = 2131558435;

        public static int activity_search_ble_wifi_config = 2131558492;

        public static int config_activity_free_scan_device_bind = 2131558570;

        public static int config_activity_other_model = 2131558571;

        public static int config_bind_success_title = 2131558572;

        public static int config_choosewifi_inputpassword_copy = 2131558573;

        public static int config_fragment_free_scan_device_bind = 2131558577;

        public static int config_scan_popup_item = 2131558578;

        public static int config_smart_button = 2131558579;

        public static int config_success_dialog = 2131558580;

        public static int config_text_view_item = 2131558581;

        public static int dialog_bottom_choose_apn_type = 2131558617;

        public static int dialog_bottom_choose_gateway = 2131558618;

        public static int dialog_choose_config_dialog = 2131558622;

        public static int dialog_choose_gateway = 2131558623;

        public static int dialog_permission = 2131558638;

        public static int dialog_wifi_center_display = 2131558642;

        public static int item_bottom_choose_dialog = 2131558761;

        public static int item_center_display_dialog = 2131558762;

        public static int item_choose_dialog = 2131558764;

        public static int layout_popupwindow = 2131558863;
    }

    public static final class string {

        private string() { }

        public static int activate_gateway = 2131951810;

        public static int activator_addDevice_title = 2131951821;

        public static int activator_auto_search_authority_tip = 2131951822;

        public static int activator_config_wifi_desc = 2131951828;

        public static int activator_device_work = 2131951830;

        public static int activator_go_to_external_link = 2131951831;

        public static int activator_guide_tips = 2131951832;

        public static int activator_open_bluetooth_desc = 2131951837;

        public static int activator_open_location_desc = 2131951838;

        public static int activator_open_wifi_desc = 2131951839;

        public static int activator_reset_first = 2131951842;

        public static int activator_search_overtime_tips = 2131951843;

        public static int activator_wifi_input_des = 2131951844;

        public static int activator_wifi_work = 2131951848;

        public static int active_choose_wifi = 2131951849;

        public static int add_child_dev = 2131951874;

        public static int all_dev = 2131952065;

        public static int already_add_dev = 2131952068;

        public static int app_name = 2131952107;

        public static int auto_discover_device = 2131952152;

        public static int auto_test_about_back = 2131952154;

        public static int auto_test_about_privacy = 2131952155;

        public static int auto_test_about_service = 2131952156;

        public static int auto_test_about_version = 2131952157;

        public static int auto_test_about_website = 2131952158;

        public static int auto_test_add_auto = 2131952159;

        public static int auto_test_add_cancel = 2131952160;

        public static int auto_test_add_device_ap = 2131952161;

        public static int auto_test_add_device_ap_confirm = 2131952162;

        public static int auto_test_add_device_confirm = 2131952163;

        public static int auto_test_add_device_ez_confirm = 2131952164;

        public static int auto_test_add_list = 2131952165;

        public static int auto_test_add_scene = 2131952166;

        public static int auto_test_add_zigbee_gateway_confirm = 2131952169;

        public static int auto_test_addfamily_account = 2131952170;

        public static int auto_test_addfamily_back = 2131952171;

        public static int auto_test_addfamily_name = 2131952173;

        public static int auto_test_addfamily_portrait = 2131952174;

        public static int auto_test_addfamily_save = 2131952175;

        public static int auto_test_addfamily_setadmin = 2131952179;

        public static int auto_test_addroom_back = 2131952181;

        public static int auto_test_addroom_list = 2131952183;

        public static int auto_test_addroom_name = 2131952184;

        public static int auto_test_addroom_save = 2131952185;

        public static int auto_test_ap_mode_connect = 2131952193;

        public static int auto_test_autosort_back = 2131952197;

        public static int auto_test_autosort_list = 2131952198;

        public static int auto_test_autosort_save = 2131952199;

        public static int auto_test_blockup_back = 2131952201;

        public static int auto_test_blockup_confirm = 2131952202;

        public static int auto_test_catalog_mode1_list = 2131952204;

        public static int auto_test_catalog_mode2_list = 2131952205;

        public static int auto_test_center_account = 2131952206;

        public static int auto_test_center_blockup = 2131952207;

        public static int auto_test_center_blockup_confirm = 2131952208;

        public static int auto_test_center_changepw = 2131952210;

        public static int auto_test_center_gesture = 2131952211;

        public static int auto_test_center_logout = 2131952212;

        public static int auto_test_center_nickname = 2131952213;

        public static int auto_test_center_portrait = 2131952215;

        public static int auto_test_center_site = 2131952216;

        public static int auto_test_center_temp = 2131952217;

        public static int auto_test_center_temp_c = 2131952218;

        public static int auto_test_center_temp_f = 2131952219;

        public static int auto_test_center_timezone = 2131952220;

        public static int auto_test_chooseauto_list = 2131952223;

        public static int auto_test_chooseauto_nextstep = 2131952224;

        public static int auto_test_chooseauto_start = 2131952225;

        public static int auto_test_chooseauto_stop = 2131952226;

        public static int auto_test_config_add_cancel = 2131952227;

        public static int auto_test_config_hand_add_device = 2131952228;

        public static int auto_test_config_scan_add_device = 2131952229;

        public static int auto_test_config_search_add_device = 2131952230;

        public static int auto_test_connection_in_progress = 2131952231;

        public static int auto_test_devices_choose = 2131952233;

        public static int auto_test_enterfeedback_back = 2131952252;

        public static int auto_test_enterfeedback_contact = 2131952253;

        public static int auto_test_enterfeedback_issue = 2131952254;

        public static int auto_test_enterfeedback_send = 2131952255;

        public static int auto_test_family_add = 2131952256;

        public static int auto_test_family_list = 2131952258;

        public static int auto_test_familylocate_cancel = 2131952259;

        public static int auto_test_familylocate_confirm = 2131952260;

        public static int auto_test_familyname_set = 2131952261;

        public static int auto_test_familyset_back = 2131952262;

        public static int auto_test_familyset_backnotsave = 2131952263;

        public static int auto_test_familyset_backsave = 2131952264;

        public static int auto_test_familyset_location = 2131952265;

        public static int auto_test_familyset_memberadd = 2131952266;

        public static int auto_test_familyset_memberlist = 2131952267;

        public static int auto_test_familyset_name = 2131952268;

        public static int auto_test_familyset_remove = 2131952269;

        public static int auto_test_familyset_room = 2131952270;

        public static int auto_test_familyset_share = 2131952271;

        public static int auto_test_feedback_add = 2131952272;

        public static int auto_test_feedback_back = 2131952273;

        public static int auto_test_feedback_list = 2131952274;

        public static int auto_test_feedbacktype_list = 2131952275;

        public static int auto_test_feedbacktype_other = 2131952276;

        public static int auto_test_gateway_confirm = 2131952277;

        public static int auto_test_homepage_adddevice = 2131952282;

        public static int auto_test_homepage_devicelist = 2131952283;

        public static int auto_test_homepage_emptyadd = 2131952284;

        public static int auto_test_homepage_family = 2131952285;

        public static int auto_test_homepage_familylist = 2131952286;

        public static int auto_test_homepage_familyset = 2131952287;

        public static int auto_test_homepage_fold = 2131952288;

        public static int auto_test_homepage_fold_switch = 2131952289;

        public static int auto_test_homepage_room = 2131952290;

        public static int auto_test_homepage_roomedit = 2131952291;

        public static int auto_test_homepage_scene = 2131952292;

        public static int auto_test_homepage_speech = 2131952293;

        public static int auto_test_homepage_switch = 2131952294;

        public static int auto_test_homepage_weather = 2131952295;

        public static int auto_test_input_wifi_password = 2131952306;

        public static int auto_test_light_confirm = 2131952307;

        public static int auto_test_login_QQ = 2131952308;

        public static int auto_test_login_account = 2131952309;

        public static int auto_test_login_agree = 2131952310;

        public static int auto_test_login_country = 2131952311;

        public static int auto_test_login_forget = 2131952312;

        public static int auto_test_login_login = 2131952313;

        public static int auto_test_login_pw = 2131952314;

        public static int auto_test_login_text = 2131952315;

        public static int auto_test_login_verification = 2131952316;

        public static int auto_test_login_weixin = 2131952317;

        public static int auto_test_me_family = 2131952318;

        public static int auto_test_me_feedback = 2131952319;

        public static int auto_test_me_info = 2131952321;

        public static int auto_test_me_more = 2131952322;

        public static int auto_test_me_portrait = 2131952323;

        public static int auto_test_me_problem = 2131952324;

        public static int auto_test_me_scan = 2131952325;

        public static int auto_test_me_set = 2131952326;

        public static int auto_test_name_cancel = 2131952346;

        public static int auto_test_name_confirm = 2131952347;

        public static int auto_test_name_input = 2131952348;

        public static int auto_test_newcreate_create = 2131952349;

        public static int auto_test_newcreate_logout = 2131952350;

        public static int auto_test_news_back = 2131952351;

        public static int auto_test_news_delete = 2131952352;

        public static int auto_test_news_list = 2131952353;

        public static int auto_test_open_blutooth_allow = 2131952354;

        public static int auto_test_privacy_agree = 2131952356;

        public static int auto_test_privacy_disagree = 2131952357;

        public static int auto_test_register_account = 2131952358;

        public static int auto_test_register_agree = 2131952359;

        public static int auto_test_register_country = 2131952360;

        public static int auto_test_register_text = 2131952361;

        public static int auto_test_register_verification = 2131952362;

        public static int auto_test_room_add = 2131952370;

        public static int auto_test_room_edit = 2131952371;

        public static int auto_test_room_list = 2131952372;

        public static int auto_test_roomname_set = 2131952374;

        public static int auto_test_roomset_back = 2131952375;

        public static int auto_test_roomset_backnotsave = 2131952376;

        public static int auto_test_roomset_backsave = 2131952377;

        public static int auto_test_roomset_inroom = 2131952378;

        public static int auto_test_roomset_name = 2131952379;

        public static int auto_test_roomset_outroom = 2131952380;

        public static int auto_test_roomset_remove = 2131952381;

        public static int auto_test_roomset_save = 2131952382;

        public static int auto_test_samrt_sceneedit = 2131952384;

        public static int auto_test_samrt_sceneexecute = 2131952385;

        public static int auto_test_samrt_scenelist = 2131952386;

        public static int auto_test_scenesort_back = 2131952389;

        public static int auto_test_scenesort_list = 2131952390;

        public static int auto_test_scenesort_save = 2131952391;

        public static int auto_test_search_confirm = 2131952398;

        public static int auto_test_search_device_blutooth = 2131952400;

        public static int auto_test_search_list = 2131952401;

        public static int auto_test_search_mesh_device = 2131952402;

        public static int auto_test_search_mesh_device_confirm = 2131952403;

        public static int auto_test_search_next = 2131952404;

        public static int auto_test_search_start = 2131952405;

        public static int auto_test_search_wifi = 2131952407;

        public static int auto_test_setaction_auto = 2131952410;

        public static int auto_test_setaction_devicelist = 2131952411;

        public static int auto_test_setauto_addcondition = 2131952412;

        public static int auto_test_setauto_adddevice = 2131952413;

        public static int auto_test_setauto_back = 2131952414;

        public static int auto_test_setauto_changecondition = 2131952415;

        public static int auto_test_setauto_editname = 2131952416;

        public static int auto_test_setauto_picture = 2131952417;

        public static int auto_test_setauto_save = 2131952418;

        public static int auto_test_setpw_complete = 2131952419;

        public static int auto_test_setpw_delete = 2131952420;

        public static int auto_test_setpw_display = 2131952421;

        public static int auto_test_setpw_pw = 2131952422;

        public static int auto_test_setpw_text = 2131952423;

        public static int auto_test_setscene_adddevice = 2131952424;

        public static int auto_test_setscene_back = 2131952425;

        public static int auto_test_setscene_cover = 2131952426;

        public static int auto_test_setscene_editname = 2131952427;

        public static int auto_test_setscene_homepage = 2131952428;

        public static int auto_test_setscene_picture = 2131952429;

        public static int auto_test_setscene_save = 2131952430;

        public static int auto_test_setting_about = 2131952431;

        public static int auto_test_smart_autohide = 2131952435;

        public static int auto_test_smart_autolist = 2131952436;

        public static int auto_test_smart_edit = 2131952437;

        public static int auto_test_smart_edit_auto = 2131952438;

        public static int auto_test_smart_edit_scene = 2131952439;

        public static int auto_test_smart_emptyadd = 2131952440;

        public static int auto_test_smart_scenehide = 2131952441;

        public static int auto_test_start_login = 2131952442;

        public static int auto_test_start_register = 2131952443;

        public static int auto_test_succeed_confirm = 2131952444;

        public static int auto_test_succeed_editname = 2131952445;

        public static int auto_test_succeed_room_list = 2131952446;

        public static int auto_test_tab_home = 2131952447;

        public static int auto_test_tab_me = 2131952448;

        public static int auto_test_tab_smart = 2131952449;

        public static int auto_test_verification_enter = 2131952466;

        public static int auto_test_verification_text = 2131952467;

        public static int auto_test_zigbee_gateway_add = 2131952468;

        public static int before_add_activate_gateway = 2131952475;

        public static int bleconfig_scan_know_mesh_tip_android = 2131952503;

        public static int bluetooth_dev = 2131952520;

        public static int can_connect = 2131952611;

        public static int complete_submit = 2131952827;

        public static int config_activator_fail = 2131952829;

        public static int config_add_fail = 2131952830;

        public static int config_add_success = 2131952831;

        public static int config_ble_wifi_connot_connect_cloudy = 2131952832;

        public static int config_ble_wifi_connot_connect_router = 2131952833;

        public static int config_ble_wifi_dhcp_dispatch_fail = 2131952834;

        public static int config_ble_wifi_form_error = 2131952835;

        public static int config_ble_wifi_not_found_router = 2131952836;

        public static int config_ble_wifi_not_found_router_sub_title = 2131952837;

        public static int config_ble_wifi_other_error = 2131952838;

        public static int config_ble_wifi_other_help = 2131952839;

        public static int config_ble_wifi_other_sub_title = 2131952840;

        public static int config_ble_wifi_wifi_password_error = 2131952841;

        public static int config_choose_wifi_forbid_use_5g = 2131952842;

        public static int config_choose_wifi_only_support_2_4g = 2131952843;

        public static int config_common_router_setting = 2131952844;

        public static int config_connect_fail_content = 2131952845;

        public static int config_connect_fail_title = 2131952846;

        public static int config_device_add = 2131952847;

        public static int config_device_hand_add = 2131952848;

        public static int config_device_part_add = 2131952849;

        public static int config_device_scan_slide = 2131952850;

        public static int config_device_success = 2131952851;

        public static int config_device_success_all = 2131952852;

        public static int config_do_not_support_5g = 2131952853;

        public static int config_fail_feedback = 2131952854;

        public static int config_failure_reason_content = 2131952855;

        public static int config_failure_reason_title = 2131952856;

        public static int config_failure_title = 2131952857;

        public static int config_failure_try_again = 2131952858;

        public static int config_linkmode = 2131952860;

        public static int config_nearby_add_device_title = 2131952862;

        public static int config_nearby_alert_no_device = 2131952863;

        public static int config_nearby_back_alert_no = 2131952864;

        public static int config_nearby_back_alert_title = 2131952865;

        public static int config_nearby_back_alert_yes = 2131952866;

        public static int config_nearby_device_add_success = 2131952868;

        public static int config_nearby_device_more = 2131952870;

        public static int config_nearby_device_searching = 2131952871;

        public static int config_nearby_device_select = 2131952872;

        public static int config_nearby_device_status_tip = 2131952873;

        public static int config_nearty_alert_try_again = 2131952874;

        public static int config_new_device = 2131952875;

        public static int config_only_support_2_4g = 2131952877;

        public static int config_progress_step1 = 2131952879;

        public static int config_progress_step2 = 2131952880;

        public static int config_progress_step3 = 2131952881;

        public static int config_rechoose_wifi = 2131952882;

        public static int config_reconnect = 2131952883;

        public static int config_reset_confirm = 2131952884;

        public static int config_reset_full_page_switch_tip = 2131952885;

        public static int config_reset_go_back = 2131952886;

        public static int config_reset_go_next = 2131952887;

        public static int config_sub_device_help_list_title = 2131952888;

        public static int config_sub_device_search_config_confirm_tip = 2131952889;

        public static int config_sub_device_search_config_success_tip = 2131952890;

        public static int config_sub_device_search_config_tip = 2131952891;

        public static int config_sub_device_search_config_title = 2131952892;

        public static int config_switch_mode = 2131952893;

        public static int config_wifi_245g_no = 2131952895;

        public static int config_wifi_245g_yes = 2131952897;

        public static int config_wifi_5g_mixing_check = 2131952898;

        public static int config_wifi_5g_warn = 2131952899;

        public static int config_wifi_ap_desc = 2131952900;

        public static int config_wifi_ap_fragment_desc = 2131952901;

        public static int config_wifi_ap_step1 = 2131952902;

        public static int config_wifi_ap_step2 = 2131952903;

        public static int config_wifi_ap_title = 2131952904;

        public static int config_wifi_choose_hotspot = 2131952906;

        public static int config_wifi_choose_hotspot_desc = 2131952907;

        public static int config_wifi_connect_fail_tip = 2131952908;

        public static int config_wifi_connect_failed = 2131952909;

        public static int config_wifi_continue = 2131952910;

        public static int config_wifi_ez_desc = 2131952911;

        public static int config_wifi_ez_fragment_desc = 2131952912;

        public static int config_wifi_ez_fragment_title = 2131952913;

        public static int config_wifi_ez_title = 2131952914;

        public static int config_wifi_other_wifi = 2131952919;

        public static int config_wifi_pwd_error = 2131952920;

        public static int config_wifi_set_router_help = 2131952921;

        public static int config_wifi_support_wifi = 2131952922;

        public static int config_wifi_switch = 2131952923;

        public static int config_wifi_switch_wifi_title = 2131952924;

        public static int current_sub_devices_over_the_limit = 2131952982;

        public static int device_config_connecting = 2131953032;

        public static int device_during_search_tip = 2131953038;

        public static int device_online_zero = 2131953078;

        public static int device_select_for_add = 2131953092;

        public static int feedback_faq = 2131953516;

        public static int frequently_add = 2131953554;

        public static int got_it = 2131953619;

        public static int ipc_connect_qc = 2131954612;

        public static int ipc_connect_tip = 2131954614;

        public static int ipc_connect_wired = 2131954615;

        public static int ipc_connect_wired_txt = 2131954616;

        public static int ipc_ipc_qrpair_txt = 2131954808;

        public static int ipc_qrpair_button_help = 2131954982;

        public static int ipc_qrpair_button_next = 2131954983;

        public static int ipc_qrpair_title = 2131954989;

        public static int ipc_qrpair_txt_title = 2131954990;

        public static int network_config_mode = 2131956118;

        public static int no_activated_gateway = 2131956152;

        public static int no_activated_gateway_content = 2131956153;

        public static int online_dev = 2131956211;

        public static int open_gps_tip = 2131956219;

        public static int permission_gps_tip = 2131956361;

        public static int query_domain_fail_tip = 2131956621;

        public static int search_add_device_mode = 2131957075;

        public static int search_placeholder = 2131957079;

        public static int skip = 2131957175;

        public static int smart_gateway = 2131957186;

        public static int thing_activator_add_device_text = 2131957364;

        public static int thing_activator_add_device_timeout = 2131957365;

        public static int thing_activator_alert_ble_desc = 2131957367;

        public static int thing_activator_alert_ble_open_text = 2131957368;

        public static int thing_activator_alert_found_device_confirm = 2131957369;

        public static int thing_activator_alert_found_device_title = 2131957370;

        public static int thing_activator_allow_nearby_devices_permission = 2131957375;

        public static int thing_activator_ap_failure1 = 2131957376;

        public static int thing_activator_ap_failure2 = 2131957377;

        public static int thing_activator_ap_failure_psk_wifi_connect = 2131957378;

        public static int thing_activator_auto_search_highlight_text = 2131957379;

        public static int thing_activator_bleLimit_open = 2131957383;

        public static int thing_activator_changeType = 2131957390;

        public static int thing_activator_check_device_nearby = 2131957394;

        public static int thing_activator_check_device_powered_on = 2131957396;

        public static int thing_activator_choose_gateway_title = 2131957409;

        public static int thing_activator_config_cable_gateway = 2131957412;

        public static int thing_activator_config_failure = 2131957413;

        public static int thing_activator_config_wifi_gateway = 2131957414;

        public static int thing_activator_config_wifi_text = 2131957415;

        public static int thing_activator_connect_bluetooth = 2131957423;

        public static int thing_activator_connect_bluetooth_text = 2131957424;

        public static int thing_activator_continue_wifi_use = 2131957426;

        public static int thing_activator_dialog_add_dev = 2131957436;

        public static int thing_activator_dialog_cancel = 2131957437;

        public static int thing_activator_dialog_confirm = 2131957438;

        public static int thing_activator_esim_name = 2131957447;

        public static int thing_activator_ezAp_failure = 2131957448;

        public static int thing_activator_ezSearch_devices = 2131957449;

        public static int thing_activator_ezSearch_modifyWifi = 2131957450;

        public static int thing_activator_ezSearch_tips = 2131957451;

        public static int thing_activator_ezSearch_wifi = 2131957452;

        public static int thing_activator_ez_failure1 = 2131957453;

        public static int thing_activator_ez_failure2 = 2131957454;

        public static int thing_activator_failure_switch_tips = 2131957458;

        public static int thing_activator_failure_tips = 2131957459;

        public static int thing_activator_feedback_close = 2131957465;

        public static int thing_activator_feedback_commitSuccess = 2131957466;

        public static int thing_activator_feedback_item1 = 2131957467;

        public static int thing_activator_feedback_item2 = 2131957468;

        public static int thing_activator_feedback_item3 = 2131957469;

        public static int thing_activator_feedback_item4 = 2131957470;

        public static int thing_activator_feedback_placehold = 2131957471;

        public static int thing_activator_feedback_unSelectedTips = 2131957472;

        public static int thing_activator_find_device = 2131957473;

        public static int thing_activator_footer_hint_complete = 2131957476;

        public static int thing_activator_footer_hint_fail = 2131957477;

        public static int thing_activator_found_device_text = 2131957478;

        public static int thing_activator_gateway_failure = 2131957479;

        public static int thing_activator_go_open = 2131957480;

        public static int thing_activator_gprsNB_failure = 2131957481;

        public static int thing_activator_input_wifi_title = 2131957488;

        public static int thing_activator_keep_device_connect_router = 2131957491;

        public static int thing_activator_lightning_device_timeout_content = 2131957505;

        public static int thing_activator_linkmode_ap_psk_btn_next = 2131957511;

        public static int thing_activator_linkmode_ap_psk_caption_back_app = 2131957512;

        public static int thing_activator_linkmode_ap_psk_caption_connect = 2131957513;

        public static int thing_activator_linkmode_ap_psk_cycle_tip_wifi = 2131957514;

        public static int thing_activator_linkmode_ap_psk_title = 2131957515;

        public static int thing_activator_more_question = 2131957558;

        public static int thing_activator_noSearch = 2131957559;

        public static int thing_activator_no_wifi_content = 2131957564;

        public static int thing_activator_not_found_device_text = 2131957566;

        public static int thing_activator_not_found_tip_highlight_text = 2131957568;

        public static int thing_activator_not_found_tip_text = 2131957569;

        public static int thing_activator_not_only_zigbeesub_dialog_tip = 2131957570;

        public static int thing_activator_openLimit_ble = 2131957574;

        public static int thing_activator_openLimit_tips = 2131957576;

        public static int thing_activator_openLimit_wifi = 2131957577;

        public static int thing_activator_open_bluetooth_text = 2131957578;

        public static int thing_activator_open_permission_tips_content1 = 2131957579;

        public static int thing_activator_open_permission_tips_content2 = 2131957580;

        public static int thing_activator_open_permission_wifi_button = 2131957581;

        public static int thing_activator_open_wifi_text = 2131957582;

        public static int thing_activator_opened = 2131957583;

        public static int thing_activator_over_loading = 2131957584;

        public static int thing_activator_qr_btnText = 2131957623;

        public static int thing_activator_qr_content = 2131957624;

        public static int thing_activator_qr_inputTips = 2131957625;

        public static int thing_activator_qr_manualText = 2131957626;

        public static int thing_activator_qr_title = 2131957627;

        public static int thing_activator_qrcodeSub_failure = 2131957628;

        public static int thing_activator_qrcode_failure2 = 2131957629;

        public static int thing_activator_qrcode_failure3 = 2131957630;

        public static int thing_activator_qrcode_failure4 = 2131957631;

        public static int thing_activator_reset_device = 2131957634;

        public static int thing_activator_reset_device_help = 2131957635;

        public static int thing_activator_reset_guide_text1 = 2131957636;

        public static int thing_activator_reset_guide_text1_link = 2131957637;

        public static int thing_activator_reset_guide_text2 = 2131957638;

        public static int thing_activator_reset_guide_text3 = 2131957639;

        public static int thing_activator_reset_guide_title1 = 2131957640;

        public static int thing_activator_reset_guide_title2 = 2131957641;

        public static int thing_activator_reset_guide_title3 = 2131957642;

        public static int thing_activator_scan_device_timeout_content = 2131957658;

        public static int thing_activator_scan_device_tip_title = 2131957660;

        public static int thing_activator_scaned_devices = 2131957661;

        public static int thing_activator_search = 2131957662;

        public static int thing_activator_search_bleDevice = 2131957663;

        public static int thing_activator_search_overtime_content1 = 2131957664;

        public static int thing_activator_search_overtime_content2 = 2131957665;

        public static int thing_activator_search_overtime_details = 2131957666;

        public static int thing_activator_search_overtime_tryAgain = 2131957667;

        public static int thing_activator_select_gateway = 2131957669;

        public static int thing_activator_selected = 2131957670;

        public static int thing_activator_sim_name = 2131957671;

        public static int thing_activator_skip_not_wifi_device = 2131957672;

        public static int thing_activator_still_continue = 2131957674;

        public static int thing_activator_sub_failure1 = 2131957677;

        public static int thing_activator_sub_failure2 = 2131957678;

        public static int thing_activator_switch_wifi = 2131957681;

        public static int thing_activator_switch_wifi_list_tips = 2131957682;

        public static int thing_activator_switch_wifi_tips = 2131957683;

        public static int thing_activator_tryAgain = 2131957685;

        public static int thing_activator_zigbee_over_limit_confirm = 2131957706;

        public static int thing_activator_zigbee_over_limit_message = 2131957707;

        public static int thing_activator_zigbee_over_limit_title = 2131957708;

        public static int thing_add_blue_device_permission_title = 2131957712;

        public static int thing_add_device_bluetooth_permission = 2131957719;

        public static int thing_add_device_config_bluetooth = 2131957723;

        public static int thing_add_device_config_wifi_location = 2131957724;

        public static int thing_add_device_qc_btn_info_next = 2131957741;

        public static int thing_add_device_wifi_location_permission = 2131957744;

        public static int thing_bleLimit_tipsDetail = 2131957912;

        public static int thing_bleLimit_tipsTitle = 2131957913;

        public static int thing_bluetooth_device = 2131957941;

        public static int thing_bluetooth_mesh_device = 2131957942;

        public static int thing_config = 2131957972;

        public static int thing_config_bluetooth_dev = 2131957973;

        public static int thing_config_complete_info = 2131957974;

        public static int thing_config_dev_fialed_count = 2131957976;

        public static int thing_config_dev_pwd_length_max = 2131957977;

        public static int thing_config_dev_pwd_length_over_access = 2131957978;

        public static int thing_config_dev_pwd_length_over_tip = 2131957979;

        public static int thing_config_dev_pwd_length_too_long = 2131957980;

        public static int thing_config_dev_switch_to_ap_mode = 2131957981;

        public static int thing_config_gateway_dev = 2131957983;

        public static int thing_config_gateway_sub_dev = 2131957984;

        public static int thing_config_id_not_found = 2131957985;

        public static int thing_config_reconnect_tips = 2131957986;

        public static int thing_config_share_gw_not_support = 2131957987;

        public static int thing_config_wifi_dev = 2131957988;

        public static int thing_device_already_add = 2131958091;

        public static int thing_device_to_add = 2131958194;

        public static int thing_device_to_add_retry = 2131958195;

        public static int thing_devices_disvocer_success = 2131958214;

        public static int thing_ez_current_no_wifi = 2131958288;

        public static int thing_ez_status_failed_know = 2131958304;

        public static int thing_gateway = 2131958323;

        public static int thing_gateway_choose_title = 2131958329;

        public static int thing_gateway_selection_title = 2131958330;

        public static int thing_geofence_privacy_set = 2131958342;

        public static int thing_ipc_qr_tip_txt = 2131958498;

        public static int thing_jump = 2131958501;

        public static int thing_mesh_ble_add_complete = 2131958769;

        public static int thing_notify_location_setup = 2131959000;

        public static int thing_permission_intro = 2131959089;

        public static int thing_permission_title = 2131959138;

        public static int thing_report_pairing_issue = 2131959226;

        public static int thing_search_retry = 2131959425;

        public static int thing_search_timeout_no_device = 2131959426;

        public static int thing_share_beshared = 2131959459;

        public static int thing_share_delete = 2131959463;

        public static int thing_smart_scene_device_offline = 2131959555;

        public static int thing_splash_skip_ad = 2131959642;

        public static int thing_to_add_blue_device = 2131959684;

        public static int thing_zigbee_already_config_tip = 2131959754;

        public static int thing_zigbee_gateway_connecting = 2131959757;

        public static int thing_zigbee_gateway_not_found = 2131959758;

        public static int thing_zigbee_gw_not_found_and_retry = 2131959759;

        public static int thing_zigbee_gw_not_found_tip1 = 2131959760;

        public static int thing_zigbee_gw_not_found_tip2 = 2131959761;

        public static int thing_zigbee_reset_device = 2131959765;

        public static int thing_zigbee_searching_device_title = 2131959766;

        public static int thingconfig_add_history = 2131959781;

        public static int tx_ap_hotpot_view_title = 2131959857;

        public static int tx_set_light_function = 2131959858;

        public static int tx_set_light_quick = 2131959859;

        public static int tx_set_light_slow = 2131959860;

        public static int tx_status_block = 2131959862;

        public static int tx_status_content = 2131959863;

        public static int tx_status_quick = 2131959864;

        public static int tx_status_slow = 2131959865;

        public static int tx_status_title = 2131959866;

        public static int url_config_is_empty = 2131961462;

        public static int vo_close = 2131961517;

        public static int vo_password_did_hiden = 2131961561;

        public static int vo_password_did_show = 2131961562;

        public static int wifi_info_long_content = 2131961708;

        public static int wifi_info_long_title = 2131961709;

        public static int wifi_permission_tips = 2131961712;

        public static int wifi_ssid_empty = 2131961715;

        public static int wifi_ssid_hint_name = 2131961716;

        public static int wifi_ssid_hint_password = 2131961717;

        public static int wifi_to_open_permission = 2131961720;

        public static int wifi_to_reopen_permission_location = 2131961722;

        public static int zigbee_dev = 2131962132;
    }

    public static final class style {

        private style() { }

        public static int ActionSheet = 2132017153;

        public static int ConfigProgressBar = 2132017431;

        public static int Dialog_Fullscreen = 2132017450;

        public static int Theme_CustomDialog_Activity9 = 2132017812;

        public static int Theme_CustomDialog_ActivityStyle = 2132017813;

        public static int Theme_CustomDialog_Activity_NoAni = 2132017808;

        public static int Theme_CustomDialog_Activity_NoAni_New = 2132017809;

        public static int config_search_smart_button = 2132018213;

        public static int style_timoeut_pop_animation = 2132018284;

        public static int successButton_style = 2132018285;
    }

    public static final class styleable {

        private styleable() { }

        public static int AutoSizeTextView_minTextSize = 0;

        public static int AutoSizeTextView_textSizeChangedRange = 1;

        public static int MaxHeightRecyclerView_maxHeight = 0;

        public static int SmartButton_itemText = 0;

        public static int VideoPlayView_isLooping = 0;

        public static int VideoPlayView_needVolumn = 1;

        public static int WifiChooseAndInputPasswordView_b4AsBaseColor = 0;

        public static int[] AutoSizeTextView = {
                R.attr.minTextSize,
                R.attr.textSizeChangedRange
        };

        public static int[] MaxHeightRecyclerView = {
                R.attr.maxHeight
        };

        public static int[] SmartButton = {
                R.attr.itemText
        };

        public static int[] VideoPlayView = {
                R.attr.isLooping,
                R.attr.needVolumn
        };

        public static int[] WifiChooseAndInputPasswordView = {
                R.attr.b4AsBaseColor
        };
    }
}
