package com.calverex.smart.device.list;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int bg_full_screen_permission_dialog = 2131230873;
        public static int bg_home_permission_guide_dialog = 2131230875;
        public static int device_card_popup_text_bg = 2131231194;
        public static int device_list_dp_icon_bright = 2131231203;
        public static int device_list_dp_icon_drop = 2131231204;
        public static int device_list_dp_icon_pattle = 2131231205;
        public static int device_list_dp_icon_temp = 2131231206;
        public static int device_list_light_dp_bright_bg = 2131231207;
        public static int device_list_light_dp_temp_bg = 2131231208;
        public static int device_list_light_temp_bg = 2131231209;
        public static int homepage_add_device_bg = 2131231437;
        public static int homepage_dev_default_icon = 2131231440;
        public static int homepage_dev_recommend_energy = 2131231441;
        public static int homepage_dev_recommend_warning = 2131231442;
        public static int homepage_none_data_update = 2131231443;
        public static int homepage_share_setting = 2131231445;
        public static int ic_go_setting_blue_permission = 2131231488;
        public static int ic_go_setting_location_permission = 2131231489;
        public static int icon_device_unactive = 2131231553;
        public static int icon_device_unactive_dark = 2131231554;
        public static int icon_group = 2131231557;
        public static int icon_group_dark = 2131231558;
        public static int ics_home_adv_arrow_down_new = 2131231588;
        public static int ics_home_adv_arrow_up_new = 2131231590;
        public static int thing_common_triangle_up = 2131232154;
        public static int thing_list_empty = 2131232168;
        public static int thing_permission_enable = 2131232172;
        public static int thing_permission_unenable = 2131232173;

        private drawable() {
        }
    }

    public static final class id {
        public static int device_card = 2131362327;
        public static int errorView = 2131362407;
        public static int fl_brightness = 2131362517;
        public static int fl_color = 2131362518;
        public static int fl_saturation = 2131362529;
        public static int fl_temp = 2131362533;
        public static int grid_style_tag = 2131362591;
        public static int hint = 2131362620;
        public static int icon = 2131362641;
        public static int image = 2131362660;
        public static int ivGoSettingBlue = 2131362764;
        public static int ivGoSettingLocation = 2131362765;
        public static int iv_brightness_icon = 2131362847;
        public static int iv_close = 2131362854;
        public static int iv_color_icon = 2131362859;
        public static int iv_icon = 2131362882;
        public static int iv_saturation_icon = 2131362928;
        public static int iv_share = 2131362938;
        public static int iv_temp_icon = 2131362951;
        public static int ivtip1 = 2131362962;
        public static int ivtip2 = 2131362963;
        public static int layout1 = 2131362979;
        public static int layout2 = 2131362980;
        public static int layout_set_blue = 2131362992;
        public static int layout_set_location = 2131362993;
        public static int linear_style_tag = 2131363021;
        public static int ns_root = 2131363307;
        public static int prefixView = 2131363456;
        public static int seek_brightness = 2131363748;
        public static int seek_color = 2131363749;
        public static int seek_saturation = 2131363751;
        public static int seek_temp = 2131363752;
        public static int seek_value = 2131363753;
        public static int style_index = 2131363851;
        public static int suffixView = 2131363855;
        public static int textHint = 2131363924;
        public static int tvContent = 2131364048;
        public static int tvGoSettingBlue = 2131364071;
        public static int tvGoSettingLocation = 2131364072;
        public static int tvLocationPermissionTip = 2131364104;
        public static int tvTitle = 2131364197;
        public static int tv_add_device = 2131364231;
        public static int tv_alwaysNeglect = 2131364245;
        public static int tv_display = 2131364305;
        public static int tv_gotoSetting = 2131364332;
        public static int tv_neglect = 2131364395;
        public static int tv_no_devices = 2131364397;
        public static int tv_title = 2131364499;

        private id() {
        }
    }

    public static final class integer {
        public static int appId = 2131427332;

        private integer() {
        }
    }

    public static final class layout {
        public static int device_card_matter_popup = 2131558607;
        public static int device_list_device_card_large = 2131558608;
        public static int device_list_device_card_small = 2131558609;
        public static int device_list_error_layout = 2131558610;
        public static int device_list_light_colour_dp = 2131558611;
        public static int device_list_light_temp_dp_percent_progress = 2131558612;
        public static int device_list_light_temp_dp_percent_progress_simple = 2131558613;
        public static int device_list_new_layout = 2131558614;
        public static int dialog_home_guide_blue_and_location_permission = 2131558632;
        public static int full_screen_dialog_custom = 2131558732;
        public static int homepage_device_list_layout = 2131558738;
        public static int homepage_item_empty = 2131558741;
        public static int homepage_item_gha_tip = 2131558742;
        public static int homepage_item_hidetip = 2131558743;
        public static int homepage_item_last = 2131558744;
        public static int homepage_item_localdevice = 2131558745;
        public static int homepage_item_share = 2131558746;

        private layout() {
        }
    }

    public static final class string {
        public static int auto_test_homepage_emptyadd = 2131952284;
        public static int device_functions_off = 2131953039;
        public static int devicelist_localconnectdevice_offline_remind = 2131953116;
        public static int devicelist_offline_remind = 2131953130;
        public static int diyHomeMode = 2131953178;
        public static int diyHome_device_over_limit = 2131953179;
        public static int family_permission_action_illegal_desc = 2131953455;
        public static int family_permission_action_illegal_tip = 2131953456;
        public static int family_permission_iknow = 2131953457;
        public static int full_screen_permission_always_neglect = 2131953558;
        public static int full_screen_permission_content = 2131953559;
        public static int full_screen_permission_goto_setting = 2131953560;
        public static int full_screen_permission_neglect = 2131953561;
        public static int full_screen_permission_title = 2131953562;
        public static int got_it = 2131953619;
        public static int home_adv_close_device_hint = 2131953738;
        public static int home_adv_no_shown_device_1 = 2131953775;
        public static int home_adv_no_shown_device_2 = 2131953776;
        public static int home_adv_open_device_hint = 2131953777;
        public static int home_diy_home_mode_details = 2131953834;
        public static int home_page_google_home_device_list_titile = 2131953846;
        public static int scene_recom_energy_tip_text = 2131956989;
        public static int scene_recom_normal_tip_text = 2131956990;
        public static int scene_recom_warning_tip_text = 2131956991;
        public static int sl_homepage_upgrading = 2131957184;
        public static int thing_dp_control_color_blue = 2131958250;
        public static int thing_dp_control_color_cyan = 2131958251;
        public static int thing_dp_control_color_cyan_green = 2131958252;
        public static int thing_dp_control_color_green = 2131958253;
        public static int thing_dp_control_color_indigo = 2131958254;
        public static int thing_dp_control_color_magenta = 2131958255;
        public static int thing_dp_control_color_orange = 2131958256;
        public static int thing_dp_control_color_purple = 2131958257;
        public static int thing_dp_control_color_purple_red = 2131958258;
        public static int thing_dp_control_color_red = 2131958259;
        public static int thing_dp_control_color_yellow = 2131958260;
        public static int thing_dp_control_color_yellow_green = 2131958261;
        public static int thing_home_device_over_limit = 2131958408;
        public static int thing_home_devicelist_localdevice_title = 2131958409;
        public static int thing_home_dialog_go_blue_permission_tip = 2131958410;
        public static int thing_home_dialog_go_fine_location_permission_tip = 2131958411;
        public static int thing_home_dialog_go_location_permission_tip = 2131958412;
        public static int thing_home_dialog_go_set_permission = 2131958413;
        public static int thing_home_dialog_no_blue_and_location_permission_tip = 2131958414;
        public static int thing_home_dialog_setted_permission = 2131958415;
        public static int thing_home_empty_tip = 2131958418;
        public static int thing_home_guide_dialog_no_permission_go_skip = 2131958419;
        public static int thing_home_guide_no_blue_permission_title = 2131958420;
        public static int thing_home_guide_no_blue_permission_title_tip = 2131958421;
        public static int thing_home_guide_no_fine_location_permission_title = 2131958422;
        public static int thing_home_guide_no_fine_location_permission_title_tip = 2131958423;
        public static int thing_home_guide_no_location_permission_title = 2131958424;
        public static int thing_home_guide_no_location_permission_title_tip = 2131958425;
        public static int thing_local_device_disconnect = 2131958650;

        private string() {
        }
    }
}
