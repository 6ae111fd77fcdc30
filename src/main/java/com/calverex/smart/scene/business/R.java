package com.calverex.smart.scene.business;

public final class R {
  private R() {}

  public static final class anim {
    public static int scene_popup_scale_in = 2130772163;
    public static int scene_slide_none = 2130772164;

    private anim() {
    }
  }

  public static final class array {
    public static int scene_bg = 2130903050;

    private array() {
    }
  }

  public static final class attr {
    public static int background_style = 2130968709;
    public static int main_icon = 2130969684;
    public static int placeholder_icon = 2130969929;
    public static int status_icon = 2130970539;

    private attr() {
    }
  }

  public static final class bool {
    public static int is_geofence_support = 2131034144;
    public static int is_ifttt_support = 2131034147;
    public static int is_in_out_scene_location_condition_enable = 2131034148;
    public static int is_use_smart_mall_site = 2131034172;
    public static int open_batch_control_device_for_scene = 2131034177;
    public static int open_device_status_condition_for_scene = 2131034179;

    private bool() {
    }
  }

  public static final class color {
    public static int color_017AFF = 2131099837;
    public static int color_FF0000 = 2131099858;
    public static int color_FFA000 = 2131099862;
    public static int color_FFAB00 = 2131099863;
    public static int transparent = 2131101384;

    private color() {
    }
  }

  public static final class dimen {
    public static int delete_menu_width = 2131165339;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int action_light_show_circle = 2131230806;
    public static int personal_user_icon_default = 2131231829;
    public static int scene_action_default_devcie = 2131231967;
    public static int scene_action_default_icon = 2131231968;
    public static int scene_bg_dialog = 2131231972;
    public static int scene_bg_display_value_black = 2131231973;
    public static int scene_bg_display_value_red = 2131231974;
    public static int scene_bg_empty_list = 2131231975;
    public static int scene_bg_list = 2131231976;
    public static int scene_bg_operator = 2131231977;
    public static int scene_bg_operator_checked = 2131231978;
    public static int scene_bg_scene_detail = 2131231979;
    public static int scene_bg_value_weather = 2131231980;
    public static int scene_btn_go_shopping = 2131231981;
    public static int scene_edit_bg_dialog = 2131231984;
    public static int scene_edit_bg_list = 2131231985;
    public static int scene_ic_action_automation = 2131231988;
    public static int scene_ic_action_device = 2131231989;
    public static int scene_ic_add = 2131231990;
    public static int scene_ic_ai = 2131231991;
    public static int scene_ic_attention = 2131231992;
    public static int scene_ic_automation = 2131231993;
    public static int scene_ic_batch_control = 2131231994;
    public static int scene_ic_change_security_mode = 2131231995;
    public static int scene_ic_checkbox_checked = 2131231996;
    public static int scene_ic_checkbox_uncheck = 2131231997;
    public static int scene_ic_delay = 2131231998;
    public static int scene_ic_delete = 2131231999;
    public static int scene_ic_device = 2131232000;
    public static int scene_ic_device_group = 2131232001;
    public static int scene_ic_device_remove = 2131232002;
    public static int scene_ic_down_arrow = 2131232003;
    public static int scene_ic_empty_list = 2131232004;
    public static int scene_ic_face_detect = 2131232005;
    public static int scene_ic_geofence = 2131232006;
    public static int scene_ic_go_home = 2131232007;
    public static int scene_ic_group_device = 2131232008;
    public static int scene_ic_lightscene = 2131232009;
    public static int scene_ic_m1_shape = 2131232010;
    public static int scene_ic_manual = 2131232011;
    public static int scene_ic_manual_icon = 2131232012;
    public static int scene_ic_message = 2131232013;
    public static int scene_ic_more_arrow = 2131232014;
    public static int scene_ic_n9_shape = 2131232015;
    public static int scene_ic_phone = 2131232016;
    public static int scene_ic_push = 2131232017;
    public static int scene_ic_recommend_detail_more = 2131232018;
    public static int scene_ic_security_alarm = 2131232019;
    public static int scene_ic_setting_more = 2131232020;
    public static int scene_ic_sms = 2131232021;
    public static int scene_ic_sort_delete = 2131232022;
    public static int scene_ic_space_snapshot = 2131232023;
    public static int scene_ic_sunsetrise = 2131232024;
    public static int scene_ic_tab_normal = 2131232025;
    public static int scene_ic_tab_select = 2131232026;
    public static int scene_ic_tick = 2131232027;
    public static int scene_ic_timer = 2131232028;
    public static int scene_ic_warning = 2131232029;
    public static int scene_ic_weather_change = 2131232030;
    public static int scene_local_attention = 2131232034;
    public static int scene_popup_arrow_down = 2131232036;
    public static int scene_shape_default_bg = 2131232037;
    public static int thing_list_empty = 2131232168;

    private drawable() {
    }
  }

  public static final class id {
    public static int grey = 2131362589;
    public static int none = 2131363291;
    public static int white = 2131364670;

    private id() {
    }
  }

  public static final class integer {
    public static int appId = 2131427332;

    private integer() {
    }
  }

  public static final class string {
    public static int about = 2131951744;
    public static int actions_not_empty = 2131951786;
    public static int add = 2131951854;
    public static int add_action_device_title = 2131951856;
    public static int add_execute_action = 2131951878;
    public static int app_scheme = 2131952119;
    public static int auto_test_auto_delete = 2131952195;
    public static int auto_test_scene_set_style = 2131952388;
    public static int auto_test_set_time_period = 2131952409;
    public static int auto_test_setauto_editname = 2131952416;
    public static int auto_test_setscene_homepage = 2131952428;
    public static int auto_test_tab_smart = 2131952449;
    public static int auto_test_time_period_allday = 2131952454;
    public static int auto_test_time_period_city = 2131952455;
    public static int auto_test_time_period_customized = 2131952456;
    public static int auto_test_time_period_day = 2131952457;
    public static int auto_test_time_period_night = 2131952458;
    public static int auto_test_time_period_repeat = 2131952459;
    public static int cancel = 2131952618;
    public static int clock_timer_once = 2131952743;
    public static int conditions_not_empty = 2131952828;
    public static int device_not_exist = 2131953074;
    public static int done = 2131953239;
    public static int everyday = 2131953320;
    public static int family_member = 2131953424;
    public static int family_permission_action_illegal_desc = 2131953455;
    public static int family_permission_action_illegal_tip = 2131953456;
    public static int family_permission_iknow = 2131953457;
    public static int friday = 2131953556;
    public static int get_data_failure = 2131953576;
    public static int got_it = 2131953619;
    public static int group_item_flag = 2131953650;
    public static int location_permission = 2131955740;
    public static int message_center_apr = 2131955890;
    public static int message_center_aug = 2131955891;
    public static int message_center_dec = 2131955892;
    public static int message_center_feb = 2131955896;
    public static int message_center_jan = 2131955897;
    public static int message_center_jul = 2131955898;
    public static int message_center_jun = 2131955899;
    public static int message_center_mar = 2131955900;
    public static int message_center_may = 2131955901;
    public static int message_center_nov = 2131955903;
    public static int message_center_oct = 2131955904;
    public static int message_center_sep = 2131955905;
    public static int monday = 2131956048;
    public static int next = 2131956146;
    public static int no_sms_or_call_services = 2131956171;
    public static int repeat = 2131956677;
    public static int satisfy_following_conditions = 2131956778;
    public static int saturday = 2131956779;
    public static int save = 2131956780;
    public static int save_success = 2131956783;
    public static int scene_action_can_not_delete_all = 2131956809;
    public static int scene_action_delay_lastone = 2131956810;
    public static int scene_action_delay_neighbour = 2131956811;
    public static int scene_action_delay_only = 2131956812;
    public static int scene_action_device_maybe_removed = 2131956815;
    public static int scene_action_not_support_this_condition = 2131956816;
    public static int scene_action_snapshot_description = 2131956817;
    public static int scene_action_snapshot_title = 2131956818;
    public static int scene_add_delay = 2131956819;
    public static int scene_added = 2131956822;
    public static int scene_ai = 2131956823;
    public static int scene_all = 2131956824;
    public static int scene_all_day = 2131956825;
    public static int scene_all_day_sub = 2131956826;
    public static int scene_all_device_remove = 2131956827;
    public static int scene_android_not_support = 2131956830;
    public static int scene_auto_status_no = 2131956832;
    public static int scene_auto_status_yes = 2131956833;
    public static int scene_batch_control_device = 2131956834;
    public static int scene_bind_note_tips = 2131956835;
    public static int scene_bind_phone_tips = 2131956836;
    public static int scene_buy = 2131956839;
    public static int scene_can_not_add_location_auto = 2131956842;
    public static int scene_card_menu_manage = 2131956843;
    public static int scene_change_security_mode = 2131956844;
    public static int scene_click_execute = 2131956845;
    public static int scene_collected = 2131956847;
    public static int scene_color = 2131956848;
    public static int scene_colour_brightness = 2131956849;
    public static int scene_colour_saturation = 2131956850;
    public static int scene_condition_not_support_add_the_action = 2131956852;
    public static int scene_condition_type_and = 2131956854;
    public static int scene_condition_type_or = 2131956855;
    public static int scene_control_single_device = 2131956859;
    public static int scene_create_auto_status_tip = 2131956860;
    public static int scene_create_from_template = 2131956861;
    public static int scene_create_manual = 2131956862;
    public static int scene_create_smart = 2131956864;
    public static int scene_create_tip_delay_execute = 2131956865;
    public static int scene_create_tip_device_execute = 2131956866;
    public static int scene_create_tip_device_status = 2131956867;
    public static int scene_create_tip_device_trigger = 2131956868;
    public static int scene_create_tip_scene_execute = 2131956869;
    public static int scene_create_tip_timer_trigger = 2131956870;
    public static int scene_create_tip_weather_status = 2131956871;
    public static int scene_create_tip_weather_trigger = 2131956872;
    public static int scene_custom = 2131956873;
    public static int scene_custom_sub = 2131956874;
    public static int scene_day = 2131956876;
    public static int scene_day_sub = 2131956877;
    public static int scene_del_delay = 2131956878;
    public static int scene_delay = 2131956881;
    public static int scene_delay_not_zero = 2131956882;
    public static int scene_device_add_success = 2131956883;
    public static int scene_device_function_not_support = 2131956884;
    public static int scene_device_gw_time_out = 2131956885;
    public static int scene_device_offline = 2131956886;
    public static int scene_device_other_error = 2131956887;
    public static int scene_device_over_area = 2131956888;
    public static int scene_device_over_number = 2131956889;
    public static int scene_device_removed = 2131956890;
    public static int scene_device_status_change = 2131956891;
    public static int scene_device_time_out = 2131956892;
    public static int scene_device_write_error = 2131956893;
    public static int scene_devices_count = 2131956894;
    public static int scene_disable_automation = 2131956895;
    public static int scene_discover = 2131956896;
    public static int scene_edit_label = 2131956900;
    public static int scene_edit_more = 2131956901;
    public static int scene_edit_name_not_empty = 2131956902;
    public static int scene_edit_rule = 2131956903;
    public static int scene_effective_period_err = 2131956904;
    public static int scene_enable_automation = 2131956907;
    public static int scene_excute_start = 2131956909;
    public static int scene_excute_stop = 2131956910;
    public static int scene_execute_device = 2131956912;
    public static int scene_execute_failed = 2131956913;
    public static int scene_execute_manual = 2131956914;
    public static int scene_execute_smart = 2131956916;
    public static int scene_execute_task = 2131956917;
    public static int scene_execute_timeout = 2131956918;
    public static int scene_family_member_go_home = 2131956920;
    public static int scene_find_new_actionexecutor = 2131956922;
    public static int scene_find_new_entitytype = 2131956923;
    public static int scene_group_none = 2131956926;
    public static int scene_humidity_tip = 2131956928;
    public static int scene_icon = 2131956929;
    public static int scene_if = 2131956930;
    public static int scene_if_condition = 2131956931;
    public static int scene_is_deleting = 2131956934;
    public static int scene_is_validating = 2131956935;
    public static int scene_lan_linkage = 2131956936;
    public static int scene_lan_linkage_info = 2131956937;
    public static int scene_local_manual = 2131956938;
    public static int scene_local_manual_info = 2131956939;
    public static int scene_local_smart = 2131956940;
    public static int scene_local_smart_info = 2131956941;
    public static int scene_log_exec_failure = 2131956943;
    public static int scene_manual_not_support_message = 2131956946;
    public static int scene_manual_not_support_one_click_execute = 2131956947;
    public static int scene_maunal_execute_not_add_condition = 2131956948;
    public static int scene_maunal_execute_not_exsit_with_other = 2131956949;
    public static int scene_message_support_multix = 2131956950;
    public static int scene_month_day = 2131956952;
    public static int scene_need_add_all_devices = 2131956956;
    public static int scene_night = 2131956958;
    public static int scene_night_sub = 2131956959;
    public static int scene_no_product = 2131956960;
    public static int scene_no_repeat_selected = 2131956961;
    public static int scene_no_schedule = 2131956962;
    public static int scene_nogroup_devices = 2131956963;
    public static int scene_not_support_action_type = 2131956966;
    public static int scene_not_support_condition_type = 2131956967;
    public static int scene_note_notice = 2131956968;
    public static int scene_note_notice_service = 2131956969;
    public static int scene_offline_devices = 2131956971;
    public static int scene_offset = 2131956972;
    public static int scene_one_click_execute_actions = 2131956973;
    public static int scene_phone_notice = 2131956975;
    public static int scene_phone_notice_service = 2131956976;
    public static int scene_please_choose_condition = 2131956979;
    public static int scene_please_enter_name = 2131956980;
    public static int scene_position_change = 2131956983;
    public static int scene_push_message_open = 2131956986;
    public static int scene_push_message_phone = 2131956987;
    public static int scene_recognize_face = 2131956988;
    public static int scene_relocate = 2131956993;
    public static int scene_repeat_default_once = 2131956994;
    public static int scene_repeat_type_custom = 2131956995;
    public static int scene_repeat_type_legalHolidays = 2131956996;
    public static int scene_repeat_type_legalWorkingDay = 2131956997;
    public static int scene_room_deleted = 2131956998;
    public static int scene_schedule = 2131957002;
    public static int scene_schedule_title_template = 2131957003;
    public static int scene_security_alarm = 2131957005;
    public static int scene_select_dp_for_snapshot = 2131957006;
    public static int scene_select_notice_way = 2131957008;
    public static int scene_select_rule_to_run = 2131957009;
    public static int scene_selected_devices_count = 2131957010;
    public static int scene_send_message = 2131957011;
    public static int scene_send_notice = 2131957012;
    public static int scene_set_condition = 2131957014;
    public static int scene_set_start_time = 2131957016;
    public static int scene_set_task = 2131957017;
    public static int scene_split_line = 2131957021;
    public static int scene_status_device_in = 2131957024;
    public static int scene_status_weather_in = 2131957025;
    public static int scene_struct_style_unsupport_tip = 2131957027;
    public static int scene_style = 2131957028;
    public static int scene_sunrise_after_hours = 2131957030;
    public static int scene_sunrise_after_minutes = 2131957031;
    public static int scene_sunrise_before_hours = 2131957032;
    public static int scene_sunrise_before_minutes = 2131957033;
    public static int scene_sunrise_time = 2131957034;
    public static int scene_sunset_after_hours = 2131957035;
    public static int scene_sunset_after_minutes = 2131957036;
    public static int scene_sunset_before_hours = 2131957037;
    public static int scene_sunset_before_minutes = 2131957038;
    public static int scene_sunset_time = 2131957039;
    public static int scene_sunsetrise = 2131957040;
    public static int scene_time_unit_hour = 2131957043;
    public static int scene_time_unit_minute = 2131957044;
    public static int scene_time_unit_second = 2131957045;
    public static int scene_tip_ai = 2131957046;
    public static int scene_tip_batch_control_device = 2131957047;
    public static int scene_tip_change_security_mode = 2131957048;
    public static int scene_tip_send_message = 2131957049;
    public static int scene_ui_one_click_excute = 2131957055;
    public static int scene_un_interest = 2131957057;
    public static int scene_unestablished = 2131957058;
    public static int scene_updated = 2131957061;
    public static int scene_usage_tip = 2131957062;
    public static int scene_valid_time = 2131957063;
    public static int scene_validated = 2131957069;
    public static int scene_watch_home_device = 2131957070;
    public static int scene_weather_change = 2131957071;
    public static int scene_zigbee_offline = 2131957072;
    public static int show_first_page = 2131957164;
    public static int sunday = 2131957278;
    public static int thing_add_smart = 2131957773;
    public static int thing_all_devices = 2131957808;
    public static int thing_auto_empty_tip = 2131957863;
    public static int thing_automatic = 2131957866;
    public static int thing_bind_phone_num_now = 2131957886;
    public static int thing_choose_exe_secene = 2131957960;
    public static int thing_choose_touch_smart = 2131957962;
    public static int thing_confirm = 2131957989;
    public static int thing_contact_manager = 2131957995;
    public static int thing_countdown_hour = 2131958019;
    public static int thing_countdown_minute = 2131958020;
    public static int thing_countdown_second = 2131958021;
    public static int thing_del_scene_succ = 2131958074;
    public static int thing_delete = 2131958075;
    public static int thing_delete_scene_tips = 2131958080;
    public static int thing_delete_smart = 2131958084;
    public static int thing_disable = 2131958230;
    public static int thing_exe = 2131958277;
    public static int thing_execute_secene = 2131958279;
    public static int thing_geofence_arrive = 2131958332;
    public static int thing_geofence_arrive_desc = 2131958333;
    public static int thing_geofence_leave = 2131958335;
    public static int thing_geofence_leave_desc = 2131958336;
    public static int thing_geofence_maptitle = 2131958339;
    public static int thing_geofence_title = 2131958346;
    public static int thing_home_Intelligent_recommendation = 2131958392;
    public static int thing_home_dont_show_again = 2131958416;
    public static int thing_home_tip_add_device = 2131958438;
    public static int thing_loading_failed_please_try_again_later = 2131958649;
    public static int thing_mall_disabled = 2131958721;
    public static int thing_member_not_operate = 2131958763;
    public static int thing_mesh_ble_not_cnnct_gw = 2131958790;
    public static int thing_no_device_tip = 2131958982;
    public static int thing_no_manual = 2131958983;
    public static int thing_no_smart = 2131958992;
    public static int thing_permission_intro = 2131959089;
    public static int thing_permission_title = 2131959138;
    public static int thing_recommend_scene = 2131959207;
    public static int thing_scene = 2131959262;
    public static int thing_scene_action_count = 2131959263;
    public static int thing_scene_action_execute = 2131959264;
    public static int thing_scene_auto_max_count_limit = 2131959269;
    public static int thing_scene_condition_met = 2131959270;
    public static int thing_scene_create = 2131959271;
    public static int thing_scene_create_tip_click_excute = 2131959272;
    public static int thing_scene_create_tip_device_status_change = 2131959273;
    public static int thing_scene_create_tip_member_go_home = 2131959274;
    public static int thing_scene_create_tip_position_change = 2131959275;
    public static int thing_scene_create_tip_recognize_face = 2131959276;
    public static int thing_scene_create_tip_security_alarm = 2131959277;
    public static int thing_scene_create_tip_security_mode = 2131959278;
    public static int thing_scene_create_tip_timer = 2131959279;
    public static int thing_scene_create_tip_weather_change = 2131959280;
    public static int thing_scene_date = 2131959281;
    public static int thing_scene_delete_all = 2131959282;
    public static int thing_scene_delete_tip = 2131959283;
    public static int thing_scene_delete_title = 2131959284;
    public static int thing_scene_device_remove_tip = 2131959285;
    public static int thing_scene_dot = 2131959286;
    public static int thing_scene_dp_duration = 2131959287;
    public static int thing_scene_edit_extension_info_confirm = 2131959288;
    public static int thing_scene_empty_tip = 2131959289;
    public static int thing_scene_error_detail = 2131959291;
    public static int thing_scene_exception_tip_dev_offline = 2131959292;
    public static int thing_scene_exception_tip_dev_remove = 2131959293;
    public static int thing_scene_execute_light = 2131959294;
    public static int thing_scene_geofence_arrive = 2131959295;
    public static int thing_scene_geofence_arrive_desc = 2131959296;
    public static int thing_scene_geofence_dialog_explain = 2131959297;
    public static int thing_scene_geofence_dialog_explain_highlight = 2131959298;
    public static int thing_scene_geofence_explain = 2131959300;
    public static int thing_scene_geofence_explain_desc = 2131959301;
    public static int thing_scene_geofence_explain_highlight = 2131959302;
    public static int thing_scene_geofence_explain_title = 2131959304;
    public static int thing_scene_geofence_iknow = 2131959305;
    public static int thing_scene_geofence_in = 2131959306;
    public static int thing_scene_geofence_in_desc = 2131959307;
    public static int thing_scene_geofence_inside = 2131959308;
    public static int thing_scene_geofence_leave = 2131959309;
    public static int thing_scene_geofence_leave_desc = 2131959310;
    public static int thing_scene_geofence_out = 2131959311;
    public static int thing_scene_geofence_out_desc = 2131959312;
    public static int thing_scene_geofence_outside = 2131959313;
    public static int thing_scene_geofence_title = 2131959314;
    public static int thing_scene_goto_set_home_location = 2131959315;
    public static int thing_scene_goto_set_home_location_2 = 2131959316;
    public static int thing_scene_goto_set_home_location_know = 2131959317;
    public static int thing_scene_goto_set_home_location_tips = 2131959318;
    public static int thing_scene_group_empty = 2131959319;
    public static int thing_scene_guide_tip = 2131959320;
    public static int thing_scene_home_location_set = 2131959322;
    public static int thing_scene_invalid_manual_tip = 2131959323;
    public static int thing_scene_invalid_smart_tip = 2131959325;
    public static int thing_scene_invalid_tip = 2131959327;
    public static int thing_scene_invalid_title_tip = 2131959328;
    public static int thing_scene_is_cancel_edit = 2131959329;
    public static int thing_scene_is_cancel_no = 2131959330;
    public static int thing_scene_is_cancel_yes = 2131959331;
    public static int thing_scene_light = 2131959332;
    public static int thing_scene_log_empty = 2131959334;
    public static int thing_scene_log_not_found = 2131959335;
    public static int thing_scene_member_back_home = 2131959337;
    public static int thing_scene_menu_log = 2131959338;
    public static int thing_scene_menu_manage = 2131959339;
    public static int thing_scene_month_day = 2131959340;
    public static int thing_scene_name_length_exceed_limit = 2131959341;
    public static int thing_scene_new_one_click_excute = 2131959342;
    public static int thing_scene_no_home_location = 2131959343;
    public static int thing_scene_no_inout_geofence_explain_desc = 2131959344;
    public static int thing_scene_no_related_scenes = 2131959345;
    public static int thing_scene_not_exist = 2131959346;
    public static int thing_scene_not_support_add_the_action = 2131959347;
    public static int thing_scene_not_support_add_the_condition = 2131959348;
    public static int thing_scene_not_support_and_multi_condition = 2131959349;
    public static int thing_scene_offline_device_help = 2131959350;
    public static int thing_scene_offline_device_title = 2131959351;
    public static int thing_scene_please_select_function = 2131959352;
    public static int thing_scene_please_select_notice_way = 2131959355;
    public static int thing_scene_please_select_scene_smart = 2131959356;
    public static int thing_scene_please_select_touch_smart = 2131959357;
    public static int thing_scene_recom_not_interest_toast = 2131959358;
    public static int thing_scene_recommend_hot_hint = 2131959359;
    public static int thing_scene_recommend_title = 2131959360;
    public static int thing_scene_regular = 2131959361;
    public static int thing_scene_service_buy_tip = 2131959362;
    public static int thing_scene_space_dot = 2131959364;
    public static int thing_scene_stop_ahead_of_time = 2131959365;
    public static int thing_scene_touch_max_count_limit = 2131959366;
    public static int thing_scene_turn_down = 2131959367;
    public static int thing_scene_turn_up = 2131959368;
    public static int thing_scene_value_tip = 2131959369;
    public static int thing_scene_view_offline_device = 2131959370;
    public static int thing_scnene_fetching_dp_list = 2131959423;
    public static int thing_scnene_fetching_dp_list_overtime = 2131959424;
    public static int thing_smart_city = 2131959527;
    public static int thing_smart_city_search = 2131959528;
    public static int thing_smart_positioning_address = 2131959532;
    public static int thing_smart_positioning_city = 2131959533;
    public static int thing_smart_positioning_selectcity = 2131959534;
    public static int thing_smart_scene_all_device_offline = 2131959543;
    public static int thing_smart_scene_choose_func = 2131959546;
    public static int thing_smart_scene_device_null = 2131959554;
    public static int thing_smart_scene_device_offline = 2131959555;
    public static int thing_smart_scene_feedback_no_respond = 2131959569;
    public static int thing_smart_scene_nocity = 2131959572;
    public static int thing_smart_scene_pop_know = 2131959573;
    public static int thing_sure_delete_scene = 2131959654;
    public static int thing_temp_celsius = 2131959668;
    public static int thing_touch = 2131959686;
    public static int thing_touch_smart = 2131959687;
    public static int thing_will_exe = 2131959747;
    public static int thing_will_touch = 2131959749;
    public static int thursday = 2131959787;
    public static int timer = 2131959802;
    public static int tuesday = 2131959833;
    public static int wednesday = 2131961635;
    public static int weekday = 2131961636;
    public static int weekend = 2131961637;
    public static int widget_scene_CFBundleDisplayName = 2131961691;
    public static int widget_scene_execute_fail = 2131961692;
    public static int widget_scene_executed = 2131961693;
    public static int widget_scene_executing = 2131961694;
    public static int widget_scene_no_home = 2131961696;
    public static int widget_scene_no_scene = 2131961697;
    public static int widget_scene_unlogin = 2131961698;

    private string() {
    }
  }

  public static final class style {
    public static int DialogActivity = 2132017446;
    public static int DialogActivityV2 = 2132017447;
    public static int FilterDialog = 2132017491;
    public static int FullDialog = 2132017492;
    public static int SceneActionDialogStyle = 2132017623;
    public static int SceneDeviceDialogLodingStyle = 2132017624;
    public static int SceneEditTransparentDialogStyle = 2132017625;

    private style() {
    }
  }

  public static final class styleable {
    public static int[] StatusView = {2130968709, 2130969684, 2130969929, 2130970539};
    public static int StatusView_background_style = 0;
    public static int StatusView_main_icon = 1;
    public static int StatusView_placeholder_icon = 2;
    public static int StatusView_status_icon = 3;

    private styleable() {
    }
  }
}
