package com.calverex.smart.personal.setting.plug;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int pref_language_list_region = 2130903046;

    public static int pref_language_list_titles = 2130903047;

    public static int pref_language_list_values = 2130903048;
  }

  public static final class bool {
    private bool() {}

    public static int disable_family_room = 2131034120;

    public static int open_diyHome = 2131034180;

    public static int show_diyHome_close_switch = 2131034191;
  }

  public static final class color {
    private color() {}

    public static int debug_to_release = 2131099907;

    public static int switch_bg_color = 2131100696;

    public static int textDisable = 2131100725;
  }

  public static final class drawable {
    private drawable() {}

    public static int arrow_more = 2131230839;

    public static int bg_all_rounded = 2131230860;

    public static int bg_bottom_rounded = 2131230861;

    public static int bg_top_rounded = 2131230897;

    public static int dialog_close = 2131231241;

    public static int diy_home_experience_dialog_bg = 2131231247;

    public static int diy_home_experience_rights = 2131231248;

    public static int diyhome_dialog_progoods_bg = 2131231249;

    public static int edittext_inputtext_bg = 2131231266;

    public static int family_remove = 2131231385;

    public static int familylist_choosed = 2131231407;

    public static int icon_info_tip = 2131231561;

    public static int message_verify_shape = 2131231687;

    public static int personal_baselist_more = 2131231816;

    public static int personal_bg_icon_choose = 2131231817;

    public static int personal_home_assistant = 2131231821;

    public static int personal_icon_select = 2131231822;

    public static int personal_item_circle_shap = 2131231823;

    public static int personal_setting_baselist_more = 2131231824;

    public static int personal_setting_transparent = 2131231825;

    public static int personal_shape_multitext = 2131231826;

    public static int personal_shape_verify_focus = 2131231827;

    public static int personal_shape_verify_normal = 2131231828;

    public static int personal_user_icon_default = 2131231829;

    public static int shape_author_dot = 2131232048;

    public static int shape_diyhome_experience_right = 2131232056;

    public static int switch_button_back_color = 2131232082;

    public static int switch_checked_false = 2131232083;

    public static int switch_checked_true = 2131232085;
  }

  public static final class id {
    private id() {}

    public static int about_list = 2131361831;

    public static int action_bar_layout = 2131361885;

    public static int app_icp_tv = 2131361999;

    public static int btn = 2131362077;

    public static int btn_reload = 2131362127;

    public static int ck_img = 2131362198;

    public static int cl_tv = 2131362210;

    public static int close = 2131362218;

    public static int container = 2131362234;

    public static int copyright = 2131362272;

    public static int error_view = 2131362414;

    public static int et_content = 2131362422;

    public static int experience = 2131362481;

    public static int fl_item = 2131362524;

    public static int head_pic = 2131362614;

    public static int icon = 2131362641;

    public static int imgdesc = 2131362689;

    public static int include = 2131362704;

    public static int include1 = 2131362705;

    public static int include2 = 2131362706;

    public static int iv_arrow = 2131362837;

    public static int iv_head_icon = 2131362880;

    public static int iv_icon = 2131362882;

    public static int iv_lang_check = 2131362884;

    public static int iv_more = 2131362904;

    public static int iv_red_dot = 2131362917;

    public static int iv_remove = 2131362920;

    public static int iv_right_arrow = 2131362922;

    public static int iv_select = 2131362935;

    public static int iv_view_more = 2131362958;

    public static int layout_screen_area = 2131362991;

    public static int ll_lang_switch_title = 2131363054;

    public static int ll_title = 2131363092;

    public static int loading_button = 2131363116;

    public static int menu_list_layout = 2131363196;

    public static int menu_list_subtitle = 2131363198;

    public static int menu_list_title = 2131363199;

    public static int multilingual_activity = 2131363253;

    public static int password_view = 2131363400;

    public static int recycler_dark_mode = 2131363520;

    public static int recycler_timezone = 2131363524;

    public static int recycler_view = 2131363525;

    public static int rl_force_key = 2131363582;

    public static int rl_item_language = 2131363586;

    public static int rl_words_look = 2131363624;

    public static int root = 2131363641;

    public static int root_layout = 2131363647;

    public static int rvList = 2131363666;

    public static int rv_chage_terms = 2131363673;

    public static int rv_cloud_project = 2131363675;

    public static int rv_multi_lang = 2131363683;

    public static int rv_specific_lang = 2131363687;

    public static int sb_boolean = 2131363696;

    public static int sb_subtitle = 2131363698;

    public static int scroll_view = 2131363714;

    public static int scrollview = 2131363718;

    public static int subTitle = 2131363852;

    public static int text = 2131363920;

    public static int thing_archer_view_holder_id = 2131363951;

    public static int title = 2131363985;

    public static int tvConfirm = 2131364045;

    public static int tvDeviceTip = 2131364061;

    public static int tvTilte = 2131364188;

    public static int tvUnbind = 2131364202;

    public static int tv_change_account_info = 2131364259;

    public static int tv_confirm = 2131364275;

    public static int tv_descinfo_delegate = 2131364292;

    public static int tv_device = 2131364296;

    public static int tv_empty_content = 2131364310;

    public static int tv_err = 2131364317;

    public static int tv_error = 2131364318;

    public static int tv_error_msg = 2131364319;

    public static int tv_head_title = 2131364338;

    public static int tv_lang_name = 2131364360;

    public static int tv_launch_miniapp = 2131364363;

    public static int tv_subTitle = 2131364475;

    public static int tv_time = 2131364492;

    public static int tv_tip = 2131364495;

    public static int tv_tips = 2131364498;

    public static int tv_title = 2131364499;

    public static int tv_title_delegate = 2131364500;

    public static int v_empty = 2131364569;

    public static int view_line = 2131364626;
  }

  public static final class layout {
    private layout() {}

    public static int baselist_delegate_click_text_desc = 2131558543;

    public static int baselist_delegate_empty_text = 2131558545;

    public static int baselist_delegate_multi_text_switch = 2131558546;

    public static int baselist_delegate_text_subtitle_switch = 2131558555;

    public static int baselist_delegate_view_group_empty = 2131558559;

    public static int diy_home_text_button = 2131558643;

    public static int layout_content_input_with_warn_dialog = 2131558821;

    public static int layout_content_right_item_img_desc = 2131558822;

    public static int multilingual_activity_chage_terms = 2131558938;

    public static int multilingual_activity_debug = 2131558939;

    public static int multilingual_activity_specific_lang = 2131558940;

    public static int multilingual_item_head = 2131558941;

    public static int multilingual_item_lang = 2131558942;

    public static int personal_about_activity = 2131559006;

    public static int personal_account_multi_terminal_activity = 2131559007;

    public static int personal_account_multi_terminal_logout_activity = 2131559008;

    public static int personal_account_recycle_item_title = 2131559009;

    public static int personal_account_security_activity = 2131559010;

    public static int personal_activity_choose_time_zone = 2131559011;

    public static int personal_activity_dark_mode = 2131559012;

    public static int personal_activity_dark_mode_item = 2131559013;

    public static int personal_cloud_project_list_activity = 2131559014;

    public static int personal_diy_home_exeperience_rights = 2131559015;

    public static int personal_diy_home_experience_dialog = 2131559016;

    public static int personal_diy_home_mode_activity = 2131559017;

    public static int personal_diy_home_progoods_item = 2131559018;

    public static int personal_diy_home_progoods_item_right = 2131559019;

    public static int personal_home_assistant_activity = 2131559020;

    public static int personal_icon_activity_choose = 2131559021;

    public static int personal_icon_avatar_item = 2131559022;

    public static int personal_info_activity = 2131559023;

    public static int personal_item_info_head = 2131559024;

    public static int personal_more_features_activity = 2131559025;

    public static int personal_multi_terminal_logout_item = 2131559026;

    public static int personal_multi_terminal_password_verify = 2131559027;

    public static int personal_recycle_item_item_timezone = 2131559028;

    public static int personal_setting_activity = 2131559029;

    public static int personal_setting_item = 2131559030;
  }

  public static final class string {
    private string() {}

    public static int ICP_Record = 2131951654;

    public static int account_facebook = 2131951750;

    public static int account_google = 2131951751;

    public static int account_line = 2131951752;

    public static int account_not_empty = 2131951753;

    public static int account_qq = 2131951754;

    public static int account_security = 2131951755;

    public static int account_twitter = 2131951757;

    public static int account_update_finish = 2131951758;

    public static int account_wechat = 2131951762;

    public static int account_weibo = 2131951763;

    public static int action_ok = 2131951778;

    public static int action_upload_log = 2131951784;

    public static int activity_title_more_features = 2131951852;

    public static int activity_title_setting = 2131951853;

    public static int alert_ok = 2131952042;

    public static int auto_test_about_back = 2131952154;

    public static int auto_test_about_privacy = 2131952155;

    public static int auto_test_about_service = 2131952156;

    public static int auto_test_about_version = 2131952157;

    public static int auto_test_about_website = 2131952158;

    public static int auto_test_add_auto = 2131952159;

    public static int auto_test_add_cancel = 2131952160;

    public static int auto_test_add_scene = 2131952166;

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

    public static int auto_test_addshare_account = 2131952187;

    public static int auto_test_addshare_button = 2131952188;

    public static int auto_test_addshare_complete = 2131952189;

    public static int auto_test_addshare_country = 2131952190;

    public static int auto_test_addshare_list = 2131952191;

    public static int auto_test_addshare_share = 2131952192;

    public static int auto_test_autosort_back = 2131952197;

    public static int auto_test_autosort_list = 2131952198;

    public static int auto_test_autosort_save = 2131952199;

    public static int auto_test_blockup_back = 2131952201;

    public static int auto_test_blockup_confirm = 2131952202;

    public static int auto_test_center_account = 2131952206;

    public static int auto_test_center_blockup = 2131952207;

    public static int auto_test_center_blockup_confirm = 2131952208;

    public static int auto_test_center_change_gesture = 2131952209;

    public static int auto_test_center_changepw = 2131952210;

    public static int auto_test_center_gesture = 2131952211;

    public static int auto_test_center_logout = 2131952212;

    public static int auto_test_center_nickname = 2131952213;

    public static int auto_test_center_phone = 2131952214;

    public static int auto_test_center_portrait = 2131952215;

    public static int auto_test_center_site = 2131952216;

    public static int auto_test_center_temp = 2131952217;

    public static int auto_test_center_temp_c = 2131952218;

    public static int auto_test_center_temp_f = 2131952219;

    public static int auto_test_center_timezone = 2131952220;

    public static int auto_test_check_upgrade = 2131952221;

    public static int auto_test_choose_all = 2131952222;

    public static int auto_test_chooseauto_list = 2131952223;

    public static int auto_test_chooseauto_nextstep = 2131952224;

    public static int auto_test_chooseauto_start = 2131952225;

    public static int auto_test_chooseauto_stop = 2131952226;

    public static int auto_test_edit_input = 2131952250;

    public static int auto_test_edit_save = 2131952251;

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

    public static int auto_test_gesture_password = 2131952278;

    public static int auto_test_gesture_password_button = 2131952279;

    public static int auto_test_gesture_password_open = 2131952280;

    public static int auto_test_homepage_adddevice = 2131952282;

    public static int auto_test_homepage_devicelist = 2131952283;

    public static int auto_test_homepage_emptyadd = 2131952284;

    public static int auto_test_homepage_family = 2131952285;

    public static int auto_test_homepage_familylist = 2131952286;

    public static int auto_test_homepage_familyset = 2131952287;

    public static int auto_test_homepage_room = 2131952290;

    public static int auto_test_homepage_roomedit = 2131952291;

    public static int auto_test_homepage_scene = 2131952292;

    public static int auto_test_homepage_speech = 2131952293;

    public static int auto_test_homepage_weather = 2131952295;

    public static int auto_test_info_add_time = 2131952296;

    public static int auto_test_info_choose_time = 2131952297;

    public static int auto_test_info_device = 2131952298;

    public static int auto_test_info_family = 2131952299;

    public static int auto_test_info_message = 2131952300;

    public static int auto_test_info_no_disturbing = 2131952301;

    public static int auto_test_info_no_disturbing_device = 2131952302;

    public static int auto_test_info_repetition = 2131952303;

    public static int auto_test_info_save = 2131952304;

    public static int auto_test_info_warn = 2131952305;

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

    public static int auto_test_me_help = 2131952320;

    public static int auto_test_me_info = 2131952321;

    public static int auto_test_me_more = 2131952322;

    public static int auto_test_me_portrait = 2131952323;

    public static int auto_test_me_problem = 2131952324;

    public static int auto_test_me_scan = 2131952325;

    public static int auto_test_me_set = 2131952326;

    public static int auto_test_message_choose = 2131952334;

    public static int auto_test_message_choose_item = 2131952335;

    public static int auto_test_message_delete = 2131952336;

    public static int auto_test_message_item = 2131952337;

    public static int auto_test_message_list = 2131952338;

    public static int auto_test_message_menu_setting = 2131952339;

    public static int auto_test_message_no_disturbing = 2131952340;

    public static int auto_test_message_push = 2131952341;

    public static int auto_test_message_tag_alarm = 2131952342;

    public static int auto_test_message_tag_family = 2131952343;

    public static int auto_test_message_tag_notify = 2131952344;

    public static int auto_test_message_view_more = 2131952345;

    public static int auto_test_newcreate_create = 2131952349;

    public static int auto_test_newcreate_logout = 2131952350;

    public static int auto_test_news_back = 2131952351;

    public static int auto_test_news_delete = 2131952352;

    public static int auto_test_news_list = 2131952353;

    public static int auto_test_privacy_agree = 2131952356;

    public static int auto_test_privacy_disagree = 2131952357;

    public static int auto_test_register_account = 2131952358;

    public static int auto_test_register_agree = 2131952359;

    public static int auto_test_register_country = 2131952360;

    public static int auto_test_register_text = 2131952361;

    public static int auto_test_register_verification = 2131952362;

    public static int auto_test_repetition_time = 2131952369;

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

    public static int auto_test_setting_clear = 2131952432;

    public static int auto_test_setting_pad_switch = 2131952433;

    public static int auto_test_smart_autohide = 2131952435;

    public static int auto_test_smart_autolist = 2131952436;

    public static int auto_test_smart_edit = 2131952437;

    public static int auto_test_smart_edit_auto = 2131952438;

    public static int auto_test_smart_edit_scene = 2131952439;

    public static int auto_test_smart_emptyadd = 2131952440;

    public static int auto_test_smart_scenehide = 2131952441;

    public static int auto_test_start_login = 2131952442;

    public static int auto_test_start_register = 2131952443;

    public static int auto_test_tab_home = 2131952447;

    public static int auto_test_tab_me = 2131952448;

    public static int auto_test_tab_smart = 2131952449;

    public static int auto_test_temerature_C = 2131952450;

    public static int auto_test_temerature_F = 2131952451;

    public static int auto_test_temerature_cancel = 2131952452;

    public static int auto_test_temporary_exit = 2131952453;

    public static int auto_test_timezone_list = 2131952460;

    public static int auto_test_timezone_search = 2131952461;

    public static int auto_test_toolbar_menu = 2131952462;

    public static int auto_test_user_info = 2131952465;

    public static int auto_test_verification_enter = 2131952466;

    public static int auto_test_verification_text = 2131952467;

    public static int change_log = 2131952698;

    public static int delete_continue = 2131953006;

    public static int diyhome_experience_alert_btn = 2131953227;

    public static int diyhome_experience_alert_hint = 2131953228;

    public static int diyhome_experience_alert_msg = 2131953229;

    public static int diyhome_experience_alert_title = 2131953230;

    public static int diyhome_experience_success = 2131953231;

    public static int goto_service = 2131953621;

    public static int homadv_ok = 2131953710;

    public static int home_adv_switch_feedback_input_empty = 2131953795;

    public static int home_adv_switch_feedback_input_max_length = 2131953796;

    public static int home_adv_switch_feedback_message = 2131953797;

    public static int home_adv_switch_feedback_message_placeholder = 2131953798;

    public static int home_adv_switch_feedback_restart_app_message = 2131953799;

    public static int home_adv_switch_feedback_restart_app_title = 2131953800;

    public static int home_adv_switch_feedback_title = 2131953801;

    public static int home_adv_switch_restart_app = 2131953802;

    public static int home_adv_switch_restart_app_action = 2131953803;

    public static int home_adv_user_setting_diy_home_cell = 2131953807;

    public static int home_diy_home_add_home = 2131953811;

    public static int home_diy_home_add_home_desc = 2131953812;

    public static int home_diy_home_light_control = 2131953830;

    public static int home_diy_home_light_control_desc = 2131953831;

    public static int home_diy_home_mode = 2131953832;

    public static int home_diy_home_mode_desc = 2131953833;

    public static int home_diy_home_mode_details = 2131953834;

    public static int home_diy_home_mode_not_open = 2131953835;

    public static int home_diy_home_mode_restart_app = 2131953836;

    public static int home_diy_home_pay_pro_mode = 2131953837;

    public static int home_diy_home_pro_mode_grouptitle = 2131953838;

    public static int home_diy_home_recharge_pro_mode = 2131953839;

    public static int home_diy_home_room_tab = 2131953840;

    public static int home_diy_home_room_tab_desc = 2131953841;

    public static int home_diy_home_room_tab_restart_app_tip = 2131953842;

    public static int home_diy_home_smart_mode = 2131953843;

    public static int icp_url = 2131954245;

    public static int light_scene_local_cloud_setting = 2131955636;

    public static int light_scene_type_distributed_bluetooth_my = 2131955663;

    public static int light_scene_type_distributed_zigbee_my = 2131955665;

    public static int light_sigmesh_no_gateway_open = 2131955672;

    public static int light_voice_setting = 2131955675;

    public static int login_change_email = 2131955768;

    public static int login_email = 2131955779;

    public static int login_twice_vertify_switch = 2131955825;

    public static int logout = 2131955828;

    public static int menu_title_about = 2131955879;

    public static int network_diagnosis = 2131956119;

    public static int nonsubscribe_account_delete_alert_content = 2131956182;

    public static int one_click_confirm = 2131956208;

    public static int one_click_confirm_tips = 2131956209;

    public static int personal_center_gateway_topology = 2131956368;

    public static int personal_setting_split_switch = 2131956391;

    public static int select_more = 2131957086;

    public static int server_center = 2131957097;

    public static int set_news = 2131957134;

    public static int setting_lang_title = 2131957140;

    public static int setting_voice = 2131957143;

    public static int skip = 2131957175;

    public static int social_third_authorize_manage = 2131957196;

    public static int social_third_home_assistant = 2131957197;

    public static int social_unbind_all_home_assistant_title = 2131957198;

    public static int social_unbind_home_assistant_content = 2131957199;

    public static int social_unbind_home_assistant_title = 2131957200;

    public static int subscribe_account_delete_alert_content = 2131957271;

    public static int temperature_unit = 2131957298;

    public static int terminate_account = 2131957299;

    public static int thing_account_bind = 2131957321;

    public static int thing_account_gotobind = 2131957323;

    public static int thing_auth_management = 2131957851;

    public static int thing_auto_pair_desc = 2131957864;

    public static int thing_auto_pairing_device = 2131957865;

    public static int thing_bind_email_first = 2131957881;

    public static int thing_bind_email_success = 2131957882;

    public static int thing_cache_cleaner = 2131957944;

    public static int thing_cloud_app = 2131957965;

    public static int thing_consumer_hotline = 2131957994;

    public static int thing_copy_success = 2131958018;

    public static int thing_dark_mode = 2131958038;

    public static int thing_dark_mode_description = 2131958039;

    public static int thing_dark_mode_follow_system = 2131958040;

    public static int thing_dark_mode_off = 2131958041;

    public static int thing_dark_mode_on = 2131958042;

    public static int thing_dark_mode_sure_continue = 2131958043;

    public static int thing_debug_language_enable_subtitle = 2131958052;

    public static int thing_debug_language_enable_title = 2131958053;

    public static int thing_debug_language_fetch_localize = 2131958054;

    public static int thing_debug_language_fetch_subtitle = 2131958055;

    public static int thing_debug_language_fetch_success = 2131958056;

    public static int thing_debug_language_force_subtitle = 2131958057;

    public static int thing_debug_language_force_title = 2131958058;

    public static int thing_debug_language_mode = 2131958059;

    public static int thing_debug_language_no_change = 2131958060;

    public static int thing_debug_language_off = 2131958061;

    public static int thing_debug_language_on = 2131958062;

    public static int thing_debug_language_open_tool = 2131958063;

    public static int thing_debug_language_switch = 2131958064;

    public static int thing_debug_language_tips = 2131958065;

    public static int thing_debug_language_to_release = 2131958066;

    public static int thing_debug_language_use_system_lang = 2131958067;

    public static int thing_debug_language_view_localize = 2131958068;

    public static int thing_debug_language_view_subtitle = 2131958069;

    public static int thing_device_upgrade_title = 2131958211;

    public static int thing_ez_connecting_device_note2 = 2131958285;

    public static int thing_ez_connecting_device_title = 2131958286;

    public static int thing_ez_connecting_devicei_note1 = 2131958287;

    public static int thing_ez_current_no_wifi = 2131958288;

    public static int thing_ez_current_wifi = 2131958289;

    public static int thing_ez_current_wifi_android = 2131958290;

    public static int thing_ez_deselect = 2131958291;

    public static int thing_ez_help = 2131958292;

    public static int thing_ez_init_comfirm = 2131958293;

    public static int thing_ez_init_descripton1 = 2131958294;

    public static int thing_ez_init_descripton2 = 2131958295;

    public static int thing_ez_init_descripton3 = 2131958296;

    public static int thing_ez_init_help = 2131958298;

    public static int thing_ez_select_all = 2131958300;

    public static int thing_ez_status_failed = 2131958301;

    public static int thing_ez_status_failed_android = 2131958302;

    public static int thing_ez_status_failed_details = 2131958303;

    public static int thing_ez_status_failed_know = 2131958304;

    public static int thing_ez_status_share = 2131958305;

    public static int thing_ez_status_success = 2131958306;

    public static int thing_ez_wifi_title = 2131958307;

    public static int thing_has_unbind = 2131958384;

    public static int thing_light_mode = 2131958543;

    public static int thing_login_sure = 2131958698;

    public static int thing_not_bind_emai_content = 2131958994;

    public static int thing_open_home_device_discover = 2131959007;

    public static int thing_open_mem_dump = 2131959013;

    public static int thing_open_stack_dump = 2131959018;

    public static int thing_personal_data = 2131959141;

    public static int thing_privacy_policy_setting = 2131959176;

    public static int thing_remove_binding = 2131959216;

    public static int thing_scan_device_desc = 2131959247;

    public static int thing_setting_fast_privacy = 2131959445;

    public static int thing_setting_pad_switch = 2131959446;

    public static int thing_social_auth_authorization_content_label = 2131959586;

    public static int thing_social_auth_authorization_ts = 2131959587;

    public static int thing_social_auth_authorize_content_item_one = 2131959589;

    public static int thing_social_auth_authorize_content_item_two = 2131959590;

    public static int thing_social_auth_authorize_manage = 2131959591;

    public static int thing_social_auth_de_authorize_confirm = 2131959592;

    public static int thing_third_account_bind = 2131959672;

    public static int thing_unbind_alert_message = 2131959697;

    public static int thing_unbind_alert_title = 2131959698;

    public static int thing_unbind_confirm = 2131959699;

    public static int thing_unbind_limit = 2131959700;

    public static int thing_unbind_line_limit = 2131959701;

    public static int thing_unbind_line_sure = 2131959702;

    public static int thing_unbind_line_sure_message = 2131959703;

    public static int thing_unbind_success = 2131959704;

    public static int thing_unbind_sure = 2131959705;

    public static int thing_unbind_sure_message = 2131959706;

    public static int thing_user_account_code = 2131959717;

    public static int user_login_management_device = 2131961467;

    public static int user_login_management_header_title = 2131961468;

    public static int user_login_management_logout = 2131961469;

    public static int user_login_management_logout_alert_title = 2131961470;

    public static int user_login_management_tip = 2131961471;

    public static int user_login_management_title = 2131961472;

    public static int user_login_management_verify_alert_title = 2131961473;

    public static int user_login_management_verify_password_desc = 2131961474;

    public static int user_login_management_verify_password_title = 2131961475;

    public static int user_login_verify_bind_email = 2131961476;
  }

  public static final class style {
    private style() {}

    public static int PersonalIconChooseStyle = 2132017549;
  }
}
