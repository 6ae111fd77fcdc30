package com.calverex.smart.ota.ui.kit;

public final class R {

    public static final class anim {
        public static int ota_bottom_dialog_slide_down = 2130772078;
        public static int ota_bottom_dialog_slide_up = 2130772079;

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
        public static int ota_batch_btn_color = 2131100440;
        public static int ota_batch_warning_text_color = 2131100441;
        public static int ota_bottom_dialog_top_toolbar_transparent_color = 2131100442;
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
        public static int ota_line_up_color = 2131100457;
        public static int ota_line_up_color_10 = 2131100458;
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

        private color() {
        }
    }

    public static final class drawable {
        public static int ota_batch_btn_background = 2131231742;
        public static int ota_batch_unclick_btn_background = 2131231743;
        public static int ota_bg_blue_warning_card = 2131231744;
        public static int ota_bg_card_panel = 2131231745;
        public static int ota_bg_dev_icon = 2131231746;
        public static int ota_bg_error_card = 2131231747;
        public static int ota_bg_oval_latest_version = 2131231748;
        public static int ota_bg_warning_card = 2131231749;
        public static int ota_bottom_dialog_close = 2131231750;
        public static int ota_btn_upgrade_line_up = 2131231751;
        public static int ota_btn_upgrade_loading = 2131231752;
        public static int ota_btn_upgrade_normal = 2131231753;
        public static int ota_dark_blue_color = 2131231754;
        public static int ota_dark_switch_bg = 2131231755;
        public static int ota_dev_name_text_background = 2131231756;
        public static int ota_download_btn_shape = 2131231757;
        public static int ota_finish = 2131231758;
        public static int ota_ic_warning = 2131231761;
        public static int ota_icon_error_tip = 2131231762;
        public static int ota_icon_tip = 2131231763;
        public static int ota_is_selected_icon = 2131231765;
        public static int ota_is_selected_img = 2131231766;
        public static int ota_loading = 2131231768;
        public static int ota_select_all = 2131231769;
        public static int ota_select_enabled_false = 2131231770;
        public static int ota_shape_bottom_sheet_dialog = 2131231771;
        public static int ota_switch_btn_bg_selector = 2131231772;
        public static int ota_tick = 2131231773;
        public static int ota_tip_blue_warning_icon = 2131231774;
        public static int ota_unselect_img = 2131231775;
        public static int panel_dev_default_icon = 2131231787;
        public static int thing_list_empty = 2131232168;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_bar_layout = 2131361885;
        public static int action_toolbar_layout = 2131361947;
        public static int all_ota = 2131361984;
        public static int batch_ota_dev_info = 2131362026;
        public static int batch_ota_dev_list = 2131362027;
        public static int batch_ota_warning = 2131362028;
        public static int batch_ota_warning_text = 2131362029;
        public static int beacon_ota_tv_dp_warning = 2131362030;
        public static int beacon_ota_upgrade_warning_icon = 2131362031;
        public static int bottom_button = 2131362043;
        public static int bt_all_select = 2131362052;
        public static int bt_cancel = 2131362054;
        public static int bt_close = 2131362057;
        public static int bt_is_select = 2131362068;
        public static int button_container = 2131362139;
        public static int dialog_tip_tv = 2131362344;
        public static int fl_dev_list = 2131362520;
        public static int gateway_name = 2131362577;
        public static int info_card_ota = 2131362715;
        public static int ivOTATimeOut = 2131362794;
        public static int ivOtaTipIcon = 2131362796;
        public static int iv_upgrade_loading = 2131362957;
        public static int line = 2131363013;
        public static int llTimeOutTip = 2131363035;
        public static int ll_latest_version = 2131363055;
        public static int ll_ota_beacon_warning_tip = 2131363065;
        public static int ll_ota_top_tip = 2131363066;
        public static int ll_ota_upgrade_page_container = 2131363068;
        public static int ll_ota_warning_tip = 2131363069;
        public static int ll_progress = 2131363076;
        public static int ll_update_footer = 2131363095;
        public static int only_ota_one = 2131363317;
        public static int ota_btn_reload = 2131363319;
        public static int ota_dev_icon_container = 2131363320;
        public static int ota_device_list = 2131363321;
        public static int ota_device_list_container = 2131363322;
        public static int ota_download_close = 2131363323;
        public static int ota_download_desc = 2131363324;
        public static int ota_download_pb_progress = 2131363325;
        public static int ota_download_start = 2131363326;
        public static int ota_download_status_info = 2131363327;
        public static int ota_download_subtitle = 2131363328;
        public static int ota_download_title = 2131363329;
        public static int ota_sb_auto_update = 2131363330;
        public static int ota_tv_dev_name = 2131363331;
        public static int ota_tv_dp_warning = 2131363332;
        public static int ota_tv_upgrade = 2131363333;
        public static int ota_tv_upgrade_desc = 2131363334;
        public static int ota_tv_versions = 2131363335;
        public static int ota_upgrade_dev_img = 2131363336;
        public static int ota_upgrade_warning_icon = 2131363337;
        public static int ota_view_stub = 2131363338;
        public static int part_ota = 2131363398;
        public static int pb_election = 2131363408;
        public static int pb_progress = 2131363409;
        public static int rl_ota_dev_list = 2131363597;
        public static int rl_ota_switch_box = 2131363598;
        public static int rl_ota_update = 2131363599;
        public static int rl_pending_tip = 2131363600;
        public static int rl_toolbar = 2131363619;
        public static int rl_upgrade_loading = 2131363623;
        public static int room_name = 2131363640;
        public static int root = 2131363641;
        public static int select_ota = 2131363757;
        public static int sigle_dev_all_ota = 2131363780;
        public static int toolbar_title = 2131364001;
        public static int tvOTATimeOut = 2131364123;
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

        private id() {
        }
    }

    public static final class layout {
        public static int ota_activity_device_ota_list = 2131558968;
        public static int ota_activity_firmware_upgrade_details = 2131558969;
        public static int ota_batch_bottom_sheet_layout = 2131558971;
        public static int ota_bottom_dialog_recycle_header = 2131558972;
        public static int ota_bottom_dialog_recycle_item_dev = 2131558973;
        public static int ota_card_info_layout = 2131558974;
        public static int ota_dialog_firmware_download_layout = 2131558975;
        public static int ota_include_empty_layout = 2131558976;
        public static int ota_include_retry_layout = 2131558977;
        public static int ota_recycle_item_device_upgrade = 2131558979;
        public static int ota_recycle_item_gateway_name = 2131558980;

        private layout() {
        }
    }

    public static final class string {
        public static int ble_multimode_ota_wifi_offline_tips = 2131952489;
        public static int ble_singlepoint_ota_limit_tips = 2131952490;
        public static int bluemesh_device_disconnect_tip = 2131952513;
        public static int bluemesh_please_open_bluetooth = 2131952515;
        public static int dualmode_equipment_network_error = 2131953278;
        public static int env_wrong_tip = 2131953312;
        public static int firmware_info = 2131953531;
        public static int galaxy_link_ota_upgrading_firmware_preparation = 2131953566;
        public static int ota_I_know = 2131956235;
        public static int ota_all_upgrade = 2131956236;
        public static int ota_auto_update = 2131956237;
        public static int ota_back_to_home_content = 2131956239;
        public static int ota_back_to_home_title = 2131956240;
        public static int ota_batch_upgrade_alert_all_update = 2131956241;
        public static int ota_batch_upgrade_alert_confirm = 2131956242;
        public static int ota_batch_upgrade_alert_content = 2131956243;
        public static int ota_batch_upgrade_alert_no_room = 2131956244;
        public static int ota_batch_upgrade_alert_single_update = 2131956245;
        public static int ota_batch_upgrade_alert_tips = 2131956246;
        public static int ota_batch_upgrade_alert_title = 2131956247;
        public static int ota_batch_upgrade_alert_unsupport_content = 2131956248;
        public static int ota_batch_upgrade_failure_reason = 2131956249;
        public static int ota_batch_upgrade_no_device_to_upgrade = 2131956250;
        public static int ota_ble_device_before_upgrade_warning = 2131956251;
        public static int ota_ble_device_disconnect_warning = 2131956252;
        public static int ota_ble_update_warning_text = 2131956253;
        public static int ota_download_package = 2131956254;
        public static int ota_download_remind = 2131956255;
        public static int ota_downloading_package = 2131956256;
        public static int ota_downloading_without_dot = 2131956257;
        public static int ota_failed = 2131956258;
        public static int ota_firmware_update = 2131956259;
        public static int ota_firmware_version = 2131956260;
        public static int ota_has_new_version = 2131956262;
        public static int ota_in_queue = 2131956263;
        public static int ota_install_remind = 2131956264;
        public static int ota_installing = 2131956265;
        public static int ota_installing_package = 2131956266;
        public static int ota_list_in_queue_tips = 2131956267;
        public static int ota_need_upgrade_count = 2131956268;
        public static int ota_new_firmware = 2131956269;
        public static int ota_new_firmware_version = 2131956270;
        public static int ota_new_version = 2131956271;
        public static int ota_party_upgrade = 2131956272;
        public static int ota_publish_date = 2131956273;
        public static int ota_remind = 2131956274;
        public static int ota_select_upgrade = 2131956275;
        public static int ota_single_upgrade_alert_content = 2131956276;
        public static int ota_single_upgrade_tips = 2131956277;
        public static int ota_single_upgrade_tips_action = 2131956278;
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
        public static int ota_upgrading_preparing_time_out_tip = 2131956297;
        public static int ota_upgrading_remain_time = 2131956298;
        public static int ota_upgrading_time_out_remind = 2131956299;
        public static int ota_upgrading_to = 2131956301;
        public static int ota_upgrading_upgrading_time_out_tip = 2131956302;
        public static int ota_wifi_signal_weak_tips = 2131956303;
        public static int refresh_ota_status = 2131956645;
        public static int scene_time_unit_minute = 2131957044;
        public static int scene_time_unit_second = 2131957045;
        public static int thing_alarm_ble_alarm_alert_back_home = 2131957795;
        public static int thing_device_upgrade_action_retry = 2131958196;
        public static int thing_device_upgrade_action_update = 2131958197;
        public static int thing_device_upgrade_action_updating = 2131958198;
        public static int thing_device_upgrade_all_devices_updated = 2131958199;
        public static int thing_device_upgrade_ble_device_update_max = 2131958200;
        public static int thing_device_upgrade_device_update_fail = 2131958201;
        public static int thing_device_upgrade_devices_update_fail_num = 2131958202;
        public static int thing_device_upgrade_failure_title = 2131958203;
        public static int thing_device_upgrade_firmware_version_title = 2131958204;
        public static int thing_device_upgrade_list_already_latest = 2131958205;
        public static int thing_device_upgrade_list_ota_success = 2131958206;
        public static int thing_device_upgrade_list_request_fail = 2131958207;
        public static int thing_device_upgrade_sub_device_update_max = 2131958208;
        public static int thing_device_upgrade_success = 2131958210;
        public static int thing_device_upgrade_title = 2131958211;
        public static int thing_direct_connection_cancel_download_tip = 2131958215;
        public static int thing_direct_connection_download_before_ota = 2131958216;
        public static int thing_direct_connection_download_finish_tip = 2131958217;
        public static int thing_direct_connection_downloading_tip = 2131958218;
        public static int thing_direct_connection_go_transport = 2131958219;
        public static int thing_direct_connection_ota_after_connect = 2131958220;
        public static int thing_direct_connection_ota_connect_hotspot = 2131958221;
        public static int thing_direct_connection_ota_download_desc = 2131958222;
        public static int thing_direct_connection_ota_transfer_success = 2131958223;
        public static int thing_direct_connection_ota_transferring = 2131958224;
        public static int thing_direct_connection_start_download = 2131958226;
        public static int thing_direct_connection_transferring_tip = 2131958227;
        public static int thing_direct_connection_upgrade_tip = 2131958228;
        public static int thing_direct_connection_wait_for_upgrading = 2131958229;
        public static int thing_firmware_auto_upgrade_switch_desc = 2131958314;
        public static int thing_firmware_auto_upgrade_switch_desc_when_possible = 2131958315;
        public static int thing_firmware_auto_upgrade_switch_open_tip = 2131958316;
        public static int thing_firmware_auto_upgrade_switch_title = 2131958317;
        public static int thing_ota_auto_slave_dev_upgrade_tip = 2131959019;
        public static int thing_ota_auto_upgrade_unavailable_tip = 2131959020;
        public static int thing_ota_beacon_device_before_upgrade_warning = 2131959021;
        public static int thing_ota_ble_back_tip = 2131959022;
        public static int thing_ota_ble_content = 2131959023;
        public static int thing_ota_ble_device_connect_timeout_tip = 2131959024;
        public static int thing_ota_ble_push_content = 2131959025;
        public static int thing_ota_ble_push_title = 2131959026;
        public static int thing_ota_require_gateway = 2131959027;

        private string() {
        }
    }

    public static final class style {
        public static int BottomSheetDialog = 2132017413;
        public static int bottomSheetStyleWrapper = 2132018205;

        private style() {
        }
    }

    public static final class styleable {
        public static int DynamicProgressBar_gradientEndColor = 0;
        public static int DynamicProgressBar_gradientFromColor = 1;
        public static int DynamicProgressBar_max = 2;
        public static int DynamicProgressBar_min = 3;
        public static int[] DynamicProgressBar = {2130969312, 2130969313, 2130969732, 2130969774};

        private styleable() {
        }
    }

    private R() {
    }
}
