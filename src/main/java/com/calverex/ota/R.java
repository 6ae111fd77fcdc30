package com.calverex.ota;

public final class R {

    private R() {
    }

    public static final class anim {
        public static int ota_update_loading_anim = 2130772080;

        private anim() {
        }
    }

    public static final class attr {
        public static int gradientEndColor = 2130969312;
        public static int gradientFromColor = 2130969313;
        public static int max = 2130969732;
        public static int min = 2130969774;

        private attr() {
        }
    }

    public static final class color {
        public static int ota_ipc_action_bar_line = 2131100443;
        public static int ota_ipc_again_color = 2131100444;
        public static int ota_ipc_backgroud_white = 2131100445;
        public static int ota_ipc_below_background_white = 2131100446;
        public static int ota_ipc_bg_color = 2131100447;
        public static int ota_ipc_bg_color_dark = 2131100448;
        public static int ota_ipc_firmware_info_gray = 2131100449;
        public static int ota_ipc_font_black = 2131100450;
        public static int ota_ipc_hint_color = 2131100451;
        public static int ota_ipc_info_color = 2131100452;
        public static int ota_ipc_install_color = 2131100453;
        public static int ota_ipc_install_finish_color = 2131100454;
        public static int ota_ipc_manual_ota = 2131100455;
        public static int ota_ipc_progress_color = 2131100456;
        public static int ota_progress_end_color = 2131100459;
        public static int ota_progress_start_color = 2131100460;
        public static int ota_update_bg = 2131100461;
        public static int ota_update_color = 2131100462;
        public static int ota_update_firmware_item_bg = 2131100463;
        public static int ota_update_firmware_item_bg_dark = 2131100464;
        public static int ota_update_firmware_text_color1 = 2131100465;
        public static int ota_update_firmware_text_color1_dark = 2131100466;
        public static int ota_update_firmware_text_color2 = 2131100467;
        public static int ota_update_firmware_text_color2_dark = 2131100468;
        public static int ota_update_status_bar_night_mode_color = 2131100469;
        public static int ota_update_success_bg_color = 2131100470;
        public static int ota_update_title_color = 2131100471;
        public static int thing_theme_color_b1 = 2131100879;
        public static int thing_theme_color_b1_2 = 2131100880;
        public static int thing_theme_color_b1_n1 = 2131100909;
        public static int thing_theme_color_b1_n2 = 2131100910;
        public static int thing_theme_color_b1_n3 = 2131100911;
        public static int thing_theme_color_b1_n4 = 2131100912;
        public static int thing_theme_color_b1_n5 = 2131100913;
        public static int thing_theme_color_b1_n6 = 2131100914;
        public static int thing_theme_color_b1_n7 = 2131100915;
        public static int thing_theme_color_b1_n8 = 2131100916;
        public static int thing_theme_color_b2 = 2131100918;
        public static int thing_theme_color_b2_2 = 2131100919;
        public static int thing_theme_color_b2_n1 = 2131100948;
        public static int thing_theme_color_b2_n2 = 2131100949;
        public static int thing_theme_color_b2_n3 = 2131100950;
        public static int thing_theme_color_b2_n4 = 2131100951;
        public static int thing_theme_color_b2_n5 = 2131100952;
        public static int thing_theme_color_b2_n6 = 2131100953;
        public static int thing_theme_color_b2_n7 = 2131100954;
        public static int thing_theme_color_b2_n8 = 2131100955;
        public static int thing_theme_color_b3 = 2131100957;
        public static int thing_theme_color_b3_2 = 2131100958;
        public static int thing_theme_color_b3_n1 = 2131100987;
        public static int thing_theme_color_b3_n2 = 2131100988;
        public static int thing_theme_color_b3_n3 = 2131100989;
        public static int thing_theme_color_b3_n4 = 2131100990;
        public static int thing_theme_color_b3_n5 = 2131100991;
        public static int thing_theme_color_b3_n6 = 2131100992;
        public static int thing_theme_color_b3_n7 = 2131100993;
        public static int thing_theme_color_b3_n8 = 2131100994;
        public static int thing_theme_color_b4 = 2131100996;
        public static int thing_theme_color_b4_2 = 2131100997;
        public static int thing_theme_color_b4_n1 = 2131101026;
        public static int thing_theme_color_b4_n2 = 2131101027;
        public static int thing_theme_color_b4_n3 = 2131101028;
        public static int thing_theme_color_b4_n4 = 2131101029;
        public static int thing_theme_color_b4_n5 = 2131101030;
        public static int thing_theme_color_b4_n6 = 2131101031;
        public static int thing_theme_color_b4_n7 = 2131101032;
        public static int thing_theme_color_b4_n8 = 2131101033;
        public static int thing_theme_color_b5 = 2131101035;
        public static int thing_theme_color_b5_2 = 2131101036;
        public static int thing_theme_color_b5_n1 = 2131101065;
        public static int thing_theme_color_b5_n2 = 2131101066;
        public static int thing_theme_color_b5_n3 = 2131101067;
        public static int thing_theme_color_b5_n4 = 2131101068;
        public static int thing_theme_color_b5_n5 = 2131101069;
        public static int thing_theme_color_b5_n6 = 2131101070;
        public static int thing_theme_color_b5_n7 = 2131101071;
        public static int thing_theme_color_b5_n8 = 2131101072;
        public static int thing_theme_color_b6 = 2131101074;
        public static int thing_theme_color_b6_2 = 2131101075;
        public static int thing_theme_color_b6_n1 = 2131101104;
        public static int thing_theme_color_b6_n2 = 2131101105;
        public static int thing_theme_color_b6_n3 = 2131101106;
        public static int thing_theme_color_b6_n4 = 2131101107;
        public static int thing_theme_color_b6_n5 = 2131101108;
        public static int thing_theme_color_b6_n6 = 2131101109;
        public static int thing_theme_color_b6_n7 = 2131101110;
        public static int thing_theme_color_b6_n8 = 2131101111;
        public static int thing_theme_color_m1 = 2131101123;
        public static int thing_theme_color_m1_1 = 2131101124;
        public static int thing_theme_color_m1_2 = 2131101134;
        public static int thing_theme_color_m1_n1 = 2131101163;
        public static int thing_theme_color_m1_n2 = 2131101164;
        public static int thing_theme_color_m1_n3 = 2131101165;
        public static int thing_theme_color_m1_n4 = 2131101166;
        public static int thing_theme_color_m1_n5 = 2131101167;
        public static int thing_theme_color_m1_n6 = 2131101168;
        public static int thing_theme_color_m1_n7 = 2131101169;
        public static int thing_theme_color_m1_n8 = 2131101170;
        public static int thing_theme_color_m2 = 2131101172;
        public static int thing_theme_color_m2_1 = 2131101173;
        public static int thing_theme_color_m2_2 = 2131101183;
        public static int thing_theme_color_m2_n1 = 2131101212;
        public static int thing_theme_color_m2_n2 = 2131101213;
        public static int thing_theme_color_m2_n3 = 2131101214;
        public static int thing_theme_color_m2_n4 = 2131101215;
        public static int thing_theme_color_m2_n5 = 2131101216;
        public static int thing_theme_color_m2_n6 = 2131101217;
        public static int thing_theme_color_m2_n7 = 2131101218;
        public static int thing_theme_color_m2_n8 = 2131101219;
        public static int thing_theme_color_m3 = 2131101221;
        public static int thing_theme_color_m3_1 = 2131101222;
        public static int thing_theme_color_m3_2 = 2131101232;
        public static int thing_theme_color_m3_n1 = 2131101261;
        public static int thing_theme_color_m3_n2 = 2131101262;
        public static int thing_theme_color_m3_n3 = 2131101263;
        public static int thing_theme_color_m3_n4 = 2131101264;
        public static int thing_theme_color_m3_n5 = 2131101265;
        public static int thing_theme_color_m3_n6 = 2131101266;
        public static int thing_theme_color_m3_n7 = 2131101267;
        public static int thing_theme_color_m3_n8 = 2131101268;
        public static int thing_theme_color_m4 = 2131101270;
        public static int thing_theme_color_m4_1 = 2131101271;
        public static int thing_theme_color_m4_2 = 2131101281;
        public static int thing_theme_color_m4_alpha_10 = 2131101291;
        public static int thing_theme_color_m4_n1 = 2131101310;
        public static int thing_theme_color_m4_n2 = 2131101311;
        public static int thing_theme_color_m4_n3 = 2131101312;
        public static int thing_theme_color_m4_n4 = 2131101313;
        public static int thing_theme_color_m4_n5 = 2131101314;
        public static int thing_theme_color_m4_n6 = 2131101315;
        public static int thing_theme_color_m4_n7 = 2131101316;
        public static int thing_theme_color_m4_n8 = 2131101317;

        private color() {
        }
    }

    public static final class drawable {
        public static int ota_dark_blue_color = 2131231754;
        public static int ota_dark_switch_bg = 2131231755;
        public static int ota_gradient_progress_style = 2131231759;
        public static int ota_green_oval_shape = 2131231760;
        public static int ota_icon_warning = 2131231764;
        public static int ota_light_gray_round_corner_bg = 2131231767;
        public static int ota_loading = 2131231768;
        public static int ota_switch_btn_bg_selector = 2131231772;
        public static int ota_tick = 2131231773;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 2131361885;
        public static int fl_main_content = 2131362527;
        public static int ivOtaTipIcon = 2131362796;
        public static int iv_loading = 2131362888;
        public static int line = 2131363013;
        public static int llOtaTip = 2131363030;
        public static int ll_latest_version = 2131363055;
        public static int ll_ota_upgrade_content_box = 2131363067;
        public static int ll_ota_upgrade_page_container = 2131363068;
        public static int ll_update_footer = 2131363095;
        public static int ota_sb_auto_update = 2131363330;
        public static int pb_election = 2131363408;
        public static int pb_progress = 2131363409;
        public static int pb_progress_ = 2131363410;
        public static int rl_ota_switch_box = 2131363598;
        public static int rl_ota_update = 2131363599;
        public static int toolbar_top_view = 2131364002;
        public static int tvOtaTipText = 2131364125;
        public static int tv_bottom_message = 2131364256;
        public static int tv_description = 2131364293;
        public static int tv_latest_version_info = 2131364361;
        public static int tv_latest_version_title = 2131364362;
        public static int tv_operation = 2131364411;
        public static int tv_ota_switch_desc = 2131364413;
        public static int tv_ota_switch_title = 2131364414;
        public static int tv_progress_left_text = 2131364425;
        public static int tv_progress_right_text = 2131364426;
        public static int tv_sub_title = 2131364476;
        public static int tv_toolbar_title = 2131364502;
        public static int v_title_down_line = 2131364576;

        private id() {
        }
    }

    public static final class layout {
        public static int ota_activity_update_ota = 2131558970;
        public static int ota_include_upgrade = 2131558978;
        public static int ota_toolbar_top_view = 2131558981;

        private layout() {
        }
    }

    public static final class string {
        public static int bluemesh_device_disconnect_tip = 2131952513;
        public static int bluemesh_please_open_bluetooth = 2131952515;
        public static int current_device_upgrading_alert_content = 2131952981;
        public static int current_version = 2131952983;
        public static int dualmode_equipment_network_error = 2131953278;
        public static int firmware_info = 2131953531;
        public static int galaxy_link_ota_upgrading_firmware_preparation = 2131953566;
        public static int ota_I_know = 2131956235;
        public static int ota_auto_update = 2131956237;
        public static int ota_back_to_home = 2131956238;
        public static int ota_back_to_home_content = 2131956239;
        public static int ota_back_to_home_title = 2131956240;
        public static int ota_download_package = 2131956254;
        public static int ota_download_remind = 2131956255;
        public static int ota_downloading_package = 2131956256;
        public static int ota_downloading_without_dot = 2131956257;
        public static int ota_failed = 2131956258;
        public static int ota_firmware_update = 2131956259;
        public static int ota_firmware_version = 2131956260;
        public static int ota_go_to_upgrade_detail = 2131956261;
        public static int ota_has_new_version = 2131956262;
        public static int ota_install_remind = 2131956264;
        public static int ota_installing = 2131956265;
        public static int ota_installing_package = 2131956266;
        public static int ota_need_upgrade_count = 2131956268;
        public static int ota_new_firmware = 2131956269;
        public static int ota_new_firmware_version = 2131956270;
        public static int ota_new_version = 2131956271;
        public static int ota_publish_date = 2131956273;
        public static int ota_remind = 2131956274;
        public static int ota_still_update = 2131956279;
        public static int ota_success = 2131956280;
        public static int ota_update_begin = 2131956281;
        public static int ota_update_confirm_cancel_content = 2131956282;
        public static int ota_update_confirm_cancel_title = 2131956283;
        public static int ota_update_inactivite_warning_txt = 2131956284;
        public static int ota_update_nb_upgrading_remind = 2131956285;
        public static int ota_update_nb_wait_remind = 2131956286;
        public static int ota_update_remind = 2131956287;
        public static int ota_update_waiting_for_upgrading = 2131956288;
        public static int ota_update_waiting_wake_up = 2131956289;
        public static int ota_update_warning = 2131956290;
        public static int ota_update_warning_text_can_control = 2131956291;
        public static int ota_update_warning_txt = 2131956292;
        public static int ota_upgrade = 2131956293;
        public static int ota_upgrade_timeout = 2131956294;
        public static int ota_upgrading = 2131956295;
        public static int ota_upgrading_firmware = 2131956296;
        public static int ota_upgrading_to = 2131956301;
        public static int ota_wifi_signal_weak_tips = 2131956303;
        public static int pid_has_upgrade_title = 2131956413;
        public static int thing_firmware_auto_upgrade_switch_desc = 2131958314;
        public static int thing_firmware_auto_upgrade_switch_desc_when_possible = 2131958315;
        public static int thing_firmware_auto_upgrade_switch_open_tip = 2131958316;
        public static int thing_firmware_auto_upgrade_switch_title = 2131958317;
        public static int thing_ota_ble_back_tip = 2131959022;
        public static int thing_ota_ble_push_content = 2131959025;
        public static int thing_ota_ble_push_title = 2131959026;

        private string() {
        }
    }

    public static final class style {
        public static int day_theme = 2132018215;
        public static int ota_activity_theme = 2132018274;
        public static int ota_firmware_info_font = 2132018275;
        public static int ota_firmware_info_font_below = 2132018276;
        public static int ota_firmware_info_font_hint = 2132018277;

        private style() {
        }
    }

    public static final class styleable {
        public static int DynamicProgressBar_gradientEndColor = 0;
        public static int DynamicProgressBar_gradientFromColor = 1;
        public static int DynamicProgressBar_max = 2;
        public static int DynamicProgressBar_min = 3;
        public static int[] DynamicProgressBar = {R.attr.gradientEndColor, R.attr.gradientFromColor, R.attr.max, R.attr.min};

        private styleable() {
        }
    }
}
